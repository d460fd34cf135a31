/*
 * Configures the converter for a Norwegian-Vietnamese source and adds a step that widens an
 * existing index with extra keys. nvAddIndex copies every entry from the fixed nv.index and
 * nv.dict files into nv20K.dict in index order and writes one nv20K.index line for the entry's own
 * key plus one for each bold phrase found inside it, all pointing at the same bytes. It then hands
 * "nv20K.ini" and "nv" to DatabaseFactory.main. The index encoding comes from the "enc" system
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
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.dict.kernel.BASE64Converter;
import org.dict.server.DatabaseFactory;

public class TDNoVi extends TDVN {
    static String ENC = System.getProperty("enc", "UTF-8");

    public String getHeadword(String entry) {
        int k1 = entry.indexOf("<p><b>");
        // k2 is the first "</b>" anywhere in the entry, not the one after "<p><b>"; when it comes
        // earlier, no headword is returned.
        int k2 = entry.indexOf("</b>");
        if (k1>=0 && k2>=0 && k2>=k1)
            return entry.substring(k1+"<p><b>".length(), k2).trim();
        else return null;
    }
    
    public String getHeadwordLine() {
        return "<p><b>word </b> (TD Na Uy-Viet)";
    }
    
    public String addLinks(String s, Set words) {
    	return s;
    }
    
    public Set getWords(String in) throws IOException {
        /** KEEP NOTHING IN MEMORY */
        if (WORDS == null) WORDS = new HashSet();
        return WORDS;
    }
    
    public static void main(String[] argv) throws Exception {
    	nvAddIndex(argv);
    	System.out.println("Done!");
    }
    
    public static void nvAddIndex(String[] argv) throws IOException {
    	String idx = "nv.index", data = "nv.dict";
    	
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(idx), ENC));
		RandomAccessFile f = new RandomAccessFile(data, "r");
		OutputStream os = new BufferedOutputStream(new FileOutputStream("nv20K.index"));
		OutputStream os2 = new BufferedOutputStream(new FileOutputStream("nv20K.dict"));
        String line = null;
        int pos = 0;
        while ((line = r.readLine()) != null) {
            int k = line.indexOf('\t');
            int j = line.indexOf('\t', k+1);

            // Lines with an empty key or missing second tab are skipped without copying data.
            if (k<=0 || j<=0) continue;

            String key = line.substring(0, k);
            long off = BASE64Converter.parse(line.substring(k+1, j).trim());
            long len = BASE64Converter.parse(line.substring(j+1).trim());
            f.seek(off);
            byte[] b = new byte[(int) len];
            f.readFully(b);
            os2.write(b);
            
            // The entry is decoded with the same encoding as the index so its bold phrases can be
            // searched as text.
            String str = new String(b, ENC);
            Vector v = getAllKeys(str, key);
            
            // Encoded once because all keys of this entry share the same offset and length.
            String pos64 = BASE64Converter.toString(pos);
            String len64 = BASE64Converter.toString(len);
            for (int i=0; i<v.size(); i++) {
	            String s = new StringBuffer().
	            				append(v.elementAt(i)).
	            				append('\t').append(pos64).append('\t').
	            				append(len64).append('\n').
	            				toString();
	            os.write(s.getBytes(ENC));
            }
            
            // The new offset is the running sum of copied lengths, so the output data is
            // contiguous in index order.
            pos += len;
		}
		
		os.flush(); os.close();
		os2.flush(); os2.close();
		r.close();
		f.close();
		
		DatabaseFactory.main(new String[]{"nv20K.ini", "nv"});
    }
    
    /**
     * Returns the given key first, followed by every acceptable bold phrase in the entry; phrases
     * are not deduplicated among themselves.
     */
    static Vector getAllKeys(String s, String key) {
    	Vector v = new Vector();
    	v.addElement(key);
    	
    	int start = -1;
    	int end = -1;
    	try {
	    	do {
    			// The nth "<b>" is paired with the nth "</b>", each search continuing just past
    			// the previous hit.
    			start = s.indexOf("<b>", start+1); /* find <b> */
    			end = s.indexOf("</b>", end+1); /* find </b> */
    			if (start>=0 && end>=start) {
    				String ck = s.substring(start+3, end);
    				ck = clean(ck).trim();
    				// A phrase is kept only if non-empty, on one line, free of parentheses and not
    				// the key ignoring case; for key "hus", "<b>hus</b> ... <b>husbonde</b>" adds
    				// only "husbonde".
    				if (ck.length()>0 && ck.indexOf('\n')<0 &&
    					ck.indexOf(')')<0 && ck.indexOf('(')<0 &&
    					!ck.equalsIgnoreCase(key)) {
    					v.addElement(ck);
    				}
    			}
	    	} while (start >= 0 && end >= 0);
	    	return v;
    	} catch (RuntimeException e) {
    		System.out.println(e);
    	}
    	return v;
    }
    
    /**
     * Trims the text and removes one leading '=' or '-' before trimming again; the loop copies the
     * remaining characters unchanged.
     */
    static String clean(String str) {
    	String s = str.trim();
    	if (s.startsWith("=") || s.startsWith("-")) s = s.substring(1).trim();
    	StringBuffer sb = new StringBuffer();
    	for (int i=0; i<s.length(); i++) {
    		char c = s.charAt(i);
    		sb.append(c);
    	}
    	return sb.toString();
    }
}
