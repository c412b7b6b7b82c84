package com.ibm.etools.qev.view;

import com.ibm.etools.qev.edit.EventEditManager;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.IEventList;
import com.ibm.etools.qev.model.IEventModelListener;
import com.ibm.etools.qev.model.IEventModelProvider;
import com.ibm.etools.qev.nls.ResourceHandler;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.ISaveablePart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

/**
 * The events view: the events of the element selected in the active page editor beside the editor
 * of the chosen event's script. It follows the page editor through the editor's
 * IEventModelProvider, and is saved (File > Save) through the script editor. The event filter is
 * kept in the view's memento.
 */
public class QEVView extends ViewPart implements IEventModelListener, ISaveablePart, IPartListener {

	private EventListPanel eventListPanel;
	private EditorPanel editorPanel;
	private EventListFilter eventListFilter = new EventListFilter();
	private IEditorPart editor;
	private IEventModelProvider provider;
	private IEvent currentEvent;

	public void createPartControl(Composite parent) {
		setPartName(ResourceHandler.Events_View_Title);
		SashForm sash = new SashForm(parent, SWT.HORIZONTAL);
		eventListPanel = new EventListPanel(sash, SWT.NONE);
		editorPanel = new EditorPanel(sash, SWT.NONE);
		editorPanel.setupEditorPanel(getViewSite());
		sash.setWeights(new int[] {1, 2});
		TableViewer viewer = eventListPanel.getViewer();
		viewer.addFilter(eventListFilter);
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				showEvent((IEvent) ((IStructuredSelection) event.getSelection()).getFirstElement());
			}
		});
		getViewSite().getActionBars().getToolBarManager().add(new FilterAction(eventListFilter, viewer));
		getEditManager().addPropertyListener(new IPropertyListener() {
			public void propertyChanged(Object source, int propId) {
				firePropertyChange(propId);
			}
		});
		showEvent(null);
		getSite().getPage().addPartListener(this);
		partActivated(getSite().getPage().getActiveEditor());
	}

	public void dispose() {
		getSite().getPage().removePartListener(this);
		if (provider != null) {
			provider.removeEventModelListener(this);
		}
		super.dispose();
	}

	public void doSave(IProgressMonitor monitor) {
		getEditManager().doSave(monitor);
		if (currentEvent != null) {
			eventListPanel.getViewer().update(currentEvent, null);
		}
	}

	public void doSaveAs() {
		// not allowed
	}

	public void eventModelChanged(IEventList eventList) {
		TableViewer viewer = eventListPanel.getViewer();
		if (eventList != null && eventList == viewer.getInput()) {
			// the same element: its events may have changed with the page
			viewer.refresh();
			if (currentEvent != null && !isDirty() && !currentEvent.getScript().equals(getEditManager().getScript())) {
				showEvent(currentEvent);
			}
		} else {
			viewer.setInput(eventList);
			showEvent(null);
		}
	}

	public void eventModelDirtyStateChanged(boolean isDirty) {
		// the view is dirty with its script editor, not with the page
	}

	/**
	 * The script of the current event was removed from the page: show it again.
	 */
	public void eventModelReset() {
		eventListPanel.getViewer().refresh();
		if (currentEvent != null) {
			showEvent(currentEvent);
		}
	}

	/**
	 * Follows the page editor, or none.
	 */
	private void follow(IEditorPart newEditor, IEventModelProvider newProvider) {
		if (provider != null) {
			provider.removeEventModelListener(this);
		}
		editor = newEditor;
		provider = newProvider;
		if (provider != null) {
			provider.setEditorPart(editor);
			provider.addEventModelListener(this);
		} else {
			eventModelChanged(null);
		}
	}

	public IEvent getCurrentEvent() {
		return currentEvent;
	}

	private EventEditManager getEditManager() {
		return editorPanel.getEditManager();
	}

	public void init(IViewSite site, IMemento memento) throws PartInitException {
		super.init(site, memento);
		if (memento != null) {
			eventListFilter.restoreState(memento);
		}
	}

	public boolean isDirty() {
		return getEditManager().isDirty();
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public boolean isSaveOnCloseNeeded() {
		return isDirty();
	}

	/**
	 * A page editor that is activated is followed.
	 */
	public void partActivated(IWorkbenchPart part) {
		if (part instanceof IEditorPart && part != editor) {
			IEventModelProvider newProvider = part.getAdapter(IEventModelProvider.class);
			if (newProvider != null) {
				follow((IEditorPart) part, newProvider);
			}
		}
	}

	public void partBroughtToTop(IWorkbenchPart part) {
	}

	public void partClosed(IWorkbenchPart part) {
		if (part == editor) {
			follow(null, null);
		}
	}

	public void partDeactivated(IWorkbenchPart part) {
	}

	public void partOpened(IWorkbenchPart part) {
	}

	public void saveState(IMemento memento) {
		eventListFilter.saveState(memento);
	}

	public void setFocus() {
		eventListPanel.getViewer().getControl().setFocus();
	}

	/**
	 * Opens the event's script in the editor panel, or the default text when there is no event;
	 * the event's description goes to the status line.
	 */
	private void showEvent(IEvent event) {
		currentEvent = event;
		if (event != null) {
			getEditManager().setEditorEnvironment(event, event.getLanguage());
		} else {
			getEditManager().clearEditor();
			editorPanel.setupPanelForDefault(ResourceHandler.UI_Default_Event_String);
		}
		getViewSite().getActionBars().getStatusLineManager().setMessage(event != null ? event.getDescription() : null);
	}
}
