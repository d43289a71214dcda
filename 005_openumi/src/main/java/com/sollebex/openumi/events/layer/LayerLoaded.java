/*
 * Event announcing a loaded layer, exposing that OpenUMILayer through a public field.
 */
package com.sollebex.openumi.events.layer;

import com.sollebex.openumi.interfaces.OpenUMILayer;

public class LayerLoaded
{
    public OpenUMILayer layer;
    public LayerLoaded(OpenUMILayer layer)
    {
        this.layer = layer;
    }
}
