/*
 * Leaf node for one usage example, holding a phrase and an explanation; the parser splits these at
 * the first plus sign after position zero.
 */
package velvilio.common;

public class Example extends Element {
	String fPhrase;

	String fExplanation;

	public Example(IElement parent) {
		super(parent);
	}

	public String getExplanation() {
		return fExplanation;
	}

	public String getPhrase() {
		return fPhrase;
	}

	public void setExplanation(String newExplanation) {
		fExplanation = newExplanation;
	}

	public void setPhrase(String newPhrase) {
		fPhrase = newPhrase;
	}
}
