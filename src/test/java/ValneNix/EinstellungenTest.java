/*
 * Drives the settings dialog DialogSetting and the table actions of the main window, checking
 * results by reading settings back through a new DialogSetting and table existence through
 * DatenAuslesen. Tests that need a particular settings file overwrite it with coded lines and put
 * the old bytes back in a finally block, so later tests see the file as before. Key presses go
 * straight to the dialog's keyPressed with a chosen source, as the dialog acts on the component
 * the key came from.
 */
package ValneNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ValneNix.Datenbank.DatenAuslesen;
import ValneNix.Datenbank.DatenSchreiben;

import java.awt.event.KeyEvent;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The settings dialog, and making, deleting, renaming and closing tables. */
class EinstellungenTest {
	private final PlayerAnsicht player = Umgebung.player();
	/**
	 * Set by öffnen; stays null in tests that never open the dialog, which schließen checks for.
	 */
	private DialogSetting dialog;
	private JDialog fenster;

	private void öffnen() {
		dialog = new DialogSetting(player);
		// The window of the dialog just built, looked up by its title.
		fenster = Umgebung.dialog("Einstellungen");
	}

	@AfterEach
	void schließen() {
		if (dialog != null)
			dialog.abbrechen();
	}

	private JTextField feld(String name) {
		return Umgebung.finde(fenster, JTextField.class, f -> name.equals(f.getName()));
	}

	/** the Standard box beside the field at the given row (0 URL, 1 database, 2 user, 3 password) */
	private JCheckBox standard(int zeile) {
		// Boxes are told apart by their y position, 20 plus 25 per row: the user box of row 2 sits
		// at y 70.
		return Umgebung.finde(fenster, JCheckBox.class, b -> b.getY() == 20 + 25 * zeile);
	}

	/** writes the values, coded, as the lines of that settings file, and returns what it held */
	private static byte[] schreiben(Path datei, String... werte) throws Exception {
		// The old content is read first so the caller can put it back.
		byte[] vorher = Files.readAllBytes(datei);
		try (FileWriter out = new FileWriter(datei.toFile())) {
			// Each value is coded with Verschluesseln and ends with CRLF, one value per line.
			for (String wert : werte)
				out.write(new Verschluesseln().verschlüsseln(wert) + "\r\n");
		}
		return vorher;
	}

	private void taste(int code, Object quelle) {
		// The event is built with the window as source, but getSource is overridden to return
		// quelle, so keyPressed sees the chosen field or window.
		dialog.keyPressed(new KeyEvent(fenster, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED) {
			public Object getSource() {
				return quelle;
			}
		});
	}

	@Test
	void übernehmenSpeichertLokaleAdressenAlsLocalhostUndAndereAlsIp() {
		öffnen();
		standard(0).doClick();
		feld("surl").setText("127.0.0.1");
		dialog.übernehmen();
		assertEquals("localhost", feld("surl").getText());
		assertEquals("jdbc:hsqldb:hsql://localhost", new DialogSetting().geturl());

		standard(0).doClick();
		// Any other address is kept as typed and gets its own .vtm file named after it.
		feld("surl").setText("127.0.0.2");
		dialog.übernehmen();
		assertEquals("jdbc:hsqldb:hsql://127.0.0.2", new DialogSetting().geturl());
		assertTrue(Files.exists(Path.of("127.0.0.2.vtm")));

		// Ticking Standard again and pressing OK goes back to localhost, closes the dialog and
		// leaves the main window enabled.
		standard(0).doClick();
		dialog.ok();
		assertEquals("jdbc:hsqldb:hsql://localhost", new DialogSetting().geturl());
		assertNull(Umgebung.dialog("Einstellungen"));
		assertTrue(player.isEnabled());
	}

