package com.sollebex.ControlStationToolKit.Events;

import java.net.URI;

/**
 * Provides information about a descrete primary payload camera,
 * as well as more detailed information about a steerable cameras'
 * field of regard and resolution.
 *
 */
public class CameraInformation extends PayloadInformation {
    /** 
     * Horizontal resolution of the camera, in pixels.
     */
    public int Image_Resolution_Horizontal;
    /** 
     * Vertical resolution of the camera, in pixels.
     */
    public int Image_Resolution_Vertical;
    /** 
     * Minimum azimuth that the camera can achieve, in degrees.
     */
    public float Field_of_Regard_Azimuth_Min_d;
    /** 
     * Maximum azimuth that the camera can achieve, in degrees.
     */
    public float Field_of_Regard_Azimuth_Max_d;
    /** 
     * Minimum elevation that the camera can achieve, in degrees.
     */
    public float Field_of_Regard_Elevation_Min_d;
    /** 
     * Maximum elevation that the camera can achieve, in degrees.
     */
    public float Field_of_Regard_Elevation_Max_d;
    /** 
     * Address of the camera's streaming media video server.
     */
    public URI Camera_Product_Address;
  /** 
   * Identifier of the video stream corresponding to this camera.
     */
    public int StreamId;
}
