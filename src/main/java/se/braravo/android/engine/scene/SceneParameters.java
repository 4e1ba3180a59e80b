package se.braravo.android.engine.scene;

import se.braravo.android.core.math.Vector3f;

public class SceneParameters
{
	// Whether scene should destroy projectiles that have
	// travelled outside scene-bounds.
	public boolean			mDestroyOutOfBoundProjectiles = false;
	// Whether scene should detect SceneNode instances that are outside
	// scene-bounds.
	public boolean			mDetectOutOfBoundsNodes = false;
	// Defines min and max coordinate enclosing scene-bounds
	public Vector3f			mSceneBoundMin = new Vector3f();
	public Vector3f			mSceneBoundMax = new Vector3f();
	
	/**
	 * Only the two flags are reset; the bounds keep their last values.
	 */
	public void reset()
	{
		mDetectOutOfBoundsNodes = false;
		mDestroyOutOfBoundProjectiles = false;
	}
	
	public void setDestroyOutOfBoundProjectiles(boolean flag)
	{
		mDestroyOutOfBoundProjectiles = flag;
	}
	
	public void setDetectOutOfBoundsNodes(boolean flag)
	{
		mDetectOutOfBoundsNodes = flag;
	}
	
	/**
	 * Centered box, e.g. (100, 50, 20) gives min (-50, -25, -10) and max (50, 25, 10).
	 */
	public void setSceneBounds(float x, float y, float z)
	{
		mSceneBoundMin.set(-x * 0.5f, -y * 0.5f, -z * 0.5f);
		mSceneBoundMax.set( x * 0.5f,  y * 0.5f,  z * 0.5f);
	}
	
	/**
	 * Stored as given with no ordering check; pass the minimum corner first.
	 */
	public void setSceneBounds(float x1, float y1, float z1, float x2, float y2, float z2)
	{
		mSceneBoundMin.set(x1, y1, z1);
		mSceneBoundMax.set(x2, y2, z2);
	}
}
