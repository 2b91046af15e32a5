package ValneNix;

import ValneNix.Datenbank.DatenAuslesen;
import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.Datenbank.TestServer;
import ValneNix.Dialoge.Popup;
import ValneNix.Informationen.Hilfe;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Settings dialog for the database connection and the table list. The settings Vector has a fixed
 * layout: 0 URL, 1 URL default flag, 2 database name, 3 its flag, 4 user name, 5 its flag, 6
 * password, 7 its flag, 8 first-run flag, 9 selected table, 10 onward all known tables. Indices 0
 * to 8 are stored in settings.vtm and index 9 onward in a file named after the URL plus ".vtm".
 */
public class DialogSetting implements ActionListener, ItemListener, KeyListener{
	//Variablen zum Anzeigen des Fensters
	private JDialog dialogEinstellungen;
	private JPanel grund;
	private JPanel datenbank;
	private JPanel tabellelöschen;
	private JPanel tabelleerstellen;
	//Beschriften der Label
	private JLabel url;
	private JLabel db;
	private JLabel name;
	private JLabel pw;
	private JLabel table;
	private JLabel löschTable;
	private JLabel erTable;
	//TextFelder
	private JTextField surl;
	private JTextField sdb;
	private JTextField sname;
	private JTextField slöschTable;
	private JTextField serTable;
	private JPasswordField spw;
	//ComoBox:
	private JComboBox stable;
	//Standard Button
	private JCheckBox ssurl;
	private JCheckBox ssdb;
	private JCheckBox sspw;
	private JCheckBox ssname;
	//Buttons
	private JButton lösch;
	private JButton er;
	private JButton ok;
	private JButton abbrechen;
	private JButton standard;
	private JButton übernehmen;
	private JButton aktu;
	//Sonstige Klassen Objekt
	private Verschluesseln verschl;
	private Vector settings;
	private PlayerAnsicht play;
	private DatenAuslesen lesen;
	/**
	 * Set true by ok() and reset to false only by a failed server check in übernehmen(), so ok()
	 * knows whether it may close the dialog.
	 */
	private	boolean schließen=false;

