/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

import java.util.Vector;

public class DictEngine implements IDictEngine {
	Vector fDatabases = new Vector();

	public void addDatabase(IDatabase db) {
		fDatabases.addElement(db);
	}

	public IDatabase[] getDatabases() {
		IDatabase[] ret = new IDatabase[fDatabases.size()];
		fDatabases.copyInto(ret);
		return ret;
	}
}
