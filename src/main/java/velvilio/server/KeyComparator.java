/*
 * Orders Vietnamese keys by first rewriting each into a comparable form: every vowel becomes its
 * unmarked base letter in lower case, and each word ends with a digit for its mark. compare then
 * walks the two forms, ranking characters by ALPHABET position when both appear there. The static
 * block builds DNH and TAB_ALPHA, which getBase and compare read.
 */
package velvilio.server;

import org.dict.kernel.IComparator;
import org.dict.kernel.Key;

/**
 * This class compares 2 vietnamese strings.
 * 
 */
public class KeyComparator implements IComparator {
	public static String ALPHABET = "0123456789aăâbcdđeêfghijklmnoôơpqrstuưvxyz";
	/**
	 * Grouped by six: each unmarked vowel is followed by its five marked forms, so index % 6 is
	 * the mark number and index minus that is the base.
	 */
	public static char[] HND = { 'A', 'À', 'Ả', 'Ã', 'Á', 'Ạ', 'Ă', 'Ằ', 'Ẳ',
			'Ẵ', 'Ắ', 'Ặ', 'Â', 'Ầ', 'Ẩ', 'Ẫ', 'Ấ', 'Ậ', 'E', 'È', 'Ẻ', 'Ẽ',
			'É', 'Ẹ', 'Ê', 'Ề', 'Ể', 'Ễ', 'Ế', 'Ệ', 'I', 'Ì', 'Ỉ', 'Ĩ', 'Í',
			'Ị', 'O', 'Ò', 'Ỏ', 'Õ', 'Ó', 'Ọ', 'Ô', 'Ồ', 'Ổ', 'Ỗ', 'Ố', 'Ộ',
			'Ơ', 'Ờ', 'Ở', 'Ỡ', 'Ớ', 'Ợ', 'U', 'Ù', 'Ủ', 'Ũ', 'Ú', 'Ụ', 'Ư',
			'Ừ', 'Ử', 'Ữ', 'Ứ', 'Ự', 'Y', 'Ỳ', 'Ỷ', 'Ỹ', 'Ý', 'Ỵ', 'a', 'à',
			'ả', 'ã', 'á', 'ạ', 'ă', 'ằ', 'ẳ', 'ẵ', 'ắ', 'ặ', 'â', 'ầ', 'ẩ',
			'ẫ', 'ấ', 'ậ', 'e', 'è', 'ẻ', 'ẽ', 'é', 'ẹ', 'ê', 'ề', 'ể', 'ễ',
			'ế', 'ệ', 'i', 'ì', 'ỉ', 'ĩ', 'í', 'ị', 'o', 'ò', 'ỏ', 'õ', 'ó',
			'ọ', 'ô', 'ồ', 'ổ', 'ỗ', 'ố', 'ộ', 'ơ', 'ờ', 'ở', 'ỡ', 'ớ', 'ợ',
			'u', 'ù', 'ủ', 'ũ', 'ú', 'ụ', 'ư', 'ừ', 'ử', 'ữ', 'ứ', 'ự', 'y',
			'ỳ', 'ỷ', 'ỹ', 'ý', 'ỵ' };
	public static short[] DNH = null;
	public static short[] TAB_ALPHA = null;

	static {
		initialize();
	}

	public int compare(Object o1, Object o2) {
		Key k1 = (Key) o1;
		Key k2 = (Key) o2;
		char[] v1 = k1.getComparableKey(this).toCharArray();
		char[] v2 = k2.getComparableKey(this).toCharArray();
		int n = Math.min(v1.length, v2.length);
		int i = 0, j = 0;
		char c1, c2;
		while (n-- != 0) {
			c1 = v1[i++];
			c2 = v2[j++];
			if (c1 != c2) {
				// When both chars are in ALPHABET they compare by position, so 'đ' sorts after 'd'
				// and before 'e' (16 vs 17) even though its char code is larger; otherwise raw
				// codes decide.
				if (c1 < TAB_ALPHA.length && TAB_ALPHA[c1] >= 0
						&& c2 < TAB_ALPHA.length && TAB_ALPHA[c2] >= 0)
					return TAB_ALPHA[c1] - TAB_ALPHA[c2];
				return c1 - c2;
			}
		}
		return v1.length - v2.length;
	}

	public int compare(String s1, String s2) {
		return compare(new Key(s1, null, null), new Key(s2, null, null));
	}

	static int[] getBase(char c) {
		if (c < DNH.length && DNH[c] != -1) {
			int mark = DNH[c] % 6; // one base: max 6 marks
			// Example: 'Ằ' sits at index 7, giving mark 1 and base HND[6], which is 'Ă'.
			return new int[] { HND[DNH[c] - mark], mark };
		} else {
			int[] result = new int[2];
			result[0] = c;
			return result;
		}
	}

	/**
	 * Converts a unicode string to a suitable vietnamese comparable string.
	 */
	public String getComparableKey(String key) {
		StringBuffer sb = new StringBuffer();
		char[] chars = key.trim().toCharArray();
		int mark = 0;
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			// A separator closes a word: it writes that word's last nonzero mark, or 0, and is not
			// itself copied. Example: "Bà ba" gives "ba1ba0".
			if (c == ' ' || c == '-' || c == '_' || c == '.') {
				sb.append(mark);
				mark = 0;
			} else {
				int[] base = getBase(c);
				sb.append(Character.toLowerCase((char) base[0]));
				if (base[1] > 0)
					mark = base[1];
			}
		}
		sb.append(mark);
		return sb.toString();
	}

	static void initialize() {
		int len = 0;
		for (int i = 0; i < HND.length; i++)
			len = Math.max(HND[i], len);
		DNH = new short[len + 1];
		for (int i = 0; i < DNH.length; i++)
			DNH[i] = -1;
		for (int i = 0; i < HND.length; i++)
			DNH[HND[i]] = (short) i;

		len = 0;
		for (int i = 0; i < ALPHABET.length(); i++)
			len = Math.max(ALPHABET.charAt(i), len);
		TAB_ALPHA = new short[len + 1];
		for (int i = 0; i < TAB_ALPHA.length; i++)
			TAB_ALPHA[i] = -1;
		for (int i = 0; i < ALPHABET.length(); i++)
			TAB_ALPHA[ALPHABET.charAt(i)] = (short) i;
	}
}
