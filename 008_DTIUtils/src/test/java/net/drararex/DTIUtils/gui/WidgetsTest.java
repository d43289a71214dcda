/*
 * Checks the library's Swing widgets in two ways: by painting them into off-screen images and
 * reading single pixels, and by calling their mouse listener methods directly with made-up events.
 * The widgets are the colour button, the striped table and list, the drag-to-reorder list, image
 * tinting and image fonts, a skin that fails to load a font, and the message dialog with a
 * suppress checkbox. The recursive find helper locates a child component by type and by button or
 * label text.
 */
package net.drararex.DTIUtils.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;
import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class WidgetsTest
{
	private static BufferedImage paint(Component c, int w, int h)
	{
		// A component that was never laid out has zero size, so it is sized here before painting;
		// the ARGB image keeps alpha for getRGB.
		c.setSize(w, h);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		c.paint(img.getGraphics());
		return img;
	}

	@Test
	void colorButtonShowsItsColor()
	{
		ColorButton b = new ColorButton();
		b.setColorFromString("#ff000080");
		assertEquals(new Color(255, 0, 0, 128), b.getColor());
		assertEquals("#ff000080", b.getColorAsString());
		b.setColor(Color.blue);
		b.setText("ignored");
		// The button ignores text, so it shows only its colour.
		assertEquals("", b.getText());
		// The centre pixel (26, 12) of the 53x25 button is the chosen colour.
		assertEquals(Color.blue.getRGB(), paint(b, 53, 25).getRGB(26, 12));
	}

	@Test
	void stripedTableAndListPaintAlternateRows()
	{
		StripedTable table = new StripedTable(new Object[][] { { "a" }, { "b" }, { "c" } }, new Object[] { "x" });
		table.setBackground(Color.white);
		table.setStripeColor(Color.green);
		table.setRowHeight(20);
		BufferedImage t = paint(table, 100, 100);
		// With 20-pixel rows, y=10 lies in row 0 (background) and y=30 in row 1 (stripe).
		assertEquals(Color.white.getRGB(), t.getRGB(90, 10));
		assertEquals(Color.green.getRGB(), t.getRGB(90, 30));
		// y=70 is below the three rows, which end at 60, yet it falls in band 3 (60 to 80), which
		// is odd and so striped.
		assertEquals(Color.green.getRGB(), t.getRGB(90, 70), "stripes go on below the rows");

		StripedList list = new StripedList();
		list.setRowColors(Color.yellow, Color.cyan);
		list.setListData(new Object[] { "a", "b" });
		int h = list.getFixedCellHeight();
		BufferedImage l = paint(list, 100, h * 4);
		assertEquals(Color.yellow.getRGB(), l.getRGB(95, h / 2));
		assertEquals(Color.cyan.getRGB(), l.getRGB(95, h + h / 2));
		// Band 3 lies beyond the two items but keeps the alternation, so it is cyan like row 1.
		assertEquals(Color.cyan.getRGB(), l.getRGB(95, 3 * h + h / 2));
	}

	@Test
	void reorderableListReportsTheMove()
	{
		DnDReorderableList list = new DnDReorderableList();
		DefaultListModel<String> model = new DefaultListModel<>();
		for (String s : new String[] { "a", "b", "c", "d" })
			model.addElement(s);
		list.setModel(model);
		list.setFixedCellHeight(20);
		list.setSize(100, 80);
		List<int[]> moves = new ArrayList<>();
		list.addRearrangeListener((from, to) -> moves.add(new int[] { from, to }));
		list.mousePressed(mouse(list, MouseEvent.MOUSE_PRESSED, 5));
		list.mouseDragged(mouse(list, MouseEvent.MOUSE_DRAGGED, 5));
		// With 20-pixel rows, y=5 is in row 0 and y=75 is in row 3 (60 to 80), so the release
		// reports a single move from 0 to 3.
		list.mouseDragged(mouse(list, MouseEvent.MOUSE_DRAGGED, 75));
		list.mouseReleased(mouse(list, MouseEvent.MOUSE_RELEASED, 75));
		assertEquals(1, moves.size());
		assertArrayEquals(new int[] { 0, 3 }, moves.get(0));

		list.mouseDragged(mouse(list, MouseEvent.MOUSE_DRAGGED, 5));
		list.mouseDragged(mouse(list, MouseEvent.MOUSE_DRAGGED, 45));
		list.mouseReleased(mouse(list, MouseEvent.MOUSE_RELEASED, 200));
		// This drag goes from row 0 to row 2, but the release at y=200 is past the 80-pixel list,
		// so no move is reported.
		assertEquals(1, moves.size(), "a release outside the list cancels the move");
	}

	private static MouseEvent mouse(Component c, int id, int y)
	{
		// The event is at x=10 with no modifiers, a click count of 1, and no popup trigger.
		return new MouseEvent(c, id, 0, 0, 10, y, 1, false);
	}

	@Test
	void tintingKeepsTransparency()
	{
		BufferedImage glyph = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
		glyph.setRGB(1, 1, Color.white.getRGB());
		BufferedImage tinted = ImageTinter.makeTintedImage(new ImageIcon(glyph), Color.red);
		assertEquals(Color.red.getRGB(), tinted.getRGB(1, 1));
		// The pixel that was transparent keeps alpha 0; the shift by 24 isolates the alpha byte.
		assertEquals(0, tinted.getRGB(0, 0) >>> 24);

		ImageFont font = new ImageFont(4, 0, 0, 0, 1);
		font.setChar('X', new ImageIcon(glyph));
		font.setWidth('X', 4);
		TintedImageFont blue = new TintedImageFont(font, Color.blue);
		BufferedImage x = (BufferedImage) blue.getChar('X').getImage();
		assertEquals(Color.blue.getRGB(), x.getRGB(1, 1));
		// '?' was never set, yet the font still returns an icon for it.
		assertNotNull(blue.getChar('?'), "a missing glyph is generated from 'X'");

		ImageFont noX = new ImageFont(4, 1, 1, 1, 1);
		assertEquals(6, noX.getChar('A').getIconHeight(), "a font without 'X' generates a box from its metrics");
	}

	@Test
	void aSkinClosesTheFontDefinitionItCouldNotUse() throws Exception
	{
		java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("skin");
		java.nio.file.Path definition = java.nio.file.Files.writeString(java.nio.file.Files.createDirectories(dir.resolve("plain")).resolve("small.txt"), "Image=small.png\nTop=2\n");
		// The definition names small.png, which is never created, so loading the font throws
		// IOException.
		assertThrows(java.io.IOException.class, () -> new Skin("plain", dir.toString()).getImageFont("small"));
		// On Linux, /proc/self/fd links each open descriptor of this process to its file; no link
		// may point at the definition.
		try (java.util.stream.Stream<java.nio.file.Path> open = java.nio.file.Files.list(java.nio.file.Paths.get("/proc/self/fd")))
		{
			assertFalse(open.anyMatch(fd -> definition.toString().equals(readLink(fd))), "the definition file left open");
		}
	}

	private static String readLink(java.nio.file.Path fd)
	{
		try
		{
			return java.nio.file.Files.readSymbolicLink(fd).toString();
		}
		catch (java.io.IOException e)
		{
			// A descriptor that cannot be read, for example one closed since the listing, gives ""
			// and so never matches the path.
			return "";
		}
	}

	@Test
	void optionPaneStoresTheSuppressFlag() throws Exception
	{
		Preferences prefs = Preferences.userRoot().node("DTIUtilsTest");
		// The flag is cleared first, so a value left from an earlier run cannot make the final
		// assert pass.
		prefs.remove("warned");
		// The dialog is shown from its own thread so the test can go on to find and click it while
		// it is open.
		Thread shower = new Thread(() -> OptionPaneWithSuppress.showMessageDialog(null, "Careful", prefs, "warned"));
		shower.start();
		JDialog dialog = null;
		// Polls every 100 ms for up to ten seconds for any showing JDialog.
		for (int i = 0; i < 100 && dialog == null; i++)
		{
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					dialog = (JDialog) w;
		}
		assertNotNull(dialog);
		JDialog shown = dialog;
		// The clicks run on the event thread and finish before invokeAndWait returns.
		SwingUtilities.invokeAndWait(() -> {
			find(shown, JCheckBox.class, OptionPaneWithSuppress.CHECKBOX_STRING).doClick();
			find(shown, AbstractButton.class, "OK").doClick();
		});
		// The join is bounded, so a dialog that did not close cannot hang the test.
		shower.join(5000);
		assertTrue(prefs.getBoolean("warned", false));
	}

	/**
	 * Searches depth-first and returns the first match in component order, or null if there is
	 * none. A null text matches any component; otherwise only the text of an AbstractButton or
	 * JLabel is compared, so other component types can match only a null text.
	 */
	static <T extends Component> T find(Container c, Class<T> type, String text)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && (text == null || text.equals(child instanceof AbstractButton
					? ((AbstractButton) child).getText() : child instanceof JLabel ? ((JLabel) child).getText() : null)))
				return type.cast(child);
			if (child instanceof Container)
			{
				T found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
