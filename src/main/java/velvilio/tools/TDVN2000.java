/*
 * Configures the converter for a source with bold headwords that may carry a sense number or a
 * Roman numeral. Keys starting with "I" or "V" are not treated as headwords, so when the index is
 * built those lines are added to the previous entry.
 */
package velvilio.tools;

public class TDVN2000 extends TDVN {
    public String getHeadword(String s) {
        int beg = s.indexOf("<B>");
        int end = s.indexOf("</B>", beg + 1);
        if (beg >= 0 && end >= 0) {
            String ret = s.substring(beg + 3, end).trim();
            // One trailing " I" is removed first, then one trailing digit: "<B>ăn2</B>" gives "ăn"
            // and "<B>bàn I</B>" gives "bàn".
            if (ret.endsWith(" I"))
                ret = ret.substring(0, ret.length() - 2);
            /** REMOVE trailing digit */
            if (ret.length() > 0 && Character.isDigit(ret.charAt(ret.length() - 1)))
                ret = ret.substring(0, ret.length() - 1);
            return ret;
        } else
            return null;
    }

    public String getHeadwordLine() {
        return "<B>headword1</B> (TDVN 2000)";
    }
    
    /**
     * The check is case-sensitive, so only keys beginning with uppercase "I" or "V" are rejected.
     */
    protected boolean isRealKey(String key) {
        if ((key == null) || (key.length() <= 0) 
            || key.startsWith("I") 
            || key.startsWith("V"))
            return false;
        else
            return true;
    }
    
}
