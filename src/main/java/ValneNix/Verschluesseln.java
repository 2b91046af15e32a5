package ValneNix;

/**
 * Klasse mit Methoden, die Strings verschluesseln, damit sie gespeichert werden koennen, und umgekehrt.
 * Nicht besonders sichere Verschluesselungstechnik: Mit dieser Klasse wird ein String verschluesselt, den man in
 * einer Datei speichern moechte, so dass dieser nicht ohne weiteres lesbar ist, wenn man sie in einem Texteditor
 * oeffnet oder vergleichbar.
 * 
 */
public class Verschluesseln {

    private String passwort, wort2;
    /**
     * dieses verschluesselte Passwort wird dann gespeichert
     */
    private String passwd_verschl = "";
    private String speicher = "";
    /**
     * danach entschluesselt
     */
    private String passwd_danach = "";
    /**
     * Schluessel: Ziffern, um die die Zeichen verschoben werden
     */
    private String w = "999";
    /**
     * verwendet, wenn kein Passwort gesetzt ist
     */
    private String standard_passwd = "XDFSSD";

    Verschluesseln() {

    }

    /**
     * Verschluesselt einen Wahrheitswert als "true" bzw. "false"
     * 
     * @param is Wahrheitswert
     * @return verschluesselter String
     */
    public String verschlüsseln(boolean is) {
        if (is) {
            return verschlüsseln("true");
        } else {
            return verschlüsseln("false");
        }
    }

    /**
     * Verschluesselt einen String, indem jedes Zeichen um die Ziffern von w verschoben wird.
     * Ein leerer String wird durch standard_passwd ersetzt.
     * 
     * @param pw zu verschluesselnder String
     * @return verschluesselter String
     */
    public String verschlüsseln(String pw) {
        passwd_verschl = "";
        if ("".equals(pw)) {
            pw = standard_passwd;
        }
        if (pw != null && w != null) {
            char letter;
            int zahl;
            int durchgänge = pw.length() / w.length();
            int extra = pw.length() % w.length();
            int j = 0;
            int k = 0;
            for (int i = 0; i < pw.length(); i++) {
                if (durchgänge > 0) {
                    if (j >= w.length()) {
                        durchgänge--;
                        j = 0;
                    }
                    zahl = pw.charAt(i) - (w.charAt(j) - 48);
                    letter = (char) zahl;
                    passwd_verschl += String.valueOf(letter);
                    j++;
                } else if (extra > 0) {
                    zahl = pw.charAt(i) - (w.charAt(k) - 48);
                    letter = (char) zahl;
                    k++;
                    passwd_verschl += String.valueOf(letter);
                }
            }
        }
        return passwd_verschl;
    }

    /**
     * Entschluesselt das Passwrt, das als String mitgegeben wird
     * 
     * @param verschl Verschluesselter String
     * @return Entschluesselter String
     */
    public String entschlüsseln(String verschl) {
        passwd_danach = "";
        if (verschl != null && w != null) {
            char letter;
            int zahl;
            int durchgänge = verschl.length() / w.length();
            int extra = verschl.length() % w.length();
            int j = 0;
            int k = 0;
            for (int i = 0; i < verschl.length(); i++) {
                if (durchgänge > 0) {
                    if (j >= w.length()) {
                        durchgänge--;
                        j = 0;
                    }
                    zahl = verschl.charAt(i) + (w.charAt(j) - 48);
                    letter = (char) zahl;
                    passwd_danach += String.valueOf(letter);
                    j++;
                } else if (extra > 0) {
                    zahl = verschl.charAt(i) + (w.charAt(k) - 48);
                    letter = (char) zahl;
                    k++;
                    passwd_danach += String.valueOf(letter);
                }
            }
        }
        if (passwd_danach.equals(standard_passwd)) {
            return "";
        } else {
            return passwd_danach;
        }

    }
}
