/*
 * Event that carries, in a public field, the OpenUMILayer whose state changed.
 */
package com.sollebex.openumi.events.layer;

import com.sollebex.openumi.interfaces.OpenUMILayer;

public class LayerStateChanged
{
    public OpenUMILayer layer;
    public LayerStateChanged(OpenUMILayer layer,boolean state)
    {
        this.layer = layer;
    }
}
