/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

public interface IAnswer {
	IWordList getAdjacentWords();

	IDatabase getDatabase();

	String getDefinition();

	String getKey();

	IWordList getMatches();

	int getPosition();

	void setAdjacentWords(IWordList list);

	void setDefinition(String def);

	void setKey(String key);

	void setMatches(IWordList list);
}
