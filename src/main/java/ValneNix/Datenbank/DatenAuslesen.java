/*
 * Reads and writes MP3 track tables in an HSQLDB database over JDBC, and every public method opens
 * its own connection first and closes it before returning. Table names pass through
 * Stringformater's getCodiertTabname and are then quoted into the SQL, and most text columns are
 * decoded back when rows become MP3 objects. When a lookup fails with an SQLException, it shows a
 * popup and may offer to create the table through setDB. setDB itself recurses with a name the
 * user enters when the chosen name is already taken. The connection lives in a shared field, so
 * calls on one instance must not overlap.
 */
package ValneNix.Datenbank;

import ValneNix.DialogSetting;
import ValneNix.Dialoge.Popup;
import ValneNix.MP3;
import ValneNix.Stringformater;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DatenAuslesen {
    /**
     * Replaced on each connectToDB call and closed by closeDB; every method uses it only between
     * those two calls.
     */
    private Connection conn;
    private boolean isConnected = true,
                    isConnectedOnce = false;
    /**
     * Recreated on each connect and supplies the JDBC URL, user name and password.
     */
    private DialogSetting settings;
    
    /**
     * On any failure this only logs and shows a lost-connection popup, leaving conn unchanged. The
     * caller then gets an exception from the old, closed or null connection inside its own try
     * block.
     */
    private void connectToDB(){
        settings = new DialogSetting();
        try{
            Class.forName("org.hsqldb.jdbcDriver");
            conn =DriverManager.getConnection(settings.geturl(), settings.getname(), settings.getpw());
            isConnectedOnce=true;
            isConnected=true;
        }catch(Exception e){
            System.out.println(e);
            new Popup().showPopup("Sie haben die Verbindung zur Datenbank verloren!", " OK ");
        }
    }
    
    /**
     * Any exception, such as one from a null conn, is printed and swallowed, so callers can invoke
     * this unconditionally.
     */
    private void closeDB(){
        try{
            conn.close();
        }catch(Exception e){
            System.out.println(e);
        }
    }
        
    /**
     * Creates the table with the eleven MP3 columns unless a SELECT on it succeeds. If the name is
     * taken and the user agrees, it closes the connection and recurses with a newly entered name,
     * and each recursion level still runs the closeDB at the end.
     */
    public void setDB(String tabName){
        connectToDB();
        Statement stmt;
        Stringformater formater = new Stringformater();
        try{
            stmt = conn.createStatement();
            try{
                // execute returns true when the statement yields a result set, so a successful
                // SELECT means the table exists. A missing table throws SQLException, which the
                // inner catch turns into CREATE TABLE.
                boolean test = stmt.execute("SELECT * FROM \"" + formater.getCodiertTabname(tabName) + "\"");
                if(test==true){
                    if(new Popup().showOptions("Die Datenbank \"" + tabName + "\" konnte nicht erstellt werden!\n" +
                           "Diese Datenbank existiert schon!\n" +
                           "Neuen Namen eingeben?")){
                        String name = new Popup().showInput("Bitte einen anderen Namen eingeben!", "Name ändern", JOptionPane.QUESTION_MESSAGE, tabName);
                        closeDB();
                        setDB(name);
                    }
                }
            }catch(SQLException e){
                // Tabelle existiert noch nicht, also neu anlegen
                stmt.executeQuery("CREATE TABLE \"" + formater.getCodiertTabname(tabName) + "\" (Artist VARCHAR(100),"
                                                + "Titel  VARCHAR(100),"
                                                + "Year INTEGER,"
                                                + "Album  VARCHAR(100),"
                                                + "Comment  VARCHAR(500),"
                                                + "Genre VARCHAR(100),"
                                                + "Laufwerk  VARCHAR(17),"
                                                + "Pfad  VARCHAR(255),"
                                                + "Name  VARCHAR(100),"
                                                + "Länge  VARCHAR(8),"
                                                + "Größe VARCHAR(10))");
                // Reached only if CREATE TABLE did not throw; an exception raised inside this
                // catch block leaves the inner try and lands in the outer catch below.
                new Popup().showPopup("Die Datenbank konnte erfolgreich erstellt werden!", " OK ");
            }catch(Exception e){
                // Non-SQL failures from the existence check are only logged; no table is created
                // and no popup is shown.
                System.out.println("-<<" + e);
            }
        }catch(Exception e){
            // Reached when createStatement fails, for example after connectToDB failed, or when
            // CREATE TABLE throws. Accepting the rename restarts the whole method with the entered
            // name.
            new Popup().showPopup("Die Datenbank \"" + tabName + "\" konnte nicht erstellt werden!", " OK ");
            if(new Popup().showOptions("Wollen Sie den Namen ändern?")){
                closeDB();
                setDB(new Popup().showInput("Bitte einen anderen Namen eingeben!", "Name der Tabelle", JOptionPane.QUESTION_MESSAGE, tabName));
            }
            System.out.println(e);
        }
        closeDB();
    }
    
    /**
     * Loads every row into MP3 objects, decoding the text columns except LAUFWERK, LÄNGE and
     * GRÖSSE, which are passed through raw. On an SQLException, whether from a missing table or a
     * lost connection, it offers to create a table and then returns whatever rows were collected,
     * usually none. The finally block closes the connection on every path.
     */
    public Vector getDaten(String tab_sql){
        Vector daten = new Vector();
        ResultSet rs;
        Statement stmt;
        Stringformater formater = new Stringformater();
        try{
            connectToDB();
            stmt = conn.createStatement();
            rs = stmt.executeQuery("SELECT * FROM \"" + formater.getCodiertTabname(tab_sql) + "\"");
            while(rs.next()){
                // The upper-case labels find the columns because the unquoted column names in
                // setDB's CREATE TABLE are folded to upper case, while the quoted table name keeps
                // its exact spelling.
                daten.add(new MP3(formater.getDecodiertString(rs.getString("ARTIST")),
                                    formater.getDecodiertString(rs.getString("TITEL")),
                                    rs.getInt("YEAR"),
                                    formater.getDecodiertString(rs.getString("ALBUM")),
                                    formater.getDecodiertString(rs.getString("COMMENT")),
                                    formater.getDecodiertString(rs.getString("GENRE")),
                                    rs.getString("LAUFWERK"),
                                    formater.getDecodiertString(rs.getString("PFAD")),
                                    formater.getDecodiertString(rs.getString("NAME")),
                                    rs.getString("LÄNGE"),
                                    rs.getString("GRÖSSE")));
            }
            // Returning here still runs the finally block, so the connection is closed before the
            // caller receives the rows.
            return daten;
        }catch(SQLException es){
            new Popup().showPopup("Die Datenbank konnte nicht gefunden werden!\n"+es, " OK ");
            if(new Popup().showOptions("Soll eine neue Datenbank erstellt werden?")){
                setDB(new Popup().showInput("Bitte einen Namen eingeben!", "Name der Tabelle", JOptionPane.QUESTION_MESSAGE, ""));
            }
        }catch(Exception e){
            System.out.println(e);
        }finally{
            closeDB();
        }

        return daten;
    }
    
    /**
     * Same row mapping as getDaten, but the caller's where text follows the quoted table name and
     * werte are bound to its placeholders in order, as strings. Example: where "WHERE ARTIST=? AND
     * ALBUM=?" with werte "A", "B" binds parameter 1 to "A" and parameter 2 to "B". Unlike the
     * path and name in datenSchonVorhanden, werte are bound as given, without getCodiertString.
     */
    public Vector getDatenByOption(String tab_sql, String where, String... werte){
        Vector daten = new Vector();
        ResultSet rs;
        PreparedStatement stmt;
        Stringformater formater = new Stringformater();
        try{
            connectToDB();
            // where is appended after a single space, so it must carry its own keyword such as
            // WHERE or ORDER BY. It should hold exactly werte.length question marks, or binding or
            // execution throws and the SQLException branch runs.
            stmt = conn.prepareStatement("SELECT * FROM \"" + formater.getCodiertTabname(tab_sql) + "\" " + where);
            for(int i = 0; i < werte.length; i++){
                // JDBC parameter indexes start at 1, hence i + 1.
                stmt.setString(i + 1, werte[i]);
            }
            rs = stmt.executeQuery();
            while(rs.next()){
                daten.add(new MP3(formater.getDecodiertString(rs.getString("ARTIST")),
                                    formater.getDecodiertString(rs.getString("TITEL")),
                                    rs.getInt("YEAR"),
                                    formater.getDecodiertString(rs.getString("ALBUM")),
                                    formater.getDecodiertString(rs.getString("COMMENT")),
                                    formater.getDecodiertString(rs.getString("GENRE")),
                                    rs.getString("LAUFWERK"),
                                    formater.getDecodiertString(rs.getString("PFAD")),
                                    formater.getDecodiertString(rs.getString("NAME")),
                                    rs.getString("LÄNGE"),
                                    rs.getString("GRÖSSE")));
            }
            return daten;
        }catch(SQLException es){
            new Popup().showPopup("Die Datenbank konnte nicht gefunden werden!\n"+es, " OK ");
            if(new Popup().showOptions("Soll eine neue Datenbank erstellt werden?")){
                setDB(new Popup().showInput("Bitte einen Namen eingeben!", "Name der Tabelle", JOptionPane.QUESTION_MESSAGE, ""));
            }
        }catch(Exception e){
            System.out.println(e);
        }finally{
            closeDB();
        }

        return daten;
    }
    
    /**
     * Reports whether at least one row matches drive, path and name, by counting result rows. The
     * vector is read by position: element 0 is the drive, 5 the path and 3 the name. Path and name
     * are coded with getCodiertString like the stored values that getDaten decodes on read, while
     * the drive is compared as plain text. Any failure leaves the count at zero, so errors read as
     * not present.
     */
    public boolean datenSchonVorhanden(Vector daten, String tabName){
        ResultSet rs;
        PreparedStatement stmt;
        connectToDB();
        int anzahl = 0;
        Stringformater formater = new Stringformater();
        try{
            try{
                stmt = conn.prepareStatement("SELECT * FROM \"" + formater.getCodiertTabname(tabName) + "\" WHERE " +
                                        "LAUFWERK=? AND PFAD=? AND NAME=?");
                // String.valueOf turns a null drive into the text "null". Elements 5 and 3 use
                // toString instead, so a null there throws and is caught below, which yields
                // false.
                stmt.setString(1, String.valueOf(daten.elementAt(0)));
                stmt.setString(2, new Stringformater().getCodiertString(daten.elementAt(5).toString()));
                stmt.setString(3, new Stringformater().getCodiertString(daten.elementAt(3).toString()));
                rs = stmt.executeQuery();
                while(rs.next()){
                    anzahl++;
                }
            }catch(SQLException e){
                System.out.println(e);
                new Popup().showPopup("Die Tabelle \"" + tabName + "\" konnte nicht erreicht werden!", "OK");
            }catch(Exception e){
                System.out.println(e);
            }
        }catch(Throwable e){
        }
        closeDB();
        // A count of 1 or more, including duplicate rows for the same file, gives true.
        if(anzahl==0){
            return false;
        }else{
            return true;
        }
    }    
    
    /**
     * Same duplicate check with the three keys passed directly. A null laufwerk resolves to
     * String.valueOf(Object) and is compared as the text "null".
     */
    public boolean datenSchonVorhanden(String laufwerk, String pfad, String name, String tabName){
        ResultSet rs;
        PreparedStatement stmt;
        connectToDB();
        int anzahl = 0;
        Stringformater formater = new Stringformater();
        try{
            try{
                stmt = conn.prepareStatement("SELECT * FROM \"" + formater.getCodiertTabname(tabName) + "\" WHERE " +
                                        "LAUFWERK=? AND PFAD=? AND NAME=?");
                stmt.setString(1, String.valueOf(laufwerk));
                stmt.setString(2, new Stringformater().getCodiertString(pfad));
                stmt.setString(3, new Stringformater().getCodiertString(name));
                rs = stmt.executeQuery();
                while(rs.next()){
                    anzahl++;
                }
            }catch(SQLException e){
                System.out.println(e);
                new Popup().showPopup("Die Tabelle \"" + tabName + "\" konnte nicht erreicht werden!", "OK");
            }catch(Exception e){
                System.out.println(e);
            }
        }catch(Throwable e){
        }
        closeDB();
        if(anzahl==0){
            return false;
        }else{
            return true;
        }        
    }
    
    /**
     * True only when a plain SELECT on the coded table name runs and yields a result set. Any
     * exception, including a missing table or no connection, is swallowed and gives false.
     */
    public boolean tableExists(String tabName){
        Statement stmt;
        connectToDB();
        boolean ergebniss=false;
        Stringformater formater = new Stringformater();
        try{
            try{
                stmt = conn.createStatement();
                boolean test = stmt.execute("SELECT * FROM \"" + formater.getCodiertTabname(tabName) + "\"");
                if(test==true){
                    ergebniss = true;
                }
            }catch(Exception e){}
        }catch(Throwable e){
        }
        closeDB();
        return ergebniss;
    }
    
    /**
     * Verifies the table has every column the MP3 mapping reads: findColumn throws for a missing
     * label. When at least one row exists, it also builds one MP3 from the first row to prove the
     * values can be read and decoded. Any exception is printed and yields false; an empty table
     * with all columns yields true.
     */
    public boolean columnOK(String tabName){
        Statement stmt;
        ResultSet rs;
        Stringformater formater = new Stringformater();
        boolean ergebniss=false;
        try{
            try{
                connectToDB();
                stmt = conn.createStatement();
                rs = stmt.executeQuery("SELECT * FROM \"" + formater.getCodiertTabname(tabName) + "\"");
                // Prüft, ob alle erwarteten Spalten vorhanden sind, auch in einer leeren Tabelle
                for(String spalte : new String[]{"ARTIST", "TITEL", "YEAR", "ALBUM", "COMMENT", "GENRE", "LAUFWERK", "PFAD", "NAME", "LÄNGE", "GRÖSSE"}){
                    rs.findColumn(spalte);
                }
                // und in einer Zeile lesbar
                if(rs.next())
                    new MP3(formater.getDecodiertString(rs.getString("ARTIST")),
                                    formater.getDecodiertString(rs.getString("TITEL")),
                                    rs.getInt("YEAR"),
                                    formater.getDecodiertString(rs.getString("ALBUM")),
                                    formater.getDecodiertString(rs.getString("COMMENT")),
                                    formater.getDecodiertString(rs.getString("GENRE")),
                                    rs.getString("LAUFWERK"),
                                    formater.getDecodiertString(rs.getString("PFAD")),
                                    formater.getDecodiertString(rs.getString("NAME")),
                                    rs.getString("LÄNGE"),
                                    rs.getString("GRÖSSE"));
                // Set only after every check above passed without an exception.
                ergebniss = true;
            }catch(Exception e){
                System.out.println("columnOK: " + e);
            }
        }catch(Throwable e){
        }
        closeDB();
        return ergebniss;
    }
    
    /**
     * True when executeQuery on the coded table name succeeds, regardless of how many rows it
     * returns. Any failure is printed and gives false.
     */
    public boolean isTable(String tabName){
        Statement stmt;
        boolean ergebniss=false;
        Stringformater formater = new Stringformater();
        try{
            try{
                connectToDB();
                stmt = conn.createStatement();
                stmt.executeQuery("SELECT * FROM \"" + formater.getCodiertTabname(tabName) + "\"");
                ergebniss = true;
            }catch(Exception e){
                System.out.println("columnOK: " + e);
            }
        }catch(Throwable e){
        }
        closeDB();
        return ergebniss;        
        
    }
}
