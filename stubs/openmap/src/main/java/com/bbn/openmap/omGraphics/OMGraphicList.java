/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;
import java.awt.Graphics;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An ordered list of graphics, itself a graphic. The first added is on top: it is drawn last and
 * found first. Safe to fill from another thread.
 */
public class OMGraphicList extends OMGraphic implements Iterable<OMGraphic> {
    private final CopyOnWriteArrayList<OMGraphic> graphics = new CopyOnWriteArrayList<OMGraphic>();

    public void add(OMGraphic g) {
        graphics.add(g);
    }

    /** Removes that very graphic; true when it was there. */
    public boolean remove(OMGraphic g) {
        for (OMGraphic each : graphics) {
            if (each == g) {
                return graphics.remove(each);
            }
        }
        return false;
    }

    public boolean contains(OMGraphic g) {
        for (OMGraphic each : graphics) {
            if (each == g) {
                return true;
            }
        }
        return false;
    }

    public int size() {
        return graphics.size();
    }

    public void clear() {
        graphics.clear();
    }

    public Iterator<OMGraphic> iterator() {
        return graphics.iterator();
    }

    public boolean generate(Projection proj) {
        for (OMGraphic g : graphics) {
            g.generate(proj);
        }
        return true;
    }

    public void project(Projection proj, boolean forceProject) {
        generate(proj);
    }

    public void render(Graphics g) {
        Object[] all = graphics.toArray();
        for (int i = all.length - 1; i >= 0; i--) {
            ((OMGraphic) all[i]).render(g);
        }
    }

    @Override
    public boolean contains(int x, int y) {
        return getContains(x, y) != null;
    }

    /** The top graphic of this list that holds the pixel, or null. */
    public OMGraphic getContains(int x, int y) {
        for (OMGraphic g : graphics) {
            if (g.contains(x, y)) {
                return g;
            }
        }
        return null;
    }
}
