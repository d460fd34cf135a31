/*
 * Deploys the web application from src/main/webapp in an embedded Jetty server and asks the IPA
 * servlet for the word ipa. The reply must be a GIF, 18 by 13 pixels, with at least one black
 * pixel. That size fits three glyphs, each 6 pixels wide and 13 high.
 */
package velvilio.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

/** IPAServlet deployed by the project's web.xml in Jetty. */
public class IPAServletTest {
	@Test
	public void answersGifOfTheWord() throws Exception {
		// Port 0 takes any free port; the actual port is read from the connector after start.
		Server server = new Server(0);
		WebAppContext app = new WebAppContext("src/main/webapp", "/");
		// Parent-first loading lets the web application use the classes already on the test class
		// path.
		app.setParentLoaderPriority(true);
		server.setHandler(app);
		server.start();
		try {
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/ipa?word=ipa").openConnection();
			assertEquals("image/gif", c.getContentType());
			BufferedImage img = ImageIO.read(c.getInputStream());
			assertEquals(18, img.getWidth());
			assertEquals(13, img.getHeight());
			boolean ink = false;
			for (int x = 0; x < img.getWidth(); x++)
				for (int y = 0; y < img.getHeight(); y++)
					ink |= (img.getRGB(x, y) & 0xFFFFFF) == 0;
			assertTrue(ink);
		} finally {
			server.stop();
		}
	}
}
