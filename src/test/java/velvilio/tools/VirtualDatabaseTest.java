package velvilio.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class VirtualDatabaseTest {
	@Test
	public void createDictWritesGermanVietnamese() throws Exception {
		String home = System.getProperty("dict.home", "stubs/dicthome");
		File out = new File("gv.txt");
		try {
			VirtualDatabase.createDict(new String[] { home + "/ge.ini", home + "/ev.ini" }, "gv");
			String s = Dicts.read(out);
			assertTrue(s, s.startsWith("@Auge\n* [eye]\n- mắt\n@Haus\n* [house]\n"));
			assertTrue(s, s.indexOf("@hoch\n* [high]\n- cao\n") > 0);
			assertEquals(-1, s.indexOf("Mueller"));
		} finally {
			out.delete();
		}
	}
}
