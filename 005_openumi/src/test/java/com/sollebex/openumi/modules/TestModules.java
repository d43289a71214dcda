/*
 * Plugin and layer classes written as outside modules write them, for tests to package into
 * plugins/ and layers/. Module fills in fixed metadata, authorization, a blank icon, and a
 * RecordingPanel that logs which option buttons reached the plugin. Each concrete class sets a
 * static instance in its constructor so a test can reach the object the program loaded.
 * ColourModule wraps a ColourLayer that paints one colour and ties enablement to that layer's
 * visibility. RedLayer and BlueLayer give layer hints 7 and 3, while LockedPlugin refuses
 * authorization and BlueLayer drops the option panel.
 */
package com.sollebex.openumi.modules;

import com.bbn.openmap.Layer;
import com.bbn.openmap.event.ProjectionEvent;
import com.sollebex.openumi.interfaces.OpenUMILayer;
import com.sollebex.openumi.interfaces.OpenUMIOptionPanel;
import com.sollebex.openumi.interfaces.OpenUMIPlugin;
import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;
import javax.swing.ImageIcon;

/** Plugins and layers as third-party modules write them, for the tests to put in plugins/ and layers/. */
public class TestModules {

    /** An option panel that records which of its buttons reached it. */
    public static class RecordingPanel extends OpenUMIOptionPanel {
        /**
         * The list keeps calls in order of arrival. For example, OK followed by Cancel leaves
         * ["okay", "cancel"].
         */
        public final List<String> calls = new ArrayList<>();

        public void okay() {
            calls.add("okay");
        }

        public void apply() {
            calls.add("apply");
        }

        public void cancel() {
            calls.add("cancel");
        }
    }

    public abstract static class Module implements OpenUMIPlugin {
        public final RecordingPanel panel = new RecordingPanel();
        /**
         * This field is package-private and stays false until setEnabled is called. ColourModule
         * overrides both accessors and does not use it.
         */
        boolean enabled;

        public String getVersion() {
            return "1.2";
        }

        public String getDescription() {
            // The result is built from getName, for example "Description of Sample Plugin".
            return "Description of " + getName();
        }

        public String getVendor() {
            return "Test Vendor";
        }

        public boolean isAuthorized() {
            return true;
        }

        public ImageIcon getIcon() {
            // Each call makes a new 16x16 RGB image. Its pixels start at zero, so the icon is
            // black.
            return new ImageIcon(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB));
        }

        public OpenUMIOptionPanel getGUI() {
            return panel;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class SamplePlugin extends Module {
        /**
         * This holds the last instance constructed; a second load would overwrite it.
         */
        public static SamplePlugin instance;

        public SamplePlugin() {
            instance = this;
        }

        public String getName() {
            return "Sample Plugin";
        }
    }

    public static class LockedPlugin extends Module {
        public static LockedPlugin instance;

        public LockedPlugin() {
            instance = this;
        }

        public String getName() {
            return "Locked Plugin";
        }

        public boolean isAuthorized() {
            // Returning false gives tests one plugin that fails authorization, unlike every other
            // Module.
            return false;
        }
    }

    /** A layer filling the map with one colour. */
    public static class ColourLayer extends Layer {
        final Color colour;

        ColourLayer(Color colour) {
            this.colour = colour;
        }

        public void paint(Graphics g) {
            g.setColor(colour);
            // The fill covers the layer's current size each time it paints, so the colour needs no
            // projection data.
            g.fillRect(0, 0, getWidth(), getHeight());
        }

        public void projectionChanged(ProjectionEvent e) {
        }
    }

    public abstract static class ColourModule extends Module implements OpenUMILayer {
        final ColourLayer layer;

        ColourModule(Color colour) {
            layer = new ColourLayer(colour);
            // The layer starts hidden, so a freshly loaded colour module reports itself disabled
            // until setEnabled(true).
            layer.setVisible(false);
        }

        public Layer getOpenMapLayer() {
            return layer;
        }

        public void setEnabled(boolean enabled) {
            layer.setVisible(enabled);
        }

        public boolean isEnabled() {
            // Enablement is read straight from the layer's visibility, so hiding or showing the
            // layer elsewhere changes what this reports.
            return layer.isVisible();
        }
    }

    /** Hint 7: above the map's lower layers by default. */
    public static class RedLayer extends ColourModule {
        public static RedLayer instance;

        public RedLayer() {
            super(Color.red);
            instance = this;
        }

        public String getName() {
            return "Alpha Red Layer";
        }

        public float getLayerHint() {
            return 7f;
        }
    }

    /** Hint 3, without an option panel. */
    public static class BlueLayer extends ColourModule {
        public static BlueLayer instance;

        public BlueLayer() {
            super(Color.blue);
            instance = this;
        }

        public String getName() {
            return "Blue Layer";
        }

        public float getLayerHint() {
            return 3f;
        }

        public OpenUMIOptionPanel getGUI() {
            return null;
        }
    }
}
