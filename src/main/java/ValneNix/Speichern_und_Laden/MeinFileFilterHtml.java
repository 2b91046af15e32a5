package ValneNix.Speichern_und_Laden;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Beim Speichern als Html werden nur Ordner und Dateien angezeigt, die auf "htm" oder "html" enden.
 * 
 */
public class MeinFileFilterHtml extends FileFilter{
	public boolean accept(File f){
		if(f.getName().toLowerCase().endsWith(".htm") || f.getName().toLowerCase().endsWith(".html") || f.isDirectory())
			return true;
		else
			return false;
	}
	public String getDescription(){
		return "Als Html Datei(*.html)";
	}
}
