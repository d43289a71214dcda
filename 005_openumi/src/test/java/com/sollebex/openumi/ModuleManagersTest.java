/*
 * Starts the program with test plugins and layers, plus a jar holding only a module descriptor,
 * then works the Plugin Manager, Options and Layer Manager dialogs from the Tools menu. The tests
 * run in order and share state: test 1 enables Sample Plugin, test 2 relies on it and makes Red
 * Layer visible, and test 3 expects Red already on the map. Each checks its result both in the
 * dialog and in the saved preferences or the map, and rowsNow and tick are also used by
 * LayerAdminToolTest.
 */
package com.sollebex.openumi;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bbn.openmap.Layer;
import com.sollebex.openumi.gui.LayerManagerGUI;
import com.sollebex.openumi.gui.OptionsGUI;
import com.sollebex.openumi.gui.PluginManagerGUI;
import com.sollebex.openumi.gui.util.CheckBoxList;
import com.sollebex.openumi.manager.LayerManager;
import com.sollebex.openumi.manager.MapBeanManager;
import com.sollebex.openumi.manager.PluginManager;
import com.sollebex.openumi.modules.TestModules;
import com.sollebex.openumi.modules.TestModules.BlueLayer;
import com.sollebex.openumi.modules.TestModules.LockedPlugin;
import com.sollebex.openumi.modules.TestModules.RedLayer;
import com.sollebex.openumi.modules.TestModules.SamplePlugin;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Tools > Plugin Manager, Layer Manager and Options on the plugins and layers the program found. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ModuleManagersTest {

    static JFrame frame;

    @BeforeAll
    static void startWithModules() throws Exception {
        installClasses("plugins", "test-plugins.jar", TestModules.class);
        installClasses("layers", "test-layers.jar", TestModules.class);
        // A jar whose one class entry is a module descriptor, as newer libraries carry
        java.nio.file.Path descriptor = java.nio.file.Files.createDirectories(TARGET.resolve("module-descriptor"));
        // Copies module-info.class from the test classpath into a directory that is then packed as
        // a plugin jar; test 1's count of two rows shows it adds no plugin.
        try (java.io.InputStream in = ModuleManagersTest.class.getClassLoader().getResource("module-info.class").openStream()) {
            java.nio.file.Files.copy(in, descriptor.resolve("module-info.class"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        installJar("plugins", "with-module-descriptor.jar", descriptor);
        frame = start();
    }

    static List<String> rows(JList<?> list) throws Exception {
        // rowsNow is the form for code already on the Swing thread, such as waitFor conditions.
        return onEdt(() -> rowsNow(list));
    }

    /** The rows' texts, read on the Swing thread. */
    static List<String> rowsNow(JList<?> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            Object row = list.getModel().getElementAt(i);
            // Check-box rows give their label, any other row its toString.
            names.add(row instanceof JCheckBox ? ((JCheckBox) row).getText() : row.toString());
        }
        return names;
    }

    /** Clicks a row's check box as the user does, in its left end. */
    static void tick(CheckBoxList list, int row) throws Exception {
        java.awt.Rectangle cell = onEdt(() -> list.getCellBounds(row, row));
        // 4 px in from the cell's left edge at half its height, where the check box is drawn.
        click(list, cell.x + 4, cell.y + cell.height / 2, MouseEvent.BUTTON1, 1);
    }

    static <T extends JDialog> T open(String menu, Class<T> type) throws Exception {
        // Clicked later so a dialog that blocks does not hold up the test; the first window of
        // type is returned.
        clickLater(menuItem(frame, "Tools", menu));
        return waitForWindow(type, d -> true);
    }

    @Test
    @Order(1)
    void pluginManagerEnablesPluginsAndKeepsTheChoice() throws Exception {
        PluginManagerGUI gui = open("Plugin Manager", PluginManagerGUI.class);
        CheckBoxList list = find(gui, CheckBoxList.class, (String) null);
        List<String> names = rows(list);
        // Only Sample Plugin and Locked Plugin.
        assertEquals(2, names.size());
        int sample = names.indexOf("Sample Plugin"), locked = names.indexOf("Locked Plugin");

        // Selecting a row fills the detail labels: version, description, vendor and a 16 px icon.
        onEdt(() -> list.setSelectedIndex(sample));
        assertNotNull(find(gui, JLabel.class, "Version 1.2"));
        assertNotNull(find(gui, JLabel.class, l -> l.getText() != null && l.getText().contains("Description of Sample Plugin")));
        assertNotNull(find(gui, JLabel.class, l -> l.getText() != null && l.getText().contains("Test Vendor")));
        assertNotNull(find(gui, JLabel.class, l -> l.getIcon() != null && l.getIcon().getIconWidth() == 16));

        tick(list, sample);
        waitFor(() -> SamplePlugin.instance.isEnabled(), "the plugin enabled");
        tick(list, locked);
        // Ticking the locked plugin must leave it disabled.
        assertFalse(LockedPlugin.instance.isEnabled(), "an unauthorised plugin cannot be ticked");
        JCheckBox lockedBox = onEdt(() -> (JCheckBox) list.getModel().getElementAt(rowsNow(list).indexOf("Locked Plugin")));
        assertFalse(lockedBox.isEnabled());
        onEdt(() -> {
            // Disables the list, then enables it again, painting it each time; the locked row's
            // box must stay disabled afterwards.
            for (boolean enabled : new boolean[] { false, true }) {
                list.setEnabled(enabled);
                list.paint(new java.awt.image.BufferedImage(list.getWidth(), list.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());
            }
        });
        assertFalse(lockedBox.isEnabled());
        // The sample row must still toggle after the list was disabled for a while.
        tick(list, sample);
        waitFor(() -> !SamplePlugin.instance.isEnabled(), "a list disabled for a while still toggles");
        tick(list, sample);
        waitFor(() -> SamplePlugin.instance.isEnabled(), "the plugin enabled again");

        onEdt(() -> find(gui, JButton.class, "Close").doClick());
        String active = Preferences.userNodeForPackage(PluginManager.class).get(PluginManager.ACTIVE_PLUGINS_PREF, "");
        // Close stores the active plugins: Sample in, Locked out.
        assertTrue(active.contains("SamplePlugin") && !active.contains("LockedPlugin"), active);
    }

    @Test
    @Order(2)
    void optionsListsThePanelsOfEnabledModulesSortedAndReachesTheirButtons() throws Exception {
        OptionsGUI options = open("Options", OptionsGUI.class);
        JList<?> list = find(options, JList.class, (String) null);
        // Layers are hidden and the locked plugin is off, so only Sample Plugin has a panel.
        assertEquals(Arrays.asList("Sample Plugin"), rows(list), "the layers are off, the locked plugin too");

        LayerManager layers = LayerManager.getInstance();
        // Showing the red layer and updating the list adds its panel to Options.
        onEdt(() -> {
            layers.setLayerVisibility(RedLayer.instance, true);
            layers.updateLayerList();
        });
        waitFor(() -> rowsNow(list).size() == 2, "the red layer's panel");
        // Sorted by text: "Alpha Red Layer" comes before "Sample Plugin".
        assertEquals(Arrays.asList("Alpha Red Layer", "Sample Plugin"), rows(list));

        // Disabling and re-enabling the plugin removes and restores its panel while Options is
        // open.
        onEdt(() -> PluginManager.getInstance().setEnabled(SamplePlugin.instance, false));
        waitFor(() -> rowsNow(list).equals(Arrays.asList("Alpha Red Layer")), "the disabled plugin's panel gone");
        onEdt(() -> PluginManager.getInstance().setEnabled(SamplePlugin.instance, true));
        waitFor(() -> rowsNow(list).size() == 2, "the panel back");

        onEdt(() -> find(options, JButton.class, "Apply").doClick());
        onEdt(() -> find(options, JButton.class, "Cancel").doClick());
        // Apply, then Cancel, reach each panel in that order.
        assertEquals(Arrays.asList("apply", "cancel"), SamplePlugin.instance.panel.calls);
        assertEquals(Arrays.asList("apply", "cancel"), RedLayer.instance.panel.calls);
        clickLater(menuItem(frame, "Tools", "Options"));
        // The same dialog object shows again on the second opening, so options can still be used.
        waitFor(options::isShowing, "options again");
        onEdt(() -> find(options, JButton.class, "OK").doClick());
        // OK adds "okay" as the third call after "apply" and "cancel".
        assertEquals("okay", SamplePlugin.instance.panel.calls.get(2));
        waitFor(() -> !options.isShowing(), "OK closes");
    }

    static List<Layer> mapLayers() throws Exception {
        return onEdt(() -> Arrays.asList(MapBeanManager.getInstance().getMapBean().getLayers()));
    }

    @Test
    @Order(3)
    void layerManagerShowsHidesAndReordersTheMapLayers() throws Exception {
        LayerManagerGUI gui = open("Layer Manager", LayerManagerGUI.class);
        CheckBoxList list = find(gui, CheckBoxList.class, (String) null);
        // Red is first by hint although the rows are not alphabetical by class.
        assertEquals(Arrays.asList("Alpha Red Layer", "Blue Layer"), rows(list), "ordered by hint");
        Layer red = RedLayer.instance.getOpenMapLayer(), blue = BlueLayer.instance.getOpenMapLayer();
        // Red was made visible in test 2; Blue has not been shown yet.
        assertTrue(mapLayers().contains(red));
        assertFalse(mapLayers().contains(blue));

        tick(list, 1);
        waitFor(() -> blue.isShowing(), "the blue layer on the map");
        // Index 0 of the map's layers draws on top, and the list's order carries over to it.
        assertEquals(Arrays.asList(red, blue), mapLayers().subList(0, 2), "index 0 draws on top");
        // Hides Red, then ticks it again so both are visible for the saved "1,1".
        tick(list, 0);
        waitFor(() -> !red.isShowing(), "the red layer hidden");
        tick(list, 0);

        onEdt(() -> list.setSelectedIndex(1));
        // Up and down buttons carry only icons, so nameOf tells them apart by position.
        onEdt(() -> find(gui, JButton.class, b -> b.getIcon() != null && "up".equals(nameOf(b, gui))).doClick());
        assertEquals(Arrays.asList("Blue Layer", "Alpha Red Layer"), rows(list));
        assertEquals(Arrays.asList(blue, red), mapLayers().subList(0, 2), "the map's order follows");

        // Dragging from row 1 to row 0 puts Red first again.
        drag(list, 5, rowY(list, 1), 5, rowY(list, 0));
        assertEquals(Arrays.asList("Alpha Red Layer", "Blue Layer"), rows(list), "dragging reorders");
        assertEquals(Arrays.asList(red, blue), mapLayers().subList(0, 2));
        onEdt(() -> list.setSelectedIndex(0));
        // Down on row 0 moves Red below Blue.
        onEdt(() -> find(gui, JButton.class, b -> b.getIcon() != null && "down".equals(nameOf(b, gui))).doClick());
        assertEquals(Arrays.asList(blue, red), mapLayers().subList(0, 2));

        // Reset asks for confirmation; Yes restores the order by hint.
        clickLater(find(gui, JButton.class, "Reset Layer Order..."));
        JDialog confirm = waitForWindow(JDialog.class, d -> "Reset Layer Order to Default".equals(d.getTitle()));
        onEdt(() -> find(confirm, JButton.class, "Yes").doClick());
        waitFor(() -> rowsNow(list).equals(Arrays.asList("Alpha Red Layer", "Blue Layer")), "the order by hint");
        assertEquals(Arrays.asList(red, blue), mapLayers().subList(0, 2));

        onEdt(() -> find(gui, JButton.class, "Close").doClick());
        Preferences user = Preferences.userNodeForPackage(LayerManager.class);
        assertEquals("RedLayer,BlueLayer", user.get(LayerManager.LAYER_ORDER_PREF, ""));
        // Order and visibility are saved in the user node: both layers on.
        assertEquals("1,1", user.get(LayerManager.LAYER_VISIBILITY_PREF, ""));
    }

    /** The up and down buttons carry only arrows; they are told apart by their place. */
    static String nameOf(JButton b, JDialog gui) {
        // Collects every icon-bearing button in the content pane and sorts them by screen y; the
        // topmost is "up" and any other is "down". getLocationOnScreen needs the dialog showing.
        List<JButton> arrows = new ArrayList<>();
        collect(gui.getContentPane(), arrows);
        arrows.sort((x, y) -> Integer.compare(x.getLocationOnScreen().y, y.getLocationOnScreen().y));
        return arrows.indexOf(b) == 0 ? "up" : "down";
    }

    static void collect(java.awt.Container c, List<JButton> arrows) {
        for (java.awt.Component child : c.getComponents()) {
            // An icon-bearing button is taken as found and its children are not searched.
            if (child instanceof JButton && ((JButton) child).getIcon() != null) {
                arrows.add((JButton) child);
            } else if (child instanceof java.awt.Container) {
                collect((java.awt.Container) child, arrows);
            }
        }
    }

    static int rowY(JList<?> list, int row) throws Exception {
        java.awt.Rectangle r = onEdt(() -> list.getCellBounds(row, row));
        // 2 px below the row's top edge, inside the row.
        return r.y + 2;
    }
}
