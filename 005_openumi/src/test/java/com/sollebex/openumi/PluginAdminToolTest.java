/*
 * Runs the administrator tool's main in the test JVM, ticks Sample Plugin, sets the lock and
 * closes the tool. It then reads the preferences the tool wrote: the system node holds the plugin
 * and the lock, while the user node keeps no plugin list.
 */
package com.sollebex.openumi;

import static com.sollebex.openumi.ModuleManagersTest.tick;
import static com.sollebex.openumi.ModuleManagersTest.rowsNow;
import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sollebex.openumi.gui.PluginManagerGUI;
import com.sollebex.openumi.gui.util.CheckBoxList;
import com.sollebex.openumi.manager.PluginManager;
import com.sollebex.openumi.modules.TestModules;
import java.util.prefs.Preferences;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import org.junit.jupiter.api.Test;

/** The administrator tool PluginManagerGUI edits the system defaults and can lock them. */
class PluginAdminToolTest {

    @Test
    void theAdministratorToolSetsAndLocksTheSystemPluginConfiguration() throws Exception {
        installClasses("plugins", "test-plugins.jar", TestModules.class);
        // The tool ends through System.exit. While this block runs, an exit throws and sets
        // exitAsked instead of ending the JVM, and closing the block removes the security manager
        // again.
        try (AutoCloseable blocked = exitBlocked()) {
            PluginManagerGUI.main(new String[0]);
            PluginManagerGUI gui = waitForWindow(PluginManagerGUI.class, d -> true);
            CheckBoxList list = find(gui, CheckBoxList.class, (String) null);
            // The row index is looked up on the Swing thread by the row's shown label.
            tick(list, onEdt(() -> rowsNow(list).indexOf("Sample Plugin")));
            JCheckBox lock = find(gui, JCheckBox.class, "Lock System Plugin Configuration");
            assertTrue(lock.isShowing());
            onEdt(() -> lock.doClick());
            clickLater(find(gui, JButton.class, "Close"));
            // waitFor polls exitAsked for up to 300 rounds of 100 ms before failing.
            waitFor(() -> exitAsked, "the tool to end on Close");
        }
        Preferences system = Preferences.systemNodeForPackage(PluginManager.class);
        // The plugin is stored by its simple class name, not by the label shown in the list.
        assertEquals("SamplePlugin", system.get(PluginManager.ACTIVE_PLUGINS_PREF, ""));
        assertTrue(system.getBoolean(PluginManager.FORCE_SYSTEM_PLUGINS_PREF, false));
        assertEquals("", Preferences.userNodeForPackage(PluginManager.class).get(PluginManager.ACTIVE_PLUGINS_PREF, ""));
    }
}
