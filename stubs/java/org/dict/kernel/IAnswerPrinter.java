/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

import java.io.IOException;
import java.io.PrintWriter;

public interface IAnswerPrinter {
	/**
	 * @param global true when every database is searched
	 */
	void printAnswer(IRequest request, IAnswer answer, boolean global, PrintWriter out) throws IOException;
}
