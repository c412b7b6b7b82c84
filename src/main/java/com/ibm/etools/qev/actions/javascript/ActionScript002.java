/*
 * Builds a SimpleTextInsertAction that holds one ActionVariable and a ResourceHandler template,
 * identified by its own constant action id.
 */
package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.actions.ActionVariable;
import com.ibm.etools.qev.actions.SimpleTextInsertAction;
import com.ibm.etools.qev.nls.ResourceHandler;

public class ActionScript002 extends SimpleTextInsertAction {
	private static final String ACTIONID = "com.ibm.sed.jseditor.script002";
	private static final String TEMPLATE = ResourceHandler.script002_content;
	private static final String PARM1 = ResourceHandler.script002_var_id_1;
	private static final String PARM1_DESC = ResourceHandler.script002_var_desc_1;

	public ActionScript002() {
		super(ACTIONID);
		ActionVariable var = null;
		//parm1
		var = new ActionVariable(PARM1,
									null,
									null,
									PARM1_DESC,
									"");
		// The variable pairs the localized id with its description; its second and third arguments
		// are null and the fifth is an empty string.
		addVariable(var);
		setContentString(TEMPLATE);
	}

}
