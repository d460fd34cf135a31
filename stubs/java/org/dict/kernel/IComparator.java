/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

/**
 * Orders index keys; the comparable key is the form that lookups compare.
 */
public interface IComparator {
	int compare(Object o1, Object o2);

	String getComparableKey(String key);
}
