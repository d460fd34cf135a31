package duc.util.text;

import duc.util.Encoding;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.CollationKey;
import java.text.Collator;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class VietTextUtil. It provides functions for simple Vietnamese string
 * tasks, such as: <br>
 * - sorting String arrays <br>
 * - breaking a text into runs <br>
 * - finding words of a source text, given a vocabulary (a list of words) <br>
 * - etc.
 */

public class VietTextUtil {

	/**
	 * Token-by-token comparison: the first differing token decides, and if one array is a prefix
	 * of the other the shorter one sorts first.
	 */
	private static int compare(CollationKey[] arr1, CollationKey[] arr2) {
		for (int i = 0; i < Math.min(arr1.length, arr2.length); i++) {
			int k = arr1[i].compareTo(arr2[i]);
			if (k != 0) {
				return k;
			}
		}
		// A length difference gives a negative result when arr1 has fewer tokens.
		return arr1.length - arr2.length;
	}

	private static int compare(java.text.Collator c, String[] arr1,
			String[] arr2) {
		for (int i = 0; i < Math.min(arr1.length, arr2.length); i++) {
			int k = c.compare(arr1[i], arr2[i]);
			if (k != 0) {
				return k;
			}
		}
		return arr1.length - arr2.length;
	}

	/**
	 * Both strings are split on space and hyphen, and the delimiters are kept as tokens so they
	 * take part in the comparison.
	 */
	public static int compare(java.text.Collator c, String s1, String s2) {
		return compare(c, getTokens(s1), getTokens(s2));
	}

