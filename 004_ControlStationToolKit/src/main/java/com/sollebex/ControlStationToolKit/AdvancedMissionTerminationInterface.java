/*
 * Contract for terminating a named mission on a vehicle and reading back that mission's
 * termination state.
 */
package com.sollebex.ControlStationToolKit;

import com.sollebex.ControlStationToolKit.Enums.TerminateCommand;

public interface AdvancedMissionTerminationInterface {
	public static final String amtifVersion = "1.0.0";
	
	/**
	 * Both exceptions extend RuntimeException, so listing them here does not force callers to
	 * catch them.
	 */
	boolean terminateMission(int vehicleIndex, String missionName, TerminateCommand mode) throws VehicleNotValidException, InvalidTerminationModeException;
	TerminateCommand getTerminateMissionState(int vehicleIndex, String missionName) throws VehicleNotValidException, InvalidTerminationModeException;
}
