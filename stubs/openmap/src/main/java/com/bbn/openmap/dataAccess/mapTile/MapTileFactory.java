/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.dataAccess.mapTile;

import java.awt.image.BufferedImage;

/** Gives the image of a web-Mercator tile, or null when it cannot be had. */
public interface MapTileFactory {
    BufferedImage getTile(int zoom, int x, int y);
}
