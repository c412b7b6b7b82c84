/*
 * Passes every IWorkbenchPartSite call to the events view's IViewSite given at construction. A
 * nested editor therefore sees the view's part, page, shell, services and selection provider as
 * its own.
 */
package com.ibm.etools.qev.edit;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IKeyBindingService;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * The site of an editor nested in the events view: every call goes to the view's site.
 */
public class QEVEditorEditorSite implements IWorkbenchPartSite {

	/**
	 * Held for the wrapper's whole lifetime; every method delegates to it with the same arguments.
	 */
	private IViewSite viewSite;

	public QEVEditorEditorSite(IViewSite viewSite) {
		this.viewSite = viewSite;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return viewSite.getAdapter(adapter);
	}

	public String getId() {
		return viewSite.getId();
	}

	public IKeyBindingService getKeyBindingService() {
		return viewSite.getKeyBindingService();
	}

	public IWorkbenchPage getPage() {
		return viewSite.getPage();
	}

	/**
	 * Returns the events view itself, not the nested editor.
	 */
	public IWorkbenchPart getPart() {
		return viewSite.getPart();
	}

	public String getPluginId() {
		return viewSite.getPluginId();
	}

	public String getRegisteredName() {
		return viewSite.getRegisteredName();
	}

	public ISelectionProvider getSelectionProvider() {
		return viewSite.getSelectionProvider();
	}

	public <T> T getService(Class<T> api) {
		return viewSite.getService(api);
	}

	public Shell getShell() {
		return viewSite.getShell();
	}

	public IWorkbenchWindow getWorkbenchWindow() {
		return viewSite.getWorkbenchWindow();
	}

	public boolean hasService(Class<?> api) {
		return viewSite.hasService(api);
	}

	/**
	 * The menu is registered with the view's site, as if the view had contributed it.
	 */
	public void registerContextMenu(MenuManager menuManager, ISelectionProvider selectionProvider) {
		viewSite.registerContextMenu(menuManager, selectionProvider);
	}

	public void registerContextMenu(String menuId, MenuManager menuManager, ISelectionProvider selectionProvider) {
		viewSite.registerContextMenu(menuId, menuManager, selectionProvider);
	}

	/**
	 * Setting a selection provider here replaces the view's own provider, because the call goes
	 * straight to the view's site.
	 */
	public void setSelectionProvider(ISelectionProvider provider) {
		viewSite.setSelectionProvider(provider);
	}
}
