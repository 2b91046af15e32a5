/*
 * Checks the first start with default settings, the window layout saved and restored by
 * MyWindowListener, and the offer to create a table when a missing one is read.
 */
package ValneNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ValneNix.Datenbank.DatenAuslesen;

import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** The start, the first start's settings, and the window layout kept across starts. */
class StartTest {

	@Test
	void ersterStartLegtStandardAnUndZeigtTabUndEinstellungen() {
		PlayerAnsicht player = Umgebung.player();
		assertTrue(Umgebung.meldungen.contains("Das Programm wird mit Standard Einstellungen gestartet!"));
		assertTrue(Umgebung.einstellungenBeimStart);
		// Both the settings file and the localhost table list are written on the first start.
		assertTrue(new File("settings.vtm").isFile() && new File("localhost.vtm").isFile());
		assertFalse(new DialogSetting().isNeu());
		assertEquals("Standard", new DialogSetting().gettable());
		assertTrue(new DatenAuslesen().tableExists("Standard"));
		assertEquals("Standard", player.getTabpane().getTitleAt(0));
		assertTrue(player.isShowing());
	}

	@Test
	void spaltenbreitenUndSuchleisteGeltenBeimNächstenStart() {
		PlayerAnsicht player = Umgebung.player();
		MyWindowListener fenster = null;
		// The MyWindowListener registered on the window does the saving and restoring.
		for (WindowListener l : player.getWindowListeners())
			if (l instanceof MyWindowListener)
				fenster = (MyWindowListener) l;
		JTable table = player.getTable();
		java.awt.Component suchleiste = Umgebung.knopf(player.getContentPane(), "Suchen").getParent();
		table.getColumn("Album").setPreferredWidth(123);
		player.toolbarSetVisibleFalse();
		// Saves width 123 and the hidden search bar; the changes after it must be undone by
		// windowOpened.
		fenster.speichern();

		table.getColumn("Album").setPreferredWidth(40);
		player.toolbarSetVisibleTrue();
		fenster.windowOpened(null);
		assertEquals(123, table.getColumn("Album").getPreferredWidth());
		assertFalse(suchleiste.isVisible());
		// Shows the toolbar again so later tests find the search bar.
		player.toolbarSetVisibleTrue();
	}

	@Test
	void fehlendeTabelleKannBeimLesenNeuAngelegtWerden() {
		Umgebung.player();
		// Ja agrees to make a new table and Ersatz Tabelle is its name; reading the missing table
		// then yields no rows.
		Umgebung.antworten("Ja", "Ersatz Tabelle");
		assertTrue(new DatenAuslesen().getDaten("Gibt es nicht").isEmpty());
		assertTrue(Umgebung.meldungen.stream().anyMatch(m -> m.startsWith("Die Datenbank konnte nicht gefunden werden!")));
		assertTrue(new DatenAuslesen().tableExists("Ersatz Tabelle"));
	}
}
