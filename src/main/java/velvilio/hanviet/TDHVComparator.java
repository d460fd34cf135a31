/*
 * Compares keys with any trailing character above U+2000 removed, then applies KeyComparator's own
 * normalization.
 */
package velvilio.hanviet;

import velvilio.server.KeyComparator;

public class TDHVComparator extends KeyComparator
{

public String getComparableKey(String key)
{
 String k = key;
 // drop the trailing Han character
 if ((k.length() > 0) && (k.charAt(k.length()-1) > '\u2000'))
 {
  k = k.substring(0, k.length()-1);
 }
 return super.getComparableKey(k);
}

}
