/*
 * Builds in-memory lookup tables from five extension points of "com.ibm.etools.qev": event
 * categories with their events, actions with their event mappings, action detectors, model
 * builders, and per-language editors. getRegistry creates one shared instance and loads it
 * straight away. Every public getter first calls cache(), which reloads only when nothing is
 * loaded and no load is running. Categories and events must load before actions, because action
 * mappings look up events and categories by id. A repeated id is logged and skipped, so the first
 * contribution read wins.
 */
package com.ibm.etools.qev.registry;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.QEVPlugin;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.osgi.framework.Bundle;

public class DefinitionsRegistry {

	/**
	 * Keys are the contributed "id" attributes. The values are definitions built during
	 * loadDefinitions.
	 */
	private HashMap eventIdsToDefsMap = new HashMap();
	private HashMap categoryIdsToDefsMap = new HashMap();
	private HashMap actionIdsToDefsMap = new HashMap();
	private HashMap builderIdsToDefsMap = new HashMap();
	/**
	 * Keyed by trimmed, lower-cased language names. One editor element can fill several keys.
	 */
	private HashMap languageToEditorMap = new HashMap();
	private HashMap detectorIdsToDefsMap = new HashMap();
	/**
	 * Set in loadDefinitions' finally block. Cleared only by clearCache, after which the next
	 * getter reloads everything.
	 */
	private boolean cached = false;
	/**
	 * True while loadDefinitions runs. Getters called during loading (getAction, getEvent,
	 * getEventCategory) then read the partly filled maps instead of starting a nested load.
	 */
	private boolean caching = false;

	private static DefinitionsRegistry registry;
	private QEVLowMemoryListener qEVLowMemoryListener = new QEVLowMemoryListener();
	
	
	private DefinitionsRegistry() {
	}

	/**
	 * On first call, constructs the instance and loads all definitions before returning it. Later
	 * calls return the same instance.
	 */
	public static DefinitionsRegistry getRegistry() {

		if (registry == null) {
			registry = new DefinitionsRegistry();
			registry.loadDefinitions();
		}

		return registry;
	}

	/**
	 * Registers one action. A repeated id is ignored. The icon path is resolved inside the bundle
	 * whose namespace matches the declaring extension.
	 */
	private void addAction(IConfigurationElement element) {

		String actionID = element.getAttribute("id");
		String actionClassString = element.getAttribute("class");
		String displayName = element.getAttribute("displayName");
		String iconPath = element.getAttribute("icon");
		String language = element.getAttribute("language");
		String dialogClassName = element.getAttribute("dialogClass");
		String detectorID = element.getAttribute("detectorID");

		if (actionIdsToDefsMap.containsKey(actionID)) {
			Debug.log(2, "Action '" + actionID + "' already defined - duplicate contribution ignored.");
			return;
		}

		ImageDescriptor iconDescriptor = null;
		String declaringPluginId = element.getDeclaringExtension().getNamespace();
		if (declaringPluginId != null) {
			Bundle bundle = Platform.getBundle(declaringPluginId);
			if (bundle != null)
				iconDescriptor = getImageDescriptorFromPluginPath(bundle, iconPath);
		}
		ImageRegistry imageReg = QEVPlugin.getDefault().getImageRegistry();
		// JFace's ImageRegistry.put throws if the key already exists, so an existing entry for
		// this action id is kept as is.
		if (imageReg.get(actionID) == null) {
			imageReg.put(actionID, iconDescriptor);
		}
		
		ActionDefinition newAction = new ActionDefinition();
		newAction.setActionID(actionID);
		newAction.setActionClassName(actionClassString);
		newAction.setActionName(displayName);
		// The icon key is the action id itself, the same key used in the image registry above.
		newAction.setIconKey(actionID);
		newAction.setLanguage(language);
		newAction.setDialogClass(dialogClassName);
		newAction.setConfigurationElement(element);
		newAction.setDetectorId(detectorID);
		actionIdsToDefsMap.put(actionID, newAction);
		
	}

