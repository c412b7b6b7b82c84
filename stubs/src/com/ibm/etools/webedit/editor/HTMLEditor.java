/*
 * Stand-in for the page editor host's HTMLEditor (not served): WST's StructuredTextEditor over the
 * page's DOM model, the editor of *.html and *.htm pages. It is the edit domain the events view
 * works with, and tells its listeners modelChanged when a new input gives it another model.
 */
package com.ibm.etools.webedit.editor;

import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.editdomain.HTMLEditorEventListener;

import java.util.EventObject;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.eclipse.wst.sse.ui.internal.IExtendedSimpleEditor;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class HTMLEditor extends StructuredTextEditor implements HTMLEditDomain, IExtendedSimpleEditor {

	private ListenerList listeners = new ListenerList(ListenerList.IDENTITY);

	public void addHTMLEditorEventListener(HTMLEditorEventListener listener) {
		listeners.add(listener);
	}

	protected void doSetInput(IEditorInput input) throws CoreException {
		IStructuredModel oldModel = getEditorInput() != null ? getModel() : null;
		super.doSetInput(input);
		if (oldModel != null && oldModel != getModel()) {
			Object[] array = listeners.getListeners();
			for (int i = 0; i < array.length; i++) {
				((HTMLEditorEventListener) array[i]).modelChanged(new EventObject(this));
			}
		}
	}

	public IStructuredModel getActiveModel() {
		return getModel();
	}

	public Node getCaretNode() {
		return (Node) getModel().getIndexedRegion(getCaretOffset());
	}

	public int getCaretOffset() {
		return getSelection().getOffset();
	}

	public int getCaretPosition() {
		return getCaretOffset();
	}

	public IDocument getDocument() {
		return getDocumentProvider().getDocument(getEditorInput());
	}

	public Document getDOMDocument() {
		return ((IDOMModel) getModel()).getDocument();
	}

	public List getSelectedNodes() {
		return ((IStructuredSelection) getSelectionProvider().getSelection()).toList();
	}

	public ITextSelection getSelection() {
		return (ITextSelection) getSelectionProvider().getSelection();
	}

	public Point getSelectionRange() {
		return new Point(getSelection().getOffset(), getSelection().getLength());
	}

	public void removeHTMLEditorEventListener(HTMLEditorEventListener listener) {
		listeners.remove(listener);
	}

	public IStatus validateEdit(Shell shell) {
		if (getEditorInput() instanceof IFileEditorInput) {
			IFile file = ((IFileEditorInput) getEditorInput()).getFile();
			return ResourcesPlugin.getWorkspace().validateEdit(new IFile[] {file}, shell);
		}
		return Status.OK_STATUS;
	}
}
