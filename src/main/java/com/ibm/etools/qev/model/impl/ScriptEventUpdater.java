package com.ibm.etools.qev.model.impl;

import com.ibm.etools.qev.edit.IExtendedDesignEditor;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.util.TextNodeUtil;

import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.w3c.dom.Node;

/**
 * Replaces the text of a script element with the event's script, as one change of the page's
 * model.
 */
public class ScriptEventUpdater implements IEventUpdater {

	private IExtendedDesignEditor editDomain;

	public ScriptEventUpdater(IExtendedDesignEditor editDomain) {
		this.editDomain = editDomain;
	}

	public void updateEvent(IEvent event, String script) {
		Node node = ((ITagEvent) event).getNode();
		IStructuredModel model = editDomain.getActiveModel();
		model.aboutToChangeModel();
		try {
			Node text = TextNodeUtil.findChildTextNode(node);
			if (text == null) {
				text = TextNodeUtil.createChildTextNode(node);
			}
			text.setNodeValue(script);
		} finally {
			model.changedModel();
		}
	}
}
