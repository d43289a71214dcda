package com.sollebex.ControlStationToolKit.Events;

import com.sollebex.ControlStationToolKit.CommonObjects.Mission;

/**
 * Provides information about the status of a mission upload or download.
 *
 */
public class MissionTransferReport  extends UVEvent {

    /**
     * Identifies a particular transfer type (either upload 
     * to the vehicle, or download to the control station)
     */
    public static enum TransferType {UPLOAD, DOWNLOAD}
    /**
     * Type of transfer reported here.  If it is of type Upload, the mission
     * is being sent to a vehicle.  If it is of type Download, the mission
     * is being received from a vehicle.
     */
    public TransferType transferType;
    /**
     * A value from 0.0F to 1.0F representing the percentage complete.
     */
    public float percentComplete;
    /**
     * true if the transfer has been cancelled (either via a control station
     * request, or by an error detected by the sending or receiving element.)
     */
    public boolean cancelled;
    /**
     * true if the transfer is complete.
     */
    public boolean complete;
    /**
     * The Mission that is currently being transferred. 
     */
    public Mission mMission;

    /**
     * Constructor.
     */
    public MissionTransferReport() {
        // transferType stays null until set, so readers must check it before switching on it.
        // percentComplete is a fraction, not a percent: 0.25f means a quarter done and 1.0f means
        // fully transferred. complete and cancelled are separate flags, and both start false.
        super();
        
        transferType = null;
        percentComplete = 0.0f;
        cancelled = false;
        complete = false;
        mMission = null;
    }
}
