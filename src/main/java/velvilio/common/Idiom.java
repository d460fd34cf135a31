/*
 * Idiom under a word kind. It holds the idiom text and its meanings in the order they were added.
 * toString writes a new line that starts with the idiom marker and the idiom, followed by each
 * meaning's text.
 */
package velvilio.common;

import java.util.Vector;

public class Idiom extends Element implements MeaningContainer {
	String fIdiom;

	Vector fMeanings = new Vector(5);

	public Idiom(String idiom, IElement parent) {
		super(parent);
		fIdiom = idiom;
	}

	public Idiom(IElement parent) {
		super(parent);
	}

	public void addMeaning(Meaning meaning) {
		fMeanings.addElement(meaning);
	}

	public String getIdiom() {
		return fIdiom;
	}

	/**
	 * Returns a new array copy on every call, so callers cannot change the stored list.
	 */
	public Meaning[] getMeanings() {
		Meaning[] ret = new Meaning[fMeanings.size()];
		fMeanings.copyInto(ret);
		return ret;
	}

	public void setIdiom(String newIdiom) {
		fIdiom = newIdiom;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n").append(IDIOM_BEGIN);
		sb.append(getIdiom());
		for (int i = 0; i < getMeanings().length; i++) {
			sb.append(getMeanings()[i].toString());
		}
		return sb.toString();
	}
}
