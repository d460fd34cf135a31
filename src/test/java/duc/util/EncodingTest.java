package duc.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EncodingTest {
	@Test
	public void telexRoundTrip() {
		TelexEncoding t = TelexEncoding.getInstance();
		assertEquals("Tieengs Vieetj ddepj", t.fromUnicode("Tiếng Việt đẹp"));
		assertEquals("Tiếng Việt đẹp", t.toUnicode("Tieengs Vieetj ddepj"));
	}

	@Test
	public void viqrQuery() {
		// FrenchDatabase/VietDatabase read ASCII queries as VIQR; bodau strips VIQR marks
		assertEquals("Việt", EncodingFactory.VIQR.toUnicode("Vie^.t"));
		assertEquals("DDu+o+`ng", EncodingFactory.VIQR.fromUnicode("Đường"));
	}

	@Test
	public void toneGoesOnTheCarrier() {
		// Each word checks where the tone lands in a word with several vowels, such as on ơ rather
		// than i in người.
		assertEquals("hoá quả già mùa người",
			TelexEncoding.getInstance().toUnicode("hoas quar giaf muaf nguwowif"));
	}

	@Test
	public void unknownCharBecomesQuestionMark() {
		// recode's VPS has no Ỗ, VN3 no capitals with a tone, none has €
		assertEquals("??", EncodingFactory.VPS.fromUnicode("Ỗ€"));
		// Only the toned capital is lost in TCVN3; the lowercase a after it still converts.
		assertEquals("?a", EncodingFactory.TCVN3.fromUnicode("Ấa"));
		// a VNI mark byte alone
		assertEquals("?", EncodingFactory.VNI.toUnicode("\u00f8"));
	}

	@Test
	public void cp1258CombiningToneIsComposed() {
		// iconv -f CP1258 reads a + 0xCC (combining grave) as à
		assertEquals("là", EncodingFactory.CP1258.toUnicode("la\u00cc"));
	}
}
