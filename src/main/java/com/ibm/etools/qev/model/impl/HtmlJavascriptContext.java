package com.ibm.etools.qev.model.impl;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

/**
 * The context of an element's attribute events: the functions of every inline script block of the
 * page (the element is not a script block, so none is left out).
 */
public class HtmlJavascriptContext extends HTMLJavascriptScriptContext {

	public HtmlJavascriptContext(IDOMNode node) {
		super(node);
	}
}
