/*
 * Supplies MP3 objects held in a Vector to a Swing table as eleven read-only columns of tag and
 * file data. getValueAt casts the row's element to MP3 and picks one getter by column index.
 * setData swaps the whole Vector and fires a data-changed event so that listening views refresh.
 */
package ValneNix.Tabelle;

import ValneNix.MP3;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TableModel extends AbstractTableModel
{
  private Vector daten;
  public TableModel(Vector daten)
  {
    this.daten = daten;
  }
  public void setData(Vector v)
  {
    daten = v;
    fireTableDataChanged();
  }
  public int getRowCount()
  {
    return daten.size();
  }
  public int getColumnCount()
  {
    return 11;
  }
	public Class getColumnClass(int col) {
		switch (col) {
		case 0: return String.class;
		case 1: return String.class;
		// Declared as Integer, but getValueAt returns "" for a missing year, so the actual class
		// can differ from cell to cell.
		case 2: return Integer.class;
		case 3: return String.class;
		case 4: return String.class;
		case 5: return String.class;
		case 6: return String.class;
		case 7: return String.class;
		case 8: return String.class;
		case 9: return String.class;
		case 10: return String.class;
		default: return Object.class;
		}
	}
	public String getColumnName(int col) {
		switch (col) {
		case 0: return "Artist";
		case 1: return "Titel";
		case 2: return "Jahr";
		case 3: return "Album";
		case 4: return "Kommentar";
		case 5: return "Genre";
		case 6: return "Laufwerk";
		case 7: return "Pfad";
		case 8: return "Name";
		case 9: return "Länge";
		case 10: return "Größe in MB";
		case 11: return "";
		}
		return null;
	}

	public Object getValueAt(int row, int col)
	{
		MP3 mp3 = (MP3) daten.elementAt(row);
		switch (col)
		{
			case 0: return mp3.getArtist();
			case 1: return mp3.getTitel();
			// A year of -1 shows as an empty cell; any other year, such as 1999, is returned as
			// Integer 1999.
			case 2: if(mp3.getYear() == -1)
			        {return "";}
			        else
			        {return new Integer(mp3.getYear());}
			case 3: return mp3.getAlbum();
			case 4: return mp3.getComment();
			case 5: return mp3.getGenre();
			case 6: return mp3.getLaufwerk();
			case 7: return mp3.getPfad();
			case 8: return mp3.getName();
			case 9: return mp3.getLänge();
			case 10: return mp3.getGröße();
		}
		return null;
	}
	/**
	 * Joins drive, path and name with no separator; these are the same fields shown in columns 6,
	 * 7 and 8.
	 */
	public String getPfadDerDatei(int row) {
		MP3 mp3 = (MP3) daten.elementAt(row);
		return mp3.getLaufwerk() + mp3.getPfad() + mp3.getName();
	}
	public boolean isCellEditable(int row, int col) {
		return false;
	}
}
