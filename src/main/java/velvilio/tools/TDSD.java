/*
 * Configures the converter for a source where the headword ends at the first '#'. The head part
 * given to linking keeps that '#', and any further '#' in the explanation becomes a space, so only
 * the explanation is scanned for links.
 */
package velvilio.tools;

public class TDSD extends TDVN {
    public String getHeadword(String s) {
        int beg = s.indexOf('#');

        if (beg >= 0) {
            // For "cây#1#tree" this returns "cây"; a line without '#' has no headword.
            return s.substring(0, beg).trim();
        } else
            return null;
    }

    public String getHeadwordLine() {
        return "headword#1# (TD SD)";
    }
    
    public String[] getParts(String s) {
        String s1 = "", s2 = s;
        int start = s.indexOf('#');
        if (start >= 0) {
            // The headword keeps its '#', which separates it from the explanation.
            s1 = s.substring(0, start + 1);
            // "cây#1#tree" splits into "cây#" and "1 tree".
            s2 = s.substring(start+1).replace('#', ' ');
        }
        return new String[]{s1, s2};
    }
    
    protected boolean isRealKey(String key) {
        if ((key == null) || (key.length() <= 0))
            return false;
        else
            return true;
    }
}
