/*
 * Splits file paths into the pieces the application stores and shows, reads an MP3 file's playing
 * time, formats numbers, and swaps characters for placeholder sequences and back. Both
 * getFormatStringEinzeln variants return a six-element Vector: drive or host, path without it,
 * parent folder, file name, full path, and parent without drive, each with forward slashes. Each
 * encode method has a decode method that reverses its replacements.
 */
package ValneNix;

import ValneNix.Dialoge.Popup;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.text.DecimalFormat;
import java.util.Vector;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Header;

import org.lansano.MP3File;

/**
 * Klasse mit mehreren Methoden, mit denen Strings veraendert und formatiert werden. Benutzt innerhalb von der ganzen
 * Applikation.
 * 
 */
public class Stringformater {

    private String laufwerk;
    private String pfad;
    private String dateiName;
    private String pfadOhneName;
    /**
     * Each getFormatStringEinzeln call assigns a new Vector, so Vectors returned earlier keep
     * their contents.
     */
    private Vector datei;
    private File file;

    /**
     * Uebergibt Parameter mit unterschiedlichen Informationen ueber Datei in eineme Vector
     * 
     * @param file Datei
     * @return Vector mit Parametern
     */
    public Vector getFormatStringEinzeln(File file) {
        datei = new Vector();
        // A leading backslash marks a network path such as \\host\share\a.mp3; with slashes it
        // splits into "", "", host, share, a.mp3, so index 2 is the host name.
        if (file.getPath().substring(0, 1).equals("\\")) {
            pfad = file.getPath().replace('\\', '/');
            try {
                // Element 0 is two backslashes plus the host's IP address; if the lookup fails,
                // the error is shown and the plain host name is used instead.
                datei.add("\\\\" + InetAddress.getByName(pfad.split("/")[2]).getHostAddress());
            } catch (Exception e) {
                new Popup().showPopup(e.toString(), "OK");
                datei.add("\\\\" + pfad.split("/")[2]);
            }
            // Skipping the host name plus its two leading backslashes leaves /share/a.mp3 in the
            // example.
            datei.add(file.getPath()
                    .substring(pfad.split("/")[2].length() + 2, pfad.length())
                    .replace('\\', '/'));
            datei.add(file.getParent().replace('\\', '/'));
            datei.add(file.getName());
            datei.add(file.getPath().replace('\\', '/'));
            datei.add(file.getParent()
                    .substring(pfad.split("/")[2].length() + 2, file.getParent()
                            .length())
                    .replace('\\', '/') + "/");
        } else {
            // Local paths must start with a drive such as C:\, have at least three characters and
            // have a parent folder, or the substring or getParent() calls throw.
            pfad = file.getPath().replace('\\', '/');
            // For C:\Music\a.mp3 the six elements are C:/, Music/a.mp3, C:/Music, a.mp3,
            // C:/Music/a.mp3 and Music/.
            datei.add(pfad.substring(0, 3));
            datei.add(file.getPath().substring(3, pfad.length()).replace('\\', '/'));
            datei.add(file.getParent().replace('\\', '/'));
            datei.add(file.getName());
            datei.add(file.getPath().replace('\\', '/'));
            datei.add(file.getParent().substring(3, file.getParent().length())
                    .replace('\\', '/')
                    + "/");
        }
        return datei;
    }

    /**
     * Uebergibt Parameter mit unterschiedlichen Informationen ueber Datei in eineme Vector
     * 
     * @param pfad Pfad der Datei
     * @return Vector mit Parametern
     */
    public Vector getFormatStringEinzeln(String pfad) {
        // Same layout as the File variant, but the host name is never resolved to an address.
        file = new File(pfad);
        datei = new Vector();
        if (file.getPath().substring(0, 1).equals("\\")) {
            // This assigns the parameter pfad, which hides the field of the same name, so the
            // field keeps its old value.
            pfad = file.getPath().replace('\\', '/');
            datei.add("\\\\" + pfad.split("/")[2]);
            // The cut position is the length of element 0, which is the host length plus two, the
            // same offset the File variant computes.
            datei.add(file.getPath()
                    .substring(((String) datei.elementAt(0)).length(), pfad.length())
                    .replace('\\', '/'));
            datei.add(file.getParent().replace('\\', '/'));
            datei.add(file.getName());
            datei.add(file.getPath().replace('\\', '/'));
            datei.add(file.getParent()
                    .substring(((String) datei.elementAt(0)).length(), file.getParent().length())
                    .replace('\\', '/') + "/");
        } else {
            pfad = file.getPath().replace('\\', '/');
            datei.add(pfad.substring(0, 3));
            datei.add(file.getPath().substring(3, pfad.length()).replace('\\', '/'));
            datei.add(file.getParent().replace('\\', '/'));
            datei.add(file.getName());
            datei.add(file.getPath().replace('\\', '/'));
            datei.add(file.getParent().substring(3, file.getParent().length())
                    .replace('\\', '/')
                    + "/");
        }
        return datei;
    }

