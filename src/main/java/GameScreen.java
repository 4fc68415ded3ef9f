import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The game's Canvas: the main menu, the Hall of Fame and play, where the level's map, objects and
 * hints come together. A thread steps the game while a level is being played.
 */
public class GameScreen extends Canvas implements Runnable, CommandListener {
	public GameMIDlet midlet;
	public SoundManager soundManager;
	public TileMapView tileMapView;
	public LevelData levelData;
	public Command selectCommand;
	public Command backCommand;

	public int gameState; // 0 playing, 1 hint shown, 13 menus
	public int screenState; // with gameState 13: 0 main menu, 3 Hall of Fame
	public int nameInputState; // 1 while the name form is up
	public int menuIndex; // 0 New Game, 1 Hall of Fame, 2 Exit
	public String[] menuItems = { "New Game", "Hall of Fame", "Exit" };

	public String[] highNames = new String[5];
	public int[] highScores = new int[5]; // best first, -1 for an empty place

	public int score;
	public int lives;
	public byte level;
	public short[][] objects; // a collected object's row is set to null
	public String[] hints;
	public int hintIndex; // the next hint to show
	public int playerX; // middle of the player's feet, in map pixels
	public int playerY;
	public int speedY;
	public byte dir; // 0 facing right, 1 facing left
	public boolean onFloor;
	public boolean leftKey, rightKey, jumpKey;

	public GameScreen(GameMIDlet midlet) {
		this.midlet = midlet;
		soundManager = new SoundManager(midlet);
		levelData = new LevelData((byte) 0);
		selectCommand = new Command("Select", Command.OK, 1);
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(selectCommand);
		setCommandListener(this);
		tileMapView = new TileMapView((short) getWidth(), (short) getHeight());
		try {
			tileMapView.tileImage = Image.createImage("/tiles.png");
			Image sheet = Image.createImage("/sprites.png");
			tileMapView.spriteImages = new Image[] { sheet,
					Image.createImage(sheet, 0, 0, sheet.getWidth(), sheet.getHeight(), Sprite.TRANS_MIRROR) };
		} catch (Exception e) {
		}
		// sprite 0 is the player, 1 to 55 the object types
		TileMapView.spriteFrames = new short[56][][];
		TileMapView.spriteFrames[0] = new short[][] { { 0, 0, -4, -16, 8, 16 } };
		for (int i = 1; i < 56; i++) {
			TileMapView.spriteFrames[i] = new short[][] { { 16, 0, -4, -4, 8, 8 } };
		}
		gameState = 13;
		screenState = 0;
		updateHighScores();
	}

	protected void showNotify() {
		if (gameState == 13) {
			soundManager.playTitle();
		}
	}

	public void refreshScreen() {
		repaint();
	}

	public void commandAction(Command c, Displayable d) {
		// backCommand shows only in the Hall of Fame, which both commands leave
		if (gameState == 1) {
			gameState = 0; // the hint is read
		} else if (gameState == 13 && screenState == 3) {
			screenState = 0;
			removeCommand(backCommand);
			soundManager.playTitle();
		} else if (gameState == 13 && menuIndex == 0) {
			newGame();
		} else if (gameState == 13 && menuIndex == 1) {
			screenState = 3;
			addCommand(backCommand);
		} else if (gameState == 13) {
			midlet.exitGame();
		}
		refreshScreen();
	}

	public int action(int keyCode) {
		// 2, 4, 5, 6 and 8 as up, left, fire, right and down
		switch (keyCode) {
		case KEY_NUM2:
			return UP;
		case KEY_NUM4:
			return LEFT;
		case KEY_NUM5:
			return FIRE;
		case KEY_NUM6:
			return RIGHT;
		case KEY_NUM8:
			return DOWN;
		}
		return getGameAction(keyCode);
	}

