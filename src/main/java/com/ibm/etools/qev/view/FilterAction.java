/*
 * Opens the filter dialog on the shared EventListFilter and then refreshes the table so that its
 * select results are applied again.
 */
package com.ibm.etools.qev.view;

import com.ibm.etools.qev.internal.QEVPluginImageHelper;
import com.ibm.etools.qev.nls.ResourceHandler;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.PlatformUI;

public class FilterAction extends Action {

  private EventListFilter filterState;
  private TableViewer     viewer;

  public FilterAction(EventListFilter fs, TableViewer viewer) {
    filterState = fs;
    this.viewer = viewer;
    setText(ResourceHandler.Filter___);
    setImageDescriptor(QEVPluginImageHelper.getInstance()
        .getImageDescriptor("icons/full/elcl16/filter.gif"));
    setToolTipText(ResourceHandler.Toolbar_Action_Filter);
  }

  public void run() {
    FilterDialog dialog = new FilterDialog(PlatformUI.getWorkbench()
        .getActiveWorkbenchWindow().getShell());
    dialog.setFilterState(filterState);
    // The viewer is refreshed after open returns, whichever button closed the dialog.
    dialog.open();
    // refresh table to update UI
    viewer.refresh();
  }

}
