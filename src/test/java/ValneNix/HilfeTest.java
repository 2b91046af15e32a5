/*
 * Opens the help and info dialogs from the menu and by F1 in other dialogs, checks which page each
 * shows and closes each with Esc. THEMEN pairs a part of each topic button's text with the page
 * file it must load; clicks run on the event thread and each check waits, as a page loads after
 * the click returns.
 */
package ValneNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ValneNix.Importieren.ImportierenDatei;
import ValneNix.Importieren.ImportierenOrdner;

import java.awt.event.KeyEvent;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The help pages, F1, and the info dialog. */
class HilfeTest {
	/**
	 * Keys are parts of button texts, values are page file names, several of them with spaces.
	 */
	private static final Map<String, String> THEMEN = Map.ofEntries(Map.entry("Tastenkürzel", "Tastenkuerzel.htm"),
			Map.entry("Erstellen einer", "NeueTabelle.htm"), Map.entry("Schließen einer", "Schliessen Tabelle.htm"),
			Map.entry("aus Ordnern", "Importieren aus Ordnern.htm"), Map.entry("einzelnen Dateien", "importieren von einzelnen.htm"),
			Map.entry("CSV-Datei", "importCSV.htm"), Map.entry("von Zeilen", "loeschenZeilen.htm"), Map.entry("von Tabellen", "loeschenTabelle.htm"),
			Map.entry("ID3 Tag", "bearbeiten ID3.htm"), Map.entry("Abspielen", "play.htm"), Map.entry("Suchen", "suchen.htm"),
			Map.entry("Einstellungen", "einstellungen.htm"), Map.entry("Sortieren", "sortieren.htm"), Map.entry("Aktualisieren", "aktualisieren.htm"));
	private final PlayerAnsicht player = Umgebung.player();

	private static JEditorPane seite(String titel) {
		return Umgebung.finde(Umgebung.dialog(titel), JEditorPane.class, p -> true);
	}

	/** waits until the help shows that page, then closes it with Esc */
	private static void zeigtUndSchließt(String datei) {
		JDialog hilfe = Umgebung.dialog("Hilfe");
		Umgebung.warte(() -> zeigt(seite("Hilfe"), datei));
		// Esc goes straight to the dialog's first key listener, which must hide it.
		hilfe.getKeyListeners()[0].keyPressed(esc(hilfe));
		assertFalse(hilfe.isShowing());
	}

	private static boolean zeigt(JEditorPane seite, String datei) {
		// The page URL is decoded first, since spaces in file names appear as %20, e.g.
		// Schliessen%20Tabelle.htm.
		return URLDecoder.decode(String.valueOf(seite.getPage()), StandardCharsets.UTF_8).endsWith("/" + datei);
	}

	private static KeyEvent taste(java.awt.Component quelle, int code) {
		return new KeyEvent(quelle, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
	}

	private static KeyEvent esc(java.awt.Component quelle) {
		return taste(quelle, KeyEvent.VK_ESCAPE);
	}

	/** clicks as a user does: on the event thread, where the page is loaded and laid out */
	private static void klick(javax.swing.AbstractButton knopf) {
		try {
			// The checked exceptions of invokeAndWait are rethrown unchecked, so callers need no
			// throws clause.
			SwingUtilities.invokeAndWait(knopf::doClick);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	void hilfeZeigtJedesThemaUndEscSchließt() {
		// The fifth menu holds help at item 0, bound to F1, and info at item 1.
		JMenu menü = player.getJMenuBar().getMenu(4);
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), menü.getItem(0).getAccelerator());
		klick(menü.getItem(0));
		JDialog hilfe = Umgebung.dialog("Hilfe");
		JEditorPane seite = seite("Hilfe");
		// The help opens on the shortcut page first.
		Umgebung.warte(() -> zeigt(seite, "Tastenkuerzel.htm"));
		assertTrue(seite.getText().contains("Strg+C"));
		// Each topic is clicked in turn; waiting after each click makes the map's iteration order
		// irrelevant.
		THEMEN.forEach((knopf, datei) -> {
			klick(Umgebung.finde(hilfe, JButton.class, b -> b.getText().contains(knopf)));
			Umgebung.warte(() -> zeigt(seite, datei));
		});
		hilfe.getKeyListeners()[0].keyPressed(esc(hilfe));
		assertFalse(hilfe.isShowing());
	}

	@Test
	void f1InDenImportdialogenZeigtIhreSeite() {
		Umgebung.neueTabelle("Hilfe beim Import");
		ImportierenOrdner ordner = new ImportierenOrdner("Hilfe beim Import", player);
		// The folder import dialog needs start to show, while the file import dialog shows from
		// its constructor alone.
		ordner.start();
		ordner.keyPressed(taste(ordner, KeyEvent.VK_F1));
		zeigtUndSchließt("Importieren aus Ordnern.htm");
		ordner.abbrechenDialogOrdner();
		ImportierenDatei dateien = new ImportierenDatei("Hilfe beim Import", player);
		dateien.keyPressed(taste(dateien, KeyEvent.VK_F1));
		zeigtUndSchließt("importieren von einzelnen.htm");
		dateien.abbrechenDialogDatei();
	}

	@Test
	void infoZeigtSeineSeiteUndEscSchließt() {
		player.getJMenuBar().getMenu(4).getItem(1).doClick();
		// Waits until the info dialog exists and has reached height 199 before reading its page.
		Umgebung.warte(() -> Umgebung.dialog("Info") != null && Umgebung.dialog("Info").getHeight() == 199);
		JDialog info = Umgebung.dialog("Info");
		Umgebung.warte(() -> seite("Info").getText().contains("MP3-Verwaltung"));
		info.getKeyListeners()[0].keyPressed(esc(info));
		assertFalse(info.isShowing());
	}
}
