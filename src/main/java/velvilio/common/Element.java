/*
 * Base node of the entry tree: keeps a parent link that can be replaced, and answers language
 * queries by asking that parent.
 */
package velvilio.common;

public class Element implements IElement {
	private IElement fParent;

	public Element(IElement parent) {
		super();
		fParent = parent;
	}

	public IElement getParent() {
		return fParent;
	}

	/**
	 * The parent must be non-null; each call goes up the parent chain until a node answers with
	 * its own value.
	 */
	public int getSourceLanguage() {
		return getParent().getSourceLanguage();
	}

	public int getTargetLanguage() {
		return getParent().getTargetLanguage();
	}

	public void setParent(IElement newParent) {
		fParent = newParent;
	}
}
