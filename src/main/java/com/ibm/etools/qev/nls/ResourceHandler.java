/*
 * Holds the user-interface strings of the quick event view as public static fields that are filled
 * from a localized properties bundle. When the class loads, its static initializer calls
 * NLS.initializeMessages with BUNDLE_NAME, which uses reflection to assign each declared public
 * static String field the bundle value whose key equals the field name. Callers then read the
 * fields directly, with no lookup call. getDescriptionString is the one method; it maps a fixed
 * set of html.client event ids to the matching description field.
 */
package com.ibm.etools.qev.nls;

import org.eclipse.osgi.util.NLS;

/**
 * The class is final, its only constructor is private, and all its state is static, so there is
 * never an instance to create or share.
 */
public final class ResourceHandler extends NLS {

    /**
     * Base name that the NLS loader resolves against the classpath to find the properties file and
     * its locale variants. Changing it without moving the file stops every field below from
     * getting its text.
     */
    public static final String BUNDLE_NAME= "com.ibm.etools.qev.nls.EventsUI"; //$NON-NLS-1$

    /**
     * Only the NLS reflection in the static block ever touches this class, and it needs no
     * instance because every message field is static.
     */
    private ResourceHandler() {
        // Do not instantiate
    }

    /**
     * Each field name is also a bundle key and must match it exactly, including case and
     * underscores. Renaming a field without renaming its key leaves that field without its
     * translated text.
     */
    public static String Events_View_Title;

    public static String UI_Default_Event_String;

    public static String Toolbar_Action_Filter;

    /**
     * The Description_html_client_* fields run from here to onunload, 23 in all.
     * getDescriptionString reads each one, one branch per field.
     */
    public static String Description_html_client_onabort;

    public static String Description_html_client_onblur;

    public static String Description_html_client_onchange;

    public static String Description_html_client_onclick;

    public static String Description_html_client_ondragdrop;

    public static String Description_html_client_onerror;

    public static String Description_html_client_onevent;

    public static String Description_html_client_onfocus;

    public static String Description_html_client_onkeydown;

    public static String Description_html_client_onkeypress;

    public static String Description_html_client_onkeyup;

    public static String Description_html_client_onload;

    public static String Description_html_client_onmousedown;

    public static String Description_html_client_onmousemove;

    public static String Description_html_client_onmouseout;

    public static String Description_html_client_onmouseover;

    public static String Description_html_client_onmouseup;

    public static String Description_html_client_onmove;

    public static String Description_html_client_onreset;

    public static String Description_html_client_onresize;

    public static String Description_html_client_onselect;

    public static String Description_html_client_onsubmit;

    public static String Description_html_client_onunload;

    /**
     * The Edit, Apply, Reset, Insert, Delete and Break_Apart fields that follow come in name and
     * description pairs, plus error or confirmation texts, for commands on actions.
     */
    public static String Edit_Action_Variables;

    public static String Edit_Action;

    public static String Edit_action_variable_values;

    public static String Set_event_filters;

    public static String Apply_Script;

    public static String Apply_script_to_document;

    public static String Reset_Script;

    public static String Reset_script_to_initial_content;

    public static String Filter___;

    public static String Insert_Action;

    public static String Action_Insertion_Error;

    public static String Cannot_insert_action_within_another_action;

    public static String Delete_Action;

    public static String Delete_action_from_the_current_script;

    public static String Action_deletion_confirmation;

    public static String Delete_action__0_;

    public static String Break_Apart_Action;

    public static String Break_Apart_Action_Desc;

    public static String Break_Apart_Action_Confirmation;

    public static String Break_Apart_Action__0_;

    /**
     * The scriptNNN groups run from 001 to 022, and each has a content key. Some groups also carry
     * var_id and var_desc pairs with matching numbers, or var_N and func_N bodies, each with a
     * companion _name key.
     */
    public static String script001_content;

    public static String script001_var_desc_1;

    public static String script001_var_id_1;

    public static String script002_content;

    public static String script002_var_desc_1;

    public static String script002_var_id_1;

    public static String script003_content;

    public static String script003_var_desc_1;

    public static String script003_var_id_1;

    public static String script004_content;

    public static String script004_var_desc_1;

    public static String script004_var_id_1;

    /**
     * Groups 005, 006, 007, 009 and 010 have only a content key, with no variables or functions
     * attached.
     */
    public static String script005_content;

    public static String script006_content;

    public static String script007_content;

    /**
     * Each func_N key is declared right after its func_N_name key, and the name key comes first
     * throughout the groups below.
     */
    public static String script008_content_func_1_name;

    public static String script008_content_func_1;

    public static String script008_content;

    public static String script009_content;

    public static String script010_content;

    public static String script011_content_var_1_name;

