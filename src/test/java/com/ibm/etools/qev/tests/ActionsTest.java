/*
 * Drives the events view end to end: each test opens a page whose button's onclick event is shown
 * in the script editor, then runs simple actions from that editor's context menu and checks the
 * text they write. Dialogs are answered in advance through Pages.answer, whose callback fills or
 * reads the dialog shell's widgets. The last test runs the JSP comment detector directly on a text
 * document.
 */
package com.ibm.etools.qev.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.qev.actions.SimpleAction;
import com.ibm.etools.qev.actions.jspjava.JspJavaCommentActionDetector;
import com.ibm.etools.qev.edit.EventEditManager;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.nls.ResourceHandler;
import com.ibm.etools.qev.view.QEVView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Simple actions inserted, edited, broken apart, deleted and found again through the context menu
 * of the events view's script editor, dialogs answered.
 */
public class ActionsTest {

	/**
	 * The page already declares qevShowLastModified, so inserting the last-modified action must
	 * rename its function.
	 */
	static final String PAGE = "<html>\n<head>\n<script type=\"text/javascript\">\nfunction qevShowLastModified() { }\n</script>\n</head>\n"
				+ "<body>\n<input type=\"button\" value=\"Go\"/>\n</body>\n</html>\n";
	/**
	 * The action as written for "Hello there": a begin marker carrying the variable with + for the
	 * space, then the body, then the end marker.
	 */
	static final String MESSAGE = "//actionBegin: com.ibm.sed.jseditor.script002 message=Hello+there\nalert('Hello there');\n//actionEnd: com.ibm.sed.jseditor.script002\n";

	private QEVView view;
	private EventEditManager manager;

	@Before
	public void open() throws Exception {
		Pages.open("actions.html", PAGE);
		view = (QEVView) Pages.page().showView(ViewTest.VIEW);
		Pages.select((com.ibm.etools.webedit.editor.HTMLEditor) Pages.page().getActiveEditor(), "value=\"Go\"");
		// The row is awaited because the element's events reach the view only some time after the
		// selection.
		Pages.waitFor("the element's events in the view", () -> ViewTest.row(view, "onclick") != null);
		openEvent("onclick");
		manager = ViewTest.editManager(view);
	}

	@After
	public void close() {
		manager.clearEditor();
		Pages.page().hideView(view);
		Pages.closeAll();
	}

	private void openEvent(String name) {
		ViewTest.table(view).setSelection(new StructuredSelection(ViewTest.row(view, name)), true);
	}

	/**
	 * Shows the script editor's context menu with the caret at the offset, and gives the
	 * enabled action whose text starts with the label (in the Insert Action submenu too).
	 */
	private IAction menu(int offset, String label) {
		manager.getEditor().getSourceViewer().setSelectedRange(offset, 0);
		MenuManager menu = manager.getContextMenuManager();
		// Firing SWT.Show runs the menu's show listeners, as opening it would, for the caret just
		// set.
		menu.getMenu().notifyListeners(SWT.Show, new Event());
		List<IContributionItem> items = new ArrayList<IContributionItem>(List.of(menu.getItems()));
		// Items of the Insert Action submenu are searched after the top-level ones.
		items.addAll(List.of(manager.getNewActionMenu().getItems()));
		for (IContributionItem item : items) {
			if (item instanceof ActionContributionItem) {
				IAction action = ((ActionContributionItem) item).getAction();
				// startsWith lets "Edit Action" match a text that adds the action's name, such as
				// "Edit Action [Show message]".
				if (action.getText().startsWith(label) && action.isEnabled()) {
					return action;
				}
			}
		}
		throw new AssertionError("no enabled item " + label);
	}

	private void insertMessage() {
		// The answer fills the dialog's first text field before the menu action opens that dialog.
		Pages.answer(shell -> Pages.find(shell, Text.class).get(0).setText("Hello there"));
		menu(0, "Show message").run();
		assertTrue(manager.getScript().startsWith(MESSAGE));
	}

