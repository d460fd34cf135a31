/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.server;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeSet;

import org.dict.kernel.Database;
import org.dict.kernel.DatabaseConfiguration;
import org.dict.kernel.DictEngine;
import org.dict.kernel.IAnswerPrinter;
import org.dict.kernel.IComparator;
import org.dict.kernel.IDictEngine;
import org.dict.kernel.Key;
import org.dict.kernel.KeyComparator;
import org.dict.kernel.KeyList;
import org.dict.kernel.ListUtil;
import org.dict.kernel.PlainPrinter;

/**
 * Creates the databases of a configuration file: lines "ID.key = value" with the keys data,
 * index, name, encoding, html, txt, comparator and class; file names relative to its folder.
 */
public class DatabaseFactory {
	/**
	 * Adds every database of the file, in the order of their IDs; one that fails is logged and
	 * left out.
	 */
	public static void addDatabases(DictEngine engine, String ini) {
		Properties p;
		try {
			p = load(ini);
		} catch (IOException e) {
			JDictd.log("Cannot read " + ini + ": " + e, "velvilio.log");
			return;
		}
		TreeSet ids = new TreeSet();
		for (Enumeration e = p.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.indexOf('.') > 0)
				ids.add(key.substring(0, key.indexOf('.')));
		}
		File dir = new File(ini).getAbsoluteFile().getParentFile();
		for (java.util.Iterator it = ids.iterator(); it.hasNext();) {
			String id = (String) it.next();
			try {
				Database db = (Database) create(p.getProperty(id + ".class"), Database.class.getName());
				DatabaseConfiguration dc = new DatabaseConfiguration(id,
						p.getProperty(id + ".name", id),
						new File(dir, p.getProperty(id + ".data", id + ".dict")),
						new File(dir, p.getProperty(id + ".index", id + ".index")),
						p.getProperty(id + ".encoding", "UTF-8"),
						getComparator(p, id),
						(IAnswerPrinter) create(p.getProperty(id + ".html"), PlainPrinter.class.getName()),
						(IAnswerPrinter) create(p.getProperty(id + ".txt"), PlainPrinter.class.getName()));
				JDictd.log(db.initialize(dc), "velvilio.log");
				engine.addDatabase(db);
			} catch (Throwable t) {
				JDictd.log("Cannot load database " + id + " of " + ini + ": " + t, "velvilio.log");
			}
		}
	}

	static Object create(String className, String def) throws Exception {
		return Class.forName(className == null ? def : className.trim()).getDeclaredConstructor().newInstance();
	}

	/**
	 * Sorts the lines of an index file in place by their keys.
	 */
	public static void dbSort(File index, IComparator c) throws IOException {
		Key[] keys = KeyList.readKeys(index, "UTF-8");
		ListUtil.sort(keys, c);
		OutputStream os = new BufferedOutputStream(new FileOutputStream(index));
		for (int i = 0; i < keys.length; i++)
			os.write((keys[i].getKey() + '\t' + keys[i].getOffset() + '\t' + keys[i].getLength() + '\n').getBytes("UTF-8"));
		os.flush();
		os.close();
	}

	static IComparator getComparator(Properties p, String id) throws IOException {
		try {
			return (IComparator) create(p.getProperty(id + ".comparator"), KeyComparator.class.getName());
		} catch (Exception e) {
			throw new IOException("Invalid comparator for " + id + ": " + e);
		}
	}

	public static IDictEngine getEngine(String ini) {
		DictEngine ret = new DictEngine();
		addDatabases(ret, ini);
		return ret;
	}

	static Properties load(String ini) throws IOException {
		Properties p = new Properties();
		Reader r = new InputStreamReader(new FileInputStream(ini), "UTF-8");
		p.load(r);
		r.close();
		return p;
	}

	/**
	 * Sorts the index of one database with its comparator: arguments ini and ID.
	 */
	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.out.println("Usage: DatabaseFactory ini id");
			return;
		}
		Properties p = load(args[0]);
		File dir = new File(args[0]).getAbsoluteFile().getParentFile();
		File index = new File(dir, p.getProperty(args[1] + ".index", args[1] + ".index"));
		dbSort(index, getComparator(p, args[1]));
	}
}
