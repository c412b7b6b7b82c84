package com.ibm.etools.qev.model;

import java.util.Iterator;

/**
 * What an event's script can call: the functions declared in the page's scripts.
 */
public interface IEventScriptContext {

	/**
	 * @return Iterator of String, the names of the functions
	 */
	public Iterator getFunctionNames();
}
