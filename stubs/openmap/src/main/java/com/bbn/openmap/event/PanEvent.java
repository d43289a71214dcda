/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.event;

import java.util.EventObject;

/** A pan request toward an azimuth in degrees: 0 up, 90 right, 180 down, -90 left. */
public class PanEvent extends EventObject {
    private final float azimuth;

    public PanEvent(Object source, float azimuth) {
        super(source);
        this.azimuth = azimuth;
    }

    public float getAzimuth() {
        return azimuth;
    }
}
