package com.sollebex.ControlStationToolKit;

import com.sollebex.ControlStationToolKit.CommonObjects.Loiter;
import com.sollebex.ControlStationToolKit.CommonObjects.Mission;
import com.sollebex.ControlStationToolKit.CommonObjects.OptionPanel;
import com.sollebex.ControlStationToolKit.CommonObjects.SubsystemReport;
import com.sollebex.ControlStationToolKit.CommonObjects.Waypoint;
import com.sollebex.ControlStationToolKit.Enums.AltitudeType;
import com.sollebex.ControlStationToolKit.Enums.OverrideStrategy;
import com.sollebex.ControlStationToolKit.Enums.PayloadReferenceFrame;
import com.sollebex.ControlStationToolKit.Enums.SpeedType;
import com.sollebex.ControlStationToolKit.Enums.TerminateMode;
import com.sollebex.ControlStationToolKit.Enums.VehicleMode;
import com.sollebex.ControlStationToolKit.Events.CustomUserEvent;

import java.net.InetAddress;
import java.util.Vector;

import javax.swing.ImageIcon;

public interface ControlStationToolKit {
	/**
	 * This is a constant expression, so javac copies it into callers' class files. Callers
	 * compiled against an older build keep the older string until they are rebuilt.
	 */
	public static final String cstkVersion = "4.2.0";

	/**
	 * Returns an event buffer extension that can store past events.
	 *
	 * @return the event buffer
	 */
	Vector<Object> getEventBuffer();

	/**
	 * Gets the Tool Kit's version number.
	 *
	 * @return the Tool Kit's version number
	 */
    String getVersion();

	/**
	 * Gets the Tool Kit's name.
	 *
	 * @return the Tool Kit's name
	 */
    String getName();

	/**
	 * Retrieves the component responsible for displaying any options GUIs.
	 *
	 * @return the options GUI
	 */
    OptionPanel getOptionsGUI();

	/**
	 * Gets the Tool Kit's icon.
	 *
	 * @return the Tool Kit's icon
	 */
    ImageIcon getIcon();


	/* VEHICLE COMMUNICATIONS */

	/**
	 * Submits a request to start monitoring a vehicle, but not control it.
	 * <p>
	 * This request should result in a VEHICLE_MONITOR_ACCEPT or a VEHICLE_REJECT event.&nbsp
	 * If the vehicle is already monitored, this specific vehicle is flagged to listen
	 * for communicated information from the link.&nbsp
	 * If the vehicle is already monitored and flagged to listen, then
	 * this request will not generate a VEHICLE_MONITOR_ACCEPT event.&nbsp
	 *
	 * @param vehicle the id of the monitored vehicle
	 * @param interfaceAddress the optional interface address to use
	 */
    void requestMonitor(int vehicle, InetAddress interfaceAddress);

	/**
	 * Submits a request to start monitoring a vehicle, but not control it.
	 * <p>
	 * This request should result in a VEHICLE_MONITOR_ACCEPT or a VEHICLE_REJECT event.&nbsp
	 * If the vehicle is already monitored, this specific vehicle is flagged to listen
	 * for communicated information from the link.&nbsp
	 * If the vehicle is already monitored and flagged to listen, then
	 * this request will not generate a VEHICLE_MONITOR_ACCEPT event.&nbsp
	 *
	 * @param vehicle the id of the monitored vehicle
	 * @param connectionNum the optional connection number to use for this multicast vehicle
	 * @param interfaceAddress the optional interface address to use
	 */
    void requestMonitor(int vehicle, int connectionNum, InetAddress interfaceAddress);

