/*
 * Tests the menus. The first test keeps the real frame timer running and polls screenId with
 * waitFor. The others stop the timer and paint frames through Phone. waitFor sleeps in 25 ms
 * steps, up to 200 times (5 seconds), and then asserts, so a timeout shows as a failed equality.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

	private static void waitFor(int screenId) throws InterruptedException {
		for (int i = 0; i < 200 && Carnival.screenId != screenId; i++)
			Thread.sleep(25);
		assertEquals(screenId, Carnival.screenId);
	}

	@Test
	public void theFrameTimerFillsTheLoadingBarThenSelectLeavesTheIntroForTheMenu() throws Exception {
		Carnival carnival = Phone.start();
		waitFor(1);
		assertSame(carnival.helpScreen, carnival.display.getCurrent());
		// Sent straight to the display access, because this MIDlet is not wrapped in a Phone.
		MIDletBridge.getMIDletAccess(carnival).getDisplayAccess().keyPressed(-5);
		waitFor(2);
		// Stops the timer's thread so it does not keep painting into later tests.
		carnival.timer.cancel();
	}

	@Test
	public void mainMenuWrapsAndSelectOpensEachItem() {
		Phone phone = new Phone().toMenu();
		HelpScreen help = phone.carnival.helpScreen;
		// Up from the first item wraps to the last, 5, and down wraps back to 0.
		phone.press(-1);
		assertEquals(5, help.menuIndex);
		phone.press(-2);
		assertEquals(0, help.menuIndex);
		// Items 1 to 4, each reached by one more down, open screens 21 to 24.
		int[] opened = { 21, 22, 23, 24 };
		for (int item = 0; item < opened.length; item++) {
			phone.press(-2, -5);
			assertEquals(opened[item], Carnival.screenId);
			// back: # leaves the global scorecard prompt, select the others
			phone.press(item == 2 ? 35 : -5);
			// The first item, the instructions, needs a second select to get back.
			if (item == 0)
				phone.press(-5);
			assertEquals(2, Carnival.screenId);
		}
		// From item 4, four ups reach item 0. With no game under way, item 0 leads to the welcome
		// text, 20.
		phone.press(-1, -1, -1, -1, -5);
		assertEquals(20, Carnival.screenId);
	}

	@Test
	public void instructionsPageEachGameAndClampTheirPages() {
		Phone phone = new Phone().toMenu().press(-2, -5, -5);
		HelpScreen help = phone.carnival.helpScreen;
		assertEquals(210, Carnival.screenId);
		assertEquals("Use your mobile", help.textLines[0]);
		phone.press(-5, -5, -2, -5);
		assertEquals(211, Carnival.screenId);
		assertEquals("Use the mallet", help.textLines[0]);
		// 14 lines at 5 a page: down past the end stays on page 3, up past the start on page 1
		phone.press(-2, -2, -2, -2);
		assertEquals(3, help.page);
		assertEquals(3, help.pageCount);
		phone.press(-1, -1, -1, -1);
		assertEquals(1, help.page);
		phone.press(-5);
		assertEquals(2, Carnival.screenId);
	}

	@Test
	public void aboutPagesAndReturns() {
		// Four downs reach the fifth item, About, which opens 24.
		Phone phone = new Phone().toMenu().press(-2, -2, -2, -2, -5);
		HelpScreen help = phone.carnival.helpScreen;
		assertEquals(24, Carnival.screenId);
		phone.press(-2, -2);
		assertEquals(2, help.page);
		assertEquals(2, help.pageCount);
		phone.press(-5);
		assertEquals(2, Carnival.screenId);
	}

	@Test
	public void exitSavesTheStateAndEndsTheMidlet() throws Exception {
		Phone phone = new Phone().toMenu();
		phone.carnival.gameData.playCount = 4;
		phone.carnival.helpScreen.playerNames[0] = "Zed";
		// Up from item 0 wraps to item 5, EXIT, which sets 25 and ends the MIDlet.
		phone.press(-1, -5);
		assertEquals(25, Carnival.screenId);
		assertNotSame(phone.carnival, MIDletBridge.getCurrentMIDlet());
		// Cleared so the reload below can only find "Zed" if exit saved it.
		phone.carnival.helpScreen.playerNames[0] = "A";
		GameData saved = new GameData(phone.carnival);
		assertEquals(4, saved.playCount);
		assertEquals("Zed", phone.carnival.helpScreen.playerNames[0]);
	}
}
