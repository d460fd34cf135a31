package velvilio.server;

import duc.pcf.PCFFont;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class creates a GIF image from the request.
 * 
 */
public class IPAServlet extends HttpServlet {

	/**
	 * Stays null if init fails. createImage then returns the fallback GIF for every request.
	 */
	PCFFont fPCFFont;

	/**
	 * Handles the HTTP <code>GET</code> method.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		handleRequest(request, response);
	} //doGet

	/**
	 * Handles the HTTP <code>POST</code> method.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		handleRequest(request, response);
	} //doPost

	/**
	 * Handles the HTTP <code>GET</code> and <code>POST</code> methods.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 */
	protected void handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// The word parameter is passed to createImage as is, even when it is absent.
		String word = request.getParameter("word");
		byte[] data = IPAUtil.createImage(word, fPCFFont);
		response.setContentType("image/gif");
		// The content length comes from the finished byte array, so the whole image is built
		// before anything is written.
		response.setContentLength(data.length);
		response.getOutputStream().write(data);
	}

	/**
	 * Init this servlet. We try to load the PCF file given in the servlet init
	 * parameter: <b>pcfFont</b>
	 */
	public void init() {
		InputStream pcfIn = null;
		try {
			String pcf = getInitParameter("pcfFont");
			// A relative pcfFont path is resolved against the web application's real root
			// directory.
			if (!new File(pcf).isAbsolute()) {
				String base = getServletContext().getRealPath("/");
				pcf = new File(base, pcf).getAbsolutePath();
			}
			pcfIn = new FileInputStream(pcf);
			fPCFFont = new PCFFont(pcfIn);
		} catch (Exception e) {
			// A failure is only logged, so the servlet still starts and answers requests with the
			// default image.
			getServletContext().log("Cannot init servlet: ", e);
		}
	}

}
