package com.ibm.etools.qev.model.impl;

import com.ibm.etools.qev.edit.IExtendedDesignEditor;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.adapters.EventsNodeAdapter;
import com.ibm.etools.qev.registry.ActionDefinition;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

/**
 * Contributes the events of the tags it knows to their EventsNodeAdapter (the webeditEventBuilder
 * extension point).
 */
public interface ITagEventModelBuilder {

	/**
	 * Whether the simple action fits the event this builder contributed for the node.
	 */
	public boolean applicableAction(ActionDefinition action, IEvent event, IDOMNode node);

	/**
	 * Adds the events of the adapter's node, if any, through adapter.addEvent.
	 */
	public void contributeEvents(EventsNodeAdapter adapter);

	/**
	 * Called once, before any contributeEvents, with the edit domain whose model the events
	 * update.
	 */
	public void initUpdater(IExtendedDesignEditor editDomain);
}
