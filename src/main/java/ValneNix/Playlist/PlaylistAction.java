/*
 * Appends table rows to a playlist as file paths and returns the same playlist it was given.
 */
package ValneNix.Playlist;

import javax.swing.JTable;

import org.lansano.Playlist;

public class PlaylistAction {
	
	public Playlist hinzufügen(Playlist playlist, JTable table, int[] rows, int anzahl ){
		String pfad;
		for(int i=0; i<anzahl ;i++){
		// Each path is model columns 6, 7 and 8 joined.
		pfad=table.getModel().getValueAt(rows[i], 6).toString()+ table.getModel().getValueAt(rows[i], 7).toString()+table.getModel().getValueAt(rows[i], 8).toString();
		playlist.add(pfad);
		}
		
	return playlist;
	}

}
