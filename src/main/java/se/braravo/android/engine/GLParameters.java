/*
 * Holds public render and input settings with defaults: opaque black clear color, blending,
 * culling and depth testing on, GUI input off, no default blend mode.
 */
package se.braravo.android.engine;

import se.braravo.android.engine.common.BlendMode;

public class GLParameters {
	public boolean mHasChanged = false;
	public float[] mClearColor = new float[] {0.0f, 0.0f, 0.0f, 1.0f};
	public boolean mBlendingEnabled = true;
	public boolean mBackfaceCullingEnabled = true;
	public boolean mDepthTestingEnabled = true;
	public boolean mGUIInputEnabled = false;
	public boolean mGUIInputRelayEnabled = false;
	public boolean mGUISinglePointerOnly = false;
	public BlendMode mDefaultBlendMode = null;
}
