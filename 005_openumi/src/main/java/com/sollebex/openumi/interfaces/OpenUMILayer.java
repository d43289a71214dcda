package com.sollebex.openumi.interfaces;

import com.bbn.openmap.Layer;

/**
 * The OpenUMILayer represents the behavior that a layer must implement to be
 * used with the OpenUMI system.  Classes that implement this interface are 
 * plugins that also provide an OpenMap layer.
 */

public interface OpenUMILayer extends OpenUMIPlugin {

    /**
     * Returns a hint value for this layer.
     * 
     * @return the hint value the layer is to use
     */
    public float getLayerHint();
    
    /**
     * getOpenMapLayer should provide the OpenMap compatible Layer that
     * belongs to this OpenUMILayer.
     * 
     * @return the OpenMap layer of this plugin
     */
    public Layer getOpenMapLayer();
    
    
}
