/*
 * An AWT window that turns a list of dictionary source files into a data file and an index, then
 * can sort the index and write a config file for it. Choosing the list with Find fills the data,
 * index, config, ID and name fields from the list's base name. Run reads the list, clears the
 * outputs unless Append is checked, and passes every listed file through the selected format
 * object. It then sorts the index if asked and writes the config when an ID is given. The selected
 * position in the format menu is used directly as an index into the formats array.
 */
package velvilio.tools;

import java.awt.Button;
import java.awt.Checkbox;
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
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import org.dict.kernel.IComparator;
import org.dict.server.DatabaseFactory;

import velvilio.server.KeyComparator;

public class DBIndexGenerator extends Frame {
	Button sourceButton;
	Button runButton;
	Button quitButton;
	Choice formatChoice;
	Checkbox vietCollation;
	Checkbox doSort;
	Checkbox doAppend;
	TextField sourceField;
	TextField dataField;
	TextField indexField;
	TextField configField;
	TextField idField;
	TextField nameField;
	Label statusLabel;
	/**
	 * The format menu is filled from this array in the same order, so a menu position always maps
	 * to the same element here, both in run and in createConfigFile.
	 */
	TDVN[] formats = new TDVN[] { new TDAV(), new TDDV(), new DienCoVH(), new TDNL(), new TDSD(), new TDVT(),
			new TDVN2000(), new TDNoVi() };

