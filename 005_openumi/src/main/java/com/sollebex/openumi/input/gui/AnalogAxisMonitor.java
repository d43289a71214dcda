package com.sollebex.openumi.input.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Analog axis monitor and editor.
 * 
 * 
 */
@SuppressWarnings("serial")
public class AnalogAxisMonitor extends JComponent {
	/**
	 * Reference to the axis data model.
	 */
    protected AnalogAxisModel mModel = null;
    
    /**
     * Graphic width, height and origin point.
     */
    protected final int mWidth = 250, mHeight = 250, x0 = mWidth / 2, y0 = mHeight / 2;
    
    /**
     * Flag indicating whether a complete update to the backed image is necessary.
     */
    protected boolean mUpdateAll = true;
    
    /**
     * Backed image of the current controls curve.
     */
    protected BufferedImage mBufferedImage = null;
    
    /**
     * Constructs a new analog axis curve editor.
     */
    public AnalogAxisMonitor() {
    }
    
    /**
     * Sets the model that should referenced and control in the graphing of the curve.
     * @param model Reference to the model.
     */
    public void setModel(AnalogAxisModel model) {
    	mModel = model;
    }
    
    /**
     * Gets the model that is currently associated and controlling the graphing of the
     * curve.
     * @return The reference to the model.
     */
    public AnalogAxisModel getModel() {
    	return mModel;
    }
    
	/**
	 * Forces a complete repaint of the curve and then update the screen.
	 */
	public void forceUpdate() {
		// Only marks the image stale. The caller must still repaint for the curve to be rebuilt.
		mUpdateAll = true;
	}
    
    /**
     * Re-paints the monitor.  The back buffer is only repainted if the
     * updateAll flag was set to true since the last repainting.
     * 
     * @param g Reference to the graphics context of the monitor.
     */
    @Override
    protected void paintComponent(Graphics g) {
        // Call the inherit paint of a JComponent.
        super.paintComponent(g);
        
        // A 2D copy of the graphics, so that disposing it leaves Swing's graphics for the border
        // and children.
        Graphics2D g2 = (Graphics2D) g.create();
        
        // If the updateAll was set to true, update entire buffered image.
        if(mUpdateAll) {
        	// Generate a new curve.
        	generateCurve();
        	
        	// Set updating all to false.
        	mUpdateAll = false;
        }
        
        // Draw the backed image.
        g2.drawImage(mBufferedImage, null, 0, 0);
        
        // A model must be set before the first paint, because mModel is used here directly.
        if(mModel.hasComponentAssigned()) {
        	// Map the current value to the output.
        	float x = this.mModel.getValue();
        	// x is the raw axis value and y is that value after shaping, so the dot lies on the
        	// drawn curve.
        	float y = this.mapValue(this.mModel.getValue(), this.mModel.getDeadband(), this.mModel.getExpo());
        	
        	// Convert the input to pixels.
        	int dx = unmapValue(x, mWidth, -1, 1);
        	// Screen y grows downward, so the value is flipped: y = 1 maps to 250 and gives row 0,
        	// and y = -1 gives row 250. mWidth works here only because width equals height.
        	int dy = mHeight - unmapValue(y, mWidth, -1, 1);
    		g2.setColor(Color.WHITE);
    		// A 14-pixel white disc behind a 10-pixel red one leaves a 2-pixel ring, both centred
    		// on (dx, dy).
    		g2.fillOval(dx - 7, dy - 7, 14, 14);
    		g2.setColor(Color.RED);
    		g2.fillOval(dx - 5, dy - 5, 10, 10);
        }
        
        // Dispose of any used 2D graphics objects.
        g2.dispose();
    }
    
    /**
     * Generates an image in the buffered image based on the current curve data returned by
     * the curve model.  This function overwrites any contents currently in the buffered
     * image and simply draws the grid and curve (and not the selection points).
     */
    protected void generateCurve() {
    	// Create a buffered image as a backbuffer.
    	mBufferedImage = new BufferedImage(mWidth, mHeight, BufferedImage.TYPE_INT_ARGB);
    	
    	// Get the 2D graphics context.
    	Graphics2D g2 = (Graphics2D)mBufferedImage.getGraphics();
    	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    	
    	// Paint background.
    	g2.setColor(new Color(151, 240, 236));
    	g2.fillRect(0, 0, mWidth + 1, mHeight + 1);
    	
    	// Paint ghosted reference diagonal.
    	g2.setColor(new Color(255, 0, 0, 64));
    	// Straight line for a linear mapping with no deadband, kept for comparison with the curve.
    	g2.drawLine(0, mHeight, mWidth, 0);
    	
    	// Paint the grid.
    	g2.setColor(Color.BLACK);
    	g2.setStroke(new BasicStroke(5.0f));
    	
    	// Paint horizontal axis (across center of screen).
    	g2.drawLine(0, y0, mWidth, y0);
    	
   		// Paint vertical axis (down center of screen).
    	g2.drawLine(x0, 0, x0, mHeight);
    	
    	// If we have no model to reference, this is all that can be done at the moment.
    	if(mModel == null) {
    		// With no model, only the background and axes are drawn.
    		g2.dispose();
    		return;
    	}
    	
    	// Get the deadband to be painted.
    	float deadband = mModel.getDeadband();
    	
    	// Paint the deadband around the origin point.
    	g2.setColor(new Color(255, 0, 0, 89));
    	// Deadband is a fraction of the half-width. With 0.24, 125 * 0.24 = 30 pixels each side,
    	// giving a band 61 pixels wide.
    	int dbWidth = (int)(x0 * deadband);
    	g2.fillRect(x0 - dbWidth, 0, dbWidth * 2 + 1, mHeight);
    	
    	// Paint the main curve.
    	float expo = mModel.getExpo();
    	g2.setStroke(new BasicStroke(5.0f));
    	g2.setColor(Color.BLACK);
    	float x = -1;
    	float y = this.mapValue(x, deadband, expo);
    	
    	// Samples every second column. Each segment joins the previous sample to the new one.
    	for(int i = 1; i <= mHeight; i+=2) {
    		// Get the next x and y value.
    		float x2 = mapValue(i, mWidth, -1, 1);
    		float y2 = mapValue(x2, deadband, expo);
    		
    		// Draw the line.
    		g2.drawLine(i - 1, mHeight - unmapValue(y, mWidth, -1, 1),
    				i, mHeight - unmapValue(y2, mWidth, -1, 1));
    		
    		// Change x and y for the next drawing.
    		x = x2;
    		y = y2;
    	}
    	
    	// Dispose graphics context.
    	g2.dispose();
    }
    
