/*
 * Runs the administrator LayerManagerGUI through its own main with the test layers installed,
 * ticks Blue Layer, locks the configuration and closes the tool. The exit the tool asks for is
 * held back by exitBlocked, and the wait polls exitAsked for it. Afterwards the system preference
 * node, not the user node, must hold the layer order, the visibility and the lock.
 */
package com.sollebex.openumi;

import static com.sollebex.openumi.ModuleManagersTest.tick;
import static com.sollebex.openumi.ModuleManagersTest.rowsNow;
import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sollebex.openumi.gui.LayerManagerGUI;
import com.sollebex.openumi.gui.util.CheckBoxList;
import com.sollebex.openumi.manager.LayerManager;
import com.sollebex.openumi.modules.TestModules;
import java.util.prefs.Preferences;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import org.junit.jupiter.api.Test;

/** The administrator tool LayerManagerGUI edits the system defaults and can lock them. */
class LayerAdminToolTest {

    @Test
    void theAdministratorToolSetsAndLocksTheSystemLayerConfiguration() throws Exception {
        // Installs Red and Blue layers so the tool has two rows.
        installClasses("layers", "test-layers.jar", TestModules.class);
        try (AutoCloseable blocked = exitBlocked()) {
            LayerManagerGUI.main(new String[0]);
            LayerManagerGUI gui = waitForWindow(LayerManagerGUI.class, d -> true);
            CheckBoxList list = find(gui, CheckBoxList.class, (String) null);
            // Looks the row up by text because the list is ordered by hint, not by installation.
            tick(list, onEdt(() -> rowsNow(list).indexOf("Blue Layer")));
            JCheckBox lock = find(gui, JCheckBox.class, "Lock System Layer Configuration");
            assertTrue(lock.isShowing());
            onEdt(() -> lock.doClick());
            clickLater(find(gui, JButton.class, "Close"));
            waitFor(() -> exitAsked, "the tool to end on Close");
        }
        Preferences system = Preferences.systemNodeForPackage(LayerManager.class);
        assertEquals("RedLayer,BlueLayer", system.get(LayerManager.LAYER_ORDER_PREF, ""));
        // Visibility follows the order: Red off, Blue on after the tick.
        assertEquals("0,1", system.get(LayerManager.LAYER_VISIBILITY_PREF, ""));
        // The ticked lock box is stored as this flag.
        assertTrue(system.getBoolean(LayerManager.FORCE_SYSTEM_LAYERS_PREF, false));
    }
}
