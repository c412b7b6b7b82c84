/*
 * Builds a SimpleTextInsertAction without variables, handing the constant action id to the
 * superclass and then setting the ResourceHandler template as its content.
 */
package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.actions.SimpleTextInsertAction;
import com.ibm.etools.qev.nls.ResourceHandler;

public class ActionScript010 extends SimpleTextInsertAction {
	private static final String ACTIONID = "com.ibm.sed.jseditor.script010";
	private static final String TEMPLATE = ResourceHandler.script010_content;

	public ActionScript010() {
		super(ACTIONID);
		setContentString(TEMPLATE);
	}

}
