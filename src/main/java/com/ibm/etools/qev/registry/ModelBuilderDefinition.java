/*
 * Holds one contributed model builder, together with the taglib URIs and facet ids parsed by
 * DefinitionsRegistry. containsURIMapping tests whether a URI is in the list. createModelBuilder
 * instantiates the "class" attribute of the stored configuration element.
 */
package com.ibm.etools.qev.registry;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.model.impl.ITagEventModelBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

public class ModelBuilderDefinition {

	private String builderID;
	private String builderClassName;
	/**
	 * May hold an empty string when the taglibUri attribute was blank.
	 */
	private ArrayList URIs = new ArrayList();
	private IConfigurationElement configurationElement;
	private ArrayList facets = new ArrayList();

	public void addFacet(String facetId) {
		facets.add(facetId);
	}

	public void addURI(String uri) {
		URIs.add(uri);
	}

	/**
	 * Exact string match. Only an empty string matches a builder contributed with a blank
	 * taglibUri.
	 */
	public boolean containsURIMapping(String uri) {
		return URIs.contains(uri);
	}

	public ITagEventModelBuilder createModelBuilder() {

		// Returns null when no class name is set. A failed creation is logged with the builder id
		// and also returns null.
		if (getBuilderClassName() == null)
			return null;

		ITagEventModelBuilder builder = null;
		try {
			builder = (ITagEventModelBuilder) getConfigurationElement().createExecutableExtension("class");
		} catch (CoreException e) {
			Debug.logException("Unable to create model builder: " + getBuilderID(), e);
		}
		return builder;
	}

	public String getBuilderClassName() {
		return builderClassName;
	}

	public String getBuilderID() {
		return builderID;
	}

	public IConfigurationElement getConfigurationElement() {
		return configurationElement;
	}

	/**
	 * Returns the live list, so changes made by callers change this definition.
	 */
	public List getFacets() {
		return facets;
	}

	public Iterator getURIs() {
		return URIs.iterator();
	}

	public void setBuilderClassName(String builderClassName) {
		this.builderClassName = builderClassName;
	}

	public void setBuilderID(String builderID) {
		this.builderID = builderID;
	}

	public void setConfigurationElement(IConfigurationElement element) {
		configurationElement = element;
	}

}
