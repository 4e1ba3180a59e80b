/*
 * Turns a filtered gravity vector into threshold bit flags and X/Y values clamped to the range -1
 * to 1.
 */
package se.braravo.android.engine.input;

public class AccelerometerReading
{
	
	private static float mCutoff = 0.65400004f;
	private static float mRealSpan = 6.0f;
	public int mFlags = 0;
	public float mRealX = 0, mRealY = 0;
	
	public AccelerometerReading()
	{
	
	}

	public void process(float[] gravity)
	{
		mRealX = 0;
		int flags = 0;
		if (gravity[0] > mCutoff)
			flags |= 4;
		else if (gravity[0] < -mCutoff)
			flags |= 1;
		if (gravity[1] > mCutoff)
			flags |= 8;
		else if (gravity[1] < -mCutoff)
			flags |= 2;
		// X is negated and divided by 6, so an x of 3 gives -0.5, and anything beyond ±6 clamps to
		// ∓1.
		mRealX = -gravity[0] / mRealSpan;
		if (mRealX < -1)
			mRealX = -1;
		if (mRealX > 1)
			mRealX = 1;
		mRealY = gravity[1] / mRealSpan;
		if (mRealY < -1)
			mRealY = -1;
		if (mRealY > 1)
			mRealY = 1;
		mFlags = flags;
	}

}
