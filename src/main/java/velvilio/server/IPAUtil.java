/*
 * Renders text as GIF bytes through a PCF font and remaps characters to font-table indices. The
 * static block runs at class load. It builds U2L as the inverse of LV and loads a shared font from
 * the configured file. Without a font, createImage returns the fixed GIF array.
 */
package velvilio.server;

import duc.pcf.PCFFont;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.dict.kernel.Global;
import org.dict.server.JDictd;

/**
 * Utility for converting IPA to GIF image.
 * 
 */
public class IPAUtil {

	static PCFFont fPCFFont;

	/** A default GIF image, returned when no font is available */
	static byte[] GIF = { 'G', 'I', 'F', '8', '7', 'a', 2, 0, 2, 0,
			(byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
			'!', (byte) 0xF9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 2, 0, 2, 0, 0,
			2, 2, (byte) 0x8C, 'S', 0, ';' };
	public static int[] LV = { 0, 643, 604, 230, 601, 952, 627, 231, 8, 9,
			10, 11, 12, 13, 14, 15, 652, 596, 676, 650, 240, 594, 593, 7924,
			24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39,
			40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55,
			56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71,
			72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87,
			88, 89, 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 100, 101, 102,
			103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115,
			116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 127,
			192, 7842, 195, 193, 235, 239, 238, 200, 246, 251, 201, 7864,
			7878, 204, 7880, 296, 205, 7882, 210, 7886, 213, 211, 7884, 7896,
			7900, 7902, 7904, 7898, 7906, 217, 7910, 360, 160, 258, 194, 202,
			212, 416, 431, 272, 259, 226, 234, 244, 417, 432, 273, 7856, 768,
			777, 771, 769, 803, 224, 7843, 227, 225, 7841, 7858, 7857, 7859,
			7861, 7855, 7860, 7854, 7846, 7848, 7850, 7844, 7872, 7863, 7847,
			7849, 7851, 7845, 7853, 232, 7874, 7867, 7869, 233, 7865, 7873,
			7875, 7877, 7871, 7879, 236, 7881, 7876, 7870, 7890, 297, 237,
			7883, 242, 7892, 7887, 245, 243, 7885, 7891, 7893, 7895, 7889,
			7897, 7901, 7903, 7905, 7899, 7907, 249, 7894, 7911, 361, 250,
			7909, 7915, 7917, 7919, 7913, 7921, 7923, 7927, 7929, 253, 7925,
			7888 };
	/**
	 * Keep this above the static block: static initializers run in text order, so a later "= null"
	 * would wipe the table that initialize builds.
	 */
	static int[] U2L = null;

	public static byte[] createImage(String word) {
		return createImage(word, fPCFFont);
	}

	public static byte[] createImage(String word, PCFFont f) {
		// The same shared GIF array is returned on each call, so callers must not change its
		// bytes.
		if (f == null)
			return GIF;
		return f.getGifData(word);
	}

	/**
	 * Inverts tab: the result is sized to the largest value plus one and holds, at each value, the
	 * index where that value occurs, or -1; a repeated value keeps its last index. In LV, entries
	 * 8 to 15 and 24 to 127 equal their own index, so those chars map to themselves.
	 */
	private static int[] initCharToByte(int[] tab) {
		int max = 0;
		for (int i = 0; i < tab.length; i++) {
			if (max < tab[i])
				max = tab[i];
		}
		int[] ret = new int[max + 1];
		for (int i = 0; i < ret.length; i++)
			ret[i] = -1;
		for (int i = 0; i < tab.length; i++) {
			ret[tab[i]] = i;
		}
		return ret;
	}

	static void initialize() {
		U2L = initCharToByte(LV);
		try {
			// Any Throwable while reading the font is only logged to velvilio.log and leaves
			// fPCFFont null.
			File f = Global.getInstance().getPcfFont();
			if (f.exists()) {
				InputStream is = new FileInputStream(f);
				fPCFFont = new PCFFont(is);
			}
		} catch (Throwable t) {
			JDictd.log(t.toString(), "velvilio.log");
		}
	}

	/**
	 * Maps each Unicode char to its index in the font table; chars not in the
	 * table become spaces.
	 */
	public static String unicode2IPA(String s) {
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] < U2L.length && U2L[c[i]] != -1)
				c[i] = (char) U2L[c[i]];
			else
				c[i] = ' ';
		}
		return new String(c);
	}

	static {
		initialize();
	}

}
