/*
 * Activates the joystick module through the user plugin preference, starts the program and opens
 * Tools > Input Setup. It then checks that the mapping editor reached from the setup's table
 * offers no device, keeps axis mapping disabled and monitors zero axes and buttons. Cancelling
 * both dialogs must leave the main frame showing.
 */
package com.sollebex.openumi;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sollebex.openumi.input.gui.InputDeviceMonitor;
import com.sollebex.openumi.input.gui.InputMap;
import com.sollebex.openumi.input.gui.InputMappingEditor;
import com.sollebex.openumi.manager.PluginManager;
import com.sollebex.openumi.modules.JoystickModule;
import java.util.prefs.Preferences;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;

/** Without any input device the setup still opens, offers none and the program runs on. */
class NoInputDeviceTest {

    @Test
    void theSetupOpensAndSaysNoDeviceIsAvailable() throws Exception {
        installClasses("plugins", "joystick-module.jar", JoystickModule.class);
        // Written before start(), so the plugin list is already stored when the program starts up.
        Preferences.userNodeForPackage(PluginManager.class).put(PluginManager.ACTIVE_PLUGINS_PREF, "JoystickModule");
        JFrame frame = start();
        // clickLater returns at once, so the test thread can go on to wait for the dialog that the
        // click opens.
        clickLater(menuItem(frame, "Tools", "Input Setup"));
        InputMap setup = waitForWindow(InputMap.class, d -> true);
        // The (String) null picks the text overload, which accepts any JTable, and returns the
        // first one found searching depth-first.
        JTable table = find(setup, JTable.class, (String) null);
        assertEquals(3, table.getRowCount());
        InputDevicesTest.icon(table, 0, 2);
        InputMappingEditor editor = waitForWindow(InputMappingEditor.class, d -> true);
        JComboBox<?> devices = find(editor, JComboBox.class, (String) null);
        // A count of one is only the placeholder entry, so no device was listed.
        assertEquals(1, devices.getItemCount(), "only <select device>");
        assertFalse(find(editor, JButton.class, "Add Axis Mapping").isEnabled());
        InputDeviceMonitor monitor = find(editor, InputDeviceMonitor.class, (String) null);
        assertEquals(0, monitor.getModel().getNumAxes(), "the monitor shows No Axes Available");
        assertEquals(0, monitor.getModel().getNumButtons());
        onEdt(() -> find(editor, JButton.class, "Cancel").doClick());
        onEdt(() -> find(setup, JButton.class, "Cancel").doClick());
        assertTrue(frame.isShowing());
    }
}
