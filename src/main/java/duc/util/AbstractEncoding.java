package duc.util;

/**
  * This abstract class defines some common default implementations of the
  * methods in the Encoding interface. Furthermore, all the common attributes
  * of encoding objects are put here.
  */

public abstract class AbstractEncoding implements Encoding {
	// construction
	protected AbstractEncoding() {
	};

	protected AbstractEncoding(String myID) {
		this.id = myID;
	}

	// accessor
	public String getID() {
		return id;
	}

	// attributes
	private String id;

	/**
	  * This function converts the string parameter in Unicode format to
	  * TCVN1 encoding for further processing. Unrecognized character are
	  * converted automatically to the character '?'.
	  */
	public String fromUnicode(String str) {
		int[] tab = getUnicode2TCVN1();
		char b[] = new char[str.length()];

		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (ch < tab.length && tab[ch] >= 0)
				b[i] = (char) tab[ch];
			else b[i] = '?';
		}
		return fromTCVN1(new String(b));
	}

	/**
	  * Returns the ID followed by the word "encoding".
	  */
	public String getDescription() {
		return getID() + " encoding";
	}

	private static int[] Unicode2TCVN1;
	private static int[] getUnicode2TCVN1() {
		if (Unicode2TCVN1 == null) {
			Unicode2TCVN1 = initCharToByte (Encoding.TCVN1);
		}
		return Unicode2TCVN1;
	}

	private static int[] initCharToByte (int[] tab) {
		int max = 0;
		for (int i = 0; i < tab.length; i++)
			if (max < tab[i])
				max = tab[i];
		int[] ret = new int[max+1];
		for (int i = 0; i < ret.length; i++)
			ret[i] = -1; // for unknown character
		for (int i = 0; i < tab.length; i++)
			ret[tab[i]] = i;
		return ret;
	}

	/**
	  * The string form of an encoding is its ID.
	  */
	public String toString() {
		return getID();
	}

	/**
	  * This function converts a string in this encoding to Unicode,
	  * going through the TCVN1 table.
	  */
	public String toUnicode(String str) {
		str = toTCVN1(str);
		char[] b = new char[str.length()];
		for (int i = 0; i < str.length(); i++)
			b[i] = (char) Encoding.TCVN1[str.charAt(i) & 0xFF];
		return new String(b);
	}

	// private routines
	private static boolean eq(char c1, char c2) {
		if (Character.toLowerCase(c1) == c2)
			return true;
		return false;
	}

	/*    This function locates the last vowel among the (at most three)
	      characters before pos. This is mainly used in determining the
	      tone-marking location of a word.
	*/
	static int indexOfLastVowel(String s, int pos, Encoding e) {
		int beg = Math.max(0, pos - 3);
		for (int i = pos - 1; i >= beg; i--) {
			char c = s.charAt(i);
			if (e.isVowel(c)) return i;
		}
		return -1;
	}

	/*
	   This function determines the location where the tone can be inserted into
	   the word ending before pos, or -1 if there is none.
	*/
	public static int indexOfToneCarrier(String s, int pos, Encoding e) {
		int idx = indexOfLastVowel(s, pos, e);
		if (idx <= 0) return idx;  // no vowel, or nothing before it

		char c = s.charAt(idx - 1);
		if (!e.isVowel(c) && !eq(c, 'q')) return idx; //if the one before is neither a vowel nor 'q', the tone must go to the last
		if (e.hasDiacritic(s.charAt(idx))) return idx;

		if (e.hasDiacritic(c)) return idx - 1;

		if (eq(c, 'q') && eq(s.charAt(idx), 'u'))
			return -1;

		//exception with 'oa', 'oe', 'uy'
		if ((eq(c, 'o') && eq(s.charAt(idx), 'a')))
			return idx;
		if ((eq(c, 'o') && eq(s.charAt(idx), 'e')))
			return idx;
		if (eq(c, 'u') && eq(s.charAt(idx), 'y'))
			return idx;
		// exception with qu, gi
		if (idx >= 2)
			if (eq(c, 'u') && eq(s.charAt(idx - 2), 'q'))
				return idx;
		if (idx >= 2)
			if (eq(c, 'i') && eq(s.charAt(idx - 2), 'g'))
				return idx;
		return idx - 1;
	}

	//
	// Declare functional methods
	//
	public abstract char addBreveHorn(char c);
	public abstract char addCircumflex(char c);
	public abstract char addStroke(char c);
	public abstract String fromTCVN1(String s);
	public abstract boolean hasDiacritic(char c);
	public abstract boolean isVowel(char c);
	public abstract char modifyTone(char c, int tone);
	public abstract String toTCVN1(String s);
}
