package com.ibm.etools.qev.actions;

import com.ibm.etools.qev.model.IEvent;

import java.util.List;

import org.eclipse.jface.text.IDocument;

/**
 * Marks the simple actions inserted into a script, and finds them in it again (the actionDetector
 * extension point).
 */
public interface IActionDetector {

	/**
	 * @return List of SimpleAction, the actions marked in [offset, offset + length) of the
	 *         document, set up for the event and the document
	 */
	public List findActions(IEvent event, IDocument document, int offset, int length);

	/**
	 * The region of the first begin marker in [offset, offset + length) of the script; its id is
	 * the marker's text: the action id and the action's values.
	 */
	public InfoRegion findActionPrefix(String script, int offset, int length);

	/**
	 * The region of the first end marker in [offset, offset + length) of the script for the
	 * action id, or for any id when actionID is null; its id is the action id.
	 */
	public InfoRegion findActionPostfix(String script, int offset, int length, String actionID);

	/**
	 * The begin marker of the action, naming it and keeping its values.
	 */
	public String getActionPrefix(SimpleAction action);

	/**
	 * The end marker of the action.
	 */
	public String getActionPostfix(SimpleAction action);
}
