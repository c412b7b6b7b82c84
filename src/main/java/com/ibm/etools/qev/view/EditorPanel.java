/*
 * Hosts one editor per language in a stack layout and shows either the current editor's control or
 * a read-only text with a message. setupEditorPanel must run after construction to set the view
 * site and create the edit manager and default text. showDefaultEditorForLanguage then looks up
 * the registry definition, creates and caches the editor by id once, and swaps it in. While an
 * editor is shown, a focus listener on its text widget switches key binding scopes between the
 * editor's and the panel's and fires an Activate event on the shell.
 */
package com.ibm.etools.qev.view;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.EventsConstants;
import com.ibm.etools.qev.edit.EventEditManager;
import com.ibm.etools.qev.edit.IEventsViewEditor;
import com.ibm.etools.qev.edit.QEVEditorEditorSite;
import com.ibm.etools.qev.nls.ResourceHandler;
import com.ibm.etools.qev.registry.DefinitionsRegistry;
import com.ibm.etools.qev.registry.QEVEditorDefinition;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPartSite;

public class EditorPanel extends Composite implements EventsConstants {

  private final String            NO_EDITOR_FOUND      = ResourceHandler.EditorPanel_0;

  private Text                    defaultText;
  /**
   * Caches created editors by editor id, so each definition's editor is built once and then
   * reused; dispose disposes and empties it.
   */
  private HashMap                 editorIdToEditorMap  = new HashMap();

  /**
   * Editor whose control is on top, or null while the default text is shown.
   */
  private IEventsViewEditor       currentEditor        = null;
  private EventEditManager        editManager          = null;

  private IViewSite               fViewSite             = null;

  /**
   * All editor panel swaps must go through this layout.
   */
  private final StackLayout       layout               = new StackLayout();

  /**
   * Scopes applied when the editor's text widget loses focus.
   */
  String[]                        fQEVScopes                = {"org.eclipse.ui.contexts.window" };
  /**
   * Scopes read from the site when the current editor was shown; they are reapplied when its text
   * widget gains focus.
   */
  String[]                        fEditorScopes;

  /**
   * Attached to the current editor's text widget. On focus gain it reapplies the key binding
   * scopes saved when that editor was shown, on focus loss the panel's own scopes, then notifies
   * the shell.
   */
  private FocusListener fFocusListener = new FocusListener() {
          
          /**
           * @see FocusListener.focusGained(FocusEvent)
           */
          public void focusGained(FocusEvent e) {
                  Debug.trace("view", "EditorPanel.focusGained");
                  // Nothing is applied or fired until an editor has been shown and its scopes
                  // saved.
                  if (fEditorScopes != null) {
                          if ( fEditorScopes!=null && fEditorScopes.length > 0)
                          getSite().getKeyBindingService().setScopes(fEditorScopes);
                          firePartNotification();
                  }
          }

          /**
           * @see FocusListener.focusLost(FocusEvent)
           */
          public void focusLost(FocusEvent e) {
                  Debug.trace("view", "EditorPanel.focusLost");
                  if (fQEVScopes != null ) {
                          if ( fQEVScopes.length > 0)
                          getSite().getKeyBindingService().setScopes(fQEVScopes);
                  }
                  // Unlike focusGained, this notification fires even when no panel scopes are set.
                  firePartNotification();
          }
  };

  public EditorPanel(Composite parent, int style) {
    super(parent, style);
    createControls(this);
  }

  private IEventsViewEditor addEditor(QEVEditorDefinition def) {
    IEventsViewEditor newEditor = null;

    if (def != null) {
      // A cached editor is returned as it is; only a cache miss creates one, sets up its control
      // under this panel with a site nested on the view site, and caches it, so fViewSite must
      // already be set.
      newEditor = (IEventsViewEditor) editorIdToEditorMap
          .get(def.getEditorId());
      if (newEditor == null) {
        newEditor = def.createQEVEditor();
        if (newEditor != null) {
          QEVEditorEditorSite nestedSite = new QEVEditorEditorSite(
              fViewSite);
          newEditor.setupEditorControl(nestedSite, this, SWT.NONE);
          editorIdToEditorMap.put(def.getEditorId(), newEditor);
        }
      }
    }
    // Null when def is null or the definition creates no editor; the caller treats that as no
    // editor found.
    return newEditor;
  }

