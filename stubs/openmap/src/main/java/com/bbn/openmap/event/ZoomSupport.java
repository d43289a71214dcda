/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.event;

import java.util.concurrent.CopyOnWriteArrayList;

public class ZoomSupport {
    private final Object source;
    private final CopyOnWriteArrayList<ZoomListener> listeners = new CopyOnWriteArrayList<ZoomListener>();

    public ZoomSupport(Object source) {
        this.source = source;
    }

    public void add(ZoomListener l) {
        listeners.addIfAbsent(l);
    }

    public void remove(ZoomListener l) {
        listeners.remove(l);
    }

    public void fireZoom(int type, float amount) {
        ZoomEvent e = new ZoomEvent(source, type, amount);
        for (ZoomListener l : listeners) {
            l.zoom(e);
        }
    }
}
