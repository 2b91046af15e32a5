/*
 * Asks for a target file and writes the table to it as semicolon-separated CSV or as an HTML
 * table, chosen by the file's extension first and then by the selected filter. save is the entry
 * point, called directly or through run on another thread. getCsvCode and getHtmlCode build the
 * whole content in memory while driving the shared Status progress window, which save hides during
 * the file dialog and the builders show again and close.
 */
package ValneNix.Speichern_und_Laden;

import ValneNix.DialogSetting;
import ValneNix.Dialoge.Popup;
import ValneNix.Dialoge.Status;
import ValneNix.PlayerAnsicht;

import java.io.FileWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTable;

/**
* Diese Klasse erstellt das Fenster zur Auswahl von Speicherort
* und Dateiname, in welchem der Benutzer das Dateiformat auswählen kann.
* Ebenfalls wird hier das "JFileChooser" gestartet.
* 
 */

public class Speichern extends JFrame implements Runnable {
	private MeinJFileChooser chooser=new MeinJFileChooser();
    private Popup popup=new Popup();
    private JTable table;
    private boolean stop=false;
    private boolean pause=true;
    private Status status;
    private PlayerAnsicht player;
    
    public Speichern(Status status, JTable table, PlayerAnsicht player){
    	this.player=player;
    	this.table=table;
    	this.status=status;
    	initFileTypen();
    }


    private void initFileTypen(){
       // setFileFilter also adds each filter to the choosable list, and the second call leaves CSV
       // selected when the dialog opens.
       chooser.setFileFilter(new MeinFileFilterHtml());
       chooser.setFileFilter(new MeinFileFilterCsv());
       chooser.setDialogTitle("Speichern unter");
    }

