/*
 * Lets menus and menu items report the layer name and ordering hint they were built with.
 */
package com.sollebex.openumi.menus;

public interface BackgroundMenuInterface {
    
    public String getLayerName ();
    public int getOrderHint ();
}
