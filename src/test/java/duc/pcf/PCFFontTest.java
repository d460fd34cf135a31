package duc.pcf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class PCFFontTest {
	// misc-fixed 6x13 glyphs indexed like IPAUtil.LV: code 1 is U+0283
	static final File FONT = new File("stubs/dicthome/ipa.pcf");

	static BufferedImage decode(byte[] gif) throws IOException {
		return ImageIO.read(new ByteArrayInputStream(gif));
	}

	/** Counts pixels of the given colour in columns [x0, x1) */
	static int count(BufferedImage im, int x0, int x1, int rgb) {
		int n = 0;
		for (int x = x0; x < x1; x++)
			for (int y = 0; y < im.getHeight(); y++)
				if ((im.getRGB(x, y) & 0xFFFFFF) == rgb)
					n++;
		return n;
	}

	@Test
	public void drawsTextIntoGif() throws IOException {
		final PCFFont[] done = new PCFFont[1];
		PCFFont f = new PCFFont(new FileInputStream(FONT),
				new CompletionCallback() {
					public void completed(PCFFont font) {
						done[0] = font;
					}
				});
		assertSame(f, done[0]);
		BufferedImage im = decode(f.getGifData("A \u0001"));
		assertEquals(18, im.getWidth());
		assertEquals(13, im.getHeight());
		assertTrue(count(im, 0, 6, 0) > 10);
		assertEquals(0, im.getRGB(2, 2) & 0xFFFFFF); // the apex of A
		assertEquals(0, count(im, 6, 12, 0));
		assertTrue(count(im, 12, 18, 0) > 5);
		assertEquals(18 * 13, count(im, 0, 18, 0) + count(im, 0, 18, 0xFFFFFF));
	}

	@Test
	public void fontlistOpensAntialiasedFont() throws IOException {
		Fontlist list = new Fontlist(FONT.getParentFile().toURI().toURL(),
				"ipa.fontlist", true);
		PCFFont f = list.openfont(0);
		assertTrue(f instanceof PCFFontAA);
		BufferedImage im = decode(f.getGifData("AV"));
		assertEquals(12, im.getWidth());
		int ink = count(im, 0, 12, 0), white = count(im, 0, 12, 0xFFFFFF);
		assertTrue(ink > 20);
		assertTrue(12 * 13 - ink - white > 0); // grey edges
	}

	@Test
	public void absentCharDrawsDefaultChar() throws IOException {
		PCFFont f = new PCFFont(new FileInputStream(FONT));
		// tab is a gap in the encoding, U+4E00 beyond its byte range
		byte[] gif = f.getGifData("\t\u4e00");
		assertArrayEquals(f.getGifData("\0\0"), gif);
		assertEquals(12, decode(gif).getWidth());
	}

	@Test(expected = IOException.class)
	public void truncatedFontFails() throws IOException {
		InputStream in = new FileInputStream(FONT);
		byte[] head = new byte[1000];
		in.read(head);
		in.close();
		new PCFFont(new ByteArrayInputStream(head));
	}
}
