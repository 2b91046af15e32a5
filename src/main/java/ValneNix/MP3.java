package ValneNix;

/**
 * Repraesentiert eine MP3-Datei. Erzeugt Objekt
 * 
 */
public class MP3 {

    private String album;
    private String artist;
    private int year;
    private String genre;
    private String titel;
    private String comment;
    private String name;
    private String pfad;
    private String laufwerk;
    private String länge;
    private String größe;

    /**
     * Erzeugt das Objekt
     * 
     * @param artist Kuenstler
     * @param titel Titel
     * @param year Jahr
     * @param album Album
     * @param comment Kommentar
     * @param genre Genre
     * @param laufwerk Laufwerk
     * @param pfad Pfad
     * @param name Name
     * @param länge Laenge
     * @param größe Groesse
     */
    public MP3(String artist, String titel, int year, String album, String comment,
            String genre, String laufwerk, String pfad, String name, String länge, String größe) {
        this.album = album;
        this.artist = artist;
        this.year = year;
        this.genre = genre;
        this.titel = titel;
        this.comment = comment;
        this.name = name;
        this.laufwerk = laufwerk;
        this.pfad = pfad;
        this.länge = länge;
        this.größe = größe;
    }

    public String toString() {
        return "album: " + album + " artist: " + artist + " year: " + year +
                " genre: " + genre + " title: " + titel + " comment: " + comment
                + " name: " + name + " laufwerk: " + laufwerk
                + " pfad: " + pfad + " länge: " + länge + " größe:" + größe;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getComment() {
        return comment;
    }

    public String getGenre() {
        return genre;
    }

    public String getGröße() {
        return größe;
    }

    public String getLänge() {
        return länge;
    }

    public String getLaufwerk() {
        return laufwerk;
    }

    public String getName() {
        return name;
    }

    public String getPfad() {
        return pfad;
    }

    public String getTitel() {
        return titel;
    }

    public int getYear() {
        return year;
    }
}
