/*
 * Loads seven MIDI clips from the application's resources into a fixed array of MMAPI players, one
 * slot per sound, and offers methods that start a given slot. Every failure, from loading to
 * starting, is swallowed, so a missing clip leaves its slot null and its play method does nothing.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class SoundManager {

    public final int playerCount = 7;
    public Player[] players;

    public SoundManager(MIDlet midlet) {
		players = new Player[playerCount];
        loadPlayer(0, "/audio/key.mid", "audio/midi", 1);
        loadPlayer(1, "/audio/title.mid", "audio/midi", 1);
		loadPlayer(2,"/audio/hurt.mid","audio/midi",1);
		loadPlayer(3,"/audio/die.mid","audio/midi",1);
		loadPlayer(4,"/audio/hit.mid","audio/midi",1);
		loadPlayer(5,"/audio/levelover.mid","audio/midi",1);
		loadPlayer(6,"/audio/gameover.mid","audio/midi",1);
    }

    public void loadPlayer(int index, String resource, String type, int loop){
        try {
            // If the resource is absent the stream is null and createPlayer throws. The catch then
            // leaves that slot null.
            InputStream is = this.getClass().getResourceAsStream(resource);
            players[index] = Manager.createPlayer(is, type);
            // A loop count of 1 plays the clip once per start.
            players[index].setLoopCount(loop);
            // Prefetching at load time acquires the clip's resources up front, so a later start
            // has less to do.
            players[index].prefetch();
        } catch (Exception e) {
        }
    }

    public void stopAll(){
        // Each player has its own try, so a null or failing one does not leave the rest running.
        for (int i = 0; i < playerCount; i++) {
            try {
                players[i].stop();
            } catch (Exception e) {
            }
        }
    }

    public void playKey(){
        try {
            players[0].start();
			System.out.println("in key");
        } catch (Exception e) {
        }
    }
	
    public void playTitle(){
        try {
            // The title and death clips stop every player first. The key, level-over and game-over
            // clips start without stopping the others, so they can overlap.
            stopAll();
            players[1].start();
			System.out.println("in title");
        } catch (Exception e) {
        }
    }
	
    public void playDie(){
        try {
            stopAll();
            players[3].start();
			System.out.println("in die");
        } catch (Exception e) {
        }
    }
	
    public void playLevelOver(){
        try {
            players[5].start();
			System.out.println("in levelover");
        } catch (Exception e) {
        }
    }
	
    public void playGameOver(){
        try {
            players[6].start();
			System.out.println("in gameover");
        } catch (Exception e) {
        }
    }

}
