/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

/**
 * One index line: the key, and the offset and length of its entry in dictd base64.
 */
public class Key implements IKey {
	String fKey, fOffset, fLength;
	IComparator fComparator;
	String fComparableKey;

	public Key(String key, String offset, String length) {
		fKey = key;
		fOffset = offset;
		fLength = length;
	}

	/**
	 * The comparable key is kept for the last comparator asked, since sorting asks often.
	 */
	public String getComparableKey(IComparator c) {
		if (c != fComparator) {
			fComparableKey = c.getComparableKey(fKey);
			fComparator = c;
		}
		return fComparableKey;
	}

	public String getKey() {
		return fKey;
	}

	public String getLength() {
		return fLength;
	}

	public String getOffset() {
		return fOffset;
	}

	public void setLength(String length) {
		fLength = length;
	}
}