    /**
     * Ermittelt die Laenge einer MP3-Datei aus dem ersten Frame
     * 
     * @param file MP3File
     * @return Laenge als hh:mm:ss
     */
    public String getMP3Länge(MP3File file) {
        int hh = 0;
        int mm = 0;
        int ss = 0;
        DecimalFormat df = new DecimalFormat("##00");
        // Any failure, such as a missing file or no readable frame, is swallowed and leaves the
        // result 00:00:00.
        try (FileInputStream mp3in = new FileInputStream(file.getTheFile())) {
            Bitstream in = new Bitstream(mp3in);
            Header header = in.readFrame();
            // Time im Song
            float millis = header.total_ms(mp3in.available());
            int secs = (int) (millis / 1000.0f);
            // Example: 3725 seconds give hh 1, 125 seconds left, mm 2 and ss 5, formatted as
            // 01:02:05, since the pattern pads each part to two digits.
            hh = secs / 3600;
            int secs_in_letzter_hh = secs - hh * 3600;
            mm = secs_in_letzter_hh / 60;
            ss = secs_in_letzter_hh - (mm * 60);
        } catch (Exception e) {

        }
        return df.format(hh) + ":" + df.format(mm) + ":" + df.format(ss);
    }

    /**
     * Ermittelt die Laenge einer MP3-Datei aus dem ersten Frame
     * 
     * @param file Datei
     * @return Laenge als hh:mm:ss
     */
    public String getMP3Länge(helliker.id3.MP3File file) {
        int hh = 0;
        int mm = 0;
        int ss = 0;
        DecimalFormat df = new DecimalFormat("##00");
        try (FileInputStream mp3in = new FileInputStream(new File(file.getPath()))) {
            Bitstream in = new Bitstream(mp3in);
            Header header = in.readFrame();
            // Time im Song
            float millis = header.total_ms(mp3in.available());
            int secs = (int) (millis / 1000.0f);
            hh = secs / 3600;
            int secs_in_letzter_hh = secs - hh * 3600;
            mm = secs_in_letzter_hh / 60;
            ss = secs_in_letzter_hh - (mm * 60);
        } catch (Exception e) {

        }
        return df.format(hh) + ":" + df.format(mm) + ":" + df.format(ss);
    }

    /**
     * Formatiert eine Double-Zahl mit zwei Nachkommastellen zu einem String
     * 
     * @param wert Double-Zahl
     * @return String
     */
    public String getFormatDouble(double wert) {
        // Always two decimals and at least one integer digit, using the default locale's separator
        // and half-even rounding: 3.14159 gives 3.14, or 3,14 in a German locale.
        DecimalFormat df = new DecimalFormat("###0.00");
        return df.format(wert);
    }

    /**
     * Wandelt ' zu (§$121$§)
     * 
     * @param co String
     * @return codierter String
     */
    public String getCodiertString(String co) {
        // Text that already contains the placeholder would also turn into an apostrophe when
        // decoded.
        return (co.replace("'", "(§$121$§)"));
    }

    /**
     * Wandelt (§$121$§) zu '
     * 
     * @param co String
     * @return decodierter String
     */
    public String getDecodiertString(String co) {
        return (co.replace("(§$121$§)", "'"));
    }

    /**
     * Codiert einen Tabellennamen, indem Sonderzeichen und Leerzeichen durch Platzhalter ersetzt werden
     * 
     * @param tab Tabellenname
     * @return codierter Tabellenname
     */
    public String getCodiertTabname(String tab) {
        // Order does not matter here because no placeholder contains a replaced character; for
        // example, Rock & Roll becomes Rock$$120$$$$116$$$$120$$Roll.
        tab = tab.replace("(", "$$119$$");
        tab = tab.replace(")", "$$118$$");
        tab = tab.replace("&", "$$116$$");
        tab = tab.replace("=", "$$115$$");
        tab = tab.replace("?", "$$114$$");
        tab = tab.replace("\"", "$$113$$");
        tab = tab.replace("!", "$$112$$");
        tab = tab.replace("'", "$$111$$");
        tab = tab.replace(":", "$$110$$");
        tab = tab.replace(";", "$$109$$");
        tab = tab.replace(",", "$$108$$");
        tab = tab.replace(".", "$$107$$");
        tab = tab.replace("<", "$$106$$");
        tab = tab.replace(">", "$$105$$");
        tab = tab.replace("#", "$$104$$");
        tab = tab.replace("+", "$$103$$");
        tab = tab.replace("*", "$$102$$");
        tab = tab.replace("~", "$$101$$");
        tab = tab.replace("%", "$$100$$");
        tab = tab.replace("\\", "$$099$$");
        tab = tab.replace("/", "$$098$$");
        return tab.replace(" ", "$$120$$");
    }

    /**
     * Dekodiert einen Tabellennamen
     * 
     * @param tab codierter Tabellenname
     * @return decodierter Name
     */
    public String getDecodiertTabname(String tab) {
        // Restores the name exactly, unless the original already held a sequence in placeholder
        // form, which would also become its character.
        tab = tab.replace("$$119$$", "(");
        tab = tab.replace("$$118$$", ")");
        tab = tab.replace("$$116$$", "&");
        tab = tab.replace("$$115$$", "=");
        tab = tab.replace("$$114$$", "?");
        tab = tab.replace("$$113$$", "\"");
        tab = tab.replace("$$112$$", "!");
        tab = tab.replace("$$111$$", "'");
        tab = tab.replace("$$110$$", ":");
        tab = tab.replace("$$109$$", ";");
        tab = tab.replace("$$108$$", ",");
        tab = tab.replace("$$107$$", ".");
        tab = tab.replace("$$106$$", "<");
        tab = tab.replace("$$105$$", ">");
        tab = tab.replace("$$104$$", "#");
        tab = tab.replace("$$103$$", "+");
        tab = tab.replace("$$102$$", "*");
        tab = tab.replace("$$101$$", "~");
        tab = tab.replace("$$100$$", "%");
        tab = tab.replace("$$099$$", "\\");
        tab = tab.replace("$$098$$", "/");
        return tab.replace("$$120$$", " ");
    }
}