	/**
	 * Links the action and the event in both directions, skipping any link already present, so
	 * repeated mappings never add duplicates. A null event, from an unknown event id, is ignored.
	 */
	private void addActionEventMapping(ActionDefinition actionDef, EventDefinition eventDef) {
		if (eventDef != null) {
			if (!eventDef.containsActionMapping(actionDef)) {
				eventDef.addAction(actionDef);
			}

			if (!actionDef.containsEventMapping(eventDef)) {
				actionDef.addEvent(eventDef);
			}
		}
	}

	/**
	 * A mapping names either an eventID, checked first, or a categoryID. A category expands to
	 * every event registered under it so far. Because categories load before actions, that means
	 * all events the category received.
	 */
	private void addActionMapping(String actionID, IConfigurationElement element) {

		ActionDefinition actionDef = getAction(actionID);
		// An unknown action id maps nothing.
		if (actionDef == null)
			return;

		// assume event mapping
		if (element.getAttribute("eventID") != null) {
			String eventID = element.getAttribute("eventID");
			addActionEventMapping(actionDef, getEvent(eventID));
		} else if (element.getAttribute("categoryID") != null) {
			String categoryID = element.getAttribute("categoryID");
			EventCategoryDefinition catDef = getEventCategory(categoryID);
			if (catDef == null)
				return;
			Iterator eventsIter = catDef.getEvents();
			while (eventsIter.hasNext()) {
				addActionEventMapping(actionDef, (EventDefinition) eventsIter.next());
			}
			return;
		}
	}

	/**
	 * Registers one model builder. The comma-separated taglibUri and facets attributes are split
	 * and each piece is trimmed.
	 */
	private void addBuilder(IConfigurationElement element) {

		String builderID = element.getAttribute("id");
		String builderClassString = element.getAttribute("class");
		String taglibUris = element.getAttribute("taglibUri");
		String facetIds = element.getAttribute("facets");

		if (builderIdsToDefsMap.containsKey(builderID)) {
			Debug.log(2, "Event builder " + builderID + " already defined.");
			return;
		}

		ModelBuilderDefinition newBuilder = new ModelBuilderDefinition();
		newBuilder.setBuilderID(builderID);
		newBuilder.setBuilderClassName(builderClassString);
		newBuilder.setConfigurationElement(element);

		// taglibUris attribute can be null Ok
		// taglibUris attribute can be blank too
		if (taglibUris != null) {
			if (taglibUris.trim().length() != 0) {
				StringTokenizer tokenizer = new StringTokenizer(taglibUris, ",");
				while (tokenizer.hasMoreTokens()) {
					String uri = tokenizer.nextToken();
					uri = uri.trim();
					newBuilder.addURI(uri);
				}
			} else {
				newBuilder.addURI("");
			}
		}

		// add facet ids
		if (facetIds != null && facetIds.trim().length() > 0) {
			StringTokenizer tokenizer = new StringTokenizer(facetIds, ",");
			while (tokenizer.hasMoreTokens()) {
				String facet = tokenizer.nextToken();
				facet = facet.trim();
				newBuilder.addFacet(facet);
			}
		}

		builderIdsToDefsMap.put(builderID, newBuilder);
	}

	/**
	 * Registers one detector under its id. A repeated id is logged and skipped.
	 */
	private void addDetector(IConfigurationElement element) {

		String detectorId = element.getAttribute("id");
		String detectorName = element.getAttribute("name");
		String detectorClassString = element.getAttribute("class");

		if (detectorIdsToDefsMap.containsKey(detectorId)) {
			Debug.log(2, "Action detector '" + detectorId + "' already defined - duplicate contribution ignored.");
			return;
		}

		DetectorDefinition detector = new DetectorDefinition();
		detector.setDetectorId(detectorId);
		detector.setDetectorName(detectorName);
		detector.setDetectorClassName(detectorClassString);
		detector.setConfigurationElement(element);
		detectorIdsToDefsMap.put(detectorId, detector);
	}

