package com.ibm.etools.qev.edit;

import com.ibm.etools.qev.model.IEvent;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.TextEvent;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IWorkbenchPartConstants;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * The events view's editor for JavaScript events (qevEditor contribution for "javascript"): shows
 * the event's script in a source viewer, is dirty while the text differs from the script the page
 * held when it was loaded or last saved, and saves the text into the page through the event.
 */
public class JavaScriptEventsViewEditor implements IEventsViewEditor, IEventsViewEditorSaveablePart {

	private SourceViewer viewer;
	private IEvent event;
	private String savedScript = ""; //$NON-NLS-1$
	private boolean dirty = false;
	private ListenerList listeners = new ListenerList();

	public void addPropertyListener(IPropertyListener l) {
		listeners.add(l);
	}

	public void clearEditor() {
		event = null;
		savedScript = ""; //$NON-NLS-1$
		viewer.setDocument(new Document());
		updateDirty();
	}

	public void contributeToPopupMenu(IMenuManager manager) {
		// the events view's own items are all this editor offers
	}

	public void dispose() {
		viewer.getControl().dispose();
	}

	public void doSave(IProgressMonitor monitor) {
		if (isDirty()) {
			String script = getScript();
			event.setScript(script);
			savedScript = script;
			updateDirty();
		}
	}

	public void editorActivated() {
		// nothing to hook up
	}

	public void editorDeactivated() {
		// nothing to unhook
	}

	public Control getControl() {
		return viewer.getControl();
	}

	public IDocument getDocument() {
		return viewer.getDocument();
	}

	public String getScript() {
		return viewer.getDocument().get();
	}

	public ISourceViewer getSourceViewer() {
		return viewer;
	}

	public boolean isDirty() {
		return event != null && !savedScript.equals(getScript());
	}

	public void removePropertyListener(IPropertyListener l) {
		listeners.remove(l);
	}

	public void setIgnoreOneCycle(boolean delay) {
		// this editor reloads the script only when it is set up for an event
	}

	public void setupEditorControl(IWorkbenchPartSite site, Composite editorArea, int style) {
		viewer = new SourceViewer(editorArea, null, style | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		viewer.configure(new SourceViewerConfiguration());
		viewer.getTextWidget().setFont(JFaceResources.getTextFont());
		viewer.setDocument(new Document());
		viewer.addTextListener(new ITextListener() {
			public void textChanged(TextEvent e) {
				updateDirty();
			}
		});
	}

	public void setupEditorForEvent(IEvent newEvent, String language) {
		event = newEvent;
		savedScript = newEvent.getScript();
		viewer.setDocument(new Document(savedScript));
		viewer.setEditable(!newEvent.isReadOnly());
		updateDirty();
	}

	/**
	 * Tells the listeners when the dirty state flips.
	 */
	private void updateDirty() {
		if (dirty != isDirty()) {
			dirty = !dirty;
			Object[] array = listeners.getListeners();
			for (int i = 0; i < array.length; i++) {
				((IPropertyListener) array[i]).propertyChanged(this, IWorkbenchPartConstants.PROP_DIRTY);
			}
		}
	}
}
