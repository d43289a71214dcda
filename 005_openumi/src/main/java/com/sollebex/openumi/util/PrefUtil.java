package com.sollebex.openumi.util;

import java.util.prefs.Preferences;

/**
 *
 * Provides helper functions to simplify working with java Preferences. The PreferSystem methods
 * look up the key in the system node first and fall back to the user node; the PreferUser methods
 * look in the user node first and fall back to the system node.
 */
public class PrefUtil {

    /**
     * @param className
     *            the class to get the package for
     * @param key
     *            the key to search for
     * @param defaultValue
     *            the default for the key if not found
     * @return the string value for the key in the specified class's package
     */
    public static String getStringPreferSystem(Class<?> className, String key, String defaultValue) {
        // The fallback is read eagerly, so both nodes are read on every call. For example, if
        // system holds 5 and user holds 7, the result is 5; if neither holds the key, it is
        // defaultValue.
        return Preferences.systemNodeForPackage(className).get(key, Preferences.userNodeForPackage(className).get(key, defaultValue));
    }

    /**
     * @param className
     *            the class to get the package for
     * @param key
     *            the key to search for
     * @param defaultValue
     *            the default for the key if not found
     * @return the string value for the key in the specified class's package
     */
    public static String getStringPreferUser(Class<?> className, String key, String defaultValue) {
        // This is the mirror of the system-first lookup: if system holds 5 and user holds 7, the
        // result is 7.
        return Preferences.userNodeForPackage(className).get(key, Preferences.systemNodeForPackage(className).get(key, defaultValue));
    }

    /**
     * @param className
     *            the class to get the package for
     * @param key
     *            the key to search for
     * @param defaultValue
     *            the default for the key if not found
     * @return the float value for the key in the specified class's package
     */
    public static float getFloatPreferSystem(Class<?> className, String key, float defaultValue) {
        // A stored value that does not parse as a float counts as absent, so the other node's
        // value or defaultValue is returned.
        return Preferences.systemNodeForPackage(className).getFloat(key, Preferences.userNodeForPackage(className).getFloat(key, defaultValue));
    }

    /**
     * @param className
     *            the class to get the package for
     * @param key
     *            the key to search for
     * @param defaultValue
     *            the default for the key if not found
     * @return the float value for the key in the specified class's package
     */
    public static float getFloatPreferUser(Class<?> className, String key, float defaultValue) {
        // As in every method here, nodes are chosen by the package of className, so all classes in
        // one package share the same keys.
        return Preferences.userNodeForPackage(className).getFloat(key, Preferences.systemNodeForPackage(className).getFloat(key, defaultValue));
    }

    /**
     * @param className
     *            the class to get the package for
     * @param key
     *            the key to search for
     * @param defaultValue
     *            the default for the key if not found
     * @return the boolean value for the key in the specified class's package
     */
    public static boolean getBooleanPreferSystem(Class<?> className, String key, boolean defaultValue) {
        // Preferences only treats "true" or "false", ignoring case, as a boolean. Any other stored
        // text falls through to the other node.
        return Preferences.systemNodeForPackage(className).getBoolean(key, Preferences.userNodeForPackage(className).getBoolean(key, defaultValue));
    }

    /**
     * @param className
     *            the class to get the package for
     * @param key
     *            the key to search for
     * @param defaultValue
     *            the default for the key if not found
     * @return the boolean value for the key in the specified class's package
     */
    public static boolean getBooleanPreferUser(Class<?> className, String key, boolean defaultValue) {
        return Preferences.userNodeForPackage(className).getBoolean(key, Preferences.systemNodeForPackage(className).getBoolean(key, defaultValue));
    }

    /**
     * @param className
     *            the class to get the package for
     * @param key
     *            the key to search for
     * @param defaultValue
     *            the default for the key if not found
     * @return the int value for the key in the specified class's package
     */
    public static int getIntPreferSystem(Class<?> className, String key, int defaultValue) {
        // A value that is not a valid int, such as "2.5", is treated as missing and falls back.
        return Preferences.systemNodeForPackage(className).getInt(key, Preferences.userNodeForPackage(className).getInt(key, defaultValue));
    }

    /**
     * @param className
     *            the class to get the package for
     * @param key
     *            the key to search for
     * @param defaultValue
     *            the default for the key if not found
     * @return the int value for the key in the specified class's package
     */
    public static int getIntPreferUser(Class<?> className, String key, int defaultValue) {
        return Preferences.userNodeForPackage(className).getInt(key, Preferences.systemNodeForPackage(className).getInt(key, defaultValue));
    }

    /**
     * @param className
     *            the class to get the package for
     * @param key
     *            the key to search for
     * @param defaultValue
     *            the default for the key if not found
     * @return the long value for the key in the specified class's package
     */
    public static long getLongPreferSystem(Class<?> className, String key, long defaultValue) {
        return Preferences.systemNodeForPackage(className).getLong(key, Preferences.userNodeForPackage(className).getLong(key, defaultValue));
    }

    /**
     * @param className
     *            the class to get the package for
     * @param key
     *            the key to search for
     * @param defaultValue
     *            the default for the key if not found
     * @return the long value for the key in the specified class's package
     */
    public static long getLongPreferUser(Class<?> className, String key, long defaultValue) {
        return Preferences.userNodeForPackage(className).getLong(key, Preferences.systemNodeForPackage(className).getLong(key, defaultValue));
    }

    /**
     * @param className
     *            the class to get the package for
     * @param key
     *            the key to search for
     * @param defaultValue
     *            the default for the key if not found
     * @return the double value for the key in the specified class's package
     */
    public static double getDoublePreferSystem(Class<?> className, String key, double defaultValue) {
        return Preferences.systemNodeForPackage(className).getDouble(key, Preferences.userNodeForPackage(className).getDouble(key, defaultValue));
    }

    /**
     * @param className
     *            the class to get the package for
     * @param key
     *            the key to search for
     * @param defaultValue
     *            the default for the key if not found
     * @return the double value for the key in the specified class's package
     */
    public static double getDoublePreferUser(Class<?> className, String key, double defaultValue) {
        return Preferences.userNodeForPackage(className).getDouble(key, Preferences.systemNodeForPackage(className).getDouble(key, defaultValue));
    }

    /**
     * @param className
     *            the class to get the package for
     * @param key
     *            the key to search for
     * @param defaultValue
     *            the default for the key if not found
     * @return the byte[] value for the key in the specified class's package
     */
    public static byte[] getByteArrayPreferSystem(Class<?> className, String key, byte[] defaultValue) {
        // Stored text that is not valid Base64 is treated as missing. A null defaultValue may be
        // returned when neither node has the key.
        return Preferences.systemNodeForPackage(className).getByteArray(key, Preferences.userNodeForPackage(className).getByteArray(key, defaultValue));
    }

    /**
     * @param className
     *            the class to get the package for
     * @param key
     *            the key to search for
     * @param defaultValue
     *            the default for the key if not found
     * @return the byte[] value for the key in the specified class's package
     */
    public static byte[] getByteArrayPreferUser(Class<?> className, String key, byte[] defaultValue) {
        return Preferences.userNodeForPackage(className).getByteArray(key, Preferences.systemNodeForPackage(className).getByteArray(key, defaultValue));
    }

}
