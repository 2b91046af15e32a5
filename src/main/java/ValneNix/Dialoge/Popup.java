package ValneNix.Dialoge;

import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Modale Meldungen, Fragen und Eingaben an den Benutzer. Die Fenster bleiben im Vordergrund,
 * damit sie nicht hinter den Dialogen liegen, die immer oben sind.
 */
public class Popup {
	private static final String[] JA_NEIN = {"Ja", "Nein"};
	private static final String[] ÜBERSCHREIBEN = {"Ja", "Nein", "Alle ersetzen", "Keine ersetzen"};

	/** Zeigt eine Meldung mit einem Button */
	public void showPopup(String text, String button) {
		zeigen(new JOptionPane(text, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, new Object[] {button}), "Hinweis");
	}

	/** Ja/Nein-Frage: true bei Ja */
	public boolean showOptions(String frage) {
		return auswahl(frage, JA_NEIN) == 0;
	}

	/** 0 Ja, 1 Nein, 2 Alle ersetzen, 3 Keine ersetzen; -1 wenn das Fenster geschlossen wurde */
	public int showOptionsÜberschreiben(String frage) {
		return auswahl(frage, ÜBERSCHREIBEN);
	}

	/** Eingabefeld mit Vorgabe; null bei Abbrechen */
	public String showInput(String text, String titel, int typ, String vorgabe) {
		JOptionPane pane = new JOptionPane(text, typ, JOptionPane.OK_CANCEL_OPTION);
		pane.setWantsInput(true);
		pane.setInitialSelectionValue(vorgabe);
		zeigen(pane, titel);
		Object wert = pane.getInputValue();
		return wert == JOptionPane.UNINITIALIZED_VALUE ? null : (String) wert;
	}

	private int auswahl(String frage, String[] antworten) {
		JOptionPane pane = new JOptionPane(frage, JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, antworten, antworten[0]);
		zeigen(pane, "Frage");
		return Arrays.asList(antworten).indexOf(pane.getValue());
	}

	private void zeigen(JOptionPane pane, String titel) {
		JDialog dialog = pane.createDialog(titel);
		dialog.setAlwaysOnTop(true);
		dialog.setVisible(true);
		dialog.dispose();
	}
}
