package com.sollebex.openumi.input.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import javax.swing.JComponent;

/**
 * Simply renders the current input state of the device. Features
 * a model to manage the device and the states of each button.
 * 
 * Only the device is able to be managed and its state checked.
 */
public class InputDeviceMonitor extends JComponent {
	
	/** The model we are using */
	protected InputDeviceModel mModel = null;
	
	/** Our ideal width */
	protected final int mWidth = 250;
	
	/** Our ideal height */
	protected final int mHeight = 200;
	
	/**
	 * Creates the input device state viewer.
	 */
	public InputDeviceMonitor() {
		mModel = new InputDeviceModel(this);
	}
	
	/**
	 * Returns the device model.
	 * 
	 * @return the model.
	 */
	public InputDeviceModel getModel() {
		return mModel;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// A copy, so that disposing it leaves Swing's graphics for the border and children.
		Graphics2D g2 = (Graphics2D)g.create();
		
		paintButtons(g2);
		paintAxes(g2);
		
		g2.dispose();
	}
	
	protected void paintButtons(Graphics2D g) {
		int count = 0;
		Font plainFont = getFont();
		Font font = getFont().deriveFont(Font.BOLD);
		g.setFont(font);
		FontRenderContext frc = g.getFontRenderContext();
		
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		g.setColor(getForeground());
		g.drawString("Buttons", 10, 10);
		
		if(mModel == null || mModel.getNumButtons() == 0) {
			g.setColor(getForeground());
			g.setFont(plainFont);
			
			String text = "No Buttons Available";
			float textW = (float)font.getStringBounds(text, frc).getWidth();
			
			g.drawString(text, (250.0f - textW) / 2.0f, 50.0f);
			
			return;
		}
		
		final int numAcross = 9;
		final int radius = 10;
		final int diameter = radius*2;
		// Buttons are laid out nine per row with spacing of width/10. At the preferred width of
		// 250, the centers fall at 25, 50, ..., 225.
		int spacing = getWidth() / (numAcross+1);
		int x = spacing;
		int y = 25;
		int lineSpacing = radius + 13;
		
		for(int i = 0; i < mModel.getNumButtons(); i++) {
			int xoff = x + count * spacing;
			
			if(mModel.getButton(i)) {
				g.setColor(Color.GREEN);
			} else {
				g.setColor(new Color(142, 0, 0));
			}
			
			g.fillOval(xoff - radius, y - radius, diameter, diameter);
			
			float textW = (float)font.getStringBounds(Integer.toString(i), frc).getWidth();
			LineMetrics lm = font.getLineMetrics(Integer.toString(i), frc);
			float textH = lm.getAscent() + lm.getDescent();
			
			g.setColor(Color.WHITE);
			// The baseline is placed so the digit is centered vertically on the circle's center y.
			g.drawString(Integer.toString(i), xoff - textW/2.0f, y + textH/2.0f - lm.getDescent());
			
			count++;
			
			// After every ninth button the column resets and the row moves down 23 px (radius 10 +
			// 13).
			if(count % numAcross == 0) {
				count = 0;
				y += lineSpacing;
			}
		}
	}
	
	protected void paintAxes(Graphics2D g) {
		Font plainFont = getFont();
		Font font = getFont().deriveFont(Font.BOLD);
		g.setFont(font);
		FontRenderContext frc = g.getFontRenderContext();
		int baseY = 110;
		
		g.setColor(getForeground());
		g.drawString("Axes", 10, baseY);
		
		if(mModel == null || mModel.getNumAxes() == 0) {
			g.setColor(getForeground());
			g.setFont(plainFont);
			
			String text = "No Axes Available";
			float textW = (float)font.getStringBounds(text, frc).getWidth();
			
			g.drawString(text, (250.0f - textW) / 2.0f, 150.0f);
			
			return;
		}
		
		// Antialiasing is turned off here so the 1 px outlines and the midline stay sharp.
		// paintButtons turns it on for the circles.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		
		final int width = 18;
		final int halfWidth = width / 2;
		final int height = 65;
		// For example, four axes at width 250 give spacing 50 and bar centers at 50, 100, 150 and
		// 200. xOff is then each center minus 9.
		int spacing = getWidth() / (mModel.getNumAxes()+1);
		int x = spacing;
		int y = baseY + 5;
		int ySwing = height/2;
		
		font = getFont().deriveFont(11.0f);
		g.setFont(font);
		
		for(int i = 0; i < mModel.getNumAxes(); i++) {
			int xOff = x + i*spacing - halfWidth;
			
			g.setColor(Color.BLACK);
			g.drawRect(xOff, y, width, height);
		
			
			g.setColor(Color.WHITE);
			
			g.fillRect(xOff + 1, y + 1, width - 1, height - 1);
			
			g.setPaint(new LinearGradientPaint(xOff + 1, y + ySwing, xOff + width, y + ySwing, 
					new float[] {0.0f, 1.0f},
					new Color[] {Color.RED, new Color(142, 0, 0)}));
			
			
			// Fills downward from the midline by ySwing times the axis value, upward for a
			// negative value. With ySwing 32, a value of 0.5 gives 16 px.
			int fill = (int)(ySwing * mModel.getAxis(i));
			g.fillRect(xOff + 1, y + ySwing + 1 + Math.min(fill, 0), width - 1, Math.abs(fill));
			
			g.setColor(Color.BLACK);
			g.drawLine(xOff, y + ySwing, xOff + width, y + ySwing);
			
			String name = mModel.getAxisName(i);
			
			// Under the -90 degree rotation, drawing at (-(y+height), xOff-2) lands at screen
			// point (xOff-2, y+height). The name therefore runs upward from the bar's bottom,
			// along its left edge. The +90 rotation restores the transform for the next bar.
			g.rotate(Math.toRadians(-90.0));
			g.drawString(name, -(y+height), xOff - 2);
			g.rotate(Math.toRadians(90.0));
		}
	}
	
	/**
	 * Preferred, minimum and maximum sizes are all 250x200, which fixes the size in layouts that
	 * honor them.
	 */
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(mWidth, mHeight);
	}
	
	@Override
	public Dimension getMinimumSize() {
		return new Dimension(mWidth, mHeight);
	}

	@Override
	public Dimension getMaximumSize() {
		return new Dimension(mWidth, mHeight);
	}
}
