package com.ibm.etools.qev.actions;

import org.eclipse.jface.text.Region;

/**
 * A region of a script with the text a detector read in it (an action id, or an action's marker).
 */
public class InfoRegion extends Region {

	private String id;

	public InfoRegion(int offset, int length, String id) {
		super(offset, length);
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