	/**
	 * Submits a request to control a vehicle.
	 * <p>
	 * The result from this request should come in the form of a VEHICLE_CONTROL_ACCEPT or VEHICLE_REJECT event.
	 * The Control Station Tool Kit will automatically begin monitoring the vehicle.
   * The C2 should only use the 'true' value of the 'takeControlIfAlreadyControlled' parameter if it is trying to take
	 * control of a vehicle that is currently being controlled by someone else.
	 *
	 * @param vehicle the id of the controlled vehicle
	 * @param interfaceAddress the optional interface address to use when sending the control request
     * @param takeControlIfAlreadyControlled request to take control of a vehicle that is already being controlled by someone else
	 */
    void requestControl(int vehicle, InetAddress interfaceAddress, boolean takeControlIfAlreadyControlled);

	/**
	 * Submits a request to control a vehicle.
	 * <p>
	 * The result from this request should come in the form of a VEHICLE_CONTROL_ACCEPT or VEHICLE_REJECT event.
	 * The Control Station Tool Kit will automatically begin monitoring the vehicle.
   * The C2 should only use the 'true' value of the 'takeControlIfAlreadyControlled' parameter if it is trying to take
	 * control of a vehicle that is currently being controlled by someone else.
	 *
	 * @param vehicle the id of the controlled vehicle
	 * @param connectionNum the optional connection number to use for this multicast vehicle
	 * @param interfaceAddress the optional interface address to use when sending the control request
     * @param takeControlIfAlreadyControlled request to take control of a vehicle that is already being controlled by someone else
	 */
    void requestControl(int vehicle, int connectionNum, InetAddress interfaceAddress, boolean takeControlIfAlreadyControlled);

	/**
	 * Requests the Tool Kit to stop listening to the designated vehicle.
	 *
	 * @param vehicle the id of the disconnected vehicle
	 */
    void disconnect(int vehicle);

	/**
	 * Requests the Tool Kit to stop listening to the designated vehicle.
	 *
	 * @param vehicle the id of the disconnected vehicle
	 * @param connectionNum the optional connection number to use for this multicast vehicle
	 */
    void disconnect(int vehicle, int connectionNum);

	/**
	 * Get the country or region designation of the data link.
	 * <p>
	 * The country/region code is used to ensure compliance
	 * with certain standardization agreements (i.e STANAG 4586).
	 * The 2 character country/region code should conform to ISO 3166 standards.
	 *
	 * @param vehicle the id of the data link
	 * @return the ISO 3166 standard 2 digit country/region code
	 */
    String getCountryOfOrigin(int vehicle);


	/* GLOBAL DATA LINK OVERRIDES */

	/**
	 * Set the strategy for acting on Abort and Terminate Altitude values.
	 *
	 * @param vehicle the id of the data link
	 * @param mode the mode temporarily overriding the configuration strategy
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    void setAltitudeOverride(int vehicle, OverrideStrategy mode) throws VehicleNotValidException;

	/**
	 * Set the strategy for overriding Nominal Speed values.
	 *
	 * @param vehicle the id of the data link
	 * @param mode the mode temporarily overriding the configuration strategy
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    void setSpeedOverride(int vehicle, OverrideStrategy mode) throws VehicleNotValidException;

	/**
	 * Set the strategy for overriding Lost Link or Abort Command Heading values.
	 *
	 * @param vehicle the id of the data link
	 * @param mode the mode temporarily overriding the configuration strategy
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    void setHeadingOverride(int vehicle, OverrideStrategy mode) throws VehicleNotValidException;

	/**
	 * Alter the altitude type for a vehicle's data link.
	 *
	 * @param vehicle the id of the data link
	 * @param altitudeType the altitude type to change the data link to
   * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    void setAltitudeType(int vehicle, AltitudeType altitudeType) throws VehicleNotValidException;

	/**
	 * Returns a vehicle's current altitude type.
	 *
	 * @param vehicle the id of the data link
	 * @return the altitude type
   * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    AltitudeType getAltitudeType(int vehicle) throws VehicleNotValidException;

	/**
	 * Alter the vehicle's data link to expect commands with the specified speed type.
	 *
	 * @param vehicle the vehicle id
	 * @param speedType the speed type to change the data link to
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    void setSpeedType(int vehicle, SpeedType speedType) throws VehicleNotValidException;

	/**
	 * Returns the vehicle's current speed type configuration.
	 *
	 * @param vehicle the vehicle id
	 * @return the speed type
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    SpeedType getSpeedType(int vehicle) throws VehicleNotValidException;


	/* COMMANDING */

