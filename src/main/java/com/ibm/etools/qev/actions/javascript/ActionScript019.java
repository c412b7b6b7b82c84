/*
 * Builds a ComplexJavascriptInsertAction whose constructor sets the template, then registers two
 * ActionVariables followed by two function items. Every id, description, name and contents string
 * is read from ResourceHandler when the class is initialized.
 */
package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.actions.ActionVariable;
import com.ibm.etools.qev.nls.ResourceHandler;

public class ActionScript019 extends ComplexJavascriptInsertAction {
	private static final String ACTIONID = "com.ibm.sed.jseditor.script019";
	private static final String TEMPLATE = ResourceHandler.script019_content;
	private static final String funcName1 = ResourceHandler.script019_content_func_1_name;
	private static final String funcContents1 = ResourceHandler.script019_content_func_1;
	private static final String funcName2 = ResourceHandler.script019_content_func_2_name;
	private static final String funcContents2 = ResourceHandler.script019_content_func_2;
	private static final String PARM1 = ResourceHandler.script019_var_id_1;
	private static final String PARM1_DESC = ResourceHandler.script019_var_desc_1;
	private static final String PARM2 = ResourceHandler.script019_var_id_2;
	private static final String PARM2_DESC = ResourceHandler.script019_var_desc_2;

	public ActionScript019() {
		super(ACTIONID);
		FunctionVarItem item = null;
		// Both locals are reused, but each add call receives a newly built object, so the
		// registered variables and items are distinct.
		ActionVariable var = null;
		setContentString(TEMPLATE);
		// parm 1
		var = new ActionVariable(PARM1,
									null,
									null,
									PARM1_DESC,
									"");
		// Each ActionVariable gets its localized id and description, null second and third
		// arguments, and an empty string as the fifth.
		addVariable(var);
		//parm 2
		var = new ActionVariable(PARM2,
									null,
									null,
									PARM2_DESC,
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
