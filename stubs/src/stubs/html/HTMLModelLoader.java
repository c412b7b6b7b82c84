/*
 * Stand-in for WST's HTML model loader (org.eclipse.wst.html.core, not served): the XML model
 * loader whose model query is the stand-in HTML content model.
 */
package stubs.html;

import java.util.Iterator;
import java.util.List;

import org.eclipse.wst.sse.core.internal.provisional.IModelLoader;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapterFactory;
import org.eclipse.wst.xml.core.internal.modelhandler.XMLModelLoader;
import org.eclipse.wst.xml.core.internal.ssemodelquery.ModelQueryAdapter;

public class HTMLModelLoader extends XMLModelLoader {

	public List getAdapterFactories() {
		List factories = super.getAdapterFactories();
		for (Iterator i = factories.iterator(); i.hasNext();) {
			if (((INodeAdapterFactory) i.next()).isFactoryForType(ModelQueryAdapter.class)) {
				i.remove();
			}
		}
		factories.add(new HTMLContentModel());
		return factories;
	}

	public IModelLoader newInstance() {
		return new HTMLModelLoader();
	}
}
