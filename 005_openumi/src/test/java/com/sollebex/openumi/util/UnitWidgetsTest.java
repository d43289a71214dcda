/*
 * Tests the unit-aware widgets and map helpers. Preferred units are changed by handing a
 * UnitChange to UnitChangeManager on the Swing thread. The widgets then redraw in that unit, while
 * the values they hold stay in metres and degrees. Text fields, table renderers, editors and
 * headers, the position editor and renderer built from nested tables, and PositionPane parsing are
 * each checked against exact conversions. The edge clamping of off-map points, fill style paints
 * and a MultiIcon with an unreadable image are checked too. After each test the preferred units go
 * back to metres and DMS, so tests do not depend on one another's unit changes.
 */
package com.sollebex.openumi.util;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bbn.openmap.BufferedMapBean;
import com.bbn.openmap.MapBean;
import com.bbn.openmap.proj.CADRG;
import com.bbn.openmap.proj.ProjectionFactory;
import com.sollebex.openumi.events.UnitChange;
import com.sollebex.openumi.manager.UnitChangeManager;
import com.sollebex.openumi.units.LengthUnitConverter;
import com.sollebex.openumi.units.MeasurementType;
import com.sollebex.openumi.units.MeasurementTypeUnitConverter;
import com.sollebex.openumi.units.PositionUnitFormatter;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The unit and position widgets 005 offers plugins, and its on-screen helpers. */
class UnitWidgetsTest {

    static void prefer(MeasurementTypeUnitConverter unit) throws Exception {
        // The change is delivered on the Swing thread, and the assertions after each call read the
        // widgets straight away, relying on them having already updated.
        onEdt(() -> UnitChangeManager.getInstance().eventReceived(new UnitChange(unit)));
    }

    @AfterEach
    void commonUnits() throws Exception {
        prefer(LengthUnitConverter.METER);
        prefer(PositionUnitFormatter.DMS);
    }

    @Test
    void unitTextFieldShowsParsesChecksAndFollowsTheUnit() throws Exception {
        // The value is in metres: 1500 with a minimum of 0 and a maximum of 5000. Shown in km it
        // becomes 1500 / 1000 = "1.500".
        UnitTextField field = onEdt(() -> new UnitTextField(MeasurementType.LENGTH, 1500.0, 0.0, 5000.0));
        JLabel label = new JLabel();
        field.setLabel(label);
        assertEquals("1500", field.getText());
        assertEquals("m", label.getText());
        prefer(LengthUnitConverter.KM);
        assertEquals("1.500", field.getText());
        assertEquals("km", label.getText());

        // The typed "2.25" is read in km, so posting the action stores 2.25 * 1000 = 2250 m.
        type(field, "2.25");
        onEdt(() -> field.postActionEvent());
        assertEquals(2250.0, field.getValue(), 1e-9);
        // 7 km is 7000 m, above the 5000 m maximum. The field marks this in red and keeps the last
        // valid value, 2250.
        type(field, "7");
        assertFalse(field.isValueValid(), "beyond the maximum");
        assertEquals(Color.red, field.getForeground());
        assertEquals(2250.0, field.getValue(), 1e-9);
    }

    @Test
    void tableEditorsRenderersAndHeadersUseThePreferredUnit() throws Exception {
        prefer(LengthUnitConverter.KM);
        JTable table = new JTable(new Object[][] { { 2500.0, new Double[] { 38.5, -76.25 } } }, new Object[] { "Length", "Position" });
        UnitTableCellRenderer renderer = new UnitTableCellRenderer(MeasurementType.LENGTH);
        assertEquals("2.500", ((JLabel) renderer.getTableCellRendererComponent(table, 2500.0, false, false, 0, 0)).getText());
        UnitTableHeaderRenderer header = new UnitTableHeaderRenderer(MeasurementType.LENGTH, "Length (%s)");
        assertEquals("Length (km)", ((JLabel) header.getTableCellRendererComponent(table, "Length", false, false, 0, 0)).getText());
        prefer(LengthUnitConverter.MILE);
        assertEquals("Length (mi)", ((JLabel) header.getTableCellRendererComponent(table, "Length", false, false, 0, 0)).getText());
        // In miles 2500 m gives 2500 / 1609.344 = 1.5534, shown with four decimals.
        assertEquals("1.5534", ((JLabel) renderer.getTableCellRendererComponent(table, 2500.0, false, false, 0, 0)).getText());

        UnitTableCellEditor editor = new UnitTableCellEditor(MeasurementType.LENGTH);
        // 1609.344 m is exactly one mile, hence "1.0000". Typing "2" then gives 2 * 1609.344 =
        // 3218.688 m.
        UnitTextField field = (UnitTextField) editor.getTableCellEditorComponent(table, 1609.344, false, 0, 0);
        assertEquals("1.0000", field.getText());
        type(field, "2");
        assertTrue(editor.stopCellEditing());
        assertEquals(3218.688, (Double) editor.getCellEditorValue(), 1e-6);
        // Reopening the editor hands back the same field object, so the next typing goes into
        // field again. "two" does not parse, so the edit cannot be closed.
        editor.getTableCellEditorComponent(table, 1.0, false, 0, 0);
        type(field, "two");
        assertFalse(editor.stopCellEditing(), "text that is no number keeps the editor open");
    }

