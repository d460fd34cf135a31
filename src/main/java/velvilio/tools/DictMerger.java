/*
 * Builds a new dictionary data file and its index by looking up each headword of an input word
 * list in configured databases and rewriting the first definition found as plain text. The first
 * three arguments, in order, name the engine configuration, the word list and the output data
 * path; the index goes next to the data path with ".index" added. init must run before process,
 * and cleanup must run last so both buffered-free streams are flushed and closed. Each written
 * entry gets one index line holding its word, byte offset and byte length in the BASE64Converter
 * form.
 */
package velvilio.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.StringTokenizer;

import org.dict.kernel.BASE64Converter;
import org.dict.kernel.IDatabase;
import org.dict.server.DatabaseFactory;

public class DictMerger {
    IDatabase[] dbs;
    OutputStream fData, fIdx;
    File fInput;
    int count = 0;
    /**
     * Running byte position in the data file; it starts at 0 because the output file is newly
     * truncated, and it grows by each entry's byte length.
     */
    int offset = 0;
    
    /**
     * Call only after all processing, since the index and data are written directly to these
     * streams.
     */
    public void cleanup() throws IOException{
        fData.flush();
        fData.close();
        fIdx.flush();
        fIdx.close();        
    }
    
    public void init(String[] args) throws IOException {
        dbs = DatabaseFactory.getEngine(args[0]).getDatabases();
        fInput = new File(args[1]);
        fData = new FileOutputStream(args[2]);
        // The index file name is the data path plus ".index", and both outputs replace any
        // existing files.
        fIdx = new FileOutputStream(args[2]+".index");
    }
    
    public static void main(String[] argv) throws IOException {
        // With fewer than three arguments it prints the usage text and exits with status 0.
        if (argv.length < 3) {
            System.out.println("Usage: DictMerger cfg input output");
            System.exit(0);
        }
        DictMerger me = new DictMerger();
        me.init(argv);
        me.process(me.fInput);
        me.cleanup();
    }
    
    public void process(File f) throws IOException {
        int i = 0;
        BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
        String line = null;
        while ((line = r.readLine()) != null) {
            try{
                // Any failure on one word is printed and the loop goes on, so a bad line skips
                // only that entry.
                process(line);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            i++;
            // Progress counter: a number is printed every 10 lines and a line break every 100.
            if (i % 10 == 0)
                System.out.print(" "+i);
            if (i % 100 == 0)
                System.out.println();
        }
        r.close();
    }
    
    public void process(String s) throws IOException {
        String word = s;
        // Only the text before the first tab is used as the word, trimmed; a line without a tab is
        // used whole and untrimmed.
        int i, end = s.indexOf('\t');
        if (end >= 0)
            word = s.substring(0, end).trim();

        String res = null;
        i = 0;
        // Databases are asked in configured order, and the first non-null definition wins; if none
        // has the word nothing is written.
        do {
            res = dbs[i].define(word);
            i++;
            count = (count+1) % dbs.length;
        } while (res == null && i < dbs.length);
        
        if (res == null) return;
        
        /** REMOVE ALL TAGS */
        StringBuffer sb = new StringBuffer(res.length());
        boolean inTag = false;
        // Drops everything from '<' through '>', plus any '>', '{' and '}' outside tags; for
        // example "<b>apple</b> {fruit}" becomes "apple fruit".
        for (i=0; i<res.length(); i++) {
            char c = res.charAt(i);
            if (c == '<') inTag = true;
            else if (c == '>') inTag = false;
            
            if (c != '>' && c != '{' && c != '}' && !inTag)
                sb.append(c);
        }
        res = sb.toString().trim();
        
        /** CLEAN @ */
        if (res.startsWith("@")) res = res.substring(1);
        
        /** REMOVE THE WORD AND ".-" FROM EACH LINE, PREFIX IT WITH "- " */
        sb = new StringBuffer();
        // StringTokenizer skips empty lines, so blank lines in the definition do not produce "- "
        // bullets.
        StringTokenizer st = new StringTokenizer(res, "\n");
        while (st.hasMoreTokens()) {
            String tmp = st.nextToken().trim();
            // The search runs on the lowercased line with the word as given, so only the first
            // match is cut out; "apple fruit" with word "apple" leaves "fruit", written as "-
            // fruit".
            i = tmp.toLowerCase().indexOf(word);
            if (i >= 0)
                tmp = tmp.substring(0, i)+tmp.substring(i+word.length());
            
            i = tmp.toLowerCase().indexOf(".-");
            if (i >= 0)
                tmp = tmp.substring(0, i)+tmp.substring(i+".-".length());
            
            sb.append("- ");
            sb.append(tmp.trim()).append('\n');
        }
        
        // The stored entry is "\n@word\n" followed by the bullet lines, and its UTF-8 byte count,
        // not its char count, is what the index records.
        res = "\n@"+word+"\n"+sb.toString();
        byte[] b = res.getBytes("UTF-8");
        fData.write(b);
        
        String line = word+'\t'+BASE64Converter.toString(offset)+'\t'
                                +BASE64Converter.toString(b.length)+'\n';
        fIdx.write(line.getBytes("UTF-8"));
        // The offset advances only after both writes succeed, keeping each index line pointing at
        // the start of its own entry.
        offset += b.length;
    }
}
