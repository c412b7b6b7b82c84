/*
 * Builds a submenu of action items for the current event. Setting a different event rebuilds the
 * menu: it looks up the event's registered definition and keeps only those of the definition's
 * actions that the model builder on the event's node accepts. Each item, when run, reads the edit
 * manager's current offset and inserts its action definition there.
 */
package com.ibm.etools.qev.view;

import com.ibm.etools.qev.edit.EventEditManager;
import com.ibm.etools.qev.internal.QEVPluginImageHelper;
import com.ibm.etools.qev.model.IEvent;
import com.ibm.etools.qev.model.adapters.EventsNodeAdapter;
import com.ibm.etools.qev.model.impl.ITagEvent;
import com.ibm.etools.qev.model.impl.ITagEventModelBuilder;
import com.ibm.etools.qev.nls.ResourceHandler;
import com.ibm.etools.qev.registry.ActionDefinition;
import com.ibm.etools.qev.registry.DefinitionsRegistry;
import com.ibm.etools.qev.registry.EventDefinition;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

public class NewSimpleActionMenu extends MenuManager {

   private IEvent currentEvent;
   /**
    * Shared with every menu item, which reads the offset from it and inserts through it.
    */
   EventEditManager manager;

   /**
    * Initializes with a label of "Insert Action".
    */
   public NewSimpleActionMenu(EventEditManager eem) {
      super(ResourceHandler.Insert_Action);
      this.manager = eem;
   }
   
   /**
    * A menu item for the supplied action definition. Running
    * the item inserts the action at the edit manager's
    * current offset.
    */
   class NewSimpleActionAction extends Action {
      private ActionDefinition actionDef;
   
      public NewSimpleActionAction(ActionDefinition definition) {
         actionDef = definition;
         setText(actionDef.getActionName());
         setImageDescriptor(QEVPluginImageHelper.getInstance().getImageDescriptor(
            "icons/full/elcl16/action.gif"));
         setDisabledImageDescriptor(QEVPluginImageHelper.getInstance().getImageDescriptor(
             "icons/full/dlcl16/action.gif"));
         setHoverImageDescriptor(QEVPluginImageHelper.getInstance().getImageDescriptor(
            "icons/full/clc16/action.gif"));
      }
      public void run() {
         if(manager!=null) {
            // The offset is read when the item runs, not when the menu was built, so it follows
            // the editor's position at that moment.
            int offset = manager.getCurrentOffset();
            manager.insertAction(actionDef, offset);
         }
      }
   }
   
   /**
    * Removes any previous contributions and provides a menu item
    * for each action definition applicable to the current event.
    */
   private void fillSimpleActionSubMenu() {
      // Clearing first keeps items for a previous event from staying in the menu.
      removeAll();
      // With no event, a read-only event or a negative offset, the menu is left empty.
      if (currentEvent != null && !currentEvent.isReadOnly() && manager.getCurrentOffset()>-1) {
               EventDefinition eventDef =
                  DefinitionsRegistry
                     .getRegistry()
                     .getEvent(currentEvent.getID());
               // An event with no registered definition gets an empty menu.
               if (eventDef != null) {
                  Iterator possibleActions = getPossibleActions(currentEvent);
                  while (possibleActions.hasNext()) {
                     ActionDefinition def =
                        (ActionDefinition)possibleActions.next();
                     add(new NewSimpleActionAction(def));
                  }
               }
      }
   }
   /**
    * Returns an iterator of all action definitions applicable to the supplied
    * event.
    */
   public Iterator getPossibleActions(IEvent event) {
       ArrayList list = new ArrayList();
       EventDefinition eventDef =
          DefinitionsRegistry.getRegistry().getEvent(event.getID());
       // Only tag events expose a DOM node, so any other event yields an empty iterator.
       if (eventDef != null && event instanceof ITagEvent) {
          IDOMNode node = ((ITagEvent) event).getNode();
          EventsNodeAdapter eventsNodeAdapter =
             (EventsNodeAdapter) node.getAdapterFor(EventsNodeAdapter.class);
          ITagEventModelBuilder builder = eventsNodeAdapter.getEventModelBuilder(event.getID());
          // If no builder is registered for this event ID, no action is offered.
          if (builder != null) {
             Iterator possibleActions = eventDef.getActions();
             while (possibleActions.hasNext()) {
                ActionDefinition def =
                   (ActionDefinition) possibleActions.next();
                // The builder decides for each action, given both the event and its node, whether
                // it applies here.
                if (builder.applicableAction(def, event, node)) {
                   list.add(def);                   
                }
             }
          }
       }
       return list.iterator();
   }
   
   public void setCurrentEvent(IEvent e) {
      // Events are compared by reference, so passing the same event again keeps the existing
      // items, while passing null after an event clears the menu.
      if(currentEvent!=e) {
         currentEvent = e;
         fillSimpleActionSubMenu();
      }
   }   
}
