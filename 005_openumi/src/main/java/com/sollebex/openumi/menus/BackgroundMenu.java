/*
 * A submenu that carries a layer name and an integer ordering hint, both fixed at construction and
 * read back through BackgroundMenuInterface.
 */
package com.sollebex.openumi.menus;

import javax.swing.JMenu;

public class BackgroundMenu extends JMenu implements BackgroundMenuInterface {
    
    private String mLayerName = null;
    private int mOrderHint = 0;
    
    public BackgroundMenu (String description, String layerName, int orderingHint) {
        
        super (description);
        mLayerName = layerName;
        mOrderHint = orderingHint;
    }
    
    @Override
    public String getLayerName () {
        return mLayerName;
    }
    
    @Override
    public int getOrderHint () {
        return mOrderHint;
    }
}
