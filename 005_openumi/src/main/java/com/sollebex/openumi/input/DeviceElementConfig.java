package com.sollebex.openumi.input;

import com.sollebex.openumi.input.interfaces.InputConfigType;
import com.sollebex.openumi.manager.OUControllerManager;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;
import java.util.logging.Logger;

import net.java.games.input.Component;
import net.java.games.input.Controller;

/**
 * This class represents the device element picked by the user for this particular purpose.  It 
 * also maintains the configuration for this device element.
 * <p/>
 * During reading of the input stream, the ControllerManager must already be established.  This is 
 * due to the fact that when we attempt to read this object from the stream, we need to have the 
 * controllerManager initialized in order to determine if the component in question was found on the 
 * system.
 * 
 *
 */
public class DeviceElementConfig implements Externalizable {

	/***** Debugging  *****/
	private Logger log = Logger.getLogger(DeviceElementConfig.class.getName());

	/**
	 * The controller for which this component belongs.  
	 */
	private Controller mInputDevice = null; 

	/** 
	 * The specific component of this controller and associated configuration.  This value may be null
	 * if this component is not configured.
	 */
	private InputConfigType mConfig = null;

	/**
	 * Must have a parameterless constructor for the Externalizable interface
	 */
	public DeviceElementConfig() {}

	/**
	 * Constructor.  Assign a controller and the corresponding controller config.  
	 * 
	 * @param inputDevice	Controller to use
	 * @param config		Configuration for the component on the input controller device.
	 */
	public DeviceElementConfig(Controller inputDevice, InputConfigType config) {
		mInputDevice = inputDevice;
		mConfig = config;
	}

	/**
	 * Return the controller 
	 */
	public Controller getController() {
		return mInputDevice;
	}

	/**
	 * Returns the component and associated input configuration.
	 * @return InputConfigType
	 */
	public InputConfigType getInputConfig() {
		return mConfig;
	}

	/**
	 * Writes out the component and related configuration
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {

		// Write out the name of the controller and whether or not this is analog or digital
		out.writeUTF(mInputDevice.getName());
		// Stream layout: controller name, one type char 'A' or 'D', then the component record.
		// readExternal must read the same fields in the same order.
		if(mConfig instanceof AnalogInputConfig) {
			out.writeChars("A");
			writeAnalog(out);
		} else { 
			out.writeChars("D");
			writeDigital(out, (DigitalInputConfig) mConfig);
		}
	}

	/**
	 * Writes out the analog input configuration
	 * @param out
	 * @throws IOException
	 */
	protected void writeAnalog(ObjectOutput out) throws IOException {
		
		AnalogInputConfig aic = (AnalogInputConfig) mConfig;
		out.writeUTF(mConfig.getComponent().getName());

		// The flag comes before the optional nested digital record, so the reader knows whether
		// that record follows.
		out.writeBoolean(aic.hasActivationButton());
		if(aic.hasActivationButton()) {
			writeDigital(out, aic.getActivationButton());
		}

		// Order must match readAnalog: inverted, exponential, deadband.
		out.writeBoolean(aic.isInverted());
		out.writeFloat(aic.getPercentExponential());
		out.writeFloat(aic.getPercentDeadband());
	}

	/**
	 * Writes out the digital inputs to the external output
	 * @param out
	 * @param dic
	 * @throws IOException
	 */
	protected void writeDigital (ObjectOutput out, DigitalInputConfig dic) throws IOException {
		out.writeUTF(dic.getComponent().getName());
		// A flag, then the float only when a mapping exists.
		out.writeBoolean(dic.hasAnalogMapping());
		if(dic.hasAnalogMapping()) {
			out.writeFloat(dic.getAnalogMapping());
		}
	}

