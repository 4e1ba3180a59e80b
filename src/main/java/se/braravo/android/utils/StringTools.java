package se.braravo.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * General tools concerning strings.
 *
 */
public class StringTools {

	/**
	 * If thousands limit is exceeded, value will be rounded down.
	 * 
	 * @param value
	 * @return
	 */
	public static String capThousandsOnHundredK(int value) {
		// Shortens only strictly above the limit, and integer division truncates: 100000 gives
		// "100000", while 100999 gives "100k". Negative values are never shortened.
		if(value > 100000) {
			return "" + value/1000 + "k";
		} else {
			return "" + value;
		}
	}

	/**
	 * If thousands limit is exceeded, value will be rounded down.
	 * 
	 * @param value
	 * @return
	 */
	public static String capThousandsOnMillion(int value) {
		if(value > 1000000) {
			// For example 1234567 gives "1234k".
			return "" + value/1000 + "k";
		} else {
			return "" + value;
		}
	}

	/**
	 * If thousands limit is exceeded, value will be rounded down.
	 * 
	 * @param value
	 * @return
	 */
	public static String capThousandsOnMillion(long value) {
		if(value > 1000000) {
			return "" + value/1000 + "k";
		} else {
			return "" + value;
		}
	}

	/**
	 * Gets pixel equivalent of dp.
	 * 
	 * @param context
	 * @param dp
	 * @return
	 */
	public static float dipToPixels(Context context, float dp) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(
		    TypedValue.COMPLEX_UNIT_DIP,
		    dp,
		    r.getDisplayMetrics()
		);
		return px;
	}

	/**
	 * Gets pixel equivalent of dp.
	 * 
	 * @param context
	 * @param dpWithSuffix
	 * @return
	 */
	public static float dipToPixels(Context context, String dpWithSuffix) {
		// Keeps only digits and dots, so "12.5dp" gives 12.5 and "-4dp" gives 4. Text that still
		// fails to parse, such as "dp", falls back to 1 dp.
		String digits = dpWithSuffix.replaceAll("[^\\d.]", "");
		float dp = 1;
		try {
			dp = Float.parseFloat(digits);
		} catch (Exception e) {}
		return StringTools.dipToPixels(context, dp);
	}

	/**
	 * Returns an array of 4 ints (a, r, g and b); the string is not parsed, all values are 0.
	 * 
	 * @param hex_string
	 * @return
	 */
	public static int[] fromHexARGB(String hex_string) {
		
		int[] values = new int[4];
		
		return values;
	}

	/**
	 * Converts double to percentage format. Percentage sign is attached.
	 * 
	 * @param value
	 * @param decimals
	 * @return
	 */
	public static String percentage(double value, int decimals) {
		int percentage_rounded = (int) (value*1000 + 0.5) / 10;
		// The third digit is rounded before the whole percent is taken, for example 0.1234 gives
		// 12 and 123 - 120 = 3, so "12.3%".
		int permille_rounded = (int) (value*1000 + 0.5) - (percentage_rounded*10);
		return "" + percentage_rounded + "." + permille_rounded + "%";
	}

	/**
	 * Converts double to string formatted as m:ss.
	 * 
	 * @param seconds
	 * @return
	 */
	public static String secondsToText(double seconds) {
		// Fractional seconds are truncated, for example 125.9 gives "2:05".
		int seconds_i = (int)seconds;
		int minutes = seconds_i/60;
		seconds_i -= minutes*60;
		return "" + minutes + ":" + (seconds_i < 10 ? "0" : "") + seconds_i;
	}

	/**
	 * Converts int to string formatted as m:ss.
	 * 
	 * @param seconds
	 * @return
	 */
	public static String secondsToText(int seconds) {
		int minutes = seconds/60;
		int seconds_i = seconds - minutes*60;
		return "" + minutes + ":" + (seconds_i < 10 ? "0" : "") + seconds_i;
	}

	/**
	 * Converts double to string formatted as 1h:10m:40s.
	 * 
	 * @param seconds
	 * @return
	 */
	public static String secondsToText2(double seconds) {
		
		String str = "";
		
		int seconds_i = (int)seconds;
		int minutes = seconds_i/60;
		seconds_i -= minutes*60;
		
		// From one hour up the hour part is added and minutes are not padded, for example 3725
		// gives "1h:2m:05s".
		if(minutes < 60) {
			str += minutes + "m:" + (seconds_i < 10 ? "0" : "") + seconds_i + "s";
		} else {
			int hours = minutes/60;
			minutes -= hours*60;
			str += hours + "h:" + minutes + "m:" + (seconds_i < 10 ? "0" : "") + seconds_i + "s";
		}
		
		return str;
	}

	/**
	 * Splits string into sub strings at any of the given split characters.
	 * 
	 * @param io
	 * @param split_chars
	 * @return
	 */
	public static String[] split(String io, String split_chars) {
		
		char[] split = split_chars.toCharArray();
		char[] base = io.toCharArray();
		// There is one piece more than the number of separators, so adjacent or trailing
		// separators yield empty strings: "a,,b;" gives ["a", "", "b", ""]. An empty input gives
		// an empty array.
		int count = (base.length > 0 ? 1 : 0);
		for(int i = 0; i < base.length; ++i) {
			for(int j = 0; j < split.length; ++j) {
				if(base[i] == split[j]) {
					count++;
					break;
				}
			}
		}
		
		StringBuilder sb = new StringBuilder();
		String[] array = new String[count];
		int counter = 0;
		
		for(int i = 0; i < base.length; ++i) {
			
			boolean split_found = false;
			for(int j = 0; j < split.length; ++j) {
				if(base[i] == split[j]) {
					split_found = true;
					break;
				}
			}
			
			if(!split_found) {
				sb.append(base[i]);
				
			} else {
				array[counter] = sb.toString();
				counter++;
				sb.setLength(0);
				
				if(counter >= count) {
					break;
				}
			}
		}
		
		// Stores the text after the last separator, or the whole input when none is found.
		if(counter < count) {
			array[counter] = sb.toString();
		}
		
		return array;
	}

	/**
	 * Transforms string array into float array.
	 * 
	 * @param values
	 * @return
	 */
	public static float[] toFloatArray(String[] values) {
		if(values == null) {
			return null;
		}
		float[] floats = new float[values.length];
		for(int i = 0; i < values.length; ++i) {
			try {
				// Entries that fail to parse stay 0.
				floats[i] = Float.parseFloat(values[i]);
			} catch (Exception e) {}
		}
		return floats;
	}
	
	/**
	 * Transforms string array into integer array.
	 * 
	 * @param values
	 * @return
	 */
	public static int[] toIntArray(String[] values) {
		if(values == null) {
			return null;
		}
		int[] ret = new int[values.length];
		for(int i = 0; i < values.length; ++i) {
			try {
				ret[i] = Integer.parseInt(values[i]);
			} catch (Exception e) {}
		}
		return ret;
	}
}
