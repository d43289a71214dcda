/*
 * Starts the program once and drives its map view: keys and mouse pan and zoom, right-click shows
 * a background menu added through the event manager, File saves and prints the map, a docked view
 * closes and reopens from the Window menu, and Quit saves the view and the window size. Tests
 * share the frame and map and run in order. Quit is last because it asks the program to exit,
 * which exitBlocked holds back.
 */
package com.sollebex.openumi;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bbn.openmap.MapBean;
import com.sollebex.openumi.events.EventManager;
import com.sollebex.openumi.events.layer.AddBackgroundMenuRequest;
import com.sollebex.openumi.interfaces.InternalEventProducer;
import com.sollebex.openumi.manager.GUIPositionManager;
import com.sollebex.openumi.manager.MapBeanManager;
import com.sollebex.openumi.menus.BackgroundMenuItem;
import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.prefs.Preferences;
import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The map view's keys and mouse, the File menu and the docking service of a started program. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MapViewTest {

    static JFrame frame;
    static MapBean map;

    @BeforeAll
    static void startProgram() throws Exception {
        frame = start();
        map = MapBeanManager.getInstance().getMapBean();
        // Waits until the map is wider than 100 px and its projection uses the same width, so
        // inverse projections and pans work on the laid-out size.
        waitFor(() -> map.getWidth() > 100 && map.getProjection().getWidth() == map.getWidth(), "the map laid out");
    }

    static Point2D center() throws Exception {
        // X is longitude and Y latitude, as test 5's comparison with InitialLatitude and
        // InitialLongitude shows.
        return onEdt(() -> map.getCenter());
    }

    @Test
    @Order(1)
    void keysPanAndZoom() throws Exception {
        Point2D c = center();
        // Released keys drive the map; right must raise only the longitude.
        key(map, KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT);
        assertTrue(center().getX() > c.getX(), "right pans east");
        assertEquals(c.getY(), center().getY(), 1e-6);
        c = center();
        key(map, KeyEvent.KEY_RELEASED, KeyEvent.VK_NUMPAD8);
        assertTrue(center().getY() > c.getY(), "up pans north");
        c = center();
        // Home and PgDn pan diagonally.
        key(map, KeyEvent.KEY_RELEASED, KeyEvent.VK_HOME);
        assertTrue(center().getY() > c.getY() && center().getX() < c.getX(), "Home pans north-west");
        c = center();
        key(map, KeyEvent.KEY_RELEASED, KeyEvent.VK_PAGE_DOWN);
        assertTrue(center().getY() < c.getY() && center().getX() > c.getX(), "PgDn pans south-east");

        float scale = onEdt(() -> map.getScale());
        key(map, KeyEvent.KEY_RELEASED, KeyEvent.VK_ADD);
        // Plus halves the scale and each minus doubles it: s → s/2 → s → 2s.
        assertEquals(scale / 2, onEdt(() -> map.getScale()), 1e-3);
        key(map, KeyEvent.KEY_RELEASED, KeyEvent.VK_MINUS);
        key(map, KeyEvent.KEY_RELEASED, KeyEvent.VK_MINUS);
        assertEquals(scale * 2, onEdt(() -> map.getScale()), 1e-3);
    }

    @Test
    @Order(2)
    void dragPansTheMapAndRightClickOpensTheBackgroundMenu() throws Exception {
        Point2D c = center();
        // The geographic point under pixel (200,200) before the drag must lie under (300,250)
        // after the map is dragged 100 px right and 50 px down.
        Point2D grabbed = onEdt(() -> map.getProjection().inverse(200, 200));
        drag(map, 200, 200, 300, 250);
        Point2D dropped = onEdt(() -> map.getProjection().inverse(300, 250));
        assertEquals(grabbed.getX(), dropped.getX(), 1e-3, "the grabbed point follows the mouse");
        assertEquals(grabbed.getY(), dropped.getY(), 1e-3);
        // Dragging right brings western ground into view, so the centre's longitude falls.
        assertTrue(center().getX() < c.getX());

        Vector<Object> buffer = new Vector<>();
        // A producer whose buffer the event manager drains; an empty buffer shows the request was
        // taken.
        EventManager.getInstance().addInternalEventProducer(new InternalEventProducer() {
            public Vector<Object> getEventBuffer() {
                return buffer;
            }

            public void start() {
            }
        });
        BackgroundMenuItem item = new BackgroundMenuItem("Centre here", "test.Layer", 1);
        buffer.add(new AddBackgroundMenuRequest(item));
        waitFor(buffer::isEmpty, "the request delivered");
        // Gives the taken request time to add the item before the click.
        Thread.sleep(300);
        click(map, 120, 140, MouseEvent.BUTTON3, 1);
        // The item's parent is the popup menu the request added it to.
        JPopupMenu menu = onEdt(() -> (JPopupMenu) item.getParent());
        assertNotNull(menu);
        waitFor(menu::isShowing, "the background menu");
        // The item keeps the coordinates of the right-click that opened the menu.
        assertEquals(120, item.getMouseEventX());
        assertEquals(140, item.getMouseEventY());
        onEdt(() -> menu.setVisible(false));
    }

    @Test
    @Order(3)
    void saveMapAsWritesAnImageAndPrintWritesThePrintedMap() throws Exception {
        File out = WORK.resolve("saved-map.png").toFile();
        // Deleted first so that the exists check can only pass on this run's file.
        out.delete();
        clickLater(menuItem(frame, "File", "Save Map As..."));
        // The save dialog is told apart by containing a JFileChooser.
        JDialog dialog = waitForWindow(JDialog.class, d -> find(d, JFileChooser.class, (String) null) != null);
        onEdt(() -> {
            JFileChooser chooser = find(dialog, JFileChooser.class, (String) null);
            chooser.setSelectedFile(out);
            chooser.approveSelection();
        });
        waitFor(out::exists, "the saved map");
        BufferedImage image = ImageIO.read(out);
        assertEquals(map.getWidth(), image.getWidth());
        assertEquals(map.getHeight(), image.getHeight());
        // The centre pixel must be the map's background colour.
        assertEquals(map.getBackgroundColor().getRGB(), image.getRGB(image.getWidth() / 2, image.getHeight() / 2));

        // The stand-in printer writes each job to printed-N.ps; Cancel prints nothing
        File printed = WORK.resolve("printed-1.ps").toFile();
        printed.delete();
        // Cancel, then half a second with no file, shows nothing was printed.
        printDialogAnswered("Cancel");
        Thread.sleep(500);
        assertFalse(printed.exists(), "Cancel prints nothing");
        printDialogAnswered("Print");
        // Printing runs on the Swing thread, so the file is complete once it is there
        waitFor(() -> printed.length() > 0, "the printed map");
        String ps = Files.readString(printed.toPath());
        assertTrue(ps.startsWith("%!PS"));
        // Splitting on "%%Page:" gives one piece more than it has occurrences, so one page gives 2
        // − 1 = 1.
        assertEquals(1, ps.split("%%Page:").length - 1, "one page");
        float[] background = map.getBackgroundColor().getRGBColorComponents(null);
        // The background's three float components must be followed by SC in the output.
        assertTrue(ps.contains(background[0] + " " + background[1] + " " + background[2] + "  SC"), "the map's background colour");
        // The map's width and height as floats followed by L must be present.
        assertTrue(ps.contains((float) map.getWidth() + " " + (float) map.getHeight() + " L"), "the map's area is filled");
    }

    static void printDialogAnswered(String button) throws Exception {
        // The print dialog is told apart by having a Print button; the given button answers it and
        // the method waits until it closes.
        clickLater(menuItem(frame, "File", "Print Map..."));
        Dialog print = waitForWindow(JDialog.class, d -> find(d, JButton.class, "Print") != null);
        onEdt(() -> find(print, JButton.class, button).doClick());
        waitFor(() -> !print.isShowing(), "the print dialog closed");
    }

    @Test
    @Order(4)
    void aClosedViewReopensFromTheWindowMenu() throws Exception {
        JLabel panel = new JLabel("Vehicle list");
        // Registering a new id returns true and docks the panel in the east region.
        assertTrue(onEdt(() -> GUIPositionManager.getInstance().registerComponent(panel, "test.vehicles", "Vehicles",
                GUIPositionManager.DockingRegion.EAST, true, false)));
        waitFor(panel::isShowing, "the view docked beside the map");
        assertTrue(map.isShowing());
        org.flexdock.view.View view = onEdt(() -> (org.flexdock.view.View) org.flexdock.docking.DockingManager.getDockable("test.vehicles"));
        // Lets FlexDock finish the layout before the width is measured.
        Thread.sleep(300);
        int width = onEdt(() -> view.getWidth());
        assertTrue(width < map.getWidth(), "docked beside the map, narrower than it");
        // Closes the view as its close button would.
        onEdt(() -> org.flexdock.docking.DockingManager.close(view));
        waitFor(() -> !panel.isShowing(), "the view closed");
        // The Window menu lists the view under its title.
        JMenuItem reopen = menuItem(frame, "Window", "Vehicles");
        onEdt(() -> reopen.doClick());
        waitFor(panel::isShowing, "the view reopened");
        Thread.sleep(300);
        // FlexDock itself may move the divider by a pixel or two
        assertEquals(width, onEdt(() -> view.getWidth()), 3, "the reopened view keeps its share of the width");

        // Writing the layout must store the view's id in the perspective file under the user's
        // home.
        onEdt(() -> org.flexdock.docking.DockingManager.storeLayoutModel());
        File layout = new File(System.getProperty("user.home"), "flexdock/perspectives/myOpenUMIDockingPerspectiveFile.xml");
        assertTrue(Files.readString(layout.toPath()).contains("test.vehicles"), "the layout is kept");
    }

    @Test
    @Order(5)
    void quitAsksThenSavesTheWindowAndTheView() throws Exception {
        Point2D c = center();
        float scale = onEdt(() -> map.getScale());
        try (AutoCloseable blocked = exitBlocked()) {
            clickLater(menuItem(frame, "File", "Quit"));
            Dialog confirm = waitForWindow(JDialog.class, d -> "Close".equals(d.getTitle()));
            onEdt(() -> find(confirm, JButton.class, "Cancel").doClick());
            waitFor(() -> !confirm.isShowing(), "the question answered");
            // nodeExists("") comes first because reading a removed preferences node throws; Cancel
            // must not write InitialLatitude.
            assertFalse(Preferences.userNodeForPackage(MapBeanManager.class).nodeExists("") && Preferences
                    .userNodeForPackage(MapBeanManager.class).get("InitialLatitude", null) != null, "Cancel saves nothing");

            clickLater(menuItem(frame, "File", "Quit"));
            Dialog again = waitForWindow(JDialog.class, d -> "Close".equals(d.getTitle()));
            // OK saves the view and the window size before the exit, which exitBlocked holds back.
            onEdt(() -> find(again, JButton.class, "OK").doClick());
            Preferences view = Preferences.userNodeForPackage(MapBeanManager.class);
            waitFor(() -> view.get("InitialScale", null) != null, "the view saved");
            assertEquals(c.getY(), view.getDouble("InitialLatitude", 0), 1e-6);
            assertEquals(c.getX(), view.getDouble("InitialLongitude", 0), 1e-6);
            assertEquals(scale, view.getFloat("InitialScale", 0), 1e-3);
            Preferences window = Preferences.userNodeForPackage(GUIPositionManager.class);
            // The frame's size is stored as ScreenWidth and ScreenHeight.
            assertEquals(frame.getWidth(), window.getInt("ScreenWidth", 0));
            assertEquals(frame.getHeight(), window.getInt("ScreenHeight", 0));
        }
    }
}
