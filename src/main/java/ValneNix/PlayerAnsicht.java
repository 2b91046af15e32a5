/*
 * Main window of the MP3 manager: main starts the database server and builds this frame, which
 * opens one tab per stored table, each a JTable over a SortDecorator wrapping a TableModel. Every
 * menu item, button and the search field hands its action command to actionPerformed, which calls
 * the public no-argument method of that name, so each command string must match a method name
 * exactly. Long jobs run on their own threads beside a Status window, and changeTable reloads a
 * tab from the database. Playback keeps a Playlist, the index lied into it and one JMF Player.
 */
package ValneNix;

import ValneNix.Bearbeiten.DatenAktualisieren;
import ValneNix.Bearbeiten.ID3;
import ValneNix.Bearbeiten.TableOptions;
import ValneNix.Datenbank.DBServer;
import ValneNix.Datenbank.DatenAuslesen;
import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.Datenbank.TestServer;
import ValneNix.Dialoge.Popup;
import ValneNix.Dialoge.Status;
import ValneNix.Importieren.ImportierenDatei;
import ValneNix.Importieren.ImportierenOrdner;
import ValneNix.Informationen.Hilfe;
import ValneNix.Informationen.Information;
import ValneNix.Playlist.PlaylistAction;
import ValneNix.Playlist.PlaylistAnzeigen;
import ValneNix.Speichern_und_Laden.Laden;
import ValneNix.Speichern_und_Laden.Speichern;
import ValneNix.Tabelle.LoeschenAusTable;
import ValneNix.Tabelle.SortDecorator;
import ValneNix.Tabelle.TableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.Time;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

import org.lansano.Playlist;

/**
 * Hauptfenster: ein Tab je Tabelle der Datenbank, darüber die Abspielleiste (toolbar) und die
 * Suchleiste (toolbar2). Alle Menüpunkte und Buttons rufen per Reflection die öffentliche Methode
 * ohne Parameter auf, deren Namen ihr Action-Command trägt.
 */
public class PlayerAnsicht extends JFrame implements ActionListener {
	/** Spaltennamen in der Datenbank, in der Reihenfolge der Spalten von Tabelle.TableModel */
	private static final String[] DB_SPALTEN = {"Artist", "Titel", "Year", "Album", "Comment", "Genre", "Laufwerk", "Pfad", "Name", "Länge", "Größe"};

	/**
	 * Tab titles are the database table names; tabName and modell look tables up by title, so a
	 * renamed table must also get its tab retitled.
	 */
	private JTabbedPane tabpane;
	/** Abspielleiste: 0 Abspielen, 1 Pause, 2 Stop, 3 Zurück, 4 Weiter, Laufband, Zeit */
	private JToolBar toolbar;
	/** Suchleiste */
	private JToolBar toolbar2;
	/** Alle Tabellen teilen sich die Spalten, damit die Spaltenbreiten überall gelten */
	private TableColumnModel spalten;
	/**
	 * Kept as a field so beenden can call windowSchließen on the same listener that is registered
	 * on the frame.
	 */
	private MyWindowListener fensterListener;
	/** kopierte oder ausgeschnittene Zeilen */
	private Vector kopie = new Vector();
	/**
	 * Its item at index i names the column DB_SPALTEN[i], which suchen relies on.
	 */
	private JComboBox suchSpalte;
	private JTextField suchText;
	//ID3 Dialog
	private JDialog dialogID3;
	/**
	 * Text fields of the ID3 dialog, rebuilt by each id3Bearbeiten call and read by id3Ok.
	 */
	private JTextField interpret, titel, kommentar, album, jahr, genre;
	/**
	 * Per-field write flags; shown only when several rows are selected, otherwise they stay
	 * unchecked but still exist for id3Ok to read.
	 */
	private JCheckBox bsInterpret, bsKommentar, bsAlbum, bsJahr, bsGenre;
	//Abspielen
	private Player player;
	/**
	 * Files to play; replaced by abspielen when rows are selected and appended to by
	 * playlistHinzufügen.
	 */
	private Playlist playlist = new Playlist();
	/**
	 * Index of the current song in playlist; set to 0 by abspielen and moved by zurück and next.
	 */
	private int lied;
	/**
	 * True only between pause and the next abspielen, stop or spielen, so abspielen resumes the
	 * same Player instead of rebuilding the playlist.
	 */
	private boolean pausiert = false;
	private Laufleiste laufleiste;
	/**
	 * Slider over the current song in whole seconds; spielen sets its maximum to the song length.
	 */
	private JSlider laufband;
	private JLabel zeit;
	/**
	 * true shows elapsed time, false remaining time; toggled by clicking zeit and read through
	 * getRichtung.
	 */
	private boolean richtung = true;
	private String time = "00:00:00";
	/**
	 * Length of the current song in whole seconds, truncated from the Player duration; time holds
	 * the same value as hh:mm:ss.
	 */
	private int secs_in_letzter_hh;

