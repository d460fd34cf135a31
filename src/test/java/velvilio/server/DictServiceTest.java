/*
 * Tests the DICT protocol service of the server started by TestServer, sending commands over a raw
 * socket and checking reply codes. It also tests the plain-text printer used for answers. The port
 * comes from the global dict_port property, defaulting to 2628.
 */
package velvilio.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;

import org.dict.kernel.Answer;
import org.dict.kernel.Global;
import org.junit.Test;

/** The DICT service that the web server starts, and the plain printer it prints with. */
public class DictServiceTest {
	/** Sends the commands and returns every reply line up to the end of the session. */
	static String session(String commands) throws Exception {
		// start launches the server only once, so every session reuses it.
		TestServer.start();
		Socket s = new Socket("localhost", Integer.parseInt(Global.getInstance().getProperty("dict_port", "2628")));
		OutputStream os = s.getOutputStream();
		// quit is appended so the server ends the session and closes the socket, which ends the
		// read loop below.
		os.write((commands + "quit\r\n").getBytes("UTF-8"));
		os.flush();
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
		StringBuffer sb = new StringBuffer();
		// Reads until the server closes the connection, keeping each reply line with \n as its
		// end.
		for (String line; (line = in.readLine()) != null;)
			sb.append(line).append('\n');
		s.close();
		return sb.toString();
	}

	@Test
	public void defineAndMatch() throws Exception {
		// The greeting is the first line, the client line is answered 250 ok, and 221 bye is the
		// last line.
		String r = session("client \"test\"\r\nshow db\r\ndefine ev day\r\nmatch * exact eye\r\n");
		assertTrue(r.startsWith("220 "));
		assertTrue(r.contains("250 ok\n110 10 databases present\n"));
		assertTrue(r.contains("150 1 definitions retrieved\n151 \"day\" ev \"Anh-Viet\"\n@day /dei/\n"));
		assertTrue(r.contains("152 2 matches found\neg \"eye\"\nev \"eye\"\n.\n250 ok\n"));
		assertTrue(r.endsWith("221 bye\n"));
	}

	@Test
	public void greetingComesBeforeAnyCommand() throws Exception {
		TestServer.start();
		Socket s = new Socket("localhost", Integer.parseInt(Global.getInstance().getProperty("dict_port", "2628")));
		// Reading before writing anything, with a five-second timeout, makes a server that waits
		// for a command fail the test instead of hanging it.
		s.setSoTimeout(5000);
		String first = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
		s.close();
		assertTrue(first, first.startsWith("220 "));
	}

	@Test
	public void errorReplies() throws Exception {
		// Each bad command gets its own code in order: no match, unknown database, unknown
		// strategy, unknown command. The substring skips the greeting line.
		String r = session("define * zzz\r\nshow info wn\r\nmatch ev prefix eye\r\nfoo\r\n");
		assertEquals("552 No match\n550 Invalid database, use \"SHOW DB\" for list of databases\n"
				+ "551 Invalid strategy, use \"SHOW STRAT\" for a list of strategies\n"
				+ "500 Syntax error, command not recognized\n221 bye\n", r.substring(r.indexOf('\n') + 1));
	}

	@Test
	public void plainPrinterDropsTagsAndLinkBraces() throws Exception {
		StringWriter sw = new StringWriter();
		// Markup tags and the braces around link words are removed, and trim drops the line end
		// the printer writes.
		new VietPlainPrinter().printAnswer(null, new Answer(null, "nhà", 0, "<B>nhà</B> d. {Công trình} để <I>ở</I>."), false, new PrintWriter(sw, true));
		assertEquals("nhà d. Công trình để ở.", sw.toString().trim());
	}
}