	public void save(){
    	status.setPause(true);
    	status.setVisible(false);
    	try
    	{  
    		if(chooser.showSaveDialog(this)==JFileChooser.APPROVE_OPTION)
    		{
    			// Class.toString yields "class " plus the full name, which the two comparisons
    			// below expect, so renaming or moving a filter class changes the choice.
    			String type=chooser.getFileFilter().getClass().toString();
    			
    			// True when the name already ends in any of the three extensions; then it is kept
    			// as typed, otherwise one is appended, so "liste" with the CSV filter becomes
    			// liste.csv.
    			boolean extensionDerDatei = chooser.getSelectedFile().getName().endsWith(".htm")||	chooser.getSelectedFile().getName().endsWith(".html") || chooser.getSelectedFile().getName().endsWith(".csv");
    			
    			//es ist ein csv FileFilter ausgewählt oder sie wurde als csv gespeichert
   				if(chooser.getSelectedFile().getName().endsWith(".csv")||type.equals("class ValneNix.Speichern_und_Laden.MeinFileFilterCsv")){
   					// A .csv name wins before any filter check; otherwise the selected CSV filter
   					// picks this branch.
   					FileWriter fw;
   					if(extensionDerDatei){
   						fw=new FileWriter(chooser.getSelectedFile());
   					}
   					else
   					{
   						// Appending to the full path keeps the chosen folder.
   						fw=new FileWriter(chooser.getSelectedFile()+".csv");
   					}
   						player.setVisible(true);
   						StringBuffer inhalt =getCsvCode();
   						fw.write(inhalt.toString());
   						fw.close();
   				}
   				else if(chooser.getSelectedFile().getName().endsWith(".htm")||chooser.getSelectedFile().getName().endsWith(".html")||type.equals("class ValneNix.Speichern_und_Laden.MeinFileFilterHtml")){
   					FileWriter fw;
   					if(extensionDerDatei){
   						fw=new FileWriter(chooser.getSelectedFile());
   					}
   					else
   					{
   						fw=new FileWriter(chooser.getSelectedFile()+".html");
   					}
   						player.setVisible(true);
   						StringBuffer inhalt =getHtmlCode();
   						fw.write(inhalt.toString());
   						fw.close();
   				}
   				else
   					popup.showPopup("Es können nur Html oder Csv Dateien gespeichert werden", "  OK  ");
					
    		}
       }catch(Exception e){popup.showPopup("Es konnte nicht in die Datei geschrieben werden\n"+e,"OK");}
    }
    		/**
    		 * Erstellt den Inhalt der Csv Datei aus der Tabelle
    		 */
    public StringBuffer getCsvCode(){
    	// One increment per cell, matching the erhöhen call in the inner loop: 10 rows by 12
    	// columns gives 120.
    	status.setWieOftErhöhen(table.getRowCount()*table.getColumnCount());
    	status.setVisible(true);
    	status.setPause(false);
    	try{
        	Thread.sleep(100);
        	
        }catch(Exception e){}
        StringBuffer csv=new StringBuffer();
    			// Laden can read the file back only if these column names include the eleven names
    			// it looks for.
    			for(int b=0; b < table.getColumnCount(); b++)
    			{
    				if(b==table.getColumnCount()-1){
    				csv.append(table.getColumnName(b)+"\r\n");
    				}
    				else{
    					csv.append(table.getColumnName(b)+";");
    				}
    			}
    	        for(int a=0; a < table.getRowCount(); a++)
                {
                    for(int b=0; b < table.getColumnCount(); b++)
                    {	
                    	status.erhöhen();          
    	            	// The last cell of a row takes CRLF instead of the separator.
    	            	if(b!=table.getColumnCount()-1)
    	            		csv.append(table.getValueAt(a, b)+";");
    	            	else
    	            		csv.append(table.getValueAt(a, b)+"\r\n");
                    }
                }
    	status.schließen();
        return csv;
    }

/**
* Erstellt den Inhalt der Html Datei aus der Tabelle
*/
	public StringBuffer getHtmlCode(){
		status.setWieOftErhöhen(table.getRowCount()*table.getColumnCount());
		status.setVisible(true);
		status.setPause(false);

                 
    	StringBuffer html=new StringBuffer();
        html.append("<HTML>\n<TITLE>");
        // The title and heading take the table name from a newly created DialogSetting.
        html.append("MP3-Datein aus "+new DialogSetting().gettable()+"</TITLE>" +
               "\n<BODY bgcolor=#B0FDD2>\n<DIV align=center>" +
               "\n<H1>MP3-Datein aus "+new DialogSetting().gettable()+"</H1>\n" +
               "<table width=1000 height=50 border=2 cellpadding='0' cellspacing='0'>\n");
        html.append("<TR>");
        for(int i=0; i<table.getColumnCount(); i++)
            html.append("\n\t\t<TH>"+table.getColumnName(i)+"</TH>");
        html.append("</TR>");
        for(int a=0; a < table.getRowCount(); a++)
                {
                	html.append("\n<TR>");
                    for(int b=0; b < table.getColumnCount(); b++)
                    {	
                    	status.erhöhen();          
    	            	String inhalt=table.getValueAt(a, b).toString();
    	            	// Empty cells are written as "~"; other cells are escaped so their text
    	            	// cannot form tags.
    	            	if(inhalt.equals(""))
    	            	html.append("\n\t\t<TD>~</TD>");
    	            	else
    	            	html.append("\n\t\t<TD>"+escapeHtml(inhalt)+"</TD>");
                    }
                    html.append("</TR>"); 
                }
        html.append("\n</TABLE></DIV></BODY></HTML>");
        status.schließen();
        return html;
    }

	// maskiert Sonderzeichen, damit Tag-Inhalte das Html nicht verändern
	private static String escapeHtml(String text){
		// "&" must be replaced first. Otherwise the "&" of "&lt;" would be escaped again, turning
		// "<" into "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
    
    /**
     * Replaces the table that the next save writes.
     */
    public void setTable(JTable table){
    	this.table=table;
    }
	

	public void run(){
		save();
	}
}
