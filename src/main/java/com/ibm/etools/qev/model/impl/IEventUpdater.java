package com.ibm.etools.qev.model.impl;

import com.ibm.etools.qev.model.IEvent;

/**
 * Writes an event's script into the page.
 */
public interface IEventUpdater {

	public void updateEvent(IEvent event, String script);
}
