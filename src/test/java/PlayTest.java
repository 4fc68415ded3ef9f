/*
 * Plays the real levels in the emulator. Each test starts a New Game from the main menu and closes
 * the first hint. It then moves the player with held keys or by setting playerX, and waits for the
 * game thread to react. The checks cover the starting place, drawn pixels, scrolling, collecting,
 * falling, level changes and game over.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {
	static GameMIDlet midlet;
	static GameScreen screen;

	@BeforeClass
	public static void start() {
		midlet = Emulator.start();
		screen = midlet.gameScreen;
	}

	/* an empty Hall of Fame, and New Game chosen from the main menu */
	@Before
	public void newGame() throws Exception {
		Emulator.emptyHallOfFame();
		// gameState 13 ends the last test's game thread, whose loop sleeps 50 ms. The 100 ms sleep
		// lets it see that before the new game starts its own thread.
		screen.gameState = 13;
		Thread.sleep(100);
		screen.screenState = 0;
		screen.nameInputState = 0;
		screen.menuIndex = 0;
		// After the last test the name form may be showing instead of the screen.
		midlet.display.setCurrent(screen);
		Emulator.settle();
		Emulator.press(Canvas.KEY_NUM5);
	}

	/* the condition is read between two steps of the game */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		Emulator.waitFor(what, () -> {
			// step and paint are synchronized on the screen, so holding its lock keeps the read
			// out of the middle of a step.
			synchronized (screen) {
				return condition.getAsBoolean();
			}
		});
	}

	static Image paint() {
		Image image = Image.createImage(screen.getWidth(), screen.getHeight());
		// Painting into an offscreen image lets pixels be read back.
		screen.paint(image.getGraphics());
		return image;
	}

	/* closes the first hint, so that play goes on */
	static void closeHint() {
		assertEquals(1, screen.gameState);
		Emulator.press(Canvas.KEY_NUM5);
		// FIRE goes to commandAction, which turns gameState 1 into 0.
		assertEquals(0, screen.gameState);
	}

	@Test
	public void levelStartsWithItsObjectsAndMapDrawn() {
		assertEquals(1, screen.level);
		assertEquals(0, screen.score);
		assertEquals(3, screen.lives);
		assertEquals(new LevelData((byte) 0).getLevelObjects((byte) 1).length, screen.objects.length);
		assertEquals(128, screen.tileMapView.mapWidth);
		assertEquals(32, screen.tileMapView.mapHeight);
		assertEquals(1, screen.hintIndex);
		// on the floor at the left end
		assertEquals(4, screen.playerX);
		// The drop from y 0 stopped at 248 = 31 × 8, the first solid row of this 32-row map.
		assertEquals(248, screen.playerY);
		Image image = paint();
		int h = screen.getHeight();
		// the view is scrolled to the map's bottom, less the strip: 104 pixels down
		assertEquals(0x00c800, Emulator.pixel(image, 100, 226 - 104)); // object 1 at 100, 226
		// Feet at 248 − 104 = 144 put the player's 8 by 16 box at x 0 to 7 and rows 128 to 143.
		assertEquals(0xc80000, Emulator.pixel(image, 1, 140)); // the player
		assertEquals(0x805020, Emulator.pixel(image, 100, 148)); // the floor
		assertEquals(0x60a0e0, Emulator.pixel(image, 100, 135)); // the sky
		assertEquals(0, Emulator.pixel(image, screen.getWidth() - 1, h - 1)); // the strip
		assertEquals(0, Emulator.pixel(image, 10, 10)); // the hint
	}

	@Test
	public void walkingScrollsTheView() throws Exception {
		closeHint();
		// With no release, rightKey stays set and each step adds 3 to playerX.
		Emulator.display().keyPressed(Canvas.KEY_NUM6);
		waitFor("walking right", () -> screen.playerX > 200);
		Emulator.display().keyReleased(Canvas.KEY_NUM6);
		Emulator.settle();
		assertEquals(0, screen.dir);
		paint();
		// The view's scrollX is expected to follow the x that paint passes to updateView, playerX
		// less half the width.
		assertEquals(screen.playerX - screen.getWidth() / 2, screen.tileMapView.scrollX);
		int x = screen.playerX;
		Emulator.display().keyPressed(-3); // left
		waitFor("walking left", () -> screen.playerX < x);
		Emulator.display().keyReleased(-3);
		assertEquals(1, screen.dir);
	}

	@Test
	public void collectingScoresAndShowsTheNextHint() throws Exception {
		closeHint();
		screen.playerX = 100; // under object 1 at 100, 226
		// The jump starts at speed -8 and gains 1 a step, so it rises about 28 pixels. The catch
		// needs |226 − y + 8| < 12, that is y from 223 to 245, which the rise passes through.
		Emulator.display().keyPressed(Canvas.KEY_NUM2);
		waitFor("the object collected", () -> screen.score == 10);
		Emulator.display().keyReleased(Canvas.KEY_NUM2);
		// The object at 100, 226 is expected at index 23 of level 1's list.
		assertNull(screen.objects[23]);
		assertEquals(1, screen.gameState);
		// showHint after the catch moved hintIndex from 1 to 2 and set gameState 1.
		assertEquals(2, screen.hintIndex);
	}

	@Test
	public void fallingCostsALifeAndRestartsTheLevel() throws Exception {
		closeHint();
		// A non-null objects[0] afterwards shows that the level's objects were fetched again.
		screen.objects[0] = null;
		screen.playerX = 500; // over the gap
		// A life is lost once playerY passes 32 × 8 + 16 = 272.
		waitFor("a life lost", () -> screen.lives == 2);
		assertEquals(1, screen.level);
		assertEquals(4, screen.playerX);
		assertNotNull(screen.objects[0]);
		assertEquals(1, screen.hintIndex);
		assertEquals(1, screen.gameState);
	}

	@Test
	public void lastLifeLeadsToTheNameForm() throws Exception {
		closeHint();
		// With one life the fall calls gameOver. In an empty store 0 beats the -1 in the fifth
		// place, so the name form opens.
		screen.lives = 1;
		screen.playerX = 500;
		waitFor("the name form", () -> midlet.display.getCurrent() instanceof Form);
		assertEquals(1, screen.nameInputState);
		assertEquals(0, screen.lives);
		assertEquals(13, screen.gameState);
	}

	@Test
	public void rightEndLeadsToTheNextLevelAndLevelSixToGameOver() throws Exception {
		// five better scores, so that this game earns no place
		screen.score = 100;
		// Five saved 100s fill every place, and gameOver reloads them before comparing, so 0 does
		// not beat highScores[4].
		for (int i = 0; i < 5; i++) {
			screen.saveHighScore("AAA");
		}
		screen.score = 0;
		closeHint();
		// The level ends once playerX reaches 128 × 8 − 4 = 1020.
		screen.playerX = 1020;
		waitFor("level 2", () -> screen.level == 2);
		assertEquals(4, screen.playerX);
		assertEquals(new LevelData((byte) 0).getLevelObjects((byte) 2).length, screen.objects.length);
		assertEquals(1, screen.gameState);
		// The next finish adds 1, taking the level to 6, and level 2's hint is still up for
		// closeHint.
		screen.level = 5;
		closeHint();
		screen.playerX = 1020;
		waitFor("level 6", () -> screen.level == 6);
		assertEquals(0, screen.gameState); // level 6 has no hints
		screen.playerX = 1020;
		// At level 6 the right end calls gameOver instead of adding a level.
		waitFor("game over", () -> screen.gameState == 13);
		Emulator.settle();
		assertEquals(3, screen.screenState);
		assertEquals(0, screen.nameInputState);
		// No place was earned, so gameOver added Back and stayed on this screen.
		assertEquals(screen, midlet.display.getCurrent());
	}

	@Test
	public void levelDataNullCases() throws Exception {
		LevelData levelData = new LevelData((byte) 0);
		assertNull(levelData.getLevelObjects((byte) 0));
		assertNull(levelData.getLevelObjects((byte) 7));
		assertNull(levelData.getHints((byte) 4));
		assertNull(levelData.getHints((byte) 6));
		// a level with no objects is played as well
		screen.levelData = new LevelData((byte) 2);
		closeHint();
		screen.playerX = 1020;
		waitFor("level 2", () -> screen.level == 2);
		// step and paint both check objects for null before looping over it, so a level with no
		// objects plays and draws.
		assertNull(screen.objects);
		paint();
		// The shared screen gets its usual level data back for the tests after this one.
		screen.levelData = levelData;
	}
}
