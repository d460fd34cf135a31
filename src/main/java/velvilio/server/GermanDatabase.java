/*
 * Database that retries a lookup that found nothing, with umlauts and ß spelled out, so "Müller"
 * is retried as "Mueller".
 */
package velvilio.server;

import org.dict.kernel.Database;
import org.dict.kernel.IAnswer;

public class  GermanDatabase extends Database
{
/**
 * The two arrays run parallel to this string: a char's index here picks its replacement.
 */
static String UMLAUTS = "äÄöÖüÜß";
static String[] UMLAUTS_TRANS_E = new String[] { "ae", "Ae", "oe", "Oe", "ue", "Ue", "ss"};
static String[] UMLAUTS_TRANS = new String[] { "a\"", "A\"", "o\"", "O\"", "u\"", "U\"", "sS"};

static String convertUmlaut(String s, boolean useE)
{
 StringBuffer sb = new StringBuffer(s.length());
 for (int i = 0; i < s.length(); i ++)
 {
  char c = s.charAt(i);
  int index = UMLAUTS.indexOf(c);
  if (index >= 0)
  {
   if (useE) {
    sb.append(UMLAUTS_TRANS_E[index]);
  } else {
    sb.append(UMLAUTS_TRANS[index]);
   }
  }
  else
  {
   sb.append(c);
  }
 }
 return sb.toString();
}

public IAnswer defineMatch(String word, boolean define, int strategy)
{
 IAnswer ret = super.defineMatch(word, define, strategy);
 // The retry happens only when the first lookup found no definition and the spelled-out form
 // differs. The retry result is used only if it has a definition.
 if (ret.getDefinition() == null)
 {
  String umlautWord = convertUmlaut(word, true);
  if (word.equals(umlautWord))
  {
   return ret; // no umlauts
  }
  IAnswer umlautRet = super.defineMatch(umlautWord, define, strategy);
  if (umlautRet.getDefinition() != null)
  {
   // use the result found for the transcribed spelling
   ret = umlautRet;
  }
 }
 return ret;
}

}
