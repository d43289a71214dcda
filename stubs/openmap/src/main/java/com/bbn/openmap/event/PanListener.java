/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.event;

public interface PanListener {
    void pan(PanEvent e);
}
