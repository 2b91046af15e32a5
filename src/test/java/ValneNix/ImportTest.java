/*
 * Builds MP3 files in a temporary folder, imports them through the folder and file import dialogs,
 * and checks the table's model values and whether files stay open. ausOrdner runs one whole folder
 * import and waits for its progress to end, so tests can call it repeatedly with different
 * options, rewriting files in between to see which rows get replaced.
 */
package ValneNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ValneNix.Importieren.ImportierenDatei;
import ValneNix.Importieren.ImportierenOrdner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Importing a folder and chosen files, and what happens to files already there. */
class ImportTest {
	@TempDir
	File ordner;
	private final PlayerAnsicht player = Umgebung.player();

	private void ausOrdner(String tabName, String option) {
		new ImportierenOrdner(tabName, player).start();
		JDialog dialog = Umgebung.dialog("MP3 Dateien aus Ordner importieren");
		Umgebung.finde(dialog, JTextField.class, f -> true).setText(ordner.getPath());
		// The option button picks how files already in the table are treated: Überschreiben, nicht
		// Überschreiben or einzeln Fragen.
		Umgebung.knopf(dialog, option).doClick();
		Umgebung.knopf(dialog, "Importieren").doClick();
		Umgebung.fertig("Importieren von MP3-Dateien");
	}

	private File mp3(String name, String artist) throws Exception {
		// Every file gets year 1999, album Album, comment gut and genre Irish Folk; only the name,
		// title and artist vary.
		return Umgebung.mp3(new File(ordner, name), 2.5, artist, "Titel " + name, "1999", "Album", "gut", "Irish Folk");
	}

	/** the artist of each row, by file name */
	private static List<Object> artists(JTable table) {
		List<Object> namen = Umgebung.spalte(table, 8);
		// Sorting by file name gives a stable order a, b, c whatever order the rows came in; the
		// artist is read from the model.
		return namen.stream().sorted().map(n -> table.getModel().getValueAt(namen.indexOf(n), 0)).toList();
	}

	/** how many files in the folder this program holds open */
	private long offen() throws Exception {
		// On Linux each entry of /proc/self/fd links to a file this process holds open; links into
		// the temp folder are counted.
		try (var fds = Files.list(Path.of("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).startsWith(ordner.toPath());
				} catch (Exception e) {
					// An entry can vanish between listing and reading, and then counts as not
					// open.
					return false;
				}
			}).count();
		}
	}

	@Test
	void ordnerWirdMitUnterordnernUndTagsImportiert() throws Exception {
		File datei = mp3("unter/a.mp3", "O'Brien");
		mp3("b.mp3", "Beta");
		Umgebung.mp3(new File(ordner, "c.mp3"), 2.5, "Ohne Jahr", "Titel c", "", "Album", "", "Pop");
		JTable table = Umgebung.neueTabelle("Aus Ordner");
		ausOrdner("Aus Ordner", "Überschreiben");
		// The import must have closed every file it read.
		assertEquals(0, offen());
		assertEquals(List.of("O'Brien", "Beta", "Ohne Jahr"), artists(table));
		// An empty year is stored as 0.
		assertEquals(0, table.getModel().getValueAt(Umgebung.spalte(table, 8).indexOf("c.mp3"), 2));
		int zeile = Umgebung.spalte(table, 8).indexOf("a.mp3");
		// The title holds the relative name given, subfolder included.
		assertEquals(List.of("O'Brien", "Titel unter/a.mp3", 1999, "Album", "gut", "Irish Folk"),
				List.of(0, 1, 2, 3, 4, 5).stream().map(c -> table.getModel().getValueAt(zeile, c)).toList());
		assertEquals(datei.getPath(), "" + table.getModel().getValueAt(zeile, 6) + table.getModel().getValueAt(zeile, 7) + table.getModel().getValueAt(zeile, 8));
		// The length column must read 1 or 2 seconds.
		assertTrue(table.getModel().getValueAt(zeile, 9).toString().matches("00:00:0[12]"));
	}

	@Test
	void nichtÜberschreibenNimmtNurNeueUndÜberschreibenLiestNeu() throws Exception {
		mp3("a.mp3", "Alt");
		JTable table = Umgebung.neueTabelle("Optionen");
		ausOrdner("Optionen", "Überschreiben");
		mp3("a.mp3", "Neu");
		mp3("b.mp3", "Beta");
		// Existing a keeps the old artist, and the new b is added.
		ausOrdner("Optionen", "nicht Überschreiben");
		assertEquals(List.of("Alt", "Beta"), artists(table));
		// Überschreiben rereads a's tag, so its artist becomes Neu.
		ausOrdner("Optionen", "Überschreiben");
		assertEquals(List.of("Neu", "Beta"), artists(table));
	}

	@Test
	void einzelnFragenErsetztNachDerAntwort() throws Exception {
		mp3("a.mp3", "Alt");
		mp3("b.mp3", "Alt");
		JTable table = Umgebung.neueTabelle("Fragen");
		ausOrdner("Fragen", "Überschreiben");
		mp3("a.mp3", "Neu");
		mp3("b.mp3", "Neu");
		mp3("c.mp3", "Neu");
		long fragen = Umgebung.gezeigt("überschrieben werden?");
		Umgebung.antworten("Keine ersetzen");
		// The question comes once for the whole import; Keine ersetzen keeps a and b as they were
		// and still adds the new c.
		ausOrdner("Fragen", "einzeln Fragen");
		assertEquals(fragen + 1, Umgebung.gezeigt("überschrieben werden?"));
		assertEquals(List.of("Alt", "Alt", "Neu"), artists(table));
		Umgebung.antworten("Alle ersetzen");
		// Alle ersetzen, again asked once, replaces both a and b.
		ausOrdner("Fragen", "einzeln Fragen");
		assertEquals(fragen + 2, Umgebung.gezeigt("überschrieben werden?"));
		assertEquals(List.of("Neu", "Neu", "Neu"), artists(table));
	}

	@Test
	void gewählteDateienWerdenImportiert() throws Exception {
		File a = mp3("a.mp3", "Eins");
		mp3("b.mp3", "Zwei");
		File c = mp3("c.mp3", "Drei");
		JTable table = Umgebung.neueTabelle("Aus Dateien");
		new ImportierenDatei("Aus Dateien", player);
		JDialog dialog = Umgebung.dialog("MP3-Dateien importieren");
		// The chooser answers with a and c only, so b stays out.
		Umgebung.antworten(new Umgebung.Datei(null, a, c));
		Umgebung.knopf(dialog, "Durchsuchen").doClick();
		assertEquals(2, Umgebung.finde(dialog, JList.class, l -> true).getModel().getSize());
		Umgebung.knopf(dialog, "nicht Überschreiben").doClick();
		Umgebung.knopf(dialog, "Importieren").doClick();
		Umgebung.fertig("Importieren von MP3-Dateien");
		assertEquals(List.of("Eins", "Drei"), artists(table));
	}
}
