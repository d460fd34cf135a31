/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

import java.util.Arrays;
import java.util.Comparator;

public class ListUtil {
	/**
	 * Stable sort by the comparator.
	 */
	public static void sort(Object[] arr, final IComparator c) {
		Arrays.sort(arr, new Comparator() {
			public int compare(Object o1, Object o2) {
				return c.compare(o1, o2);
			}
		});
	}

	/**
	 * Binary search of a sorted list: the index of an element that compares equal to o, else
	 * -(insertion point) - 1.
	 */
	public static int search(IList list, Object o, IComparator c) {
		int low = 0, high = list.size() - 1;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			int k = c.compare(list.get(mid), o);
			if (k < 0)
				low = mid + 1;
			else if (k > 0)
				high = mid - 1;
			else
				return mid;
		}
		return -(low + 1);
	}
}
