/*
 * Installs dictionary packages and registers the dictionary server as a Windows service. main
 * resets the setup log and calls showControl, which refreshes the package list, reads the
 * available and installed lists and opens the TuDienHNDPanel. The panel calls back into install,
 * serviceInstall and startServer. The relative paths "tmp", "3rdparty" and the script names
 * resolve against the working directory. The static settings are read from Global once, when the
 * class loads.
 */
package velvilio.tools;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.dict.kernel.Global;

import velvilio.server.VelvilioServer;

/**
 * Main entry point for installing the service (Windows).
 *
 */
public class TuDienHNDSetup {
	private static String APP_TO_SERVICE = "AppToService.exe";
	private static String AVAILABLE = "available.txt";
	private static String DICT_HOME = Global.getInstance().getRootDir().getAbsolutePath();
	private static String DOWNLOAD_URL = Global.getInstance().getProperty("download_url", "http://localhost/download/");
	private static String HTTP_PORT = Global.getInstance().getProperty("http_port", "8080");
	private static String INSTALLED = "installed.txt";
	private static String SERVICE_INSTALL = "tdservice_install.bat";
	private static String SERVICE_REMOVE = "tdservice_remove.bat";
	private static File SETUP_LOG = new File(Global.getInstance().getLogsDir(), "setup.log");
	private static String TD_SERVICE_NAME = "TuDienHND";
	/**
	 * Yields net start "AppToService TuDienHND". This is the same service name that isRunning
	 * looks for in the list of started services.
	 */
	private static String TD_START_COMMAND = new StringBuffer("net start \"AppToService ").append(TD_SERVICE_NAME).append("\"").toString();
	private static String TD_STOP_COMMAND = new StringBuffer("net stop \"AppToService ").append(TD_SERVICE_NAME).append("\"").toString();
	
	private static String TEMP_DIR = "tmp";
	
	/**
	 * Create a batch file to be run on Windows for installing the TuDienHND as a service. 
	 */
	private static void createInstallFiles() {
		// The script is rewritten on each call and always ends with "pause". Without a jvm.dll or
		// on another OS, it holds only an echo line.
		String jvm = findJVM();
			
		try {
			PrintWriter out = new PrintWriter(new FileWriter(SERVICE_INSTALL, false));

			if (jvm == null) {
				out.println("echo \"Cannot find jvm.dll. JRE/JDK may be too old!\"");
			} else if (!isWindows()) {
				out.println("echo \"You are not running Windows. No Windows service created!\"");
			} else {
				String dict_home = getDictHome();
				// The existing service is stopped and uninstalled first, so running the script
				// again replaces it.
				out.println("net stop TuDienHND");
				out.println("TuDienHND.exe -uninstall TuDienHND");
				out.println("set JVM=" + jvm);
				out.println("set DICT_HOME=" + dict_home);	
				out.println("TuDienHND.exe -install TuDienHND %JVM% -Djava.class.path=velvilio.jar -mx64M -start velvilio.server.VelvilioServer -stop org.dict.server.ShutDown -current %DICT_HOME%");
				out.println("net start TuDienHND");
			}
			out.println("pause");
			out.flush();
			out.close();
			log("Install script created...", SETUP_LOG, true);
		} catch (Exception e) {
			log(e.toString(), SETUP_LOG, true);
			e.printStackTrace();
		}
	}
	
	private static String findAppToService() {
		File dir = new File("3rdparty");
		return findFile(APP_TO_SERVICE, dir);
	}
	
	/**
	 * Find a file below a particular directory given the file name.
	 * @param fileName name of the file to find
	 * @param dir base dir to start
	 * @return absolute path of the file
	 */
	private static String findFile(String fileName, File dir) {
		// Depth-first search that returns the first entry whose name matches, in the order
		// dir.list returns them; a matching directory also counts. The result is null when dir
		// cannot be listed or nothing matches.
		String[] a = dir.list();
		if (a != null) {
			for (int i = 0; i < a.length; i++) {
				File f = new File(dir, a[i]);
				if (a[i].equals(fileName)) {
					return f.getAbsolutePath();
				} else if (f.isDirectory()) {
					String ret = findFile(fileName, f);
					if (ret != null){
						return ret;
					}
				}
			}
			return null;
		} else {
			return null;
		}
	}

