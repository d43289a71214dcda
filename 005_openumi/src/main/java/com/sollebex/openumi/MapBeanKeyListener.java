/*
 * Turns key releases into pan and zoom events for one OpenMap MapBean. Keypad, arrow and
 * navigation keys fire pans by angle, plus and minus keys fire relative zooms, and setMapBean
 * moves the pan and zoom registration from the old bean to the new one.
 */
package com.sollebex.openumi;

import com.bbn.openmap.MapBean;
import com.bbn.openmap.event.PanSupport;
import com.bbn.openmap.event.ZoomEvent;
import com.bbn.openmap.event.ZoomSupport;

import java.awt.event.KeyEvent;

public class MapBeanKeyListener extends com.bbn.openmap.event.MapBeanKeyListener {

	/**
	 * Relative zoom step: with the default of 2, plus fires an amount of 1/2 = 0.5 and minus fires
	 * 2.
	 */
	protected transient float zoomFactor = 2f;
	protected PanSupport panners;
	protected ZoomSupport zoomers;

	public MapBeanKeyListener() {
		super();
		panners = new PanSupport(this);
		zoomers = new ZoomSupport(this);
	}

	public void keyReleased(KeyEvent e) {
		int kcode = e.getKeyCode();

		switch (kcode) {

			// Angles are in degrees clockwise from up: 0 up, 90 right, 180 down, -90 left. Home
			// and keypad 7 give -45, PageUp and keypad 9 give 45, End and keypad 1 give -135, and
			// PageDown and keypad 3 give 135.
			case KeyEvent.VK_NUMPAD7:
			case KeyEvent.VK_HOME:
				panners.firePan(-45f);
				break;
			case KeyEvent.VK_NUMPAD9:
			case KeyEvent.VK_PAGE_UP:
				panners.firePan(45f);
				break;
			case KeyEvent.VK_NUMPAD1:
			case KeyEvent.VK_END:
				panners.firePan(-135f);
				break;
			case KeyEvent.VK_NUMPAD3:
			case KeyEvent.VK_PAGE_DOWN:
				panners.firePan(135f);
				break;
			case KeyEvent.VK_NUMPAD2:
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_KP_DOWN:
				panners.firePan(180f);
				break;
			case KeyEvent.VK_NUMPAD8:
			case KeyEvent.VK_KP_UP:
			case KeyEvent.VK_UP:
				panners.firePan(0f);
				break;
			case KeyEvent.VK_NUMPAD4:
			case KeyEvent.VK_KP_LEFT:
			case KeyEvent.VK_LEFT:
				panners.firePan(-90f);
				break;
			case KeyEvent.VK_NUMPAD6:
			case KeyEvent.VK_KP_RIGHT:
			case KeyEvent.VK_RIGHT:
				panners.firePan(90f);
				break;
			case KeyEvent.VK_ADD:
			case KeyEvent.VK_EQUALS:
			case KeyEvent.VK_PLUS:
				zoomers.fireZoom(ZoomEvent.RELATIVE, 1f / zoomFactor);
				break;
			case KeyEvent.VK_SUBTRACT:
			case KeyEvent.VK_MINUS:
				zoomers.fireZoom(ZoomEvent.RELATIVE, zoomFactor);
				break;
		}
	}

	public void setMapBean(MapBean map) {
		if (mapBean != null) {
			panners.remove(mapBean);
			zoomers.remove(mapBean);
		}

		super.setMapBean(map);

		if (mapBean != null) {
			panners.add(map);
			zoomers.add(map);
		}
	}
}
