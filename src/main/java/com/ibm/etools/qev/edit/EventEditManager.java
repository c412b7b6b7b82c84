/*
 * Tracks the script editor shown in an editor panel, for one event at a time. setEditorEnvironment
 * clears the tracked actions and detectors and takes on the panel's editor for the given language.
 * It then fits that editor with the context menu, and setupEditor builds one detector per detector
 * id and scans the visible text for existing actions. handleActionInsert puts a new action at the
 * caret, optionally after a variable dialog, and refuses to nest it inside a tracked action.
 * Property changes from a saveable editor are passed to registered listeners, with the editor as
 * the source. init must run before setEditorEnvironment or an insert, because both use the panel.
 */
package com.ibm.etools.qev.edit;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.actions.ActionVariableInsertionDialog;
import com.ibm.etools.qev.actions.IActionDetector;
import com.ibm.etools.qev.actions.IActionVariableDialog;
import com.ibm.etools.qev.actions.SimpleAction;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.nls.ResourceHandler;
import com.ibm.etools.qev.registry.ActionDefinition;
import com.ibm.etools.qev.registry.DefinitionsRegistry;
import com.ibm.etools.qev.registry.DetectorDefinition;
import com.ibm.etools.qev.view.BreakApartActionAction;
import com.ibm.etools.qev.view.DeleteActionAction;
import com.ibm.etools.qev.view.EditActionVariablesAction;
import com.ibm.etools.qev.view.EditorPanel;
import com.ibm.etools.qev.view.NewSimpleActionMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IPropertyListener;

public class EventEditManager {
	/**
	 * The same string serves as the menu's text and its id.
	 */
	private static final String QEVEDITOR_POPUPMENU_ID = "#QEVEditorPopupMenu";

	// fills the context menu each time it is about to be shown
	private IMenuListener contextMenuListener = new IMenuListener() {
		public void menuAboutToShow(IMenuManager manager) {
			fillContextMenu(manager);
		}
	};

	/**
	 * Added to a saveable editor in setupEditor and removed when setEditorEnvironment replaces
	 * that editor, so changes are passed on only from the current editor.
	 */
	private IPropertyListener fPropertyListener = new IPropertyListener() {
		public void propertyChanged(Object source, int propId) {
			firePropertyChange(propId);
		}
	};

	private EditorPanel panel;
	private IEventsViewEditor editor;

	private MenuManager contextMenuManager = null;
	private EditActionVariablesAction editActionAction = null;
	private DeleteActionAction deleteActionAction = null;
	private NewSimpleActionMenu insertNewActionsMenu = null;
	private BreakApartActionAction breakApartActionAction = null;
	
	/**
	 * ListenerList compares by identity, so adding the same listener object twice keeps it only
	 * once.
	 */
	private ListenerList propChangeListeners = new ListenerList(ListenerList.IDENTITY);
	private IEvent currentEvent;

	/**
	 * Holds the SimpleActions found by the detectors or inserted for the current event.
	 * handleActionInsert and setupEditor use this field and detectors directly, so
	 * setEditorEnvironment must first have created them through getActions and getDetectors.
	 */
	private ArrayList actions = null;
	private HashMap detectors = null;
	// There may be a number of detectors - this map allows to look a detector from it's ID

	public void addPropertyListener(IPropertyListener l) {
		propChangeListeners.add(l);
	}

	/**
	 * Empties the editor's content but keeps the reference to it, then forgets the tracked
	 * actions, the detectors and the event.
	 */
	public void clearEditor() {
		if (editor != null) {
			editor.clearEditor();
		}
		if (!getActions().isEmpty()) {
			actions.clear();
		}
		if (!getDetectors().isEmpty()) {
			detectors.clear();
		}
		currentEvent = null;
	}

	/**
	 * Performs the save operation.
	 * 
	 * @param monitor
	 *            the progress monitor
	 */
	public void doSave(IProgressMonitor monitor) {
		// An editor that does not implement the saveable interface makes this a no-op.
		if (editor instanceof IEventsViewEditorSaveablePart)
			((IEventsViewEditorSaveablePart) editor).doSave(monitor);
	}

	/* Called by context menu before it's made visible to the user.  We will insert some additional menu
	 * items depending on what is currently at the selected point in the source viewer.
	 */
	void fillContextMenu(IMenuManager manager) {
		// The menu is emptied before each showing, so it is rebuilt here every time. When the
		// caret is in no action, a is null and the three action items get null.
		getNewActionMenu().setCurrentEvent(currentEvent);
		SimpleAction a = getActionAtOffset(getCurrentOffset());
		getEditActionAction().setSimpleAction(a);	
		getBreakApartActionAction().setSimpleAction(a);
		getDeleteActionAction().setSimpleAction(a);
		manager.add(getNewActionMenu());
		manager.add(getEditActionAction());
		manager.add(getBreakApartActionAction());
		manager.add(getDeleteActionAction());
		manager.add(new Separator("additions")); //$NON-NLS-1$
		// editor is non-null here, because setEditorEnvironment creates the menu only after it
		// returns early for a null editor.
		editor.contributeToPopupMenu(manager);
	}

