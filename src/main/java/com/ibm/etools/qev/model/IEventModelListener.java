package com.ibm.etools.qev.model;

/**
 * Told by an IEventModelProvider when the events of the selected element change.
 */
public interface IEventModelListener {

	/**
	 * The selected element changed; eventList is null when no element is selected.
	 */
	public void eventModelChanged(IEventList eventList);

	/**
	 * The script of the current event was removed from the page.
	 */
	public void eventModelReset();

	public void eventModelDirtyStateChanged(boolean isDirty);
}
