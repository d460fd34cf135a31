/*
 * Converts a line-based dictionary source into a data file and an index, marking known headwords
 * in the text as links. Subclasses say how to find a headword in a line, how to split a line into
 * head and explanation, and which keys count as real. getWords collects lowercase headwords into
 * the shared WORDS set, reading each file once. createVVIndex then writes every content line to
 * the data file with linked words in braces and makes one index entry per real headword that also
 * spans the lines up to the next one. Printer classes are found by name and cached in static
 * fields.
 */
package velvilio.tools;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.dict.kernel.BASE64Converter;
import org.dict.kernel.Key;

public abstract class TDVN {
    /**
     * Lowercased, trimmed headwords used for link lookup; the set keeps growing across every file
     * passed to getWords on this instance.
     */
    Set WORDS = new HashSet(20000);
    /**
     * Files already read into WORDS, so a repeated call does not read them again.
     */
    Set inFiles = new HashSet(40);
    /** Sample headword line describing the format of this dictionary */
    public abstract String getHeadwordLine();

    /** Implement how to extract headwords from dictionary lines */
    public abstract String getHeadword(String line);

    /** default = no filtering. override to define content filter logic for a dict */
    public boolean isContentLine(String line) {
        return true;
    }

    /** Words in this database will be added to WORDS set, for linking purpose */
    public Set getWords(String in) throws IOException {
        if (!inFiles.contains(in)) {
            // The file is recorded before the existence check, so a missing file is not checked
            // again.
            inFiles.add(in);
            String enc = "UTF-8";
            if ((in == null) || !new File(in).exists())
                return WORDS;
            BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(in), enc));
            String line = null, key;
            while ((line = r.readLine()) != null) {
                key = getHeadword(line);
                if ((key == null) || (key.trim().length() <= 0))
                    continue;
                WORDS.add(key.trim().toLowerCase());
            }
            r.close();
        }
        return WORDS;
    }

    /** to be overridden later */
    static Class printerClass;
    public Class getPrinter() {
        Class c = printerClass;
        if (c == null) {
            try {
                // A missing class is reported as NoClassDefFoundError, an unchecked error, so
                // callers need no handler.
                c = Class.forName("velvilio.server.TDVNPrinter");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            printerClass = c;
        }
        return c;
    }

    /** This printer is used for generating the plain text dictionaries, not html */
    static Class plainPrinterClass; 
    public Class getPlainPrinter() {
        Class c = plainPrinterClass;
        if (c == null) {
            try {
                c = Class.forName("velvilio.server.VietPlainPrinter");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            plainPrinterClass = c;
        }
        return c;
    }

    public String getDelimiters() {
        return " *()<>\"\n\r\t,.!;:'";
    }

    /**
     * Splits before the first "</B>", so the head before it is copied as is and the explanation,
     * starting with "</B>", is scanned; a line without it is scanned whole.
     */
    public String[] getParts(String line) {
        String s1 = "", s2 = line;
        int idx = line.indexOf("</B>");
        if (idx >= 0) {
            s1 = line.substring(0, idx);
            s2 = line.substring(idx);
        }
        return new String[]{s1, s2};
    }

    public String addLinks(String line, Set words) {
        String deli = getDelimiters();
        String[] parts = getParts(line);
        String s1 = parts[0], s2 = parts[1];

        /** parse the explanation, add links */
        StringBuffer sb = new StringBuffer(s1);

        // Delimiters are returned as tokens too, so joining all tokens rebuilds the text exactly.
        StringTokenizer st = new StringTokenizer(s2, deli, true);
        Vector v = new Vector();
        while (st.hasMoreTokens())
            v.add(st.nextToken());
        int i = 0;
        // The final two tokens are never looked up, since each lookup needs two tokens ahead; they
        // are copied by the loop below.
        for (; i < v.size() - 2; i++) {
            String tok = (String) v.elementAt(i);
            if ((tok.length() < 2) && (deli.indexOf(tok) >= 0)) {
                sb.append(tok);
                continue;
            }
            
            /** lookup the token combined with the next two tokens */
            String str = tok + v.elementAt(i + 1)+ v.elementAt(i + 2);
            if (words.contains(str.trim().toLowerCase())) {
                sb.append('{').append(str).append('}');
                i += 2;
            } else if (("IPBK".indexOf(tok) < 0) && words.contains(tok.trim().toLowerCase()))
                sb.append('{').append(tok).append('}');
            else sb.append(tok);
        }
        while (i < v.size())
            sb.append((String) v.elementAt(i++));

        return sb.toString();
    }

    /** For all dictionaries which needs to do linkage of their entries */
    public void createVVIndex(String in, String idx, String data, boolean append) throws IOException {
        String srcEnc = System.getProperty("srcEnc", "UTF-8");
        String enc = "UTF-8";
        // Headwords are gathered from the same source first, read as UTF-8 in the base version
        // even when srcEnc differs.
        Set words = getWords(in);

        BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(in), srcEnc));
        
        OutputStream idxOut = new BufferedOutputStream(new FileOutputStream(idx, append));
        OutputStream dataOut = new BufferedOutputStream(new FileOutputStream(data, append));

        // Read after the output streams are opened: without append the file is already truncated
        // to 0, and with append new offsets start after the existing bytes.
        long off = new File(data).length(); // get the real bytes count
        long len = 0;
        String key = null;
        Key k = null;
        for (String line = null; ((line = r.readLine()) != null);) {
            if (!isContentLine(line)) continue;
            
            key = getHeadword(line);
            
            /** add links */
            String str = addLinks(line, words);

            byte[] b = str.getBytes(enc);
            // A real key starts a new entry; any other line is added to the current entry, and
            // lines before the first key are written to the data file but not indexed.
            if (isRealKey(key)) {
                if (k != null) { /** -- complete the index line of the previous headword */
                    /** store the previous keys */
                    String s = k.getKey()
                            + '\t'
                            + k.getOffset()
                            + '\t'
                            + k.getLength() + '\n';
                    idxOut.write(s.getBytes(enc));
                }

                /** -- start a new index line for this headword */
                String o = BASE64Converter.toString(off);
                // Each length includes one newline byte, so a 10-byte key line gives 11; a
                // following 20-byte line raises it to 32.
                String l = BASE64Converter.toString(b.length + 1);
                k = new Key(key, o, l);
            } else if (k != null) { /** -- for addition meanings of the current headword */
                len = BASE64Converter.parse(k.getLength());
                // Offset and length are kept as encoded strings in Key, so the length is decoded,
                // increased and encoded again.
                k.setLength(BASE64Converter.toString(len + b.length + 1));
            }

            /** -- put entry to data */
            dataOut.write(b);
            dataOut.write('\n');
            // Counts bytes by hand because the buffered stream has not yet written to the file.
            off += b.length + 1;
        }
        /** store the previous keys */
        if (k != null) {
            String s = k.getKey() 
                + '\t' + k.getOffset()
                + '\t' + k.getLength() + '\n';
            idxOut.write(s.getBytes(enc));
        }

        r.close();

        dataOut.flush();
        dataOut.close();

        idxOut.flush();
        idxOut.close();
    }

    protected boolean isRealKey(String key) {
        if ((key == null) || (key.length() <= 0))
            return false;
        else
            return true;
    }
    
    /**
     * Appends every file's headwords to the output in order, keeping anything already there.
     */
    public void exportHeadwords(String[] in, String out) throws IOException {
    	for (int i=0; i<in.length; i++) {
    		exportHeadwords(in[i], out, true);
    	}
    }
    
    public void exportHeadwords(String in, String out, boolean append) throws IOException {
        String enc = "UTF-8";
        BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(in), enc));
        OutputStream os = new BufferedOutputStream(new FileOutputStream(out, append));

        for (String line = null; ((line = r.readLine()) != null);) {
            if (!isContentLine(line)) continue;
            
            String key = getHeadword(line);
            // Only null and empty headwords are skipped; isRealKey is not applied here.
            if (key != null && key.length()>0) {
                os.write(key.getBytes(enc));
                os.write('\n');
            }
        }
        r.close();
        os.flush();
        os.close();
    }
}
