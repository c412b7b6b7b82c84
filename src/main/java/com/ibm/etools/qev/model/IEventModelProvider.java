package com.ibm.etools.qev.model;

import org.eclipse.ui.IEditorPart;

/**
 * Gives the events of the element selected in a page editor to its listeners.
 */
public interface IEventModelProvider {

	public void addEventModelListener(IEventModelListener listener);

	public void removeEventModelListener(IEventModelListener listener);

	/**
	 * The editor part whose selection is followed; set before the first listener is added.
	 */
	public void setEditorPart(IEditorPart editorPart);
}
