/*
 * Discovers plugin classes in a search directory, creates one instance of each, and turns each
 * plugin on or off from a comma-separated list of class simple names stored in Java Preferences.
 * Exactly one manager exists per run, created either for user configuration or for system
 * configuration, and getInstance throws until one of the two factory methods has run. The call
 * sequence is construction, then start, which loads, configures and finally signals the event
 * manager that all plugins are loaded. Every state change is queued as an event in the buffer
 * returned by getEventBuffer, and the resulting active list is written back to the user or system
 * preference node, depending on the mode.
 */
package com.sollebex.openumi.manager;

import com.sollebex.openumi.Preference;
import com.sollebex.openumi.PreferenceScope;
import com.sollebex.openumi.events.EventManager;
import com.sollebex.openumi.events.plugin.PluginLoaded;
import com.sollebex.openumi.events.plugin.PluginStateChanged;
import com.sollebex.openumi.gui.PluginManagerGUI;
import com.sollebex.openumi.interfaces.InternalEventProducer;
import com.sollebex.openumi.interfaces.OpenUMILayer;
import com.sollebex.openumi.interfaces.OpenUMIPlugin;
import com.sollebex.openumi.util.OpenUMIClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;

public class PluginManager implements InternalEventProducer
{
    /**
     * Preference key for the plugin directory; start falls back to "./plugins", matching the
     * declared default.
     */
    @Preference(name="Search Path",
                description="The directory in which to search for .jar files containing"+
                            "OpenUMI plugins",
                scope=PreferenceScope.SYSTEM,
                defaultValue="./plugins",
                validValues="String",
                guiForPreference="com.sollebex.openumi.gui.PluginManagerGUI",
                safeToManuallyEdit=true)
    public static final String SEARCH_PATH_PREF = "SearchPath";

    /**
     * Preference key for the active plugin list; entries are compared with each plugin class's
     * simple name, not its fully qualified name.
     */
    @Preference(name="Active Plugins",
                description="A list of enabled plugins by class name",
                scope=PreferenceScope.BOTH_PREFER_USER,
                defaultValue="",
                validValues="Comma-separated list of strings",
                guiForPreference="com.sollebex.openumi.gui.PluginManagerGUI",
                safeToManuallyEdit=false)
    public static final String ACTIVE_PLUGINS_PREF = "ActivePlugins";
    
    /**
     * Preference key, read from the system node only, that makes start use the system list even in
     * user mode.
     */
    @Preference(name="Force System Plugin Configuration",
                description="Specifies whether to ignore user plugin configuration in favor"+
                            " of system configuration",
                scope=PreferenceScope.SYSTEM,
                defaultValue="false",
                validValues="true|false",
                guiForPreference="com.sollebex.openumi.gui.PluginManagerGUI (in standalone mode)",
                safeToManuallyEdit=true)
    public static final String FORCE_SYSTEM_PLUGINS_PREF = "ForceSystemPluginConfig";

    /**
     * The system node is read in both modes, but the user node is written only when not
     * configuring the system.
     */
    private Preferences systemPrefs, userPrefs;
    /**
     * The logger used by this class. All logging should go through this
     * object.
     */
    private Logger log = Logger.getLogger(PluginManager.class.getName());
    /**
     * Plugins in discovery order; it holds only those whose construction succeeded.
     */
    private Vector<OpenUMIPlugin> plugins = new Vector<OpenUMIPlugin>();

    /**
     * True when created by createSystemPluginManager; this picks the node that
     * savePluginConfiguration writes.
     */
    private boolean configuringSystem;
    private boolean forceSystemPluginConfig;
    /**
     * Pending PluginLoaded and PluginStateChanged events, exposed through getEventBuffer.
     */
    private Vector<Object> events = new Vector<Object>();

    private ImageIcon defaultIcon;
    private PluginManagerGUI gui = null;

    /**
     * Set once by one of the two factory methods and never cleared.
     */
    private static PluginManager instance;
    
    /**
     * Get a reference to the <code>PluginManager</code> instance.
     * 
     * @return A reference to the <code>PluginManager</code>.
     * @throws IllegalStateException if no instance has been created yet.
     */
    public static PluginManager getInstance()
    {
        if (instance == null) {
            throw new IllegalStateException(
            "PluginManager: getInstance() called before instantiation()!");
        }
        return instance;
    }

