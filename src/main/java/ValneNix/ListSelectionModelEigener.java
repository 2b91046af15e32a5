package ValneNix;

import javax.swing.DefaultListSelectionModel;

/**
 * ListSelectionModel, das es unmoeglich macht etwas auf der JList zu selektieren
 * 
 */
public class ListSelectionModelEigener extends DefaultListSelectionModel {

    public boolean isSelectionEmpty() {
        return false;
    }

    public boolean isSelectedIndex(int index) {
        return false;
    }
}
