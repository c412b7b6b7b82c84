package com.ibm.etools.qev.model.impl;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.edit.IExtendedDesignEditor;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.IEventEditorInfo;
import com.ibm.etools.qev.model.IEventScriptContext;
import com.ibm.etools.qev.model.adapters.EventsNodeAdapter;
import com.ibm.etools.qev.nls.ResourceHandler;
import com.ibm.etools.qev.registry.ActionDefinition;
import com.ibm.etools.qev.registry.DefinitionsRegistry;
import com.ibm.etools.qev.registry.EventDefinition;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.graphics.Image;
import org.eclipse.wst.xml.core.internal.contentmodel.CMAttributeDeclaration;
import org.eclipse.wst.xml.core.internal.contentmodel.CMElementDeclaration;
import org.eclipse.wst.xml.core.internal.contentmodel.modelquery.ModelQuery;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.eclipse.wst.xml.core.internal.ssemodelquery.ModelQueryAdapter;
import org.eclipse.wst.xml.ui.internal.contentassist.XMLContentAssistUtilities;
import org.w3c.dom.Element;

/**
 * This class contributes events to an eventList for the specific case of an HTML element
 * node.  
 *  
 */
public class HtmlEventModelBuilder implements ITagEventModelBuilder {
	/**
	 * Filled lazily on the first getClientEventsMap call, keyed by event name.
	 */
	private HashMap clientEventsMap = null;
	protected CompositeEventUpdater clientJSEventUpdater = null;
	private ScriptEventUpdater scriptingEventUpdater = null;
	/**
	 * The updaters and the editor info stay null until initUpdater, so events built before it
	 * carry null.
	 */
	protected IEventEditorInfo editorInfo = null;

	/* (non-Javadoc)
	 * @see com.ibm.etools.qev.model.impl.ITagEventModelBuilder#applicableAction(com.ibm.etools.qev.registry.ActionDefinition, com.ibm.etools.qev.model.IEvent, org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode)
	 */
	public boolean applicableAction(ActionDefinition action, IEvent event, IDOMNode node) {
		//If no language is specified for the action then allow it. 
		//If a language is specified and it's the same as the current event, then allow it.
		boolean result = false;

		// An action with no language fits any event. Otherwise the languages must match ignoring
		// case, and a null event language never matches.
		if (action.getLanguage() == null || action.getLanguage().equalsIgnoreCase(event.getLanguage())) {
			result = true;
		}
		return result;
	}