	@Test
	void okBleibtOffenWennKeinServerAntwortet() {
		öffnen();
		standard(0).doClick();
		// A name under .invalid never resolves, so OK must report the server as wrong and keep the
		// dialog open.
		feld("surl").setText("kein-server.invalid");
		dialog.ok();
		assertTrue(Umgebung.meldungen.contains("Falscher Datenbankserver!"));
		assertTrue(fenster.isShowing());
		// Esc closes without saving, so the URL stays localhost.
		taste(KeyEvent.VK_ESCAPE, fenster);
		assertFalse(fenster.isShowing());
		assertEquals("jdbc:hsqldb:hsql://localhost", new DialogSetting().geturl());
	}

	@Test
	void benutzernameWirdUngestörtGezeigtUndGespeichert() {
		öffnen();
		standard(2).doClick();
		feld("sname").setText("benutzer");
		dialog.ok();
		assertEquals("benutzer", new DialogSetting().getname());
		öffnen();
		// Reopening must show the saved name exactly as typed.
		assertEquals("benutzer", feld("sname").getText());
		// standard() resets the fields; Enter in the database field then saves, bringing back the
		// default user sa.
		dialog.standard();
		taste(KeyEvent.VK_ENTER, feld("sdb"));
		assertEquals("sa", new DialogSetting().getname());
	}

	@Test
	void f1ZeigtDieHilfeZuDenEinstellungen() {
		öffnen();
		// While the help is open the settings window is not kept on top; closing the help restores
		// that.
		taste(KeyEvent.VK_F1, fenster);
		JDialog hilfe = Umgebung.dialog("Hilfe");
		JEditorPane seite = Umgebung.finde(hilfe, JEditorPane.class, p -> true);
		Umgebung.warte(() -> String.valueOf(seite.getPage()).endsWith("einstellungen.htm"));
		assertFalse(fenster.isAlwaysOnTop());
		hilfe.dispatchEvent(new java.awt.event.WindowEvent(hilfe, java.awt.event.WindowEvent.WINDOW_CLOSING));
		assertTrue(fenster.isAlwaysOnTop());
	}

	@Test
	void erstellenVerweigertVerboteneNamenUndÖffnetEinenTab() {
		öffnen();
		// A name with § is refused with a message listing the forbidden characters; an empty name
		// is refused too.
		feld("erstellenFeld").setText("Lieder §1");
		dialog.erstellen();
		assertTrue(Umgebung.meldungen.contains("Diese Zeichen dürfen nicht benutzt werden:\n` ´ §"));
		feld("erstellenFeld").setText("");
		dialog.erstellen();
		assertTrue(Umgebung.meldungen.contains("Sie müssen einen Namen eingeben!"));

		feld("erstellenFeld").setText("Neue Lieder");
		// Enter in the create field creates the table, selects its tab and adds it to the table
		// list.
		taste(KeyEvent.VK_ENTER, feld("erstellenFeld"));
		assertTrue(new DatenAuslesen().tableExists("Neue Lieder"));
		assertEquals("Neue Lieder", player.getTabpane().getTitleAt(player.getTabpane().getSelectedIndex()));
		assertTrue(new DialogSetting().getAllTables().contains("Neue Lieder"));
	}

	@Test
	void eineVorhandeneTabelleKannÜbernommenWerden() {
		// A table that exists before erstellen, holding one row; answering Ja takes it over, so
		// its row shows in the player.
		new DatenSchreiben().setohneDB("Vorhanden");
		new DatenSchreiben().setDatenToTable(new MP3("a", "t", 2000, "al", "k", "g", "/tm", "p/x/", "a.mp3", "00:00:01", "0.01"), "Vorhanden");
		öffnen();
		feld("erstellenFeld").setText("Vorhanden");
		Umgebung.antworten("Ja");
		dialog.erstellen();
		assertEquals(1, player.getTable().getRowCount());
		assertTrue(new DialogSetting().getAllTables().contains("Vorhanden"));

		// An empty existing table is taken over as well, and its tab selected.
		new DatenSchreiben().setohneDB("Vorhanden leer");
		feld("erstellenFeld").setText("Vorhanden leer");
		Umgebung.antworten("Ja");
		dialog.erstellen();
		assertEquals("Vorhanden leer", player.getTabpane().getTitleAt(player.getTabpane().getSelectedIndex()));
		assertTrue(new DialogSetting().getAllTables().contains("Vorhanden leer"));
	}

