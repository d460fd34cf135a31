package duc.util;

/**
  * A Vietnamese text encoding, together with the tone constants,
  * the special characters and the TCVN1 character table.
*/
public interface Encoding {

	/**
	  * Enumeration of tones
	*/
	static final int
		  HUYEN = 1,
		  HOI   = 2,
		  NGA   = 3,
		  SAC   = 4,
		  NANG  = 5;

	// The KHONG is used to remove a tone from a characters. It comes
	// from the phrase "khong dau".
	static final int KHONG = 0;

	/**
	  * This table maps each TCVN1 byte to its Unicode character.
	*/
	static final int[] TCVN1 = buildTcvn1Table();

	// D with stroke
	static final char
		UPPER_D_STROKE = '\u0110',
		LOWER_D_STROKE = '\u0111';

	// character A with breve accent
	static final char
		UPPER_A_BREVE = '\u0102',
		LOWER_A_BREVE = '\u0103';

	// A/a with Circumflex
	static final char
		UPPER_A_CIRC  = 'Â',
		LOWER_A_CIRC  = 'â';

	// E with Circumflex
	static final char
		UPPER_E_CIRC  = 'Ê',
		LOWER_E_CIRC  = 'ê';

	// O with Circumflex
	static final char
		UPPER_O_CIRC  = 'Ô',
		LOWER_O_CIRC  = 'ô';

	// Letters O with horn
	static final char
		UPPER_O_HORN  = '\u01A0',
		LOWER_O_HORN  = '\u01A1';

	// Letters U with horn
	static final char
		UPPER_U_HORN  = 'Ư',
		LOWER_U_HORN  = 'ư';

	// functional methods
	char addBreveHorn(char c);

	char addCircumflex(char c);

	/**
	  * Add a stroke into character "d".
	  */
	char addStroke(char c);

	/**
	  * Converts a string in TCVN1 format to the desired
	  * encoding format. This function should not throw any
	  * exception since it is provided for convenience conversion
	  * (in order to save space).
	  */
	String fromTCVN1(String str);

	/**
	  * Converts a string in Unicode format to the desired
	  * encoding format. This function should not throw any
	  * exception since it is provided for convenience conversion
	  * (in order to save space).
	  */
	String fromUnicode(String str);

	/**
	  * Returns a human-readable description of this encoding.
	  */
	String getDescription();

	/**
	  * Returns the identifier of this encoding.
	*/
	String getID();

	/**
	  * Tells whether the character carries a diacritic mark.
	  */
	boolean hasDiacritic(char c);

	boolean isVowel(char c);

	char modifyTone(char c, int tone);

	String toTCVN1(String str);

	/**
	  * All characters in the encoding implementation must
	  * be convertable to Unicode. This is important in implementing
	  * the dynamic encoding convenient class.
	  */
	String toUnicode(String str);

