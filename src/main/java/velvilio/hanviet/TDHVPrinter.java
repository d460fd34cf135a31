/*
 * Prints a definition as HTML and turns each Han character in it into a link to that character's
 * entry when the database has one. getCodes first collects the characters named after the
 * "Unicode: " markers, which are the heads of the printed entries. Those heads stay unlinked, and
 * curly braces are dropped.
 */
package velvilio.hanviet;

import java.io.IOException;
import java.io.PrintWriter;

import org.dict.kernel.IAnswer;
import org.dict.kernel.IDatabase;

import velvilio.server.VietHTMLPrinter;

public class TDHVPrinter extends VietHTMLPrinter
{
private String getAm(String key)
{
 String k = key;
 if ((k.length() > 0) && (k.charAt(k.length()-1) > '\u2000'))
 {
  k = k.substring(0, k.length()-1);
 }
 return k;
}

/**
 * Always reports two words as different.
 */
protected boolean areEqual(String w1, String w2)
{
 return false;
}

protected void printDefinition(IAnswer answer, PrintWriter out, String dictUrl, String wordUrl) throws IOException
{
 String text = answer.getDefinition();
 if (text != null)
 {
  String codes = getCodes(text);

  // A merged answer that holds more than one entry head is wrapped in an ordered list.
  boolean ol = (codes.length() > 1);
  if (ol)
  {
    out.println("<ol>");
  }
  StringBuffer sb = new StringBuffer();

  for (int i = 0; i < text.length(); i ++)
  {
   char c = text.charAt(i);
   // link Han characters other than the entry heads
   if ((c > '\u2000')
    && (codes.indexOf(c) < 0))
   {
    int pos = getIndex(c, answer.getDatabase());
    // A char with no index position is printed as plain text.
    if (pos >= 0) {
     appendLink(new StringBuffer().append(c).toString(), dictUrl, pos, sb);
    } else {
     sb.append(c);
    }
  } else if ((c != '{') && (c != '}')) {
     sb.append(c);
    }
   }

  out.print(sb);
  if (ol)
  {
    out.println("</ol>");
   }
  }
  else
  {
   out.println(new StringBuffer("No definition found for \"").append(escapeHtml(answer.getKey())).append("\"").toString());
  }
}

private static String escapeHtml(String s)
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

private String getCodes(String text)
{
 StringBuffer ret = new StringBuffer();
 String mark = "Unicode: ";
 // Reads exactly four hex digits after each marker, so "Unicode: 4E00" adds char 19968. Text that
 // is too short or not hex is skipped silently.
 for (int k = 0; (k = text.indexOf(mark, k)) >= 0;)
 {
  k += mark.length();
  try
  {
   String code = text.substring(k, k+4);
   ret.append((char) Integer.parseInt(code, 16));
  }
  catch (Throwable e) {}
 }
 return ret.toString();
}

private int getIndex(char c, IDatabase db)
{
 return db.getPosition(String.valueOf(c));
}
}
