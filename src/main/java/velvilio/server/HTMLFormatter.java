/*
 * Renders an answer's definition as HTML through a PrintWriter. printAnswer splits the definition
 * into '@'-prefixed entries and parses each one into an Entry tree. The tree is printed from
 * printEntry down through printWordKind, printMeaning and printExample or printIdiom. printLinks
 * turns words into links to the base URL with a word parameter. Pronunciations appear as images
 * under the image base, or as text in desktop mode.
 */
package velvilio.server;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.StringTokenizer;

import org.dict.kernel.IAnswer;

import velvilio.common.Entry;
import velvilio.common.Example;
import velvilio.common.IElement;
import velvilio.common.Idiom;
import velvilio.common.Meaning;
import velvilio.common.Parser;
import velvilio.common.WordKind;

public class HTMLFormatter extends AnswerFormatter
{
String fBase;
String fFontFace;
String fImageBase;
PrintWriter fPrinter;

/**
 * Leaves printer, base and image base null, so the setters must supply them before printing.
 */
public HTMLFormatter()
{
}
public HTMLFormatter(PrintWriter out, String base, String imageBase)
{
 fPrinter = out;
 fBase = base;
 fImageBase = imageBase;
}

public String getBase()
{
 return fBase;
}

public String getImageBase()
{
 return fImageBase;
}
public String getImageBase(String pron)
{
 String p = IPAUtil.unicode2IPA(pron);
 return getImageBase() + URLEncoder.encode(p);
}

public PrintWriter getPrinter()
{
 return fPrinter;
}

static String escapeHtml(String s)
{
 if (s == null) return null;
 StringBuffer sb = new StringBuffer(s.length());
 for (int i = 0; i < s.length(); i ++)
 {
  char c = s.charAt(i);
  switch (c)
  {
   case '<': sb.append("&lt;"); break;
   case '>': sb.append("&gt;"); break;
   case '&': sb.append("&amp;"); break;
   case '"': sb.append("&quot;"); break;
   case '\'': sb.append("&#39;"); break;
   default: sb.append(c);
  }
 }
 return sb.toString();
}

public void printAnswer(IAnswer answer)
 throws IOException
{
 Entry     entry  = null;
 String    s      = answer.getDefinition();

 if (s == null)
 {
  getPrinter().println(new StringBuffer("No definition found for \"").append(escapeHtml(answer.getKey())).append("\"").toString());
  return;
 }

 // The tokenizer drops the '@' delimiters and empty tokens. Each part therefore gets its '@' back
 // before parsing, and text before the first '@' is parsed as an entry too.
 StringTokenizer st = new StringTokenizer(s, "@");

 while(st.hasMoreTokens())
 {
 Parser    parser = new Parser();
 String      part = st.nextToken();
    entry = parser.parseNextEntry(new StringBuffer("@").append(part).toString(), new String[] {});
  if (entry == null)
  {
   // The first part that does not parse is printed raw and ends the output.
   getPrinter().println(part);
   return;
  }

   setRoot(entry);
   printEntry(entry, getPrinter());
  }
}
protected void printEntry(Entry entry, PrintWriter out) throws IOException
{
 out.print("<font size=+1 color=#FF0000>");
 out.print(entry.getWord());
 out.print("</font>");
 printPronunciation(getPronunciation(entry), out);
 // Without a pronunciation, VnAudioUtil supplies file names, and an audio link is added only if
 // that string is non-empty.
 if (getPronunciation(entry) != null)
 {
  out.println(new StringBuffer(" &nbsp; &nbsp;<a href=\"javascript:audio1('").append(entry.getWord()).append("');\"><img src=\"audio.gif\" border=0></a>").toString());
 }
 else
 {
  String fn = VnAudioUtil.getFileNames(entry.getWord());
  if (fn.length() > 0)
  {
   out.println(new StringBuffer(" &nbsp; &nbsp;<a href=\"javascript:audio2('").append(fn).append("');\"><img src=\"/audio.gif\" border=0></a>").toString());
  }
 }

 for (int i = 0; i < entry.getWordKinds().length; i++)
 {
  printWordKind(entry.getWordKinds()[i], out);
 }
}


protected void printExample(Example ex, PrintWriter out) throws IOException
{
out.print("\n        <LI><span class=ex>");
printLinks(ex.getPhrase(), out);
out.print("</span>: <EM><span class=trans>");
printString(ex.getExplanation(), getTargetLanguage(), out);
out.println("</span></EM>\n</LI>");
}

protected void printIdiom(Idiom idiom, PrintWriter out) throws IOException
{
 out.println("\n  <LI class=idiom>");
 printLinks(getIdiom(idiom), out);
 Meaning[] meanings = idiom.getMeanings();
 if (meanings.length > 0)
 {
  out.println("\n    <UL>");
  for (int i = 0; i < meanings.length; i++)
  {
   printMeaning(meanings[i], out);
  }
  out.println("\n    </UL>");
 }
}

protected void printLink(String word, PrintWriter out) throws IOException
{
  String s = word;
  // The UTF-8 bytes are read back in the platform charset, which URLEncoder.encode then uses to
  // encode again. When that charset maps each byte to one char, the link carries the UTF-8 bytes.
  // On failure the word is used as is.
  try { s = new String(word.getBytes("UTF-8")); } catch (Throwable ex) {}
  out.print("<A HREF=\"");

  out.print(getBase());
  out.print("&word=");
  out.print(URLEncoder.encode(s));
  out.print("\">");
  printString(word.replace('_', ' '), getSourceLanguage(), out);
  out.print("</A>");
}

protected void printLinks(String phrase, PrintWriter out) throws IOException
{
 printLinks(phrase, IElement.LINK, DELIM, out);
}

protected void printLinks(String phrase, String link, String delim, PrintWriter out) throws IOException
{
 // Delimiters come back as tokens. Tokens longer than one char, except "to", become links; the
 // rest print as they are unless they equal the link marker. "go (to) school" links go and school
 // and prints " (to) " plainly.
 StringTokenizer st = new StringTokenizer(phrase, delim, true);

 while(st.hasMoreTokens())
 {
  String token = st.nextToken();
  if ((token.length() > 1) && ! token.equals("to")) {
   printLink(token, out);
  } else {
   if (! token.equals(link)) {
    out.print(token);
   }
  }
 }
}

protected void printMeaning(Meaning meaning, PrintWriter out) throws IOException
{
 out.print("\n    <LI class=def> ");
 String t = meaning.getTranslation();
 // Text before the first marker is plain, the span from the first to the last marker goes to
 // printLinks, and text after the char at the last marker is plain again. With a single marker,
 // the rest of the text goes to printLinks.
 int index = t.indexOf(IElement.LINK);
 if (index >= 0) {
  printString(t.substring(0, index), getTargetLanguage(), out);
  int end = t.lastIndexOf(IElement.LINK);
  if (end > index) {
   String subt = t.substring(index, end);
   printLinks(subt, out);
   printString(t.substring(end+1), getTargetLanguage(), out);
  } else {
   String subt = t.substring(index);
   printLinks(subt, out);
  }
 }
 else {
  printString(t, getTargetLanguage(), out);
 }

 Example[] examples = meaning.getExamples();
 if (examples.length > 0)
 {
 out.println("\n      <UL>");
 for (int i = 0; i < examples.length; i++)
 {
 Example ex = examples[i];
 printExample(ex, out);
 }
 out.println("\n      </UL>");
 }
 out.println("\n    </LI> ");
}

protected void printNeighbors(Entry entry, PrintWriter out) throws IOException
{
 String[] arr = getNeighbors(entry);
 if (arr.length == 0) return;
 out.println("\n<HR>\n");
 // A separator follows every neighbor, the last one included.
 for (int i = 0; i < arr.length; i ++)
 {
  printLink(arr[i], out);
  out.println(" | ");
 }
}

protected void printPronunciation(String p, PrintWriter out) throws IOException
{
 if (p == null) return;
 // Boolean.getBoolean reads the desktop.mode system property; when it is true the pronunciation is
 // printed as text.
 if (Boolean.getBoolean("desktop.mode"))
 {
  out.print(p);
  return;
 }

 out.print(" [");
 out.print("<img src=\"");
 out.print(getImageBase(p));
 out.print("\">");
 out.print("]");

}

protected void printString(String s, int language, PrintWriter out) throws IOException
{
 out.print(s);
}

protected void printType(WordKind wk, PrintWriter out) throws IOException
{
 if (IElement.UNKNOWN.equals(wk.getType())) return; // placeholder type is not shown
 out.print("\n<H3 class=pos> ");
 printString(wk.getType(), getTargetLanguage(), out);
 out.print(" </H3>");
}
/**
 * Prints the type heading, then the meanings as a bulleted list. Idioms follow in a numbered list
 * under their heading if there are any. Related words come last, linked, under their type.
 */
protected void printWordKind(WordKind wk, PrintWriter out) throws IOException
{
 printType(wk, out);
 out.println("\n  <UL>");
 for (int i = 0; i < wk.getMeanings().length; i++)
 {
 printMeaning(wk.getMeanings()[i], out);
 }
 Idiom[] idioms = wk.getIdioms();
 out.println("\n  </UL>");
 if (idioms.length != 0)
 {
 out.println("\n  <H4 class=idioms>Idioms</H4>");
 out.println("\n    <OL>");
 for (int i = 0; i < idioms.length; i++)
 {
 Idiom anIdiom = idioms[i];
 printIdiom(anIdiom, out);
 }
out.println("\n    </OL>");
}
 if (wk.getRelated() != null)
 {
  out.println(new StringBuffer("<H4 class=rel>").append(wk.getRelatedType()).append("</H4>").toString());
  printLinks(wk.getRelated(), out);
  out.println();
 }
}

public void setBase(String newBase)
{
    fBase = newBase;
  }
public void setFontFace(String newFontFace)
{
fFontFace = newFontFace;
}
public void setImageBase(String newImageBase)
{
    fImageBase = newImageBase;
  }
public void setPrinter(PrintWriter newPrinter)
{
 fPrinter = newPrinter;
}
}
