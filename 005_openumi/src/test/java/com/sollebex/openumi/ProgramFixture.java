package com.sollebex.openumi;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;

import com.sollebex.openumi.gui.ControlStationIdSetup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.prefs.Preferences;
import java.util.stream.Stream;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Starts the program in the test's JVM as a user starts it, in the working folder Surefire gives
 * each module (target/work), after clearing what an earlier test class left there, and drives its
 * Swing windows.
 */
public final class ProgramFixture {

    public static final Path WORK = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
    /** The module's target folder. */
    public static final Path TARGET = WORK.getParent();

    static {
        for (String name : new String[] { "lib", "plugins", "layers", "domainLib", "CSTK", "mapcache", "prefs", "home", "pin.json" }) {
            delete(WORK.resolve(name));
        }
        try {
            Files.createDirectories(WORK.resolve("prefs/system/.systemPrefs"));
            Files.createDirectories(WORK.resolve("prefs/user"));
            Files.createDirectories(WORK.resolve("home"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private ProgramFixture() {
    }

    static void delete(Path path) {
        if (Files.exists(path)) {
            try (Stream<Path> all = Files.walk(path)) {
                all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Jars a folder of classes (or resources) into folder/jarName under the working folder. */
    public static Path installJar(String folder, String jarName, Path classes) throws IOException {
        Path jar = WORK.resolve(folder).resolve(jarName);
        Files.createDirectories(jar.getParent());
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar)); Stream<Path> files = Files.walk(classes)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                out.putNextEntry(new JarEntry(classes.relativize(f).toString().replace('\\', '/')));
                Files.copy(f, out);
                out.closeEntry();
            }
        }
        return jar;
    }

    /** Jars the given classes (with their nested classes) from the test classes. */
    public static Path installClasses(String folder, String jarName, Class<?>... classes) throws IOException {
        Path root = TARGET.resolve("test-classes");
        Path jar = WORK.resolve(folder).resolve(jarName);
        Files.createDirectories(jar.getParent());
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
            for (Class<?> c : classes) {
                Path dir = root.resolve(c.getPackage().getName().replace('.', '/'));
                try (Stream<Path> files = Files.list(dir)) {
                    String binary = c.getName().substring(c.getPackage().getName().length() + 1);
                    for (Path f : (Iterable<Path>) files.filter(p -> p.getFileName().toString()
                            .matches(java.util.regex.Pattern.quote(binary) + "(\\$.*)?\\.class"))::iterator) {
                        out.putNextEntry(new JarEntry(root.relativize(f).toString().replace('\\', '/')));
                        Files.copy(f, out);
                        out.closeEntry();
                    }
                }
            }
        }
        return jar;
    }

    /** Installs the jar (or folder of classes) that holds c, as another module's tests find it. */
    public static void installCodeOf(String folder, String jarName, Class<?> c) throws Exception {
        Path code = Paths.get(c.getProtectionDomain().getCodeSource().getLocation().toURI());
        if (Files.isDirectory(code)) {
            installJar(folder, jarName, code);
        } else {
            Files.createDirectories(WORK.resolve(folder));
            Files.copy(code, WORK.resolve(folder).resolve(jarName));
        }
    }

    /** Installs this module's own classes as a jar in folder, and its run-folder data files. */
    public static void installModule(String folder, String jarName) throws IOException {
        installJar(folder, jarName, TARGET.resolve("classes"));
        Path dist = TARGET.getParent().resolve("src/main/dist");
        if (Files.isDirectory(dist)) {
            try (Stream<Path> files = Files.walk(dist)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    Path to = WORK.resolve(dist.relativize(f).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(f, to);
                }
            }
        }
    }

    public static void setControlStationId(int id) throws Exception {
        Preferences node = Preferences.systemNodeForPackage(ControlStationIdSetup.class);
        node.putInt("ControlStationId", id);
        node.flush();
    }

    /** Stores, as an earlier run would have, these layers (simple class names) as shown, in this order. */
    public static void showLayers(String... layers) throws Exception {
        Preferences user = Preferences.userNodeForPackage(com.sollebex.openumi.manager.LayerManager.class);
        user.put(com.sollebex.openumi.manager.LayerManager.LAYER_ORDER_PREF, String.join(",", layers));
        user.put(com.sollebex.openumi.manager.LayerManager.LAYER_VISIBILITY_PREF, String.join(",", java.util.Collections.nCopies(layers.length, "1")));
        user.flush();
    }

    /** The map as it is drawn now. */
    public static java.awt.image.BufferedImage mapImage() throws Exception {
        return onEdt(() -> {
            com.bbn.openmap.MapBean map = com.sollebex.openumi.manager.MapBeanManager.getInstance().getMapBean();
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(map.getWidth(), map.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            map.paint(g);
            g.dispose();
            return image;
        });
    }

    /** Starts the program as Main does, with a control station id stored, and returns its frame. */
    public static JFrame start() throws Exception {
        if (Preferences.systemNodeForPackage(ControlStationIdSetup.class).getInt("ControlStationId", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            setControlStationId(7);
        }
        Main.main(new String[0]);
        return mainFrame();
    }

    public static JFrame mainFrame() throws Exception {
        return waitForWindow(JFrame.class, f -> f.getJMenuBar() != null);
    }

    public static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            AtomicReference<Boolean> met = new AtomicReference<>(false);
            try {
                SwingUtilities.invokeAndWait(() -> met.set(condition.getAsBoolean()));
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
            if (met.get()) {
                return;
            }
            Thread.sleep(100);
        }
        fail("timed out waiting for " + what);
    }

    /** The showing window of that type that the test accepts, waited for. */
    public static <T extends Window> T waitForWindow(Class<T> type, Predicate<T> accept) throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && accept.test(type.cast(w))) {
                    found.set(type.cast(w));
                    return true;
                }
            }
            return false;
        }, "a " + type.getSimpleName());
        return found.get();
    }

    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    public static <T> T onEdt(Callable<T> c) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(c.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** Clicks later on the Swing thread, for buttons that open a modal dialog. */
    public static void clickLater(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    /** The first component of that type under root whose text (button or label) is text, or any if null. */
    public static <T extends Component> T find(Container root, Class<T> type, String text) {
        return find(root, type, c -> text == null || text.equals(textOf(c)));
    }

    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> accept) {
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
        for (Component child : children) {
            if (type.isInstance(child) && accept.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, accept);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String textOf(Component c) {
        return c instanceof AbstractButton ? ((AbstractButton) c).getText() : c instanceof JLabel ? ((JLabel) c).getText() : null;
    }

    /** The menu item at that path of the frame's menu bar, e.g. "Tools", "Options". */
    public static JMenuItem menuItem(JFrame frame, String... path) throws Exception {
        return onEdt(() -> {
            Container at = frame.getJMenuBar();
            JMenuItem item = null;
            for (String name : path) {
                item = find(at, JMenuItem.class, name);
                assertNotNull(item, "no menu item " + name);
                at = item;
            }
            return item;
        });
    }

    /** Sends a mouse event to c on the Swing thread. */
    public static void mouse(Component c, int id, int x, int y, int button, int clicks) throws Exception {
        int mods = button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_DOWN_MASK : button == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK : 0;
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_RELEASED
                || id == MouseEvent.MOUSE_CLICKED || id == MouseEvent.MOUSE_MOVED ? 0 : mods, x, y, clicks, button == MouseEvent.BUTTON3, button)));
    }

    /** A press, release and click of the button at x, y. */
    public static void click(Component c, int x, int y, int button, int clicks) throws Exception {
        mouse(c, MouseEvent.MOUSE_PRESSED, x, y, button, clicks);
        mouse(c, MouseEvent.MOUSE_RELEASED, x, y, button, clicks);
        mouse(c, MouseEvent.MOUSE_CLICKED, x, y, button, clicks);
    }

    /** Presses at from, drags to to in steps and releases there, as X11 reports it: the release that ends a drag counts no click. */
    public static void drag(Component c, int fromX, int fromY, int toX, int toY) throws Exception {
        mouse(c, MouseEvent.MOUSE_PRESSED, fromX, fromY, MouseEvent.BUTTON1, 1);
        for (int i = 0; i <= 4; i++) {
            mouse(c, MouseEvent.MOUSE_DRAGGED, fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4, MouseEvent.BUTTON1, 0);
        }
        mouse(c, MouseEvent.MOUSE_RELEASED, toX, toY, MouseEvent.BUTTON1, 0);
    }

    public static void key(Component c, int id, int keyCode) throws Exception {
        onEdt(() -> c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
    }

    /** Set when the program asked to exit while exitBlocked() was in force. */
    public static volatile boolean exitAsked;

    /** Keeps System.exit from ending the test JVM until closed: an exit throws instead. */
    @SuppressWarnings("removal")
    public static AutoCloseable exitBlocked() {
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission perm) {
            }

            public void checkExit(int status) {
                for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                    if (e.getClassName().equals("java.lang.Runtime") && e.getMethodName().equals("exit")) {
                        exitAsked = true;
                        throw new SecurityException("exit " + status + " kept from the test JVM");
                    }
                }
            }
        });
        return () -> System.setSecurityManager(null);
    }

    /** Writes the output of the running JVM's stdout to both the console and out, for a while. */
    public static OutputStream tee(OutputStream a, OutputStream b) {
        return new OutputStream() {
            public void write(int c) throws IOException {
                a.write(c);
                b.write(c);
            }
        };
    }
}
