/*
 * Drives the pin layer through the running program the way a user would: double-clicks open the
 * NoteDialog to add or edit a pin, a drag moves a pin, and the right-click menu colours or removes
 * one, with pin.json checked through Persistance.loadPins. The tests run in @Order and share one
 * program and map, so each builds on the pins the earlier ones left. The pin added at 200,150 in
 * the first test is edited in the second, moved to 260,210 in the third and checked in the fifth.
 */
package com.prilezo.openumi.layers.Pin;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bbn.openmap.MapBean;
import com.sollebex.openumi.manager.MapBeanManager;
import com.sollebex.openumi.util.MultiIcon;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The pin layer, loaded from layers/ by the layer manager, as a user works with it. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PinLayerTest {

    static MapBean map;
    /**
     * Holds a line break, double quotes, slashes and a backslash, so the save and load checks also
     * cover text that JSON has to escape.
     */
    static final String NOTES = "Born here.\nSee \"The Book\" at http://example.org/a\\b";

    @BeforeAll
    static void startWithThePinLayer() throws Exception {
        installModule("layers", "pin.jar");
        showLayers("PinLayerInterface");
        start();
        map = MapBeanManager.getInstance().getMapBean();
        // Waits until the map is wider than 400 pixels and its projection matches that width, so
        // the pixel positions used below, up to 400,300, fall inside the laid-out map.
        waitFor(() -> map.getWidth() > 400 && map.getProjection().getWidth() == map.getWidth(), "the map laid out");
    }

    /** Double-clicks at x, y as Swing reports it: the second press and release count two clicks. */
    static NoteDialog doubleClick(int x, int y) throws Exception {
        return doubleClickOn(map, x, y);
    }

    static NoteDialog doubleClickOn(MapBean map, int x, int y) throws Exception {
        click(map, x, y, MouseEvent.BUTTON1, 1);
        mouse(map, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1, 2);
        // The release is posted with invokeLater rather than waited on, because handling it opens
        // the modal NoteDialog, whose showing does not return until the dialog closes;
        // waitForWindow then picks the dialog up from the test thread.
        SwingUtilities.invokeLater(() -> map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_RELEASED,
                System.currentTimeMillis(), 0, x, y, 2, false, MouseEvent.BUTTON1)));
        return waitForWindow(NoteDialog.class, d -> true);
    }

    static String answer(NoteDialog dialog, String notes, String button) throws Exception {
        return onEdt(() -> {
            JTextArea area = find(dialog, JTextArea.class, (String) null);
            // The text shown on opening is returned, so callers can tell a new pin (empty text)
            // from an existing one (its notes).
            String shown = area.getText();
            // A null notes value leaves the text as shown, for checks that only read it.
            if (notes != null) {
                area.setText(notes);
            }
            find(dialog, JButton.class, button).doClick();
            return shown;
        });
    }

    static int pixel(int x, int y) throws Exception {
        // Masking drops the alpha byte so pixels compare as plain RGB, as in 0x0000FF for blue.
        return mapImage().getRGB(x, y) & 0xFFFFFF;
    }

    @Test
    @Order(1)
    void doubleClickAddsAPinWithNotesAndCancelAddsNothing() throws Exception {
        int background = pixel(200, 150);
        assertEquals("", answer(doubleClick(200, 150), NOTES, "OK"));
        assertNotEquals(background, pixel(200, 150), "the pin is drawn");
        assertEquals("", answer(doubleClick(300, 250), "never kept", "Cancel"));
        assertEquals(background, pixel(300, 250));
        // Cancelling at 300,250 must have added nothing: the third double-click there is offered
        // an empty new pin instead of the text "never kept".
        assertEquals("", answer(doubleClick(300, 250), null, "Cancel"), "no pin there, so a new one is offered");
    }

    @Test
    @Order(2)
    void doubleClickOnAPinEditsItsNotes() throws Exception {
        // Opening the pin shows the notes saved in the first test; the second opening shows the
        // edited text, which proves OK stored it.
        assertEquals(NOTES, answer(doubleClick(200, 150), NOTES + "\nEdited", "OK"));
        assertEquals(NOTES + "\nEdited", answer(doubleClick(200, 150), null, "Cancel"));
    }

    @Test
    @Order(3)
    void draggingAPinMovesItAndNotTheMap() throws Exception {
        Point2D center = onEdt(() -> map.getCenter());
        drag(map, 200, 150, 260, 210);
        // An unchanged centre shows the drag moved the pin and did not pan the map.
        assertEquals(center, onEdt(() -> map.getCenter()));
        // The screen point 260,210 is turned into map coordinates, whose y is compared with the
        // pin's latitude and whose x with its longitude.
        Point2D moved = onEdt(() -> map.getCoordinates(new MouseEvent(map, 0, 0, 0, 260, 210, 1, false)));
        waitFor(() -> Persistance.loadPins().keySet().stream().anyMatch(pin -> Math.abs(pin.getLat() - moved.getY()) < 1e-9
                && Math.abs(pin.getLon() - moved.getX()) < 1e-9), "the moved pin saved to pin.json");
        assertEquals(NOTES + "\nEdited", answer(doubleClick(260, 210), null, "Cancel"));
        // The old spot at 200,150 now offers an empty new pin, so the pin left it.
        assertEquals("", answer(doubleClick(200, 150), null, "Cancel"));
    }

    static JPopupMenu rightClick(int x, int y) throws Exception {
        click(map, x, y, MouseEvent.BUTTON3, 1);
        return onEdt(() -> {
            // Searches every window for a popup menu that is showing; null means the right-click
            // opened none.
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                JPopupMenu menu = find(w, JPopupMenu.class, (String) null);
                if (menu != null && menu.isShowing()) {
                    return menu;
                }
            }
            return null;
        });
    }

    @Test
    @Order(4)
    void rightClickColoursOrRemovesAPin() throws Exception {
        answer(doubleClick(400, 300), "second", "OK");
        JPopupMenu menu = rightClick(400, 300);
        assertNotNull(menu, "the pin's menu");
        onEdt(() -> find(menu, JMenuItem.class, "Characters from Books I'm Reading").doClick());
        // Gives the layer time to repaint before the pixel is read.
        Thread.sleep(200);
        assertEquals(0x0000FF, pixel(400, 300), "a blue pin");

        answer(doubleClick(100, 100), "to be removed", "OK");
        JPopupMenu again = rightClick(100, 100);
        onEdt(() -> find(again, JMenuItem.class, "Remove Pin").doClick());
        assertEquals("", answer(doubleClick(100, 100), null, "Cancel"), "the pin is gone");
    }

    @Test
    @Order(5)
    void pinsAreSavedWithPositionColourAndNotes() throws Exception {
        Point2D moved = onEdt(() -> map.getCoordinates(new MouseEvent(map, 0, 0, 0, 260, 210, 1, false)));
        // Two pins remain by now: the moved one with the edited notes and the blue one noted
        // "second"; the pin at 100,100 was removed.
        waitFor(() -> Persistance.loadPins().size() == 2 && Persistance.loadPins().containsValue("second"), "pin.json written");
        List<Map.Entry<MultiIcon, String>> pins = Persistance.loadPins().entrySet().stream()
                .sorted(Comparator.comparing(Map.Entry::getValue)).collect(Collectors.toList());
        // Sorting by notes puts the moved pin first, as its text starts with "Born" and upper-case
        // B sorts before lower-case s.
        assertEquals(NOTES + "\nEdited", pins.get(0).getValue());
        assertEquals("DEFAULT", pins.get(0).getKey().getState());
        assertEquals(moved.getY(), pins.get(0).getKey().getLat(), 1e-9);
        assertEquals(moved.getX(), pins.get(0).getKey().getLon(), 1e-9);
        assertEquals("BLUE", pins.get(1).getKey().getState());
    }
}
