/*
 * Adapts a toolkit OptionPanel to OpenUMIOptionPanel by adding it to itself and forwarding okay,
 * apply and cancel to it.
 */
package com.sollebex.openumi.gui.util;

import com.sollebex.ControlStationToolKit.CommonObjects.OptionPanel;
import com.sollebex.openumi.interfaces.OpenUMIOptionPanel;

import java.security.InvalidParameterException;

public class CSTKOptionPanelWrapper extends OpenUMIOptionPanel{

	private OptionPanel mPanel = null;
	
	public CSTKOptionPanelWrapper(OptionPanel panel) {
		// Rejecting null here keeps the three forwarding methods from failing later.
		if(panel == null) throw new InvalidParameterException();
		mPanel = panel;
		this.add(mPanel);
	}
	
	@Override
	public void okay() {
		mPanel.okay();
	}

	@Override
	public void apply() {
		mPanel.apply();
	}
	
	@Override
	public void cancel() {
		mPanel.cancel();
	}
}
