/*
 * Pairs an editor input with the id of the editor to open it in, both fixed at construction and
 * returned as given.
 */
package com.ibm.etools.qev.model.impl;

import com.ibm.etools.qev.model.IEventEditorInfo;

import org.eclipse.ui.IEditorInput;

public class EventEditorInfo implements IEventEditorInfo {

	private IEditorInput editorInput;
	private String editorId;

	public EventEditorInfo(IEditorInput editorInput, String editorId) {
		this.editorInput = editorInput;
		this.editorId = editorId;
	}

	public String getEditorId() {
		return editorId;
	}

	public IEditorInput getEditorInput() {
		return editorInput;
	}
}
