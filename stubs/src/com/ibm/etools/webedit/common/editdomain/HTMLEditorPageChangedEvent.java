/*
 * Stand-in for the page editor host's HTMLEditorPageChangedEvent (not served). The stand-in
 * editor has a single page and never sends it.
 */
package com.ibm.etools.webedit.common.editdomain;

import java.util.EventObject;

public class HTMLEditorPageChangedEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public HTMLEditorPageChangedEvent(Object source) {
		super(source);
	}
}
