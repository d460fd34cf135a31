/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

/**
 * The plain order: keys compared as lower case strings.
 */
public class KeyComparator implements IComparator {
	public int compare(Object o1, Object o2) {
		return ((Key) o1).getComparableKey(this).compareTo(((Key) o2).getComparableKey(this));
	}

	public String getComparableKey(String key) {
		return key.trim().toLowerCase();
	}
}
