/* Stand-in for the dictionary engine library (org.dict): written from its callers in this project only. */
package org.dict.kernel;

/**
 * Numbers in dictd's base64: most significant digit first, "A" is 0.
 */
public class BASE64Converter {
	static final String DIGITS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static long parse(String s) {
		long ret = 0;
		for (int i = 0; i < s.length(); i++)
			ret = ret * 64 + DIGITS.indexOf(s.charAt(i));
		return ret;
	}

	public static String toString(long n) {
		StringBuffer sb = new StringBuffer();
		do {
			sb.insert(0, DIGITS.charAt((int) (n % 64)));
			n /= 64;
		} while (n > 0);
		return sb.toString();
	}
}