	/**
	 * Sends a command to place the vehicle in standby mode.
	 *
	 * @param vehicle the vehicle id
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean commandStandby(int vehicle) throws VehicleNotValidException;

	/**
	 * Sends a command to place the vehicle in remote control mode.
	 *
	 * @param vehicle the vehicle id
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean commandManualControl(int vehicle) throws VehicleNotValidException;

	/**
	 * Sends a command to launch the vehicle.
	 *
	 * @param vehicle the vehicle id
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean commandLaunch(int vehicle) throws VehicleNotValidException;

	/**
	 * Sends a command to recover the vehicle.
	 *
	 * @param vehicle the vehicle id
	 * @param manual the flag indicating whether recovering by hand or autolanding
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean commandRecover(int vehicle, boolean manual) throws VehicleNotValidException;

	/**
	 * Sends a command to loiter the vehicle.
	 *
	 * @param vehicle the vehicle id
	 * @param loiter the loiter command being sent
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean command(int vehicle, Loiter loiter) throws VehicleNotValidException;

	/**
	 * Sends a command to alter the vehicle's mission plan.
	 *
	 * @param vehicle the vehicle id
	 * @param mplan the mission plan being sent
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean command(int vehicle, Mission mplan) throws VehicleNotValidException;

	/**
	 * Sends a command to alter the vehicle's target waypoint.
	 *
	 * @param vehicle the vehicle id
	 * @param waypoint the waypoint being sent
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean command(int vehicle, Waypoint waypoint) throws VehicleNotValidException;

	/**
	 * Directs the vehicle to change the target waypoint to the one listed in this object.
	 * <p>
	 * The updated waypoint is a deep copy of a previously sent command/updated&nbsp
	 * waypoint with at least one value for one of the waypoint&rsquo;s actions received the same
	 * sequence number.&nbsp
	 * The deep copy of the waypoint should be appropriately updated.&nbsp
	 * If multiple waypoints were found with the same sequence number,
	 * the waypoint with the highest contact_time is chosen.&nbsp
	 * If multiple waypoints were found that have the same highest contact_time, the last one found in the list of waypoints is chosen.&nbsp
	 * This waypoint is sent to the vehicle if it is still available.
	 *
	 * @param vehicle the vehicle id
	 * @param waypoint the waypoint being sent
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean updateWaypoint(int vehicle, Waypoint waypoint) throws VehicleNotValidException;

	/**
	 * Returns a vehicle's current mode.
	 *
	 * @param vehicle the vehicle id
	 * @return the mode
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    VehicleMode getMode(int vehicle) throws VehicleNotValidException;

	/**
	 * Requests the vehicle's mission plan.
	 *
	 * @param vehicle the vehicle id
	 * @return true if the request was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean requestMissionDownload(int vehicle) throws VehicleNotValidException;

	/**
	 * Cancels mission upload process if one is in progress.
	 *
	 * @param vehicle the vehicle id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    void cancelMissionUpload(int vehicle) throws VehicleNotValidException;

	/**
	 * Cancels mission download process if one is in progress.
	 *
	 * @param vehicle the vehicle id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    void cancelMissionDownload(int vehicle) throws VehicleNotValidException;

	/**
	 * Directs the vehicle to terminate its current mission.
	 *
	 * @param vehicle the vehicle id
	 * @param terminateMode the terminate mode
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean terminateMission(int vehicle, TerminateMode terminateMode) throws VehicleNotValidException;

	/**
	 * Returns the vehicle's terminate mission state.
	 *
	 * @param vehicle the vehicle id
	 * @return the terminate mode
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    TerminateMode getTerminateMissionState(int vehicle) throws VehicleNotValidException;


	/* IMMEDIATE/STANDING COMMANDS */

