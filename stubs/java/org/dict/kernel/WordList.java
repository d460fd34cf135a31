/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

public class WordList implements IWordList {
	String fName;
	IWordPosition[] fWordPositions;

	public WordList(String name, IWordPosition[] arr) {
		fName = name;
		fWordPositions = arr;
	}

	public String getName() {
		return fName;
	}

	public IWordPosition[] getWordPositions() {
		return fWordPositions;
	}
}