	/**
	 * Creates one QEVEditorDefinition per listed language. For example, "HTML, jsp" is stored
	 * under "html" and "jsp". A missing languages attribute registers nothing.
	 */
	private void addEditor(IConfigurationElement element) {

		String editorId = element.getAttribute("id");
		String editorName = element.getAttribute("name");
		String editorClassString = element.getAttribute("class");
		String languages = element.getAttribute("languages");

		if (languages != null) {
			StringTokenizer tokenizer = new StringTokenizer(languages, ",");
			while (tokenizer.hasMoreTokens()) {
				String language = tokenizer.nextToken();
				language = language.trim().toLowerCase();
				// The duplicate check is per language, so an editor element can win some of its
				// languages and lose others.
				if (languageToEditorMap.containsKey(language)) {
					Debug.log(2, "language to editor mapping '" + language + "' already defined - duplicate contribution ignored.");
					continue;
				}

				QEVEditorDefinition newEditor = new QEVEditorDefinition();
				newEditor.setEditorId(editorId);
				newEditor.setLanguage(language);
				newEditor.setEditorClassName(editorClassString);
				newEditor.setEditorName(editorName);
				newEditor.setConfigurationElement(element);
				languageToEditorMap.put(language, newEditor);
			}
		}
	}

	/**
	 * Registers one event and adds it to its category's event list. A repeated event id is skipped
	 * before the category is looked up.
	 */
	private void addEvent(String catID, IConfigurationElement element) {
		String eventID = element.getAttribute("id");

		if (eventIdsToDefsMap.containsKey(eventID)) {
			Debug.log(2, "Event '" + eventID + "' already defined - duplicate contribution ignored..");
			return;
		}
		String eventName = element.getAttribute("name");
		String displayName = element.getAttribute("displayName");
		String eventClassName = element.getAttribute("class");

		EventDefinition newDef = new EventDefinition();
		newDef.setEventID(eventID);
		newDef.setEventName(eventName);
		newDef.setDisplayName(displayName);
		newDef.setEventClassName(eventClassName);
		newDef.setConfigurationElement(element);

		EventCategoryDefinition catDef = getEventCategory(catID);
		// When the category id is not registered, the event is dropped and never reaches
		// eventIdsToDefsMap.
		if (catDef == null)
			return;
		newDef.setCategory(catDef);
		catDef.addEvent(newDef);

		eventIdsToDefsMap.put(eventID, newDef);
	}

	/**
	 * Registers one category and its two icons. The icon keys come from the category's name, not
	 * its id.
	 */
	private void addEventCategory(IConfigurationElement element) {
		String catID = element.getAttribute("id");
		if (categoryIdsToDefsMap.containsKey(catID)) {
			Debug.log(2, "Event category '" + catID + "' already defined - duplicate contribution ignored.");
			return;
		}
		String catName = element.getAttribute("name");
		String setIconPath = element.getAttribute("setIcon");
		String unsetIconPath = element.getAttribute("unsetIcon");

		EventCategoryDefinition newDef = new EventCategoryDefinition();
		newDef.setCategoryID(catID);
		newDef.setDisplayName(catName);

		ImageDescriptor setIconDescriptor = null;
		ImageDescriptor unsetIconDescriptor = null;
		String declaringPluginId = element.getDeclaringExtension().getNamespace();
		if (declaringPluginId != null) {
			Bundle bundle = Platform.getBundle(declaringPluginId);
			if (bundle != null) {
				setIconDescriptor = getImageDescriptorFromPluginPath(bundle, setIconPath);
				unsetIconDescriptor = getImageDescriptorFromPluginPath(bundle, unsetIconPath);
			}
		}
		
		ImageRegistry imageReg = QEVPlugin.getDefault().getImageRegistry();
		// For name "Mouse", the keys are "Mouse_set" and "Mouse_unset". Categories sharing a name
		// share these keys, and the first registered descriptors are kept.
		String setKey = catName + "_set";
		String unsetKey = catName + "_unset";
		
		if (imageReg.get(setKey) == null) {
			imageReg.put(setKey, setIconDescriptor);
		}
		if (imageReg.get(unsetKey) == null) {
			imageReg.put(unsetKey, unsetIconDescriptor);
		}

		newDef.setSetIconKey(setKey);
		newDef.setUnsetIconKey(unsetKey);
		categoryIdsToDefsMap.put(catID, newDef);
	}

