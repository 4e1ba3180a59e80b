package se.braravo.android.utils;

import org.json.JSONObject;

/**
 * Interface indication that object can be transformed to and from JSON.
 *
 */
public interface JSONInterpretable {
	
	/**
	 * Reads and configures object from JSON.
	 * 
	 * @param json
	 */
	public void fromJSON(JSONObject json);

	/**
	 * Translates object to JSON.
	 * 
	 * @return
	 */
	public JSONObject toJSON();
}
