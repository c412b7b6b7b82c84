/*
 * Gives the filter dialog's label and image for a registry category or event definition; any other
 * element gets no image and the default text.
 */
package com.ibm.etools.qev.view;

import com.ibm.etools.qev.QEVPlugin;
import com.ibm.etools.qev.registry.EventCategoryDefinition;
import com.ibm.etools.qev.registry.EventDefinition;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Names and icons of the event categories and events in the filter dialog.
 */
public class FilterLabelProvider extends LabelProvider {

	public Image getImage(Object element) {
		if (element instanceof EventCategoryDefinition) {
			// Categories store an icon key that is looked up in the plugin's image registry, while
			// event definitions return their unset icon directly.
			return QEVPlugin.getDefault().getImageRegistry().get(((EventCategoryDefinition) element).getUnsetIconKey());
		}
		if (element instanceof EventDefinition) {
			return ((EventDefinition) element).getUnsetIcon();
		}
		return null;
	}

	public String getText(Object element) {
		if (element instanceof EventCategoryDefinition) {
			return ((EventCategoryDefinition) element).getDisplayName();
		}
		if (element instanceof EventDefinition) {
			return ((EventDefinition) element).getDisplayName();
		}
		return super.getText(element);
	}
}
