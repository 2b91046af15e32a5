/*
 * Fills a tab with three rows and clicks its column headers, checking that a first click sorts
 * ascending and a second click on the same column reverses it.
 */
package ValneNix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ValneNix.Datenbank.DatenSchreiben;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

/** A click on a column's header sorts by it, a second click reverses. */
class SortierenTest {

	private static void klick(JTable table, int spalte) {
		JTableHeader kopf = table.getTableHeader();
		Rectangle r = kopf.getHeaderRect(spalte);
		// The click lands 5 pixels inside the column's header cell, so the header maps it to that
		// column.
		kopf.dispatchEvent(new MouseEvent(kopf, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 1, false));
	}

	@Test
	void kopfKlickSortiertUndZweiterKlickKehrtUm() {
		JTable table = Umgebung.neueTabelle("Sortieren");
		for (String[] z : new String[][] {{"beta", "2005"}, {"Alpha", "1999"}, {"gamma", "2010"}})
			new DatenSchreiben().setDatenToTable(new MP3(z[0], "t", Integer.parseInt(z[1]), "", "", "", "/tm", "p/", z[0] + ".mp3", "", ""), "Sortieren");
		Umgebung.player().changeTable("Sortieren");

		klick(table, 0);
		assertEquals(List.of("Alpha", "beta", "gamma"), Umgebung.spalte(table, 0));
		klick(table, 2);
		// Years sort as numbers.
		assertEquals(List.of(1999, 2005, 2010), Umgebung.spalte(table, 2));
		klick(table, 2);
		assertEquals(List.of(2010, 2005, 1999), Umgebung.spalte(table, 2));
		// Whole rows move with the sort: gamma, with 2010, comes first.
		assertEquals("gamma", table.getValueAt(0, 0));
	}
}
