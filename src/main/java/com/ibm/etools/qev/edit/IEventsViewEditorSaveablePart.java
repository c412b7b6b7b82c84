/*
 * Save and property-listener contract that the edit manager detects on an editor with instanceof.
 */
package com.ibm.etools.qev.edit;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IPropertyListener;

public interface IEventsViewEditorSaveablePart {

	public void addPropertyListener(IPropertyListener l);

	public void doSave(IProgressMonitor monitor);

	public boolean isDirty();

	public void removePropertyListener(IPropertyListener l);
}
