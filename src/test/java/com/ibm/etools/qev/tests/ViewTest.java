/*
 * Drives the real events view over the page editor, reaching its table and script editor by
 * searching the shell's widget tree for EventListPanel and EditorPanel. The tests open the view
 * through the page editor's contributed action and type a script that the workbench save command
 * writes into the page. They also uncheck an event in the filter dialog and check that the filter
 * survives closing and reopening the view. After each test the view's script editor is cleared
 * before the view is hidden and the editors are closed.
 */
package com.ibm.etools.qev.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.qev.edit.EventEditManager;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.registry.DefinitionsRegistry;
import com.ibm.etools.qev.view.EditorPanel;
import com.ibm.etools.qev.view.EventListFilter;
import com.ibm.etools.qev.view.EventListPanel;
import com.ibm.etools.qev.view.EventViewAction;
import com.ibm.etools.qev.view.QEVView;
import com.ibm.etools.webedit.editor.HTMLEditor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.After;
import org.junit.Test;

/**
 * Opening, saving and filtering through the events view.
 */
public class ViewTest {

	static final String VIEW = "com.ibm.etools.qev.view.QEVView";

	private HTMLEditor editor;

	@After
	public void close() {
		if (Pages.page().findView(VIEW) != null) {
			// The edit manager's editor is cleared while the view still exists, before the view is
			// hidden.
			editManager(Pages.page().findView(VIEW)).clearEditor();
		}
		Pages.page().hideView(Pages.page().findView(VIEW));
		Pages.closeAll();
	}

	static TableViewer table(IViewPart view) {
		// Takes the first EventListPanel in the shell, in tree order, so a single events view is
		// assumed to be open.
		return Pages.find(view.getSite().getShell(), EventListPanel.class).get(0).getViewer();
	}

	static EventEditManager editManager(IViewPart view) {
		return Pages.find(view.getSite().getShell(), EditorPanel.class).get(0).getEditManager();
	}

	/**
	 * Rows come from the data of the table items, so they are the events actually shown, in
	 * display order and after filtering.
	 */
	static List<IEvent> rows(IViewPart view) {
		List<IEvent> rows = new ArrayList<IEvent>();
		for (TableItem item : table(view).getTable().getItems()) {
			rows.add((IEvent) item.getData());
		}
		return rows;
	}

	/**
	 * Returns null when no shown row has that name, for example while the list is still loading or
	 * after a filter hides the event; the waits rely on this.
	 */
	static IEvent row(IViewPart view, String name) {
		for (IEvent event : rows(view)) {
			if (event.getDisplayName().equals(name)) {
				return event;
			}
		}
		return null;
	}

	/**
	 * Opens the page, shows the view and selects the text's element in the page.
	 */
	QEVView show(String text) throws Exception {
		editor = Pages.open("view.html", EventModelTest.PAGE);
		QEVView view = (QEVView) Pages.page().showView(VIEW);
		Pages.select(editor, text);
		// The input has an onclick event, so its row appearing means the view shows the input's
		// events.
		Pages.waitFor("the element's events in the view", () -> row(view, "onclick") != null);
		return view;
	}

	@Test
	public void eventViewActionOfThePageEditorShowsTheView() throws Exception {
		editor = Pages.open("view.html", EventModelTest.PAGE);
		assertNull(Pages.page().findView(VIEW));
		EventViewAction action = null;
		// Finds the extendedEditorActions contribution whose targetID is the page editor's site id
		// and creates its first action. If several contributions match, the last one wins.
		for (IConfigurationElement contribution : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.wst.sse.ui.extendedEditorActions")) {
			if (editor.getSite().getId().equals(contribution.getAttribute("targetID"))) {
				action = (EventViewAction) contribution.getChildren("action")[0].createExecutableExtension("class");
			}
		}
		action.setActiveExtendedEditor(editor);
		action.run();
		assertNotNull(Pages.page().findView(VIEW));
		assertEquals("Web", PlatformUI.getWorkbench().getViewRegistry().find(VIEW).getCategoryPath()[0]);
	}

