package com.sollebex.openumi.events;

import com.sollebex.openumi.events.selection.SelectionCondition;
import com.sollebex.openumi.interfaces.EventSubscriber;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * A simple hierarchical system used for determining which
 * EventSubscribers are interested in what type of event.
 */
public class EventListenerTree
{

    /**
     * Child nodes keyed by one path segment; the path "a.b.C" walks child "a", then "b", then "C".
     */
    private HashMap<String, EventListenerTree> children = new HashMap<String, EventListenerTree>();
    /**
     * Listeners registered at exactly this node, each with its own conditions. An empty condition
     * set means every event reaching this node matches.
     */
    private HashMap<EventSubscriber, HashSet<SelectionCondition>> listeners = new HashMap<EventSubscriber, HashSet<SelectionCondition>>();

    /**
     * Tell this tree to install a new child node with the specified name.
     * @param childName The name of the new child node.
     */
    private void addChild(String childName)
    {
        children.put(childName, new EventListenerTree());
    }

    /**
     * Request the EventListenerTree to relay events of a certain type to
     * a certain EventSubscriber instance.
     * @param nodePath The full node path, relative to this tree.
     * @param listener The EventSubscriber to relay events to.
     * @throws com.sollebex.openumi.events.InvalidEventTypeStringException If the
     *     string representing the full node path is invalid.
     */
    public synchronized void addListener(String nodePath,
            EventSubscriber listener) throws InvalidEventTypeStringException
    {
        // A null or "*" path makes this node the target. Adding a listener again replaces its set,
        // discarding any conditions it already had.
        if (nodePath == null || nodePath.equals("*"))
        {
            /* this is the listener node for our resource path */
            listeners.put(listener, new HashSet<SelectionCondition>());
        }
        else
        {
            // Each level validates only its own remainder. For "a..b" the top level passes, but
            // the child then gets ".b", which starts with a dot and is rejected there.
            validateNodePath(nodePath);
            /* Ask a sub-node to manage the listener */
            String[] splitString = splitNodePath(nodePath);

            // Intermediate nodes are created on demand and are never pruned, even after their
            // listeners are removed.
            if (!children.containsKey(splitString[0]))
            {
                addChild(splitString[0]);
            }

            try
            {
                children.get(splitString[0]).addListener(splitString[1],
                        listener);
            }
            catch (InvalidEventTypeStringException invalidEventTypeStringException)
            {
                // Rethrown with the full path, so the message names the string the caller passed
                // and not the remainder that failed.
                throw new InvalidEventTypeStringException("Invalid Event Type String: " + nodePath);
            }
        }
    }

    /**
     * Remove an EventListener from this tree, for a specified tree path.
     * @param nodePath The path, relative to this tree.
     * @param listener The Subscriber to remove.
     * @return True if there was such an EventSubscriber to remove, and
     *     it was removed, False otherwise.
     * @throws com.sollebex.openumi.events.InvalidEventTypeStringException If the
     *     string
     *     representing the full node path is invalid.
     */
    public synchronized boolean removeListener(String nodePath,
            EventSubscriber listener) throws InvalidEventTypeStringException
    {
        // Removing at the target node drops the listener together with all of its selection
        // conditions.
        if (nodePath == null || nodePath.equals("*"))
        {
            /* We are the end of the path - make sure that the listener is
             * removed either way. */
            return listeners.remove(listener) != null;
        }
        else
        {
            validateNodePath(nodePath);

            /* Figure out what child node to use. */
            String[] splitString = splitNodePath(nodePath);

            /* If we don't have that child node, we don't have the listener
             * it is asking for. */
            if (!children.containsKey(splitString[0]))
            {
                // A missing branch means nothing was registered under this path, and no node is
                // created here.
                return false;
            }
            try
            {
                /* We have the proper child, and should be able to find
                 * that listener node beneath it. */
                return children.get(splitString[0]).removeListener(splitString[1],
                        listener);
            }
            catch (InvalidEventTypeStringException invalidEventTypeStringException)
            {
                throw new InvalidEventTypeStringException("Invalid Event Type String: " + nodePath);
            }
        }
    }

