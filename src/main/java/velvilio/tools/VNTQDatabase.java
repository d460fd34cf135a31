/*
 * Serves dictionary entries stored as single files inside zip archives under a configured data
 * directory. initialize records the ID, name and data directory, and must run first because
 * sendZip resolves every archive against baseDir. Lookup by position streams the matching zip
 * entry into memory through sendZip and decodes it with the database encoding, while lookup by
 * word returns an empty answer.
 */
package velvilio.tools;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.dict.kernel.Answer;
import org.dict.kernel.Database;
import org.dict.kernel.DatabaseConfiguration;
import org.dict.kernel.IAnswer;
import org.dict.kernel.IAnswerPrinter;
import org.dict.kernel.IWordPosition;
import org.dict.kernel.PlainPrinter;
import org.dict.kernel.WordList;

import velvilio.server.TDVNPrinter;

public class VNTQDatabase extends Database {
	 IAnswerPrinter fHTMLPrinter = new TDVNPrinter(); 
	 IAnswerPrinter fPlainPrinter = new PlainPrinter();
	 File baseDir;
	 public IAnswerPrinter getHTMLPrinter() {

	        return fHTMLPrinter;

	    }


	  public IAnswerPrinter getPlainPrinter() {

	        return fPlainPrinter;

	    }
	  
	  public String initialize(DatabaseConfiguration dc) throws Exception {

	        String ret = "";

	     
	        setID(dc.getId());

	        setName(dc.getName());

	        // Every later sendZip call reads baseDir; while it is null, new File(null, name)
	        // resolves the archive name against the working directory.
	        baseDir =  dc.getData();

	        ret += "Use data files in: " + baseDir;

	       

	        return ret;

	    }

	public IAnswer defineMatch(int pos, boolean define, int strat) {

      // The key stays empty because only the position identifies an entry here, and the answer
      // gets an empty adjacent-word list.
      String key =  "";
      String def =  "";
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      try {
    	sendZip( pos, os );
    	def =  os.toString( getEncoding());
      }
      catch(IOException e) {
    	  // A missing archive or entry does not fail the lookup; the exception text becomes the
    	  // definition instead.
    	  def = e.toString();
      }
      IAnswer ret =  new Answer( this, key, pos, def );
      ret.setAdjacentWords( new WordList("Adjacent words", new IWordPosition[0]) );
      return  ret;
	}

	public IAnswer defineMatch(String word, boolean define, int strat) {
      // Lookup by word is not backed by data: the answer carries the word, position 0 and an empty
      // definition.
      return  new Answer( this, word, 0,"");
	}
	
	// Entries are stored in zip archives of 1000 each, named e.g. "05000.zip"
	void sendZip(int id, OutputStream os) throws IOException {
		// Worked example: id 5123 gives k=5, padded to "05000.zip"; id 12345 gives k=12 and
		// "12000.zip" with no padding.
		int k = id/1000;
		String pad = k<10 ? "0":"";
		String zipName = pad+k + "000.zip";
		File zip = new File(baseDir, zipName);
		// The entry name is tried first with '@' and then with '?' in place of the query
		// separator; if neither exists, the entry is not found.
		String f = "in.asp@id="+id;
		ZipFile zf = new ZipFile(zip);		
		try {
			ZipEntry ze = zf.getEntry(f);
			if( ze==null) {
				f = "in.asp?id="+id;
				ze = zf.getEntry(f);
			}
			if( ze==null) throw new FileNotFoundException(f);
			// read returns -1 at end of stream, which ends the loop; len is reused as the count of
			// bytes read into b.
			int len = 1024;
			InputStream is = new BufferedInputStream(zf.getInputStream(ze));				
			byte[] b = new byte[len];
			while( (len=is.read(b))>0) os.write(b, 0, len);
			is.close();
		}
		finally {
			zf.close();
		}
	  	}
	

}
