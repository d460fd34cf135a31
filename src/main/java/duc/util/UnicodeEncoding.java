package duc.util;

/**
  * The Unicode form itself. The character operations work on HND, the
  * Vietnamese vowels with their six tone forms each.
  */
public class UnicodeEncoding extends AbstractEncoding {
	/**
	  * For each char, its index in HND, -1 where none.
	  */
	public static short[] DNH = buildDNH();

	public UnicodeEncoding() {
		super("Unicode");
	}

	private static short[] buildDNH() {
		int max = 0;
		for (int i = 0; i < HND.length; i++)
			max = Math.max(max, HND[i]);
		// Sized by the largest vowel, so DNH[c] needs only a length check.
		short[] ret = new short[max + 1];
		for (int i = 0; i < ret.length; i++)
			ret[i] = -1;
		for (int i = 0; i < HND.length; i++)
			ret[HND[i]] = (short) i;
		return ret;
	}

	/*
	   Replaces the base letter of vowel c found in plain by the one at the
	   same place in decorated, keeping the tone.
	*/
	private char decorate(char c, String plain, String decorated) {
		if (!isVowel(c))
			return c;
		// HND has six forms per vowel, so DNH[c] % 6 is the tone and DNH[c] - tone is the group's
		// first form, which is looked up in plain.
		int tone = DNH[c] % 6;
		int i = plain.indexOf(HND[DNH[c] - tone]);
		if (i < 0)
			return c;
		// The decorated letter keeps the same tone, e.g. ả becomes ẳ.
		return HND[DNH[decorated.charAt(i)] + tone];
	}

	public char addBreveHorn(char c) {
		return decorate(c, "aouAOU", "ăơưĂƠƯ");
	}

	public char addCircumflex(char c) {
		return decorate(c, "aeoAEO", "âêôÂÊÔ");
	}

	public char addStroke(char c) {
		if (c == 'd')
			return LOWER_D_STROKE;
		if (c == 'D')
			return UPPER_D_STROKE;
		return c;
	}

	public String fromTCVN1(String s) {
		return EncodingFactory.TCVN1.toUnicode(s);
	}

	public String fromUnicode(String s) {
		return s;
	}

	/**
	  * Tells whether c is a vowel with a tone, breve, circumflex or horn.
	  */
	public boolean hasDiacritic(char c) {
		// The bare vowels aeiouy and their capitals are the only vowels counted as undecorated.
		return isVowel(c) && "aeiouyAEIOUY".indexOf(c) < 0;
	}

	public boolean isVowel(char c) {
		// Chars past the end of DNH are never vowels.
		return c < DNH.length && DNH[c] != -1;
	}

	public char modifyTone(char c, int tone) {
		if (!isVowel(c))
			return c;
		// tone must lie in 0 to 5 to stay in the vowel's group.
		return HND[DNH[c] - DNH[c] % 6 + tone];
	}

	public String toTCVN1(String s) {
		return EncodingFactory.TCVN1.fromUnicode(s);
	}

	public String toUnicode(String s) {
		return s;
	}
}
