package net.drararex.DTIUtils.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Utility class for tinting an ImageIcon with a particular color.
 */

public class ImageTinter {

	public static BufferedImage makeTintedImage(ImageIcon icon, Color c) {

		// create a new image that is just like the original, but
		// tinted with the specified color
		BufferedImage compositeImage = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = compositeImage.createGraphics();
		g.drawImage(icon.getImage(), 0, 0, null);
		// SRC_ATOP paints the color only where the icon already has pixels and keeps the icon's
		// alpha. Transparent areas stay transparent, and the color's own alpha sets the tint
		// strength.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP));
		g.setColor(c);
		g.fillRect(0, 0, icon.getIconWidth(), icon.getIconHeight());

		return compositeImage;
	}
}