	private static String findJrew() {
		File dir = new File("3rdparty");
		return findFile("jrew.exe", dir);
	}

	private static String findJVM() {
		String home = System.getProperty("java.home");
		File binDir = new File(home, "bin");
		return findFile("jvm.dll", binDir);
	}
	/**
	 * Get the absolute path of Dict home
	 * @return Dict HOME
	 */
	private static String getDictHome() {
		String dict_home = DICT_HOME;
		// This strips a trailing separator plus dot, e.g. "/opt/dict/." becomes "/opt/dict".
		if (dict_home.endsWith(File.separatorChar + ".")) {
			dict_home = dict_home.substring(0, dict_home.length()-2);
		}
		return dict_home;
	}
	
	/**
	 * Build command to install dictionary service.
	 * @return
	 */
	private static String getServiceInstallCmd() {
		String dict_home = getDictHome();
		String jrew = findJrew();
		StringBuffer sb = new StringBuffer();
		
		sb.append(findAppToService());
		
		// This relies on jrew.exe having been found, since replace on a null path throws
		// NullPointerException; canInstallService checks for it. Backslashes are turned into
		// forward slashes in the quoted paths.
		sb.append(" /Install \"").append(jrew.replace('\\', '/')).append("\" ");
		sb.append("/Arguments:\"-mx64M -cp velvilio.jar velvilio.server.VelvilioServer\" ");
		sb.append("/Directory:\"").append(dict_home.replace('\\', '/'));
		sb.append("\" /Name:\"TuDienHND\" /Startup:A");
		
		return sb.toString();
	}
	private static String getServiceRemoveCmd() {
		return findAppToService()
			+ " /Remove AppToService TuDienHND";
	}
	private static boolean isRunning() {
		// Matches the service name as a substring of the output of "net start". If exec fails, the
		// output holds stack trace text instead.
		String ls = runCommand("net start");
		String serviceName = new StringBuffer("AppToService ").append(TD_SERVICE_NAME).toString();
		if (ls.indexOf(serviceName) >= 0) {
			return true;
		}
		return false;
	}
	
