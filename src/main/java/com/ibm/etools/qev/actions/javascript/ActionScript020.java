/*
 * Builds a ComplexJavascriptInsertAction whose constructor sets the ResourceHandler template, then
 * registers one ActionVariable and one function item, a FunctionVarItem pairing a name with its
 * contents.
 */
package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.actions.ActionVariable;
import com.ibm.etools.qev.nls.ResourceHandler;

public class ActionScript020 extends ComplexJavascriptInsertAction {
	private static final String ACTIONID = "com.ibm.sed.jseditor.script020";
	private static final String TEMPLATE = ResourceHandler.script020_content;
	private static final String funcName1 = ResourceHandler.script020_content_func_1_name;
	private static final String funcContents1 = ResourceHandler.script020_content_func_1;
	private static final String PARM1 = ResourceHandler.script020_var_id_1;
	private static final String PARM1_DESC = ResourceHandler.script020_var_desc_1;

	public ActionScript020() {
		super(ACTIONID);

		FunctionVarItem item = null;
		// Each local is assigned a new object just before its add call; the ActionVariable gets
		// null second and third arguments and an empty fifth.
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
	}

}
