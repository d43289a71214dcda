package com.sollebex.openumi.input;

import com.sollebex.openumi.input.interfaces.InputConfigType;

import net.java.games.input.Component;

/**
 * This class handles the digital input configuration control.  This can either be a component that is 
 * purely digital, or a configuration of a analog input trigger.  Note that as with the analog input config, this
 * can only support a valid definition if a real Component is passed during initialization.
 * 
 * @see AnalogInputConfig
 * 
 */
public class DigitalInputConfig implements InputConfigType {
	
	/**
	 * Stores which component this configuration corresponds to.
	 */
	private Component mComponent = null;
	
	/**
	 * If mapping to an analog device, store the value that corresponds to the trigger of the digital element. 
	 */
	private Float mAnalogValue = null;
	
	/**
	 * Constructor.
	 * @param component		The component to use for this digital button.
	 */
	public DigitalInputConfig(Component component) {
		mComponent = component;
	}
	
	/**
	 * Constructor.
	 * @param component		The component to use for this digital button.
	 * @param value			The value from the releaseAxis control that will trigger this digital control being depressed.  
	 */
	public DigitalInputConfig(Component component, float value) {
		// The float is boxed into mAnalogValue, so hasAnalogMapping() becomes true.
		this(component);
		mAnalogValue = value;
	}

	/**
	 * Returns the name of the component
	 * @return String
	 */
	public String getName() {
		return mComponent.getName();
	}
	
	/**
	 * Return the component that this configuration corresponds to.
	 * @return Component
	 */
	@Override
	public Component getComponent() {
		return mComponent;
	}
	
	/**
	 * If we are mapping this digital button to a continuous release axis, what value needs to be obtained
	 * by the axis in order to fire this trigger.
	 * @param value		The value that will trigger depression.
	 */
	public void setAnalogMapping(Float value) {
		// Passing null removes the mapping.
		mAnalogValue = value;
	}
	
	/**
	 * Return if there is a valid analog mapping defined for this button.  Note that the concept of an analog
	 * mapping is valid even if the component does not have analog values,  we are looking to see if there is 
	 * an analog mapping to a digital configuration.
	 * @return boolean
	 */
	public boolean hasAnalogMapping() {
		return mAnalogValue != null;
	}
	
	/**
	 * Return the float value of the component at which this button will trigger.
	 * @return float
	 */
	public float getAnalogMapping() {
		// Callers must check hasAnalogMapping() first; the stored Float is unboxed here.
		if(!hasAnalogMapping()) throw new IllegalStateException("No Analog Mapping Exists");
		return mAnalogValue;
	}
	
	/**
	 * This method will return the current state of the component in the form of a boolean value.
	 * @return boolean		True if button is depressed, false otherwise
	 */
	public boolean isPressed() {
		// Pressed only when the poll value is exactly 1.0; any other value, including partial
		// analog values, counts as released. The analog mapping is not consulted here.
		return mComponent.getPollData() == 1.0f;
	}

	@Override
	public String toString() {
		return mComponent.toString();
	}	
}
