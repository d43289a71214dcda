/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * Something drawn on the map. generate() places it in pixels for a projection, render() draws it
 * there, contains() hit-tests the generated pixels.
 */
public abstract class OMGraphic {
    public static final int RENDERTYPE_UNKNOWN = 0;
    public static final int RENDERTYPE_LATLON = 1;
    public static final int RENDERTYPE_XY = 2;
    public static final int RENDERTYPE_OFFSET = 3;

    protected int renderType = RENDERTYPE_UNKNOWN;
    protected Paint linePaint = Color.black;
    protected Paint selectPaint = Color.black;
    protected Stroke stroke = new BasicStroke(1f);
    protected boolean selected;
    protected boolean matted;
    /** The pixel outline from the last generate(); null until then. */
    protected Shape shape;

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setLinePaint(Paint paint) {
        linePaint = paint;
    }

    public Paint getLinePaint() {
        return linePaint;
    }

    public void setSelectPaint(Paint paint) {
        selectPaint = paint;
    }

    public void setStroke(Stroke s) {
        stroke = s;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public void select() {
        selected = true;
    }

    public void deselect() {
        selected = false;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setMatted(boolean matted) {
        this.matted = matted;
    }

    public abstract boolean generate(Projection proj);

    public abstract void render(Graphics g);

    public boolean contains(int x, int y) {
        return shape != null && shape.contains(x, y);
    }

    /** Sets the graphic's paint and stroke on g: the select paint while selected. */
    protected void setGraphicsForEdge(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(selected ? selectPaint : linePaint);
        g2.setStroke(stroke);
    }
}
