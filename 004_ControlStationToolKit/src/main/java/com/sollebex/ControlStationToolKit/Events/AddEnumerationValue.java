package com.sollebex.ControlStationToolKit.Events;

/**
 * Acts as a notification that a change in the enumerated value for one of the
 * the configuration enumerations has been made, and that a new value needs to
 * be made a valid enumerators.
 *
 */
public class AddEnumerationValue extends UVEvent {
    /** new option for the enumerator */
    public String newState;
    /** system that the enumerator is valid for */
    public int payloadId;
    /** name of the sub system that the enumerator applies to */
    public String subsystem;

    /**
     * Compares this AddEnumerationValue to the one provided to see if they
     * describe the same situation.
     * 
     * @param aev another AddEnumerationValue to compare to
     * 
     * @return true if the provided AddEnumerationValue reports a different
     * situation than this one.
     */
    public boolean different(AddEnumerationValue aev) {
        // Compares systemId as well as payloadId, so equal enumerators on two vehicles count as
        // different. The calls to equals() need subsystem and newState on this object to be
        // non-null.
        return (systemId != aev.systemId) || (payloadId != aev.payloadId)
                || !subsystem.equals(aev.subsystem)
                || !newState.equals(aev.newState);
    }
}
