/*
 * Holds lighting inputs as mutable arrays: the normal map offset, directional light direction and
 * color, and emitted light.
 */
package se.braravo.android.engine.scene;

/**
 * Identifies where the normal map texture will be found in the texture pack. 
 */
public class LightParams {

	public float mNormalMapOffset[] = new float[] { 0, 0 };
	public float mDirectionalLight[] = new float[] { -1, 1, 1 };
	public float mDirectionalLightColor[] = new float[] { 1, 1, 1 };
	public float mEmittedLight[] = new float[] { 0, 0, 0 };
	
	public LightParams() {
	}
	
	public LightParams(float offsetX, float offsetY) {
		// Field initializers still run, so the light direction and colors keep their defaults and
		// only the offset changes.
		super();
		mNormalMapOffset[0] = offsetX;
		mNormalMapOffset[1] = offsetY;		
	}

	/**
	 * Zero emission means no emitted light, the same as the initial value.
	 */
	public void resetEmittedLight() {
		mEmittedLight[0] = 0;
		mEmittedLight[1] = 0;
		mEmittedLight[2] = 0;
	}
	
	public void setEmitsLight(float x, float y, float z) {
		mEmittedLight[0] = x;
		mEmittedLight[1] = y;
		mEmittedLight[2] = z;
	}
}
