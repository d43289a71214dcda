/*
 * Adds a single About item, as a group with weight 1.0, to the Help menu held by the MenuManager
 * singleton, and logs a severe message if that menu is not registered.
 */
package com.sollebex.openumi.menus;

import com.sollebex.openumi.manager.MenuManager;

import java.util.logging.Logger;

import javax.swing.JMenuItem;

public class HelpMenuBuilder {
    
    public static void configure() {
        
        MenuManager menuManager = MenuManager.getInstance();
        MenuManager.DefaultMenu menu = MenuManager.DefaultMenu.HELP;
        
        MenuManager.OrderedMenuItemGroup aboutItemGroup = 
                new MenuManager.OrderedMenuItemGroup
                (new JMenuItem[]{new AboutMenuItem()}, (float) 1.0);
        
        try {
            menuManager.addItemGroupToMenu (aboutItemGroup, menu.name);
        }
        catch (MenuManager.MenuNotFoundException ex) {
            Logger.getLogger(FileMenuBuilder.class.getName()).
                severe("Failed to add standard items to " + menu.name + " menu!");
            // Halts only with assertions enabled; otherwise configure returns with the Help menu
            // unchanged.
            assert (false);
        } 
    }               
}
