/*
 * Holds shared preference keys as string constants, each tagged with a Preference annotation that
 * records its scope, whether manual editing is safe, the GUI that sets it, its valid values, its
 * default and a description. Each constant's value equals its annotation's name element, so code
 * that reads a preference by the constant and code that reads the annotation refer to the same
 * key.
 */
package com.sollebex.openumi;

/**
 * Implementation note:
 * This class will contain static variables that define the system specific data that will 
 * be shared throughout various plugins in order to preserve a location in a singular file
 */
public class SystemPreferences {

	/**
	 * The only SYSTEM-scoped key here, so by PreferenceScope it is set by an administrator; valid
	 * values are the strings true and false, and the default is false.
	 */
	@Preference(name="LeftMouseButtonForContext", scope=PreferenceScope.SYSTEM, safeToManuallyEdit=true, guiForPreference = "none", validValues = "true|false", defaultValue = "false", description = "Sets the Context Mouse Button to be the Left Mouse Button")
	public static final String mPrefUseLeftMouseButtonForContext = "LeftMouseButtonForContext";
	
	// All plugins are encouraged to use these values as well where appropriate when the plugins provide unit switching
	@Preference(name="InitialUnitsForAngle", scope=PreferenceScope.BOTH_PREFER_USER, safeToManuallyEdit=false, guiForPreference = "none specific, special plugins", validValues = "Degrees|Radians", defaultValue = "Degrees", description = "The Initial Unit of Measure for Angle")
	public static final String mPrefInitialUnitsForAngle = "InitialUnitsForAngle";

	/**
	 * Like the other unit keys, this one is BOTH_PREFER_USER, marked unsafe to edit by hand, and
	 * lists its choices in validValues separated by '|'. Each default is one of its own listed
	 * choices.
	 */
	@Preference(name="InitialUnitsForLength", scope=PreferenceScope.BOTH_PREFER_USER, safeToManuallyEdit=false, guiForPreference = "none specific, special plugins", validValues = "Feet|Kilometers|Meters|Miles|Nautical Miles", defaultValue = "Feet", description = "The Initial Unit of Measure for Length")
	public static final String mPrefInitialUnitsForLength = "InitialUnitsForLength";

	/**
	 * Choices with several words, such as Inches of Mercury and Pounds Per Square Inch, keep their
	 * spaces inside the '|'-separated list.
	 */
	@Preference(name="InitialUnitsForPressure", scope=PreferenceScope.BOTH_PREFER_USER, safeToManuallyEdit=false, guiForPreference = "none specific, special plugins", validValues = "Atmospheres|Inches of Mercury|Kilopascals|Millibars|Pascals|Pounds Per Square Inch|Torr", defaultValue = "Inches of Mercury", description = "The Initial Unit of Measure for Pressure")
	public static final String mPrefInitialUnitsForPressure = "InitialUnitsForPressure";

	@Preference(name="InitialUnitsForSpeed", scope=PreferenceScope.BOTH_PREFER_USER, safeToManuallyEdit=false, guiForPreference = "none specific, special plugins", validValues = "Feet per Second|Knots|Meters per Second|Miles per Hour", defaultValue = "Knots", description = "The Initial Unit of Measure for Speed")
	public static final String mPrefInitialUnitsForSpeed = "InitialUnitsForSpeed";

	@Preference(name="InitialUnitsForTemperature", scope=PreferenceScope.BOTH_PREFER_USER, safeToManuallyEdit=false, guiForPreference = "none specific, special plugins", validValues = "Celsius|Fahrenheit|Kelvin", defaultValue = "Fahrenheit", description = "The Initial Unit of Measure for Temperature")
	public static final String mPrefInitialUnitsForTemperature = "InitialUnitsForTemperature";

	@Preference(name="InitialUnitsForTime", scope=PreferenceScope.BOTH_PREFER_USER, safeToManuallyEdit=false, guiForPreference = "none specific, special plugins", validValues = "Hours|Minutes|Seconds", defaultValue = "Seconds", description = "The Initial Unit of Measure for Time")
	public static final String mPrefInitialUnitsForTime = "InitialUnitsForTime";

	@Preference(name="InitialUnitsForWeight", scope=PreferenceScope.BOTH_PREFER_USER, safeToManuallyEdit=false, guiForPreference = "none specific, special plugins", validValues = "Kilograms|Pounds", defaultValue = "Pounds", description = "The Initial Unit of Measure for Weight")
	public static final String mPrefInitialUnitsForWeight = "InitialUnitsForWeight";

	/**
	 * Position takes coordinate notations such as DMS and MGRS rather than measures; the numbered
	 * DMS variants are separate choices, and DMS1 is the default.
	 */
	@Preference(name="InitialUnitsForPosition", scope=PreferenceScope.BOTH_PREFER_USER, safeToManuallyEdit=false, guiForPreference = "none specific, special plugins", validValues = "DMS|DMS1|DMS2|DMS3|MGRS", defaultValue = "DMS1", description = "The Initial Unit of Measure for Position")
	public static final String mPrefInitialUnitsForPosition = "InitialUnitsForPosition";
	
	/**
	 * Vertical distance offers only Feet and Meters, a subset of the length choices, with the same
	 * Feet default as InitialUnitsForLength.
	 */
	@Preference(name="InitialUnitsForVerticalDistance", scope=PreferenceScope.BOTH_PREFER_USER, safeToManuallyEdit=false, guiForPreference = "none specific, special plugins", validValues = "Feet|Meters", defaultValue = "Feet", description = "The Initial Unit of Measure for Position")
	public static final String mPrefInitialUnitsForVerticalDistance = "InitialUnitsForVerticalDistance";
}
