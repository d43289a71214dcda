package net.drararex.DTIUtils;

import java.awt.Color;

/**
 * Miscellaneous utility functions.
 */
public class DTIUtils {

	/**
	 * Converts a color in a string of the form <b>#RRGGBBAA</b> (two hex digits
	 * for red, green, blue, and alpha components) into a Color object. Will
	 * throw an IllegalArgumentException if the format is invalid.
	 */
	public static Color stringToColor(String colorStr) throws IllegalArgumentException {

		int[] rgba = new int[4];

		// Only the length and the leading '#' are checked here; bad hex digits fail below, in
		// parseInt.
		if (colorStr.length() != 9 || !colorStr.startsWith("#")) {
			throw new IllegalArgumentException("Improperly formatted color string: " + colorStr);
		}

		// comp indexes rgba while index walks the string two characters at a time: 1, 3, 5, 7.
		for (int comp = 0, index = 1; comp < 4; ++comp, index += 2) {
			try {
				rgba[comp] = Integer.parseInt(colorStr.substring(index, index + 2), 16);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("Improperly formatted color string: " + colorStr);
			}
		}

		return new Color(rgba[0], rgba[1], rgba[2], rgba[3]);

	}

	/**
	 * Converts a color in a Color object to a string of the form <b>#RRGGBBAA</b>
	 * (two hex digits for red, green, blue, and alpha components).
	 */
	public static String colorToString(Color c) {
		float[] rgba = c.getComponents(null);
		StringBuffer buf = new StringBuffer("#");
		for (int i = 0; i < 4; ++i) {
			int value = (int) (rgba[i] * 255);
			// Components below 16 give a single hex digit, so pad to keep every component two
			// characters wide.
			if (value < 16) {
				buf.append('0');
			}
			buf.append(Integer.toHexString(value));
		}
		return buf.toString();
	}

	/**
	 * Returns either black or white, depending on which has a larger contrast with
	 * the specified color.
	 */
	public static Color getContrastingColor(Color c) {
		// The weights sum to 1.0, so brightness runs 0 to 255. Pure red gives 76.2 and gets white
		// text.
		double brightness = 0.299 * c.getRed() + 0.587 * c.getGreen() + 0.114 * c.getBlue();
		return (brightness > 128) ? Color.black : Color.white;
	}

}
