/*
 * Feeds the filter dialog's tree: the input is an Iterator of event categories, which form the top
 * level, and each category's events become its children. getParent maps an event back to its
 * category, and hasChildren checks whether a category yields any event.
 */
package com.ibm.etools.qev.view;

import com.ibm.etools.qev.registry.EventCategoryDefinition;
import com.ibm.etools.qev.registry.EventDefinition;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class FilterContentProvider implements ITreeContentProvider {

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
   * org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object
   * )
   */
  public Object[] getChildren(Object parentElement) {
    // Only categories have children; their event iterator is drained into an array, and any other
    // element gets null.
    if (parentElement instanceof EventCategoryDefinition) {
      ArrayList list = new ArrayList();
      Iterator iter = ((EventCategoryDefinition) parentElement).getEvents();
      while (iter.hasNext())
        list.add(iter.next());
      return list.toArray();
    }
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.eclipse.jface.viewers.ITreeContentProvider#getElements(java.lang.Object
   * )
   */
  public Object[] getElements(Object inputElement) {
    // this is an Iterator of EventCategoryDefinitions
    if (inputElement instanceof Iterator) {
      // The input iterator is consumed here, so a second call with the same Iterator object
      // returns an empty array.
      Iterator iter = (Iterator) inputElement;
      ArrayList list = new ArrayList();
      while (iter.hasNext())
        list.add(iter.next());
      return list.toArray();
    }
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
   */
  public Object getParent(Object element) {
    // Events report their category; categories are roots and get null.
    if (element instanceof EventDefinition) {
      return ((EventDefinition) element).getCategory();
    }
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object
   * )
   */
  public boolean hasChildren(Object element) {
    if (element instanceof EventCategoryDefinition) {
      EventCategoryDefinition def = (EventCategoryDefinition) element;
      // Checks only whether the category's event iterator has a first element, so an empty
      // category shows no expand arrow.
      if (def.getEvents().hasNext())
        return true;
    }
    // event definitions never have children.
    return false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.
   * jface.viewers.Viewer, java.lang.Object, java.lang.Object)
   */
  public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    // no listeners registered
  }

}
