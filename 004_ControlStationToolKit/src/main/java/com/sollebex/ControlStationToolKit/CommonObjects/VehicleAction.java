/*
 * Pairs a vehicle action with the state it should be put in, and renders the pair as a readable
 * command phrase. The action starts unset and the state starts at OFF. setAction must be called
 * before toString, because switching on a null enum throws NullPointerException.
 */
package com.sollebex.ControlStationToolKit.CommonObjects;

import com.sollebex.ControlStationToolKit.Enums.ActionState;
import com.sollebex.ControlStationToolKit.Enums.VehicleActions;

public class VehicleAction {

    private VehicleActions action;
    /**
     * Because of this default, a new action describes itself as a Turn Off phrase until
     * setActionState is called.
     */
    private ActionState actionState = ActionState.OFF; // default
    
    public void setAction(VehicleActions va) {
        action = va;
    }
    public VehicleActions getAction() {
        return action;
    }
    public void setActionState(ActionState state) {
        actionState = state;
    }
    public ActionState getActionState() {
        return actionState;
    }
    
    
    @Override
    public String toString() {
        String actionDetails = null;
        switch (action) {
        case PRIMARY_DATA_LINK:
            actionDetails = "Primary Data Link";
            break;
        case SECONDARY_DATA_LINK:
            actionDetails = "Secondary Data Link";
            break;
        case NAVIGATION_LIGHTS:
            actionDetails = "Navigation Lights";
            break;
        case INFRARED_NAVIGATION_LIGHTS:
            actionDetails = "IR Navigation Lights";
            break;
        case STROBE_LIGHTS:
            actionDetails = "Strobe Lights";
            break;
        case INFRARED_STROBE_LIGHTS:
            actionDetails = "IR Strobe Lights";
            break;
        case LANDING_LIGHTS:
            actionDetails = "Landing Lights";
            break;
        case INFRARED_LANDING_LIGHTS:
            actionDetails = "IR Landing Lights";
            break;
        case NVD_COMPATIBLE:
            actionDetails = "Night Vision Device";
            break;
        default:
        }

        // This switch wraps the name chosen by the first switch. ON and OFF put a verb in front of
        // it, and the other three listed states build a "Set ... to ..." phrase. For example,
        // STROBE_LIGHTS with STANDBY yields "Set Strobe Lights to Standby".
        switch (actionState) {
        case ON:
            actionDetails = "Turn On " + actionDetails;
            break;
        case OFF:
            actionDetails = "Turn Off " + actionDetails;
            break;
        case STANDBY:
            actionDetails = "Set " + actionDetails + " to Standby";
            break;
        case RECEIVE_ONLY:
            actionDetails = "Set " + actionDetails + " to Receive Only";
            break;
        case TRANSMIT_ONLY:
            actionDetails = "Set " + actionDetails + " to Transmit Only";
            break;
        // A state with no case here leaves the bare name from the first switch as the result, for
        // example "Navigation Lights".
        default:
        }

        return actionDetails;
    }
}
