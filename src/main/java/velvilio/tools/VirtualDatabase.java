/*
 * Builds a translation dictionary by chaining two databases: a word is looked up in fIn, the
 * translations in its definition are extracted, each one is looked up in fOut, and the fOut
 * results are condensed into one combined definition. The ID decides both how translations are
 * pulled from the fIn text and how the fOut answers are condensed, with "vg" taking one branch and
 * every other ID the other. Size, positions and keys all come from fIn. createEngine wires such
 * databases from loaded ones, and createDict writes every entry of one to a text file.
 */
package velvilio.tools;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import org.dict.kernel.Answer;
import org.dict.kernel.DictEngine;
import org.dict.kernel.IAnswer;
import org.dict.kernel.IAnswerPrinter;
import org.dict.kernel.IDatabase;
import org.dict.kernel.IDictEngine;
import org.dict.kernel.IWordList;
import org.dict.kernel.IWordPosition;
import org.dict.server.DatabaseFactory;

import velvilio.common.Entry;
import velvilio.common.Meaning;
import velvilio.common.Parser;
import velvilio.common.WordKind;
import velvilio.server.TDDVPrinter;

public class VirtualDatabase implements IDatabase {
	
	
	 IAnswerPrinter fHTMLPrinter;

	    IAnswerPrinter fPlainPrinter;

	    private String fID;

	    IDatabase fIn;

	    IDatabase fOut;

	    private String fName;
	/**
	 * Only the exact ID "vg" uses the line-based parser; any other ID, including null, uses the
	 * separator-based one.
	 */
	static public String[] getTranslations(String data, String id) {
		if( "vg".equals(id))
			return getTranslationsVE(data);
		else
			return getTranslationsGE(data);
	}

  static public String getTranslationsEV(IAnswer a, String word) {
	  	String key =  a.getKey();
	  	String data = a.getDefinition();
	  	// The noun test uses the capitalisation of the fIn key, not of the fOut entry.
	  	boolean isNoun = Character.isUpperCase( word.charAt(0) );
		StringBuffer sb = new StringBuffer();
		sb.append("* ["+key+"]\n");
		int count = 0;
		
	  	
		try {
			Entry e = new Parser().parseNextEntry(data, new String[0]); 
			
			 
			WordKind[] arr = e.getWordKinds();
			
			for(int i=0; i<arr.length; i++) {
				// A word kind is used only when "contains danh" agrees with the noun test, so
				// capitalised keys take only those kinds and others take the rest.
				if( isNoun==(arr[i].getType().indexOf("danh")>=0)  ) {
					Meaning[] m = arr[i].getMeanings();
					for(int j=0; j<m.length; j++) {
						sb.append("- "+ m[j].getTranslation()).append("\n");
						// count is shared across word kinds: the first matching kind adds up to
						// three meanings (count 0, 1, 2), and each later matching kind adds one
						// before count++>=2 breaks again.
						if( count++ >=2) break;
					}
				}
			}
		}
		catch(Exception ex) {
			// If parsing fails, the raw text is scanned instead and lines starting with "-" are
			// copied until the shared count passes 2.
			ex.printStackTrace();
			StringTokenizer st = new StringTokenizer(data, "\n");
			
			while( st.hasMoreTokens() ){
				String s = st.nextToken().trim();
				if( s.startsWith("-") ) {
					sb.append(s).append("\n");
					if( count++ >= 2 ) break;
				}
			}
		}
		
		return sb.toString();
	}
  
  /**
   * Example: key "house" with data "house\nHaus" gives "- [house] Haus\n"; without a newline,
   * indexOf returns -1 and the whole data follows the key.
   */
  static public String getTranslationsEG(String key, String data){
	int pos = data.indexOf('\n');
 	String s = "- ["+key+"] "+
 	    data.substring(pos+1).trim()+ "\n";
 	 
		return s;
 }

