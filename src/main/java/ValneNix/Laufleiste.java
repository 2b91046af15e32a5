package ValneNix;

import ValneNix.Dialoge.Popup;

import java.text.DecimalFormat;

/**
 *
 * Klasse die das Laufband auf der PlayerAnsicht steuert, also Zeit und Laufband. Implementiert Runnable.
 * 
 */
public class Laufleiste implements Runnable {

    /** Referenz auf Player um Methoden zu benutzen und auf Werte zugreifen zu können */
    private PlayerAnsicht player;
    /** zur Formatierung der Zeit */
    private DecimalFormat df = new DecimalFormat("##00");
    /** Stunde */
    private int hh;
    /** Minute */
    private int mm;
    /** Sekunde */
    private int ss;
    /** Sekunde */
    private int sec;
    /** In Zusammenhang mit hh */
    private int sec_in_letzter_hh;
    private volatile boolean pause = true;
    private boolean stopped = false;
    /** Temporaere Variable */
    private double secAlt = 99;
    /** Verbleibende Sekunden des Songs */
    private int secRest = 0;
    /** Wird benutzt um zu sehen ob Song am schluss angekommen ist */
    private double secd;
    /** Gibt an ob Song gesetzt ist, bei dem man das Laufband bewegt */
    private boolean setzen = true;
    
    /**
     * Erzeugt eien Laufleiste-Objekt
     * 
     * @param player Referenz auf PlayerAnsicht
     */
    Laufleiste(PlayerAnsicht player) {
        this.player = player;
    }

    public void aktu() {
        try {
            if (player.getPlayer() != null) {
                // Code fuer das Laufband (Songzeit)
                if (setzen) {
                    secd = player.getPlayer().getMediaTime().getSeconds();
                    if (secAlt != secd || !player.getToolbar().getComponentAtIndex(1).isVisible()) {
                        secAlt = secd;
                    }
                    if (player.getSecs_in_letzter_hh() != (int) player.getPlayer().getMediaTime().getSeconds()) {
                        sec = (int) secd;
                        if (player.getRichtung()) {
                            hh = sec / 3600;
                            sec_in_letzter_hh = sec - hh * 3600;
                            mm = sec_in_letzter_hh / 60;
                            ss = sec_in_letzter_hh - 60 * mm;
                            player.getZeit().setText(df.format(hh) + ":" + df.format(mm) + ":" + df.format(ss));
                        } else {
                            secRest = Integer.parseInt(player.getTime().split(":")[0]) * 60 * 60
                                    + Integer.parseInt(player.getTime().split(":")[1]) * 60
                                    + Integer.parseInt(player.getTime().split(":")[2]) - sec;
                            hh = secRest / 3600;
                            sec_in_letzter_hh = secRest - hh * 3600;
                            mm = sec_in_letzter_hh / 60;
                            ss = sec_in_letzter_hh - 60 * mm;
                            player.getZeit().setText("-" + df.format(hh) + ":" + df.format(mm) + ":" + df.format(ss));
                        }
                        player.getLaufband().setValue(sec);
                        Thread.sleep(1);
                        return;
                    }
                    // Song ist zu Ende -> Wenn moeglich neuer Song laden
                    if (player.getToolbar().getComponentAtIndex(4).isEnabled()) {
                        player.next();
                    } else {
                        player.stop();
                    }
                    return;
                } else {
                    Thread.sleep(1);
                    return;
                }
            }
            Thread.sleep(3000);
        } catch (Exception e) {
            new Popup().showPopup(e.toString(), "OK");
        }
    }

    /**
     * Ruft Thread.sleep auf
     * 
     * @param time Zeit
     */
    public void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setsetzen(boolean b) {
        setzen = b;
    }
    
    public void run() {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        while (!stopped) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                System.out.println(e);
            }
            while (!pause) {
                aktu();
            }
        }
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }
}
