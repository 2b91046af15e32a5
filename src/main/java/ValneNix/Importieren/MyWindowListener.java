package ValneNix.Importieren;

import ValneNix.PlayerAnsicht;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Gibt das Hauptfenster wieder frei, wenn ein Importdialog über das Fensterkreuz geschlossen wird.
 */
public class MyWindowListener extends WindowAdapter {
	private PlayerAnsicht player;

	public MyWindowListener(PlayerAnsicht player) {
		this.player = player;
	}

	public void windowClosing(WindowEvent arg0) {
		player.setEnabled(true);
	}
}
