package duc.util;

/**
  * VIQR (RFC 1456): an ASCII letter followed by its marks, ( ^ + for the
  * breve, circumflex and horn, then ` ? ~ ' . for the tones; dd for đ.
  */
public class VIQREncoding extends TableEncoding {
	/**
	 * A code is a letter followed by up to two marks, e.g. "a(`" for ằ; "?" entries are chars with
	 * no VIQR code, such as the bare combining tones. Longest match reads "dd" as đ and not as two
	 * d.
	 */
	public VIQREncoding() {
		super("VIQR", TABLE);
	}

	// codes of the TCVN1 chars in TableEncoding's order, from recode utf8..viqr
	static final String[] TABLE = {
		"U'", "U.", "U+`", "U+?", "U+~", "U+'", "U+.", "Y`", // Ú Ụ Ừ Ử Ữ Ứ Ự Ỳ
		"Y?", "Y~", "Y'", "Y.", "A`", "A?", "A~", "A'", // Ỷ Ỹ Ý Ỵ À Ả Ã Á
		"A.", "A(.", "A^.", "E`", "E?", "E~", "E'", "E.", // Ạ Ặ Ậ È Ẻ Ẽ É Ẹ
		"E^.", "I`", "I?", "I~", "I'", "I.", "O`", "O?", // Ệ Ì Ỉ Ĩ Í Ị Ò Ỏ
		"O~", "O'", "O.", "O^.", "O+`", "O+?", "O+~", "O+'", // Õ Ó Ọ Ộ Ờ Ở Ỡ Ớ
		"O+.", "U`", "U?", "U~", "?", "A(", "A^", "E^", // Ợ Ù Ủ Ũ U+00A0 Ă Â Ê
		"O^", "O+", "U+", "DD", "a(", "a^", "e^", "o^", // Ô Ơ Ư Đ ă â ê ô
		"o+", "u+", "dd", "A(`", "?", "?", "?", "?", // ơ ư đ Ằ U+0300 U+0309 U+0303 U+0301
		"?", "a`", "a?", "a~", "a'", "a.", "A(?", "a(`", // U+0323 à ả ã á ạ Ẳ ằ
		"a(?", "a(~", "a('", "A(~", "A('", "A^`", "A^?", "A^~", // ẳ ẵ ắ Ẵ Ắ Ầ Ẩ Ẫ
		"A^'", "E^`", "a(.", "a^`", "a^?", "a^~", "a^'", "a^.", // Ấ Ề ặ ầ ẩ ẫ ấ ậ
		"e`", "E^?", "e?", "e~", "e'", "e.", "e^`", "e^?", // è Ể ẻ ẽ é ẹ ề ể
		"e^~", "e^'", "e^.", "i`", "i?", "E^~", "E^'", "O^`", // ễ ế ệ ì ỉ Ễ Ế Ồ
		"i~", "i'", "i.", "o`", "O^?", "o?", "o~", "o'", // ĩ í ị ò Ổ ỏ õ ó
		"o.", "o^`", "o^?", "o^~", "o^'", "o^.", "o+`", "o+?", // ọ ồ ổ ỗ ố ộ ờ ở
		"o+~", "o+'", "o+.", "u`", "O^~", "u?", "u~", "u'", // ỡ ớ ợ ù Ỗ ủ ũ ú
		"u.", "u+`", "u+?", "u+~", "u+'", "u+.", "y`", "y?", // ụ ừ ử ữ ứ ự ỳ ỷ
		"y~", "y'", "y.", "O^'", // ỹ ý ỵ Ố
	};
}
