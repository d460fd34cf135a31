/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.dict.kernel.Global;
import org.dict.kernel.IAnswer;
import org.dict.kernel.IAnswerPrinter;
import org.dict.kernel.IDatabase;
import org.dict.kernel.IDictEngine;
import org.dict.kernel.IWordPosition;
import org.dict.kernel.PlainPrinter;

/**
 * A plain DICT protocol (RFC 2229) server over an engine: CLIENT, HELP, SHOW DB, SHOW STRAT,
 * SHOW INFO, DEFINE, MATCH (strategy exact) and QUIT.
 */
public class JDictd implements Runnable {
	IDictEngine fEngine;
	ServerSocket fServer;

	public JDictd(IDictEngine engine, int port) throws IOException {
		fEngine = engine;
		fServer = new ServerSocket(port);
	}

	/**
	 * Appends the message as a line to the file in the logs dir.
	 */
	public static synchronized void log(String message, String file) {
		if (Global.getInstance().isDebug())
			System.out.println(message);
		try {
			File dir = Global.getInstance().getLogsDir();
			dir.mkdirs();
			PrintWriter out = new PrintWriter(new FileWriter(new File(dir, file), true));
			out.println(message);
			out.close();
		} catch (IOException e) {
			System.err.println(e);
		}
	}

	public void run() {
		while (true) {
			try {
				final Socket s = fServer.accept();
				new Thread() {
					public void run() {
						serve(s);
					}
				}.start();
			} catch (IOException e) {
				log(e.toString(), "velvilio.log");
				return;
			}
		}
	}

