/*
 * Rewrites a data file in the order its index lists the entries, giving each entry a new
 * contiguous offset. Each index line is read as key, tab, offset, tab, length; the bytes at that
 * offset are copied to the data path plus ".neu" and a new index line with the running position
 * goes to the index path plus ".neu". The text encoding of the index comes from the "enc" system
 * property, defaulting to UTF-8.
 */
package velvilio.tools;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import org.dict.kernel.BASE64Converter;

public class SortData {
	static String ENC = System.getProperty("enc", "UTF-8");
	
	public static void main(String[] argv) throws IOException {
		if (argv.length < 2) {
			System.err.println("Usage: java "+SortData.class.getName()+" in out");
			System.exit(0);
		}
		String idx = argv[0], data = argv[1];
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(idx), ENC));
		RandomAccessFile f = new RandomAccessFile(data, "r");
		OutputStream os = new BufferedOutputStream(new FileOutputStream(idx+".neu"));
		OutputStream os2 = new BufferedOutputStream(new FileOutputStream(data+".neu"));
        String line = null;
        int pos = 0;
        while ((line = r.readLine()) != null) {
            int k = line.indexOf('\t');
            int j = line.indexOf('\t', k+1);

            // Lines with no key before the first tab or without a second tab are skipped, and
            // nothing is copied for them.
            if (k<=0 || j<=0) continue;

            String key = line.substring(0, k);
            long off = BASE64Converter.parse(line.substring(k+1, j).trim());
            long len = BASE64Converter.parse(line.substring(j+1).trim());
            f.seek(off);
            // The length is narrowed to int for the buffer, and readFully throws if the data file
            // ends before len bytes.
            byte[] b = new byte[(int) len];
            f.readFully(b);
            os2.write(b);

            String s = key+'\t'+BASE64Converter.toString(pos)+'\t'+BASE64Converter.toString(len)+'\n';
            os.write(s.getBytes(ENC));

            // The new offset is the sum of the lengths of all earlier copied entries, so entries
            // of 10 and 25 bytes get offsets 0 and 10.
            pos += len;
		}

		os.flush(); os.close();
		os2.flush(); os2.close();
		r.close();
		f.close();
	}
	
}
