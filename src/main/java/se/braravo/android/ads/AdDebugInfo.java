/*
 * Sends ad logging through one static switch: setShowInfo turns it on or off, and printDebugInfo
 * writes the message under the AdManager tag with a fixed prefix, at the log level that matches
 * the InfoType.
 */
package se.braravo.android.ads;

import android.util.Log;

public class AdDebugInfo {
	/**
	 * Off by default, so nothing is logged until setShowInfo(true) is called.
	 */
	private static boolean mShowDebugInfo = false;
	
	public enum InfoType {
		Debug,
		Warning,
		Info,
		Error,
		Verbose,
	}
	
	public static void printDebugInfo(InfoType infoLevel, String message) {
		if (mShowDebugInfo) {
			if (infoLevel == InfoType.Debug) {
				Log.d("AdManager", "[Brightleaf] " + message);
			} else if (infoLevel == InfoType.Warning) {
				Log.w("AdManager", "[Brightleaf] " + message);
			} else if (infoLevel == InfoType.Info) {
				Log.i("AdManager", "[Brightleaf] " + message);
			} else if(infoLevel == InfoType.Error) {
				Log.e("AdManager", "[Brightleaf] " + message);
			} else {
				Log.v("AdManager", "[Brightleaf] " + message);
			}
		}
	}
	
	static public void setShowInfo(boolean debugMode) {
		mShowDebugInfo = debugMode;
	}
}
