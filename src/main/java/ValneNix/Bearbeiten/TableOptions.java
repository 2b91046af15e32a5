package ValneNix.Bearbeiten;

import ValneNix.Datenbank.DatenAuslesen;
import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.Dialoge.Popup;
import ValneNix.MP3;
import ValneNix.PlayerAnsicht;

import java.util.Vector;

import javax.swing.JTable;

/**
 * Copy, cut, paste and delete for table rows; the columns are 0 to 10, with 6, 7 and 8 being
 * drive, path and file name.
 */
public class TableOptions {
	private DatenSchreiben datenschreiben;
	private DatenAuslesen lesen;
	private String file;
	/**
	 * Holds the popup answer across the rows of one paste and is reset at the start of each
	 * einfügen.
	 */
	private int option = 4;
	
	public Vector kopieren(JTable table) {
		int[] rows = table.getSelectedRows(); //die Zeilen die kopiert werden sollen
		int anzahl = table.getSelectedRowCount();//die Anzahl der Zeilen, die kopiert werden sollen
		
		Vector vector = new Vector();
		
		for (int i = 0; i < anzahl; i++) {
			
			// Column 2 must hold integer text, or parseInt throws.
			vector.add(new MP3(table.getModel().getValueAt(rows[i], 0).toString(), 
					table.getModel().getValueAt(rows[i], 1).toString(), 
					Integer.parseInt(table.getModel().getValueAt(rows[i], 2).toString()), 
					table.getModel().getValueAt(rows[i], 3).toString(), 
					table.getModel().getValueAt(rows[i], 4).toString(), 
					table.getModel().getValueAt(rows[i], 5).toString(), 
					table.getModel().getValueAt(rows[i], 6).toString(),
				    table.getModel().getValueAt(rows[i], 7).toString(),
				    table.getModel().getValueAt(rows[i], 8).toString(),
				    table.getModel().getValueAt(rows[i], 9).toString(),
				    table.getModel().getValueAt(rows[i], 10).toString()));
		}
		
		return vector; //gibt leeren Vector zurück, falls keine mp3s kopiert wurden
	}
	
	public void einfügen(JTable table, Vector vector, String tabName, PlayerAnsicht player) {
		datenschreiben = new DatenSchreiben();
		lesen = new DatenAuslesen();
		option = 4; //4 = kein wert zurückgegeben -> nichts gemacht
		
		for (int i = 0; i < vector.size(); i++) {
			file = ((MP3)vector.elementAt(i)).getLaufwerk() + ((MP3)vector.elementAt(i)).getPfad() + ((MP3)vector.elementAt(i)).getName();
			
			// When option is 2, the existence check is skipped. Deleting before inserting keeps a
			// single entry per file.
			if(option == 2 || !lesen.datenSchonVorhanden(((MP3)vector.elementAt(i)).getLaufwerk(), ((MP3)vector.elementAt(i)).getPfad(), ((MP3)vector.elementAt(i)).getName(), tabName)) { //wenn 2, dann ohne Nachfrage ersetzen; wenn datei nicht vorhanden, dann erstellen
				datenschreiben.datenlöschen(((MP3)vector.elementAt(i)).getLaufwerk(), ((MP3)vector.elementAt(i)).getPfad(), ((MP3)vector.elementAt(i)).getName(), tabName); //löscht daten, sollten datein vorhanden sein
				datenschreiben.setDatenToTable(((MP3)vector.elementAt(i)), tabName);
				
			} else if (option != 3) { // 3 -> nicht mehr fragen, vorhandene nicht ersetzen
				option = new Popup().showOptionsÜberschreiben("Soll die Datei \n\"" + ((MP3)vector.elementAt(i)).getLaufwerk() + ((MP3)vector.elementAt(i)).getPfad() + ((MP3)vector.elementAt(i)).getName() +"\"\n" + "überschrieben werden?");
				
				// Any other answer skips only this file; the next existing file asks again, unless
				// the answer was 3.
				if(option == 2 || option == 0) { //0 = Ja; 2 = ab jetzt alle ersetzen
					datenschreiben.datenlöschen(((MP3)vector.elementAt(i)).getLaufwerk(), ((MP3)vector.elementAt(i)).getPfad(), ((MP3)vector.elementAt(i)).getName(), tabName); //löscht daten, sollten datein vorhanden sein
					datenschreiben.setDatenToTable(((MP3)vector.elementAt(i)), tabName);
				}
			}
		}
		
		player.changeTable(tabName); //Tabelle wird mit den Veränderungen neu erstellt
	}
	
	public Vector ausschneiden(JTable table, String tabName, PlayerAnsicht player) {
		// Must copy before deleting, because kopieren reads the selected rows from the table.
		Vector vector = kopieren(table);
		datenlöschen(table, tabName);
		player.changeTable(tabName);
		
		return vector;
	}
	
	/**
	 * Deletes from the database only; the caller has to rebuild the table with changeTable.
	 */
	public void datenlöschen(JTable table, String tabName) {
		datenschreiben = new DatenSchreiben();
		
		int[] rows = table.getSelectedRows(); //die Zeilen die gelöscht werden sollen
		int anzahl = table.getSelectedRowCount();//die Anzahl der Zeilen, die gelöscht werden sollen
		
		for(int i = 0; i < anzahl; i++) {
			datenschreiben.datenlöschen(table.getModel().getValueAt(rows[i], 6).toString(), table.getModel().getValueAt(rows[i], 7).toString(), table.getModel().getValueAt(rows[i], 8).toString(), tabName);
		}
	}
}
