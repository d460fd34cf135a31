package velvilio.server;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import org.dict.kernel.IAnswer;

/**
 * Handles NV dictionary: prints a definition as HTML.
 * <p>
 * Lines starting with '@' are skipped, lines starting with '°' begin a new
 * paragraph with the first word in red, and lines starting with '-' or '='
 * are indented.
 * 
 */
public class TDNVPrinter extends VietHTMLPrinter {

	protected void printDefinition(IAnswer answer, PrintWriter out,
			String base, String imgBase) throws IOException {
		String def = answer.getDefinition();
		if (def != null) {
			// StringTokenizer drops empty lines, so blank lines produce no output.
			StringTokenizer st = new StringTokenizer(def, "\n");
			out.println("<p><font face=\"Verdana, Arial\">");
			while (st.hasMoreTokens()) {
				// Trimmed so the prefix checks still match after leading whitespace.
				String tok = st.nextToken().trim();
				if (tok.startsWith("@"))
					continue;
				if (tok.startsWith("°")) {
					tok = tok.substring(1).trim();
					int k = tok.indexOf(" ");
					// The first word is shown in red only when a space follows it. A lone word is
					// printed plainly.
					if (k > 0) {
						out.println("<p><font color=red>" + tok.substring(0, k)
								+ "</font>" + tok.substring(k));
					} else {
						out.println("<p>" + tok);
					}
					continue;
				}
				if (tok.startsWith("-") || tok.startsWith("=")) {
					// The leading '-' or '=' is dropped from the indented line.
					out.println("<p CLASS=\"indented\">" + tok.substring(1));
					continue;
				}
				out.println(tok);
			}
			out.println("</font>");
		} else {
			// The key is escaped before it is echoed into the page.
			out.println("No definition found for \"" + HTMLFormatter.escapeHtml(answer.getKey()) + "\"");
		}
	}
}
