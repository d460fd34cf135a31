package duc.util.gui;

import duc.util.Encoding;

import java.awt.TextArea;
import java.awt.event.KeyEvent;

/**
 * class <code>AwtVietKey</code> helps a TextArea to build Vietnamese
 * characters in simple keyboard styles such as VNI and TELEX.
 *  
 */
public class AwtVietKey extends AbstractVietKey {
	protected TextArea input;
	private boolean pressConsumed;
	/**
	 * creates a new instance of <code>AwtVietKey</code> with an input component
	 * and an input method.
	 * 
	 * @param method
	 *            an string indicating input method which is either 'Telex ',
	 *            'VNI ' or other
	 * @param ta
	 *            a TextArea for input
	 */
	public AwtVietKey(String method, TextArea ta, Encoding enc) {
		super(method);
		input = ta;
		encoding = enc;
	}
	protected int getCaretPosition() {
		return input.getCaretPosition();
	}
	protected String getText() {
		return input.getText();
	}
	public void keyPressed(KeyEvent e) {
		super.keyPressed(e);
		// Modification runs on key press, before the typed character is inserted. The character
		// still arrives in the key-typed event that follows, so that one is consumed as well.
		modifyText(e);
		pressConsumed = e.isConsumed();
	}
	public void keyTyped(KeyEvent e) {
		if (pressConsumed)
			e.consume();
		pressConsumed = false;
	}
	/**
	 * replaces the character at the given index
	 * 
	 * @param idx
	 * @param newChar
	 */
	protected void replaceCharacter(int idx, char newChar) {
		// This replaces exactly one character at idx, the range idx to idx+1.
		input.replaceRange(newChar + "", idx, idx + 1);
	}
	protected void setCaretPosition(int c) {
		input.setCaretPosition(c);
	}
	protected void setText(String txt) {
		input.setText(txt);
	}
}
