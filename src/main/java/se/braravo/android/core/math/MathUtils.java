package se.braravo.android.core.math;

/**
 * Clamping and comparison helpers for ints and floats.
 */
public final class MathUtils
{
	public static int clamp(int value, int min, int max)
	{
		return Math.min(Math.max(value, min), max);
	}
	
	public static float clamp(float value, float min, float max)
	{
		return Math.min(Math.max(value, min), max);
	}
	
	/**
	 * True when a and b differ by at most epsilon.
	 */
	public static boolean approximatelyEquals(float a, float b, float epsilon)
	{
		return Math.abs(a - b) <= epsilon;
	}
}
