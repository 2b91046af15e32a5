package helliker.id3;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v1Genres;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Stand-in for the MP3File class of the helliker ID3 library, which no registry serves. Only the
 * members this program calls; the tags are read and written through mp3agic. A getter gives the
 * ID3v2 value where the file has an ID3v2 tag, else the ID3v1 value, else "". A setter writes the
 * ID3v2 tag (made if missing) and an existing ID3v1 tag; writeTags saves them into the file.
 */
public class MP3File {
	private String pfad;
	private Mp3File mp3;

	public MP3File(String pfad) throws Exception {
		this.pfad = pfad;
		mp3 = new Mp3File(pfad);
	}

	/** The second argument chose the tag kind in the original; both kinds are handled here. */
	public MP3File(String pfad, int tagArt) throws Exception {
		this(pfad);
	}

	public boolean id3v1Exists() { return mp3.hasId3v1Tag(); }
	public boolean id3v2Exists() { return mp3.hasId3v2Tag(); }
	public long getFileSize() { return new File(pfad).length(); }
	public String getPath() { return pfad; }

	public String getArtist() { return lesen(ID3v1::getArtist); }
	public String getTitle() { return lesen(ID3v1::getTitle); }
	public String getAlbum() { return lesen(ID3v1::getAlbum); }
	public String getYear() { return lesen(ID3v1::getYear); }
	public String getComment() { return lesen(ID3v1::getComment); }
	public String getGenre() { return lesen(tag -> tag.getGenre() < 0 && !mp3.hasId3v2Tag() ? null : tag.getGenreDescription()); }

	public void setArtist(String wert) { schreiben(ID3v1::setArtist, wert); }
	public void setTitle(String wert) { schreiben(ID3v1::setTitle, wert); }
	public void setAlbum(String wert) { schreiben(ID3v1::setAlbum, wert); }
	public void setYear(String wert) { schreiben(ID3v1::setYear, wert); }
	public void setComment(String wert) { schreiben(ID3v1::setComment, wert); }
	public void setGenre(String wert) {
		if (mp3.hasId3v1Tag()) mp3.getId3v1Tag().setGenre(ID3v1Genres.matchGenreDescription(wert));
		v2().setGenreDescription(wert);
	}

	/** Saves the tags into a copy beside the file and puts the copy in its place. */
	public void writeTags() throws Exception {
		mp3.save(pfad + ".tmp");
		Files.move(Paths.get(pfad + ".tmp"), Paths.get(pfad), StandardCopyOption.REPLACE_EXISTING);
		mp3 = new Mp3File(pfad);
	}

	private String lesen(Function<ID3v1, String> feld) {
		ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.getId3v1Tag();
		String wert = tag == null ? null : feld.apply(tag);
		return wert == null ? "" : wert.trim();
	}

	private void schreiben(BiConsumer<ID3v1, String> feld, String wert) {
		if (mp3.hasId3v1Tag()) feld.accept(mp3.getId3v1Tag(), wert);
		feld.accept(v2(), wert);
	}

	private ID3v2 v2() {
		if (!mp3.hasId3v2Tag()) mp3.setId3v2Tag(new ID3v24Tag());
		return mp3.getId3v2Tag();
	}
}