    /**
     * Creates the single manager for per-user configuration and throws if either factory method
     * has already run.
     */
    public static PluginManager createUserPluginManager()
    {
        if (instance != null) {
            throw new IllegalStateException(
            "PluginManager: Multiple instantiations attempted!");
        }
        instance = new PluginManager(false);
        return instance;
    }

    /**
     * Creates the single manager in system mode, where start ignores the user list and saves go to
     * the system node.
     */
    public static PluginManager createSystemPluginManager()
    {
        if (instance != null) {
            throw new IllegalStateException(
                "PluginManager: Multiple instantiations attempted!");
        }
        instance = new PluginManager(true);
        return instance;
    }

    private PluginManager(boolean configuringSystem)
    {
        this.configuringSystem = configuringSystem;
        /*
         * Load the default layer icon
         */
        String defaultIconPath = "/com/sollebex/openumi/icon/configIcon.png";
        URL url = getClass().getResource(defaultIconPath);
        if (url != null) {
            defaultIcon = new ImageIcon(url);
        } else {
            log.warning("Unable to load default layer icon ("+defaultIconPath+")");
        }
        // Registers as an event producer before any plugin is loaded, so events queued in start
        // have a consumer already in place.
        EventManager.getInstance().addInternalEventProducer(this);
        systemPrefs = Preferences.systemNodeForPackage(getClass());
        userPrefs = Preferences.userNodeForPackage(getClass());
        // The force flag has to be read before the GUI is built, because the GUI receives
        // isUserConfigAllowed, which is derived from this flag.
        forceSystemPluginConfig = 
            systemPrefs.getBoolean(PluginManager.FORCE_SYSTEM_PLUGINS_PREF, false);
        gui = new PluginManagerGUI(configuringSystem, isUserConfigAllowed());
    }

    /**
     * Get the default <code>ImageIcon</code> for layers.
     * @return An <code>ImageIcon</code>.
     */
    public ImageIcon getDefaultIcon()
    {
        return defaultIcon;
    }

    /**
     * Get the <code>GUI</code> instance for configuring plugins.
     * @return A <code>PluginManagerGUI</code> object.
     */
    public PluginManagerGUI getGUI()
    {
        return gui;
    }

    /**
     * On success, queues a state event and rewrites the whole active list. If the plugin throws, a
     * disabled-state event is queued and disabling is attempted, but nothing is saved.
     */
    public void setEnabled(OpenUMIPlugin plugin, boolean selected) {
        try {
            plugin.setEnabled(selected);
            events.add(new PluginStateChanged(plugin, selected));
            savePluginConfiguration();
        } catch (Exception e) {
            log.warning("Error Loading Plugin : "+e);
            events.add(new PluginStateChanged(plugin, false));
            try { plugin.setEnabled(false); }
            catch(Exception ee) { log.warning("Unable to force disable plugin : "+ee); }
        }
    }

    @Override
    public void start()
    {
        // Loading must finish before configurePlugins runs, since configuration iterates the
        // loaded plugins.
        loadPlugins(systemPrefs.get(SEARCH_PATH_PREF, "./plugins"));
        log.info("Loaded "+plugins.size()+" plugin(s)");
        String systemPlugins = systemPrefs.get(ACTIVE_PLUGINS_PREF, "");
        String activePluginStrs;

        // System mode or the force flag selects the system list. Otherwise the user list is used,
        // and it falls back to the system list when the user has none stored.
        if (forceSystemPluginConfig || configuringSystem) {
            log.info("Using System configuration");
            activePluginStrs = systemPlugins;
        } else {
            log.info("Using User configuration");
            activePluginStrs = userPrefs.get(ACTIVE_PLUGINS_PREF, systemPlugins);
        }
        configurePlugins(activePluginStrs);

        // Runs after every plugin has been enabled or disabled.
        EventManager.getInstance().allPluginsLoaded();
    }

    public boolean isUserConfigAllowed()
    {
        return !forceSystemPluginConfig;
    }

    public boolean isConfiguringSystem()
    {
        return configuringSystem;
    }

