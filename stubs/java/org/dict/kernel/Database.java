/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * A database of an index file and a data file. Lookups search the index with the comparator.
 */
public class Database implements IDatabase {
	/** how many neighbours either side are given as adjacent words */
	static int ADJACENT = 5;
	String fID, fName, fEncoding = "UTF-8";
	File fData;
	KeyList fIndex;
	IComparator fComparator = new KeyComparator();
	IAnswerPrinter fHTMLPrinter, fPlainPrinter;

	public String define(String word) {
		return defineMatch(word, true, -1).getDefinition();
	}

	/**
	 * The entry at pos, null when out of range.
	 */
	public IAnswer defineMatch(int pos, boolean define, int strategy) {
		if (pos < 0 || pos >= getSize())
			return null;
		Key k = (Key) fIndex.get(pos);
		return createAnswer(k.getKey(), pos, k, readDefinition(k));
	}

	/**
	 * The first entry whose comparable key equals the word's; where there is none, the answer
	 * has no definition and the position where the word would stand.
	 */
	public IAnswer defineMatch(String word, boolean define, int strategy) {
		Key wk = new Key(word, null, null);
		int pos = ListUtil.search(fIndex, wk, fComparator);
		if (pos < 0)
			return createAnswer(word, -pos - 1, wk, null);
		while (pos > 0 && fComparator.compare(fIndex.get(pos - 1), wk) == 0)
			pos--;
		Key k = (Key) fIndex.get(pos);
		return createAnswer(k.getKey(), pos, k, readDefinition(k));
	}

	IAnswer createAnswer(String key, int pos, Key k, String def) {
		IAnswer ret = new Answer(this, key, pos, def);
		Vector matches = new Vector();
		for (int i = Math.max(pos, 0); i < getSize() && fComparator.compare(fIndex.get(i), k) == 0; i++)
			matches.addElement(getKey(i));
		IWordPosition[] arr = new IWordPosition[matches.size()];
		matches.copyInto(arr);
		ret.setMatches(new WordList("Matching words", arr));
		Vector adj = new Vector();
		for (int i = Math.max(pos - ADJACENT, 0); i <= pos + ADJACENT && i < getSize(); i++)
			adj.addElement(getKey(i));
		arr = new IWordPosition[adj.size()];
		adj.copyInto(arr);
		ret.setAdjacentWords(new WordList("Adjacent words", arr));
		return ret;
	}

	public IComparator getComparator() {
		return fComparator;
	}

	public String getDescription() {
		return getName();
	}

	public String getEncoding() {
		return fEncoding;
	}

	public IAnswerPrinter getHTMLPrinter() {
		return fHTMLPrinter;
	}

	public String getID() {
		return fID;
	}

	public KeyList getIndex() {
		return fIndex;
	}

	public IWordPosition getKey(int pos) {
		return new WordPosition(((Key) fIndex.get(pos)).getKey(), pos);
	}

	public String getName() {
		return fName;
	}

	public IAnswerPrinter getPlainPrinter() {
		return fPlainPrinter;
	}

	public int getPosition(String key) {
		int pos = ListUtil.search(fIndex, new Key(key, null, null), fComparator);
		return pos < 0 ? -1 : pos;
	}

	public int getSize() {
		return fIndex == null ? 0 : fIndex.size();
	}

	/**
	 * Takes the settings and reads the index; returns a message for the log.
	 */
	public String initialize(DatabaseConfiguration dc) throws Exception {
		setID(dc.getId());
		setName(dc.getName());
		fData = dc.getData();
		if (dc.getEncoding() != null)
			fEncoding = dc.getEncoding();
		if (dc.getComparator() != null)
			fComparator = dc.getComparator();
		fHTMLPrinter = dc.getHTMLPrinter();
		fPlainPrinter = dc.getPlainPrinter();
		fIndex = new KeyList();
		fIndex.setData(KeyList.readKeys(dc.getIndex(), "UTF-8"));
		return "Database " + fID + ": " + getSize() + " entries from " + dc.getIndex();
	}

	public IWordList match(String word, int strategy) {
		return defineMatch(word, false, strategy).getMatches();
	}

	String readDefinition(Key k) {
		try {
			RandomAccessFile f = new RandomAccessFile(fData, "r");
			byte[] b = new byte[(int) BASE64Converter.parse(k.getLength())];
			f.seek(BASE64Converter.parse(k.getOffset()));
			f.readFully(b);
			f.close();
			return new String(b, fEncoding);
		} catch (IOException e) {
			return null;
		}
	}

	public void setID(String id) {
		fID = id;
	}

	public void setName(String name) {
		fName = name;
	}
}
