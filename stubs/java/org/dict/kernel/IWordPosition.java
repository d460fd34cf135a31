/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

public interface IWordPosition {
	String getKey();

	int getPosition();
}
