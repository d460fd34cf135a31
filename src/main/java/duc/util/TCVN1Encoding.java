package duc.util;

/**
  * TCVN 5712 VN1, the pivot of the other encodings: each char is a byte of
  * the TCVN1 table.
  */
public class TCVN1Encoding extends TableEncoding {
	public TCVN1Encoding() {
		// With an empty table no char has a code, so fromTCVN1 returns its input unchanged.
		super("TCVN1", new String[0]);
	}
}
