/*
 * Sets up the MIDlet once, on the first startApp, and then shows the help screen. Every screen is
 * built first, then GameData loads the saved state into them. A timer then runs CarnivalTickTask
 * every 100 ms until destroyApp cancels it. Screens switch views through the shared static
 * screenId and through display.setCurrent.
 */
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

public final class Carnival extends MIDlet {
	/**
	 * Static, so every screen and the tests read and set the same value. The tests take 2 to mean
	 * the main menu.
	 */
	static int screenId;
	Display display;
	HelpScreen helpScreen;
	CarnivalGameCanvas gameCanvas;
	GameData gameData;
	NameForm nameForm;
	ScoreSubmitForm scoreSubmitForm;
	TextCanvas textCanvas;
	CarnivalTickTask tickTask;
	Timer timer;
	int screenWidth;
	int screenHeight;
	Font font;

	protected final void startApp() {
		// Resumed after a pause: everything is already built and the timer still runs.
		if (display != null)
			return;
		display = Display.getDisplay(this);
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		helpScreen = new HelpScreen(this);
		// The help screen is built first because the screen size is read from its canvas.
		screenWidth = helpScreen.getWidth();
		screenHeight = helpScreen.getHeight();
		gameCanvas = new CarnivalGameCanvas(this);
		nameForm = new NameForm(this);
		scoreSubmitForm = new ScoreSubmitForm(this);
		textCanvas = new TextCanvas(this);
		// Loaded last: the saved table goes into the help screen and its country into the name form.
		gameData = new GameData(this);
		tickTask = new CarnivalTickTask(this);
		timer = new Timer();
		// The first tick runs at once, and later ticks run 100 ms apart.
		timer.schedule(tickTask, 0, 100);
		display.setCurrent(helpScreen);
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
		timer.cancel();
	}
}
