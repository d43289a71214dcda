/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Point2D;

/**
 * A text on the map, drawn at its baseline, left-justified, centred or right-justified on its
 * point: x/y pixels, or a projected lat/lon.
 */
public class OMText extends OMGraphic {
    public static final int JUSTIFY_LEFT = 0;
    public static final int JUSTIFY_CENTER = 1;
    public static final int JUSTIFY_RIGHT = 2;
    public static final int BASELINE_BOTTOM = 0;
    public static final int BASELINE_MIDDLE = 1;
    public static final int BASELINE_TOP = 2;

    private String data;
    private Font font;
    private int justify;
    private int baseline = BASELINE_BOTTOM;
    private int x, y;
    private double lat, lon;
    private double rotationAngle;
    /** Pixel anchor from the last generate(). */
    private Point2D point;

    public OMText(int x, int y, String text, Font font, int justify) {
        setRenderType(RENDERTYPE_XY);
        this.x = x;
        this.y = y;
        this.data = text;
        this.font = font;
        this.justify = justify;
    }

    public OMText(double lat, double lon, String text, Font font, int justify) {
        setRenderType(RENDERTYPE_LATLON);
        this.lat = lat;
        this.lon = lon;
        this.data = text;
        this.font = font;
        this.justify = justify;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public int getJustify() {
        return justify;
    }

    public void setJustify(int justify) {
        this.justify = justify;
    }

    public void setBaseline(int baseline) {
        this.baseline = baseline;
    }

    /** Angle in degrees from the positive x axis. */
    public void setRotationAngle(double angle) {
        rotationAngle = angle;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
        if (renderType == RENDERTYPE_XY) {
            point = null;
        }
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
        if (renderType == RENDERTYPE_XY) {
            point = null;
        }
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public boolean generate(Projection proj) {
        point = renderType == RENDERTYPE_XY || proj == null ? new Point2D.Double(x, y) : proj.forward(lat, lon);
        return true;
    }

    /** Measures the text with g's font metrics so getPolyBounds() holds its pixel outline. */
    public void prepareForRender(Graphics g) {
        if (point == null) {
            point = new Point2D.Double(x, y);
        }
        FontMetrics fm = g.getFontMetrics(font);
        int w = fm.stringWidth(data);
        int left = (int) point.getX() - (justify == JUSTIFY_CENTER ? w / 2 : justify == JUSTIFY_RIGHT ? w : 0);
        int base = (int) point.getY() + (baseline == BASELINE_TOP ? fm.getAscent()
                : baseline == BASELINE_MIDDLE ? fm.getAscent() / 2 : 0);
        int top = base - fm.getAscent();
        int bottom = base + fm.getDescent();
        shape = new Polygon(new int[] { left, left + w, left + w, left }, new int[] { top, top, bottom, bottom }, 4);
    }

    public Polygon getPolyBounds() {
        return (Polygon) shape;
    }

    public void render(Graphics g) {
        if (data == null || font == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setFont(font);
        prepareForRender(g2);
        Polygon bounds = getPolyBounds();
        int left = bounds.xpoints[0];
        int base = bounds.ypoints[0] + g2.getFontMetrics().getAscent();
        if (rotationAngle != 0) {
            // The angle is read as degrees and converted here, unlike the toolkit's OMText, which
            // takes its rotation angle in radians.
            g2.rotate(Math.toRadians(rotationAngle), point.getX(), point.getY());
        }
        if (matted && selected) {
            g2.setPaint(selectPaint);
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    g2.drawString(data, left + dx, base + dy);
                }
            }
        }
        g2.setPaint(linePaint);
        g2.drawString(data, left, base);
        g2.dispose();
    }
}
