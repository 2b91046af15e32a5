/*
 * Writes MP3 file metadata as rows into named tables of an HSQLDB database through JDBC, and
 * creates, drops and renames those tables. Most public methods open their own connection with
 * connectToDB, run their statements and then call closeDB. updateID3, updateID3Multi,
 * datenSchonVorhanden and the option-taking setDatenToTable open nothing themselves and run on the
 * conn (and, for some, the stmt) left open by connect until close is called. Each row has eleven
 * columns in the fixed order artist, title, year, album, comment, genre, drive, path, name,
 * length, size, and is identified by drive, path and name. Errors are printed or shown in a popup
 * rather than thrown.
 */
package ValneNix.Datenbank;

import ValneNix.DialogSetting;
import ValneNix.Dialoge.Popup;
import ValneNix.MP3;
import ValneNix.Stringformater;

import helliker.id3.MP3File;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class DatenSchreiben implements Runnable {

	/**
	 * Current connection used by every method; each connectToDB call assigns a new one here, and
	 * closeDB closes whatever this holds at that moment.
	 */
	private Connection conn;
	/**
	 * Starts true so the first failed connection shows the lost-connection popup; it stays false
	 * until a connect succeeds, so repeated failures show that popup only once.
	 */
	private boolean isConnected = true;
	private DialogSetting settings;
	/**
	 * Used only by setDatenToTablevonCSV to ask whether a drive/path/name row already exists.
	 */
	private DatenAuslesen lesen  = new DatenAuslesen();
	/**
	 * Set by stop() and cleared at the start of run(); run keeps looping while it is false.
	 */
	private boolean stop = false;

	/**
	 * Shared statement created by connect and closed by close; updateID3Multi and the
	 * option-taking setDatenToTable run on it, so connect must come first. Methods that declare a
	 * local stmt use their own statement instead.
	 */
	private Statement stmt;

	//Verbingung zur Datebank aufbauen
	private void connectToDB() {
		// Settings are read again on every connect, so changed URL, user or password take effect
		// on the next call.
		settings = new DialogSetting();
		try {

			// Loads the HSQLDB JDBC driver class so DriverManager can resolve the configured URL.
			Class.forName("org.hsqldb.jdbcDriver" );
			System.out.println("OK");
			System.out.println("url: "+settings.geturl());
			System.out.println("name: "+settings.getname());
			System.out.println("pw: ****");
			conn =
				DriverManager.getConnection(settings.geturl(), settings.getname(), settings.getpw());
			System.out.println("-----------");
			isConnected = true;

		}catch (Exception e) {

			// Any failure, from loading the driver or from getConnection, lands here; conn keeps
			// its previous value.
			if(isConnected){
				new Popup().showPopup("Sie haben die Verbindung zur Datenbank verloren!", " OK ");
				isConnected = false;
			}
		}
	}

	/**
	 * Opens a connection and the shared statement for the methods that do not connect themselves;
	 * an error creating the statement is ignored.
	 */
	public void connect(){
		connectToDB();
		try{
			stmt = conn.createStatement();
		}catch (Exception e) {
		}
	}
	/**
	 * The connection is closed even when closing the shared statement fails.
	 */
	public void close(){
		try{
			stmt.close();
		}catch (Exception e) {
			}
			closeDB();
	}

	//Datenbank schließen
	private void closeDB(){
		try{
			conn.close();
		}catch (Exception e) {
			System.out.println(e);
		}
	}

	//Schreibe Daten von der CSV Datei in die Tabelle
	public void setDatenToTablevonCSV(Vector daten,String tabName){
		// Starts at 4, which is neither 2 nor 3, so the first existing row triggers the question.
		// The popup answer then steers the loop: 2 replaces this and every later row without
		// asking, 3 skips this and every later existing row without asking, 0 replaces only this
		// row and asks again next time, and any other value skips only this row.
		int option = 4;
		Stringformater format = new Stringformater();
		try{
			connectToDB();
			Statement stmt = conn.createStatement();
			for(int i=0;daten.size()>i;i++){
				// A row is written when it is new, or for every row once option is 2; the delete
				// before the insert keeps a single row per drive, path and name.
				if(option==2 || !(lesen.datenSchonVorhanden(((MP3)daten.elementAt(i)).getLaufwerk(),((MP3)daten.elementAt(i)).getPfad(),((MP3)daten.elementAt(i)).getName(),tabName))){
					datenlöschen(((MP3)daten.elementAt(i)).getLaufwerk(),((MP3)daten.elementAt(i)).getPfad(),((MP3)daten.elementAt(i)).getName(),tabName);
					// Values follow the table's column order; the year is left unquoted because
					// Year is INTEGER, and drive, length and size go in without Stringformater
					// encoding.
					stmt.executeQuery("INSERT INTO \""
							+ format.getCodiertTabname(tabName)
							+ "\" VALUES ("
							+ "'"+  format.getCodiertString(((MP3)daten.elementAt(i)).getArtist()) + "'"+ ","
							+ "'"+  format.getCodiertString(((MP3)daten.elementAt(i)).getTitel()) + "'"+ ","//TITEL
							+ ((MP3)daten.elementAt(i)).getYear()                                       + "," //Year
							+ "'"+  format.getCodiertString(((MP3)daten.elementAt(i)).getAlbum()) + "'"+ "," //Album
							+ "'"+  format.getCodiertString(((MP3)daten.elementAt(i)).getComment()) + "'"+ ","//comment
							+ "'"+  format.getCodiertString(((MP3)daten.elementAt(i)).getGenre()) + "'"+ "," //Genre
							+ "'"+ ((MP3)daten.elementAt(i)).getLaufwerk() + "'"+ ","
							+ "'"+  format.getCodiertString(((MP3)daten.elementAt(i)).getPfad()) + "'"+ ","                                          + "'"+  format.getCodiertString(((MP3)daten.elementAt(i)).getName()) + "'"+ ","
							+ "'"+ ((MP3)daten.elementAt(i)).getLänge()  + "'"+ ","//Länge
							+ "'"+ ((MP3)daten.elementAt(i)).getGröße() + "'"
							+ ")");

				}else if(!(option == 3)){

					// Fenster erzeugen (REPLACE oder SKIP)
					option = new Popup().showOptionsÜberschreiben(
							"Soll die Datei \n\""
							+ ((MP3)daten.elementAt(i)).getLaufwerk()+((MP3)daten.elementAt(i)).getPfad()+((MP3)daten.elementAt(i)).getName()
							+ "\"\n" + "überschrieben werden?");

					// Datei überschreiben
					if (option == 2||option == 0) {
						// Same delete-then-insert as for a new row, done after the user chose to
						// overwrite.
						datenlöschen(((MP3)daten.elementAt(i)).getLaufwerk(),((MP3)daten.elementAt(i)).getPfad(),((MP3)daten.elementAt(i)).getName(),tabName);
						stmt.executeQuery("INSERT INTO \""
								+ format.getCodiertTabname(tabName)
								+ "\" VALUES ("
								+ "'"+  format.getCodiertString(((MP3)daten.elementAt(i)).getArtist()) + "'"+ ","
								+ "'"+  format.getCodiertString(((MP3)daten.elementAt(i)).getTitel()) + "'"+ ","//TITEL
								+ ((MP3)daten.elementAt(i)).getYear() 									+ "," //Year
								+ "'"+  format.getCodiertString(((MP3)daten.elementAt(i)).getAlbum()) + "'"+ "," //Album
								+ "'"+  format.getCodiertString(((MP3)daten.elementAt(i)).getComment()) + "'"+ ","//comment
								+ "'"+  format.getCodiertString(((MP3)daten.elementAt(i)).getGenre()) + "'"+ "," //Genre
								+ "'"+ ((MP3)daten.elementAt(i)).getLaufwerk() + "'"+ ","
								+ "'"+  format.getCodiertString(((MP3)daten.elementAt(i)).getPfad()) + "'"+ ","														+ "'"+  format.getCodiertString(((MP3)daten.elementAt(i)).getName()) + "'"+ ","
								+ "'"+ ((MP3)daten.elementAt(i)).getLänge()  + "'"+ ","//Länge
								+ "'"+ ((MP3)daten.elementAt(i)).getGröße() + "'"
								+ ")");
					}
				}
			}
		}catch (Exception e) {
			// An exception ends the loop; rows already written are not removed by this method.
			System.out.println("Datenschreiben von CSV: "+e);
		}finally{
			closeDB();
		}
	}


	/**
	 * Expects a Vector with the drive at index 0, the file name at 3, the full file path at 4 and
	 * the directory path at 5. The tags are read from the file itself.
	 */
	public void setDatenToTable(Vector daten,String tabName){
		Stringformater format = new Stringformater();
		try{
			connectToDB();
			Statement stmt = conn.createStatement();
			// The file at the full path is opened to read its tags, playing length and size.
			MP3File f2 = new MP3File(daten.elementAt(4).toString());
			// Without any ID3 tag only file data is stored: empty text fields and year 0. The size
			// is bytes divided twice by 1024, so 5,242,880 bytes gives 5.0 before getFormatDouble
			// formats it.
			if(!f2.id3v1Exists() && !f2.id3v2Exists()){
				stmt.executeQuery("INSERT INTO \""
						+ format.getCodiertTabname(tabName)
						+ "\" VALUES ("
						+ "'"+  "" + "'"+ ","
						+ "'"+  "" + "'"+ ","//TITEL
						+ "0"                                       + "," //Year
						+ "'"+  "" + "'"+ "," //Album
						+ "'"+  "" + "'"+ ","//comment
						+ "'"+  "" + "'"+ "," //genre
						+ "'"+ daten.elementAt(0) + "'"+ ","                                          + "'"+  format.getCodiertString(daten.elementAt(5).toString()) + "'"+ ","
						+ "'"+ format.getCodiertString(daten.elementAt(3).toString()) + "'"+ ","
						+ "'"+ format.getMP3Länge(f2)  + "'"+ ","//Länge
						+ "'"+ format.getFormatDouble((f2.getFileSize()/1024.0)/1024.0) + "'"
						+ ")");
			}else{
				// Tagged files go through a prepared statement with eleven parameters in column
				// order.
				try{
					ausführen("INSERT INTO \"" + format.getCodiertTabname(tabName) + "\" VALUES (?,?,?,?,?,?,?,?,?,?,?)",
							format.getCodiertString(f2.getArtist()), format.getCodiertString(f2.getTitle()), f2.getYear(),
							format.getCodiertString(f2.getAlbum()), format.getCodiertString(f2.getComment()), format.getCodiertString(f2.getGenre()),
							daten.elementAt(0), format.getCodiertString(daten.elementAt(5).toString()), format.getCodiertString(daten.elementAt(3).toString()),
							format.getMP3Länge(f2), format.getFormatDouble((f2.getFileSize()/1024.0)/1024.0));
				}catch (Exception e) {
					// Any exception while reading tags or inserting falls back to the tagless row,
					// so the file still gets an entry.
					stmt.executeQuery("INSERT INTO \""
							+ format.getCodiertTabname(tabName)
							+ "\" VALUES ("
							+ "'"+  "" + "'"+ ","
							+ "'"+  "" + "'"+ ","//TITEL
							+ "0"                                       + "," //Year
							+ "'"+  "" + "'"+ "," //Album
							+ "'"+  "" + "'"+ ","//comment
							+ "'"+  "" + "'"+ "," //genre
							+ "'"+ daten.elementAt(0) + "'"+ ","
							+ "'"+  format.getCodiertString(daten.elementAt(5).toString()) + "'"+ ","                                          + "'"+  format.getCodiertString(daten.elementAt(3).toString()) + "'"+ ","
							+ "'"+ format.getMP3Länge(f2)  + "'"+ ","//Länge
							+ "'"+ format.getFormatDouble((f2.getFileSize()/1024.0)/1024.0) + "'"
							+ ")");
				}
			}
		}catch (Exception e) {
			// Prints the file name element to show which file failed.
			System.out.println(daten.elementAt(3));
			System.out.println("Datenschreiben setDatenToTable Vector: "+e);
		}finally{
			closeDB();
		}
	}

	/**
	 * Inserts the values already held in the MP3 object, without reading the file and without
	 * checking for an existing row.
	 */
	public void setDatenToTable(MP3 mp3,String tabName){
		Stringformater format = new Stringformater();
			try{
				connectToDB();
				Statement stmt = conn.createStatement();
				stmt.executeQuery("INSERT INTO \""
						+ format.getCodiertTabname(tabName)
						+ "\" VALUES ("
						+ "'"+  format.getCodiertString(mp3.getArtist()) + "'"+ ","
						+ "'"+  format.getCodiertString(mp3.getTitel()) + "'"+ ","//TITEL
						+ mp3.getYear()                                       + "," //Year
						+ "'"+  format.getCodiertString(mp3.getAlbum()) + "'"+ "," //Album
						+ "'"+  format.getCodiertString(mp3.getComment()) + "'"+ ","//comment
						+ "'"+  format.getCodiertString(mp3.getGenre()) + "'"+ "," //genre
						+ "'"+ mp3.getLaufwerk() + "'"+ ","
						+ "'"+  format.getCodiertString(mp3.getPfad()) + "'"+ ","
						+ "'"+  format.getCodiertString(mp3.getName()) + "'"+ ","
						+ "'"+ mp3.getLänge() + "'"+ "," //Länge
						+ "'"+ mp3.getGröße() + "'"
						+ ")");

		}catch (Exception e) {
			System.out.println(mp3.getName());
			System.out.println("Datenschreiben setDatenToTable: "+e);
		}finally{
			closeDB();
		}
	}


	//Setzt Daten in der DB auf die neuen Wert
	public void updateID3(MP3 mp3,String tabName){
		// Runs on the connection currently held in conn and does not close it. Drive is compared
		// unencoded while path and name are encoded as on insert, so the WHERE matches the stored
		// values.
		Stringformater formater = new Stringformater();
		try{
			ausführen("UPDATE \"" + formater.getCodiertTabname(tabName) + "\" "
					+ "SET ARTIST=?, TITEL=?, ALBUM=?, Year=?, COMMENT=?, GENRE=? "
					+ "WHERE LAUFWERK=? AND PFAD=? AND NAME=?",
					formater.getCodiertString(mp3.getArtist()), formater.getCodiertString(mp3.getTitel()),
					formater.getCodiertString(mp3.getAlbum()), mp3.getYear(), formater.getCodiertString(mp3.getComment()),
					formater.getCodiertString(mp3.getGenre()),
					mp3.getLaufwerk(), formater.getCodiertString(mp3.getPfad()), formater.getCodiertString(mp3.getName()));
		}catch (Exception e) {
			System.out.println("Daten updaten: "+e);
		}
	}
	//Setzt Daten in der DB auf die neuen Wert
	public void updateID3Multi(MP3 mp3,String tabName,String set){
		// The set argument is placed verbatim as the SET clause, for example ARTIST='x',
		// GENRE='y'; only the key values are built here. It runs on the shared stmt.
		Stringformater formater = new Stringformater();
		try{
				stmt.executeQuery("UPDATE " + "\"" + formater.getCodiertTabname(tabName)+ "\" "
					+ "SET "
					+ set +" "
					+ "WHERE LAUFWERK='"+ mp3.getLaufwerk() +"' "
					+ "AND PFAD='"+ formater.getCodiertString(mp3.getPfad())+"' "
					+ "AND NAME='"+ formater.getCodiertString(mp3.getName())+"'");
		}catch (Exception e) {
			System.out.println("Daten updaten Multi: "+e);
		}
	}

	//Tabelle auf DB anlegen
	public boolean setDB(String tabName){
		//DB connecten
		connectToDB();
		//Stringformater erstellen
		Stringformater format = new Stringformater();
		// Stays false unless the table is newly created.
		boolean ergebniss = false;
		try {
			try {
				Statement stmt = conn.createStatement();
				try {
					// Existence probe: a SELECT on a missing table throws SQLException, which
					// leads to CREATE TABLE. On an existing table execute returns true for the
					// result set, so the user is told and false is returned.
					boolean vorhanden = stmt.execute("SELECT * FROM \""+ format.getCodiertTabname(tabName)+"\"");
					if (vorhanden) {
						new Popup().showPopup(
								"Die Tabelle \"" + tabName +"\" konnte nicht erstellt werden!\n"
								+ "Diese Tablle existiert schon!\n"
								+ "Bitte einen anderen Namen eingeben!",
								"OK");
						ergebniss = false;
					}
				} catch (SQLException e) {
					// Column order here must match the VALUES order used by every insert in this
					// class.
					stmt.executeQuery("CREATE TABLE "
							+ "\""
							+ format.getCodiertTabname(tabName)
							+ "\""
							+ " (" +
							"Artist VARCHAR(100)," +
							"Titel  VARCHAR(100)," +
							"Year INTEGER," +
							"Album  VARCHAR(100),"+
							"Comment  VARCHAR(500)," +
							"Genre VARCHAR(100),"+
							"Laufwerk  VARCHAR(17),"+
							"Pfad  VARCHAR(255),"+
							"Name  VARCHAR(100),"+
							"Länge  VARCHAR(8)," +
							"Größe VARCHAR(10))"
					);
					new Popup().showPopup(
							"Die Tabelle konnte erfolgreich erstellt werden!",
							" OK ");

					// Only this path returns true.
					ergebniss = true;
				}catch(Exception e){
					new Popup().showPopup(
					"Fehler beim Zugriff auf die Datenbank", "OK");
					// Other errors while probing or creating are reported generically.
					ergebniss = false;
				}
			}catch (Exception e) {
				new Popup().showPopup(
						"Die Tabelle \"" + tabName +"\" konnte nicht erstellt werden!\n"
						+e.toString(),
						" OK ");
				// Reached when no statement could be created on the connection.
				ergebniss = false;
			}
		}catch (Throwable e) {
		}
		//Datenbank schließen
		closeDB();
		// The connection is closed before returning, whatever happened above.
		return ergebniss;
	}
	//Tabelle in DB löschen
	public boolean delDB(String tabName){
		//DB connecten
		connectToDB();
		//Stringformater erstellen
		Stringformater format = new Stringformater();
		// True only when the table exists, the user confirms and the drop succeeds.
		boolean ergebniss = false;
		try {
			try {
				Statement stmt = conn.createStatement();
				try {
					// Same probe as setDB: a missing table throws SQLException and goes to the
					// not-present message.
					boolean vorhanden = stmt.execute("SELECT * FROM \""+ format.getCodiertTabname(tabName)+"\"");
					if (vorhanden) {
						// A dialog asks the user first; on no, the table stays and false is
						// returned.
						if (new Popup().showOptions("Soll die Tabelle \"" + tabName + "\" wirklich gelöscht werden?")) {
							stmt.executeQuery("DROP TABLE \"" + format.getCodiertTabname(tabName) + "\"");

							new Popup().showPopup("Die Tabelle \""
											+ tabName
											+ "\" wurde gelöscht!", "OK");
							ergebniss = true;
						}else{
							new Popup().showPopup("Die Tabelle \""
											+ tabName
											+ "\" wurde nicht gelöscht!", "OK");
							ergebniss = false;
						}
					}
				} catch (SQLException e) {
					// Any SQLException in this block leads to this message, including one raised
					// after the confirmation.
					new Popup().showPopup("Die Tabelle ist nicht vorhanden und \n"
							+ "konnte nicht gelöscht werden!",
							" OK ");
					ergebniss = false;
				}catch(Exception e){
					new Popup().showPopup(
										"Fehler beim Zugriff auf die Datenbank", "OK");
					ergebniss = false;
				}
			}catch (Exception e) {
				new Popup().showPopup(
				"Fehler beim Zugriff auf die Datenbank", "OK");
				ergebniss = false;
			}
		}catch (Throwable e) {
		}
		//Datenbank schließen
		closeDB();
		return ergebniss;
	}
	//Tabelle in DB umbennen
	public boolean renameTable(String altName, String neuName){
		//DB connecten
		connectToDB();
		//Stringformater erstellen
		Stringformater format = new Stringformater();
		// True only when ALTER TABLE succeeds; both names are encoded the same way they were
		// encoded when the tables were created.
		boolean ergebniss = false;
		try {
			try {
				Statement stmt = conn.createStatement();
				// No existence check is made first; a missing source table or a taken target name
				// surfaces as the SQLException below.
				stmt.executeQuery("ALTER TABLE "+"\""+ format.getCodiertTabname(altName) +"\""+" " +
						"RENAME TO "+"\""+ format.getCodiertTabname(neuName) +"\"");
				ergebniss = true;
			} catch (SQLException e) {
				new Popup().showPopup("Die Tabelle konnte nicht umbenannt werden!\n"
						+ e.toString(),
						" OK ");
				ergebniss = false;
			}catch(Exception e){
				new Popup().showPopup(
									"Fehler beim Zugriff auf die Datenbank", "OK");
				ergebniss = false;
			}
		}catch (Throwable e) {
		}
		//Datenbank schließen
		closeDB();
		return ergebniss;
	}
	//Tabelle auf DB anlegen ohne Feedback
	public void setohneDB(String tabName){
			//DB connecten
			connectToDB();
			//Stringformater erstellen
			Stringformater format = new Stringformater();
			// Creates the table only when the probe SELECT fails; an existing table is left
			// untouched, and errors during creation are ignored.
			try {
				Statement stmt = conn.createStatement();
				try {
					stmt.execute("SELECT * FROM \""+ format.getCodiertTabname(tabName)+"\"");
				} catch (SQLException e) {
					stmt.executeQuery("CREATE TABLE "
							+ "\"" + format.getCodiertTabname(tabName) + "\""
							+ " (" +
							"Artist VARCHAR(100)," +
							"Titel  VARCHAR(100)," +
							"Year INTEGER," +
							"Album  VARCHAR(100),"+
							"Comment  VARCHAR(500)," +
							"Genre VARCHAR(100),"+
							"Laufwerk  VARCHAR(3),"+
							"Pfad  VARCHAR(255),"+
							"Name  VARCHAR(100),"+
							"Länge  VARCHAR(8)," +
							"Größe VARCHAR(10))"
					);
				}catch (Exception e) {
				}
			}catch(Exception e){
				// Only a failure to create the statement is shown to the user.
				new Popup().showPopup(e.toString(), "OK");
			}finally{
				//Datenbank schließen
				closeDB();
				}
	}
	//Lösch alle Daten die mit den Parametern Übereinstimmen
	public void datenlöschen(String laufwerk, String pfad, String name, String tabName ){
		// Opens and closes its own connection, so after it returns conn holds a closed connection.
		// Every row matching drive, path and name is deleted.
		connectToDB();
		Stringformater format = new Stringformater();
		try{
			Statement stmt = conn.createStatement();
			stmt.executeQuery("DELETE FROM \"" + format.getCodiertTabname(tabName)+"\" WHERE "
					+ "LAUFWERK='"+ laufwerk +"' "
					+ "AND PFAD='"+ new Stringformater().getCodiertString(pfad) +"' "
					+ "AND NAME='"+ new Stringformater().getCodiertString(name)+"'");


		}catch (Exception e) {
			System.out.println(e);

		}finally{
			closeDB();
		}
	}

	/**
	 * Same delete, with the key taken from the Vector layout used by setDatenToTable(Vector):
	 * drive at 0, name at 3, path at 5.
	 */
	public void datenlöschen(Vector daten, String tabName ){
		connectToDB();
		Stringformater format = new Stringformater();
		try{
			Statement stmt = conn.createStatement();
			stmt.executeQuery("DELETE FROM \"" + format.getCodiertTabname(tabName)+"\" WHERE "
					+ "LAUFWERK='"+ daten.elementAt(0) +"' "
					+ "AND PFAD='"+ new Stringformater().getCodiertString(daten.elementAt(5).toString()) +"' "
					+ "AND NAME='"+ new Stringformater().getCodiertString(daten.elementAt(3).toString())+"'");


		}catch (Exception e) {
			System.out.println(e);

		}finally{
			closeDB();
		}
	}

	//Thread stoppen
	public void stop(){
		// Makes the loop in run() end.
		stop = true;
	}
	//Threadrun
	@Override
	public void run(){
		// The flag is cleared on entry, so a stop() made before run starts does not prevent the
		// loop.
		stop = false;
		while(!stop){


		}
	}
	//Hinzufügen von Dateien zur DB wenn noch nicht vorhanden ( option == 0 nicht hinzufügen, option == 1 neue über altes hinzufügen)
	public boolean setDatenToTable(String laufwerk,String pfad,String name,String tabName,int option){
		// Returns true when nothing was written (row present and option not 1) and false once the
		// insert path completed; an exception in that path leaves it true. It opens no connection
		// and needs the shared stmt and conn from connect.
		Stringformater format = new Stringformater();
		boolean zustand = true;
		try{

				// option 1 forces a rewrite of an existing row; otherwise only files not yet in
				// the table are added.
				if (option == 1 || !(datenSchonVorhanden(laufwerk, pfad, name, tabName))) {
					// The three key parts are joined without separators to form the file path. Two
					// different tag readers open the same file, the second used to fill gaps
					// below.
					MP3File f2 = new MP3File(laufwerk+pfad+name);
					org.lansano.MP3File f1 = new org.lansano.MP3File(laufwerk+pfad+name);

						// A failed delete is only logged, so the insert is still attempted.
						try {
							stmt.executeQuery("DELETE FROM \"" + format.getCodiertTabname(tabName) + "\" WHERE "
									+ "LAUFWERK='" + laufwerk + "' "
									+ "AND PFAD='" + new Stringformater().getCodiertString(pfad) + "' "
									+ "AND NAME='" + new Stringformater().getCodiertString(name) + "'");

						} catch (Exception e) {
							System.err.println(e);
						}

					// A file with no ID3 tag gets a row with empty text fields, year 0, and its
					// length and size in megabytes.
					if (!f2.id3v1Exists() && !f2.id3v2Exists()) {
						stmt.executeQuery("INSERT INTO \""
								+ format.getCodiertTabname(tabName)
								+ "\" VALUES ("
								+ "'"+  "" + "'"								+ ","
								+ "'"+  "" + "'"								+ ","//TITEL
								+ "0"                                       + "," //Year
								+ "'"+  "" + "'"							+ "," //Album
								+ "'"+  "" + "'"							+ ","//comment
								+ "'"+  "" + "'"							+ "," //genre
								+ "'"+ laufwerk + "'"						+ ","
								+ "'"+  format.getCodiertString(pfad) + "'"	+ ","
								+ "'"+  format.getCodiertString(name) + "'"	+ ","
								+ "'"+ format.getMP3Länge(f2)  + "'"		+ "," //Länge
								+ "'"+ format.getFormatDouble((f2.getFileSize()/1024.0)/1024.0) + "'"
								+ ")");
					}else{
						// Values from the first reader are used, and any empty one is replaced
						// from the ID3v1 tag of the second reader when that tag exists. An empty
						// year is stored as "0".
						String album = f2.getAlbum(); String artist = f2.getArtist();
						String year = f2.getYear(); String genre = f2.getGenre(); String titel = f2.getTitle(); String comment = f2.getComment();
						if(album.equals("")&& f1.hasID3v1()){
							album = f1.getID3v1().getAlbum();
						}
						if(artist.equals("")&& f1.hasID3v1()){
							artist = f1.getID3v1().getArtist();
						}
						if(year.equals("")&& f1.hasID3v1()){
							year = f1.getID3v1().getYear()+"";
						}
						if(genre.equals("")&& f1.hasID3v1()){
							genre = f1.getID3v1().getGenre();
						}
						if(titel.equals("")&& f1.hasID3v1()){
							titel = f1.getID3v1().getTitle();
						}
						if(comment.equals("")&& f1.hasID3v1()){
							comment = f1.getID3v1().getComment();
						}
						try {
							ausführen("INSERT INTO \"" + format.getCodiertTabname(tabName) + "\" VALUES (?,?,?,?,?,?,?,?,?,?,?)",
									format.getCodiertString(artist), format.getCodiertString(titel), year.equals("") ? "0" : year,
									format.getCodiertString(album), format.getCodiertString(comment), format.getCodiertString(genre),
									laufwerk, format.getCodiertString(pfad), format.getCodiertString(name),
									format.getMP3Länge(f2), format.getFormatDouble((f2.getFileSize() / 1024.0) / 1024.0));
						} catch (Exception e) {
							// If the parameterised insert fails, a row with only file data is
							// written instead, so the file is still listed.
							stmt.executeQuery("INSERT INTO \""
									+ format.getCodiertTabname(tabName)
									+ "\" VALUES ("
									+ "'"+  "" + "'"								+ ","
									+ "'"+  "" + "'"								+ ","//TITEL
									+ "0"                                       	+ "," //Year
									+ "'"+  "" + "'"								+ "," //Album
									+ "'"+  "" + "'"								+ ","//comment
									+ "'"+  "" + "'"								+ "," //genre
									+ "'"+ laufwerk + "'"																				+ ","
									+ "'"+ format.getCodiertString(pfad) + "'"												+ ","
									+ "'"+ format.getCodiertString(name) + "'"												+ ","
									+ "'"+ format.getMP3Länge(f2) + "'"												+ "," //Länge
									+ "'"+ format.getFormatDouble((f2.getFileSize() / 1024.0) / 1024.0) + "'"
									+ ")");
						}
					}
					//Erfolgreich
					zustand = false;
				}
		} catch (Exception e) {
							// Any failure before the end of the insert path ends here and leaves
							// the method returning true.
							System.out.println("Datenschreiben setDatenToTable Vector: "
									+ e);
		} catch (Throwable e) {
		}
		return zustand;
	}
	//Überprüft ob Datei schon enthalten ist
	public boolean datenSchonVorhanden(String laufwerk,String pfad,String name,String tabName ){
		// Counts the rows matching drive, path and name on the current conn; true when at least
		// one exists. On an error the count stays 0, so the method reports false after logging or
		// showing the popup.
		Stringformater format = new Stringformater();
		int anzahl = 0;
		try{
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT * FROM "+"\""
					+ format.getCodiertTabname(tabName) +"\""+" WHERE "
					+ "LAUFWERK='"+ laufwerk +"' "
					+ "AND PFAD='"+ new Stringformater().getCodiertString(pfad)+"' "
					+ "AND NAME='"+ new Stringformater().getCodiertString(name)+"'");
			while (rs.next()){
				anzahl++;
			}
			rs.close();
			stmt.close();
		}catch (SQLException e) {
			System.out.println(e);
			new Popup().showPopup(
				"Die Tabelle \"" + tabName +"\" konnte nicht erreicht werden!",
				"OK");
		}catch (Exception e) {
			System.out.println(e);
		}catch (Throwable e) {
		}
		if(anzahl==0){
			return false;
		}else{
			return true;
		}
	}
	//Führt die Anweisung mit den Werten als Parameter aus
	private void ausführen(String sql, Object... werte) throws SQLException {
		PreparedStatement anweisung = conn.prepareStatement(sql);
		for(int i=0;i<werte.length;i++){
			anweisung.setObject(i+1, werte[i]);
		}
		anweisung.executeUpdate();
		anweisung.close();
	}
}
