package com.sollebex.ControlStationToolKit.Events;

import com.sollebex.ControlStationToolKit.CommonObjects.Mission;

/**
 * Provides information about a mission that has been downloaded from a 
 * specific vehicle.
 * 
 */
public class DownloadedMissionReport extends UVEvent {
    /** 
     * Data for the downloaded mission  
     */
    public Mission mission;
    
    /**
     * Constructor.
     */
    public DownloadedMissionReport() {
        // mission stays null until a download fills it in, so readers must check it.
        super();
        
        mission = null;
    }
}
