package se.braravo.android.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple map between strings used for getting parameters in SAX parsing.
 */
public class AttributeMap {

	/**
	 * All values are stored as text, and each typed getter parses the text when it reads it.
	 */
	private Map<String, String> mMap;

	/**
	 * Constructor
	 */
	public AttributeMap() {
		mMap = new HashMap<String, String>();
	}

	/**
	 * Adds a char.
	 * 
	 * @param key
	 * @param value
	 */
	public void add(String key, char value) {
		// The "" + value concatenation stores Java's standard text form, for example 3 becomes "3"
		// and 2.5f becomes "2.5", so the parse getters read it back unchanged.
		mMap.put(key, "" + value);
	}
	
	/**
	 * Adds an double.
	 * 
	 * @param key
	 * @param value
	 */
	public void add(String key, double value) {
		mMap.put(key, "" + value);
	}

	/**
	 * Adds a float.
	 * 
	 * @param key
	 * @param value
	 */
	public void add(String key, float value) {
		mMap.put(key, "" + value);
	}
	
	/**
	 * Adds an int.
	 * 
	 * @param key
	 * @param value
	 */
	public void add(String key, int value) {
		mMap.put(key, "" + value);
	}
	
	/**
	 * Adds a string.
	 * 
	 * @param key
	 * @param value
	 */
	public void add(String key, String value) {
		// A null value is stored as is, so hasKey then reports the key as absent and the throwing
		// getters fail with "Key not found".
		mMap.put(key, value);
	}
	
	/**
	 * Get a string.
	 * 
	 * @param key
	 * @return
	 */
	public String get(String key) {
		return mMap.get(key);
	}
	
	/**
	 * Get boolean value.
	 * 
	 * @param key
	 * @return
	 * @throws Exception 
	 */
	public boolean getBoolean(String key) throws Exception {
		String value = mMap.get(key);
		if(value == null) {
			throw new Exception("Key not found");
		}
		// Boolean.parseBoolean returns true only for "true" in any letter case; "1" or "yes" give
		// false instead of throwing.
		return Boolean.parseBoolean(value);
	}

	/**
	 * Get boolean value or default.
	 * 
	 * @param key
	 * @param def
	 * @return
	 */
	public boolean getBoolean(String key, boolean def) {
		// A missing key and unparsable text both return def, because parse errors are caught and
		// dropped here.
		try {
			String value = mMap.get(key);
			if(value != null) {
				return Boolean.parseBoolean(value);
			}
		} catch (Exception e) {}
		return def;
	}

	/**
	 * Get double value.
	 * 
	 * @param key
	 * @return
	 * @throws Exception 
	 */
	public double getDouble(String key) throws Exception {
		String value = mMap.get(key);
		if(value == null) {
			throw new Exception("Key not found");
		}
		// Bad text throws NumberFormatException to the caller; only a missing key gets the "Key
		// not found" message.
		return Double.parseDouble(value);
	}

	/**
	 * Get double value or default.
	 * 
	 * @param key
	 * @param def
	 * @return
	 */
	public double getDouble(String key, double def) {
		try {
			String value = mMap.get(key);
			if(value != null) {
				return Double.parseDouble(value);
			}
		} catch (Exception e) {}
		return def;
	}

	/**
	 * Get float value.
	 * 
	 * @param key
	 * @return
	 * @throws Exception 
	 */
	public float getFloat(String key) throws Exception {
		String value = mMap.get(key);
		if(value == null) {
			throw new Exception("Key not found");
		}
		return Float.parseFloat(value);
	}

	/**
	 * Get float value or default.
	 * 
	 * @param key
	 * @param def
	 * @return
	 */
	public float getFloat(String key, float def) {
		try {
			String value = mMap.get(key);
			if(value != null) {
				return Float.parseFloat(value);
			}
		} catch (Exception e) {}
		return def;
	}

