package duc.util.text;

import duc.util.Encoding;
import duc.util.EncodingFactory;

import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;

/**
 * Class CollationFactory. It creates Collators that behave according to
 * Vietnamese collation rules.
 */

public class CollationFactory {

	// initialization: use UnicodeEncoding

	private static Collator fInstance = createCollator(EncodingFactory.Unicode);

	/*
	 * Create a Vietnamese collation.
	 * @param e the encoding. Information about Vietnamese characters and their
	 * ordering depend on this given encoding.
	 */
	private static Collator createCollator(Encoding e) {
		try {
			// Rule syntax: '<' starts a new primary letter, ';' adds a secondary (tone) difference,
			// ',' a tertiary (case) difference and '&' goes back to a letter already placed.
			return new RuleBasedCollator(getCollationString(e));
		} catch (ParseException pe) {
			// If the built rules fail to parse, this falls back to the default-locale collator, so
			// callers always get a usable Collator but without Vietnamese ordering.
			return Collator.getInstance();
		}
	}

	/**
	 * Create an ordering of all Vietnamese letters/characters in a specific
	 * encoding.
	 * 
	 * @param e
	 *            the encoding. Information on characters and their ordering
	 *            depend on this given encoding.
	 */
	private static String getCollationString(Encoding e) {
		StringBuffer sb = new StringBuffer(180);
		// Space and hyphen share the lowest primary weight, so multi-syllable entries order by
		// their syllables and not by which separator joins them.
		sb.append("<' '='-'"); // space and hyphen sort first, equal to each other
		sb.append("<a"); // "after" this char...
		// Tones 1 to 5 are appended as secondary variants, so toned forms sort right after the
		// plain vowel and differ from it only by tone.
		for (int i = 1; i < 6; i++) {
			sb.append(";");
			sb.append(e.modifyTone('a', i)); // the same level with a
		}
		// Each capital form is put back ('&') after its small form as a tertiary variant, so case
		// only breaks ties between otherwise equal strings.
		sb.append("&a,A");
		for (int i = 1; i < 6; i++) {
			sb.append("&" + e.modifyTone('a', i) + ",");
			sb.append(e.modifyTone('A', i));
		}
		// A breve vowel is a separate letter, so it gets its own primary '<' after all forms of
		// plain a.
		char a_breve = e.addBreveHorn('a');
		sb.append("<");
		sb.append(a_breve);
		for (int i = 1; i < 6; i++) {
			sb.append(";");
			sb.append(e.modifyTone(a_breve, i));
		}
		char cap_a_breve = e.addBreveHorn('A');
		sb.append("&" + a_breve + ",");
		sb.append(cap_a_breve);
		for (int i = 1; i < 6; i++) {
			sb.append("&" + e.modifyTone(a_breve, i) + ",");
			sb.append(e.modifyTone(cap_a_breve, i));
		}
		char a_circ = e.addCircumflex('a');
		sb.append("<");
		sb.append(a_circ);
		for (int i = 1; i < 6; i++) {
			sb.append(";");
			sb.append(e.modifyTone(a_circ, i));
		}
		char cap_a_circ = e.addCircumflex('A');
		sb.append("&" + a_circ + ",");
		sb.append(cap_a_circ);
		for (int i = 1; i < 6; i++) {
			sb.append("&" + e.modifyTone(a_circ, i) + ",");
			sb.append(e.modifyTone(cap_a_circ, i));
		}
		// Plain consonants have no tones, so only a case variant is listed for each.
		sb.append("<b,B<c,C<d,D");
		sb.append("<");
		// The stroked d sorts as its own letter between d and e.
		char d = e.addStroke('d');
		sb.append(d);
		sb.append(",");
		sb.append(e.addStroke('D'));
		sb.append("<e");
		for (int i = 1; i < 6; i++) {
			sb.append(";");
			sb.append(e.modifyTone('e', i));
		}
		sb.append("&e,E");
		for (int i = 1; i < 6; i++) {
			sb.append("&" + e.modifyTone('e', i) + ",");
			sb.append(e.modifyTone('E', i));
		}
		char e_circ = e.addCircumflex('e');
		sb.append("<");
		sb.append(e_circ);
		for (int i = 1; i < 6; i++) {
			sb.append(";");
			sb.append(e.modifyTone(e_circ, i));
		}
		char cap_e_circ = e.addCircumflex('E');
		sb.append("&" + e_circ + ",");
		sb.append(cap_e_circ);
		for (int i = 1; i < 6; i++) {
			sb.append("&" + e.modifyTone(e_circ, i) + ",");
			sb.append(e.modifyTone(cap_e_circ, i));
		}
		sb.append("<f,F<g,G<h,H");
		sb.append("<i");
		for (int i = 1; i < 6; i++) {
			sb.append(";");
			sb.append(e.modifyTone('i', i));
		}
		sb.append("&i,I");
		for (int i = 1; i < 6; i++) {
			sb.append("&" + e.modifyTone('i', i) + ",");
			sb.append(e.modifyTone('I', i));
		}
		sb.append("<j,J<k,K<l,L<m,M<n,N");
		sb.append("<o");
		for (int i = 1; i < 6; i++) {
			sb.append(";");
			sb.append(e.modifyTone('o', i));
		}
		sb.append("&o,O");
		for (int i = 1; i < 6; i++) {
			sb.append("&" + e.modifyTone('o', i) + ",");
			sb.append(e.modifyTone('O', i));
		}
		char o_circ = e.addCircumflex('o');
		sb.append("<");
		sb.append(o_circ);
		for (int i = 1; i < 6; i++) {
			sb.append(";");
			sb.append(e.modifyTone(o_circ, i));
		}
		char cap_o_circ = e.addCircumflex('O');
		sb.append("&" + o_circ + ",");
		sb.append(cap_o_circ);
		for (int i = 1; i < 6; i++) {
			sb.append("&" + e.modifyTone(o_circ, i) + ",");
			sb.append(e.modifyTone(cap_o_circ, i));
		}
		char o_horn = e.addBreveHorn('o');
		sb.append("<");
		sb.append(o_horn);
		for (int i = 1; i < 6; i++) {
			sb.append(";");
			sb.append(e.modifyTone(o_horn, i));
		}
		char cap_o_horn = e.addBreveHorn('O');
		sb.append("&" + o_horn + ",");
		sb.append(cap_o_horn);
		for (int i = 1; i < 6; i++) {
			sb.append("&" + e.modifyTone(o_horn, i) + ",");
			sb.append(e.modifyTone(cap_o_horn, i));
		}
		sb.append("<p,P<q,Q<r,R<s,S<t,T");
		sb.append("<u");
		for (int i = 1; i < 6; i++) {
			sb.append(";");
			sb.append(e.modifyTone('u', i));
		}
		sb.append("&u,U");
		for (int i = 1; i < 6; i++) {
			sb.append("&" + e.modifyTone('u', i) + ",");
			sb.append(e.modifyTone('U', i));
		}
		char u_horn = e.addBreveHorn('u');
		sb.append("<");
		sb.append(u_horn);
		for (int i = 1; i < 6; i++) {
			sb.append(";");
			sb.append(e.modifyTone(u_horn, i));
		}
		char cap_u_horn = e.addBreveHorn('U');
		sb.append("&" + u_horn + ",");
		sb.append(cap_u_horn);
		for (int i = 1; i < 6; i++) {
			sb.append("&" + e.modifyTone(u_horn, i) + ",");
			sb.append(e.modifyTone(cap_u_horn, i));
		}
		sb.append("<v,V<w,W<x,X");
		sb.append("<y");
		for (int i = 1; i < 6; i++) {
			sb.append(";");
			sb.append(e.modifyTone('y', i));
		}
		sb.append("&y,Y");
		for (int i = 1; i < 6; i++) {
			sb.append("&" + e.modifyTone('y', i) + ",");
			sb.append(e.modifyTone('Y', i));
		}
		// The rule string has to stay well formed for every encoding, since any parse error
		// silently switches to the fallback collator.
		sb.append("<z,Z");
		return sb.toString();
	}

	/*
	 * Get the default instance. The default instance returned is the same
	 * across calls to getCollator().
	 */
	public static Collator getCollator() {
		// The collator is built once in the static initializer with the Unicode encoding and
		// shared by every caller.
		return fInstance;
	}
}
