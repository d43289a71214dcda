package com.sollebex.ControlStationToolKit;

import com.sollebex.ControlStationToolKit.Enums.IFFSystemState;

/**
 * Each method addresses one vehicle by its index and returns nothing, so success is never reported
 * through a return value. VehicleNotValidException is unchecked, so callers are not forced to
 * handle an invalid index. Mode codes are passed as plain ints, and this interface enforces no
 * range on them. iffMode3AIdent takes no enable flag; each call is a separate request. Mode 4
 * settings travel together in one call, so changing one flag means resending the other two as
 * well.
 */
public interface IFFToolKit {
  /**
   * This is a compile-time constant, so callers inline it and keep the old value until they are
   * recompiled.
   */
  public static final String ifftkVersion = "1.1.0";
	
  /**
   * Command to enable or disable the Mode 5 and Mode S System Identification Capability
   * of the IFF System Control Channel message.
   * <p>
   * The Mode 5 or Mode S ID indicates whether a particular IFF system will respond to a 
   * given Mode but does not transmit data pertaining to the vehicle.&nbsp
   * There are multiple levels of Mode 5 identification.&nbsp
   * This message part can be set to enable (ENABLE) or disable (DISABLE) a particular Mode 5 level,
   * any Mode Levels that are ENABLEd above/below the set ENABLEd level are enabled/disabled as specified.&nbsp
   * I.e. if Mode 5, Level 2 is ENABLEd, then Levels 3/4 are also ENABLEd.
   *
   * @param vehicleIndex the data link index
   * @param systemState the System State
   * @throws VehicleNotValidException if the vehicle is not valid
   */
  void iffSystemState(int vehicleIndex, IFFSystemState systemState)
      throws VehicleNotValidException;

  /**
   * Command to set the Mode 1 state and code of an IFF System.
   *
   * @param vehicleIndex the vehicle id
   * @param enable the enabled/disabled state
   * @param code the interrogation code
   * @throws VehicleNotValidException if the vehicle is not valid
   */
  void iffMode1(int vehicleIndex, boolean enable, int code)
      throws VehicleNotValidException;

  /**
   * Command to set the Mode 2 state and code of an IFF System.
   *
   * @param vehicleIndex the vehicle id
   * @param enable the enabled/disabled state
   * @param code the interrogation code
   * @throws VehicleNotValidException if the vehicle is not valid
   */
  void iffMode2(int vehicleIndex, boolean enable, int code)
      throws VehicleNotValidException;

  /**
   * Command to set the Mode 3/A state and code of an IFF System.
   *
   * @param vehicleIndex the vehicle id
   * @param enable the enabled/disabled state
   * @param code the interrogation code
   * @throws VehicleNotValidException if the vehicle is not valid
   */
  void iffMode3A(int vehicleIndex, boolean enable, int code)
      throws VehicleNotValidException;

  /**
   * Command to set the Mode 3/A identification function, so that the 
   * IFF System produces a special response for the next 20 seconds (Special
   * Position Identification - SPI) in response to a Mode 3/A interrogation.
   *
   * @param vehicleIndex the vehicle id
   * @throws VehicleNotValidException if the vehicle is not valid
   */
  void iffMode3AIdent(int vehicleIndex) throws VehicleNotValidException;

  /**
   * Command to set the Mode C (altitude reporting) state of an IFF System.
   *
   * @param vehicleIndex the vehicle id
   * @param enable the Mode C enable
   * @throws VehicleNotValidException if the vehicle is not valid
   */
  void iffModeC(int vehicleIndex, boolean enable)
      throws VehicleNotValidException;

  /**
   * Issued to require specified process of identification actions in response to
   * Mode 4 Interrogation.
   * <p>
   * The Mode 4 Response parameter controls whether the IFF System attempts to respond to
   * the Mode 4 interrogations or if the IFF System ignores any Mode 4 interrogations.
   *
   * @param vehicleIndex the vehicle id
   * @param enable the mode 4 enable flag
   * @param isMode4Only the mode 4 only flag
   * @param isReplyBad the bad reply flag
   * @throws VehicleNotValidException if the vehicle is not valid
   */
  void iffMode4(int vehicleIndex, boolean enable, boolean isMode4Only,
                             boolean isReplyBad) throws VehicleNotValidException;

  /**
   * Command to initiate Zeroization of the embedded IFF System.
   *
   * @param vehicleIndex the vehicle id
   * @throws VehicleNotValidException if the vehicle is not valid
   */
  void iffMode4Zeroize(int vehicleIndex)
      throws VehicleNotValidException;
}
