package com.sollebex.ControlStationToolKit.Events;

import java.net.InetAddress;

/**
 *  Provides information about a payload associated with a vehicle. (The 
 * payload can be discrete, or a child of the vehicle.)
 *
 */
public class PayloadInformation extends UVEvent {
    /** Payload Id */
    public int payloadId;
    /** 
     * String description of this Payload 
     */
    public String description;
    /** 
     * IP address of this Payload 
     */
    public InetAddress ipAddress;
    /** 
     * whether monitoring of this Payload is supported 
     */
    public boolean allowsMonitoring;
    /** 
     * whether control of this Payload is supported 
     */
    public boolean allowsControl;
}
