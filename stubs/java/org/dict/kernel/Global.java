/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings: the dictionary home (system property dict.home, else the current directory)
 * and its file dict.properties.
 */
public class Global {
	static Global fInstance;
	File fRootDir;
	Properties fProperties = new Properties();
	boolean fDebug;

	Global() {
		String home = System.getProperty("dict.home");
		fRootDir = home == null ? new File(".") : new File(home);
		try {
			InputStream is = new FileInputStream(new File(fRootDir, "dict.properties"));
			fProperties.load(is);
			is.close();
		} catch (IOException e) {
			// no settings file: the defaults apply
		}
	}

	public static synchronized Global getInstance() {
		if (fInstance == null)
			fInstance = new Global();
		return fInstance;
	}

	public boolean isDebug() {
		return fDebug;
	}

	public File getLogsDir() {
		return new File(fRootDir, "logs");
	}

	public File getPcfFont() {
		return new File(fRootDir, getProperty("pcf_font", "ipa.pcf"));
	}

	public String getProperty(String key, String def) {
		return fProperties.getProperty(key, def);
	}

	public File getRootDir() {
		return fRootDir;
	}

	public File getTemplateDir() {
		return new File(fRootDir, "templates");
	}

	public String getVersion() {
		return getProperty("version", "");
	}

	public void setDebug(boolean debug) {
		fDebug = debug;
	}
}
