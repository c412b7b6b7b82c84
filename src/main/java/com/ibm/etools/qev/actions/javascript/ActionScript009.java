/*
 * Builds a SimpleTextInsertAction with no variables: the constructor passes its constant action id
 * to the superclass and sets the ResourceHandler template as content.
 */
package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.actions.SimpleTextInsertAction;
import com.ibm.etools.qev.nls.ResourceHandler;

public class ActionScript009 extends SimpleTextInsertAction {
	private static final String ACTIONID = "com.ibm.sed.jseditor.script009";
	private static final String TEMPLATE = ResourceHandler.script009_content;

	public ActionScript009() {
		super(ACTIONID);
		setContentString(TEMPLATE);
	}

}
