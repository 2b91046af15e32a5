/*
 * Drives the editing actions of the main window against a table whose rows come from MP3 files
 * made in a temporary folder, and checks both the shown table and the files. Each test selects
 * rows, sets any dialog answers before the call that asks, calls the PlayerAnsicht action, then
 * waits for the table to change, since several actions finish only after the call returns. Rows
 * are found by artist rather than by index wherever the order of a freshly filled table is not
 * fixed.
 */
package ValneNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;

import java.awt.Container;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Deleting rows, ID3 tags, copy, cut and paste, refreshing, searching. */
class BearbeitenTest {
	/**
	 * A fresh folder for each test; the MP3 files behind the rows sit in a subfolder named after
	 * the tab, which the Aktualisieren test relies on.
	 */
	@TempDir
	File ordner;
	private final PlayerAnsicht player = Umgebung.player();

	private JTable tabelle(String tabName, String... artists) throws Exception {
		return Umgebung.tabelleMitMp3(ordner, tabName, 1, artists);
	}

	/**
	 * Rebuilds a row's file path by joining columns 6, 7 and 8 with no separator, e.g. "/tm" +
	 * "p/x/" + "a.mp3" gives "/tmp/x/a.mp3".
	 */
	private File datei(JTable table, int zeile) {
		return new File("" + table.getValueAt(zeile, 6) + table.getValueAt(zeile, 7) + table.getValueAt(zeile, 8));
	}

	/** the component in the ID3 dialog's row of that label: 1 its field, 2 its box */
	private static JComponent id3(String name, int spalte) {
		// The label and its controls share one parent, so the wanted control sits spalte places
		// after the label: with the label at index 4, the text field is at 5 and the box at 6.
		JLabel label = Umgebung.finde(Umgebung.dialog("ID3-Tag bearbeiten"), JLabel.class, l -> name.equals(l.getText()));
		Container zeile = label.getParent();
		return (JComponent) zeile.getComponent(Arrays.asList(zeile.getComponents()).indexOf(label) + spalte);
	}

	private static List<Object> zeile(JTable table, int r) {
		// Columns 0 to 5 hold artist, title, year, album, comment and genre, the fields the ID3
		// dialog edits.
		return List.of(0, 1, 2, 3, 4, 5).stream().map(c -> table.getValueAt(r, c)).toList();
	}

	@Test
	void löschenEntferntDieGewähltenZeilenNachDerFrage() throws Exception {
		JTable table = tabelle("Löschen", "a", "b", "c");
		// The first answer is Nein, so the question must show exactly once and the dialog close
		// with all three rows kept.
		table.setRowSelectionInterval(0, 1);
		Umgebung.antworten("Nein");
		player.löschen();
		// The question names the count of selected rows, here 2.
		Umgebung.warte(() -> Umgebung.gezeigt("Sollen alle 2 Tabelleneinträge") == 1);
		Umgebung.warte(() -> Umgebung.dialog("Löschen") == null);
		assertEquals(3, table.getRowCount());
		table.setRowSelectionInterval(0, 1);
		Umgebung.antworten("Ja");
		player.löschen();
		// Deleting is awaited rather than checked at once; rows 0 and 1 go and c moves up to row
		// 0.
		Umgebung.warte(() -> table.getRowCount() == 1);
		assertEquals("c", table.getValueAt(0, 0));
	}

	@Test
	void id3EinerZeileSchreibtAlleFelderInTabelleUndDatei() throws Exception {
		JTable table = tabelle("ID3 einzeln", "a", "b");
		// The row of a is looked up, since the order of the two rows is not fixed.
		int a = Umgebung.spalte(table, 0).indexOf("a");
		table.setRowSelectionInterval(a, a);
		player.id3Bearbeiten();
		assertEquals("Album a", ((JTextField) id3("Album", 1)).getText());
		((JTextField) id3("Interpret", 1)).setText("O'Neil");
		((JTextField) id3("Titel", 1)).setText("Neuer Titel");
		((JTextField) id3("Jahr", 1)).setText("");
		((JTextField) id3("Genre", 1)).setText("Rock'n'Roll");
		Umgebung.knopf(Umgebung.dialog("ID3-Tag bearbeiten"), "OK").doClick();
		Umgebung.warte(() -> Umgebung.spalte(table, 0).contains("O'Neil"));
		int r = Umgebung.spalte(table, 0).indexOf("O'Neil");
		assertEquals(List.of("O'Neil", "Neuer Titel", "", "Album a", "", "Rock'n'Roll"), zeile(table, r));
		// With two rows the other one is 1 - r; its unchanged values show that only the selected
		// row was written.
		assertEquals(List.of("b", "Titel b", 2000, "Album b", "", "Pop"), zeile(table, 1 - r));
		// Reads the tag straight from the file, so the check covers the file and not just the
		// table.
		ID3v2 tag = new Mp3File(datei(table, r).getPath()).getId3v2Tag();
		assertEquals(List.of("O'Neil", "Neuer Titel", "Album a", "Rock'n'Roll"), List.of(tag.getArtist(), tag.getTitle(), tag.getAlbum(), tag.getGenreDescription()));
		Umgebung.warte(() -> Umgebung.dialog("ID3-Tag bearbeiten") == null);
	}

