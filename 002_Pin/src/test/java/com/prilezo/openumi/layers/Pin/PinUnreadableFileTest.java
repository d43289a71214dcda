/*
 * Starts with a pin.json cut off in the middle of a notes string and adds one pin. It then checks
 * that the new save holds that pin, while the unreadable text is kept unchanged in
 * pin.json.unreadable.
 */
package com.prilezo.openumi.layers.Pin;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bbn.openmap.MapBean;
import com.sollebex.openumi.manager.MapBeanManager;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

/** A pin.json that cannot be read is kept, when the pins added after the start are saved. */
class PinUnreadableFileTest {

    @Test
    void anUnreadablePinFileIsKeptWhenNewPinsAreSaved() throws Exception {
        installModule("layers", "pin.jar");
        showLayers("PinLayerInterface");
        String cut = "{\"pins\":[{\"State\":\"GREEN\",\"Lat\":37.9,\"Lon\":-76.2,\"Notes\":\"written bef";
        Files.writeString(WORK.resolve("pin.json"), cut);
        Path kept = WORK.resolve("pin.json.unreadable");
        // Any copy left by an earlier run is deleted, so the last assertion can only pass on a
        // file this run wrote.
        Files.deleteIfExists(kept);
        start();
        MapBean map = MapBeanManager.getInstance().getMapBean();
        waitFor(() -> map.getWidth() > 300 && map.getProjection().getWidth() == map.getWidth(), "the map laid out");
        PinLayerTest.answer(PinLayerTest.doubleClickOn(map, 200, 150), "added", "OK");
        // The save is taken to have happened once pin.json grows longer than the cut text it
        // started as.
        waitFor(() -> WORK.resolve("pin.json").toFile().length() > cut.length(), "the new pin saved");
        assertTrue(Persistance.loadPins().containsValue("added"));
        assertEquals(cut, Files.readString(kept));
    }
}
