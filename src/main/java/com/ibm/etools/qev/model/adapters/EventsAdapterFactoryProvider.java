package com.ibm.etools.qev.model.adapters;

import org.eclipse.wst.sse.core.internal.ltk.modelhandler.IDocumentTypeHandler;
import org.eclipse.wst.sse.core.internal.ltk.modelhandler.IModelHandler;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.ui.internal.provisional.registry.AdapterFactoryProvider;

/**
 * Registers the events adapter factory on the models of HTML pages that a structured text editor
 * opens (org.eclipse.wst.sse.ui.adapterFactoryDescription).
 */
public class EventsAdapterFactoryProvider implements AdapterFactoryProvider {

	private static final String HTML_CONTENT_TYPE = "org.eclipse.wst.html.core.htmlsource"; //$NON-NLS-1$

	public void addAdapterFactories(IStructuredModel structuredModel) {
		if (structuredModel.getFactoryRegistry().getFactoryFor(EventsNodeAdapter.class) == null) {
			structuredModel.getFactoryRegistry().addFactory(new EventsNodeAdapterFactory());
		}
	}

	public boolean isFor(IDocumentTypeHandler contentTypeDescription) {
		return contentTypeDescription instanceof IModelHandler && HTML_CONTENT_TYPE.equals(((IModelHandler) contentTypeDescription).getAssociatedContentTypeId());
	}

	public void reinitializeFactories(IStructuredModel structuredModel) {
		// the factory keeps no state of the model
	}
}