    public static String script011_content_var_1;

    public static String script011_content_var_2_name;

    public static String script011_content_var_2;

    public static String script011_content_func_1_name;

    public static String script011_content_func_1;

    public static String script011_content_func_2_name;

    public static String script011_content_func_2;

    public static String script011_content;

    public static String script012_content_var_1_name;

    public static String script012_content_var_1;

    public static String script012_content_var_2_name;

    public static String script012_content_var_2;

    public static String script012_content_func_1_name;

    public static String script012_content_func_1;

    public static String script012_content;

    public static String script013_content_var_1_name;

    public static String script013_content_var_1;

    public static String script013_content_var_2_name;

    public static String script013_content_var_2;

    public static String script013_content_var_3_name;

    public static String script013_content_var_3;

    public static String script013_content_func_1_name;

    public static String script013_content_func_1;

    public static String script013_content;

    /**
     * In script013 the var_desc and var_id keys, numbered 1 to 2, are declared separately from the
     * content_var keys, numbered 1 to 3, so their numbering is independent.
     */
    public static String script013_var_desc_1;

    public static String script013_var_id_1;

    public static String script013_var_desc_2;

    public static String script013_var_id_2;

    public static String script014_content_func_1_name;

    public static String script014_content_func_1;

    public static String script014_content;

    public static String script015_content_var_1_name;

    public static String script015_content_var_1;

    public static String script015_content_var_2_name;

    public static String script015_content_var_2;

    public static String script015_content_var_3_name;

    public static String script015_content_var_3;

    public static String script015_content_func_1_name;

    public static String script015_content_func_1;

    public static String script015_content;

    public static String script015_var_desc_1;

    public static String script015_var_id_1;

    public static String script015_var_desc_2;

    public static String script015_var_id_2;

    public static String script016_content_func_1_name;

    public static String script016_content_func_1;

    public static String script016_content;

    public static String script017_content_func_1_name;

    public static String script017_content_func_1;

    public static String script017_content_func_2_name;

    public static String script017_content_func_2;

    public static String script017_content;

    public static String script017_var_desc_1;

    public static String script017_var_id_1;

    public static String script018_content_func_1_name;

    public static String script018_content_func_1;

    public static String script018_content_func_2_name;

    public static String script018_content_func_2;

    public static String script018_content;

    public static String script018_var_desc_1;

    public static String script018_var_id_1;

    public static String script019_content_func_1_name;

    public static String script019_content_func_1;

    public static String script019_content_func_2_name;

    public static String script019_content_func_2;

    public static String script019_content;

    public static String script019_var_desc_1;

    public static String script019_var_id_1;

    public static String script019_var_desc_2;

    public static String script019_var_id_2;

    public static String script020_content_func_1_name;

    public static String script020_content_func_1;

    public static String script020_content;

    public static String script020_var_desc_1;

    public static String script020_var_id_1;

    public static String script021_content_func_1_name;

    public static String script021_content_func_1;

    public static String script021_content;

    public static String script021_var_desc_1;

    public static String script021_var_id_1;

    public static String script022_content_func_1_name;

    public static String script022_content_func_1;

    public static String script022_content_func_2_name;

    public static String script022_content_func_2;

    public static String script022_content;

    /**
     * script022 is the only group with onmouseover and onmouseout content keys besides its general
     * content.
     */
    public static String script022_content_onmouseover;

    public static String script022_content_onmouseout;

    public static String script022_var_desc_1;

    public static String script022_var_id_1;

    public static String script022_var_desc_2;

    public static String script022_var_id_2;

    public static String script022_var_desc_3;

    public static String script022_var_id_3;

    /**
     * These keys are named after a consumer class plus a numeric index instead of after their
     * text, so the index alone tells them apart.
     */
    public static String FilterDialog_0;

    public static String EditorPanel_0;

    public static String EventsConstants_0;

    public static String EventsConstants_1;

    public static String HtmlEventUpdater_0;

    public static String HtmlEventUpdater_1;

    /**
     * The four keys sharing this long prefix belong together and differ only in the suffix after
     * the underscore.
     */
    public static String QEVCompoundJavaScriptEditorQEVEditor_function;

    public static String QEVCompoundJavaScriptEditorQEVEditor_browse;

    public static String QEVCompoundJavaScriptEditorQEVEditor_openeditor;

    public static String QEVCompoundJavaScriptEditorQEVEditor_preference;

