package ValneNix.Informationen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Wird die aus den Einstellungen geöffnete Hilfe geschlossen, kommen die Einstellungen wieder in
 * den Vordergrund, wie bei Escape in der Hilfe.
 */
public class MyWindowListener extends WindowAdapter {
	private JDialog settings;
	private JDialog hilfe;

	public MyWindowListener(JDialog settings, JDialog hilfe) {
		this.settings = settings;
		this.hilfe = hilfe;
	}

	public void windowClosing(WindowEvent arg0) {
		settings.setAlwaysOnTop(true);
		hilfe.dispose();
	}
}
