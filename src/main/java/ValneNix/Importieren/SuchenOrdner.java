/*
 * Collects data for MP3 files and writes it into a database table as a worker thread. The File
 * constructor walks one directory tree, and the Vector constructor takes a list of files or
 * directories. run first fills daten through start, then writes each entry in schreiben, and
 * finally closes the Status window, whose text it updates along the way. option decides how
 * setDatenToTable is called and can be changed by the user's answer in ask mode.
 */
package ValneNix.Importieren;

import ValneNix.Datenbank.DatenAuslesen;
import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.Dialoge.Popup;
import ValneNix.Dialoge.Status;
import ValneNix.PlayerAnsicht;
import ValneNix.Stringformater;

import java.io.File;
import java.util.Vector;

public class SuchenOrdner implements Runnable {

	private File roots = null;

	private String tabName;

	/**
	 * Codes 2 and 3 call setDatenToTable with flags 1 and 0. Any other value uses flag 0 and asks
	 * the user whenever that call returns true.
	 */
	private int option = 4;

	private Vector file;

	private Vector files = null;

	/**
	 * Holds one Vector per MP3, built by Stringformater. schreiben reads its elements 0, 5 and 3,
	 * plus element 4 for the question text.
	 */
	private Vector daten = new Vector();

	private DatenSchreiben schreiben;

	private DatenAuslesen lesen;

	private Status status;

	private PlayerAnsicht player;

	private boolean datenVorhanden = true;

	public SuchenOrdner(File roots, String tabName, int option, Status status,
			PlayerAnsicht player) {
		this.roots = roots;
		this.tabName = tabName;
		this.option = option;
		this.status = status;
		this.player = player;
	}

	public SuchenOrdner(Vector files, String tabName, int option, Status status) {
		this.tabName = tabName;
		this.option = option;
		this.files = files;
		this.status = status;
		
	}

	public void start() {
		schreiben = new DatenSchreiben();
		daten = new Vector();
		if (roots != null) {			
			System.out.println("Vector davor: "+ daten.size());
			System.out.println(addFilesToVector(roots.listFiles(), 0));
			System.out.println("Vector: "+daten.size());
		} else if (files != null) {
			// The first element alone picks the path. If it is a file, the whole list goes through
			// addFilesToTable; if it is a directory, every element is walked as a tree. The file
			// dialog enables import only with a non-empty list, so elementAt(0) exists in that
			// case.
			if (new File(files.elementAt(0).toString()).isFile())
				addFilesToTable(files);
			else if (new File(files.elementAt(0).toString()).isDirectory()) {
				File[] file;
				file = new File[files.size()];
				for (int i = 0; i < files.size(); i++) {
					file[i] = new File(files.elementAt(i).toString());
				}
				addFilesToVectorDirectory(file, 0);
			}
		}

	}

	private  void addFilesToTable(Vector files) {
		schreiben = new DatenSchreiben();
		lesen = new DatenAuslesen();
		for (int i = 0; i < files.size(); i++) {
			file = new Stringformater().getFormatStringEinzeln(files
					.elementAt(i).toString());
			
			daten.add(file);
			// The shown count starts at zero, so the third file shows 2.
			status.setText("Bitte warten! Einlesen: " + i);
		}
	}

	private void schreiben() {
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}
		schreiben.connect();
		for (int i = 0; i < daten.size(); i++) {
			status.setText("Bitte warten! Schreiben: " + (i) + " von "
					+ (daten.size()));
			
			if (option == 2) {
				schreiben.setDatenToTable(((Vector) daten.elementAt(i))
						.elementAt(0).toString(),
						((Vector) daten.elementAt(i)).elementAt(5).toString(),
						((Vector) daten.elementAt(i)).elementAt(3).toString(),
						tabName, 1);
			} else if (option == 3)
				// nur neue Dateien, vorhandene bleiben
				schreiben.setDatenToTable(((Vector) daten.elementAt(i))
						.elementAt(0).toString(),
						((Vector) daten.elementAt(i)).elementAt(5).toString(),
						((Vector) daten.elementAt(i)).elementAt(3).toString(),
						tabName, 0);
			else {
				// Bei schon vorhandener Datei wird der Nutzer gefragt
				if (schreiben.setDatenToTable(((Vector) daten.elementAt(i))
						.elementAt(0).toString(),
						((Vector) daten.elementAt(i)).elementAt(5).toString(),
						((Vector) daten.elementAt(i)).elementAt(3).toString(),
						tabName, 0)) {
					// option takes the popup's return value and keeps it for all later entries. A
					// return of 2 or 3 sends those entries into that branch without asking, and
					// any other value keeps asking.
					option = new Popup().showOptionsÜberschreiben("Soll die Datei \n\""
									+ ((Vector) daten.elementAt(i)).elementAt(4)
											.toString() + "\"\n"
									+ "überschrieben werden?");
					// A return of 2 or 0 rewrites the current entry with flag 1.
					if (option == 2 || option == 0)
						schreiben.setDatenToTable(((Vector) daten.elementAt(i))
								.elementAt(0).toString(),
								((Vector) daten.elementAt(i)).elementAt(5)
										.toString(), ((Vector) daten
										.elementAt(i)).elementAt(3).toString(),
								tabName, 1);
				}
			}
		}
		schreiben.close();
	}

	/**
	 * Directories are walked recursively, and names ending in ".mp3" (case-sensitive) are
	 * formatted and added. count is the running total handed back up, so a root holding a.mp3 and
	 * sub/b.mp3 returns 2.
	 */
	private int addFilesToVector(File[] fileArray, int count) {
		// listFiles() liefert null, wenn der Pfad kein lesbares Verzeichnis ist
		if (fileArray == null)
			return count;
		for (int i = 0; i < fileArray.length; i++) {
			try {
				if (fileArray[i].isDirectory())
					// Abfrage, ob Datei ein Verzeichnis ist
					// (Rekursiver Aufruf ab hier)
					count = addFilesToVector(fileArray[i].listFiles(), count);
				else if (fileArray[i].getName().endsWith(".mp3")) {
					count++;
					file = new Stringformater().getFormatStringEinzeln(fileArray[i]);
					daten.add(file);
					status.setText("Bitte warten! Einlesen: " + count);
				}

			} catch (Exception e) {
				// A failure on one entry is printed, and the loop goes on with the next.
				e.printStackTrace(); // Ausnahme verarbeiten
			}
		}
		return count;
	}
	
	/**
	 * Walks the given top-level entries themselves; deeper levels go through addFilesToVector.
	 */
	private int addFilesToVectorDirectory(File[] fileArray, int count) {
		for (int i = 0; i < fileArray.length; i++) {
			try {
				if (fileArray[i].isDirectory())
					// Abfrage, ob Datei ein Verzeichnis ist
					// (Rekursiver Aufruf ab hier)
					count = addFilesToVector(fileArray[i].listFiles(), count);
				else if (fileArray[i].getName().endsWith(".mp3")) {
					count++;
					file = new Stringformater().getFormatStringEinzeln(fileArray[i]);
					daten.add(file);
					status.setText("Bitte warten! Einlesen: " + count);
					System.out.println(fileArray[i]);
				}

			} catch (Exception e) {
				e.printStackTrace(); // Ausnahme verarbeiten
			}
		}
		return count;
	}
	
	/**
	 * Collecting must finish before schreiben reads daten, and status.schließen runs only after
	 * all writes.
	 */
	public void run() {
			start();			
			System.out.println("jetzt");
			schreiben();
			status.schließen();
	}
}
