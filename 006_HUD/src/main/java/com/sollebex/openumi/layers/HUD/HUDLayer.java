/*
 * Exposes a HeadsUpDisplay map layer and its HUDConfig option panel through the OpenUMILayer
 * interface. Both objects are created once in the constructor, and the getters return those same
 * instances each time. Whether the layer is enabled is simply the HUD layer's visibility:
 * setEnabled and isEnabled delegate to it.
 */
package com.sollebex.openumi.layers.HUD;

import com.bbn.openmap.Layer;
import com.sollebex.openumi.interfaces.OpenUMILayer;
import com.sollebex.openumi.interfaces.OpenUMIOptionPanel;

import java.net.URL;

import javax.swing.ImageIcon;

public class HUDLayer implements OpenUMILayer {

    private HeadsUpDisplay mHUD;
    private HUDConfig mOptionPanel;

    public HUDLayer()
    {
        this.mHUD = new HeadsUpDisplay();
        this.mOptionPanel = new HUDConfig();

        // The layer starts hidden, so isEnabled reports false until setEnabled(true) is called.
        mHUD.setVisible(false);
    }

    @Override
    public float getLayerHint() {
        return 10.0f;
    }

    @Override
    public String getName() {
        return "Heads-Up Display Layer";
    }

    @Override
    public String getVersion() {
        return "2.0.0";
    }

    @Override
    public String getDescription() {
        return "The Heads Up Display layer is an overlay on the main display.  It shows the current mouse coordinates and the current map scale.";
    }

    @Override
    public String getVendor() {
        return "Sample Mapworks LLC";
    }

    @Override
    public boolean isAuthorized() {
        return true;
    }

    @Override
    public ImageIcon getIcon() {
        // The relative path is resolved against this class's package. When no icon resource
        // exists, null is returned instead of an empty icon.
        URL url = this.getClass().getResource("icons/icon.png");

        if (url != null)
        {
            return new ImageIcon(url);
        }

        return null;
    }

    @Override
    public OpenUMIOptionPanel getGUI() {
        return this.mOptionPanel;
    }

    @Override
    public Layer getOpenMapLayer() {
        return this.mHUD;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling only toggles visibility; the HUDConfig preferences are not consulted here.
        this.mHUD.setVisible(enabled);
    }

    @Override
    public boolean isEnabled() {
        return this.mHUD.isVisible();
    }

}
