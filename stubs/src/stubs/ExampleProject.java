/*
 * Part of the stand-ins' start (workbench/run.sh): when the workbench is started with
 * -Dstubs.example=<folder of the workspace>, that folder becomes the open project of the same name,
 * so that its example page is ready to open in the stand-in page editor.
 */
package stubs;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IStartup;

public class ExampleProject implements IStartup {

	public void earlyStartup() {
		String name = System.getProperty("stubs.example"); //$NON-NLS-1$
		if (name == null) {
			return;
		}
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		try {
			if (!project.exists()) {
				project.create(null);
			}
			project.open(null);
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			Platform.getLog(ExampleProject.class).log(e.getStatus());
		}
	}
}