	/**
	 * Read in the external objects for this class.  Will read in a DigitalInputConfig or an AnalogInputConfig
	 * object depending upon what was serialized by the writeExternal(ObjectOutput) method.  Warning:  If the 
	 * controller is not in the ControllerManager list, a ClassNotFoundException is thrown.
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

		String controllerName = in.readUTF();

		// Throw exception to the top level of the stack for this particular InputMap.
		mInputDevice = getController(controllerName);
		// Controllers are matched by name against the live OUControllerManager, which must be
		// populated before loading. A missing controller fails the whole mapping.
		if(mInputDevice == null) throw new ClassNotFoundException(controllerName + " Controller Not Found"); 

		// Read in the input config type that we need to create.		
		char type = in.readChar();
		// Any tag other than 'A' is read as digital.
		if(type == 'A') {
			AnalogInputConfig aic = readAnalog(in);
			if(aic == null) {
				// We need to flag that we had a non fatal error.
				log.severe("Error loading the Analog Input Config");
			}
			mConfig = aic;
		} else {
			DigitalInputConfig dic = readDigital(in);
			if(dic == null) {
				// We need to flag that we had a non fatal error.
				log.severe("Error loading the Digital Input Config");
			}
			mConfig = dic;
		}
	}
	
	/**
	 * Converts from the stream to an AnalogInputConfig object
	 * @param in
	 * @return
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	protected AnalogInputConfig readAnalog(ObjectInput in) throws IOException, ClassNotFoundException {

		// Read in the name of this input component
		String inputName = in.readUTF();
		Component component = getComponent(inputName);
		// A missing analog component aborts the load.
		if(component == null) throw new ClassNotFoundException("Analog Component Not Found");

		// Create the new AnalogInputConfig 
		AnalogInputConfig aic = new AnalogInputConfig(component);
		
		// Do we have an activation button?  If so, we need to read it in as well. 
		boolean hasActivationButton = in.readBoolean();
		if(hasActivationButton) {
			DigitalInputConfig dic = readDigital(in);
			if(dic != null) 
				aic.setActivationButton(dic);
			else 
				log.severe("Digital Input Config Expected but is null.  Unable to assign.");
		}
		
		// Read in the different attributes available to us. 
		aic.setInverted(in.readBoolean());
		aic.setPercentExponential(in.readFloat());
		// A stored deadband with magnitude above 1 throws InvalidParameterException, a runtime
		// exception rather than IOException.
		aic.setPercentDeadband(in.readFloat());
		return aic;
	}

	/**
	 * Reads in the digital input elements
	 * @param in
	 * @return
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	protected DigitalInputConfig readDigital(ObjectInput in) throws IOException, ClassNotFoundException {
		
		// Read in the name of this digital component
		String inputName = in.readUTF();
		Component component = getComponent(inputName);
		// As in readAnalog, a missing component aborts the load.
		if(component == null) throw new ClassNotFoundException("Digital Component Not Found");

		// Is this digital button mapped to an analog component
		boolean hasAnalogMapping = in.readBoolean();
		float analogMapping = 0;
		if(hasAnalogMapping) {
			analogMapping = in.readFloat();
			// The flag picks the constructor, so hasAnalogMapping() matches what was written.
			return new DigitalInputConfig(component, analogMapping);
		}
		
		// Is this an unmapped digital config. 
		return new DigitalInputConfig(component);
	}

	/**
	 * Given the controller name, return the Controller object that corresponds to the Controller from the 
	 * OUControllerManager.
	 * @param controllerName
	 * @return Controller||null if not found
	 */
	protected Controller getController(String controllerName) {
		// The first controller with a matching name wins.
		Vector<Controller> controllers = OUControllerManager.getInstance().getControllers();
		for(Controller c: controllers) {
			if(c.getName().equals(controllerName)) {
				return c;
			} 
		}
		return null;
	}
	
	/**
	 * Given the input component name, return the corresponding component for this Controller object. 
	 * @param componentName
	 * @return
	 */
	protected Component getComponent(String componentName) {
		 // Needs mInputDevice already set, so the controller must be resolved before any component
		 // lookup.
		 Component[] components = mInputDevice.getComponents();
		 for(Component c: components) {
			 if(c.getName().equals(componentName)) {
				 return c;
			 }
		 }
		 return null;
	}
	
	
}
