package com.ibm.etools.qev.actions;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.registry.ActionDefinition;
import com.ibm.etools.qev.registry.DefinitionsRegistry;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;

/**
 * A ready-made piece of script (the simpleAction extension point) inserted into an event's script
 * between the markers of a detector. Its region in the document follows the edits around it.
 */
public abstract class SimpleAction {

	private String id;
	private ArrayList variables = new ArrayList();
	private IEvent event;
	private IDocument document;
	private Position region;
	private IActionDetector detector;

	public SimpleAction(String id) {
		this.id = id;
	}

	public void addVariable(ActionVariable variable) {
		variables.add(variable);
	}

	/**
	 * Removes the markers and keeps the action's text.
	 */
	public void breakApart() {
		if (region != null && detector != null) {
			String script = document.get();
			InfoRegion postfix = detector.findActionPostfix(script, region.getOffset(), region.getLength(), id);
			InfoRegion prefix = detector.findActionPrefix(script, region.getOffset(), region.getLength());
			try {
				document.replace(postfix.getOffset(), postfix.getLength(), ""); //$NON-NLS-1$
				document.replace(prefix.getOffset(), prefix.getLength(), ""); //$NON-NLS-1$
			} catch (BadLocationException e) {
				Debug.logException("Unable to break apart action: " + id, e); //$NON-NLS-1$
			}
		}
		detach();
	}

	private void detach() {
		if (region != null) {
			document.removePosition(region);
			region = null;
		}
	}

	public IEvent getEvent() {
		return event;
	}

	public String getId() {
		return id;
	}

	/**
	 * The action's name in the registry.
	 */
	public String getLabel() {
		ActionDefinition definition = DefinitionsRegistry.getRegistry().getAction(id);
		return definition != null ? definition.getActionName() : id;
	}

	/**
	 * The values kept in the begin marker: "key=value" pairs, URL-encoded, separated by spaces.
	 */
	public String getMarkerValues() {
		StringBuffer text = new StringBuffer();
		for (Iterator i = getValues().entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			text.append(' ').append(URLEncoder.encode((String) entry.getKey(), StandardCharsets.UTF_8));
			text.append('=').append(URLEncoder.encode((String) entry.getValue(), StandardCharsets.UTF_8));
		}
		return text.toString().trim();
	}

	/**
	 * The action's text, without markers.
	 */
	protected abstract String getText();

	/**
	 * @return the values to keep, by key: the variables' values by variable id
	 */
	protected Map getValues() {
		Map values = new LinkedHashMap();
		for (int i = 0; i < variables.size(); i++) {
			ActionVariable variable = (ActionVariable) variables.get(i);
			values.put(variable.getId(), variable.getValue());
		}
		return values;
	}

	public ActionVariable[] getVariables() {
		return (ActionVariable[]) variables.toArray(new ActionVariable[variables.size()]);
	}

	/**
	 * Inserts the action's text, between the detector's markers when there is a detector.
	 */
	public void insert(int offset, IActionDetector actionDetector) {
		detector = actionDetector;
		replace(offset, 0);
	}

	/**
	 * Whether [offset, offset + length) lies within the action, from the start of its begin
	 * marker to the end of its end marker.
	 */
	public boolean isInsideAction(int offset, int length) {
		return region != null && offset >= region.getOffset() && offset + length < region.getOffset() + region.getLength();
	}

	/**
	 * Removes the action, markers and text.
	 */
	public void remove() {
		if (region != null) {
			try {
				document.replace(region.getOffset(), region.getLength(), ""); //$NON-NLS-1$
			} catch (BadLocationException e) {
				Debug.logException("Unable to remove action: " + id, e); //$NON-NLS-1$
			}
		}
		detach();
	}

	/**
	 * Replaces [offset, offset + length) with the marked text of the action, which then is the
	 * action's region.
	 */
	private void replace(int offset, int length) {
		String text = getText();
		if (detector != null) {
			text = detector.getActionPrefix(this) + text + "\n" + detector.getActionPostfix(this); //$NON-NLS-1$
		}
		try {
			document.replace(offset, length, text);
			setRegion(offset, text.length(), detector);
		} catch (BadLocationException e) {
			Debug.logException("Unable to insert action: " + id, e); //$NON-NLS-1$
		}
	}

	public void setDocument(IDocument document) {
		this.document = document;
	}

	public void setEvent(IEvent event) {
		this.event = event;
	}

	/**
	 * Sets the values kept in a begin marker (see getMarkerValues).
	 */
	public void setMarkerValues(String text) {
		StringTokenizer pairs = new StringTokenizer(text);
		while (pairs.hasMoreTokens()) {
			String pair = pairs.nextToken();
			int equals = pair.indexOf('=');
			if (equals > 0) {
				setValue(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/**
	 * Places the action at the region of the document, marked by the detector's markers.
	 */
	public void setRegion(int offset, int length, IActionDetector actionDetector) {
		detector = actionDetector;
		detach();
		region = new Position(offset, length);
		try {
			document.addPosition(region);
		} catch (BadLocationException e) {
			Debug.logException("Unable to place action: " + id, e); //$NON-NLS-1$
		}
	}

	/**
	 * Sets one value kept in the begin marker: a variable's value, by variable id.
	 */
	protected void setValue(String key, String value) {
		for (int i = 0; i < variables.size(); i++) {
			ActionVariable variable = (ActionVariable) variables.get(i);
			if (variable.getId().equals(key)) {
				variable.setValue(value);
			}
		}
	}

	/**
	 * Writes the action's text again from its current values.
	 */
	public void update() {
		if (region != null) {
			replace(region.getOffset(), region.getLength());
		}
	}
}
