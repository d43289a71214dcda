/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap;

import com.bbn.openmap.event.MapMouseListener;
import com.bbn.openmap.event.MapMouseMode;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;

/** Sends the map bean's mouse events to the active mouse mode. */
public class MouseDelegator implements MouseListener, MouseMotionListener {
    private MapMouseMode[] modes = new MapMouseMode[0];
    private volatile MapMouseMode active;

    public MouseDelegator(MapBean map) {
        map.addMouseListener(this);
        map.addMouseMotionListener(this);
    }

    /**
     * Gives the mode the mouse listeners of the layers, in layer order, whose service list names
     * the mode's id; null layers and layers without a listener are skipped.
     */
    public void setupMouseModeWithLayers(MapMouseMode mode, Layer[] layers) {
        mode.removeAllMapMouseListeners();
        for (Layer layer : layers) {
            MapMouseListener l = layer == null ? null : layer.getMapMouseListener();
            if (l != null && l.getMouseModeServiceList() != null
                    && Arrays.asList(l.getMouseModeServiceList()).contains(mode.getID())) {
                mode.addMapMouseListener(l);
            }
        }
    }

    public void setMouseModes(MapMouseMode[] newModes) {
        modes = newModes.clone();
    }

    public MapMouseMode[] getMouseModes() {
        return modes.clone();
    }

    public void setActiveMouseMode(MapMouseMode mode) {
        active = mode;
    }

    public void setActiveMouseModeWithID(String id) {
        for (MapMouseMode mode : modes) {
            if (mode.getID().equals(id)) {
                active = mode;
            }
        }
    }

    public MapMouseMode getActiveMouseMode() {
        return active;
    }

    public void mousePressed(MouseEvent e) {
        MapMouseMode m = active;
        if (m != null) m.mousePressed(e);
        // A listener that switched the mode on this press (as to panning) hands the press on.
        MapMouseMode now = active;
        if (now != m && now != null) now.mousePressed(e);
    }

    public void mouseReleased(MouseEvent e) {
        MapMouseMode m = active;
        if (m != null) m.mouseReleased(e);
    }

    public void mouseClicked(MouseEvent e) {
        MapMouseMode m = active;
        if (m != null) m.mouseClicked(e);
    }

    public void mouseEntered(MouseEvent e) {
        MapMouseMode m = active;
        if (m != null) m.mouseEntered(e);
    }

    public void mouseExited(MouseEvent e) {
        MapMouseMode m = active;
        if (m != null) m.mouseExited(e);
    }

    public void mouseDragged(MouseEvent e) {
        MapMouseMode m = active;
        if (m != null) m.mouseDragged(e);
    }

    public void mouseMoved(MouseEvent e) {
        MapMouseMode m = active;
        if (m != null) m.mouseMoved(e);
    }
}
