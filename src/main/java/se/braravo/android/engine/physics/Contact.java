/*
 * Holds one contact's normal from A, its penetration depth and an optional contact point, plus a
 * second normal and penetration pair that selectAlternateNormal copies over the first.
 */
package se.braravo.android.engine.physics;

import se.braravo.android.core.math.Vector3f;

public class Contact {
	public Vector3f mNormalFromA = new Vector3f();
	public float mPenetration;
	public boolean mSensorReadingOnly;
	public Vector3f mContactPoint = new Vector3f();
	public boolean mContactPointSet;
	public int mExtraInfo;
	
	public boolean mAlternateAssigned = false;
	public Vector3f mAlternateNormal = new Vector3f();
	public float mAlternatePenetration;
	
	/**
	 * Clears only the flags and mExtraInfo. The vectors and penetration values keep old data until
	 * they are overwritten.
	 */
	public void reset() {
		mSensorReadingOnly = false;
		mExtraInfo = -1;
		mContactPointSet = false;
		mAlternateAssigned = false;
	}
	public void selectAlternateNormal() {
		mNormalFromA.set(mAlternateNormal);
		mPenetration = mAlternatePenetration;
	}
}
