/*
 * Builds and caches one adapter of the contributor's key type for each object that is both an
 * HTMLEditDomain and a workbench part. The first time an adapter is created, a part listener is
 * registered on that editor's page and the shared editor listener on the editor. Model changes are
 * then forwarded to the contributor. On close, the contributor is told, both listeners are removed
 * and the cache entry is dropped.
 */
package com.ibm.etools.qev.edit;

import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.editdomain.HTMLEditorEventListener;
import com.ibm.etools.webedit.common.editdomain.HTMLEditorPageChangedEvent;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;

public class EventsViewAdapterFactory implements IAdapterFactory {

	private EventsViewAdapterFactoryContributor contributor;
	/**
	 * Maps each editor part to its adapter until that part closes.
	 */
	private Map table;

	public EventsViewAdapterFactory() {
		super();
		table = new HashMap();
		contributor = new EventsViewAdapterFactoryContributor();
	}
	/**
	 * One instance serves every editor, so it can be removed again by identity when a part closes.
	 */
	HTMLEditorEventListener heListener = new HTMLEditorEventListener() {
		public void modelChanged(EventObject event) {
			HTMLEditDomain htmlEditDomain = (HTMLEditDomain)event.getSource();
			if (null != htmlEditDomain) {
				// Notify the adaptor contributors that a model in the workspace has changed.
				notifyModelChanged(htmlEditDomain);
			}
		}
		public void pageChanged(HTMLEditorPageChangedEvent e) {
			// do nothing
		}
		
	};
	public Object getAdapter(Object adaptableObject, Class adapterType) {


		// Anything other than a non-null HTMLEditDomain that is also a workbench part, asked for
		// the contributor's key type, gets null.
		if (adaptableObject == null || adapterType == null || contributor == null ||
			!(adaptableObject instanceof HTMLEditDomain) || !(adaptableObject instanceof IWorkbenchPart)
			|| !adapterType.equals(contributor.getAdapterKey()))
				return null;


		Object adapter = table.get(adaptableObject);
		if (adapter != null)
			return adapter;

		adapter = contributor.createAdapterFor( (HTMLEditDomain) adaptableObject );
		if (adapter != null) {
			// Listeners are registered only when an adapter is first cached, so repeated lookups
			// do not add more of them.
			table.put(adaptableObject, adapter);	
			
			// clean up the cached adapter when the editor closes
			((HTMLEditDomain)adaptableObject).getEditorSite().getPage().
				addPartListener( new ClosedListener( (HTMLEditDomain)adaptableObject));
			((HTMLEditDomain)adaptableObject).addHTMLEditorEventListener(heListener);
			return adapter;
		}

		return null;
	}

	public Class[] getAdapterList() {
		// Only one adapter type is advertised: the contributor's key.
		Class[]	ret = new Class[1];
		ret[0] = contributor.getAdapterKey();
		return ret;
	}


	private void notifyDisposed(HTMLEditDomain htmlEditDomain) {
		if (contributor != null) {
			contributor.disposed(htmlEditDomain);
		}
	}

	private void notifyModelChanged(HTMLEditDomain htmlEditDomain) {
		if (contributor != null) {
			contributor.modelChanged(htmlEditDomain);
		}
	}
	
	class ClosedListener implements IPartListener{
		private HTMLEditDomain domain;
		public ClosedListener(HTMLEditDomain domain){
			this.domain = domain;
		}
	
		public void partActivated(IWorkbenchPart part) {
		} 

		public void partBroughtToTop(IWorkbenchPart part) {
		}

		public void partClosed(IWorkbenchPart part) {
			// Reacts only to the part it was created for. It removes itself from the page even
			// when that part has no cached adapter.
			if (domain != null && part.equals(domain)) {
				Object adapter = table.get(part);
				if (adapter != null) {
					notifyDisposed( (HTMLEditDomain) part);
					((HTMLEditDomain)part).removeHTMLEditorEventListener(heListener);
					table.remove(part);
				}
				part.getSite().getPage().removePartListener(this);
			}
		}

		public void partDeactivated(IWorkbenchPart part) {
		}
		public void partOpened(IWorkbenchPart part) {
		}
	}
	
	
}
