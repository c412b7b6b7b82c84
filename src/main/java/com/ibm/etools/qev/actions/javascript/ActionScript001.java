/*
 * Sets up a template-insert action with one ActionVariable and one template string, all read from
 * ResourceHandler, under its own constant action id.
 */
package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.actions.ActionVariable;
import com.ibm.etools.qev.actions.SimpleTextInsertAction;
import com.ibm.etools.qev.nls.ResourceHandler;

public class ActionScript001 extends SimpleTextInsertAction {
	private static final String ACTIONID = "com.ibm.sed.jseditor.script001";
	private static final String TEMPLATE = ResourceHandler.script001_content;
	private static final String PARM1 = ResourceHandler.script001_var_id_1;
	private static final String PARM1_DESC = ResourceHandler.script001_var_desc_1;

	public ActionScript001() {
		super(ACTIONID);
		ActionVariable var = null;
		//parm1
		var = new ActionVariable(PARM1,
									null,
									null,
									PARM1_DESC,
									"");
		// Added before setContentString; the variable carries the localized id and description,
		// with two null arguments and an empty string.
		addVariable(var);
		setContentString(TEMPLATE);
	}

}
