package com.ibm.etools.qev.view;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PartInitException;
import org.eclipse.wst.sse.ui.internal.IExtendedEditorAction;
import org.eclipse.wst.sse.ui.internal.IExtendedSimpleEditor;

/**
 * Editor contribution that opens the view with id com.ibm.etools.qev.view.QEVView. It is always
 * visible and never changes its enablement.
 */
public class EventViewAction extends Action implements IExtendedEditorAction {

  IExtendedSimpleEditor editor = null;

  public EventViewAction() {
  }

  /**
   * This action should always be visible, because it only opens the
   * Events View.
   */
  public boolean isVisible() {
    return true;
  }

  public void run() {
    try {
      // setActiveExtendedEditor must have supplied an editor first. The view opens in the active
      // page of that editor's window.
      editor.getEditorPart().getSite().getWorkbenchWindow().getActivePage()
          .showView("com.ibm.etools.qev.view.QEVView");
    } catch (PartInitException e) {
      // do nothing here, we rely on error reporting of the Eclipse Workbench
   }
  }

  /* (non-Javadoc)
   * @see org.eclipse.wst.sse.ui.internal.IExtendedEditorAction#setActiveExtendedEditor(org.eclipse.wst.sse.ui.internal.IExtendedSimpleEditor)
   */
  public void setActiveExtendedEditor(IExtendedSimpleEditor targetEditor) {
    editor = targetEditor;
  }


  /**
   * The action is enabled all the time to open the Events View.
   */
  public void update() {
  }

}
