package com.ibm.etools.qev.edit;

import com.ibm.etools.webedit.editor.HTMLEditor;

import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Wraps an HTMLEditor and delegates every call; with a null editor, methods return null, -1 or an
 * empty selection instead.
 */
public class ExtendedDesignEditor implements IExtendedDesignEditor {

	private HTMLEditor editor;

	public ExtendedDesignEditor(HTMLEditor editor) {
		super();
		this.editor = editor;
	}


	/**
	 * Returns the active IEditorInput, or null if not available.
	 */
	public IEditorInput getActiveEditorInput() {

		// The editor's main model and its active model can differ, for example when another model
		// is being edited.
		IStructuredModel model = getModel();
		IStructuredModel activeModel = getActiveModel();
		// If either is null, return null
		if (model == null || activeModel == null) {
			return null;
		}
		// If they are the same, return that editor's input;
		if (model == activeModel) {
			return getEditorInput();
		}

		// If they are different, attempt to find the editor input
		// that corresponds to the activeModel.
		IPath path = new Path(activeModel.getBaseLocation());
		IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
		if (!file.isAccessible()) {
			return null;
		}
		return new FileEditorInput(file);
	}

	public IStructuredModel getActiveModel() {
		return (null != editor) ? editor.getActiveModel() : null;
	}

	/**
	 * Returns the node at the caret, or null if there is no editor.
	 */
	public Node getCaretNode() {
		return (null != editor) ? editor.getCaretNode() : null;
	}

	/**
	 * Returns the offset of the caret, or -1 if there is no editor.
	 */
	public int getCaretOffset() {
		return (null != editor) ? editor.getCaretOffset() : -1;
	}

	/**
	 * docRootPath is a file system location; the result is null when no workspace container maps
	 * to it.
	 */
	public IContainer getDocRootContainer(IPath docRootPath) {
		IWorkspaceRoot workspace = ResourcesPlugin.getWorkspace().getRoot();
		IContainer docRootContainer = workspace.getContainerForLocation(docRootPath);
		return docRootContainer;
	}

	/**
	 * Returns the document for the editor's input, or null if not available.
	 */
	public IDocument getDocument() {
		return (null != editor) ? editor.getDocument() : null;
	}

	/**
	 * Returns the live DOM. Do not modify or retain without good reason.
	 * @return the live DOM
	 */
	public Document getDOMDocument() {
		return (null != editor) ? editor.getDOMDocument() : null;
	}

	/**
	 * Returns the editor input
	 *
	 * @see IEditorPart#getEditorInput
	 */
	public IEditorInput getEditorInput() {
		return (null != editor) ? editor.getEditorInput() : null;
	}


	/**
	 * Return the actual editor part.
	 */
	public IEditorPart getEditorPart() {
		return (null != editor) ? editor.getEditorPart() : null;
	}

	public IStructuredModel getModel() {
		return (null != editor) ? editor.getModel() : null;
	}

	public List getSelectedNodes() {
		return (null != editor) ? editor.getSelectedNodes() : null;
	}

	public ITextSelection getSelection() {
		// Unlike the other getters, this never returns null.
		return (null != editor) ? editor.getSelection() : TextSelection.emptySelection();
	}

	/**
	 * Validate the edit of the document.
	 *
	 * @param shell  the shell
	 * @return  IStatus
	 */
	public IStatus validateEdit(Shell shell) {
		// Returns a null status when there is no editor, so callers must check before reading it.
		return (null != editor) ? editor.validateEdit(shell) : null;
	}
}
