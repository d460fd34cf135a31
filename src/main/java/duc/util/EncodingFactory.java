/*
 * These instances are built once when the class loads, and TableEncoding and UnicodeEncoding reach
 * Unicode and TCVN1 through these shared fields.
 */
package duc.util;

/**
  * The Vietnamese encodings, one instance each.
  */
public class EncodingFactory {
	public static Encoding
		CP1258 = new CP1258Encoding(),
		TCVN1 = new TCVN1Encoding(),
		TCVN3 = new TCVN3Encoding(),
		VIQR = new VIQREncoding(),
		VISCII = new VISCIIEncoding(),
		VNI = new VNIEncoding(),
		VPS = new VPSEncoding(),
		Unicode = new UnicodeEncoding();
}
