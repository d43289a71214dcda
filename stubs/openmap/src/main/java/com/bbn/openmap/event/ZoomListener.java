/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.event;

public interface ZoomListener {
    void zoom(ZoomEvent e);
}
