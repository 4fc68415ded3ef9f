/*
 * Runs the game as a MIDlet. The constructor gets the display and builds the GameScreen, startApp
 * shows that screen, and exitGame tears down before signalling destruction. showNameForm swaps in
 * a form with a short text field. Its Save command saves the entered text as a high score through
 * the GameScreen, resets that screen's state fields and commands, and hands the display back to
 * it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet implements CommandListener {
	public Display display;
	public GameScreen gameScreen;
	public static TextField nameField; // text field for the player name input
	public Command saveCommand;
	/*
	 * The MIDlet Constructor
	 */
	public GameMIDlet(){ 
		display = Display.getDisplay(this);
		gameScreen = new GameScreen(this);
	}
	public void startApp(){
		display.setCurrent(gameScreen);
	}
	public void pauseApp(){}
	public void destroyApp(boolean unconditional){
		System.gc();
		display.setCurrent(null);
	}
	public void exitGame(){
		destroyApp(true);
		notifyDestroyed();
	}
	public void showNameForm(){
		// Display the form to input the name
		Form form = new Form("    Hall of Fame    ");
		form.append("Please Enter Name");
		// The field accepts at most three characters, so saved names are never longer than three.
		nameField = new TextField("","",3,TextField.PLAIN);
		form.append(nameField);
		saveCommand = new Command("Save", Command.OK, 1);
		form.addCommand(saveCommand);
		form.setCommandListener(this);
		display.setCurrent(form);
	}
	public void commandAction(Command c, Displayable d){
		// The only Action that we have is for Save Command
		if(c==saveCommand){
			gameScreen.nameInputState=0;
			gameScreen.saveHighScore(nameField.getString());
			gameScreen.addCommand(gameScreen.backCommand);
			gameScreen.updateHighScores();
			// The state values are set after the score is saved and the table updated, so
			// refreshScreen redraws with all of them in place.
			gameScreen.gameState=13;
			gameScreen.screenState=3;
			gameScreen.addCommand(gameScreen.selectCommand);
			gameScreen.refreshScreen();
		}
		// Any command returns the display to the game screen, whether or not it was Save.
		display.setCurrent(gameScreen);
		System.gc();
	}
}
