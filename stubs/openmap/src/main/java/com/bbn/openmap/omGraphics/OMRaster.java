/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import javax.swing.ImageIcon;

/**
 * An image on the map: in OFFSET mode at the projected lat/lon plus the x/y pixel offset of its
 * upper-left corner, in XY mode at x/y pixels, in LATLON mode at the projected lat/lon.
 */
public class OMRaster extends OMGraphic {
    protected double lat, lon;
    protected int x, y;
    protected int width, height;
    protected Image bitmap;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLat() {
        return lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLon() {
        return lon;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getX() {
        return x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setImageIcon(ImageIcon icon) {
        bitmap = icon.getImage();
        width = icon.getIconWidth();
        height = icon.getIconHeight();
    }

    public Image getImage() {
        return bitmap;
    }

    /** Scales the image to the given size. */
    public void scaleTo(int newWidth, int newHeight, int algorithm) {
        if (bitmap != null && newWidth > 0 && newHeight > 0) {
            setImageIcon(new ImageIcon(bitmap.getScaledInstance(newWidth, newHeight, algorithm)));
        }
    }

    public boolean generate(Projection proj) {
        int px = x, py = y;
        if (renderType != RENDERTYPE_XY) {
            Point2D p = proj.forward(lat, lon);
            px = (int) Math.round(p.getX()) + (renderType == RENDERTYPE_OFFSET ? x : 0);
            py = (int) Math.round(p.getY()) + (renderType == RENDERTYPE_OFFSET ? y : 0);
        }
        shape = new Rectangle(px, py, width, height);
        return true;
    }

    public void render(Graphics g) {
        if (shape != null && bitmap != null) {
            Rectangle r = (Rectangle) shape;
            g.drawImage(bitmap, r.x, r.y, null);
            if (selected) {
                setGraphicsForEdge(g);
                g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
            }
        }
    }
}
