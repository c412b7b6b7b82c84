/*
 * Builds a composite filled by a scrolling table, wrapped in a TableViewer that has the event
 * content and label providers. Callers set the input, filters and other settings through
 * getViewer.
 */
package com.ibm.etools.qev.view;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class EventListPanel extends Composite {

  private Table      eventTable;

  private TableViewer eventTableViewer;

  public EventListPanel(Composite parent, int style) {
    super(parent, style);
    createControls(this);
  }

  private void createControls(Composite panel) {
    panel.setLayout(new FillLayout());
    // Only a vertical scroll bar is requested.
    eventTable = new Table(panel, SWT.V_SCROLL);
    eventTableViewer = new TableViewer(eventTable);
    eventTableViewer.setContentProvider(new EventListContentProvider());
    eventTableViewer.setLabelProvider(new EventListLabelProvider());
  }

  /**
   * @return TableViewer the event table viewer used by this class
   */
  public TableViewer getViewer() {
    return eventTableViewer;
  }

}
