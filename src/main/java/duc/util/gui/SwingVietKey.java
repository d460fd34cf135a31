package duc.util.gui;

import duc.util.Encoding;
import duc.util.EncodingFactory;

import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;

/**
 * class <code>SwingVietKey</code> helps a JTextComponent to build Vietnamese
 * characters in simple keyboard styles such as VNI and TELEX.
 *  
 */
public class SwingVietKey extends AbstractVietKey {
	protected JTextComponent input;
	/**
	 * creates a new instance using the Unicode encoding
	 */
	public SwingVietKey(String method, JTextComponent jta) {
		this(method, jta, EncodingFactory.Unicode);
	}
	/**
	 * creates a new instance of <code>SwingVietKey</code> with an input
	 * component and an input method.
	 * 
	 * @param method
	 *            an string indicating input method which is either 'Telex ',
	 *            'VNI ' or other
	 * @param ta
	 *            a text component for input
	 */
	public SwingVietKey(String method, JTextComponent ta, Encoding enc) {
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
	/**
	 * Swing handles this on keyTyped, when the key character is known. Any failure is swallowed so
	 * typing never breaks the text component.
	 */
	public void keyTyped(KeyEvent e) {
		try {
			modifyText(e);
		} catch (Throwable e1) {
			// errors while modifying the text are ignored
		}
	}
	/**
	 * replaces the character at the given index
	 * 
	 * @param idx
	 * @param newChar
	 */
	protected void replaceCharacter(int idx, char newChar) {
		// The character is selected and then the selection is replaced, which swaps one character
		// in a single edit.
		input.setCaretPosition(idx);
		input.moveCaretPosition(idx + 1);
		input.replaceSelection(newChar + "");
	}
	protected void setCaretPosition(int c) {
		input.setCaretPosition(c);
	}
	protected void setText(String txt) {
		input.setText(txt);
	}
}
