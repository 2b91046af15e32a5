package ValneNix.Dialoge;

import ValneNix.PlayerAnsicht;

import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Kleines Fortschrittsfenster, das in einem eigenen Thread gestartet wird. Beim Schließen wird die
 * Tabelle des gewählten Tabs neu geladen, weil manche Aufrufer das selbst nicht tun.
 */
public class Status implements Runnable {
	private JDialog dialogStatus;
	private JLabel text2;
	private JProgressBar balken;
	private PlayerAnsicht player;
	private boolean pause = false;

	public Status(String text, String text2, String titel, PlayerAnsicht player) {
		this.player = player;
		this.text2 = new JLabel(text2, SwingConstants.CENTER);
		balken = new JProgressBar();
		balken.setIndeterminate(true);
		dialogStatus = new JDialog();
		dialogStatus.setTitle(titel);
		dialogStatus.setLayout(new GridLayout(3, 1));
		dialogStatus.add(new JLabel(text, SwingConstants.CENTER));
		dialogStatus.add(this.text2);
		dialogStatus.add(balken);
		dialogStatus.setSize(350, 120);
		dialogStatus.setLocationRelativeTo(null);
	}

	/** Zeigt das Fenster, solange es nicht pausiert ist */
	public synchronized void run() {
		if (!pause)
			dialogStatus.setVisible(true);
	}

	public void setText(String text) {
		text2.setText(text);
	}

	/** Legt fest, nach wie vielen Schritten der Balken voll ist */
	public void setWieOftErhöhen(int wieOft) {
		balken.setIndeterminate(false);
		balken.setMaximum(wieOft);
		balken.setValue(0);
	}

	public void erhöhen() {
		balken.setValue(balken.getValue() + 1);
	}

	public synchronized void setPause(boolean pause) {
		this.pause = pause;
	}

	public synchronized void setVisible(boolean b) {
		dialogStatus.setVisible(b);
	}

	public void schließen() {
		player.changeTable(player.getTabpane().getTitleAt(player.getTabpane().getSelectedIndex()));
		dialogStatus.dispose();
	}
}
