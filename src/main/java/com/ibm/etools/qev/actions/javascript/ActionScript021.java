/*
 * Defines one JavaScript insert action under a fixed id. Its constructor sets everything up: it
 * sets the action's text from a localized template, adds one variable whose id and description are
 * localized strings, and attaches one helper function given as a localized name and body.
 */
package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.actions.ActionVariable;
import com.ibm.etools.qev.nls.ResourceHandler;

public class ActionScript021 extends ComplexJavascriptInsertAction
{
        private final static String ACTIONID = "com.ibm.sed.jseditor.script021";
        
        private final static String TEMPLATE = ResourceHandler.script021_content;
        
        private final static String funcName1 = ResourceHandler.script021_content_func_1_name;
        private final static String funcContents1 = ResourceHandler.script021_content_func_1;
        
        private final static String PARM1 = ResourceHandler.script021_var_id_1;
        private final static String PARM1_DESC = ResourceHandler.script021_var_desc_1;
        
	    public ActionScript021()
	    {
		    super(ACTIONID);
		    
		    setContentString(TEMPLATE);
		    // The variable's id and description come from the localized resources, and its last
		    // argument is an empty string.
		    ActionVariable var = new ActionVariable(PARM1,null,null,PARM1_DESC,"");
	        addVariable(var);
		    
		    // The function's name and body are paired in a FunctionVarItem and handed to the
		    // parent through addFunction.
		    ComplexJavascriptInsertAction.FunctionVarItem item = 
		        new ComplexJavascriptInsertAction.FunctionVarItem(funcName1, funcContents1);
		    
		    addFunction(item);		    
		}
}