    /**
     * Gets the preferred size of the component.
     * @return Returns a dimension object specifying width and height.
     */
    @Override
	public Dimension getPreferredSize() {
		return new Dimension(mWidth, mHeight);
	}

	/**
	 * Gets the minimum allowable size of the component.
	 * @return Returns a dimension object specifying width and height.
	 */
	@Override
	public Dimension getMinimumSize() {
		return new Dimension(mWidth, mHeight);
	}
	
	/**
	 * Gets the maximum allowable size of the component.
	 * @return Returns a dimension object specifying width and height.
	 */
	@Override
	public Dimension getMaximumSize() {
		return new Dimension(mWidth, mHeight);
	}

	/**
	 * Maps a value in a range from 0 to N-1 (window width or length)
	 * to a equivalent value in a given input range (between inMin and
	 * inMax).
	 * 
	 * @param value Pixel value to be converted.
	 * @param outLength Length of the pixel range (number of pixels).
	 * @param inMin Minimum input of the function.
	 * @param inMax Maximum input of the function.
	 * @return Input value equivalent to the pixel value.
	 */
	protected float mapValue(int value, int outLength,
			float inMin, float inMax) {
		// For a width of 250, the step is 2 / 249, so pixel 0 maps to -1 and pixel 249 maps to 1.
		float dx = (inMax - inMin) / (outLength - 1);
		return (inMin + dx * value);
	}
	
	/**
	 * Maps a value in an input range to pixels (a value between 0 and the
	 * width or length of the monitor).
	 * 
	 * @param value Value to be converted to pixels.
	 * @param outLength Length of the input range (number of pixels).
	 * @param inMin Minimum input of the function.
	 * @param inMax Maximum input of the function.
	 * @return Pixel value of the input.
	 */
	protected int unmapValue(float value, int outLength,
			float inMin, float inMax) {
		// Truncates toward zero. With a length of 250, value 0 gives 125 and value 1 gives 250.
		float pct = (value - inMin) / (inMax - inMin);
		return((int)(pct * outLength));
	}
	
	/**
	 * Maps a value through a deadband and exponential function.
	 * <P>
	 * This function starts by returning zero if the absolute value of x is less
	 * than the deadband specified.  Otherwise, it applies an exponential function
	 * where a exponential value of 0 specifies a linear curve.  Positive values
	 * approach like an exponential function (increasingly rapid increases in output
	 * as input increases).  Negative values approach like a logarithmic function
	 * (increasingly slow increases in output as input increases).   The exponential
	 * input for this function should always be a number between -1 and 1.
	 * 
	 * @param x Value being mapped to a new range.
	 * @param deadband Width of the region where the mapped output will be held at zero.
	 * @param exponential Exponential factor to apply (0 is linear).
	 * @return A value between -1 and 1 (inclusive).
	 */
	public float mapValue(float x, float deadband, float exponential) {
		// The test is strict. At |x| equal to the deadband, the formula below still yields 0.
		if(Math.abs(x) < deadband) {
			return(0);
		}
		
		// Exponent runs from 1 to 4 as |exponential| goes from 0 to 1; a negative value uses the
		// reciprocal. Example: 0.5 gives 2.5 and -0.5 gives 0.4.
		float expo = 1 + 3 * Math.abs(exponential);
		// If the expo value was negative, we take the flip.
		if(exponential < 0) expo = 1 / expo;
		// Rescales what is left outside the deadband so the output starts at 0 at its edge and
		// reaches 1 at |x| = 1. With x = 0.62, deadband 0.24 and expo 2.5: 0.38 / 0.76 = 0.5, and
		// 0.5^2.5 ≈ 0.177. signum restores the sign.
		return(((float)Math.pow((Math.abs(x) - deadband) * 1 / (1 - deadband), expo)) * Math.signum(x));
	}
}
