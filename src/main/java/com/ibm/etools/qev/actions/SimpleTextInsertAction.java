package com.ibm.etools.qev.actions;

/**
 * An action whose text is a template in which %<variable id>% stands for the variable's value.
 */
public class SimpleTextInsertAction extends SimpleAction {

	private String contentString = ""; //$NON-NLS-1$

	public SimpleTextInsertAction(String id) {
		super(id);
	}

	protected String getContentString() {
		return contentString;
	}

	protected String getText() {
		String text = contentString;
		ActionVariable[] variables = getVariables();
		for (int i = 0; i < variables.length; i++) {
			text = text.replace("%" + variables[i].getId() + "%", variables[i].getValue()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return text;
	}

	public void setContentString(String contentString) {
		this.contentString = contentString;
	}
}
