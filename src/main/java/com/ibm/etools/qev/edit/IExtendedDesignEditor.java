package com.ibm.etools.qev.edit;

import org.eclipse.ui.IEditorInput;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;

/**
 * An interface that we can use to get to the design editor
 */
public interface IExtendedDesignEditor
{
	/**
	 * ExtendedDesignEditor returns null when either model is missing or the active model's file is
	 * not accessible.
	 */
	public IEditorInput getActiveEditorInput();
	public IStructuredModel getActiveModel();	
}
