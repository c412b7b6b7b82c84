/*
 * Builds a ComplexJavascriptInsertAction whose constructor sets the template, then registers one
 * ActionVariable and two function items, each a FunctionVarItem pairing a ResourceHandler name
 * with its contents.
 */
package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.actions.ActionVariable;
import com.ibm.etools.qev.nls.ResourceHandler;

public class ActionScript018 extends ComplexJavascriptInsertAction {
	private static final String ACTIONID = "com.ibm.sed.jseditor.script018";
	private static final String TEMPLATE = ResourceHandler.script018_content;
	private static final String funcName1 = ResourceHandler.script018_content_func_1_name;
	private static final String funcContents1 = ResourceHandler.script018_content_func_1;
	private static final String funcName2 = ResourceHandler.script018_content_func_2_name;
	private static final String funcContents2 = ResourceHandler.script018_content_func_2;
	/**
	 * PARM1 and its description build the ActionVariable; the funcName and funcContents constants
	 * build the two function items.
	 */
	private static final String PARM1 = ResourceHandler.script018_var_id_1;
	private static final String PARM1_DESC = ResourceHandler.script018_var_desc_1;

	public ActionScript018() {
		super(ACTIONID);
		FunctionVarItem item = null;
		// Both locals are reassigned to newly built objects before each add call, so no registered
		// object is shared between calls.
		ActionVariable var = null;
		setContentString(TEMPLATE);
		//parm1
		var = new ActionVariable(PARM1,
									null,
									null,
									PARM1_DESC,
									"");
		addVariable(var);
		//function 1
		item = new FunctionVarItem(funcName1, funcContents1);
		addFunction(item);
		//function 2
		item = new FunctionVarItem(funcName2, funcContents2);
		addFunction(item);
	}

}
