package net.drararex.DTIUtils.gui;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Handles loading and caching of skin images and fonts.
 */
public class Skin {
	/**
	 * The caches are plain HashMaps keyed by the requested name and never emptied. Only successful
	 * loads are cached, so a failing name is retried on every call.
	 */
	private final Logger log = Logger.getLogger(Skin.class.getName());
	
	protected final String path;
	protected final String name;
	protected HashMap<String, ImageIcon> cachedImageIcons = new HashMap<String, ImageIcon>();
	protected HashMap<String, ImageFont> cachedImageFonts = new HashMap<String, ImageFont>();
	
	public Skin(String name, String path) {
		this.name = name;
		this.path = path;
	}
	
	/**
	 * Loads an image from the skin directory, or retrieves one from the cache
	 * if it has already been loaded.
	 * 
	 * @param imageName Image to load.
	 * @return The loaded image.
	 * @throws IOException Thrown if the skin image file does not exist.
	 */
	public ImageIcon getImageIcon(String imageName) throws IOException {
		if (cachedImageIcons.containsKey(imageName)) {
			return cachedImageIcons.get(imageName);
		}
		// For example, path "skins", name "dark" and imageName "button" give
		// "skins/dark/button.png".
		String imagePath = path + '/' + name + '/' + imageName + ".png";
		// ImageIcon does not throw for a missing file, so existence is checked here to report it
		// as an IOException.
		if (! new File(imagePath).exists()) {
			throw new IOException("Skin image file \"" + imagePath + "\" not found");
		}
		log.fine("Loading skin image \"" + imagePath + "\"");
		ImageIcon icon = new ImageIcon(imagePath);
		cachedImageIcons.put(imageName, icon);
		return icon;
	}
	
	/**
	 * Loads a font from the skin directory, or retrieves one from the cache
	 * if it has already been loaded.
	 * 
	 * @param fontDefinition Font to load.
	 * @return The loaded font.
	 * @throws IOException Thrown if the font definition file is missing or
	 *         incomplete, or the referenced image file cannot be read.
	 */
	public ImageFont getImageFont(String fontDefinition) throws IOException {
		if (cachedImageFonts.containsKey(fontDefinition)) {
			return cachedImageFonts.get(fontDefinition);
		}
		String fontDefPath = path + '/' + name + '/' + fontDefinition + ".txt";
		// Counts the six required header keys. A key that appears twice counts twice, so the
		// header can end with another key never set, leaving it 0 or null.
		int headerLinesLeftToRead = 6;
		String imageFilename = null;
		int insetX = 0, insetY = 0;
		int top = 0, baseline = 0, bottom = 0;
		// The definition file is closed on every path out of here, a failure included.
		try (BufferedReader fontDef = new BufferedReader(new FileReader(fontDefPath))) {
			// The header loop and the character loop share one reader, so the character table starts
			// right where the header stopped.
			while (fontDef.ready()) {
				String line = fontDef.readLine().trim();
				if (line.isEmpty()
				 || line.charAt(0) == '#'
				 || ! line.contains("=")) {
					continue;
				}
				// A value containing '=' or an empty value such as "Top=" gives other than two tokens
				// and is skipped. A non-numeric header value throws NumberFormatException out of this
				// method.
				String[] tokens = line.split("=");
				if (tokens.length != 2) {
					log.warning("Malformed line in font definition file: \""
					          + line + "\"");
					continue;
				}
				String key = tokens[0].trim();
				String value = tokens[1].trim();
				if (key.equals("Image")) {
					imageFilename = value;
					headerLinesLeftToRead--;
				} else if (key.equals("InsetX")) {
					insetX = Integer.parseInt(value);
					headerLinesLeftToRead--;
				} else if (key.equals("InsetY")) {
					insetY = Integer.parseInt(value);
					headerLinesLeftToRead--;
				} else if (key.equals("Top")) {
					top = Integer.parseInt(value);
					headerLinesLeftToRead--;
				} else if (key.equals("Baseline")) {
					baseline = Integer.parseInt(value);
					headerLinesLeftToRead--;
				} else if (key.equals("Bottom")) {
					bottom = Integer.parseInt(value);
					headerLinesLeftToRead--;
				}
				if (headerLinesLeftToRead == 0) {
					break;
				}
			}
			if (headerLinesLeftToRead > 0) {
				throw new IOException("Incomplete font definition file \""
				                    + fontDefPath + "\"");
			}
			// The header gives the metrics. For example, Top=2, Baseline=14 and Bottom=18 give ascent
			// 12 and descent 4.
			log.fine("Loading font from \"" + imageFilename + "\" described by \""
			       + fontDefPath + "\"");
		
			// Create the font from the header values and load its character image.
			ImageFont font = new ImageFont(baseline - top, bottom - baseline,
			                               insetX, insetY,
			                               2);
			// The Image value is relative to the skin directory.
			BufferedImage img = ImageIO.read(new File(path + '/'
			                                        + name + '/' + imageFilename));
		
			// Read each character's code and horizontal bounds within the image.
			while (fontDef.ready()) {
				String line = fontDef.readLine().trim();
				if (line.isEmpty()
				 || line.charAt(0) == '#') {
					continue;
				}
				try {
					// Each line holds a character code, a left x and a right x, separated by tabs. For
					// example, left 10, right 18 and InsetX 1 cut a subimage from x 9 that is 10 wide,
					// and record a width of 8.
					String[] tokens = line.split("\t");
					if (tokens.length != 3) {
						// A wrong column count is treated like a bad number: the line is logged and
						// skipped.
						throw new NumberFormatException();
					}
					char charNum =     (char)Integer.parseInt(tokens[0]);
					int left          =      Integer.parseInt(tokens[1]);
					int right         =      Integer.parseInt(tokens[2]);
					// A rectangle outside the image throws RasterFormatException, which is not caught
					// here.
					BufferedImage subimage = img.getSubimage(left - insetX,
					                                        top - insetY,
					                                        right - left + insetX*2,
					                                        bottom - top + insetY*2);
					font.setChar(charNum, new ImageIcon(subimage));
					font.setWidth(charNum, right - left);
					charNum++;
				} catch (NumberFormatException e) {
					log.warning("Malformed line in font definition file: \""
					          + line + "\"");
				}
			}
			// Derive a blank space character as wide as the average character.
			// A custom image type cannot be used to create the blank image, so
			// fall back to 4-byte ABGR.
			int totalWidth = 0;
			for (Character c : font.getChars()) {
				totalWidth += font.getWidth(c);
			}
			// Integer division, so widths 6, 8 and 9 give 23 / 3 = 7. If getChars() is empty this
			// divides by zero and throws ArithmeticException.
			int spaceWidth = totalWidth / font.getChars().size();
			int imgType = img.getType();
			if (imgType == BufferedImage.TYPE_CUSTOM) {
				imgType = BufferedImage.TYPE_4BYTE_ABGR;
			}
			font.setChar(' ',
			             new ImageIcon(new BufferedImage(spaceWidth, 1, imgType)));
			font.setWidth(' ', spaceWidth);
		
			cachedImageFonts.put(fontDefinition, font);
			return font;
		}
	}
	
}
