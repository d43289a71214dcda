/*
 * Stores a user plugin choice and two layer configurations, a user one and a locked system one,
 * then starts the program. It checks which plugins and layers are enabled, which layer comes first
 * on the map, and that the Layer Manager menu item is gone while Plugin Manager stays.
 */
package com.sollebex.openumi;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sollebex.openumi.manager.LayerManager;
import com.sollebex.openumi.manager.MapBeanManager;
import com.sollebex.openumi.manager.PluginManager;
import com.sollebex.openumi.modules.TestModules;
import com.sollebex.openumi.modules.TestModules.BlueLayer;
import com.sollebex.openumi.modules.TestModules.LockedPlugin;
import com.sollebex.openumi.modules.TestModules.RedLayer;
import com.sollebex.openumi.modules.TestModules.SamplePlugin;
import java.util.Arrays;
import java.util.prefs.Preferences;
import javax.swing.JFrame;
import org.junit.jupiter.api.Test;

/** The plugin and layer choices stored by an earlier run come back; a locked system configuration wins. */
class SavedConfigurationTest {

    @Test
    void theUsersPluginsComeBackAndTheLockedSystemLayerConfigurationOverridesTheUsers() throws Exception {
        // The same class goes into both folders, so both plugin and layer loading find the nested
        // test modules.
        installClasses("plugins", "test-plugins.jar", TestModules.class);
        installClasses("layers", "test-layers.jar", TestModules.class);
        Preferences.userNodeForPackage(PluginManager.class).put(PluginManager.ACTIVE_PLUGINS_PREF, "SamplePlugin");
        Preferences user = Preferences.userNodeForPackage(LayerManager.class);
        user.put(LayerManager.LAYER_ORDER_PREF, "RedLayer,BlueLayer");
        user.put(LayerManager.LAYER_VISIBILITY_PREF, "1,1");
        // The system order reverses the user's and hides RedLayer. With the force flag set,
        // BlueLayer must end up enabled and first, and RedLayer disabled.
        Preferences system = Preferences.systemNodeForPackage(LayerManager.class);
        system.put(LayerManager.LAYER_ORDER_PREF, "BlueLayer,RedLayer");
        system.put(LayerManager.LAYER_VISIBILITY_PREF, "1,0");
        system.putBoolean(LayerManager.FORCE_SYSTEM_LAYERS_PREF, true);
        // Only the system node is flushed here.
        system.flush();

        JFrame frame = start();
        assertTrue(SamplePlugin.instance.isEnabled());
        // LockedPlugin is not named in the stored plugin list, so it stays off.
        assertFalse(LockedPlugin.instance.isEnabled());
        assertTrue(BlueLayer.instance.isEnabled());
        assertFalse(RedLayer.instance.isEnabled());
        // Only the top map layer is compared.
        assertEquals(Arrays.asList(BlueLayer.instance.getOpenMapLayer()),
                onEdt(() -> Arrays.asList(MapBeanManager.getInstance().getMapBean().getLayers()).subList(0, 1)));
        assertNotNull(menuItem(frame, "Tools", "Plugin Manager"));
        // find searches into each JMenu's items, so a null result means the item is absent from
        // every menu.
        assertNull(onEdt(() -> find(frame.getJMenuBar(), javax.swing.JMenuItem.class, "Layer Manager")),
                "users cannot change a locked layer configuration");
    }
}
