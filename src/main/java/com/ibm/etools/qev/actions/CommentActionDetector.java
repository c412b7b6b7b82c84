package com.ibm.etools.qev.actions;

import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.registry.ActionDefinition;
import com.ibm.etools.qev.registry.DefinitionsRegistry;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.IDocument;

/**
 * Marks actions with comments in the syntax of the script's language: a begin marker
 * "actionBegin: <action id> <values>" and an end marker "actionEnd: <action id>", each in a
 * comment of its own around the action's text.
 */
public abstract class CommentActionDetector implements IActionDetector {

	private static final String ACTION_BEGIN = "actionBegin: "; //$NON-NLS-1$
	private static final String ACTION_END = "actionEnd: "; //$NON-NLS-1$

	/**
	 * The actions are built through the registry from their begin markers; a begin marker with no
	 * end marker for its action, or naming no known action, is passed over.
	 */
	public List findActions(IEvent event, IDocument document, int offset, int length) {
		List actions = new ArrayList();
		String script = document.get();
		int end = offset + length;
		InfoRegion prefix = findActionPrefix(script, offset, length);
		while (prefix != null) {
			int next = prefix.getOffset() + prefix.getLength();
			String[] marker = prefix.getId().split("\\s+", 2); //$NON-NLS-1$
			InfoRegion postfix = findActionPostfix(script, next, end - next, marker[0]);
			ActionDefinition definition = DefinitionsRegistry.getRegistry().getAction(marker[0]);
			SimpleAction action = (postfix == null || definition == null) ? null : definition.createSimpleAction();
			if (action != null) {
				action.setEvent(event);
				action.setDocument(document);
				if (marker.length > 1) {
					action.setMarkerValues(marker[1]);
				}
				next = postfix.getOffset() + postfix.getLength();
				action.setRegion(prefix.getOffset(), next - prefix.getOffset(), this);
				actions.add(action);
			}
			prefix = findActionPrefix(script, next, end - next);
		}
		return actions;
	}

	public InfoRegion findActionPostfix(String script, int offset, int length, String actionID) {
		int start = offset;
		InfoRegion postfix = findMarker(script, start, length, ACTION_END);
		while (postfix != null && actionID != null && !actionID.equals(postfix.getId())) {
			start = postfix.getOffset() + postfix.getLength();
			postfix = findMarker(script, start, offset + length - start, ACTION_END);
		}
		return postfix;
	}

	public InfoRegion findActionPrefix(String script, int offset, int length) {
		return findMarker(script, offset, length, ACTION_BEGIN);
	}

	/**
	 * The first comment in [offset, offset + length) that holds the marker: the region of the
	 * whole comment, with the trimmed text that follows the marker in it.
	 */
	private InfoRegion findMarker(String script, int offset, int length, String marker) {
		int end = offset + length;
		int at = script.indexOf(marker, offset);
		while (at > -1 && at < end) {
			int begin = script.lastIndexOf(getBeginComment(), at);
			int close = script.indexOf(getEndComment(), at);
			if (begin >= offset && close > -1 && close + getEndComment().length() <= end
					&& script.indexOf(getEndComment(), begin + getBeginComment().length()) == close) {
				return new InfoRegion(begin, close + getEndComment().length() - begin, script.substring(at + marker.length(), close).trim());
			}
			at = script.indexOf(marker, at + marker.length());
		}
		return null;
	}

	public String getActionPostfix(SimpleAction action) {
		return getBeginComment() + ACTION_END + action.getId() + getEndComment();
	}

	public String getActionPrefix(SimpleAction action) {
		return getBeginComment() + ACTION_BEGIN + (action.getId() + " " + action.getMarkerValues()).trim() + getEndComment(); //$NON-NLS-1$
	}

	protected abstract String getBeginComment();

	protected abstract String getEndComment();
}
