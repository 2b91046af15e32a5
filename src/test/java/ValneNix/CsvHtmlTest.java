/*
 * Checks export of the shown table to CSV and HTML and the import of a CSV back into a table, all
 * through dialogs answered ahead of each call. Rows are written straight to the database with
 * DatenSchreiben and shown with changeTable, then saved with speichernUnter; the saved CSV then
 * feeds importierenCSV into another tab.
 */
package ValneNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ValneNix.Datenbank.DatenSchreiben;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The shown table saved as CSV and HTML, and a saved CSV loaded into a table. */
class CsvHtmlTest {
	/**
	 * The header line of a saved CSV: eleven columns joined by semicolons, in table column order.
	 */
	private static final String KOPF = "Artist;Titel;Jahr;Album;Kommentar;Genre;Laufwerk;Pfad;Name;Länge;Größe in MB";
	@TempDir
	File ordner;
	private final PlayerAnsicht player = Umgebung.player();

	private JTable tabelleMitZeilen(String tabName) {
		JTable table = Umgebung.neueTabelle(tabName);
		new DatenSchreiben().setDatenToTable(new MP3("O'Brien", "Eins", 1999, "A & B", "gut", "Rock", "/tm", "p/x/", "a.mp3", "00:03:10", "3,05"), tabName);
		new DatenSchreiben().setDatenToTable(new MP3("Beta", "Zwei", 2005, "C", "", "Pop", "/tm", "p/y/", "b.mp3", "00:04:00", "4,10"), tabName);
		player.changeTable(tabName);
		return table;
	}

	/** saves the shown table through the Speichern dialog and returns the file's text */
	private String speichern(String filter, File datei, File geschrieben, Object... weitere) throws Exception {
		Umgebung.antworten(new Umgebung.Datei(filter, datei));
		Umgebung.antworten(weitere);
		// Saving ends after the call returns, so the wait is on the file's modification time and
		// size, followed by a short pause before reading.
		long vorher = geschrieben.lastModified();
		player.speichernUnter();
		Umgebung.warte(() -> geschrieben.lastModified() != vorher && geschrieben.length() > 0);
		Umgebung.schlafen(300);
		return Files.readString(geschrieben.toPath());
	}

	@Test
	void tabelleWirdAlsCsvUndHtmlGespeichert() throws Exception {
		tabelleMitZeilen("Speichern");
		File csv = new File(ordner, "liste.csv");
		// The chosen name has no extension, yet liste.csv is what gets written; Beta's empty
		// comment leaves two semicolons in a row.
		String text = speichern("MeinFileFilterCsv", new File(ordner, "liste"), csv);
		assertEquals(List.of(KOPF, "O'Brien;Eins;1999;A & B;gut;Rock;/tm;p/x/;a.mp3;00:03:10;3,05", "Beta;Zwei;2005;C;;Pop;/tm;p/y/;b.mp3;00:04:00;4,10"), text.lines().toList());

		File html = new File(ordner, "liste.html");
		text = speichern("MeinFileFilterHtml", html, html);
		// The ampersand in A & B must be escaped as &amp; in its HTML cell.
		assertTrue(text.contains("<TD>O'Brien</TD>") && text.contains("<TD>A &amp; B</TD>") && text.contains("<TD>~</TD>"), text);
		assertTrue(text.contains("<TH>Größe in MB</TH>") && text.endsWith("</HTML>"));

		// Saving over an existing file asks exactly once; Ja lets it go ahead.
		long fragen = Umgebung.gezeigt("Soll die Datei übershrieben werden?");
		speichern("MeinFileFilterCsv", csv, csv, "Ja");
		assertEquals(fragen + 1, Umgebung.gezeigt("Soll die Datei übershrieben werden?"));
	}

	@Test
	void gespeicherteCsvWirdInAndereTabelleGeladen() throws Exception {
		JTable quelle = tabelleMitZeilen("Quelle");
		// A row with year -1 is added to check that it comes back unchanged through the CSV.
		new DatenSchreiben().setDatenToTable(new MP3("Ohne Jahr", "Drei", -1, "D", "", "Jazz", "/tm", "p/z/", "c.mp3", "00:01:00", "1,00"), "Quelle");
		player.changeTable("Quelle");
		File csv = new File(ordner, "quelle.csv");
		speichern("MeinFileFilterCsv", csv, csv);

		JTable ziel = Umgebung.neueTabelle("Ziel aus CSV");
		Umgebung.antworten(new Umgebung.Datei("MeinFileFilterCsv", csv));
		player.importierenCSV();
		Umgebung.warte(() -> ziel.getRowCount() == 3);
		// All eleven columns must match between source and target.
		for (int c = 0; c < 11; c++)
			assertEquals(Umgebung.spalte(quelle, c), Umgebung.spalte(ziel, c));

		long fragen = Umgebung.gezeigt("überschrieben werden?");
		// Importing the same rows again asks a single question, and Keine ersetzen leaves the
		// three rows with none added.
		Umgebung.antworten(new Umgebung.Datei("MeinFileFilterCsv", csv), "Keine ersetzen");
		player.importierenCSV();
		Umgebung.warte(() -> Umgebung.gezeigt("überschrieben werden?") == fragen + 1);
		Umgebung.warte(() -> Umgebung.dialog("Importieren aus CSV") == null);
		assertEquals(3, ziel.getRowCount());
	}

	@Test
	void csvMitAndererKopfzeileWirdAbgelehnt() throws Exception {
		File falsch = new File(ordner, "falsch.csv");
		// A file whose first line is not the expected header is refused with a message and adds no
		// rows.
		Files.writeString(falsch.toPath(), "Name;Wert\r\nx;1\r\n");
		JTable table = Umgebung.neueTabelle("Falsche CSV");
		Umgebung.antworten(new Umgebung.Datei("MeinFileFilterCsv", falsch));
		player.importierenCSV();
		Umgebung.warte(() -> Umgebung.gezeigt("Das ist keine CSV-Datei") > 0);
		assertEquals(0, table.getRowCount());
	}
}
