/*
 * Wraps a table model and presents its rows in sorted order without moving the wrapped data.
 * indexes maps each visible row to a row of the wrapped model, and getValueAt and setValueAt both
 * go through that map. sort reorders only indexes with a recursive quicksort over one column, and
 * any change event from the wrapped model resets the map to identity order. The same object also
 * renders header cells, marking the sorted column with a triangle icon chosen from the iColumn and
 * bDescending values that sort leaves behind.
 */
package ValneNix.Tabelle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class SortDecorator extends DefaultTableCellRenderer implements javax.swing.table.TableModel, TableModelListener
{
  private javax.swing.table.TableModel realModel;
  /**
   * Permutation of the wrapped rows: indexes[viewRow] is the wrapped model's row, and swap keeps
   * it a permutation.
   */
  private int[] indexes;
  public static final int LOGERR = 1;
  public static final int LOGSELECT = 4;
  public static final int LOGFKT = 7;
  /**
   * Model column of the last sort, read by get, by both pivot choices and by the renderer.
   */
  private int iColumn = 0;
  /**
   * Static, so shared by every instance; true after a descending sort, and it decides which icon
   * the renderer draws.
   */
  private static boolean bDescending = true;
  private static ArrayList arSorter = null;
  private static final double FACTOR = 0.95;
  int altColumn = 50;
  public SortDecorator(javax.swing.table.TableModel model) {
    if (model == null) {
      throw new IllegalArgumentException("null models are not allowed");
    }
    realModel = model;
    // Because it listens to its own wrapped model, each data change calls tableChanged, which
    // rebuilds indexes and drops the sorted order until sort is called again.
    realModel.addTableModelListener(this);
    allocate();
  }

  public void tableChanged(TableModelEvent tableModelEvent) {
    allocate();
  }

  private void allocate() {
    // Identity order: with 3 rows indexes becomes {0, 1, 2}, so view row n is model row n.
    indexes = new int[getRowCount()];
    for (int i = 0; i < indexes.length; i++) {
      indexes[i] = i;
    }
  }

  public void sort(int column)
  {
	  // The timing covers the whole sort; any exception inside, such as with no rows where hi is
	  // -1, is printed, and indexes keeps whatever order it reached.
	  GregorianCalendar zeit = new GregorianCalendar();
    iColumn = column;
   
    // sorting the same column twice in a row reverses the order
    try
    {
    	// Toggle example: sort(2) with altColumn 50 sorts ascending and sets altColumn to 2; a
    	// second sort(2) matches, sorts descending and resets altColumn to 50, so a third sort(2)
    	// is ascending again.
    	if(altColumn == column)
    	{
            quicksortDescending(0, realModel.getRowCount()-1);
            bDescending = true;
            altColumn = 50;
    	}
    	else
    	{
    	      quicksort(0, realModel.getRowCount()-1);
    	      bDescending = false;
    	      altColumn = column;
    	}
      
    }
    catch (Exception ex) { ex.printStackTrace(System.out); }
    GregorianCalendar zeit2 = new GregorianCalendar();
    System.out.println("Fürs SORTIEREN gebrauchte Millsekunden: " + (zeit2.getTimeInMillis() - zeit.getTimeInMillis()));
  }

  private void quicksort(int lo, int hi)
  {
    int i = lo;
    int j = hi;
    String pivot;
   // The pivot is the key of the middle position, converted the same way as in get: an Integer
   // becomes its decimal text, and anything else is cast to String and lower-cased, so case is
   // ignored and numbers compare as text.
   if( realModel.getValueAt(indexes[(lo + hi) / 2], iColumn).getClass() == Integer.class)
   {
	pivot = realModel.getValueAt(indexes[(lo + hi) / 2], iColumn).toString();
   }
   else
   pivot = ((String)(realModel.getValueAt(indexes[(lo + hi) / 2], iColumn))).toLowerCase();
    
    // Hoare-style partition: i skips keys below the pivot, j skips keys above it, and each
    // out-of-place pair is swapped in indexes; once they cross, [lo, j] and [i, hi] are sorted
    // recursively.
    while (i <= j)
    {
      while (get(indexes[i]).compareTo(pivot) < 0) { i++; }
      while (get(indexes[j]).compareTo(pivot) > 0) { j--; }
      if (i <= j) { 
        swap(i, j);
        i++;
        j--;
      }
    }
    if (lo < j)
      quicksort(lo, j);
    if (i < hi)
      quicksort(i, hi);
  }
  // same as quicksort, but in descending order
  private void quicksortDescending(int lo, int hi)
  {
    int i = lo;
    int j = hi;
    String pivot;
  if( realModel.getValueAt(indexes[(lo + hi) / 2], iColumn).getClass() == Integer.class)
  {
	pivot = realModel.getValueAt(indexes[(lo + hi) / 2], iColumn).toString();
  }
     else
   pivot = ((String)(realModel.getValueAt(indexes[(lo + hi) / 2], iColumn))).toLowerCase();
    
    while (i <= j)
    {
      // The comparisons are reversed, so larger keys end up first.
      while (get(indexes[i]).compareTo(pivot) > 0) { i++; }
      while (get(indexes[j]).compareTo(pivot) < 0) { j--; }
      if (i <= j) { 
        swap(i, j);
        i++;
        j--;
      }
    }
    if (lo < j)
      quicksortDescending(lo, j);
    if (i < hi)
      quicksortDescending(i, hi);
  }

  /**
   * x is a row of the wrapped model, not a view row, which is why callers pass indexes[i]. A null
   * cell, or one that is neither Integer nor String, throws here; the trace is printed and "" is
   * returned, so such cells sort as empty text.
   */
  private String get(int x)
  {
    String result = "";
    try
    {
      try
      {
      if( realModel.getValueAt(x, iColumn).getClass() == Integer.class)
      {
      	result = realModel.getValueAt(x, iColumn).toString();
      }
      else
     result = ((String)(realModel.getValueAt(x, iColumn))).toLowerCase();
      }
      catch (Exception ex) { ex.printStackTrace(System.out); }
    }
    catch (Throwable e) {}
    
    return result;
  }

  /**
   * Only the mapping changes; the wrapped model's rows stay where they are.
   */
  public void swap(int i, int j) {
    int tmp = indexes[i];
    indexes[i] = indexes[j];
    indexes[j] = tmp;
  }


  public int getRowCount() {
    return realModel.getRowCount();
  }

  public int getColumnCount() {
    return realModel.getColumnCount();
  }

  public String getColumnName(int col) {
    return realModel.getColumnName(col);
  }

  public Class getColumnClass(int col) {
    return realModel.getColumnClass(col);
  }

  public boolean isCellEditable(int row, int col) {
    return realModel.isCellEditable(row, col);
  }

  public Object getValueAt(int row, int col) {
    // row is a view row, translated through indexes before reaching the wrapped model.
    return realModel.getValueAt(indexes[row], col);
  }

  public void setValueAt(Object value, int row, int col) {
    realModel.setValueAt(value, indexes[row], col);
  }

  public void addTableModelListener(TableModelListener tableModelListener) {
    realModel.addTableModelListener(tableModelListener);
  }

  public void removeTableModelListener(TableModelListener tableModelListener) {
    realModel.removeTableModelListener(tableModelListener);
  }


	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		JTableHeader header = new JTableHeader();
		if (table != null)
		{
			// The table's own header supplies the colors and font, and the text is centered so the
			// cell looks like a header cell.
			header = table.getTableHeader();
			if (header != null)
			{
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
				setBorder(UIManager.getBorder("TableHeader.cellBorder"));
				setHorizontalAlignment(SwingConstants.CENTER);
				setHorizontalTextPosition(SwingConstants.TRAILING);
      }
    }
    setText((value == null) ? "" : value.toString());
    if(arSorter == null)
    {
	    // Comparing model indexes keeps the icon on the sorted column even after the user drags
	    // columns to new positions; every other column gets no icon.
	    if (table.convertColumnIndexToModel(column) == iColumn) {
			// After a descending sort, the icon from createAscendingIcon is drawn, a triangle
			// pointing down; after an ascending sort, the upward one is drawn.
			if (bDescending)
			{
				setIcon(this.createAscendingIcon());
			}
			else
			{
				setIcon(this.createDescendingIcon());
			}
	    }
	  else
	  {setIcon(null);}
    }
    else
    {
    	for(int x = 0; (!(arSorter == null) && !(x == arSorter.size())) ; x++)
    	{
    		int z = ((Integer)arSorter.get(x)).intValue();
    		if(table.convertColumnIndexToModel(column) == z)
    		{
    			Color color = getBackground();
    			for(int i = x; i!= arSorter.size(); i++)  
    			{
    			  color = new Color((int)Math.max(color.getRed() * FACTOR, 0), (int)Math.max(color.getGreen() * FACTOR, 0), (int)Math.max(color.getBlue() * FACTOR, 0));
    			}
    			setBackground(color);
    			if(bDescending)
    			{setIcon(this.createAscendingIcon());}
    			else
    			{setIcon(this.createDescendingIcon());}
    		}
    		else if(!(arSorter.contains(new Integer(column))))
    		{
    			setIcon(null);
    		}
    	}
    }
    return this;
	}
  public Icon createAscendingIcon()
  {
    return new Icon() {

      public int getIconHeight()
      {
        return 3;
      }

      public int getIconWidth()
      {
        return 5;
      }

      public void paintIcon(Component c, Graphics g, int x, int y)
      {
        // Five lines, each one pixel lower and two pixels shorter than the last, narrow from 9
        // pixels at y-2 to a single point at y+2, forming a downward triangle.
        g.setColor(Color.BLACK);
        g.drawLine(x - 2, y - 2, x + 6, y - 2);
        g.drawLine(x - 1, y - 1, x + 5, y - 1);
        g.drawLine(x, y, x + 4, y);
        g.drawLine(x + 1, y + 1, x + 3, y + 1);
        g.drawLine(x + 2, y + 2, x + 2, y + 2);
      }
    };
  }

  protected Icon createDescendingIcon()
  {
    return new Icon() {

      public int getIconHeight()
      {
        return 3;
      }

      public int getIconWidth()
      {
        return 5;
      }

      public void paintIcon(Component c, Graphics g, int x, int y)
      {
        // The same five lines drawn from y+4 upward, so the triangle points up.
        g.setColor(Color.BLACK);
        g.drawLine(x - 2, y + 4, x + 6, y + 4);
        g.drawLine(x - 1, y + 3, x + 5, y + 3);
        g.drawLine(x, y + 2, x + 4, y + 2);
        g.drawLine(x + 1, y + 1, x + 3, y + 1);
        g.drawLine(x + 2, y, x + 2, y);
      }
    };
  }
}
