package com.ibm.etools.qev.internal;

import com.ibm.etools.qev.QEVPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Gives image descriptors for the icons of this bundle, by their path inside it.
 */
public class QEVPluginImageHelper {

	private static QEVPluginImageHelper instance;

	public static synchronized QEVPluginImageHelper getInstance() {
		if (instance == null) {
			instance = new QEVPluginImageHelper();
		}
		return instance;
	}

	/**
	 * Returns the descriptor of the icon at the given bundle path, or null when it is missing.
	 */
	public ImageDescriptor getImageDescriptor(String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(QEVPlugin.ID, path);
	}
}
