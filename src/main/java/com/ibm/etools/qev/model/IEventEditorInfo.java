package com.ibm.etools.qev.model;

import org.eclipse.ui.IEditorInput;

/**
 * The editor that an event's page is open in.
 */
public interface IEventEditorInfo {

	public IEditorInput getEditorInput();

	/**
	 * @return the editor id, or null for the default editor of the input
	 */
	public String getEditorId();
}
