/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

import java.io.File;

/**
 * The settings of one database of a configuration (.ini) file.
 */
public class DatabaseConfiguration {
	String fId, fName, fEncoding;
	File fData, fIndex;
	IComparator fComparator;
	IAnswerPrinter fHTMLPrinter, fPlainPrinter;

	public DatabaseConfiguration(String id, String name, File data, File index, String encoding,
			IComparator comparator, IAnswerPrinter html, IAnswerPrinter plain) {
		fId = id;
		fName = name;
		fData = data;
		fIndex = index;
		fEncoding = encoding;
		fComparator = comparator;
		fHTMLPrinter = html;
		fPlainPrinter = plain;
	}

	public IComparator getComparator() {
		return fComparator;
	}

	public File getData() {
		return fData;
	}

	public String getEncoding() {
		return fEncoding;
	}

	public IAnswerPrinter getHTMLPrinter() {
		return fHTMLPrinter;
	}

	public String getId() {
		return fId;
	}

	public File getIndex() {
		return fIndex;
	}

	public String getName() {
		return fName;
	}

	public IAnswerPrinter getPlainPrinter() {
		return fPlainPrinter;
	}
}
