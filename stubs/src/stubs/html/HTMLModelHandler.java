/*
 * Stand-in for WST's HTML model handler (org.eclipse.wst.html.core, not served): pages of the
 * HTML content type are loaded as WST XML DOM models that carry the stand-in HTML content model.
 */
package stubs.html;

import org.eclipse.wst.sse.core.internal.document.IDocumentLoader;
import org.eclipse.wst.sse.core.internal.provisional.IModelLoader;
import org.eclipse.wst.xml.core.internal.modelhandler.ModelHandlerForXML;

public class HTMLModelHandler extends ModelHandlerForXML {

	public HTMLModelHandler() {
		setId("stubs.html.modelhandler"); //$NON-NLS-1$
		setAssociatedContentTypeId(HTMLContentModel.CONTENT_TYPE);
	}

	public IDocumentLoader getDocumentLoader() {
		return new HTMLDocumentLoader();
	}

	public IModelLoader getModelLoader() {
		return new HTMLModelLoader();
	}
}
