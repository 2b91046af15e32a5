package ValneNix;

import ValneNix.Dialoge.Popup;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JToolBar;

/**
 * Multitalent: Speichert beim Schliessen die Einrichtung der Oberflaeche in der Datei settingswindow.vtm,
 * damit diese beim naechsten Programmstart wiederhergestellt werden kann, und zeigt danach eine Animation.
 * Dazu zaehlen die Breiten der Spalten, ob toolbar2 angezeigt werden soll und der Fensterzustand.
 *
 */
public class MyWindowListener implements WindowListener {
    
    /** Referenz auf JTable */
    private JTable table;
    private Vector settings;
    /** Referenz auf toolbar2 */
    private JToolBar toolbar2;
    /** Referenz auf PlayerAnsicht */
    private PlayerAnsicht player;

    MyWindowListener() {

    }

    /**
     * Konstruktor
     * 
     * @param table JTable
     * @param toolbar2 JToolBar
     * @param player PlayerAnsicht
     */
    MyWindowListener(JTable table, JToolBar toolbar2, PlayerAnsicht player) {
        this.table = table;
        this.toolbar2 = toolbar2;
        this.player = player;
    }

    public void windowOpened(WindowEvent arg0) {
        try {
            laden();
        } catch (Exception e) {
            new Popup().showPopup("windowOpened(WindowEvent arg0): " + e.toString(), "OK");
        }
        System.out.println("gestartet");
    }

    public void windowClosing(WindowEvent arg0) {
        System.out.println("beendet");
        speichern();
        animation();
        System.exit(5);
    }

    /**
     * Schliesst das Programm
     */
    public void windowSchließen() {
        System.out.println("beendet selbst");
        speichern();
        animation();
        System.exit(0);
    }

    public void windowClosed(WindowEvent arg0) {
    }

    public void windowIconified(WindowEvent arg0) {
    }

    public void windowDeiconified(WindowEvent arg0) {
    }

    public void windowActivated(WindowEvent arg0) {
    }

    public void windowDeactivated(WindowEvent arg0) {
    }

    /**
     * Erzeugt die Animation beim Schliessen: das Fenster wird schrittweise verkleinert und zentriert.
     */
    public void animation() {
        int w = (player.getWidth()) / 100;
        int h = (player.getHeight()) / 100;
        for (int i = 0; i < 100; i++) {
            try {
                Thread.sleep(10);
            } catch (Exception e) {
                new Popup().showPopup("animation: " + e.toString(), "OK");
            }
            player.setSize(player.getWidth() - w, player.getHeight() - h);
            player.setLocation((int) (new JFrame().getToolkit().getScreenSize().getWidth() - player.getWidth()) / 2, (int) (new JFrame().getToolkit()
                    .getScreenSize()
                    .getHeight() - player.getHeight()) / 2);
        }
    }

    /**
     * In der Datei settingswindow.vtm gespeicherte Einstellungen wieder herstellen indem Spaltenbreite an Tabelle 
     * gesetzt wird etc.
     */
    private void laden() {
        settings = new Vector();
        if (new File("settingswindow.vtm").exists()) {
            try {
                // dateiname
                BufferedReader file_in = new BufferedReader(new FileReader("settingswindow.vtm"));

                // solange lesen, wie zeilen enthalten sind
                String s;
                while ((s = file_in.readLine()) != null) {
                    // merken der werte
                    settings.add(s);
                }
                // datei schliessen
                file_in.close();
                einstellen();
            }
            // fehlerbehandlung
            catch (IOException ioe) {
                System.out.println(ioe);
            }
        } else {
            try {
                new File("settingswindow.vtm").createNewFile();
            } catch (IOException ioe) {
                System.err.println(ioe);
            }
        }
    }

    /**
     * Speichert die Einstellungen der Tabelle und des PlayerWindows, inkl. Breite der Spalten und ob
     * toolbar2 gerade angezeigt wird in die Datei settingswindow.vtm
     */
    public void speichern() {
        try {
            BufferedWriter file_out = new BufferedWriter(new FileWriter("settingswindow.vtm"));
            file_out.write(table.getColumn("Artist").getPreferredWidth() + "\r\n");
            file_out.write(table.getColumn("Titel").getPreferredWidth() + "\r\n");
            file_out.write(table.getColumn("Jahr").getPreferredWidth() + "\r\n");
            file_out.write(table.getColumn("Album").getPreferredWidth() + "\r\n");
            file_out.write(table.getColumn("Kommentar").getPreferredWidth() + "\r\n");
            file_out.write(table.getColumn("Genre").getPreferredWidth() + "\r\n");
            file_out.write(table.getColumn("Laufwerk").getPreferredWidth() + "\r\n");
            file_out.write(table.getColumn("Pfad").getPreferredWidth() + "\r\n");
            file_out.write(table.getColumn("Name").getPreferredWidth() + "\r\n");
            file_out.write(table.getColumn("Länge").getPreferredWidth() + "\r\n");
            file_out.write(table.getColumn("Größe in MB").getPreferredWidth() + "\r\n");
            file_out.write(toolbar2.isVisible() + "\r\n");
            file_out.write(player.getExtendedState() + "\r\n");
            file_out.close();
        } catch (IOException e) {
        }
    }

    /**
     * Methode die die gespeicherte Konfiguration der Oberflaeche wiederherstellt
     */
    private void einstellen() {
        table.getColumn("Artist").setPreferredWidth(Integer.parseInt((String) settings.elementAt(0)));
        table.getColumn("Titel").setPreferredWidth(Integer.parseInt((String) settings.elementAt(1)));
        table.getColumn("Jahr").setPreferredWidth(Integer.parseInt((String) settings.elementAt(2)));
        table.getColumn("Album").setPreferredWidth(Integer.parseInt((String) settings.elementAt(3)));
        table.getColumn("Kommentar").setPreferredWidth(Integer.parseInt((String) settings.elementAt(4)));
        table.getColumn("Genre").setPreferredWidth(Integer.parseInt((String) settings.elementAt(5)));
        table.getColumn("Laufwerk").setPreferredWidth(Integer.parseInt((String) settings.elementAt(6)));
        table.getColumn("Pfad").setPreferredWidth(Integer.parseInt((String) settings.elementAt(7)));
        table.getColumn("Name").setPreferredWidth(Integer.parseInt((String) settings.elementAt(8)));
        table.getColumn("Länge").setPreferredWidth(Integer.parseInt((String) settings.elementAt(9)));
        table.getColumn("Größe in MB").setPreferredWidth(Integer.parseInt((String) settings.elementAt(10)));
        if (settings.elementAt(11).equals("true")) {
            player.toolbarSetVisibleTrue();
        } else {
            player.toolbarSetVisibleFalse();
        }
        player.setExtendedState(Integer.parseInt((String) settings.elementAt(12)));
    }
}
