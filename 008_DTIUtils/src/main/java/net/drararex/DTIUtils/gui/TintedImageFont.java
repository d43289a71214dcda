package net.drararex.DTIUtils.gui;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * ImageFont whose characters are tinted with a given color.
 */
public class TintedImageFont extends ImageFont {
	
	protected final Color color;
	protected HashMap<Character, ImageIcon> tintedChars
	  = new HashMap<Character, ImageIcon>();
	
	public TintedImageFont(int ascent, int descent, 
	                       int insetX, int insetY, 
	                       int spacing, 
	                       Color tintColor) 
	{
		super(ascent, descent, insetX, insetY, spacing);
		this.color = tintColor;
	}
	
	/**
	 * Wraps an existing ImageFont in a higher-level TintedImageFont.
	 */
	public TintedImageFont(ImageFont font, Color tintColor) {
		this(font.ascent, font.descent, 
		     font.insetX, font.insetY,
		     font.spacing, tintColor);
		// The wrapped font's fields are assigned here, so both fonts refer to the same image and
		// width objects.
		this.log = font.log;
		this.images = font.images;
		this.widths = font.widths;
	}
	
	/**
	 * Converts an ImageIcon into a tinted version according to the object's
	 * color.
	 * 
	 * @return The character, now in the font color if it hasn't been
	 *         converted before; or null if it doesn't exist.
	 */
	@Override
	public ImageIcon getChar(char c) {
		// Each tint is computed once and cached, so later changes to an underlying character image
		// are not reflected. Missing characters are not cached and return null on every call.
		if (! tintedChars.containsKey(c)) {
			ImageIcon image = super.getChar(c);
			if (image != null) {
				tintedChars.put(c,
				  new ImageIcon(ImageTinter.makeTintedImage(image, color))
				);
			}
		}
		return tintedChars.get(c);
	}

}