	/**
	 * Drops the first line and splits the rest on commas, semicolons, braces and newlines,
	 * trimming each piece; "Haus\nhouse, home" yields "house" and "home", and adjacent separators
	 * yield empty strings.
	 */
	static public String[] getTranslationsGE(String data) {
		int pos = data.indexOf('\n');
		String s = data.substring(pos+1).trim();
		StringTokenizer st = new StringTokenizer(s, ",;{}\n");
		Vector v = new Vector(5);
		while( st.hasMoreTokens() ){
			v.addElement( st.nextToken().trim() );
		}
		String[] ret = new String[v.size()];
		v.copyInto(ret);
		return ret;
	}

	/**
	 * Only lines starting with "-" contribute; the dash is removed and the rest is split on commas
	 * and semicolons, with pieces kept untrimmed, so "- to go, walk" yields "to go" and " walk".
	 */
	static public String[] getTranslationsVE(String data) {
		Vector v = new Vector(5);
		StringTokenizer st = new StringTokenizer(data, "\n");
		while( st.hasMoreTokens() ){
			String s = st.nextToken().trim();
			if( s.startsWith("-") ) {
				StringTokenizer st2 = new StringTokenizer(s.substring(1).trim(), ",;");
				while( st2.hasMoreTokens() )
				  v.addElement( st2.nextToken() );
			}
		}
		String[] ret = new String[v.size()];
		v.copyInto(ret);
		return ret;
	}

	public VirtualDatabase() {
	}

	public VirtualDatabase(String id, String name, 
		                     IDatabase in, IDatabase out ) {
		fID = id;

		fName = name;

		fIn = in;
		
		fOut = out;

	}
	 void addDefinition(String s, boolean def,  int strat,
            Vector v, Vector done) {
		String word = s;
		// A leading "to " is stripped before both the duplicate check and the fOut lookup, so "to
		// go" and "go" count as the same word.
		if( word.startsWith("to ") )
			word = word.substring(3);
	
		// Once more than 8 answers are collected, further words are ignored, so at most 9 are
		// kept.
		if( done.contains(word) || v.size()>8 ) return;
		done.addElement(word);
   
		IAnswer a = getOut().defineMatch( word, def, strat );
		// The word stays in done even when fOut has no definition, so it is not looked up again.
		if( a.getDefinition()==null) {
	    return;
		}
		v.addElement(a);
	}
	 void append(StringBuffer sb, String s) {
		   sb.append( s );
	  }

	public String define(String word) {
		return defineMatch(word, true, -1).getDefinition();
	}

	IAnswer[] defineAll(String[] arr, boolean def, int strat) {
		Vector v = new Vector();
		Vector done = new Vector();
		
		for(int i=0; i<arr.length; i++)
			addDefinition( arr[i], def, strat, v, done );
		IAnswer[] ret = new IAnswer[v.size()];
		v.copyInto(ret);
		return ret;
	}

	/**
	 * Lookup by position gives the same result as lookup by word, except the key comes from fIn
	 * unchanged and the position passed in is kept.
	 */
	public IAnswer defineMatch(int pos, boolean define, int strategy) {
		IAnswer in = getIn().defineMatch(pos,  define,  strategy);
		String s = in.getDefinition();
		// A missing fIn definition still returns fIn's matches and adjacent words so browsing
		// keeps working.
		if( s==null) {
			IAnswer a = new Answer( this, in.getKey(), pos, s);
			a.setMatches( in.getMatches() );
			a.setAdjacentWords(in.getAdjacentWords());
			return a;
		}
		StringBuffer sb = new StringBuffer();
		// These leading newlines are removed again by the trim below and do not reach the
		// definition.
		sb.append("\n\n");
		String[] arr = getTranslations(s, getID());
		
		IAnswer[] answers = defineAll(arr, define, strategy);
		Vector v = new Vector();
		for(int i=0; i< answers.length; i++) {
			String a;
			if( "vg".equals(getID()) )
				a = getTranslationsEG( answers[i].getKey(), answers[i].getDefinition() );
			else 
				a = getTranslationsEV(answers[i], in.getKey() );
			
			v.addElement(a);
		}
		// When no translation resolves in fOut, the answer has a null definition, which createDict
		// skips.
		if( v.size()==0) {
			IAnswer a= new Answer(this, in.getKey(), in.getPosition(), null);
			a.setMatches( in.getMatches() );
			a.setAdjacentWords(in.getAdjacentWords());
			return a;
		}
			
		
		for(int i=0; i< v.size(); i++) {
			sb.append(v.elementAt(i));
		}
		String key = in.getKey();
	
		
		
        // The definition format is the key on its own line, then the condensed translations,
        // ending with a newline.
        String def = key + "\n" + sb.toString().trim()+"\n";
        IAnswer a = new Answer( this, in.getKey(), pos, def);
		a.setMatches( in.getMatches() );
		a.setAdjacentWords(in.getAdjacentWords());
		return a;
	}

