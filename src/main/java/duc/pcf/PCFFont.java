package duc.pcf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * A bitmap font read from an X11 PCF (Portable Compiled Format) file, which
 * draws text into GIF images.
 */
public class PCFFont {
	// table types
	static final int PCF_ACCELERATORS = 1 << 1;
	/**
	 * Table types are single bits, matched exactly against the type word of each table-of-contents
	 * entry.
	 */
	static final int PCF_METRICS = 1 << 2;
	static final int PCF_BITMAPS = 1 << 3;
	static final int PCF_BDF_ENCODINGS = 1 << 5;
	static final int PCF_BDF_ACCELERATORS = 1 << 8;
	/**
	 * A format value, not a table type: readMetrics compares it with the format after clearing the
	 * low byte.
	 */
	static final int PCF_COMPRESSED_METRICS = 0x100;

	/** The glyphs, by glyph index */
	MetricsImage[] glyphs;
	/** Glyph index of each code, 0xFFFF for none */
	int[] encoding;
	/**
	 * Byte ranges of a code; encoding holds one row per high byte, each row covering minByte2 to
	 * maxByte2.
	 */
	int minByte1, maxByte1, minByte2, maxByte2, defaultChar;
	int ascent, descent;

	// the font file while it is read
	byte[] data;
	/**
	 * Read position in data; the int readers advance it and table moves it.
	 */
	int pos;
	/**
	 * Byte order of the table being read, taken from bit 2 of its format.
	 */
	boolean msbFirst;

