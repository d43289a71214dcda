package com.sollebex.openumi.util;

import com.bbn.openmap.MapBean;
import com.bbn.openmap.proj.GreatCircle;
import com.bbn.openmap.proj.Projection;
import com.bbn.openmap.proj.coords.LatLonPoint;
import com.sollebex.ControlStationToolKit.Utils.Utils;
import com.sollebex.openumi.manager.MapBeanManager;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * Utility methods that place off-screen geographic points relative to a map's visible area, for
 * drawing edge arrows.
 */
public class OnscreenCalculator {

    /**
     * Static method to determine if a point is within the visible area of
     * a map
     * @param mb the MapBean containing the area to check
     * @param latitude the latitude in decimal degrees
     * @param longitude the longitude in decimal degrees
     * @return true if the point is not within the visible area of the map.
     */
    public static boolean isOffscreen(MapBean mb, double latitude, double longitude) {
        Projection proj = mb.getProjection();
        LatLonPoint mapUpperLeft = (LatLonPoint)proj.getUpperLeft();
        LatLonPoint mapLowerRight = (LatLonPoint)proj.getLowerRight();

        // The bounds are inclusive, so a point lying exactly on an edge counts as onscreen. This
        // assumes the upper-left corner has the larger latitude and the smaller longitude.
        return (latitude < mapLowerRight.getLatitude() ||
            latitude > mapUpperLeft.getLatitude() ||
            longitude < mapUpperLeft.getLongitude() ||
            longitude > mapLowerRight.getLongitude());
    }

    /**
     * Returns the azimuth from the center of the given map to the specified point.
     * @param mb the MapBean whose center is used
     * @param latitude the latitude in decimal degrees
     * @param longitude the longitude in decimal degrees
     * @return the azimuth angle in radians
     */
    public static double getEdgeAngle(MapBean mb, double latitude, double longitude) {
        // The center is a Point2D whose Y holds latitude and X holds longitude. That is why Y
        // comes first in the azimuth call below.
        Point2D mapCenter = mb.getCenter();
        return GreatCircle.sphericalAzimuth(Math.toRadians(mapCenter.getY()),
            Math.toRadians(mapCenter.getX()),
            Math.toRadians(latitude),
            Math.toRadians(longitude));
    }

    /**
     * Static method to determine the position where an arrow should be drawn on the
     * edge of the visible area of a map for the specified point.
     * @param mb the MapBean containing the area to check
     * @param latitude the latitude in decimal degrees
     * @param longitude the longitude in decimal degrees
     * @return a point on the edge of the visible area of the map
     */
    public static Point getEdgePosition(MapBean mb, double latitude, double longitude) {

        Projection proj = mb.getProjection();
        LatLonPoint mapUpperLeft = (LatLonPoint)proj.getUpperLeft();
        Point2D mapCenter = mb.getCenter();
        // Azimuth runs clockwise from north, so the north-west corner has a negative azimuth.
        // Negating it gives the half-angle of the top edge. For a square view the corner is near
        // -π/4: top is [-π/4, π/4), right is [π/4, 3π/4), left is [-3π/4, -π/4), and the bottom
        // takes the rest.
        double angleToCorner = -getEdgeAngle(mb, mapUpperLeft.getLatitude(), mapUpperLeft.getLongitude());
        double angle = getEdgeAngle(mb, latitude, longitude);
        double slope;
        int x, y;

        if (angle >= -Math.PI + angleToCorner && angle < -angleToCorner) { // left edge
            // Longitude differences are scaled by cos(latitude), on every edge, because degrees of
            // longitude shrink toward the poles. A point above the center gives a negative slope, so y falls
            // below half the height, which is upward on screen.
            slope = (mapCenter.getY() - latitude) / ((mapCenter.getX() - longitude) * Math.cos(Math.toRadians(latitude)));
            x = 0;
            y = (int)(slope * (mb.getWidth() / 2d) + mb.getHeight() / 2d);
        } else if (angle >= -angleToCorner && angle < angleToCorner) { // top edge
            slope = (mapCenter.getX() - longitude) * Math.cos(Math.toRadians(latitude)) / (mapCenter.getY() - latitude);
            x = (int)(slope * (mb.getHeight() / 2d) + mb.getWidth() / 2d);
            y = 0;
        } else if (angle >= angleToCorner && angle < Math.PI - angleToCorner) { // right edge
            slope = -(mapCenter.getY() - latitude) / ((mapCenter.getX() - longitude) * Math.cos(Math.toRadians(latitude)));
            x = mb.getWidth();
            y = (int)(slope * (mb.getWidth() / 2d) + mb.getHeight() / 2d);
        } else { // bottom edge
            slope = -(mapCenter.getX() - longitude) * Math.cos(Math.toRadians(latitude)) / (mapCenter.getY() - latitude);
            x = (int)(slope * (mb.getHeight() / 2d) + mb.getWidth() / 2d);
            y = mb.getHeight();
        }

        // Near a corner the slope can push a coordinate past the component. Each coordinate is
        // limited to the 0..width and 0..height range given here.
        x = Utils.bound(x, 0, mb.getWidth());
        y = Utils.bound(y, 0, mb.getHeight());

        return new Point(x, y);
    }

    /**
     * Static method to determine if a point is within the visible area of
     * the currently displayed map
     * @param latitude the latitude in decimal degrees
     * @param longitude the longitude in decimal degrees
     * @return true if the point is not within the visible area of the map.
     */
    public static boolean isOffscreen(double latitude, double longitude) {
        // This overload and the two below use the map bean held by the MapBeanManager singleton.
        return isOffscreen(
            MapBeanManager.getInstance().getMapBean(),
            latitude,
            longitude);
    }

    /**
     * Returns the azimuth from the center of the currently displayed map
     * to the specified point.
     * @param latitude the latitude in decimal degrees
     * @param longitude the longitude in decimal degrees
     * @return the azimuth angle in radians
     */
    public static double getEdgeAngle(
            double latitude,
            double longitude) {
        return getEdgeAngle(
                MapBeanManager.getInstance().getMapBean(),
                latitude,
                longitude);
    }

    /**
     * Static method to determine the position where an arrow should be drawn on the
     * edge of the visible area of the currently displayed map for the specified point.
     * @param latitude the latitude in decimal degrees
     * @param longitude the longitude in decimal degrees
     * @return a point on the edge of the visible area of the map
     */
    public static Point getEdgePosition(double latitude, double longitude) {
        return getEdgePosition(
            MapBeanManager.getInstance().getMapBean(),
            latitude, longitude);
    }
}
