/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.event;

import java.util.EventObject;

/** A zoom request: RELATIVE multiplies the scale by the amount, ABSOLUTE sets it. */
public class ZoomEvent extends EventObject {
    public static final int RELATIVE = 300;
    public static final int ABSOLUTE = 301;
    private final int type;
    private final float amount;

    public ZoomEvent(Object source, int type, float amount) {
        super(source);
        this.type = type;
        this.amount = amount;
    }

    public boolean isRelative() {
        return type == RELATIVE;
    }

    public float getAmount() {
        return amount;
    }
}
