/*
 * Builds a SimpleTextInsertAction without variables: the constructor hands its constant action id
 * to the superclass, then sets the ResourceHandler template as its content.
 */
package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.actions.SimpleTextInsertAction;
import com.ibm.etools.qev.nls.ResourceHandler;

public class ActionScript007 extends SimpleTextInsertAction {
	private static final String ACTIONID = "com.ibm.sed.jseditor.script007";
	private static final String TEMPLATE = ResourceHandler.script007_content;

	public ActionScript007() {
		super(ACTIONID);
		setContentString(TEMPLATE);
	}

}
