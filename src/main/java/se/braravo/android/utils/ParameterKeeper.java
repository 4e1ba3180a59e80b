package se.braravo.android.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Class for handling a collection of float, int, String and boolean parameters, including saving and loading.
 */
public abstract class ParameterKeeper {

	/**
	 * save writes to this name, which only load or reset sets, so load must run before save.
	 */
	private String mFileName;
	/**
	 * Maps each key to a type code, "i", "f", "s" or "b". mParameters holds the matching boxed
	 * Integer, Float, String or Boolean, and the getters cast by that code.
	 */
	private HashMap<String, String> mSchema = new HashMap<String, String>();
	private HashMap<String, Object> mParameters = new HashMap<String, Object>();
	
	/**
	 * Fills default schema. Implementation should be composed like this:
	 * <code>
	 * addToSchema("is_sound_on", "b", true);
	 * addToSchema("high_score", "i", 0);
	 * addToSchema("player_name", "s", "Player");
	 * addToSchema("education", "f", 4.7f);
	 * </code>
	 */
	abstract public void defineSchema();
	
	/**
	 * Parses fields from JSON byte array as regards current schema.
	 * 
	 * @param byte_array
	 */
	private void fromByteArray(byte[] byte_array) {
		
		// Only schema keys are read, so the schema must be defined before load. Keys absent from
		// the file keep their current value, such as the schema default. An exception partway leaves the
		// earlier keys updated.
		if(byte_array != null) {
			try {
				String content = new String(byte_array, "UTF-8");
				JSONObject json = new JSONObject(content);
				for(String key : mSchema.keySet()) {
					if(!json.has(key)) {
						continue;
					}
					if(mSchema.get(key).equals("i")) {
						int value = JSONUtils.getInt(json, key, 0);
						mParameters.put(key, value);
					} else if(mSchema.get(key).equals("f")) {
						float value = JSONUtils.getFloat(json, key, 0);
						mParameters.put(key, value);
					} else if(mSchema.get(key).equals("s")) {
						String value = JSONUtils.getString(json, key, "");
						mParameters.put(key, value);
					} else if(mSchema.get(key).equals("b")) {
						boolean value = JSONUtils.getBoolean(json, key, false);
						mParameters.put(key, value);
					}
				}

			} catch (Exception e) {}
		}
	}
	
	/**
	 * Resets parameters to the defined defaults and overwrites the save.
	 * 
	 * @param context
	 * @param filename
	 */
	private void reset(Context context, String filename) {
		// Clearing before defineSchema restores every default. The file name must be set before
		// save, which writes to mFileName.
		clearSchema();
		defineSchema();
		mFileName = filename;
		save(context);
	}
	
	/**
	 * Exports fields to distorted byte array.
	 * 
	 * @return
	 */
	private byte[] toByteArray() {
		
		JSONObject json = new JSONObject();
		try {
			// Writes every parameter, including keys set without a schema entry; fromByteArray
			// iterates only the schema, so those are not read back.
			for(String key : mParameters.keySet()) {
				Object value = mParameters.get(key);
				json.put(key, value);
			}
		} catch (Exception e) {}
		
		byte[] byte_array = json.toString().getBytes(Charset.forName("UTF-8"));
		// load applies ByteArrayDistorter.undistort before parsing, so these two calls must stay
		// paired.
		byte_array = ByteArrayDistorter.distort(byte_array);
		return byte_array;
	}
	
	/**
	 * Adds a float to the schema.
	 * 
	 * @param key
	 * @param type
	 * @param def
	 */
	public void addToSchema(String key, String type, float def) {
		// The type code is stored unchecked and must match the type of def, since the getters cast
		// by it.
		mSchema.put(key, type);
		mParameters.put(key, def);
	}
	
	/**
	 * Adds an int to the schema.
	 * 
	 * @param key
	 * @param type
	 * @param def
	 */
	public void addToSchema(String key, String type, int def) {
		mSchema.put(key, type);
		mParameters.put(key, def);
	}
	
	/**
	 * Adds a string to the schema.
	 * 
	 * @param key
	 * @param type
	 * @param def
	 */
	public void addToSchema(String key, String type, String def) {
		mSchema.put(key, type);
		mParameters.put(key, def);
	}
	
	/**
	 * Adds a boolean to the schema.
	 * 
	 * @param key
	 * @param type
	 * @param def
	 */
	public void addToSchema(String key, String type, boolean def) {
		mSchema.put(key, type);
		mParameters.put(key, def);
	}
	
	/**
	 * Removes all definitions of schema, clears all parameters.
	 */
	public void clearSchema() {
		mSchema.clear();
		mParameters.clear();
	}
		
