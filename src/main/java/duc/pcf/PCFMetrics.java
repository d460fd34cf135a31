package duc.pcf;

/**
 * The metrics of one glyph of a PCF font.
 */
class PCFMetrics {
	int leftSideBearing;
	int rightSideBearing;
	int characterWidth;
	int ascent;
	int descent;
	/**
	 * Bearings are measured from the origin, so the ink is rightSideBearing - leftSideBearing
	 * wide.
	 */
	PCFMetrics(int leftSideBearing, int rightSideBearing, int characterWidth,
			int ascent, int descent) {
		this.leftSideBearing = leftSideBearing;
		this.rightSideBearing = rightSideBearing;
		this.characterWidth = characterWidth;
		this.ascent = ascent;
		this.descent = descent;
	}
}
