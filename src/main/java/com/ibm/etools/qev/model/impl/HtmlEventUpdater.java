package com.ibm.etools.qev.model.impl;

import com.ibm.etools.qev.edit.IExtendedDesignEditor;
import com.ibm.etools.qev.model.IEvent;

import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.w3c.dom.Element;

/**
 * Writes the script of an attribute event into the element's attribute, as one change of the
 * page's model. An emptied script is first set to "" and then removed, the change that the event
 * model provider reports as a reset.
 */
public class HtmlEventUpdater implements IEventUpdater {

	private IExtendedDesignEditor editDomain;

	public HtmlEventUpdater(IExtendedDesignEditor editDomain) {
		this.editDomain = editDomain;
	}

	public void updateEvent(IEvent event, String script) {
		Element element = (Element) ((ITagEvent) event).getNode();
		String attribute = event.getDisplayName();
		IStructuredModel model = editDomain.getActiveModel();
		model.aboutToChangeModel();
		try {
			if (script.trim().length() == 0) {
				element.setAttribute(attribute, ""); //$NON-NLS-1$
				element.removeAttribute(attribute);
			} else {
				element.setAttribute(attribute, script);
			}
		} finally {
			model.changedModel();
		}
	}
}