	/**
	 * Gets boolean by key value.
	 * 
	 * @return
	 */
	public boolean getBoolean(String key) {
		
		// A missing key or a different type code returns false rather than throwing; the other
		// getters return 0 or "" the same way.
		if(!mParameters.containsKey(key) || !mSchema.containsKey(key)) {
			return false;
		}
		if(!mSchema.get(key).equals("b")) {
			return false;
		}
		return (Boolean)mParameters.get(key);
	}
	
	/**
	 * Gets float value by key.
	 * 
	 * @param key
	 * @return
	 */
	public float getFloat(String key) {
		
		if(!mParameters.containsKey(key) || !mSchema.containsKey(key)) {
			return 0;
		}
		if(!mSchema.get(key).equals("f")) {
			return 0;
		}
		return (Float)mParameters.get(key);
	}
	
	/**
	 * Gets int by key value.
	 * 
	 * @return
	 */
	public int getInt(String key) {
		
		if(!mParameters.containsKey(key) || !mSchema.containsKey(key)) {
			return 0;
		}
		if(!mSchema.get(key).equals("i")) {
			return 0;
		}
		return (Integer)mParameters.get(key);
	}
	
	/**
	 * Gets string by key value.
	 * 
	 * @return
	 */
	public String getString(String key) {
		
		if(!mParameters.containsKey(key) || !mSchema.containsKey(key)) {
			return "";
		}
		if(!mSchema.get(key).equals("s")) {
			return "";
		}
		return (String)mParameters.get(key);
	}

	/**
	 * Increases a float value of key by diff.
	 * 
	 * @param key
	 * @param diff
	 */
	public void increase(String key, float diff) {
		
		if(!mParameters.containsKey(key) || !mSchema.containsKey(key)) {
			return;
		}
		if(!mSchema.get(key).equals("f")) {
			return;
		}
		
		float old = ((Float)mParameters.get(key)).floatValue();
		float newValue = old + diff;
		mParameters.put(key, newValue);
	}
	
	/**
	 * Increases an int value of key by diff.
	 * 
	 * @param key
	 * @param diff
	 */
	public void increase(String key, int diff) {
		
		if(!mParameters.containsKey(key) || !mSchema.containsKey(key)) {
			return;
		}
		if(!mSchema.get(key).equals("i")) {
			return;
		}
		
		// int addition wraps on overflow, for example Integer.MAX_VALUE + 1 gives
		// Integer.MIN_VALUE.
		int old = ((Integer)mParameters.get(key)).intValue();
		int newValue = old + diff;
		mParameters.put(key, newValue);
	}
	
	/**
	 * Load parameters from file.
	 * 
	 * @param context
	 * @param filename
	 */
	public void load(Context context, String filename) {
				
		FileInputStream fis = null;
		try {
			// A missing or unreadable file resets to the defaults and writes them to disk. Bad
			// JSON is caught inside fromByteArray and does not reset.
			fis = context.openFileInput(filename);
			byte[] byte_array = new byte[fis.available()];
			fis.read(byte_array);
			byte_array = ByteArrayDistorter.undistort(byte_array);
			fromByteArray(byte_array);
			mFileName = filename;
			fis.close();
			
		} catch (Exception e) {
			reset(context, filename);
		} finally {
			if(fis != null) {
				try {
					fis.close();
				} catch (Exception e) {}
			}
		}
	}
	
	/**
	 * Saves parameters to file.
	 * 
	 * @param context
	 */
	public void save(Context context) {
		
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces any existing file of that name in app-private storage.
			fos = context.openFileOutput(mFileName, Context.MODE_PRIVATE);
			byte[] byte_array = toByteArray();
			fos.write(byte_array);
			fos.close();
			
		} catch (IOException e) {
			if(fos != null) {
				try {
					fos.close();
				} catch (Exception e1) {}
			}
		} finally {
			if(fos != null) {
				try {
					fos.close();
				} catch (Exception e1) {}
			}
		}
	}
	
	/**
	 * Sets float value by key.
	 * 
	 * @param key
	 * @param value
	 */
	public void set(String key, float value) {
		// The schema is not checked. A value of a type other than the schema's makes the matching
		// getter throw ClassCastException.
		mParameters.put(key, value);
	}
	
	/**
	 * Sets int value by key.
	 * 
	 * @param key
	 * @param value
	 */
	public void set(String key, int value) {
		mParameters.put(key, value);
	}
	
	/**
	 * Sets string value by key.
	 * 
	 * @param key
	 * @param value
	 */
	public void set(String key, String value) {
		mParameters.put(key, value);
	}
	
	/**
	 * Sets boolean value by key.
	 * 
	 * @param key
	 * @param value
	 */
	public void set(String key, boolean value) {
		mParameters.put(key, value);
	}
}
