package ValneNix.Speichern_und_Laden;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Beim Laden einer Datei wird nach Dateien gesucht, die auf "csv" enden. 
 * Alle anderen Dateien werden ausgefiltert.
 * 
 */
public class MeinFileFilterCsv extends FileFilter{
	/**
	 * Directories pass so the user can navigate into them. The extension check ignores case, so
	 * "LISTE.CSV" is shown too.
	 */
	public boolean accept(File f){
		if(f.getName().toLowerCase().endsWith(".csv") || f.isDirectory())
			return true;
		else
			return false;
	}
	public String getDescription(){
		return "Als csv Datei(*.csv)";
	}
}
