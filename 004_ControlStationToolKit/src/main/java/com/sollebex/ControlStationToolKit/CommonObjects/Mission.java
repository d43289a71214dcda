/*
 * Holds a named mission plan as lists of routes and waypoints, plus one route marked as the
 * default. Routes are appended without checks, while waypoints are deduplicated by equals;
 * getRoute and getWaypoint index in insertion order.
 */
package com.sollebex.ControlStationToolKit.CommonObjects;

import java.util.Vector;

public class Mission {

    // members
    protected String mName = null;
    protected Vector<Route> mRouteList = new Vector<Route>();
    protected Vector<Waypoint> mWaypointList = new Vector<Waypoint>();
    /**
     * Does not have to be in mRouteList, since setDefaultRoute stores any route given; null means
     * no default is set.
     */
    protected Route mDefaultRoute = null;


    public Mission() {
    }

    public Mission(String name) {
        setName(name);
    }

    /**
     * <P>Mandatory</P>: The name of the Mission Plan.
     *
     * @param name <I>MANDATORY</I>(0-64): The name of the Mission Plan.
     */
    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void addRoute(Route route) {
        addRoute(route, false);
    }

    public void addRoute(Route route, boolean isDefault) {
        mRouteList.add(route);
        if (isDefault) {
            mDefaultRoute = route;
        }
    }

    public void setDefaultRoute(Route route) {
        mDefaultRoute = route;
    }

    public Route getDefaultRoute() {
        return mDefaultRoute;
    }

    public int getNumRoutes() {
        return mRouteList.size();
    }

    public Route getRoute(int index) {
        return mRouteList.get(index);
    }

    public void addWaypoint(Waypoint wp) {
        assert (wp != null);
        // Vector.contains compares with equals, so a waypoint equal to one already stored is
        // silently skipped; the assert above only runs when assertions are enabled.
        if (mWaypointList.contains(wp))
            return; // duplicate
        mWaypointList.add(wp);
    }

    public int getNumWaypoints() {
        return mWaypointList.size();
    }

    public Waypoint getWaypoint(int index) {
        return mWaypointList.get(index);
    }
    
}
