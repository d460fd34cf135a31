/*
 * Tests VirtualDatabase, which chains two dictionaries so that each German headword gets its
 * English gloss in brackets and the Vietnamese after a dash, both in a written file and in a
 * single lookup.
 */
package velvilio.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.dict.kernel.IDatabase;
import org.dict.server.DatabaseFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VirtualDatabaseTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void createDictWritesGermanVietnamese() throws Exception {
		String home = System.getProperty("dict.home", "stubs/dicthome");
		File out = new File("gv.txt");
		try {
			// The combined dictionary is then read from gv.txt in the working directory, which the
			// finally block removes.
			VirtualDatabase.createDict(new String[] { home + "/ge.ini", home + "/ev.ini" }, "gv");
			String s = Dicts.read(out);
			assertTrue(s, s.startsWith("@Auge\n* [eye]\n- mắt\n@Haus\n* [house]\n"));
			// An index above zero means hoch's entry is present but not first.
			assertTrue(s, s.indexOf("@hoch\n* [high]\n- cao\n") > 0);
			assertEquals(-1, s.indexOf("Mueller"));
		} finally {
			out.delete();
		}
	}

	@Test
	public void oneLineDefinitionKeepsItsKey() throws Exception {
		File d = tmp.getRoot();
		Dicts.write(new File(d, "ge1.dict"), "Tag, day");
		Dicts.write(new File(d, "ge1.index"), "Tag\tA\tI\n");
		IDatabase ge = DatabaseFactory.getEngine(Dicts.write(new File(d, "ge1.ini"), "ge1.name = x\n").getPath()).getDatabases()[0];
		IDatabase ev = DatabaseFactory.getEngine(System.getProperty("dict.home", "stubs/dicthome") + "/ev.ini").getDatabases()[0];
		String def = new VirtualDatabase("gv", "Duc-Viet", ge, ev).define("Tag");
		// The whole entry is a single line holding both the key and the gloss, yet the answer must
		// still begin with the key Tag.
		assertTrue(def, def.startsWith("Tag\n* [day]\n- "));
	}
}
