/*
 * Moves the main menu down twice from New Game to Exit, (0 + 1 + 1) % 3 = 2, fires, then waits for
 * the game to stop being the current MIDlet.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitEndsTheMidlet() throws Exception {
		GameMIDlet midlet = Emulator.start();
		Emulator.press(Canvas.KEY_NUM8);
		Emulator.press(Canvas.KEY_NUM8);
		assertEquals(2, midlet.gameScreen.menuIndex);
		Emulator.press(Canvas.KEY_NUM5);
		Emulator.waitFor("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet));
	}
}
