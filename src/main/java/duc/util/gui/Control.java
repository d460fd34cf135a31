/*
 * Gives a text component's owner a panel for converting its whole text between two encodings
 * picked from matching lists. Convert saves the current text in originalText and then replaces it
 * with the converted text. Undo writes originalText back.
 */
package duc.util.gui;

import duc.util.Encoding;
import duc.util.text.VnConvert;

import java.awt.Button;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Vietnamese conversion control panel
 * 
 */
public class Control extends Panel {
	AbstractVietKey owner;
	Choice from = new Choice(), to = new Choice();
	Button convert = new Button("Convert"), undo = new Button("Undo");
	Encoding[] encodings = VnConvert.ENCODINGS;
	String originalText = "";
	class ConvertAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Both lists were filled in the same order from encodings, so a selected index maps
			// straight to its array entry.
			Encoding e1 = encodings[from.getSelectedIndex()], e2 = encodings[to
				.getSelectedIndex()];
			// Converting an encoding to itself is skipped, and originalText is kept.
			if (e1 == e2)
				return;
			// Only one level of undo is kept: after two conversions, Undo returns to the text
			// before the second.
			originalText=owner.getText();
			owner.setText(VnConvert.convert(owner.getText(), e1, e2));
		}
	}
	public Control(AbstractVietKey ta) {
		super();
		owner = ta;
		initialize();
	}
	private void initialize() {
		this.setLayout(new FlowLayout());
      // If Undo is pressed before any conversion, the text present at construction comes back.
      originalText=owner.getText();      
      for (int i = 0; i < encodings.length; i++) {
			from.add(encodings[i].getID());
			to.add(encodings[i].getID());
		}
		this.add(convert);
		this.add(new Label("From:"));
		this.add(from);
		this.add(new Label("To:"));
		this.add(to);
		convert.addActionListener(new ConvertAction());
		undo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				owner.setText(originalText);
			}
		});
		this.add(undo);
	}
}
