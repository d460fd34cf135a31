/*
 * Database that answers one-character queries through a map from character to index position, and
 * looks up longer input word by word. Queries starting with "00" return fixed database
 * information. Any other query is split on spaces and each token is looked up by the base
 * Database. Results go through mergeResults, which joins the definitions and sorts neighboring
 * words into matches and other adjacent words.
 */
package velvilio.hanviet;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.dict.kernel.Answer;
import org.dict.kernel.Database;
import org.dict.kernel.IAnswer;
import org.dict.kernel.IKey;
import org.dict.kernel.IWordList;
import org.dict.kernel.IWordPosition;
import org.dict.kernel.Key;
import org.dict.kernel.KeyList;
import org.dict.kernel.WordList;

public class TDHVDatabase extends Database
{
private Hashtable hashIndex = null;
public Hashtable getHashIndex()
{
 // Built on the first call and then reused. Keys are mapped by their last char, so if two keys end
 // in the same char, the later position wins.
 if (hashIndex == null)
 {
  hashIndex = new Hashtable();
  KeyList kl = getIndex();
  for (int i = 0; i < kl.size(); i ++)
  {
   IKey item = (IKey) kl.get(i);
   String key = item.getKey();
   char c = key.charAt(key.length()-1);
   hashIndex.put(new Character(c), new Integer(i));
  }

 }
 return hashIndex;
}

public int getPosition(String key)
{
 int ret = -1;
 // Only one-character keys are looked up; anything else, or an unknown char, gives -1.
 if (key.length() == 1)
 {
  Character c = new Character(key.charAt(0));
  Integer   index = (Integer) getHashIndex().get(c);
  if (index != null)
  {
   ret = index.intValue();
  }
 }
 return ret;
}

public IAnswer defineMatch(int pos, boolean define, int strat)
{
 // Even a single answer is merged, so its adjacent words get split into matches and neighbors.
 IAnswer answer = super.defineMatch(pos, define, strat);
 if (answer == null) return null;
 Vector v = new Vector();
 v.addElement(answer);
 return mergeResults(answer.getKey(), v);
}

public IAnswer defineMatch(String word, boolean define, int strat)
{
 if (word.length() == 1)
 {
  int pos = getPosition(word);
  if (pos >= 0)
  {
   return defineMatch(pos, define, strat);
  }
 }

 if (word.startsWith("00")) return aboutDict(word, define, strat);

 StringTokenizer st = new StringTokenizer(word, " ");
 Vector v = new Vector();
 while(st.hasMoreTokens())
 {
  String key = st.nextToken();
  IAnswer answer = super.defineMatch(key, define, strat);
  v.addElement(answer);
 }
 return mergeResults(word, v);
}

IAnswer aboutDict(String word, boolean define, int strat)
{
  String def = null;
  // The answer at position 0 serves only as a carrier: its definition, key and matches are
  // replaced. A "00" word other than the three below leaves the definition null.
  IAnswer    answer = defineMatch(0, define, strat);

  if (word.equals("00-database-url"))
  {
    def = "<b>00-database-url</b>\n<p>http://www.velvilio.example/Dict/";
  }
  else if (word.equals("00-database-short"))
  {
    def = "<b>00-database-short</b>\n<p>Chinese-Vietnamese dictionary (Thiều Chửu)";
  }
  else if (word.equals("00-database-info"))
  {
    def = "<b>00-database-info</b>\n<p>This is the Chinese-Vietnamese dictionary database based on Từ Điển Hán Việt Thiều Chửu. It was converted to DICT format by members of the Free Vietnamese Dictionary Project. Currently the database contains about 10.000 entries.";
  }
  answer.setDefinition(def);
  answer.setKey(word);
  IWordList matches = new WordList("", new IWordPosition[] {});
  answer.setMatches(matches);
  return answer;
}


protected IAnswer mergeResults(String word, Vector v)
{
 if (v.size() == 0) return null;
 // The merged answer takes its position from the first answer.
 int wordPos = ((IAnswer) v.elementAt(0)).getPosition();
 Vector adj = new Vector();
 Vector matches = new Vector();
 StringBuffer sb = new StringBuffer();
 for (int k = 0; k < v.size(); k ++)
 {
  IAnswer a = (IAnswer) v.elementAt(k);
  if (a.getDefinition() != null)
  {
   sb.append(a.getDefinition());
  }
  IWordPosition[] arr = a.getAdjacentWords().getWordPositions();
  for (int i = 0; i < arr.length; i ++)
  {
   // Words the comparator treats as equal to the answer's key go to the match list; all others
   // become adjacent words.
   if (getComparator().compare(new Key(arr[i].getKey(), null, null), new Key(a. getKey(), null, null)) == 0)
   {
    matches.addElement(arr[i]);
   }
   else adj.addElement(arr[i]);
  }
 }


 IWordPosition[] arr = new IWordPosition[adj.size()];
 adj.copyInto(arr);
 IWordList adjList = new WordList("Các từ ở gần", arr);
 arr = new IWordPosition[matches.size()];
 matches.copyInto(arr);
 IWordList matchesList = new WordList("Đồng âm", arr);


 IAnswer ret = new Answer(this, word, wordPos, sb.toString());
 ret.setAdjacentWords(adjList);
 ret.setMatches(matchesList);
 return ret;
}
}