	// special character sets
	// the Vietnamese vowels, six per base letter, toneless first, then
	// the tones in the order of the constants HUYEN to NANG
	static char[] HND = { 'A', 'À', 'Ả', 'Ã', 'Á', 'Ạ', 'Ă', 'Ằ', 'Ẳ',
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
	static char[] TCVN1_DD = new char[] {'§', '®'};
	static char[] TCVN1_HND = {};

	//
	// define methods used in static initializers
	//
	static int[] buildTcvn1Table() {
		int[] table  = new int [256];

		{
			table[0x01] = 0x00DA; //Upper Case S. G. Capital Letter U with Acute
			table[0x02] = 0x1EE4; //Upper case S. G. Capital Letter U with Dot below
			table[0x03] = 0x0003; //Control character, unchanged
			table[0x04] = 0x1EEA; //Upper case S. G. Capital Letter U with Grave and Horn
			table[0x05] = 0x1EEC; //Upper case S. G. Capital Letter U with Hook above and Horn
			table[0x06] = 0x1EEE; //Upper case S. G. Capital Letter U with Tilde and Horn
			table[0x07] = 0x0007; //Control character, unchanged
			table[0x08] = 0x0008; //Control character, unchanged
			table[0x09] = 0x0009; //Control character, unchanged
			table[0x0A] = 0x000A; //Control character, unchanged
			table[0x0B] = 0x000B; //Control character, unchanged
			table[0x0C] = 0x000C; //Control character, unchanged
			table[0x0D] = 0x000D; //Control character, unchanged
			table[0x0E] = 0x000E; //Control character, unchanged
			table[0x0F] = 0x000F; //Control character, unchanged
			table[0x10] = 0x0010; //Control character, unchanged
			table[0x11] = 0x1EE8; //Upper case S. G. Capital Letter U with Acute and Horn
			table[0x12] = 0x1EF0; //Upper case S. G. Capital Letter U with Dot below and Horn
			table[0x13] = 0x1EF2; //Upper case S. G. Capital Letter Y with Grave
			table[0x14] = 0x1EF6; //Upper case S. G. Capital Letter Y with Hook above
			table[0x15] = 0x1EF8; //Upper case S. G. Capital Letter Y with Tilde
			table[0x16] = 0x00DD; //Upper case S. G. Capital Letter Y with Acute
			table[0x17] = 0x1EF4; //Upper case S. G. Capital Letter Y with Dot below
			table[0x18] = 0x0018; //Control character, unchanged
			table[0x19] = 0x0019; //Control character, unchanged
			table[0x1A] = 0x001A; //Control character, unchanged
			table[0x1B] = 0x001B; //Control character, unchanged
			table[0x1C] = 0x001C; //Control character, unchanged
			table[0x1D] = 0x001D; //Control character, unchanged
			table[0x1E] = 0x001E; //Control character, unchanged
			table[0x1F] = 0x001F; //Control character, unchanged
			table[0x20] = 0x0020; //SPACE
			table[0x21] = 0x0021; //EXCLAMATION MARK
			table[0x22] = 0x0022; //QUOTATION MARK
			table[0x23] = 0x0023; //NUMBER SIGN
			table[0x24] = 0x0024; //DOLLAR SIGN
			table[0x25] = 0x0025; //PERCENT SIGN
			table[0x26] = 0x0026; //AMPERSAND
			table[0x27] = 0x0027; //APOSTROPHE
			table[0x28] = 0x0028; //LEFT PARENTHESIS
			table[0x29] = 0x0029; //RIGHT PARENTHESIS
			table[0x2A] = 0x002A; //ASTERISK
			table[0x2B] = 0x002B; //PLUS SIGN
			table[0x2C] = 0x002C; //COMMA
			table[0x2D] = 0x002D; //HYPHEN-MINUS
			table[0x2E] = 0x002E; //FULL STOP
			table[0x2F] = 0x002F; //SOLIDUS
			table[0x30] = 0x0030; //DIGIT ZERO
			table[0x31] = 0x0031; //DIGIT ONE
			table[0x32] = 0x0032; //DIGIT TWO
			table[0x33] = 0x0033; //DIGIT THREE
			table[0x34] = 0x0034; //DIGIT FOUR
			table[0x35] = 0x0035; //DIGIT FIVE
			table[0x36] = 0x0036; //DIGIT SIX
			table[0x37] = 0x0037; //DIGIT SEVEN
			table[0x38] = 0x0038; //DIGIT EIGHT
			table[0x39] = 0x0039; //DIGIT NINE
			table[0x3A] = 0x003A; //COLON
			table[0x3B] = 0x003B; //SEMICOLON
			table[0x3C] = 0x003C; //LESS-THAN SIGN
			table[0x3D] = 0x003D; //EQUALS SIGN
			table[0x3E] = 0x003E; //GREATER-THAN SIGN
			table[0x3F] = 0x003F; //QUESTION MARK
			table[0x40] = 0x0040; //COMMERCIAL AT
			table[0x41] = 0x0041; //LATIN CAPITAL LETTER A
			table[0x42] = 0x0042; //LATIN CAPITAL LETTER B
			table[0x43] = 0x0043; //LATIN CAPITAL LETTER C
			table[0x44] = 0x0044; //LATIN CAPITAL LETTER D
			table[0x45] = 0x0045; //LATIN CAPITAL LETTER E
			table[0x46] = 0x0046; //LATIN CAPITAL LETTER F
			table[0x47] = 0x0047; //LATIN CAPITAL LETTER G
			table[0x48] = 0x0048; //LATIN CAPITAL LETTER H
			table[0x49] = 0x0049; //LATIN CAPITAL LETTER I
			table[0x4A] = 0x004A; //LATIN CAPITAL LETTER J
			table[0x4B] = 0x004B; //LATIN CAPITAL LETTER K
			table[0x4C] = 0x004C; //LATIN CAPITAL LETTER L
			table[0x4D] = 0x004D; //LATIN CAPITAL LETTER M
			table[0x4E] = 0x004E; //LATIN CAPITAL LETTER N
			table[0x4F] = 0x004F; //LATIN CAPITAL LETTER O
			table[0x50] = 0x0050; //LATIN CAPITAL LETTER P
			table[0x51] = 0x0051; //LATIN CAPITAL LETTER Q
			table[0x52] = 0x0052; //LATIN CAPITAL LETTER R
			table[0x53] = 0x0053; //LATIN CAPITAL LETTER S
			table[0x54] = 0x0054; //LATIN CAPITAL LETTER T
			table[0x55] = 0x0055; //LATIN CAPITAL LETTER U
			table[0x56] = 0x0056; //LATIN CAPITAL LETTER V
			table[0x57] = 0x0057; //LATIN CAPITAL LETTER W
			table[0x58] = 0x0058; //LATIN CAPITAL LETTER X
			table[0x59] = 0x0059; //LATIN CAPITAL LETTER Y
			table[0x5A] = 0x005A; //LATIN CAPITAL LETTER Z
			table[0x5B] = 0x005B; //LEFT SQUARE BRACKET
			table[0x5C] = 0x005C; //REVERSE SOLIDUS
			table[0x5D] = 0x005D; //RIGHT SQUARE BRACKET
			table[0x5E] = 0x005E; //CIRCUMFLEX ACCENT
			table[0x5F] = 0x005F; //LOW LINE
			table[0x60] = 0x0060; //GRAVE ACCENT
			table[0x61] = 0x0061; //LATIN SMALL LETTER A
			table[0x62] = 0x0062; //LATIN SMALL LETTER B
			table[0x63] = 0x0063; //LATIN SMALL LETTER C
			table[0x64] = 0x0064; //LATIN SMALL LETTER D
			table[0x65] = 0x0065; //LATIN SMALL LETTER E
			table[0x66] = 0x0066; //LATIN SMALL LETTER F
			table[0x67] = 0x0067; //LATIN SMALL LETTER G
			table[0x68] = 0x0068; //LATIN SMALL LETTER H
			table[0x69] = 0x0069; //LATIN SMALL LETTER I
			table[0x6A] = 0x006A; //LATIN SMALL LETTER J
			table[0x6B] = 0x006B; //LATIN SMALL LETTER K
			table[0x6C] = 0x006C; //LATIN SMALL LETTER L
			table[0x6D] = 0x006D; //LATIN SMALL LETTER M
			table[0x6E] = 0x006E; //LATIN SMALL LETTER N
			table[0x6F] = 0x006F; //LATIN SMALL LETTER O
			table[0x70] = 0x0070; //LATIN SMALL LETTER P
			table[0x71] = 0x0071; //LATIN SMALL LETTER Q
			table[0x72] = 0x0072; //LATIN SMALL LETTER R
			table[0x73] = 0x0073; //LATIN SMALL LETTER S
			table[0x74] = 0x0074; //LATIN SMALL LETTER T
			table[0x75] = 0x0075; //LATIN SMALL LETTER U
			table[0x76] = 0x0076; //LATIN SMALL LETTER V
			table[0x77] = 0x0077; //LATIN SMALL LETTER W
			table[0x78] = 0x0078; //LATIN SMALL LETTER X
			table[0x79] = 0x0079; //LATIN SMALL LETTER Y
			table[0x7A] = 0x007A; //LATIN SMALL LETTER Z
			table[0x7B] = 0x007B; //LEFT CURLY BRACKET
			table[0x7C] = 0x007C; //VERTICAL LINE
			table[0x7D] = 0x007D; //RIGHT CURLY BRACKET
			table[0x7E] = 0x007E; //TILDE
			table[0x7F] = 0x007F; //DELETE
			table[0x80] = 0x00C0; //Upper case S. G. Capital Letter A with Grave
			table[0x81] = 0x1EA2; //Upper case S. G. Capital Letter A with Hook above
			table[0x82] = 0x00C3; //Upper case S. G. Capital Letter A with Tilde
			table[0x83] = 0x00C1; //Upper case S. G. Capital Letter A with Acute
			table[0x84] = 0x1EA0; //Upper case S. G. Capital Letter A with Dot below
			table[0x85] = 0x1EB6; //Upper case S. G. Capital Letter A with Dot below and Breve
			table[0x86] = 0x1EAC; //Upper case S. G. Capital Letter A with Dot below and Circumflex
			table[0x87] = 0x00C8; //Upper case S. G. Capital Letter E with Grave
			table[0x88] = 0x1EBA; //Upper case S. G. Capital Letter E with Hook above
			table[0x89] = 0x1EBC; //Upper case S. G. Capital Letter E with Tilde
			table[0x8A] = 0x00C9; //Upper case S. G. Capital Letter E with Acute
			table[0x8B] = 0x1EB8; //Upper case S. G. Capital Letter E with Dot below
			table[0x8C] = 0x1EC6; //Upper case S. G. Capital Letter E with Dot below and Circumflex
			table[0x8D] = 0x00CC; //Upper case S. G. Capital Letter I with Grave
			table[0x8E] = 0x1EC8; //Upper case S. G. Capital Letter I with Hook above
			table[0x8F] = 0x0128; //Upper case S. G. Capital Letter I with Tilde
			table[0x90] = 0x00CD; //Upper case S. G. Capital Letter I with Acute
			table[0x91] = 0x1ECA; //Upper case S. G. Capital Letter I with Dot below
			table[0x92] = 0x00D2; //Upper case S. G. Capital Letter O with Grave
			table[0x93] = 0x1ECE; //Upper case S. G. Capital Letter O with Hook above
			table[0x94] = 0x00D5; //Upper case S. G. Capital Letter O with Tilde
			table[0x95] = 0x00D3; //Upper case S. G. Capital Letter O with Acute
			table[0x96] = 0x1ECC; //Upper case S. G. Capital Letter O with Dot below
			table[0x97] = 0x1ED8; //Upper case S. G. Capital Letter O with Dot below and Circumflex
			table[0x98] = 0x1EDC; //Upper case S. G. Capital Letter O with Grave and Horn
			table[0x99] = 0x1EDE; //Upper case S. G. Capital Letter O with Hook above and Horn
			table[0x9A] = 0x1EE0; //Upper case S. G. Capital Letter O with Tilde and Horn
			table[0x9B] = 0x1EDA; //Upper case S. G. Capital Letter O with Acute and Horn
			table[0x9C] = 0x1EE2; //Upper case S. G. Capital Letter O with Dot below and Horn
			table[0x9D] = 0x00D9; //Upper case S. G. Capital Letter U with Grave
			table[0x9E] = 0x1EE6; //Upper case S. G. Capital Letter U with Hook above
			table[0x9F] = 0x0168; //Upper case S. G. Capital Letter U with Tilde
			table[0xA0] = 0x00A0; //NON BREAKING SPACE
			table[0xA1] = 0x0102; //Upper case S. G. Capital Letter A with Breve
			table[0xA2] = 0x00C2; //Upper Case S. G. Capital Letter A with Circumflex
			table[0xA3] = 0x00CA; //Upper Case S. G. Capital Letter E with Circumflex
			table[0xA4] = 0x00D4; //Upper case S. G. Capital Letter O with Circumflex
			table[0xA5] = 0x01A0; //Upper case S. G. Capital Letter O with Horn
			table[0xA6] = 0x01AF; //Upper case S. G. Capital Letter U with Horn
			table[0xA7] = 0x0110; //Upper case S. G. Capital Letter D with Stroke
			table[0xA8] = 0x0103; //Lower case S. G. Small letter a with Breve
			table[0xA9] = 0x00E2; //Lower case S. G. Small letter a with Circumflex
			table[0xAA] = 0x00EA; //Lower case S. G. Small letter e with Circumflex
			table[0xAB] = 0x00F4; //Lower case S. G. Small letter o with Circumflex
			table[0xAC] = 0x01A1; //Lower case S. G. Small letter o with Horn
			table[0xAD] = 0x01B0; //Lower case S. G. Small letter u with Horn
			table[0xAE] = 0x0111; //Lower case S. G. Small letter d with Stroke
			table[0xAF] = 0x1EB0; //Upper case S. G. Capital Letter A with Grave and Breve
			table[0xB0] = 0x0300; //Combining Grave Accent
			table[0xB1] = 0x0309; //Combining Hook Above
			table[0xB2] = 0x0303; //Combining Tilde
			table[0xB3] = 0x0301; //Combining Acute Accent
			table[0xB4] = 0x0323; //Combining Dot below
			table[0xB5] = 0x00E0; //Lower case S. G. Small letter a with grave
			table[0xB6] = 0x1EA3; //Lower case S. G. Small letter a with Hook above
			table[0xB7] = 0x00E3; //Lower case S. G. Small letter a with Tilde
			table[0xB8] = 0x00E1; //Lower case S. G. Small letter a with Acute
			table[0xB9] = 0x1EA1; //Lower case S. G. Small letter a with Dot below
			table[0xBA] = 0x1EB2; //Upper case S. G. Capital Letter A with Hook above and Breve
			table[0xBB] = 0x1EB1; //Lower case S. G. Small letter a with Grave and Breve
			table[0xBC] = 0x1EB3; //Lower case S. G. Small letter a with Hook above and Breve
			table[0xBD] = 0x1EB5; //Lower case S. G. Small letter a with Tilde and Breve
			table[0xBE] = 0x1EAF; //Lower case S. G. Small letter a with Acute and Breve
			table[0xBF] = 0x1EB4; //Upper case S. G. Capital Letter A with Tilde and Breve
			table[0xC0] = 0x1EAE; //Upper case S. G. Capital Letter A with Acute and Breve
			table[0xC1] = 0x1EA6; //Upper case S. G. Capital Letter A with Grave and Circumflex
			table[0xC2] = 0x1EA8; //Upper case S. G. Capital Letter A with Hook above and Circumflex
			table[0xC3] = 0x1EAA; //Upper case S. G. Capital Letter A with Tilde and Circumflex
			table[0xC4] = 0x1EA4; //Upper case S. G. Capital Letter A with Acute and Circumflex
			table[0xC5] = 0x1EC0; //Upper case S. G. Capital Letter E with Grave and Circumflex
			table[0xC6] = 0x1EB7; //Lower case S. G. Small letter a with Dot below and Breve
			table[0xC7] = 0x1EA7; //Lower case S. G. Small letter a with Grave and Circumflex
			table[0xC8] = 0x1EA9; //Lower case S. G. Small letter a with Hook above and Circumflex
			table[0xC9] = 0x1EAB; //Lower case S. G. Small letter a with Tilde and Circumflex
			table[0xCA] = 0x1EA5; //Lower case S. G. Small letter a with Acute and Circumflex
			table[0xCB] = 0x1EAD; //Lower case S. G. Small letter a with Dot below and Circumflex
			table[0xCC] = 0x00E8; //Lower case S. G. Small letter e with Grave
			table[0xCD] = 0x1EC2; //Upper case S. G. Capital Letter E with Hook above and Circumflex
			table[0xCE] = 0x1EBB; //Lower case S. G. Small letter e with Hook above
			table[0xCF] = 0x1EBD; //Lower case S. G. Small letter e with Tilde
			table[0xD0] = 0x00E9; //Lower case S. G. Small letter e with Acute
			table[0xD1] = 0x1EB9; //Lower case S. G. Small letter e with Dot below
			table[0xD2] = 0x1EC1; //Lower case S. G. Small letter e with Grave and Circumflex
			table[0xD3] = 0x1EC3; //Lower case S. G. Small letter e with Hook above and Circumflex
			table[0xD4] = 0x1EC5; //Lower case S. G. Small letter e with Tilde and Circumflex
			table[0xD5] = 0x1EBF; //Lower case S. G. Small letter e with Acute and Circumflex
			table[0xD6] = 0x1EC7; //Lower case S. G. Small letter e with Dot below and Circumflex
			table[0xD7] = 0x00EC; //Lower case S. G. Small letter i with Grave
			table[0xD8] = 0x1EC9; //Lower case S. G. Small letter i with Hook above
			table[0xD9] = 0x1EC4; //Upper case S. G. Capital Letter E with Tilde and Circumflex
			table[0xDA] = 0x1EBE; //Upper case S. G. Capital Letter E with Acute and Circumflex
			table[0xDB] = 0x1ED2; //Upper case S. G. Capital Letter O with Grave and Circumflex
			table[0xDC] = 0x0129; //Lower case S. G. Small letter i with Tilde
			table[0xDD] = 0x00ED; //Lower case S. G. Small letter i with Acute
			table[0xDE] = 0x1ECB; //Lower case S. G. Small letter i with Dot below
			table[0xDF] = 0x00F2; //Lower case S. G. Small letter o with Grave
			table[0xE0] = 0x1ED4; //Upper case S. G. Capital Letter O with Hook above and Circumflex
			table[0xE1] = 0x1ECF; //Lower case S. G. Small letter o with Hook above
			table[0xE2] = 0x00F5; //Lower case S. G. Small letter o with Tilde
			table[0xE3] = 0x00F3; //Lower case S. G. Small letter o with Acute
			table[0xE4] = 0x1ECD; //Lower case S. G. Small letter o with Dot below
			table[0xE5] = 0x1ED3; //Lower case S. G. Small letter o with Grave and Circumflex
			table[0xE6] = 0x1ED5; //Lower case S. G. Small letter o with Hook above and Circumflex
			table[0xE7] = 0x1ED7; //Lower case S. G. Small letter o with Tilde and Circumflex
			table[0xE8] = 0x1ED1; //Lower case S. G. Small letter o with Acute and Circumflex
			table[0xE9] = 0x1ED9; //Lower case S. G. Small letter o with Dot below and Circumflex
			table[0xEA] = 0x1EDD; //Lower case S. G. Small letter o with Grave and Horn
			table[0xEB] = 0x1EDF; //Lower case S. G. Small letter o with Hook above and Horn
			table[0xEC] = 0x1EE1; //Lower case S. G. Small letter o with Tilde and Horn
			table[0xED] = 0x1EDB; //Lower case S. G. Small letter o with Acute and Horn
			table[0xEE] = 0x1EE3; //Lower case S. G. Small letter o with Dot below and Horn
			table[0xEF] = 0x00F9; //Lower case S. G. Small letter u with Grave
			table[0xF0] = 0x1ED6; //Upper case S. G. Capital Letter O with Tilde and Circumflex
			table[0xF1] = 0x1EE7; //Lower case S. G. Small letter u with Hook above
			table[0xF2] = 0x0169; //Lower case S. G. Small letter u with Tilde
			table[0xF3] = 0x00FA; //Lower case S. G. Small letter u with Acute
			table[0xF4] = 0x1EE5; //Lower case S. G. Small letter u with Dot below
			table[0xF5] = 0x1EEB; //Lower case S. G. Small letter u with Grave and Horn
			table[0xF6] = 0x1EED; //Lower case S. G. Small letter u with Hook above and Horn
			table[0xF7] = 0x1EEF; //Lower case S. G. Small letter u with Tilde and Horn
			table[0xF8] = 0x1EE9; //Lower case S. G. Small letter u with Acute and Horn
			table[0xF9] = 0x1EF1; //Lower case S. G. Small letter u with Dot below and Horn
			table[0xFA] = 0x1EF3; //Lower case S. G. Small letter y with Grave
			table[0xFB] = 0x1EF7; //Lower case S. G. Small letter y with Hook above
			table[0xFC] = 0x1EF9; //Lower case S. G. Small letter y with Tilde
			table[0xFD] = 0x00FD; //Lower case S. G. Small letter y with Acute
			table[0xFE] = 0x1EF5; //Lower case S. G. Small letter y with Dot below
			table[0xFF] = 0x1ED0; //Upper case S. G. Capital Letter O with Acute and Circumflex
		}
		return table;
	}
}
