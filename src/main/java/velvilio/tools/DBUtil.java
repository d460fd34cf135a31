/*
 * Prepares dictionary text for a dictionary server. Static converters rewrite source files line by
 * line, and createGEIndex builds one tab-separated index row per entry block: the keyword, then
 * the block's start offset and byte length written with BASE64Converter. verifySorting reports
 * index rows whose keywords are out of order. createXML reads such rows back to fetch each block
 * from the data file and print it as XML. The only shared state is the entity table that
 * getEntities builds once and convertEntities reads.
 */
package velvilio.tools;

import duc.util.EncodingFactory;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.util.Hashtable;

import org.dict.kernel.BASE64Converter;
import org.dict.server.DatabaseFactory;

import velvilio.common.Entry;
import velvilio.common.Parser;
import velvilio.server.KeyComparator;
import velvilio.server.XMLPrinter;

/** 
 * Tools for cleaning dictionary sources and creating dictionary indexes.
 * An index file contains 3 columns delimited by a tab character
 * (keyword, block offset, and block size).
 */
public class DBUtil {
    public DBUtil() {
    }

    /** 
     * Cleans the GE dictionary: everything from the first '[' of a line
     * is removed, empty lines are kept.
     */
    public static void cleanGE(String in, String out) throws IOException {
        // Input is read as UTF-8 and written back as UTF-8 bytes, and every output line ends with
        // a single '\n'.
        String enc = "UTF-8";
        BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(in), enc));
        OutputStream w = new BufferedOutputStream(new FileOutputStream(out));
        String line = null;
        int idx;
        while ((line = r.readLine()) != null) {
            // Empty input lines stay as bare newlines, because blank lines are what createGEIndex
            // treats as the end of an entry block.
            if(line.length() == 0){
                w.write('\n');
                continue;
            }
            idx = line.indexOf("[");
            if(idx >= 0) {
                // drop the bracketed rest of the line
                line = line.substring(0, idx).trim();
            }
            // A line that starts with '[' is empty after the cut and is dropped rather than
            // written, so it cannot become a new blank separator line; for example "word [x]"
            // becomes "word" while "[x]" disappears.
            if(line.length() > 0){
                w.write(line.getBytes(enc));
                w.write('\n');
            }
        }
        r.close();
        w.flush();
        w.close();
    }
    /** 
     * Cleans the VE dictionary: headword lines are cut at " /" and the
     * part of speech lines are replaced by English names.
     */
    public static void cleanVE(String in, String out) throws IOException {
        // Reading through FileReader and writing with the no-argument getBytes() both use the
        // platform default charset.
        BufferedReader r = new BufferedReader(new FileReader(in));
        OutputStream w = new BufferedOutputStream(new FileOutputStream(out));
        String s;
        int i;
        while ((s = r.readLine()) != null) {
            // process each line
            if(s.startsWith("@")) {
                // A headword line keeps only the text before the first " /"; for example "@word
                // /x/" becomes "@word", and a line with no " /" is copied whole.
                i = s.indexOf(" /");
                if(i > 0){
                    w.write(s.substring(0, i).getBytes());
                }
                else{
                    w.write(s.getBytes());
                }
                w.write('\n');
            }
            else{
            	// convert POS
            	if(s.startsWith("* \u00ae\u00e9ng")){
            		// A recognised prefix replaces the whole line with a fixed English label that
            		// already ends in '\n', so continue skips the newline written for other lines;
            		// prefixes are tried top to bottom and the first match wins.
            		s = "* verb\n";
            		w.write(s.getBytes());
            	    continue;
            	}
            	else if(s.startsWith("* danh")){
            		s = "* noun\n";
            		w.write(s.getBytes());
            	    continue;
            	}
            	else if(s.startsWith("* \u00ae\u00b9i")){
            		s = "* pronoun\n";
            		w.write(s.getBytes());
        		    continue;
            	}
            	else if(s.startsWith("* t\u00ddnh")){
            		s = "* adjective\n";
            		w.write(s.getBytes());
            	    continue;
            	}
            	else if(s.startsWith("* ph\u00e3")){
            		s = "* adverb\n";
            		w.write(s.getBytes());
            	    continue;
            	}
            	else if(s.startsWith("* gi\u00edi")){
            		s = "* preposition\n";
            		w.write(s.getBytes());
            	    continue;
            	}
            	else if(s.startsWith("* t\u00f5 c\u00b6m")){
            		s = "* exclamation\n";
            		w.write(s.getBytes());
            	    continue;
            	}
                w.write(s.getBytes());
                w.write('\n');
            }
        }
        r.close();
        w.close();
    }

    /**
     * Search strings for cleanVF, paired by index with VF_REPL, so both arrays must keep the same
     * length and order. cleanVF takes the first entry it finds, so an entry that contains another
     * entry must stay ahead of it, as the longer combined entries here do.
     */
    private static final String[] VF_ORIG = {
    	"t\u00f5 c\u00f2, ngh\u00dca c\u00f2, \u00ddt d\u00efng",
    	"v\u00a8n ch\u00ad\u00acng; t\u00f5 c\u00f2, ngh\u00dca c\u00f2",
    	"t\u00f5 c\u00f2, ngh\u00dca c\u00f2, ki\u00d3u c\u00b8ch",
    	"sinh v\u00cbt h\u00e4c, sinh l\u00fd h\u00e4c, t\u00f5 c\u00f2, ngh\u00dca c\u00f2",
    	"\u00ae\u00dea l\u00fd; \u00ae\u00dea ch\u00cat",
    	"t\u00f5 c\u00f2, ngh\u00dca c\u00f2, trang tr\u00e4ng",
    	"qu\u00a9n s\u00f9",
    	"d\u00a9n t\u00e9c h\u00e4c",
    	"sinh v\u00cbt h\u00e4c; sinh l\u00fd h\u00e4c",
    	"k\u00fc thu\u00cbt",
    	"t\u00f5 c\u00f2; ngh\u00dca c\u00f2; \u00ddt d\u00efng",
    	"gi\u00b6i ph\u00c8u h\u00e4c",
    	"t\u00f5 c\u00e6, ngh\u00dca c\u00e6",
    	"\u00ae\u00b8nh b\u00b5i, \u00ae\u00b8nh c\u00ea",
    	"\u00aei\u00d6n h\u00e4c",
    	"ng\u00abn ng\u00f7 h\u00e4c",
    	"gi\u00b6i ph\u00c9u h\u00e4c; th\u00f9c v\u00cbt h\u00e4c",
    	"y h\u00e4c, \u00ddt d\u00efng",
    	"th\u00a9n m\u00cbt, \u00ae\u00efa c\u00eet, h\u00b5i h\u00ad\u00edc",
    	"v\u00a8n ch\u00ad\u00acng, t\u00f5 c\u00f2, ngh\u00dca c\u00f2",
    	"t\u00abn gi\u00b8o",
    	"t\u00f5 c\u00f2, ngh\u00dca c\u00f2",
    	"sinh v\u00cbt h\u00e4c, sinh l\u00fd h\u00e4c",
    	"\u00ddt d\u00efng",
    	"ki\u00d3u c\u00b8ch, t\u00f5 c\u00f2 ngh\u00dca c\u00f2",
    	"trang tr\u00e4ng",
    	"y h\u00e4c",
    	"d\u00ad\u00eec h\u00e4c",
    	"th\u00f9c v\u00cbt h\u00e4c",
    	"v\u00a8n ch\u00ad\u00acng",
    	"th\u00a9n m\u00cbt",
    	"\u00ae\u00e9ng v\u00cbt h\u00e4c",
    	"khoa \u00aeo l\u00ad\u00eang",
    	"ti\u00d5ng \u00ae\u00dea ph\u00ad\u00acng",
    	"v\u00cbt l\u00fd h\u00e4c",
    	"nhi\u00d5p \u00b6nh",
    	"to\u00b8n h\u00e4c",
    	"\u00ae\u00dea l\u00fd, \u00ae\u00dea ch\u00cat",
    	"ngh\u00dca b\u00e3ng",
    	"s\u00f6 h\u00e4c",
    	"h\u00e3a h\u00e4c",
    	"m\u00d8a mai, th\u00abng t\u00f4c",
    	"ngh\u00dca x\u00cau",
    	"\u00a9m nh\u00b9c",
    	"th\u00abng t\u00f4c",
    	"lu\u00cbt h\u00e4c, ph\u00b8p l\u00fd",
    	"m\u00d8a mai",
    	"\u00ae\u00efa c\u00eet, h\u00b5i h\u00ad\u00edc",
    	"nh\u00b9c, c\u00f2",
    	"ng\u00b5nh in",
    	"t\u00f5 c\u00f2; ngh\u00dca c\u00f2",
    	"kh\u00c8u ng\u00f7",
    	"gi\u00b6i ph\u00c9u h\u00e4c"};
    /**
     * Replacement for the VF_ORIG entry at the same index; several different originals share one
     * label.
     */
    private static final String[] VF_REPL = {
    	"arch., rare",
    	"lit., arch.",
    	"arch., kc",
    	"biol., rare",
    	"geogr., geol.",
    	"arch., fml.",
    	"mil.",
    	"ethn.",
    	"biol.",
    	"tech.",
    	"arch., rare",
    	"anat.",
    	"arch.",
    	"jeu",
    	"electr.",
    	"ling.",
    	"anat., bot.",
    	"med., rare",
    	"infml., jovial, iron.",
    	"lit., arch.",
    	"rel.",
    	"arch.",
    	"biol., anat.", 
    	"rare",
    	"fig., arch.",
    	"fml.",
    	"med.",
    	"pharm.",
    	"bot.",
    	"lit.",
    	"infml.",
    	"zool.",
    	"tech.",
    	"dialecte",
    	"phys.",
    	"phot.",
    	"math.",
    	"geogr., geol.",
    	"fig.",
    	"arithm.",
    	"chem.",
    	"iron., vulg.",
    	"argot",
    	"mus.",
    	"vulg.",
    	"jur.",
    	"iron.",
    	"hum.",
    	"mus., arch.",
    	"typ.",
    	"arch.",
    	"infml.",
    	"anat."};

    /**
     * Only lines starting with '-' are changed, and at most one substitution is made per line. The
     * first VF_ORIG entry in array order that is found after position 0 is replaced by the VF_REPL
     * entry at the same index. For example "-a " + VF_ORIG[6] + " b" becomes "-a " + VF_REPL[6] +
     * " b".
     */
    public static String cleanVF(String s){
        if (!s.startsWith("-")) return s;
        for (int i = 0; i < VF_ORIG.length; i++) {
        	int idx = s.indexOf(VF_ORIG[i]);
			if(idx > 0){
				return s.substring(0, idx)+VF_REPL[i]+
					s.substring(idx+VF_ORIG[i].length());
			}
        }
        return s;    	
    }
  /** 
    * Cleans the VF dictionary line by line; if max is positive, at most
    * max lines are processed.
    */
    public static void cleanVF(String in, String out, int max) throws IOException {
        BufferedReader r = new BufferedReader(new FileReader(in));
        OutputStream w = new BufferedOutputStream(new FileOutputStream(out));
        String s;
        // count starts at max and is decremented once per line read. With max 3 the test passes at
        // 3, 2 and 1 and fails at 0, so three lines are written. A max of zero or less
        // short-circuits the test, so the whole file is processed, as main does with 0.
        int count = max;
        while ((s = r.readLine()) != null && 
            (max <= 0 || count-- != 0)) {
            // process each line
			w.write(cleanVF(s).getBytes());
			w.write('\n');
        }
        r.close();
        w.close();
    }

    /**
     * Concatenates the given latin1 files, in array order, into one UTF-8 output. Each line has
     * its &name; references replaced by convertEntities(String), then goes through
     * EncodingFactory.TCVN1.toUnicode, and is printed with the platform line separator.
     */
    public static void convertEntities(String[] arr, String out) throws IOException {
        PrintWriter p = new PrintWriter(new OutputStreamWriter(
            new FileOutputStream(out), "utf-8"));
        for (int i = 0; i < arr.length; i++) {
	        BufferedReader r = null;
	        // A failure in one file is printed to stderr and that file is abandoned; lines already
	        // written from it stay in the output, and the remaining files are still processed.
	        try{
 		        r = new BufferedReader(new InputStreamReader(
		            new FileInputStream(arr[i]), "latin1"));
		        String s, line;
		        while ((s = r.readLine()) != null){
		            line = convertEntities(s);
		            p.println(EncodingFactory.TCVN1.toUnicode(line));
		        }
		        r.close();
                System.out.println("Done "+arr[i]);
	        }
	        catch(Throwable t){
	        	System.err.println(t);
	        }
	        finally{
	        	if(r != null) r.close();
	        }
	     }
        p.flush();
        p.close();
    }

    /**
     * Replaces each "&name;" with the character getEntities() maps name to and copies all other
     * characters; for example "caf&eacute;" becomes "café", since eacute maps to char 233.
     */
    public static String convertEntities(String s){
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if(c == '&'){
                // entity reference
                int k = s.indexOf(';',i);
                // A '&' with no later ';' makes indexOf return -1 and substring throw, which the
                // file-level convertEntities catches as a failure of that file.
                String key = s.substring(i+1, k);
                i = k;
                // A name missing from the table yields null, which StringBuffer.append(Object)
                // writes as the text "null".
                sb.append(getEntities().get(key));
            }
            else{
                sb.append(c);
            }
        }
        return sb.toString();
    }
    /**
     * Generates the index for the GE dictionary.
     * @param data The dictionary data file
     * @param idx The index file to be created
     */
    public static void createGEIndex(String data, String idx) throws IOException {
        String enc = "UTF-8";
        BufferedReader r = new BufferedReader(new InputStreamReader(
            new FileInputStream(data),enc));
        OutputStream out = new BufferedOutputStream(
            new FileOutputStream(idx));
        // off is the byte count of all lines read so far and len the bytes since the last block
        // ended, each line counting its UTF-8 length plus one for '\n'. Offsets therefore match
        // the data file only when lines end with a single '\n', as cleanGE writes them.
        String last = "", line, s;
        long off = 0, len = 0;
        String key = null;
        while((line = r.readLine()) != null){
           byte[] b = line.getBytes(enc);
           off += (b.length + 1);
           len += (b.length + 1);
           // key becomes the first line after a blank line, or the file's first line since last
           // starts empty, and serves as the block's keyword.
           if(last.length() == 0) key = line;
           // A blank line ends the block, and its row records start off-len and length len, blank
           // line included. For "a\nx\n\nb\ny\n" the rows are a (start 0, length 5) and, after the
           // loop, b (start 5, length 4). Each further consecutive blank line gets its own row
           // with an empty keyword and length 1.
           if(line.length() == 0 && key != null){
               // new block
               s = key + '\t' + BASE64Converter.toString(off-len) + 
                   '\t' + BASE64Converter.toString(len) + '\n';
               out.write(s.getBytes(enc));
               len = 0;
           }
           last = line;
        }
        // If the file ends with a blank line, last is empty here and the final block was already
        // written inside the loop.
        if(last.length() > 0 && key != null){
            // last block, not followed by an empty line
            s = key + '\t' + BASE64Converter.toString(off-len) +
                '\t' + BASE64Converter.toString(len) + '\n';
            out.write(s.getBytes(enc));
        }
        r.close();
        out.flush();
        out.close();
    }

    /**
     * Writes up to max entries, in index order, as one <volume> element in UTF-8. Columns 1 and 2
     * of each index row give a start offset and byte length, decoded with BASE64Converter.parse;
     * that many bytes are read from data at that offset, decoded as UTF-8, parsed into one Entry
     * and printed by XMLPrinter. src and target index XMLPrinter.LANGUAGES.
     */
    public static void createXML(String name, String in, String data, String outFile,
        int src, int target, int max) throws IOException{
        BufferedReader r = new BufferedReader(new InputStreamReader(
            new FileInputStream(in), "UTF-8"));
        Writer out = new OutputStreamWriter(new FileOutputStream(outFile),"UTF-8");
        PrintWriter w = new PrintWriter(new BufferedWriter(out));
        RandomAccessFile f = new RandomAccessFile(data, "r");
        XMLPrinter p = new XMLPrinter();
        String s, s2, srcLang = XMLPrinter.LANGUAGES[src], targetLang = XMLPrinter.LANGUAGES[target];
        Entry e;
        int count = 0;
        w.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
        w.println("<volume name=\""+name+
            "\" source-language=\""+srcLang+"\" target-language=\""+
            targetLang+"\">");
        // The limit is tested before readLine, so no index row is read once max entries have been
        // handled.
        while (count++ < max && (s = r.readLine()) != null ) {
           String[] cols = s.split("\t");
           byte[] b = new byte[(int) BASE64Converter.parse(cols[2].trim())];
           f.seek(BASE64Converter.parse(cols[1].trim()));
           // readFully throws EOFException if the data file ends before the block does.
           f.readFully(b);
           s2 = new String(b, "UTF-8");
		   e = new Parser().parseNextEntry(s2, new String[0]);
		   p.setRoot(e);
		   e.setSourceLanguage(src);
		   e.setTargetLanguage(target);
		   p.printEntry(e, w);
        }
        r.close();
        f.close();
        w.println("</volume>");
        w.flush();
        w.close();
        System.out.println("Done "+count);
    }    
    
    /**
     * Built on the first getEntities call and reused afterwards, whereas initEntities returns a
     * new table on every call.
     */
    static Hashtable fEntities;

    public static Hashtable getEntities() {
        if (fEntities == null) {
            fEntities = initEntities();
        }
        return fEntities;
    }
    
    /**
     * Maps entity names, case-sensitively, to a Character with the given code. These four names
     * map as amp (38), quot (34), lt (60) and gt (62). Every other name maps to a code between 160
     * and 255; for example Aacute gives 193 and aacute 225.
     */
    public static Hashtable initEntities() {
        Hashtable h = new Hashtable();

		h.put("Aacute",     new Character((char)193));
		h.put("Igrave",     new Character((char)204));
		h.put("szlig",     new Character((char)223));
		h.put("para",     new Character((char)182));
		h.put("ograve",     new Character((char)242));
		h.put("THORN",     new Character((char)222));
		h.put("frac14",     new Character((char)188));
		h.put("brvbar",     new Character((char)166));
		h.put("frac12",     new Character((char)189));
		h.put("Oacute",     new Character((char)211));
		h.put("sect",     new Character((char)167));
		h.put("uacute",     new Character((char)250));
		h.put("auml",     new Character((char)228));
		h.put("AElig",     new Character((char)198));
		h.put("ordm",     new Character((char)186));
		h.put("ordf",     new Character((char)170));
		h.put("acute",     new Character((char)180));
		h.put("Yacute",     new Character((char)221));
		h.put("uml",     new Character((char)168));
		h.put("uuml",     new Character((char)252));
		h.put("times",     new Character((char)215));
		h.put("iexcl",     new Character((char)161));
		h.put("plusmn",     new Character((char)177));
		h.put("shy",     new Character((char)173));		
		h.put("Ecirc",     new Character((char)202));
		h.put("ecirc",     new Character((char)234));
		h.put("Ugrave",     new Character((char)217));
		h.put("raquo",     new Character((char)187));
		h.put("oslash",     new Character((char)248));
		h.put("Ocirc",     new Character((char)212));
		h.put("euml",     new Character((char)235));
		h.put("ocirc",     new Character((char)244));
		h.put("yen",     new Character((char)165));
		h.put("ouml",     new Character((char)246));
		h.put("divide",     new Character((char)247));
		h.put("amp",     new Character((char)38));
		h.put("yuml",     new Character((char)255));
		h.put("Auml",     new Character((char)196));
		h.put("cent",     new Character((char)162));
		h.put("igrave",     new Character((char)236));
		h.put("eacute",     new Character((char)233));
		h.put("eth",     new Character((char)240));
		h.put("Eacute",     new Character((char)201));
		h.put("Iacute",     new Character((char)205));
		h.put("Uuml",     new Character((char)220));
		h.put("oacute",     new Character((char)243));
		h.put("micro",     new Character((char)181));
		h.put("sup3",     new Character((char)179));
		h.put("sup2",     new Character((char)178));
		h.put("sup1",     new Character((char)185));
		h.put("lt",     new Character((char)60));
		h.put("Ntilde",     new Character((char)209));
		h.put("atilde",     new Character((char)227));
		h.put("cedil",     new Character((char)184));
		h.put("Atilde",     new Character((char)195));
		h.put("yacute",     new Character((char)253));
		h.put("not",     new Character((char)172));
		h.put("iuml",     new Character((char)239));
		h.put("agrave",     new Character((char)224));
		h.put("Agrave",     new Character((char)192));
		h.put("ccedil",     new Character((char)231));
		h.put("curren",     new Character((char)164));
		h.put("Ccedil",     new Character((char)199));
		h.put("Otilde",     new Character((char)213));
		h.put("Euml",     new Character((char)203));
		h.put("copy",     new Character((char)169));
		h.put("iquest",     new Character((char)191));
		h.put("Acirc",     new Character((char)194));
		h.put("acirc",     new Character((char)226));
		h.put("Ouml",     new Character((char)214));
		h.put("Ograve",     new Character((char)210));
		h.put("ugrave",     new Character((char)249));
		h.put("thorn",     new Character((char)254));
		h.put("macr",     new Character((char)175));
		h.put("Uacute",     new Character((char)218));
		h.put("Ucirc",     new Character((char)219));
		h.put("ucirc",     new Character((char)251));
		h.put("quot",     new Character((char)34));
		h.put("middot",     new Character((char)183));
		h.put("Iuml",     new Character((char)207));
		h.put("aelig",     new Character((char)230));
		h.put("iacute",     new Character((char)237));
		h.put("pound",     new Character((char)163));
		h.put("laquo",     new Character((char)171));
		h.put("gt",     new Character((char)62));
		h.put("Icirc",     new Character((char)206));
		h.put("reg",     new Character((char)174));
		h.put("ntilde",     new Character((char)241));
		h.put("icirc",     new Character((char)238));
		h.put("frac34",     new Character((char)190));
		h.put("Oslash",     new Character((char)216));
		h.put("deg",     new Character((char)176));
		h.put("nbsp",     new Character((char)160));
		h.put("Aring",     new Character((char)197));
		h.put("egrave",     new Character((char)232));
		h.put("aring",     new Character((char)229));
		h.put("otilde",     new Character((char)245));
		h.put("aacute",     new Character((char)225));
		h.put("Egrave",     new Character((char)200));
		h.put("ETH",     new Character((char)208));
        return h;
    }    
    
    public static void main(String[] args) throws IOException {
        if(args.length < 2){
            System.out.println("Usage: DBUtil action file [files]");
            System.out.println("action can be: -i for creating the index file, "+
                "-s for sorting it, -f for cleaning V-V dictionary");
            System.exit(0);
        }
        // Actions are matched by prefix, so any first argument beginning with "-i" selects index
        // creation; -i and -f read the output path from args[2], and an unrecognised action does
        // nothing.
        if(args[0].startsWith("-i")){
            createGEIndex(args[1], args[2]);
        }
        else if(args[0].startsWith("-s")){
            DatabaseFactory.dbSort(new File(args[1]), new KeyComparator());
        }
        else if(args[0].startsWith("-f")){
            cleanVF(args[1], args[2], 0);
        }
    }

    /**
     * Sorts dest[low, high) by the toString() values of its elements, using src as scratch that
     * must hold the same elements on entry. Each recursive level swaps the two arrays, so both
     * halves are sorted into src and merged back into dest, which is why sort passes a clone. For
     * low 0 and high 10, the halves are [0,5) and [5,10).
     */
    private static void mergeSort(Object src[],Object dest[], int low, int high) {
        int length = high - low;
        // insertion sort for small ranges
        if (length < 7) {
            for (int i=low; i<high; i++)
                for (int j=i; j>low && 
                         dest[j - 1].toString().compareTo(dest[j].toString())>0; j--)
                    swap(dest, j, j-1);
            return;
        }

        int mid = (low + high) / 2;
        mergeSort(dest, src, low, mid);
        mergeSort(dest, src, mid, high);

        // halves already in order
        if (src[mid-1].toString().compareTo(src[mid].toString()) <= 0) {
            // When the last element of the left half is not greater than the first of the right,
            // the range is already in order and is copied across unchanged.
            System.arraycopy(src, low, dest, low, length);
            return;
        }

        // p walks the left half and q the right half. The left element is taken when the right
        // half is used up or on a tie (<= 0), which keeps equal strings in their original order.
        for(int i = low, p = low, q = mid; i < high; i++) {
            if(q >= high || p < mid && 
                   src[p].toString().compareTo(src[q].toString()) <= 0) {
                dest[i] = src[p++];
            }
            else {
                dest[i] = src[q++];
            }
        }

    }

    /**
     * Sorts a in place by comparing toString() values with String.compareTo; the clone gives
     * mergeSort an identical scratch copy. A null element makes toString throw.
     */
    public static void sort(Object a[]) {
        Object aux[] = (Object[])a.clone();
        mergeSort(aux, a, 0, a.length);
    }

    private static void swap(Object x[], int a, int b) {
        Object t = x[a];
        x[a] = x[b];
        x[b] = t;
    }

    /**
     * Writes "a > b" for each adjacent pair of keywords (the text before the first tab) that
     * KeyComparator orders backwards, so an empty output means every pair was in order. Every line
     * must contain a tab, or indexOf returns -1 and substring throws; an empty file leaves last
     * null.
     */
    public static void verifySorting(String in, 
        String out) throws IOException {
        String enc = "UTF-8";
        BufferedReader r = new BufferedReader(new InputStreamReader(
            new FileInputStream(in),enc));
        OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
        String last = r.readLine(), line;
        last = last.substring(0, last.indexOf('\t'));
        KeyComparator c = new KeyComparator();

        while((line = r.readLine()) != null){
             line = line.substring(0, line.indexOf('\t')).trim();
             // Only a strictly positive comparison is reported, so equal neighbouring keys pass.
             if(c.compare(last, line) > 0){
                os.write((last + " > " + line +"\n").getBytes(enc));
             }
             last = line;
        }
        r.close();
        os.flush();
        os.close();
    }
}
