/*
 * Opens a dialog to edit the variable values of the selected action and applies them.
 * setSimpleAction stores the target, sets a label naming it, and enables the item only for an
 * editable action with at least one variable. run repeats the variable check, opens the action
 * definition's own dialog or a generic insertion dialog, and calls update on OK.
 */
package com.ibm.etools.qev.view;

import com.ibm.etools.qev.actions.ActionVariableInsertionDialog;
import com.ibm.etools.qev.actions.IActionVariableDialog;
import com.ibm.etools.qev.actions.SimpleAction;
import com.ibm.etools.qev.internal.QEVPluginImageHelper;
import com.ibm.etools.qev.nls.ResourceHandler;
import com.ibm.etools.qev.registry.ActionDefinition;
import com.ibm.etools.qev.registry.DefinitionsRegistry;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IDialogConstants;

public class EditActionVariablesAction extends Action {

  /**
   * Set by setSimpleAction; run does nothing while it is null.
   */
  private SimpleAction action                = null;

  private String       EDIT_ACTION           = ResourceHandler.Edit_Action;

  /**
   * EditActionVariablesAction constructor.
   */
  public EditActionVariablesAction() {
    super();

    setText(EDIT_ACTION);

    setImageDescriptor(QEVPluginImageHelper.getInstance().getImageDescriptor(
        "icons/full/elcl16/editaction.gif"));
    setDisabledImageDescriptor(QEVPluginImageHelper.getInstance()
        .getImageDescriptor("icons/full/dlcl16/editaction.gif"));
    setHoverImageDescriptor(QEVPluginImageHelper.getInstance()
        .getImageDescriptor("icons/full/clc16/editaction.gif"));
    setToolTipText(ResourceHandler.Edit_action_variable_values);
  }

  /**
   * Actually performs the arg editing.
   */
  public void run() {
    // An action whose variables array is null or empty has nothing to edit, so no dialog opens.
    if (action != null && action.getVariables() != null
        && action.getVariables().length > 0) {
      ActionDefinition actionDef = DefinitionsRegistry.getRegistry().getAction(
          action.getId());
      // The registry definition for the action's id may supply its own dialog; when it returns
      // null, the generic ActionVariableInsertionDialog is used instead.
      IActionVariableDialog dialog = actionDef.createActionDialog();
      if (dialog == null)
        dialog = new ActionVariableInsertionDialog();
      // The dialog gets the action before open so that it works on this action's variables.
      dialog.setAction(action);
      // Any result other than OK, such as cancel, skips update.
      if (dialog.open() == IDialogConstants.OK_ID) // clicked 'OK'
        action.update();
    }
  }

  public void setSimpleAction(SimpleAction a) {
    action = a;

    if (action == null || action.getEvent() == null
        || action.getEvent().isReadOnly()) {
      setText(EDIT_ACTION);
      setEnabled(false);
    } else {
      setText(EDIT_ACTION + " " + "[" + action.getLabel() + "]");
      // An editable action is still disabled when it has no variables, which matches the check in
      // run.
      if (action.getVariables() != null && action.getVariables().length > 0)
        setEnabled(true);
      else
        setEnabled(false);
    }
  }
}
