package com.ibm.etools.qev;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The Event UI plugin
 */
public class QEVPlugin extends AbstractUIPlugin {

    //The shared instance.
    private static QEVPlugin plugin;
    
    /**
     * Same string as this plugin's package name.
     */
    public static final String ID = "com.ibm.etools.qev"; //$NON-NLS-1$
   
    /**
     * The constructor.
     */
    public QEVPlugin() {
        super();
        // getDefault returns the most recently constructed instance, or null if none has been
        // constructed yet.
        plugin = this;
    }

    /**
     * Returns the shared instance.
     */
    public static QEVPlugin getDefault() {
        return plugin;
    }

    /**
     * Returns the plugin's resource bundle,
     * or null if it cannot be found.
     */
    public static ResourceBundle getResourceBundle() {
        try {
            // Looked up again on every call; a missing bundle gives null, so callers must check
            // for it.
            return ResourceBundle.getBundle("com.ibm.etools.qev.nls.EventsUI"); //$NON-NLS-1$
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * Returns the workspace instance.
     */
    public static IWorkspace getWorkspace() {
        return ResourcesPlugin.getWorkspace();
    }

   /* (non-Javadoc)
	 * @see AbstractUIPlugin#initializeImageRegistry(ImageRegistry)
	 */
	protected void initializeImageRegistry(ImageRegistry reg) {
		// No images are registered here beyond what the superclass adds.
		super.initializeImageRegistry(reg);
	}
}
