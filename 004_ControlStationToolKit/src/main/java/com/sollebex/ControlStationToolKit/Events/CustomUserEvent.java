package com.sollebex.ControlStationToolKit.Events;

import java.net.InetAddress;

/**
 * Carries a custom, payload specific message received from a vehicle.
 * 
 */
public class CustomUserEvent extends UVEvent {   
    /** custom user event ID */
    public int mEventId;
    /** IP address of source payload */
    public InetAddress mSourceIp;
    /** Binary user data of the message */
    public byte[] mUserData;
    
    /**
     * Constructor.
     */
    public CustomUserEvent() {
        // Fields start empty. mUserData stays null, not an empty array, until a message fills it,
        // so readers must check for null.
        super();

        systemId = 0;
        mSourceIp = null;
        mEventId = 0;
        mUserData = null;
    }
}
