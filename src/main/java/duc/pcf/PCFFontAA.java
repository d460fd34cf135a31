/*
 * Redraws the superclass's black-on-white text image into a palette image with one grey level;
 * getGifData calls draw, so the GIF it returns carries these grey pixels too.
 */
package duc.pcf;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.InputStream;

/**
 * A PCFFont whose images have smoothed edges: a white pixel between ink to
 * its side and ink above or below it is drawn grey.
 */
public class PCFFontAA extends PCFFont {
	/**
	 * Palette indexes: 0 white, 1 grey, 2 black. A new indexed raster starts at index 0, so any
	 * pixel the loop leaves alone stays white.
	 */
	static final byte[] GREYS = { (byte) 0xFF, (byte) 0xA0, 0 };
	static final IndexColorModel COLORS = new IndexColorModel(2, 3, GREYS,
			GREYS, GREYS);

	public PCFFontAA(InputStream is, CompletionCallback callback)
			throws IOException {
		super(is, callback);
	}

	BufferedImage draw(String text) {
		BufferedImage bw = super.draw(text);
		int w = bw.getWidth(), h = bw.getHeight();
		BufferedImage image = new BufferedImage(w, h,
				BufferedImage.TYPE_BYTE_INDEXED, COLORS);
		WritableRaster r = image.getRaster();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				if (ink(bw, x, y))
					r.setSample(x, y, 0, 2);
				else if ((ink(bw, x - 1, y) || ink(bw, x + 1, y))
						&& (ink(bw, x, y - 1) || ink(bw, x, y + 1)))
					r.setSample(x, y, 0, 1);
			}
		}
		return image;
	}

	/**
	 * Pixels outside the image count as blank, so the neighbour tests at the edges need no bounds
	 * checks of their own.
	 */
	static boolean ink(BufferedImage image, int x, int y) {
		return x >= 0 && y >= 0 && x < image.getWidth()
				&& y < image.getHeight()
				&& (image.getRGB(x, y) & 0xFFFFFF) == 0;
	}
}
