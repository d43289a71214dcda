/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap;

import com.bbn.openmap.event.PanEvent;
import com.bbn.openmap.event.PanListener;
import com.bbn.openmap.event.ProjectionEvent;
import com.bbn.openmap.event.ZoomEvent;
import com.bbn.openmap.event.ZoomListener;
import com.bbn.openmap.proj.Projection;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import javax.swing.JComponent;

/**
 * The map view: paints its background, then its visible layers bottom-up (index 0 on top), and
 * tells every layer of each projection change, pan, zoom and resize.
 */
public class MapBean extends JComponent implements PanListener, ZoomListener {
    /** Kept for callers that switch the copyright notice off; this map prints none. */
    public static boolean suppressCopyright = false;
    /** Share of the view that one pan moves. */
    private static final double PAN_STEP = 0.5;

    private Projection projection;
    private Color background = Color.white;
    private Layer[] layers = new Layer[0];

    public MapBean() {
        setOpaque(true);
        setFocusable(true);
        setLayout(null);
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (projection != null && (getWidth() != projection.getWidth() || getHeight() != projection.getHeight())) {
                    Point2D c = projection.getCenter();
                    setProjection(projection.makeClone(c.getY(), c.getX(), projection.getScale(), getWidth(), getHeight()));
                }
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                requestFocusInWindow();
            }
        });
    }

    public void setBackgroundColor(Color color) {
        background = color;
        repaint();
    }

    public Color getBackgroundColor() {
        return background;
    }

    public void setProjection(Projection proj) {
        projection = proj;
        ProjectionEvent e = new ProjectionEvent(this, proj);
        for (Layer layer : layers) {
            layer.setBounds(0, 0, getWidth(), getHeight());
            layer.projectionChanged(e);
        }
        repaint();
    }

    public Projection getProjection() {
        return projection;
    }

    /** The centre, x = longitude, y = latitude. */
    public Point2D getCenter() {
        return projection.getCenter();
    }

    public void setCenter(double lat, double lon) {
        setProjection(projection.makeClone(lat, lon, projection.getScale(), projection.getWidth(), projection.getHeight()));
    }

    public float getScale() {
        return projection.getScale();
    }

    public void setScale(float scale) {
        Point2D c = projection.getCenter();
        setProjection(projection.makeClone(c.getY(), c.getX(), scale, projection.getWidth(), projection.getHeight()));
    }

    /** The position under the mouse, x = longitude, y = latitude. */
    public Point2D getCoordinates(MouseEvent e) {
        return projection.inverse(e.getX(), e.getY());
    }

    /** Moves the view by pixels: the point at (w/2 + dx, h/2 + dy) becomes the centre. */
    public void shift(int dx, int dy) {
        if (dx != 0 || dy != 0) {
            Point2D c = projection.inverse(projection.getWidth() / 2.0 + dx, projection.getHeight() / 2.0 + dy);
            setCenter(c.getY(), c.getX());
        }
    }

    public void pan(PanEvent e) {
        double az = Math.toRadians(e.getAzimuth());
        shift((int) Math.round(Math.sin(az) * getWidth() * PAN_STEP), (int) Math.round(-Math.cos(az) * getHeight() * PAN_STEP));
    }

    public void zoom(ZoomEvent e) {
        setScale(e.isRelative() ? getScale() * e.getAmount() : e.getAmount());
    }

    /** Makes these the map's layers, index 0 on top. */
    public void setLayers(Layer[] newLayers) {
        for (Layer old : layers) {
            remove(old);
        }
        layers = newLayers.clone();
        ProjectionEvent e = new ProjectionEvent(this, projection);
        for (Layer layer : layers) {
            add(layer);
            layer.setBounds(0, 0, getWidth(), getHeight());
            if (projection != null) {
                layer.projectionChanged(e);
            }
        }
        revalidate();
        repaint();
    }

    public Layer[] getLayers() {
        return layers.clone();
    }

    @Override
    public void doLayout() {
        for (Component c : getComponents()) {
            c.setBounds(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(background);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
