/*
 * Shows a dialog where the user names a root directory, by typing it or choosing it, and picks how
 * already present files are handled; every MP3 below that directory is then imported into table
 * tabName. Construction only stores tabName and the main window, and start builds and shows the
 * dialog. Buttons dispatch by reflection to the public no-argument method named in their action
 * command. importierenAusOrdner reads the path from the text field, starts a Status window and a
 * SuchenOrdner worker on separate threads with an option code of 2, 3 or 4, and then closes the
 * dialog. While the dialog is open, this object also receives key events from the main window.
 */
package ValneNix.Importieren;

import ValneNix.Dialoge.Status;
import ValneNix.Informationen.Hilfe;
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileSystemView;

/** Dialog um Nutzer aus einen bestimmten Ordner alle MP3 Dateien einzulesen */

public class ImportierenOrdner extends JFrame implements ActionListener, ChangeListener,
		KeyListener, Runnable {

	private JDialog dialogMP3AusOrdner;

	private JTextField txt;

	private JRadioButton ü1, ü2, ü3;

	private ButtonGroup bg;

	private File mp3Ordner;
	
	private String tabName;
	
	private PlayerAnsicht player;
	
	/**
	 * These flags drive run, which loops until stop is true and opens the dialog each time pause
	 * is false.
	 */
	private boolean stop = false;
	private boolean pause = true;

	private JButton durchsuchen, importieren,abbrechen;
	
	
	
	/**
	 * Only stores the arguments; start must be called to show the dialog.
	 */
	public ImportierenOrdner(String tabName, PlayerAnsicht player){
		this.tabName = tabName;		
		this.player = player;
	} 
	
	public void settabName(String tabName){
		this.tabName = tabName;
	}
	
	public void setPlayer(PlayerAnsicht player){
		this.player = player;
	}
	
	/**
	 * Each call creates a fresh dialog with fresh components.
	 */
	public void start(){	
		importMP3AusOrdner();
	}

	/**
	 * Dialog, in den der Nutzer festlegen kann, welches Verzeichnis alles
	 * eingelesen werden soll.
	 *  
	 */
	private void importMP3AusOrdner() {
		dialogMP3AusOrdner = new JDialog();
		txt = new JTextField();
		JPanel grund = new JPanel();
		JPanel ueberschreiben = new JPanel();
		JPanel pfad = new JPanel();
		ü1 = new JRadioButton("Überschreiben");
		ü2 = new JRadioButton("nicht Überschreiben");
		ü3 = new JRadioButton("einzeln Fragen");
		bg = new ButtonGroup();
		
		durchsuchen = createButton("Durchsuchen", "durchsuchenOrdner");
		importieren = createButton("Importieren", "importierenAusOrdner");
		abbrechen = createButton("Abbrechen", "abbrechenDialogOrdner");
		
		
		// The null layouts here and in pfad place components in pixels via setBounds, inside the
		// 570 by 205 dialog.
		grund.setLayout(null);
		importieren.setEnabled(false);
		bg.add(ü1);
		bg.add(ü2);
		bg.add(ü3);
		
		pfad.setLayout(null);
		pfad.setBorder(new TitledBorder(BorderFactory
				.createLineBorder(Color.BLACK), "Pfad ab dem gesucht wird"));
		txt.setBounds(10,20,400,20);
		pfad.add(txt);
		durchsuchen.setBounds(415,20,120,20);
		pfad.add(durchsuchen);
		pfad.setBounds(5,5,550,55);
		grund.add(pfad);

		ueberschreiben.setBorder(new TitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Schon vorhandene Dateien"));
		ueberschreiben.setLayout(new GridLayout(3,1));
		ueberschreiben.add(ü1);
		ueberschreiben.add(ü2);
		ueberschreiben.add(ü3);
		ueberschreiben.setBounds(5,60,170,100);
		
		
		
		ü1.addChangeListener(this);
		ü2.addChangeListener(this);
		ü3.addChangeListener(this);

		grund.add(ueberschreiben);
		
		txt.setActionCommand("txt");

		importieren.setBounds(315,140,120,20);
		grund.add(importieren);
		
		abbrechen.setBounds(435,140,120,20);
		grund.add(abbrechen);
		
		dialogMP3AusOrdner.add(grund);
		
		dialogMP3AusOrdner.setTitle("MP3 Dateien aus Ordner importieren");
		dialogMP3AusOrdner.pack();
		dialogMP3AusOrdner.setSize(570,205);
		dialogMP3AusOrdner.setVisible(true);
		dialogMP3AusOrdner.setLocation(100, 100);
		dialogMP3AusOrdner.setAlwaysOnTop(true);
		dialogMP3AusOrdner.setResizable(false);
		dialogMP3AusOrdner.addWindowListener(new MyWindowListener(player));
		setListener();	
		// The main window stays disabled until abbrechenDialogOrdner enables it again.
		player.setEnabled(false);
	}

	/**
	 * Dialog um Verzeichnis für die einzulesenden Dateien aus zu wählen
	 *  
	 */
	public void durchsuchenOrdner() {
		dialogMP3AusOrdner.setAlwaysOnTop(false);
		final JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// The chooser starts in the typed directory if that path is a directory, otherwise in the
		// home directory. For example, an empty field or a path to a file falls back to home.
		File h = new File(txt.getText());
		if (!h.isDirectory())
			h = FileSystemView.getFileSystemView().getHomeDirectory();
		chooser.setCurrentDirectory(h);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			mp3Ordner = chooser.getSelectedFile();
			// The chosen path goes into the text field, which is what importierenAusOrdner reads,
			// so later edits in the field take precedence over this choice.
			txt.setText(chooser.getSelectedFile().getAbsolutePath());
			dialogEingabeÜberprüfen();
			dialogMP3AusOrdner.setVisible(true);
		} else {
			dialogMP3AusOrdner.setVisible(true);
		}
		dialogMP3AusOrdner.setAlwaysOnTop(true);
	}

	/**
	 * Die MP3-Dateien werden eingelesen und in die Datenbank geschrieben.
	 *  
	 */
	public void importierenAusOrdner() {
		// A path that is not a readable directory makes listFiles return null, so the worker
		// collects and writes nothing.
		mp3Ordner = new File(txt.getText());
	
		Status status = new Status("Dateien werden importiert!", "Bitte Warten!",
				"Importieren von MP3-Dateien",player);
		new Thread(status).start();
		
		// The codes are 2 for the first button, 3 for the second and 4 for the third, the only one
		// left once import is enabled.
		if (ü1.isSelected()) {
			SuchenOrdner suchenordner=new SuchenOrdner(
					mp3Ordner, tabName, 2, status,player);
			new Thread(suchenordner).start();
		} else if (ü2.isSelected()) {
			final SuchenOrdner suchenordner=new SuchenOrdner(
					mp3Ordner, tabName, 3, status,player);
			new Thread(suchenordner).start();
		} else {
			final SuchenOrdner suchenordner=new SuchenOrdner(
					mp3Ordner, tabName, 4, status,player);
			new Thread(suchenordner).start();
		}
		// Closing right after starting the threads also removes this listener from the main
		// window.
		abbrechenDialogOrdner();
	}

	private void setListener() {
		dialogMP3AusOrdner.addKeyListener(this);
		txt.addKeyListener(this);
		ü1.addKeyListener(this);
		ü2.addKeyListener(this);
		ü3.addKeyListener(this);
		// Listening on the main window lets F1 and the enablement check work while it has focus.
		// abbrechenDialogOrdner removes this listener again.
		player.addKeyListener(this);
		addKeyListener(this);
	}
	
	private JButton createButton(String text, String action) {
		final JButton button = new JButton(text);
		button.addActionListener(this);
		button.addKeyListener(this);
		button.setActionCommand(action);
		return button;
	}

	/**
	 * Schließt den Dialog.
	 *  
	 */
	public void abbrechenDialogOrdner() {
		dialogMP3AusOrdner.dispose();
		player.removeKeyListener(this);
		player.setEnabled(true);
		player.setVisible(true);
	}

	/** Ruft die Methode auf, deren Name im Action-Command steht. */
	public void actionPerformed(ActionEvent ae) {
		// The action command must name a public method with no parameters. Otherwise getMethod
		// throws, the exception is only printed and nothing happens.
		final Class[] keineParameter = new Class[] {};
		try {
			final Method method = getClass().getMethod(ae.getActionCommand(),
					keineParameter);
			method.invoke(this, keineParameter);
		} catch (final Exception e) {
			System.out.println(e);
		}
	}

	public void stateChanged(ChangeEvent arg0) {
		dialogEingabeÜberprüfen();
	}

	public void itemStateChanged(ItemEvent arg0) {

	}

	public void keyTyped(KeyEvent arg0) {
	}

	public void keyPressed(KeyEvent arg0) {
		if (arg0.getKeyCode() == KeyEvent.VK_F1) {
			// Always-on-top is dropped first so the dialog does not cover the help window.
			dialogMP3AusOrdner.setAlwaysOnTop(false);
			new Hilfe("Importieren aus Ordnern.htm");
		}
	}
	

	public void keyReleased(KeyEvent arg0) {
		dialogEingabeÜberprüfen();
	}

	public void dialogEingabeÜberprüfen() {
		// Import is enabled with any non-empty path plus a selected radio button. The path is not
		// checked here, so "abc" with a button chosen enables it.
		if ((txt.getText().equals(""))
				|| (!ü1.isSelected() && (!ü2.isSelected() && !ü3.isSelected()))) {
			importieren.setEnabled(false);
		} else {
			importieren.setEnabled(true);
		}
	}

	/**
	 * Polls every 500 ms until stop becomes true. Whenever pause is false, it opens the dialog
	 * once and sets pause back to true.
	 */
	public void run() {
		while (!stop) {
			try {
				Thread.sleep(500);
			} catch (final Exception e) {
			}
			while (!pause) {
				player.setEnabled(false);
				player.setVisible(true);
				System.out.println("an");
				importMP3AusOrdner();
				System.out.println("aus");
				player.setEnabled(true);
				player.setVisible(true);
				pause = true;
			}
		}		
	}
}
