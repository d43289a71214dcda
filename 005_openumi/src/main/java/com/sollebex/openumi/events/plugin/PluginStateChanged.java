/*
 * Event that carries, in a public field, the OpenUMIPlugin whose state changed.
 */
package com.sollebex.openumi.events.plugin;

import com.sollebex.openumi.interfaces.OpenUMIPlugin;

public class PluginStateChanged
{
    public OpenUMIPlugin plugin;
    public PluginStateChanged(OpenUMIPlugin plugin,boolean state)
    {
        this.plugin = plugin;
    }
}
