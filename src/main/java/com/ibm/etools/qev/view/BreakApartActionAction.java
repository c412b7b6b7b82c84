/*
 * Provides a workbench action that breaks the selected action apart once the user confirms in a
 * dialog. setSimpleAction must be called first: it stores the action that run works on and enables
 * this item only when that action has an event that is not read-only. With no action stored, run
 * does nothing.
 */
package com.ibm.etools.qev.view;

import com.ibm.etools.qev.actions.SimpleAction;
import com.ibm.etools.qev.internal.QEVPluginImageHelper;
import com.ibm.etools.qev.nls.ResourceHandler;

import java.text.MessageFormat;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

public class BreakApartActionAction extends Action {

  /**
   * Target of run; it stays null until setSimpleAction is called, and while it is null run is a
   * no-op.
   */
  private SimpleAction action              = null;

  private String       BREAKAPART_ACTION   = ResourceHandler.Break_Apart_Action;

  /**
   * BreakApartActionAction constructor.
   */
  public BreakApartActionAction() {
    super();

    setText(BREAKAPART_ACTION);
    setImageDescriptor(QEVPluginImageHelper.getInstance()
        .getImageDescriptor("icons/full/elcl16/merge_tsk.gif"));
    setDisabledImageDescriptor(QEVPluginImageHelper.getInstance()
        .getImageDescriptor("icons/full/dlcl16/merge_tsk.gif"));
    setHoverImageDescriptor(QEVPluginImageHelper.getInstance()
        .getImageDescriptor("icons/full/clc16/merge_tsk.gif"));
    setToolTipText(ResourceHandler.Break_Apart_Action_Desc);
  }

  /**
   * Asks for confirmation and then breaks the action apart.
   */
  public void run() {
    if (action != null) {
      String message = null;
      // The {0} placeholder in the localized pattern is filled with the action's label, so the
      // confirmation names the action being split.
      MessageFormat messageFormat = new MessageFormat(
          ResourceHandler.Break_Apart_Action__0_);
      Object arguments[] = { action.getLabel() };
      message = messageFormat.format(arguments);
      boolean proceed = MessageDialog
          .openConfirm(
              PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
              ResourceHandler.Break_Apart_Action_Confirmation, message);
      // Only an OK answer proceeds; cancelling or closing the dialog leaves the action as it was.
      if (proceed)
        action.breakApart();
    }
  }

  public void setSimpleAction(SimpleAction a) {
    action = a;
    // A null action, an action with no event, or one whose event is read-only disables the item;
    // the label is the plain text in both branches.
    if (action == null || action.getEvent() == null
        || action.getEvent().isReadOnly()) {
      setText(BREAKAPART_ACTION);
      setEnabled(false);
    } else {
      setText(BREAKAPART_ACTION);
      setEnabled(true);
    }
  }
}
