/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap;

import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the map's layers, index 0 on top, and hands them to the map beans it is joined to. */
public class LayerHandler {
    private Layer[] layers = new Layer[0];
    private final CopyOnWriteArrayList<MapBean> beans = new CopyOnWriteArrayList<MapBean>();

    public void setLayers(Layer[] newLayers) {
        layers = newLayers.clone();
        for (MapBean bean : beans) {
            bean.setLayers(layers);
        }
    }

    public Layer[] getLayers() {
        return layers.clone();
    }

    void addMapBean(MapBean bean) {
        if (beans.addIfAbsent(bean)) {
            bean.setLayers(layers);
        }
    }
}
