package com.ibm.etools.qev.tests;

import static org.junit.Assert.assertTrue;

import com.ibm.etools.webedit.editor.HTMLEditor;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Element;

/**
 * Pages made by the tests, opened in the page editor, and the UI steps of a user on them.
 */
public class Pages {

	public static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/**
	 * Writes the page into the test project.
	 */
	public static IFile create(String name, String html) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("tests");
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		IFile file = project.getFile(name);
		if (file.exists()) {
			file.delete(true, null);
		}
		file.create(new ByteArrayInputStream(html.getBytes("UTF-8")), true, null);
		return file;
	}

	/**
	 * Writes the page into the test project and opens it in the page editor.
	 */
	public static HTMLEditor open(String name, String html) throws Exception {
		return (HTMLEditor) IDE.openEditor(page(), create(name, html), true);
	}

	public static void closeAll() {
		page().closeAllEditors(false);
		processEvents();
	}

	public static IDOMDocument dom(HTMLEditor editor) {
		return ((IDOMModel) editor.getModel()).getDocument();
	}

	public static Element element(HTMLEditor editor, String tag, int index) {
		return (Element) dom(editor).getElementsByTagName(tag).item(index);
	}

	/**
	 * Puts the caret of the page editor just before the first occurrence of the text.
	 */
	public static void select(HTMLEditor editor, String text) {
		int offset = editor.getDocument().get().indexOf(text);
		assertTrue(text, offset >= 0);
		editor.selectAndReveal(offset, 0);
		processEvents();
	}

	public static void processEvents() {
		while (Display.getCurrent().readAndDispatch()) {
		}
	}

	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			if (!Display.getCurrent().readAndDispatch()) {
				Display.getCurrent().sleep();
			}
		}
	}

	/**
	 * Answers the next dialog that opens: hands its shell to the answer, then presses its default
	 * button (OK).
	 */
	public static void answer(final Consumer<Shell> answer) {
		final Display display = Display.getCurrent();
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.isVisible() && shell.getData() instanceof Dialog && shell.getDefaultButton() != null) {
						answer.accept(shell);
						shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
	}

	/**
	 * The controls of the type under the parent, in tree order.
	 */
	public static <T> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}
}
