/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap;

import com.bbn.openmap.event.MapMouseListener;
import com.bbn.openmap.event.ProjectionListener;
import java.awt.event.ActionEvent;
import javax.swing.JComponent;

/**
 * A transparent sheet over the map that draws in paint(). The map bean holds its layers as child
 * components, so a layer's repaint() shows on the map.
 */
public abstract class Layer extends JComponent implements ProjectionListener {

    protected Layer() {
        setOpaque(false);
    }

    /** The handler of the mouse events this layer takes, or null for none. */
    public MapMouseListener getMapMouseListener() {
        return null;
    }

    public void actionPerformed(ActionEvent e) {
    }
}
