/*
 * Database that converts plain-ASCII input from VIQR notation to Unicode before the base lookup.
 */
package velvilio.server;

import duc.util.EncodingFactory;

import org.dict.kernel.Database;
import org.dict.kernel.IAnswer;

public class FrenchDatabase extends Database
{

public IAnswer defineMatch(String word, boolean define, int strategy)
{



String converted = word;



// Input with any char at code 128 or above counts as already accented and passes through
// unchanged, as does null.
if (word != null && ! isAccented(word))



{



converted = EncodingFactory.VIQR.toUnicode(word);



}



return super.defineMatch(converted, define, strategy);



}
boolean isAccented(String s)
{
 for (int i = 0; i < s.length(); i ++)
 {
  if (s.charAt(i) >= 128) return true;
 }
 return false;
}
}
