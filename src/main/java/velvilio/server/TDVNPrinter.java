package velvilio.server;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import org.dict.kernel.IAnswer;

/**
 * Handles VN dictionary: prints a definition as HTML.
 * <p>
 * Lines starting with '@' are printed as red headings, lines starting with
 * '-' are indented.
 * 
 */
public class TDVNPrinter extends VietHTMLPrinter {

	protected void printDefinition(IAnswer answer, PrintWriter out,
			String base, String imgBase) throws IOException {
		String def = answer.getDefinition();
		if (def != null) {
			// Empty lines are skipped by the tokenizer.
			StringTokenizer st = new StringTokenizer(def, "\n");
			while (st.hasMoreTokens()) {
				// Trimmed so a prefix preceded by whitespace still counts.
				String tok = st.nextToken().trim();
				if (tok.startsWith("@")) {
					// The '@' marker is removed from the heading text.
					out.println("<p><font size=+1 color=#FF0000>"
							+ tok.substring(1) + "</font>");
					continue;
				} else if (tok.startsWith("-")) {
					out
							.println("<p CLASS=\"indented\">"
									+ tok.substring(1));
					continue;
				}
				out.println(tok);
			}
		} else {
			out.println("No definition found for \"" + HTMLFormatter.escapeHtml(answer.getKey()) + "\"");
		}
	}
}
