/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

/**
 * A named list of words; the name is the heading printers show.
 */
public interface IWordList {
	String getName();

	IWordPosition[] getWordPositions();
}
