/*
 * Load-tests a DICT server on localhost port 2628: main starts count threads, each sending a fixed
 * command script ending in quit and echoing a random sample of the replies.
 */
package velvilio.tools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class DictClient extends Thread{
    /**
     * Read once from the system property count (default 10) and shared by all threads, as both
     * thread count and sampling rate.
     */
    static int count = Integer.getInteger("count", 10).intValue();
    
    public static void main(String[] args) throws Exception{
        // run count client threads
        for(int i = 0; i < count; i++){
            DictClient c = new DictClient();
            c.start();
        }
    }

    public void run(){
        Socket s = null;
        PrintWriter out = null;
        BufferedReader in = null;
        String fromServer;
        String[] words = {"agony", "beep", "cause", "day", "eye",
            "funny", "goddess", "high"};
        try{
             // random sleep
            Thread.sleep((long)(100*Math.random()));
            s = new Socket("localhost", 2628);
            out = new PrintWriter(s.getOutputStream(), true);
            in = new BufferedReader(
                new InputStreamReader(s.getInputStream()));
            // Autoflush sends each line at once, and the whole script is written before any reply
            // is read.
            out.println("client \"Java DICT client\"");
            out.println("help");
            out.println("show db");
            out.println("show strat");
            for(int i = 0; i < words.length; i++){
                out.println("define * " + words[i]);
                out.println("match * exact " + words[i]);
            }
            out.println("show info wn");
            out.println("quit");
            // print about 1/count of the output
            while ((fromServer = in.readLine()) != null) {
                // Each reply line prints with probability 1/count, so with count 10 about one line
                // in ten shows; readLine returns null once the server closes the connection.
                if(Math.random() <= 1.0/count){
                   System.out.println(fromServer);
                }
            }
            out.close();
            in.close();
            s.close();
        }
        catch(Exception e){
            System.err.println(e);
            // closing the socket also closes its streams
            try{
                if(s != null) s.close();
            }
            catch(Exception e2){
            }
        }
    }
}
