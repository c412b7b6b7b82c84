/*
 * Supplies the rows of the event table: each event from an IEventList input, in the order its
 * iterator yields them.
 */
package com.ibm.etools.qev.view;

import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.IEventList;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class EventListContentProvider implements IStructuredContentProvider {

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.viewers.IContentProvider#dispose()
   */
  public void dispose() {
    // nothing to dispose
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang
   * .Object)
   */
  public Object[] getElements(Object inputElement) {
    // inputElement is IEventList
    if (inputElement instanceof IEventList) {
      // Copies the iterator into a list because the viewer needs an array; an event list with no
      // events gives an empty array.
      Iterator eventList = ((IEventList) inputElement).getEvents();
      ArrayList eventArray = new ArrayList();
      while (eventList.hasNext()) {
        IEvent event = (IEvent) eventList.next();
        eventArray.add(event);
      }
      return eventArray.toArray();
    }
    // Any other input, null included, returns null rather than an empty array.
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.
   * jface.viewers.Viewer, java.lang.Object, java.lang.Object)
   */
  public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    // no action needed
  }

}
