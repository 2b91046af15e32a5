package ValneNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.Dialoge.Status;
import ValneNix.Importieren.SuchenOrdner;

/**
 * Starts the program once per test JVM, as its main does, in the scratch working folder, and
 * answers its modal dialogs: questions and inputs with the queued answers (the first option when
 * none is queued), file choosers with the queued files, messages with their only button.
 */
public final class Umgebung {
	/** the text of every message, question and input shown */
	public static final List<String> meldungen = new CopyOnWriteArrayList<>();
	private static final BlockingQueue<Object> antworten = new LinkedBlockingQueue<>();
	private static final Set<Object> erledigt = Collections.newSetFromMap(new IdentityHashMap<>());
	private static PlayerAnsicht player;
	/** whether the first start opened the settings dialog */
	static boolean einstellungenBeimStart;

	/** A file chooser's answer: the files, and the simple class name of the filter to choose. */
	record Datei(String filter, File... dateien) {}

	public static synchronized PlayerAnsicht player() {
		if (player == null) {
			File ordner = new File(System.getProperty("user.dir"));
			assertEquals("testwork", ordner.getName(), "tests run in target/testwork");
			for (File f : ordner.listFiles())
				löschen(f);
			Thread beantworter = new Thread(Umgebung::beantworten);
			beantworter.setDaemon(true);
			beantworter.start();
			PlayerAnsicht.main(new String[0]);
			for (Frame f : Frame.getFrames())
				if (f instanceof PlayerAnsicht)
					player = (PlayerAnsicht) f;
			JDialog einstellungen = dialog("Einstellungen");
			einstellungenBeimStart = einstellungen != null;
			if (einstellungenBeimStart)
				knopf(einstellungen, "Abbrechen").doClick();
		}
		return player;
	}

	static void antworten(Object... neue) {
		antworten.addAll(List.of(neue));
	}

	/** A new empty table with its tab, selected. */
	static JTable neueTabelle(String name) {
		PlayerAnsicht player = player();
		new DatenSchreiben().setohneDB(name);
		player.einfügenNeuTab(name);
		return player.getTable();
	}

	/** a new table with one MP3 per artist in ordner/tabName, named after the artist, imported */
	static JTable tabelleMitMp3(File ordner, String tabName, double sekunden, String... artists) throws Exception {
		JTable table = neueTabelle(tabName);
		Vector dateien = new Vector();
		for (String a : artists)
			dateien.add(mp3(new File(ordner, tabName + "/" + a + ".mp3"), sekunden, a, "Titel " + a, "2000", "Album " + a, "", "Pop").getPath());
		new SuchenOrdner(dateien, tabName, 2, new Status("", "", "", player)).run();
		return table;
	}

	static void warte(BooleanSupplier bedingung) {
		for (int i = 0; i < 300; i++) {
			if (bedingung.getAsBoolean())
				return;
			schlafen(100);
		}
		fail("waited 30 s in vain");
	}

	/** waits until the status window with that title has come and gone */
	static void fertig(String titel) {
		warte(() -> dialog(titel) != null);
		warte(() -> dialog(titel) == null);
	}

	/** how many messages shown so far contain the text */
	static long gezeigt(String text) {
		return meldungen.stream().filter(m -> m.contains(text)).count();
	}