	/**
	 * Follows the same pipeline as lookup by position: fIn definition, extracted translations,
	 * fOut answers, condensed lines.
	 */
	public IAnswer defineMatch(String word, boolean define, int strategy) {
		IAnswer in = getIn().defineMatch(word,  define,  strategy);
		System.out.println(in.getKey()+"|"+in.getKey());
		String s = in.getDefinition();
		if( s==null) {
			IAnswer a = new Answer( this, word, in.getPosition() , s);
			a.setMatches( in.getMatches() );
			a.setAdjacentWords(in.getAdjacentWords());
			return a;
		}
		StringBuffer sb = new StringBuffer();
		
		String[] arr = getTranslations(s, getID());
		IAnswer[] answers = defineAll(arr, define, strategy);
		Vector v = new Vector();
		for(int i=0; i< answers.length; i++) {
			String a;
			if( "vg".equals(getID()) )
				a = getTranslationsEG( answers[i].getKey(), answers[i].getDefinition() );
			else 
				a = getTranslationsEV(answers[i], in.getKey() );
			
			v.addElement(a);
		}
		if( v.size()==0) {
			IAnswer a= new Answer(this, word, in.getPosition(), null);
			a.setMatches( in.getMatches() );
			a.setAdjacentWords(in.getAdjacentWords());
			return a;
		}
			
		
		for(int i=0; i< v.size(); i++) {
			sb.append(v.elementAt(i));
		}
		int pos = in.getPosition();
	   String key = in.getKey().trim();
		// The key is taken from the first line of the fIn definition, which replaces the trimmed
		// fIn key; a definition of one line keeps the fIn key.
		if( s.indexOf('\n')>=0 )
			key = s.substring(0,s.indexOf('\n')).trim();
		
        String def = key + "\n" + sb.toString().trim()+"\n";
        IAnswer a = new Answer( this, key, pos, def);
		a.setMatches( in.getMatches() );
		a.setAdjacentWords(in.getAdjacentWords());
		return a;
	}

	/**
	 * The two descriptions are concatenated with no separator.
	 */
	public String getDescription() {
		return getIn().getDescription()+getOut().getDescription();
	}

	public IAnswerPrinter getHTMLPrinter() {
		return fHTMLPrinter;
	}

	public String getID() {
		return fID;
	}


	public IDatabase getIn() {
		return fIn;
	}

	public String getName() {
		return fName;
	}
	
	public IDatabase  getOut() {
		return fOut;
	}

	/**
	 * Plain output delegates to the fIn printer; fPlainPrinter set through setPlainPrinter is not
	 * read here.
	 */
	public IAnswerPrinter getPlainPrinter() {
		return fIn.getPlainPrinter();
	}

	public int getPosition(String key) {
		return getIn().getPosition(key);
	}

	public int getSize() {
		return getIn().getSize();
	}


	/**
	 * The full translation pipeline runs, including fOut lookups, although only fIn's matches are
	 * returned.
	 */
	public IWordList match(String word, int strategy) {
		return defineMatch(word, false, strategy).getMatches();
		
	}

	public void setHTMLPrinter(IAnswerPrinter printer) {
		fHTMLPrinter = printer;
	}

	public void setID(String newID) {
		fID = newID;
	}

