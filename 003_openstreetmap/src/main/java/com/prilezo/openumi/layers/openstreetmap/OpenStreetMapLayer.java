/*
 * Provides a background map layer built on an OpenMap MapTileLayer, which draws tiles from a
 * ServerMapTileFactory. The constructor reads the tile server root URL from this package's system
 * preferences node. The first call to getOpenMapLayer points the factory's local cache at the
 * directory that the options panel clears; later calls return the same layer. Enabling and
 * disabling the layer map onto its visibility. One options panel instance is created with each
 * layer.
 */
package com.prilezo.openumi.layers.openstreetmap;

import com.bbn.openmap.Layer;
import com.bbn.openmap.dataAccess.mapTile.ServerMapTileFactory;
import com.bbn.openmap.layer.imageTile.MapTileLayer;
import com.sollebex.openumi.Preference;
import com.sollebex.openumi.PreferenceScope;
import com.sollebex.openumi.interfaces.OpenUMILayer;
import com.sollebex.openumi.interfaces.OpenUMIOptionPanel;

import java.net.URL;
import java.util.Properties;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;

public class OpenStreetMapLayer implements OpenUMILayer
{

    /**
     * Describes the preference to the host; the key string must stay equal to the one the
     * constructor reads.
     */
    @Preference(name = "TileServerURL",
            scope = PreferenceScope.SYSTEM,
            safeToManuallyEdit = true,
            guiForPreference = "None - Configuration Item",
            validValues = "URL of a tile server answering {z}/{x}/{y}.png",
            defaultValue = "http://c.tile.openstreetmap.org/",
            description = "Sets the root URL of the server the map tiles are fetched from")
    private static final String TILE_SERVER_URL_PREF = "TileServerURL";
    /**
     * The constructor falls back to this constant, not to the annotation's defaultValue, so the
     * two must be kept the same by hand.
     */
    private static final String DEFAULT_TILE_SERVER_URL = "http://c.tile.openstreetmap.org/";

    private MapTileLayer mMap;
    /**
     * With an empty prefix the cache property key is just "localCacheRootDir". The same prefix is
     * passed to setProperties so the factory looks the key up under it.
     */
    private String mPropPrefix = "";
    private MapOptions mOptionPanel = new MapOptions();
    /**
     * Stays true until the first getOpenMapLayer call, so the cache setting is applied once.
     */
    private boolean mUnset = true;

    public OpenStreetMapLayer()
    {
        String tileServerUrl = Preferences.systemNodeForPackage(getClass()).get(TILE_SERVER_URL_PREF, DEFAULT_TILE_SERVER_URL);
        mMap = new MapTileLayer(new ServerMapTileFactory(tileServerUrl));
    }

    @Override
    public float getLayerHint()
    {
        return 1.0f;
    }

    @Override
    public Layer getOpenMapLayer()
    {
        if (mUnset)
        {
            Properties tileProperties = new Properties();
            tileProperties.setProperty(mPropPrefix + "localCacheRootDir", MapOptions.OSM_LOCAL_CACHE_DIR);
            ((ServerMapTileFactory) mMap.getTileFactory()).setProperties(mPropPrefix, tileProperties);
            mUnset = false;
        }

        return mMap;
    }

    @Override
    public String getName()
    {
        return "Open Street Map Layer";
    }

    @Override
    public String getVersion()
    {
        return "1.0.0";
    }

    @Override
    public String getDescription()
    {
        return "Renders Open Street Map as the background map.  When online, this pulls maps directly from Open Street Map's server.";
    }

    @Override
    public String getVendor()
    {
        return "Acme Sample Corp.";
    }

    @Override
    public boolean isAuthorized()
    {
        return true;
    }

    @Override
    public ImageIcon getIcon()
    {
        // A relative resource name is resolved against this class's package. A missing file gives
        // a null icon rather than an error.
        URL url = this.getClass().getResource("icons/osm_icon.png");
        if (url != null)
        {
            return new ImageIcon(url);
        } else
        {
            return null;
        }
    }

    @Override
    public OpenUMIOptionPanel getGUI()
    {
        return mOptionPanel;
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Disabling hides the layer rather than removing it, and isEnabled reads the same
        // visibility flag back, so both report one state.
        mMap.setVisible(enabled);
    }

    @Override
    public boolean isEnabled()
    {
        return mMap.isVisible();
    }
}