	private void firePropertyChange(final int propertyId) {
		Object[] array = propChangeListeners.getListeners();
		// Each listener runs in its own SafeRunner, so an exception from one is handled and the
		// rest are still notified.
		for (int nX = 0; nX < array.length; nX++) {
			final IPropertyListener l = (IPropertyListener) array[nX];

			SafeRunner.run(new SafeRunnable() {
				public void run() {
					l.propertyChanged(editor, propertyId);
				}
			});
		}
	}

	/**
	 * Returns the first tracked action whose range contains the offset, tested as a zero-length
	 * range. It returns null when none does, including when the offset is -1 because there is no
	 * editor.
	 */
	public SimpleAction getActionAtOffset(int offset) {
		ArrayList l = getActions();
		for (int i = 0; i < l.size(); i++) {
			SimpleAction a = (SimpleAction) l.get(i);
			if (a.isInsideAction(offset,0)) {
				return a;
			}
		}
		return null;
	}

	public ArrayList getActions() {
		if (actions == null) {
			actions = new ArrayList();
		}
		return actions;
	}

	public BreakApartActionAction getBreakApartActionAction() {
		if (breakApartActionAction == null) {
			breakApartActionAction = new BreakApartActionAction();
		}
		return breakApartActionAction;
	}

	public MenuManager getContextMenuManager() {
		if (contextMenuManager == null) {
			contextMenuManager = new MenuManager(QEVEDITOR_POPUPMENU_ID, QEVEDITOR_POPUPMENU_ID);
			// Together with the listener, this makes the menu be refilled by fillContextMenu just
			// before every showing.
			contextMenuManager.setRemoveAllWhenShown(true);
			contextMenuManager.addMenuListener(contextMenuListener);
		}
		return contextMenuManager;
	}

	public int getCurrentOffset() {
		if (editor != null) {
			// The start of the current selection, which is the caret position when nothing is
			// selected.
			return editor.getSourceViewer().getSelectedRange().x;
		}
		else return -1;
	}
	public DeleteActionAction getDeleteActionAction() {
		if (deleteActionAction == null) {
			deleteActionAction = new DeleteActionAction();
		}
		return deleteActionAction;
	}
	public HashMap getDetectors() {
		if (detectors == null) {
			detectors = new HashMap();
		}
		return detectors;
	}

	public EditActionVariablesAction getEditActionAction() {
		if (editActionAction == null) {
			editActionAction = new EditActionVariablesAction();
		}
		return editActionAction;
	}

	public IEventsViewEditor getEditor() {
		return editor;
	}

	public NewSimpleActionMenu getNewActionMenu() {
		if (insertNewActionsMenu == null)		
			insertNewActionsMenu = new NewSimpleActionMenu(this);
		return insertNewActionsMenu;
	}

	public String getScript() {
		if (editor != null) {
			return editor.getScript();
		}
		return null;
	}
	/**
	 * Assumes editor is non-null and returns null only when the viewer is missing.
	 */
	private StyledText getTextWidget() {
		if (editor.getSourceViewer() != null) {
			return editor.getSourceViewer().getTextWidget();
		}
		return null;
	}

