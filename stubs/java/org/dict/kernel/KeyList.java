/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The index of a database: its Keys in index order.
 */
public class KeyList extends SimpleList {
	/**
	 * Reads the lines "key TAB offset TAB length" of an index file; other lines are skipped.
	 */
	public static Key[] readKeys(File index, String enc) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(index), enc));
		Vector v = new Vector();
		String line;
		while ((line = r.readLine()) != null) {
			int k = line.indexOf('\t');
			int j = line.indexOf('\t', k + 1);
			if (k > 0 && j > k)
				v.addElement(new Key(line.substring(0, k), line.substring(k + 1, j).trim(), line.substring(j + 1).trim()));
		}
		r.close();
		Key[] ret = new Key[v.size()];
		v.copyInto(ret);
		return ret;
	}
}
