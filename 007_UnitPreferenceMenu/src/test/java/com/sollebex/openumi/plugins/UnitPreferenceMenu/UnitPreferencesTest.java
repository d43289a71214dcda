/*
 * Installs the units module, turns on the unit-preference plugin through the plugin manager's
 * saved list, starts the program, and then drives Tools > Unit Preferences two ways: through the
 * per-type submenus and through the Manage Units dialog. After each choice it checks three things:
 * the unit is now preferred in UnitChangeManager, it is written under
 * MeasurementTypeUnitConverter's preference node, and the other view shows it as selected.
 */
package com.sollebex.openumi.plugins.UnitPreferenceMenu;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sollebex.openumi.manager.PluginManager;
import com.sollebex.openumi.manager.UnitChangeManager;
import com.sollebex.openumi.units.LengthUnitConverter;
import com.sollebex.openumi.units.MeasurementType;
import com.sollebex.openumi.units.MeasurementTypeUnitConverter;
import com.sollebex.openumi.units.PositionUnitFormatter;
import java.util.prefs.Preferences;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import org.junit.jupiter.api.Test;

/** Tools > Unit Preferences: a submenu a measurement type and the Manage Units dialog. */
class UnitPreferencesTest {

    @Test
    void choosingAUnitInTheMenuOrTheDialogMakesItPreferredAndSavesIt() throws Exception {
        installModule("plugins", "units.jar");
        // The plugin list is written before start() is called, because it must already be stored
        // when the program comes up.
        Preferences.userNodeForPackage(PluginManager.class).put(PluginManager.ACTIVE_PLUGINS_PREF, "UnitPreferenceMenuPlugin");
        JFrame frame = start();
        UnitChangeManager units = UnitChangeManager.getInstance();
        Preferences saved = Preferences.userNodeForPackage(MeasurementTypeUnitConverter.class);

        JMenu menu = (JMenu) menuItem(frame, "Tools", "Unit Preferences");
        for (MeasurementType type : MeasurementType.values()) {
            JMenu sub = (JMenu) menuItem(frame, "Tools", "Unit Preferences", type.toString());
            // Each submenu must hold exactly one item per unit of its type, so a type with three
            // units needs three menu components; the count is read on the event thread.
            assertEquals(units.getAllUnitsOfType(type).size(), onEdt(() -> sub.getMenuComponentCount()), type.toString());
        }
        JRadioButtonMenuItem mgrs = (JRadioButtonMenuItem) menuItem(frame, "Tools", "Unit Preferences", "Position", "MGRS");
        onEdt(() -> mgrs.doClick());
        // The new preference is awaited rather than asserted at once, because the click may take
        // effect after doClick returns.
        waitFor(() -> units.getPreferredUnitFor(MeasurementType.POSITION) == PositionUnitFormatter.MGRS, "MGRS preferred");
        // The stored value is the converter's class name and constant joined by a dot, under
        // "InitialUnitsFor" plus the type's display name.
        assertEquals("PositionUnitFormatter.MGRS", saved.get("InitialUnitsForPosition", null));
        assertTrue(mgrs.isSelected());

        clickLater((JMenuItem) find(menu, JMenuItem.class, "Manage Units"));
        UnitPreferenceDialog dialog = waitForWindow(UnitPreferenceDialog.class, d -> true);
        JTabbedPane tabs = find(dialog, JTabbedPane.class, (String) null);
        // There is one tab per MeasurementType, as the dialog's constructor adds them.
        assertEquals(MeasurementType.values().length, tabs.getTabCount());
        JRadioButton feet = find(dialog, JRadioButton.class, LengthUnitConverter.FEET.toString());
        onEdt(() -> feet.doClick());
        waitFor(() -> units.getPreferredUnitFor(MeasurementType.LENGTH) == LengthUnitConverter.FEET, "feet preferred");
        assertEquals("LengthUnitConverter.FEET", saved.get("InitialUnitsForLength", null));
        JRadioButtonMenuItem feetItem = (JRadioButtonMenuItem) menuItem(frame, "Tools", "Unit Preferences", "Length",
                LengthUnitConverter.FEET.toString());
        // Each view must follow the other: the dialog's choice shows in the menu here, and the
        // earlier menu choice of MGRS is already selected in the dialog below.
        waitFor(feetItem::isSelected, "the menu following the dialog");
        JRadioButton mgrsButton = find(dialog, JRadioButton.class, "MGRS");
        assertTrue(mgrsButton.isSelected(), "the dialog following the menu");
        onEdt(() -> find(dialog, JButton.class, "Close").doClick());
        // Close only hides the dialog, so the same instance is checked for no longer showing.
        assertFalse(dialog.isShowing());
    }
}
