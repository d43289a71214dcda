/*
 * Installs appinfo.jar into lib before the program starts, then checks that the main window gets
 * the branded title and three icon images, and that Help, About opens an AboutWorldReader dialog
 * with its own title; the dialog is disposed on the event thread afterwards.
 */
package com.pelvatec.worldreader.AppInfo;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JFrame;
import org.junit.jupiter.api.Test;

/** With the AppInfo jar in lib/, the program is branded World Reader. */
class BrandingTest {

    @Test
    void theAppInfoJarNamesTheWindowSetsItsIconsAndShowsItsAboutBox() throws Exception {
        installModule("lib", "appinfo.jar");
        JFrame frame = start();
        assertEquals("World Reader", frame.getTitle());
        assertEquals(3, frame.getIconImages().size());
        clickLater(menuItem(frame, "Help", "About"));
        AboutWorldReader about = waitForWindow(AboutWorldReader.class, d -> true);
        assertEquals("About World Reader", about.getTitle());
        onEdt(() -> about.dispose());
    }
}