	@Test
	void löschenEntferntTabelleMitLeerzeichenUndIhrenTab() {
		öffnen();
		feld("erstellenFeld").setText("Weg damit");
		dialog.erstellen();
		feld("löschenFeld").setText("Weg damit");
		Umgebung.antworten("Ja");
		// Enter in the delete field with the answer Ja removes the table, its tab and its list
		// entry, though the name holds a space.
		taste(KeyEvent.VK_ENTER, feld("löschenFeld"));
		assertFalse(new DatenAuslesen().tableExists("Weg damit"));
		assertEquals(-1, player.getTabpane().indexOfTab("Weg damit"));
		assertFalse(new DialogSetting().getAllTables().contains("Weg damit"));
	}

	@Test
	void dieLetzteTabelleBleibt() throws Exception {
		Path liste = Path.of("localhost.vtm");
		// With Standard as the only listed table, deleting it must be refused.
		byte[] vorher = schreiben(liste, "Standard", "Standard");
		try {
			öffnen();
			feld("löschenFeld").setText("Standard");
			dialog.löschen();
			assertTrue(Umgebung.meldungen.contains("Sie brauchen mindestens 1 Tabelle!"));
			assertTrue(new DatenAuslesen().tableExists("Standard"));
		} finally {
			Files.write(liste, vorher);
		}
	}

	@Test
	void aktualisierenOhneVorhandeneTabelleNimmtStandard() throws Exception {
		Path liste = Path.of("localhost.vtm");
		// A list naming only a missing table makes aktu fall back to Standard, both as current
		// table and as the whole list.
		byte[] vorher = schreiben(liste, "Gibt es nicht", "Gibt es nicht");
		try {
			öffnen();
			dialog.aktu();
			assertEquals("Standard", new DialogSetting().gettable());
			assertEquals(List.of("Standard"), new DialogSetting().getAllTables());
		} finally {
			Files.write(liste, vorher);
		}
	}

	@Test
	void fehlendeTabellenlisteEinesAnderenServersFälltAufLocalhostZurück() throws Exception {
		Path einstellungen = Path.of("settings.vtm");
		// Settings that point at a server fernserver, which has no table list file here, must fall
		// back to the localhost URL.
		byte[] vorher = schreiben(einstellungen, "fernserver", "false", "", "true", "sa", "true", "", "true", "false");
		try {
			assertEquals("jdbc:hsqldb:hsql://localhost", new DialogSetting().geturl());
		} finally {
			Files.write(einstellungen, vorher);
		}
	}

	@Test
	void umbenennenÄndertTabelleTabUndEinstellungen() {
		öffnen();
		feld("erstellenFeld").setText("Alter Name");
		dialog.erstellen();
		// The settings dialog is closed first; the rename goes through the main window, with the
		// answer as the new name.
		dialog.abbrechen();
		Umgebung.antworten("Neuer Name");
		player.umbenennen();
		assertEquals("Neuer Name", player.getTabpane().getTitleAt(player.getTabpane().getSelectedIndex()));
		assertTrue(new DatenAuslesen().tableExists("Neuer Name"));
		assertFalse(new DatenAuslesen().tableExists("Alter Name"));
		assertTrue(new DialogSetting().getAllTables().contains("Neuer Name"));
		assertFalse(new DialogSetting().getAllTables().contains("Alter Name"));
	}

	@Test
	void tabelleSchließenSchließtNurDenTab() {
		Umgebung.neueTabelle("Zu schließen");
		// Closing removes only the tab; the table and its data stay in the database.
		player.tabelleSchließen();
		assertEquals(-1, player.getTabpane().indexOfTab("Zu schließen"));
		assertNotNull(new DatenAuslesen().getDaten("Zu schließen"));
		assertTrue(new DatenAuslesen().tableExists("Zu schließen"));
	}
}
