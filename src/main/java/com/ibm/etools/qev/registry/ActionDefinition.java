package com.ibm.etools.qev.registry;

import com.ibm.etools.qev.Debug;
import com.ibm.etools.qev.QEVPlugin;
import com.ibm.etools.qev.actions.IActionVariableDialog;
import com.ibm.etools.qev.actions.SimpleAction;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.swt.graphics.Image;

/**
 * Data description for an action. Populated from the extension
 * registry.
 * 
 */
public class ActionDefinition {

  private IConfigurationElement configurationElement;
  
  /**
   * Raw list of EventDefinition. It may hold duplicates because addEvent does not check for them.
   */
  private ArrayList relevantEvents;

  private String actionID;

  private String actionClassName;

  private String iconKey;
  
  private String displayName;

  private String language;

  private String dialogClass;

  private String detectorId;

  public ActionDefinition() {
    super();
    // Created eagerly so that addEvent, containsEventMapping and getEvents never see null.
    this.relevantEvents = new ArrayList();
  }
  
  public void addEvent(EventDefinition newEvent) {
    // No duplicate or null check is made, so the same event added twice appears twice in
    // getEvents.
    relevantEvents.add(newEvent);
  }

  /**
   * Determine if this action is "relevant" to a certain mapping of 
   * events for a given field.  If the mapping array contains the event type
   * in question then the action is contained, i.e., the event is of the 
   * appropriate type for this action to be valid.
   * 
   * @param event
   * @return boolean
   */
  public boolean containsEventMapping(EventDefinition event) {
    // Membership follows EventDefinition's equals through List.contains, and the lookup is linear
    // in the number of events.
    return relevantEvents.contains(event);
  }
  
  /**
   * Creates the action dialog specified in the registry entry, if any.
   * 
   * @return
   */
  public IActionVariableDialog createActionDialog() {
    // The guard reads the dialogClass field, but the instance is built from the configuration
    // element's "dialogClass" attribute. Both must be set consistently.
    if (getDialogClass() == null) {
      return null;
    }
    
    // Get the action dialog instance.
    IActionVariableDialog dialog = null;
    try {
      // setConfigurationElement must have been called first, or a NullPointerException is thrown.
      // A class that does not implement IActionVariableDialog throws ClassCastException, which is
      // not caught here.
      dialog = (IActionVariableDialog)getConfigurationElement().createExecutableExtension("dialogClass"); //$NON-NLS-1$
    }
    catch (CoreException e) {
      // A creation failure is logged, and null is returned just as when no dialog is declared.
      Debug.logException("Unable to create simple action dialog: " + getDialogClass(), e);	//$NON-NLS-1$
    }    
    return dialog;
  }
  
  /**
   * Creates the simple action specified in the registry entry, if any.
   * 
   * @return
   */
  public SimpleAction createSimpleAction() {
    // Same pattern as createActionDialog, but using the "class" attribute and guarded by
    // actionClassName.
    if (getActionClassName() == null) {
      return null;
    }
    
    // Get the simple action instance.
    SimpleAction action = null;
    try {
      action = (SimpleAction)getConfigurationElement().createExecutableExtension("class"); //$NON-NLS-1$
    }
    catch (CoreException e) {
      Debug.logException("Unable to create simple action: " + getActionID(), e);	//$NON-NLS-1$
    }    
    return action;
  }

  /**
   * Returns the actionClassName.
   * @return String
   */
  public String getActionClassName() {
    return actionClassName;
  }

  /**
   * Returns the actionID.
   * @return String
   */
  public String getActionID() {
    return actionID;
  }

  /**
   * Returns the name of this action, suitable for UI display.
   * @return String
   */
  public String getActionName() {
    return displayName;
  }

  /**
   * Returns the configurationElement.
   * @return IConfigurationElement
   */
  public IConfigurationElement getConfigurationElement() {
    return configurationElement;
  }

  /**
   * Returns the detectorId.
   * @return String
   */
  public String getDetectorId() {
    return detectorId;
  }

  /**
   * Returns the dialogClass.
   * @return String
   */
  public String getDialogClass() {
    return dialogClass;
  }

  public Iterator getEvents() {
    // Iterates the live list. Calling addEvent during iteration throws
    // ConcurrentModificationException, and remove() changes this definition.
    return relevantEvents.iterator();
  }
  
  /**
   * Returns the icon for this action.
   * @return Image
   */
  public Image getIcon() {
    // Returns null when no image is registered under the key. The registry owns the image, so
    // callers must not dispose it.
    return (QEVPlugin.getDefault().getImageRegistry().get(getIconKey()));
  }

  /**
   * Returns the iconKey.
   * @return String
   */
  public String getIconKey() {
    return iconKey;
  }

  /**
   * Returns the language.
   * @return String
   */
  public String getLanguage() {
    return language;
  }

  /**
   * Sets the actionClassName.
   * @param actionClassName The actionClassName to set
   */
  public void setActionClassName(String actionClassName) {
    this.actionClassName = actionClassName;
  }

  /**
   * Sets the actionID.
   * @param actionID The actionID to set
   */
  public void setActionID(String actionID) {
    this.actionID = actionID;
  }

  /**
   * Sets the action name.
   * @param name The name to set
   */
  public void setActionName(String name) {
    this.displayName = name;
  }

  /**
   * Sets the configurationElement.
   * @param configurationElement The configurationElement to set
   */
  public void setConfigurationElement(IConfigurationElement configurationElement) {
    this.configurationElement = configurationElement;
  }

  /**
   * Sets the detectorId.
   * @param detectorId The detectorId to set
   */
  public void setDetectorId(String detectorId) {
    this.detectorId = detectorId;
  }

  /**
   * Sets the dialogClass.
   * @param dialogClass The dialogClass to set
   */
  public void setDialogClass(String dialogClass) {
    this.dialogClass = dialogClass;
  }

  /**
   * Sets the iconKey.
   * @param iconKey The iconKey to set
   */
  public void setIconKey(String iconKey) {
    this.iconKey = iconKey;
  }

  /**
   * Sets the language.
   * @param language The language to set
   */
  public void setLanguage(String language) {
    this.language = language;
  }
}
