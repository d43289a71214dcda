/*
 * An OpenMap layer that draws a heads-up overlay with two parts: the cursor position as text on a
 * three-piece background box, and a scale legend near the bottom-left corner. It can also echo the
 * position into a status bar text field. Mouse moves and drags pass map coordinates through the
 * current position formatter into both texts and the field, and projection changes refresh the
 * scale legend. Changes to the package's user preferences toggle each part, handled on the Swing
 * thread. A unit change swaps icon states, reformats the last position and flags the next paint to
 * re-measure the middle box width, which is cached per formatter.
 */
package com.sollebex.openumi.layers.HUD;

import com.bbn.openmap.Layer;
import com.bbn.openmap.MapBean;
import com.bbn.openmap.event.MapMouseListener;
import com.bbn.openmap.event.ProjectionEvent;
import com.bbn.openmap.event.ZoomEvent;
import com.bbn.openmap.event.ZoomListener;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.omGraphics.OMText;
import com.sollebex.openumi.interfaces.UnitChangeListener;
import com.sollebex.openumi.manager.MapBeanManager;
import com.sollebex.openumi.manager.StatusBarManager;
import com.sollebex.openumi.manager.UnitChangeManager;
import com.sollebex.openumi.units.MeasurementType;
import com.sollebex.openumi.units.PositionUnitFormatter;
import com.sollebex.openumi.util.ImageFamily;
import com.sollebex.openumi.util.MultiIcon;
import com.sollebex.openumi.util.RedrawSynchronizer;
import com.sollebex.openumi.util.ShadowFont;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class HeadsUpDisplay extends Layer implements MapMouseListener, ActionListener, UnitChangeListener<PositionUnitFormatter> {
	
	private Font mFont = new Font("Lucida Bright",Font.BOLD,20);	
	
	
	/**
	 * Top-level list drawn by paint; it holds mMouseGraphics and mScaleGraphics only while each is
	 * switched on, so visibility is controlled by membership, not by a flag on the graphics.
	 */
	private OMGraphicList mGraphicList = new OMGraphicList();
	
	private OMGraphicList mMouseGraphics = new OMGraphicList();
	private OMGraphicList mScaleGraphics = new OMGraphicList();
	
	private ScaleLegend mScaleLegend = null;
	/**
	 * Not registered anywhere in this class; projectionChanged calls its zoom directly with a null
	 * event, which it ignores.
	 */
	private ScaleUpdateListener scaleUpdateListener = new ScaleUpdateListener();
	
	private ImageFamily positionBackgroundLeftImageFamily = null;
	private MultiIcon positionBackgroundLeft = null;
	
	private ImageFamily positionBackgroundRightImageFamily = null;
	private MultiIcon positionBackgroundRight = null;
	
	private ImageFamily positionBackgroundMiddleImageFamily = null;
	private MultiIcon positionBackgroundMiddle = null;
	
	
	private ShadowFont mLat = null;
	private ShadowFont mLon= null;
	
	private boolean mDisplayMouseCoordinates = true;
	private boolean mDisplayCoordsInStatusBar = true;
	private boolean mDisplayMapScale = true;
	private boolean mDisplayStatuteMiles = true;
	
	private Logger log = Logger.getLogger(HeadsUpDisplay.class.getName());
	
	private MapBean mMapBean = null;
	
	private PositionUnitFormatter mDMS = null;
	/**
	 * Filled lazily by setupMiddleAndRightGraphics, so each formatter is measured at most once and
	 * switching back to a seen formatter reuses the stored width.
	 */
	private HashMap<PositionUnitFormatter, Integer> mDMSWidthMap = new HashMap<PositionUnitFormatter, Integer>();
	
	/**
	 * Last cursor position, seeded from the map center in the constructor and reused by
	 * unitTypeChanged to reformat the text without waiting for the mouse to move.
	 */
	private float mLastLatitude = 0;
	private float mLastLongitude = 0;
	
    private JTextField positionStatusBarField;
    
    
    // returns the rendered width of the longest longitude string
    // the given unit type can produce
    private int calculateMaxWidthOfDMSType(PositionUnitFormatter puf, Graphics g) {
    	// For MGRS this fixed sample is measured as-is; other formatters format a longitude close
    	// to -180, used as the widest value they produce.
    	String maxLengthString = "99WWW9999999999";
    	
    	double maxLengthLon = -179.9999999999;
    	 
    	if (puf != PositionUnitFormatter.MGRS)
    		maxLengthString = puf.formatLon(maxLengthLon);

        // The text is generated against the current projection and prepared with the caller's
        // Graphics so its polygon bounds reflect the real rendered size of mFont.
        OMText text = new OMText(0, 0, maxLengthString, mFont, OMText.JUSTIFY_CENTER);
		text.generate(mMapBean.getProjection());
		text.prepareForRender(g);
		
		Rectangle polyRect = text.getPolyBounds().getBounds();
		
		return (int) polyRect.getWidth();
    }
    
    private void resizePositionStatusBarField() {
    	
    	// this function will resize the position status bar field when
    	// the units are changed.  Performed by getting the max width of
    	// the desired string
    	String maxLengthString = "99WWW9999999999";
    	
    	double maxLengthLon = -179.9999999999;
    	 
    	// The sample mirrors what refreshLatLonText writes: two formatted values joined by ", "
    	// for split formatters, one string for MGRS.
    	if (mDMS != PositionUnitFormatter.MGRS)
    		maxLengthString = mDMS.formatLon(maxLengthLon) + ", " + mDMS.formatLon(maxLengthLon);

        Graphics g = getGraphics(); 
        
        // getGraphics returns null while the layer is not displayable; the field then keeps its
        // previous size.
        if (g != null) {
            g.setFont(positionStatusBarField.getFont());
            
            int maxWidth = g.getFontMetrics().stringWidth(maxLengthString);
            
            // Height stays 12, the same as the constructor's initial 180 by 12 size; only the
            // width follows the units.
            positionStatusBarField.setPreferredSize(new Dimension(maxWidth,12));
            positionStatusBarField.setMinimumSize(positionStatusBarField.getPreferredSize());
            StatusBarManager.getInstance().revalidate();
        }
    }
    
	/**
	 * Order matters: mDMS is loaded before the mouse graphics format a position, and the scale
	 * legend exists before updateScaleIndicator uses it. The status field is created before
	 * setCoordsOnStatusBar adds it.
	 */
	public HeadsUpDisplay() {
		mMapBean = MapBeanManager.getInstance().getMapBean();
		
		mLastLatitude = (float) mMapBean.getCenter().getY();
		mLastLongitude = (float) mMapBean.getCenter().getX();
		
		loadPreferences();
	    installPreferenceListener();
		
		UnitChangeManager.getInstance().registerListener(MeasurementType.POSITION, this);
				
		createMouseCoordinatesGraphics();
		createMapScaleGraphics();
		updateScaleIndicator();
		
		positionStatusBarField = StatusBarManager.createTextOutputField();
	    positionStatusBarField.setPreferredSize(new Dimension(180, 12));
	    positionStatusBarField.setMinimumSize(positionStatusBarField.getPreferredSize());
        	    
	    setCoordsOnStatusBar(mDisplayCoordsInStatusBar);
	}
	
	private void loadPreferences() {
		mDMS = (PositionUnitFormatter) UnitChangeManager.getInstance().getPreferredUnitFor(MeasurementType.POSITION);
		
		// Defaults when no preference is stored: mouse overlay off, status bar text, scale legend
		// and statute miles on; these replace the field initializers.
		mDisplayMouseCoordinates = Preferences.userNodeForPackage(getClass()).getBoolean("Display Mouse Coordinates", false);
	    mDisplayCoordsInStatusBar = Preferences.userNodeForPackage(getClass()).getBoolean("Display Mouse Coordinates On Status Bar", true);
	    mDisplayMapScale = Preferences.userNodeForPackage(getClass()).getBoolean("Display Scale Coordinates", true);
	    mDisplayStatuteMiles = Preferences.userNodeForPackage(getClass()).getBoolean("Display Statute Miles", true);
	}
	
	private void installPreferenceListener() { 
		Preferences pref = Preferences.userNodeForPackage(getClass());
	    pref.addPreferenceChangeListener(new HUDOptionsListener());
	}
		
	private void createMouseCoordinatesGraphics() {
	    positionBackgroundLeftImageFamily = new ImageFamily();
	    // The state names "LatLon" and "MGRS" must match those chosen in switchIcons, or setState
	    // selects no image.
	    positionBackgroundLeftImageFamily.addState("LatLon",getClass().getResource("icons/latlonbox-left.png"));
	    positionBackgroundLeftImageFamily.addState("MGRS",getClass().getResource("icons/mgrsbox-left.png"));
	    
	    positionBackgroundRightImageFamily = new ImageFamily();
	    positionBackgroundRightImageFamily.addState("LatLon",getClass().getResource("icons/latlonbox-right.png"));
	    positionBackgroundRightImageFamily.addState("MGRS",getClass().getResource("icons/mgrsbox-right.png"));
	    
	    positionBackgroundMiddleImageFamily = new ImageFamily();
	    positionBackgroundMiddleImageFamily.addState("LatLon",getClass().getResource("icons/latlonbox-middle.png"));
	    positionBackgroundMiddleImageFamily.addState("MGRS",getClass().getResource("icons/mgrsbox-middle.png"));

	    
	    positionBackgroundLeft = new HUDMultiIcon(positionBackgroundLeftImageFamily);
	    positionBackgroundRight = new HUDMultiIcon(positionBackgroundRightImageFamily);
	    positionBackgroundMiddle = new HUDMultiIcon(positionBackgroundMiddleImageFamily);
	    
	    /* The formatter returns either separate lat and lon strings or one combined string */
	    Object position = mDMS.format(mLastLatitude, mLastLongitude);

	    String[] posStr;

	    if (position instanceof String[]) {
	    	posStr = (String[]) position;
	    } else {
	    	// A single string goes to the first text line and the second line is left blank.
	    	posStr = new String[] {(String) position, ""};
	    }
	    
	    // Latitude sits at (90, 25) and longitude at (90, 47); switchIcons later moves only the
	    // latitude line, to (70, 23) for MGRS.
	    mLat = new ShadowFont(90, 25, posStr[0], mFont, OMText.JUSTIFY_LEFT);
	    mLon = new ShadowFont(90, 47, posStr[1], mFont, OMText.JUSTIFY_LEFT);

	    mLat.setTextColor(new Color(0, 65, 124));
	    mLon.setTextColor(new Color(0, 65, 124));

	    mMouseGraphics.add(mLat.getRenderables());
	    mMouseGraphics.add(mLon.getRenderables());

	    mMouseGraphics.add(positionBackgroundLeft);
	    mMouseGraphics.add(positionBackgroundRight);
	    mMouseGraphics.add(positionBackgroundMiddle);
	    
	    switchIcons(mDMS);
	    
	    // Provisional placement; the first paint replaces these x values once the middle width has
	    // been measured.
	    positionBackgroundMiddle.setX(positionBackgroundLeft.getWidth());
	    positionBackgroundRight.setX(positionBackgroundLeft.getWidth() + positionBackgroundLeft.getWidth());
	    
	    setMouseDisplay(mDisplayMouseCoordinates);
	}

	/**
	 * Only mLat is moved because in MGRS mode the single string is shown on the first line and
	 * mLon stays empty.
	 */
	private void switchIcons(PositionUnitFormatter puf) {	
		String state = "LatLon";
		int x = 90;
		int y = 25;
		
	    if (puf == PositionUnitFormatter.MGRS) {
	    	state = "MGRS";
	    	x = 70;
	    	y = 23;
	    }
		
	    mLat.setX(x);
	    mLat.setY(y);

	    positionBackgroundLeft.setState(state);
	    positionBackgroundRight.setState(state);
	    positionBackgroundMiddle.setState(state);
	}
	
	/**
	 * Starts true so the first paint measures the box; unitTypeChanged sets it again because a new
	 * formatter may need a different width.
	 */
	private boolean mGraphicsUpdateNeeded = true;
	
	/**
	 * Places the three box pieces in a row. Example: left piece 40 wide, measured width 200 gives
	 * middle at x 40 stretched to 200, and right at x 240. The whole list is then regenerated for
	 * the current projection.
	 */
	private void setupMiddleAndRightGraphics(Graphics g) {
		Integer width = mDMSWidthMap.get(mDMS);
		
		if (width == null) {
			width = calculateMaxWidthOfDMSType(mDMS, g);
			mDMSWidthMap.put(mDMS, width);
		}
		
		positionBackgroundRight.setX(positionBackgroundLeft.getWidth() + width);
		positionBackgroundMiddle.setX(positionBackgroundLeft.getWidth());
		positionBackgroundMiddle.scaleTo(width, positionBackgroundMiddle.getHeight(), 1);

		mGraphicList.generate(mMapBean.getProjection());
	}

	private void createMapScaleGraphics() {
		// Placed 10 pixels from the left and 50 above the map's bottom edge; the other arguments
		// are passed unchanged to ScaleLegend.
		mScaleLegend = new ScaleLegend(getScaleLegendX(), getScaleLegendY(), 150, 250, 40, true, true);
	    mScaleGraphics.add(mScaleLegend.getRenderables());
	    
	    if (mDisplayStatuteMiles)
	    	mScaleLegend.selectStatuteMiles();
	    else
	    	mScaleLegend.selectNauticalMiles();
	    
	    setScaleDisplay(mDisplayMapScale);
	}
	
	private int getScaleLegendX() {
		return 10;
	}

	private int getScaleLegendY() {
		// Recomputed on each projection change so the legend tracks the bottom edge; a
		// 600-pixel-high map gives y 550.
		return mMapBean.getHeight() - 50;
	}
	
	private void setMouseDisplay(boolean visible) {
		// The membership check makes repeated calls with the same value do nothing: no duplicate
		// add, no extra regenerate or repaint.
		if (mGraphicList.contains(mMouseGraphics)) {
			log.finest("Graphic List contains Mouse Coordinates Graphic List");
			if (!visible) {
				log.finest("Removing Mouse Coordinates Graphic List");
				mGraphicList.remove(mMouseGraphics);
				updateGraphics(mGraphicList);
			}
		} else {
			log.finest("Graphic List does not contain Mouse Coordinates Graphic List");
			if (visible) {
				log.finest("Adding Mouse Coordinates Graphic List");
				mGraphicList.add(mMouseGraphics);
				updateGraphics(mGraphicList);
			} 
		}
 }
	
	/**
	 * The field is added on the left of the status bar or removed; the constructor calls this
	 * without checking whether the layer is visible.
	 */
	private void setCoordsOnStatusBar(boolean visible) {
		if (visible)
			StatusBarManager.getInstance().addComponent(positionStatusBarField, StatusBarManager.Anchor.LEFT, 0.0f);
		else
			StatusBarManager.getInstance().removeComponent(positionStatusBarField);
	}	
	 
	private void setScaleDisplay(boolean visible) {
		if (mGraphicList.contains(mScaleGraphics)) {
			log.finest("Graphic List contains Scale Graphic List");
			if (!visible) {
				log.finest("Removing Scale Graphic List");
				mGraphicList.remove(mScaleGraphics);
				updateGraphics(mGraphicList);
			}
		} else {
			log.finest("Graphic List does not contain Scale Graphic List");
			if (visible) {
				log.finest("Adding Scale Graphics List");
				mGraphicList.add(mScaleGraphics);
				updateGraphics(mGraphicList);

			}
		}
	}

	/**
	 * Coordinates are narrowed to float and stored so a later unit change can reformat the same
	 * point.
	 */
	public void updateLatLonText(MouseEvent e) {
 	    Point2D latlon  = mMapBean.getCoordinates(e);
 
 	    mLastLatitude = (float) latlon.getY();
 	    mLastLongitude = (float) latlon.getX();
 	    
 	    refreshLatLonText(mLastLatitude, mLastLongitude);
	}
	
	/**
	 * For a String[] result the status field shows "lat, lon"; a single string is shown unchanged.
	 * Either way the whole list is regenerated and a repaint requested.
	 */
	private void refreshLatLonText(float lat, float lon) {
 	    Object pos = mDMS.format(lat, lon);
 	    
 	    if (pos instanceof String[]) {
 	    	String[] strArr = (String[]) pos;
 	    	mLat.setData(strArr[0]);
 	    	mLon.setData(strArr[1]);
 	    	positionStatusBarField.setText(strArr[0] + ", " + strArr[1]);
 	    } else {
 	    	mLat.setData((String) pos);
 	    	mLon.setData("");
 	    	positionStatusBarField.setText((String) pos);
 	    }

 	    updateGraphics(mGraphicList);
 	}

	/**
	 * Regenerates against the map bean's current projection, then asks RedrawSynchronizer for the
	 * repaint rather than repainting this layer directly.
	 */
	private void updateGraphics(OMGraphicList omgl) {
		omgl.generate(mMapBean.getProjection());
		RedrawSynchronizer.getInstance().requestRepaint();
	}

	private void updateScaleIndicator() {
		mScaleLegend.update(MapBeanManager.getInstance().getMapBean().getScale());
		updateGraphics(mScaleGraphics);
	}
  
	/**
	 * Layout of the middle and right pieces waits for paint because measuring text needs a
	 * Graphics. The flag is cleared first so one paint measures at most once.
	 */
	@Override
	public void paint(Graphics g) {
		
		if (mGraphicsUpdateNeeded) {
			mGraphicsUpdateNeeded  = false;
			setupMiddleAndRightGraphics(g);
		}
		
		mGraphicList.render(g);		
	}
	
	/**
	 * Refreshes the legend's scale, moves it to the map's possibly new height, then reprojects
	 * every graphic in the list before repainting.
	 */
	public void projectionChanged(ProjectionEvent e) {
        scaleUpdateListener.zoom(null);
        mScaleLegend.setPosition(getScaleLegendX(), getScaleLegendY());
        mGraphicList.project(e.getProjection(), true);
        repaint();		
	}
	
	public MapMouseListener getMapMouseListener() {
		return this;
	}

	/**
	 * Names the mouse mode whose events are delivered to this layer's MapMouseListener methods.
	 */
	public String[] getMouseModeServiceList() {
		return new String[] {"Gestures"};
	}
	
	public class HUDOptionsListener implements PreferenceChangeListener {
		public void preferenceChange(PreferenceChangeEvent evt) {
			// Preference events come on their own thread; the graphics they change are drawn on
			// the Swing thread, so the change is made there.
			if (!SwingUtilities.isEventDispatchThread()) {
				SwingUtilities.invokeLater(() -> preferenceChange(evt));
				return;
			}
		    	if (evt.getKey().contentEquals("Display Mouse Coordinates")) {
		    		log.log(Level.FINER, "Display Mouse Preference Listener : Event Received");
		    		try {
		    			// parseBoolean gives true only for "true", ignoring case; any other value,
		    			// including a null from a removed key, turns the overlay off.
		    			boolean value = Boolean.parseBoolean(evt.getNewValue());
		    			
		    			if (value)
		    				log.log(Level.FINER, "  Display Mouse Coordinates");
		    			else
		    				log.log(Level.FINER, "  DO NOT Display Mouse Coordinates");
		    			
		    			setMouseDisplay(value);
		    			
		    		} catch (NumberFormatException nfe) {
		    			log.severe("Invalid Valid for Display Mouse Coordinates Preference");
		    			assert(false);
		    		}
		    	} else if (evt.getKey().contentEquals("Display Mouse Coordinates On Status Bar")) {
		    		log.log(Level.FINER, "Display Mouse On Status Preference Listener : Event Received");
		    		try {
		    			boolean value = Boolean.parseBoolean(evt.getNewValue());
		    			
		    			if (value)
		    				log.log(Level.FINER, "  Display Mouse Coordinates on Status Bar");
		    			else
		    				log.log(Level.FINER, "  DO NOT Display Mouse Coordinates on Status Bar");
		    			
		    			// Stored because setVisible uses this flag to decide whether showing the
		    			// layer re-adds the field.
		    			mDisplayCoordsInStatusBar = value;
		    			setCoordsOnStatusBar(value);
		    			
		    		} catch (NumberFormatException nfe) {
		    			log.severe("Invalid Valid for Display Mouse Coordinates On Status Bar Preference");
		    			assert(false);
		    		}	
		    	} else if (evt.getKey().contentEquals("Display Scale Coordinates")) {
			    	log.log(Level.FINER, "Display Scale Preference Listener : Event Received");
			    	try {
			    		boolean value = Boolean.parseBoolean(evt.getNewValue());
			    		
			    		if (value)
			    			log.log(Level.FINER, "  Display Scale Legend");
			    		else
			    			log.log(Level.FINER, "  DO NOT Display Scale Legend");
			    		
			    		setScaleDisplay(value);
			    		
			    	} catch (NumberFormatException nfe) {
			    		log.severe("Invalid Valid for Display Scale Coordinates Preference");
			    		assert(false);
			    	}
			    	
		       	} else if (evt.getKey().contentEquals("Display Statute Miles")) {
			    	log.log(Level.FINER, "Display Statute Miles Preference Listener : Event Received");
			    	try {
			    		boolean value = Boolean.parseBoolean(evt.getNewValue());
			    		
			    		if (value)
			    			log.log(Level.FINER, "  Display Statute Miles");
			    		else
			    			log.log(Level.FINER, "  Display Nautical Miles");
			    		
			    		// Switches the legend's unit, then updateScaleIndicator recomputes it at
			    		// the current map scale so the new unit shows at once.
			    		if (value)
			    			mScaleLegend.selectStatuteMiles();
			    		else
			    			mScaleLegend.selectNauticalMiles();
			    		
			    		updateScaleIndicator();
			    		
			    	} catch (NumberFormatException nfe) {
			    		log.severe("Invalid Valid for Display Statute Miles Preference");
			    		assert(false);
			    	}
		       	}
		}
	}

	/**
	 * Returning false leaves the event unconsumed, so other listeners on the mouse mode still
	 * receive drags and moves.
	 */
	public boolean mouseDragged(MouseEvent e) {
		updateLatLonText(e);
		return false;
	}

	public boolean mouseMoved(MouseEvent e) {
		updateLatLonText(e);
		return false;
	}
	
	public boolean mousePressed(MouseEvent e) {
		return false;
	}

	public boolean mouseReleased(MouseEvent e) {
		return false;
	}
	
	public boolean mouseClicked(MouseEvent e) {
		return false;
	}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}
	
	/**
	 * No-argument form required by MapMouseListener; nothing to update without an event.
	 */
	public void mouseMoved() {}  
	
	public class ScaleUpdateListener implements ZoomListener {
	    /**
	     * The event is not read, which is why projectionChanged can pass null.
	     */
	    public void zoom(ZoomEvent ze) {
	    	updateScaleIndicator();
	    }
	}
	
	@Override
	public void setVisible(boolean show) {
		super.setVisible(show);
		// Showing the layer also adds the status bar field when the option asks for it; hiding
		// removes it.
		setCoordsOnStatusBar(show && mDisplayCoordsInStatusBar);
	}
	
	/**
	 * mDMS is set first because switchIcons, refreshLatLonText and resizePositionStatusBarField
	 * all read it. The box width is re-measured on the next paint, unless this formatter's width
	 * is already cached.
	 */
	public void unitTypeChanged(PositionUnitFormatter position) {
		mDMS = position;
		switchIcons(mDMS);
		refreshLatLonText(mLastLatitude, mLastLongitude);
		resizePositionStatusBarField();
		
		mGraphicsUpdateNeeded  = true;
		this.invalidate();
	}
	
	/**
	 * Background icon whose setX and setY add half of its current width or height to the value
	 * passed; for example, setX(40) on a 20-wide icon calls super.setX(50).
	 */
	class HUDMultiIcon extends MultiIcon {

		public HUDMultiIcon(ImageFamily imageFamily) {
			super(0, 0, imageFamily);
		}
	
		public void setX(int value) {
			super.setX(value + getWidth()/2);
		}
		
		public void setY(int value) {
			super.setY(value + getHeight()/2);
		}
		
	}
	
}
