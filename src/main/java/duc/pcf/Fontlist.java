/*
 * Loads a font index from a text file resolved against a base URL and opens its fonts on demand.
 * The first line gives the entry count, and each later line holds a font file path, a space and
 * usually an XLFD-style name. A short display name is built from that name for lookupFont to
 * match. openfont loads each font at most once on success and keeps it in fonts.
 */
package duc.pcf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class Fontlist {
	/**
	 * One slot per list entry, null until openfont loads it.
	 */
	PCFFont[] fonts;
	URL context;
	boolean antialias;

	String names[];
	String files[];
	int numlines;

	public Fontlist(URL context, String fontlist) throws IOException {
		this(context, fontlist, false);
	}
	public Fontlist(URL context, String fontlist, boolean antialias)
			throws IOException {
		String line;
		BufferedReader dis;

		this.context = context;
		this.antialias = antialias;
		URL url = new URL(context, fontlist);
		InputStream is = url.openStream();
		dis = new BufferedReader(new InputStreamReader(is));

		try {
			line = dis.readLine();
			// The first line must be a decimal count, and the file must have at least that many
			// further lines.
			numlines = Integer.valueOf(line).intValue();

			names = new String[numlines];
			files = new String[numlines];

			fonts = new PCFFont[numlines];

			for (int i = 0; i < numlines; i++) {
				line = dis.readLine();
				StringTokenizer st = new StringTokenizer(line);
				files[i] = st.nextToken(" ");
				try {
					// With the delimiter now "-", this token is the text between the file name and
					// the first dash. StringTokenizer collapses repeated dashes, so "f.pcf
					// -misc-fixed-medium-r-normal--13-..." yields misc, fixed, medium, r, normal,
					// 13, and size gets 13.
					st.nextToken("-");
					String foundry = st.nextToken("-");
					String family = st.nextToken("-");
					st.nextToken("-");
					st.nextToken("-");
					st.nextToken("-");
					String size = st.nextToken("-");
					// A freetype foundry is left out, giving "family/size"; other foundries give
					// names such as "misc/fixed/13".
					if (foundry.equals("freetype"))
						names[i] = family + "/" + size;
					else if (foundry.equals(""))
						throw new NoSuchElementException("");
					else
						names[i] = foundry + "/" + family + "/" + size;
				} catch (NoSuchElementException e) {
					// not an XLFD name: fall back to the file name without its directory
					st = new StringTokenizer(line);
					st.nextToken(" ");
					if (files[i].indexOf('/') >= 0)
						names[i] = files[i].substring(files[i].lastIndexOf('/') + 1);
					else
						names[i] = files[i];
				}
			}
		} finally {
			dis.close();
		}
	}
	public String[] getNames() {
		return names;
	}
	public int getNumFonts() {
		return numlines;
	}
	public int lookupFont(String name) {
		for (int i = 0; i < numlines; i++) {
			// The match ignores case, the first matching entry wins, and -1 means no entry
			// matches.
			if (name.equalsIgnoreCase(names[i]))
				return i;
		}
		return -1;
	}
	public PCFFont openfont(int num) {
		return openfont(num, null);
	}
	public PCFFont openfont(int num, CompletionCallback callback) {
		// A cached font is returned as is, so a callback passed on a later call is not used.
		if (fonts[num] != null)
			return fonts[num];
		try {
			URL url = new URL(context, files[num]);
			InputStream is = url.openStream();
			if (antialias)
				fonts[num] = new PCFFontAA(is, callback);
			else
				fonts[num] = new PCFFont(is, callback);
		} catch (IOException e) {
			// A failed load is not cached, so a later call tries the URL again.
			System.out.println("URL Exception " + files[num] + " " + e);
			return null;
		}
		return fonts[num];
	}
}
