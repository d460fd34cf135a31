/*
 * Defines the one-character markers that start each kind of line in entry text, and the language
 * query that every node answers.
 */
package velvilio.common;

public interface IElement {

	static String ENTRY_BEGIN = "@";
	static String WORDKIND_BEGIN = "*";
	static String MEANING_BEGIN = "-";
	static String IDIOM_BEGIN = "!";
	static String EXAMPLE_BEGIN = "=";
	static String EXAMPLE_SEPARATOR = "+";

	static String LINK = "$";
	static String RELATED = "#";
	
	static String UNKNOWN = "N.A.";

	public int getSourceLanguage();

	public int getTargetLanguage();

}