	/**
	 * By default the HTML event builder will contribute client events for any
	 * attributes found in the cmnode that are scriptable.
	 */
	protected void contributeClientJSEvents(EventsNodeAdapter adapter, IDOMNode xmlNode, CMElementDeclaration elementDeclaration) {

		// Attribute events are read-only when the node's data is not editable.
		boolean isReadOnly = !xmlNode.isDataEditable();

		// Obtain a list of all the attributes that can be listened to
		for (Iterator cmAttrList = elementDeclaration.getAttributes().iterator(); cmAttrList.hasNext();) {
			CMAttributeDeclaration cmAttrNode = (CMAttributeDeclaration) cmAttrList.next();
			String cmAttrName = cmAttrNode.getNodeName();

			//Ensure the attribute can be listened to
			if (isNodeScriptable(cmAttrNode)) {
				// The attribute name serves as event ID and name, with no icons, unless the
				// registry defines it. The HashMap lookup is case-sensitive, so "onclick" matches
				// only an event named exactly "onclick".
				String eventID = cmAttrName;
				String eventName = eventID;
				Image unsetIcon = null;
				Image setIcon = null;

				//See if the java script value for the attribute name is defined
				EventDefinition eventDef = (EventDefinition) getClientEventsMap().get(cmAttrName);

				//If present then replace the default with the predefined values
				if (eventDef != null) {
					eventID = eventDef.getEventID();
					eventName = eventDef.getEventName();
					unsetIcon = eventDef.getUnsetIcon();
					setIcon = eventDef.getSetIcon();
				}

				//client(browser) events only relate to javascript
				HtmlTagEventImpl event = new HtmlTagEventImpl(xmlNode, eventID, eventName, unsetIcon, setIcon, this.editorInfo);
				event.addScriptContext("javascript", new HtmlJavascriptContext(xmlNode)); //$NON-NLS-1$
				event.setReadOnly(isReadOnly);
				event.setUpdater(this.clientJSEventUpdater);
				event.addAllowedLanguage("javascript"); //$NON-NLS-1$
				event.setLanguage("javascript"); //$NON-NLS-1$
				// The description is looked up by the final ID, which is the registry's ID when
				// one is defined.
				event.setDescription(ResourceHandler.getDescriptionString(event.getID()));
				adapter.addEvent(event, this);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.qev.model.impl.ITagEventModelBuilder#contributeEvents(com.ibm.etools.qev.model.adapters.EventsNodeAdapter)
	 */
	public void contributeEvents(EventsNodeAdapter adapter) {
		IDOMNode xmlNode = adapter.getNode();
		String nodeName;
		// Non-element nodes, and elements with no model query or content-model declaration,
		// contribute nothing.
		if (xmlNode instanceof Element) {
			ModelQueryAdapter mqa = (ModelQueryAdapter) xmlNode.getAdapterFor(ModelQueryAdapter.class);
			if (mqa == null) {
				return;
			}
			ModelQuery mq = mqa.getModelQuery();

			if (mq == null) {
				return;
			}
			CMElementDeclaration elementDeclaration = mq.getCMElementDeclaration((Element) xmlNode);

			if (elementDeclaration != null) {
				nodeName = elementDeclaration.getElementName();
			} else {
				return;
			}

			//findout if the node is script node
			if ("SCRIPT".equalsIgnoreCase(nodeName)) { //$NON-NLS-1$
				contributeScriptEvents(adapter, xmlNode, nodeName);
			} else {
				//Contribute for other client side events
				contributeClientJSEvents(adapter, xmlNode, elementDeclaration);
			}
		}
	}

	private void contributeScriptEvents(EventsNodeAdapter adapter, IDOMNode node, String elementName) {

		EventDefinition eventDef = null;
		IEventScriptContext context = null;
		String language = null;

		if ("javascript".equalsIgnoreCase(XMLContentAssistUtilities.getScriptLanguage(node))) { //$NON-NLS-1$
			//look for the attribute if src= is defined
			if (!node.hasAttributes() || node.getAttributes().getNamedItem("src") == null) { //$NON-NLS-1$
				Debug.trace("adapters", "contributeEvents - processing script node"); //$NON-NLS-1$ //$NON-NLS-2$

				eventDef = DefinitionsRegistry.getRegistry().getEvent("html.scripting.javascriptscript"); //$NON-NLS-1$
				language = "javascript"; //$NON-NLS-1$
				context = new HTMLJavascriptScriptContext(node);

				ScriptTagEventImpl event = null;
				// The ID and name stay empty when the registry has no definition for this script
				// event.
				String eventID = ""; //$NON-NLS-1$
				String eventName = ""; //$NON-NLS-1$
				Image eventSetIcon = null;
				Image eventUnsetIcon = null;
				if (eventDef != null) {
					eventID = eventDef.getEventID();
					eventName = eventDef.getDisplayName();
					eventSetIcon = eventDef.getSetIcon();
					eventUnsetIcon = eventDef.getUnsetIcon();
				}
				event = new ScriptTagEventImpl(node, eventID, eventName, eventUnsetIcon, eventSetIcon, this.editorInfo);
				event.setUpdater(this.scriptingEventUpdater);
				event.addAllowedLanguage(language);
				event.setLanguage(language);
				event.addScriptContext(language, context);
				event.setDescription(ResourceHandler.getDescriptionString(eventID));
				// The script body lives in child text, so the event is read-only unless both data
				// and children are editable.
				event.setReadOnly(!(node.isDataEditable() && node.isChildEditable()));

				adapter.addEvent(event, this);
			} else {
				Debug.trace("adapters", "processScriptNode-not valid javascript node"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			Debug.trace("adapters", "processScriptNode-not valid javascript node"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	/**
	 * Creates a CompositeEventUpdater that can handler multiple builder types particular
	 * to the context of client side event programming in html.
	 * 
	 * @param editDomain
	 */
	protected CompositeEventUpdater createClientJSEventUpdater(IExtendedDesignEditor editDomain) {
		CompositeEventUpdater updater = new CompositeEventUpdater();
		// Updaters are keyed by language, and only javascript is registered here.
		updater.addUpdater("javascript", new HtmlEventUpdater(editDomain)); //$NON-NLS-1$
		return updater;

	}

	protected IEventEditorInfo createEventEditorInfo(IExtendedDesignEditor editDomain) {
		return new EventEditorInfo(editDomain.getActiveEditorInput(), null);
	}

	/**
	 * Returns a HashMap for the client events with event names as a key
	 */
	protected HashMap getClientEventsMap() {
		if (this.clientEventsMap == null) {
			this.clientEventsMap = new HashMap();
			// The registry must define the category "html.client", since the result is
			// dereferenced unchecked. A later definition with the same name replaces an earlier
			// one.
			Iterator events = DefinitionsRegistry.getRegistry().getEventCategory("html.client").getEvents(); //$NON-NLS-1$
			while (events.hasNext()) {
				EventDefinition tempDef = (EventDefinition) events.next();
				this.clientEventsMap.put(tempDef.getEventName(), tempDef);
			}
		}
		return this.clientEventsMap;
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.qev.model.impl.ITagEventModelBuilder#initUpdater(com.ibm.etools.qev.edit.IExtendedDesignEditor)
	 */
	public void initUpdater(IExtendedDesignEditor editDomain) {
		this.scriptingEventUpdater = new ScriptEventUpdater(editDomain);
		this.clientJSEventUpdater = createClientJSEventUpdater(editDomain);
		this.editorInfo = createEventEditorInfo(editDomain);

	}

	protected boolean isNodeScriptable(CMAttributeDeclaration cmAttrNode) {
		boolean scriptable = false;
		// An attribute is scriptable only if it supports the property and the property is Boolean
		// true. A missing or null value means not scriptable.
		if (cmAttrNode.supports("isScriptable")) { //$NON-NLS-1$
			Boolean isScriptable = (Boolean) cmAttrNode.getProperty("isScriptable"); //$NON-NLS-1$
			if (isScriptable != null) {
				scriptable = isScriptable.booleanValue();
			}
		}
		return scriptable;
	}
}
