/*
 * Checks lookups through the HTTP front end of the server started by TestServer, against the
 * dictionaries of the test home. Each test builds a query on BASE, fetches the page as UTF-8, and
 * looks for pieces of the expected HTML. The cases are accent-free and VIQR Vietnamese, the German
 * umlaut retry, Han-Viet readings, position links, chained dictionaries, a search of all
 * databases, missing words and the IPA image.
 */
package velvilio.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

import org.dict.kernel.Global;
import org.junit.BeforeClass;
import org.junit.Test;

/** Lookups through the web server over the stand-in dictionary home. */
public class VelvilioServerTest {
	/**
	 * Set from the http_port property, defaulting to 8080, before the server is started.
	 */
	static String BASE;

	@BeforeClass
	public static void start() throws Exception {
		BASE = "http://localhost:" + Global.getInstance().getProperty("http_port", "8080") + "/";
		TestServer.start();
	}

	/**
	 * Fetches the page in 4096-byte chunks and decodes it as UTF-8; an HTTP error status throws
	 * from getInputStream.
	 */
	static String get(String query) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(BASE + query).openConnection();
		InputStream is = c.getInputStream();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = is.read(b)) > 0;)
			os.write(b, 0, n);
		is.close();
		return os.toString("UTF-8");
	}

	static String lookup(String db, String word) throws Exception {
		// The word is URL-encoded as UTF-8 so Vietnamese letters and & survive the query string.
		return get("?db=" + db + "&word=" + URLEncoder.encode(word, "UTF-8"));
	}

	@Test
	public void vietnameseWordAccentedUnaccentedAndViqr() throws Exception {
		// The same entry must be found with full accents, with no accents, and in VIQR.
		String[] words = { "Việt Nam", "viet nam", "Vie^.t Nam" };
		for (int i = 0; i < words.length; i++)
			assertTrue(words[i], lookup("ve", words[i]).contains("<LI class=def> Vietnam"));
		String page = lookup("ve", "nha");
		assertTrue(page.contains("office, department"));
		// The page also links nearby headwords by position, here nhà at position 3.
		assertTrue(page.contains("Matching words:</b> <a href=\"?db=ve&pos=3\">nhà</a>"));
	}

	@Test
	public void germanUmlautRetriedWithE() throws Exception {
		// Müller has no entry as written, so the page shows miller only if the umlaut is retried
		// in another spelling.
		assertTrue(lookup("ge", "Müller").contains("miller"));
	}

	@Test
	public void frenchDatabaseReadsViqr() throws Exception {
		String page = lookup("vf", "nha`");
		assertTrue(page.contains("maison"));
		// The audio link carries the Telex form nhaf of the word.
		assertTrue(page.contains("audio2('nhaf')"));
	}

	@Test
	public void hanVietCharReadingsAndInfo() throws Exception {
		String page = lookup("hv", "一");
		assertTrue(page.contains("Unicode: 4E00"));
		// A character lookup lists the other characters with the same reading as position links.
		assertTrue(page.contains("Đồng âm:</b> <a href=\"?db=hv&pos=1\">nhất 一</a> | <a href=\"?db=hv&pos=2\">nhất 壹</a>"));
		// Two readings in one query give a numbered list holding both entries.
		page = lookup("hv", "nhất nhị");
		assertTrue(page.contains("<ol>") && page.contains("Unicode: 4E00") && page.contains("Unicode: 4E8C"));
		assertTrue(lookup("hv", "00-database-info").contains("Chinese-Vietnamese dictionary"));
	}

	@Test
	public void vntqEntryByPosition() throws Exception {
		assertTrue(get("?db=vntq&pos=1").contains("<font size=+1 color=#FF0000>Chợ nổi</font>"));
		// For position 999, the page holds a link built from that id.
		assertTrue(get("?db=vntq&pos=999").contains("in.asp?id=999"));
	}

	@Test
	public void chainedGermanVietnameseAndVietnameseGerman() throws Exception {
		// Both chained directions show the English pivot word in brackets ahead of the result.
		String page = lookup("gv", "Haus");
		assertTrue(page.contains("[house] </H3>") && page.contains("nhà, căn nhà"));
		page = lookup("vg", "nhà");
		assertTrue(page.contains("[house] Haus, Gebäude"));
	}

	@Test
	public void everyDatabaseAtOnce() throws Exception {
		// Without db, every database is searched and each result gets a heading with the database
		// name.
		String page = get("?word=day");
		assertTrue(page.contains("<h3>Anh-Viet</h3>") && page.contains("ngày, ban ngày"));
		assertTrue(page.contains("<h3>Han-Viet</h3>"));
		assertTrue(page.contains("Tag"));
	}

	@Test
	public void missingWord() throws Exception {
		assertTrue(lookup("ev", "xyz").contains("No definition found for \"xyz\""));
		// The & of the word is escaped as &amp; in the message.
		assertTrue(lookup("nv", "a&b").contains("No definition found for \"a&amp;b\""));
		assertTrue(lookup("eg", "a&b").contains("No definition found for \"a&amp;b\""));
	}

	@Test
	public void followWordAndPositionLinks() throws Exception {
		String page = lookup("ve", "Việt Nam");
		// The word link carries Việt in percent-encoded UTF-8.
		String href = "?db=ve&word=Vi%E1%BB%87t";
		assertTrue(page.contains("<A HREF=\"" + href + "\">Việt</A>"));
		assertTrue(get(href).contains("<font size=+1 color=#FF0000>Việt</font>"));
		// The +9 skips '<a href="' to the start of the link. The anchor text after k must come
		// back as the red heading of the linked page.
		int k = page.indexOf("<a href=\"?db=ve&pos=") + 9;
		String link = page.substring(k, page.indexOf('"', k));
		assertTrue(get(link).contains(">" + page.substring(page.indexOf('>', k) + 1, page.indexOf("</a>", k)) + "</font>"));
	}

	@Test
	public void pronunciationImage() throws Exception {
		String page = lookup("ev", "house");
		// The +10 skips '<img src="' so the substring is the relative ipa URL.
		int k = page.indexOf("<img src=\"ipa?word=") + 10;
		HttpURLConnection c = (HttpURLConnection) new URL(BASE + page.substring(k, page.indexOf('"', k))).openConnection();
		assertEquals("image/gif", c.getContentType());
		BufferedImage img = ImageIO.read(c.getInputStream());
		// Each glyph is 6 pixels wide, so /haʊs/, 6 chars, gives 36 pixels.
		assertEquals(6 * "/haʊs/".length(), img.getWidth());
		assertEquals(13, img.getHeight());
	}
}
