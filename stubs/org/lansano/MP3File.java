package org.lansano;

import com.mpatric.mp3agic.Mp3File;

import java.io.File;

/**
 * Stand-in for the MP3File class of the lansano MP3 library, which no registry serves. Only the
 * members this program calls: the file and its ID3v1 tag, read through mp3agic.
 */
public class MP3File {
	private File datei;
	private Mp3File mp3;

	public MP3File(String pfad) throws Exception {
		datei = new File(pfad);
		mp3 = new Mp3File(pfad);
	}

	public File getTheFile() { return datei; }
	public boolean hasID3v1() { return mp3.hasId3v1Tag(); }
	public ID3v1 getID3v1() { return new ID3v1(mp3.getId3v1Tag()); }

	/** The ID3v1 tag; an empty field gives "". */
	public static class ID3v1 {
		private com.mpatric.mp3agic.ID3v1 tag;

		ID3v1(com.mpatric.mp3agic.ID3v1 tag) { this.tag = tag; }

		public String getArtist() { return text(tag.getArtist()); }
		public String getTitle() { return text(tag.getTitle()); }
		public String getAlbum() { return text(tag.getAlbum()); }
		public String getYear() { return text(tag.getYear()); }
		public String getComment() { return text(tag.getComment()); }
		public String getGenre() { return tag.getGenre() < 0 ? "" : tag.getGenreDescription(); }

		private static String text(String wert) { return wert == null ? "" : wert.trim(); }
	}
}
