/*
 * Unchecked error whose message is the class name, plus a space and any caller text.
 */
package com.sollebex.ControlStationToolKit;

public class InvalidTerminationModeException extends RuntimeException {
	
	public InvalidTerminationModeException() {
		super("InvalidTerminationModeException");
	}

	public InvalidTerminationModeException(String msg) {
		super("InvalidTerminationModeException " + msg);
	}
	
}
