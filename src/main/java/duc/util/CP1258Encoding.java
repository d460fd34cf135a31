package duc.util;

/**
  * Windows code page 1258: a letter, then a combining tone byte where
  * the letter with its tone is not one byte.
  */
public class CP1258Encoding extends TableEncoding {
	/**
	 * An entry is one char where CP1258 has the toned letter as one byte, otherwise the letter and
	 * then a tone byte, e.g. Ụ is U followed by the byte listed for U+0323.
	 */
	public CP1258Encoding() {
		// Entries must stay in TableEncoding's order; any entry longer than one char makes toTCVN1
		// try two-char codes first.
		super("CP1258", TABLE);
	}

	// codes of the TCVN1 chars in TableEncoding's order, from iconv -f UTF-8 -t CP1258
	static final String[] TABLE = {
		"\u00da", "U\u00f2", "\u00dd\u00cc", "\u00dd\u00d2", "\u00dd\u00de", "\u00dd\u00ec", "\u00dd\u00f2", "Y\u00cc", // Ú Ụ Ừ Ử Ữ Ứ Ự Ỳ
		"Y\u00d2", "Y\u00de", "Y\u00ec", "Y\u00f2", "\u00c0", "A\u00d2", "A\u00de", "\u00c1", // Ỷ Ỹ Ý Ỵ À Ả Ã Á
		"A\u00f2", "\u00c3\u00f2", "\u00c2\u00f2", "\u00c8", "E\u00d2", "E\u00de", "\u00c9", "E\u00f2", // Ạ Ặ Ậ È Ẻ Ẽ É Ẹ
		"\u00ca\u00f2", "I\u00cc", "I\u00d2", "I\u00de", "\u00cd", "I\u00f2", "O\u00cc", "O\u00d2", // Ệ Ì Ỉ Ĩ Í Ị Ò Ỏ
		"O\u00de", "\u00d3", "O\u00f2", "\u00d4\u00f2", "\u00d5\u00cc", "\u00d5\u00d2", "\u00d5\u00de", "\u00d5\u00ec", // Õ Ó Ọ Ộ Ờ Ở Ỡ Ớ
		"\u00d5\u00f2", "\u00d9", "U\u00d2", "U\u00de", "\u00a0", "\u00c3", "\u00c2", "\u00ca", // Ợ Ù Ủ Ũ U+00A0 Ă Â Ê
		"\u00d4", "\u00d5", "\u00dd", "\u00d0", "\u00e3", "\u00e2", "\u00ea", "\u00f4", // Ô Ơ Ư Đ ă â ê ô
		"\u00f5", "\u00fd", "\u00f0", "\u00c3\u00cc", "\u00cc", "\u00d2", "\u00de", "\u00ec", // ơ ư đ Ằ U+0300 U+0309 U+0303 U+0301
		"\u00f2", "\u00e0", "a\u00d2", "a\u00de", "\u00e1", "a\u00f2", "\u00c3\u00d2", "\u00e3\u00cc", // U+0323 à ả ã á ạ Ẳ ằ
		"\u00e3\u00d2", "\u00e3\u00de", "\u00e3\u00ec", "\u00c3\u00de", "\u00c3\u00ec", "\u00c2\u00cc", "\u00c2\u00d2", "\u00c2\u00de", // ẳ ẵ ắ Ẵ Ắ Ầ Ẩ Ẫ
		"\u00c2\u00ec", "\u00ca\u00cc", "\u00e3\u00f2", "\u00e2\u00cc", "\u00e2\u00d2", "\u00e2\u00de", "\u00e2\u00ec", "\u00e2\u00f2", // Ấ Ề ặ ầ ẩ ẫ ấ ậ
		"\u00e8", "\u00ca\u00d2", "e\u00d2", "e\u00de", "\u00e9", "e\u00f2", "\u00ea\u00cc", "\u00ea\u00d2", // è Ể ẻ ẽ é ẹ ề ể
		"\u00ea\u00de", "\u00ea\u00ec", "\u00ea\u00f2", "i\u00cc", "i\u00d2", "\u00ca\u00de", "\u00ca\u00ec", "\u00d4\u00cc", // ễ ế ệ ì ỉ Ễ Ế Ồ
		"i\u00de", "\u00ed", "i\u00f2", "o\u00cc", "\u00d4\u00d2", "o\u00d2", "o\u00de", "\u00f3", // ĩ í ị ò Ổ ỏ õ ó
		"o\u00f2", "\u00f4\u00cc", "\u00f4\u00d2", "\u00f4\u00de", "\u00f4\u00ec", "\u00f4\u00f2", "\u00f5\u00cc", "\u00f5\u00d2", // ọ ồ ổ ỗ ố ộ ờ ở
		"\u00f5\u00de", "\u00f5\u00ec", "\u00f5\u00f2", "\u00f9", "\u00d4\u00de", "u\u00d2", "u\u00de", "\u00fa", // ỡ ớ ợ ù Ỗ ủ ũ ú
		"u\u00f2", "\u00fd\u00cc", "\u00fd\u00d2", "\u00fd\u00de", "\u00fd\u00ec", "\u00fd\u00f2", "y\u00cc", "y\u00d2", // ụ ừ ử ữ ứ ự ỳ ỷ
		"y\u00de", "y\u00ec", "y\u00f2", "\u00d4\u00ec", // ỹ ý ỵ Ố
	};
}
