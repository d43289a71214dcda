package com.sollebex.ControlStationToolKit.CommonObjects;

import com.sollebex.ControlStationToolKit.Enums.RouteType;

public class Route {

    private String mName = null;
    private RouteType mType = null;
    /**
     * 0 is both the default and what a null waypoint maps to. A stored 0 therefore cannot tell an
     * unset route from one set with null or with id 0.
     */
    private short mInitialWaypointId = 0;

    public Route() {
    }

    public Route(String name) {
        this();
        setName(name);
    }

    /**
     * <P>Mandatory</P>: The name of the Route.
     *
     * @param name <I>MANDATORY</I>(0-32): The name of the Route.
     */
    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * <P>Mandatory</P>: The type of the Route.
     *
     * @param type <I>MANDATORY</I>(1): The type of the route.
     */
    public void setType(RouteType type) {
        mType = type;
    }

    public RouteType getType() {
        return mType;
    }

    /**
     * <P>Mandatory</P>: The unique id of the route's initial waypoint.
     *
     * @param wp <I>MANDATORY</I>(1): The initial waypoint.
     */
    public void setInitialWaypoint(Waypoint wp) {
        // A null waypoint resets the id to 0 instead of throwing.
        if (wp == null) {
            setInitialWaypoint((short)0);
        } else {
            // Only the id is copied, so later changes to the waypoint's id are not reflected here.
            mInitialWaypointId = wp.getId();
        }
    }

    /**
     * <P>Mandatory</P>: The unique id of the route's initial waypoint.
     *
     * @param id <I>MANDATORY</I>(2): The unique ID of the initial waypoint.
     */
    public void setInitialWaypoint(short id) {
        mInitialWaypointId = id;
    }

    public short getInitialWaypointId() {
        return mInitialWaypointId;
    }
}
