/*
 * Stand-in for WST's HTML document loader (org.eclipse.wst.html.core, not served): the XML
 * document loader whose parser reads the content of script and style elements as raw text, so
 * that the DOM writes it back unescaped.
 */
package stubs.html;

import org.eclipse.wst.sse.core.internal.document.IDocumentLoader;
import org.eclipse.wst.sse.core.internal.ltk.parser.BlockMarker;
import org.eclipse.wst.sse.core.internal.ltk.parser.RegionParser;
import org.eclipse.wst.xml.core.internal.encoding.XMLDocumentLoader;
import org.eclipse.wst.xml.core.internal.parser.XMLSourceParser;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;

public class HTMLDocumentLoader extends XMLDocumentLoader {

	public RegionParser getParser() {
		XMLSourceParser parser = (XMLSourceParser) super.getParser();
		parser.addBlockMarker(new BlockMarker("script", DOMRegionContext.BLOCK_TEXT, false)); //$NON-NLS-1$
		parser.addBlockMarker(new BlockMarker("style", DOMRegionContext.BLOCK_TEXT, false)); //$NON-NLS-1$
		return parser;
	}

	public IDocumentLoader newInstance() {
		return new HTMLDocumentLoader();
	}
}
