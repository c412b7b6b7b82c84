package com.ibm.etools.qev.model.adapters;

import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.IEventList;
import com.ibm.etools.qev.model.impl.ITagEventModelBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

/**
 * The events of one node: those that the factory's builders contribute, built again on the first
 * access after a refresh is asked for. It remembers which builder gave which event.
 */
public class EventsNodeAdapter implements INodeAdapter, IEventList {

	private IDOMNode node;
	private EventsNodeAdapterFactory factory;
	private ArrayList events = new ArrayList();
	private HashMap eventBuilders = new HashMap();
	private boolean requiresRefresh = true;

	public EventsNodeAdapter(IDOMNode node, EventsNodeAdapterFactory factory) {
		this.node = node;
		this.factory = factory;
	}

	public void addEvent(IEvent event, ITagEventModelBuilder builder) {
		events.add(event);
		eventBuilders.put(event.getID(), builder);
	}

	/**
	 * Returns the builder that contributed the event with the given id, or null.
	 */
	public ITagEventModelBuilder getEventModelBuilder(String eventId) {
		refresh();
		return (ITagEventModelBuilder) eventBuilders.get(eventId);
	}

	public Iterator getEvents() {
		refresh();
		return events.iterator();
	}

	public IDOMNode getNode() {
		return node;
	}

	/**
	 * An adapter answers for its own class and the classes it extends.
	 */
	public boolean isAdapterForType(Object type) {
		return type instanceof Class && ((Class) type).isInstance(this);
	}

	public void notifyChanged(INodeNotifier notifier, int eventType, Object changedFeature, Object oldValue, Object newValue, int pos) {
		// The events are built again when the provider asks for a refresh.
	}

	/**
	 * The events stay to be built until the factory's builders are initialised.
	 */
	private void refresh() {
		if (requiresRefresh && factory.isInitialized()) {
			events.clear();
			eventBuilders.clear();
			for (Iterator builders = factory.getBuilders(); builders.hasNext();) {
				((ITagEventModelBuilder) builders.next()).contributeEvents(this);
			}
			requiresRefresh = false;
		}
	}

	public void setRequiresRefresh(boolean requiresRefresh) {
		this.requiresRefresh = requiresRefresh;
	}
}
