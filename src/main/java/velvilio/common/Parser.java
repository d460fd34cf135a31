package velvilio.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public class Parser {
	private int fSourceLanguage;

	private int fTargetLanguage;

	public Parser() {
	}

	/**
	 * @param source
	 * @param target
	 */
	public Parser(int source, int target) {
		fSourceLanguage = source;
		fTargetLanguage = target;
	}

	public Entry createEntry(String line, IElement parent) {
		Entry ret = new Entry(parent);
		initEntry(ret, line);
		return ret;
	}

	public Example createExample(String line, IElement parent) {
		Example ret = new Example(parent);
		initExample(ret, line);
		return ret;
	}

	public Idiom createIdiom(String text, IElement parent) {
		Idiom ret = new Idiom(parent);
		ret.setIdiom(text);
		return ret;
	}

	/**
	 * Create a new Meaning.
	 * 
	 * @return The new meaning.
	 */
	public Meaning createMeaning(String text, IElement parent) {
		Meaning ret = new Meaning(parent);
		ret.setTranslation(text);
		return ret;
	}

	public WordKind createWordKind(String text, IElement parent) {
		WordKind ret = new WordKind(parent);
		ret.setType(text);
		return ret;
	}

	/**
	 * @return Returns the source language.
	 */
	public int getSourceLanguage() {
		return fSourceLanguage;
	}

	/**
	 * @return Returns the target language.
	 */
	public int getTargetLanguage() {
		return fTargetLanguage;
	}

	void initEntry(Entry ret, String line) {
		ret.setSourceLanguage(getSourceLanguage());
		ret.setTargetLanguage(getTargetLanguage());
		int slashIndex = line.indexOf('/');
		String word = null;
		String pron = null;
		if (slashIndex >= 0) {
			word = line.substring(1, slashIndex).trim();
			pron = line.substring(slashIndex);
		} else {
			word = line.substring(1).trim();
		}
		ret.setWord(word);
		ret.setPronunciation(pron);
	}

	/**
	 * A leading link or idiom marker is dropped before the split.
	 */
	void initExample(Example ret, String line) {
		String text = line;
		if (line.startsWith(IElement.LINK) || line.startsWith(IElement.IDIOM_BEGIN)) {
			text = line.substring(1);
		}
		String ph = text;
		String ex = "";
		int sep = text.indexOf(IElement.EXAMPLE_SEPARATOR);
		// Splits only when the separator is past index 0. For "a+b" the phrase is "a" and the
		// explanation is "b". A line starting with the separator stays a phrase with an empty
		// explanation.
		if (sep > 0) {
			ph = text.substring(0, sep);
			ex = text.substring(sep + 1);
		}
		ret.setPhrase(ph);
		ret.setExplanation(ex);
	}

	/**
	 * Skips the text until the first entry sign, then parses all information
	 * until an empty line or the end of the text and creates a new Entry from
	 * it.
	 * 
	 * @param text
	 *            The text to parse.
	 * @param neighbors
	 *            The neighboring words.
	 * @return The parsed entry, or null if no entry sign was found.
	 * @throws IOException
	 *             When an I/O error occurs.
	 */
	public Entry parseNextEntry(String text, String[] neighbors)
			throws IOException {
		BufferedReader in = new BufferedReader(new StringReader(text));
		Entry result = null;
		// A default word kind with no parent catches meanings and idioms that come before any
		// word-kind line. It is attached to the entry only if no real word kind follows.
		WordKind currentWordKind = createWordKind(IElement.UNKNOWN, null);
		Idiom currentIdiom = null;
		Meaning currentMeaning = null;
		MeaningContainer currentMeaningContainer = currentWordKind;
		String trimmedString;

		// This loop will break out when it reads an entry sign or if the line
		// is null, which means the end of the text was reached.
		String line = in.readLine();
		while ((line != null) && (!line.startsWith(IElement.ENTRY_BEGIN)))
			line = in.readLine();

		// end of text has been reached.
		if (line == null) {
			return null;
		}
		result = createEntry(line, null);

		// This loop will break out when it reads an empty line
		while (((line = in.readLine()) != null) && (line.length() != 0)) {
			// Determine the kind of the read line:
			if (line.trim().startsWith(IElement.WORDKIND_BEGIN)) {
				trimmedString = line.trim().substring(IElement.WORDKIND_BEGIN.length())
						.trim();
				currentWordKind = createWordKind(trimmedString, result);
				currentMeaningContainer = currentWordKind;
				result.addWordKind(currentWordKind);
			} else if (line.trim().startsWith(IElement.IDIOM_BEGIN)) {
				trimmedString = line.trim().substring(IElement.IDIOM_BEGIN.length())
						.trim();
				currentIdiom = createIdiom(trimmedString, currentWordKind);
				currentMeaningContainer = currentIdiom;
				if (currentWordKind != null) {
					currentWordKind.addIdiom(currentIdiom);
				}
			} else if (line.trim().startsWith(IElement.MEANING_BEGIN)) {
				trimmedString = line.trim().substring(IElement.MEANING_BEGIN.length())
						.trim();
				// A meaning before any idiom attaches to the current word kind; after an idiom it
				// goes to that idiom until the next word-kind line.
				currentMeaning = createMeaning(trimmedString,
						currentMeaningContainer);
				if (currentMeaningContainer != null) {
					currentMeaningContainer.addMeaning(currentMeaning);
				}
			} else if (line.trim().startsWith(IElement.EXAMPLE_BEGIN)) {
				trimmedString = line.trim().substring(IElement.EXAMPLE_BEGIN.length())
						.trim();
				// An example with no meaning before it goes into a new meaning that is never added
				// to any container, so the example does not appear in the result.
				if (currentMeaning == null) {
					currentMeaning = createMeaning("", currentWordKind);
				}
				if (trimmedString.length() > 0) {
					Example ex = createExample(trimmedString, currentMeaning);
					currentMeaning.addExample(ex);
				}
			} else if (line.trim().startsWith(IElement.RELATED)) {
				// The related reference is on the following line.
				String relatedLine = in.readLine();
				if (relatedLine != null && relatedLine.startsWith(IElement.EXAMPLE_BEGIN + IElement.LINK)) {
					relatedLine = relatedLine.substring(2);
				}
				// Uses the raw line, so the marker must be its first character even though the
				// check above trimmed it.
				currentWordKind.setRelatedType(line.substring(1).trim());
				currentWordKind.setRelated(relatedLine);
			}
		}

		// Attach the default word kind only when no word-kind line was seen, so every returned
		// entry has at least one word kind.
		if (result.getWordKinds().length == 0) {
			result.addWordKind(currentWordKind);
			currentWordKind.setParent(result);
		}

		result.setNeighbors(neighbors);
		return result;
	}

	/**
	 * @param newSourceLanguage
	 *            The source langauge to set.
	 */
	public void setSourceLanguage(int newSourceLanguage) {
		fSourceLanguage = newSourceLanguage;
	}

	/**
	 * @param newTargetLanguage
	 *            The target language to set.
	 */
	public void setTargetLanguage(int newTargetLanguage) {
		fTargetLanguage = newTargetLanguage;
	}
}
