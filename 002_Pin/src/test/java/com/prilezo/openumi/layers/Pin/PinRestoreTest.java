/*
 * Writes a pin.json holding one green pin before the program starts. It then checks that the pin
 * is drawn green at its saved latitude and longitude, and that double-clicking it shows its notes
 * with the JSON escapes decoded.
 */
package com.prilezo.openumi.layers.Pin;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bbn.openmap.MapBean;
import com.sollebex.openumi.manager.MapBeanManager;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;

/** Pins that an earlier run saved in pin.json come back at the start as they were. */
class PinRestoreTest {

    @Test
    void savedPinsComeBackWithTheirColourAndNotes() throws Exception {
        installModule("layers", "pin.jar");
        showLayers("PinLayerInterface");
        Files.writeString(WORK.resolve("pin.json"), "{\"pins\":[{\"State\":\"GREEN\",\"Lat\":37.9,\"Lon\":-76.2,"
                + "\"Notes\":\"Line one\\nSays \\\"hi\\\" at http:\\/\\/x.org\"}]}");
        start();
        MapBean map = MapBeanManager.getInstance().getMapBean();
        waitFor(() -> map.getWidth() > 100 && map.getProjection().getWidth() == map.getWidth(), "the map laid out");
        java.awt.geom.Point2D at = onEdt(() -> map.getProjection().forward(37.9, -76.2));
        int x = (int) Math.round(at.getX()), y = (int) Math.round(at.getY());
        // Polls up to 50 times at 100 ms, about five seconds, for the pin's green to appear at the
        // projected pixel before asserting it.
        for (int i = 0; i < 50 && (mapImage().getRGB(x, y) & 0xFFFFFF) != 0x008000; i++) {
            Thread.sleep(100);
        }
        assertEquals(0x008000, mapImage().getRGB(x, y) & 0xFFFFFF, "a green pin where it was");
        // The escapes \n, \" and \/ in the file come back as a line break, a quote and a slash.
        assertEquals("Line one\nSays \"hi\" at http://x.org", PinLayerTest.answer(PinLayerTest.doubleClickOn(map, x, y), null, "Cancel"));
    }
}
