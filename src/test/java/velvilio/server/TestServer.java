package velvilio.server;

/** Starts the dictionary server once for the tests of this JVM. */
public class TestServer {
	static boolean started;

	/**
	 * Synchronized with the flag, so the server starts at most once per JVM, whichever test class
	 * runs first.
	 */
	public static synchronized void start() {
		if (!started)
			new VelvilioServer().run();
		started = true;
	}
}
