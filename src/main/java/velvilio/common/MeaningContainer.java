/*
 * Lets the parser attach meanings to either a word kind or an idiom.
 */
package velvilio.common;

public interface MeaningContainer extends IElement {
	public void addMeaning(Meaning meaning);
}
