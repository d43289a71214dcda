/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.proj;

import com.bbn.openmap.proj.coords.LatLonPoint;
import java.awt.geom.Point2D;

/** Maps latitude/longitude to pixels of a view and back. */
public interface Projection {
    /** Centre as a point with x = longitude, y = latitude. */
    LatLonPoint getCenter();

    /** The map-scale denominator. */
    float getScale();

    int getWidth();

    int getHeight();

    /** Ground metres per pixel at the centre. */
    double getMetersPerPixel();

    Point2D forward(double lat, double lon);

    LatLonPoint inverse(double x, double y);

    LatLonPoint getUpperLeft();

    LatLonPoint getLowerRight();

    /** The same projection with another centre, scale or size. */
    Projection makeClone(double lat, double lon, float scale, int width, int height);
}
