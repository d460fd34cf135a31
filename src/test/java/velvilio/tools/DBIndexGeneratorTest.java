/*
 * Drives the index generator window. A list file names the source texts, the fields name the data,
 * index and config outputs, and the run button builds them in the TDAV format. The status label
 * shows Done!, Error! or Select files!. A failed run leaves the earlier outputs in place.
 */
package velvilio.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DBIndexGeneratorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void runWritesSortedIndexDataAndConfig() throws Exception {
		File d = tmp.getRoot();
		Dicts.write(new File(d, "ve.txt"), "@nhà /ɲa/\n* danh từ\n- house\n@ngày\n- day\n");
		// The list names one source per line, and the empty line adds no source.
		Dicts.write(new File(d, "list"), "ve.txt\n\n");
		DBIndexGenerator g = new DBIndexGenerator();
		try {
			g.sourceField.setText(new File(d, "list").getPath());
			g.dataField.setText(new File(d, "ve.dict").getPath());
			g.indexField.setText(new File(d, "ve.index").getPath());
			g.configField.setText(new File(d, "ve.ini").getPath());
			g.idField.setText("ve");
			g.nameField.setText("Viet-Anh");
			g.formatChoice.select(0); // TDAV
			g.runButton.getActionListeners()[0].actionPerformed(null);
			assertEquals("Done!", g.statusLabel.getText());
			// The index is sorted, ngày before nhà, though the source lists nhà first.
			assertEquals("ngày\tg\tN\nnhà\tA\tg\n", Dicts.read(new File(d, "ve.index")));
			// The config written by the run is enough to load the database and return nhà's whole
			// entry.
			assertEquals("@nhà /ɲa/\n* danh từ\n- house\n", Dicts.define(new File(d, "ve.ini"), "nhà"));
			// a list that can't be read is an error, and the old output stays
			g.sourceField.setText(new File(d, "missing").getPath());
			g.runButton.getActionListeners()[0].actionPerformed(null);
			assertEquals("Error!", g.statusLabel.getText());
			assertEquals("ngày\tg\tN\nnhà\tA\tg\n", Dicts.read(new File(d, "ve.index")));
			// An empty data path is reported before any file work.
			g.dataField.setText("");
			g.runButton.getActionListeners()[0].actionPerformed(null);
			assertEquals("Select files!", g.statusLabel.getText());
		} finally {
			g.dispose();
		}
	}
}
