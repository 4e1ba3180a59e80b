package se.braravo.android.utils;

/**
 * Sorter for comparing strings, using ints for comparison.
 */
public class DoubleArraySorter {

	/**
	 * Sorts string array using int array for comparison.
	 * 
	 * @param a
	 * @param secondary
	 */
	public static void sortOnSecond(String[] a, int[] secondary) {

		// If the lengths differ, both arrays are left untouched.
		if(a.length != secondary.length) {
			return;
		}
		int n = a.length;
		for(int i=0; i<(n-1); i++) {
			boolean swaps = false;
			for(int j=0; j<(n-i-1); j++) {
				// The strict < sorts by secondary in descending order and keeps equal keys in
				// their order. The loop stops early after a pass with no swaps.
				if(secondary[j] < secondary[j+1]) {
					
					String tA = a[j];
					a[j] = a[j+1];
					a[j+1] = tA;
					
					int tSecond = secondary[j];
					secondary[j] = secondary[j+1];
					secondary[j+1] = tSecond;
					
					swaps = true;
				}
			}
			if(swaps == false) {
				break;
			}
		}
	}
}
