package com.sollebex.ControlStationToolKit.Events;

/**
 * Heartbeat Events are a way to track that vehicles are still functioning.
 *
 */
public class Heartbeat extends UVEvent{
    
    /** time stamp of the heartbeat */
    public double timeStamp;
}
