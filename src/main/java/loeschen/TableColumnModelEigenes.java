/*
 * Adds nothing, so it behaves exactly like DefaultTableColumnModel.
 */
package loeschen;

import javax.swing.table.DefaultTableColumnModel;

public class TableColumnModelEigenes extends DefaultTableColumnModel {
}
