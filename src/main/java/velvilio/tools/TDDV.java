/*
 * Configures the converter for a German-Vietnamese source whose headword follows '@' and may
 * include an article, grammar notes and several words. getHeadword reduces that text to a single
 * lookup word, and like the similar configurations it turns off linking, reads no headword set and
 * loads its own printer class lazily.
 */
package velvilio.tools;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class TDDV extends TDVN {    
	public String addLinks(String s, Set words) {
        return s;
    }
    
    public String getHeadword(String entry) {
        int idx = entry.indexOf('@');
        if (idx < 0) return null;
        String s = entry.substring(idx+1);
        // The article check runs on the text right after '@', so a space after '@' keeps the
        // article.
        if (s.startsWith("der ") || s.startsWith("die ") || s.startsWith("das "))
            s = s.substring(4);
        // An opening bracket with no closing one cuts the rest of the text, so each pass removes
        // at least one bracket and the loop ends.
        while (s.indexOf('(') >= 0) {
            /** remove all phrases in () */
            int k1 = s.indexOf('('), k2 = s.indexOf(')', k1);
            if (k1 >= 0 && k2 >= 0)
                s = s.substring(0, k1).trim() + " " + s.substring(k2+1).trim();
            else s = s.substring(0, k1).trim();
        }
        while (s.indexOf('[') >= 0) {
            /** remove all phrases in [] */
            int k1 = s.indexOf('['), k2 = s.indexOf(']', k1);
            if (k1 >= 0 && k2 >= 0)
                s = s.substring(0, k1).trim() + " " + s.substring(k2+1).trim();
            else s = s.substring(0, k1).trim();
        }
        
        /** several words: pick one of them as the headword */
        int k1 = s.indexOf(' ');
        // A single word can still carry a space, for example "Haus " left by removing a trailing
        // phrase; countTokens then gives 1 and only the final trim applies.
        if (k1 >= 0) {
            StringTokenizer st = new StringTokenizer(s, " \t,.:;");
            if (st.countTokens() >= 2) {
                /** find the last one which starts with Upper case */
                Vector v = new Vector();
                while (st.hasMoreTokens()) {
                    String tok = st.nextToken().trim();
                    v.addElement(tok);
                }
                // Scans from the end, so "Schlüssel zum Haus" yields "Haus", the last token with
                // an uppercase first letter.
                for (int i=0; i<v.size(); i++) {
                    String tok = (String) v.elementAt(v.size()-i-1);
                    if (Character.isUpperCase(tok.charAt(0)))
                        return tok;
                }
                
                /** otherwise take the longest one */
                int len = 0;
                // Uses a strict comparison, so among tokens of equal length the first one wins.
                for (int i=0; i<v.size(); i++) {
                    String tok = (String) v.elementAt(i);
                    if (tok.length() > len) {
                        len = tok.length();
                        s = tok;
                    }
                }
            }
        }
        return s.trim();
    }
    
    public String getHeadwordLine() {
        return "@der Schlüssel (TD Duc-Viet)";
    }
    /**
     * A separate static cache from the base class, so both printer classes can be loaded
     * independently.
     */
    static Class printerClass;
    public Class getPrinter() {
        Class c = printerClass;
        if (c == null) {
            try {
                c = Class.forName("velvilio.server.VietHTMLPrinter");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            printerClass = c;
        }
        return c;
    }
    public Set getWords(String in) throws IOException {
        /** KEEP NOTHING IN MEMORY */
        if (WORDS == null) WORDS = new HashSet();            
        return WORDS;
    }
}