	void serve(Socket s) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), "UTF-8"));
			reply(out, "220 localhost dictd stand-in <mime> <" + System.currentTimeMillis() + "@localhost>");
			out.flush();
			String line;
			while ((line = in.readLine()) != null) {
				String[] cmd = split(line);
				if (cmd.length == 0)
					continue;
				String c = cmd[0].toLowerCase();
				if (c.equals("quit")) {
					reply(out, "221 bye");
					out.flush();
					break;
				}
				command(c, cmd, out);
				out.flush();
			}
			s.close();
		} catch (IOException e) {
			log(e.toString(), "velvilio.log");
		}
	}

	void command(String c, String[] cmd, PrintWriter out) throws IOException {
		String sub = cmd.length > 1 ? cmd[1].toLowerCase() : "";
		if (c.equals("client")) {
			reply(out, "250 ok");
		} else if (c.equals("help")) {
			reply(out, "113 help text follows");
			text(out, "DEFINE database word\nMATCH database strategy word\nSHOW DB\nSHOW STRAT\nSHOW INFO database\nCLIENT info\nHELP\nQUIT");
			reply(out, "250 ok");
		} else if (c.equals("show") && (sub.equals("db") || sub.equals("databases"))) {
			IDatabase[] dbs = fEngine.getDatabases();
			reply(out, "110 " + dbs.length + " databases present");
			for (int i = 0; i < dbs.length; i++)
				out.print(dbs[i].getID() + " \"" + dbs[i].getName() + "\"\r\n");
			reply(out, ".");
			reply(out, "250 ok");
		} else if (c.equals("show") && (sub.equals("strat") || sub.equals("strategies"))) {
			reply(out, "111 1 strategies present");
			reply(out, "exact \"Match headwords exactly\"");
			reply(out, ".");
			reply(out, "250 ok");
		} else if (c.equals("show") && sub.equals("info") && cmd.length > 2) {
			IDatabase[] dbs = getDatabases(cmd[2]);
			if (dbs.length != 1) {
				reply(out, "550 Invalid database, use \"SHOW DB\" for list of databases");
				return;
			}
			reply(out, "112 database information follows");
			text(out, dbs[0].getDescription() + "\n" + dbs[0].getSize() + " entries");
			reply(out, "250 ok");
		} else if (c.equals("define") && cmd.length > 2) {
			IDatabase[] dbs = getDatabases(cmd[1]);
			if (dbs.length == 0) {
				reply(out, "550 Invalid database, use \"SHOW DB\" for list of databases");
				return;
			}
			Vector found = new Vector();
			for (int i = 0; i < dbs.length; i++) {
				IAnswer a = dbs[i].defineMatch(cmd[2], true, 0);
				if (a != null && a.getDefinition() != null && a.getDefinition().length() > 0)
					found.addElement(a);
			}
			if (found.size() == 0) {
				reply(out, "552 No match");
				return;
			}
			reply(out, "150 " + found.size() + " definitions retrieved");
			for (int i = 0; i < found.size(); i++) {
				IAnswer a = (IAnswer) found.elementAt(i);
				IDatabase db = a.getDatabase();
				reply(out, "151 \"" + a.getKey() + "\" " + db.getID() + " \"" + db.getName() + "\"");
				IAnswerPrinter p = db.getPlainPrinter();
				if (p == null)
					p = new PlainPrinter();
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				p.printAnswer(null, a, false, pw);
				pw.flush();
				text(out, sw.toString());
			}
			reply(out, "250 ok");
		} else if (c.equals("match") && cmd.length > 3) {
			IDatabase[] dbs = getDatabases(cmd[1]);
			if (dbs.length == 0) {
				reply(out, "550 Invalid database, use \"SHOW DB\" for list of databases");
				return;
			}
			if (!cmd[2].equalsIgnoreCase("exact") && !cmd[2].equals(".")) {
				reply(out, "551 Invalid strategy, use \"SHOW STRAT\" for a list of strategies");
				return;
			}
			Vector found = new Vector();
			for (int i = 0; i < dbs.length; i++) {
				IWordPosition[] arr = dbs[i].match(cmd[3], 0).getWordPositions();
				for (int k = 0; k < arr.length; k++)
					found.addElement(dbs[i].getID() + " \"" + arr[k].getKey() + "\"");
			}
			if (found.size() == 0) {
				reply(out, "552 No match");
				return;
			}
			reply(out, "152 " + found.size() + " matches found");
			for (int i = 0; i < found.size(); i++)
				reply(out, (String) found.elementAt(i));
			reply(out, ".");
			reply(out, "250 ok");
		} else {
			reply(out, "500 Syntax error, command not recognized");
		}
	}

	/**
	 * The database of the ID, or every database for "*"; none for an unknown ID.
	 */
	IDatabase[] getDatabases(String id) {
		IDatabase[] dbs = fEngine.getDatabases();
		if (id.equals("*"))
			return dbs;
		for (int i = 0; i < dbs.length; i++)
			if (id.equals(dbs[i].getID()))
				return new IDatabase[] { dbs[i] };
		return new IDatabase[0];
	}

	static void reply(PrintWriter out, String line) {
		out.print(line + "\r\n");
	}

	/**
	 * Sends a text block: each line, a leading period doubled, then the line ".".
	 */
	static void text(PrintWriter out, String s) {
		String[] lines = s.split("\r?\n");
		for (int i = 0; i < lines.length; i++)
			reply(out, lines[i].startsWith(".") ? "." + lines[i] : lines[i]);
		reply(out, ".");
	}

	/**
	 * Splits a command line into words; a word may be quoted.
	 */
	static String[] split(String line) {
		Vector v = new Vector();
		StringBuffer sb = null;
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '"') {
				quoted = !quoted;
				if (sb == null)
					sb = new StringBuffer();
			} else if (!quoted && (c == ' ' || c == '\t')) {
				if (sb != null)
					v.addElement(sb.toString());
				sb = null;
			} else {
				if (sb == null)
					sb = new StringBuffer();
				sb.append(c);
			}
		}
		if (sb != null)
			v.addElement(sb.toString());
		String[] ret = new String[v.size()];
		v.copyInto(ret);
		return ret;
	}
}
