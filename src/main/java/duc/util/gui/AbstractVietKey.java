package duc.util.gui;

import duc.util.AbstractEncoding;
import duc.util.Encoding;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.BitSet;

/**
 * class <code>AbstractVietKey</code> helps a text component to build
 * Vietnamese characters in simple keyboard styles such as VNI, VIQR and
 * TELEX.
 *  
 */
public abstract class AbstractVietKey extends KeyAdapter {
	/**
	 * Only c1 is lowered, so c2 must already be lowercase to match.
	 */
	private static boolean eq(char c1, char c2) {
		if (Character.toLowerCase(c1) == c2)
			return true;
		return false;
	}
	protected boolean enabled = true;
	protected Encoding encoding;
	char fBreve, fHorn, fStroke;
	String fCirc;
	String fInputMethod;
	String fToneMarks;
	private BitSet MODIFIERS;
	/**
	 * creates a new instance of <code>AbstractVietKey</code> with an
	 * input method.
	 * 
	 * @param method
	 *            an input method such as 'Telex ',or 'VNI '
	 */
	public AbstractVietKey(String method) {
		setInputMethod(method);
	}
	protected char charAt(int index) {
		return getText().charAt(index);
	}
	protected abstract int getCaretPosition();
	protected abstract String getText();
	public int getToneMarkId(char ch) {
		return fToneMarks.indexOf(ch);
	}
	protected int indexOfToneCarrier(int pos) {
		return AbstractEncoding.indexOfToneCarrier(getText(), pos, encoding);
	}
	public boolean isBreve(char ch, char c) {
		return eq(ch, fBreve);
	}
	public boolean isCircumflex(char ch, char c) {
		if (fCirc.indexOf(ch) < 0)
			return false;
		// to separate AA from aa in TELEX mode
		if ("Telex".equalsIgnoreCase(fInputMethod))
			return eq(ch, Character.toLowerCase(c));
		else
			return true;
	}
	public boolean isHorn(char ch, char c) {
		return eq(ch, fHorn);
	}
	protected boolean isModifier(char ch) {
		return MODIFIERS.get(ch);
	}
	public boolean isStroke(char ch, char c) {
		return eq(ch, fStroke);
	}
	public boolean isToneMark(char ch) {
		if (getToneMarkId(ch) >= 0)
			return true;
		return false;
	}
	/**
	 * uses the typed character to modify the last character according to the
	 * style, consuming the key event if the text was changed
	 */
	protected void modifyText(KeyEvent e) {
		if (!enabled)
			return;
		char c = e.getKeyChar();
		if (!isModifier(c))
			return;
		int pos = getCaretPosition();
		if (pos <= 0)
			return;
		int idx = pos - 1;
		char last = charAt(idx);
		// do not modify spaces, commas, dashes and sentence marks
		if (last == ' ' || last == '-' || last == ',' || last == '.'
			|| last == '!' || last == '?')
			return;
		char newVal = last;
		if (isCircumflex(c, last))
			newVal = encoding.addCircumflex(last);
		else if (isBreve(c, last))
			newVal = encoding.addBreveHorn(last);
		else if (isHorn(c, last))
			newVal = encoding.addBreveHorn(last);
		else if (isStroke(c, last))
			newVal = encoding.addStroke(last);
		else if (isToneMark(c)) {
			// A tone goes on the vowel chosen by the carrier search, not necessarily on the
			// character just before the caret.
			idx = indexOfToneCarrier(pos);
			if (idx < 0)
				return;
			last = charAt(idx);
			newVal = encoding.modifyTone(last, getToneMarkId(c));
		} else
			return;
		// The event is consumed only when a character actually changed. Otherwise the key is typed
		// as normal text.
		if (last != newVal) {
			replaceCharacter(idx, newVal);
			// Replacing the character can move the caret, so it is put back at the original
			// position.
			setCaretPosition(pos);
			e.consume();
		}
	}
	protected abstract void replaceCharacter(int idx, char newChar);
	protected abstract void setCaretPosition(int c);
	void setTelexInput() {
		fToneMarks = "zfrxsj";
		fHorn = 'w';
		fStroke = 'd';
		fBreve = 'w';
		fCirc = "AaEeOo";
	}
	protected abstract void setText(String text);
	void setVIQRInput() {
		fToneMarks = "z`?~'.";
		fHorn = '+';
		fStroke = 'd';
		fBreve = '(';
		fCirc = "^";
	}
	void setVNIInput() {
		fToneMarks = "023415";
		fHorn = '7';
		fStroke = '9';
		fBreve = '8';
		fCirc = "6";
	}
	public void setInputMethod(String method) {
		fInputMethod = method;
		if ("VNI".equalsIgnoreCase(method)) {
			enabled = true;
			setVNIInput();
		} else if ("VIQR".equalsIgnoreCase(method)) {
			enabled = true;
			setVIQRInput();
		} else if ("Telex".equalsIgnoreCase(method)) {
			enabled = true;
			setTelexInput();
		} else {
			// For an unknown method, Telex tables are still loaded so the fields are not null, but
			// input is disabled.
			enabled = false;
			setTelexInput();
		}
		// The set caches every ASCII character that can act as a decoration or tone key for the
		// current method, so isModifier is a single lookup.
		MODIFIERS = new BitSet(128);
		for (int i = 0; i < 128; i++)
			if (fCirc.indexOf((char) i) >= 0)
				MODIFIERS.set(i);
			else if (isBreve((char) i, 'a'))
				MODIFIERS.set(i);
			else if (isHorn((char) i, 'o'))
				MODIFIERS.set(i);
			else if (isStroke((char) i, 'd'))
				MODIFIERS.set(i);
			else if (isToneMark((char) i))
				MODIFIERS.set(i);
	}
}
