/*
 * A test harness around MicroEmulator. start writes the given JAD lines to a temporary file and
 * runs Headless with an in-memory record store, the system class loader and a 128×128 device. It
 * then returns the running MIDlet. The constructor stops the timer, so only frames advances the
 * game. Each helper returns this, so tests can chain key presses, frame painting and settle calls
 * in order.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The real Carnival started headless in MicroEmulator, its record store in memory. The frame
 * timer is stopped, so a test paints the frames itself and sends keys as the keypad does.
 */
final class Phone {
	final Carnival carnival;
	final DisplayAccess display;
	final Graphics g;

	/** jadLines are JAD settings such as "Carnival-Mode: 1". */
	Phone(String... jadLines) {
		carnival = start(jadLines);
		// Tests count frames exactly, so ticks come only from frames.
		carnival.timer.cancel();
		display = MIDletBridge.getMIDletAccess(carnival).getDisplayAccess();
		// Frames are painted into an off-screen image that no test inspects.
		g = Image.createImage(128, 128).getGraphics();
	}

	static Carnival start(String... jadLines) {
		// A new phone starts with the statics a new virtual machine would have.
		Carnival.screenId = 0;
		try {
			File jad = File.createTempFile("carnival", ".jad");
			jad.deleteOnExit();
			FileWriter out = new FileWriter(jad);
			for (String line : jadLines)
				out.write(line + "\n");
			out.close();
			// The final argument names the MIDlet class to run.
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--resizableDevice", "128",
					"128", "--propertiesjad", jad.getPath(), "Carnival" });
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return (Carnival) MIDletBridge.getCurrentMIDlet();
	}

	/** Presses and releases each key on the current screen, painting a frame after each. */
	Phone press(int... keys) {
		for (int key : keys) {
			// Pressed and released as separate events, as a keypad sends them.
			display.keyPressed(key);
			display.keyReleased(key);
			frames(1);
		}
		return this;
	}

	/** Holds a key down for n frames, as aiming does. */
	Phone hold(int key, int n) {
		display.keyPressed(key);
		frames(n);
		display.keyReleased(key);
		return settle();
	}

	/** Paints n frames of the current screen, as n ticks of the frame timer would. */
	Phone frames(int n) {
		// settle before each paint, so keys already sent are handled before the frame.
		for (int i = 0; i < n; i++)
			settle().display.paint(g);
		return settle();
	}

	/**
	 * Waits until the phone's event queue has handled every key sent so far, then the screen
	 * changes those keys queued in turn.
	 */
	Phone settle() {
		// One round returns once the events queued so far have run. A second round waits for the
		// screen changes those events queued.
		for (int round = 0; round < 2; round++) {
			if (MIDletBridge.getCurrentMIDlet() != carnival)
				return this; // ended: nothing runs any more
			CountDownLatch done = new CountDownLatch(1);
			carnival.display.callSerially(done::countDown);
			try {
				// After 5 seconds the wait gives up without failing, and the method goes on.
				done.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		return this;
	}

	/** From the loading bar to the main menu. */
	Phone toMenu() {
		// The loading bar fills in 24 frames, and select leaves the intro for the menu.
		return frames(24).press(-5);
	}

	/** A finished game with this total, at the submit prompt. */
	Phone atSubmitPrompt(int total) {
		carnival.gameCanvas.totalScore = total;
		// 13 is the submit prompt, and one frame lets it show.
		Carnival.screenId = 13;
		return frames(1);
	}

	/** Types the name into the name form and takes its OK command. */
	Phone enterName(String name) {
		carnival.nameForm.nameField.setString(name);
		// Calls the listener as the OK soft key would.
		display.commandAction(new Command("OK", Command.OK, 1), carnival.nameForm);
		return settle();
	}

	/** From the main menu through the welcome text and the game choice into the chosen game. */
	Phone startGame(int game) {
		// The two selects pass the welcome text and enter the game choice. Each down moves to the
		// next game.
		press(-5, -5);
		for (int i = 0; i < game; i++)
			press(-2);
		return press(-5).frames(1);
	}
}
