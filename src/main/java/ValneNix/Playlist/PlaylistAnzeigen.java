/*
 * Shows a playlist's entries in a 500 by 500 dialog, which each call to anzeigenPlayList fills and
 * makes visible.
 */
package ValneNix.Playlist;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.lansano.Playlist;

public class PlaylistAnzeigen {
	private JDialog dialogPlaylist;
	private JScrollPane scrollpane;
	private List liste;
	private JList anzeige = new JList();
	
	public PlaylistAnzeigen(){
		initPlaylist();
	}
	
	private void initPlaylist(){
		dialogPlaylist = new JDialog();
		dialogPlaylist.setTitle("Playlist");
		dialogPlaylist.setSize(500, 500);
		scrollpane = new JScrollPane(anzeige);
		dialogPlaylist.add(scrollpane);
		
	}
	
	public void anzeigenPlayList(Playlist liste){
		this.liste = liste.subList(0, liste.size());
		// The list shows an array copied now, so later playlist changes appear only after another
		// call.
		anzeige.setListData(this.liste.toArray());
		dialogPlaylist.setVisible(true);
	}
}
