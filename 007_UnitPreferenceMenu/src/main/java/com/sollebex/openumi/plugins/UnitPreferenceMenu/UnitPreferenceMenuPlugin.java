package com.sollebex.openumi.plugins.UnitPreferenceMenu;

import com.sollebex.openumi.interfaces.OpenUMIOptionPanel;
import com.sollebex.openumi.interfaces.OpenUMIPlugin;
import com.sollebex.openumi.manager.MenuManager;
import com.sollebex.openumi.manager.MenuManager.DefaultMenu;
import com.sollebex.openumi.manager.MenuManager.MenuNotFoundException;
import com.sollebex.openumi.units.MeasurementType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * This is the UnitPreferenceMenu Class. This class implements the OpenUMIPlugin interface, 
 * and therefore implements all of its methods. The purpose of this class is to produce a 
 * menu that allows the user to pick a global unit of measure for the various types of information.
 */
public class UnitPreferenceMenuPlugin implements OpenUMIPlugin {
  
  /** The Logger object for the class */
  private Logger log = Logger.getLogger(UnitPreferenceMenuPlugin.class.getName());
  
  /** The JMenu of all preference choices managed by this plugin */
  private JMenu mMenu;
  
  /** The Unit Change event producer */
  private UnitChangeEventProducer unitChanger = new UnitChangeEventProducer();
  
  /** The unit preferences dialog */
  private UnitPreferenceDialog unitPrefDialog;
  
  
  /** True when the menu is installed into the menu bar */
  private boolean mMenuInstalled = false;
  
/**
 * Creates a new UnitPreferenceMenuPlugin object.
 */
public UnitPreferenceMenuPlugin() {
  // unitChanger is set by its field initializer before this runs. The dialog and every submenu
  // fire through that one producer.
  unitPrefDialog = new UnitPreferenceDialog(unitChanger);
  buildMenu();
}

/**
   * Create and populate the menu.
   */
  private void buildMenu() {
    // Create the top level menu item
    mMenu = new JMenu("Unit Preferences");

    // Stays disabled until setEnabled(true) is called.
    mMenu.setEnabled(false);
        
    JMenuItem dialogMenuItem = new JMenuItem("Manage Units");
    dialogMenuItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        unitPrefDialog.setVisible(true);
      }
    });
    mMenu.add(dialogMenuItem);
    
    mMenu.addSeparator();
    
    // Add the MeasurementTypeMenu for each measurement type
    for (MeasurementType type : MeasurementType.values()){
      // One submenu per MeasurementType value. Each registers a listener with UnitChangeManager,
      // and nothing here unregisters it.
      mMenu.add(new MeasurementTypeMenu(type, unitChanger));
    }
  }

  /**
   * Install the menu in the menubar
   * 
   * @return True upon successful install
   */
  private boolean installMenu() {
    // Install the top-level component into the tools menu
    try {
      // If the Tools menu is missing, the failure is logged and false is returned. The assert only
      // trips when assertions are enabled.
      MenuManager.getInstance().addItemToMenu(mMenu, 0.5f, DefaultMenu.TOOLS.name);
    } catch (MenuNotFoundException ex) {
      log.severe("Unable to add Unit Preference menu item to " 
          + DefaultMenu.TOOLS.name + " Menu");
      assert (false);
      return false;
    }

    return true;
  }

  /**
   * Uninstall the menu from the menubar
   * 
   * @return True upon successful uninstall
   */
  private boolean uninstallMenu() {
    try
    {
      // Removes the same mMenu instance that installMenu added.
      MenuManager.getInstance().removeItemFromMenu(mMenu, DefaultMenu.TOOLS.name);
    }
    catch(MenuNotFoundException ex)
    {
      log.severe("Unable to remove Unit Preference menu item from " + DefaultMenu.TOOLS.name + " Menu");
      assert (false);
      return false;
    }   
    return true;
  }

  /**
   * Return the display Name of this plugin.
   * 
   * @return The name of this plugin
   */
  public String getName(){
    return "Unit Preference Plugin";
  }
  
  /**
   * Return the version of the plugin.
   * 
   * @return A String containing the version of the plugin.
   */
  public String getVersion(){
    return "2.1.0"; 
  }
  
  /**
   * Return the description of the plugin.
   * 
   * @return A string containing a description of the plugin.
   */
  public String getDescription(){
    return "This plugin adds menu options that allow the user to change the displayed unit for different measurement types in OpenUMI.";
  }
  
  /**
   * Return the vendor of this plugin.
   * 
   * @return The vendor's name.
   */
  public String getVendor(){
    return "Sample Software Co.";
  }
  
  /**
   * Returns the user authorization status.
   */
  public boolean isAuthorized() {
    return true;
  }
  
  /**
   * Return the icon associated with this plugin.
   * 
   * @return An ImageIcon containing the plugin's icon, or null if none is found.
   */
  public ImageIcon getIcon() {
    // The path is relative to this class's package. A missing resource yields null, and then no
    // icon is returned.
    URL url = getClass().getResource("icons/icon.png");
    if (url != null) {
      return new ImageIcon(url);
    }
    return null;
  }
  
  /**
   * Return the option panel for the plugin.
   * 
   * @return null, this plugin has no option panel.
   */
  public OpenUMIOptionPanel getGUI() {
    return null;
  }

  /**
   * Sets the enabled status of the plugin.
   */
  public void setEnabled(boolean enabled) {
    if (enabled == true && mMenuInstalled == false) {
      // Records whether the install succeeded, so repeated enable calls add the menu only once.
      mMenuInstalled = installMenu();
    }
    else if (enabled == false && mMenuInstalled == true) {
      // If uninstall fails, the flag stays true, so a later disable tries again.
      mMenuInstalled = !uninstallMenu();
    }

    // Applied whether or not the install or uninstall succeeded. isEnabled reports this flag, not
    // whether the menu is installed.
    mMenu.setEnabled(enabled);
  }
  
  /**
   * Returns the enabled status of the plugin.
   */
  public boolean isEnabled() {
    return mMenu.isEnabled();
  }
}
