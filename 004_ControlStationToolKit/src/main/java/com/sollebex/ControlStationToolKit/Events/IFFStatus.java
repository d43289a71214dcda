/*
 * Carries the reported state of an IFF system: its overall mode, an enable flag per mode, codes
 * for modes 1, 2 and 3A, and the mode 4 setting and hold flag.
 */
package com.sollebex.ControlStationToolKit.Events;

import com.sollebex.ControlStationToolKit.Enums.IFFMode4Mode;
import com.sollebex.ControlStationToolKit.Enums.IFFSystemState;

public class IFFStatus extends UVEvent {
    
    public IFFSystemState mainSystemMode;
    public boolean mode1Enabled;
    public boolean mode2Enabled;
    public boolean mode3AEnabled;
    public boolean modeCEnabled;
    public boolean mode4Enabled;
    
    /**
     * Codes are plain ints with no range check; mode C has an enable flag but no code field.
     */
    public int mode1Code;
    public int mode2Code;
    public int mode3ACode;
    
    public IFFMode4Mode mode4Mode;
    /** True if the IFF system is currently set to hold it's mode 4 */
    public boolean mode4Hold;

    /**
     * Starts in a fully off state: OFF, every mode disabled, all codes 0, mode 4 set to A and not
     * held.
     */
    public IFFStatus( ) {
        super();
        
        this.mainSystemMode = IFFSystemState.OFF;
        this.mode1Enabled = false;
        this.mode2Enabled = false;
        this.mode3AEnabled = false;
        this.modeCEnabled = false;
        this.mode4Enabled = false;
        
        this.mode1Code = 0;
        this.mode2Code = 0;
        this.mode3ACode = 0;
        
        this.mode4Mode = IFFMode4Mode.A;
        this.mode4Hold = false;
    }
}
