package ValneNix.Speichern_und_Laden;

import ValneNix.Dialoge.Popup;

import java.io.FileReader;

import javax.swing.JFileChooser;

/**
 * JFileChooser, der vor dem Überschreiben einer bestehenden Datei nachfragt.
 * Wird das Überschreiben nicht bestätigt, bleibt der Dialog offen und
 * man kann eine andere Datei auswählen.
 * 
 */
public class MeinJFileChooser extends JFileChooser {
	private FileReader tester;
	private boolean drin;
	private boolean f;

	/**
	 * A file counts as existing if it can be opened for reading. Otherwise the selection is
	 * approved without asking. For an existing file, only a confirmed answer approves, and
	 * declining keeps the dialog open.
	 */
	public void approveSelection() {
		drin=true;
		try {
			tester = new FileReader(getSelectedFile());
			
			tester.close();
		}catch(Exception e) {
			drin=false;
			super.approveSelection();
		}
		Popup frage = new Popup();
		if(drin){f=frage.showOptions("Soll die Datei übershrieben werden?");}
		if(drin&&f)
			super.approveSelection();

	}
}
