/*
 * Prints DV dictionary answers exactly as VietHTMLPrinter does; both overrides only forward to the
 * parent with unchanged arguments.
 */
package velvilio.server;

import java.io.IOException;
import java.io.PrintWriter;

import org.dict.kernel.IAnswer;
import org.dict.kernel.IRequest;

/**
 * Printer for the DV dictionary; uses the default Vietnamese HTML output.
 * 
 */
public class TDDVPrinter extends VietHTMLPrinter {

	/**
	 * Any change to this body affects only answers printed by this class.
	 */
	protected void printDefinition(IAnswer answer, PrintWriter out,
			String base, String imgBase) throws IOException {
		super.printDefinition(answer, out, base, imgBase);
	}

	public void printAnswer(IRequest request, IAnswer answer, boolean global,
			PrintWriter out) throws IOException {
		super.printAnswer(request, answer, global, out);
	}
}
