/*
 * Base for formatters that print a parsed element tree and read words, pronunciations, neighbors,
 * translations and types from its nodes. Subclasses can override the protected getters to change
 * what is taken from each node.
 */
package velvilio.server;

import velvilio.common.Entry;
import velvilio.common.IElement;
import velvilio.common.Idiom;
import velvilio.common.Meaning;
import velvilio.common.WordKind;

public abstract class AnswerFormatter
{
public static final String DELIM = " \n\t\r\"()[]$.,;:!?";
/**
 * Must be set with setRoot before the language getters run, since they dereference it.
 */
IElement fRoot;

protected String getIdiom(Idiom i)
{
 return i.getIdiom();
}

protected String[] getNeighbors(Entry entry)
{
 return entry.getNeighbors();
}

protected String getPronunciation(Entry entry)
{
 return entry.getPronunciation();
}

public IElement getRoot()
{
 return fRoot;
}

public int getSourceLanguage()
{
 return fRoot.getSourceLanguage();
}

public int getTargetLanguage()
{
 return fRoot.getTargetLanguage();
}

protected String getTranslation(Meaning m)
{
 return m.getTranslation();
}

protected String getType(WordKind i)
{
 return i.getType();
}

protected String getWord(Entry entry)
{
 return entry.getWord();
}

public void setRoot(IElement newRoot)
{
 fRoot = newRoot;
}
}
