package com.sollebex.openumi.interfaces;

import javax.swing.ImageIcon;

/**
 * A plugin supplies its identity, icon, option panel and enabled state; OpenUMILayer extends it to
 * also provide a map layer.
 */
public interface OpenUMIPlugin {
    /**
     * This should return the name of this OpenUMIPlugin
     */
    public String getName();

    /**
     * This should return the version of this OpenUMIPlugin
     */
    public String getVersion();

    /**
     * This should return a short description of this OpenUMIPlugin
     */
    public String getDescription();
    
    
    /**
     * Returns the name of the vendor that supplies this plugin.
     */
    public String getVendor();

    
    /**
     * Reports whether this plugin is authorized; each implementation decides how.
     */
    public boolean isAuthorized();
    /**
     * This should return an icon representing this OpenUMIPlugin
     */
    public ImageIcon getIcon();
    
    /**
     * This should return a panel that contains GUI elements to
     * control the behavior of this plugin.  By packaging the GUI in the
     * plugin itself, configuration of the plugin can be centralized.
     * 
     * Classes that implement this interface should make the returned panel be
     * re-used across multiple calls; this will preserve plugin state between
     * calls and ensure the GUI is not re-built unless it has to be.
     */
    
    public OpenUMIOptionPanel getGUI();
    
    /**
     * Enable or disable this OpenUMIPlugin.  Any entries in menu bars,
     * elsewhere on the GUI or similar interaction with a plugin should be
     * hidden/frozen if the plugin is "disabled".  If the plugin is already in
     * the given state then the state change should be ignored.
     * 
     * @param enabled indicates if the state of this unit should be active or not
     */
    public void setEnabled(boolean enabled);
    /**
     * Indicates if this plugin is enabled or not.
     * 
     * @return true if the plugin is enabled, false if it is disabled
     */
    public boolean isEnabled();
    
}
