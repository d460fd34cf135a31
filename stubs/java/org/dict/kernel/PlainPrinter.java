/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Prints the key and the definition as plain text.
 */
public class PlainPrinter implements IAnswerPrinter {
	public void printAnswer(IRequest request, IAnswer answer, boolean global, PrintWriter out) throws IOException {
		out.println(answer.getKey());
		if (answer.getDefinition() == null)
			out.println("No definition found");
		else
			out.println(answer.getDefinition());
	}
}
