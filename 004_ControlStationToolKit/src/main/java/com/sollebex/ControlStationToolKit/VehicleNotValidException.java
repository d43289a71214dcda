/*
 * Unchecked error for an invalid vehicle; the message puts the class name before any caller text.
 */
package com.sollebex.ControlStationToolKit;

public class VehicleNotValidException extends RuntimeException {

	public VehicleNotValidException() {
		super("VehicleNotValidException"); 
	}

	public VehicleNotValidException(String msg) {
		super("VehicleNotValidException " + msg); 
	}

}
