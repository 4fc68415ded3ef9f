/*
 * Boots the game in a headless MicroEmulator with its records kept in memory, and gives the tests
 * ways to drive it: keys and commands go in through the emulator's display, and settle or waitFor
 * hold the test until the game has caught up.
 */
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game in MicroEmulator, as Headless, and sends it the phone's keys. */
public class Emulator {
	public static GameMIDlet start() {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "GameMIDlet" });
		GameMIDlet midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
		settle();
		return midlet;
	}

	public static void emptyHallOfFame() throws Exception {
		try {
			// A missing store is no error here, because the game opens it again with create set.
			RecordStore.deleteRecordStore("HallOfFame");
		} catch (RecordStoreNotFoundException e) {
		}
	}

	/* waits until the events sent so far are handled */
	public static void settle() {
		final Object done = new Object();
		// The lock is held from before callSerially until wait releases it, so the callback's
		// notify cannot come before the wait. callSerially runs after the events already queued,
		// and the wait gives up after five seconds rather than hang.
		synchronized (done) {
			display().getDisplay().callSerially(() -> {
				synchronized (done) {
					done.notify();
				}
			});
			try {
				done.wait(5000);
			} catch (InterruptedException e) {
			}
		}
	}

	public static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static void press(int keyCode) {
		// This sends a tap, a press and then a release; for a held key the tests call keyPressed
		// and keyReleased themselves.
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		settle();
	}

	public static void command(Command command) {
		display().commandAction(command, display().getCurrent());
		settle();
	}

	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Polls every 10 ms up to 500 times, about five seconds, then reads the condition once
		// more before failing.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out waiting for " + what);
		}
	}

	/* the pixel at x, y as 0xRRGGBB */
	public static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The mask drops the alpha byte.
		return rgb[0] & 0xffffff;
	}
}
