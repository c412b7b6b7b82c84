package com.ibm.etools.qev.model.impl;

import com.ibm.etools.qev.model.IEvent;

import java.util.HashMap;

/**
 * Hands each update to the updater registered for the event's language.
 */
public class CompositeEventUpdater implements IEventUpdater {

	private HashMap updaters = new HashMap();

	public void addUpdater(String language, IEventUpdater updater) {
		updaters.put(language, updater);
	}

	/**
	 * An event in a language with no updater is left unchanged.
	 */
	public void updateEvent(IEvent event, String script) {
		IEventUpdater updater = (IEventUpdater) updaters.get(event.getLanguage());
		if (updater != null) {
			updater.updateEvent(event, script);
		}
	}
}
