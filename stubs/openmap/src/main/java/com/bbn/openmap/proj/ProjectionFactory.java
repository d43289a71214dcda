/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.proj;

import java.awt.geom.Point2D;

/** Builds projections by class; centre points have x = longitude, y = latitude. */
public class ProjectionFactory {

    public static ProjectionFactory loadDefaultProjections() {
        return new ProjectionFactory();
    }

    public Projection makeProjection(Class<? extends Projection> type, Point2D center, float scale, int width, int height) {
        if (type != CADRG.class) {
            throw new IllegalArgumentException("Unknown projection " + type);
        }
        return new CADRG(center.getY(), center.getX(), scale, width, height);
    }
}