	protected void keyPressed(int keyCode) {
		int action = action(keyCode);
		if (action == FIRE) {
			commandAction(selectCommand, this);
		} else if (gameState == 13 && screenState == 0 && (action == UP || action == DOWN)) {
			menuIndex = (menuIndex + (action == UP ? 2 : 1)) % 3;
			refreshScreen();
		} else {
			setKey(action, true);
		}
	}

	protected void keyReleased(int keyCode) {
		setKey(action(keyCode), false);
	}

	public void setKey(int action, boolean down) {
		if (action == LEFT) {
			leftKey = down;
		} else if (action == RIGHT) {
			rightKey = down;
		} else if (action == UP) {
			jumpKey = down;
		}
	}

	public void newGame() {
		score = 0;
		lives = 3;
		level = 1;
		tileMapView.createBuffer();
		startLevel();
		new Thread(this).start();
	}

	public void startLevel() {
		objects = levelData.getLevelObjects(level);
		hints = levelData.getHints(level);
		hintIndex = 0;
		try {
			// width and height, then the tiles row by row; a set high bit marks a solid tile
			DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/maps/level" + level + ".map"));
			tileMapView.mapWidth = in.readShort();
			tileMapView.mapHeight = in.readShort();
			TileMapView.mapData = new short[tileMapView.mapWidth * tileMapView.mapHeight];
			for (int i = 0; i < TileMapView.mapData.length; i++) {
				TileMapView.mapData[i] = in.readShort();
			}
			in.close();
		} catch (Exception e) {
		}
		tileMapView.initialized = 0;
		// the left end, on the floor
		playerX = 4;
		playerY = 0;
		while (playerY < tileMapView.mapHeight << 3 && !solid(playerX, playerY)) {
			playerY += TileMapView.tileSize;
		}
		speedY = 0;
		dir = 0;
		gameState = 0;
		showHint();
	}

	public void showHint() {
		if (hints != null && hintIndex < hints.length) {
			hintIndex++;
			gameState = 1;
		}
	}

	public boolean solid(int x, int y) {
		// nothing outside the map is solid
		if (x < 0 || y < 0 || x >= tileMapView.mapWidth << 3 || y >= tileMapView.mapHeight << 3) {
			return false;
		}
		return (TileMapView.mapData[(y >> 3) * tileMapView.mapWidth + (x >> 3)] & 0x8000) != 0;
	}

	/* the player's 8 by 16 box with its feet at x, y overlaps a solid tile */
	public boolean hits(int x, int y) {
		return solid(x - 4, y - 1) || solid(x + 3, y - 1) || solid(x - 4, y - 8) || solid(x + 3, y - 8)
				|| solid(x - 4, y - 16) || solid(x + 3, y - 16);
	}

