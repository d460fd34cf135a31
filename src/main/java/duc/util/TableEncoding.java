package duc.util;

import java.util.Hashtable;

/**
  * An encoding given by a table. The table lists, for each TCVN1 letter
  * below 0x80 and then each TCVN1 char from 0x80 to 0xFF, its code in this
  * encoding (one or more chars), or "?" where the encoding has none. The
  * other chars, and those after the end of a shorter table, are kept.
  * The character operations go through Unicode.
  */
abstract class TableEncoding extends AbstractEncoding {
	private String[] codes = new String[256];	// by TCVN1 char, null: kept
	private Hashtable chars = new Hashtable();	// code -> TCVN1 char
	private int longest = 1;

	protected TableEncoding(String id, String[] table) {
		super(id);
		int k = 0;
		// Entries are taken in order, skipping the ASCII chars TCVN1 keeps as themselves, e.g.
		// 'a'.
		for (int c = 0; c < 256 && k < table.length; c++) {
			if (c < 0x80 && TCVN1[c] == c)
				continue;
			codes[c] = table[k++];
			// A "?" entry is stored in codes, so that char still becomes '?', but it is never
			// entered in chars.
			if (!codes[c].equals("?")) {
				chars.put(codes[c], new Character((char) c));
				longest = Math.max(longest, codes[c].length());
			}
		}
	}

	public String fromTCVN1(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Chars above 255 and chars without a table entry are copied unchanged.
			if (c < 256 && codes[c] != null)
				sb.append(codes[c]);
			else sb.append(c);
		}
		return sb.toString();
	}

	public String toTCVN1(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		int i = 0;
		while (i < s.length()) {
			// the longest code found here
			int n = Math.min(longest, s.length() - i);
			// Longest match first: with VIQR, "A(`" is tried before "A(" and "A".
			while (n > 1 && !chars.containsKey(s.substring(i, i + n)))
				n--;
			Character code = (Character) chars.get(s.substring(i, i + n));
			char c = s.charAt(i);
			i += n;
			if (code != null)
				c = code.charValue();
			else if (c > 255 || codes[c] != null)
				c = '?';	// not a char of this encoding
			// a vowel and a combining tone make one letter
			int last = sb.length() - 1;
			// Composition needs the previous output char, so it runs after the code has been
			// mapped.
			char k = last < 0 ? 0 : compose(sb.charAt(last), c);
			if (k != 0)
				sb.setCharAt(last, k);
			else sb.append(c);
		}
		return sb.toString();
	}

	/*
	   Returns the TCVN1 letter made of the TCVN1 vowel v without a tone and
	   the TCVN1 combining tone t (0xB0 to 0xB4: huyền to nặng), or 0.
	*/
	private static char compose(char v, char t) {
		Encoding u = EncodingFactory.Unicode;
		char c = (char) TCVN1[v & 0xFF];
		// Only a toneless vowel followed by a combining tone composes; t 0xB2 gives tone 0xB2 -
		// 0xAF = 3.
		if (t < 0xB0 || t > 0xB4 || !u.isVowel(c) || u.modifyTone(c, KHONG) != c)
			return 0;
		return u.toTCVN1(String.valueOf(u.modifyTone(c, t - 0xAF))).charAt(0);
	}

	// the Unicode char of c
	private char uni(char c) {
		// Each single char goes through this encoding's own Unicode conversion.
		return toUnicode(String.valueOf(c)).charAt(0);
	}

	// the char of this encoding for the Unicode char u, c where there is none
	private char back(char u, char c) {
		String s = fromUnicode(String.valueOf(u));
		// A result longer than one char, or one with no code here, leaves c unchanged.
		if (s.length() == 1 && s.charAt(0) != '?')
			return s.charAt(0);
		return c;
	}

	public char addBreveHorn(char c) {
		return back(EncodingFactory.Unicode.addBreveHorn(uni(c)), c);
	}

	public char addCircumflex(char c) {
		return back(EncodingFactory.Unicode.addCircumflex(uni(c)), c);
	}

	public char addStroke(char c) {
		return back(EncodingFactory.Unicode.addStroke(uni(c)), c);
	}

	public boolean hasDiacritic(char c) {
		return EncodingFactory.Unicode.hasDiacritic(uni(c));
	}

	public boolean isVowel(char c) {
		return EncodingFactory.Unicode.isVowel(uni(c));
	}

	public char modifyTone(char c, int tone) {
		return back(EncodingFactory.Unicode.modifyTone(uni(c), tone), c);
	}
}