	public void setIn(IDatabase newIn) {
		fIn = newIn;
	}

	public void setName(String newName) {
		fName = newName;
	}
	
	public void setOut(IDatabase newOut) {
		fOut = newOut;
	}

	public void setPlainPrinter(IAnswerPrinter printer) {
		fPlainPrinter = printer;
	}
	
	/**
	 * Each argument is handed to DatabaseFactory to load databases into one engine, and the loaded
	 * databases are then searched by ID.
	 */
	public static IDictEngine createEngine(String[] args){
	 
	  IDatabase ge = null;
	  IDatabase ev = null;
	  VirtualDatabase gv = null;
	  
	  IDatabase eg = null;
	  IDatabase ve = null;
	  VirtualDatabase vg = null;
	  
	    DictEngine ret =  new DictEngine();
	    for(int i=0;  i<args.length; i++) 
	       DatabaseFactory.addDatabases( ret, args[i] );
	  
	    IDatabase[] arr = ret.getDatabases();  
	    // IDs are compared ignoring case; if two databases share an ID, the later one wins.
	    for(int k=0;  k<arr.length; k++) {
	    	if (  arr[k].getID().equalsIgnoreCase("ge")  )
	    	  ge = arr[k];
	    	if (  arr[k].getID().equalsIgnoreCase("ev")  )
	    	  ev = arr[k];
	    	
	    	if (  arr[k].getID().equalsIgnoreCase("eg")  )
	    	  eg = arr[k];
	    	if (  arr[k].getID().equalsIgnoreCase("ve")  )
	    	  ve = arr[k];
	    	
	    
	    }
	    
	    IAnswerPrinter hp = new TDDVPrinter();
	    // A chained database is added only when both of its parts loaded; "gv" chains ge into ev
	    // and "vg" chains ve into eg, both sharing one HTML printer.
	    if( ge !=null && ev != null) {
	      gv = new VirtualDatabase("gv","Duc-Viet", ge, ev);
	      gv.setHTMLPrinter(hp);
        ret.addDatabase( gv );
	    
	    }
	  
	   
	   if( ve !=null && eg != null) {
	      vg = new VirtualDatabase("vg","Viet-Duc", ve, eg);
	      vg.setHTMLPrinter(hp);
        ret.addDatabase( vg );
	    
	    }
	   
	    return ret;
	  
	}

	/**
	 * Writes every non-null definition of the database with the given ID to "<id>.txt" in UTF-8,
	 * looking entries up by position from 0 to getSize()-1.
	 */
	public static void createDict(String[] args, String id) throws Exception {
		IDictEngine e = createEngine(args);
		IDatabase[] dbs = e.getDatabases();
		int k = 0;
		// The ID comparison here is case-sensitive, unlike in createEngine.
		for(; k<dbs.length; k++)
		  if( id.equals(dbs[k].getID()) )
		    break;
		if( k>=dbs.length) {
			System.out.println("No German-Vietnamese available!");
			return;
		}
		IDatabase gv = dbs[k];
		int size = gv.getSize();
		int count = 0;
		OutputStream os =  new BufferedOutputStream(
		 new FileOutputStream( id+".txt") );
		
		try {
			for(int i=0; i<size; i++) {
				IAnswer a = gv.defineMatch( i, true, 0 );
				String def = a.getDefinition();
				// Entries with no resolved translation are skipped; "gv" entries are prefixed with
				// "@".
				if( def!=null ) {
					if( id.equals("gv"))
					  def = "@"+def;
					os.write(def.getBytes("UTF-8"));
					// Progress prints every 100 written entries and a line break every 800, so
					// eight progress marks share a line.
					if( (++count)%100 == 0 )
						System.out.print("..."+count);
					if( count%800==0 )
						System.out.println();
				}
			}
			os.flush();
		}
		finally {
			os.close();
		}
		System.out.println("Done: "+count);
	}

    /**
     * Keys by position come straight from fIn, matching getSize and getPosition.
     */
    public IWordPosition getKey(int pos) {         
        return  getIn().getKey(pos);      
    }


}
