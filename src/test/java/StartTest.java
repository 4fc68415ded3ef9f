/*
 * Launches the game and checks that it opens on the main menu with the title music, read as player
 * 1 of the SoundManager reaching STARTED.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {
	@Test
	public void startShowsTheMainMenuWithTheTitleMusic() throws Exception {
		GameMIDlet midlet = Emulator.start();
		GameScreen screen = midlet.gameScreen;
		assertEquals(screen, midlet.display.getCurrent());
		assertEquals(13, screen.gameState);
		assertEquals(0, screen.screenState);
		Emulator.waitFor("the title music", () -> screen.soundManager.players[1].getState() == Player.STARTED);
	}
}
