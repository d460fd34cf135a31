/*
 * Tests the Vietnamese file converter: round trips through seven byte encodings, the command-line
 * entry point, Vietnamese sorting, and the converter window. Input files are written as UTF-8 and
 * converted with VnConvert.convert or the window's buttons. Output is read back as Latin-1, so
 * each byte becomes one char and can be compared with a literal.
 */
package duc.util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import duc.util.Encoding;
import duc.util.EncodingFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;

public class VnConvertTest {
	/**
	 * Writes s as UTF-8 to a temporary file that is deleted when the JVM exits, and returns that
	 * file.
	 */
	static File write(String s) throws IOException {
		File f = File.createTempFile("vnc", ".txt");
		f.deleteOnExit();
		FileOutputStream out = new FileOutputStream(f);
		out.write(s.getBytes("UTF-8"));
		out.close();
		return f;
	}

	/**
	 * Reads the whole file and decodes it with the named charset. With latin1, each byte becomes
	 * the char of the same value.
	 */
	static String read(File f, String enc) throws IOException {
		FileInputStream in = new FileInputStream(f);
		byte[] b = new byte[(int) f.length()];
		in.read(b);
		in.close();
		return new String(b, enc);
	}

	@Test
	public void fileRoundTrip() throws IOException {
		// ids are keys of VnConvert.h. bytes holds, at the same index, the expected first output
		// line for that encoding.
		String[] ids = { "cp1258", "tcvn1", "tcvn3", "viqr", "viscii", "vni", "vps" };
		// "Tiếng Việt" from iconv -t CP1258, iconv -t TCVN5712-1 (= recode
		// utf8..tcvn), recode utf8..viqr, iconv -t VISCII, recode utf8..vni, utf8..vps
		String[] bytes = { "Ti\u00ea\u00ecng Vi\u00ea\u00f2t", "Ti\u00d5ng Vi\u00d6t",
			"Ti\u00d5ng Vi\u00d6t", "Tie^'ng Vie^.t", "Ti\u00aang Vi\u00aet",
			"Tie\u00e1ng Vie\u00e4t", "Ti\u0089ng Vi\u008ct" };
		// Every letter of Encoding.HND plus Đ and đ, so each encoding is checked across the
		// alphabet and not just one phrase.
		String all = new String(Encoding.HND) + "Đđ";
		for (int i = 0; i < ids.length; i++) {
			// all letters but those VN3 (capitals with a tone) and recode's VPS (Ỗ) lack
			StringBuffer text = new StringBuffer("Tiếng Việt\n");
			for (int k = 0; k < all.length(); k++) {
				char c = all.charAt(k);
				// For tcvn3, any upper-case letter outside this list is skipped, so Ấ is dropped
				// while A and Ê are kept.
				if (ids[i].equals("tcvn3") && Character.isUpperCase(c)
						&& "AĂÂEÊIOÔƠUƯYĐ".indexOf(c) < 0)
					continue;
				if (ids[i].equals("vps") && c == 'Ỗ')
					continue;
				text.append(c);
			}
			text.append('\n');
			Encoding e = (Encoding) VnConvert.h.get(ids[i]);
			File x = File.createTempFile("vnc", ids[i]);
			File back = File.createTempFile("vnc", ".txt");
			x.deleteOnExit();
			back.deleteOnExit();
			// Only the first output line is compared byte for byte. The converted-back text must
			// equal the whole input, so any letter that comes back as ? fails the second check.
			VnConvert.convert(write(text.toString()).getPath(), EncodingFactory.Unicode, x.getPath(), e);
			assertEquals(ids[i], bytes[i], read(x, "latin1").split("\n")[0]);
			VnConvert.convert(x.getPath(), e, back.getPath(), EncodingFactory.Unicode);
			assertEquals(ids[i], text.toString(), read(back, "UTF-8"));
		}
	}

	@Test
	public void mainConvertsByName() throws Exception {
		File out = File.createTempFile("vnc", ".vni");
		out.deleteOnExit();
		// The mixed-case names "UNI" and "Vni" are accepted, and Việt comes out in VNI bytes.
		VnConvert.main(new String[] { "UNI", write("Việt Nam\n").getPath(), "Vni", out.getPath() });
		assertEquals("Vie\u00e4t Nam\n", read(out, "latin1"));
		// an unknown name gets the usage message (main exits, so in its own JVM)
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), VnConvert.class.getName(), "foo", "in", "vni", "out")
				.redirectErrorStream(true).start();
		String said = new String(p.getInputStream().readAllBytes());
		assertEquals(1, p.waitFor());
		assertTrue(said, said.startsWith("Usage:"));
	}

	@Test
	public void sortsInVietnameseOrder() {
		// Breve and circumflex letters sort after plain a (ánh, ăn, ấm), and đ sorts after d,
		// unlike plain code-point order.
		String[] list = { "em", "đi", "ấm", "dạ", "bé", "ăn", "ánh", "Anh", "anh" };
		VietTextUtil.sort(list);
		// tone before case: Anh before ánh
		assertEquals("anh Anh ánh ăn ấm bé dạ đi em", String.join(" ", list));
	}

	@Test
	public void viewConvertsAndSorts() throws IOException {
		// The window is driven through its fields and button listeners, and the status field
		// reports each outcome.
		VnConvertView v = new VnConvertView("test");
		File out = File.createTempFile("vnv", ".vni");
		out.deleteOnExit();
		v.sourceField.setText(write("em\nđi\nanh\n").getPath());
		v.targetField.setText(out.getPath());
		v.to.select(EncodingFactory.VNI.getDescription());
		v.convertButton.getActionListeners()[0].actionPerformed(null);
		assertEquals("Done!", v.statusField.getText());
		// In VNI output, đ is the byte F1; the other letters of these words stay plain ASCII.
		assertEquals("em\n\u00f1i\nanh\n", read(out, "latin1"));
		// Sort reads the source again, sorts its lines, and writes them to the target in the
		// chosen encoding.
		v.sortButton.getActionListeners()[0].actionPerformed(null);
		assertEquals("Sorted!", v.statusField.getText());
		assertEquals("anh\n\u00f1i\nem\n", read(out, "latin1"));
		// a missing source is reported and leaves the target as it was
		String none = out.getPath() + ".none";
		// With a missing source, both buttons report an error that starts with the path, and the
		// target bytes stay as they were.
		v.sourceField.setText(none);
		v.sortButton.getActionListeners()[0].actionPerformed(null);
		assertTrue(v.statusField.getText(), v.statusField.getText().startsWith("Error: " + none));
		assertEquals("anh\n\u00f1i\nem\n", read(out, "latin1"));
		v.convertButton.getActionListeners()[0].actionPerformed(null);
		assertTrue(v.statusField.getText(), v.statusField.getText().startsWith("Error: " + none));
		v.dispose();
	}
}