	public DialogSetting(PlayerAnsicht t){
		verschl=new Verschluesseln();
		play=t;
		// Listeners are attached only after schreibenEinstellungen(), so its setSelected calls
		// fire no ItemEvent and Übernehmen stays disabled until the user changes something.
		anzeigen();
		laden();
		schreibenEinstellungen();
		setListener();
		dialogEinstellungen.setVisible(true);	}
	//Konstructor nur für Hauptklasse
	public DialogSetting(){
		// This constructor leaves play unset, attaches no listeners and never shows the dialog; it
		// only loads settings so the getters can be used.
		verschl=new Verschluesseln();
		//ruft alle vorhandenen Einstellungen aus Datei
		laden();
		//Bilden der Oberfläche
		anzeigen();
		//Schreibt alle Daten in Felder und Box's
		schreibenEinstellungen();
	}
	/**
	 * Erstellen des Fensters Einstellungen
	 *
	 */
	@SuppressWarnings( "static-access" )
	public void anzeigen(){
		//Anlegen aller Bauelemente
		dialogEinstellungen=new JDialog();
		grund=new JPanel();
		datenbank=new JPanel();
		tabellelöschen=new JPanel();
		tabelleerstellen=new JPanel();
		url=new JLabel("URL");
		db=new JLabel("Datenbankname");
		name=new JLabel("Benutzername");
		pw=new JLabel("Passwort");
		table=new JLabel("Name der Tabelle");
		löschTable=new JLabel("Tabelle");
		erTable=new JLabel("Tabelle");
		surl=new JTextField();
		sdb=new JTextField();
		sname=new JTextField();
		slöschTable=new JTextField();
		serTable=new JTextField();
		// keyPressed() picks the Enter action by these component names, so they must match the
		// strings compared there.
		surl.setName("surl");
		sdb.setName("sdb");
		sname.setName("sname");
		serTable.setName("erstellenFeld");
		slöschTable.setName("löschenFeld");
		lösch=createButton("Löschen","löschen");
		er=createButton("Erstellen","erstellen");
		ok=createButton("Ok","ok");
		abbrechen=createButton("Abbrechen","abbrechen");
		standard=createButton("Standard","standard");
		übernehmen=createButton("Übernehmen","übernehmen");
		aktu=createButton("Aktualisieren","aktu");
		spw=new JPasswordField();
		stable=new JComboBox();
		ssurl=createCheckBox("Standard","setssurl");
		ssname=createCheckBox("Standard","setssname");
		ssdb=createCheckBox("Standard","setssdb");
		sspw=createCheckBox("Standard","setsspw");
		// Stays disabled until a key is typed or an item changes; übernehmen() runs the server
		// check only while it is enabled.
		übernehmen.setEnabled(false);
		//Bauelemente dem grundfenster hinzufügen
		grund.setLayout(null);
		datenbank.setBorder(new TitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Einstellungen für Datenbank"));
		datenbank.setLayout(null);
		url.setBounds(10, 20, 100, 20);
		datenbank.add(url);
		surl.setBounds(120, 20, 150, 20);
		datenbank.add(surl);
		ssurl.setBounds(280, 20, 90, 20);
		datenbank.add(ssurl);
		db.setBounds(10, 45, 100, 20);
		datenbank.add(db);
		sdb.setBounds(120, 45, 150, 20);
		datenbank.add(sdb);
		ssdb.setBounds(280, 45, 90, 20);
		datenbank.add(ssdb);
		name.setBounds(10, 70, 100, 20);
		datenbank.add(name);
		sname.setBounds(120, 70, 150, 20);
		datenbank.add(sname);
		ssname.setBounds(280, 70, 90, 20);
		datenbank.add(ssname);
		pw.setBounds(10, 95, 100, 20);
		datenbank.add(pw);
		spw.setBounds(120, 95, 150, 20);
		datenbank.add(spw);
		sspw.setBounds(280, 95, 90, 20);
		datenbank.add(sspw);
		table.setBounds(10, 120, 100, 20);
		datenbank.add(table);
		stable.setBounds(120, 120, 150, 20);
		datenbank.add(stable);
		aktu.setBounds(280, 120, 109, 20);
		datenbank.add(aktu);
		tabellelöschen.setLayout(null);
		tabellelöschen.setBorder(new TitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Tabelle löschen"));
		löschTable.setBounds(10, 20, 80, 20);
		tabellelöschen.add(löschTable);
		slöschTable.setBounds(80, 20, 150, 20);
		tabellelöschen.add(slöschTable);
		lösch.setBounds(50, 50, 150, 20);
		tabellelöschen.add(lösch);
		tabelleerstellen.setLayout(null);
		tabelleerstellen.setBorder(new TitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Tabelle erstellen"));
		erTable.setBounds(10, 20, 80, 20);
		tabelleerstellen.add(erTable);
		serTable.setBounds(80, 20, 150, 20);
		tabelleerstellen.add(serTable);
		er.setBounds(50, 50, 150, 20);
		tabelleerstellen.add(er);
		datenbank.setBounds(5, 5, 400, 165);
		grund.add(datenbank);
		tabellelöschen.setBounds(410, 90, 250, 80);
		grund.add(tabellelöschen);
		tabelleerstellen.setBounds(410, 5, 250, 80);
		grund.add(tabelleerstellen);
		standard.setBounds(180, 200, 100, 20);
		grund.add(standard);
		ok.setBounds(300, 200, 100, 20);
		grund.add(ok);
		abbrechen.setBounds(405, 200, 100, 20);
		grund.add(abbrechen);
		übernehmen.setBounds(510,200,150,20);
		grund.add(übernehmen);
		//Zusammenbau aller Komponenden und Anzeigen des Fensters Einstellungen
		dialogEinstellungen.setAlwaysOnTop(true);
		dialogEinstellungen.add(grund);
		dialogEinstellungen.setTitle("Einstellungen");
		// With null layouts pack() cannot compute a useful size, so setSize below fixes the real
		// size.
		dialogEinstellungen.pack();
		dialogEinstellungen.setSize(680, 260);
		dialogEinstellungen.setResizable(false);
		dialogEinstellungen.addKeyListener(this);
		// Centers the dialog, e.g. a screen 1920 wide gives x = (1920 - 680) / 2 = 620.
		dialogEinstellungen.setLocation((int)(new JFrame().getToolkit().getScreenSize().getWidth()-dialogEinstellungen.getWidth())/2,(int)(new JFrame().getToolkit().getScreenSize().getHeight()-dialogEinstellungen.getHeight())/2);
	}
	/**
	 * Hier werden alles Actionevents gesammelt und an die entsprechende Methode weitergeleitet
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		// Dispatches by reflection: each action command must equal the name of a public method of
		// this class that takes no arguments. Anything else only prints the exception.
		Class[] keineParameter=new Class[0];
		try {
			Method method=getClass().getMethod(ae.getActionCommand(),keineParameter);
			method.invoke(this,keineParameter);
		}
		catch (Exception e)	{
			System.out.println(e);}}	
	/**
	 * Wird nur benötigt um Checkboxen zu erstellen
	 */
	private JCheckBox createCheckBox(String text, String comm){
		JCheckBox check=new JCheckBox(text);
		check.addActionListener(this);
		check.addKeyListener(this);
		check.setActionCommand(comm);
		return check;
	}
	/**
	 * Entfernt alle Eintragungen in der URL und setzt diese Standardmäßig auf lokalen server
	 */
	public void setssurl(){
		if(ssurl.isSelected()){
			surl.setText("localhost");
			surl.setEditable(false);
		}
		else{
			surl.setEditable(true);
		}
	}
	/**
	 * Entfernt alle Eintragungen im Namen und setzt diese Standardmäßig auf sa
	 */
	public void setssname(){
		if(ssname.isSelected()){
			sname.setText("sa");
			sname.setEditable(false);
		}
		else{
			sname.setEditable(true);
		}
	}
	/**
	 * Entfernt alle Eintragungen für Passwort
	 */
	public void setsspw(){
		if(sspw.isSelected()){
			spw.setText("");
			spw.setEditable(false);
		}
		else{
			spw.setEditable(true);
		}
	}
	/**
	 * Entfernt alle Eintragungen für den Datenbank Namen
	 */
	public void setssdb(){
		if(ssdb.isSelected()){
			sdb.setText("");
			sdb.setEditable(false);
		}
		else{
			sdb.setEditable(true);
		}
	}
	/**
	 * Damit werden alle Buttons erzeugt
	 */
	private JButton createButton(String text, String action){
		JButton button=new JButton(text);
		button.addActionListener(this);
		button.addKeyListener(this);
		button.setActionCommand(action);
		return button;
	}
	/**
	 * Methode um in Datenbank eine neue Tabelle zu erstellen
	 * Es wird überprüft ob zulässige Zeichen im Namen verwendet werden
	 * ebenso wird überprüft ob der Name schon vorhanden ist
	 * falls nicht ist wird die Tabelle nach Eintragung erstellt
	 */
	public void erstellen(){
		// Drops always-on-top so the popups shown below appear above the dialog, and restores it
		// at the end.
		dialogEinstellungen.setAlwaysOnTop(false);
		boolean erstellen=true;
		for(int i=0;i<serTable.getText().length();i++){
			String zeichen=serTable.getText().charAt(i)+"";
			if(zeichen.equals("`")||zeichen.equals("§")||zeichen.equals("´")){
				new Popup().showPopup("Diese Zeichen dürfen nicht benutzt werden:\n` ´ §", "OK");
				erstellen=false;break;
			}
		}
		// An empty name is rejected as well, even when no forbidden character was found.
		if(serTable.getText().length() < 1){
			new Popup().showPopup("Sie müssen einen Namen eingeben!","OK");
			erstellen=false;
		}
		if(erstellen){
			// An existing table is adopted only if columnOK() accepts it and the user agrees;
			// otherwise nothing is added.
			if(new DatenAuslesen().tableExists(serTable.getText())){
				if(new DatenAuslesen().columnOK(serTable.getText())){
					if(new Popup().showOptions("Die Tabelle Existiert schon!\nMöchten Sie diese Verwenden?")){
						stable.addItem(serTable.getText());
						play.einfügenNeuTab(serTable.getText());
						serTable.setText("");
					}	
				}
				else{
					new Popup().showPopup("Die Tabelle könnte nicht erstellt werden!\nSie können diese Tabelle nicht verwenden!","OK");
				}
			}
			else{
				new DatenSchreiben().setDB(serTable.getText());
				stable.addItem(serTable.getText());
				play.einfügenNeuTab(serTable.getText());
				serTable.setText("");
			}
			// Saving also reloads the settings and refills the combo box from the files.
			speichern();
		}
		dialogEinstellungen.setAlwaysOnTop(true);
	}
	/**
	 * Damit lassen sich neu erstellte Datenbanken in Tab Liste einfügen
	 */
	public void erstellen(JTextField serTable){
		stable.addItem(serTable.getText());
		speichern();
		
	}
	public void umbenennen(String altName, String neuName){
		// Renames the selected table at index 9 first. The loop then starts at 9 again, so it
		// finds the matching entry in the list from index 10 onward, and both entries are renamed.
		if(settings.elementAt(9).toString().equals(altName)){
			settings.remove(9);
			settings.add(9,neuName);
		}
		for(int i=9;i<settings.size();i++){
			if(settings.elementAt(i).toString().equals(altName)){
				settings.remove(i);
				settings.add(i,neuName);
				break;
			}
		}speichernVector();
	}
	/**
	 * Diese Methode erlaubt es Datenbanken in der Datenbank zu löschen
	 * Wenn es die letzte Datenbank ist kann diese nicht gelöscht werden
	 */
	public void löschen(){
		dialogEinstellungen.setAlwaysOnTop(false);
		// At least one table must stay in the list, so deleting is refused when only one is left.
		if(stable.getItemCount() > 1){
			if(new DatenSchreiben().delDB(slöschTable.getText())){
				stable.removeItem(slöschTable.getText());
				// Closes the player tab showing the deleted table, if there is one.
				for(int i=0;i<play.getTabpane().getTabCount();i++){
					if(play.getTabpane().getTitleAt(i).equals(slöschTable.getText())){
						play.tabSchließen(slöschTable.getText());
					}
				}	
				if(stable.getSelectedItem().equals(slöschTable.getText()) && stable.getItemCount()>0)
					stable.setSelectedIndex(0);
				slöschTable.setText("");
				speichern();
			}
		}
		else{
			new Popup().showPopup("Sie brauchen mindestens 1 Tabelle!","OK");
		}
		dialogEinstellungen.setAlwaysOnTop(true);
	}
	/**
	 * Dient als Methode für den Button um alle Standardwerte zu setzen
	 * Tabellenname bleibt vom Benutzer wählbar
	 */
	public void standard(){
		ssdb.setSelected(true);
		setssdb();
		sspw.setSelected(true);
		setsspw();
		ssname.setSelected(true);
		setssname();
		ssurl.setSelected(true);
		setssurl();
		übernehmen.setEnabled(true);
	}
	/**
	 * setzt die Einstellungen auf die Standardwerte
	 */
	public void standardNeu(){
		// Defaults in the Vector layout described at the class: localhost, database name empty,
		// user "sa", password empty, all default flags and the first-run flag "true", selected
		// table "Standard". The table list at index 10 onward stays empty.
		settings=new Vector();
		settings.add("localhost");
		settings.add("true");
		settings.add("");
		settings.add("true");
		settings.add("sa");
		settings.add("true");
		settings.add("");
		settings.add("true");
		settings.add("true");
		settings.add("Standard");
	}
	/**
	 * ermittelt ob die eingegebene Adresse auf den eigenen Rechner zeigt
	 */
	private boolean isLocalhost(String url){
		boolean zustand=false;
		try{
			// Also true when the name resolves to the same address as the local host. A name that
			// cannot be resolved gives false.
			if((InetAddress.getByName(url).getHostAddress().equals(InetAddress.getLocalHost().getHostAddress())  || url.equals("localhost")) || url.equals("127.0.0.1")){
				zustand=true;
			}
		}catch(Exception e){}
		return zustand;
	}
	/**
	 * versucht eine Verbindung aufzubauen
	 * User:sa
	 * Passwort: (kein Passwort)
	 * Ip kann beliebig wie: abb.test.000.local;123.456.789.10;123:456:6523:abcef:23
	 */
	private boolean isServer(String server){
		boolean zustand=false;
		// Always tests with user "sa" and an empty password, whatever is entered in the fields.
		if(new TestServer().onlineServer(server,"sa","")){
			zustand=true;
		}
		return zustand;
	}
	/**
	 * Schreibt Änderungen per "Übernehmen" direkt an Datei
	 */
	public void übernehmen(){
				if(übernehmen.isEnabled()){
					// Lower-casing keeps the file name derived from the URL the same for
					// differently typed host names.
					surl.setText(surl.getText().toLowerCase());
					//versucht eine Verbindung zu DatenBank aufzubauen
					if(isServer(surl.getText())){
						//ermittelt ob eine IP Adresse zum eigenen Rechner eingegeben wurde
						if(isLocalhost(surl.getText())){
							//wo zutreffend wird Adresse auf localhost gesetzt
							surl.setText("localhost");
							// Local addresses are stored as "localhost" so they share
							// localhost.vtm. Other hosts are stored as their IP address, which
							// then names the table file.
							ssurl.setSelected(true);
							setssurl();
						}
						//sonst wird die eingegebene Adresse in eine IP Adresse umgewandelt
						else{
							try{
								surl.setText(InetAddress.getByName(surl.getText()).getHostAddress());
							}
							catch(Exception e){
								new Popup().showPopup(e.toString(),"OK");
							}
						}speichern();
						übernehmen.setEnabled(false);
					}
					//wenn versuch Verbindung aufzubauen scheitert, wird dies dem Benutzer mitgeteilt
					else{
						dialogEinstellungen.setAlwaysOnTop(false);
						new Popup().showPopup("Falscher Datenbankserver!","OK");
						// Keeps ok() from closing the dialog after a failed connection test.
						schließen=false;
						dialogEinstellungen.setAlwaysOnTop(true);
					}
				}else{
					// With no pending change there is no server test; the current state is only
					// saved again.
					speichern();
				}
	}
	/**
	 * Schließt das Einstellungsfenster
	 */
	public void abbrechen(){
		play.setEnabled(true);
		dialogEinstellungen.dispose();
	}
	/**
	 * Überträgt alle Logininformation an Datei und schließt dann das Einstellungsfenster
	 */
	public void ok(){
		// Must be set before übernehmen(), whose failure branch is the only place that clears it.
		schließen=true;
		übernehmen();
		//schließt das Fenster nur wenn das speichern problemlos war
		if(schließen){
			abbrechen();
		}
	}
	/**
	 * Hiermit lassen sich alle gelöschten Datenbanken, die noch in der Tabelle angezeigt werde aktualisieren
	 */
	public void aktu(){
		lesen=new DatenAuslesen();
		for(int i=0;i<stable.getItemCount();i++){
			if(!lesen.tableExists(stable.getItemAt(i).toString())){
				stable.removeItem(stable.getItemAt(i).toString());
				// Steps back because removeItem shifts the next item into slot i, which must be
				// checked too.
				i--;
			}
		}
		speichern();
	}
	/**
	 * hiermit ist es möglich alle Daten in Datei zu sichern
	 * wird für die Datei settings abgelegt sowie für die für diese Einstellungen erstellte Datei
	 */
	@SuppressWarnings("static-access")
	public void speichern(){
		try{
			BufferedWriter file_out=new BufferedWriter(new FileWriter("settings.vtm"));
			//Daten werden in settings.vtm geschrieben
			file_out.write(verschl.verschlüsseln(surl.getText())+"\r\n");
			file_out.write(verschl.verschlüsseln(ssurl.isSelected())+"\r\n");
			file_out.write(verschl.verschlüsseln(sdb.getText())+"\r\n");
			file_out.write(verschl.verschlüsseln(ssdb.isSelected())+"\r\n");
			file_out.write(verschl.verschlüsseln(sname.getText())+"\r\n");
			file_out.write(verschl.verschlüsseln(ssname.isSelected())+"\r\n");
			file_out.write(verschl.verschlüsseln(spw.getText())+"\r\n");
			file_out.write(verschl.verschlüsseln(sspw.isSelected())+"\r\n");
			// Index 8 is always written as "false", so after any save the program no longer counts
			// as first run.
			file_out.write(verschl.verschlüsseln("false"+"\r\n"));
			file_out.close();
			//Creiren einer passenden Datei
			File file =new File(surl.getText()+".vtm");
			//wenn die Datei mit der URL noch nicht vorhanden ist oder keine Tabelle mehr in der Liste steht, wird diese mit der Tabelle "Standard" erzeugt
			if(!file.exists() || stable.getItemCount()==0){
				file.createNewFile();
				file_out=new BufferedWriter(new FileWriter(surl.getText()+".vtm"));
				file_out.write(verschl.verschlüsseln("Standard")+"\r\n");
				file_out.write(verschl.verschlüsseln("Standard")+"\r\n");
				if(!new DatenAuslesen().isTable("Standard"))new DatenSchreiben().setDB("Standard");
			}
			//Wenn beim Übernehmen nichts an der IP URL geändert wird
			else if(settings.elementAt(0).toString().equals(surl.getText())){
				//wird gespeichert
				file_out=new BufferedWriter(new FileWriter(settings.elementAt(0).toString()+".vtm"));
				file_out.write(verschl.verschlüsseln(stable.getSelectedItem().toString())+"\r\n");
				for(int i=0;i<stable.getItemCount();i++){
					file_out.write(verschl.verschlüsseln(stable.getItemAt(i).toString())+"\r\n");
				}
			}
			file_out.close();
		}
		catch(IOException ioe){
			new Popup().showPopup(ioe.toString(),"OK");
		}laden();
		stable.removeAllItems();
		schreibenEinstellungen();
	}
	/**
	 * Speichern aller Datenbanknamen an Datei
	 */
	private void speichernVector(){
		try{
			BufferedWriter file_out=new BufferedWriter(new FileWriter(settings.elementAt(0).toString()+".vtm"));
			for(int i=9;i<settings.size();i++){
				file_out.write(verschl.verschlüsseln(settings.elementAt(i).toString())+"\r\n");
			}
			file_out.close();
		}catch (IOException ioe){
			new Popup().showPopup(ioe.toString(),"ok");
		}
	}
	/**
	 * speichert ohne weitere Differenzierung alle Einstellungen an settings.vtm
	 */
	private void speichernVectorSettings(){
		try{
			BufferedWriter file_out=new BufferedWriter(new FileWriter("settings.vtm"));
			// Writes only indices 0 to 8; the table entries belong to the URL file.
			for(int i=0;i<9;i++){
				file_out.write(verschl.verschlüsseln(settings.elementAt(i).toString())+"\r\n");
			}
			file_out.close();
		}catch (IOException ioe){
			new Popup().showPopup(ioe.toString(),"ok");
		}
	}
	/**
	 * Ließt die Einstellung aus der und speichert diese lokal ab
	 * Die Daten der URL werden separat geprüft und ggf. entsprechende Datenbanken von der URL in Liste geladen
	 */
	private void laden(){
		settings=new Vector();
		try{
			//lädt die Datei "settings.vtm" in ein Vector
			BufferedReader file_in=new BufferedReader(new FileReader("settings.vtm"));
			String s;
			while((s=file_in.readLine())!=null){
				settings.add(verschl.entschlüsseln(s));
			}
			//Schließt "settings.vtm" und öffnet die Datei der eingetragenen URL
			file_in.close();
			// The table file is named after the URL at index 0, e.g. "localhost" gives
			// localhost.vtm.
			file_in=new BufferedReader(new FileReader(settings.elementAt(0).toString()+".vtm"));
			while((s=file_in.readLine())!=null){
				settings.add(verschl.entschlüsseln(s));
			}
			file_in.close();
		}
		//wenn eine Datei nicht gelesen werden kann, wird auf localhost bzw. Standardeinstellungen zurückgegriffen
		catch(IOException ioe){
			System.out.println(ioe);
			//ist bereits localhost eingetragen, werden die Standarddateien angelegt, sonst wird mit localhost neu geladen
			try{
				// If settings.vtm could not be read, the Vector is empty, elementAt(0) throws, and
				// the catch below writes the default files.
				if(settings.elementAt(0).toString().equals("localhost")){
					standardNeu();
					erstelleDatei();
				}
				else{
					settings.remove(0);
					settings.add(0,"localhost");
					// laden() liest settings.vtm neu, deshalb wird localhost erst dort eingetragen
					speichernVectorSettings();
					laden();
				}
			}
			//wenn keine Einstellungen gelesen werden konnten, werden die Standarddateien angelegt
			catch (Exception e){
				System.out.println(e);
				standardNeu();
				erstelleDatei();
			}
		}
	}
	/**
	 * Erstellt die Dateien "settings.vtm" und "localhost.vtm" mit den Standardwerten
	 * und der Tabelle "Standard"
	 */
	private void erstelleDatei(){
		try{
			new File("settings.vtm").createNewFile();
			new File("localhost.vtm").createNewFile();
		}catch(Exception e){System.out.println("konnte nicht erstellt werden");}
		try{
			BufferedWriter file_out=new BufferedWriter(new FileWriter("settings.vtm"));
			file_out.write(verschl.verschlüsseln("localhost")+"\r\n");
			file_out.write(verschl.verschlüsseln("true")+"\r\n");
			file_out.write(verschl.verschlüsseln("")+"\r\n");
			file_out.write(verschl.verschlüsseln("true")+"\r\n");
			file_out.write(verschl.verschlüsseln("sa")+"\r\n");
			file_out.write(verschl.verschlüsseln("true")+"\r\n");
			file_out.write(verschl.verschlüsseln("")+"\r\n");
			file_out.write(verschl.verschlüsseln("true")+"\r\n");
			file_out.write(verschl.verschlüsseln("true")+"\r\n");
			file_out.close();
			file_out=new BufferedWriter(new FileWriter("localhost.vtm"));
			file_out.write(verschl.verschlüsseln("Standard")+"\r\n");
			file_out.write(verschl.verschlüsseln("Standard")+"\r\n");
			file_out.close();
		}catch(IOException e){}
		new Popup().showPopup("Das Programm wird mit Standard Einstellungen gestartet!"," OK ");
	}
	/**
	 * liest alle einstellungen aus und speichert diese in Dialogfeld
	 */
	private void schreibenEinstellungen(){
		surl.setText(settings.elementAt(0).toString());
		if(settings.elementAt(1).equals("true")){
			ssurl.setSelected(true);
			setssurl();
		}
		else{
			ssurl.setSelected(false);
		}
		sdb.setText(settings.elementAt(2).toString());
		if(settings.elementAt(3).equals("true")){
			ssdb.setSelected(true);
			setssdb();
		}
		else{
			ssdb.setSelected(false);
		}
		sname.setText(settings.elementAt(4).toString());
		if(settings.elementAt(5).equals("true")){
			ssname.setSelected(true);
			setssname();
		}
		else{
			ssname.setSelected(false);
		}
		spw.setText(settings.elementAt(6).toString());
		if(settings.elementAt(7).equals("true")){
			sspw.setSelected(true);
			setsspw();
		}
		else{
			sspw.setSelected(false);
		}
		try{
			// The list starts at index 10 and the selection comes from index 9. Too few entries
			// are ignored by the empty catch.
			for(int i=10;i<settings.size();i++){
				stable.addItem(settings.elementAt(i));
			}stable.setSelectedItem(settings.elementAt(9));
		}catch (Exception e){}
	}
	/**
	 * überprüft ob es sich um die erste Ausführung des Programms handelt und vermerkt danach, dass es nicht mehr neu ist
	 */
	public boolean isNeu(){
		boolean zustand;
		// The first-run flag at index 8 is set to "false" and written at once, so this returns
		// true only once per settings file.
		if(settings.elementAt(8).equals("true")){
			zustand=true;
			settings.remove(8);
			settings.add(8,"false");
			speichernVectorSettings();
		}
		else{
			zustand=false;
		}
		return zustand;
	}
	/**
	 * setzt Keylistener Auf alle wichtigen Komponenten
	 */
	public void setListener(){
		ssurl.addItemListener(this);
		ssname.addItemListener(this);
		sspw.addItemListener(this);
		ssdb.addItemListener(this);
		stable.addItemListener(this);
		stable.addKeyListener(this);
		surl.addKeyListener(this);
		sname.addKeyListener(this);
		spw.addKeyListener(this);
		sdb.addKeyListener(this);
		slöschTable.addKeyListener(this);
		serTable.addKeyListener(this);
	}
	/**
	 * Legt fest, ob das Einstellungsfenster immer im Vordergrund bleibt
	 */
	public void setAlwaysOnTop(boolean b){
		dialogEinstellungen.setAlwaysOnTop(b);
	}
	/**
	 * Bei jedem drücken einer Taste, aktiviert sich der Übernehmen Button
	 */
	@Override
	public void keyTyped(KeyEvent arg0) {
		// Any typed character, even in the table name fields, marks the settings as changed.
		übernehmen.setEnabled(true);
		
	}
	/**
	 * Hier werden alle Action den Eingaben auf der Tastatur zugeordnet
	 * Enter-Taste darf nur auf bestimmte Buttons drücken ansprechen
	 */
	@Override
	public void keyPressed(KeyEvent arg0) {
		//Escape Taste
		if(arg0.getKeyCode()==KeyEvent.VK_ESCAPE){
			abbrechen();
		}
		//wenn Enter Taste (und im Feld "Erstellen") gedrückt wird
		else if(arg0.getKeyCode()==KeyEvent.VK_ENTER && "erstellenFeld".equals(((Component)arg0.getSource()).getName())){
			erstellen();
		}
		//wenn Enter Taste (und im Feld "Löschen") gedrückt wird
		else if(arg0.getKeyCode()==KeyEvent.VK_ENTER && "löschenFeld".equals(((Component)arg0.getSource()).getName())){
			löschen();
		}
		//wenn Enter Taste (und im Feld "surl") gedrückt wird
		else if(arg0.getKeyCode()==KeyEvent.VK_ENTER && "surl".equals(((Component)arg0.getSource()).getName())){
			ok();
		}
		//wenn Enter Taste (und im Feld "sname") gedrückt wird
		else if(arg0.getKeyCode()==KeyEvent.VK_ENTER && "sname".equals(((Component)arg0.getSource()).getName())){
			ok();
		}
		//wenn Enter Taste (und im Feld "sdb") gedrückt wird
		else if(arg0.getKeyCode()==KeyEvent.VK_ENTER && "sdb".equals(((Component)arg0.getSource()).getName())){
			ok();
		}
		//wenn Hilfe-Taste (F1) gedrückt wird
		else if(arg0.getKeyCode()==KeyEvent.VK_F1){
			dialogEinstellungen.setAlwaysOnTop(false);
			new Hilfe("einstellungen.htm",dialogEinstellungen);
			
		}
	}
	@Override
	public void keyReleased(KeyEvent arg0) {}
	/**
	 * Wenn etwas verändert wird, wird der Übernehmen Button scharf geschaltet
	 */
	@Override
	public void itemStateChanged(ItemEvent arg0) {
		übernehmen.setEnabled(true);
	}
	/**
	 * Erzeugt ein JPasswortField mit dem Passwort und liefert einen leeren String zurück
	 */
	public String getpw() {
		JPasswordField pw=new JPasswordField(settings.elementAt(6).toString());
		pw.setText(settings.elementAt(6).toString());
		return "";
	}
	/**
	 * Liefert den Datenbanknamen zurück
	 */
	public String getdb() {
		return settings.elementAt(2).toString();
	}
	/**
	 * Liefert den Usernamen zurück
	 */
	public String getname() {
		return settings.elementAt(4).toString();
	}
	/**
	 * Liefert den Server mit Sockel
	 */
	public String geturl() {
		return "jdbc:hsqldb:hsql://"+settings.elementAt(0).toString();
	}
	/**
	 * Setzt den Server und setzt alle anderen Daten auf Standardwerte
	 */
	public void seturl(String url){
		// Each remove/add pair replaces one entry in place, so the indices keep the layout. Only
		// the URL file is written at the end, not settings.vtm.
		settings.remove(0);
		settings.add(0,url);
		settings.remove(1);
		settings.add(1,"true");
		settings.remove(2);
		settings.add(2,"");
		settings.remove(3);
		settings.add(3,"true");
		settings.remove(4);
		settings.add(4,"sa");
		settings.remove(5);
		settings.add(5,"true");
		settings.remove(6);
		settings.add(6,"");
		settings.remove(7);
		settings.add(7,"true");
		speichernVector();
	}
	 /**
	  * liefert zurück welche Tabelle aktuelle verwendet wird
	  */
	public String gettable() {
		// Returns null when no table entry has been loaded.
		if(settings.size()>9)
			return settings.elementAt(9).toString();
		else
			return null;
	}
	/**
	 * Liefert alle vofhandenen Datenbanken eines Servers als Vector
	 */
	public Vector getAllTables(){
		// Only the list from index 10 onward; the selected entry at index 9 is not included a
		// second time.
		Vector vector=new Vector();
		for(int i=10;i<settings.size();i++){
			vector.addElement(settings.elementAt(i));
		}return vector;
		
	}

}
