package com.ibm.etools.qev.model.adapters;

import com.ibm.etools.qev.model.impl.HtmlJavascriptContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The page's adapter: knows its script elements and the functions declared in its inline scripts,
 * as the page holds them at each call.
 */
public class EventsDocumentAdapter extends EventsNodeAdapter {

	public EventsDocumentAdapter(IDOMNode document, EventsNodeAdapterFactory factory) {
		super(document, factory);
	}

	private void addNodes(Node parent, List nodes) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			nodes.add(child);
			addNodes(child, nodes);
		}
	}

	/**
	 * @return Iterator of String, the names of the functions declared in the page's inline
	 *         scripts
	 */
	public Iterator getFunctionNames() {
		Node root = ((Document) getNode()).getDocumentElement();
		if (root == null) {
			return Collections.EMPTY_LIST.iterator();
		}
		return new HtmlJavascriptContext((IDOMNode) root).getFunctionNames();
	}

	/**
	 * @return the script elements of the page, in document order
	 */
	public List getScriptNodes() {
		List nodes = new ArrayList();
		addNodes(getNode(), nodes);
		List scripts = new ArrayList();
		for (int i = 0; i < nodes.size(); i++) {
			if ("script".equalsIgnoreCase(((Node) nodes.get(i)).getNodeName())) { //$NON-NLS-1$
				scripts.add(nodes.get(i));
			}
		}
		return scripts;
	}

	/**
	 * Asks every node's events to be built again.
	 */
	public void refreshAll() {
		List nodes = new ArrayList();
		addNodes(getNode(), nodes);
		for (int i = 0; i < nodes.size(); i++) {
			EventsNodeAdapter adapter = (EventsNodeAdapter) ((INodeNotifier) nodes.get(i)).getExistingAdapter(EventsNodeAdapter.class);
			if (adapter != null) {
				adapter.setRequiresRefresh(true);
			}
		}
	}
}
