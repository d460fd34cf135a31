/*
 * Configures the shared dictionary converter for a source whose headwords sit inside a <strong>
 * element. Cross-links are turned off and no headword set is read from the input, so entries pass
 * through unchanged.
 */
package velvilio.tools;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class DienCoVH extends TDVN {
	public String addLinks(String s, Set words) {
        return s;
    }
	
    /**
     * The tag search runs on a lowercased copy, so the tag case does not matter, and text is taken
     * from the original; a trailing colon is removed, turning "<strong>Ai:</strong>" into "Ai".
     */
    public String getHeadword(String s) {
		String s1 = s.toLowerCase();
        int beg = s1.indexOf("<strong>");
        int end = s1.indexOf("</strong>", beg + 8);

        // Requires a non-empty text between the tags, otherwise the line has no headword.
        if (beg >= 0 && end > beg + 8) {
            String ret = s.substring(beg + 8, end).trim();
            if (ret.endsWith(":"))
            	ret = ret.substring(0, ret.length()-1).trim();
            return ret;
        } else
            return null;
    }
    
    public String getHeadwordLine() {
        return "<strong>word</strong> (Dien co VH)";
    }
    
    /**
     * Returns the shared set without reading the input file, creating an empty set only if none
     * exists.
     */
    public Set getWords(String in) throws IOException {
        /** KEEP NOTHING IN MEMORY */
        if (WORDS == null) WORDS = new HashSet();
        return WORDS;
    }
}
