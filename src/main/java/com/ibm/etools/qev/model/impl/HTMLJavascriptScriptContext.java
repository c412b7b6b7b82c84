package com.ibm.etools.qev.model.impl;

import com.ibm.etools.qev.model.adapters.EventsDocumentAdapter;
import com.ibm.etools.qev.util.TextNodeUtil;

import java.util.List;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * This class builds the necessary javascript functions from the contents of the other script
 * nodes within a file.
 *  
 */
public class HTMLJavascriptScriptContext extends DeferredJavascriptContext {

	public HTMLJavascriptScriptContext(IDOMNode node) {
		super(node, true);

	}

	protected void initContext() {
		IDOMNode node = getNode();
		IDOMDocument doc = (IDOMDocument) node.getOwnerDocument();
		EventsDocumentAdapter docAdapter = (EventsDocumentAdapter) doc.getAdapterFor(EventsDocumentAdapter.class);

		if (docAdapter != null) {
			List scriptNodes = docAdapter.getScriptNodes();
			for (int i = 0; i < scriptNodes.size(); i++) {
				Node n = (Node) scriptNodes.get(i);
				// The node's own script is left out, so the context holds functions from the other
				// inline script blocks in the document.
				if (n != getNode()) {
					NamedNodeMap nodeAttributes = n.getAttributes();

					//Skip if this is an included script, we can't deal with those
					if (nodeAttributes != null && nodeAttributes.getNamedItem("src") == null) { //$NON-NLS-1$
						Node tempNode = TextNodeUtil.findChildTextNode(n);

						// A script node without a child text node contributes no functions.
						if (tempNode != null) {
							//Extract the script text of the node
							String nodeValue = tempNode.getNodeValue();
							addFunction(nodeValue);
						}
					}
				}
			}
		}

	}

}
