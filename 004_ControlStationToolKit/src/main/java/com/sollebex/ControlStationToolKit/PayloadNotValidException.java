/*
 * Unchecked error for an invalid payload; the message puts the class name before any caller text.
 */
package com.sollebex.ControlStationToolKit;

public class PayloadNotValidException extends RuntimeException {

	public PayloadNotValidException() {
		super("PayloadNotValidException"); 
	}

	public PayloadNotValidException(String msg) {
		super("PayloadNotValidException " + msg); 
	}
	
}
