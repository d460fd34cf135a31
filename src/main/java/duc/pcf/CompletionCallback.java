package duc.pcf;

/**
 * Told by a PCFFont once it has read its font.
 */
public interface CompletionCallback {
	/**
	 * Called at the end of the constructor, once every table has been read.
	 */
	void completed(PCFFont font);
}
