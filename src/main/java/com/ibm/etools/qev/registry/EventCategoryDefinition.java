/*
 * Holds one event category: its id, display name, and the image registry keys for its set and
 * unset icons. DefinitionsRegistry appends the category's events in the order they are read.
 */
package com.ibm.etools.qev.registry;

import java.util.ArrayList;
import java.util.Iterator;

public class EventCategoryDefinition {

	private String setIconKey;
	private String unsetIconKey;
	private String categoryID;
	private String displayName;
	/**
	 * Filled by DefinitionsRegistry.addEvent. No duplicate check is made here.
	 */
	private ArrayList events = new ArrayList();

	public void addEvent(EventDefinition newEvent) {
		events.add(newEvent);
	}

	public String getCategoryID() {
		return categoryID;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * The iterator runs over the live list.
	 */
	public Iterator getEvents() {
		return events.iterator();
	}

	public String getSetIconKey() {
		return setIconKey;
	}

	public String getUnsetIconKey() {
		return unsetIconKey;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setSetIconKey(String setIconKey) {
		this.setIconKey = setIconKey;
	}

	public void setUnsetIconKey(String unsetIconKey) {
		this.unsetIconKey = unsetIconKey;
	}
}
