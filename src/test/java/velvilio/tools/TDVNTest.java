/*
 * Covers the dictionary format classes: the headword each format takes from an entry line, index
 * building that appends to an existing data file, braces added around known words, and headword
 * export that appends to an existing list.
 */
package velvilio.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TDVNTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void eachFormatFindsItsHeadword() {
		// Each format strips its own markup around the headword, such as the pronunciation, a (D)
		// marker, a trailing colon, SUB numbers, #n# tags, a trailing digit, and the .- separator
		// with lower-casing.
		assertEquals("hello", new TDAV().getHeadword("@hello /hə'ləʊ/"));
		assertEquals("Sorgen", new TDDV().getHeadword("@sich (D) Sorgen machen"));
		assertEquals("Ngưu Lang", new DienCoVH().getHeadword("<STRONG>Ngưu Lang:</strong> chàng"));
		assertEquals("abc", new TDNL().getHeadword("<B>abc<SUB>1</SUB></B> x"));
		assertEquals("abc", new TDSD().getHeadword("abc#1# x"));
		assertEquals("nhà", new TDVT().getHeadword("<P class=a>Nhà.- chỗ ở</P>"));
		// TDVT finds the headword with or without the closing </P>.
		assertEquals("nhà", new TDVT().getHeadword("<P class=a>Nhà.- chỗ ở"));
		assertEquals("abc", new TDVN2000().getHeadword("<B>abc1</B> x"));
		assertEquals("hus", new TDNoVi().getHeadword("<p><b>hus </b>nhà"));
	}

	@Test
	public void createVVIndexAppendsAndCountsContinuationLines() throws Exception {
		File d = tmp.getRoot();
		Dicts.write(new File(d, "x.dict"), "old\n");
		String in = Dicts.write(new File(d, "nl.txt"), "x\n<B>nhà</B> chỗ ở\n tiếp\n<B>ngày</B> nay\n").getPath();
		// With append set to true, the source is added after old. Only lines with a bold headword
		// get index lines, and the continuation line " tiếp" stays in the nhà block.
		new TDNL().createVVIndex(in, d + "/x.index", d + "/x.dict", true);
		assertEquals("nhà\tG\te\nngày\tk\tR\n", Dicts.read(new File(d, "x.index")));
		assertEquals("old\nx\n<B>nhà</B> chỗ ở\n tiếp\n<B>ngày</B> nay\n", Dicts.read(new File(d, "x.dict")));
	}

	@Test
	public void addLinksBracesKnownWordsAndPhrases() {
		Set words = new HashSet();
		words.add("nhà cửa");
		words.add("ngày");
		words.add("nhà");
		// Known words are braced regardless of case, and the phrase Nhà cửa wins over nhà. The
		// headword inside <B> is left alone, and unknown words stay bare.
		assertEquals("<B>nhà</B> {Nhà cửa}, {ngày} nay và mai",
				new TDVN2000().addLinks("<B>nhà</B> Nhà cửa, ngày nay và mai", words));
		// In TDSD text, the second # of the tag becomes a space and the known word ngày is braced.
		assertEquals("abc#1  {ngày} nay", new TDSD().addLinks("abc#1# ngày nay", words));
	}

	@Test
	public void exportHeadwordsAppendsContentHeadwords() throws Exception {
		File d = tmp.getRoot();
		Dicts.write(new File(d, "out"), "old\n");
		String a = Dicts.write(new File(d, "a"), "<P>Nhà.- x</P>\nrác\n").getPath();
		String b = Dicts.write(new File(d, "b"), "<I><P>Ngày.- y</P>\n").getPath();
		// Headwords come out lower-cased; a line without one (rác) is skipped, and the <I> before
		// <P> does not hide Ngày.
		new TDVT().exportHeadwords(new String[] { a, b }, d + "/out");
		assertEquals("old\nnhà\nngày\n", Dicts.read(new File(d, "out")));
	}
}
