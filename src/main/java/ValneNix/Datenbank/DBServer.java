/*
 * Starts the HSQLDB server by calling its command-line entry point with an empty argument list, on
 * this thread when it runs.
 */
package ValneNix.Datenbank;

import org.hsqldb.Server;

public class DBServer extends Thread{
    private boolean zustand = false;
    
    public boolean gestartet(){
        return zustand;
    }
    
    public void run(){
        String[] args = new String[0];
        Server.main(args);
    }
    
}