	@Test
	public void scriptTypedInTheViewIsSavedIntoThePage() throws Exception {
		QEVView view = show("value=\"Go\"");
		IEvent event = row(view, "onmouseover");
		// Selecting the row makes it the view's current event; onmouseover has no script in PAGE,
		// so the script editor starts empty.
		table(view).setSelection(new StructuredSelection(event), true);
		assertSame(event, view.getCurrentEvent());
		EventEditManager manager = editManager(view);
		assertEquals("", manager.getScript());
		// Editing the script editor's document alone is enough to make the view dirty.
		manager.getEditor().getDocument().set("this.value = 'Over';");
		assertTrue(view.isDirty());
		// the view's own key binding scopes come back when the script editor loses the focus
		manager.getEditor().getSourceViewer().getTextWidget().notifyListeners(SWT.FocusOut, new Event());
		assertTrue(List.of(view.getViewSite().getKeyBindingService().getScopes()).contains("org.eclipse.ui.contexts.window"));

		// The view is activated so that the save command is handled by the view rather than by the
		// page editor.
		Pages.page().activate(view);
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand("org.eclipse.ui.file.save", null);
		assertFalse(view.isDirty());
		assertEquals("this.value = 'Over';", Pages.element(editor, "input", 0).getAttribute("onmouseover"));
		// The event's table item is found by the event's position in the rows, and after the save
		// its image must be the definition's set icon.
		assertSame(DefinitionsRegistry.getRegistry().getEvent("html.client.onmouseover").getSetIcon(), table(view).getTable().getItem(rows(view).indexOf(event)).getImage());
	}

	@Test
	public void filterHidesEventsAndIsKeptWithTheView() throws Exception {
		QEVView view = show("value=\"Go\"");
		boolean[] grayed = new boolean[1];
		// Registered before the toolbar's first action opens the filter dialog. The answer polls
		// every 100 ms and runs while the dialog is open, then presses its default button, so the
		// flag it sets can be checked once the action returns.
		Pages.answer(shell -> {
			Tree tree = Pages.find(shell, Tree.class).get(0);
			// The client category is taken to be one of the first two tree items, chosen by its
			// text.
			TreeItem category = tree.getItem(0).getText().equals("HTML Client Events") ? tree.getItem(0) : tree.getItem(1);
			for (TreeItem item : category.getItems()) {
				if (item.getText().equals("onmouseover")) {
					// Unchecking the item alone sends no event, so a Selection event with detail
					// CHECK is sent to the tree as a user's click would be.
					item.setChecked(false);
					Event check = new Event();
					check.item = item;
					check.detail = SWT.CHECK;
					tree.notifyListeners(SWT.Selection, check);
				}
			}
			// Records whether the category shows as partly checked (grayed and checked) after one
			// of its events is unchecked.
			grayed[0] = category.getGrayed() && category.getChecked();
		});
		((ActionContributionItem) view.getViewSite().getActionBars().getToolBarManager().getItems()[0]).getAction().run();
		assertTrue(grayed[0]);
		assertNull(row(view, "onmouseover"));
		assertNotNull(row(view, "onclick"));

		// the view's memento keeps the filter when the view is closed and opened again
		Pages.page().hideView(view);
		// The reopened view restores its filter from its memento.
		view = (QEVView) Pages.page().showView(VIEW);
		// Moving the caret away and back forces a fresh event list for the input in the reopened
		// view.
		Pages.select(editor, "some text");
		Pages.select(editor, "value=\"Go\"");
		// An effectively final copy is needed because the lambda cannot capture view, which is
		// reassigned.
		QEVView reopened = view;
		Pages.waitFor("the element's events in the view", () -> row(reopened, "onclick") != null);
		// The filter is then cleared so that later tests see every event.
		assertNull(row(view, "onmouseover"));
		((EventListFilter) table(view).getFilters()[0]).clearFilters();
	}
}
