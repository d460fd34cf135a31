/*
 * Extracts the headword from dictionary lines that start with a "<P" tag. The headword is the text
 * after that tag's closing '>', up to the ".-" separator or the next '<', whichever comes first.
 * getParts splits a line at that same ".-" point.
 */
package velvilio.tools;

public class TDVT extends TDVN {	
	public String getHeadword(String aLine) {
		int start = aLine.indexOf("<P");
		start = aLine.indexOf('>', start + 2);
		int dash = aLine.indexOf(".-", start);
		int tag = aLine.indexOf('<', start);
		// With no later '<', the end is the ".-" position. With no ".-", the end is -1 and the
		// check below returns null. For "<P x>Apple.- fruit" the result is "apple".
		int end = tag < 0 ? dash : Math.min(dash, tag);
		if (start >= 0 && start + 1 < end) {
			return aLine.substring(start + 1, end).trim().toLowerCase();
		}
		return null;
	}
	public String getHeadwordLine() {
		return "<P...>word.- (TD VT)";
	}

	public String[] getParts(String line) {
		String head = "";
		String def = line;
		int start = line.indexOf("<P");
		start = line.indexOf('>', start + 2);
		int end = line.indexOf(".-", start);
		if (start >= 0 && start + 1 < end) {
			head = line.substring(0, end);
			def = line.substring(end);
		}
		return new String[] {head, def};
	}
	
	public boolean isContentLine(String line) {
		if (line.startsWith("<P") || line.startsWith("<I><P")) {
			return true;
		}
		return false;
	}

}
