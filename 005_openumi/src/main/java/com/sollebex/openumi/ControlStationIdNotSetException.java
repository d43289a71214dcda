package com.sollebex.openumi;

/**
 * This exception is thrown when the Control Station Id has not been set
 */
public class ControlStationIdNotSetException extends RuntimeException {

    /**
     * Unchecked, so callers of loadAllCSTKs need not declare it.
     */
    public ControlStationIdNotSetException() {
    }
    
    public ControlStationIdNotSetException(String msg){
        super(msg);
    }

}
