package ValneNix.Bearbeiten;

import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.Dialoge.Status;
import ValneNix.PlayerAnsicht;

import java.io.File;

import javax.swing.JTable;

/**
 * 
 * Aktualisiert die Tabelle, indem geprüft wird, ob die Datein noch vorhanden sind
 *
 */
public class DatenAktualisieren implements Runnable {
	
	/**
	 * Rows are checked against the file system, and entries whose file is gone are deleted from
	 * the database table named tabName.
	 */
	private PlayerAnsicht player;
	private Status status;
	private String tabName;
	private JTable table;
	private String pfad;
	private DatenSchreiben schreiben;
	
	public DatenAktualisieren(PlayerAnsicht player, Status status, String tabName, JTable table) {
		this.player = player;
		this.status = status;
		this.tabName = tabName;
		this.table = table;
	}
	
	private void start() {	
		schreiben = new DatenSchreiben();
		
		for (int i = 0; i < table.getModel().getRowCount(); i++) {
			pfad = table.getModel().getValueAt(i, 6).toString() + table.getModel().getValueAt(i, 7).toString() + table.getModel().getValueAt(i, 8).toString(); //pfad wird generiert, indem die drei dateispaltenteile ("Laufwerk", "Pfad" und "Datei") hintereinander geschrieben werden
			
			// isFile() is also false for a directory, so an entry pointing at a folder is deleted
			// too.
			if(!new File(pfad).isFile()) { //ist datei nicht vorhanden -> Eintrag wird gelöscht
				schreiben.datenlöschen(table.getModel().getValueAt(i, 6).toString(), table.getModel().getValueAt(i, 7).toString(), table.getModel().getValueAt(i, 8).toString(), tabName); //datenlöschen(Laufwerk, Pfad, Datei, Tabellenname)
			
			} else {
				System.out.println("ist datei");
			}
		}
	}

	@Override
	public void run() {
		// The status dialog closes only after every row is checked, and the view is rebuilt last
		// so it shows the database after the deletions.
		start();
		status.schließen();
		player.changeTable(tabName);
	}
}
