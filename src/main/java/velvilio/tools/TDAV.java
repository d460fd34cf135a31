/*
 * Configures the converter for a source whose headword follows '@' and ends at a '/' that starts
 * the pronunciation. Linking is off, no headword set is read, and HTML output uses its own printer
 * class, loaded by name and cached on first use.
 */
package velvilio.tools;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class TDAV extends TDVN{
    public String addLinks(String s, Set words) {
        return s;
    }
    
    public String getHeadword(String s) {
        int idx = s.indexOf('@');
        if (idx < 0) return null;
        int end = s.indexOf('/', idx+1);
        if (end<0) end = s.length();
        // For "@nhà /ɲa/ house" this returns "nhà"; without a '/' the rest of the line after '@'
        // is used.
        return s.substring(idx+1, end).trim();
    }
    public String getHeadwordLine() {
        return "@headword /pronunciation/ (TD Viet-Anh-Phap)";
    }
    /**
     * Declared here so this class keeps its own cached printer apart from the base class field.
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
