/*
 * Adds the standard File menu entries through the MenuManager singleton: a save-as menu tied to
 * the map handler and a print item tied to the map bean, both taken from MapBeanManager, grouped
 * with weight 0.90, then an optional Quit group with weight 1.0. The File menu must already be
 * registered in MenuManager, otherwise the addition fails and is logged.
 */
package com.sollebex.openumi.menus;

import com.bbn.openmap.gui.menu.MapBeanPrinterMenuItem;
import com.bbn.openmap.gui.menu.SaveAsMenu;
import com.sollebex.openumi.manager.MapBeanManager;
import com.sollebex.openumi.manager.MenuManager;

import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;

public class FileMenuBuilder {
    
    public static void configure (boolean enableQuit) {
        
        MenuManager menuManager = MenuManager.getInstance ();
        MenuManager.DefaultMenu menu = MenuManager.DefaultMenu.FILE;
        
        // Add in "Save Map As" entry
        SaveAsMenu saveAsMenuItem = new SaveAsMenu();
        try {
            // The save-as menu gets the map handler as its bean context; if that is vetoed, the
            // error is logged and the item is still added.
            saveAsMenuItem.setBeanContext (MapBeanManager.getInstance().getMapHandler ());
        } catch (PropertyVetoException ex) {
            Logger.getLogger (FileMenuBuilder.class.getName()).
                log (Level.SEVERE, null, ex);
        }
            
        // Add print map entry after save
        MapBeanPrinterMenuItem printMenuItem = new MapBeanPrinterMenuItem ();
        printMenuItem.setEnabled (true);
        printMenuItem.setText ("Print Map...");
        printMenuItem.setMapBean (MapBeanManager.getInstance().getMapBean ());
                    
        MenuManager.OrderedMenuItemGroup saveAndPrintMapGroup =
                new MenuManager.OrderedMenuItemGroup 
                        (new JMenuItem[] {saveAsMenuItem, printMenuItem}, (float) 0.90);
                
        MenuManager.OrderedMenuItemGroup quitGroup = 
                new MenuManager.OrderedMenuItemGroup (new JMenuItem[] {new QuitMenuItem()}, (float) 1.0);
        
        try{
            menuManager.addItemGroupToMenu (saveAndPrintMapGroup, menu.name);
            
            // With enableQuit false the Quit group is built but never added.
            if (enableQuit)
                menuManager.addItemGroupToMenu (quitGroup, menu.name);
        }
        catch (MenuManager.MenuNotFoundException ex) {
            Logger.getLogger (FileMenuBuilder.class.getName ()).
                severe ("Failed to add standard items to " + menu.name + " menu!");
            // assert(false) halts only when assertions are enabled; otherwise the failure is just
            // logged and configure returns.
            assert (false);
        }
    }
}