  private void createControls(Composite parent) {
    // Fills and grabs all space in a grid-layout parent; the StackLayout then shows only its
    // topControl.
    parent.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
        | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL
        | GridData.GRAB_VERTICAL));
    parent.setLayout(layout);
  }

  public void dispose() {
          // The focus listener is removed first, then each cached editor is disposed and dropped
          // from the map before the composite itself is disposed.
          if (getCurrentEditor() != null && getCurrentEditor().getSourceViewer() != null
                          && getCurrentEditor().getSourceViewer().getTextWidget() != null) {
                  getCurrentEditor().getSourceViewer().getTextWidget().removeFocusListener(fFocusListener);
          }
            //cleanup the editorIDToEditorMap
            Iterator editors = editorIdToEditorMap.values().iterator();
            while(editors.hasNext()) {
                ((IEventsViewEditor) editors.next()).dispose();
                editors.remove();
            }
            super.dispose();
    }
    
  void firePartNotification() {
          Event e = new Event();
          e.type = SWT.Activate;
          // Sends a synthetic Activate event to the view shell's listeners; this needs the site
          // set by setupEditorPanel.
          fViewSite.getShell().notifyListeners(SWT.Activate, e);
  }

  public IEventsViewEditor getCurrentEditor() {
    return currentEditor;
  }

  public EventEditManager getEditManager() {
    return editManager;
  }

  
  public IWorkbenchPartSite getSite() {
          return fViewSite;
  }

  public Control getTopControl() {
    return layout.topControl;
  }

  public void setEnabled(boolean enabled) {
    // Enables or disables the current editor's text widget directly as well as the composite.
    if (getCurrentEditor() != null)
      getCurrentEditor().getSourceViewer().getTextWidget().setEnabled(enabled);
    // let super attempt to disable or enable just in case
    super.setEnabled(enabled);
  }

  public void setupEditorPanel(IViewSite site) {
          
          fViewSite = site;
          
    // The edit manager is initialized with this panel, and the default text becomes the top
    // control, so the panel starts with no editor.
    editManager = new EventEditManager();
    editManager.init(this);
    defaultText = new Text(this, SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
    layout.topControl = defaultText;
    currentEditor = null;
  }

  public void setupPanelForDefault(String message) {
    // Deactivates the current editor, detaches the focus listener, and clears the editor before
    // the default text is shown.
    if (currentEditor != null) {
      currentEditor.editorDeactivated();
      if ( currentEditor.getSourceViewer() != null && currentEditor.getSourceViewer().getTextWidget() !=  null  ) 
              currentEditor.getSourceViewer().getTextWidget().removeFocusListener(fFocusListener);
      firePartNotification();
      currentEditor = null;
    }

    // The text is set only when it differs; a null message keeps the previous text.
    if (message != null && !message.equals(defaultText.getText()))
      defaultText.setText(message);

    // Lays out again only when the top control actually changes.
    if (layout.topControl != defaultText) {
      layout.topControl = defaultText;
      layout();
    }
  }

  protected void setupPanelForEditor(IEventsViewEditor editor) {
    // The previous editor is deactivated and loses the focus listener, so it no longer swaps
    // scopes.
    if (currentEditor != null) {
      currentEditor.editorDeactivated();
      if ( currentEditor.getSourceViewer() != null && currentEditor.getSourceViewer().getTextWidget() !=  null  ) 
              currentEditor.getSourceViewer().getTextWidget().removeFocusListener(fFocusListener);
      firePartNotification();
    }
    currentEditor = editor;
    // The new editor's control becomes the top of the stack, and layout makes it visible.
    layout.topControl = currentEditor.getControl();
    layout();

    // the editor is activated only after the layout has shown it
    currentEditor.editorActivated();
    
    // save current scopes to the editor
    fEditorScopes = getSite().getKeyBindingService().getScopes();
    // add focus listener to editor to keep track of scope changes
    if ( currentEditor.getSourceViewer() != null && currentEditor.getSourceViewer().getTextWidget() !=  null  ) 
    currentEditor.getSourceViewer().getTextWidget().addFocusListener(fFocusListener);
    // Shell listeners get an Activate event once the switch is done.
    firePartNotification();

  }

  /**
   * @param language
   */
  public void showDefaultEditorForLanguage(String language) {
    // Registry lookup by language; addEditor returns a cached editor, a new one, or null.
    QEVEditorDefinition def = DefinitionsRegistry.getRegistry().getEditor(
        language);
    IEventsViewEditor newEditor = addEditor(def);
    // The panel switches only to a different editor that is not null, so showing the same language
    // twice changes nothing.
    if (currentEditor != newEditor) {
      if (newEditor != null) {
        Debug.trace("view", "switching editor: "
            + currentEditor + "  new editor: " + newEditor);
        setupPanelForEditor(newEditor);
      }
    }
    // With no editor, the language is logged and the default text shows the localized not-found
    // message.
    if (newEditor == null) {
      Debug.log(202,
          "Error loading default editor for language: " + language); //$NON-NLS-1$
      setupPanelForDefault(NO_EDITOR_FOUND);
    }
  }

}
