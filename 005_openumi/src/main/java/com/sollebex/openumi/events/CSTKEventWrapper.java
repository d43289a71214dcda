/*
 * Pairs an event with the ControlStationToolKit it came from, so a subscriber handed the wrapper
 * can tell which toolkit produced it.
 */
package com.sollebex.openumi.events;

import com.sollebex.ControlStationToolKit.ControlStationToolKit;

public class CSTKEventWrapper {
    private ControlStationToolKit cstkReference;
    private Object theRealEvent;
    
    /** Creates a new instance of CSTKEventWrapper */
    public CSTKEventWrapper(ControlStationToolKit cstk, Object event) {
	cstkReference = cstk;
	theRealEvent = event;
    }
    
    public ControlStationToolKit getSourceCSTK() {
	return cstkReference;
    }
    
    /**
     * EventManager matches listeners against this inner event, not the wrapper's class.
     */
    public Object getEvent () {
	return theRealEvent;
    }
}
