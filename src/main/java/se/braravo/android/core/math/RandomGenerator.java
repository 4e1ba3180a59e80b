package se.braravo.android.core.math;

import app.util.ParcelUtils;

import java.util.Random;

/**
 * Random number generator
 */
public class RandomGenerator
{
	/**
	 * The shared instance
	 */
	private static volatile RandomGenerator mInstance = null;
	
	/**
	 * Our java random number generator
	 */
	private Random mRandom;
	
	/**
	 * Creates our random generator object
	 * 
	 */
	private RandomGenerator()
	{
		mRandom = new Random();
	}
	
	/**
	 * Returns a new, independent generator, never the shared one.
	 */
	public static RandomGenerator createInstance()
	{
		return new RandomGenerator();
	}
	
	/**
	 * Gets you an instance of the random generator
	 * 
	 * @return the shared instance
	 */
	public static RandomGenerator getInstance()
	{
		// Creates the shared instance lazily. The lock is taken only while the instance is still
		// null, and the second check stops two threads from each creating one.
		if (mInstance != null)
			return mInstance;
		
		synchronized (RandomGenerator.class)
        {
            if (mInstance == null)
            	mInstance = new RandomGenerator();
        }            
        
        return mInstance;
	}
	
	/**
	 * Gets you the underlying java random number generator
	 * 
	 * @return the java random number generator
	 */
	public Random getRandomizer()
	{        
        return mRandom;
	}
	
	public boolean nextBoolean()
	{
	    return mRandom.nextBoolean();
	}
	
	public double nextDouble()
    {
        return mRandom.nextDouble();
    }

	/**
	 * Get us a random angle between 0.0 and TWO_PI
	 * 
	 * @return the angle in radians
	 */
	public float floatAngle2PI()
	{
		// nextFloat lies in [0, 1), so the angle is in [0, 2π) and never reaches 2π exactly.
		return mRandom.nextFloat() * MathConstants.PI2;
	}
	
	/**
	 * Gets us an angle between 0.0 and 360
	 * 
	 * @return the angle in degrees
	 */
	public float floatAngle360()
	{
		return mRandom.nextFloat() * 360;
	}
	
	/**
	 * Gets a float in the interval
	 * 
	 * @param left the start of the range
	 * @param right the end of the range
	 * 
	 * @return a value between left and right
	 */
	public float intervalFloat(float left, float right)
	{		
        return ParcelUtils.lerp(right, left, nextFloat(), left);
	}
	
	public float nextFloat()
	{
		return mRandom.nextFloat();
	}
	
	/**
	 * @return a value between -1.0 and 1.0
	 */
	public float nextCenteredFloat()
	{
		// The range is [-1, 1); 1.0 itself is never returned.
		return mRandom.nextFloat() * 2.0f - 1.0f;
	}
	
	/**
	 * Half of a gaussian distribution scaled into 0 to 1; values above 1 are replaced
	 * by a uniform random value.
	 */
	public float nextHalfGaussianZeroToOne()
	{
		float v;
	  
		v=(float)mRandom.nextGaussian();
	 
		if(v<0) 
			v=-v;
		
	    // Same as v * 0.8, so draws up to 1.25 standard deviations are kept and map into [0, 1].
	    v=v/2.5f*2.0f;
	    
	    // Roughly 21% of draws exceed that limit and are replaced by a uniform value, which
	    // flattens the tail.
	    if ( v > 1 ) 
	    	v = mRandom.nextFloat();
	    
	    return v;
	  }
	
	public int nextInt(int limit)
	{
		// limit must be positive, or Random.nextInt throws IllegalArgumentException. The result is
		// in [0, limit).
		return mRandom.nextInt(limit);
	}
}
