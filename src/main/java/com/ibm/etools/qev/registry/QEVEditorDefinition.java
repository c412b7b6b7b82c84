/*
 * Holds one language-to-editor mapping. DefinitionsRegistry creates a separate instance for each
 * language an editor contribution lists, all sharing that contribution's id, name, class and
 * configuration element. createQEVEditor instantiates the "class" attribute through the stored
 * element.
 */
package com.ibm.etools.qev.registry;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.edit.IEventsViewEditor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

public class QEVEditorDefinition {

	private String editorId;
	/**
	 * Stored trimmed and lower-cased by DefinitionsRegistry.
	 */
	private String language;
	private String editorName;
	private String editorClassName;
	private IConfigurationElement configurationElement;

	public IEventsViewEditor createQEVEditor() {

		// Returns null when no class name is set. A failed creation is logged with the editor id
		// and also returns null.
		if (getEditorClassName() == null)
			return null;

		IEventsViewEditor editor = null;
		try {
			editor = (IEventsViewEditor) getConfigurationElement().createExecutableExtension("class");
		} catch (CoreException e) {
			Debug.logException("Unable to create qev editor: " + getEditorId(), e);
		}
		return editor;
	}

	public IConfigurationElement getConfigurationElement() {
		return configurationElement;
	}

	public String getEditorClassName() {
		return editorClassName;
	}

	public String getEditorId() {
		return editorId;
	}

	public String getEditorName() {
		return editorName;
	}

	public String getLanguage() {
		return language;
	}

	public void setConfigurationElement(IConfigurationElement element) {
		configurationElement = element;
	}

	public void setEditorClassName(String editorClassName) {
		this.editorClassName = editorClassName;
	}

	public void setEditorId(String editorId) {
		this.editorId = editorId;
	}

	public void setEditorName(String editorName) {
		this.editorName = editorName;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

}