    @Test
    void positionEditorBuildsMgrsFromTheNewPositionAndRenderersFollowTheUnit() throws Exception {
        prefer(PositionUnitFormatter.MGRS);
        JTable table = new JTable(new Object[][] { { new Double[] { 0.0, 0.0 } } }, new Object[] { "Position" });
        PositionTableCellEditor editor = onEdt(() -> new PositionTableCellEditor());
        // Opening the editor a second time with another position must replace everything left from
        // the first value, 10, 20.
        onEdt(() -> editor.getTableCellEditorComponent(table, new Double[] { 10.0, 20.0 }, false, 0, 0));
        onEdt(() -> editor.getTableCellEditorComponent(table, new Double[] { 38.5, -76.25 }, false, 0, 0));
        JTable nested = (JTable) editor.getComponent();
        UnitTextField latitude = (UnitTextField) ((UnitTableCellEditor) nested.getColumnModel().getColumn(0).getCellEditor())
                .getComponent();
        // Under MGRS, the latitude column's field holds the whole MGRS string for both
        // coordinates.
        assertEquals(PositionUnitFormatter.MGRS.format(38.5, -76.25), latitude.getText());
        assertTrue(editor.stopCellEditing());
        Double[] edited = (Double[]) editor.getCellEditorValue();
        // The MGRS text is converted back to degrees on closing, so the check allows 1e-3 rather
        // than an exact match.
        assertEquals(38.5, edited[0], 1e-3);
        assertEquals(-76.25, edited[1], 1e-3);

        PositionTableCellRenderer renderer = onEdt(() -> new PositionTableCellRenderer());
        String mgrs = (String) PositionUnitFormatter.MGRS.format(38.5, -76.25);
        JTable shown = (JTable) renderer.getTableCellRendererComponent(table, new Double[] { 38.5, -76.25 }, false, false, 0, 0);
        assertEquals(mgrs, textAt(shown, 0, 0));
        prefer(PositionUnitFormatter.DMS2);
        shown = (JTable) renderer.getTableCellRendererComponent(table, new Double[] { 38.5, -76.25 }, false, false, 0, 0);
        // Under DMS2 the nested renderer table splits the position: latitude in column 0,
        // longitude in column 1.
        assertEquals(PositionUnitFormatter.DMS2.formatLat(38.5), textAt(shown, 0, 0));
        assertEquals(PositionUnitFormatter.DMS2.formatLon(-76.25), textAt(shown, 0, 1));
    }

