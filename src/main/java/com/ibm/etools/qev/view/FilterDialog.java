package com.ibm.etools.qev.view;

import com.ibm.etools.qev.nls.ResourceHandler;
import com.ibm.etools.qev.registry.DefinitionsRegistry;
import com.ibm.etools.qev.registry.EventCategoryDefinition;
import com.ibm.etools.qev.registry.EventDefinition;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.WorkbenchViewerSorter;

/**
 * A dialog to display the available filter options
 * grouped by category.
 */
public class FilterDialog extends Dialog implements ICheckStateListener {

	private EventListFilter filterState;
	private CheckboxTreeViewer viewer;

	private static final int DIALOG_WIDTH = 250;
	private static final int DIALOG_HEIGHT = 350;

	public FilterDialog(Shell parentShell) {
		super(parentShell);
		// SWT.RESIZE lets the user resize the dialog; getInitialSize only sets its opening size.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	/**
	 * Grays the event category if only some of the events
	 * are hidden. If none or all of the events are hidden, 
	 * then the category is checked or unchecked to reflect
	 * this.
	 */
	public void checkStateChanged(CheckStateChangedEvent event) {
		// A category click pushes its new state down to every event in it. An event click
		// recomputes its parent category from its siblings.
		Object elem = event.getElement();
		//if user has checked or unchecked a category, then pass
		//down the check state to all of its children       
      if (elem instanceof EventCategoryDefinition) {
         EventCategoryDefinition cat = (EventCategoryDefinition)elem;
         boolean checkedState = event.getChecked();
         Iterator eventsIter = cat.getEvents();
         while(eventsIter.hasNext()) {
            viewer.setChecked(eventsIter.next(), checkedState);
         }
         // Once all children share the category's state, any earlier partial (gray) mark is
         // cleared.
         viewer.setGrayed(cat, false);
      }
          
		if (elem instanceof EventDefinition) {
			//if check was on an event, check the parent category
			//to see how to check the state of the category
			EventDefinition eventDef = (EventDefinition)elem;
			EventCategoryDefinition catDef = eventDef.getCategory();
			updateCategory(catDef);
		}
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(ResourceHandler.Set_event_filters);
      PlatformUI.getWorkbench().getHelpSystem().setHelp(newShell, "com.ibm.etools.qev.qedv1300");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite dialogArea = (Composite)super.createDialogArea(parent);
		Label label = new Label(dialogArea, SWT.NONE);
		label.setText(ResourceHandler.FilterDialog_0);
		label.setFont(parent.getFont());

		viewer = new CheckboxTreeViewer(dialogArea, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_BOTH);
		viewer.getTree().setLayoutData(data);
		viewer.setContentProvider(new FilterContentProvider());
		viewer.setLabelProvider(new FilterLabelProvider());
		viewer.setSorter(new WorkbenchViewerSorter());
		viewer.addCheckStateListener(this);
		DefinitionsRegistry registry = DefinitionsRegistry.getRegistry();
		Iterator categories = registry.getEventCategories();
		viewer.setInput(categories);
		// setFilterState must have been called before the dialog area is created, because the
		// initial selection reads filterState.
		displayInitialSelection();
		return dialogArea;
	}

   /**
    * Events are checked first and categories derived afterwards, because updateCategory reads the
    * events' check states.
    */
   private void displayInitialSelection() {
      //check all events that are currently visible
		Iterator eventsIter = DefinitionsRegistry.getRegistry().getEvents();
		while (eventsIter.hasNext()) {
			EventDefinition def = (EventDefinition)eventsIter.next();
			if (!filterState.isHidden(def)) {
				viewer.setChecked(def, true);
			}
      }
      //update state of all categories
      Iterator catsIter = DefinitionsRegistry.getRegistry().getEventCategories();
		while (catsIter.hasNext()) {
         EventCategoryDefinition catDef = (EventCategoryDefinition)catsIter.next();
         updateCategory(catDef);
      }
   }

	/**
	 * Opening size of 250 by 350 pixels; the shell stays resizable.
	 */
	protected Point getInitialSize() {
		return new Point(DIALOG_WIDTH, DIALOG_HEIGHT);
	}

	@Override
	protected void okPressed() {
		resetFilterState();
		super.okPressed();
	}

	/**
	 * Set the filter state of all event definitions
	 * so that the hidden property for each event 
	 * reflects its checked state in the filters
	 * dialog.
	 */
	private void resetFilterState() {
		// Filters are cleared first, so only events left unchecked in the tree get a setFilter
		// call. Checked events keep the cleared state.
		filterState.clearFilters();
		// Checked elements may include categories. Only EventDefinition objects from the registry
		// are acted on below.
		Object[] checks = viewer.getCheckedElements();
		ArrayList checkedList = new ArrayList();
		for (int i = 0; i < checks.length; i++) {
			checkedList.add(checks[i]);
		}
		Iterator allEvents =
			DefinitionsRegistry.getRegistry().getEvents();
		while (allEvents.hasNext()) {
			Object o = allEvents.next();
			if (!checkedList.contains(o)
				&& (o instanceof EventDefinition))
				filterState.setFilter((EventDefinition)o, false);
		}
	}

	/**
	 * Set the current filter state for the dialog
	 */
	public void setFilterState(EventListFilter filter) {
		filterState = filter;
	}

   /**
    * Both flags true gives a gray-checked category, only checked gives checked, and otherwise
    * unchecked. An empty category has neither flag and ends up unchecked and not grayed.
    */
   private void updateCategory(EventCategoryDefinition catDef) {
      Iterator eventsIter = catDef.getEvents();
      boolean partialChecked = false, partialUnchecked = false;
      while (eventsIter.hasNext()) {
         if (viewer.getChecked(eventsIter.next())) {
            partialChecked = true;
            // The loop stops as soon as both a checked and an unchecked event are seen, since the
            // result is then fixed as partial.
            if (partialUnchecked) {
               break;
            }
         } else {
            partialUnchecked = true;
            if (partialChecked) {
               break;
            }
         }
      }
      //now determine state of category
      if (partialChecked && partialUnchecked) {
         viewer.setGrayChecked(catDef, true);
      } else {
         viewer.setChecked(catDef, partialChecked);
         viewer.setGrayed(catDef, false);
      }
   }
}
