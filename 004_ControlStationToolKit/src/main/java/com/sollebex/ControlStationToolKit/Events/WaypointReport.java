package com.sollebex.ControlStationToolKit.Events;

import com.sollebex.ControlStationToolKit.CommonObjects.Waypoint;

/**
 * Encapsulates information required to report details about mission state,
 * specifically what waypoints have been visited and are being visited.
 *
 */
public class WaypointReport extends UVEvent {

    /** the last waypoint that has been visited */
    public Waypoint fromWaypoint;
    /** the current waypoint that is being visited */
    public Waypoint toWaypoint;
    /** the next waypoint that will be visited */
    public Waypoint nextWaypoint;

    /**
     * Checks if this WaypointReport object is any different from the one 
     * provided.
     * 
     * @param wr another WaypointReport object that should be compared to this
     * @return true if any of the waypoints are in different positions than
     * those provided.
     */
    public boolean different(WaypointReport wr) {
        // Only positions are compared, through differentPosition. fromWaypoint, toWaypoint and
        // nextWaypoint on this report must be non-null, or the call throws a NullPointerException.
        // The checks stop at the first waypoint that has moved.
        return fromWaypoint.differentPosition(wr.fromWaypoint)
                || toWaypoint.differentPosition(wr.toWaypoint)
                || nextWaypoint.differentPosition(wr.nextWaypoint);
    }
}
