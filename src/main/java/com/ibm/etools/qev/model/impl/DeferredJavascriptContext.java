package com.ibm.etools.qev.model.impl;

import com.ibm.etools.qev.model.IEventScriptContext;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

/**
 * Collects the functions declared in script text, with their bounds in that text. The text is
 * given by initContext, which runs when the functions are first needed, or at once when the
 * context is not deferred. Functions declared inside another function's body are not collected.
 */
public abstract class DeferredJavascriptContext implements IEventScriptContext {

	private static final Pattern FUNCTION = Pattern.compile("\\bfunction\\s+([A-Za-z_$][\\w$]*)\\s*\\("); //$NON-NLS-1$

	private IDOMNode node;
	private LinkedHashMap functions = new LinkedHashMap();
	private boolean initialized = false;

	public DeferredJavascriptContext(IDOMNode node, boolean deferred) {
		this.node = node;
		if (!deferred) {
			init();
		}
	}

	/**
	 * Collects the functions of one script.
	 */
	protected void addFunction(String script) {
		Matcher matcher = FUNCTION.matcher(script);
		int from = 0;
		while (matcher.find(from)) {
			FunctionBounds bounds = new FunctionBounds();
			bounds.setFunctionStart(matcher.start());
			int brace = script.indexOf('{', matcher.end());
			if (brace < 0) {
				return;
			}
			bounds.setBodyStart(brace + 1);
			int depth = 1;
			int i = brace + 1;
			for (; i < script.length() && depth > 0; i++) {
				char c = script.charAt(i);
				if (c == '{') {
					depth++;
				} else if (c == '}') {
					depth--;
				}
			}
			// An unclosed body runs to the end of the script.
			bounds.setBodyEnd(depth == 0 ? i - 1 : i);
			bounds.setFunctionEnd(i);
			functions.put(matcher.group(1), bounds);
			from = bounds.getFunctionEnd();
		}
	}

	public Iterator getFunctionNames() {
		init();
		return functions.keySet().iterator();
	}

	public IDOMNode getNode() {
		return node;
	}

	private void init() {
		if (!initialized) {
			initialized = true;
			initContext();
		}
	}

	/**
	 * Gives the context its script text through addFunction.
	 */
	protected abstract void initContext();
}
