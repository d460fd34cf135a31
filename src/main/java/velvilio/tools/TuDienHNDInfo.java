package velvilio.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

/**
 * This class reads the info about a Tu Dien file
 */
public class TuDienHNDInfo {
	private String name = "";
	private String description = "";
	private String version = "";
	
	/**
	 * Read all TuDienHNDInfo from a file. Each line is a file
	 * @param f file which lists the Tu Dien files.
	 * @return vector of TuDienHNDInfo
	 */
	public static Vector readFromFile(File f) {
		// Blank lines, lines starting with '#' and lines that do not parse are skipped. On a read
		// error, such as a missing file, the entries read so far are returned.
		Vector ret = new Vector();
		BufferedReader r = null;
		try {
			r = new BufferedReader(new FileReader(f));
			String line;
			while ((line = r.readLine()) != null){
				line = line.trim();
				if (line.length() > 0 && !line.startsWith("#")) {
					TuDienHNDInfo td = createInstance(line);
					if (td != null) {
						ret.addElement(td);
					}
				}
			}
			r.close();
			return ret;
		} catch (Exception e) {
			System.out.println(e);
			try {
				if (r != null) r.close();
			} catch (Exception e2) {
			}
		}
		return ret;
	}
	
	private static TuDienHNDInfo createInstance(String s) {
		TuDienHNDInfo ret = new TuDienHNDInfo();
		// The expected layout is name TAB version TAB description. The description takes the rest
		// of the line, tabs included. With fewer than two tabs the result is null.
		int k1 = s.indexOf('\t'); //split by Tab
		int k2 = s.indexOf('\t', k1+1);
		if (k1 >= 0 && k2 >= 0) {
			ret.name = s.substring(0, k1).trim();
			ret.version = s.substring(k1+1, k2).trim();
			ret.description = s.substring(k2+1).trim();
			return ret;
		}
		return null;
	}
	
	/**
	 * @return description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return file name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Set Description
	 * @param string
	 */
	public void setDescription(String string) {
		description = string;
	}
	/**
	 * Set name
	 * @param string
	 */
	public void setName(String string) {
		name = string;
	}

	/**
	 * Set Version
	 * @param string
	 */
	public void setVersion(String string) {
		version = string;
	}
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof TuDienHNDInfo) {
			TuDienHNDInfo o = (TuDienHNDInfo)obj;
			// An entry with an empty name never equals anything, not even itself. The description
			// is ignored.
			if (getName().length() > 0
				&& getName().equals(o.getName())
				&& getVersion().equals(o.getVersion())) {
				
				return true;
			}
			return false;
		}
		return false;
	}
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// This is the same tab-separated layout that createInstance parses, so lines appended to
		// installed.txt can be read back.
		return getName() + '\t' + getVersion() + '\t' + getDescription(); 

	}
}
