/*
 * Tests the heads-up display together with the unit preference plugin. Both are installed as jars,
 * and their preferences are written before the program starts once for the whole class. The tests
 * run in a fixed order and share the static frame, map and HUD preference node. Test 1 checks the
 * status bar position under the mouse and how it follows the unit menu. Test 2 checks that the
 * scale legend's label equals its tick's ground length and changes with zoom. Test 3 turns every
 * part off in Options, so it must run last.
 */
package com.sollebex.openumi.layers.HUD;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bbn.openmap.MapBean;
import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.omGraphics.OMLine;
import com.bbn.openmap.omGraphics.OMText;
import com.sollebex.openumi.gui.OptionsGUI;
import com.sollebex.openumi.manager.LayerManager;
import com.sollebex.openumi.manager.MapBeanManager;
import com.sollebex.openumi.manager.PluginManager;
import com.sollebex.openumi.manager.UnitChangeManager;
import com.sollebex.openumi.plugins.UnitPreferenceMenu.UnitPreferenceMenuPlugin;
import com.sollebex.openumi.units.MeasurementTypeUnitConverter;
import com.sollebex.openumi.units.PositionUnitFormatter;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The heads-up display, with the unit preferences plugin, as the program loads them. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HudTest {

    static JFrame frame;
    static MapBean map;
    static Preferences options;

    @BeforeAll
    static void startWithTheHudAndTheUnitsPlugin() throws Exception {
        installModule("layers", "hud.jar");
        installCodeOf("plugins", "units.jar", UnitPreferenceMenuPlugin.class);
        options = Preferences.userNodeForPackage(HUDConfig.class);
        showLayers("HUDLayer");
        Preferences.userNodeForPackage(PluginManager.class).put(PluginManager.ACTIVE_PLUGINS_PREF, "UnitPreferenceMenuPlugin");
        Preferences.userNodeForPackage(MeasurementTypeUnitConverter.class).put("InitialUnitsForPosition", "PositionUnitFormatter.DMS2");
        options.putBoolean(HUDConfig.mDisplayMousePref, true);
        // Flushing before start ensures the program reads these preferences when it loads.
        options.flush();
        frame = start();
        map = MapBeanManager.getInstance().getMapBean();
        // Pixel-to-ground conversions below need the final layout, so the test waits until the map
        // is wider than 400 and its projection has the same width.
        waitFor(() -> map.getWidth() > 400 && map.getProjection().getWidth() == map.getWidth(), "the map laid out");
    }

    static JTextField statusField() throws Exception {
        return onEdt(HudTest::statusFieldNow);
    }

    /** The position field on the status bar, read on the Swing thread; null when it is not there. */
    static JTextField statusFieldNow() {
        // The status bar is the component at SOUTH in the content pane's BorderLayout. The result
        // is null when there is no such component or it has no text field.
        Container bar = (Container) ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
        return bar == null ? null : find(bar, JTextField.class, (String) null);
    }

    static String joined(Object formatted) {
        // Formatters return either one String or a String[]. An array is joined with ", " so it
        // can be compared with the field's text.
        return formatted instanceof String[] ? String.join(", ", (String[]) formatted) : (String) formatted;
    }

    static Point2D moveTo(int x, int y) throws Exception {
        mouse(map, MouseEvent.MOUSE_MOVED, x, y, 0, 0);
        // inverse gives longitude as x and latitude as y, which is why callers format with
        // (getY(), getX()) as latitude, longitude.
        return onEdt(() -> map.getProjection().inverse(x, y));
    }

    static boolean drawn(BufferedImage image, int x0, int y0, int x1, int y1) {
        int background = map.getBackgroundColor().getRGB();
        // Any pixel in [x0, x1) by [y0, y1) that differs from the map background counts as drawn.
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                if (image.getRGB(x, y) != background) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    @Order(1)
    void thePositionUnderTheMouseShowsInThePreferredUnitAndFollowsAUnitChange() throws Exception {
        // DMS2 was stored as the initial position unit before start, so it must be the preferred
        // unit now.
        assertSame(PositionUnitFormatter.DMS2, UnitChangeManager.getInstance().getPreferredUnitFor(com.sollebex.openumi.units.MeasurementType.POSITION),
                "the unit chosen in an earlier run");
        Point2D at = moveTo(300, 200);
        JTextField field = statusField();
        assertNotNull(field, "the position field on the status bar");
        waitFor(() -> field.getText().equals(joined(PositionUnitFormatter.DMS2.format((float) at.getY(), (float) at.getX()))), "DMS text");
        assertTrue(drawn(mapImage(), 5, 5, 60, 40), "the position box");

        javax.swing.JMenuItem decimal = menuItem(frame, "Tools", "Unit Preferences", "Position", PositionUnitFormatter.DMS.toString());
        onEdt(() -> decimal.doClick());
        waitFor(() -> field.getText().equals(joined(PositionUnitFormatter.DMS.format((float) at.getY(), (float) at.getX()))),
                "decimal degrees at once");
        javax.swing.JMenuItem mgrsItem = menuItem(frame, "Tools", "Unit Preferences", "Position", "MGRS");
        onEdt(() -> mgrsItem.doClick());
        String mgrs = (String) PositionUnitFormatter.MGRS.format((float) at.getY(), (float) at.getX());
        waitFor(() -> field.getText().equals(mgrs), "MGRS");
        // The expected form is zone 18S, then a two-character square id, then ten digits, five for
        // easting and five for northing.
        assertTrue(mgrs.matches("18S\\w{2}\\d{10}"), mgrs);
    }

    static List<OMGraphic> flatten(OMGraphicList list, List<OMGraphic> into) {
        for (OMGraphic g : list) {
            if (g instanceof OMGraphicList) {
                // Nested lists are walked recursively, so only leaf graphics are collected.
                flatten((OMGraphicList) g, into);
            } else {
                into.add(g);
            }
        }
        return into;
    }

    static double groundMeters(double x0, double x1, double y) throws Exception {
        Point2D a = onEdt(() -> map.getProjection().inverse(x0, y)), b = onEdt(() -> map.getProjection().inverse(x1, y));
        // The haversine formula gives the great-circle distance between two pixels on one row,
        // using a mean Earth radius of 6371008.8 m.
        double p1 = Math.toRadians(a.getY()), p2 = Math.toRadians(b.getY()), dl = Math.toRadians(b.getX() - a.getX());
        double h = Math.sin((p2 - p1) / 2) * Math.sin((p2 - p1) / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }

    /** The legend's metric label and the ground length of its metric tick on this map, in metres. */
    static double[] legendMetres(float scale) throws Exception {
        ScaleLegend legend = new ScaleLegend(10, 300, 150, 250, 40, true, true);
        legend.update(scale);
        List<OMGraphic> parts = flatten(legend.getRenderables(), new ArrayList<>());
        double label = 0, tick = 0;
        for (OMGraphic g : parts) {
            // Labels such as "500 m" or "2 km" are converted to metres, for example 2 km becomes
            // 2000.
            if (g instanceof OMText && ((OMText) g).getData().matches("\\d+ (m|km)")) {
                String[] text = ((OMText) g).getData().split(" ");
                label = Double.parseDouble(text[0]) * (text[1].equals("km") ? 1000 : 1);
            }
            // The metric tick is the line running from y 320 to y 340. Its ground length is
            // measured from x 10 to its x at getPts()[0], along the map's middle row.
            if (g instanceof OMLine && ((OMLine) g).getPts()[1] == 320 && ((OMLine) g).getPts()[3] == 340) {
                tick = groundMeters(10, ((OMLine) g).getPts()[0], map.getHeight() / 2.0);
            }
        }
        return new double[] { label, tick };
    }

    @Test
    @Order(2)
    void theScaleLegendMatchesTheMapScaleAndFollowsZooming() throws Exception {
        double[] metres = legendMetres(onEdt(() -> map.getScale()));
        assertTrue(metres[0] > 0);
        // The label must equal the tick's ground length within 2%.
        assertEquals(metres[0], metres[1], metres[0] * 0.02, "the labelled distance is the tick's length on the ground");
        int h = map.getHeight();
        BufferedImage before = mapImage();
        assertTrue(drawn(before, 10, h - 60, 300, h - 5), "the legend at the bottom left");
        // A released VK_ADD key zooms the map. The short sleep lets it repaint before the second
        // capture.
        key(map, KeyEvent.KEY_RELEASED, KeyEvent.VK_ADD);
        Thread.sleep(300);
        BufferedImage after = mapImage();
        boolean changed = false;
        // The loops stop at the first pixel in the legend area that differs between the two
        // captures.
        for (int x = 10; x < 300 && !changed; x++) {
            for (int y = h - 60; y < h - 5 && !changed; y++) {
                changed = before.getRGB(x, y) != after.getRGB(x, y);
            }
        }
        assertTrue(changed, "the legend follows the zoom");
        double[] zoomed = legendMetres(onEdt(() -> map.getScale()));
        assertEquals(zoomed[0], zoomed[1], zoomed[0] * 0.02);
        // At scale 10 every legend entry is too long, so the legend falls back to its shortest
        // entry, 1 m.
        assertEquals(1, legendMetres(10f)[0], "zoomed in so far that every entry is too long: the shortest");
    }

    @Test
    @Order(3)
    void theOptionsSwitchEachPartAndAreKept() throws Exception {
        clickLater(menuItem(frame, "Tools", "Options"));
        OptionsGUI dialog = waitForWindow(OptionsGUI.class, d -> true);
        onEdt(() -> {
            find(dialog, JCheckBox.class, "Display Mouse Coordinates in Status Bar").setSelected(false);
            find(dialog, JCheckBox.class, "Display Map Scale").setSelected(false);
            find(dialog, JCheckBox.class, "Display Mouse Coordinates on Map").setSelected(false);
            find(dialog, JRadioButton.class, "Nautical Miles").setSelected(true);
            find(dialog, JButton.class, "OK").doClick();
        });
        // Pressing OK must take the position field off the status bar.
        waitFor(() -> statusFieldNow() == null, "the status bar field removed");
        Thread.sleep(300);
        int h = map.getHeight();
        BufferedImage image = mapImage();
        assertFalse(drawn(image, 10, h - 60, 300, h - 5), "no legend");
        assertFalse(drawn(image, 5, 5, 60, 40), "no position box");
        // The defaults here are true, so a false result proves that false was actually stored.
        // Choosing Nautical Miles stores statute miles as false.
        assertFalse(options.getBoolean(HUDConfig.mDisplayMouseOnStatusBarPref, true));
        assertFalse(options.getBoolean(HUDConfig.mDisplayStatuteMilesPref, true));

        // Hidden and shown again, the HUD keeps the field off as the option says
        LayerManager layers = LayerManager.getInstance();
        onEdt(() -> {
            // The first listed layer is hidden and shown again, taken here to be the HUD. The
            // status field must stay off as the option says.
            layers.setLayerVisibility(layers.getLayerList()[0], false);
            layers.setLayerVisibility(layers.getLayerList()[0], true);
        });
        assertNull(statusField());
    }
}
