package com.ibm.etools.qev.actions.javascript;

import com.ibm.etools.qev.actions.IActionDetector;
import com.ibm.etools.qev.actions.SimpleTextInsertAction;
import com.ibm.etools.qev.model.adapters.EventsDocumentAdapter;
import com.ibm.etools.qev.model.impl.ITagEvent;
import com.ibm.etools.qev.util.TextNodeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A JavaScript action that also needs global variables and functions of its own. Inserting it puts
 * them into the page's inline script, as one change of the page's model: a global variable that
 * the script already declares is kept, and a function whose name the page already declares gets a
 * new name (TextNodeUtil.generateUniqueFunctionName) that the action's text then calls. A renamed
 * function is kept in the begin marker, by its first name.
 */
public class ComplexJavascriptInsertAction extends SimpleTextInsertAction {

	/**
	 * A global variable or function: its name and its whole declaration.
	 */
	public static class FunctionVarItem {
		private String firstName;
		private String name;
		private String contents;

		public FunctionVarItem(String name, String contents) {
			this.firstName = name;
			this.name = name;
			this.contents = contents;
		}
	}

	private ArrayList functions = new ArrayList();
	private ArrayList globalVars = new ArrayList();

	public ComplexJavascriptInsertAction(String id) {
		super(id);
	}

	public void addFunction(FunctionVarItem item) {
		functions.add(item);
	}

	public void addGlobalVar(FunctionVarItem item) {
		globalVars.add(item);
	}

	/**
	 * Appends a declaration to the script's text node.
	 */
	private void append(Node script, String declaration) {
		String text = script.getNodeValue();
		script.setNodeValue(text + (text.endsWith("\n") ? "" : "\n") + declaration + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * The text node of the first inline script of the page other than the event's own script
	 * element; a script element is added to the page's head when there is none.
	 */
	private Node findScript(Document page, Node eventNode, EventsDocumentAdapter pageInfo) {
		List scripts = pageInfo.getScriptNodes();
		for (int i = 0; i < scripts.size(); i++) {
			Element script = (Element) scripts.get(i);
			if (script != eventNode && !script.hasAttribute("src")) { //$NON-NLS-1$
				Node text = TextNodeUtil.findChildTextNode(script);
				return text != null ? text : TextNodeUtil.createChildTextNode(script);
			}
		}
		Element script = page.createElement("script"); //$NON-NLS-1$
		script.setAttribute("type", "text/javascript"); //$NON-NLS-1$ //$NON-NLS-2$
		Node head = page.getElementsByTagName("head").item(0); //$NON-NLS-1$
		(head != null ? head : page.getDocumentElement()).appendChild(script);
		return TextNodeUtil.createChildTextNode(script);
	}

	protected Map getValues() {
		Map values = super.getValues();
		for (int i = 0; i < functions.size(); i++) {
			FunctionVarItem function = (FunctionVarItem) functions.get(i);
			if (!function.name.equals(function.firstName)) {
				values.put(function.firstName, function.name);
			}
		}
		return values;
	}

	public void insert(int offset, IActionDetector actionDetector) {
		IDOMNode node = ((ITagEvent) getEvent()).getNode();
		IDOMModel model = node.getModel();
		IDOMDocument page = model.getDocument();
		EventsDocumentAdapter pageInfo = (EventsDocumentAdapter) page.getAdapterFor(EventsDocumentAdapter.class);
		model.aboutToChangeModel();
		try {
			Node script = findScript(page, node, pageInfo);
			for (int i = 0; i < globalVars.size(); i++) {
				FunctionVarItem variable = (FunctionVarItem) globalVars.get(i);
				if (!Pattern.compile("\\bvar\\s+" + Pattern.quote(variable.name) + "\\b").matcher(script.getNodeValue()).find()) { //$NON-NLS-1$ //$NON-NLS-2$
					append(script, variable.contents);
				}
			}
			for (int i = 0; i < functions.size(); i++) {
				FunctionVarItem function = (FunctionVarItem) functions.get(i);
				for (Iterator names = pageInfo.getFunctionNames(); names.hasNext();) {
					if (function.name.equals(names.next())) {
						rename(function, TextNodeUtil.generateUniqueFunctionName(pageInfo));
						break;
					}
				}
				append(script, function.contents);
			}
		} finally {
			model.changedModel();
		}
		super.insert(offset, actionDetector);
	}

	/**
	 * Gives the function a new name, in the action's text and in every declaration it holds.
	 */
	private void rename(FunctionVarItem function, String newName) {
		Pattern name = Pattern.compile("\\b" + Pattern.quote(function.name) + "\\b"); //$NON-NLS-1$ //$NON-NLS-2$
		String replacement = Matcher.quoteReplacement(newName);
		setContentString(name.matcher(getContentString()).replaceAll(replacement));
		List items = new ArrayList(functions);
		items.addAll(globalVars);
		for (int i = 0; i < items.size(); i++) {
			FunctionVarItem item = (FunctionVarItem) items.get(i);
			item.contents = name.matcher(item.contents).replaceAll(replacement);
		}
		function.name = newName;
	}

	/**
	 * A key that is a function's first name gives the function's name in the page.
	 */
	protected void setValue(String key, String value) {
		super.setValue(key, value);
		for (int i = 0; i < functions.size(); i++) {
			FunctionVarItem function = (FunctionVarItem) functions.get(i);
			if (function.firstName.equals(key)) {
				rename(function, value);
			}
		}
	}
}