    /**
     * This is the last field declared before the static initializer. Fields declared below it are
     * still filled, as explained at their first declaration.
     */
    public static String commands_edit_attribute;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, ResourceHandler.class);
    }

    /**
     * Gets description string for predefined events.
     * 
     * @param eventId
     *            String event id
     * @return event string
     */
    public static String getDescriptionString(String eventId) {
        // Stays empty when no branch matches, so an id outside the fixed list, such as a custom
        // event, yields an empty string and not null. A null eventId throws NullPointerException
        // at the first equals call, because the call is made on the argument itself.
        String str = ""; //$NON-NLS-1$
        // The comparisons are exact and case-sensitive, and the first match wins. For example,
        // "html.client.onclick" returns Description_html_client_onclick, while "onclick" or
        // "HTML.client.onclick" falls through all 23 branches and returns "". Supporting a new
        // event needs both a new field with its bundle key and a new branch here.
        if (eventId.equals("html.client.onabort")) //$NON-NLS-1$
            str = Description_html_client_onabort;
        else if (eventId.equals("html.client.onblur")) //$NON-NLS-1$
            str = Description_html_client_onblur;
        else if (eventId.equals("html.client.onchange")) //$NON-NLS-1$
            str = Description_html_client_onchange;
        else if (eventId.equals("html.client.onclick")) //$NON-NLS-1$
            str = Description_html_client_onclick;
        else if (eventId.equals("html.client.ondragdrop")) //$NON-NLS-1$
            str = Description_html_client_ondragdrop;
        else if (eventId.equals("html.client.onerror")) //$NON-NLS-1$
            str = Description_html_client_onerror;
        else if (eventId.equals("html.client.onevent")) //$NON-NLS-1$
            str = Description_html_client_onevent;
        else if (eventId.equals("html.client.onfocus")) //$NON-NLS-1$
            str = Description_html_client_onfocus;
        else if (eventId.equals("html.client.onkeydown")) //$NON-NLS-1$
            str = Description_html_client_onkeydown;
        else if (eventId.equals("html.client.onkeypress")) //$NON-NLS-1$
            str = Description_html_client_onkeypress;
        else if (eventId.equals("html.client.onkeyup")) //$NON-NLS-1$
            str = Description_html_client_onkeyup;
        else if (eventId.equals("html.client.onload")) //$NON-NLS-1$
            str = Description_html_client_onload;
        else if (eventId.equals("html.client.onmousedown")) //$NON-NLS-1$
            str = Description_html_client_onmousedown;
        else if (eventId.equals("html.client.onmousemove")) //$NON-NLS-1$
            str = Description_html_client_onmousemove;
        else if (eventId.equals("html.client.onmouseout")) //$NON-NLS-1$
            str = Description_html_client_onmouseout;
        else if (eventId.equals("html.client.onmouseover")) //$NON-NLS-1$
            str = Description_html_client_onmouseover;
        else if (eventId.equals("html.client.onmouseup")) //$NON-NLS-1$
            str = Description_html_client_onmouseup;
        else if (eventId.equals("html.client.onmove")) //$NON-NLS-1$
            str = Description_html_client_onmove;
        else if (eventId.equals("html.client.onreset")) //$NON-NLS-1$
            str = Description_html_client_onreset;
        else if (eventId.equals("html.client.onresize")) //$NON-NLS-1$
            str = Description_html_client_onresize;
        else if (eventId.equals("html.client.onselect")) //$NON-NLS-1$
            str = Description_html_client_onselect;
        else if (eventId.equals("html.client.onsubmit")) //$NON-NLS-1$
            str = Description_html_client_onsubmit;
        else if (eventId.equals("html.client.onunload")) //$NON-NLS-1$
            str = Description_html_client_onunload;
        // The result is whatever the bundle supplied for the matched field, so its language
        // follows the locale the bundle was loaded for.
        return str;
    }

    /**
     * Although it is declared after the static block, this field is still filled:
     * initializeMessages walks all declared fields by reflection, not in source order. Adding an
     * initializer such as "= null" to a field declared here would run after the static block and
     * overwrite the loaded text.
     */
    public static String SelectFunctionDialog_Title;

    public static String SelectFunctionDialog_TreeLabel;

    public static String SelectFunctionDialog_ParamsLabel;

    public static String SelectFunctionDialog_NewFunction;

    public static String SelectFunctionDialog_Searching;

    /**
     * The dialog keys stay grouped by their prefix. SelectFunctionDialog keys cover the title, the
     * tree and parameter labels, and a searching status.
     */
    public static String SelectFunctionDialog_head;

    public static String AddFunctionDialog_Title;

    public static String AddFunctionDialog_Location;

    public static String AddFunctionDialog_FunctionName;

    /**
     * The three error message keys are numbered 1 to 3 and must keep this exact spelling to match
     * the bundle. Correcting the field name alone would disconnect it from its text.
     */
    public static String AddFunctionDialog_errorMesage1;

    public static String AddFunctionDialog_errorMesage2;

    public static String AddFunctionDialog_errorMesage3;
}
