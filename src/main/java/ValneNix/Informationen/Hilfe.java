/*
 * Shows a help window with a column of fourteen buttons on the left and an HTML viewer on the
 * right, which loads pages from the html/help resource folder beside this class. The constructor
 * builds and opens the window at once, starting with the page named by startURL. Each button's
 * action command names a public no-argument method, which actionPerformed finds by reflection and
 * which swaps the viewer's page. Escape in any listened component closes the window.
 */
package ValneNix.Informationen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Hilfe implements ActionListener, KeyListener{

	private JDialog dialogHilfe;
	private JEditorPane html;
	private JScrollPane scroll;
	private JPanel grund;
	private JPanel button;
	private String startURL;
	/**
	 * Optional settings dialog; it stays null with the one-argument constructor, which then skips
	 * the window listener and the Escape re-raise.
	 */
	private JDialog settings=null;

	public Hilfe(String startURL) {
		this.startURL=startURL;
		initHilfe();
	}
	public Hilfe(String startURL, JDialog settings) {
		this.startURL=startURL;
		this.settings=settings;
		initHilfe();
	}

	public void initHilfe(){
		dialogHilfe=new JDialog();
		html= new JEditorPane();
		scroll=new JScrollPane(html);
		grund=new JPanel();
		button=new JPanel();
		// With null layouts each child is placed only by its setBounds call; buttons step 40
		// pixels apart, so the fourteenth starts at y=525 and ends at 560, inside the 600-pixel
		// panel.
		grund.setLayout(null);
		button.setLayout(null);
		html.setEditable(false);
		html.setContentType("text/html");

		// die Action-Commands sind die Namen der Methoden, die per Reflection aufgerufen werden
		button.add(createButton("<html>Tastenkürzel       </html>", "tastenkürzel", 5, 5,140,35));
		button.add(createButton("<html>Erstellen einer Tabelle</html>", "tabelle", 5, 45,140,35));
		button.add(createButton("<html>Schließen einer Tabelle</html>", "tabelleSchließen", 5, 85,140,35));
		button.add(createButton("<html>Importieren aus Ordnern</html>", "mehrTitel", 5, 125,140,35));
		button.add(createButton("<html>Importieren von einzelnen Dateien</html>", "einzelneTitel", 5, 165,140,35));
		button.add(createButton("<html>Importieren aus CSV-Datei</html>", "importcsv", 5, 205,140,35));
		button.add(createButton("<html>Löschen von Zeilen</html>", "löschenZeilen", 5, 245,140,35));
		button.add(createButton("<html>Löschen von Tabellen</html>", "löschenTabelle", 5, 285,140,35));
		button.add(createButton("<html>Bearbeiten vom ID3 Tag</html>", "bearbeitenId3", 5, 325,140,35));
		button.add(createButton("<html>Abspielen von Titeln</html>", "play", 5, 365,140,35));
		button.add(createButton("<html>Suchen von Titeln</html>", "suchen", 5, 405,140,35));
		button.add(createButton("<html>Einstellungen ändern</html>", "einstellungen", 5, 445,140,35));
		button.add(createButton("<html>Tabelle Sortieren</html>", "sortieren", 5, 485,140,35));
		button.add(createButton("<html>Tabelle Aktualisieren</html>", "aktualisieren", 5, 525,140,35));
		
		// Escape handling is attached to the viewer, both panels, every button (in createButton)
		// and the dialog, so it works whichever of them has key focus.
		html.addKeyListener(this);
		grund.addKeyListener(this);
		button.addKeyListener(this);
		
		if(settings!=null)
			dialogHilfe.addWindowListener(new MyWindowListener(settings, dialogHilfe));

		try{
			// A relative name resolves against this class's package; a loading failure is only
			// printed, and the window still opens.
			URL url = getClass().getResource("html/help/"+startURL);
			html.setPage(url);
			html.getPage();
		}
		catch(Exception e){System.err.println("Hilfe laden "+e);} 

		button.setBounds(0, 0, 150, 600);
		grund.add(button);


		// The viewer spans x 150 to 800, right of the 150-pixel button column, inside the fixed
		// 805 by 600 window.
		scroll.setBounds(150, 0, 650, 567);
		grund.add(scroll);

		dialogHilfe.add(grund);

		dialogHilfe.setAlwaysOnTop(false);
		dialogHilfe.setTitle("Hilfe");
		// The fixed size replaces the packed one and must be set before the centering below, which
		// reads getWidth and getHeight.
		dialogHilfe.pack();
		dialogHilfe.setSize(805,600);
		dialogHilfe.setResizable(false);
		dialogHilfe.setVisible(true);
		dialogHilfe.addKeyListener(this);
		// Centers on the screen: on 1920 by 1080 this gives x=(1920-805)/2=557 and
		// y=(1080-600)/2=240.
		dialogHilfe.setLocation(((int)(new JFrame().getToolkit().getScreenSize().getWidth() - dialogHilfe.getWidth()))/2, ((int)(new JFrame().getToolkit().getScreenSize().getHeight() - dialogHilfe.getHeight()))/2);
		dialogHilfe.repaint();
		
	}

	private JButton createButton(String text, String action,int x, int y, int breite, int höhe){
		JButton button = new JButton(text);
		button.addActionListener(this);
		button.addKeyListener(this);
		button.setBounds(x, y, breite, höhe);
		button.setActionCommand(action);
		return button;
	}


	/**
	 * getMethod finds only public methods with exactly this name and no parameters, umlauts
	 * included; for example "tabelle" runs tabelle(), which loads NeueTabelle.htm. Any lookup or
	 * invocation failure is printed to stderr.
	 */
	public void actionPerformed(ActionEvent ae) {
		Class[] keineParameter={};
		try{
			Method method = getClass().getMethod(ae.getActionCommand(),keineParameter);
			method.invoke(this, keineParameter);
		}catch(Exception e){System.err.println(e);}
	
	}

	/**
	 * Each page method swaps the viewer's document; a load failure is swallowed without any
	 * message, unlike at startup.
	 */
	public void tastenkürzel(){ try {html.setPage(this.getClass().getResource("html/help/Tastenkuerzel.htm"));html.repaint();} catch(Exception e){}}
	
	public void tabelle(){ try {html.setPage(this.getClass().getResource("html/help/NeueTabelle.htm"));html.repaint();} catch(Exception e){}}

	public void tabelleSchließen(){ try {html.setPage(this.getClass().getResource("html/help/Schliessen Tabelle.htm"));html.repaint();} catch(Exception e){}}

	public void mehrTitel(){ try {html.setPage(this.getClass().getResource("html/help/Importieren aus Ordnern.htm"));html.repaint();} catch(Exception e){}}

	public void einzelneTitel(){ try {html.setPage(this.getClass().getResource("html/help/importieren von einzelnen.htm"));html.repaint();} catch(Exception e){}}

	public void löschenZeilen(){ try {html.setPage(this.getClass().getResource("html/help/loeschenZeilen.htm"));html.repaint();} catch(Exception e){}}

	public void löschenTabelle(){ try {html.setPage(this.getClass().getResource("html/help/loeschenTabelle.htm"));html.repaint();} catch(Exception e){}}

	public void bearbeitenId3(){ try {html.setPage(this.getClass().getResource("html/help/bearbeiten ID3.htm"));html.repaint();} catch(Exception e){}}
	
	public void play(){ try {html.setPage(this.getClass().getResource("html/help/play.htm"));html.repaint();} catch(Exception e){}}
	
	public void suchen(){ try {html.setPage(this.getClass().getResource("html/help/suchen.htm"));html.repaint();} catch(Exception e){}}
	
	public void einstellungen(){ try {html.setPage(this.getClass().getResource("html/help/einstellungen.htm"));html.repaint();} catch(Exception e){}}
	
	public void sortieren(){ try {html.setPage(this.getClass().getResource("html/help/sortieren.htm"));html.repaint();} catch(Exception e){}}
	
	public void importcsv(){ try {html.setPage(this.getClass().getResource("html/help/importCSV.htm"));html.repaint();} catch(Exception e){}}
	
	public void aktualisieren(){ try {html.setPage(this.getClass().getResource("html/help/aktualisieren.htm"));html.repaint();} catch(Exception e){}}
	
    public void keyTyped(KeyEvent arg0) {}
    public void keyPressed(KeyEvent arg0) {
    	// If a settings dialog was passed in, it is put back on top before this dialog closes.
    	if(arg0.getKeyCode()== KeyEvent.VK_ESCAPE){
    			if(settings!=null)
    				settings.setAlwaysOnTop(true);
    			dialogHilfe.dispose();
    	}
    }
    public void keyReleased(KeyEvent arg0) {}
}
