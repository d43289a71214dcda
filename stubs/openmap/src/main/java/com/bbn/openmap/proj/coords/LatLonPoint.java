/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.proj.coords;

import java.awt.geom.Point2D;

/** A position in decimal degrees: x is the longitude, y the latitude. */
public abstract class LatLonPoint extends Point2D {

    public double getLatitude() {
        return getY();
    }

    public double getLongitude() {
        return getX();
    }

    public static class Double extends LatLonPoint {
        private double lat, lon;

        public Double(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }

        public double getX() {
            return lon;
        }

        public double getY() {
            return lat;
        }

        public void setLocation(double x, double y) {
            lon = x;
            lat = y;
        }

        public String toString() {
            return "LatLonPoint[lat=" + lat + ",lon=" + lon + "]";
        }
    }
}
