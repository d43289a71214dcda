package com.sollebex.ControlStationToolKit.Events;

/**
 * Notification of changes in configuration elements controlling a infrared (IR)
 * steerable payload camera.
 *
 */
public class IRCameraOperatingState extends  SteerablePayloadOperatingState {

    /** The presence of this field indicates this camera is capable of
     * switching between standard (Black Hot) and white hot IR modes.
     * If present, this field indicates the state of the white hot mode
     * toggle switch. Note: Technically, the location of this switch is
     * inconsequential to the function of the sensor.  This starndard assumes 
     * that the white hot mode switch is also the Black Hot / White Hot / 
     * EO_Color / IR_Color Polarity switch, so a legal value of this field 
     * is only valid if this Polarity switch is set to a black or white hot 
     * position.  In practice, the system would ignore this command and 
     * message if the mode switch was in a position specifying a color mode 
     * polarity.
     */
    public boolean whiteHotModeOn;

    /**
     * true if the sensor has been activated and is producing an image;
     * false if the sensor camera iris has been closed.
     */
    public boolean imageEnabled;
}
