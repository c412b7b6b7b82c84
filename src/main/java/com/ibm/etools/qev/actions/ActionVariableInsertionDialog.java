/*
 * Asks the user for the values of a simple action's variables in a dialog with one labelled text
 * field per variable, each filled with the variable's current value. OK copies each field's text
 * back into the variable at the same index. setAction must be called before open, because both the
 * shell title and the dialog area read the action.
 */
package com.ibm.etools.qev.actions;

import com.ibm.etools.qev.nls.ResourceHandler;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * One text field for each variable of the action, its description as the label; OK sets the
 * values.
 */
public class ActionVariableInsertionDialog extends Dialog implements IActionVariableDialog {

	private SimpleAction action;
	private Text[] fields;

	public ActionVariableInsertionDialog() {
		super(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(ResourceHandler.Edit_Action_Variables + " [" + action.getLabel() + "]"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		((GridLayout) area.getLayout()).numColumns = 2;
		ActionVariable[] variables = action.getVariables();
		// fields[i] belongs to variables[i], and okPressed depends on this. It works because
		// getVariables returns the variables in the order they were added, so the order holds as
		// long as none are added in between.
		fields = new Text[variables.length];
		for (int i = 0; i < variables.length; i++) {
			new Label(area, SWT.NONE).setText(variables[i].getDescription());
			fields[i] = new Text(area, SWT.BORDER);
			fields[i].setText(variables[i].getValue());
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 250;
			fields[i].setLayoutData(data);
		}
		return area;
	}

	protected void okPressed() {
		ActionVariable[] variables = action.getVariables();
		for (int i = 0; i < variables.length; i++) {
			variables[i].setValue(fields[i].getText());
		}
		// The values are stored before the dialog closes, so they are already in place when open
		// returns OK.
		super.okPressed();
	}

	public void setAction(SimpleAction action) {
		this.action = action;
	}
}
