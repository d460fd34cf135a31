/*
 * Runs TDNoVi in a child JVM whose working folder and dict.home are the temporary folder, on an
 * nv.dict and nv.index prepared there, and checks the nv20K outputs. Each bold key in an entry
 * gets its own index line, so the hus entry also answers hytte, and the index comes out sorted.
 */
package velvilio.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TDNoViTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** TDNoVi works on fixed names in the working folder, so it runs in a JVM started there. */
	@Test
	public void mainIndexesEveryBoldKeyAndSorts() throws Exception {
		File d = tmp.getRoot();
		String hus = "<p><b>hus </b>nhà; <b>= hytte</b> nhà gỗ\n";
		Dicts.write(new File(d, "nv.dict"), hus + "<p><b>dag </b>ngày\n");
		Dicts.write(new File(d, "nv.index"), "hus\tA\tt\ndag\tt\tU\n");
		File ini = Dicts.write(new File(d, "nv20K.ini"), "nv.data = nv20K.dict\nnv.index = nv20K.index\n");
		StringBuffer cp = new StringBuffer();
		// Class path entries are made absolute because the child runs in a different working
		// folder.
		String[] arr = System.getProperty("java.class.path").split(File.pathSeparator);
		for (int i = 0; i < arr.length; i++)
			cp.append(new File(arr[i]).getAbsolutePath()).append(File.pathSeparator);
		// UTF-8 file encoding keeps the Vietnamese text intact in the child, and inheritIO shows
		// its output in the test log.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
				"-Ddict.home=" + d, "-cp", cp.toString(), TDNoVi.class.getName()).directory(d).inheritIO().start();
		assertEquals(0, p.waitFor());
		assertEquals("dag\tt\tU\nhus\tA\tt\nhytte\tA\tt\n", Dicts.read(new File(d, "nv20K.index")));
		assertEquals(hus, Dicts.define(ini, "hytte"));
	}
}
