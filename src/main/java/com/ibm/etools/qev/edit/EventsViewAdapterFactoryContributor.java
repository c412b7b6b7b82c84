package com.ibm.etools.qev.edit;

import com.ibm.etools.qev.model.IEventModelProvider;
import com.ibm.etools.qev.model.impl.EventModelProvider;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.editor.HTMLEditor;

import org.eclipse.ui.IWorkbenchPart;

/**
 * Creates EventModelProvider adapters for HTML edit domains and points them at a new design editor
 * when the model changes.
 */
public class EventsViewAdapterFactoryContributor {

	public EventsViewAdapterFactoryContributor() {
		super();
	}


	/**
	 * The domain must also be an HTMLEditor; otherwise the cast throws ClassCastException.
	 */
	public Object createAdapterFor(HTMLEditDomain hed) {
		IExtendedDesignEditor edit = new ExtendedDesignEditor((HTMLEditor)hed);
		if (edit != null)
			return new EventModelProvider(edit);
		return null;
	}

	public void disposed(HTMLEditDomain hed) {
	}

	public Class getAdapterKey() {
		return IEventModelProvider.class;
	}


	/**
	 * The part's adapter is cast to EventModelProvider and pointed at a new design editor over
	 * the part; nothing is updated when the part has no provider.
	 */
	public void modelChanged(HTMLEditDomain hed) {
		EventModelProvider provider = (EventModelProvider)((IWorkbenchPart) hed).getAdapter(getAdapterKey());
		IExtendedDesignEditor edit = new ExtendedDesignEditor((HTMLEditor) hed);

		if (provider != null && edit != null) {
			provider.setEditDomain(edit);
		}
		
	}

}
