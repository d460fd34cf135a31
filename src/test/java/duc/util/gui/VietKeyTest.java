/*
 * Drives the Vietnamese keyboard handlers with synthetic key events and checks the text left in
 * the field. It covers the Swing and AWT handlers under the Telex, VNI and VIQR methods, with
 * Unicode or VISCII output, and the Control panel's convert and undo buttons. Each typed event
 * goes to the handler first, and only an event it leaves unconsumed is inserted, as the
 * component's own typing would do.
 */
package duc.util.gui;

import static org.junit.Assert.assertEquals;

import duc.util.Encoding;
import duc.util.EncodingFactory;

import java.awt.TextArea;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class VietKeyTest {
	/**
	 * Builds a Swing handler with the given method and output encoding on a fresh JTextField.
	 */
	static String type(String method, Encoding enc, String keys) {
		return type(new SwingVietKey(method, new JTextField(), enc), keys);
	}

	/**
	 * Sends each character as a KEY_TYPED event and returns the final text. The handler rewrites
	 * letters already typed, so "tieengs" (7 keys) ends as the 5 letters of tiếng.
	 */
	static String type(SwingVietKey key, String keys) {
		JTextComponent f = key.input;
		// off the event thread the caret follows inserts only with this policy
		((DefaultCaret) f.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
		for (int i = 0; i < keys.length(); i++) {
			KeyEvent e = new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0,
				KeyEvent.VK_UNDEFINED, keys.charAt(i));
			key.keyTyped(e);
			// A key the handler did not consume is put in at the caret like ordinary typing.
			if (!e.isConsumed())
				f.replaceSelection(String.valueOf(keys.charAt(i)));
		}
		return f.getText();
	}

	@Test
	public void typingGivesTieng() {
		assertEquals("tiếng", type("Telex", EncodingFactory.Unicode, "tieengs"));
		assertEquals("tiếng", type("VNI", EncodingFactory.Unicode, "tie6ng1"));
		assertEquals("tiếng", type("VIQR", EncodingFactory.Unicode, "tie^ng'"));
		// in a VISCII text, ế is 0xAA (iconv -t VISCII)
		assertEquals("ti\u00aang", type("Telex", EncodingFactory.VISCII, "tieengs"));
		// a method set after construction takes its own keys
		SwingVietKey key = new SwingVietKey("Telex", new JTextField());
		key.setInputMethod("VNI");
		assertEquals("tiếng", type(key, "tie6ng1"));
	}

	@Test
	public void awtKeyKeepsModifierOut() {
		TextArea a = new TextArea();
		AwtVietKey key = new AwtVietKey("Telex", a, EncodingFactory.Unicode);
		// The AWT handler gets the press as well as the typed event for each key, and the marking
		// keys (the second e, the s) must not end up as letters in the TextArea.
		for (char c : "tieengs".toCharArray()) {
			// as the platform sends them: the press, then the typed event that inserts the key
			key.keyPressed(new KeyEvent(a, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
			KeyEvent typed = new KeyEvent(a, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
			key.keyTyped(typed);
			// The caret is set past the inserted letter so the next key lands after it.
			if (!typed.isConsumed()) {
				int p = a.getCaretPosition();
				a.insert(String.valueOf(c), p);
				a.setCaretPosition(p + 1);
			}
		}
		assertEquals("tiếng", a.getText());
	}

	@Test
	public void controlConvertsAndUndoes() {
		JTextField f = new JTextField("Vie^.t Nam");
		// The listeners are called directly with a null event, so they cannot rely on the event
		// object.
		Control c = new Control(new SwingVietKey("VIQR", f));
		c.from.select("VIQR");
		c.to.select("Unicode");
		c.convert.getActionListeners()[0].actionPerformed(null);
		assertEquals("Việt Nam", f.getText());
		// Undo brings back the text exactly as it was before convert.
		c.undo.getActionListeners()[0].actionPerformed(null);
		assertEquals("Vie^.t Nam", f.getText());
	}
}
