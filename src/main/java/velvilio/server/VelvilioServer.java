/*
 * Builds one dictionary engine from the sorted .ini files of the global root directory and serves
 * it twice: through a JDictd thread on the DICT port and through the JDK HttpServer on the HTTP
 * port. Over HTTP, "/" parses the query, renders the search form and the chosen databases' answers
 * into a buffer and sends it as UTF-8. "/ipa" returns the GIF that IPAUtil draws for the word
 * parameter. run must set fEngine before either server starts, because JDictd is given it and the
 * page handler reads it.
 */
package velvilio.server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.dict.kernel.Global;
import org.dict.kernel.IAnswer;
import org.dict.kernel.IDatabase;
import org.dict.kernel.IDictEngine;
import org.dict.server.JDictd;

import velvilio.tools.VirtualDatabase;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The dictionary server: serves the databases of every .ini file in the dictionary home as web
 * pages on http_port and over the DICT protocol on dict_port.
 * 
 */
public class VelvilioServer implements Runnable {
	IDictEngine fEngine;

	class LookupHandler implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			StringWriter sw = new StringWriter();
			// The page is built in memory first so that its byte length is known before send
			// writes the headers.
			printPage(getParameters(ex), new PrintWriter(sw));
			send(ex, "text/html; charset=UTF-8", sw.toString().getBytes("UTF-8"));
		}
	}

	class IPAHandler implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			String word = (String) getParameters(ex).get("word");
			send(ex, "image/gif", IPAUtil.createImage(word == null ? "" : word));
		}
	}

	/**
	 * The engine of every .ini file in the dictionary home, with the chained databases.
	 */
	static IDictEngine createEngine() {
		// File.list returns null when the root is not a readable directory; that case gives an
		// engine built from no .ini files.
		String[] inis = Global.getInstance().getRootDir().list();
		if (inis == null)
			inis = new String[0];
		Arrays.sort(inis);
		Vector v = new Vector();
		for (int i = 0; i < inis.length; i++)
			if (inis[i].endsWith(".ini"))
				v.addElement(new File(Global.getInstance().getRootDir(), inis[i]).getPath());
		String[] arr = new String[v.size()];
		v.copyInto(arr);
		return VirtualDatabase.createEngine(arr);
	}

	static Hashtable getParameters(HttpExchange ex) throws IOException {
		Hashtable h = new Hashtable();
		// The raw query keeps its %XX escapes, so values are decoded only after splitting on & and
		// =. An encoded & inside a value therefore does not split it.
		String q = ex.getRequestURI().getRawQuery();
		if (q == null)
			return h;
		StringTokenizer st = new StringTokenizer(q, "&");
		while (st.hasMoreTokens()) {
			String p = st.nextToken();
			int k = p.indexOf('=');
			// k > 0 skips pieces without '=' and pieces with an empty name. Names are not decoded,
			// and a repeated name keeps its last value.
			if (k > 0)
				h.put(p.substring(0, k), URLDecoder.decode(p.substring(k + 1), "UTF-8"));
		}
		return h;
	}

	public static void main(String[] args) {
		new VelvilioServer().run();
	}

	/**
	 * The search form, then the answer of each database asked for.
	 */
	void printPage(Hashtable params, PrintWriter out) throws IOException {
		String db = (String) params.get("db");
		String word = (String) params.get("word");
		String pos = (String) params.get("pos");
		IDatabase[] dbs = fEngine.getDatabases();
		out.println("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"><title>Velvilio</title></head><body>");
		out.println("<form action=\"/\" method=\"get\"><select name=\"db\"><option value=\"*\">*</option>");
		for (int i = 0; i < dbs.length; i++)
			out.println("<option value=\"" + dbs[i].getID() + "\""
					+ (dbs[i].getID().equals(db) ? " selected" : "") + ">"
					+ dbs[i].getName() + "</option>");
		out.println("</select> <input name=\"word\" value=\""
				+ (word == null ? "" : HTMLFormatter.escapeHtml(word))
				+ "\"> <input type=\"submit\" value=\"Lookup\"></form><hr>");
		boolean global = db == null || db.equals("*");
		// word wins over pos. For example, "?db=x&pos=42" has no word, so database x is asked for
		// entry position 42; a pos that is not a number makes parseInt throw.
		if (word != null || pos != null) {
			for (int i = 0; i < dbs.length; i++) {
				if (!global && !dbs[i].getID().equals(db))
					continue;
				IAnswer a = word != null ? dbs[i].defineMatch(word, true, 0)
						: dbs[i].defineMatch(Integer.parseInt(pos), true, 0);
				if (a != null)
					dbs[i].getHTMLPrinter().printAnswer(null, a, global, out);
			}
		}
		out.println("</body></html>");
		out.flush();
	}

	public void run() {
		Global g = Global.getInstance();
		fEngine = createEngine();
		try {
			// The ports come from the global properties, 2628 and 8080 when unset. A non-numeric
			// value throws NumberFormatException out of run.
			int dictPort = Integer.parseInt(g.getProperty("dict_port", "2628"));
			new Thread(new JDictd(fEngine, dictPort)).start();
			int port = Integer.parseInt(g.getProperty("http_port", "8080"));
			HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
			// "/" also receives every path outside "/ipa", since HttpServer picks the context with
			// the longest matching prefix.
			server.createContext("/", new LookupHandler());
			server.createContext("/ipa", new IPAHandler());
			server.start();
			JDictd.log("Dictionary server at http://localhost:" + port + "/ and dict://localhost:" + dictPort, "velvilio.log");
		} catch (IOException e) {
			// A failure to bind the HTTP port is only logged; the DICT thread started above keeps
			// running.
			JDictd.log("Cannot start the server: " + e, "velvilio.log");
		}
	}

	static void send(HttpExchange ex, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, data.length);
		OutputStream os = ex.getResponseBody();
		os.write(data);
		os.close();
	}
}
