/*
 * Drives PlayerAnsicht's playback from the test thread: tables of generated MP3 files come from
 * Umgebung, the tests select rows and call abspielen, pause, stop and the playlist methods, then
 * wait on the clock label, the toolbar buttons and the Player state, because the songs play in
 * real time. Playback is stopped after each test.
 */
package ValneNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;

import javax.media.Controller;
import javax.media.Player;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JToolBar;

import ValneNix.Dialoge.Status;
import ValneNix.Importieren.SuchenOrdner;
import loeschen.PlayerMeiner;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Playing the selected rows in turn, the playlist, and PlayerMeiner. */
class AbspielenTest {
	@TempDir
	File ordner;
	/**
	 * anhalten stops this PlayerAnsicht after each test so no song keeps playing into the next
	 * one.
	 */
	private final PlayerAnsicht player = Umgebung.player();

	@AfterEach
	void anhalten() {
		player.stop();
	}

	private static boolean läuft(Player p) {
		// Only the Started state counts; a stopped or merely realized Player gives false.
		return p.getState() == Controller.Started;
	}

	@Test
	void gewählteZeilenSpielenNacheinanderUndDerLetzteHältAn() throws Exception {
		JTable table = Umgebung.tabelleMitMp3(ordner, "Abspielen", 2.5, "a", "b");
		JToolBar leiste = player.getToolbar();
		table.setRowSelectionInterval(0, 1);
		player.abspielen();
		Player erstes = player.getPlayer();
		Umgebung.warte(() -> player.getZeit().getText().equals("00:00:01"));
		// With two songs and lied 0, Weiter at index 4 must be enabled.
		assertTrue(läuft(erstes) && leiste.getComponentAtIndex(4).isEnabled());
		// A new Player object means playback moved on to the second song by itself.
		Umgebung.warte(() -> player.getPlayer() != erstes);
		assertTrue(leiste.getComponentAtIndex(3).isEnabled());
		assertFalse(leiste.getComponentAtIndex(4).isEnabled());
		Umgebung.warte(() -> player.getZeit().getText().equals("00:00:01"));
		// After the last song nothing follows, so the Player must end stopped at position 0.
		Umgebung.warte(() -> !läuft(player.getPlayer()));
		assertEquals(0, player.getPlayer().getMediaTime().getSeconds());
	}

	@Test
	void pauseHältDieZeitUndEinKlickZeigtDieRestzeit() throws Exception {
		JTable table = Umgebung.tabelleMitMp3(ordner, "Pause", 4, "a");
		table.setRowSelectionInterval(0, 0);
		player.abspielen();
		Umgebung.warte(() -> player.getZeit().getText().equals("00:00:01"));
		player.pause();
		// The clock is read only after 300 ms so it has settled after pause, and must then stay
		// the same for 1.2 seconds.
		Umgebung.schlafen(300);
		String zeit = player.getZeit().getText();
		Umgebung.schlafen(1200);
		assertEquals(zeit, player.getZeit().getText());

		player.getZeit().dispatchEvent(new MouseEvent(player.getZeit(), MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		// Characters from index 6 of hh:mm:ss are the seconds, so 00:00:01 gives 1; a length of 4
		// with 1 played then expects -00:00:03, which only works for values below 10.
		int gespielt = Integer.parseInt(zeit.substring(6));
		Umgebung.warte(() -> player.getZeit().getText().equals("-00:00:0" + (player.getSecs_in_letzter_hh() - gespielt)));
		player.abspielen();
		Umgebung.warte(() -> player.getZeit().getText().equals("-00:00:0" + (player.getSecs_in_letzter_hh() - gespielt - 1)));
		// A second click turns the clock back to elapsed time.
		player.getZeit().dispatchEvent(new MouseEvent(player.getZeit(), MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
	}

	@Test
	void liedMitUtf16TextImId3v2TagSpielt() throws Exception {
		JTable table = Umgebung.neueTabelle("UTF-16");
		Mp3File mp3 = new Mp3File(Umgebung.mp3(new File(ordner, "roh.mp3"), 2, "Bernd Beta", "t", "2000", "", "", "Pop").getPath());
		// the artist as many taggers write it: encoding 1, UTF-16 beginning with the bytes FF FE
		byte[] text = "\uFEFFBernd Beta".getBytes(StandardCharsets.UTF_16LE);
		byte[] daten = new byte[text.length + 1];
		daten[0] = 1;
		System.arraycopy(text, 0, daten, 1, text.length);
		ID3v24Tag tag = new ID3v24Tag();
		tag.setArtist("Bernd Beta");
		// The bytes built above replace the text that setArtist wrote into the TPE1 frame.
		tag.getFrameSets().get("TPE1").getFrames().get(0).setData(daten);
		mp3.setId3v2Tag(tag);
		File datei = new File(ordner, "utf16.mp3");
		mp3.save(datei.getPath());
		// run is called directly, so the import finishes on this thread before the row is
		// selected.
		new SuchenOrdner(new Vector(List.of(datei.getPath())), "UTF-16", 2, new Status("", "", "", player)).run();
		table.setRowSelectionInterval(0, 0);
		player.abspielen();
		// Reaching one second shows the song with the UTF-16 artist really plays.
		Umgebung.warte(() -> player.getZeit().getText().equals("00:00:01"));
	}

	@Test
	void zeilenKommenZurPlaylistUndWerdenAngezeigt() throws Exception {
		JTable table = Umgebung.tabelleMitMp3(ordner, "Playlist", 1, "a", "b");
		table.setRowSelectionInterval(0, 1);
		player.abspielen();
		// Stopping leaves the playlist a, b that abspielen built.
		player.stop();
		table.setRowSelectionInterval(0, 0);
		// Appends a once more, so the list shown must read a, b, a.
		player.playlistHinzufügen();
		player.playlistAnzeigen();
		JList liste = Umgebung.finde(Umgebung.dialog("Playlist"), JList.class, l -> true);
		String a = new File(ordner, "Playlist/a.mp3").getPath();
		assertEquals(List.of(a, new File(ordner, "Playlist/b.mp3").getPath(), a), List.of(0, 1, 2).stream().map(i -> liste.getModel().getElementAt(i)).toList());
		Umgebung.dialog("Playlist").dispose();
	}

	@Test
	void playerMeinerSpieltEinsMp3AusDemArbeitsordner() throws Exception {
		// The file is created in the working directory under the name 1.mp3, which PlayerMeiner is
		// expected to play.
		File datei = Umgebung.mp3(new File("1.mp3").getAbsoluteFile(), 2, "a", "t", "2000", "", "", "Pop");
		PlayerMeiner meiner = new PlayerMeiner();
		meiner.play();
		Umgebung.warte(() -> läuft(meiner.getPlayer()));
		// The Player is closed first so the file is no longer in use when it is deleted.
		meiner.getPlayer().close();
		assertTrue(datei.delete());
	}
}
