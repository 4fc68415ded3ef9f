/*
 * Checks the Hall of Fame by filling in the name form as a player would. It checks the screen Save
 * returns to, the records as a fresh GameScreen reads them, and the top-five order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
	static GameMIDlet midlet;
	static GameScreen screen;

	@BeforeClass
	public static void start() {
		midlet = Emulator.start();
		screen = midlet.gameScreen;
	}

	@Before
	public void emptyHallOfFame() throws Exception {
		Emulator.emptyHallOfFame();
		// The screen keeps its arrays across tests, so after the delete they are reloaded, all
		// places back to -1.
		screen.updateHighScores();
	}

	/* the name form's Save, as a player fills it in at game over */
	static void save(String name, int score) {
		screen.score = score;
		// Sets the state gameOver sets before it shows the form.
		screen.nameInputState = 1;
		midlet.showNameForm();
		Emulator.settle();
		GameMIDlet.nameField.setString(name);
		Emulator.command(midlet.saveCommand);
	}

	@Test
	public void savedNameIsListedKeptAndLeftWithBack() throws Exception {
		save("ABC", 5000);
		assertEquals(screen, midlet.display.getCurrent());
		assertEquals(0, screen.nameInputState);
		assertEquals(13, screen.gameState);
		assertEquals(3, screen.screenState);
		assertEquals("ABC", screen.highNames[0]);
		assertEquals(5000, screen.highScores[0]);
		// The constructor reads the record store, so this shows the record outlived the first
		// screen's arrays.
		GameScreen next = new GameScreen(midlet);
		assertEquals("ABC", next.highNames[0]);
		assertEquals(5000, next.highScores[0]);
		Emulator.command(screen.backCommand);
		assertEquals(0, screen.screenState);
		// and the menu's Hall of Fame shows it again
		Emulator.press(Canvas.KEY_NUM8);
		Emulator.press(Canvas.KEY_NUM5);
		assertEquals(3, screen.screenState);
		Emulator.press(Canvas.KEY_NUM5);
		assertEquals(0, screen.screenState);
	}

	@Test
	public void hallOfFameKeepsTheFiveBestInOrder() {
		// Seven saves and five places: 10 and 20 drop out, and each later save is moved into the
		// place its score earns.
		int[] scores = { 30, 90, 10, 70, 50, 80, 20 };
		for (int i = 0; i < scores.length; i++) {
			save("N" + i, scores[i]);
		}
		assertArrayEquals(new int[] { 90, 80, 70, 50, 30 }, screen.highScores);
		assertArrayEquals(new String[] { "N1", "N5", "N3", "N4", "N0" }, screen.highNames);
	}
}
