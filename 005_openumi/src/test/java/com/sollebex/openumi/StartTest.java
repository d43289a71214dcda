/*
 * Starts the program in the test JVM while capturing stdout and every log record. It checks the
 * banner, the menus, the map view, the status bar, a single showing frame, that the shared library
 * is logged before the plugins, and the default branding with its about box. A second JVM started
 * the same way must exit with status 0 within 60 seconds, while the first instance's listener is
 * notified and it still shows one frame.
 */
package com.sollebex.openumi;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bbn.openmap.MapBean;
import com.sollebex.openumi.gui.DefaultAboutBox;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import org.junit.jupiter.api.Test;

/** The program starts as a user starts it: one main window; a second start starts nothing. */
class StartTest {

    /** The root logger: every logger of the program hands its records on to it. */
    static final Logger ROOT_LOG = Logger.getLogger("");

    @Test
    void startShowsOneMainWindowAndASecondStartBringsItForward() throws Exception {
        // A class placed in domainLib/ lets the log show when the shared library is loaded
        // relative to the plugins.
        installClasses("domainLib", "shared-library.jar", com.sollebex.openumi.modules.TestModules.RecordingPanel.class);
        List<String> loading = new CopyOnWriteArrayList<>();
        ROOT_LOG.addHandler(new Handler() {
            public void publish(LogRecord r) {
                loading.add(r.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The tee keeps the console output while copying it into printed. Autoflush writes each
        // println through at once, and the finally restores stdout even when start() fails.
        System.setOut(new PrintStream(tee(console, printed), true));
        JFrame frame;
        try {
            frame = start();
        } finally {
            System.setOut(console);
        }
        assertTrue(printed.toString().contains("Open Unmanned Mission Interface"), "banner printed");

        JMenuBar bar = frame.getJMenuBar();
        String[] menus = onEdt(() -> {
            String[] names = new String[bar.getMenuCount()];
            for (int i = 0; i < names.length; i++) {
                names[i] = bar.getMenu(i).getText();
            }
            return names;
        });
        assertEquals(Arrays.asList("File", "Tools", "Window", "Help"), Arrays.asList(menus));
        assertNotNull(onEdt(() -> find(frame, MapBean.class, (String) null)), "map view");
        // This is polled rather than asserted, so the south region may fill after start() returns.
        waitFor(() -> ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH) != null,
                "the status bar");
        assertEquals(1, Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing()).count());
        // The fixture deletes CSTK/ before any test runs, so no vehicles can be loaded.
        assertTrue(loading.stream().anyMatch(m -> m.contains("running without vehicles")), "CSTK/ is empty: " + loading);
        // indexOf gives -1 for an absent message, so library >= 0 proves the class was logged. A
        // missing plugin count also fails the order check.
        int library = loading.indexOf("Loaded class " + com.sollebex.openumi.modules.TestModules.RecordingPanel.class.getName());
        assertTrue(library >= 0 && library < loading.indexOf("Loaded 0 plugin(s)"), "domainLib/ is loaded before the plugins: " + loading);

        // Without the branding jar in lib/: the default name and about box
        assertEquals("Unnamed Application", frame.getTitle());
        clickLater(menuItem(frame, "Help", "About"));
        DefaultAboutBox about = waitForWindow(DefaultAboutBox.class, d -> true);
        assertNotNull(find(about, javax.swing.JLabel.class, "Unnamed Application"));
        onEdt(() -> find(about, javax.swing.JButton.class, "OK").doClick());
        waitFor(() -> !about.isShowing(), "the about box to close");

        CountDownLatch noticed = new CountDownLatch(1);
        ApplicationInstanceManager.getInstance().setApplicationInstanceListener(noticed::countDown);
        // The second JVM gets the same preference roots, home, class path and working folder, so
        // it runs with the same stored settings and folders as the first. Its output goes to
        // second-start.log.
        Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.util.prefs.systemRoot=" + System.getProperty("java.util.prefs.systemRoot"),
                "-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"),
                "-Duser.home=" + System.getProperty("user.home"),
                "-cp", System.getProperty("java.class.path"), Main.class.getName())
                .directory(WORK.toFile()).redirectErrorStream(true).redirectOutput(WORK.resolve("second-start.log").toFile()).start();
        assertTrue(second.waitFor(60, TimeUnit.SECONDS), "the second start ends by itself");
        assertEquals(0, second.exitValue());
        // The listener set above counts the latch down when the first instance is told of the
        // second start.
        assertTrue(noticed.await(10, TimeUnit.SECONDS), "the first instance is told");
        assertTrue(frame.isShowing());
        assertEquals(1, Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing()).count());
    }
}
