/*
 * Stores a map center, a scale and a window size as an earlier Quit would. It then starts the
 * program and checks that the map and the main frame come back with those values.
 */
package com.sollebex.openumi;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bbn.openmap.MapBean;
import com.sollebex.openumi.manager.GUIPositionManager;
import com.sollebex.openumi.manager.MapBeanManager;
import java.util.prefs.Preferences;
import javax.swing.JFrame;
import org.junit.jupiter.api.Test;

/** What Quit saved (see MapViewTest) comes back at the next start. */
class RestoreTest {

    @Test
    void theNextStartRestoresTheWindowSizeAndTheMapView() throws Exception {
        Preferences view = Preferences.userNodeForPackage(MapBeanManager.class);
        view.putDouble("InitialLatitude", 51.5);
        view.putDouble("InitialLongitude", -0.12);
        view.putFloat("InitialScale", 500000f);
        Preferences window = Preferences.userNodeForPackage(GUIPositionManager.class);
        window.putInt("ScreenWidth", 900);
        window.putInt("ScreenHeight", 640);
        view.flush();

        JFrame frame = start();
        MapBean map = MapBeanManager.getInstance().getMapBean();
        // The center's Y is the latitude and X the longitude. Both are read on the Swing thread
        // and compared within 1e-4.
        assertEquals(51.5, onEdt(() -> map.getCenter().getY()), 1e-4);
        assertEquals(-0.12, onEdt(() -> map.getCenter().getX()), 1e-4);
        assertEquals(500000f, onEdt(() -> map.getScale()), 1e-2);
        // The frame size is compared exactly, with no tolerance.
        assertEquals(900, frame.getWidth());
        assertEquals(640, frame.getHeight());
    }
}
