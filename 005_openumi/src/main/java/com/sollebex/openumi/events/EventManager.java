package com.sollebex.openumi.events;

import com.sollebex.ControlStationToolKit.ControlStationToolKit;
import com.sollebex.openumi.events.selection.SelectionCondition;
import com.sollebex.openumi.interfaces.EventSubscriber;
import com.sollebex.openumi.interfaces.InternalEventProducer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Event Manager is the central location used for dispatching and
 * receiving OpenUMI events from all sources.<br/><br/>
 * Basically, what the Event Manager does is listen to much of the OpenUMI
 * business, and distribute events accordingly.  Each OpenUMI function
 * interested in receiving events must register itself with the event manager.
 * Every function who processes events sources themselves out by registering
 * a CSTK end-point with the event manager.  The event manager reacts
 * accordingly to changes in both of these configurations.
 * </p><p>
 * The primary purpose of this design is to remove dependencies between
 * modules.  This way, each module can focus satisfying its own needs, without
 * becoming dependent on the core for communicating.
 * </p>
 */
public class EventManager
{

    /**
     * The tree structure used for maintaining which EventSubscribers are
     * listening for what types of events
     */
    private EventListenerTree listeners = new EventListenerTree();
    /** This is the "unique" instance of the EventManager. */
    private static EventManager uniqueInstance = new EventManager();
    /**
     * One fetcher thread per source. The map entry is the only handle used to interrupt that
     * thread on removal.
     */
    private Map<ControlStationToolKit, EventFetcher> externalEventFetchers = new Hashtable<ControlStationToolKit, EventFetcher>();
    private Map<InternalEventProducer, EventFetcher> internalEventFetchers = new Hashtable<InternalEventProducer, EventFetcher>();
    /**
     * Written by every external fetcher thread, hence the synchronized wrapper;
     * getWitnessedEventClasses hands out a copy.
     */
    private Set<Class> eventClassSet = Collections.synchronizedSet(new HashSet<Class>());
    /**
     * notifyLoaded wakes waiting fetchers only once both of these flags are set.
     */
    private volatile boolean mAllPluginsLoaded = false;
    private volatile boolean mAllLayersLoaded = false;

    /**
     * Accesses the "unique" EventManager instance.
     * @return The EventManager being the only EventManager that exists,
     *     returns the unique instance of the EventManager.
     */
    public static EventManager getInstance()
    {
        return uniqueInstance;
    }

    /** Constructor */
    private EventManager()
    {
    }

    /**
     * The two load calls may come in either order; notifyLoaded acts only after both have
     * happened.
     */
    public void allLayersLoaded()
    {
        mAllLayersLoaded = true;
        System.out.println("LAYERS LOADED");
        notifyLoaded();
    }

    public void allPluginsLoaded()
    {
        mAllPluginsLoaded = true;
        System.out.println("PLUGINS LOADED");
        notifyLoaded();
    }

    private void notifyLoaded()
    {
        if (mAllLayersLoaded && mAllPluginsLoaded)
        {
            // Fetchers of toolkits and of internal producers are woken. Each fetcher waits on its
            // own monitor, which matches the wait in EventFetcher.run.
            Vector<EventFetcher> fetchers = new Vector<EventFetcher>(internalEventFetchers.values());
            fetchers.addAll(externalEventFetchers.values());
            for (EventFetcher fetcher : fetchers)
            {
                // notifyAll must be called while holding the fetcher's monitor, otherwise it
                // throws IllegalMonitorStateException.
                synchronized (fetcher)
                {
                    fetcher.notifyAll();
                }
            }
        }
    }

    /**
     * Add an EventSubscriber to the EventManager's records. This EventSubscriber must
     * have the appropriate methods to relay CSTK events to its various
     * interested modules.
     * @param eventType The type of event to subscribe for.
     * @param listener The EventListener to add.
     * @throws com.sollebex.openumi.events.InvalidEventTypeStringException Thrown if
     *     eventType is not a valid event description
     */
    public void registerEventListener(String eventType,
            EventSubscriber listener) throws InvalidEventTypeStringException
    {
        // A null or "*" eventType registers the listener at the root, so it receives every event.
        listeners.addListener(eventType, listener);
    }

    /**
     * Remove an EventSubscriber from the EventManager records.
     * @param eventType The type of event the EventSubscriber was interested
     * in (used for searching the event tree)
     * @param listener The EventSubscriber instance to remove.
     * @return True if the EventSubscriber was registered, and we were able
     *     to remove it.  False if it wasn't there, or we couldn't remove
     *     it for whatever reason.
     * @throws com.sollebex.openumi.events.InvalidEventTypeStringException Thrown if
     *     eventType is not a valid event description
     */
    public boolean removeEventListener(String eventType,
            EventSubscriber listener) throws InvalidEventTypeStringException
    {
        return listeners.removeListener(eventType, listener);
    }