	/**
	 * The offset argument is overwritten with the caret position after the panel takes focus, so
	 * the passed value only reaches the trace.
	 */
	private void handleActionInsert(ActionDefinition actionDef, int offset) {
		Debug.trace("actions", "handleActionInsert() - action: " + actionDef + ", offset: " + offset);
		
		SimpleAction action = actionDef.createSimpleAction();
		if (action != null){
			panel.setFocus();
			offset = editor.getSourceViewer().getSelectedRange().x;
			
			
			// Inserting while the caret sits inside a tracked action is refused with an
			// information dialog, and nothing is added.
			if (getActionAtOffset(offset)!= null) {				
				MessageDialog.openInformation(panel.getShell(),
						ResourceHandler.Action_Insertion_Error,
						ResourceHandler.Cannot_insert_action_within_another_action);
				return;
			}
			// With variables, the event and document are set before the dialog opens. On cancel
			// they are reset to null and the action is not tracked.
			if ((action.getVariables() != null) && (action.getVariables().length > 0)) {
				action.setEvent(currentEvent);
				action.setDocument(editor.getDocument());

				IActionVariableDialog dialog = actionDef.createActionDialog();
				if (dialog == null) {
					dialog = new ActionVariableInsertionDialog();
				}
				dialog.setAction(action);
				if (dialog.open() == IDialogConstants.OK_ID) {
					// The lookup yields null when no detector was created for this definition's
					// id, and that null is passed to insert as is.
					action.insert(offset, (IActionDetector) detectors.get(actionDef.getDetectorId()));
					actions.add(action);
				} else {
					// make null so as not to leave stray references
					action.setEvent(null);
					action.setDocument(null);
				}

			} else {
				/* if no parms set the event & document directly */
				action.setEvent(currentEvent);
				action.setDocument(editor.getDocument());
				action.insert(offset, (IActionDetector) detectors.get(actionDef.getDetectorId()));
				actions.add(action);
			}

		}

	}
	public void init(EditorPanel editorPanel) {
		panel = editorPanel;
	}

	public void insertAction(ActionDefinition actionDef, int offset) {
		handleActionInsert(actionDef, offset);
	}

	public boolean isDirty() {
		if (editor != null) {
			return editor.isDirty();
		}
		return false;
	}

	public void removePropertyListener(IPropertyListener l) {
		propChangeListeners.remove(l);
	}
	
	public void setContextMenuManager(MenuManager contextMenuManager) {
		this.contextMenuManager = contextMenuManager;
	}

	/**
	 * The steps run in this order: clear tracked state, record the event, let the panel pick the
	 * editor for the language, and swap in that editor if it changed. The swap clears the old
	 * editor and detaches the listener. If no editor remains the method stops; otherwise it hooks
	 * the menu to the text widget and sets up the editor.
	 */
	public void setEditorEnvironment(IEvent event, String language) {

		if (!getActions().isEmpty()) {
			actions.clear();
		}
		if (!getDetectors().isEmpty()) {
			detectors.clear();
		}
		currentEvent = event;

		panel.showDefaultEditorForLanguage(language);
		if (editor != panel.getCurrentEditor()) {
			if (editor != null) {
				editor.clearEditor();	
				if (editor instanceof IEventsViewEditorSaveablePart)
					((IEventsViewEditorSaveablePart) editor).removePropertyListener(fPropertyListener);
			}

			if (panel.getCurrentEditor() != null) {
				editor = panel.getCurrentEditor();
			}
			else {
				editor = null;
			}
		}
		if (editor == null) {
			return;
		}
		Menu menu = getContextMenuManager().createContextMenu(getTextWidget());
		getTextWidget().setMenu(menu);
		
		setupEditor(event, language);
	}
	
	public void setIgnoreOneCycle(boolean delay) {
		if (editor != null)
			editor.setIgnoreOneCycle(delay);
	}
	
	/**
	 * A null event skips editor setup and scanning, and only the property listener is attached.
	 */
	private void setupEditor(IEvent event, String language) {
		if (event != null) {
			
			editor.setupEditorForEvent(event, language);
			
			Iterator possibleActions = getNewActionMenu().getPossibleActions(event);
			while (possibleActions.hasNext()) {
				ActionDefinition def = (ActionDefinition) possibleActions.next();
				String id = def.getDetectorId();

				// Only one detector is made per id, so definitions that share a detector id reuse
				// it. The registry is assumed to know every id it is asked for.
				if ((id != null) && (detectors.get(id) == null)) {
					DetectorDefinition dd = DefinitionsRegistry.getRegistry().getDetector(id);
					detectors.put(id, dd.createActionDetector());
				}
			}
			// Only scripted events are scanned. Each detector searches the viewer's visible region
			// and adds what it finds to the tracked actions.
			if ((event != null) && (event.isScripted())) {
				int offset = editor.getSourceViewer().getVisibleRegion().getOffset();
				int length = editor.getSourceViewer().getVisibleRegion().getLength();

				Iterator i = detectors.values().iterator();
				while (i.hasNext()) {
					IActionDetector ad = (IActionDetector) i.next();
					actions.addAll(ad.findActions(event, editor.getDocument(), offset, length));
				}
			}
			
		}	
		if (editor instanceof IEventsViewEditorSaveablePart)
			((IEventsViewEditorSaveablePart)editor).addPropertyListener(fPropertyListener);
		
	}
	/**
	 * Re-runs the full setup for the same event, so the tracked actions and detectors are rebuilt
	 * for the new language.
	 */
	public void switchEditorLanguage(String language) {		
		setEditorEnvironment(currentEvent, language);
	}
}
