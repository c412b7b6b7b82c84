package com.ibm.etools.qev.model.impl;

import com.ibm.etools.qev.model.IEventEditorInfo;
import com.ibm.etools.qev.util.TextNodeUtil;

import org.eclipse.swt.graphics.Image;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Node;

/**
 * The event of an inline script element: its script is the element's text.
 */
public class ScriptTagEventImpl extends HtmlTagEventImpl {

	public ScriptTagEventImpl(IDOMNode node, String id, String name, Image unsetIcon, Image setIcon, IEventEditorInfo editorInfo) {
		super(node, id, name, unsetIcon, setIcon, editorInfo);
	}

	public String getScript() {
		Node text = TextNodeUtil.findChildTextNode(getNode());
		return text != null ? text.getNodeValue() : ""; //$NON-NLS-1$
	}
}
