/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/** A line between two pixel positions; points are {x1, y1, x2, y2}. */
public class OMLine extends OMGraphic {
    private int[] pts;

    public OMLine(int x1, int y1, int x2, int y2) {
        setRenderType(RENDERTYPE_XY);
        pts = new int[] { x1, y1, x2, y2 };
    }

    public int[] getPts() {
        return pts;
    }

    public void setPts(int[] pts) {
        this.pts = pts;
    }

    public boolean generate(Projection proj) {
        shape = stroke.createStrokedShape(new Line2D.Float(pts[0], pts[1], pts[2], pts[3]));
        return true;
    }

    public void render(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        setGraphicsForEdge(g2);
        g2.drawLine(pts[0], pts[1], pts[2], pts[3]);
        g2.dispose();
    }
}
