package net.drararex.DTIUtils.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.drararex.DTIUtils.DTIUtils;

/**
 * A panel that displays a large color button as well as a transparency slider.
 * Used to choose colors with alpha.
 */
public class ColorPanel extends JPanel {

	/**
	 * Interface that can be implemented by external classes to notify them when a
	 * color is changed.
	 */
	public interface ColorChangeListener {
		/**
		 * Called with the new color after the user picks a color or moves the slider. It is also
		 * called after setColor, setAlpha or setColorFromString, but only when they change the
		 * slider value.
		 */
		public void colorChanged(Color c);
	}

	// list of listeners that want to know when we change colors
	private Vector<ColorChangeListener> listeners = new Vector<ColorChangeListener>();

	/**
	 * Add a listener that we want to know when a color is changed.
	 * 
	 * @param ccl
	 *            ColorChangeListener to receive updates
	 */
	public void addColorChangeListener(ColorChangeListener ccl) {
		// Duplicates are kept. A listener added twice is notified twice, and remove drops only one
		// of the entries.
		listeners.add(ccl);
	}

	/**
	 * Remove a color change listener.
	 * 
	 * @param ccl
	 *            ColorChangeListener to remove
	 */
	public void removeColorChangeListener(ColorChangeListener ccl) {
		listeners.remove(ccl);
	}

	/**
	 * Call the colorChanged event method for all ColorChangeListeners.
	 * 
	 * @param c
	 *            New color to notify listeners with
	 */
	public void notifyListeners(Color c) {
		// Listeners must not add or remove listeners from inside colorChanged, because the
		// Vector's iterator fails fast.
		for (ColorChangeListener ccl : listeners) {
			ccl.colorChanged(c);
		}
	}

	/**
	 * Create a new ColorPanel set to gray.
	 */
	public ColorPanel() {
		initComponents();

		colorButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				showColorSelectionDialog();
			}
		});
		alphaSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				sliderChanged();
			}
		});

		// The slider already starts at 255 and gray is opaque, so this fires no change event.
		setColor(Color.gray);
	}

	/**
	 * Set a value to whether or not the transparency slider is enabled
	 * 
	 * @param b
	 *            True to enable the transparency slider, false to disable
	 */
	public void setTransparencySliderEnabled(boolean b) {
		jLabel14.setEnabled(b);
		jLabel15.setEnabled(b);
		alphaSlider.setEnabled(b);
	}

	/**
	 * Get a boolean indicating whether or not the transparency slider is enabled.
	 */
	public boolean isTransparencySliderEnabled() {
		return alphaSlider.isEnabled();
	}

	/**
	 * Set a value to whether or not the transparency slider is visible
	 * 
	 * @param b
	 *            True to make the transparency slider visible, false to hide it
	 */
	public void setTransparencySliderVisible(boolean b) {
		jLabel14.setVisible(b);
		jLabel15.setVisible(b);
		alphaSlider.setVisible(b);
	}

	/**
	 * Get a boolean indicating whether or not the transparency slider is visible.
	 */
	public boolean isTransparencySliderVisible() {
		return alphaSlider.isVisible();
	}

	// Handler for when the user clicks on the color chooser button
	private void showColorSelectionDialog() {
		Color c = JColorChooser.showDialog(this, "Select color", colorButton.getColor());
		if (c != null) {
			// keep the alpha from the slider, not from the chooser
			Color newColor = new Color(c.getRed(), c.getGreen(), c.getBlue(), alphaSlider.getValue());
			colorButton.setColor(newColor);
			notifyListeners(newColor);
		}
	}

	// Handler for when the user drags the slider
	private void sliderChanged() {
		Color c = colorButton.getColor();
		Color newColor = new Color(c.getRed(), c.getGreen(), c.getBlue(), alphaSlider.getValue());
		colorButton.setColor(newColor);
		notifyListeners(newColor);
	}

	/**
	 * Get the current color.
	 */
	public Color getColor() {
		return colorButton.getColor();
	}

	/**
	 * Set a new color.
	 * 
	 * @param c
	 *            Color to set
	 */
	public void setColor(Color c) {
		// The button must be set before the slider. When the alpha differs, the slider's change
		// event rebuilds the color from the button's RGB. In the other order it would mix the new
		// alpha with the old RGB.
		colorButton.setColor(c);
		alphaSlider.setValue(c.getAlpha());
	}

	/**
	 * Set a new alpha value by moving the transparency slider.
	 * 
	 * @param alpha
	 *            New alpha value
	 */
	public void setAlpha(int alpha) {
		// This goes through the slider's change event, which updates the button and notifies
		// listeners only if the value changes. The slider model keeps the value within 0 to 255.
		alphaSlider.setValue(alpha);
	}

	/**
	 * Get the current alpha for the color.
	 * 
	 * @return A value between 0 (transparent) and 255 (opaque)
	 */
	public int getAlpha() {
		return alphaSlider.getValue();
	}

	/**
	 * Return the current color as a string of the format <b>#RRGGBBAA</b>. See
	 * ColorButton.getColorAsString() for more information on the exact format.
	 */
	public String getColorAsString() {
		return colorButton.getColorAsString();
	}

	/**
	 * Set a new color by converting a string of the format <b>#RRGGBBAA</b>. Will
	 * throw an IllegalArgumentException if the format is invalid. See
	 * ColorButton.setColorFromString() for more information on the exact format.
	 */
	public void setColorFromString(String colorStr) throws IllegalArgumentException {
		// An invalid string throws here, before the slider is touched. The button already carries
		// the parsed alpha, so the slider only needs to match it.
		colorButton.setColorFromString(colorStr);
		int alpha = DTIUtils.stringToColor(colorStr).getAlpha();
		alphaSlider.setValue(alpha);
	}

	private void initComponents() {
		colorButton = new ColorButton();
		alphaSlider = new JSlider();
		jLabel14 = new JLabel();
		jLabel15 = new JLabel();

		// The minimum stays at 0, so the slider spans the full alpha range. "Transparent" sits at
		// the low end and "Opaque" at the high end.
		alphaSlider.setMaximum(255);
		alphaSlider.setValue(255);

		jLabel14.setText("Opaque");

		jLabel15.setText("Transparent");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addComponent(colorButton, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jLabel15)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(alphaSlider, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel14,
								GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(alphaSlider, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
				.addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
				.addComponent(colorButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE));
	}

	private ColorButton colorButton;
	private JSlider alphaSlider;
	private JLabel jLabel14;
	private JLabel jLabel15;

}
