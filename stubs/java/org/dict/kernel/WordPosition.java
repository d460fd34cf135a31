/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

public class WordPosition implements IWordPosition {
	String fKey;
	int fPosition;

	public WordPosition(String key, int pos) {
		fKey = key;
		fPosition = pos;
	}

	public String getKey() {
		return fKey;
	}

	public int getPosition() {
		return fPosition;
	}
}