	/**
	 * Get float values separated by ; or , value.
	 * 
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public float[] getFloatArray(String key) throws Exception {
		String value = mMap.get(key);
		if(value == null) {
			throw new Exception("Key not found");
		}
		// Both ';' and ',' act as separators, so "1;2,3" gives [1, 2, 3]; an entry that fails to
		// parse becomes 0.
		return StringTools.toFloatArray(StringTools.split(value, ";,"));
	}

	/**
	 * Get float values separated by ; or , value.
	 * 
	 * @param key
	 * @param fieldCount
	 * @return
	 * @throws Exception
	 */
	public float[] getFloatArray(String key, int fieldCount) throws Exception {
		// The result always has fieldCount entries. Extra fields are ignored and missing or bad
		// ones stay 0, for example "1,2" with fieldCount 3 gives [1, 2, 0].
		String value = mMap.get(key);
		if(value == null) {
			throw new Exception("Key not found");
		}
		String[] strValues = StringTools.split(value, ";,");
		float[] values = new float[fieldCount];
		for(int i = 0; i < strValues.length; ++i) {
			if(i < values.length) {
				try {
					values[i] = Float.parseFloat(strValues[i]);
				} catch (Exception e) {
					// Omit
				}
			} else {
				break;
			}
		}
		return values;
	}
	
	/**
	 * Get int value.
	 * 
	 * @param key
	 * @return
	 * @throws Exception 
	 */
	public int getInteger(String key) throws Exception {
		String value = mMap.get(key);
		if(value == null) {
			throw new Exception("Key not found");
		}
		// Integer.parseInt rejects text such as "2.0" or numbers beyond int range; this throws,
		// while the default variant returns def.
		return Integer.parseInt(value);
	}

	/**
	 * Get int value or default.
	 * 
	 * @param key
	 * @param def
	 * @return
	 */
	public int getInteger(String key, int def) {
		try {
			String value = mMap.get(key);
			if(value != null) {
				return Integer.parseInt(value);
			}
		} catch (Exception e) {}
		return def;
	}

	/**
	 * Get int values separated by ; or , value.
	 * 
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public int[] getIntegerArray(String key) throws Exception {
		String value = mMap.get(key);
		if(value == null) {
			throw new Exception("Key not found");
		}
		return StringTools.toIntArray(StringTools.split(value, ";,"));
	}
	
	/**
	 * Get long value.
	 * 
	 * @param key
	 * @return
	 * @throws Exception 
	 */
	public long getLong(String key) throws Exception {
		String value = mMap.get(key);
		if(value == null) {
			throw new Exception("Key not found");
		}
		return Long.parseLong(value);
	}

	/**
	 * Get long value or default.
	 * 
	 * @param key
	 * @param def
	 * @return
	 */
	public long getLong(String key, long def) {
		try {
			String value = mMap.get(key);
			if(value != null) {
				return Long.parseLong(value);
			}
		} catch (Exception e) {}
		return def;
	}

	/**
	 * Get a string.
	 * 
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public String getString(String key) throws Exception {
		String value = mMap.get(key);
		if(value == null) {
			throw new Exception("Key not found");
		}
		return value;
	}

	/**
	 * Get string value or default.
	 * 
	 * @param key
	 * @param def
	 * @return
	 */
	public String getString(String key, String def) {
		try {
			String value = mMap.get(key);
			if(value != null) {
				return value;
			}
		} catch (Exception e) {}
		return def;
	}
	
	/**
	 * Get string values separated by ; or , value.
	 * 
	 * @param key
	 * @return
	 * @throws Exception 
	 */
	public String[] getStringArray(String key) throws Exception {
		String value = mMap.get(key);
		if(value == null) {
			throw new Exception("Key not found");
		}
		return StringTools.split(value, ";,");
	}

	/**
	 * Check if key exists.
	 * 
	 * @param key
	 * @return
	 */
	public boolean hasKey(String key){
		// A key mapped to null counts as absent, the same as a missing key.
		return mMap.get(key) != null;
	}
}