	/**
	 * Directs the vehicle to fly the specified course and heading in the current flight mode and at a default rate.
	 * <p>
	 * The rate used for this command is subject to configuration control, but it is a value that does not exceed 
	 * the maximum possible rate that the vehicle is programmed to fly in any of its flight modes.
	 *
	 * @param vehicle the vehicle id
	 * @param heading the heading
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean setHeading(int vehicle, float heading) throws VehicleNotValidException;

	/**
	 * Directs the vehicle to fly the specified rate.&nbsp
	 * The natural orientation of the vehicle is used to determine the zero point of the heading.
	 *
	 * @param vehicle the vehicle id
	 * @param rate the heading rate
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean setHeadingRate(int vehicle, float rate) throws VehicleNotValidException;

	/**
	 * Directs the vehicle to fly the specified course and heading in the current flight mode at the commanded rate, if one is provided.&nbsp
	 * If a rate is not provided, then the value used is configured in a device-specific manner.
	 *
	 * @param vehicle the vehicle id
	 * @param heading the heading
	 * @param rate the optional heading rate
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean setRateLimitedHeading(int vehicle, float heading, float rate) throws VehicleNotValidException;

	/**
	 * Directs the vehicle to fly the specified course at the vehicle's default rate.
	 *
	 * @param vehicle the vehicle id
	 * @param course the course
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean setCourse(int vehicle, float course) throws VehicleNotValidException;

	/**
	 * Directs the vehicle to fly the specified course at the commanded rate, if one is provided.&nbsp
	 * If no rate is provided, then the value used is configured in a device-specific manner.
	 *
	 * @param vehicle the vehicle id
	 * @param course the course
	 * @param rate the optional heading rate
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean setRateLimitedCourse(int vehicle, float course, float rate) throws VehicleNotValidException;

	/**
	 * Directs the vehicle to climb or descend to the specified altitude at the default rate.
	 *
	 * @param vehicle the vehicle id
	 * @param altitude the altitude
	 * @param altType the altitude type
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @see #setRateLimitedAltitude
	 */
    boolean setAltitude(int vehicle, float altitude, AltitudeType altType) throws VehicleNotValidException;

	/**
	 * Directs the vehicle to descend or climb the at the specified rate (m/s).
	 *
	 * @param vehicle the vehicle id
	 * @param rate the climb/descend rate
	 * @param altType the altitude type
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean setAltitudeRate(int vehicle, float rate, AltitudeType altType) throws VehicleNotValidException;

	/**
	 * Directs the vehicle to climb or descend to the specified altitude at the commanded <I>rate</I>.
	 * <p>
	 * If the <I>rate</I> argument is negative, then the vehicle is commanded to descend at the magnitude specified.&nbsp
	 * If the <I>rate</I> argument is positive, then the vehicle is commanded to climb at the magnitude specified.&nbsp
	 * If no rate/climb rate is provided by the C2 (the default), 
	 * then the vehicle&rsquo;s default rate is used.
	 *
	 * @param vehicle the vehicle id
	 * @param altitude the altitude
	 * @param rate the climb/descend rate
	 * @param altType the altitude type
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean setRateLimitedAltitude(int vehicle, float altitude, float rate, AltitudeType altType) throws VehicleNotValidException;

	/**
	 * Directs the vehicle to fly at the specified speed.
	 * <p>
	 * For airspeed-controlled vehicles, the specified speed is the speed through the air.&nbsp
	 * For ground-speed controlled vehicles, this is in the direction of travel.
	 *
	 * @param vehicle the vehicle id
	 * @param speed the speed
	 * @param speedType the speed type
	 * @return true if the command was successfully sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    boolean setSpeed(int vehicle, float speed, SpeedType speedType) throws VehicleNotValidException;

	/**
	 * Specifies the lighting configuration for the specified vehicle.&nbsp
	 * Each light setting is selected via bitfield. 
	 * The lights are represented by the Light bitmask enumeration, and they are ORed together to create this bitfield.
	 *
	 * @param vehicle the vehicle id
	 * @param lightConfig the lighting configuration
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    void setLights(int vehicle, short lightConfig) throws VehicleNotValidException;

	/**
	 * Returns a vehicle's lighting configuration.&nbsp
	 * Each light setting is represented by a bitfield.&nbsp
	 * The lights are represented by the Light bitmask enumeration, and they are ORed together to create this bitfield.
	 *
	 * @param vehicle the vehicle id
	 * @return the lighting configuration
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    int getLights(int vehicle) throws VehicleNotValidException;


	/* CUSTOM COMMANDING */

