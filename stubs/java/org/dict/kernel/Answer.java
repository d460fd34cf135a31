/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

/**
 * The answer of a lookup; its word lists start empty and are never null.
 */
public class Answer implements IAnswer {
	IDatabase fDatabase;
	String fKey, fDefinition;
	int fPosition;
	IWordList fMatches = new WordList("Matching words", new IWordPosition[0]);
	IWordList fAdjacentWords = new WordList("Adjacent words", new IWordPosition[0]);

	public Answer(IDatabase db, String key, int pos, String def) {
		fDatabase = db;
		fKey = key;
		fPosition = pos;
		fDefinition = def;
	}

	public IWordList getAdjacentWords() {
		return fAdjacentWords;
	}

	public IDatabase getDatabase() {
		return fDatabase;
	}

	public String getDefinition() {
		return fDefinition;
	}

	public String getKey() {
		return fKey;
	}

	public IWordList getMatches() {
		return fMatches;
	}

	public int getPosition() {
		return fPosition;
	}

	public void setAdjacentWords(IWordList list) {
		fAdjacentWords = list;
	}

	public void setDefinition(String def) {
		fDefinition = def;
	}

	public void setKey(String key) {
		fKey = key;
	}

	public void setMatches(IWordList list) {
		fMatches = list;
	}
}
