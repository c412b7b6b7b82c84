/*
 * Creates the events adapter of each node in a page's model: the document gets an
 * EventsDocumentAdapter, any other node an EventsNodeAdapter, both tied to this factory. Those
 * adapters ask the factory for its builders each time they rebuild their events, and build nothing
 * while isInitialized is false, so initBuilders must run before any events appear. The builders
 * come from the registry's definitions that map the blank taglib URI, and each is given the edit
 * domain before it is kept.
 */
package com.ibm.etools.qev.model.adapters;

import com.ibm.etools.qev.edit.IExtendedDesignEditor;
import com.ibm.etools.qev.model.impl.ITagEventModelBuilder;
import com.ibm.etools.qev.registry.DefinitionsRegistry;
import com.ibm.etools.qev.registry.ModelBuilderDefinition;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.wst.sse.core.internal.provisional.AbstractAdapterFactory;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapterFactory;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Document;

/**
 * Creates the events adapters of a page's model: an EventsDocumentAdapter for the document, an
 * EventsNodeAdapter for every other node. Holds the registry's builders for plain HTML pages
 * (blank taglibUri), initialised once for the page's edit domain.
 */
public class EventsNodeAdapterFactory extends AbstractAdapterFactory {

	private ArrayList builders = new ArrayList();
	private boolean initialized = false;

	public EventsNodeAdapterFactory() {
		super(EventsNodeAdapter.class, true);
	}

	public INodeAdapterFactory copy() {
		// A copy starts with no builders and is not initialised, so initBuilders must be called on
		// it too.
		return new EventsNodeAdapterFactory();
	}

	protected INodeAdapter createAdapter(INodeNotifier target) {
		if (target instanceof Document) {
			return new EventsDocumentAdapter((IDOMNode) target, this);
		}
		return new EventsNodeAdapter((IDOMNode) target, this);
	}

	Iterator getBuilders() {
		return builders.iterator();
	}

	public void initBuilders(IExtendedDesignEditor editDomain) {
		for (Iterator definitions = DefinitionsRegistry.getRegistry().getBuilders(); definitions.hasNext();) {
			ModelBuilderDefinition definition = (ModelBuilderDefinition) definitions.next();
			if (definition.containsURIMapping("")) { //$NON-NLS-1$
				ITagEventModelBuilder builder = definition.createModelBuilder();
				if (builder != null) {
					// Each builder gets the edit domain before it is listed, so it is ready before
					// any adapter calls contributeEvents.
					builder.initUpdater(editDomain);
					builders.add(builder);
				}
			}
		}
		initialized = true;
	}

	public boolean isFactoryForType(Object type) {
		return type == EventsNodeAdapter.class || type == EventsDocumentAdapter.class;
	}

	public boolean isInitialized() {
		return initialized;
	}
}
