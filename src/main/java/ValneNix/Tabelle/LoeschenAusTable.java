/*
 * Deletes selected table rows from a stored table as a Runnable, so it can run while a Status
 * dialog stays open. For each row it joins the cells of columns 6, 7 and 8, formats that text with
 * Stringformater and passes it with tabName to DatenSchreiben.datenlöschen. Afterwards the player
 * reloads the table, and run closes the status dialog.
 */
package ValneNix.Tabelle;

import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.Dialoge.Popup;
import ValneNix.Dialoge.Status;
import ValneNix.PlayerAnsicht;
import ValneNix.Stringformater;

public class LoeschenAusTable implements Runnable
{
	private PlayerAnsicht player;
	private int[] rows;
	private int anzahl;
	private String tabName;
	/**
	 * When true, rows are deleted without asking; a confirmed dialog sets it true, so later rows
	 * in the same call are not asked about again.
	 */
	private boolean option;
	private Status status;
	public LoeschenAusTable(PlayerAnsicht player, int[] rows, int anzahl, String tabName, boolean option, Status status)
	{
		this.anzahl = anzahl;
		this.option = option;
		this.player = player;
		this.rows = rows;
		this.tabName = tabName;
		this.status = status;
		
	}
	public void löschen()
	{
		// With anzahl 0 the loop never runs, so nothing is deleted and no dialog appears, but the
		// table is still reloaded.
		if(anzahl != 1)
		{
			for(int i = anzahl -1; i>=0; i--)
			{
				if(option)
				{
					
					new DatenSchreiben().datenlöschen(new Stringformater().getFormatStringEinzeln(player.getTable().getModel().getValueAt(rows[i],6).toString()+
							player.getTable().getModel().getValueAt(rows[i], 7).toString() +
							player.getTable().getModel().getValueAt(rows[i], 8).toString()), tabName);

				}
				else
				{
					// Asked at most once per call: yes deletes this row and all that follow, and
					// no breaks out before anything is deleted.
					option = new Popup().showOptions("Sollen alle " + anzahl +" Tabelleneinträge"+ "\n" + "wirklich gelöscht werden?");
					if(option)
					{
						new DatenSchreiben().datenlöschen(new Stringformater().getFormatStringEinzeln(player.getTable().getModel().getValueAt(rows[i],6).toString()+
								player.getTable().getModel().getValueAt(rows[i], 7).toString() +
								player.getTable().getModel().getValueAt(rows[i], 8).toString()), tabName);
					}
					else break;
				}
			}
		}
		else
		{
			if(option)
			{
				new DatenSchreiben().datenlöschen(new Stringformater().getFormatStringEinzeln(player.getTable().getModel().getValueAt(rows[0],6).toString()+
						player.getTable().getModel().getValueAt(rows[0], 7).toString() +
						player.getTable().getModel().getValueAt(rows[0], 8).toString()), tabName);
			}
			else
			{
				option = new Popup().showOptions("Soll der Tabelleneintrag\n" + "wirklich gelöscht werden?");
				if(option)
				{
					new DatenSchreiben().datenlöschen(new Stringformater().getFormatStringEinzeln(player.getTable().getModel().getValueAt(rows[0],6).toString()+
							player.getTable().getModel().getValueAt(rows[0], 7).toString() +
							player.getTable().getModel().getValueAt(rows[0], 8).toString()), tabName);
				}
			}
		}
		// Also reached after the user declined, so the table is redisplayed in every case.
		player.changeTable(tabName);
	}
	public void run()
	{
		löschen();
		status.schließen();
	}
}
