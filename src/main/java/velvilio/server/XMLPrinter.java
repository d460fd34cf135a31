/*
 * Writes one dictionary entry as an XML element. It holds the word, an optional pronunciation,
 * then one kind element for each word kind, which holds that kind's meanings and its idioms; each
 * idiom holds meanings of its own. Text comes from the getters inherited from AnswerFormatter and
 * passes through HTMLFormatter.escapeHtml before it goes into element text or a quoted attribute.
 */
package velvilio.server;

import java.io.IOException;
import java.io.PrintWriter;

import velvilio.common.Entry;
import velvilio.common.Example;
import velvilio.common.Idiom;
import velvilio.common.Meaning;
import velvilio.common.WordKind;

/**
 * Writes parsed entries as XML elements of a volume.
 */
public class XMLPrinter extends AnswerFormatter
{
/**
 * The language names, indexed by the source and target language numbers.
 */
public static String[] LANGUAGES = { "Vietnamese", "English", "French", "German", "Norwegian", "Chinese" };

public void printEntry(Entry entry, PrintWriter out) throws IOException
{
 out.println("<entry>");
 out.println(" <word>" + HTMLFormatter.escapeHtml(getWord(entry)) + "</word>");
 // The pronunciation element is left out when getPronunciation returns null; the getter is called
 // again to write it.
 if (getPronunciation(entry) != null)
 {
  out.println(" <pronunciation>" + HTMLFormatter.escapeHtml(getPronunciation(entry)) + "</pronunciation>");
 }
 WordKind[] kinds = entry.getWordKinds();
 for (int i = 0; i < kinds.length; i++)
 {
  out.println(" <kind type=\"" + HTMLFormatter.escapeHtml(getType(kinds[i])) + "\">");
  // The indent grows by one space for each level: meanings sit two spaces in under a kind and
  // three under an idiom, and their examples one space further in.
  printMeanings(kinds[i].getMeanings(), "  ", out);
  Idiom[] idioms = kinds[i].getIdioms();
  for (int k = 0; k < idioms.length; k++)
  {
   out.println("  <idiom text=\"" + HTMLFormatter.escapeHtml(getIdiom(idioms[k])) + "\">");
   printMeanings(idioms[k].getMeanings(), "   ", out);
   out.println("  </idiom>");
  }
  out.println(" </kind>");
 }
 out.println("</entry>");
}

void printMeanings(Meaning[] meanings, String indent, PrintWriter out)
{
 for (int i = 0; i < meanings.length; i++)
 {
  out.println(indent + "<meaning text=\"" + HTMLFormatter.escapeHtml(getTranslation(meanings[i])) + "\">");
  Example[] examples = meanings[i].getExamples();
  for (int k = 0; k < examples.length; k++)
  {
   out.println(indent + " <example phrase=\"" + HTMLFormatter.escapeHtml(examples[k].getPhrase())
    + "\" explanation=\"" + HTMLFormatter.escapeHtml(examples[k].getExplanation()) + "\"/>");
  }
  out.println(indent + "</meaning>");
 }
}
}
