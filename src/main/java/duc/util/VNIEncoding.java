package duc.util;

/**
  * VNI: a letter, then a byte for its marks where it is not one byte;
  * the capitals take their own mark bytes.
  */
public class VNIEncoding extends TableEncoding {
	/**
	 * Most entries are a base letter plus one mark byte; some, such as Ơ, Ư, đ and several i
	 * forms, are one byte. Capitals and lowercase take different mark bytes: À is A then 0xD8, à
	 * is a then 0xF8. The bare combining tones and U+00A0 have no code.
	 */
	public VNIEncoding() {
		super("VNI", TABLE);
	}

	// codes of the TCVN1 chars in TableEncoding's order, from recode utf8..vni
	static final String[] TABLE = {
		"U\u00d9", "U\u00cf", "\u00d6\u00d8", "\u00d6\u00db", "\u00d6\u00d5", "\u00d6\u00d9", "\u00d6\u00cf", "Y\u00d8", // Ú Ụ Ừ Ử Ữ Ứ Ự Ỳ
		"Y\u00db", "Y\u00d5", "Y\u00d9", "\u00ce", "A\u00d8", "A\u00db", "A\u00d5", "A\u00d9", // Ỷ Ỹ Ý Ỵ À Ả Ã Á
		"A\u00cf", "A\u00cb", "A\u00c4", "E\u00d8", "E\u00db", "E\u00d5", "E\u00d9", "E\u00cf", // Ạ Ặ Ậ È Ẻ Ẽ É Ẹ
		"E\u00c4", "\u00cc", "\u00c6", "\u00d3", "\u00cd", "\u00d2", "O\u00d8", "O\u00db", // Ệ Ì Ỉ Ĩ Í Ị Ò Ỏ
		"O\u00d5", "O\u00d9", "O\u00cf", "O\u00c4", "\u00d4\u00d8", "\u00d4\u00db", "\u00d4\u00d5", "\u00d4\u00d9", // Õ Ó Ọ Ộ Ờ Ở Ỡ Ớ
		"\u00d4\u00cf", "U\u00d8", "U\u00db", "U\u00d5", "?", "A\u00ca", "A\u00c2", "E\u00c2", // Ợ Ù Ủ Ũ U+00A0 Ă Â Ê
		"O\u00c2", "\u00d4", "\u00d6", "\u00d1", "a\u00ea", "a\u00e2", "e\u00e2", "o\u00e2", // Ô Ơ Ư Đ ă â ê ô
		"\u00f4", "\u00f6", "\u00f1", "A\u00c9", "?", "?", "?", "?", // ơ ư đ Ằ U+0300 U+0309 U+0303 U+0301
		"?", "a\u00f8", "a\u00fb", "a\u00f5", "a\u00f9", "a\u00ef", "A\u00da", "a\u00e8", // U+0323 à ả ã á ạ Ẳ ằ
		"a\u00fa", "a\u00fc", "a\u00e9", "A\u00dc", "A\u00c8", "A\u00c0", "A\u00c5", "A\u00c3", // ẳ ẵ ắ Ẵ Ắ Ầ Ẩ Ẫ
		"A\u00c1", "E\u00c0", "a\u00eb", "a\u00e0", "a\u00e5", "a\u00e3", "a\u00e1", "a\u00e4", // Ấ Ề ặ ầ ẩ ẫ ấ ậ
		"e\u00f8", "E\u00c5", "e\u00fb", "e\u00f5", "e\u00f9", "e\u00ef", "e\u00e0", "e\u00e5", // è Ể ẻ ẽ é ẹ ề ể
		"e\u00e3", "e\u00e1", "e\u00e4", "\u00ec", "\u00e6", "E\u00c3", "E\u00c1", "O\u00c0", // ễ ế ệ ì ỉ Ễ Ế Ồ
		"\u00f3", "\u00ed", "\u00f2", "o\u00f8", "O\u00c5", "o\u00fb", "o\u00f5", "o\u00f9", // ĩ í ị ò Ổ ỏ õ ó
		"o\u00ef", "o\u00e0", "o\u00e5", "o\u00e3", "o\u00e1", "o\u00e4", "\u00f4\u00f8", "\u00f4\u00fb", // ọ ồ ổ ỗ ố ộ ờ ở
		"\u00f4\u00f5", "\u00f4\u00f9", "\u00f4\u00ef", "u\u00f8", "O\u00c3", "u\u00fb", "u\u00f5", "u\u00f9", // ỡ ớ ợ ù Ỗ ủ ũ ú
		"u\u00ef", "\u00f6\u00f8", "\u00f6\u00fb", "\u00f6\u00f5", "\u00f6\u00f9", "\u00f6\u00ef", "y\u00f8", "y\u00fb", // ụ ừ ử ữ ứ ự ỳ ỷ
		"y\u00f5", "y\u00f9", "\u00ee", "O\u00c1", // ỹ ý ỵ Ố
	};
}
