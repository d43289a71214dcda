package com.sollebex.openumi.input;

import com.sollebex.openumi.interfaces.OpenUMIPlugin;
import com.sollebex.openumi.manager.LayerManager;
import com.sollebex.openumi.manager.PluginManager;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This class represents a mapping of controllable element to input element.  There can be only one
 * enabled to true at a time for an input mapping.
 * 
 */
public class InputMapping implements Externalizable {

	/**
	 * The module for which this input mapping corresponds to
	 */
	private OpenUMIPlugin mPlugin = null;
	
	/**
	 * The controllable element that this input mapping is for
	 */
	private ControllableElement mElement = null; 
	
	/**
	 * The configuration for this type.  Contains the name(name) of the controller and the name of the 
	 * component that the mElement is supposed to be mapped to in the mInputDevice. 
	 */
	private DeviceElementConfig mConfig = null;
	
	/**
	 * Enabled?
	 */
	private boolean mUserEnabled = false;
	
	/**
	 * Has a potential configuration conflict with other elements using the same input.
	 */
	private boolean mHasPotentialConflict = false;
	
	/**
	 * Constructor 
	 */
	public InputMapping() {
		// The no-argument constructor is required by Externalizable; readExternal fills the
		// fields.
		super();
	}
	
	/**
	 * Constructor 
	 * @param plugin
	 * @param element
	 */
	public InputMapping(OpenUMIPlugin plugin, ControllableElement element) {
		mPlugin = plugin;
		mElement = element;
	}

	public void setDeviceElementConfig(DeviceElementConfig config) {
		mConfig = config;
	}
	
	public void setUserEnabled(boolean enabled) {
		mUserEnabled = enabled;
	}
	
	/**
	 * Returns the module of which this controllable element is associated
	 * @return OpenUMIPlugin
	 */
	public OpenUMIPlugin getModule() {
		return mPlugin;
	}
	
	/**
	 * Returns the name of the module for this input map
	 * @return String
	 */
	public String getModuleName() {
		return mPlugin.getName();
	}
	
	/**
	 * Returns the element that this mapping is for
	 * @return ControllableElement
	 */
	public ControllableElement getControllableElement() {
		return mElement;
	}
	
	/**
	 * Return the DeviceElementConfig of this controllable element. 
	 * @return DeviceElementConfig
	 */
	public DeviceElementConfig getDeviceElementConfig() {
		return mConfig;
	}
	
	/**
	 * Is this InputMapping enabled.  If the user has it enabled and the Module associated with this 
	 * InputMapping is also enabled.
	 * @return boolean 
	 */
	public boolean isEnabled() {
		// Effective only when both the user setting and the module are enabled.
		return mUserEnabled&&mPlugin.isEnabled();
	}
	
	/**
	 * Has the user enabled this InputMapping
	 * @return boolean
	 */
	public boolean isUserEnabled() {
		return mUserEnabled;
	}
	
	/**
	 * Has the module associated with this InputMapping been enabled.
	 * @return boolean
	 */
	public boolean isModuleEnabled() {
		return mPlugin.isEnabled();
	}
	
	/**
	 * This will track if there is a potential with our configuration.  Generally this will include
	 * things like a 2D analog component being mapped to two active controllable elements, or the
	 * same button trigger being used for two controllable elements.
	 * @param b		true indicates we are in conflict with the configuration, false otherwise
	 */
	public void setHasPotentialConflict(boolean b) {
		mHasPotentialConflict = b;
	}
	
	/**
	 * Does this input mapping have a potential conflict with our configuration. 
	 * @return true is we have a conflict, false otherwise
	 */
	public boolean hasPotentialConflict() {
		return mHasPotentialConflict;
	}
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// The plugin is saved by name only and looked up again on load; the order must match
		// readExternal.
		out.writeUTF(mPlugin.getName());
		out.writeObject(mElement);
		out.writeObject(mConfig);
		out.writeBoolean(mUserEnabled);
	}
	
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		
		// Read in the name of the module
		String pluginName = in.readUTF();
		mPlugin = getPlugin(pluginName);
		// A plugin that is not loaded aborts reading this mapping.
		if(mPlugin == null) throw new ClassNotFoundException("Plugin Not Loaded");
		
		mElement = (ControllableElement) in.readObject();
		// A ClassNotFoundException from DeviceElementConfig, such as for an absent controller,
		// also propagates out of here.
		mConfig = (DeviceElementConfig) in.readObject();
		mUserEnabled = in.readBoolean();
	}
	
	/**
	 * This method will return a plugin for the corresponding name identifier
	 * @param pluginName
	 * @return OpenUMIPlugin
	 */
	protected OpenUMIPlugin getPlugin(String pluginName) {
		
		// Get every module and see if it is the one we need
		OpenUMIPlugin[] plugins = PluginManager.getInstance().getPluginList();
		// Plugins are searched before layers, so a name present in both resolves to the plugin.
		for(OpenUMIPlugin p: plugins) {
			if(p.getName().equals(pluginName))
				return p;
		}
		
		// Now, look to see if we find it in the layer manager. 
		plugins = LayerManager.getInstance().getLayerList();
		for(OpenUMIPlugin p: plugins) {
			if(p.getName().equals(pluginName))
				return p;
		}
		return null;
	}
}
