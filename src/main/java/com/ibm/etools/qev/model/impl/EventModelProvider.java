package com.ibm.etools.qev.model.impl;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.edit.IExtendedDesignEditor;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.IEventList;
import com.ibm.etools.qev.model.IEventModelListener;
import com.ibm.etools.qev.model.IEventModelProvider;
import com.ibm.etools.qev.model.adapters.EventsDocumentAdapter;
import com.ibm.etools.qev.model.adapters.EventsNodeAdapter;
import com.ibm.etools.qev.model.adapters.EventsNodeAdapterFactory;
import com.ibm.etools.qev.view.QEVView;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.viewers.IPostSelectionProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.wst.sse.core.internal.provisional.IModelStateListener;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class is responsible for creating the appropriate events list model for the
 * current editor and the currently selected DOMNode in the model.
 *  
 */
public class EventModelProvider implements ISelectionChangedListener, IEventModelProvider, IModelStateListener {

	private IExtendedDesignEditor editDomain;
	private ArrayList listeners = new ArrayList();
	private IDOMNode currentNode;
	private IEventList currentEventsListModel;
	private IPostSelectionProvider vsm;

	/**
	 * Nesting count of holds on selection handling. setFireSelection(false) adds one and
	 * setFireSelection(true) removes one, so calls must pair; a release after set-up dropped the
	 * holds leaves it at zero. Handling runs only while the count is zero.
	 */
	private int holdFireSelectionCounter = 0;

	private INodeAdapter nodeListener = new EventModelProviderNodeNotifier();
	private IEditorPart editorPart;

	/**
	 * Creates a provider attached to the given edit domain
	 */
	public EventModelProvider(IExtendedDesignEditor edit) {
		super();
		// The listener list is empty during construction, so this only stores the domain. Set-up
		// waits for the first listener.
		setEditDomain(edit);
	}

	/**
	 * Adds a IEventModelListener to the collection and notifies all listeners
	 * of the current model so that the listener can get up to date state.
	 * <p>
	 * When the first listener subscribes, the model set-up is performed.
	 */
	public synchronized void addEventModelListener(IEventModelListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		// Set-up runs only when the first listener arrives. Later listeners just receive the
		// current model below.
		if (listeners.size() == 1) {
			doModelSetup();
		}
		fireModelChangedEvent(currentEventsListModel);
	}

	/**
	 * perform initial set-up for the eventModelProvider 
	 * Called when a builder is registered or this class changes state.
	 */
	private void doModelSetup() {
		initBuilders();
		// Requires an edit domain with an active model and an editor part already set through
		// setEditorPart. Both are dereferenced here without a null check.
		IStructuredModel activeModel = editDomain.getActiveModel();
		IDOMDocument ownerDoc = (IDOMDocument) activeModel.getAdapter(Document.class);
		if (ownerDoc != null) {
			EventsDocumentAdapter docAdapter = (EventsDocumentAdapter) ownerDoc.getExistingAdapter(EventsDocumentAdapter.class);
			if (docAdapter != null) {
				Debug.trace("adapters", "non-null doc adapter - forcing refresh"); //$NON-NLS-1$ //$NON-NLS-2$
				docAdapter.refreshAll();
			}
		}

		//force a refresh even if the selection didn't change by getting the attached selection provider.
		ISelection selection = editorPart.getSite().getSelectionProvider().getSelection();
		if (selection instanceof IStructuredSelection) {
			Object first = ((IStructuredSelection) selection).getFirstElement();
			setCurrentNode(first instanceof IDOMNode ? (IDOMNode) first : null);
			Debug.trace("adapters", "adapter - doModelSetup() - current node=" + currentNode); //$NON-NLS-1$ //$NON-NLS-2$
			if (currentNode != null) {
				// An attribute or text selection is replaced by its owning element or parent, so
				// the events shown are always those of an element.
				if ((currentNode.getNodeType() == Node.ATTRIBUTE_NODE) && (((Attr) currentNode).getOwnerElement() != null)) {
					setCurrentNode((IDOMNode) ((Attr) currentNode).getOwnerElement());
				}
				if (currentNode.getNodeType() == Node.TEXT_NODE && currentNode.getParentNode() != null) {
					setCurrentNode((IDOMNode) currentNode.getParentNode());
				}
				// This can be null when the node has no EventsNodeAdapter; listeners then receive
				// a null model.
				currentEventsListModel = (EventsNodeAdapter) currentNode.getAdapterFor(EventsNodeAdapter.class);
			}
		}
		// The site's selection provider must implement IPostSelectionProvider. This is registered
		// for both plain and post selection events.
		vsm = (IPostSelectionProvider) editorPart.getSite().getSelectionProvider();
		if (vsm != null) {
			vsm.addPostSelectionChangedListener(this);
			vsm.addSelectionChangedListener(this);
			// A fresh registration starts with selection handling enabled, dropping any pending
			// holds.
			holdFireSelectionCounter = 0;
		}
		editDomain.getActiveModel().addModelStateListener(this);

	}

