package velvilio.server;

import java.io.IOException;
import java.io.PrintWriter;

import org.dict.kernel.IAnswer;
import org.dict.kernel.IAnswerPrinter;
import org.dict.kernel.IRequest;
import org.dict.kernel.IWordList;
import org.dict.kernel.IWordPosition;

/**
 * Prints an answer of a Vietnamese dictionary as HTML: the definition, then the matches and the
 * adjacent words as links to their positions.
 * 
 */
public class VietHTMLPrinter implements IAnswerPrinter {
	/** links to a word are made from the database link, pronunciation images from this base */
	static String IMAGE_BASE = "ipa?word=";

	/**
	 * Appends a link to the entry at pos.
	 */
	protected void appendLink(String word, String dictUrl, int pos, StringBuffer sb) {
		// dictUrl already starts the query with "?db=", so the position is appended with '&'; the
		// word is written without escaping.
		sb.append("<a href=\"").append(dictUrl).append("&pos=").append(pos)
				.append("\">").append(word).append("</a>");
	}

	/**
	 * Tells whether a listed word is the looked-up word itself.
	 */
	protected boolean areEqual(String w1, String w2) {
		return w1.equals(w2);
	}

	public void printAnswer(IRequest request, IAnswer answer, boolean global,
			PrintWriter out) throws IOException {
		// Links stay on the current page and carry only the database and a position.
		String base = "?db=" + answer.getDatabase().getID();
		if (global)
			out.println("<h3>" + answer.getDatabase().getName() + "</h3>");
		printDefinition(answer, out, base, IMAGE_BASE);
		printWordList(answer, answer.getMatches(), base, out);
		printWordList(answer, answer.getAdjacentWords(), base, out);
	}

	protected void printDefinition(IAnswer answer, PrintWriter out,
			String base, String imageBase) throws IOException {
		new HTMLFormatter(out, base, imageBase).printAnswer(answer);
	}

	void printWordList(IAnswer answer, IWordList list, String base,
			PrintWriter out) {
		IWordPosition[] arr = list.getWordPositions();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < arr.length; i++) {
			// The looked-up word is left out of its own lists; with no key, every word is listed.
			if (answer.getKey() != null && areEqual(arr[i].getKey(), answer.getKey()))
				continue;
			if (sb.length() > 0)
				sb.append(" | ");
			appendLink(arr[i].getKey(), base, arr[i].getPosition(), sb);
		}
		// An empty list prints nothing, not even its name.
		if (sb.length() > 0)
			out.println("<p><b>" + list.getName() + ":</b> " + sb + "</p>");
	}
}
