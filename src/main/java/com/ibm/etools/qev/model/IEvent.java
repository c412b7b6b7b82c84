package com.ibm.etools.qev.model;

import org.eclipse.swt.graphics.Image;

/**
 * An event of a page element that can hold script, as the events view lists and edits it.
 */
public interface IEvent {

	public String getID();

	public String getDisplayName();

	public String getDescription();

	public String getLanguage();

	/**
	 * The set icon while the page holds script for the event, else the unset icon.
	 */
	public Image getIcon();

	public boolean isReadOnly();

	public boolean isScripted();

	/**
	 * The event's script as the page holds it, "" when there is none.
	 */
	public String getScript();

	/**
	 * Writes the script into the page; an empty script removes it.
	 */
	public void setScript(String script);
}
