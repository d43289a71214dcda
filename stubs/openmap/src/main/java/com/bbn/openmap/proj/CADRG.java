/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.proj;

import com.bbn.openmap.proj.coords.LatLonPoint;
import java.awt.geom.Point2D;

/**
 * An equal-arc grid: latitude and longitude are linear in pixels, longitude scaled by the cosine
 * of the centre latitude. Ground metres per pixel = scale / (2 * 3272).
 */
public class CADRG implements Projection {
    public static final double PIXELS_PER_METER_FACTOR = 2 * 3272.0;
    private static final double METERS_PER_DEGREE = 6371008.8 * Math.PI / 180.0;
    private final double centerLat, centerLon;
    private final float scale;
    private final int width, height;
    private final double degLatPerPixel, degLonPerPixel;

    public CADRG(double centerLat, double centerLon, float scale, int width, int height) {
        this.centerLat = Math.max(-89.0, Math.min(89.0, centerLat));
        this.centerLon = wrap(centerLon);
        this.scale = scale;
        this.width = width;
        this.height = height;
        // Degrees per pixel come from one spherical metres-per-degree constant for the whole
        // globe, unlike the toolkit's CADRG, whose pixel spacing follows ARC latitude zones.
        degLatPerPixel = getMetersPerPixel() / METERS_PER_DEGREE;
        degLonPerPixel = degLatPerPixel / Math.cos(Math.toRadians(this.centerLat));
    }

    private static double wrap(double lon) {
        return ((lon + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }

    public LatLonPoint getCenter() {
        return new LatLonPoint.Double(centerLat, centerLon);
    }

    public float getScale() {
        return scale;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getMetersPerPixel() {
        return scale / PIXELS_PER_METER_FACTOR;
    }

    public Point2D forward(double lat, double lon) {
        return new Point2D.Double(width / 2.0 + wrap(lon - centerLon) / degLonPerPixel,
                height / 2.0 - (lat - centerLat) / degLatPerPixel);
    }

    public LatLonPoint inverse(double x, double y) {
        double lat = Math.max(-90.0, Math.min(90.0, centerLat - (y - height / 2.0) * degLatPerPixel));
        return new LatLonPoint.Double(lat, wrap(centerLon + (x - width / 2.0) * degLonPerPixel));
    }

    public LatLonPoint getUpperLeft() {
        return inverse(0, 0);
    }

    public LatLonPoint getLowerRight() {
        return inverse(width, height);
    }

    public Projection makeClone(double lat, double lon, float newScale, int w, int h) {
        return new CADRG(lat, lon, newScale, w, h);
    }
}
