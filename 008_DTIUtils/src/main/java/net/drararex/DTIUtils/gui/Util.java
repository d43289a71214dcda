package net.drararex.DTIUtils.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

public class Util {
	
	/**
	 * Centers a window on the screen.
	 * 
	 * @param component The GUI element to center.
	 */
	public static void centerGUI(Component component) {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Uses the component's current size, so call this after sizing it. For example, a
		// 1920-wide screen and an 800-wide window give x 560.
		component.setLocation((int)(d.getWidth() - component.getWidth())/2,
		                      (int)(d.getHeight() - component.getHeight())/2);
	}

}
