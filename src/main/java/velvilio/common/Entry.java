/*
 * Top node of one parsed dictionary entry. It holds the headword, an optional pronunciation,
 * alternatives, nearby words and its word kinds. It keeps its own language codes, so language
 * lookups from nested nodes end here. toString writes the entry back out, starting with the entry
 * marker, and each word kind adds its own nested text.
 */
package velvilio.common;

import java.util.Vector;

public class Entry extends Element {
	private String fWord;

	private String fPronunciation;

	private String fAlternatives;

	// The neighboring words.
	private String[] fNeighbors = new String[0];

	/**
	 * Word kinds stay in the order they were added; getWordKinds copies them into a new array on
	 * every call.
	 */
	Vector fWordKinds = new Vector();

	private int fSourceLanguage;

	private int fTargetLanguage;

	public Entry(IElement parent) {
		super(parent);
	}

	public void addWordKind(WordKind wk) {
		fWordKinds.addElement(wk);
	}

	public String getAlternatives() {
		return fAlternatives;
	}

	/**
	 * @return the neighbours
	 */
	public String[] getNeighbors() {
		return fNeighbors;
	}

	public String getPronunciation() {
		return fPronunciation;
	}

	/**
	 * This replaces Element's lookup through the parent, so children that ask up the chain stop at
	 * this node.
	 */
	public int getSourceLanguage() {
		return fSourceLanguage;
	}

	public int getTargetLanguage() {
		return fTargetLanguage;
	}

	public String getWord() {
		return fWord;
	}

	public WordKind[] getWordKinds() {
		WordKind[] ret = new WordKind[fWordKinds.size()];
		fWordKinds.copyInto(ret);
		return ret;
	}

	public void setAlternatives(String newAlternatives) {
		fAlternatives = newAlternatives;
	}

	/**
	 * @param newNeighbors
	 *            the neighbours to set
	 */
	public void setNeighbors(String[] newNeighbors) {
		fNeighbors = newNeighbors;
	}

	public void setPronunciation(String newPronunciation) {
		fPronunciation = newPronunciation;
	}

	public void setSourceLanguage(int newSourceLanguage) {
		fSourceLanguage = newSourceLanguage;
	}

	public void setTargetLanguage(int newTargetLanguage) {
		fTargetLanguage = newTargetLanguage;
	}

	public void setWord(String newWord) {
		fWord = newWord;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(ENTRY_BEGIN);
		sb.append(getWord());
		// The pronunciation is appended as it was stored; the parser keeps the leading slash, so
		// "@x /y/" stores "/y/".
		if (getPronunciation() != null)
			sb.append(getPronunciation());
		for (int i = 0; i < getWordKinds().length; i++) {
			sb.append(getWordKinds()[i].toString());
		}

		// The array starts out empty, so the section only appears after setNeighbors is given a
		// non-empty array; every name is followed by " | ".
		if (getNeighbors().length > 0) {
			sb.append("\n*** Nearby entries: ***\n");
			for (int i = 0; i < getNeighbors().length; i++) {
				sb.append(getNeighbors()[i]).append(" | ");
			}
		}
		return sb.toString();
	}
}
