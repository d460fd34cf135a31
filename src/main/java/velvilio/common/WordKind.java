/*
 * Group within an entry that has a type label, meanings, idioms and an optional related reference
 * with its type. The parser starts with one of these typed as unknown and attaches meanings to it
 * until a word kind line appears. It adds that first one to the entry only when no other word kind
 * was added. toString writes the type, then the meanings, then the idioms, then the related text.
 */
package velvilio.common;

import java.util.Vector;

public class WordKind extends Element implements MeaningContainer {
	public static final String[] REL = { "ph\u00b6n ngh\u00dca", "\u00ae\u00e5ng \u00a9m", "Ph\u00b6n ngh\u00dca",
			"\u00a7\u00e5ng \u00a9m" };

	String fType;

	Vector fMeanings = new Vector(5);

	Vector fIdioms = new Vector(5);

	/**
	 * The parser sets this from the text after the related marker; the line after it becomes
	 * fRelated.
	 */
	String fRelatedType;

	/**
	 * If the following line starts with "=$", those two characters are removed first; this is null
	 * when the text ended.
	 */
	String fRelated;

	public WordKind(IElement parent) {
		super(parent);
	}

	public void addIdiom(Idiom idiom) {
		fIdioms.addElement(idiom);
	}

	public void addMeaning(Meaning meaning) {
		fMeanings.addElement(meaning);
	}

	public Idiom[] getIdioms() {
		Idiom[] ret = new Idiom[fIdioms.size()];
		fIdioms.copyInto(ret);
		return ret;
	}

	public Meaning[] getMeanings() {
		Meaning[] ret = new Meaning[fMeanings.size()];
		fMeanings.copyInto(ret);
		return ret;
	}

	public String getRelated() {
		return fRelated;
	}

	public String getRelatedType() {
		return fRelatedType;
	}

	public String getType() {
		return fType;
	}

	public void setRelated(String newRelated) {
		fRelated = newRelated;
	}

	public void setRelatedType(String newRelatedType) {
		fRelatedType = newRelatedType;
	}

	public void setType(String newType) {
		fType = newType;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n").append(WORDKIND_BEGIN).append(" ").append(getType());
		int i;
		for (i = 0; i < getMeanings().length; i++) {
			sb.append(getMeanings()[i].toString());
		}
		for (i = 0; i < getIdioms().length; i++) {
			sb.append(getIdioms()[i].toString());
		}
		// The related text is appended with no newline before it, and its type is not printed.
		if (getRelated() != null)
			sb.append(getRelated());
		return sb.toString();
	}
}
