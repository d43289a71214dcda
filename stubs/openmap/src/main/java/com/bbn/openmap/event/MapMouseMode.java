/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.event;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A mouse mode: passes each event of the map to its listeners in order and stops at the first
 * that consumes it.
 */
public abstract class MapMouseMode implements MouseListener, MouseMotionListener {
    /**
     * In OpenMap, MapMouseMode is an interface, and passing events to listeners is done by
     * separate support classes; this stub is an abstract class that forwards the events itself.
     */
    private final String id;
    protected final CopyOnWriteArrayList<MapMouseListener> listeners = new CopyOnWriteArrayList<MapMouseListener>();

    protected MapMouseMode(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    public void addMapMouseListener(MapMouseListener l) {
        listeners.add(l);
    }

    public void removeAllMapMouseListeners() {
        listeners.clear();
    }

    protected interface Dispatch {
        boolean to(MapMouseListener l);
    }

    protected boolean dispatch(Dispatch d) {
        for (MapMouseListener l : listeners) {
            if (d.to(l)) {
                return true;
            }
        }
        return false;
    }

    public void mousePressed(MouseEvent e) {
        dispatch(l -> l.mousePressed(e));
    }

    public void mouseReleased(MouseEvent e) {
        dispatch(l -> l.mouseReleased(e));
    }

    public void mouseClicked(MouseEvent e) {
        dispatch(l -> l.mouseClicked(e));
    }

    public void mouseEntered(MouseEvent e) {
        for (MapMouseListener l : listeners) {
            l.mouseEntered(e);
        }
    }

    public void mouseExited(MouseEvent e) {
        for (MapMouseListener l : listeners) {
            l.mouseExited(e);
        }
    }

    public void mouseDragged(MouseEvent e) {
        dispatch(l -> l.mouseDragged(e));
    }

    public void mouseMoved(MouseEvent e) {
        boolean consumed = false;
        for (MapMouseListener l : listeners) {
            if (consumed) {
                l.mouseMoved();
            } else {
                consumed = l.mouseMoved(e);
            }
        }
    }
}
