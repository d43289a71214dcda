package com.sollebex.openumi.events;

/**
 * If this exception is thrown, it means that the given String is not valid
 * as an event type specification.
 */
public class InvalidEventTypeStringException extends Exception
{

    /** Standard empty constructor */
    public InvalidEventTypeStringException()
    {
    }

    /**
     * Standard constructor, with message
     * @param msg The message describing the exception.
     */
    public InvalidEventTypeStringException(String msg)
    {
        // Raised by EventListenerTree when a path such as ".a" or "a." starts or ends with a dot;
        // the message carries the full path that was passed.
        super(msg);
    }

    /**
     * Standard constructor with message and causal exception
     * @param msg The message describing the exception.
     * @param causalException The causal exception.
     */
    public InvalidEventTypeStringException(String msg, Exception causalException)
    {
        super(msg, causalException);
    }
}
