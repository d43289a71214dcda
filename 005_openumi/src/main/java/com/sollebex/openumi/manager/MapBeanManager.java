package com.sollebex.openumi.manager;

import com.bbn.openmap.BufferedMapBean;
import com.bbn.openmap.LayerHandler;
import com.bbn.openmap.MapBean;
import com.bbn.openmap.MapHandler;
import com.bbn.openmap.MouseDelegator;
import com.bbn.openmap.proj.CADRG;
import com.bbn.openmap.proj.Projection;
import com.bbn.openmap.proj.ProjectionFactory;
import com.sollebex.openumi.MapBeanKeyListener;
import com.sollebex.openumi.Preference;
import com.sollebex.openumi.PreferenceScope;
import com.sollebex.openumi.util.PrefUtil;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.prefs.Preferences;

import net.drararex.DTIUtils.DTIUtils;

/**
 * MapBeanManager
 * 
 * Singleton that creates and holds the map bean, its projection, map handler,
 * layer handler and mouse delegator.
 */
public class MapBeanManager {

	/**
	 * The instance is created eagerly, so the first use of this class builds the whole map bean,
	 * handler and projection chain.
	 */
	private static MapBeanManager mRef = new MapBeanManager();

	public static MapBeanManager getInstance() {
		return mRef;
	}

	private MapBean mMapBean = null;
	private MapHandler mMapHandler = null;
	private Projection mProjection = null;
	private LayerHandler mLayerHandler = null;
	private MouseDelegator mMouseDelegator = null;
	
	/* Configured Preferences */
	
	@Preference( 
			name="InitialLatitude", scope=PreferenceScope.USER,
			safeToManuallyEdit = false,
			guiForPreference = "None - Set automatically on application closing",
			validValues="float",
			defaultValue="37.9",
			description="Sets the latitude of the initial center of the map" )
	private final String mPrefInitialLatitude = "InitialLatitude"; 
	private final float defaultInitialLatitude = 37.9f;
	
	@Preference( 
			name="InitialLongitude", scope=PreferenceScope.USER,
			safeToManuallyEdit = false,				
			guiForPreference = "None - Set automatically on application closing",
			validValues="float",
			defaultValue="-76.2",
			description="Sets the longitude of the initial center of the map" )
	private final String mPrefInitialLongitude = "InitialLongitude";
	private final float defaultInitialLongitude = -76.2f;
	
	@Preference( 
			name="InitialScale", scope = PreferenceScope.USER,
			safeToManuallyEdit = false,				
			guiForPreference = "None - Set automatically on application closing",
			validValues="float",
			defaultValue="224635.0",
			description="Sets the initial scale of the map" )
	private final String mPrefInitialScale = "InitialScale";
	private final float defaultInitialScale = 224635.0f;
	
	@Preference( 
			name="BackgroundColor", 
			scope=PreferenceScope.BOTH_PREFER_SYSTEM,
			safeToManuallyEdit = true,
			guiForPreference = "None - Configuration Item",
			validValues="4-byte hex color value (#rrggbbaa)",
			defaultValue="#bfefffff",
			description="Sets the initial scale of the map" )
	private final String mPrefBackgroundColor = "BackgroundColor";
	private final String defaultBackgroundColor = "#BFEFFFFF";

	/**
	 * Order matters. The projection is set on the map bean, the layer handler and mouse delegator
	 * are added to the map handler, and the delegator wraps the map bean.
	 */
	private MapBeanManager() {
		createMapBean();
		createProjection();
		createMapHandler();
		createLayerHandler();
		createMouseDelegator();
		installKeyboardPanAndZoom();
	}

	public MapBean getMapBean() {
		return mMapBean;
	}

	public MapHandler getMapHandler() {
		return mMapHandler;
	}

	/**
	 * Make the current center and scale the preferred startup point 
	 */
	public void saveCurrentViewPrefs() {
		// Center and scale are written only to the user node.
		Preferences userPrefs = Preferences.userNodeForPackage(this.getClass());
		// get the new values
		Point2D center = mMapBean.getCenter();
		// stuff the new values into the preferences
		userPrefs.putDouble(mPrefInitialLatitude, center.getY());
		userPrefs.putDouble(mPrefInitialLongitude, center.getX());
		userPrefs.putFloat(mPrefInitialScale, mMapBean.getScale());
	}

	/**
	 * Create the map bean and apply the configured background color.
	 */
	private void createMapBean() {
		// This is a static flag, so it affects every MapBean in the process.
		MapBean.suppressCopyright = true; 

		mMapBean = new BufferedMapBean();
	
    	String colorString = PrefUtil.getStringPreferSystem(this.getClass(),
    			mPrefBackgroundColor , defaultBackgroundColor);
    	
    	Color color = null;
		try {
			color = DTIUtils.stringToColor(colorString);
		}
		catch (IllegalArgumentException iae) {
			// An unparsable preference falls back to the default color. If the default itself were
			// rejected, the exception would propagate.
			color = DTIUtils.stringToColor(defaultBackgroundColor);
		}
		
		mMapBean.setBackgroundColor(color);
	}
	
	private void installKeyboardPanAndZoom() {
		/* Install keyboard panning and zooming capabilities that are special to
		 * this application */
		MapBeanKeyListener keyPan = new MapBeanKeyListener();
		keyPan.setMapBean(mMapBean);
	}
	
	private void createMapHandler() {
		/* Create a MapHandler and stash it in a member variable */
		mMapHandler = new MapHandler();
		/* Add the normal mapBean to the MapHandler */
		mMapHandler.add(mMapBean);
	}
	
	private void createMouseDelegator() {
		/* Create a MouseDelegator and stash it in a member variable */
		mMouseDelegator = new MouseDelegator(mMapBean);
		/* Add the mouseDelegator to the MapHandler */
		mMapHandler.add(mMouseDelegator);
	}
	
	public MouseDelegator getMouseDelegator() {
		return mMouseDelegator;
	}
	
	private void createProjection() {
		/* Set spatial envelope from preferences */
		float envLat = PrefUtil.getFloatPreferUser(this.getClass(),
				mPrefInitialLatitude , defaultInitialLatitude);
		float envLon = PrefUtil.getFloatPreferUser(this.getClass(),
				mPrefInitialLongitude , defaultInitialLongitude);
		// The scale, like the center, prefers the user node, where the last run saved it.
		float envScale = PrefUtil.getFloatPreferUser(this.getClass(),
				mPrefInitialScale , defaultInitialScale);
		/* Set the new values for the application's MapBean */
		ProjectionFactory projFactory = ProjectionFactory.loadDefaultProjections();
		// The center is passed as (longitude, latitude), and 400 by 300 is the starting pixel size
		// of the projection.
		mProjection = projFactory.makeProjection(CADRG.class, new Point2D.Double(envLon, envLat), envScale, 400, 300);
		mMapBean.setProjection(mProjection);
	}

	private void createLayerHandler() {
		// LayerHandler for the application main map
		mLayerHandler = new LayerHandler();
		mMapHandler.add(mLayerHandler);
	}
	
	public LayerHandler getLayerHandler() {
		return mLayerHandler;
	}
	
}
