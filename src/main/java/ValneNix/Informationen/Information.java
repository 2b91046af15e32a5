/*
 * Builds and shows an always-on-top info window with info.htm from the html folder beside this
 * class, growing it from a thin strip to full size while keeping it centered. run only calls
 * iniInfo, so the animation's sleeps occupy whichever thread runs it; Escape in the window or its
 * viewer disposes it.
 */
package ValneNix.Informationen;

import ValneNix.Dialoge.Popup;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;

public class Information implements Runnable, KeyListener {
	private JDialog dialogInfo;
	private JEditorPane html;

	public void iniInfo() {

		dialogInfo = new JDialog();

		html = new JEditorPane();
		html.setEditable(false);
		html.setContentType("text/html");

		try {
			URL url;
			url = this.getClass().getResource("html/info.htm");
			html.setPage(url);
			html.getPage();
		} catch (Exception e) {
			new Popup().showPopup(e.toString(), "OK");
			System.err.println("Info laden " + e);
		}

		dialogInfo.add(html);

		dialogInfo.setAlwaysOnTop(true);
		dialogInfo.setTitle("Info");

		dialogInfo.pack();
		dialogInfo.setSize(150, 0);
		dialogInfo.setVisible(true);
		dialogInfo.addKeyListener(this);
		html.addKeyListener(this);
		dialogInfo.setLocation(((int) (new JFrame().getToolkit().getScreenSize()
				.getWidth() - dialogInfo.getWidth())) / 2, ((int) (new JFrame()
				.getToolkit().getScreenSize().getHeight() - dialogInfo
				.getHeight())) / 2);
		// das Fenster wird schrittweise vergrößert und dabei zentriert
		for (int i = 0; i < 200; i++) {
			try {
				Thread.sleep(5);
			} catch (Exception e) {
			}
			// Step i gives (150+i) by i, ending at 349 by 199 after 200 steps of at least 5 ms
			// each, about one second; each step recenters from the new size.
			dialogInfo.setSize(150 + i, i);

			dialogInfo
					.setLocation(
							((int) (new JFrame().getToolkit().getScreenSize()
									.getWidth() - dialogInfo.getWidth())) / 2,
							((int) (new JFrame().getToolkit().getScreenSize()
									.getHeight() - dialogInfo.getHeight())) / 2);
		}

		dialogInfo.repaint();

		dialogInfo.setResizable(false);
		dialogInfo.setVisible(true);
	}

	public void run() {
		iniInfo();
	}

	public void keyTyped(KeyEvent arg0) {
	}

	public void keyPressed(KeyEvent arg0) {
		if (arg0.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dialogInfo.dispose();
		}
	}

	public void keyReleased(KeyEvent arg0) {
	}
}
