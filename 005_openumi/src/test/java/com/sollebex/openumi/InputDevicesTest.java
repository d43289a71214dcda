/*
 * Drives Input Setup end to end against a simulated JInput joystick, then checks the saved
 * mappings and what they deliver while the program runs. The @BeforeAll step points JInput at a
 * simulated environment and activates the joystick module before the one shared program start. The
 * ordered tests build on each other: test 1 creates and saves the mappings, test 2 watches the
 * module receive input through them, tests 3 and 5 reload the saved file after a device has gone,
 * and test 4 checks that the monitors' threads stop. Reads and writes of Swing state go through
 * onEdt, while clicks that open dialogs go through clickLater so the test thread is not held up.
 */
package com.sollebex.openumi;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sollebex.openumi.input.AnalogInputConfig;
import com.sollebex.openumi.input.DigitalInputConfig;
import com.sollebex.openumi.input.InputMapping;
import com.sollebex.openumi.input.gui.AnalogAxisMonitor;
import com.sollebex.openumi.input.gui.AxisMappingEditor;
import com.sollebex.openumi.input.gui.ButtonMappingEditor;
import com.sollebex.openumi.input.gui.InputDeviceMonitor;
import com.sollebex.openumi.input.gui.InputMap;
import com.sollebex.openumi.input.gui.InputMappingEditor;
import com.sollebex.openumi.manager.InputManager;
import com.sollebex.openumi.manager.OUControllerManager;
import com.sollebex.openumi.manager.PluginManager;
import com.sollebex.openumi.modules.JoystickModule;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.prefs.Preferences;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import net.java.games.input.AbstractComponent;
import net.java.games.input.AbstractController;
import net.java.games.input.Controller;
import net.java.games.input.Event;
import net.java.games.input.Rumbler;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Tools > Input Setup with the stand-in joystick, and the mapped controls driven while running. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class InputDevicesTest {

    /**
     * Main window from the single program start, shared by every ordered test.
     */
    static JFrame frame;
    /**
     * Read only after start(), so the module must exist by then; its fire and throttle collections
     * record what input processing delivered to it.
     */
    static JoystickModule module;

    @BeforeAll
    static void startWithTheStandInJoystick() throws Exception {
        // Set before start() so the property is already in place when the program looks up
        // controllers; it names the simulated joystick environment class.
        System.setProperty("jinput.plugins", "stubs.joystick.SimulatedJoystickEnvironment");
        // Puts the joystick module's classes into a plugins jar so that the program finds it as a
        // plugin at start.
        installClasses("plugins", "joystick-module.jar", JoystickModule.class);
        // Marks JoystickModule active in the user preferences, so the program enables it without a
        // visit to the Plugin Manager.
        Preferences.userNodeForPackage(PluginManager.class).put(PluginManager.ACTIVE_PLUGINS_PREF, "JoystickModule");
        frame = start();
        module = JoystickModule.instance;
    }

    /**
     * The menu item is clicked later on the Swing thread so a dialog that blocks does not stall
     * the test; the first InputMap window found is returned.
     */
    static InputMap openSetup() throws Exception {
        clickLater(menuItem(frame, "Tools", "Input Setup"));
        return waitForWindow(InputMap.class, d -> true);
    }

    /**
     * Reads the mapping on the Swing thread; mappingNow is the form for code that already runs
     * inside onEdt or in conditions polled by waitFor.
     */
    static InputMapping mapping(JTable table, int row) throws Exception {
        return onEdt(() -> mappingNow(table, row));
    }

    static InputMapping mappingNow(JTable table, int row) {
        // Column 2 of the model holds the InputMapping object itself, column 0 the module name,
        // column 1 the control name and column 3 the Enable flag.
        return (InputMapping) table.getModel().getValueAt(row, 2);
    }

    /** Releases the mouse on the edit (2) or delete (3) icon of the row's mapping cell. */
    static void icon(JTable table, int row, int which) throws Exception {
        // Starting an edit of column 2 makes the table install its editor, a JPanel whose child at
        // index which is the icon label.
        JLabel label = onEdt(() -> {
            table.editCellAt(row, 2);
            return (JLabel) ((JPanel) table.getEditorComponent()).getComponent(which);
        });
        // The label's listeners get a synthetic release, and only later on the Swing thread,
        // because both icons open dialogs that would otherwise hold up this thread.
        SwingUtilities.invokeLater(() -> {
            for (java.awt.event.MouseListener l : label.getMouseListeners()) {
                // Button 1 released once at (1,1) inside the label.
                l.mouseReleased(new MouseEvent(label, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    static JComboBox<?> combo(Component in, String placeholder) {
        // Tells the editors' combos apart by their first item, e.g. "<select device>"; a combo
        // with no items never matches.
        return find((java.awt.Container) in, JComboBox.class, c -> c.getItemCount() > 0 && placeholder.equals(c.getItemAt(0).toString()));
    }

    static void choose(JComboBox<?> combo, String item) throws Exception {
        onEdt(() -> {
            // Every item whose text equals item is selected in turn, so if several match the last
            // one wins; if none matches the selection stays as it was.
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (combo.getItemAt(i).toString().equals(item)) {
                    combo.setSelectedIndex(i);
                }
            }
        });
    }

    static InputMappingEditor editor(JTable table, int row) throws Exception {
        // Opens the mapping editor through the row's edit icon, then selects the simulated
        // joystick so that its buttons and axes are offered.
        icon(table, row, 2);
        InputMappingEditor editor = waitForWindow(InputMappingEditor.class, d -> true);
        choose(combo(editor, "<select device>"), "Simulated Joystick");
        return editor;
    }

    /** Maps the row to a button of the stand-in joystick; OK or Cancel in the mapping editor. */
    static void mapButton(JTable table, int row, String button, String answer) throws Exception {
        InputMappingEditor editor = editor(table, row);
        // Clicked later because the button mapping editor opens over the mapping editor and would
        // hold up a direct click.
        clickLater(find(editor, JButton.class, "Add Button Mapping"));
        ButtonMappingEditor buttons = waitForWindow(ButtonMappingEditor.class, d -> true);
        choose(combo(buttons, "<select button>"), button);
        // Ok closes the button editor; answer then keeps or discards the whole mapping in the
        // mapping editor.
        onEdt(() -> find(buttons, JButton.class, "Ok").doClick());
        onEdt(() -> find(editor, JButton.class, answer).doClick());
        // Waiting for the editor to close keeps the next call from opening another row's editor
        // while this one is still up.
        waitFor(() -> !editor.isShowing(), "the editor closed");
    }

    /** The values the monitor is repainted with while the stick sweeps: it repaints on the device's events. */
    static void assertFollowsTheStick(JComponent monitor, Supplier<Float> shown, String what) throws Exception {
        // A concurrent set, since addDirtyRegion can run on threads other than the test thread.
        Set<Float> values = ConcurrentHashMap.newKeySet();
        RepaintManager manager = RepaintManager.currentManager(monitor);
        // Swaps in a global RepaintManager that, each time the monitor is marked dirty, records
        // the value the supplier reads at that moment, then passes the region on so painting goes
        // on as usual.
        RepaintManager.setCurrentManager(new RepaintManager() {
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                if (c == monitor) {
                    values.add(shown.get());
                }
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
        try {
            // Polls for at most 30 × 100 ms = 3 s and stops early once two distinct values have
            // been seen.
            for (int i = 0; i < 30 && values.size() < 2; i++) {
                Thread.sleep(100);
            }
        } finally {
            // Restoring in finally keeps the recording manager out of later tests even when the
            // wait is interrupted.
            RepaintManager.setCurrentManager(manager);
        }
        // One repeated value, or none, means the monitor did not change while the stick moved.
        assertTrue(values.size() > 1, what + " follows the stick: " + values);
    }

    @Test
    @Order(1)
    void inputSetupListsEachControlAndEditsItsMapping() throws Exception {
        InputMap setup = openSetup();
        JTable table = find(setup, JTable.class, (String) null);
        // Three rows, one for each controllable element; row 0 is the Joystick Module's Throttle.
        assertEquals(3, table.getRowCount(), "a row a controllable element");
        assertEquals("Joystick Module", onEdt(() -> table.getModel().getValueAt(0, 0)));
        assertEquals("Throttle", onEdt(() -> table.getModel().getValueAt(0, 1)));
        // The user ticks Enable on each row
        onEdt(() -> {
            for (int row = 0; row < 3; row++) {
                table.setValueAt(true, row, 3);
            }
        });

        InputMappingEditor editor = editor(table, 0);
        InputDeviceMonitor monitor = find(editor, InputDeviceMonitor.class, (String) null);
        // Axis 0 of the device monitor's model must take at least two values within the 3 s
        // window.
        assertFollowsTheStick(monitor, () -> monitor.getModel().getAxis(0), "the device monitor");
        clickLater(find(editor, JButton.class, "Add Axis Mapping"));
        AxisMappingEditor axis = waitForWindow(AxisMappingEditor.class, d -> true);
        choose(combo(axis, "<select axis>"), "X Axis");
        AnalogAxisMonitor axisMonitor = find(axis, AnalogAxisMonitor.class, (String) null);
        assertFollowsTheStick(axisMonitor, () -> axisMonitor.getModel().getValue(), "the axis monitor");
        // Invert on, deadband spinner 10, exponential slider 50, and the activation-button box
        // ticked so the "<no button>" combo can take a button.
        onEdt(() -> {
            find(axis, JCheckBox.class, "Invert").doClick();
            find(axis, JSpinner.class, (String) null).setValue(10);
            find(axis, JSlider.class, (String) null).setValue(50);
            find(axis, JCheckBox.class, "Assign Activation Button").doClick();
        });
        choose(combo(axis, "<no button>"), "Button 0");
        onEdt(() -> find(axis, JButton.class, "Ok").doClick());
        onEdt(() -> find(editor, JButton.class, "OK").doClick());
        waitFor(() -> !editor.isShowing(), "the editor closed");
        AnalogInputConfig throttle = (AnalogInputConfig) mapping(table, 0).getDeviceElementConfig().getInputConfig();
        // The config's text joins the axis and its activation button.
        assertEquals("X Axis + Button 0", throttle.toString());
        assertTrue(throttle.isInverted());
        // The spinner's 10 is stored as a fraction, 10 → 0.10; the slider's 50 likewise becomes
        // 0.50.
        assertEquals(0.10f, throttle.getPercentDeadband(), 1e-6);
        assertEquals(0.50f, throttle.getPercentExponential(), 1e-6);

        // Cancel must leave row 1 without an element config even though a button mapping was
        // already added in the editor.
        mapButton(table, 1, "Button 0", "Cancel");
        assertNull(mapping(table, 1).getDeviceElementConfig(), "Cancel drops the mapping");
        mapButton(table, 1, "Button 0", "OK");
        assertEquals("Button 0", mapping(table, 1).getDeviceElementConfig().getInputConfig().toString());

        mapButton(table, 2, "Button 0", "OK");
        // Rows 1 and 2 both use Button 0, so each reports a potential conflict.
        assertTrue(mapping(table, 1).hasPotentialConflict() && mapping(table, 2).hasPotentialConflict(), "one button, two controls");
        // Icon index 3 is delete; it asks for confirmation in a dialog with this title.
        icon(table, 2, 3);
        JDialog sure = waitForWindow(JDialog.class, d -> "Delete Input Mapping?".equals(d.getTitle()));
        onEdt(() -> find(sure, JButton.class, "Yes").doClick());
        // Polled, because the row is cleared only after Yes is handled on the Swing thread.
        waitFor(() -> mappingNow(table, 2).getDeviceElementConfig() == null, "the mapping deleted");
        // With row 2 cleared, only row 1 uses Button 0 and no conflict is left.
        assertFalse(InputManager.getInstance().hasPotentialConflict());

        onEdt(() -> find(setup, JButton.class, "Ok").doClick());
        // Ok in Input Setup writes the mappings to this file under the user's home; tests 3 and 5
        // reload from it.
        assertTrue(new File(System.getProperty("user.home"), ".openumi/OU_Input_Mappings.dat").isFile());
    }

    @Test
    @Order(2)
    void theMappedControlsAreDrivenWhileRunning() throws Exception {
        // Cleared so that only values delivered from now on count; the simulated joystick presses
        // its button and sweeps its axis on its own.
        module.fire.clear();
        module.throttle.clear();
        // Both true and false in the record mean a press and a release came through the mapping
        // made in test 1.
        waitFor(() -> module.fire.contains(true) && module.fire.contains(false), "the fire button pressed and released");
        waitFor(() -> module.throttle.size() > 3, "throttle values while the activation button is held");
        // After invert, deadband and exponential, each throttle value delivered must stay within
        // [-1, 1].
        for (float v : module.throttle) {
            assertTrue(Math.abs(v) <= 1f);
        }
        // Ok in Input Setup sorts the mappings again while the processing thread runs
        long end = System.currentTimeMillis() + 3000;
        // Calls sortInputMappings repeatedly for 3 s so that it overlaps with the processing
        // thread; afterwards the fire button must still come through at least twice.
        while (System.currentTimeMillis() < end) {
            InputManager.getInstance().sortInputMappings();
        }
        module.fire.clear();
        waitFor(() -> module.fire.size() >= 2, "the controls still driven after the mappings were sorted again");
    }

    /** A device that can be unplugged: a button and an axis held at -0.5. */
    static class SpareStick extends AbstractController {
        /**
         * A JInput controller with two absolute components: a button named by the argument on
         * Button._0 that always polls 0, and a Y axis "Pitch" that always polls -0.5; it has no
         * child controllers and no rumblers. The button's name lets test 5 offer the same device
         * name without the saved button.
         */
        SpareStick(String button) {
            super("Spare Stick", new net.java.games.input.Component[] { new AbstractComponent(button, net.java.games.input.Component.Identifier.Button._0) {
                protected float poll() {
                    return 0f;
                }

                public boolean isRelative() {
                    return false;
                }
            }, new AbstractComponent("Pitch", net.java.games.input.Component.Identifier.Axis.Y) {
                protected float poll() {
                    return -0.5f;
                }

                public boolean isRelative() {
                    return false;
                }
            } }, new Controller[0], new Rumbler[0]);
        }

        public Type getType() {
            return Type.STICK;
        }

        protected boolean getNextDeviceEvent(Event event) {
            // No queued events, so only polling gives the components their values.
            return false;
        }
    }

    /** Plugs in the spare stick and maps row 2 to its Trigger in Input Setup, saved with Ok. */
    static void mapRowTwoToTheSpareTrigger(SpareStick spare) throws Exception {
        // Adds the device to the program's controller manager so the mapping editor offers it.
        OUControllerManager.getInstance().addSoftwareController(spare);
        InputMap setup = openSetup();
        // editor() first selects the simulated joystick; the device is switched to the spare stick
        // next.
        InputMappingEditor editor = editor(find(setup, JTable.class, (String) null), 2);
        choose(combo(editor, "<select device>"), "Spare Stick");
        clickLater(find(editor, JButton.class, "Add Button Mapping"));
        ButtonMappingEditor buttons = waitForWindow(ButtonMappingEditor.class, d -> true);
        choose(combo(buttons, "<select button>"), "Trigger");
        onEdt(() -> find(buttons, JButton.class, "Ok").doClick());
        onEdt(() -> find(editor, JButton.class, "OK").doClick());
        onEdt(() -> find(setup, JButton.class, "Ok").doClick());
        // Waits for Input Setup to close so its Ok has been handled before the caller removes the
        // device.
        waitFor(() -> !setup.isShowing(), "saved");
    }

    @Test
    @Order(3)
    void savedMappingsComeBackAndOneWhoseDeviceIsGoneIsReportedAndDropped() throws Exception {
        SpareStick spare = new SpareStick("Trigger");
        mapRowTwoToTheSpareTrigger(spare);
        // After the mapping is saved the device is removed, so the saved file names a device that
        // is gone.
        OUControllerManager.getInstance().removeSoftwareController(spare);
        InputMap again = openSetup();
        // Clearing row 0 is an unsaved change that Cancel must discard.
        onEdt(() -> mappingNow(find(again, JTable.class, (String) null), 0).setDeviceElementConfig(null));
        // Cancel reloads the saved file; the row-2 mapping cannot be restored without its device,
        // so an error dialog appears.
        clickLater(find(again, JButton.class, "Cancel"));
        JDialog report = waitForWindow(JDialog.class, d -> "Error Loading Input Mappings".equals(d.getTitle()));
        onEdt(() -> find(report, JButton.class, "OK").doClick());
        waitFor(() -> !again.isShowing(), "the setup closed");

        InputMap reloaded = openSetup();
        JTable rows = find(reloaded, JTable.class, (String) null);
        // Row 0 comes back from the file, so the cleared config was not kept.
        assertEquals("X Axis + Button 0", mapping(rows, 0).getDeviceElementConfig().getInputConfig().toString(),
                "Cancel reloads the saved mappings");
        assertEquals("Button 0", ((DigitalInputConfig) mapping(rows, 1).getDeviceElementConfig().getInputConfig()).toString());
        // The mapping whose device is gone is left empty rather than restored.
        assertNull(mapping(rows, 2).getDeviceElementConfig(), "the mapping of the unplugged device is dropped");
        // Ok saves the set without the dropped mapping.
        onEdt(() -> find(reloaded, JButton.class, "Ok").doClick());
    }

    static long threads(String type) {
        // Counts live threads whose class name ends with type, so "AnalogAxisModel$UpdateThread"
        // matches that nested class in any package.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().endsWith(type)).count();
    }

    static void closeBox(java.awt.Window w) throws Exception {
        // Sends WINDOW_CLOSING as the close box would, so the window's own close handling runs
        // instead of a plain dispose.
        onEdt(() -> w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING)));
    }

    @Test
    @Order(4)
    void theMonitorShowsANegativeAxisAndTheEditorsCloseBoxesStopTheirMonitors() throws Exception {
        SpareStick spare = new SpareStick("Trigger");
        OUControllerManager.getInstance().addSoftwareController(spare);
        InputMap setup = openSetup();
        InputMappingEditor editor = editor(find(setup, JTable.class, (String) null), 2);
        choose(combo(editor, "<select device>"), "Spare Stick");
        InputDeviceMonitor monitor = find(editor, InputDeviceMonitor.class, (String) null);
        // Paints the monitor into an off-screen image on the Swing thread so its pixels can be
        // read.
        java.awt.image.BufferedImage image = onEdt(() -> {
            java.awt.image.BufferedImage shown = new java.awt.image.BufferedImage(monitor.getWidth(), monitor.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = shown.getGraphics();
            monitor.paint(g);
            g.dispose();
            return shown;
        });
        int aboveMidline = image.getRGB(monitor.getWidth() / 2, 140);
        // Bits 16–23 are red and bits 8–15 green; the pixel at the horizontal middle, y 140, must
        // be strongly red with little green.
        assertTrue((aboveMidline >> 16 & 0xFF) > 120 && (aboveMidline >> 8 & 0xFF) < 60, "the bar rises for -0.5: " + Integer.toHexString(aboveMidline));

        clickLater(find(editor, JButton.class, "Add Axis Mapping"));
        AxisMappingEditor axis = waitForWindow(AxisMappingEditor.class, d -> true);
        // The axis editor runs exactly one update thread; closing its box must end it.
        waitFor(() -> threads("AnalogAxisModel$UpdateThread") == 1, "the axis monitor running");
        closeBox(axis);
        waitFor(() -> threads("AnalogAxisModel$UpdateThread") == 0, "the axis monitor stopped");
        closeBox(editor);
        // Closing the mapping editor must end the device monitor's thread, and input processing
        // must be enabled again afterwards.
        waitFor(() -> threads("InputDeviceModel$UpdateThread") == 0 && InputManager.getInstance().isEnabled(),
                "the device monitor stopped and input processing on again");
        onEdt(() -> find(setup, JButton.class, "Cancel").doClick());
        // Cancel and removal leave no spare device for test 5, which adds its own.
        OUControllerManager.getInstance().removeSoftwareController(spare);
    }

    @Test
    @Order(5)
    void aSavedButtonMissingOnTheDeviceIsReportedAndDroppedAndSavingGoesOn() throws Exception {
        SpareStick spare = new SpareStick("Trigger");
        mapRowTwoToTheSpareTrigger(spare);
        OUControllerManager.getInstance().removeSoftwareController(spare);

        // Same device name as the saved mapping, but its button is now "Hat Switch", so the saved
        // Trigger is missing.
        OUControllerManager.getInstance().addSoftwareController(new SpareStick("Hat Switch"));
        InputMap again = openSetup();
        // Cancel reloads the file, and the missing button is reported in the error dialog.
        clickLater(find(again, JButton.class, "Cancel"));
        JDialog report = waitForWindow(JDialog.class, d -> "Error Loading Input Mappings".equals(d.getTitle()));
        onEdt(() -> find(report, JButton.class, "OK").doClick());
        waitFor(() -> !again.isShowing(), "the setup closed");
        InputMap reloaded = openSetup();
        // Row 2's mapping is dropped because its button is missing.
        assertNull(mapping(find(reloaded, JTable.class, (String) null), 2).getDeviceElementConfig());
        onEdt(() -> find(reloaded, JButton.class, "Ok").doClick());
        // A freshly opened setup still shows row 0's mapping, so the error did not stop the
        // remaining mappings from being saved.
        assertEquals("X Axis + Button 0", mapping(find(openSetup(), JTable.class, (String) null), 0).getDeviceElementConfig().getInputConfig().toString(),
                "the mappings saved again");
    }
}
