/*
 * Builds a ComplexJavascriptInsertAction whose constructor sets the template, then registers two
 * ActionVariables, three global-variable items and one function item, in that order. Every name,
 * description and contents string comes from ResourceHandler, and each variable or item is a new
 * object even though the locals holding them are reused.
 */
package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.actions.ActionVariable;
import com.ibm.etools.qev.nls.ResourceHandler;

public class ActionScript013 extends ComplexJavascriptInsertAction {
	private static final String ACTIONID = "com.ibm.sed.jseditor.script013";
	private static final String TEMPLATE = ResourceHandler.script013_content;
	private static final String funcName1 = ResourceHandler.script013_content_func_1_name;
	private static final String funcContents1 = ResourceHandler.script013_content_func_1;
	private static final String varName1 = ResourceHandler.script013_content_var_1_name;
	private static final String varContents1 = ResourceHandler.script013_content_var_1;
	private static final String varName2 = ResourceHandler.script013_content_var_2_name;
	private static final String varContents2 = ResourceHandler.script013_content_var_2;
	private static final String varName3 = ResourceHandler.script013_content_var_3_name;
	private static final String varContents3 = ResourceHandler.script013_content_var_3;
	/**
	 * The PARM constants feed the two ActionVariables, while the varName, varContents, funcName
	 * and funcContents constants feed the FunctionVarItems.
	 */
	private static final String PARM1 = ResourceHandler.script013_var_id_1;
	private static final String PARM1_DESC = ResourceHandler.script013_var_desc_1;
	private static final String PARM2 = ResourceHandler.script013_var_id_2;
	private static final String PARM2_DESC = ResourceHandler.script013_var_desc_2;

	public ActionScript013() {
		super(ACTIONID);

		FunctionVarItem item = null;
		ActionVariable var = null;
		setContentString(TEMPLATE);
		//parm1
		var = new ActionVariable(PARM1,
									null,
									null,
									PARM1_DESC,
									"");
		// Each ActionVariable gets its localized id and description, null second and third
		// arguments, and an empty string as the fifth.
		addVariable(var);
		//parm2
		var = new ActionVariable(PARM2,
									null,
									null,
									PARM2_DESC,
									"");
		addVariable(var);
		// variable 1
		item = new FunctionVarItem(varName1, varContents1);
		// Global-variable items go through addGlobalVar and the function item through addFunction,
		// so each kind is registered by its own method.
		addGlobalVar(item);
		// variable 2
		item = new FunctionVarItem(varName2, varContents2);
		addGlobalVar(item);
		// variable 3
		item = new FunctionVarItem(varName3, varContents3);
		addGlobalVar(item);
		//function 1
		item = new FunctionVarItem(funcName1, funcContents1);
		addFunction(item);
	}

}
