package com.ibm.etools.qev.view;

import com.ibm.etools.qev.model.IEvent;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * Event table labels come straight from each IEvent's icon and display name. Listener methods do
 * nothing, so label changes appear only on a viewer refresh.
 */
public class EventListLabelProvider implements ILabelProvider {

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.
   * viewers.ILabelProviderListener)
   */
  public void addListener(ILabelProviderListener listener) {
    // listeners are not supported
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
   */
  public void dispose() {
    // nothing to dispose
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
   */
  public Image getImage(Object element) {
    // Elements that are not events get no image and null text.
    if (element instanceof IEvent) {
      // show icon
      return ((IEvent) element).getIcon();
    }
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
   */
  public String getText(Object element) {
    if (element instanceof IEvent) {
      return ((IEvent) element).getDisplayName();
    }
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang
   * .Object, java.lang.String)
   */
  public boolean isLabelProperty(Object element, String property) {
    // labels do not depend on element properties
    return false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface
   * .viewers.ILabelProviderListener)
   */
  public void removeListener(ILabelProviderListener listener) {
    // no listeners have been registered
  }

}
