/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

public interface IDatabase {
	String define(String word);

	IAnswer defineMatch(int pos, boolean define, int strategy);

	IAnswer defineMatch(String word, boolean define, int strategy);

	String getDescription();

	IAnswerPrinter getHTMLPrinter();

	String getID();

	IWordPosition getKey(int pos);

	String getName();

	IAnswerPrinter getPlainPrinter();

	int getPosition(String key);

	int getSize();

	IWordList match(String word, int strategy);
}
