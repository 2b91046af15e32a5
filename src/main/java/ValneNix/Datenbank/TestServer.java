/*
 * Probes whether an HSQLDB server accepts a login by opening and immediately closing a JDBC
 * connection; any exception is reported as false.
 */
package ValneNix.Datenbank;

import ValneNix.DialogSetting;

import java.sql.Connection;
import java.sql.DriverManager;

public class TestServer {
    private Connection conn;
    private DialogSetting settings;
    
    public boolean onlineServer(){
        settings = new DialogSetting();
        try{
            Class.forName("org.hsqldb.jdbcDriver");
            conn =DriverManager.getConnection(settings.geturl(), settings.getname(), settings.getpw());
            conn.close();
            return true;
        }catch(Exception e){
            return false;
        }
    }
    
    public boolean onlineServer(String url, String name, String pw){
        settings = new DialogSetting();
        try{
            Class.forName("org.hsqldb.jdbcDriver");
            conn =DriverManager.getConnection("jdbc:hsqldb:hsql://"+url, name, pw);
            conn.close();
            return true;
        }catch(Exception e){
            return false;
        }
    }
    
    
}
