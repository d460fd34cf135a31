/*
 * Provides an AWT window for two file jobs: converting a text file between Vietnamese encodings
 * through VnConvert, and sorting the file's lines. initialize builds the controls and wires each
 * button to a small listener that calls back into the frame, and the Find buttons fill the path
 * fields through a file dialog. convert and sort read both Choice selections and both path fields
 * when clicked, report problems in the status label, and pass the work to static methods that
 * read, transform and write the files.
 */
package duc.util.text;

import duc.util.Encoding;
import duc.util.EncodingFactory;

import java.awt.Button;
import java.awt.Choice;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

import org.dict.kernel.Key;
import org.dict.kernel.ListUtil;

import velvilio.server.KeyComparator;

/**
 * Class VnConvertView. It is a graphical user interface for the VnConvert
 * functions.
 */

public class VnConvertView extends Frame {
	// Encodings
	static Encoding[] encodings = VnConvert.ENCODINGS;

	/**
	 * Both choices list the entries of encodings in array order, so a selected index is used
	 * directly as an index into encodings.
	 */
	Choice from, to;
	Button sourceButton, targetButton, convertButton, quitButton, sortButton;
	TextField sourceField, targetField;
	Label statusField;

	/**
	 * The listeners are inner classes so they can reach the frame's private methods through
	 * VnConvertView.this.
	 */
	class ConvertAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			VnConvertView.this.convert();
		}
	}

	class SortAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			VnConvertView.this.sort();
		}
	}

	class QuitAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Exits the whole JVM, not just this window.
			System.exit(0);
		}
	}

	class FindSourceAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			VnConvertView.this.findSourceFile();
		}
	}

	class FindTargetAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			VnConvertView.this.findTargetFile();
		}
	}

	// ------------------------------------------------------------------------
	// Creates a VnConvertView with no title.
	public VnConvertView() {
		super();
		initialize();
	}

	// ------------------------------------------------------------------------
	// Creates a VnConvertView with the specified title.
	public VnConvertView(String title) {
		super(title);
		initialize();
	}

	// ------------------------------------------------------------------------
	// Perform the convertion.
	private void convert() {
		statusField.setText("Converting. Please wait...");
		Encoding srcEnc = encodings[from.getSelectedIndex()];
		Encoding targetEnc = encodings[to.getSelectedIndex()];
		// Compares references: picking the same entry in both lists yields the same object and
		// stops here, and with the defaults from initialize (Unicode to Unicode) this is the first
		// message a user sees.
		if (srcEnc == targetEnc) {
			statusField.setText("Same encodings. Nothing to do!");
			return;
		}
		String src = sourceField.getText();
		if (src.length() == 0) {
			statusField.setText("Select source file first!");
			return;
		}
		String target = targetField.getText();
		if (target.length() == 0) {
			statusField.setText("Select target file first!");
			return;
		}
		// VnConvert.convert prints and rethrows I/O errors; here the message goes to the status
		// label instead of ending the program.
		try {
			VnConvert.convert(src, srcEnc, target, targetEnc);
		} catch (IOException e) {
			statusField.setText("Error: " + e.getMessage());
			return;
		}
		statusField.setText("Done!");
	}

	// ------------------------------------------------------------------------
	// Find file dialog (load or save).
	private File findFile(String title, int mode /*
												 * FileDialog.LOAD (or
												 * FileDialog.SAVE)
												 */) {
		FileDialog fd = new FileDialog(this, // parent frame
				title, // dialog caption
				mode);
		// The file dialog is modal, so setVisible returns only once it closes; a cancelled dialog
		// leaves the directory or file null, which this method turns into a null result.
		fd.setVisible(true);
		String dir = fd.getDirectory();
		String file = fd.getFile();
		if (dir == null || dir.length() == 0 || file == null
				|| file.length() == 0) {
			return null;
		}
		return new File(dir, file);
	}

	// ------------------------------------------------------------------------
	// Find source file
	private void findSourceFile() {
		File f = findFile("Select file to load", FileDialog.LOAD);
		if (f != null) {
			sourceField.setText(f.getAbsolutePath());
		}
	}

	// ------------------------------------------------------------------------
	// Find target file
	private void findTargetFile() {
		File f = findFile("Select file to save", FileDialog.SAVE);
		if (f != null) {
			targetField.setText(f.getAbsolutePath());
		}
	}

	// ------------------------------------------------------------------------
	private void initialize() {

		// Zero rows with one column makes GridLayout stack the four panels added below as rows,
		// one per add call.
		setLayout(new GridLayout(0, 1, 10, 10)); // horiz gap, vert gap

		from = new Choice();
		to = new Choice();
		for (int i = 0; i < encodings.length; i++) {
			from.add(encodings[i].getDescription());
			to.add(encodings[i].getDescription());
		}
		// select(String) picks by description text, so both lists start on Unicode.
		from.select(EncodingFactory.Unicode.getDescription());
		to.select(EncodingFactory.Unicode.getDescription());

		Panel fromPanel = new Panel();
		fromPanel.add(new Label("From:"));
		fromPanel.add(from);
		fromPanel.add(new Label("To:"));
		fromPanel.add(to);
		add(fromPanel);

		Panel sourcePanel = new Panel();
		sourceField = new TextField(30);
		sourceButton = new Button("Find");
		sourceButton.addActionListener(new FindSourceAction());

		sourcePanel.add(new Label("Source file:"));
		sourcePanel.add(sourceField);
		sourcePanel.add(sourceButton);
		add(sourcePanel);

		Panel targetPanel = new Panel();
		targetField = new TextField(30);
		targetButton = new Button("Find");
		targetButton.addActionListener(new FindTargetAction());
		targetPanel.add(new Label("Target file:"));
		targetPanel.add(targetField);
		targetPanel.add(targetButton);
		add(targetPanel);

		// The blank text gives the label a starting preferred width in its FlowLayout panel, so
		// later status messages have room.
		statusField = new Label("                              "); // default text
		convertButton = new Button("Convert");
		convertButton.addActionListener(new ConvertAction());
		sortButton = new Button(" Sort ");
		sortButton.addActionListener(new SortAction());
		quitButton = new Button(" Quit ");
		quitButton.addActionListener(new QuitAction());

		Panel bot = new Panel();
		bot.add(convertButton);
		bot.add(sortButton);
		bot.add(quitButton);
		bot.add(statusField);
		add(bot);
	}

	// ------------------------------------------------------------------------
	// Main driver.
	public static void main(String[] args) {
		// Pass the title of the frame as a parameter to the VnConvertView
		// instance
		VnConvertView me = new VnConvertView("Viet conversion");
		me.setSize(500, 250);
		me.setVisible(true);
	}

	// ------------------------------------------------------------------------
	// Perform the sorting.
	private void sort() {
		statusField.setText("Sorting. Please wait...");
		Encoding srcEnc = encodings[from.getSelectedIndex()];
		Encoding targetEnc = encodings[to.getSelectedIndex()];

		// Unlike convert, equal encodings are allowed, because sorting still reorders the lines.
		String src = sourceField.getText();
		if (src.length() == 0) {
			statusField.setText("Select source file first!");
			return;
		}
		String target = targetField.getText();
		if (target.length() == 0) {
			statusField.setText("Select target file first!");
			return;
		}
		try {
			sort(src, srcEnc, target, targetEnc);
		} catch (IOException e) {
			statusField.setText("Error: " + e.getMessage());
			return;
		}
		statusField.setText("Sorted!");
	}

	// ------------------------------------------------------------------------
	// Sort the text in a given file and save the result to a target file.
	public static void sort(String src, Encoding fromEnc, String target,
			Encoding toEnc) throws IOException {

		// Every encoding except Unicode is read as latin1, which maps each byte to one char from 0
		// to 255 for toUnicode to interpret; for example, a VNI source is read as latin1, while
		// the Unicode entry is read as UTF-8.
		String inEnc = "latin1";
		if (fromEnc.getID().equals(EncodingFactory.Unicode.getID())) {
			inEnc = "UTF-8";
		}
		// The same rule decides how the sorted output is written.
		String outEnc = "latin1";
		if (toEnc.getID().equals(EncodingFactory.Unicode.getID())) {
			outEnc = "UTF-8";
		}

		Vector v = new Vector(1000); // init 1000 words
		BufferedReader input = null;
		try {
			input = new BufferedReader(new InputStreamReader(
					new FileInputStream(src), inEnc));

			String line;
			while ((line = input.readLine()) != null) {
				// Lines are held in Unicode so all comparisons work on one form, whatever the
				// source encoding.
				v.addElement(fromEnc.toUnicode(line));
			}
		} catch (IOException e) {
			// A read error ends the sort before the target is written.
			System.err.println(e);
			throw e;
		} finally {
			if (input != null)
				input.close();
		}
		// sort
		Key[] keys = new Key[v.size()];
		for (int i = 0; i < keys.length; i++) {
			// Only the line text is given to each Key; the other two arguments are null.
			keys[i] = new Key((String) v.elementAt(i), null, null);
		}
		v = null; // gc
		// Sorts the array in place, in the order KeyComparator defines.
		ListUtil.sort(keys, new KeyComparator());

		PrintWriter output = null;
		try {
			output = new PrintWriter(new OutputStreamWriter(
					new FileOutputStream(target), outEnc));
			for (int i = 0; i < keys.length; i++) {
				// Each key is converted from Unicode to the target encoding as it is written, so a
				// TCVN3 file can, for example, be sorted into a UTF-8 Unicode file.
				output.println(toEnc.fromUnicode(keys[i].getKey()));
			}
			output.flush();
		} catch (IOException e) {
			// PrintWriter keeps write errors to itself, so an IOException here comes from opening
			// the target file or from an unsupported charset name.
			System.err.println(e);
			throw e;
		} finally {
			if (output != null)
				output.close();
		}
	}
}
