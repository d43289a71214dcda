/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.proj;

public class GreatCircle {

    /**
     * Azimuth, in radians clockwise from north, from the first point to the second on a sphere;
     * all arguments in radians.
     */
    public static double sphericalAzimuth(double phi1, double lambda0, double phi, double lambda) {
        double dl = lambda - lambda0;
        return Math.atan2(Math.sin(dl) * Math.cos(phi),
                Math.cos(phi1) * Math.sin(phi) - Math.sin(phi1) * Math.cos(phi) * Math.cos(dl));
    }
}
