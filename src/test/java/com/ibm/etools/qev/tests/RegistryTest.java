/*
 * Reads DefinitionsRegistry as filled from the running plug-in's extensions plus a test fragment
 * that repeats some ids. It checks counts, the links between actions, events and categories, and
 * the factories behind detector, builder and editor ids. It also checks that a repeated id keeps
 * its first definition. Every count and name asserted here follows the installed contributions and
 * changes with them.
 */
package com.ibm.etools.qev.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.qev.actions.javascript.JavascriptCommentActionDetector;
import com.ibm.etools.qev.edit.JavaScriptEventsViewEditor;
import com.ibm.etools.qev.model.impl.HtmlEventModelBuilder;
import com.ibm.etools.qev.registry.ActionDefinition;
import com.ibm.etools.qev.registry.DefinitionsRegistry;
import com.ibm.etools.qev.registry.EventCategoryDefinition;
import com.ibm.etools.qev.registry.EventDefinition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/**
 * The extension point registry as the running plug-in loads it, with the test fragment's duplicates.
 */
public class RegistryTest {

	/**
	 * Fetched from the static getRegistry() for each test instance; the tests only read it.
	 */
	private DefinitionsRegistry registry = DefinitionsRegistry.getRegistry();

	/**
	 * Drains the iterator into a list so its items can be counted and compared; the iterator is
	 * used up afterwards.
	 */
	private static List<Object> list(Iterator i) {
		List<Object> list = new ArrayList<Object>();
		i.forEachRemaining(list::add);
		return list;
	}

	@Test
	public void holdsThePluginsContributions() {
		EventCategoryDefinition client = registry.getEventCategory("html.client");
		// 23 of its own and the one that the fragment adds under a duplicate of the category
		assertEquals(24, list(client.getEvents()).size());
		EventDefinition onclick = registry.getEvent("html.client.onclick");
		assertEquals("onclick", onclick.getEventName());
		assertEquals(client, onclick.getCategory());
		assertNotNull(onclick.getSetIcon());
		// The set and unset icons must be distinct objects, since EventModelTest tells a scripted
		// event from an unscripted one by which of the two it gets.
		assertTrue(onclick.getSetIcon() != onclick.getUnsetIcon());
		EventDefinition script = registry.getEvent("html.scripting.javascriptscript");

		ActionDefinition action = registry.getAction("com.ibm.sed.jseditor.script013");
		assertEquals("javascript", action.getLanguage());
		// mapped through categoryID to every event of the category, and through eventID
		assertTrue(list(action.getEvents()).containsAll(list(client.getEvents())));
		assertTrue(action.containsEventMapping(script));
		assertTrue(list(script.getActions()).contains(action));
		// 21 is the number of actions that reach onclick in the installed contributions, whether
		// through its category or through its own id.
		assertEquals(21, list(onclick.getActions()).size());

		// Each id must resolve to a definition whose create method returns an instance of the
		// contributed class, checked here by type.
		assertTrue(registry.getDetector(action.getDetectorId()).createActionDetector() instanceof JavascriptCommentActionDetector);
		assertTrue(registry.getBuilder("com.ibm.etools.qev.htmlBuilder").createModelBuilder() instanceof HtmlEventModelBuilder);
		assertTrue(registry.getBuilder("com.ibm.etools.qev.htmlBuilder").containsURIMapping(""));
		assertTrue(registry.getEditor("JavaScript").createQEVEditor() instanceof JavaScriptEventsViewEditor);
	}

	@Test
	public void dropsDuplicateIds() {
		// The names asserted are those of the first contribution of each id; a later contribution
		// with the same id is dropped, not merged.
		assertEquals("Open URL in new window", registry.getAction("com.ibm.sed.jseditor.script001").getActionName());
		assertEquals("onclick", registry.getEvent("html.client.onclick").getDisplayName());
		assertEquals("HTML Client Events", registry.getEventCategory("html.client").getDisplayName());
		// the events of a duplicate category join the first category with its id
		assertEquals(registry.getEventCategory("html.client"), registry.getEvent("test.onfocusin").getCategory());
		// An id with no contribution gives null rather than an exception.
		assertNull(registry.getEvent("test.unknown"));
	}
}
