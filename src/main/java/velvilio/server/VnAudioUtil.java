package velvilio.server;

import java.util.StringTokenizer;

import duc.util.TelexEncoding;

/**
 * Names the sound files of a Vietnamese word: one Telex file name a syllable.
 * 
 */
public class VnAudioUtil {
	/**
	 * The Telex names of the word's syllables, comma-separated; "" when the word is not
	 * Vietnamese text.
	 */
	public static String getFileNames(String word) {
		// Any char other than a space, a hyphen, a letter of KeyComparator.ALPHABET or a vowel in
		// its DNH table gives "".
		String s = word.toLowerCase();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != ' ' && c != '-' && KeyComparator.ALPHABET.indexOf(c) < 0
					&& (c >= KeyComparator.DNH.length || KeyComparator.DNH[c] < 0))
				return "";
		}
		StringBuffer sb = new StringBuffer();
		// Spaces and hyphens split syllables; runs of them never give empty names.
		StringTokenizer st = new StringTokenizer(s, " -");
		while (st.hasMoreTokens()) {
			if (sb.length() > 0)
				sb.append(',');
			sb.append(TelexEncoding.unicodeToTelex(st.nextToken()));
		}
		return sb.toString();
	}
}
