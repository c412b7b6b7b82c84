package com.ibm.etools.qev.view;

import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.registry.DefinitionsRegistry;
import com.ibm.etools.qev.registry.EventDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.ui.IMemento;

/**
 * Hides events whose registry definition is in the hide list. The list is persisted through an
 * IMemento as one eventFilter child holding each hidden event id.
 */
public class EventListFilter extends ViewerFilter {

  // All events that should be filtered out (not shown)
  private List                eventsToHide = Collections
      .synchronizedList(new ArrayList());

  // Restoration and persistence identifiers
  private static final String CHILD_TYPE   = "eventFilter"; //$NON-NLS-1$

  /**
   * Clearing the filter shows every event again.
   */
  public void clearFilters() {
    eventsToHide.clear();
  }

  public Iterator getHiddenEvents() {
    return eventsToHide.iterator();
  }

  public boolean isHidden(EventDefinition eventDef) {
    return eventsToHide.contains(eventDef);
  }

  /**
   * Stored ids no longer found in the registry are dropped without notice.
   */
  public void restoreState(IMemento memento) {
    IMemento[] children = memento.getChildren(CHILD_TYPE);
    for (int i = 0; i < children.length; i++) {
      String eventID = children[i].getTextData();
      if (eventID != null) {
        EventDefinition eventDef = DefinitionsRegistry.getRegistry().getEvent(
            eventID);
        if (eventDef != null)
          eventsToHide.add(eventDef);
      }
    }
  }

  public void saveState(IMemento memento) {
    for (int i = 0; i < eventsToHide.size(); i++) {
      IMemento child = memento.createChild(CHILD_TYPE);
      child.putTextData(((EventDefinition) eventsToHide.get(i)).getEventID());
    }

  }

  /**
   * Return true if viewer should show <i>element.</i>
   * 
   * @param viewer
   *          the viewer
   * @param parentElement
   *          the parent element
   * @param element
   *          the element
   * @return <code>boolean</code>
   */
  public boolean select(Viewer viewer, Object parentElement, Object element) {
    // Each element is matched through its definition looked up by id. Elements that are not events
    // are never shown.
    if (element instanceof IEvent) {
      IEvent event = (IEvent) element;
      return !isHidden(DefinitionsRegistry.getRegistry().getEvent(
          event.getID()));
    }
    return false;
  }

  /**
   * Set the filter for the event based on visible.
   * 
   * @param eventDef
   * @param visible
   */
  public void setFilter(EventDefinition eventDef, boolean visible) {
    // Hiding checks contains first, so each definition is listed at most once. Showing removes it
    // if present.
    if (visible)
      // remove from the hidden events if present
      eventsToHide.remove(eventDef);
    else {
      if (!eventsToHide.contains(eventDef))
        eventsToHide.add(eventDef);
    }
  }

}
