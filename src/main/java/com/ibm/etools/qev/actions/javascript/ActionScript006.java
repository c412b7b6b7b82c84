/*
 * Builds a SimpleTextInsertAction with no variables, passing its constant action id to the
 * superclass and then setting the ResourceHandler template as content.
 */
package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.actions.SimpleTextInsertAction;
import com.ibm.etools.qev.nls.ResourceHandler;

public class ActionScript006 extends SimpleTextInsertAction {
	private static final String ACTIONID = "com.ibm.sed.jseditor.script006";
	private static final String TEMPLATE = ResourceHandler.script006_content;

	public ActionScript006() {
		super(ACTIONID);
		setContentString(TEMPLATE);
	}

}
