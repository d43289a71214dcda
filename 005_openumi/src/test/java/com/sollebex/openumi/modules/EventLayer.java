/*
 * A green test layer whose constructor registers an internal event producer with the layer itself
 * in its buffer. It then sleeps half a second and only afterwards subscribes its static received
 * list to events of the EventLayer class. This lets a test see what happens to an event that was
 * queued before its listener existed.
 */
package com.sollebex.openumi.modules;

import com.sollebex.openumi.events.EventManager;
import com.sollebex.openumi.interfaces.InternalEventProducer;
import java.awt.Color;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/** A layer whose loading starts a producer holding an event, and subscribes to that event later in its loading. */
public class EventLayer extends TestModules.ColourModule {
    /**
     * The list is static and copy-on-write, so a test can read it without holding the instance,
     * even while delivery happens on another thread.
     */
    public static final List<Object> received = new CopyOnWriteArrayList<>();

    public EventLayer() throws Exception {
        super(Color.green);
        Vector<Object> buffer = new Vector<>();
        buffer.add(this);
        EventManager.getInstance().addInternalEventProducer(new InternalEventProducer() {
            public Vector<Object> getEventBuffer() {
                return buffer;
            }

            public void start() {
            }
        });
        Thread.sleep(500);
        EventManager.getInstance().registerEventListener(EventLayer.class.getName(), received::add);
    }

    public String getName() {
        return "Event Layer";
    }

    public float getLayerHint() {
        return 5f;
    }
}
