/*
 * Writes edited tags both to the database table tabName, through DatenSchreiben, and into the MP3
 * file on disk, through MP3File. The constructor already opens a connection, and setID3 opens and
 * closes its own around a single update. For several files, connect must be called before
 * setID3Multi, because it creates the formater that method uses, and close ends that batch. fertig
 * closes the connection at the end.
 */
package ValneNix.Bearbeiten;

import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.MP3;
import ValneNix.Stringformater;

import helliker.id3.MP3File;

public class ID3bearbeiten {
	private MP3File file;
	private MP3 mp3;
	private String tabName;
	private DatenSchreiben schreiben;
	private String set;
	/**
	 * Tracks whether set already holds an assignment, so the next one is prefixed with a comma.
	 */
	private boolean nerster = false;
	private Stringformater formater;

	public ID3bearbeiten(String tabName) {
		this.tabName = tabName;
		schreiben = new DatenSchreiben();
		schreiben.connect();
	}
	
	public void fertig() {
		schreiben.close(); //schließt DB Connection
	}

	public void setID3(MP3 mp3) {
		schreiben.connect();
	
		
		schreiben.updateID3(mp3, tabName); //Änderungen werden in der DB Gespeichert
		
		// The file path is drive, path and file name joined directly; an open error is only
		// printed.
		try {file = new MP3File(mp3.getLaufwerk() + mp3.getPfad() + mp3.getName(), 0);} //MP3 wird geöffnet
		catch (Exception e) {System.err.println("setID3(MP3 mp3) ID3 Schreiben: " + e);}
		
		try {
			file.setAlbum(mp3.getAlbum());
			file.setArtist(mp3.getArtist());
			file.setComment(mp3.getComment());
			file.setGenre(mp3.getGenre());
			file.setTitle(mp3.getTitel());
			file.setYear(mp3.getYear() + "");
			
			file.writeTags();
		} catch (Exception e) {
			System.err.println("setID3(MP3 mp3): " + e);
		}
		
		schreiben.close();
	}
	
	public void connect() {
		schreiben.connect();
		formater = new Stringformater();
	}
	 
	public void close() {
		schreiben.close();
	}
	
	/**
	 * Builds a SQL SET clause from the flagged fields only: with artist and year flagged it gives
	 * ARTIST ='X', Year='2001'. Text values pass through getCodiertString but the year does not,
	 * and with no flag set the clause stays empty.
	 */
	public void setID3Multi(MP3 mp3, boolean bsinterpret, boolean bskommentare, boolean bsalbum, boolean bsjahr, boolean bsgenre) {
		this.set="";
		nerster = false;
		if(bsinterpret) {
			this.set = "ARTIST ='" + formater.getCodiertString(mp3.getArtist()) + "'";
			nerster = true;
		}
		if(bskommentare) {
			if(nerster == true) {this.set = this.set + ", ";}
			this.set = this.set + "COMMENT='" + formater.getCodiertString(mp3.getComment()) + "'";
			nerster = true;
		}
		if(bsalbum) {
			if(nerster == true) {this.set = this.set + ", ";}
			this.set = this.set + "ALBUM='" + formater.getCodiertString(mp3.getAlbum()) + "'";
			nerster = true;
		}
		if(bsgenre) {
			if(nerster == true) {this.set = this.set + ", ";}
			this.set = this.set + "GENRE='" + formater.getCodiertString(mp3.getGenre()) + "'";
			nerster = true;
		}
		if(bsjahr) {
			if(nerster == true) {this.set = this.set + ", ";}
			this.set = this.set + "Year='" + mp3.getYear() + "'";
			nerster = true;
		}
		
		schreiben.updateID3Multi(mp3, tabName, set);
		
		try {file = new MP3File(mp3.getLaufwerk() + mp3.getPfad() + mp3.getName(), 0);} //MP3 wird geöffnet
		catch (Exception e) {file = null; System.err.println("setID3(MP3 mp3) ID3 Schreiben: " + e); System.out.println(set);}
		
		try {
			if(bsalbum) {file.setAlbum(mp3.getAlbum());}
			if(bsinterpret) {file.setArtist(mp3.getArtist());}
			if(bskommentare) {file.setComment(mp3.getComment());}
			if(bsgenre) {file.setGenre(mp3.getGenre());}
			if(bsjahr) {file.setYear(mp3.getYear() + "");}
			
			file.writeTags();
		} catch (Exception e) {
			System.err.println("setID3Multi(MP3 mp3): " + e);
		}
	}
}