    /**
     * The flag only changes in system mode, yet the active list is saved in either mode. The flag
     * itself is written only to the system node.
     */
    public void setForceSystemPluginConfig(boolean s)
    {
        if (isConfiguringSystem()) {
            forceSystemPluginConfig = s;
        }
        savePluginConfiguration();
    }

    public void dumpPlugins()
    {
        System.out.println("The following plugins are loaded: ");
        for (OpenUMIPlugin plugin : plugins) {
            // Prints one line per plugin, such as " - [E] Name (pkg.Class)", with a blank in the
            // brackets when the plugin is disabled.
            char enabled = (plugin.isEnabled())?'E':' ';
            System.out.println(" - ["+enabled+"] "+plugin.getName()+" ("+plugin.getClass().getName()+')');
        }
    }

    public OpenUMIPlugin [] getPluginList()
    {
        // Returns a new array, so changes to it do not reach the internal vector.
        return plugins.toArray(new OpenUMIPlugin[0]);
    }

    private void loadPlugins(String searchDir)
    {
        OpenUMIClassLoader classloader = new OpenUMIClassLoader(searchDir,
                new OpenUMIClassLoader.ClassTypeFilter() {
                    @Override
                    public boolean accept(Class c) {
                        // Accepts concrete classes that implement OpenUMIPlugin, and rejects
                        // layers even though a layer is also a plugin.
                        return (c != null &&
                                OpenUMIPlugin.class.isAssignableFrom(c) &&
                                !OpenUMILayer.class.isAssignableFrom(c) &&
                                !Modifier.isAbstract(c.getModifiers()) );
                    }
                });

        for (Class<?> c : classloader.discover()) {
            try {
                // Needs a public no-argument constructor. A class that fails is logged and
                // skipped, and it gets no PluginLoaded event.
                OpenUMIPlugin pi = (OpenUMIPlugin)c.getConstructor().newInstance();
                events.add(new PluginLoaded(pi));
                plugins.add(pi);
            } catch (InvocationTargetException e) {
                log.log(Level.SEVERE, "InvocationTargetException instantiating plugin "+c.getName(), e);
                // The wrapped exception thrown by the constructor is logged on its own, because it
                // holds the real cause.
                log.log(Level.SEVERE, " - Caused by: ", e.getTargetException());
            } catch (Exception e) {
                log.log(Level.SEVERE, "Exception instantiating plugin "+c.getName(), e);
            }
        }
    }

    private void configurePlugins(String activationStr)
    {
        // An empty string splits into one empty name, so every plugin ends up disabled. For
        // "Foo,Bar", only plugins whose simple name is Foo or Bar are enabled.
        List<String> activePluginNames = Arrays.asList(activationStr.split(","));

        for (OpenUMIPlugin plugin : plugins) {
            String name = plugin.getClass().getSimpleName();
            // Each plugin goes through setEnabled, so every one of them queues an event and
            // triggers a save.
            setEnabled(plugin, activePluginNames.contains(name));
        }
    }

    public void savePluginConfiguration() {
        StringBuffer activePluginsStr = new StringBuffer();
        // A plugin whose isEnabled throws is left out of the saved list.
        for (OpenUMIPlugin plugin : plugins) {
            try {
                if (plugin.isEnabled()) {
                    activePluginsStr.append(plugin.getClass().getSimpleName());
                    activePluginsStr.append(',');
                }
            } catch (Exception e) {
                log.warning("Error Saving Plugin Configuration : "+e);
            }
        }
        // Remove that last comma
        if (activePluginsStr.length() > 0) {
            // For example, enabled Foo and Bar first build "Foo,Bar,", and removing the final
            // character leaves "Foo,Bar".
            activePluginsStr.deleteCharAt(activePluginsStr.length()-1);
        }
        
        if (configuringSystem) {
        	systemPrefs.put(ACTIVE_PLUGINS_PREF, activePluginsStr.toString());
        	systemPrefs.putBoolean(FORCE_SYSTEM_PLUGINS_PREF,forceSystemPluginConfig);
        } else {
        	userPrefs.put(ACTIVE_PLUGINS_PREF, activePluginsStr.toString());
        }
    }

    @Override
    public Vector<Object> getEventBuffer()
    {
        return events;
    }
}