	private static boolean isWindows() {
		String osName = System.getProperty("os.name");
		if (osName != null && osName.toLowerCase().indexOf("windows") >= 0) {
			return true;
		}
		return false;
	}
	/**
	 * Opens and closes the file on each call. With append false the file is truncated, which main
	 * uses to start a fresh log. Failures are printed, not thrown.
	 */
	private static void log(String msg, File logFile, boolean append) {
		try {
			PrintWriter out = new PrintWriter(new FileWriter(logFile.getAbsolutePath(), append));
			out.println(msg);
			out.flush();
			out.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	/**
	 * Main entry for the GUI setup program.
	 * @param args ignored currently.
	 */
	public static void main(String[] args) {
		log("Install TuDienHND...", SETUP_LOG, false);

		TuDienHNDSetup me = new TuDienHNDSetup();
		me.showControl();
	}
	
	private static String runCommand(String cmd) {
		// Reads only standard output, until end of stream; standard error is closed unread. An
		// exception's stack trace goes into the returned text, so callers always get a string.
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try {
			Process p = Runtime.getRuntime().exec(cmd);
			InputStream in = p.getInputStream();
			byte[] data = new byte[512];
			int len;
			while ((len = in.read(data)) > 0) {
				bout.write(data, 0, len);
			}
			in.close();
			p.getErrorStream().close();
			p.getOutputStream().close();
		} catch (Exception e) {
			e.printStackTrace(new PrintStream(bout));
		}
		return bout.toString();
	}
	private static String serviceRemove() {
		String cmd = getServiceRemoveCmd();
		File f = new File(Global.getInstance().getTemplateDir(),
				SERVICE_REMOVE);
		
		// Writes the stop command, the remove command and "pause" into a batch file under the
		// template directory, replacing any earlier copy.
		log(TD_STOP_COMMAND + "\n\r"
			+ cmd + "\n\r" + "pause", f, false);
		String res = "";
		// The stop command is sent only when the service shows as started. The remove command runs
		// either way.
		if (isRunning()) {
			System.out.println("Run command\n\t" + TD_STOP_COMMAND);
			res += runCommand(TD_STOP_COMMAND);
		} else {
			String serviceName = new StringBuffer("AppToService ").append(TD_SERVICE_NAME).toString();
			System.out.println(serviceName + " was not started.");
		}
		res += "\nRun command\n\t" + cmd + "\n";

		res += runCommand(cmd);
		System.out.println(res);
		log(res, SETUP_LOG, true);
		return res;
	}

	private static void sleep(long ms)  {
		try {
			Thread.sleep(ms);
		} catch (Throwable e) {
		}
	}


	/**
	 * Both branches require jrew.exe, so the result in effect depends only on finding it under
	 * 3rdparty.
	 */
	public boolean canInstallService(){
		if (isWindows() && findAppToService() != null && findJrew() != null) {
			return true;
		} else if (findJrew() != null){
			return true;
		}
		return false;
	}
	

	void checkUpdate() {
		int interval = 0;
		try {
		// A missing or non-numeric setting leaves interval at 0, so the list is fetched on every
		// start.
		interval = Integer.parseInt(Global.getInstance().getProperty("update_interval", "7"));
		} catch (Throwable e) {;}
		
		File tmpDir = new File(TEMP_DIR);
		File local = new File(tmpDir, AVAILABLE);
		// A missing local file has lastModified 0, which forces a download. With the default of 7
		// days the threshold is 604800000 ms. The long literal keeps intervals above 24 days from
		// overflowing int arithmetic.
		if (System.currentTimeMillis() - local.lastModified() > interval * 86400000L) {
			try {
				URL u = new URL(DOWNLOAD_URL + AVAILABLE);
				InputStream is = u.openStream();
				ByteArrayOutputStream os = new ByteArrayOutputStream(512);
				save(is, os, -1);
				// A response without this marker text leaves the previous local list in place.
				if (os.toString().indexOf("TuDienHND download") >= 0) {
					OutputStream out = new FileOutputStream(new File(tmpDir, AVAILABLE));
					out.write(os.toByteArray());
					out.flush();
					out.close();
					System.out.println("Download list updated!");
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} 
	}
	void downloadFile(String url, File f) throws Exception {
		URL u = new URL(url);
		InputStream is = new BufferedInputStream(u.openStream());
		// A second connection supplies the length, which is -1 when unknown; save then prints no
		// percentages.
		int total = u.openConnection().getContentLength();
		System.out.println("Total length: " + total);
		OutputStream os = new BufferedOutputStream(new FileOutputStream(f));
		save(is, os, total);
	}
	
	void extractZip(File zip, File dir) throws Exception {
		ZipFile zf = new ZipFile(zip);
		try {
			for (Enumeration enumeration = zf.entries(); enumeration.hasMoreElements();) {
				ZipEntry ze = (ZipEntry)enumeration.nextElement();
				File f = new File(dir, ze.getName().replace('/', File.separatorChar));
				// skip entries that would land outside the target directory
				if (!f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
					continue;
				}
				if (ze.isDirectory()) {
					f.mkdirs();
					continue;
				}
				// Parent directories are created even when the archive has no directory entries
				// for them.
				File m = new File(f.getParent());
				m.mkdirs();
				InputStream is = new BufferedInputStream(zf.getInputStream(ze));
				OutputStream os = new BufferedOutputStream(new FileOutputStream(f));
				save(is, os, -1);
				System.out.println("Extract " + f);
			}
		} finally {
			zf.close();
		}
	}

	/**
	 * Download and install a dictionary package.
	 * @param td
	 */
	public boolean install(TuDienHNDInfo td) {
		return install(DOWNLOAD_URL, td);
	}
	/**
	 * Install the TuDienHND given the base URL.
	 * @param baseUrl
	 * @param td
	 */
	private boolean install(String baseUrl, TuDienHNDInfo td) {
		File tmpDir = new File(TEMP_DIR);
		File rootDir = Global.getInstance().getRootDir();
		File installed = new File(TEMP_DIR, INSTALLED); 
		boolean ret = false;
		try {
			File zip = new File(tmpDir, td.getName());
			// Rejects names that resolve outside tmp, such as "../x.zip", before anything is
			// downloaded or deleted.
			if (!zip.getCanonicalPath().startsWith(tmpDir.getCanonicalPath() + File.separator)) {
				throw new Exception("Invalid package name: " + td.getName());
			}
			try {
				// A package already present in tmp is reused instead of downloaded again.
				if (!zip.exists()) {
					downloadFile(baseUrl + td.getName(), zip);
					System.out.println("\nFile downloaded: " + zip);
				}

				extractZip(zip, rootDir);
				System.out.println("File extracted: " + zip);
			} catch (Exception e) {
				// a broken download or archive is not kept for the next install
				zip.delete();
				throw e;
			}
			
			// Appends name, version and description separated by tabs, the format readFromFile
			// parses. The next showControl then marks the package as installed, since equals
			// compares name and version.
			log(td.toString(), installed, true);
			// The archive is removed only after a successful extract.
			zip.delete();
			log("Installed " + zip, SETUP_LOG, true);
			ret = true;
		} catch (Exception e) {
			System.out.println(e);
			ret = false;
		};
		return ret;
		
	}

	void save(InputStream is, OutputStream os, int total) throws Exception {
		byte[] b = new byte[1024];
		int len;
		int n = 0;
		// Progress is printed in steps of a tenth of total. For total 50000 the step is 5000; when
		// n reaches 5120, 5120 % 5000 = 120 < 1024, so "10%" is printed. Short reads can repeat or
		// skip a mark.
		int step = (total > 0 ? total / 10 : 100 * b.length);
		try {
			while ((len = is.read(b)) > 0) {
				os.write(b, 0, len);
				n+= len;
				if (total >= 0 && n % step < b.length) {
					System.out.print((n * 100 / total) + "% ");
				}
			}
			os.flush();
		} finally {
			// Both streams are closed here, so callers must not reuse them after save.
			os.close();
			is.close();
		}
	}
	/**
	 * Install a service by removing and re-installing it.
	 */
	public String serviceInstall() {
		String cmd = getServiceInstallCmd();
		String res = "";
		// The old service is removed before installing, then the new one is started and checked.
		res += serviceRemove();
		res += "\nRun command\n\t" + cmd + "\n";
		res += runCommand(cmd);
		res += "\nRun command\n\t" + TD_START_COMMAND + "\n";
		res += runCommand(TD_START_COMMAND);
		// The address is added only when "net start" lists the service.
		if (isRunning()) {
			res += "Dictionary now running at:\n"
				+ "http://localhost:"
				+ HTTP_PORT + "/";
		}
		System.out.println(res);
		log(res, SETUP_LOG, true);
		return res;
	}

	
	void showControl() {
		// Runs before the lists are read, so a refreshed list is shown.
		checkUpdate();
		
		File tmpDir = new File(TEMP_DIR);
		// readFromFile returns an empty Vector for a missing file, so the chooser can be empty.
		Vector available = TuDienHNDInfo.readFromFile(new File(tmpDir, AVAILABLE));
		Vector installed = TuDienHNDInfo.readFromFile(new File(tmpDir, INSTALLED));
		Frame main = new Frame("Install TuDienHND version " + Global.getInstance().getVersion());
		
		main.add(new TuDienHNDPanel(this, available, installed));
		main.setSize(400, 300);
		main.pack();
		main.setVisible(true);
	}
	
	/**
	 * Start the dictionary server unless the Windows service already runs it.
	 */
	public void startServer() {
		// On other systems isWindows is false, so "net start" is never run and the server starts
		// in this process.
		if (isWindows() && isRunning()) {
			System.out.println("Dictionary server running already at http://localhost:"
					+ HTTP_PORT);
		} else {
			System.out.println("Start dictionary server at http://localhost:"
					+ HTTP_PORT);

			// Debug is enabled before the server is created and started on its own thread.
			Global.getInstance().setDebug(true);

			new Thread(new VelvilioServer()).start();
		}
	}
}
