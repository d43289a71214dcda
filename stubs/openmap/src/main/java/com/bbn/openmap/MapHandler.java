/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap;

import java.beans.beancontext.BeanContextSupport;

/**
 * The bean context the map's parts meet in. A layer handler and a map bean added to the same
 * handler, in either order, are joined: the handler's layers become the bean's.
 */
public class MapHandler extends BeanContextSupport {

    @Override
    public boolean add(Object obj) {
        boolean added = super.add(obj);
        if (obj instanceof LayerHandler || obj instanceof MapBean) {
            for (Object other : toArray()) {
                if (obj instanceof LayerHandler && other instanceof MapBean) {
                    ((LayerHandler) obj).addMapBean((MapBean) other);
                } else if (obj instanceof MapBean && other instanceof LayerHandler) {
                    ((LayerHandler) other).addMapBean((MapBean) obj);
                }
            }
        }
        return added;
    }
}
