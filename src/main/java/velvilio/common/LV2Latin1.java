package velvilio.common;

/**
 * This class contains the character mapping between the LV Viet encoding and
 * Latin-1.
 */

public class LV2Latin1
{
	/**
	 * Both tables have 256 slots and are indexed by the low byte of a char.
	 */
	static int[] Lv2Lat;
	static int[] Lat2Lv;

	static
	{
		initialize();
	}

	/**
	 * Convert the string from Latin-1 to LV *
	 */
	public static String convertLAT2LV(String text)
	{
		return new String(convertLAT2LV(text.toCharArray()));
	}

	/**
	 * Convert the string from LV to Latin-1 *
	 */
	public static String convertLV2LAT(String text)
	{
		return new String(convertLV2LAT(text.toCharArray()));
	}

	private static void initialize()
	{
		// Mapping Latin space to LV (Viet) space
		Lat2Lv = new int[256];
		for (int i = 0; i < 256; i++)
			Lat2Lv[i] = i;

		// Characters that differ between the two encodings.
		Lat2Lv[194] = 162;
		Lat2Lv[202] = 163;
		Lat2Lv[224] = 181;// a
		Lat2Lv[225] = 184; // a
		Lat2Lv[226] = 169; // a
		Lat2Lv[231] = 7; // c
		Lat2Lv[232] = 204; // e
		Lat2Lv[233] = 208; // e
		Lat2Lv[234] = 170; // e
		Lat2Lv[235] = 132; // e
		Lat2Lv[236] = 215; // i
		Lat2Lv[237] = 221; // i
		Lat2Lv[238] = 134; // i
		Lat2Lv[239] = 133; // i
		Lat2Lv[242] = 223; // o
		Lat2Lv[243] = 227; // o
		Lat2Lv[244] = 171; // o
		Lat2Lv[249] = 239; // u
		Lat2Lv[250] = 243; // u
		Lat2Lv[251] = 137; // u

		// Mapping the reverse from LV to Latin (assuming this mapping is the
		// inverse)
		Lv2Lat = new int[256];
		// Builds the reverse table by inverting the forward one. If two Latin-1 codes map to the
		// same LV code, the higher Latin-1 code wins. An LV code that no Latin-1 code maps to
		// stays 0.
		for (int i = 0; i < 256; ++i)
			Lv2Lat[Lat2Lv[i]] = i;
	}

	/**
	 * Convert the character array * from latin to LV *
	 */
	public static char[] convertLAT2LV(char[] orig)
	{
		char[] ret = new char[orig.length];

		for (int i = 0; i < ret.length; i++)
		{
			// The mask keeps only the low byte. A char above 255 is therefore converted as if it
			// were its low byte, for example 0x0141 becomes 0x41.
			ret[i] = (char) Lat2Lv[0xFF & orig[i]];
		}

		return ret;
	}

	/**
	 * Convert the character array * from LV to Latin-1 *
	 */
	public static char[] convertLV2LAT(char[] orig)
	{
		char[] ret = new char[orig.length];

		for (int i = 0; i < ret.length; i++)
			ret[i] = (char) Lv2Lat[0xFF & orig[i]];

		return ret;
	}
}
