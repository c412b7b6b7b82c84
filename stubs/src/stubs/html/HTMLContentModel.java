/*
 * Stand-in for WST's HTML content model (org.eclipse.wst.html.core, not served): each HTML 4
 * element gets a declaration whose event attributes (on*) are scriptable, answering
 * supports("isScriptable") and getProperty("isScriptable") = Boolean.TRUE. It is the
 * ModelQueryAdapter of the pages that HTMLModelLoader loads.
 */
package stubs.html;

import java.util.Arrays;
import java.util.List;

import org.eclipse.wst.sse.core.internal.provisional.AbstractAdapterFactory;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapterFactory;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.eclipse.wst.xml.core.internal.contentmodel.CMAttributeDeclaration;
import org.eclipse.wst.xml.core.internal.contentmodel.CMDocument;
import org.eclipse.wst.xml.core.internal.contentmodel.CMElementDeclaration;
import org.eclipse.wst.xml.core.internal.contentmodel.basic.CMAttributeDeclarationImpl;
import org.eclipse.wst.xml.core.internal.contentmodel.basic.CMDocumentImpl;
import org.eclipse.wst.xml.core.internal.contentmodel.basic.CMElementDeclarationImpl;
import org.eclipse.wst.xml.core.internal.contentmodel.basic.CMNamedNodeMapImpl;
import org.eclipse.wst.xml.core.internal.contentmodel.modelquery.ModelQueryCMProvider;
import org.eclipse.wst.xml.core.internal.contentmodel.modelqueryimpl.ModelQueryImpl;
import org.eclipse.wst.xml.core.internal.contentmodel.modelqueryimpl.SimpleAssociationProvider;
import org.eclipse.wst.xml.core.internal.contentmodel.util.CMDocumentCache;
import org.eclipse.wst.xml.core.internal.ssemodelquery.ModelQueryAdapter;
import org.eclipse.wst.xml.core.internal.ssemodelquery.ModelQueryAdapterImpl;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HTMLContentModel extends AbstractAdapterFactory implements ModelQueryCMProvider {

	static final String CONTENT_TYPE = "org.eclipse.wst.html.core.htmlsource"; //$NON-NLS-1$

	/**
	 * In this stub the elements declare only on* event attributes and no other attributes, unlike
	 * WST's HTML content model, which also declares attributes such as href or value.
	 */
	private static final String ELEMENTS = "a abbr acronym address applet area b base basefont bdo big blockquote body br button " //$NON-NLS-1$
				+ "caption center cite code col colgroup dd del dfn dir div dl dt em fieldset font form frame frameset " //$NON-NLS-1$
				+ "h1 h2 h3 h4 h5 h6 head hr html i iframe img input ins isindex kbd label legend li link map menu meta " //$NON-NLS-1$
				+ "noframes noscript object ol optgroup option p param pre q s samp script select small span strike strong " //$NON-NLS-1$
				+ "style sub sup table tbody td textarea tfoot th thead title tr tt u ul var"; //$NON-NLS-1$

	/** Elements without the mouse and key events. */
	private static final List NO_CORE_EVENTS = Arrays.asList("applet base basefont bdo br font frame frameset head html iframe isindex meta param script style title".split(" ")); //$NON-NLS-1$ //$NON-NLS-2$

	private static final String CORE_EVENTS = "onclick ondblclick onmousedown onmouseup onmouseover onmousemove onmouseout onkeypress onkeydown onkeyup"; //$NON-NLS-1$

	/** Further events: the elements, then their events. */
	private static final String[][] EVENTS = { {"body frameset", "onload onunload"}, //$NON-NLS-1$ //$NON-NLS-2$
				{"body", "onresize"}, //$NON-NLS-1$ //$NON-NLS-2$
				{"img", "onload onabort onerror"}, //$NON-NLS-1$ //$NON-NLS-2$
				{"form", "onsubmit onreset"}, //$NON-NLS-1$ //$NON-NLS-2$
				{"a area button input label select textarea", "onfocus onblur"}, //$NON-NLS-1$ //$NON-NLS-2$
				{"input textarea", "onselect"}, //$NON-NLS-1$ //$NON-NLS-2$
				{"input select textarea", "onchange"}}; //$NON-NLS-1$ //$NON-NLS-2$

	private static final CMDocumentImpl HTML = new CMDocumentImpl(null);

	static {
		String[] names = ELEMENTS.split(" "); //$NON-NLS-1$
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			CMElementDeclarationImpl element = new CMElementDeclarationImpl(HTML, name);
			if (!NO_CORE_EVENTS.contains(name)) {
				addEvents(element, CORE_EVENTS);
			}
			for (int j = 0; j < EVENTS.length; j++) {
				if (Arrays.asList(EVENTS[j][0].split(" ")).contains(name)) { //$NON-NLS-1$
					addEvents(element, EVENTS[j][1]);
				}
			}
			((CMNamedNodeMapImpl) HTML.getElements()).put(element);
		}
	}

	private static void addEvents(CMElementDeclarationImpl element, String events) {
		String[] names = events.split(" "); //$NON-NLS-1$
		for (int i = 0; i < names.length; i++) {
			element.getAttributeMap().put(new CMAttributeDeclarationImpl(names[i], CMAttributeDeclaration.OPTIONAL) {
				public boolean supports(String propertyName) {
					return "isScriptable".equals(propertyName) || super.supports(propertyName); //$NON-NLS-1$
				}

				public Object getProperty(String propertyName) {
					return "isScriptable".equals(propertyName) ? Boolean.TRUE : super.getProperty(propertyName); //$NON-NLS-1$
				}
			});
		}
	}

	private ModelQueryAdapter adapter;

	public HTMLContentModel() {
		super(ModelQueryAdapter.class, true);
	}

	public INodeAdapterFactory copy() {
		return new HTMLContentModel();
	}

	/**
	 * One adapter serves every node of the model.
	 */
	protected INodeAdapter createAdapter(INodeNotifier target) {
		if (adapter == null) {
			adapter = new ModelQueryAdapterImpl(new CMDocumentCache(), new ModelQueryImpl(new SimpleAssociationProvider(this)) {
				public CMElementDeclaration getCMElementDeclaration(Element element) {
					return (CMElementDeclaration) HTML.getElements().getNamedItem(element.getNodeName().toLowerCase());
				}
			}, null);
		}
		return adapter;
	}

	/**
	 * In this stub every node gets this one HTML 4 document, whereas WST picks the content model
	 * document from the page's doctype.
	 */
	public CMDocument getCorrespondingCMDocument(Node node) {
		return HTML;
	}
}