    /**
     * Add a new SelectionCondition for a given tree path, for a given
     * EventSubcriber instance. If the SelectionCondition already exists for
     * a certain path/EventSubscriber combination, this method will fail.<br/>
     * Method returns true if the SelectionCondition was successfully installed,
     * or false if it could not be installed.
     * @param nodePath The node path, relative to this EventListenerTree.
     * @param listener The EventSubscriber instance to install the
     *     SelectionCondition for.
     * @param condition The SelectionCondition to add.
     * @return True if the SelectionCondition was added, False if it was not,
     * for whatever reason.
     * @throws com.sollebex.openumi.events.InvalidEventTypeStringException If the node
     * path provided is invalid.
     */
    public synchronized boolean addSelectionCondition(String nodePath,
            EventSubscriber listener, SelectionCondition condition)
            throws InvalidEventTypeStringException
    {
        if (nodePath == null || nodePath.equals("*"))
        {
            /* We are the destination node. If we already have the
             * listener, add the selection condition. */
            if (listeners.containsKey(listener))
            {
                // HashSet.add returns false when an equal condition is already present, which
                // gives the documented failure for duplicates.
                return listeners.get(listener).add(condition);
            }
            else
            {
                // Conditions can only be attached after addListener has registered the listener at
                // this exact path.
                return false;
            }
        }
        else
        {
            /* We are a simple tree node. Try to find the designated node */
            validateNodePath(nodePath);

            String[] splitString = splitNodePath(nodePath);

            if (!children.containsKey(splitString[0]))
            {
                // Unlike addListener, a missing branch is not created here; the call just reports
                // failure.
                return false;
            }
            else
            {
                try
                {
                    return children.get(splitString[0]).addSelectionCondition(
                            splitString[1], listener, condition);
                }
                catch (InvalidEventTypeStringException invalidEventTypeStringException)
                {
                    throw new InvalidEventTypeStringException("Invalid Event Type String: " + nodePath);
                }
            }
        }
    }

    /**
     * Remove a SelectionCondition for the given EventSubscriber instance.<br/>
     * Returns true if the removal was successful, and false if the
     * SelectionCondition could not be removed, for whatever reason.
     * @param nodePath The node path, relative to this EventListenerTree.
     * @param listener The associated EventListener instance to look for.
     * @param condition The SelectionCondition to remove.
     * @return True if the removal was successful, false if it could not be
     *     removed, for whatever reason.
     * @throws com.sollebex.openumi.events.InvalidEventTypeStringException If the
     * node path is invalid.
     */
    public synchronized boolean removeSelectionCondition(String nodePath,
            EventSubscriber listener, SelectionCondition condition)
            throws InvalidEventTypeStringException
    {
        if (nodePath == null || nodePath.equals("*"))
        {
            /* This is the destination node. If we have the EventSubscriber,
             * then remove the SelectionCondition. */

            if (listeners.containsKey(listener))
            {
                // The listener stays registered even if its set becomes empty, and an empty set
                // then matches every event.
                return listeners.get(listener).remove(condition);
            }
            else
            {
                return false;
            }
        }
        else
        {
            /* There are more nodes to traverse. If we have the child node,
             * then pass off the removal process to it.*/
            validateNodePath(nodePath);

            String[] splitString = splitNodePath(nodePath);

            if (!children.containsKey(splitString[0]))
            {
                return false;
            }
            else
            {
                try
                {
                    return children.get(splitString[0]).removeSelectionCondition(
                            splitString[1], listener, condition);
                }
                catch (InvalidEventTypeStringException invalidEventTypeStringException)
                {
                    throw new InvalidEventTypeStringException("Invalid Event Type String: " + nodePath);
                }
            }
        }
    }

    /**
     * Finds the EventSubscriber instances whom are listening for the
     * given type of event. Note that both the type of the event (determined
     * by whichever tree node it resides in) AND its values must be
     * "picked up" by the EventSubscribers.
     * @param eventObject The object to send to the listeners.
     * @return A collection of EventSubscribers who are listening for the event
     *     as described earlier.
     */
    public synchronized Set<EventSubscriber> getEventListeners(Object eventObject)
    {
        try
        {
            // The fully qualified class name is the path. A listener at "com.x" receives every
            // event whose class is under that package, and one at the root receives all events.
            return getEventListeners(eventObject.getClass().getName(),
                    eventObject);
        }
        catch (InvalidEventTypeStringException ietse)
        {
            // The path comes from a class name, which passes validation. If it did not, this
            // method would return null when assertions are disabled.
            assert false : ietse;
        }
        return null;
    }

