/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.event;

import java.awt.event.MouseEvent;

/** A layer's mouse handler; a method returning true consumes the event. */
public interface MapMouseListener {
    /** IDs of the mouse modes this listener takes events from. */
    String[] getMouseModeServiceList();

    boolean mousePressed(MouseEvent e);

    boolean mouseReleased(MouseEvent e);

    boolean mouseClicked(MouseEvent e);

    void mouseEntered(MouseEvent e);

    void mouseExited(MouseEvent e);

    boolean mouseDragged(MouseEvent e);

    boolean mouseMoved(MouseEvent e);

    /** The mouse moved but a listener before this one consumed the event. */
    void mouseMoved();
}
