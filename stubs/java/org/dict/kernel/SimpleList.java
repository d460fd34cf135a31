/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

public class SimpleList implements IList {
	Object[] fData = new Object[0];

	public Object get(int i) {
		return fData[i];
	}

	public void setData(Object[] data) {
		fData = data;
	}

	public int size() {
		return fData.length;
	}
}
