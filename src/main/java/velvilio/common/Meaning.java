/*
 * One translation that belongs to a word kind or an idiom, with its examples kept in the order
 * they were added. toString writes a new line that starts with the meaning marker, a space and the
 * translation.
 */
package velvilio.common;

import java.util.Vector;

public class Meaning extends Element {
	String fTranslation;

	Vector fExamples = new Vector(5);

	public Meaning(IElement parent) {
		super(parent);
	}

	public void addExample(Example example) {
		fExamples.addElement(example);
	}

	public Example[] getExamples() {
		Example[] ret = new Example[fExamples.size()];
		fExamples.copyInto(ret);
		return ret;
	}

	public String getTranslation() {
		return fTranslation;
	}

	public void setTranslation(String newTranslation) {
		fTranslation = newTranslation;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n").append(MEANING_BEGIN).append(" ").append(
				getTranslation());
		// A null translation is written as "null", because StringBuffer.append prints null that
		// way.
		for (int i = 0; i < getExamples().length; i++) {
			sb.append(getExamples()[i].toString());
		}
		return sb.toString();
	}
}
