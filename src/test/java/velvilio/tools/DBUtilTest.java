/*
 * Runs the DBUtil commands on small files in a temporary folder. -i indexes blocks separated by
 * blank lines, -s sorts an index, and -f cleans a French text. It also covers the XML export, the
 * GE and VE cleaners, entity decoding and the array sort. Outputs are read back as UTF-8 or looked
 * up through a database set up by a one-line .ini.
 */
package velvilio.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DBUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainIndexesSortsAndCleans() throws Exception {
		File d = tmp.getRoot();
		String data = Dicts.write(new File(d, "ge.dict"), "Haus\nhouse\n\nTag\nday\n\nAuge\neye\n\n").getPath();
		String idx = new File(d, "ge.index").getPath();
		// Indexing keeps file order, and -s then sorts the index in place, putting Auge first.
		DBUtil.main(new String[] { "-i", data, idx });
		DBUtil.main(new String[] { "-s", idx });
		assertEquals("Auge\tV\tK\nHaus\tA\tM\nTag\tM\tJ\n", Dicts.read(new File(idx)));
		// the last block needs no empty line after it
		File last = Dicts.write(new File(d, "last.dict"), "Haus\nhouse\n\nTag\nday\n");
		DBUtil.main(new String[] { "-i", last.getPath(), d + "/last.index" });
		assertEquals("Haus\tA\tM\nTag\tM\tI\n", Dicts.read(new File(d, "last.index")));
		// A sorted index leaves the file of out-of-order lines empty.
		DBUtil.verifySorting(idx, new File(d, "unsorted").getPath());
		assertEquals("", Dicts.read(new File(d, "unsorted")));
		// With KeyComparator, the lower-case query tag finds Tag.
		File ini = Dicts.write(new File(d, "ge.ini"), "ge.comparator = velvilio.server.KeyComparator\n");
		assertEquals("Tag\nday\n\n", Dicts.define(ini, "tag"));
		Dicts.write(new File(d, "vf.txt"), "@nhà\n- (y h\u00e4c) maison\n");
		// -f rewrites the label in parentheses to (med.) and keeps the rest of the line.
		DBUtil.main(new String[] { "-f", new File(d, "vf.txt").getPath(), new File(d, "vf.out").getPath() });
		assertEquals("@nhà\n- (med.) maison\n", Dicts.read(new File(d, "vf.out")));
	}

	@Test
	public void createXMLPrintsTheEntryTheIndexPointsAt() throws Exception {
		File d = tmp.getRoot();
		Dicts.write(new File(d, "ev.dict"), "@a\n- x\n@day /dei/\n* danh từ\n- ngày\n=every day+mỗi ngày\n");
		Dicts.write(new File(d, "ev.index"), "day\tH\t2\n");
		// The index points only at day, so only that entry is exported. Its @, *, - and = lines
		// become word, kind, meaning and example elements, and the + splits the example into
		// phrase and explanation.
		DBUtil.createXML("ev", d + "/ev.index", d + "/ev.dict", d + "/ev.xml", 1, 0, 10);
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"
				+ "<volume name=\"ev\" source-language=\"English\" target-language=\"Vietnamese\">\n"
				+ "<entry>\n <word>day</word>\n <pronunciation>/dei/</pronunciation>\n"
				+ " <kind type=\"danh từ\">\n  <meaning text=\"ngày\">\n"
				+ "   <example phrase=\"every day\" explanation=\"mỗi ngày\"/>\n  </meaning>\n </kind>\n"
				+ "</entry>\n</volume>\n", Dicts.read(new File(d, "ev.xml")));
	}

	@Test
	public void cleanersEntitiesAndSort() throws Exception {
		File d = tmp.getRoot();
		// Bracketed text is cut from a line, and a line holding only a bracket is dropped.
		DBUtil.cleanGE(Dicts.write(new File(d, "ge.txt"), "Haus [n]\nhouse\n\n[only]\nTag\n").getPath(), d + "/ge.out");
		assertEquals("Haus\nhouse\n\nTag\n", Dicts.read(new File(d, "ge.out")));
		// The pronunciation is dropped and the kind danh becomes noun.
		DBUtil.cleanVE(Dicts.write(new File(d, "ve.txt"), "@nhà /ɲa/\n* danh\n- house\n").getPath(), d + "/ve.out");
		assertEquals("@nhà\n* noun\n- house\n", Dicts.read(new File(d, "ve.out")));
		assertEquals("aéb&c", DBUtil.convertEntities("a&eacute;b&amp;c"));
		Object[] arr = { "h", "b", "g", "a", "f", "c", "e", "d" };
		DBUtil.sort(arr);
		assertEquals("[a, b, c, d, e, f, g, h]", java.util.Arrays.asList(arr).toString());
	}
}