	/**
	 * Loads only when the cache is empty and no load is in progress. This stops the lookups made
	 * while loading from recursing into loadDefinitions.
	 */
	private void cache() {
		if (!caching && !cached) {
			loadDefinitions();
		}
	}

	/**
	 * Empties every map and marks the registry as not loaded. Image registry entries stay, and a
	 * later reload keeps them because puts are skipped for existing keys.
	 */
	private void clearCache() {
		eventIdsToDefsMap.clear();
		categoryIdsToDefsMap.clear();
		actionIdsToDefsMap.clear();
		builderIdsToDefsMap.clear();
		languageToEditorMap.clear();
		detectorIdsToDefsMap.clear();
		cached = false;
	}

	public ActionDefinition getAction(String id) {
		cache();
		// Returns null for an unknown id.
		return (ActionDefinition) actionIdsToDefsMap.get(id);
	}

	public Iterator getActions() {
		cache();
		// Iterates the live map values in no defined order.
		return actionIdsToDefsMap.values().iterator();
	}

	public ModelBuilderDefinition getBuilder(String id) {
		cache();
		return (ModelBuilderDefinition) builderIdsToDefsMap.get(id);
	}

	public Iterator getBuilders() {
		cache();
		return builderIdsToDefsMap.values().iterator();
	}

	public DetectorDefinition getDetector(String id) {
		cache();
		// A null id returns null without a map lookup.
		if (id != null) {
			return (DetectorDefinition) detectorIdsToDefsMap.get(id);
		} else {
			return null;
		}
	}

	public Iterator getDetectors() {
		cache();
		return detectorIdsToDefsMap.values().iterator();
	}

	public QEVEditorDefinition getEditor(String language) {
		cache();
		if (language != null) {
			// Lower-cases the name to match the stored keys but does not trim it. For example,
			// "HTML" finds "html".
			language = language.toLowerCase();
			return (QEVEditorDefinition) languageToEditorMap.get(language);
		} else {
			return null;
		}
	}

	public Iterator getEditors() {
		cache();
		return languageToEditorMap.values().iterator();
	}

	public EventDefinition getEvent(String id) {
		cache();
		return (EventDefinition) eventIdsToDefsMap.get(id);
	}

	public Iterator getEventCategories() {
		cache();
		return categoryIdsToDefsMap.values().iterator();
	}

	public EventCategoryDefinition getEventCategory(String id) {
		cache();
		return (EventCategoryDefinition) categoryIdsToDefsMap.get(id);
	}

	public Iterator getEvents() {
		cache();
		return eventIdsToDefsMap.values().iterator();
	}

	/**	 
	 * Returns an image descriptor from the plugin's root path and
	 * sub-image path
	 * @param bundle
	 * @param pathToImage
	 * @return ImageDescriptor
	 */
	private ImageDescriptor getImageDescriptorFromPluginPath(Bundle bundle, String pathToImage) {

		// Platform.find looks the path up inside the bundle.
		URL fullPathURL = Platform.find(bundle, new Path(pathToImage));
		if (fullPathURL != null) {
			return ImageDescriptor.createFromURL(fullPathURL);
		} else {
			// try and get it off of the plugin url
			URL path = bundle.getEntry("/");
			// Fallback when find returns null: the path is resolved relative to the URL of the
			// bundle's root entry.
			try {
				fullPathURL = new URL(path, pathToImage);
				return ImageDescriptor.createFromURL(fullPathURL);
			} catch (MalformedURLException e) {
				// A path that cannot form a URL gives a null descriptor, which callers store as
				// is.
				return null;
			}
		}
	}

