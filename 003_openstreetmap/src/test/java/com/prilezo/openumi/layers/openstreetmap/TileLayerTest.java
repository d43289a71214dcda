/*
 * Runs the tile layer against a local TileServer, whose address is stored under TileServerURL in
 * the layer's system preferences before the module is installed and the program started. The three
 * tests run in @Order and share the server, frame and map, so each starts from the zoom level and
 * cache the one before left. The first fills the cache and zooms in, the second clears the cache
 * and zooms out, and the third stops the server and zooms out again. Coverage is judged by
 * sampling the map image against its background colour, and caching by counting .png files under
 * the cache folder.
 */
package com.prilezo.openumi.layers.openstreetmap;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bbn.openmap.MapBean;
import com.sollebex.openumi.manager.MapBeanManager;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.prefs.Preferences;
import java.util.stream.Stream;
import com.sollebex.openumi.gui.OptionsGUI;
import javax.swing.JButton;
import javax.swing.JFrame;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import stubs.tileserver.TileServer;

/** The map tiles layer against the stand-in tile server on loopback. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TileLayerTest {

    static TileServer server;
    static MapBean map;
    static JFrame frame;
    static final Path CACHE = WORK.resolve("mapcache/OpenStreetMap");

    @BeforeAll
    static void startWithTheTileLayer() throws Exception {
        // Port 0 lets the server take any free port, and getRootUrl then carries the one chosen.
        server = new TileServer(0);
        server.start();
        Preferences settings = Preferences.systemNodeForPackage(OpenStreetMapLayer.class);
        settings.put("TileServerURL", server.getRootUrl());
        // Flushed before osm.jar is installed, so the layer finds the address when it loads.
        settings.flush();
        installModule("layers", "osm.jar");
        showLayers("OpenStreetMapLayer");
        frame = start();
        map = MapBeanManager.getInstance().getMapBean();
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    static long cachedTiles() throws Exception {
        // Returns 0 before the first tile is stored or after the cache is cleared, since
        // Files.walk would throw on a missing folder.
        if (!Files.isDirectory(CACHE)) {
            return 0;
        }
        try (Stream<Path> files = Files.walk(CACHE)) {
            return files.filter(p -> p.toString().endsWith(".png")).count();
        }
    }

    /** The share of the map drawn over by tiles: not in the map's background colour. */
    static double tiledShare() throws Exception {
        BufferedImage image = mapImage();
        int background = map.getBackgroundColor().getRGB(), tiled = 0, all = 0;
        // Samples a grid every 37 pixels from 10,10; a 100 by 100 image gives x and y in 10, 47
        // and 84, nine samples in all.
        for (int x = 10; x < image.getWidth(); x += 37) {
            for (int y = 10; y < image.getHeight(); y += 37) {
                tiled += image.getRGB(x, y) != background ? 1 : 0;
                all++;
            }
        }
        return tiled / (double) all;
    }

    /**
     * Waits, in up to 30 rounds of 300 ms, for a round in which the server served no new tile and
     * has served at least the given total. It returns without failing when that never happens,
     * leaving the following assertions to decide.
     */
    static void settle(int served) throws Exception {
        for (int i = 0; i < 30; i++) {
            int before = server.getTilesServed();
            Thread.sleep(300);
            if (server.getTilesServed() == before && server.getTilesServed() >= served) {
                return;
            }
        }
    }

    @Test
    @Order(1)
    void theViewIsCoveredWithTilesThatAreCachedAndReadFromTheCacheAfterwards() throws Exception {
        waitFor(() -> server.getTilesServed() > 0, "tiles asked of the server");
        settle(1);
        assertTrue(tiledShare() > 0.9, "the view is tiled");
        int served = server.getTilesServed();
        // Every tile served so far has to be on disk, one .png per request.
        assertEquals(served, cachedTiles(), "each tile fetched is kept");

        // Panning right and back returns to the same view, whose tiles should now come from the
        // cache, so the served count must not move.
        key(map, KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT);
        key(map, KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);
        Thread.sleep(1000);
        assertEquals(served, server.getTilesServed(), "the same view is read from the cache");
        assertTrue(tiledShare() > 0.9);

        // Zooming in needs tiles of another level, which only the server can supply.
        key(map, KeyEvent.KEY_RELEASED, KeyEvent.VK_ADD);
        waitFor(() -> server.getTilesServed() > served, "the tiles of the next zoom level");
        settle(served + 1);
        assertTrue(tiledShare() > 0.9, "the zoomed view is tiled");
        assertTrue(cachedTiles() > served);
    }

    @Test
    @Order(2)
    void clearMapCacheRemovesTheFolderAndTilesAreFetchedAgain() throws Exception {
        clickLater(menuItem(frame, "Tools", "Options"));
        OptionsGUI options = waitForWindow(OptionsGUI.class, d -> true);
        onEdt(() -> find(options, JButton.class, "Clear Map Cache").doClick());
        waitFor(() -> !Files.exists(CACHE), "the cache removed");
        int served = server.getTilesServed();
        // With the cache gone, zooming out must fetch from the server again and refill the cache.
        key(map, KeyEvent.KEY_RELEASED, KeyEvent.VK_MINUS);
        waitFor(() -> server.getTilesServed() > served, "the tiles fetched again");
        settle(served + 1);
        assertTrue(cachedTiles() > 0);
        assertTrue(tiledShare() > 0.9);
        // Closes the options dialog so it does not stay open into the next test.
        onEdt(() -> find(options, JButton.class, "OK").doClick());
    }

    @Test
    @Order(3)
    void tilesTheServerDoesNotAnswerLeaveTheirSquaresEmpty() throws Exception {
        // The level zoomed out to here has not been fetched since the cache was cleared, and with
        // the server stopped its tiles cannot be. So after the wait the centre of the map must
        // still show the background colour, and the map must stay on screen.
        server.stop();
        key(map, KeyEvent.KEY_RELEASED, KeyEvent.VK_MINUS);
        Thread.sleep(1500);
        BufferedImage image = mapImage();
        assertEquals(map.getBackgroundColor().getRGB() & 0xFFFFFF, image.getRGB(image.getWidth() / 2, image.getHeight() / 2) & 0xFFFFFF,
                "the map background shows");
        assertTrue(map.isShowing());
    }
}
