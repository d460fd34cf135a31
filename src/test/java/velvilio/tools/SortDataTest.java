/*
 * SortData.main rewrites a data file so its blocks follow the index order, writing .neu copies of
 * both files. The zz line, which the index does not name, is left out. Only the second field of
 * each index line changes, since the blocks move but keep their content.
 */
package velvilio.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SortDataTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainPacksEntriesInIndexOrder() throws Exception {
		File d = tmp.getRoot();
		Dicts.write(new File(d, "x.dict"), "bbb\nnhà\nzz\naa\n");
		Dicts.write(new File(d, "x.index"), "aa\tM\tD\nbbb\tA\tE\nnhà\tE\tF\n");
		SortData.main(new String[] { d + "/x.index", d + "/x.dict" });
		assertEquals("aa\nbbb\nnhà\n", Dicts.read(new File(d, "x.dict.neu")));
		assertEquals("aa\tA\tD\nbbb\tD\tE\nnhà\tH\tF\n", Dicts.read(new File(d, "x.index.neu")));
		// The new pair loads as a database and still finds nhà.
		File ini = Dicts.write(new File(d, "x.ini"), "x.data = x.dict.neu\nx.index = x.index.neu\n");
		assertEquals("nhà\n", Dicts.define(ini, "nhà"));
	}
}