	@Test
	public void insertActions() {
		insertMessage();
		assertEquals(MESSAGE, manager.getScript());
		assertEquals(1, manager.getActions().size());

		// a complex action: its function's name is taken in the page, so it gets another
		menu(MESSAGE.length(), "Show last modified date").run();
		// The complex action calls func_1 and records the rename qevShowLastModified=func_1 in its
		// begin marker.
		assertEquals(MESSAGE + "//actionBegin: com.ibm.sed.jseditor.script008 qevShowLastModified=func_1\nfunc_1();\n//actionEnd: com.ibm.sed.jseditor.script008\n", manager.getScript());
		String script = Pages.element((com.ibm.etools.webedit.editor.HTMLEditor) Pages.page().getActiveEditor(), "script", 0).getFirstChild().getNodeValue();
		// func_1 is added after the page's own function in the first script element.
		assertTrue(script, script.startsWith("\nfunction qevShowLastModified() { }\nfunction func_1() {\n    alert("));
		menu(manager.getScript().length(), "Show last modified date").run();
		// A second insertion takes the next free name, func_2.
		assertTrue(manager.getScript().endsWith("\nfunc_2();\n//actionEnd: com.ibm.sed.jseditor.script008\n"));

		// not inside another action
		String[] message = new String[1];
		Pages.answer(shell -> message[0] = Pages.find(shell, Label.class).get(1).getText());
		// The caret sits inside the message action's body, so the insertion is refused and the
		// dialog's second label holds the reason.
		menu(MESSAGE.indexOf("alert"), "Go back").run();
		assertEquals(ResourceHandler.Cannot_insert_action_within_another_action, message[0]);
		// Still the message action and the two last-modified actions.
		assertEquals(3, manager.getActions().size());
	}

	@Test
	public void editBreakApartAndDeleteActions() {
		insertMessage();
		Pages.answer(shell -> Pages.find(shell, Text.class).get(0).setText("Bye"));
		IAction edit = menu(MESSAGE.indexOf("alert"), "Edit Action");
		assertEquals("Edit Action [Show message]", edit.getText());
		edit.run();
		// Both the encoded variable in the marker and the alert text change to Bye.
		String edited = MESSAGE.replace("Hello+there", "Bye").replace("Hello there", "Bye");
		assertEquals(edited, manager.getScript());

		Pages.answer(shell -> { });
		menu(edited.indexOf("alert"), "Break Apart Action").run();
		// Breaking apart drops both markers and keeps the body.
		assertEquals("alert('Bye');\n", manager.getScript());

		insertMessage();
		Pages.answer(shell -> { });
		// The new message sits at offset 0 before alert('Bye');, and deleting removes its markers
		// and body, leaving that earlier text.
		menu(MESSAGE.indexOf("alert"), "Delete Action").run();
		assertEquals("alert('Bye');\n", manager.getScript());
	}

	@Test
	public void actionsAreFoundAgainWhenTheEventIsReopened() {
		insertMessage();
		menu(MESSAGE.length(), "Show last modified date").run();
		// Saving writes the script into the page; selecting another event and back makes the
		// actions be found again from that text.
		view.doSave(null);
		openEvent("onmouseover");
		openEvent("onclick");
		assertEquals(2, manager.getActions().size());
		SimpleAction message = manager.getActionAtOffset(MESSAGE.indexOf("alert"));
		// The variable is read back decoded: Hello+there gives Hello there.
		assertEquals("Hello there", message.getVariables()[0].getValue());

		// the renamed function is kept: the text written again still calls it
		String script = manager.getScript();
		SimpleAction lastModified = manager.getActionAtOffset(script.indexOf("func_1"));
		lastModified.update();
		// Writing the action again leaves the text unchanged, func_1 included.
		assertEquals(script, manager.getScript());
		message.remove();
		assertFalse(manager.getScript().contains("alert"));

		// an end marker that closes the script, with no newline after it
		manager.getEditor().getDocument().set(MESSAGE.trim());
		view.doSave(null);
		openEvent("onmouseover");
		openEvent("onclick");
		assertEquals(1, manager.getActions().size());
		manager.getActionAtOffset(0).remove();
		assertEquals("", manager.getScript());
	}

	@Test
	public void jspDetectorFindsActionsInJspComments() {
		IEvent event = view.getCurrentEvent();
		// an unknown action and a begin marker without its end marker are passed over
		Document document = new Document("<%--actionBegin: unknown.action--%>u();\n<%--actionEnd: unknown.action--%>x();\n"
					+ "<%--actionBegin: com.ibm.sed.jseditor.script002 message=Hi--%>alert('Hi');\n<%--actionEnd: com.ibm.sed.jseditor.script002--%>\n"
					+ "<%--actionBegin: com.ibm.sed.jseditor.script005--%>history.back();");
		List actions = new JspJavaCommentActionDetector().findActions(event, document, 0, document.getLength());
		// Of the three begin markers, only the script002 one yields an action.
		assertEquals(1, actions.size());
		SimpleAction action = (SimpleAction) actions.get(0);
		assertEquals("Hi", action.getVariables()[0].getValue());
		assertTrue(action.isInsideAction(document.get().indexOf("alert"), 0));
		// x(); lies between the unknown action's end marker and the next begin marker, outside the
		// found action.
		assertFalse(action.isInsideAction(document.get().indexOf("x();"), 0));
		action.breakApart();
		// Breaking apart removes the JSP comment markers and keeps alert('Hi'); in place after
		// x();.
		assertTrue(document.get().contains("x();\nalert('Hi');\n\n<%--actionBegin: com.ibm.sed.jseditor.script005"));
	}
}
