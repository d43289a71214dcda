package net.drararex.DTIUtils.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * Collection of images that respresent a set of characters. Individual glyphs
 * can be added or retrieved by their character key. If the font is queried for
 * a char that does not exist the font will attempt to create that glyph by
 * using the "generateChar" method. Implementations are required to fully
 * implement this method to support fonts with exclusive glyphs. A reasonable
 * implementation may include modifying colors or simple scaling but should be
 * mindful to use data from the other glyphs such as font height and character
 * widths so the glyphs are constructed in similar proportion.
 */
public class ImageFont {
	protected Logger log = Logger.getLogger(ImageFont.class.getName());

	protected HashMap<Character, ImageIcon> images;
	protected HashMap<Character, Integer> widths;
	protected int ascent;
	protected int descent;
	protected int insetX;
	protected int insetY;
	protected int spacing;

	/**
	 * Constructor
	 * 
	 * @param ascent  Font height
	 * @param descent Font descent
	 * @param insetX  Number of extra pixels before glyph
	 * @param insetY  Number of extra pixels above glyph
	 * @param spacing spacing between two chars
	 */
	public ImageFont(int ascent, int descent, int insetX, int insetY, int spacing) {
		this.images = new HashMap<Character, ImageIcon>();
		this.widths = new HashMap<Character, Integer>();
		this.ascent = ascent;
		this.descent = descent;
		this.insetX = insetX;
		this.insetY = insetY;
		this.spacing = spacing;
	}

	/**
	 * Get all chars represented in the font
	 * 
	 * @return sorted set of all char glyphs in this font
	 */
	public Set<Character> getChars() {
		// This is a sorted copy, so changing it does not affect the font. Only chars with an image
		// are included; a width set alone does not count.
		return new TreeSet<Character>(images.keySet());
	}

	/**
	 * Get width of character in the font. If no width is known for the char, the
	 * width of 'X' is returned instead.
	 * 
	 * @param c single Unicode char
	 * @return width of the glyph, 0 if neither the char nor 'X' is known
	 */
	public int getWidth(char c) {
		if (!widths.containsKey(c)) {
			log.warning("ImageFont does not contain an image for character " + (int) c + "(" + c + ")!");
			// 'X' is looked up only when present, so this never recurses. Without 'X' the width is
			// 0.
			return widths.containsKey('X') ? getWidth('X') : 0;
		}
		return widths.get(c);
	}

	/**
	 * Set the width of a character
	 * 
	 * @param c single Unicode char
	 * @param w width of the glyph
	 */
	public void setWidth(char c, int w) {
		widths.put(c, w);
	}

	/**
	 * Get height of characters in the font.
	 * 
	 * @return height of font glyph
	 */
	public int getHeight() {
		// Ascent only; descent is excluded, see getFullHeight.
		return ascent;
	}

	/**
	 * Get the height + descent of the font, which can otherwise be referred to as
	 * 'height'
	 * 
	 * @return total height of font + descent
	 */
	public int getFullHeight() {
		return this.ascent + this.descent;
	}

	/**
	 * Get the spacing between two chars in a string
	 * 
	 * @return spacing
	 */
	public int getSpacing() {
		return spacing;
	}

	/**
	 * Sets an image icon in the set of of the font
	 * 
	 * @param c  single Unicode char
	 * @param ii ImageIcon to add
	 */
	public void setChar(char c, ImageIcon ii) {
		images.put(c, ii);
	}

	/**
	 * Get an ImageIcon for rendering.
	 * 
	 * @param c Character from font
	 * @return ImageIcon from font
	 */
	public ImageIcon getChar(char c) {
		if (!images.containsKey(c)) {
			log.warning("ImageFont does not contain an image for character " + (int) c + "(" + c + ")!");
			// The generated glyph is cached along with a width, so this warning appears once per
			// missing char.
			return generateChar(c);
		}
		return images.get(c);
	}

	/**
	 * Implementation should attempt to gracefully handle generation of a glyph to
	 * gracefully degrade the use of other symbols in fonts and to support returning
	 * non symbol glyphs in other languages. Fonts should not throw exceptions.
	 * 
	 * @param c char queried for
	 * @return ImageIcon of the char
	 */
	protected ImageIcon generateChar(char c) {

		// Simple implementation test; draw a rectangle generically and (ab)use the 'X'
		// char

		// Generate an image. The new glyph copies the size of the 'X' image; in a font without an
		// 'X' image it is just large enough for the box drawn below.
		ImageIcon base = images.containsKey('X') ? getChar('X') : null;
		BufferedImage newImg = new BufferedImage(
				base != null ? base.getIconWidth() : getInsetX() + getWidth('X') + 1,
				base != null ? base.getIconHeight() : getInsetY() + getHeight() + 1,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = newImg.createGraphics();
		g.setColor(Color.white);

		// Draw rect
		Rectangle r = new Rectangle(this.getInsetX(), this.getInsetY(), getWidth('X'), this.getHeight());
		// A box at the insets, sized from the 'X' width and the ascent, crossed by both diagonals.
		g.drawRect(r.x, r.y, r.width, r.height);
		g.drawLine(r.x, r.y, r.x + r.width, r.y + r.height);
		g.drawLine(r.x + r.width, r.y, r.x, r.y + r.height);

		// Cache in the font.
		this.setChar(c, new ImageIcon(newImg));
		// The recorded width is the whole image width, insets included, not the 'X' width from
		// getWidth.
		this.setWidth(c, newImg.getWidth());

		// the char is cached now, so this does not log a warning again
		return this.getChar(c);

	}

	/**
	 * Get the X-inset, that is the number of pixels before the image. Since image
	 * icons are required to be the same size, the inset is required for proper
	 * alignment.
	 * 
	 * @return number of pixels
	 */
	public int getInsetX() {
		return insetX;
	}

	/**
	 * Get the Y-inset, that is the number of pixels above the image. Since image
	 * icons are required to be the same size, the inset is required for proper
	 * alignment between characters.
	 * 
	 * @return number of pixels
	 */
	public int getInsetY() {
		return insetY;
	}

}
