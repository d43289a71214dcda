/*
 * Holds the application's name, version, icon images and about dialog, filled once from the first
 * ApplicationInformationInterface implementation under "lib" that can be instantiated. The
 * singleton is created on the first getInstance call, and its constructor runs discovery before
 * any getter can be used. The getters then return whatever discovery left in the fields. If no
 * class loads, name and version keep their field defaults, and the built-in icons and a
 * DefaultAboutBox are used instead.
 */
package com.sollebex.openumi.manager;

import com.sollebex.openumi.gui.DefaultAboutBox;
import com.sollebex.openumi.interfaces.ApplicationInformationInterface;
import com.sollebex.openumi.util.OpenUMIClassLoader;

import java.awt.Image;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class ApplicationInformationManager {
    private Logger log = Logger.getLogger(ApplicationInformationManager.class.getName());
    private String mName = "Unnamed Application";
    private String mVersion = "v0.0.0";
    private ArrayList<Image> mIconSet = null;
    private JDialog mAboutBox = null;
    /**
     * The single shared instance, created on the first getInstance call and reused by every later
     * call.
     */
    private static ApplicationInformationManager mRef = null;

    /**
     * Private so that instances only come from getInstance; discovery finishes here before the
     * instance is handed out.
     */
    private ApplicationInformationManager() {
        discover();
    }

    public static ApplicationInformationManager getInstance() {

        if (mRef == null) {

            mRef = new ApplicationInformationManager();
        }

        return mRef;
    }

    public String getName() {
        return mName;
    }

    public String getVersion() {
        return mVersion;
    }

    /**
     * Set during discovery, either to the loaded implementation's list or to the default list of
     * up to three images.
     */
    public ArrayList<Image> getIconSet() {
        return mIconSet;
    }

    public JDialog getAboutBox() {
        return mAboutBox;
    }

    /**
     * Scans lib for matching classes and copies every value from the first one that loads; the
     * defaults below are applied only when none does.
     */
    private void discover() {


        // The filter rejects null, non-implementing and abstract classes, so interfaces and
        // abstract bases are never passed to load.
        OpenUMIClassLoader classloader = new OpenUMIClassLoader("lib", new OpenUMIClassLoader.ClassTypeFilter() {
            @Override
            public boolean accept(Class c) {
                return c != null &&
                       ApplicationInformationInterface.class.isAssignableFrom(c) &&
                       !Modifier.isAbstract(c.getModifiers());
            }
        });

        log.fine("Loading Plugins from : lib");

        Vector<Class> classList = classloader.discover();

        for (Class c : classList) {
            ApplicationInformationInterface aii = load(c);

            if (aii != null) {

                log.fine("Loaded : "+aii.getName());

                mName = aii.getName();
                mVersion = aii.getVersion();

                mIconSet = aii.getIcons();

                mAboutBox = aii.getAboutBox();

                // Returning here stops later classes from overriding the first one and skips the
                // default icon and about box setup.
                return;
            }
            else {
                log.fine("Failed Load!");
            }
        }

        // Reached only when the list is empty or every load returned null; name and version stay
        // "Unnamed Application" and "v0.0.0".
        setDefaultAppIcon();
        setDefaultAboutBox();
    }

    /**
     * Instantiates the class through its public no-argument constructor. Each reflective failure
     * is logged and yields null, so discover can move on to the next class. With assertions
     * enabled, each assert false throws AssertionError instead of returning null.
     */
    private ApplicationInformationInterface load(Class<?> aClass) {

        String assertMsgPreamble = null;

        Constructor constructor;

        try {

            assertMsgPreamble =
                    "The File Format implementation provided by ";

            // getConstructor with no arguments matches only a public constructor that takes no
            // parameters; any other shape ends in NoSuchMethodException.
            constructor = aClass.getConstructor();

        } catch (SecurityException ex) {
            assert false :
                    assertMsgPreamble +
                    aClass.getName() +
                    " does not allow access to the expected constructor";
            log.severe("Constructor Not Accessible "+ex);
            return null;
        } catch (NoSuchMethodException ex) {
            assert false :
                    assertMsgPreamble +
                    aClass.getName() +
                    " does not have the expected constructor";
            log.severe("Required Constructor Does Not Exist "+ex);
            return null;
        }

        Object newObject;

        try {

            assertMsgPreamble = "The constructor ";
            // InvocationTargetException below wraps any exception thrown inside the
            // implementation's own constructor.
            newObject = constructor.newInstance();

        } catch (IllegalArgumentException ex) {
            assert false :
                    assertMsgPreamble +
                    constructor.getName() +
                    " was called with an incompatible argument list";
            log.severe("Incompatible Argument List "+ex);
            return null;
        } catch (IllegalAccessException ex) {
            assert false :
                    assertMsgPreamble +
                    constructor.getName() +
                    " was not accessible";
            log.severe("Constructor Not Accessible "+ex);
            return null;
        } catch (InstantiationException ex) {
            assert false :
                    assertMsgPreamble +
                    constructor.getName() +
                    " failed to produce a new instance";
            log.severe("Unable to Instance "+ex);
            return null;
        } catch (InvocationTargetException ex)  {
            assert false :
                    assertMsgPreamble +
                    constructor.getName() +
                    " threw an exception on invocation";
            log.severe("Exception thrown on invocation "+ex);
            return null;
        }

        // The class filter already required the interface, so the else branch only handles a
        // mismatch between the filter and the created object.
        if (newObject instanceof ApplicationInformationInterface) {

            return (ApplicationInformationInterface)newObject;

        } else {

            assert false :
                    "Discovered a ApplicationInformationInterface that is NOT a " +
                    "Application Information Interface after all!!";
            Object[] logParams = {aClass, constructor, newObject};
            log.severe("Dynamic Class is not a Route File Format Interface: " + logParams);
            return null;
        }
    }


    /**
     * Adds the defaultappicon_64, _32 and _16 resources in that order, skipping any that
     * getResource cannot find, so the list may hold fewer than three images or none.
     */
    private void setDefaultAppIcon() {

        mIconSet = new ArrayList<Image>();

        URL url;

        url = getClass().getResource("/com/sollebex/openumi/icon/defaultappicon_64.png");
        if (url != null) {
            ImageIcon appIcon = new ImageIcon(url);
            mIconSet.add(appIcon.getImage());
        }

        url = getClass().getResource("/com/sollebex/openumi/icon/defaultappicon_32.png");
        if (url != null) {
            ImageIcon appIcon = new ImageIcon(url);
            mIconSet.add(appIcon.getImage());
        }

        url = getClass().getResource("/com/sollebex/openumi/icon/defaultappicon_16.png");
        if (url != null) {
            ImageIcon appIcon = new ImageIcon(url);
            mIconSet.add(appIcon.getImage());
        }
    }

    /**
     * Used only on the fallback path, when no discovered implementation supplied an about box.
     */
    private void setDefaultAboutBox() {

        mAboutBox = new DefaultAboutBox();
    }

}
