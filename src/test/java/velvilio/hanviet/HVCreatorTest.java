/*
 * Builds a Han-Viet index and data file from a small HTML source with HVCreator.main, then looks
 * entries up through a database set up with the TDHV classes. Each reading gets its own index
 * line, so 二, read nhị and nhì, has two lines. The character alone or either reading finds the
 * same entry.
 */
package velvilio.hanviet;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import velvilio.tools.Dicts;

public class HVCreatorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainBuildsIndexAndDataFoundByHanChar() throws Exception {
		File d = tmp.getRoot();
		Dicts.write(new File(d, "hv.html"), "<html>\n<h3 han=\"4E00\">nhất<br>\n<p bo=\"4E00\">nhất</p>\nSố một.\n"
				+ "<h3 han=\"4E8C\">nhị, nhì<br>\n<p bo=\"4E8C\">nhị</p>\nHai.\n");
		HVCreator.main(new String[] { new File(d, "hv.html").getPath(), new File(d, "hv.index").getPath(),
				new File(d, "hv.dict").getPath() });
		// Lines are sorted by reading, with the character after it, and the last line has no
		// trailing newline.
		assertEquals("nhất 一\tA\tBN\nnhì 二\tBN\tBK\nnhị 二\tBN\tBK", Dicts.read(new File(d, "hv.index")));
		File ini = Dicts.write(new File(d, "hv.ini"), "hv.class = velvilio.hanviet.TDHVDatabase\n"
				+ "hv.comparator = velvilio.hanviet.TDHVComparator\n");
		String two = "<li>nhị, nhì (二) - Bộ: nhị (二) - Unicode: 4E8C\n<ul>\nHai.\n</ul>\n";
		assertEquals(two, Dicts.define(ini, "二"));
		assertEquals(two, Dicts.define(ini, "nhì"));
	}
}
