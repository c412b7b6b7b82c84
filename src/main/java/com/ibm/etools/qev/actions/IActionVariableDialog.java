package com.ibm.etools.qev.actions;

/**
 * Asks the user for the values of an action's variables (an action definition's dialogClass).
 */
public interface IActionVariableDialog {

	public void setAction(SimpleAction action);

	/**
	 * Sets the variables' values when confirmed.
	 * 
	 * @return 0 (Window.OK) when confirmed
	 */
	public int open();
}
