/*
 * Tests TileMapView against renders built straight from the data. A 48 by 32 view over a generated
 * 40 by 40 map is drawn at many scroll positions, each compared pixel for pixel with a picture
 * made from the map and the tile sheet. A second test checks that the left-facing player sprite is
 * the right-facing one flipped.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TileMapViewTest {
	static GameScreen screen;

	@BeforeClass
	public static void start() {
		screen = Emulator.start().gameScreen;
	}

	static int[] pixels(Image image) {
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return rgb;
	}

	static int[] draw(TileMapView view, int x, int y) {
		Image screen = Image.createImage(48, 32);
		// updateView draws onto whatever screenGraphics holds, so each draw gets a fresh image.
		view.screenGraphics = screen.getGraphics();
		view.updateView((short) x, (short) y);
		return pixels(screen);
	}

	/* the same place drawn whole, pixel by pixel, from the map and the tile sheet */
	static int[] drawWhole(int[] tiles, int x, int y) {
		int[] rgb = new int[48 * 32];
		for (int i = 0; i < rgb.length; i++) {
			int mapX = x + i % 48;
			int mapY = y + i / 48;
			// Rows of mapData are 40 long. A tile's number picks its 8-pixel column in the
			// 256-wide sheet. For example tile 5 at mapX 13, mapY 2 reads sheet pixel 2 × 256 + 40
			// + 5 = 557.
			int tile = TileMapView.mapData[(mapY >> 3) * 40 + (mapX >> 3)];
			rgb[i] = tiles[(mapY & 7) * 256 + tile * 8 + (mapX & 7)];
		}
		return rgb;
	}

	@Test
	public void scrolledViewShowsWhatAFullDrawShows() {
		Image tiles = Image.createImage(256, 8);
		Graphics g = tiles.getGraphics();
		for (int i = 0; i < 32; i++) {
			// 32 tiles of 8 by 8 fill the 256-pixel sheet, each in its own colour.
			g.setColor(i * 0x070503 + 0x102030);
			g.fillRect(i * 8, 0, 8, 8);
			g.setColor(0xffffff);
			g.fillRect(i * 8 + i % 7, i % 5, 1, 1); // so that a tile's pixels differ
		}
		TileMapView.mapData = new short[40 * 40];
		for (int i = 0; i < TileMapView.mapData.length; i++) {
			// Tile numbers stay within the sheet's 32 tiles, and adding the row number shifts each
			// row so neighbouring rows differ.
			TileMapView.mapData[i] = (short) ((i * 7 + i / 40) % 32);
		}
		// a 48 by 32 view of the 40 by 40 map
		TileMapView view = new TileMapView((short) 48, (short) 32);
		view.tileImage = tiles;
		view.mapWidth = 40;
		view.mapHeight = 40;
		view.createBuffer();
		// These are drawn in order, each from the view the one before left. They move by less and
		// more than a tile, back and up as well as forward, then jump to 250, 200, whose 48 by 32
		// view still ends inside the 320-pixel map.
		int[][] scrolls = { { 0, 0 }, { 5, 3 }, { 17, 3 }, { 30, 22 }, { 61, 40 }, { 58, 51 }, { 40, 60 }, { 21, 41 }, { 3, 45 }, { 250, 200 }, { 2, 1 } };
		for (int i = 0; i < scrolls.length; i++) {
			assertArrayEquals("scroll " + scrolls[i][0] + ", " + scrolls[i][1], drawWhole(pixels(tiles), scrolls[i][0], scrolls[i][1]),
					draw(view, scrolls[i][0], scrolls[i][1]));
		}
		// rects just left of and past the buffer's tiles redrawn, then the view drawn again
		draw(view, 61, 40);
		view.invalidateRect((short) 45, (short) 48, (short) 16, (short) 16);
		view.invalidateRect((short) 100, (short) 72, (short) 40, (short) 40);
		assertArrayEquals("invalidated", drawWhole(pixels(tiles), 61, 40), draw(view, 61, 40));
	}

	@Test
	public void mirroredSpriteIsTheSpriteTurnedAboutItsOrigin() {
		// the player's sprite, as GameScreen loads it, at 20, 30 facing right and left
		TileMapView view = screen.tileMapView;
		Image right = Image.createImage(40, 40);
		Image left = Image.createImage(40, 40);
		view.screenGraphics = right.getGraphics();
		// Pixel 16, 14 is the top-left corner of the player's 8 by 16 box with its feet at 20, 30,
		// as hits measures it.
		view.drawSprite((short) 20, (short) 30, (byte) 0, (byte) 0, (byte) 0);
		view.screenGraphics = left.getGraphics();
		view.drawSprite((short) 20, (short) 30, (byte) 0, (byte) 0, (byte) 1);
		assertNotEquals(0xffffff, Emulator.pixel(right, 16, 14));
		// The box spans x 16 to 23 and 16 + 23 = 39, so a flip about the sprite's origin sends
		// column x to 39 − x.
		for (int y = 0; y < 40; y++) {
			for (int x = 0; x < 40; x++) {
				assertEquals(x + ", " + y, Emulator.pixel(right, x, y), Emulator.pixel(left, 39 - x, y));
			}
		}
		// The sprite must not be symmetric: one pixel that differs at the same place shows the
		// flip really happened, or the loop above would pass even with no flip.
		assertNotEquals(Emulator.pixel(right, 21, 16), Emulator.pixel(left, 21, 16));
	}
}
