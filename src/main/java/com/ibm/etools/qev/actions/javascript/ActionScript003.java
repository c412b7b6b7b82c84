/*
 * Builds a SimpleTextInsertAction with one ActionVariable and a template, both taken from
 * ResourceHandler, registered under a constant action id.
 */
package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.actions.ActionVariable;
import com.ibm.etools.qev.actions.SimpleTextInsertAction;
import com.ibm.etools.qev.nls.ResourceHandler;

public class ActionScript003 extends SimpleTextInsertAction {
	private static final String ACTIONID = "com.ibm.sed.jseditor.script003";
	private static final String TEMPLATE = ResourceHandler.script003_content;
	private static final String PARM1 = ResourceHandler.script003_var_id_1;
	private static final String PARM1_DESC = ResourceHandler.script003_var_desc_1;

	public ActionScript003() {
		super(ACTIONID);
		ActionVariable var = null;
		//parm1
		var = new ActionVariable(PARM1,
									null,
									null,
									PARM1_DESC,
									"");
		// Registered before the template is set; the variable holds the localized id and
		// description, two nulls and an empty string.
		addVariable(var);
		setContentString(TEMPLATE);
	}

}
