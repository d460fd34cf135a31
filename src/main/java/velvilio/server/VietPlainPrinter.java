package velvilio.server;

import java.io.IOException;
import java.io.PrintWriter;

import org.dict.kernel.IAnswer;
import org.dict.kernel.IAnswerPrinter;
import org.dict.kernel.IRequest;

/**
 * Prints the definition of a Vietnamese dictionary as plain text: without HTML tags and without
 * the link braces.
 * 
 */
public class VietPlainPrinter implements IAnswerPrinter {
	public void printAnswer(IRequest request, IAnswer answer, boolean global,
			PrintWriter out) throws IOException {
		String def = answer.getDefinition();
		if (def == null) {
			out.println("No definition found for \"" + answer.getKey() + "\"");
			return;
		}
		StringBuffer sb = new StringBuffer(def.length());
		boolean inTag = false;
		// Everything from '<' to the next '>' is dropped, as are the braces; a stray '>' only ends
		// a tag.
		for (int i = 0; i < def.length(); i++) {
			char c = def.charAt(i);
			if (c == '<')
				inTag = true;
			else if (c == '>')
				inTag = false;
			else if (!inTag && c != '{' && c != '}')
				sb.append(c);
		}
		// Trimmed so that blanks left at either end by removed tags are dropped as well.
		out.println(sb.toString().trim());
	}
}