	/**
	 * Fire a model changed event to the current set of listeners
	 *  
	 */
	private void fireModelChangedEvent(IEventList eventList) {
		Iterator list = listeners.iterator();
		while (list.hasNext()) {
			((IEventModelListener) list.next()).eventModelChanged(eventList);
		}
	}

	/**
	 * Fire a model reset event to the current set of listeners
	 */
	private void fireModelResetEvent() {
		Iterator list = listeners.iterator();
		while (list.hasNext()) {
			((IEventModelListener) list.next()).eventModelReset();
		}
	}

	public boolean getFireSelection() {
		Debug.trace("adapters", "getFireSelection() counter=" + holdFireSelectionCounter); //$NON-NLS-1$ //$NON-NLS-2$
		if (holdFireSelectionCounter > 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * initialised the builders on the current events factory
	 */
	private void initBuilders() {
		IStructuredModel activeModel = editDomain.getActiveModel();
		EventsNodeAdapterFactory adapterFactory = (EventsNodeAdapterFactory) activeModel.getFactoryRegistry().getFactoryFor(EventsNodeAdapter.class);
		// The builders are initialised once per factory; later calls do nothing.
		if (adapterFactory != null && !adapterFactory.isInitialized()) {
			adapterFactory.initBuilders(editDomain);
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.wst.sse.core.IModelStateListener#modelAboutToBeChanged(org.eclipse.wst.sse.core.IStructuredModel)
	 */
	public void modelAboutToBeChanged(IStructuredModel model) {
		Debug.trace("adapters", "modelAboutToBeChanged()"); //$NON-NLS-1$ //$NON-NLS-2$
		// This hold is released by the asynchronous runnable in modelChanged, so selection events
		// raised during the edit are ignored.
		setFireSelection(false);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.wst.sse.core.IModelStateListener#modelAboutToBeReinitialized(org.eclipse.wst.sse.core.IStructuredModel)
	 */
	public void modelAboutToBeReinitialized(IStructuredModel structuredModel) {
		Debug.trace("adapters", "modelAboutToBeReinitialized()"); //$NON-NLS-1$ //$NON-NLS-2$
		//Not implemented
	}

	/**
	 * a model change event.  Propagate this to all the listeners.
	 */
	public void modelChanged(IStructuredModel model) {

		Debug.trace("adapters", "modelChanged()");
		// Display.getCurrent is null off the UI thread. asyncExec runs the refresh later on the UI
		// thread, after the change is applied.
		Display display = Display.getCurrent();
		if (display == null)
			display = Display.getDefault();
		display.asyncExec(new Runnable() {
			public void run() {
				// The matching release for the hold taken in modelAboutToBeChanged. With nested
				// changes still open the count stays positive and the refresh is skipped.
				setFireSelection(true);
				if (getFireSelection()) {
					if (currentNode != null) {

						// assume the current node has changed so force a refresh on the next access
						EventsNodeAdapter adapter = (EventsNodeAdapter) currentNode.getAdapterFor(EventsNodeAdapter.class);
						if (adapter != null) {
							adapter.setRequiresRefresh(true);
						}
					}
					ISelection selection = vsm.getSelection();
					IDOMNode tempNode = null;

					if (selection instanceof IStructuredSelection) {
						IStructuredSelection nodelist = (IStructuredSelection) selection;
						// Only a single selected DOM node is picked. Any other selection leaves
						// tempNode null, which clears the current node.
						if (nodelist.size() == 1 && nodelist.getFirstElement() instanceof IDOMNode) {
							tempNode = (IDOMNode) nodelist.getFirstElement();
							if (tempNode.getNodeType() == Node.ATTRIBUTE_NODE) {
								tempNode = (IDOMNode) ((Attr) tempNode).getOwnerElement();
							}
							if (tempNode.getNodeType() == Node.TEXT_NODE) {
								tempNode = (IDOMNode) tempNode.getParentNode();
							}
						}

						// Listeners are notified only when the selected node itself changes. For
						// the same node only the adapter's refresh flag is set above.
						if (tempNode != currentNode) {
							setCurrentNode(tempNode);
							if (currentNode != null) {
								Debug.trace("adapters", "modelChanged():" + currentNode.getNodeName());
								currentEventsListModel = (EventsNodeAdapter) currentNode.getAdapterFor(EventsNodeAdapter.class);
								// if we have a eventsNodeAdapter force a refresh of the adapter.
								if (currentEventsListModel != null)
									((EventsNodeAdapter) currentEventsListModel).setRequiresRefresh(true);
								fireModelChangedEvent(currentEventsListModel);
							} else {
								currentEventsListModel = null;
								Debug.trace("adapters", "modelChanged(): no node selected");
								fireModelChangedEvent(null);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * model dirty state changed
	 */
	public void modelDirtyStateChanged(IStructuredModel model, boolean isDirty) {
		// Dirty state is forwarded immediately, whatever the hold count.
		Iterator list = listeners.iterator();
		while (list.hasNext()) {
			((IEventModelListener) list.next()).eventModelDirtyStateChanged(isDirty);
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.wst.sse.core.internal.provisional.IModelStateListener#modelReinitialized(org.eclipse.wst.sse.core.internal.provisional.IStructuredModel)
	 */
	public void modelReinitialized(IStructuredModel structuredModel) {
		Debug.trace("adapters", "modelReinitialized()");
		// Not implemented
	}

	public void modelResourceDeleted(IStructuredModel model) {
		// Not implemented
	}

	public void modelResourceMoved(IStructuredModel oldModel, IStructuredModel newModel) {
		// Not implemented
	}

	/**
	 * Removees the IEventModelListener from the collection
	 */
	public synchronized void removeEventModelListener(IEventModelListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
		// Once the last listener leaves, the provider detaches from selection, model state and the
		// current node. The next addEventModelListener runs set-up again.
		if (listeners.size() == 0) {
			setCurrentNode(null);
			if (vsm != null) {
				vsm.removePostSelectionChangedListener(this);
				vsm.removeSelectionChangedListener(this);
			}
			if ((editDomain != null) && (editDomain.getActiveModel() != null)) {
				editDomain.getActiveModel().removeModelStateListener(this);
			}
		}

	}

	/**
	 * Notification that the node selection has changed.  Updates the builder listeners
	 * with the change.
	 */
	public void selectionChanged(SelectionChangedEvent event) {

		Debug.trace("adapters", "nodeSelectionChanged()");
		if (getFireSelection()) {
			ISelection selection = event.getSelection();
			if (selection instanceof IStructuredSelection) {
				IStructuredSelection nodelist = (IStructuredSelection) selection;
				// Any other selection clears the current node. A null model is sent only if one
				// was set before, so repeated empty selections do not repeat the event.
				if (nodelist.size() == 1 && nodelist.getFirstElement() instanceof IDOMNode) {
					IDOMNode tempNode = (IDOMNode) nodelist.getFirstElement();
					if (tempNode.getNodeType() == Node.ATTRIBUTE_NODE) {
						tempNode = (IDOMNode) ((Attr) tempNode).getOwnerElement();
					}
					if (tempNode.getNodeType() == Node.TEXT_NODE) {
						tempNode = (IDOMNode) tempNode.getParentNode();
					}
					setCurrentNode(tempNode);
					Debug.trace("adapters", "nodeSelectionChanged()" + ":" + currentNode.getNodeName());
					currentEventsListModel = (EventsNodeAdapter) currentNode.getAdapterFor(EventsNodeAdapter.class);
					// Repeated on each selection in case the factory was not ready at set-up. The
					// initialised check keeps this cheap.
					initBuilders();
					fireModelChangedEvent(currentEventsListModel);
				} else {
					//Remove our reference to the adapter, this will allow the GC to recover it.
					setCurrentNode(null);
					if (currentEventsListModel != null) {
						currentEventsListModel = null;
						fireModelChangedEvent(currentEventsListModel);
					}
				}
			}
		}
	}

	/**
	 * Used to manage keeping a reference to the current IDOMNode in the model
	 * for subsequent changes that will be reported to this provider
	 */
	private void setCurrentNode(IDOMNode newNode) {
		//First remove the previous adapter from the node (if any)
		if (currentNode != null) {
			// The single nodeListener instance is attached to only one node at a time, so
			// attribute notifications come only from the current node.
			currentNode.removeAdapter(nodeListener);
		}
		//Second, add a new adapter to the node
		currentNode = newNode;
		if (currentNode != null) {
			currentNode.addAdapter(nodeListener);
		}
	}

	/**
	 * Sets the edit domain for the provider to attach to.  This adopter will only receive post selection
	 * events from this edit domain...
	 * @param edit
	 */
	public void setEditDomain(IExtendedDesignEditor edit) {
		// Detaches from the previous domain's selection provider and model before switching. vsm
		// is fetched again only in doModelSetup.
		if (vsm != null) {
			vsm.removePostSelectionChangedListener(this);
			vsm.removeSelectionChangedListener(this);
		}
		if ((editDomain != null) && (editDomain.getActiveModel() != null)) {
			editDomain.getActiveModel().removeModelStateListener(this);
		}
		editDomain = edit;
		holdFireSelectionCounter = 0;
		// as we have an new edit domain, need to re-setup the model
		// to be based on it.
		if (listeners.size() >= 1) {
			// With no listeners, set-up is deferred to the first addEventModelListener.
			doModelSetup();
			fireModelChangedEvent(currentEventsListModel);
		}
	}

	public void setEditorPart(IEditorPart editorPart) {
		this.editorPart = editorPart;

	}

	public synchronized void setFireSelection(boolean b) {
		if (b) {
			if (holdFireSelectionCounter > 0)
				holdFireSelectionCounter--;
		} else {
			holdFireSelectionCounter++;
		}
		Debug.trace("adapters", "setFireSelection(" + b + ") counter=" + holdFireSelectionCounter); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Private inner class to listen to changes applied to the IDOMNode associated with the
	 * selection change
	 */
	private class EventModelProviderNodeNotifier implements INodeAdapter {

		//Declare a private key to specify whether the provided notifier is an instance of the class
		private Object key = this.getClass();

		public boolean isAdapterForType(Object type) {
			// The key is this inner class's Class object, so only a lookup by that type finds this
			// adapter.
			return key.equals(type);
		}

		public void notifyChanged(INodeNotifier notifier, int eventType, Object changedFeature, Object oldValue, Object newValue, int pos) {

			// Reacts only to an attribute change from an empty string to null, whatever the hold on
			// selection handling: the model sends it while a model change holds it.
			if (eventType == INodeNotifier.CHANGE && (!listeners.isEmpty()) && changedFeature instanceof Node && ((Node) changedFeature).getNodeType() == Node.ATTRIBUTE_NODE) {
				String attName = ((Node) changedFeature).getNodeName();
				if (oldValue instanceof String && ((String) oldValue).length() == 0 && newValue == null) {
					for (Iterator list = listeners.iterator(); list.hasNext();) {
						Object listener = list.next();
						if (listener instanceof QEVView) {
							IEvent qevEvent = ((QEVView) listener).getCurrentEvent();
							// The reset goes only to QEVView listeners whose current event name
							// equals the attribute name, ignoring case.
							if (qevEvent != null && qevEvent.getDisplayName() != null && qevEvent.getDisplayName().equalsIgnoreCase(attName)) {
								try {
									//Temporarily disable the listening for selection changes
									setFireSelection(false);
									// The hold keeps selection events raised by the reset from
									// being handled. The finally block releases it even if a
									// listener throws.
									fireModelResetEvent();
								} finally {
									//Turn back on the listeners
									setFireSelection(true);
								}
							}
						}
					}

				}
			}

		}

	}

}
