/*
 * Checks that EventManager holds events back until the program has loaded its modules, and stops
 * fetching from a toolkit once that toolkit is removed. It also checks that all of an internal
 * producer's events are delivered while a subscriber's selection conditions keep changing. Fetcher
 * threads are counted by the name EventManager$EventFetcher. The two tests run in @Order and share
 * static state: the first registers the vehicle listener and adds the early toolkit, and the
 * second removes that toolkit.
 */
package com.sollebex.openumi;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sollebex.ControlStationToolKit.Events.VehicleAdded;
import com.sollebex.openumi.events.CSTKEventWrapper;
import com.sollebex.openumi.events.EventManager;
import com.sollebex.openumi.events.selection.ConditionComparator;
import com.sollebex.openumi.events.selection.SelectionCondition;
import com.sollebex.openumi.interfaces.EventSubscriber;
import com.sollebex.openumi.interfaces.InternalEventProducer;
import com.sollebex.openumi.modules.EventLayer;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import stubs.cstk.SimulatedVehicleToolKit;

/** Events wait until plugins and layers are loaded, and their fetching ends with their source. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EventDispatchTest {

    /**
     * A thread-safe list, because the manager's threads add events while the test thread reads it.
     */
    static final List<Object> vehicles = new CopyOnWriteArrayList<>();
    static SimulatedVehicleToolKit early;

    static long fetchers() {
        return InputDevicesTest.threads("EventManager$EventFetcher");
    }

    @Test
    @Order(1)
    void eventsOfSourcesAddedBeforeTheModulesLoadedWaitForThem() throws Exception {
        installClasses("layers", "event-layer.jar", EventLayer.class);
        EventManager events = EventManager.getInstance();
        events.registerEventListener(VehicleAdded.class.getName(), vehicles::add);
        early = new SimulatedVehicleToolKit(5);
        events.addCSTK(early);
        // The count with the early toolkit running; adding and then removing another toolkit must
        // bring it back to this number, showing the removed toolkit's fetcher ended before start.
        long running = fetchers();
        SimulatedVehicleToolKit removed = new SimulatedVehicleToolKit(6);
        events.addCSTK(removed);
        assertTrue(events.removeCSTK(removed));
        waitFor(() -> fetchers() == running, "the fetcher of the toolkit removed before the start ended");

        // Only after start may the held events reach the vehicle listener and the event layer
        // installed above.
        start();
        waitFor(() -> !vehicles.isEmpty(), "the early toolkit's vehicle");
        // The first vehicle event comes wrapped with the toolkit it came from, which must be the
        // early one.
        assertSame(early, ((CSTKEventWrapper) vehicles.get(0)).getSourceCSTK());
        waitFor(() -> !EventLayer.received.isEmpty(), "the layer's event, held until the layers loaded");
    }

    @Test
    @Order(2)
    void aRemovedToolkitsFetcherEndsAndDispatchGoesOnWhileSubscribersChange() throws Exception {
        long running = fetchers();
        assertTrue(EventManager.getInstance().removeCSTK(early));
        // Removing the early toolkit must end exactly one fetcher thread.
        waitFor(() -> fetchers() == running - 1, "the removed toolkit's fetcher ended");

        Vector<Object> buffer = new Vector<>();
        // Events are fed through this producer's buffer; a Vector lets the test thread add to it
        // while the manager takes from it.
        EventManager.getInstance().addInternalEventProducer(new InternalEventProducer() {
            public Vector<Object> getEventBuffer() {
                return buffer;
            }

            public void start() {
            }
        });
        List<Object> got = new CopyOnWriteArrayList<>();
        EventSubscriber subscriber = got::add;
        String path = Tick.class.getName();
        EventManager.getInstance().registerEventListener(path, subscriber);
        // Thirty conditions, n != -1 through n != -30; every Tick has n equal to 0, so each passes
        // them all.
        for (int k = 1; k <= 30; k++) {
            EventManager.getInstance().addSelectionCondition(path, subscriber, new SelectionCondition<Integer>("n", ConditionComparator.NOT_EQUAL_TO, -k));
        }
        // Adds and removes one more always-true condition in a loop, so the subscriber's condition
        // set keeps changing while the 1000 ticks are dispatched; exactly 1000 must still arrive.
        Thread churn = new Thread(() -> {
            SelectionCondition<Integer> another = new SelectionCondition<Integer>("n", ConditionComparator.NOT_EQUAL_TO, -100);
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    EventManager.getInstance().addSelectionCondition(path, subscriber, another);
                    EventManager.getInstance().removeSelectionCondition(path, subscriber, another);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        churn.start();
        try {
            for (int i = 0; i < 1000; i++) {
                buffer.add(new Tick());
            }
            waitFor(() -> got.size() == 1000, "every event delivered while the subscriber's conditions changed");
        } finally {
            // Interrupting ends the churn loop, which checks the flag each round, even when the
            // wait fails.
            churn.interrupt();
        }
    }

    /** An event with a public field for conditions to test. */
    public static class Tick {
        /**
         * Left at 0 in every Tick; n is the field the conditions name.
         */
        public int n;
    }
}