	public static void main(String[] args) {
		// The server is started first because the constructor reads tables from the database right
		// away.
		new DBServer().start();
		// wartet höchstens 10 Sekunden, bis der Datenbankserver antwortet
		for (int i = 0; i < 100 && !new TestServer().onlineServer(); i++) {
			// Each failed check sleeps 100 ms, so 100 rounds give the 10 seconds plus the time of
			// the checks themselves; an interrupt only ends one sleep early.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		// The frame is built even if the server never answered within the loop.
		new PlayerAnsicht();
	}

	public PlayerAnsicht() {
		super("MP3-Verwaltung");
		// The settings supply the list of tables and the last chosen table, and isNeu at the end
		// decides whether the settings dialog opens at once.
		DialogSetting einstellungen = new DialogSetting();
		new DatenSchreiben().setohneDB(einstellungen.gettable());

		// Each item's command is the name of a public method below; the third argument becomes its
		// accelerator.
		JMenuBar menü = new JMenuBar();
		JMenu datei = new JMenu("Datei");
		datei.add(createMenuItem("Importieren aus Ordner", "importierenOrdner", "ctrl O"));
		datei.add(createMenuItem("Importieren von Dateien", "importierenDateien", "ctrl D"));
		datei.add(createMenuItem("Importieren aus CSV", "importierenCSV", "ctrl L"));
		datei.add(createMenuItem("Speichern unter", "speichernUnter", "ctrl S"));
		datei.addSeparator();
		datei.add(createMenuItem("Einstellungen", "einstellungen", "ctrl E"));
		datei.add(createMenuItem("Beenden", "beenden", "ctrl Q"));
		menü.add(datei);
		JMenu bearbeiten = new JMenu("Bearbeiten");
		bearbeiten.add(createMenuItem("Kopieren", "kopieren", "ctrl C"));
		bearbeiten.add(createMenuItem("Ausschneiden", "ausschneiden", "ctrl X"));
		bearbeiten.add(createMenuItem("Einfügen", "einfügen", "ctrl V"));
		bearbeiten.add(createMenuItem("Löschen", "löschen", "DELETE"));
		bearbeiten.addSeparator();
		bearbeiten.add(createMenuItem("ID3-Tag bearbeiten", "id3Bearbeiten", "ctrl I"));
		bearbeiten.add(createMenuItem("Tabelle aktualisieren", "aktualisieren", "F5"));
		bearbeiten.add(createMenuItem("Tabelle umbenennen", "umbenennen", "ctrl R"));
		bearbeiten.add(createMenuItem("Tabelle schließen", "tabelleSchließen", "ctrl W"));
		menü.add(bearbeiten);
		JMenu ansicht = new JMenu("Ansicht");
		ansicht.add(createMenuItem("Suchleiste", "suchleiste", "ctrl F"));
		menü.add(ansicht);
		JMenu wiedergabe = new JMenu("Wiedergabe");
		wiedergabe.add(createMenuItem("Abspielen", "abspielen", null));
		wiedergabe.add(createMenuItem("Pause", "pause", null));
		wiedergabe.add(createMenuItem("Stop", "stop", null));
		wiedergabe.add(createMenuItem("Zurück", "zurück", null));
		// The command is next, matching the method name rather than the label.
		wiedergabe.add(createMenuItem("Weiter", "next", null));
		wiedergabe.addSeparator();
		wiedergabe.add(createMenuItem("Zur Playlist hinzufügen", "playlistHinzufügen", null));
		wiedergabe.add(createMenuItem("Playlist anzeigen", "playlistAnzeigen", null));
		menü.add(wiedergabe);
		JMenu hilfe = new JMenu("Hilfe");
		hilfe.add(createMenuItem("Hilfe", "hilfe", "F1"));
		hilfe.add(createMenuItem("Info", "info", null));
		menü.add(hilfe);
		setJMenuBar(menü);

		toolbar = new JToolBar();
		toolbar.setFloatable(false);
		// The order matters: knöpfe finds Zurück at index 3 and Weiter at index 4 of this toolbar.
		toolbar.add(createButton("Abspielen", "abspielen"));
		toolbar.add(createButton("Pause", "pause"));
		toolbar.add(createButton("Stop", "stop"));
		toolbar.add(createButton("Zurück", "zurück"));
		toolbar.add(createButton("Weiter", "next"));
		// Minimum, maximum and value are all 0 until spielen sets the maximum to a song's seconds.
		laufband = new JSlider(0, 0, 0);
		// beim Ziehen hält die Laufleiste still, beim Loslassen wird die Stelle angesprungen
		laufband.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				laufleiste.setsetzen(false);
			}
			public void mouseReleased(MouseEvent e) {
				// The slider value is in seconds, as Time(double) expects, so a value of 75 seeks
				// to 1:15.
				if (player != null)
					player.setMediaTime(new Time((double) laufband.getValue()));
				laufleiste.setsetzen(true);
			}
		});
		toolbar.add(laufband);
		zeit = new JLabel(" 00:00:00 ");
		// ein Klick wechselt zwischen abgelaufener und verbleibender Zeit
		zeit.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				richtung = !richtung;
			}
		});
		toolbar.add(zeit);
		// Runs once before any song is loaded, with lied 0, so Zurück starts disabled.
		knöpfe();

		toolbar2 = new JToolBar();
		toolbar2.setFloatable(false);
		toolbar2.add(new JLabel("Suchen in "));
		suchSpalte = new JComboBox();
		// The combo box gets the model's display names in DB_SPALTEN order, so its selected index
		// picks the database column in suchen.
		for (int i = 0; i < DB_SPALTEN.length; i++)
			suchSpalte.addItem(new TableModel(null).getColumnName(i));
		toolbar2.add(suchSpalte);
		suchText = new JTextField(20);
		// Pressing Enter in the field runs suchen just as the button does.
		suchText.setActionCommand("suchen");
		suchText.addActionListener(this);
		toolbar2.add(suchText);
		toolbar2.add(createButton("Suchen", "suchen"));
		toolbar2.add(createButton("Alle anzeigen", "alleAnzeigen"));

		JPanel leisten = new JPanel(new BorderLayout());
		leisten.add(toolbar, BorderLayout.NORTH);
		leisten.add(toolbar2, BorderLayout.SOUTH);
		add(leisten, BorderLayout.NORTH);

		tabpane = new JTabbedPane();
		Vector tabellen = einstellungen.getAllTables();
		// Each call selects its new tab, so the last table is selected until the saved choice is
		// applied below.
		for (int i = 0; i < tabellen.size(); i++)
			einfügenNeuTab(tabellen.elementAt(i).toString());
		// indexOfTab gives -1 when the saved table has no tab, and the first tab is chosen then.
		int gewählt = tabpane.indexOfTab(einstellungen.gettable());
		tabpane.setSelectedIndex(gewählt >= 0 ? gewählt : 0);
		add(tabpane, BorderLayout.CENTER);

		// Built after the tabs because it receives the table of the selected tab.
		fensterListener = new MyWindowListener(getTable(), toolbar2, this);
		addWindowListener(fensterListener);
		setSize(1000, 650);
		setLocationRelativeTo(null);
		setVisible(true);

		// The Laufleiste thread is started only after the frame is visible.
		laufleiste = new Laufleiste(this);
		new Thread(laufleiste).start();

		// beim ersten Start werden gleich die Einstellungen gezeigt
		if (einstellungen.isNeu()) {
			einstellungen();
		}
	}

	/** Ruft die Methode auf, deren Name im Action-Command steht. */
	public void actionPerformed(ActionEvent ae) {
		// getMethod finds only public methods, so a command naming a private or parameterised
		// method fails here.
		Class[] keineParameter = new Class[0];
		// Any exception, including one thrown inside the action and wrapped in
		// InvocationTargetException, is only printed, so a failing action leaves the window
		// running.
		try {
			Method method = getClass().getMethod(ae.getActionCommand(), keineParameter);
			method.invoke(this, (Object[]) keineParameter);
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	private JButton createButton(String text, String action) {
		JButton button = new JButton(text);
		button.addActionListener(this);
		button.setActionCommand(action);
		return button;
	}

	/** Menüpunkt; taste ist sein Tastenkürzel, etwa "ctrl O", oder null */
	private JMenuItem createMenuItem(String text, String action, String taste) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(this);
		item.setActionCommand(action);
		// KeyStroke.getKeyStroke(null) returns null, so items without a key get no accelerator.
		item.setAccelerator(KeyStroke.getKeyStroke(taste));
		return item;
	}

	/**
	 * Öffnet einen Tab mit den Zeilen der Tabelle tabName. Das TableModel hängt am JTable, damit
	 * changeTable es neu füllen kann; der SortDecorator ist Model und Kopfzeile zugleich.
	 */
	public void einfügenNeuTab(String tabName) {
		// Rows are read from the database once here; later reloads go through changeTable.
		TableModel modell = new TableModel(new DatenAuslesen().getDaten(tabName));
		SortDecorator sortierer = new SortDecorator(modell);
		// The first table creates the column model and later ones reuse it, so resizing a column
		// in one tab resizes it in all.
		JTable table = spalten == null ? new JTable(sortierer) : new JTable(sortierer, spalten);
		spalten = table.getColumnModel();
		// The JTable's own model is the SortDecorator, so the TableModel is stored here for modell
		// to find.
		table.putClientProperty(TableModel.class, modell);
		table.getTableHeader().setDefaultRenderer(sortierer);
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Converting the clicked view column to a model column keeps sorting right after
				// columns are dragged into another order.
				sortierer.sort(table.convertColumnIndexToModel(table.getTableHeader().columnAtPoint(e.getPoint())));
				table.getTableHeader().repaint();
				table.repaint();
			}
		});
		// die Tastenkürzel für Kopieren, Ausschneiden und Einfügen gehören dem Menü
		table.setTransferHandler(null);
		tabpane.addTab(tabName, new JScrollPane(table));
		tabpane.setSelectedIndex(tabpane.getTabCount() - 1);
	}

	/** Schließt den Tab der Tabelle tabName */
	public void tabSchließen(String tabName) {
		tabpane.remove(tabpane.indexOfTab(tabName));
	}

	/**
	 * Lädt die Zeilen der Tabelle tabName neu aus der Datenbank. Das Model wechselt im Event-Thread,
	 * damit nicht gemalt wird, bevor der SortDecorator die neuen Zeilen kennt.
	 */
	public void changeTable(String tabName) {
		// Reading happens on the calling thread, which may be a worker, and only the model swap is
		// moved to the event thread.
		Vector daten = new DatenAuslesen().getDaten(tabName);
		try {
			// invokeAndWait throws an Error when called from the event thread itself, so that case
			// sets the data directly.
			if (SwingUtilities.isEventDispatchThread())
				modell(tabName).setData(daten);
			else
				SwingUtilities.invokeAndWait(() -> modell(tabName).setData(daten));
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	private TableModel modell(String tabName) {
		// Goes from title to tab index, to the JScrollPane, to its viewport's JTable, to the
		// stored TableModel.
		return (TableModel) tabelle(tabpane.getComponentAt(tabpane.indexOfTab(tabName))).getClientProperty(TableModel.class);
	}

	/** die Tabelle, die ein Tab zeigt */
	private static JTable tabelle(Component tab) {
		// Each tab holds a JScrollPane around a JTable, as einfügenNeuTab builds it.
		return (JTable) ((JScrollPane) tab).getViewport().getView();
	}

	/** Name der Tabelle im gewählten Tab */
	private String tabName() {
		return tabpane.getTitleAt(tabpane.getSelectedIndex());
	}

	public JTable getTable() {
		return tabelle(tabpane.getSelectedComponent());
	}

	public JTabbedPane getTabpane() {
		return tabpane;
	}

	//Datei
	public void importierenOrdner() {
		new ImportierenOrdner(tabName(), this).start();
	}

	public void importierenDateien() {
		new ImportierenDatei(tabName(), this);
	}

	public void importierenCSV() {
		// The Status window is shown by its own thread while the worker gets it to report progress
		// and close it; closing reloads the selected tab.
		Status status = new Status("CSV-Datei wird geladen!", "Bitte Warten!", "Importieren aus CSV", this);
		new Thread(status).start();
		new Thread(new Laden(this, tabName(), status)).start();
	}

	public void speichernUnter() {
		Status status = new Status("Datei wird gespeichert!", "Bitte Warten!", "Speichern unter", this);
		new Thread(status).start();
		new Thread(new Speichern(status, getTable(), this)).start();
	}

	public void einstellungen() {
		setEnabled(false);
		new DialogSetting(this);
	}

	public void beenden() {
		fensterListener.windowSchließen();
	}

	//Bearbeiten
	public void kopieren() {
		// The copied rows stay in kopie until the next copy or cut, so einfügen can paste them
		// more than once.
		kopie = new TableOptions().kopieren(getTable());
	}

	public void ausschneiden() {
		kopie = new TableOptions().ausschneiden(getTable(), tabName(), this);
	}

	public void einfügen() {
		new TableOptions().einfügen(getTable(), kopie, tabName(), this);
	}

	public void löschen() {
		Status status = new Status("Einträge werden gelöscht!", "Bitte Warten!", "Löschen", this);
		new Thread(status).start();
		// The selected row indices are taken now, on this thread, so selection changes after the
		// worker starts do not change what is deleted.
		new Thread(new LoeschenAusTable(this, getTable().getSelectedRows(), getTable().getSelectedRowCount(), tabName(), false, status)).start();
	}

	public void aktualisieren() {
		Status status = new Status("Tabelle wird aktualisiert!", "Bitte Warten!", "Tabelle aktualisieren", this);
		new Thread(status).start();
		new Thread(new DatenAktualisieren(this, status, tabName(), getTable())).start();
	}

	public void umbenennen() {
		String altName = tabName();
		String neuName = new Popup().showInput("Neuer Name der Tabelle", "Tabelle umbenennen", JOptionPane.QUESTION_MESSAGE, altName);
		// Cancel gives null and changes nothing; settings and tab title change only when the
		// database rename reports success.
		if (neuName != null && new DatenSchreiben().renameTable(altName, neuName)) {
			new DialogSetting().umbenennen(altName, neuName);
			tabpane.setTitleAt(tabpane.getSelectedIndex(), neuName);
		}
	}

	public void tabelleSchließen() {
		tabSchließen(tabName());
	}

	/**
	 * Dialog für die ID3-Tags, gefüllt aus der ersten gewählten Zeile. Bei mehreren Zeilen sagt das
	 * Kästchen neben einem Feld, ob es geschrieben wird; der Titel bleibt dann, wie er ist.
	 */
	public void id3Bearbeiten() {
		JTable table = getTable();
		// Values come from the first selected row of the sorted model, by DB_SPALTEN order: 0
		// Artist, 1 Titel, 2 Year, 3 Album, 4 Comment, 5 Genre.
		int zeile = table.getSelectedRow();
		boolean mehrere = table.getSelectedRowCount() > 1;
		// Seven rows of three cells: six of label, field and check box or blank, then a blank, OK
		// and Abbrechen.
		JPanel felder = new JPanel(new GridLayout(7, 3));
		// New check boxes are made each time, so with a single row they stay unchecked yet id3Ok
		// can still read them.
		bsInterpret = new JCheckBox();
		bsKommentar = new JCheckBox();
		bsAlbum = new JCheckBox();
		bsJahr = new JCheckBox();
		bsGenre = new JCheckBox();
		interpret = id3Feld(felder, "Interpret", table.getModel().getValueAt(zeile, 0), mehrere ? bsInterpret : null);
		titel = id3Feld(felder, "Titel", table.getModel().getValueAt(zeile, 1), null);
		kommentar = id3Feld(felder, "Kommentar", table.getModel().getValueAt(zeile, 4), mehrere ? bsKommentar : null);
		album = id3Feld(felder, "Album", table.getModel().getValueAt(zeile, 3), mehrere ? bsAlbum : null);
		jahr = id3Feld(felder, "Jahr", table.getModel().getValueAt(zeile, 2), mehrere ? bsJahr : null);
		genre = id3Feld(felder, "Genre", table.getModel().getValueAt(zeile, 5), mehrere ? bsGenre : null);
		titel.setEditable(!mehrere);
		felder.add(new JLabel());
		felder.add(createButton("OK", "id3Ok"));
		felder.add(createButton("Abbrechen", "abbrechen2"));
		// Kept in a field so abbrechen2 can close it; the dialog is not modal, so this method
		// returns at once.
		dialogID3 = new JDialog(this, "ID3-Tag bearbeiten");
		dialogID3.add(felder);
		dialogID3.setSize(450, 250);
		dialogID3.setLocationRelativeTo(this);
		dialogID3.setVisible(true);
	}

	private JTextField id3Feld(JPanel felder, String name, Object wert, JCheckBox schreiben) {
		JTextField feld = new JTextField(wert.toString());
		felder.add(new JLabel(name));
		felder.add(feld);
		felder.add(schreiben == null ? new JLabel() : schreiben);
		return feld;
	}

	public void id3Ok() {
		Status status = new Status("ID3-Tags werden geändert!", "Bitte Warten!", "ID3-Tag bearbeiten", this);
		new Thread(status).start();
		// Texts and flags are read when OK is pressed, with the table and tab selected at that
		// moment.
		new Thread(new ID3(getTable(), tabName(), interpret.getText(), bsInterpret.isSelected(), titel.getText(), kommentar.getText(), bsKommentar.isSelected(),
				album.getText(), bsAlbum.isSelected(), jahr.getText(), bsJahr.isSelected(), genre.getText(), bsGenre.isSelected(), status, this)).start();
	}

	/** Schließt den ID3 Dialog */
	public void abbrechen2() {
		dialogID3.dispose();
	}

	//Ansicht
	public void suchleiste() {
		toolbar2.setVisible(!toolbar2.isVisible());
	}

	public void toolbarSetVisibleTrue() {
		toolbar2.setVisible(true);
	}

	public void toolbarSetVisibleFalse() {
		toolbar2.setVisible(false);
	}

	/** Zeigt die Zeilen, deren gewählte Spalte den Suchtext enthält */
	public void suchen() {
		// Only a column name from the fixed DB_SPALTEN goes into the SQL; the search text is a
		// bound parameter between % signs for a substring match, so index 3 gives WHERE Album LIKE
		// ? with the encoded text inside %…%. The found rows replace the model until alleAnzeigen
		// reloads the whole table.
		modell(tabName()).setData(new DatenAuslesen().getDatenByOption(tabName(), "WHERE " + DB_SPALTEN[suchSpalte.getSelectedIndex()] + " LIKE ?",
				"%" + new Stringformater().getCodiertString(suchText.getText()) + "%"));
	}

	public void alleAnzeigen() {
		changeTable(tabName());
	}

	//Wiedergabe
	/**
	 * Spielt nach einer Pause weiter; sonst werden die gewählten Zeilen zur Playlist, die von vorn
	 * gespielt wird.
	 */
	public void abspielen() {
		// Resuming starts the same Player at the position where pause stopped it.
		if (pausiert) {
			pausiert = false;
			player.start();
			return;
		}
		// With no selected rows the existing playlist is kept, so songs added by
		// playlistHinzufügen can be played; with a selection a new Playlist replaces it.
		if (getTable().getSelectedRowCount() > 0)
			playlist = new PlaylistAction().hinzufügen(new Playlist(), getTable(), getTable().getSelectedRows(), getTable().getSelectedRowCount());
		lied = 0;
		spielen();
	}

	public void pause() {
		if (player != null) {
			// pausiert is set only when a Player exists, so the resume branch of abspielen always
			// has one.
			player.stop();
			pausiert = true;
		}
	}

	/** Hält an und springt an den Anfang des Lieds */
	public void stop() {
		if (player != null) {
			player.stop();
			// Unlike pause, the position goes back to 0 and pausiert is cleared, so the next
			// abspielen starts over.
			player.setMediaTime(new Time(0.0));
		}
		pausiert = false;
	}

	public void zurück() {
		// Does nothing at the first song; spielen updates the buttons when the index moves.
		if (lied > 0) {
			lied--;
			spielen();
		}
	}

	public void next() {
		// With three songs and lied 2, for example, nothing happens.
		if (lied < playlist.size() - 1) {
			lied++;
			spielen();
		}
	}

	/** Spielt das Lied lied der Playlist */
	private void spielen() {
		// Stopping first halts the old Player and clears pausiert; an index beyond the playlist,
		// as with an empty one, ends here.
		stop();
		if (lied >= playlist.size())
			return;
		try {
			// createRealizedPlayer blocks until the file is realized, so the duration is known
			// below.
			Player neu = Manager.createRealizedPlayer(new MediaLocator(new File(playlist.get(lied)).toURI().toURL()));
			secs_in_letzter_hh = (int) neu.getDuration().getSeconds();
			DecimalFormat df = new DecimalFormat("##00");
			// 3725 seconds give 3725 / 3600 = 1 hour, 3725 / 60 % 60 = 2 minutes and 3725 % 60 = 5
			// seconds, shown as 01:02:05; the pattern pads each part to two digits.
			time = df.format(secs_in_letzter_hh / 3600) + ":" + df.format(secs_in_letzter_hh / 60 % 60) + ":" + df.format(secs_in_letzter_hh % 60);
			laufband.setMaximum(secs_in_letzter_hh);
			// The old Player is closed only once the new one exists, so a file that fails leaves
			// the old one stopped but still in place.
			if (player != null)
				player.close();
			player = neu;
			knöpfe();
			player.start();
			laufleiste.setPause(false);
		} catch (Exception e) {
			// lied is not changed on failure, so the index stays on the song that could not be
			// played.
			new Popup().showPopup("Die Datei \"" + playlist.get(lied) + "\" kann nicht abgespielt werden!\n" + e, "OK");
		}
	}

	/** Zurück und Weiter gehen nur, wenn es ein Lied davor oder danach gibt */
	private void knöpfe() {
		// With two songs and lied 0, Zurück is off and Weiter on; at lied 1 it is the other way
		// round.
		toolbar.getComponentAtIndex(3).setEnabled(lied > 0);
		toolbar.getComponentAtIndex(4).setEnabled(lied < playlist.size() - 1);
	}

	public void playlistHinzufügen() {
		// Appends the selected rows to the current playlist, which may give Weiter a next song to
		// go to.
		playlist = new PlaylistAction().hinzufügen(playlist, getTable(), getTable().getSelectedRows(), getTable().getSelectedRowCount());
		knöpfe();
	}

	public void playlistAnzeigen() {
		new PlaylistAnzeigen().anzeigenPlayList(playlist);
	}

	public Player getPlayer() {
		return player;
	}

	public JToolBar getToolbar() {
		return toolbar;
	}

	/**
	 * Song length in whole seconds, the same value as the maximum of laufband.
	 */
	public int getSecs_in_letzter_hh() {
		return secs_in_letzter_hh;
	}

	public String getTime() {
		return time;
	}

	public boolean getRichtung() {
		return richtung;
	}

	public JLabel getZeit() {
		return zeit;
	}

	public JSlider getLaufband() {
		return laufband;
	}

	//Hilfe
	public void hilfe() {
		new Hilfe("Tastenkuerzel.htm");
	}

	public void info() {
		new Thread(new Information()).start();
	}
}
