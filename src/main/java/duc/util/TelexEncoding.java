package duc.util;

import java.util.Hashtable;

/**
 * TELEX encoding is a simple text encoding, in which the tone marks and 
 * character decorations are represented by combination of Ascii characters.
 * This encoding does not support some non-Vietnamese characters.
 */

public class TelexEncoding extends AbstractEncoding {
	static TelexEncoding fInstance = new TelexEncoding();
	/**
	 * marks, the first character must be a space
	 */
	public static String TONE_MARKS = " frxsj";
	static Hashtable TELEX_MAP;
	/* Telex writes decorations as extra letters, so the character is left unchanged */
	public char addBreveHorn(char ch) {
		return ch;
	}
	/* same as above */
	public char addCircumflex(char ch) {
		return ch;
	}
	/* same as above */
	public char addStroke(char ch) {
		return ch;
	}
	/**
	 * Returns {letters, tone letter}. The tone part is "" when the character has no tone or is not
	 * in the table.
	 */
	static String[] decompose(char ch) {
		short[] DNH = UnicodeEncoding.DNH;
		if (ch == UPPER_D_STROKE || ch == '\u00D0')
			return new String[] { "DD", "" };
		else if (ch == LOWER_D_STROKE)
			return new String[] { "dd", "" };
		else if (ch < DNH.length && DNH[ch] != -1) {
			// The DNH values group six tone variants per base letter. The remainder is the tone
			// index into TONE_MARKS, and subtracting it gives the index of the untoned base in
			// HND.
			int mark = DNH[ch] % 6;
			char base = HND[DNH[ch] - mark];
			String[] ret = new String[] { null, null };
			if (base == UPPER_A_BREVE)
				ret[0] = "Aw";
			else if (base == LOWER_A_BREVE)
				ret[0] = "aw";
			else if (base == UPPER_A_CIRC)
				ret[0] = "Aa";
			else if (base == LOWER_A_CIRC)
				ret[0] = "aa";
			else if (base == UPPER_E_CIRC)
				ret[0] = "Ee";
			else if (base == LOWER_E_CIRC)
				ret[0] = "ee";
			else if (base == UPPER_O_CIRC)
				ret[0] = "Oo";
			else if (base == LOWER_O_CIRC)
				ret[0] = "oo";
			else if (base == UPPER_O_HORN)
				ret[0] = "Ow";
			else if (base == LOWER_O_HORN)
				ret[0] = "ow";
			else if (base == UPPER_U_HORN)
				ret[0] = "Uw";
			else if (base == LOWER_U_HORN)
				ret[0] = "uw";
			else
				ret[0] = base + "";
			// A mark of 0 means no tone letter, matching the blank first slot of TONE_MARKS.
			if (mark > 0)
				ret[1] = TONE_MARKS.charAt(mark) + "";
			else
				ret[1] = "";
			return ret;
		} else
			return new String[] { ch + "", "" };
	}
	public String fromTCVN1(String ansiText) {
		String unicodeText = EncodingFactory.TCVN1.toUnicode(ansiText);
		return fromUnicode(unicodeText);
	}
	public String fromUnicode(String text) {
		return unicodeToTelex(text);
	}
	static String[] getBase(char ch) {
		if (ch == TCVN1_DD[0])
			return new String[] { "DD", "" };
		else if (ch == TCVN1_DD[1])
			return new String[] { "dd", "" };
		else
			return new String[] { ch + "", "" };
	}
	public String getDescription() {
		return "TELEX encoding";
	}
	public String getID() {
		return "Telex";
	}
	public static TelexEncoding getInstance() {
		return fInstance;
	}
	static Hashtable getTELEX_MAP() {
		// The map is built lazily on first use. The check and the assignment are not synchronized.
		if (TELEX_MAP == null) {
			TELEX_MAP = new Hashtable();
			TELEX_MAP.put("DD", new Character(UPPER_D_STROKE));
			TELEX_MAP.put("Dd", new Character(UPPER_D_STROKE));
			TELEX_MAP.put("dd", new Character(LOWER_D_STROKE));
			TELEX_MAP.put("AA", new Character(UPPER_A_CIRC));
			TELEX_MAP.put("Aa", new Character(UPPER_A_CIRC));
			TELEX_MAP.put("aa", new Character(LOWER_A_CIRC));
			TELEX_MAP.put("AW", new Character(UPPER_A_BREVE));
			TELEX_MAP.put("Aw", new Character(UPPER_A_BREVE));
			TELEX_MAP.put("aw", new Character(LOWER_A_BREVE));
			TELEX_MAP.put("EE", new Character(UPPER_E_CIRC));
			TELEX_MAP.put("Ee", new Character(UPPER_E_CIRC));
			TELEX_MAP.put("ee", new Character(LOWER_E_CIRC));
			TELEX_MAP.put("OO", new Character(UPPER_O_CIRC));
			TELEX_MAP.put("Oo", new Character(UPPER_O_CIRC));
			TELEX_MAP.put("oo", new Character(LOWER_O_CIRC));
			TELEX_MAP.put("OW", new Character(UPPER_O_HORN));
			TELEX_MAP.put("Ow", new Character(UPPER_O_HORN));
			TELEX_MAP.put("ow", new Character(LOWER_O_HORN));
			TELEX_MAP.put("UW", new Character(UPPER_U_HORN));
			TELEX_MAP.put("Uw", new Character(UPPER_U_HORN));
			TELEX_MAP.put("uw", new Character(LOWER_U_HORN));
		}
		return TELEX_MAP;
	}
	public boolean hasDiacritic(char c) {
		return false;
	}
	public boolean isVowel(char ch) {
		return false;
	}
	public char modifyTone(char c, int tone) {
		return c;
	}
	/**
	 * convert a Telex text to a Unicode text but it does not check syntax errors
	 * 
	 * @param s
	 *            the Telex text
	 * @return String which is the unicode text
	 */
	public static String telexToUnicode(String s) {
		if (s == null || s.length() < 2)
			return s;
		// A trailing tone letter is stripped only when its index is above 0, so the leading space
		// in TONE_MARKS keeps a space from counting as a tone. For example, "vieetj" gives body
		// "vieet" and mark 5.
		int mark = TONE_MARKS.indexOf(s.charAt(s.length() - 1));
		String body = s;
		if (mark > 0)
			body = s.substring(0, s.length() - 1);
		// contain unicode string
		StringBuffer sb = new StringBuffer();
		int i;
		// convert by replacing the decorations
		for (i = 0; i < body.length() - 1; i++) {
			String key = body.substring(i, i + 2);
			Object val = getTELEX_MAP().get(key);
			if (val != null) {
				sb.append(val);
				++i;
			} else
				sb.append(body.charAt(i));
		}
		// This appends the last character when no pair consumed it. When the final pair matched, i
		// already equals the length.
		while (i < body.length())
			sb.append(body.charAt(i++));
		String ret = sb.toString();
		if (mark > 0) {
			// find the position of modified character
			int pos = indexOfToneCarrier(ret, ret.length(), EncodingFactory.Unicode);
			char ch = ret.charAt(pos);
			ch = EncodingFactory.Unicode.modifyTone(ch, mark);
			ret = ret.substring(0, pos) + ch + ret.substring(pos + 1);
		}
		return ret;
	}
	public String toTCVN1(String telexText) {
		return EncodingFactory.TCVN1.fromUnicode(toUnicode(telexText));
	}
	public String toUnicode(String text) {
		if (text == null || text.length() == 0)
			return text;
		StringBuffer sb = new StringBuffer(text.length());
		StringBuffer tmp = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			// Letters are collected into one word. Each non-letter ends the word, and the word is
			// converted as a unit so its trailing tone letter applies to it.
			if (Character.isLetter(ch))
				tmp.append(ch);
			else {
				String tok = tmp.toString();
				try {
					// If a word fails to convert, it is kept as typed instead of aborting the
					// whole text.
					sb.append(telexToUnicode(tok));
				} catch (Throwable e) {
					sb.append(tok);
				}
				tmp = new StringBuffer();
				sb.append(ch);
			}
		}
		String tok = tmp.toString();
		try {
			sb.append(telexToUnicode(tok));
		} catch (Throwable e) {
			sb.append(tok);
		}
		return sb.toString();
	}
	/**
	 * convert Unicode text to Telex text; the tone mark of a word is
	 * appended after the word
	 * 
	 * @param text
	 *            the Unicode text
	 * @return the Telex text
	 */
	public static String unicodeToTelex(String text) {
		if (text == null || text.length() == 0)
			return text;
		// contain result
		StringBuffer sb = new StringBuffer();
		// The input is trimmed, so leading and trailing whitespace is not kept in the output.
		char[] a = text.trim().toCharArray();
		String mark = "";
		for (int i = 0; i < a.length; i++) {
			char ch = a[i];
			// A word's pending tone letter is written before the next non-letter, which puts it
			// after the whole word. If a word has several toned letters, only the last tone
			// survives.
			if (!Character.isLetter(ch)) {
				sb.append(mark).append(ch);
				mark = "";
			} else {
				String[] parts = decompose(ch);
				sb.append(parts[0]);
				if (!("".equals(parts[1]))) {
					mark = parts[1];
				}
			}
		}
		// This flushes the tone of the final word when the text does not end in a non-letter.
		sb.append(mark);
		return sb.toString();
	}
}
