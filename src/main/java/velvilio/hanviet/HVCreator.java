/*
 * Converts a line-based source file into a data file and a sorted, tab-separated index. main cuts
 * the input into entries at each line starting with "<h3" and hands each one to convertEntry with
 * the running byte offset. convertEntry parses the entry, appends its HTML form to the shared data
 * stream and records one Key per comma-separated reading. At the end the keys are sorted with
 * TDHVComparator and written to the index, and all streams are flushed and closed.
 */
package velvilio.hanviet;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import org.dict.kernel.BASE64Converter;
import org.dict.kernel.IComparator;
import org.dict.kernel.Key;
import org.dict.kernel.ListUtil;

public class HVCreator
{

static OutputStream idx;
static OutputStream data;
static BufferedReader reader;
/**
 * Charset for decoding the input and for encoding both output files; set with the system property
 * enc.
 */
static String enc = System.getProperty("enc", "utf-8");

public static void main(String[] args) throws IOException
{
        String inName  = args[0];
        String idxName = args[1];
        String datName = args[2];

        reader = new BufferedReader(new InputStreamReader(new FileInputStream(inName), enc));
        idx = new BufferedOutputStream(new FileOutputStream(idxName));
        data= new BufferedOutputStream(new FileOutputStream(datName));

         String line;
         Vector keys = new Vector();
         StringBuffer sb = new StringBuffer();
         // Byte offset in the data file where the next entry will start; it grows only by what
         // convertEntry reports written, so stored offsets match the file.
         int pos = 0;
         int len = 0;
         int count = 0;

         while ((line = reader.readLine()) != null)
         {
                count ++;
          if (line.startsWith("<h3"))
          {
           // On the first "<h3" line the buffer holds only any preamble, which has no entry
           // header, so nothing is written and 0 comes back.
           len = convertEntry(sb.toString(), keys, pos);
           pos += len;
           sb = new StringBuffer();
          }
          sb.append(line).append('\n');
         }
         // The last entry has no following header to trigger it.
         convertEntry(sb.toString(), keys, pos);

         // Index
         Key[] arr = new Key[keys.size()];
         keys.copyInto(arr);
         IComparator comparator = new TDHVComparator();
         ListUtil.sort(arr, comparator);
         for (int i = 0; i < arr.length; i ++)
          {
           idx.write( new StringBuffer(arr[i].getKey())
                .append('\t')
                .append(arr[i].getOffset())
                .append('\t')
                .append(arr[i].getLength()).toString().getBytes(enc));
           // Index lines are joined by newlines, with none after the last.
           if (i < arr.length - 1)
          {
                 idx.write('\n');
          }
         }
         reader.close();
         idx.flush();
         idx.close();
         data.flush();
         data.close();
         System.out.println("Done: " + count);
}

// returns the number of bytes written for this entry
static int convertEntry(String e, Vector keys, int pos) throws IOException
{
        String h3   = "<h3 han=\"";
        int    h3ix = e.indexOf(h3);
        // If any marker is missing, the entry is skipped: nothing is written and no key is added.
        if (h3ix < 0) return 0;
        int    h3e  = e.indexOf("\">", h3ix+h3.length());
        if (h3e < 0) return 0;
        int    amix = e.indexOf("<", h3e+2);
        if (amix < 0) return 0;
        String pro  = "<p bo=\"";
        String pre  = "</p>";
        int    proIx= e.indexOf(pro);
        if (proIx < 0) return 0;
        int    proE = e.indexOf("\">", proIx + pro.length());
        if (proE < 0) return 0;
        int    defIx= e.indexOf(pre, proE+2);
        if (defIx < 0) return 0;
        String han = e.substring(h3ix + h3.length(), h3e);
        String am = e.substring(h3e + 2, amix);
        String bo = e.substring(proIx + pro.length(), proE);
        String boDesc = e.substring(proE + 2, defIx);
        String def = e.substring(defIx + pre.length());
        // The han and bo values are hex code points: "4E00" parses to 19968 and becomes that char.
        // A value that is not hex throws NumberFormatException out of main.
        char hanChar = (char) Integer.parseInt(han, 16);
        char boChar = (char) Integer.parseInt(bo, 16);
        StringBuffer data = new StringBuffer();
        data.append("<li>").append(am);
        data.append(" (").append(hanChar).append(")").append(" - Bộ: ").append(boDesc);
        data.append(" (").append(boChar).append(")").append(" - Unicode: ").append(han);
        data.append("\n<ul>\n");
        data.append(def.trim());
        data.append("\n</ul>\n");
        StringTokenizer st = new StringTokenizer(am, ",");

        byte[] data_8 = data.toString().getBytes(enc);
        int  len      = data_8.length;
        String len64  = BASE64Converter.toString(len);
        String off64  = BASE64Converter.toString(pos);

        // A reading list such as "a, b" yields the keys "a X" and "b X", where X is the Han char,
        // both with the same offset and length.
        while(st.hasMoreTokens()) {
         String key = st.nextToken().trim();
         keys.addElement(new Key(new StringBuffer(key).append(" ").append(hanChar).toString(), off64, len64));
        }

        if (data_8 != null) {
         HVCreator.data.write(data_8);
         return data_8.length;
        }

        return 0;
}
}