	@Test
	void id3MehrererZeilenSchreibtNurDieAngehaktenFelder() throws Exception {
		JTable table = tabelle("ID3 mehrere", "a", "b", "c");
		table.setRowSelectionInterval(0, 2);
		player.id3Bearbeiten();
		assertFalse(((JTextField) id3("Titel", 1)).isEditable());
		((JTextField) id3("Interpret", 1)).setText("Nicht geschrieben");
		((JTextField) id3("Album", 1)).setText("Gemeinsam");
		((AbstractButton) id3("Album", 2)).doClick();
		Umgebung.knopf(Umgebung.dialog("ID3-Tag bearbeiten"), "OK").doClick();
		// Waits for all three albums, as the write finishes after the click.
		Umgebung.warte(() -> Umgebung.spalte(table, 3).equals(List.of("Gemeinsam", "Gemeinsam", "Gemeinsam")));
		Umgebung.warte(() -> Umgebung.dialog("ID3-Tag bearbeiten") == null);
		assertEquals(List.of("a", "b", "c"), Umgebung.spalte(table, 0));
		assertEquals(List.of("Titel a", "Titel b", "Titel c"), Umgebung.spalte(table, 1));
		for (int r = 0; r < 3; r++) {
			ID3v2 tag = new Mp3File(datei(table, r).getPath()).getId3v2Tag();
			assertEquals(List.of(table.getValueAt(r, 0), "Gemeinsam"), List.of(tag.getArtist(), tag.getAlbum()));
		}
	}

	@Test
	void kopierenUndEinfügenInAndereTabelleFragtBeiVorhandenen() throws Exception {
		JTable quelle = tabelle("Kopieren", "a", "b");
		quelle.setRowSelectionInterval(0, 1);
		// Copies both rows, then pastes into an empty tab, where no question is needed.
		player.kopieren();
		JTable ziel = Umgebung.neueTabelle("Einfügen");
		player.einfügen();
		assertEquals(List.of("a", "b"), Umgebung.spalte(ziel, 0));
		// Questions are counted across the run, so this baseline limits the check to the second
		// paste.
		long fragen = Umgebung.gezeigt("überschrieben werden?");
		// Pasting the same two rows again asks once per row; Nein keeps one, Ja replaces the
		// other, and neither adds a row.
		Umgebung.antworten("Nein", "Ja");
		player.einfügen();
		assertEquals(fragen + 2, Umgebung.gezeigt("überschrieben werden?"));
		assertEquals(2, ziel.getRowCount());
	}

	@Test
	void ausschneidenNimmtDieZeilenMitZumEinfügen() throws Exception {
		JTable quelle = tabelle("Ausschneiden", "a", "b");
		quelle.setRowSelectionInterval(1, 1);
		player.ausschneiden();
		// Cutting removes the row from the source at once, before any paste.
		assertEquals(List.of("a"), Umgebung.spalte(quelle, 0));
		JTable ziel = Umgebung.neueTabelle("Ausgeschnitten");
		player.einfügen();
		assertEquals(List.of("b"), Umgebung.spalte(ziel, 0));
	}

	@Test
	void aktualisierenEntferntEinträgeOhneDatei() throws Exception {
		JTable table = tabelle("Aktualisieren", "a", "b");
		// Deletes a's file behind the table's back; refreshing must then drop its row and keep b.
		assertTrue(new File(ordner, "Aktualisieren/a.mp3").delete());
		player.aktualisieren();
		Umgebung.warte(() -> table.getRowCount() == 1);
		assertEquals("b", table.getValueAt(0, 0));
	}

	@Test
	void suchenZeigtZeilenDerenSpalteDenTextEnthält() throws Exception {
		JTable table = tabelle("Suchen", "O'Brien", "Brian", "Bob");
		// The first combo box and text field in the window are the search column and the search
		// text.
		JComboBox spalte = Umgebung.finde(player.getContentPane(), JComboBox.class, b -> true);
		JTextField text = Umgebung.finde(player.getContentPane(), JTextField.class, f -> true);
		spalte.setSelectedItem("Artist");
		// Bri is found inside O'Brien and Brian but not in Bob.
		text.setText("Bri");
		Umgebung.knopf(player.getContentPane(), "Suchen").doClick();
		assertEquals(List.of("O'Brien", "Brian"), Umgebung.spalte(table, 0));
		text.setText("O'B");
		// Enter in the text field searches just as the button does.
		text.postActionEvent();
		assertEquals(List.of("O'Brien"), Umgebung.spalte(table, 0));
		spalte.setSelectedItem("Titel");
		// Titles are Titel plus the artist, so Titel B matches Brian and Bob but not O'Brien.
		text.setText("Titel B");
		player.suchen();
		assertEquals(List.of("Brian", "Bob"), Umgebung.spalte(table, 0));
		// Alle anzeigen lifts the filter and shows all three rows again.
		Umgebung.knopf(player.getContentPane(), "Alle anzeigen").doClick();
		assertEquals(3, table.getRowCount());
	}
}
