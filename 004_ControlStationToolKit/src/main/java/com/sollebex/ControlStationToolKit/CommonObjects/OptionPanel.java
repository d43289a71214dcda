package com.sollebex.ControlStationToolKit.CommonObjects;

import javax.swing.JPanel;

/**
 * This is the options GUI returned by getOptionsGUI; subclasses supply apply and cancel.
 */
public abstract class OptionPanel extends JPanel {

	/**
	 * Will be called by Control Station when user hits the OK
	 * button.&nbsp
	 * If the Tool Kit recognizes a user
	 * entry problem, it should search out the offending
	 * values and indicate those values to the C2.&nbsp
	 * If the apply should not succeed as indicated, the Tool Kit 
	 * should not perform the operation,
	 * nor dispose of this option panel.
	 * <p>
	 * The Control Station should not try to disable and restore itself
	 * as the operation completes.
	 */
    public void okay() {
        // OK does the same work as apply. A subclass that must reject bad input or dispose the
        // panel does so in apply, or by overriding okay.
        apply();
    }
    
    public abstract void apply();

    /**
	 * Will be called by Control Station when Cancel button is pushed.
	 * <p>
	 * Tool Kit should perform any clean up and dispose the panel (if necessary).
	 */
    public abstract void cancel();
}
