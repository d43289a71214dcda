/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.event;

import java.util.concurrent.CopyOnWriteArrayList;

public class PanSupport {
    private final Object source;
    private final CopyOnWriteArrayList<PanListener> listeners = new CopyOnWriteArrayList<PanListener>();

    public PanSupport(Object source) {
        this.source = source;
    }

    public void add(PanListener l) {
        listeners.addIfAbsent(l);
    }

    public void remove(PanListener l) {
        listeners.remove(l);
    }

    public void firePan(float azimuth) {
        PanEvent e = new PanEvent(source, azimuth);
        for (PanListener l : listeners) {
            l.pan(e);
        }
    }
}
