/*
 * Shows a dialog where the user picks single MP3 files, sees them in a list, chooses how already
 * present files are handled and starts the import into table tabName. The constructor opens the
 * dialog right away and disables the main window. Each button's action command names a public
 * no-argument method, which actionPerformed calls by reflection. importierenDatei passes the
 * collected listdata and an option code (2, 3 or 4) to a SuchenOrdner thread, while a Status
 * window runs on a thread of its own.
 */
package ValneNix.Importieren;

import ValneNix.Dialoge.Status;
import ValneNix.Informationen.Hilfe;
import ValneNix.ListSelectionModelEigener;
import ValneNix.MeinFilter;
import ValneNix.PlayerAnsicht;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileSystemView;

/**
 * Dialog um einzelne MP3-Dateien einzulesen.
 * 
 */

public class ImportierenDatei extends JFrame implements ActionListener,
		ChangeListener, KeyListener, Runnable {

	private JDialog dialogMP3AusDatei;

	private JRadioButton ü1, ü2, ü3;

	private ButtonGroup bg;

	private File mp3Ordner;

	private String tabName;

	private PlayerAnsicht player;

	private JList listMP3Datein;

	private File[] importFiles;

	private JButton durchsuchen, importieren, abbrechen;

	/**
	 * Holds every file chosen so far. It is never cleared, so each approved Durchsuchen appends to
	 * it, and a file picked twice is listed twice.
	 */
	private Vector listdata;

	private JScrollPane listScroll;

	private Status status;
	
	private JPanel grund, ueberschreiben;

	/**
	 * 
	 * @param tabName
	 *            Die Tabelle, in die die MP3s importiert werden sollen
	 * @param player
	 *            Das Hauptprogramm
	 */
	public ImportierenDatei(String tabName, PlayerAnsicht player) {
		this.tabName = tabName;
		this.player = player;
		// The dialog is built and shown during construction, so creating the object is enough to
		// open it.
		importMP3Datei();
	}

	/** Erstellt einen Dialog für den Nutzer um MP3 Dateien einlesen zu können */
	public void importMP3Datei() {
		listdata = new Vector();
		dialogMP3AusDatei = new JDialog();

		durchsuchen = createButton("Durchsuchen", "durchsuchenDatei");
		importieren = createButton("Importieren", "importierenDatei");
		abbrechen = createButton("Abbrechen", "abbrechenDialogDatei");

		dialogMP3AusDatei.setTitle("MP3-Dateien importieren");
		dialogMP3AusDatei.setSize(200, 200);

		listMP3Datein = new JList();

		grund = new JPanel();
		ueberschreiben = new JPanel();

		listScroll = new JScrollPane(listMP3Datein);
		ü1 = new JRadioButton("Überschreiben");
		ü2 = new JRadioButton("nicht Überschreiben");
		ü3 = new JRadioButton("einzeln Fragen");
		// This local group ties the three buttons together so that at most one is selected. None
		// is selected at first.
		final ButtonGroup bg = new ButtonGroup();
		
		// With a null layout, every component is placed in pixels by the setBounds calls below,
		// inside the 615 by 455 dialog.
		grund.setLayout(null);
		// Import stays off until dialogEingabeÜberprüfen sees at least one file and a selected
		// radio button.
		importieren.setEnabled(false);
		
		listScroll.setBounds(5,5,600,300);
		grund.add(listScroll);
		
		bg.add(ü1);
		bg.add(ü2);
		bg.add(ü3);
		
		ueberschreiben.setBorder(new TitledBorder(BorderFactory
				.createLineBorder(Color.BLACK), "Schon vorhandene Dateien"));
		ueberschreiben.setLayout(new GridLayout(3,1));
		ueberschreiben.add(ü1);
		ueberschreiben.add(ü2);
		ueberschreiben.add(ü3);
		ueberschreiben.setBounds(5,305,170,100);

		ü1.addChangeListener(this);
		ü2.addChangeListener(this);
		ü3.addChangeListener(this);

		grund.add(ueberschreiben);
		
		durchsuchen.setBounds(195,385,120,20);
		grund.add(durchsuchen);
		
		importieren.setBounds(315,385,120,20);
		grund.add(importieren);
		
		abbrechen.setBounds(435,385,120,20);
		grund.add(abbrechen);

		dialogMP3AusDatei.add(grund);
		
		dialogMP3AusDatei.setAlwaysOnTop(true);
		dialogMP3AusDatei.pack();
		dialogMP3AusDatei.setSize(615, 455);
		dialogMP3AusDatei.setVisible(true);
		dialogMP3AusDatei.setLocation(100, 100);
		dialogMP3AusDatei.setResizable(false);
		dialogMP3AusDatei
				.addWindowListener(new MyWindowListener(player));
		// The main window stays disabled while the dialog is open; abbrechenDialogDatei enables it
		// again.
		player.setEnabled(false);
		setListener();
	}

	/**
	 * Nutzer wählt die einzulesenden Dateien aus.
	 * 
	 */
	public void durchsuchenDatei() {
		// Always-on-top is off while the chooser is open and is switched back on afterwards,
		// whether or not a selection was approved.
		dialogMP3AusDatei.setAlwaysOnTop(false);
		listMP3Datein.setSelectionModel(new ListSelectionModelEigener());
		listMP3Datein.setFocusable(false);
		final JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new MeinFilter());
		chooser.setMultiSelectionEnabled(true);
		chooser.setCurrentDirectory(FileSystemView.getFileSystemView().getHomeDirectory());
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			importFiles = chooser.getSelectedFiles();
			for (int i = 0; i < importFiles.length; i++) {
				listdata.addElement(importFiles[i]);
			}
			// setListData gets the whole accumulated vector, so earlier picks stay visible next to
			// the new ones.
			listMP3Datein.setListData(listdata);
			dialogEingabeÜberprüfen();
			dialogMP3AusDatei.setVisible(true);
		} else {
			dialogMP3AusDatei.setVisible(true);
		}
		dialogMP3AusDatei.setAlwaysOnTop(true);
	}

	/**
	 * Die entsprechenden Dateien werden eingelesen.
	 * 
	 */
	public void importierenDatei() {

		status = new Status("Dateien werden importiert!", "Bitte Warten!",
				"Importieren von MP3-Dateien", player);
		// The status window runs on its own thread and is handed to the worker, which updates its
		// text and closes it when done.
		new Thread(status).start();

		// The codes are 2 for the first button and 3 for the second. The else branch, code 4, is
		// reached with the third button, because import is disabled until one button is chosen.
		if (ü1.isSelected()) {
			final SuchenOrdner suchenordner = new SuchenOrdner(
					listdata, tabName, 2, status);
			new Thread(suchenordner).start();
		} else if (ü2.isSelected()) {
			final SuchenOrdner suchenordner = new SuchenOrdner(
					listdata, tabName, 3, status);
			new Thread(suchenordner).start();
		} else {
			final SuchenOrdner suchenordner = new SuchenOrdner(
					listdata, tabName, 4, status);
			new Thread(suchenordner).start();
		}
		// The dialog closes and the table is switched as soon as the worker has started, without
		// waiting for it to finish writing.
		abbrechenDialogDatei();
		player.changeTable(tabName);
	}

	/**
	 * Dialog wird geschlossen.
	 * 
	 */
	public void abbrechenDialogDatei() {
		dialogMP3AusDatei.dispose();
		player.setEnabled(true);
		player.setVisible(true);
	}

	/**
	 * Each button sends its action command to actionPerformed and its key events to this object,
	 * so F1 works while a button has focus.
	 */
	private JButton createButton(String text, String action) {
		final JButton button = new JButton(text);
		button.addActionListener(this);
		button.addKeyListener(this);
		button.setActionCommand(action);
		return button;
	}

	/** Ruft die Methode auf, deren Name im Action-Command steht. */
	public void actionPerformed(ActionEvent ae) {
		// The action command must name a public method of this class with no parameters. Any other
		// name makes getMethod throw, and the exception is only printed, so renaming such a method
		// leaves its button without effect.
		final Class[] keineParameter = new Class[] {};
		try {
			final Method method = getClass().getMethod(ae.getActionCommand(),
					keineParameter);
			method.invoke(this, keineParameter);
		} catch (final Exception e) {
			System.out.println("Importieren Datei:  " + e);
		}
	}

	/**
	 * Registers key handling on the dialog and all its parts, so F1 and the check after each key
	 * work whichever of them has focus.
	 */
	private void setListener() {
		dialogMP3AusDatei.addKeyListener(this);
		ü1.addKeyListener(this);
		ü2.addKeyListener(this);
		ü3.addKeyListener(this);
		listMP3Datein.addKeyListener(this);
		listScroll.addKeyListener(this);
		grund.addKeyListener(this);
		ueberschreiben.addKeyListener(this);
		addKeyListener(this);
	}

	public void stateChanged(ChangeEvent arg0) {
		dialogEingabeÜberprüfen();
	}
	

	public void itemStateChanged(ItemEvent arg0) {

	}

	public void keyTyped(KeyEvent arg0) {
		System.out.println(arg0.getKeyCode());
	}

	public void keyPressed(KeyEvent arg0) {
		if (arg0.getKeyCode() == KeyEvent.VK_F1)
			new Hilfe("importieren von einzelnen.htm");
	}

	public void keyReleased(KeyEvent arg0) {
		dialogEingabeÜberprüfen();
	}
	
	public void dialogEingabeÜberprüfen() {
		// Import is enabled only with at least one listed file and one radio button selected. For
		// example, two files and no choice keep it disabled.
		if ((listMP3Datein.getModel().getSize() == 0)
				|| (!ü1.isSelected() && !ü2.isSelected() && !ü3
						.isSelected())) {
			importieren.setEnabled(false);
		} else {
			importieren.setEnabled(true);
		}
	}

	public void run() {
		
	}

}
