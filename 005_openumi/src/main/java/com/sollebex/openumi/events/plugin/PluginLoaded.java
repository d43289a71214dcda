/*
 * Event announcing a loaded plugin, exposing that OpenUMIPlugin through a public field.
 */
package com.sollebex.openumi.events.plugin;

import com.sollebex.openumi.interfaces.OpenUMIPlugin;

public class PluginLoaded
{
    public OpenUMIPlugin plugin;
    public PluginLoaded(OpenUMIPlugin plugin)
    {
        this.plugin = plugin;
    }
}
