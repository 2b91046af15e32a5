/*
 * Receives Swing change events and ignores each one, as stateChanged does nothing.
 */
package loeschen;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChangeListenerDialog implements ChangeListener { 

    @Override
    public void stateChanged(ChangeEvent e) {
    }
}
