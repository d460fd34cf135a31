/*
 * Pairs a PCFMetrics record with an AWT Image in package-private fields.
 */
package duc.pcf;

import java.awt.Image;

class MetricsImage {
	PCFMetrics metrics;
	Image image;
	MetricsImage(PCFMetrics metrics, Image image) {
		this.metrics = metrics;
		this.image = image;
	}
}
