/*
 * Builds a ComplexJavascriptInsertAction with no ActionVariable: after setting the template, the
 * constructor adds two global-variable items and then two function items, each a FunctionVarItem
 * pairing a ResourceHandler name with its contents.
 */
package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.nls.ResourceHandler;

public class ActionScript011 extends ComplexJavascriptInsertAction {
	private static final String ACTIONID = "com.ibm.sed.jseditor.script011";
	/**
	 * Each constant here is copied from a ResourceHandler static field once, when this class is
	 * initialized.
	 */
	private static final String TEMPLATE = ResourceHandler.script011_content;
	private static final String funcName1 = ResourceHandler.script011_content_func_1_name;
	private static final String funcContents1 = ResourceHandler.script011_content_func_1;
	private static final String funcName2 = ResourceHandler.script011_content_func_2_name;
	private static final String funcContents2 = ResourceHandler.script011_content_func_2;
	private static final String varName1 = ResourceHandler.script011_content_var_1_name;
	private static final String varContents1 = ResourceHandler.script011_content_var_1;
	private static final String varName2 = ResourceHandler.script011_content_var_2_name;
	private static final String varContents2 = ResourceHandler.script011_content_var_2;

	public ActionScript011() {
		super(ACTIONID);
		// Reused for all four items; every add call receives a newly built FunctionVarItem, so no
		// two calls share an object.
		FunctionVarItem item = null;
		setContentString(TEMPLATE);
		// variable 1
		item = new FunctionVarItem(varName1, varContents1);
		addGlobalVar(item);
		// variable 2
		item = new FunctionVarItem(varName2, varContents2);
		addGlobalVar(item);
		//function 1
		item = new FunctionVarItem(funcName1, funcContents1);
		addFunction(item);
		//function 2
		item = new FunctionVarItem(funcName2, funcContents2);
		addFunction(item);
	}

}
