package com.ibm.etools.qev;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Writes to the plug-in's log, and traces when the plug-in's debug option
 * (com.ibm.etools.qev/debug) is on.
 */
public class Debug {

	/**
	 * Logs a warning with the given status code.
	 */
	public static void log(int code, String message) {
		QEVPlugin.getDefault().getLog().log(new Status(IStatus.WARNING, QEVPlugin.ID, code, message, null));
	}

	public static void logException(String message, Throwable exception) {
		QEVPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, QEVPlugin.ID, IStatus.OK, message, exception));
	}

	public static void trace(String category, String message) {
		if (QEVPlugin.getDefault() != null && QEVPlugin.getDefault().isDebugging()) {
			System.out.println("[" + QEVPlugin.ID + ":" + category + "] " + message); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
}
