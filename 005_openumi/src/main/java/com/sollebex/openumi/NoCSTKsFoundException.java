package com.sollebex.openumi;

/**
 * This exception is thrown when no Control Station Tool Kits
 * could be found in the classpath of the program.
 */
public class NoCSTKsFoundException extends RuntimeException {

    /**
     * Thrown by CSTKLoader when discovery finds no CSTK classes.
     */
    public NoCSTKsFoundException() {
    }
    
    public NoCSTKsFoundException(String msg){
        super(msg);
    }

}
