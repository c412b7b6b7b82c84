/*
 * Builds a ComplexJavascriptInsertAction with no ActionVariable: the constructor sets the
 * ResourceHandler template, then adds one FunctionVarItem pairing a function name with its
 * contents, both also read from ResourceHandler.
 */
package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.nls.ResourceHandler;

public class ActionScript014 extends ComplexJavascriptInsertAction {
	private static final String ACTIONID = "com.ibm.sed.jseditor.script014";
	private static final String TEMPLATE = ResourceHandler.script014_content;
	private static final String funcName1 = ResourceHandler.script014_content_func_1_name;
	private static final String funcContents1 = ResourceHandler.script014_content_func_1;

	public ActionScript014() {
		super(ACTIONID);
		FunctionVarItem item = null;
		setContentString(TEMPLATE);
		//function 1
		item = new FunctionVarItem(funcName1, funcContents1);
		addFunction(item);
	}

}