    /** Types text over the field's text as a user does: its key listeners hear the key released. */
    static void type(JTextField field, String text) throws Exception {
        onEdt(() -> {
            field.select(0, field.getText().length());
            field.replaceSelection(text);
            // replaceSelection raises no key events, so a KEY_RELEASED is built here and passed to
            // every key listener directly.
            java.awt.event.KeyEvent released = new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_RELEASED,
                    System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_0, '0');
            for (java.awt.event.KeyListener l : field.getKeyListeners()) {
                l.keyReleased(released);
            }
        });
    }

    static String textAt(JTable t, int row, int col) {
        // prepareRenderer runs the cell's renderer for that row and column, and the label it
        // returns carries the text the cell shows.
        return ((JLabel) t.prepareRenderer(t.getCellRenderer(row, col), row, col)).getText();
    }

    @Test
    void positionPaneParsesWhatTheUserTypesAndItsMainShowsIt() throws Exception {
        PositionPane pane = onEdt(() -> new PositionPane());
        PositionPane.PositionTextField lat = pane.getLatitudeTextfield();
        type(lat, "38° 30' 45\" N");
        onEdt(() -> lat.postActionEvent());
        // 38° 30' 45" N parses to 38 + 30/60 + 45/3600 = 38.5125.
        assertEquals(38.5125, pane.getLatitudeValue(), 1e-9);
        onEdt(() -> pane.setLongitudeValue(-76.25));
        // Setting the value rewrites the text in the current unit, DMS here.
        assertEquals(PositionUnitFormatter.DMS.formatLon(-76.25), pane.getLongitudeTextfield().getText());

        PositionPane.main(new String[0]);
        // PositionPane.main opens a frame containing a PositionPane, which the test finds and then
        // disposes.
        JFrame frame = waitForWindow(JFrame.class, f -> find(f, PositionPane.class, (String) null) != null);
        onEdt(() -> frame.dispose());
    }

    @Test
    void colonPositionsKeepTheirSignWestAndSouth() throws Exception {
        prefer(PositionUnitFormatter.DMS3);
        PositionPane pane = onEdt(() -> new PositionPane());
        PositionPane.PositionTextField lon = pane.getLongitudeTextfield();
        // In colon form "-0:30:00" must give -0.5: the sign has to hold even though the degree
        // field is zero. "-76:15:00" is -(76 + 15/60) = -76.25.
        String[] typed = { "-76:15:00", "-0:30:00", "76:15:00" };
        double[] values = { -76.25, -0.5, 76.25 };
        for (int i = 0; i < typed.length; i++) {
            type(lon, typed[i]);
            onEdt(() -> lon.postActionEvent());
            assertEquals(values[i], pane.getLongitudeValue(), 1e-9, typed[i]);
        }

        JTable table = new JTable(new Object[][] { { new Double[] { 0.0, 0.0 } } }, new Object[] { "Position" });
        PositionTableCellEditor editor = onEdt(() -> new PositionTableCellEditor());
        // A southern, western position must come back from the editor unchanged to 1e-9.
        onEdt(() -> editor.getTableCellEditorComponent(table, new Double[] { -38.5125, -76.25 }, false, 0, 0));
        assertTrue(editor.stopCellEditing());
        Double[] closed = (Double[]) editor.getCellEditorValue();
        assertEquals(-38.5125, closed[0], 1e-9);
        assertEquals(-76.25, closed[1], 1e-9);
        onEdt(() -> editor.getTableCellEditorComponent(table, null, false, 0, 0));
        // Opening a cell with no value must not let the editor close with the position of the row
        // it edited before.
        assertFalse(editor.stopCellEditing(), "an empty cell gets no position of the row edited before");
    }

    @Test
    void onscreenCalculatorPutsAnOffMapPointOnTheEdgeTowardIt() throws Exception {
        MapBean map = onEdt(() -> {
            // The map is 400 by 300 pixels in a CADRG projection centred on 38 N, 76 W at scale
            // 1:500000.
            MapBean bean = new BufferedMapBean();
            bean.setSize(400, 300);
            bean.setProjection(ProjectionFactory.loadDefaultProjections().makeProjection(CADRG.class,
                    new Point2D.Double(-76.0, 38.0), 500000f, 400, 300));
            return bean;
        });
        assertFalse(OnscreenCalculator.isOffscreen(map, 38.0, -76.0));
        assertTrue(OnscreenCalculator.isOffscreen(map, 38.0, -60.0));
        // 60 W lies east of the map, so the point goes onto the right edge at x = 400. y stays
        // near the middle row, 150, within 10 pixels.
        Point east = OnscreenCalculator.getEdgePosition(map, 38.0, -60.0);
        assertEquals(400, east.x);
        assertEquals(150, east.y, 10);
        // 60 N lies north of the map, so the point goes onto the top edge, y = 0, near the middle
        // column, 200.
        Point north = OnscreenCalculator.getEdgePosition(map, 60.0, -76.0);
        assertEquals(0, north.y);
        assertEquals(200, north.x, 2);
        // Even a point on the far side of the globe must be clamped within the map's bounds.
        Point far = OnscreenCalculator.getEdgePosition(map, -80.0, 170.0);
        assertTrue(far.x >= 0 && far.x <= 400 && far.y >= 0 && far.y <= 300, "kept on the map");
    }

    @Test
    void fillStylesPaintTheirPatterns() {
        // An ARGB image starts fully transparent, so unpainted pixels have alpha 0.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        assertNull(FillStyle.None.getPaint(Color.red, 8, null));
        g.setPaint(FillStyle.CrossHatch.getPaint(Color.red, 8, new BasicStroke(1f)));
        g.fillRect(0, 0, 16, 16);
        // With size 8, pixel (4,1) lies on a vertical stroke and (1,4) on a horizontal one, while
        // (1,1) lies between them and stays transparent.
        assertEquals(Color.red.getRGB(), image.getRGB(4, 1), "the vertical stroke");
        assertEquals(Color.red.getRGB(), image.getRGB(1, 4), "the horizontal stroke");
        assertEquals(0, image.getRGB(1, 1) >>> 24, "transparent between");
        // Every style other than None must give a paint, even when the stroke is null.
        for (FillStyle style : FillStyle.values()) {
            if (style != FillStyle.None) {
                assertNotNull(style.getPaint(Color.blue, 8, null), style.name());
            }
        }
    }

    @Test
    void aMultiIconWhoseImageFailsToLoadGetsABlankPlaceholder() throws Exception {
        // The file holds text, not an image. After setState, the icon must still report a width of
        // 10.
        java.nio.file.Path broken = java.nio.file.Files.writeString(WORK.resolve("broken.png"), "no image");
        MultiIcon icon = new MultiIcon(38f, -76f, new ImageFamily(broken.toString()));
        icon.setState("DEFAULT");
        assertEquals(10, icon.getWidth());
    }
}
