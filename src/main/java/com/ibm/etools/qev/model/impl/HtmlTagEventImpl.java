/*
 * Reads an event's script from its element's attribute on each call, so the value follows the
 * page, and writes it only through the IEventUpdater given by setUpdater, which must be set before
 * setScript is called. The icon follows that script, and equals and hashCode rest only on the
 * node's identity and the event id.
 */
package com.ibm.etools.qev.model.impl;

import com.ibm.etools.qev.model.IEventEditorInfo;
import com.ibm.etools.qev.model.IEventScriptContext;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.graphics.Image;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Element;

/**
 * An event held in an attribute of an element: the attribute is named as the event. Two events
 * are equal when they are the same event of the same node, so a rebuilt event list keeps the
 * view's selection.
 */
public class HtmlTagEventImpl implements ITagEvent {

	private IDOMNode node;
	private String id;
	private String name;
	private Image unsetIcon;
	private Image setIcon;
	private IEventEditorInfo editorInfo;
	private String description = ""; //$NON-NLS-1$
	private String language;
	private boolean readOnly;
	private IEventUpdater updater;
	private ArrayList allowedLanguages = new ArrayList();
	private HashMap scriptContexts = new HashMap();

	public HtmlTagEventImpl(IDOMNode node, String id, String name, Image unsetIcon, Image setIcon, IEventEditorInfo editorInfo) {
		this.node = node;
		this.id = id;
		this.name = name;
		this.unsetIcon = unsetIcon;
		this.setIcon = setIcon;
		this.editorInfo = editorInfo;
	}

	public void addAllowedLanguage(String allowedLanguage) {
		allowedLanguages.add(allowedLanguage);
	}

	public void addScriptContext(String scriptLanguage, IEventScriptContext context) {
		scriptContexts.put(scriptLanguage, context);
	}

	public boolean equals(Object o) {
		// Nodes are compared by identity and ids by value, so name, language and icons play no
		// part.
		return o instanceof HtmlTagEventImpl && ((HtmlTagEventImpl) o).node == node && ((HtmlTagEventImpl) o).id.equals(id);
	}

	public int hashCode() {
		// Agrees with equals: equal events share node and id, so their sums are equal.
		return node.hashCode() + id.hashCode();
	}

	public String getDescription() {
		return description;
	}

	public String getDisplayName() {
		return name;
	}

	public Image getIcon() {
		// A blank attribute counts as unset: onclick="  " trims to length 0, so the unset icon
		// shows.
		return isScripted() ? setIcon : unsetIcon;
	}

	public String getID() {
		return id;
	}

	public String getLanguage() {
		return language;
	}

	public IDOMNode getNode() {
		return node;
	}

	public String getScript() {
		Element element = (Element) node;
		// A missing attribute reads as "", so isScripted and other callers can trim the result.
		return element.hasAttribute(name) ? element.getAttribute(name) : ""; //$NON-NLS-1$
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public boolean isScripted() {
		return getScript().trim().length() > 0;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setScript(String script) {
		// Nothing is changed here; the updater writes the page, and getScript then reads the new
		// value from it.
		updater.updateEvent(this, script);
	}

	public void setUpdater(IEventUpdater updater) {
		this.updater = updater;
	}
}
