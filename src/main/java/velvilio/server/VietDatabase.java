/*
 * Extends lookup so keys differing only by diacritics still match. defineMatch runs the normal
 * lookup, then strips marks with bodau and searches a sorted secondary index of stripped keys
 * paired with main-index positions. getMatches gathers every equal key around the hit so it can be
 * merged into the answer.
 */
package velvilio.server;

import duc.util.EncodingFactory;

import java.util.Vector;

import org.dict.kernel.Database;
import org.dict.kernel.IAnswer;
import org.dict.kernel.IComparator;
import org.dict.kernel.IKey;
import org.dict.kernel.IList;
import org.dict.kernel.IWordPosition;
import org.dict.kernel.KeyList;
import org.dict.kernel.ListUtil;
import org.dict.kernel.SimpleList;
import org.dict.kernel.WordList;
import org.dict.kernel.WordPosition;

/**
 * A vietnamese dict. A vietnamese word may contain diacritic marks.
 * 
 */
public class VietDatabase extends Database {
	class KeyPos {
		String key;
		int pos;

		public KeyPos(String k, int p) {
			key = k;
			pos = p;
		}
	}

	class KeyPosComparator implements IComparator {
		public int compare(Object o1, Object o2) {
			KeyPos kp1 = (KeyPos) o1;
			KeyPos kp2 = (KeyPos) o2;
			return kp1.key.compareTo(kp2.key);
		}

		public String getComparableKey(String key) {
			return key;
		}
	}

	KeyPosComparator comparator = new KeyPosComparator();
	private IList secondaryIndex = null;

	/**
	 * Strips the diacritic marks: keeps only letters and spaces of the VIQR
	 * form, '-' and '_' become spaces, and the result is lower case.
	 */
	String bodau(String s) {
		// Swapping 'đ' makes it strip like 'd'. VIQR writes marks as punctuation after letters, so
		// keeping only letters drops them: "bà" gives "ba`", then "ba".
		s = s.replace('đ', 'd');
		String viqr = EncodingFactory.VIQR.fromUnicode(s);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < viqr.length(); i++) {
			char c = viqr.charAt(i);
			if (c == ' ' || Character.isLetter(c)) {
				sb.append(c);
			} else if (c == '-' || c == '_') {
				sb.append(' ');
			}
		}
		return sb.toString().trim().toLowerCase();
	}

	public IAnswer defineMatch(String key, boolean define, int strategy) {
		String s = key;
		// A key with every char below 128 is read as VIQR: "ba`" becomes "bà", and '_' becomes a
		// space.
		if (key != null && !isAccented(key)) {
			s = EncodingFactory.VIQR.toUnicode(key);
			s = s.replace('_', ' ');
		}
		IAnswer ret = super.defineMatch(s, define, strategy);

		String s2 = bodau(s);
		KeyPos kp = new KeyPos(s2, 0);
		int pos = ListUtil.search(getSecondaryIndex(), kp, comparator);
		IWordPosition[] matches = getMatches(s2, pos);
		// With no definition and exactly one stripped match, that match is defined instead, but
		// its match list is replaced by the outer lookup's; otherwise stripped matches are placed
		// before the existing ones.
		if (ret.getDefinition() == null && matches.length == 1) {
			IAnswer ret2 = defineMatch(matches[0].getPosition(), define,
					strategy);
			ret2.setMatches(ret.getMatches());
			ret = ret2;
		} else {
			IWordPosition[] oldMatches = ret.getMatches().getWordPositions();
			IWordPosition[] arr = new IWordPosition[matches.length
					+ oldMatches.length];
			System.arraycopy(matches, 0, arr, 0, matches.length);
			System.arraycopy(oldMatches, 0, arr, matches.length,
					oldMatches.length);
			ret.setMatches(new WordList("Matching words", arr));
		}

		return ret;
	}

	IWordPosition[] getMatches(String key, int pos) {
		if (pos < 0) {
			return new IWordPosition[0];
		}
		Vector v = new Vector();
		int i;
		// Equal stripped keys sit together in the sorted index, so the run is collected by walking
		// down from pos, then up. Example: keys ba, ba, ba, be with pos 1 give entries 1, 0, 2.
		for (i = pos; i >= 0; i--) {
			KeyPos k2 = (KeyPos) getSecondaryIndex().get(i);
			if (key.equals(k2.key))
				v.addElement(new WordPosition(((IKey) getIndex().get(k2.pos))
						.getKey(), k2.pos));
			else
				break;
		}
		for (i = pos + 1; i < getSecondaryIndex().size(); i++) {
			KeyPos k2 = (KeyPos) getSecondaryIndex().get(i);
			if (key.equals(k2.key))
				v.addElement(new WordPosition(((IKey) getIndex().get(k2.pos))
						.getKey(), k2.pos));
			else
				break;
		}
		IWordPosition[] a = new IWordPosition[v.size()];
		v.copyInto(a);
		return a;
	}

	public IList getSecondaryIndex() {
		// Built once on first use and cached; it is sorted with the same string order that
		// defineMatch searches with, which keeps the search consistent.
		if (secondaryIndex == null) {
			SimpleList ls = new SimpleList();
			KeyList kl = getIndex();
			KeyPos[] keyPositions = new KeyPos[kl.size()];
			for (int i = 0; i < keyPositions.length; i++) {
				IKey k = (IKey) kl.get(i);
				keyPositions[i] = new KeyPos(bodau(k.getKey()), i);
			}
			ListUtil.sort(keyPositions, new KeyPosComparator());
			ls.setData(keyPositions);
			secondaryIndex = ls;
		}
		return secondaryIndex;
	}

	boolean isAccented(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) >= 128)
				return true;
		}
		return false;
	}
}
