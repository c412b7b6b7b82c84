/*
 * Builds a SimpleTextInsertAction with no variables: the constructor passes the constant action id
 * to the superclass and then sets the ResourceHandler template as its content.
 */
package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.actions.SimpleTextInsertAction;
import com.ibm.etools.qev.nls.ResourceHandler;

public class ActionScript005 extends SimpleTextInsertAction {
	private static final String ACTIONID = "com.ibm.sed.jseditor.script005";
	private static final String TEMPLATE = ResourceHandler.script005_content;

	public ActionScript005() {
		super(ACTIONID);
		setContentString(TEMPLATE);
	}

}
