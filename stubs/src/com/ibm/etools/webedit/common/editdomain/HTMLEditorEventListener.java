/*
 * Stand-in for the page editor host's HTMLEditorEventListener (not served).
 */
package com.ibm.etools.webedit.common.editdomain;

import java.util.EventObject;

public interface HTMLEditorEventListener {

	/**
	 * The edit domain (the event's source) has another model.
	 */
	public void modelChanged(EventObject event);

	public void pageChanged(HTMLEditorPageChangedEvent event);
}
