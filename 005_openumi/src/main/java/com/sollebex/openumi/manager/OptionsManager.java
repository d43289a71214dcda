package com.sollebex.openumi.manager;

import com.sollebex.ControlStationToolKit.ControlStationToolKit;
import com.sollebex.openumi.events.EventManager;
import com.sollebex.openumi.events.InvalidEventTypeStringException;
import com.sollebex.openumi.events.cstk.CSTKLoaded;
import com.sollebex.openumi.events.layer.LayerLoaded;
import com.sollebex.openumi.events.layer.LayerStateChanged;
import com.sollebex.openumi.events.plugin.PluginLoaded;
import com.sollebex.openumi.events.plugin.PluginStateChanged;
import com.sollebex.openumi.gui.OptionsGUI;
import com.sollebex.openumi.gui.util.CSTKOptionPanelWrapper;
import com.sollebex.openumi.interfaces.EventSubscriber;
import com.sollebex.openumi.interfaces.OpenUMILayer;
import com.sollebex.openumi.interfaces.OpenUMIOptionPanel;
import com.sollebex.openumi.interfaces.OpenUMIPlugin;

import java.net.URL;
import java.util.Collections;
import java.util.Observable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public class OptionsManager extends Observable implements EventSubscriber{
	
	
	
	/**
	 * The options entry class. Contains all data of individual options entries.
	 */
	public class OptionsEntry implements Comparable<OptionsEntry>{
		private String name;
		private OpenUMIOptionPanel panel;
		private ImageIcon icon;
		
		/**
		 * Creates an options entry in the options GUI.
		 * 
		 * @param name - The name that will show up in the tree
		 * @param icon - The image that will show up by the name in the tree
		 * @param panel - The panel that gets loaded into the main body of the GUI
		 */
		public OptionsEntry(String name, ImageIcon icon, OpenUMIOptionPanel panel){
			
			this.panel = panel;
			this.icon = icon;
			this.name = name;
		}
		
		/**
		 * @return - The name of the options entry
		 */
		public String getName (){
			return name;
		}
		
		/**
		 * @return The icon associated with the options entry
		 */
		public ImageIcon getIcon (){
			// Falls back to the shared default icon, which is itself null if the resource failed
			// to load.
			if (icon == null)
				icon = defaultImage;
			return icon;
		}
		
		/**
		 * @return The panel associated with the entry
		 */
		public OpenUMIOptionPanel getPanel (){
			return panel;
		}
		
		/**
		 * @return The name of the entry
		 */
		@Override
		public String toString(){
			return name;
		}

		@Override
		public int compareTo(OptionsEntry o) {
			// Names are compared case-sensitively, so "abc" sorts after "Zed". A null name throws
			// here during sorting.
			return name.compareTo(o.name);
		}
	}
	

	private Vector<OptionsEntry> optionsEntries;
	private ImageIcon defaultImage;
	private OptionsGUI optionsGUI;
	
	private Logger log =
	    Logger.getLogger(OptionsManager.class.getName());
	
	private static OptionsManager instance= new OptionsManager();
	
	public static OptionsManager getInstance () {
		return instance;
	}

	/**
	 * Creates an options manager. Automatically sets itself as an event subscriber.
	 */
	private OptionsManager(){
		
		// The list and the GUI are created before subscribing, so eventReceived never sees them
		// unset.
		optionsEntries = new Vector<OptionsEntry>();
		optionsGUI = new OptionsGUI();
		
		
		setDefaultIcon();
		subscribeEvents();
		
	}
	
	/**
	 * Sets the default icon
	 */
	private void setDefaultIcon (){
		URL url = this.getClass().getResource("/com/sollebex/openumi/icon/configIcon.png");
		if (url!=null)
			defaultImage = new ImageIcon(url);
		else
			log.warning("Unable to load default icon ("+url+")");
	}
	
	/**
	 * Adds an entry in the options GUI that appears in the tree.
	 * 
	 * @see com.sollebex.openumi.manager.OptionsManager.OptionsEntry
	 * 
	 * @param name - The name that will show up in the tree
	 * @param icon - The image that will show up by the name in the tree
	 * @param panel - The panel that gets loaded into the main body of the GUI
	 * 
	 * @return The OptionsEntry associated with the adding.
	 */
	public OptionsEntry addEntry (String name, ImageIcon icon, OpenUMIOptionPanel panel){
		OptionsEntry optionsEntry = null;
		optionsEntry = new OptionsEntry(name,icon,panel);
		optionsEntries.add(optionsEntry);
		// Re-sorted after every add, so entries stay in name order; equal names keep the order
		// they were added in.
		Collections.sort(optionsEntries);
		
		return optionsEntry;
	}
	
	/**
	 * @return A list of the entries in the options GUI
	 */
	public OptionsEntry[] getEntryList(){
		for(int i=0; i < optionsEntries.toArray(new OptionsEntry[0]).length; i++)
			log.finest(optionsEntries.toArray(new OptionsEntry[0])[i].getName());
		// Returns a new array, so callers iterate a snapshot that later additions do not change.
		return optionsEntries.toArray(new OptionsEntry[0]);
	}
	
	/**
	 * Registers this manager with the event manager for layer,
	 * plugin and CSTK events.
	 * 
	 * @return false if an event type string was rejected
	 */
	private boolean subscribeEvents(){
		// The first rejected type string ends registration; the patterns after it are not
		// registered.
		try {
			EventManager eventManager = EventManager.getInstance();
			eventManager.registerEventListener("com.sollebex.openumi.events.layer.LayerLoaded", this);
			eventManager.registerEventListener("com.sollebex.openumi.events.layer.LayerStateChanged", this);
			// The trailing ".*" subscribes to every event type in that package.
			eventManager.registerEventListener("com.sollebex.openumi.events.plugin.*", this);
			eventManager.registerEventListener("com.sollebex.openumi.events.cstk.*", this);
		} catch (InvalidEventTypeStringException ex) {
			ex.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Called for each event registered in subscribeEvents().  When a
	 * layer, plugin or CSTK is loaded, its option panel is added to the
	 * options GUI; when a layer or plugin changes state, the visibility
	 * of its panel is updated.
	 */
	@Override
	public void eventReceived(Object object) {
		
		OptionsEntry optionsEntry = null;
		
		if (object instanceof LayerLoaded){
			OpenUMIPlugin layer = ((LayerLoaded)object).layer;
			try {
				if (layer.getGUI() != null){
					optionsEntry = addEntry(layer.getName(), layer.getIcon(), layer.getGUI());
					optionsGUI.addOptionPanel(optionsEntry, layer.isEnabled());
				}
			} catch (Exception e){
				log.warning("Error Loading Layer Options : "+e);
			}
		} else if (object instanceof PluginLoaded){
			OpenUMIPlugin plugin = ((PluginLoaded)object).plugin;
			try {
				if (plugin.getGUI() != null){
					optionsEntry = addEntry(plugin.getName(), plugin.getIcon(), plugin.getGUI());
					optionsGUI.addOptionPanel(optionsEntry, plugin.isEnabled());
				}
			} catch (Exception e){
				log.warning("Error Loading Plugin Options : "+e);
			}
		}
		else if (object instanceof CSTKLoaded){
			ControlStationToolKit cstk = ((CSTKLoaded)object).cstk;
			CSTKOptionPanelWrapper cstkPanel = new CSTKOptionPanelWrapper(cstk.getOptionsGUI());
			// Only a CSTK that supplies an options GUI gets an entry, and its panel is always
			// shown as enabled.
			if (cstk.getOptionsGUI() != null){
				optionsEntry = addEntry(cstk.getName(), cstk.getIcon(), cstkPanel);
				optionsGUI.addOptionPanel(optionsEntry, true);
			}
		}
		else if (object instanceof PluginStateChanged) {
			OpenUMIPlugin plugin = ((PluginStateChanged)object).plugin;
			
			if (plugin.getGUI() == null)
				return;
			
			boolean enabled = plugin.isEnabled();
			// The entry is matched by name ignoring case, and the first match wins. If nothing
			// matches, optionsEntry is still null when it is handed on.
			for (OptionsEntry entry : getEntryList()) 
				if (plugin.getName().equalsIgnoreCase(entry.getName())) {
					optionsEntry = entry;
					break;
				}
			
			optionsGUI.handleVisibility(optionsEntry, enabled);
		}
		else if (object instanceof LayerStateChanged) {
			
			OpenUMILayer layer = ((LayerStateChanged)object).layer;
			
			if (layer.getGUI() == null)
				return;
			
			boolean enabled = layer.isEnabled();
			for (OptionsEntry entry : getEntryList()) 
				if (layer.getName().equalsIgnoreCase(entry.getName())){ 
					optionsEntry = entry;
					break;
				}
			
			optionsGUI.handleVisibility(optionsEntry, enabled);
		}
			
		else{
			log.severe("Received "+object.toString()+" was never registered as a listener for.");
			// The assertion only fires when assertions are enabled; otherwise the event is only
			// logged.
			assert false;
		
		}
		
		
		
	}

}
