package com.sollebex.openumi.input;

import com.sollebex.openumi.input.interfaces.InputConfigType;

import java.security.InvalidParameterException;

import net.java.games.input.Component;

/**
 * This class is responsible for tracking the information for each analog input on a controller.
 * 
 */
public class AnalogInputConfig implements InputConfigType {

	private Component mAxis = null;								// Stores which component this configuration corresponds to
	private DigitalInputConfig mActivationButton = null;		// Stores which button is required to be depressed in order to adjust this control. 
	
	private boolean mInvert;									// Should we invert this control
	private float mPercentExponential;							// What is the shape with respect to linearity of this control
	private float mPercentDeadband;								// What is the magnitude of the deadband
	
	public AnalogInputConfig(Component component) {
		mAxis = component;
	}

	@Override
	public Component getComponent() {
		return mAxis;
	}
	
	public String getName() {
		return mAxis.getName();
	}

	public void setActivationButton(DigitalInputConfig dim) {
		mActivationButton = dim;
	}
	
	public boolean hasActivationButton() {
		return mActivationButton != null;
	}
	
	public DigitalInputConfig getActivationButton() {
		// Callers must check hasActivationButton() first.
		if(!hasActivationButton()) throw new IllegalStateException("No Activation Button Assigned");
		return mActivationButton;
	}
	
	public void setInverted(boolean inverted) {
		mInvert = inverted;
	}
	
	public boolean isInverted() {
		return mInvert;
	}
	
	/**
	 * Exponential:
	 * -1:  1/(1+3)=1/4
	 * 0:  (1+0)=1
	 * 1:  (1+3)/1=4/1
	 * @param expo
	 */
	public void setPercentExponential(float expo) {
		mPercentExponential = expo;
	}
	
	public float getPercentExponential() {
		return mPercentExponential;
	}
	
	public void setPercentDeadband(float db) {
		// Only a magnitude up to 1 is accepted; sign is not checked.
		if(Math.abs(db) > 1.0f) throw new InvalidParameterException("Value must be greater than -1.0 or less than 1.0");
		mPercentDeadband = db;
	}
	
	public float getPercentDeadband() {
		return mPercentDeadband;
	}

	/**
	 * This method will map this component and value to the one returned
	 * @param value
	 * @return
	 */
	public float mapValue(float value) {
		
		// Example: deadband 0.1, value 0.55 gives (0.55-0.1)/0.9 = 0.5. Expo 0 makes the exponent
		// 1, giving 0.5; expo 1 makes it 4, giving 0.0625; expo -1 makes it 0.25, giving about
		// 0.84. Sign is restored by signum, after any inversion.
		if(Math.abs(value) < mPercentDeadband) return 0f;
		float expo = 1+3*Math.abs(mPercentExponential);
		if(isInverted()) value = -value;
		if(mPercentExponential < 0) expo = 1/expo;
		return (float) (Math.pow((1f*Math.abs(value)-mPercentDeadband)  / (1-mPercentDeadband), expo)) * Math.signum(value);
		
	}
	
	public float getValue() {
		// Raw poll value; not passed through mapValue.
		return mAxis.getPollData();
	}
	
	@Override
	public String toString() {
		String out = mAxis.getName();
		if(hasActivationButton()) {
			out += " + " + mActivationButton.toString();
		}
		return out;
	}
}
