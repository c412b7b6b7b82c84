/*
 * Checks what the editor's IEventModelProvider reports about the page in PAGE to a Listener, a
 * QEVView subclass that only records the calls it gets. Before each test the page is written and
 * opened, the provider is bound to the editor and the listener is added. After each test the
 * listener is removed and every editor is closed without saving. A selection reaches the provider
 * either through the caret (select) or straight through its selectionChanged. Each step the
 * provider answers later is awaited with Pages.waitFor, which keeps dispatching UI events until a
 * listener field changes; scripts are then written with IEvent.setScript and read back from the
 * DOM and the document text.
 */
package com.ibm.etools.qev.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.IEventList;
import com.ibm.etools.qev.model.IEventModelProvider;
import com.ibm.etools.qev.model.adapters.EventsNodeAdapter;
import com.ibm.etools.qev.model.impl.EventModelProvider;
import com.ibm.etools.qev.nls.ResourceHandler;
import com.ibm.etools.qev.registry.DefinitionsRegistry;
import com.ibm.etools.qev.registry.EventDefinition;
import com.ibm.etools.qev.view.QEVView;
import com.ibm.etools.webedit.editor.HTMLEditor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IPostSelectionProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The events of elements and script blocks, and their scripts, through the page editor's
 * EventModelProvider, as the events view listens to it.
 */
public class EventModelTest {

	/**
	 * Each text the tests search for (value="Go", some text, function hello, src="lib.js") occurs
	 * once, because Pages.select puts the caret at its first occurrence; ViewTest opens this same
	 * page.
	 */
	static final String PAGE = "<html>\n<head>\n<script type=\"text/javascript\">\nfunction hello() { alert('hello'); }\n</script>\n"
				+ "<script type=\"text/javascript\" src=\"lib.js\"></script>\n</head>\n<body>\n<p>some text</p>\n"
				+ "<input type=\"button\" value=\"Go\" onclick=\"hello();\"/>\n</body>\n</html>\n";

	/** A listener as the provider knows the view: it is told of resets for its current event. */
	static class Listener extends QEVView {
		/**
		 * The last list given to eventModelChanged, or null when the provider reported none; tests
		 * set it to null before a step, so a later non-null value proves a fresh report.
		 */
		IEventList events;
		IEvent current;
		int changes, resets;
		boolean dirty;

		public void eventModelChanged(IEventList eventList) {
			events = eventList;
			changes++;
		}

		public void eventModelReset() {
			resets++;
		}

		public void eventModelDirtyStateChanged(boolean isDirty) {
			dirty = isDirty;
		}

		/**
		 * Returns whatever a test stored in current, which is null unless the test sets it.
		 */
		public IEvent getCurrentEvent() {
			return current;
		}
	}

	private HTMLEditor editor;
	private IEventModelProvider provider;
	/**
	 * JUnit 4 makes a new instance of the test class for each test method, so every test gets a
	 * fresh Listener with zero counters and null fields.
	 */
	private Listener listener = new Listener();

	@Before
	public void open() throws Exception {
		editor = Pages.open("events.html", PAGE);
		// The provider is bound to the editor before the listener is added.
		// aSelectionOfNoNodeClearsTheEventsOnAModelChange reads node() straight after
		// addEventModelListener, so adding a listener must hand it the current list at once.
		provider = (IEventModelProvider) editor.getAdapter(IEventModelProvider.class);
		provider.setEditorPart(editor);
		provider.addEventModelListener(listener);
	}

	@After
	public void close() {
		// The listener is removed first; then all editors close without saving and pending UI
		// events are dispatched, so the next test starts with no open editor.
		provider.removeEventModelListener(listener);
		Pages.closeAll();
	}

	/**
	 * Clears events first, so the wait ends only on the report caused by this caret move. It then
	 * indexes the list by display name, and a repeated name would keep only its last event. For
	 * example, the text value="Go" puts the caret inside the input tag and gives a map holding
	 * onclick and onmouseover.
	 */
	private Map<String, IEvent> select(String text) {
		listener.events = null;
		Pages.select(editor, text);
		Pages.waitFor("the events of " + text, () -> listener.events != null);
		Map<String, IEvent> events = new HashMap<String, IEvent>();
		for (Iterator i = listener.events.getEvents(); i.hasNext();) {
			IEvent event = (IEvent) i.next();
			events.put(event.getDisplayName(), event);
		}
		return events;
	}

	private Node node() {
		// The reported list must be an EventsNodeAdapter, and events must be non-null here; its
		// node is the element the list belongs to.
		return ((EventsNodeAdapter) listener.events).getNode();
	}

	@Test
	public void selectingAnElementListsItsEvents() {
		Map<String, IEvent> events = select("value=\"Go\"");
		assertEquals(Pages.element(editor, "input", 0), node());
		// Icons are compared by identity with the registry definition's icons. The event must
		// therefore hand out the definition's own set icon when the page scripts it, and the unset
		// icon otherwise.
		EventDefinition onclick = DefinitionsRegistry.getRegistry().getEvent("html.client.onclick");
		IEvent event = events.get("onclick");
		assertEquals("html.client.onclick", event.getID());
		assertEquals("javascript", event.getLanguage());
		assertEquals(ResourceHandler.Description_html_client_onclick, event.getDescription());
		assertTrue(event.isScripted());
		assertEquals("hello();", event.getScript());
		assertSame(onclick.getSetIcon(), event.getIcon());
		assertFalse(events.get("onmouseover").isScripted());
		assertSame(onclick.getUnsetIcon(), events.get("onmouseover").getIcon());
		// events of the element, not of all HTML
		assertNull(events.get("onsubmit"));
	}

