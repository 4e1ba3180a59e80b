package se.braravo.android.utils;

import org.json.JSONObject;

/**
 * Wrapper class for getting values from JSON data without exceptions or proper handling.
 *
 */
public class JSONUtils {

	/**
	 * Gets a boolean from a JSON object, avoiding exceptions and nulls.
	 * 
	 * @param o
	 * @param key
	 * @param def
	 * @return
	 */
	public static boolean getBoolean(JSONObject o, String key, boolean def) {
		// Any exception, such as a missing key, a null object or a value the library cannot
		// coerce, gives def.
		try {
			return o.getBoolean(key);
		} catch(Exception e) {}
		return def;
	}

	/**
	 * Gets a double from a JSON object, avoiding exceptions and nulls.
	 * 
	 * @param o
	 * @param key
	 * @param def
	 * @return
	 */
	public static double getDouble(JSONObject o, String key, double def) {
		try {
			return o.getDouble(key);
		} catch(Exception e) {}
		return def;
	}

	/**
	 * Gets a float from a JSON object, avoiding exceptions and nulls.
	 * 
	 * @param o
	 * @param key
	 * @param def
	 * @return
	 */
	public static float getFloat(JSONObject o, String key, float def) {
		try {
			// Narrowing to float turns doubles beyond float range into infinity, for example 1e40.
			return (float) o.getDouble(key);
		} catch(Exception e) {}
		return def;
	}

	/**
	 * Gets an int from a JSON object, avoiding exceptions and nulls.
	 * 
	 * @param o
	 * @param key
	 * @param def
	 * @return
	 */
	public static int getInt(JSONObject o, String key, int def) {
		try {
			return o.getInt(key);
		} catch(Exception e) {}
		return def;
	}

	/**
	 * Gets a long from a JSON object, avoiding exceptions and nulls.
	 * 
	 * @param o
	 * @param key
	 * @param def
	 * @return
	 */
	public static long getLong(JSONObject o, String key, long def) {
		try {
			// The same rule holds for every getter here: a caller cannot tell a stored value equal
			// to def from a missing key.
			return o.getLong(key);
		} catch(Exception e) {}
		return def;
	}
	
	/**
	 * Gets a string from a JSON object, avoiding exceptions and nulls.
	 * 
	 * @param o
	 * @param key
	 * @param def
	 * @return
	 */
	public static String getString(JSONObject o, String key, String def) {
		try {
			return o.getString(key);
		} catch(Exception e) {}
		return def;
	}	
}
