package net.drararex.DTIUtils.gui;

import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * A flat button that only fills its content area when the user's mouse is over
 * it. It is otherwise transparent. It can be assigned an Action just like a
 * normal JButton.
 */

class FlatButton extends JButton {

	public FlatButton() {
		setContentAreaFilled(false);
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_ENTERED) {
			setContentAreaFilled(true);
		} else if (e.getID() == MouseEvent.MOUSE_EXITED) {
			setContentAreaFilled(false);
		}
		// The fill is toggled before the event is passed on. The button's own rollover handling
		// and listeners still receive every event.
		super.processMouseEvent(e);
	}
}
