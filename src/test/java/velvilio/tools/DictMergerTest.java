/*
 * Looks up each word of a list in the ev dictionary of the test home and merges the entries found
 * into a new data file with an index, then looks words up in the result. Only the first tab field
 * of a list line is the word. In a merged entry, the headword line is kept and each following
 * source line gets a "- " prefix.
 */
package velvilio.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DictMergerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainMergesDefinitionsFoundByLookup() throws Exception {
		File d = tmp.getRoot();
		// The dict.home property, if set, replaces the default folder of the source config.
		String cfg = new File(System.getProperty("dict.home", "stubs/dicthome"), "ev.ini").getPath();
		Dicts.write(new File(d, "words"), "day\tx\neye\nnosuchword\n");
		DictMerger.main(new String[] { cfg, d + "/words", d + "/m.dict" });
		File ini = Dicts.write(new File(d, "m.ini"), "m.data = m.dict\nm.index = m.dict.index\n");
		assertEquals("\n@eye\n- /ai/\n- * danh từ\n- - mắt\n", Dicts.define(ini, "eye"));
		assertEquals("\n@day\n- /dei/\n- * danh từ\n- - ngày, ban ngày\n- =every +mỗi ngày\n", Dicts.define(ini, "day"));
	}
}
