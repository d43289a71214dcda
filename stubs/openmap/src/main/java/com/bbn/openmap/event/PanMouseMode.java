/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.event;

import com.bbn.openmap.MapBean;
import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Drags the map: the point pressed (or, without a press, the first dragged) follows the mouse
 * until the release, which is passed on to the listeners.
 */
public class PanMouseMode extends MapMouseMode {
    public static final String modeID = "Pan";
    private Point last;

    public PanMouseMode() {
        super(modeID);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        last = e.getPoint();
        super.mousePressed(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        follow(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        follow(e);
        last = null;
        super.mouseReleased(e);
    }

    private void follow(MouseEvent e) {
        if (last != null && e.getSource() instanceof MapBean) {
            ((MapBean) e.getSource()).shift(last.x - e.getX(), last.y - e.getY());
        }
        last = e.getPoint();
    }
}
