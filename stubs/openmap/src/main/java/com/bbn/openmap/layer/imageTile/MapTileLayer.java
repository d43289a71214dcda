/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.layer.imageTile;

import com.bbn.openmap.Layer;
import com.bbn.openmap.dataAccess.mapTile.MapTileFactory;
import com.bbn.openmap.event.ProjectionEvent;
import com.bbn.openmap.proj.Projection;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Draws the web-Mercator tiles of the view, at a zoom chosen from the view's metres per pixel.
 * Tiles are asked of the factory off the Swing thread and shown as they arrive, each placed by
 * projecting its corners.
 */
public class MapTileLayer extends Layer {
    private static final double EQUATOR_METERS_PER_PIXEL_AT_ZOOM_0 = 156543.03392;
    private static final int MAX_ZOOM = 19;
    private final MapTileFactory tileFactory;
    private final Map<String, BufferedImage> tiles = new ConcurrentHashMap<String, BufferedImage>();
    private final ExecutorService loader = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Map tile loader");
        t.setDaemon(true);
        return t;
    });
    private volatile Projection projection;

    public MapTileLayer(MapTileFactory tileFactory) {
        this.tileFactory = tileFactory;
    }

    public MapTileFactory getTileFactory() {
        return tileFactory;
    }

    public static int zoomFor(Projection proj) {
        double lat = Math.toRadians(proj.getCenter().getY());
        double z = Math.log(EQUATOR_METERS_PER_PIXEL_AT_ZOOM_0 * Math.cos(lat) / proj.getMetersPerPixel()) / Math.log(2);
        return (int) Math.max(0, Math.min(MAX_ZOOM, Math.round(z)));
    }

    static double tileX(double lon, int z) {
        return (lon + 180.0) / 360.0 * (1 << z);
    }

    static double tileY(double lat, int z) {
        double r = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat)));
        return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * (1 << z);
    }

    static double lon(double tileX, int z) {
        return tileX / (1 << z) * 360.0 - 180.0;
    }

    static double lat(double tileY, int z) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * tileY / (1 << z)))));
    }

    /**
     * Unlike OpenMap's MapTileLayer, which is an OMGraphicHandlerLayer and gets its tiles from the
     * factory as map graphics in prepare(), this stub queues one image load per tile and draws the
     * images itself in paint().
     */
    public void projectionChanged(ProjectionEvent e) {
        Projection proj = e.getProjection();
        projection = proj;
        if (proj == null || !isVisible()) {
            return;
        }
        int z = zoomFor(proj);
        Point2D ul = proj.getUpperLeft(), lr = proj.getLowerRight();
        int n = 1 << z;
        int x0 = (int) Math.floor(tileX(ul.getX(), z)), x1 = (int) Math.floor(tileX(lr.getX(), z));
        int y0 = Math.max(0, (int) Math.floor(tileY(ul.getY(), z)));
        int y1 = Math.min(n - 1, (int) Math.floor(tileY(lr.getY(), z)));
        if (x1 < x0) {
            x1 += n;
        }
        Set<String> needed = new HashSet<String>();
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                int tx = ((x % n) + n) % n, ty = y;
                needed.add(z + "/" + tx + "/" + ty);
                loader.submit(() -> load(proj, z, tx, ty));
            }
        }
        tiles.keySet().retainAll(needed);
        repaint();
    }

    private void load(Projection proj, int z, int x, int y) {
        if (proj != projection) {
            return;
        }
        BufferedImage image = tileFactory.getTile(z, x, y);
        if (image != null) {
            tiles.put(z + "/" + x + "/" + y, image);
            repaint();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible && projection != null) {
            projectionChanged(new ProjectionEvent(this, projection));
        }
    }

    @Override
    public void paint(Graphics g) {
        Projection proj = projection;
        if (proj == null) {
            return;
        }
        for (Map.Entry<String, BufferedImage> tile : tiles.entrySet()) {
            String[] zxy = tile.getKey().split("/");
            int z = Integer.parseInt(zxy[0]), x = Integer.parseInt(zxy[1]), y = Integer.parseInt(zxy[2]);
            Point2D ul = proj.forward(lat(y, z), lon(x, z));
            Point2D lr = proj.forward(lat(y + 1, z), lon(x + 1, z));
            if (lr.getX() < ul.getX()) {
                continue;
            }
            g.drawImage(tile.getValue(), (int) Math.round(ul.getX()), (int) Math.round(ul.getY()),
                    (int) Math.round(lr.getX() - ul.getX()), (int) Math.round(lr.getY() - ul.getY()), null);
        }
    }
}