	private static CollationKey[] getCollationKeys(Collator c, String s1) {
		// break into tokens..
		String[] arr1 = VietTextUtil.getTokens(s1, "- ", true);
		CollationKey[] ret = new CollationKey[arr1.length];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = c.getCollationKey(arr1[i]);
		}
		return ret;
	}

	/**
	 * Break the input into runs. Non-letter characters are separated. E.g.:
	 * <br>
	 * the word "aba xyz, zzz" will be broken into 6 runs: "aba", " ", "xyz",
	 * ",", " ", "zzz".
	 * 
	 * @param str
	 *            the input string for break.
	 */
	public static Vector getRuns(String str) {
		// The capacity is only an estimate of about one run per three characters; the Vector grows
		// as needed.
		Vector v = new Vector(str.length() / 3);
		StringBuffer tmp = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (Character.isLetter(c)) {
				tmp.append(c);
			} else {
				if (tmp.length() > 0) {
					v.add(tmp.toString());
				}
				// Each non-letter character becomes its own one-character run, so "a,,b" yields
				// "a", ",", ",", "b".
				tmp = new StringBuffer();
				v.add(new StringBuffer().append(c).toString());
			}
		}
		if (tmp.length() > 0) {
			v.add(tmp.toString());
		}
		return v;
	}

	/**
	 * Get the tokens of a given string.
	 */
	private static String[] getTokens(String s1) {
		return getTokens(s1, " -", true); // delimiters are returned as tokens
	}

	/**
	 * Get the tokens of a given string.
	 * 
	 * @param delim
	 *            the delimeter of tokens.
	 * @param flag
	 *            specify whether the delimeters are also returned as tokens.
	 */
	private static String[] getTokens(String s1, String delim, boolean flag) {
		StringTokenizer st1 = new StringTokenizer(s1, delim, flag);
		Vector v = new Vector();
		while (st1.hasMoreTokens()) {
			v.addElement(st1.nextToken());
		}
		String[] arr = new String[v.size()];
		v.copyInto(arr);
		return arr;
	}

	/**
	 * Get all words data from a given source.
	 * 
	 * @param in
	 *            the location of the UTF-8 file containing the words list, one
	 *            word per line. Empty lines are skipped.
	 */
	public static Set getWords(String in) throws IOException {
		Set ret = new HashSet(60001);
		String enc = "UTF-8";
		java.io.BufferedReader r = new java.io.BufferedReader(
				new java.io.InputStreamReader(new java.io.FileInputStream(in),
						enc));
		String line;
		while ((line = r.readLine()) != null) {
			if (line.length() > 0) {
				ret.add(line.toLowerCase()); // lowercase!
			}
		}
		r.close();
		return ret;
	}

	/**
	 * Identify all words in the plain text input (inTxt) using the vocabulary
	 * (inList). The text is saved to outTxt with spaces inside identified
	 * multi-syllable words replaced by underscores. The list of
	 * non-identified words is saved to outList.
	 * 
	 * @param inTxt
	 *            the location of the plain text to check.
	 * @param outTxt
	 *            the location of the output file.
	 * @param inList
	 *            the location of the vocabulary file.
	 * @param outList
	 *            the location of the output file that contains the
	 *            non-identified words (i.e., not in the words list).
	 */
	public static void identifyWords(String inTxt, String outTxt,
			String inList, String outList) throws IOException {

		String enc = "UTF-8";
		String NL = System.getProperty("line.separator", "\n");
		Set words = getWords(inList);
		FileInputStream fis = new FileInputStream(inTxt);
		byte[] b = new byte[fis.available()];
		fis.read(b);
		fis.close();
		String s = new String(b, enc);
		Vector tokens = new Vector(s.length() / 5);
		// tokens will be saved, na collects the unknown words
		Vector na = new Vector();
		identifyWords(s, tokens, words, na);
		// tokens now ready. Write results! Compact word delimeters
		BufferedOutputStream out = new BufferedOutputStream(
				new FileOutputStream(outTxt));
		for (int i = 0; i < tokens.size(); i++) {
			String tok = (String) tokens.elementAt(i);
			// A token of two or more characters that contains a space is a multi-syllable match,
			// so its inner spaces become underscores, e.g. "hoc sinh" becomes "hoc_sinh".
			if (tok.length() >= 2 && tok.indexOf(' ') >= 0) {
				out.write(tok.replace(' ', '_').getBytes(enc));
			} else {
				out.write(tok.getBytes(enc));
			}
		}
		out.flush();
		out.close();
		// save remaining
		out = new BufferedOutputStream(new FileOutputStream(outList));
		for (int i = 0; i < na.size(); i++) {
			String tok = ((String) na.elementAt(i)) + NL;
			out.write(tok.getBytes(enc));
		}
		out.flush();
		out.close();
	}

	/**
	 * Identify all words in the break-string. Identified words are added to the
	 * success list. Non-identified words are added to the remaining list.
	 * 
	 * @param s
	 *            the string to break (and identify words).
	 * @param tokens
	 *            identified words will be inserted to this list.
	 * @param words
	 *            the word database (dictionary) to identify.
	 * @param na
	 *            non-identified words will be inserted to this list.
	 */
	public static void identifyWords(String s, Vector tokens, Set words,
			Vector na) {
		Vector v = getRuns(s); // delimeters, words, numbers,...
		int i = 0;
		// The loop needs four runs of lookahead; the last four runs are copied at the end without
		// any dictionary lookup.
		while (i < v.size() - 4) {
			String tok = (String) v.elementAt(i);
			if (!Character.isLetter(tok.charAt(0))) {
				tokens.add(tok);
				i++;
				continue;
			}
			// try 5 runs (3 words), then 3 runs (2 words)
			String str3 = tok + v.elementAt(i + 1) + v.elementAt(i + 2)
					+ v.elementAt(i + 3) + v.elementAt(i + 4);
			String str2 = tok + v.elementAt(i + 1) + v.elementAt(i + 2);
			// Keys are lowercased to match getWords, which stores every entry in lowercase.
			if (words.contains(str3.trim().toLowerCase())) {
				tokens.addElement(str3);
				i += 5;
			} else if (words.contains(str2.trim().toLowerCase())) {
				tokens.addElement(str2);
				i += 3;
			} else {
				if (words.contains(tok.trim().toLowerCase())) {
					tokens.addElement(tok);
				} else {
					tokens.addElement(tok);
					// Unknown words are stored once each, in the order first seen; contains is a
					// linear scan.
					if (!na.contains(tok)) {
						na.addElement(tok);
					}
				}
				i++;
			}
		}
		while (i < v.size()) {
			tokens.addElement(v.elementAt(i++));
		}
	}

	/**
	 * Sort the array using the order of Vietnamese words.
	 * 
	 * @param list
	 *            the list to sort.
	 */
	public static void sort(String[] list) {
		Collator c = CollationFactory.getCollator();
		sort(c, list);
	}

	/**
	 * Sort the array using the order of Vietnamese words.
	 * 
	 * @param e
	 *            the encoding of the input String array.
	 * @param list
	 *            the list to sort.
	 */
	public static void sort(Encoding e, String[] list) {
		// The input is converted to TCVN1 form, sorted, then converted back and written over the
		// caller's array in place.
		String[] arr = new String[list.length];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = e.toTCVN1(list[i]);
		}
		VietTextUtil.sort(arr);
		for (int i = 0; i < arr.length; i++) {
			list[i] = e.fromTCVN1(arr[i]);
		}
	}

	/**
	 * Sort the array using the order of Vietnamese words.
	 * 
	 * @param c
	 *            the Collator to determine how to compare items.
	 * @param list
	 *            the list to sort.
	 */
	private static void sort(java.text.Collator c, String[] list) {
		Vector v = new Vector(list.length); // init
		// collation keys
		for (int i = 0; i < list.length; i++) {
			v.addElement(c.getCollationKey(list[i]));
		}
		// using insertion sort
		for (int i = 1; i < v.size(); i++) { // have size > 1
			// get element at i
			CollationKey k1 = (CollationKey) v.elementAt(i);
			for (int k = 0; k < i; k++) {
				CollationKey k2 = (CollationKey) v.elementAt(k);
				if (k1.compareTo(k2) < 0) { // k1 < k2
					// The element at i is removed before being reinserted at k, where k < i, so
					// the indices of the earlier elements stay valid.
					v.removeElementAt(i);
					v.insertElementAt(k1, k);
					break; // exit
				}
			}
		}
		for (int i = 0; i < list.length; i++) {
			list[i] = ((CollationKey) v.elementAt(i)).getSourceString();
		}
	}

	/**
	 * Sort the list (Strings that may contain Vietnamese text fragments).
	 * 
	 * @param list
	 *            the list to sort.
	 */
	public static void sortVietStrings(String[] list) {
		Collator c = CollationFactory.getCollator();
		sortVietStrings(c, list);
	}

	/**
	 * Sort the list (Strings that may contain Vietnamese text fragments).
	 * 
	 * @param e
	 *            the encoding of the input String array.
	 * @param list
	 *            the list to sort.
	 */
	public static void sortVietStrings(Encoding e, String[] list) {
		String[] arr = new String[list.length];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = e.toTCVN1(list[i]);
		}
		VietTextUtil.sortVietStrings(arr);
		for (int i = 0; i < arr.length; i++) {
			list[i] = e.fromTCVN1(arr[i]);
		}
	}

	/**
	 * Sort the list (Strings that may contain Vietnamese text fragments).
	 * <br>
	 * The algorithm decompose Strings into smaller Vietnamese pieces and then
	 * apply the sort method.
	 * 
	 * @param c
	 *            the Collator to determine how to compare items.
	 * @param list
	 *            the list to sort.
	 */
	private static void sortVietStrings(Collator c, String[] list) {
		Vector v = new Vector(list.length); // init vector
		// collation keys
		for (int i = 0; i < list.length; i++) {
			// Each entry becomes an array of per-token keys, so hyphens and spaces take part in
			// ordering as separate tokens.
			v.addElement(getCollationKeys(c, list[i]));
		}
		// using insertion sort
		for (int i = 1; i < v.size(); i++) { // have size > 1
			// get element at i
			CollationKey[] k1 = (CollationKey[]) v.elementAt(i);
			for (int k = 0; k < i; k++) {
				CollationKey[] k2 = (CollationKey[]) v.elementAt(k);
				if (compare(k1, k2) < 0) { // k1 < k2
					v.removeElementAt(i);
					v.insertElementAt(k1, k);
					break; // exit
				}
			}
		}
		for (int i = 0; i < list.length; i++) {
			CollationKey[] k1 = (CollationKey[]) v.elementAt(i);
			StringBuffer sb = new StringBuffer();
			// Concatenating the token sources restores the original string, because the delimiters
			// were kept as tokens.
			for (int k = 0; k < k1.length; k++) {
				sb.append(k1[k].getSourceString());
			}
			list[i] = sb.toString();
		}
	}
}
