package duc.util.text;

import duc.util.Encoding;
import duc.util.EncodingFactory;
import duc.util.TelexEncoding;
import duc.util.UnicodeEncoding;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class VnConvert. Convert a Vietnamese text between encoding systems as: VNI,
 * TCVN, VIQR, etc.
 */

public class VnConvert {

	protected static Hashtable h = new Hashtable(11);

	// Encodings
	public static Encoding[] ENCODINGS = { EncodingFactory.CP1258,
			EncodingFactory.TCVN1, EncodingFactory.TCVN3,
			TelexEncoding.getInstance(), // singleton
			EncodingFactory.VIQR, EncodingFactory.VISCII, EncodingFactory.VNI,
			EncodingFactory.VPS, EncodingFactory.Unicode, };

	static {
		initialize();
	}

	/**
	 * Convert a string from one encoding to another.
	 * 
	 * @param str
	 *            the plain text (string) to convert.
	 * @param fromEnc
	 *            the original encoding system of the input text.
	 * @param toEnc
	 *            convert the text to this encoding system.
	 */
	public static String convert(String str, Encoding fromEnc, Encoding toEnc) {
		// Unicode is the pivot: the text is decoded from the source encoding and then encoded into
		// the target one.
		return toEnc.fromUnicode(fromEnc.toUnicode(str));
	}

	/**
	 * Convert the text in a given file from one encoding to another and save
	 * the result to a target file.
	 * 
	 * @param src
	 *            the file for convert.
	 * @param srcEnc
	 *            the original encoding system of the input file.
	 * @param target
	 *            the converted text is saved in this file.
	 * @param targetEnc
	 *            the convert the original file to this encoding system.
	 */
	public static void convert(String src, Encoding srcEnc, String target,
			Encoding targetEnc) throws IOException {
		// Non-Unicode encodings are read as latin1 so each byte maps to exactly one char and
		// reaches the Encoding unchanged.
		String inEnc = "latin1";
		if (srcEnc.getID().equals(EncodingFactory.Unicode.getID())) {
			inEnc = "UTF-8";
		}
		String outEnc = "latin1";
		if (targetEnc.getID().equals(EncodingFactory.Unicode.getID())) {
			outEnc = "UTF-8";
		}
		BufferedReader input = null;
		PrintWriter output = null;
		try {
			input = new BufferedReader(new InputStreamReader(
					new FileInputStream(src), inEnc));
			output = new PrintWriter(new OutputStreamWriter(
					new FileOutputStream(target), outEnc));
			String line;
			while ((line = input.readLine()) != null) {
				// A line whose conversion throws is dropped from the output without notice.
				try {
					output.println(convert(line, srcEnc, targetEnc));
				} catch (Exception e) {
					// do nothing
				}
			}
			output.flush();
		} catch (IOException e) {
			// An I/O failure is printed and passed on; the streams opened so far are closed.
			System.err.println(e);
			throw e;
		} finally {
			if (input != null)
				input.close();
			if (output != null)
				output.close();
		}
	}

	private static void initialize() {
		// put the list of encodings in the table
		for (int i = 0; i < ENCODINGS.length; i++) {
			Encoding e = ENCODINGS[i];
			// Lookup keys are the lowercase encoding IDs, which makes command-line names
			// case-insensitive.
			h.put(e.getID().toLowerCase(), e);
		}
		// "uni" is an extra alias mapped to its own UnicodeEncoding instance.
		h.put("uni", new UnicodeEncoding());
	}

	/**
	 * Main driver.
	 * 
	 * @param args
	 *            the main arguments.
	 */
	public static void main(String[] args) throws IOException {
		if (args.length != 4) {
			usage();
			System.exit(1);
		}
		// An unknown name yields null from the table.
		Encoding e1 = (Encoding) h.get(args[0].toLowerCase());
		Encoding e2 = (Encoding) h.get(args[2].toLowerCase());
		if (e1 == null || e2 == null) {
			usage();
			System.exit(1);
		}
		// This is an identity test; it holds only when both names resolve to the same table entry.
		if (e1 == e2) {
			System.out.println("Same encoding. Nothing to do!");
			System.exit(0);
		}
		convert(args[1], e1, args[3], e2);
	}

	// usage
	private static void usage() {
		System.out.println("Usage: VnConvert in-encoding in out-encoding out");
		System.out.println("E.g., VnConvert tcvn3 test.vn3 vni test.vni");
		System.out
				.println("in-encoding and out-encoding can be (case-insensitive):");
		// print encodings supported
		for (Enumeration e = h.keys(); e.hasMoreElements();) {
			System.out.print(e.nextElement().toString() + " ");
		}
	}
}
