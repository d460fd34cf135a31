package duc.util;

/**
  * TCVN 5712 VN3, the encoding of the ABC fonts: the bytes of TCVN1 (which
  * recode's TCVN gives for every letter) without the capitals with a tone.
  */
public class TCVN3Encoding extends TableEncoding {
	public TCVN3Encoding() {
		super("TCVN3", new String[0]);
	}

	public String fromTCVN1(String s) {
		return strip(s);
	}

	public String toTCVN1(String s) {
		// Capitals with a tone become '?' before the table lookup.
		return super.toTCVN1(strip(s));
	}

	// replaces the capitals with a tone by '?'
	private static String strip(String s) {
		char[] b = s.toCharArray();
		for (int i = 0; i < b.length; i++) {
			// Each char is read as a TCVN1 byte and then mapped to its Unicode form.
			char c = (char) TCVN1[b[i] & 0xFF];
			// A capital is toned when its toneless form differs from it.
			if (Character.isUpperCase(c) && EncodingFactory.Unicode.modifyTone(c, KHONG) != c)
				b[i] = '?';
		}
		return new String(b);
	}
}
