/*
 * Lets a file chooser show directories and files ending in .mp3 in any letter case, and hides
 * every other file.
 */
package ValneNix;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter fuer .mp3
 * 
 */
public class MeinFilter extends FileFilter {

    public boolean accept(File f) {
        if (!(f.getName().toLowerCase().endsWith(".mp3"))
                && !(f.isDirectory())) {
            return false;
        } else {
            return true;
        }
    }

    public String getDescription() {
        return "MP3-Dateien";
    }
}
