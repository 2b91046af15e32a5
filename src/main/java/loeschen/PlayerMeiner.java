/*
 * Plays the file 1.mp3, resolved against the working directory, through a Java Media Framework
 * player, after main opens an empty window.
 */
package loeschen;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;

public class PlayerMeiner {
    private Player player = null;

    File f = new File("1.mp3");

    public void play() {
        try {
            MediaLocator ml = new MediaLocator(f.toURL());
            // Blocks until the player is realized, so start can begin playback at once.
            player = Manager.createRealizedPlayer(ml);

          player.start();

        } catch (Exception ex) {
            // On any failure only the message is printed, and playback never starts.
            System.out.println(ex.getMessage());

        }
    }

    public Player getPlayer() {
        return player;
    }

    public static void main(String[] args) {
        PlayerMeiner test = new PlayerMeiner();
        Frame ff = new Frame();
        ff.show();
        test.play();
    }

}
