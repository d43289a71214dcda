package com.sollebex.ControlStationToolKit.Events;

/**
 * Notification of changes in configuration elements controlling a electro-optical (EO)
 * steerable payload camera.
 *
 */
public class EOCameraOperatingState extends SteerablePayloadOperatingState {

    /** the state of the color mode on/off switch. NOTE: Technically,
     * the location of this switch is inconsequential to the function of the
     * sensor.  This starndard assumes that the color mode switch is on the 
     * Black Hot / White Hot / EO_Color / IR_Color Polarity switch, so a 
     * legal value of this field is only valid if this Polarity switch is 
     * set to a color mode position.  In practice, this command and message 
     * would be ignored if the mode switch was in a position specifying a 
     * Black Hot / White Hot polarity mode.
     */
    public boolean colorModeOn;

    /**
     * true if the sensor has been activated and is producing an image;
     * false if the sensor camera iris has been closed.
     */
    public boolean imageEnabled;
}
