/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.event;

import com.bbn.openmap.MapBean;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/** A key listener of one map bean; subclasses act on the keys. */
public class MapBeanKeyListener implements KeyListener {
    protected MapBean mapBean;

    public void setMapBean(MapBean map) {
        if (mapBean != null) {
            mapBean.removeKeyListener(this);
        }
        mapBean = map;
        if (mapBean != null) {
            mapBean.addKeyListener(this);
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }
}
