package ValneNix.Speichern_und_Laden;

import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.Dialoge.Popup;
import ValneNix.Dialoge.Status;
import ValneNix.MP3;
import ValneNix.PlayerAnsicht;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 *
 * In dieser Klasse wird eine CSV-Datei zum Laden ausgewählt und anhand
 * ihrer Kopfzeile auf Gültigkeit geprüft.
 * Sie schreibt die Inhalte der CSV-Datei in die Tabelle mit dem übergebenen Namen.
 * Der FileChooser zeigt nur CSV-Dateien an.
 * 
 */

public class Laden extends JFrame implements Runnable {
	private JFileChooser chooser;
	private String datei;
	private String tabName;
	private PlayerAnsicht player;
	private boolean stop=false;
	private boolean pause=true;
	private Vector daten;
	/**
	 * 999 marks a column whose header name was not found. Rows are only read when no index is
	 * still 999.
	 */
	private int artist = 999;//Spaltenummer, 999 = nicht gefunden
	private int album = 999;
	private int titel = 999;
	private int jahr = 999;
	private int kommentar = 999;
	private int genre = 999;
	private int laufwerk = 999;
	private int pfad = 999;
	private int name = 999;
	private int länge = 999;
	private int größe = 999;
	private DatenSchreiben datenschreiben;
	private Status status;


	public Laden(PlayerAnsicht player,String tabName, Status status) {

		this.player = player;
		this.tabName = tabName;
		this.status = status;

		initLaden();
	}

	private void initLaden() {

		chooser = new JFileChooser();
		chooser.setFileFilter(new MeinFileFilterCsv());
		chooser.setDialogTitle("Laden");

		daten = new Vector<>();		
		datenschreiben = new DatenSchreiben();
	}

	/**
	 * Resets every index to not found. setTabellenKopf only sets the names it finds, so old
	 * indices would otherwise survive into the next header.
	 */
	private void initVari() {

		artist = 999;
		album = 999;
		titel = 999;
		jahr = 999;
		kommentar = 999;
		genre = 999;
		laufwerk = 999;
		pfad = 999;
		name = 999;
		länge = 999;
		größe = 999;
	}
	private void load() {

		try {
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) { //zum laden einer Datei
				//falls man eine Datei gewählt hat
				datei = chooser.getSelectedFile().getAbsolutePath();
				System.out.println(datei);

				BufferedReader file_in = new BufferedReader(new FileReader(datei));
				// For an empty file readLine returns null, the split throws, and the exception is
				// shown.
				setTabellenKopf(file_in.readLine().split(";"));

				//wenn alle Spaltennamen gef.
				if (artist != 999 && album != 999 && titel != 999	&& jahr != 999 && kommentar != 999 && genre != 999 && laufwerk != 999 && pfad != 999 && name != 999 && länge != 999 && größe != 999) {

					int i = 0;
					String s;
					while ((s = file_in.readLine()) != null) {
						System.out.println(i++);						
						addToVector(s.split(";")); //jede Zeile wird an den ";" getrennt und als MP3 gespeichert
					}

					setDatenToTable();
				}
				else
					new Popup().showPopup("Das ist keine CSV-Datei welche mit \ndem MP3-Verwaltungstool erstellt wurde!\nDeswegen konnte Sie nicht geladen werden!", "OK");

				file_in.close();
			}
		}
		catch(Exception e){
			System.out.println(e);
			new Popup().showPopup("Die Datei konnte nicht geladen werden!\n"+e, "OK");
		}
		stop=true;
	}

	/**
	 * Names must match exactly, including case. Column order is free, unknown columns are ignored,
	 * and a repeated name keeps its last position.
	 */
	private void setTabellenKopf(String[] tableKopfArray){
		for (int i = 0; tableKopfArray.length > i; i++) {
			if (tableKopfArray[i].equals("Artist"))
				artist = i;
			else if (tableKopfArray[i].equals("Album"))
				album = i;
			else if (tableKopfArray[i].equals("Titel"))
				titel = i;
			else if (tableKopfArray[i].equals("Jahr"))
				jahr = i;
			else if (tableKopfArray[i].equals("Kommentar"))
				kommentar = i;
			else if (tableKopfArray[i].equals("Genre"))
				genre = i;
			else if (tableKopfArray[i].equals("Laufwerk"))
				laufwerk = i;
			else if (tableKopfArray[i].equals("Pfad"))
				pfad = i;
			else if (tableKopfArray[i].equals("Name"))
				name = i;
			else if (tableKopfArray[i].equals("Länge"))
				länge = i;
			else if (tableKopfArray[i].equals("Größe in MB"))
				größe = i;
		}
	}

	/**
	 * Each row needs a value at every found index and an integer or empty year; an empty year is
	 * stored as -1, as the ID3 dialog stores it. split drops trailing empty fields, so a row ending
	 * in empty cells is too short, and the exception ends the whole load with a message.
	 */
	private void addToVector(String[] datenString){
		daten.add(new MP3(datenString[artist], datenString[titel], datenString[jahr].equals("") ? -1 : Integer.parseInt(datenString[jahr]),
				datenString[album], datenString[kommentar], datenString[genre],datenString[laufwerk],
				datenString[pfad], datenString[name],datenString[länge],datenString[größe]));
	}
	private void setDatenToTable(){
		datenschreiben.setDatenToTablevonCSV(daten,tabName);
	}

	/**
	 * The status window is closed whether or not loading worked, because load catches every
	 * exception.
	 */
	public void run() {
		load();
		status.schließen();
	}

}
