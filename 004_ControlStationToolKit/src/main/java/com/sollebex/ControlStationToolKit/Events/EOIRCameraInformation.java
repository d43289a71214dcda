package com.sollebex.ControlStationToolKit.Events;

/**
 * Provides more detailed information about a steerable EO / IR camera's 
 * field of regard and IR resolution above.
 *
 */
public class EOIRCameraInformation extends CameraInformation {
    /** 
     * Horizontal resolution of the cameras IR detector, in pixels.
     */
    public int IR_Image_Resolution_Horizontal;
    /** 
     * Vertical resolution of the cameras IR detector, in pixels.
     */
    public int IR_Image_Resolution_Vertical;
}
