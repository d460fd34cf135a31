/*
 * Configures the converter for a source whose headword is the bold text at the start of an entry,
 * cut before any <SUB> number. Keys that are only a period or a numbered marker are rejected, so
 * those lines are added to the previous entry when the index is built.
 */
package velvilio.tools;

public class TDNL extends TDVN {
    public String getHeadword(String s) {
        int beg = s.indexOf("<B>");
        // When "<B>" is absent, beg is -1, so the search starts at 0; the later beg check still
        // rejects the line.
        int end = s.indexOf("</B>", beg+1);
        
        /** could be in this form: <B>headword<SUB>1</SUB></B> */
        int end1 = s.indexOf("<SUB>", beg+1);
        // For "<B>nhà<SUB>1</SUB></B>" the end moves to "<SUB>", giving "nhà".
        if (end>beg && end1>beg)
            end = Math.min(end, end1);
        
        if (beg >= 0 && end > beg+3) {
            String ret = s.substring(beg+3, end).trim();
            if (!isRealKey(ret))
                return null;
            else return ret;
        } else
            return null;
    }

    public String getHeadwordLine() {
        return "<B>word<SUB>1</SUB></B> (TD NL)";
    }
    
    protected boolean isRealKey(String key) {
        if ((key == null) 
            || (key.length() <= 0)
            || ".".equals(key)
            || "1.".equals(key)
            || "2.".equals(key))
            return false;
        else return true;
    }
    
}
