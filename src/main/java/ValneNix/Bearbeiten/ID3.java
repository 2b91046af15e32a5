/*
 * Saves tag values entered for the selected table rows, as a Runnable whose run calls speichernID3
 * and then closes the status dialog. speichernID3 builds an MP3 per selected row from the entered
 * values plus columns 6, 7 and 8 (drive, path, file) and hands it to ID3bearbeiten. With several
 * rows it uses setID3Multi with the per-field flags; with one row it uses setID3. Afterwards it
 * closes the database connection, rebuilds the table for tabName and closes the edit dialog.
 */
package ValneNix.Bearbeiten;

import ValneNix.Dialoge.Status;
import ValneNix.MP3;
import ValneNix.PlayerAnsicht;

import javax.swing.JTable;

public class ID3 implements Runnable {

	private JTable table;
	private String sinterpret;
	private String stitel;
	private String skommentare;
	private String salbum;
	private String sjahr;
	private String sgenre;
	private String tabName;
	private boolean bsinterpret;
	private boolean bskommentare;
	private boolean bsalbum;
	private boolean bsjahr;
	private boolean bsgenre;
	private PlayerAnsicht player;
	private Status status;
	
	public ID3(JTable table, String tabName, String sinterpret, boolean bsinterpret, String stitel, String skommentare, boolean bskommentare, String salbum, boolean bsalbum, String sjahr, boolean bsjahr, String sgenre, boolean bsgenre, Status status, PlayerAnsicht player) {
		this.table = table;
		this.salbum = salbum;
		this.sgenre = sgenre;
		this.sinterpret = sinterpret;
		this.sjahr = sjahr;
		this.skommentare = skommentare;
		this.stitel = stitel;
		this.tabName = tabName;
		this.player = player;
		this.status = status;
		this.bsalbum = bsalbum;
		this.bsgenre = bsgenre;
		this.bsinterpret = bsinterpret;
		this.bsjahr = bsjahr;
		this.bskommentare = bskommentare;
	}
	
	public void speichernID3() {		
		// At least one row must be selected, because the single-row branch reads rows[0].
		int[] rows = table.getSelectedRows(); //die Zeilen die geändert werden sollen
		int anzahl = table.getSelectedRowCount();//die Anzahl der Zeilen, die geändert werden sollen
			
		ID3bearbeiten bearbeiten = new ID3bearbeiten(tabName); //Wird verwendet, um die ID3 zu ändern
		
		// Integer.parseInt below would throw on an empty string, so "" becomes "-1" and is parsed
		// to -1; any other non-numeric text still throws.
		if(sjahr.equals("")) {sjahr = "-1";} //leere Jahreszahl wird als -1 gespeichert
		
		if(anzahl > 1) {//MEHRERE MP3 ausgewählt
	
			bearbeiten.connect();
			
			for(int i = 0; i < anzahl; i++) {
				
				// stitel is passed along, but setID3Multi has no title flag and never applies it,
				// so titles stay unchanged when several rows are edited.
				bearbeiten.setID3Multi(new MP3(sinterpret, stitel, Integer.parseInt(sjahr), salbum, skommentare, sgenre, table.getModel().getValueAt(rows[i], 6).toString(), table.getModel().getValueAt(rows[i], 7).toString(), table.getModel().getValueAt(rows[i], 8).toString(),  "",""), bsinterpret, bskommentare, bsalbum, bsjahr, bsgenre);
				// i is zero-based, so with three rows the text reads 0, 1 and 2 von 3.
				status.setText("Bitte Warten! " + i + " von " + anzahl + " Geändert.");
			}
			
			bearbeiten.close();
		
		} else {//EIN MP3 ausgewählt
			
			bearbeiten.setID3(new MP3(sinterpret, stitel, Integer.parseInt(sjahr), salbum, skommentare, sgenre, table.getModel().getValueAt(rows[0], 6).toString(), table.getModel().getValueAt(rows[0], 7).toString(), table.getModel().getValueAt(rows[0], 8).toString(),  "",""));
			status.setText("Bitte Warten! ID3 wird geändert.");
			
		}		
		
		bearbeiten.fertig();	
		player.changeTable(tabName); //Tabelle wird mit den Veränderungen neu erstellt
		player.abbrechen2(); //Vorgang ist fertig. Deswegen Dialog schließen
	}

	@Override
	public void run() {
		speichernID3();
		status.schließen();
	}
}
