/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.event;

/** The mode for selecting and editing on the map: passes every event on. */
public class SelectMouseMode extends MapMouseMode {
    public static final String modeID = "Gestures";

    public SelectMouseMode() {
        super(modeID);
    }
}