	static void schlafen(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** An MP3 of silent frames (MPEG-1 layer III, 128 kbit/s, 44.1 kHz) with an ID3v2 tag. */
	static File mp3(File datei, double sekunden, String artist, String titel, String jahr, String album, String kommentar, String genre) throws Exception {
		datei.getParentFile().mkdirs();
		File roh = new File(datei + ".raw");
		try (FileOutputStream out = new FileOutputStream(roh)) {
			for (int i = 0; i < sekunden * 44100 / 1152; i++) {
				byte[] frame = new byte[417];
				frame[0] = (byte) 0xFF;
				frame[1] = (byte) 0xFB;
				frame[2] = (byte) 0x90;
				frame[3] = (byte) 0xC4;
				out.write(frame);
			}
		}
		Mp3File mp3 = new Mp3File(roh.getPath());
		ID3v24Tag tag = new ID3v24Tag();
		tag.setArtist(artist);
		tag.setTitle(titel);
		tag.setYear(jahr);
		tag.setAlbum(album);
		tag.setComment(kommentar);
		tag.setGenreDescription(genre);
		mp3.setId3v2Tag(tag);
		mp3.save(datei.getPath());
		roh.delete();
		return datei;
	}

	/** column c of every row, top to bottom */
	static List<Object> spalte(JTable table, int c) {
		List<Object> werte = new ArrayList<>();
		for (int r = 0; r < table.getModel().getRowCount(); r++)
			werte.add(table.getModel().getValueAt(r, c));
		return werte;
	}

	/** the newest showing dialog with that title */
	static JDialog dialog(String titel) {
		JDialog neuester = null;
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && titel.equals(((JDialog) w).getTitle()))
				neuester = (JDialog) w;
		return neuester;
	}

	static AbstractButton knopf(Container c, String text) {
		return finde(c, AbstractButton.class, b -> text.equals(b.getText()));
	}

	@SuppressWarnings("unchecked")
	static <T> T finde(Container c, Class<T> art, Predicate<T> passt) {
		for (Component k : c.getComponents()) {
			if (art.isInstance(k) && passt.test((T) k))
				return (T) k;
			if (k instanceof Container) {
				T t = finde((Container) k, art, passt);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	static void löschen(File f) {
		if (f.isDirectory())
			for (File k : f.listFiles())
				löschen(k);
		assertTrue(f.delete());
	}

	private static void beantworten() {
		Set<Window> gesehen = Collections.newSetFromMap(new IdentityHashMap<>());
		while (true) {
			for (Window w : Window.getWindows()) {
				// a modal dialog hidden at once after it shows can miss the end of its own wait,
				// so each is answered a round after it was first seen
				if (!(w instanceof JDialog) || !w.isShowing() || gesehen.add(w))
					continue;
				// each is answered once, later on the event thread; meanwhile this thread answers
				// what that asks, such as a question on approving a file
				JOptionPane pane = finde((JDialog) w, JOptionPane.class, p -> !erledigt.contains(p));
				JFileChooser chooser = finde((JDialog) w, JFileChooser.class, c -> !erledigt.contains(c));
				if (pane != null && erledigt.add(pane))
					SwingUtilities.invokeLater(() -> antworte(pane));
				else if (chooser != null && erledigt.add(chooser))
					SwingUtilities.invokeLater(() -> wähle(chooser, antworten.poll()));
			}
			schlafen(50);
		}
	}

	private static void antworte(JOptionPane pane) {
		meldungen.add(pane.getMessage().toString());
		Object[] optionen = pane.getOptions();
		Object antwort = pane.getWantsInput() || optionen.length > 1 ? antworten.poll() : null;
		if (pane.getWantsInput()) {
			pane.setInputValue(antwort);
			pane.setValue(antwort == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
			return;
		}
		Object wahl = optionen[0];
		for (Object o : optionen)
			if (o.toString().equals(antwort))
				wahl = o;
		pane.setValue(wahl);
	}

	private static void wähle(JFileChooser chooser, Object antwort) {
		if (!(antwort instanceof Datei)) {
			chooser.cancelSelection();
			return;
		}
		Datei datei = (Datei) antwort;
		for (FileFilter f : chooser.getChoosableFileFilters())
			if (f.getClass().getSimpleName().equals(datei.filter()))
				chooser.setFileFilter(f);
		if (chooser.isMultiSelectionEnabled())
			chooser.setSelectedFiles(datei.dateien());
		else
			chooser.setSelectedFile(datei.dateien()[0]);
		chooser.approveSelection();
	}
}
