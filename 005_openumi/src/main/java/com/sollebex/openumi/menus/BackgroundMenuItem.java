/*
 * A menu item tagged, like BackgroundMenu, with a layer name and an ordering hint, which can also
 * hold the x and y of a mouse event.
 */
package com.sollebex.openumi.menus;

import javax.swing.JMenuItem;

public class BackgroundMenuItem extends JMenuItem implements BackgroundMenuInterface {
    
    private String mLayerName = null;
    private int mOrderHint = 0;
    protected int mX = 0;
    protected int mY = 0;
    
    public BackgroundMenuItem (String description, String layerName, int orderingHint) {
        
        super (description);
        mLayerName = layerName;
        mOrderHint = orderingHint;
    }
    
    /**
     * The coordinates stay 0, 0 until this is called; subclasses can read mX and mY directly.
     */
    public void setMouseEventPosition (int x, int y) {
        
        mX = x;
        mY = y;
    }
    
    public int getMouseEventX () { return mX; }
    public int getMouseEventY () { return mY; }
    
    @Override
    public String getLayerName () { return mLayerName; }
    
    @Override
    public int getOrderHint () { return mOrderHint; }
}
