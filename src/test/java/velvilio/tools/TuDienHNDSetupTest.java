package velvilio.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.dict.kernel.Global;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The setup program's list and install against the stand-in download folder stubs/download,
 * served on a free port. The installed package is a throw-away one (setuptest.zip, built here)
 * so that nothing of the dictionary home stubs/dicthome is overwritten.
 */
public class TuDienHNDSetupTest {
	/**
	 * Counts every request the server handles, so a test can show that a refused install
	 * downloaded nothing.
	 */
	int requests;

	/**
	 * A zip with one entry, setuptest.txt, that holds "installed"; after the install the test
	 * reads that text back from the dictionary home.
	 */
	static byte[] testZip() throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ZipOutputStream z = new ZipOutputStream(b);
		z.putNextEntry(new ZipEntry("setuptest.txt"));
		z.write("installed".getBytes("UTF-8"));
		z.close();
		return b.toByteArray();
	}

	static TuDienHNDInfo info(String name) {
		TuDienHNDInfo td = new TuDienHNDInfo();
		td.setName(name);
		td.setVersion("1.0");
		td.setDescription("test");
		return td;
	}

	@Test
	public void listAndInstall() throws Exception {
		// Port 0 lets the system pick a free port, and backlog 0 takes the default, so parallel
		// runs do not collide.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				requests++;
				String p = ex.getRequestURI().getPath();
				// The path loses its leading slash and resolves under stubs/download.
				File f = new File("stubs/download", p.substring(1));
				// Three paths are answered from memory: a list without the marker, the throw-away
				// package, and a body that is not a zip. Every other path is read from
				// stubs/download or gets 404.
				byte[] b = p.equals("/nomark/available.txt") ? "vf.zip\t9.9\tno marker\n".getBytes("UTF-8")
						: p.equals("/setuptest.zip") ? testZip()
						: p.equals("/broken.zip") ? "not a zip archive".getBytes("UTF-8")
						: f.isFile() ? Files.readAllBytes(f.toPath()) : null;
				// A length of -1 sends no body, which the 404 answer needs.
				ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
				OutputStream os = ex.getResponseBody();
				if (b != null)
					os.write(b);
				os.close();
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// the download URL comes from the settings at class load: point it at this server
		Field url = TuDienHNDSetup.class.getDeclaredField("DOWNLOAD_URL");
		url.setAccessible(true);
		// Kept so the finally block can restore the value for later tests in the same JVM.
		Object oldUrl = url.get(null);
		File tmp = new File("tmp");
		File avail = new File(tmp, "available.txt");
		File installed = new File(tmp, "installed.txt");
		File extracted = new File(Global.getInstance().getRootDir(), "setuptest.txt");
		try {
			tmp.mkdirs();
			// With no list from an earlier run, the list read below must come from this download.
			avail.delete();
			installed.delete();
			TuDienHNDSetup setup = new TuDienHNDSetup();

			url.set(null, base);
			setup.checkUpdate();
			Vector list = TuDienHNDInfo.readFromFile(avail);
			assertEquals(1, list.size());
			assertEquals("vf.zip\t1.0\tTu dien Viet-Phap", list.elementAt(0).toString());

			// an outdated list is not replaced by one without the marker
			avail.setLastModified(0);
			url.set(null, base + "nomark/");
			setup.checkUpdate();
			assertEquals(list, TuDienHNDInfo.readFromFile(avail));

			// a package name escaping tmp/ is refused before any download
			url.set(null, base);
			// If the count is unchanged after the install, no request reached the server.
			int n = requests;
			assertFalse(setup.install(info("../evil.zip")));
			assertEquals(n, requests);
			assertFalse(new File("evil.zip").exists());

			// a broken package is not kept: the next install downloads it again
			assertFalse(setup.install(info("broken.zip")));
			assertFalse(new File(tmp, "broken.zip").exists());

			TuDienHNDInfo td = info("setuptest.zip");
			assertTrue(setup.install(td));
			assertEquals("installed", new String(Files.readAllBytes(extracted.toPath()), "UTF-8"));
			assertTrue(TuDienHNDInfo.readFromFile(installed).contains(td));
			assertFalse(new File(tmp, "setuptest.zip").exists());
		} finally {
			url.set(null, oldUrl);
			server.stop(0);
			// The extracted file lies in the dictionary home, not under tmp, so it is removed on
			// its own.
			extracted.delete();
			avail.delete();
			installed.delete();
			// This only removes tmp once the files above are gone, since a non-empty folder is not
			// deleted.
			tmp.delete();
		}
	}
}