    /**
     * Request that an EventSubscriber have some new selection condition
     * installed.  The condition must somehow "hold true" in order for
     * the EventSubscriber to get the event.
     * @param eventType The event type that the EventSubscriber is concerned
     *     with.
     * @param listener The EventSubscriber to install the selection condition
     *     for.
     * @param condition The SelectionCondition to install.
     * @return True if the SelectionCondition was installed successfully,
     *     False otherwise.
     * @throws com.sollebex.openumi.events.InvalidEventTypeStringException Thrown
     * if
     *     eventType is not a valid event description
     */
    public boolean addSelectionCondition(String eventType,
            EventSubscriber listener, SelectionCondition condition)
            throws InvalidEventTypeStringException
    {

        // Fails unless the listener is already registered at exactly this eventType path.
        return listeners.addSelectionCondition(eventType, listener, condition);
    }

    /**
     * Tells the EventManager to remove a certain SelectionCondition for
     * a given EventSubscriber.  If the SelectionCondition was installed,
     * then it is removed.
     * @param eventType The event type that the EventSubscriber is concerned
     *     with.
     * @param listener The EventSubscriber to remove the SelectionCondition
     *     from.
     * @param condition The SelectionCondition to remove.
     * @return True if the SelectionCondition was removed, False if it was
     *     not present, or it was unable to be removed.
     * @throws com.sollebex.openumi.events.InvalidEventTypeStringException Thrown
     * if
     *     eventType is not a valid event description.
     */
    public boolean removeSelectionCondition(String eventType,
            EventSubscriber listener, SelectionCondition condition)
            throws InvalidEventTypeStringException
    {
        return listeners.removeSelectionCondition(eventType, listener,
                condition);
    }

    /**
     * Adds a newly-created CSTK to this system.  The "event wrapping
     * agent" (EWA) which is associated with that CSTK ends up reading
     * the events added to that CSTK, and mapping them to OpenUMI events.
     * @param cstkToAdd The CSTK to add.
     */
    public void addCSTK(ControlStationToolKit cstkToAdd)
    {
        this.addEWA(cstkToAdd);
    }

    /**
     * Adds an event wrapping agent (EWA) which has been newly-created.
     * Once it has been added, it picks up the events it receives
     */
    private void addEWA(ControlStationToolKit cstkToAdd)
    {
        EventFetcher eventFetcher = new EventFetcher(cstkToAdd);
        // The fetcher is stored before it is started, so removeCSTK can find it as soon as it
        // runs.
        externalEventFetchers.put(cstkToAdd, eventFetcher);
        eventFetcher.start();
    }



    /**
     * Causes a certain "CSTK" to be removed from the system, making sure
     * that its internal reference is freed.
     * @param cstkToRemove The ControlStationToolKit whose system is to
     * be removed.
     * @return True if the system was found and removed, False if it wasn't
     * found, or couldn't be removed for whatever reason.
     */
    public boolean removeCSTK(ControlStationToolKit cstkToRemove)
    {
        return this.removeEWA(cstkToRemove);
    }

    /**
     * Removes an event wrapping agent (EWA).  This
     * effectively stops the agent which pulls the events from the
     * CSTK's.
     */
    private boolean removeEWA(ControlStationToolKit cstkToRemove)
    {
        EventFetcher eventFetcher = externalEventFetchers.remove(cstkToRemove);
        if (eventFetcher != null)
        {
            // Returns as soon as the interrupt is sent and does not wait for the thread to finish.
            eventFetcher.interrupt();
            return true;
        }
        return false;
    }

    /**
     * Adds an internal event producer and starts a fetcher that pulls
     * events from its buffer.
     * @param internalEventProducer The producer to add.
     */
    public void addInternalEventProducer(InternalEventProducer internalEventProducer)
    {
        EventFetcher eventFetcher = new EventFetcher(internalEventProducer);
        internalEventFetchers.put(internalEventProducer, eventFetcher);
        eventFetcher.start();
    }



    /**
     * Removes an internal event producer.
     * @param internalEventProducer The producer to remove.
     * @return True if the producer was found and removed, False if it
     *         wasn't found, or couldn't be removed for whatever reason.
     */
    public boolean removeInternalEventProducer(InternalEventProducer internalEventProducer)
    {
        EventFetcher eventFetcher = internalEventFetchers.remove(internalEventProducer);
        if (eventFetcher != null)
        {
            eventFetcher.interrupt();
            return true;
        }
        return false;
    }

    /**
     * Accessor used for finding all the Event classes which
     * the EventManager has "witnessed."  This means that when such an event
     * class comes through the EventManager for CSTK instances, that
     * event class will show up in this Collection.
     * @return A Collection of all the event classes which we have witnessed.
     */
    public Set<Class> getWitnessedEventClasses()
    {
        // Returns a copy, so callers can iterate without locking and cannot change the shared set.
        return new HashSet<Class>(eventClassSet);
    }

