package com.ibm.etools.qev.model;

import java.util.Iterator;

/**
 * The events of one page element.
 */
public interface IEventList {

	/**
	 * @return Iterator of IEvent
	 */
	public Iterator getEvents();
}
