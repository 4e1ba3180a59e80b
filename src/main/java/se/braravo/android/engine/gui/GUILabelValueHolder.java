package se.braravo.android.engine.gui;

/**
 * Helper class to hold a value with an associated GUILabel.
 * 
 *
 */
public class GUILabelValueHolder {
	public GUILabel mLabel;
	public int mValue;
	
	private GUILabelValueHolder(GUILabel label) {
		mLabel = label;
		// Starts at -1, so hasValueChanged reports true for any first value except -1.
		mValue = -1;
	}
	
	/**
	 * Creates a GUILabelValueHolder if the label isn't null.
	 * 
	 * @param label
	 * @return Null if label is null.
	 */
	public static GUILabelValueHolder create(GUILabel label) {
		// Returns null for a null label, so mLabel is never null in a created holder.
		if (label != null)
			return new GUILabelValueHolder(label);
		return null;
	}
	
	/**
	 * Tests if a new value is the same as the internal one.
	 * 
	 * @param newValue Value to test against.
	 * @return True if the parameter value is different from the stored one.
	 */
	public boolean hasValueChanged(int newValue) {
		return (newValue != mValue);
	}
	
	/**
	 * Sets the label and updates the internal value.
	 * 
	 * @param text Text to show on the label.
	 * @param newValue New value to set as internal one.
	 */
	public void setTextAndUpdateValue(String text, int newValue) {
		// The label text and the stored value are updated together. Callers compare with
		// hasValueChanged first to skip redundant updates.
		mLabel.setText(text);
		mValue = newValue;
	}
}