	@Test
	public void textAndAttributesSelectTheirElement() {
		select("some text");
		assertEquals(Pages.element(editor, "p", 0), node());
		Element input = Pages.element(editor, "input", 0);
		// Calls selectionChanged directly with the value attribute node and asserts without
		// waiting. The provider must update the listener within the call, and an Attr must select
		// its owner element.
		listener.events = null;
		((EventModelProvider) provider).selectionChanged(new SelectionChangedEvent(editor.getSelectionProvider(), new StructuredSelection(input.getAttributeNode("value"))));
		assertEquals(input, node());
	}

	@Test
	public void aSelectionOfNoNodeClearsTheEventsOnAModelChange() {
		// the page editor's selection as another page editor may give it: an element, then no node
		ISelection[] selection = { new StructuredSelection(Pages.element(editor, "input", 0)) };
		// The listener is removed and added again around the swap of the site's selection
		// provider. The replacement returns selection[0] and ignores its listeners, and the next
		// assertion expects re-adding the listener to report the input from it. The one-element
		// array lets the anonymous class see the later swap.
		provider.removeEventModelListener(listener);
		editor.getSite().setSelectionProvider(new IPostSelectionProvider() {
			public ISelection getSelection() { return selection[0]; }
			public void setSelection(ISelection s) { }
			public void addSelectionChangedListener(ISelectionChangedListener l) { }
			public void removeSelectionChangedListener(ISelectionChangedListener l) { }
			public void addPostSelectionChangedListener(ISelectionChangedListener l) { }
			public void removePostSelectionChangedListener(ISelectionChangedListener l) { }
		});
		provider.addEventModelListener(listener);
		assertEquals(Pages.element(editor, "input", 0), node());
		selection[0] = new StructuredSelection("no node");
		// Reset so the wait counts only the reports caused by the following edit.
		listener.changes = 0;
		// A change to the page model makes the provider read the selection again; since it now
		// holds a String rather than a node, the listener gets a null list.
		Pages.element(editor, "p", 0).setAttribute("onclick", "hello();");
		Pages.waitFor("the events cleared", () -> listener.changes > 0);
		assertNull(listener.events);
	}

	@Test
	public void attributeScriptIsSetThenRemoved() {
		IEvent event = select("value=\"Go\"").get("onmouseover");
		// Stored before the edits, so the provider finds this event as the listener's current
		// event when it sends the reset.
		listener.current = event;
		event.setScript("this.value = 'Over';");
		Element input = Pages.element(editor, "input", 0);
		assertEquals("this.value = 'Over';", input.getAttribute("onmouseover"));
		assertTrue(editor.getDocument().get().contains("onmouseover=\"this.value = 'Over';\""));
		assertTrue(event.isScripted());
		// An empty script removes the attribute rather than leaving it empty, and the event stops
		// counting as scripted.
		event.setScript("");
		assertFalse(input.hasAttribute("onmouseover"));
		assertFalse(event.isScripted());
		// Waits until resets equals exactly 1 after both edits.
		Pages.waitFor("the reset", () -> listener.resets == 1);
	}

	@Test
	public void anotherInputOfThePageEditorReachesTheProvider() throws Exception {
		select("value=\"Go\"");
		IFile other = Pages.create("other.html", PAGE.replace("some text", "other text"));
		listener.events = null;
		// setInput gives the editor another model, which it announces to its listeners as
		// modelChanged; the provider must then report the events of the new page.
		editor.setInput(new FileEditorInput(other));
		Pages.waitFor("the events in the other page", () -> listener.events != null);
		assertSame(Pages.dom(editor), node().getOwnerDocument());
		// the provider follows the other page's model
		Pages.element(editor, "p", 0).setAttribute("onclick", "hello();");
		// Asserted without waiting, so the provider must pass on the new model's dirty state
		// during the edit itself.
		assertTrue(listener.dirty);
	}

	@Test
	public void scriptBlockIsWrittenBack() {
		// The caret in the inline script's text selects the script element, whose single event is
		// the script block itself.
		Map<String, IEvent> events = select("function hello");
		Element script = Pages.element(editor, "script", 0);
		assertEquals(script, node());
		assertEquals(1, events.size());
		IEvent event = events.values().iterator().next();
		assertEquals("html.scripting.javascriptscript", event.getID());
		// The script is the element's whole text, including the line breaks around the function in
		// PAGE.
		assertEquals("\nfunction hello() { alert('hello'); }\n", event.getScript());
		// The new script contains < and &&. It becomes the raw text child, and the document text
		// shows it unescaped and without the old line breaks.
		event.setScript("function bye(a) { return a < 1 && a > -1; }");
		assertEquals("function bye(a) { return a < 1 && a > -1; }", script.getFirstChild().getNodeValue());
		assertTrue(editor.getDocument().get().contains("<script type=\"text/javascript\">function bye(a) { return a < 1 && a > -1; }</script>"));

		// The external script has no text, so its list is empty, but a list is still reported
		// rather than null.
		assertTrue(select("src=\"lib.js\"").isEmpty());
		assertNotNull(listener.events);
	}
}