    /**
     * Private method which handles the processing involved when checking
     * the listeners for a given node. Note that meeting the SelectionCondition
     * is a requirement for the listener to get put in the return set.
     * @param nodePath The full node path, relative to this tree.
     * @param eventObject The event object which we are trying to match.
     * @return The set of EventSubscribers which are listening for this
     *     event, AND meet the necessary SelectionConditions.
     * @throws
     * com.sollebex.openumi.events.InvalidEventTypeStringException If the
     *     node path is invalid.
     */
    private Set<EventSubscriber> getEventListeners(String nodePath,
            Object eventObject) throws
            InvalidEventTypeStringException
    {
        /* Initialize the set that we wish to return. */
        Set<EventSubscriber> returnSet = new HashSet<EventSubscriber>();

        /* Add in every listener residing here which deems the given Object
         * as a good match. */
        for (EventSubscriber module : listeners.keySet())
        {
            // A listener is selected only if every condition holds. With no conditions the loop is
            // skipped and the listener always matches.
            boolean satisfiesAll = true;
            for (SelectionCondition condition : listeners.get(module))
            {
                // The &= operator does not short-circuit, so every condition is evaluated even
                // after one has failed.
                satisfiesAll &= condition.satisfiedBy(eventObject);
            }
            if (satisfiesAll)
            {
                returnSet.add(module);
            }

        }

        // Listeners are collected at every node along the path, not only at the last one, so
        // broader registrations also receive more specific events.
        if (nodePath != null)
        {
            /* We try to find the items from the sub nodes. */
            validateNodePath(nodePath);
            String[] splitString = splitNodePath(nodePath);

            // Descent stops at the first segment that has no child; listeners gathered above this
            // point are still returned.
            if (children.containsKey(splitString[0]))
            {
                try
                {
                    returnSet.addAll(children.get(splitString[0]).getEventListeners(splitString[1], eventObject));
                }
                catch (InvalidEventTypeStringException invalidEventTypeStringException)
                {
                    throw new InvalidEventTypeStringException("Invalid Event Type String: " + nodePath);
                }
            }
        }
        /* Return the set we accumulated */
        return returnSet;
    }

    /**
     * Internal method used for checking the validity of a full node path.
     * @param nodePath The node path to check.
     * @throws
     * com.sollebex.openumi.events.InvalidEventTypeStringException If the node path
     * is invalid.
     */
    private void validateNodePath(String nodePath)
            throws InvalidEventTypeStringException
    {
        /* Can't start or end with ".". */
        if (nodePath.startsWith(".") || nodePath.endsWith("."))
        {
            // Only a leading or trailing dot is rejected here. Empty segments in the middle are
            // caught when the next level validates its remainder.
            throw new InvalidEventTypeStringException("Invalid Event Type String: " + nodePath);
        }
    }

    /**
     * Internal method which determines, given a full node path, which
     * sub-node tree needs to be called, and the full node path relative
     * to that tree. Normally called by a parent.<br/><br/>
     * <b>Caution:</b> This method is internal, and assumes that the string
     * representing the node path has been validated, and is well-formatted.
     * @param nodePath The path to process.
     * @return An array of 2 Strings: the first one is the path of the
     *     sub-node we move down to, and the second is the path we remain
     *     with after the move (null if there is none).
     */
    private String[] splitNodePath(String nodePath)
    {
        /* Find the first "." which indicates that we are to move
         * down to a sub-node. */
        int splitIndex = nodePath.indexOf('.');
        String[] theStrings = new String[2];

        // For example, "a.b.c" gives {"a", "b.c"} and "c" gives {"c", null}. A null remainder
        // makes that child the target node.
        if (splitIndex > -1)
        {
            theStrings[0] = nodePath.substring(0, splitIndex);
            theStrings[1] = nodePath.substring(splitIndex + 1);
        }
        else
        {
            theStrings[0] = nodePath;
            theStrings[1] = null;
        }
        return theStrings;
    }
}
