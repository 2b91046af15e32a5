package ValneNix;

import ValneNix.Dialoge.Popup;

import java.io.FileReader;

import javax.swing.JFileChooser;

/**
 * JFileChooser, der Popups anzeigt, wenn man dabei ist Dateien zu ueberschreiben
 * 
 */
public class MeinJFileChooser extends JFileChooser {

    private FileReader tester;
    private boolean drin;
    private boolean f;

    public void approveSelection() {
        drin = true;
        try {
            tester = new FileReader(getSelectedFile());// wirft Fehler wenn
                                                       // Datei nicht existiert
            tester.close();
        } catch (Exception e) {
            drin = false;
            super.approveSelection();
        }
        Popup frage = new Popup();
        if (drin) {
            f = frage.showOptions("Soll die Datei übershrieben werden?");
        }
        if (drin && f){
            super.approveSelection();
        }
    }

}
