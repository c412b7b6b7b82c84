/*
 * Stand-in for the page editor host's HTMLEditDomain (not served): the edit domain of a page
 * editor, as the events view calls it.
 */
package com.ibm.etools.webedit.common.editdomain;

import org.eclipse.ui.IEditorSite;

public interface HTMLEditDomain {

	public IEditorSite getEditorSite();

	public void addHTMLEditorEventListener(HTMLEditorEventListener listener);

	public void removeHTMLEditorEventListener(HTMLEditorEventListener listener);
}