	/**
	 * Requests a short report from the specified vehicle regarding a subsystem.
	 *
	 * @param vehicle the vehicle id
	 * @param subsystem the subsystem
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    void requestSubsystemInformation(int vehicle, int subsystem) throws VehicleNotValidException;

	/**
	 * Requests an enhanced report from the specified vehicle regarding a subsystem.
	 *
	 * @param vehicle the vehicle id
	 * @param systemReport the subsystem report
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    void requestDetailedSybsystemInformation(int vehicle, SubsystemReport systemReport) throws VehicleNotValidException;

	/**
	 * Returns the vehicle's type.
	 *
	 * @param vehicle the vehicle id
	 * @return the type
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    String getVehicleType(int vehicle) throws VehicleNotValidException;

	/**
	 * Returns the vehicle's subtype.
	 *
	 * @param vehicle the vehicle id
	 * @return the subtype
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    String getVehicleSubType(int vehicle) throws VehicleNotValidException;

	/**
	 * Updates the vehicle&rsquo;s internal loiter point at the provided location.
	 *
	 * @param vehicle the vehicle id
	 * @param latitude the latitude of the loiter point
	 * @param longitude the longitude of the loiter point
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    void updateLoiterPosition(int vehicle, double latitude, double longitude) throws VehicleNotValidException;

	/**
	 * Requests additional information from the vehicle data link regarding a specific alert.
	 * <p>
	 * The alert should be specified in the form of the ID from the alert's event and the details
	 * are reported in an ALERT_DETAILS reply as a free-form string.&nbsp
	 * The only detail present in the first implementation of this command will be &lsquo;No alert details&rsquo; if no details are available.
	 *
	 * @param vehicle the vehicle id
	 * @param alertId the alert ID
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    void getAdditionalAlertInformation(int vehicle, int alertId) throws VehicleNotValidException;

	/**
	 * Set the azimuth angle of the payload.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param degrees the angle in degrees
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadSetAzimuthAngle(int vehicle, int payload, float degrees) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Set the elevation angle of the payload.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param degrees the angle in degrees
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadSetElevationAngle(int vehicle, int payload, float degrees) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Set the horizontal slew rate of the payload.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param rate the slew rate in degrees/second
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadSetHorizontalSlewRate(int vehicle, int payload, float rate) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Set the vertical slew rate of the payload.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param rate the slew rate in degrees/second
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadSetVerticalSlewRate(int vehicle, int payload, float rate) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Set the horizontal field of view of the payload.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param degrees the field of view in degrees
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadSetHorizontalFieldOfView(int vehicle, int payload, float degrees) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Set the vertical field of view of the payload.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param degrees the field of view in degrees
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadSetVerticalFieldOfView(int vehicle, int payload, float degrees) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Zoom in at the payload's normal rate.
	 * <p>
	 * The magnification of the optional secondary zoom for the electro-optical camera is increased.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadZoomIn(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * zoom out at the payload's normal rate.
	 * <p>
	 * The magnification of the optional secondary zoom for the electro-optical camera is decreased.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadZoomOut(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Stops all zoom motion.&nbsp
	 * The magnification of the optional secondary zoom for the electro-optical camera remains where it was when stopped.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadZoomStop(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Directs the payload to stare at the specified point.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param latitude the latitude of the starepoint in degrees
	 * @param longitude the longitude of the starepoint in degrees
	 * @param altitude the altitude of the starepoint in meters
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadSetStarepoint(int vehicle, int payload, double latitude, double longitude, float altitude) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Set the focal length of the payload.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param focalLength the focal length
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadSetFocus(int vehicle, int payload, float focalLength) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Change the camera's focal length to focus closer than the current distance.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadFocusNear(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Change the camera's focal length to focus further than the current distance.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadFocusFar(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Stop the changing the camera's focus.&nbsp
	 * The focal length is left at its current position.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadFocusStop(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Set the camera's auto focusing mode.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param enable the auto focusing mode status
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadEnableAutoFocus(int vehicle, int payload, boolean enable) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Query the camera's auto focusing mode.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    boolean payloadGetAutoFocus(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Set the payload altitude type.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param altitudeType the payload altitude type
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadSetAltitudeType(int vehicle, int payload, AltitudeType altitudeType) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Query the payload's altitude type.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    AltitudeType payloadGetAltitudeType(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Set the payload reference frame type.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param referenceFrame the payload reference frame
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadSetReferenceFrame(int vehicle, int payload, PayloadReferenceFrame referenceFrame) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Query the payload's reference frame type.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    PayloadReferenceFrame payloadGetReferenceFrame(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * The main cameras stow and the system is placed into a low power mode. 
	 * The system is primed to resume immediately.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadStow(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Cage the payload so that it points straight ahead.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadCage(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Initialize the payload.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadInitialize(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Place the pod into standby mode (stand down).
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadStandby(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Calibrate the payload.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadCalibrate(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Sends a mission to the payload.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param mission the mission
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadCommandMission(int vehicle, int payload, Mission mission) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Auto track a moving target.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadAutoTrack(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Enable the EO camera's color mode.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param enable the enable flag
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadEnableColor(int vehicle, int payload, boolean enable) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Set the camera's output polarity.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param blackHot the blackhot enable flag
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadSetBlackHot(int vehicle, int payload, boolean blackHot) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Enable the EO output.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param enable the enable flag
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadEnableEOOutput(int vehicle, int payload, boolean enable) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Enable the IR output.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param enable the enable flag
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadEnableIROutput(int vehicle, int payload, boolean enable) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Enable the laser range finder.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param enable the enable flag
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadEnableLaserRangeFinder(int vehicle, int payload, boolean enable) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Fire the laser range finder.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param lase the laser enable flag
	 * @param singleShot the single shot flag
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadFireLaserRangeFinder(int vehicle, int payload, boolean lase, boolean singleShot) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Enable the laser designator.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param enable the enable flag
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadEnableLaserDesignator(int vehicle, int payload, boolean enable) throws VehicleNotValidException, PayloadNotValidException;

	/**
	 * Fire the laser designator.
	 *
	 * @param vehicle the vehicle id
	 * @param payload the payload id
	 * @param pulseCode the laser pulse code
	 * @param lase the laser lase flag
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 * @throws PayloadNotValidException if the specified payload is not valid
	 */
    void payloadFireLaserDesignator(int vehicle, int payload, short pulseCode, boolean lase) throws VehicleNotValidException, PayloadNotValidException;


	/* CUSTOM EVENTS */

	/**
	 * Creates a generic event and sends it to the C2 that is currently monitoring/controlling this vehicle.
	 *
	 * @param customEvent the event being sent
	 * @throws VehicleNotValidException if the specified vehicle is not valid
	 */
    void sendCustomUserEvent(CustomUserEvent customEvent) throws VehicleNotValidException;
}