	class FindSourceAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			findSourceFile();
		}
	}

	class RunAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			run();
		}
	}

	class QuitAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			System.exit(0);
		}
	}
	
	public DBIndexGenerator() {
		initialize();
	}

	public DBIndexGenerator(String title) {
		super(title);
		initialize();
	}
	
	/**
	 * FileWriter replaces any existing config file. The ID prefixes each key, and an empty name
	 * falls back to the full data path. The comparator line is written only when Viet collation is
	 * checked, matching the comparator run used for sorting.
	 */
	private void createConfigFile() throws IOException {
		PrintWriter writer = new PrintWriter(
			new FileWriter(configField.getText()));
		String name = nameField.getText();
		if (name.length() == 0)
			name = dataField.getText();
		String id = idField.getText();
		String dataFile = dataField.getText();
		// Only the file name after the last separator is kept, so "/d/abc.dict" becomes "abc.dict"
		// where the separator is "/". Without a separator, lastIndexOf gives -1 and substring(0)
		// keeps the whole text.
		int index = dataFile.lastIndexOf(File.separator);
		dataFile = dataFile.substring(index + 1);
		String indexFile = indexField.getText();
		indexFile = indexFile.substring(indexFile.lastIndexOf(File.separator) + 1);
		writer.println("# Configuration for " + name);
		writer.println(id + ".data = " + dataFile);
		writer.println(id + ".index = " + indexFile);
		writer.println(id + ".name = " + name);
		writer.println(id + ".encoding = utf-8");
		writer.println(id + ".html = " +
			formats[formatChoice.getSelectedIndex()].getPrinter().getName());
		writer.println(id + ".txt = " + 
			formats[formatChoice.getSelectedIndex()].getPlainPrinter().getName());
		if (vietCollation.getState())
			writer.println(id + ".comparator = " + KeyComparator.class.getName());
		writer.flush();
		writer.close();
	}

	/**
	 * Returns null when the dialog is cancelled, because getFile and getDirectory then give null.
	 */
	private File findFile(String title, int mode) {
		FileDialog fd = new FileDialog(this, title, mode);
		fd.setVisible(true);
		String dir = fd.getDirectory();
		String file = fd.getFile();
		if (dir != null && dir.length() > 0 && file != null && file.length() > 0)
			return new File(dir, file);
		return null;
	}

	/**
	 * The base name is cut at the last dot. For example, "words.txt" in /d gives /d/words.dict,
	 * /d/words.index and /d/words.ini, with ID and name "words". "a.b.txt" keeps "a.b", and a name
	 * with no dot is used whole.
	 */
	private void findSourceFile() {
		File f = findFile("Select input file", FileDialog.LOAD);
		if (f != null) {
			sourceField.setText(f.getAbsolutePath());
			String srcFile = f.getName();
			int index = srcFile.lastIndexOf('.');
			if (index < 0) index = srcFile.length();
			String base = srcFile.substring(0, index);
			String dataFile = base + ".dict";
			String indexFile = base + ".index";
			String configFile = base + ".ini";
			dataField.setText(f.getParent() + File.separator + dataFile);
			indexField.setText(f.getParent() + File.separator + indexFile);
			idField.setText(base);
			nameField.setText(base);
			configField.setText(f.getParent() + File.separator + configFile);
		}
	}

	// Reads one file name per line, resolved relative to the list file's directory; blank lines
	// are skipped.
	private String[] getFileList(String list) throws IOException {
		Vector items = new Vector();
		// Only the parent directory is used. When the list path has no parent, getParentFile is
		// null and entries resolve against the working directory.
		File f = new File(list);
		// A read error reaches run, which reports it before any output is touched.
		BufferedReader reader = new BufferedReader(new FileReader(list));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0)
					continue;
				File itemFile = new File(f.getParentFile(), line.trim());
				items.addElement(itemFile.getAbsolutePath());
			}
		} finally {
			reader.close();
		}
		String[] ret = new String[items.size()];
		items.copyInto(ret);
		return ret;
	}
	
	private void initialize() {
		setLayout(new GridLayout(0, 1, 10, 10));
		Panel sourcePanel = new Panel();
		sourceField = new TextField(30);
		sourceButton = new Button("Find");
		sourceButton.addActionListener(new FindSourceAction());
		sourcePanel.add(new Label("List of source files:"));
		sourcePanel.add(sourceField);
		sourcePanel.add(sourceButton);
		add(sourcePanel);
		Panel formatPanel = new Panel();
		formatChoice = new Choice();
		for (int i = 0; i < formats.length; i++)
			formatChoice.add(formats[i].getHeadwordLine());
		formatPanel.add(new Label("Headword format"));
		formatPanel.add(formatChoice);
		add(formatPanel);
		Panel dataPanel = new Panel();
		dataField = new TextField(30);
		dataPanel.add(new Label("Data file:"));
		dataPanel.add(dataField);
		add(dataPanel);
		Panel indexPanel = new Panel();
		indexField = new TextField(30);
		indexPanel.add(new Label("Index file: "));
		indexPanel.add(indexField);
		add(indexPanel);
		Panel namePanel = new Panel();
		idField = new TextField(5);
		namePanel.add(new Label("ID: "));
		namePanel.add(idField);
		nameField = new TextField(15);
		namePanel.add(new Label("Name: "));
		namePanel.add(nameField);
		add(namePanel);
		Panel configPanel = new Panel();
		configField = new TextField(30);
		configPanel.add(new Label("Config file: "));
		configPanel.add(configField);
		add(configPanel);
		Panel collPanel = new Panel();
		vietCollation = new Checkbox("Viet collation", true);
		doSort = new Checkbox("Sort index", true);
		doAppend = new Checkbox("Append", false);
		collPanel.add(vietCollation);
		collPanel.add(doSort);
		collPanel.add(doAppend);
		add(collPanel);
		runButton = new Button(" Run  ");
		runButton.addActionListener(new RunAction());
		quitButton = new Button(" Quit ");
		quitButton.addActionListener(new QuitAction());
		// The spaces give the label room for the later status texts.
		statusLabel = new Label("                              ");
		Panel bot = new Panel();
		bot.add(runButton);
		bot.add(quitButton);
		bot.add(statusLabel);
		add(bot);
	}

	public static void main(String[] args) {
		Frame me = new DBIndexGenerator("Generate index file");
		me.setSize(600, 400);
		me.setVisible(true);
	}

	/**
	 * Does nothing but report when the list, data or index field is empty. getWords runs over
	 * every listed file before the first createVVIndex call, so the second pass starts only after
	 * the first has finished for all files.
	 */
	private void run() {
		String sourceFile = sourceField.getText();
		String dataFile = dataField.getText();
		String indexFile = indexField.getText();
		if (sourceFile.length() == 0
				|| dataFile.length() == 0 || indexFile.length() == 0) {
			statusLabel.setText("Select files!");
			return;
		}
		int idx = formatChoice.getSelectedIndex();
		TDVN td = formats[idx];
		boolean append = doAppend.getState();
		statusLabel.setText("Processing...");
		try {
			String[] files = getFileList(sourceFile);
			// With Append checked, existing data and index files are kept and the new entries go
			// into them.
			if (!append) {
				new File(indexFile).delete();
				new File(dataFile).delete();
			}
			for (int i = 0; i < files.length; i++)
				td.getWords(files[i]);
			for (int i = 0; i < files.length; i++)
				td.createVVIndex(files[i], indexFile, dataFile, true);
			statusLabel.setText("Index created!");
			if (doSort.getState()) {
				// The Viet collation checkbox picks this package's KeyComparator, and the
				// library's own KeyComparator otherwise.
				IComparator c;
				if (vietCollation.getState())
					c = new KeyComparator();
				else
					c = new org.dict.kernel.KeyComparator();
				DatabaseFactory.dbSort(new File(indexFile), c);
			}
			// With an empty ID no config file is written, though the index is still built and
			// sorted.
			if (idField.getText().length() > 0)
				createConfigFile();
			statusLabel.setText("Done!");
		} catch (Throwable t) {
			statusLabel.setText("Error!");
			t.printStackTrace();
		}
	}
}