	/**
	 * Reads the extension points in a fixed order: categories and events, then actions and their
	 * mappings, then detectors, builders and editors. A missing extension point is skipped.
	 */
	private void loadDefinitions() {
		caching = true;
		try {

			IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
			IExtensionPoint ep = extensionRegistry.getExtensionPoint("com.ibm.etools.qev", "eventDefinition");
			if (ep != null) {
				IConfigurationElement elements[] = ep.getConfigurationElements();
				for (int i = 0; i < elements.length; i++) {
					processEventCategoryDefinition(elements[i]);
				}
			}

			ep = extensionRegistry.getExtensionPoint("com.ibm.etools.qev", "simpleAction");
			if (ep != null) {
				IConfigurationElement elements[] = ep.getConfigurationElements();
				for (int i = 0; i < elements.length; i++) {
					processActionDefinition(elements[i]);
				}
			}

			ep = extensionRegistry.getExtensionPoint("com.ibm.etools.qev", "actionDetector");
			if (ep != null) {
				IConfigurationElement elements[] = ep.getConfigurationElements();
				for (int i = 0; i < elements.length; i++) {
					processDetectorDefinition(elements[i]);
				}
			}

			ep = extensionRegistry.getExtensionPoint("com.ibm.etools.qev", "webeditEventBuilder");
			if (ep != null) {
				IConfigurationElement elements[] = ep.getConfigurationElements();
				for (int i = 0; i < elements.length; i++) {
					processBuilderDefinition(elements[i]);
				}
			}

			ep = extensionRegistry.getExtensionPoint("com.ibm.etools.qev", "qevEditor");
			if (ep != null) {
				IConfigurationElement elements[] = ep.getConfigurationElements();
				for (int i = 0; i < elements.length; i++) {
					processEditorDefinition(elements[i]);
				}
			}

		} finally {
			// Runs even when loading throws, so a partial load is marked cached and is not retried
			// by cache().
			caching = false;
			cached = true;
		}
	}

	/**
	 * Only "action" elements are handled. Other element names are ignored.
	 */
	private void processActionDefinition(IConfigurationElement element) {
		String name = element.getName();
		if (name.equals("action")) {
			addAction(element);
			IConfigurationElement[] children = element.getChildren();
			for (int i = 0; i < children.length; i++) {
				// Passes the element's own id even when addAction skipped it as a duplicate. The
				// mappings of a duplicate then attach to the first action registered with that id.
				processActionMapping(element.getAttribute("id"), children[i]);
			}

		}
	}

	/**
	 * Only "mapping" children of an action produce links.
	 */
	private void processActionMapping(String actionID, IConfigurationElement element) {
		String name = element.getName();
		if (name.equals("mapping")) {
			addActionMapping(actionID, element);
		}
	}

	private void processBuilderDefinition(IConfigurationElement element) {
		String name = element.getName();
		if (name.equals("builder")) {
			addBuilder(element);
		}
	}

	private void processDetectorDefinition(IConfigurationElement element) {
		String name = element.getName();
		if (name.equals("detector")) {
			addDetector(element);
		}
	}

	private void processEditorDefinition(IConfigurationElement element) {
		String name = element.getName();
		if (name.equals("editor")) {
			addEditor(element);
		}
	}

	/** 
	 * @param element
	 *            An element contributed to the "eventDefinition" extension point
	 */
	private void processEventCategoryDefinition(IConfigurationElement element) {
		String name = element.getName();
		// Only "category" elements are handled. Each "event" child is registered under this
		// category's id.
		if (name.equals("category")) {
			addEventCategory(element);
			IConfigurationElement[] children = element.getChildren();
			for (int i = 0; i < children.length; i++) {
				// For a duplicate category id, the child events join the category registered
				// first.
				processEventDefinition(element.getAttribute("id"), children[i]);
			}

		}
	}

	private void processEventDefinition(String catID, IConfigurationElement element) {
		String name = element.getName();
		if (name.equals("event")) {
			addEvent(catID, element);
		}
	}
  
	private class QEVLowMemoryListener {
	}	
}
