/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.event;

/** Told when the map's projection changes. */
public interface ProjectionListener {
    void projectionChanged(ProjectionEvent e);
}
