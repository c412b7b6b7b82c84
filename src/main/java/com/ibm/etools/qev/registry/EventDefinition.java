/*
 * Holds one contributed event, linked to its category and to the actions mapped onto it.
 * DefinitionsRegistry sets the fields and adds the actions. createEvent instantiates the event's
 * "class" attribute through the stored configuration element. The icon getters read images from
 * the plug-in's image registry using the keys stored on the category.
 */
package com.ibm.etools.qev.registry;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.QEVPlugin;
import com.ibm.etools.qev.model.IEvent;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.swt.graphics.Image;

public class EventDefinition {

	private String eventID;
	private String eventName;
	private String displayName;
	private EventCategoryDefinition category;
	private ArrayList actions = new ArrayList();
	private String eventClassName;
	private IConfigurationElement configurationElement;

	/**
	 * Adds the action without a duplicate check. DefinitionsRegistry calls containsActionMapping
	 * first.
	 */
	public void addAction(ActionDefinition newAction) {
		actions.add(newAction);
	}

	public boolean containsActionMapping(ActionDefinition action) {
		// Matches by the list's equals-based contains.
		return actions.contains(action);
	}

	/**
	 * Returns null when no class name is set or when creation throws a CoreException, which is
	 * logged with the event id. Each successful call yields a new instance.
	 */
	public IEvent createEvent() {
		
		if (getEventClassName() == null)
			return null;

		IEvent event = null;
		try {
			event = (IEvent) getConfigurationElement().createExecutableExtension("class");
		} catch (CoreException e) {
			Debug.logException("Unable to create event: " + getEventID(), e);
		}
		return event;		
	}

	public Iterator getActions() {
		return actions.iterator();
	}

	public EventCategoryDefinition getCategory() {
		return category;
	}

	public IConfigurationElement getConfigurationElement() {
		return configurationElement;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getEventClassName() {
		return eventClassName;
	}

	public String getEventID() {
		return eventID;
	}

	public String getEventName() {
		return eventName;
	}

	/**
	 * Needs the category to be set. The image registry builds the Image from the descriptor stored
	 * under the category's set-icon key.
	 */
	public Image getSetIcon() {
		return QEVPlugin.getDefault().getImageRegistry().get(getCategory().getSetIconKey());
	}

	/**
	 * Same lookup as getSetIcon, using the category's unset-icon key.
	 */
	public Image getUnsetIcon() {
		return QEVPlugin.getDefault().getImageRegistry().get(getCategory().getUnsetIconKey());
	}

	public void setCategory(EventCategoryDefinition category) {
		this.category = category;
	}

	public void setConfigurationElement(IConfigurationElement element) {
		configurationElement = element;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setEventClassName(String eventClassName) {
		this.eventClassName = eventClassName;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

}
