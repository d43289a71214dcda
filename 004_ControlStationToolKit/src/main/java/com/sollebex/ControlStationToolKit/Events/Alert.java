package com.sollebex.ControlStationToolKit.Events;

import com.sollebex.ControlStationToolKit.Enums.AlertLevel;
import com.sollebex.ControlStationToolKit.Enums.AlertType;
import com.sollebex.ControlStationToolKit.Enums.VehicleSubsystem;

import java.util.logging.Logger;

/**
 * Holds data pertaining to an Alert state.  This includes information about 
 * vehicles subsystem that is reporting the alert, the priority of the alert, etc.
 *
 */
public class Alert extends UVEvent {
    /**
     * The logger gets one entry per constructor call for each out-of-range code. It logs at FINE,
     * so with the default settings bad codes pass without being seen.
     */
    private Logger log = Logger.getLogger(Alert.class.getName());
    /**
     * Level of the alert.  Valid values are cleared, nominal, caution, warning, 
     * emergency, and failed.
     */
    private AlertLevel alertLevel;
    /**
     * True if an alert has more information available that can be accessed.
     * False if there is no additional information.
     */
    private boolean moreInformationAvailable;
    /** Name of subsystem that has caused the alert:
    - Engine
    - Mechanical
    - Electrical
    - Comms
    - PropulsionEnergy 
    - Navigation
    - Payload
    - RecoverySystem
    - EnvironmentalControlSystem
    - VsmStatus
    - VehicleDataTerminal
    - GroundDataTerminal*/
    private VehicleSubsystem subsystem;
    /** Gives a broad indication of what type of alert this is and how it
     * should be handled:
    - *Clear*: used to clear an alert
    - *NotClearableByOperator*: cannot be cleared by operator; the alert will 
      clear itself when the alert condition goes away.
    - *ClearableByOperator*: Operator must take some action to clear the alert
      before it can be cleared.
    - *DisplayForFixedTimeThenAutomaticallyClear*: alert will automatically
      clear itself after the min display time which is a part
    of this event.*/
    private AlertType alertType;
    /** An identifier which uniquely identifies this type of alert for this 
     * vehicle.  This is used in conjunction with vehicleID to uniquely 
     * identify active and cleared alerts.  It is up to the vehicle to 
     * assign the correct alertId to a given alert.*/
    private int alertId;
    /** Main text of the alert*/
    private String message;
    /** Minimum number of seconds that this alert will be displayed.  This is
     * only effective with alerts whose AlertType is
    DisplayForFixedTimeThenAutomaticallyClear*/
    private short minimumDisplayTime;

    /**
     * Decodes numeric wire codes into enums. priority runs from 0 (CLEARED) to 5 (FAILED),
     * vSubsystem from 0 to 11, and aType from 0 to 3. Codes outside these ranges are not rejected:
     * each falls back to a default and logs at FINE. msg must be non-null, or new String(msg)
     * throws a NullPointerException.
     */
    public Alert(int uvId, int priority, boolean moreInfoAvailable, 
            int vSubsystem, int aType, int id, String msg, short minDisplayTime) {
        super();

        systemId = uvId;
        moreInformationAvailable = moreInfoAvailable;
        // The case numbers are the wire codes, and they follow the order of the subsystem list in
        // the field comment. Renumbering them changes the meaning of every received alert.
        switch(vSubsystem)
        {
            case 0:
                subsystem = VehicleSubsystem.ENGINE;
                break;
            case 1:
                subsystem = VehicleSubsystem.MECHANICAL;
                break;
            case 2:
                subsystem = VehicleSubsystem.ELECTRICAL;
                break;
            case 3:
                subsystem = VehicleSubsystem.COMMS;
                break;
            case 4:
                subsystem = VehicleSubsystem.PROPULSION_ENERGY;
                break;
            case 5:
                subsystem = VehicleSubsystem.NAVIGATION;
                break;
            case 6:
                subsystem = VehicleSubsystem.PAYLOAD;
                break;
            case 7:
                subsystem = VehicleSubsystem.RECOVERY_SYSTEM;
                break;
            case 8:
                subsystem = VehicleSubsystem.ENVIRONMENTAL_CONTROL_SYSTEM;
                break;
            case 9:
                subsystem = VehicleSubsystem.VSM_STATUS;
                break;
            case 10:
                subsystem = VehicleSubsystem.VEHICLE_DATA_TERMINAL;
                break;
            case 11:
                subsystem = VehicleSubsystem.GROUND_DATA_TERMINAL;
                break;
            // An unknown subsystem code is reported as the vehicle data terminal, so the alert
            // still shows, just under that subsystem.
            default:
                subsystem = VehicleSubsystem.VEHICLE_DATA_TERMINAL;
                log.fine("Alert - Invalid Subsystem");
        }
        switch(aType)
        {
            case 0:
                alertType = AlertType.CLEAR;
                break;
            case 1:
                alertType = AlertType.NOT_CLEARABLE_BY_OPERATOR;
                break;
            case 2:
                alertType = AlertType.CLEARABLE_BY_OPERATOR;
                break;
            case 3:
                alertType = AlertType.DISPLAY_FOR_FIXED_TIME_THEN_AUTOMATICALLY_CLEAR;
                break;
            // An unknown type becomes a timed alert, so it clears itself after minimumDisplayTime
            // and never waits for the operator.
            default:
                alertType = AlertType.DISPLAY_FOR_FIXED_TIME_THEN_AUTOMATICALLY_CLEAR;
                log.fine("Alert - Invalid Alert Type");
        }
        alertId = id;
        // The constructor stores a new String built from msg, and getMessage() returns another new
        // String, so callers never get the reference that is held here.
        message = new String(msg);
        
        switch(priority)
        {
            case 0:
                alertLevel = AlertLevel.CLEARED;
                break;
            case 1:
                alertLevel = AlertLevel.NOMINAL;
                break;
            case 2:
                alertLevel = AlertLevel.CAUTION;
                break;
            case 3:
                alertLevel = AlertLevel.WARNING;
                break;
            case 4:
                alertLevel = AlertLevel.EMERGENCY;
                break;
            case 5:
                alertLevel = AlertLevel.FAILED;
                break;
            // An unknown level shows as CAUTION, not as CLEARED or NOMINAL, so a bad code still
            // draws attention.
            default:
                log.fine("Unknown Alert Level Specified.  Defaulting to CAUTION");
                alertLevel = AlertLevel.CAUTION;
        }
        minimumDisplayTime = minDisplayTime;
    }

    /**
     * This returns systemId; the alert has no vehicle id field of its own.
     */
    public int getVehicleId(){ return systemId; }
    public boolean hasAdditionalInformation(){ return moreInformationAvailable; }
    public VehicleSubsystem getSubsystem(){ return subsystem; }
    public AlertLevel getAlertLevel(){ return alertLevel; }
    public AlertType getType(){ return alertType; }
    /**
     * This returns alertId, which identifies the alert only together with the vehicle id.
     */
    public int getWarningId(){ return alertId; }
    public String getMessage(){ return new String(message); }
    public short getMinDisplayTime(){ return minimumDisplayTime; }
}
