package velvilio.tools;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.dict.server.DatabaseFactory;

/** Helpers of the tool tests: UTF-8 files and a lookup in the first database of an .ini. */
public class Dicts {
	/**
	 * Returns the file, so a test can write it and pass it on in one expression.
	 */
	public static File write(File f, String s) throws IOException {
		Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	public static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Builds an engine from the .ini and asks only its first database.
	 */
	public static String define(File ini, String word) {
		return DatabaseFactory.getEngine(ini.getPath()).getDatabases()[0].define(word);
	}
}
