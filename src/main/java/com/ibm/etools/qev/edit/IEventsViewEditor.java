package com.ibm.etools.qev.edit;

import com.ibm.etools.qev.model.IEvent;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * A language-specific script editor hosted in the events view panel; EventEditManager sets it up
 * per event, clears it on switch and lets it add context menu items.
 */
public interface IEventsViewEditor {
	public void clearEditor();

	public void contributeToPopupMenu(IMenuManager manager);

	public void dispose();

	public IDocument getDocument();
	public void setIgnoreOneCycle(boolean delay);

	/**
	 * Returns the widget which will become the parent for this editor
	 * @return the widget which will become the parent for this editor
	 */
	public Control getControl();

	public String getScript();

	/**
	 * EventEditManager reads the selection and visible region from this viewer without a null
	 * check.
	 */
	public ISourceViewer getSourceViewer();

	public boolean isDirty();

	public void setupEditorControl(IWorkbenchPartSite site, Composite editorArea, int style);
	
	public void setupEditorForEvent(IEvent event, String language);

	public void editorActivated() ;
	public void editorDeactivated();
}
