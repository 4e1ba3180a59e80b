package se.braravo.android.core.math;

/**
 * Float-precision constants. Each one is the nearest float to its exact value.
 */
public class MathConstants
{
	/**
	 * An approximation of Pi, with the accuracy of a float
	 */
	public final static float PI         = 3.1415927f;
	
	/**
	 * An approximation of 2 * PI
	 */
	public final static float PI2        = 6.2831855f;
	
	/**
	 * An approximation of Pi / 180, can be multiplied with an angle in degrees to
	 * get an angle in radians
	 */
	public final static float PIOVER180  = 0.017453292f;
	
	/**
	 * An approxmation of 180 / Pi, can be multiplied with an angle in radians to
	 * get an angle in degrees
	 */
	public final static float DEGREES_PER_RADIAN = 57.29578f;
	
	/**
	 * A small epsilon value used when, for example, checking for numbers close to zero
	 * to avoid division by zero
	 */
	public final static float EPSILON_E6       = 1.0E-6f;
	
	/**
	 * A looser tolerance, a hundred times EPSILON_E6.
	 */
	public final static float EPSILON_E4 = 0.0001f;
}
