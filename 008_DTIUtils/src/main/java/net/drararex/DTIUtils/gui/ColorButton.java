package net.drararex.DTIUtils.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import net.drararex.DTIUtils.DTIUtils;

/**
 * This class creates a button that has no text and simply displays a color.
 * Perfect for when you want to ask the user to select a color, but also want
 * to indicate what the current selection is.
 */
public class ColorButton extends JButton {

	private Color color;
	private ImageIcon checkerboard = null;

	/**
	 * Create a new color button set to gray.
	 */
	public ColorButton() {
		this(Color.gray);
	}

	/**
	 * Create a new color button with the specified color.
	 * 
	 * @param c
	 *            Color to set
	 */
	public ColorButton(Color c) {
		super("");
		color = c;
		this.setPreferredSize(new Dimension(53, 25));
		// The image is looked up next to this class. If it is absent, no checkerboard is drawn and
		// transparent colors show the plain button behind them.
		URL url = getClass().getResource("checkerboard.png");
		if (url != null) {
			checkerboard = new ImageIcon(url);
		}
	}

	/**
	 * Get the current color.
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Set a new color.
	 * 
	 * @param c
	 *            Color to set
	 */
	public void setColor(Color c) {
		color = c;
		repaint();
	}

	/**
	 * Set a new color by converting a string of the format <b>#RRGGBBAA</b> (hex
	 * values for red, green, blue, and alpha, respectively). Will throw an
	 * IllegalArgumentException if the format is invalid.
	 * 
	 * @param colorStr
	 *            String containing a color
	 */
	public void setColorFromString(String colorStr) throws IllegalArgumentException {
		setColor(DTIUtils.stringToColor(colorStr));
	}

	/**
	 * Return the current color as a string of the format <b>#RRGGBBAA</b> (hex
	 * values for red, green, blue, and alpha, respectively).
	 */
	public String getColorAsString() {
		return DTIUtils.colorToString(getColor());
	}

	/**
	 * Text is ignored so the button only ever shows its color.
	 */
	public void setText(String text) {
		// do nothing
	}

	public String getText() {
		return "";
	}

	public void paint(Graphics g) {
		super.paint(g);

		// getBounds is in parent coordinates. Moving the rectangle to the origin makes it local to
		// this component. grow(-10, -5) turns the default 53x25 into a 33x15 swatch.
		Rectangle rect = this.getBounds();
		rect.setLocation(0, 0);
		rect.grow(-10, -5);
		if (this.getModel().isArmed() && this.getModel().isPressed()) {
			// Offsets the swatch while pressed to give a pressed look.
			rect.translate(2, 2);
		}
		// Keeps the checkerboard tiles from spilling past the swatch.
		g.setClip(rect);

		// checkerboard background makes transparency visible
		if (checkerboard != null) {
			for (int i = rect.x; i < rect.x + rect.width; i += checkerboard.getIconWidth()) {
				for (int j = rect.y; j < rect.y + rect.height; j += checkerboard.getIconHeight()) {
					checkerboard.paintIcon(this, g, i, j);
				}
			}
		}

		g.setColor(color);
		g.fillRect(rect.x, rect.y, rect.width, rect.height);
		g.setColor(Color.black);
		// drawRect covers one pixel beyond its size, so subtract one to stay inside the clip.
		g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
	}

}
