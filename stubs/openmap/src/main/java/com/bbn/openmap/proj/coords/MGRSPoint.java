/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.proj.coords;

import java.text.ParseException;
import mil.nga.mgrs.MGRS;

/** A Military Grid Reference System position; the conversion is done by mil.nga:mgrs. */
public class MGRSPoint {
    private final MGRS mgrs;

    public MGRSPoint(LatLonPoint llp) {
        mgrs = MGRS.from(llp.getLongitude(), llp.getLatitude());
    }

    public MGRSPoint(String mgrsString) {
        try {
            mgrs = MGRS.parse(mgrsString.trim());
        } catch (ParseException e) {
            throw new NumberFormatException("Not an MGRS position: " + mgrsString);
        }
    }

    public String getMGRS() {
        return mgrs.coordinate();
    }

    public LatLonPoint toLatLonPoint() {
        mil.nga.grid.features.Point p = mgrs.toPoint();
        return new LatLonPoint.Double(p.getLatitude(), p.getLongitude());
    }
}