	public void run() {
		while (gameState != 13) {
			if (gameState == 0) {
				step();
			}
			refreshScreen();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	public synchronized void step() {
		int oldX = playerX;
		if (leftKey) {
			playerX -= 3;
			dir = 1;
		}
		if (rightKey) {
			playerX += 3;
			dir = 0;
		}
		if (playerX < 4 || hits(playerX, playerY)) {
			playerX = oldX;
		}
		if (jumpKey && onFloor) {
			speedY = -8;
		}
		if (speedY < 8) {
			speedY++;
		}
		playerY += speedY;
		onFloor = false;
		if (hits(playerX, playerY)) {
			if (speedY > 0) {
				// stand on the tile's top
				playerY = (playerY - 1) >> 3 << 3;
				onFloor = true;
			} else {
				playerY = (((playerY - 16) >> 3) + 1 << 3) + 16;
			}
			speedY = 0;
		}
		for (int i = 0; objects != null && i < objects.length; i++) {
			if (objects[i] != null && Math.abs(objects[i][1] - playerX) < 8 && Math.abs(objects[i][2] - playerY + 8) < 12) {
				objects[i] = null;
				score += 10;
				soundManager.playKey();
				showHint();
			}
		}
		if (playerY > (tileMapView.mapHeight << 3) + 16) {
			// fell below the map
			soundManager.playDie();
			lives--;
			if (lives == 0) {
				gameOver();
			} else {
				startLevel();
			}
		} else if (playerX >= (tileMapView.mapWidth << 3) - 4) {
			soundManager.playLevelOver();
			if (level == 6) {
				gameOver();
			} else {
				level++;
				startLevel();
			}
		}
	}

	public void gameOver() {
		soundManager.playGameOver();
		gameState = 13;
		screenState = 3;
		tileMapView.releaseBuffer();
		updateHighScores();
		if (score > highScores[4]) {
			// GameMIDlet shows the Hall of Fame after Save
			nameInputState = 1;
			midlet.showNameForm();
		} else {
			addCommand(backCommand);
		}
	}

	public synchronized void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		int lineHeight = g.getFont().getHeight();
		g.setClip(0, 0, w, h);
		g.setColor(0);
		if (gameState == 13) {
			g.fillRect(0, 0, w, h);
			g.setColor(0xffffff);
			if (screenState == 0) {
				for (int i = 0; i < 3; i++) {
					g.setColor(i == menuIndex ? 0xffff00 : 0xffffff);
					g.drawString(menuItems[i], w / 2, h / 3 + i * lineHeight * 2, Graphics.HCENTER | Graphics.TOP);
				}
			} else {
				g.drawString("Hall of Fame", w / 2, lineHeight, Graphics.HCENTER | Graphics.TOP);
				for (int i = 0; i < 5 && highScores[i] >= 0; i++) {
					g.drawString(highNames[i], 20, (i + 3) * lineHeight, Graphics.LEFT | Graphics.TOP);
					g.drawString("" + highScores[i], w - 20, (i + 3) * lineHeight, Graphics.RIGHT | Graphics.TOP);
				}
			}
			return;
		}
		tileMapView.screenGraphics = g;
		tileMapView.updateView((short) (playerX - w / 2), (short) (playerY - h / 2));
		for (int i = 0; objects != null && i < objects.length; i++) {
			if (objects[i] != null) {
				tileMapView.drawSprite(objects[i][1], objects[i][2], (byte) objects[i][0], (byte) 0, (byte) 0);
			}
		}
		tileMapView.drawSprite((short) playerX, (short) playerY, (byte) 0, (byte) 0, dir);
		// the strip under the map
		g.setClip(0, 0, w, h);
		g.setColor(0);
		g.fillRect(0, h - 24, w, 24);
		g.setColor(0xffffff);
		g.drawString("Score " + score + "  Lives " + lives + "  Level " + level, 4, h - 20, Graphics.LEFT | Graphics.TOP);
		if (gameState == 1) {
			// the hint, a line for each '~'
			String hint = hints[hintIndex - 1];
			g.setColor(0);
			g.fillRect(8, 8, w - 16, lineHeight * 6);
			g.setColor(0xffffff);
			int y = 12;
			for (int start = 0, end; start < hint.length(); start = end + 1, y += lineHeight) {
				end = hint.indexOf('~', start);
				if (end < 0) {
					end = hint.length();
				}
				g.drawString(hint.substring(start, end), 12, y, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	public void saveHighScore(String name) {
		// a record for each saved name: the name, then the score
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(name);
			out.writeInt(score);
			RecordStore store = RecordStore.openRecordStore("HallOfFame", true);
			store.addRecord(bytes.toByteArray(), 0, bytes.size());
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	public void updateHighScores() {
		// the five best of all records, best first
		for (int i = 0; i < 5; i++) {
			highScores[i] = -1;
		}
		try {
			RecordStore store = RecordStore.openRecordStore("HallOfFame", true);
			RecordEnumeration records = store.enumerateRecords(null, null, false);
			while (records.hasNextElement()) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(records.nextRecord()));
				String name = in.readUTF();
				int s = in.readInt();
				for (int i = 0; i < 5; i++) {
					if (s > highScores[i]) {
						for (int j = 4; j > i; j--) {
							highScores[j] = highScores[j - 1];
							highNames[j] = highNames[j - 1];
						}
						highScores[i] = s;
						highNames[i] = name;
						break;
					}
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
