package com.ibm.etools.qev.actions;

/**
 * A value that the user gives a simple action, asked for with its description as the label.
 */
public class ActionVariable {

	private String id;
	private String description;
	private String value;

	/**
	 * @param type not used by simple text actions, whose values are all text
	 * @param defaultValue the value when value is null
	 */
	public ActionVariable(String id, String type, String defaultValue, String description, String value) {
		this.id = id;
		this.description = description;
		this.value = value != null ? value : defaultValue;
	}

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public String getValue() {
		return value != null ? value : ""; //$NON-NLS-1$
	}

	public void setValue(String value) {
		this.value = value;
	}
}