	public PCFFont(InputStream is) throws IOException {
		this(is, null);
	}
	/**
	 * Reads the whole stream into memory and closes it, even on a read failure, before any
	 * parsing.
	 */
	public PCFFont(InputStream is, CompletionCallback callback)
			throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = is.read(buf)) > 0)
				out.write(buf, 0, n);
		} finally {
			is.close();
		}
		data = out.toByteArray();
		// The first four bytes must be the PCF magic; eight bytes cover the magic and the table
		// count.
		if (data.length < 8 || data[0] != 1 || data[1] != 'f'
				|| data[2] != 'c' || data[3] != 'p')
			throw new IOException("Not a PCF font");
		try {
			// Metrics are read first because readBitmaps sizes each glyph image from them.
			readBitmaps(readMetrics());
			readEncodings();
			readAccelerators();
		} catch (RuntimeException e) {
			// offsets or counts out of range
			throw new IOException("Bad PCF font: " + e);
		}
		// The raw file is dropped here, so table and the int readers must not run after
		// construction.
		data = null;
		if (callback != null)
			callback.completed(this);
	}

	/**
	 * Draws the text, each char a code of the font's encoding, black on
	 * white, and returns it as a GIF image.
	 */
	public byte[] getGifData(String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(draw(text), "gif", out);
		} catch (IOException e) {
			// not thrown when writing to memory
		}
		return out.toByteArray();
	}

	/** The text drawn black on white, as wide as its chars' widths */
	BufferedImage draw(String text) {
		if (text == null)
			text = "";
		// Each glyph is looked up once, so the width and the drawing use the same glyphs.
		MetricsImage[] g = new MetricsImage[text.length()];
		int width = 0;
		for (int i = 0; i < g.length; i++) {
			g[i] = glyph(text.charAt(i));
			if (g[i] != null)
				width += g[i].metrics.characterWidth;
		}
		// BufferedImage rejects a zero width or height, so an empty text still gives a 1x1 image.
		BufferedImage image = new BufferedImage(Math.max(width, 1), Math.max(
				ascent + descent, 1), BufferedImage.TYPE_BYTE_BINARY);
		Graphics gr = image.getGraphics();
		gr.setColor(Color.white);
		gr.fillRect(0, 0, image.getWidth(), image.getHeight());
		int x = 0;
		for (int i = 0; i < g.length; i++) {
			if (g[i] == null)
				continue;
			PCFMetrics m = g[i].metrics;
			// A glyph without ink has no image but still moves x; ascent - m.ascent puts every
			// glyph on the font's baseline.
			if (g[i].image != null)
				gr.drawImage(g[i].image, x + m.leftSideBearing, ascent
						- m.ascent, null);
			x += m.characterWidth;
		}
		gr.dispose();
		return image;
	}

	/** The glyph of a code, else that of the default char, else null */
	MetricsImage glyph(int c) {
		// A code the font lacks falls back to the default char; if that is missing too, the char
		// is skipped.
		int i = glyphIndex(c);
		if (i < 0)
			i = glyphIndex(defaultChar);
		return i < 0 ? null : glyphs[i];
	}
	int glyphIndex(int c) {
		// A char splits into high byte b1 and low byte b2, e.g. 0x1E01 gives b1 0x1E and b2 0x01.
		int b1 = c >> 8, b2 = c & 0xFF;
		if (b1 < minByte1 || b1 > maxByte1 || b2 < minByte2 || b2 > maxByte2)
			return -1;
		// With minByte1 0, minByte2 0x20 and maxByte2 0xFF a row is 224 long, so code 0x0141 is at
		// 1*224 + 0x21 = 257.
		int i = encoding[(b1 - minByte1) * (maxByte2 - minByte2 + 1) + b2
				- minByte2];
		// 0xFFFF (no glyph) and any index past the glyph count both mean none.
		return i < glyphs.length ? i : -1;
	}

	/**
	 * Moves to the table of the given type, past its format word, and
	 * returns that format; -1 if the font has no such table.
	 */
	int table(int type) {
		// Every call rescans the table of contents from its start, just after the magic.
		pos = 4;
		msbFirst = false; // the table of contents is LSB first
		int count = int32();
		for (int i = 0; i < count; i++) {
			int t = int32();
			// Each entry is four 32-bit words: type, format, size, offset.
			pos += 8; // format and size
			int offset = int32();
			if (t == type) {
				pos = offset;
				// The format word itself is LSB first; only the data after it follows its
				// byte-order bit.
				msbFirst = false;
				int format = int32();
				msbFirst = (format & 4) != 0;
				return format;
			}
		}
		return -1;
	}
	int needTable(int type) throws IOException {
		int format = table(type);
		if (format == -1)
			throw new IOException("PCF table missing: " + type);
		return format;
	}

	PCFMetrics[] readMetrics() throws IOException {
		int format = needTable(PCF_METRICS);
		// The upper 24 bits name the format; the low byte holds byte order, bit order and padding.
		boolean compressed = (format & 0xFFFFFF00) == PCF_COMPRESSED_METRICS;
		// Compressed metrics have a 16-bit count, masked so it stays unsigned.
		int n = compressed ? int16() & 0xFFFF : int32();
		PCFMetrics[] metrics = new PCFMetrics[n];
		for (int i = 0; i < n; i++) {
			if (compressed) {
				// Compressed fields are bytes offset by 0x80, e.g. 0x85 is 5 and 0x7E is -2; Java
				// evaluates the arguments left to right.
				metrics[i] = new PCFMetrics(uint8() - 0x80, uint8() - 0x80,
						uint8() - 0x80, uint8() - 0x80, uint8() - 0x80);
			} else {
				metrics[i] = new PCFMetrics(int16(), int16(), int16(),
						int16(), int16());
				// Skips the 16-bit attributes field.
				pos += 2; // attributes
			}
		}
		return metrics;
	}

	/** Reads each glyph's bitmap into an image: black ink, transparent else */
	void readBitmaps(PCFMetrics[] metrics) throws IOException {
		int format = needTable(PCF_BITMAPS);
		int n = int32();
		int[] offsets = new int[n];
		for (int i = 0; i < n; i++)
			offsets[i] = int32();
		// Skips the four bitmap-size words, one for each padding of 1, 2, 4 and 8 bytes.
		pos += 16; // bitmap sizes for each padding
		int start = pos;
		// Format 0xE gives pad 4, unit 1, bits MSB first and bytes MSB first.
		int pad = 1 << (format & 3);
		int unit = 1 << (format >> 4 & 3);
		boolean msbBit = (format & 8) != 0;
		// bytes of a scan unit are reversed when byte order is not bit order
		int swap = ((format & 4) != 0) == msbBit ? 0 : unit - 1;
		glyphs = new MetricsImage[n];
		for (int i = 0; i < n; i++) {
			PCFMetrics m = metrics[i];
			// The bitmap holds only the ink between the bearings, so this is the image width.
			int w = m.rightSideBearing - m.leftSideBearing;
			int h = m.ascent + m.descent;
			BufferedImage image = null;
			if (w > 0 && h > 0) {
				image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
				// Bytes per row rounded up to the padding, e.g. w 10 and pad 4: (10 + 31) / 32 * 4
				// = 4.
				int row = (w + pad * 8 - 1) / (pad * 8) * pad;
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						// With unit 4 and swap 3, byte 5 of a glyph is read from byte 6.
						int b = data[start
								+ ((offsets[i] + y * row + x / 8) ^ swap)];
						// Bit x % 8 of the byte, counted from the top bit when msbBit is set.
						if ((b >> (msbBit ? 7 - x % 8 : x % 8) & 1) != 0)
							image.setRGB(x, y, 0xFF000000);
					}
				}
			}
			// Every glyph gets an entry, even one without an image, so indices stay those of the
			// encoding table.
			glyphs[i] = new MetricsImage(m, image);
		}
	}

	void readEncodings() throws IOException {
		needTable(PCF_BDF_ENCODINGS);
		minByte2 = int16();
		maxByte2 = int16();
		minByte1 = int16();
		maxByte1 = int16();
		// Kept unsigned so that glyph() compares it like any other code.
		defaultChar = int16() & 0xFFFF;
		// One entry for every code in the byte ranges, laid out row by row by high byte.
		encoding = new int[(maxByte2 - minByte2 + 1)
				* (maxByte1 - minByte1 + 1)];
		for (int i = 0; i < encoding.length; i++)
			encoding[i] = int16() & 0xFFFF;
	}

	/** Font ascent and descent, from the BDF accelerators if there */
	void readAccelerators() throws IOException {
		// Either accelerator table has 8 bytes of flags after its format word, so ascent and
		// descent sit at the same place.
		if (table(PCF_BDF_ACCELERATORS) == -1)
			needTable(PCF_ACCELERATORS);
		pos += 8; // flags
		ascent = int32();
		descent = int32();
	}

	int uint8() {
		return data[pos++] & 0xFF;
	}
	int int16() {
		int a = uint8(), b = uint8();
		// The cast sign-extends, so 0xFFFF reads as -1; callers mask with 0xFFFF where the value
		// is unsigned.
		return (short) (msbFirst ? a << 8 | b : b << 8 | a);
	}
	int int32() {
		int a = uint8(), b = uint8(), c = uint8(), d = uint8();
		return msbFirst ? a << 24 | b << 16 | c << 8 | d : d << 24 | c << 16
				| b << 8 | a;
	}
}
