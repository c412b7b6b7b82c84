/*
 * Provides a workbench action that deletes the selected action from its script once the user
 * confirms. setSimpleAction supplies the target and sets the label and enablement. run shows a
 * confirmation that names the action's label and removes the action only on OK.
 */
package com.ibm.etools.qev.view;

import com.ibm.etools.qev.actions.SimpleAction;
import com.ibm.etools.qev.internal.QEVPluginImageHelper;
import com.ibm.etools.qev.nls.ResourceHandler;

import java.text.MessageFormat;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

public class DeleteActionAction extends Action {

  /**
   * Null until setSimpleAction runs; run checks it, so the command does nothing when no action is
   * selected.
   */
  private SimpleAction action        = null;

  private String       DELETE_ACTION = ResourceHandler.Delete_Action;

  /**
   * DeleteActionAction constructor.
   */
  public DeleteActionAction() {
    super();

    setText(DELETE_ACTION);
    setImageDescriptor(QEVPluginImageHelper.getInstance().getImageDescriptor(
        "icons/full/elcl16/removeactn.gif"));
    setDisabledImageDescriptor(QEVPluginImageHelper.getInstance()
        .getImageDescriptor("icons/full/dlcl16/removeactn.gif"));
    setHoverImageDescriptor(QEVPluginImageHelper.getInstance()
        .getImageDescriptor("icons/full/clc16/removeactn.gif"));
    setToolTipText(ResourceHandler.Delete_action_from_the_current_script);
  }

  /**
   * Asks for confirmation and then removes the action.
   */
  public void run() {
    if (action != null) {
      String message = null;
      // The {0} placeholder in the localized message becomes the action's label, so the dialog
      // names the exact action to be deleted.
      MessageFormat messageFormat = new MessageFormat(
          ResourceHandler.Delete_action__0_);
      Object arguments[] = { action.getLabel() };
      message = messageFormat.format(arguments);
      boolean proceed = MessageDialog
          .openConfirm(
              PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
              ResourceHandler.Action_deletion_confirmation, message);
      // remove is called only when the user confirms; a cancel leaves the script untouched.
      if (proceed)
        action.remove();
    }
  }

  public void setSimpleAction(SimpleAction a) {
    action = a;
    // The item is disabled when there is no action, no event, or a read-only event; otherwise the
    // label gains the action name in brackets, e.g. base text T and label L give "T [L]".
    if (action == null || action.getEvent() == null
        || action.getEvent().isReadOnly()) {
      setText(DELETE_ACTION);
      setEnabled(false);
    } else {
      setText(DELETE_ACTION + " " + "[" + action.getLabel() + "]");
      setEnabled(true);
    }
  }
}