    /**
     * Submit an event, possibly CSTK-wrapped, to the EventManager for
     * processing. What happens is that it finds its list of event listeners,
     * and calls each one's "eventReceived()" method.
     * @param anEvent The event or event wrapper
     */
    private void dispatchEvent(Object anEvent)
    {
        Object unwrappedEvent = null;
        // Listeners are matched on the unwrapped event but receive the original object, so CSTK
        // subscribers can still see the source toolkit.
        if (anEvent instanceof CSTKEventWrapper)
        {
            unwrappedEvent = ((CSTKEventWrapper) anEvent).getEvent();
        }
        else
        {
            unwrappedEvent = anEvent;
        }
        /* Then, get the list of listeners, and pass the event to them */
        Set<EventSubscriber> listenerSet = listeners.getEventListeners(unwrappedEvent);
        // Delivery order among listeners is not defined, because the listeners come from a
        // HashSet.
        for (EventSubscriber listener : listenerSet)
        {
            System.out.println("Dispatching an event to the listener...");
            // A listener that throws is logged, and delivery to the remaining listeners continues.
            try
            {
                listener.eventReceived(anEvent);
            }
            catch (Exception e)
            {
                Logger.getLogger(EventManager.class.getName()).warning("Error Dispatching Event : " + e);
            }
        }
    }

    /**
     * This class represents an "event fetching agent."  Each instance
     * looks at the event queue of a ControlStationToolKit or an internal
     * event producer.  Its purpose is to pull all events off that queue.
     * When it finds an event, it hands it to the EventManager for dispatch.
     */
    private class EventFetcher extends Thread
    {

        /**
         * Stays null for internal producers; it is only read when isCSTK is set.
         */
        private ControlStationToolKit myEWA = null;
        /**
         * This is the source's own Vector, shared with the producer. Each Vector method is
         * synchronized against concurrent adds.
         */
        Vector<Object> myEventBuffer;
        /**
         * Per-fetcher cache, so the shared set is consulted only the first time this fetcher sees
         * a class. It is left null for internal producers, which never reach that code.
         */
        private Set<Class> privateEventClassCache;
        private boolean isExternal;
        private boolean isCSTK;

        /** Standard constructor */
        EventFetcher(ControlStationToolKit cstk)
        {
            myEWA = cstk;
            myEventBuffer = cstk.getEventBuffer();
            privateEventClassCache = new HashSet<Class>();
            isExternal = true;
            isCSTK = true;
        }

        EventFetcher(InternalEventProducer internalEventProducer)
        {
            myEventBuffer = internalEventProducer.getEventBuffer();
            isExternal = false;
            isCSTK = false;
        }

        /** The run method for the thread, used for getting the events */
        @Override
        public void run()
        {
            if (!mAllLayersLoaded || !mAllPluginsLoaded)
            {
                try
                {
                    // Waits on this fetcher's own monitor until notifyLoaded wakes it. The flags
                    // are checked under that monitor, so a wakeup between check and wait is not
                    // lost. An interrupt here, from a removal, ends the fetcher.
                    synchronized (this)
                    {
                        while (!mAllLayersLoaded || !mAllPluginsLoaded)
                        {
                            this.wait();
                        }
                        System.out.println("WAIT RELEASED");
                    }
                }
                catch (InterruptedException ex)
                {
                    Logger.getLogger(EventManager.class.getName()).log(Level.SEVERE, null, ex);
                    interrupt();
                }
            }
            System.out.println("Starting to run the event fetcher.");
            /* Wait until someone interrupts the thread. */
            while (!Thread.currentThread().isInterrupted())
            {
                /* While our buffer is not empty, pick out a packet of
                 * data, and process it. */
                while (!myEventBuffer.isEmpty())
                {
                    // Events are taken from the front of the buffer, in arrival order.
                    Object anEvent = myEventBuffer.remove(0);
                    if (anEvent != null)
                    {
                        System.out.println("GOt an event!");
                    }

                    // CSTK events are wrapped so that listeners know which toolkit produced them.
                    if (isCSTK)
                    {
                        assert myEWA != null : "EventManager$EventFetcher: this fetcher is processing events from aCSTK, but the reference to it is null";
                        /* Dispatch the event */
                        EventManager.this.dispatchEvent(new CSTKEventWrapper(myEWA, anEvent));
                    }
                    else
                    {
                        System.out.println("Dispatching it..");
                        EventManager.this.dispatchEvent(anEvent);
                    }


                    /* Analyze the event for witnessed classes. */
                    if (isExternal )
                    {
                        Class eventClass = anEvent.getClass();
                        if (!privateEventClassCache.contains(eventClass))
                        {
                            /* Put the class in the cache. */
                            privateEventClassCache.add(eventClass);
                            /* Also, if it isn't witnessed, add it. */
                            if (!EventManager.this.eventClassSet.contains(eventClass))
                            {
                                EventManager.this.eventClassSet.add(eventClass);
                            }
                        }
                    }
                }


                /* Sleep for 100ms, then look again. */
                try
                {
                    // Polls every 100 ms while the buffer is empty, so an event can wait about
                    // that long before it is dispatched.
                    sleep(100);
                }
                catch (InterruptedException e)
                {
                    /* A removal: keep the interrupt, so the loop ends. */
                    interrupt();
                }
            }
        }
    }
}
