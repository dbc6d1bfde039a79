/*
 * Tests GameData through a headless phone. They cover a round trip of the saved record, the play
 * count across restarts, and the extra transition screens of mode 1. Each test saves into the
 * in-memory store, then builds a new GameData to read it back, because loading happens only in the
 * constructor.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class GameDataTest {

	@Test
	public void theSavedStateComesBackFromTheRecordStore() {
		Carnival carnival = new Phone().toMenu().carnival;
		HelpScreen help = carnival.helpScreen;
		// The empty name in slot 2 checks that an empty name survives the separators.
		help.playerNames = new String[] { "Ann", "Bo", "", "Cy", "Di", "Ed" };
		help.topScores = new int[] { 90, 70, 50, 30, 10, 5 };
		carnival.nameForm.countryName = "New Zealand";
		carnival.gameData.playCount = 3;
		carnival.gameData.paid = 1;
		carnival.gameData.saveState();
		// Overwritten so the assertions can only pass if loading restores the saved values.
		help.playerNames = new String[] { "A", "B", "C", "D", "E", "F" };
		help.topScores = new int[6];
		carnival.nameForm.countryName = "";
		GameData loaded = new GameData(carnival);
		assertEquals("[Ann, Bo, , Cy, Di, Ed]", java.util.Arrays.toString(help.playerNames));
		assertEquals("[90, 70, 50, 30, 10, 5]", java.util.Arrays.toString(help.topScores));
		assertEquals("New Zealand", carnival.nameForm.countryName);
		assertEquals(3, loaded.playCount);
		assertEquals(1, loaded.paid);
		assertEquals(3, help.parseState);
		// a table without a country part leaves no country
		help.loadScores("A@9/B*8~C^7(D)6!E#5%F&4");
		assertEquals("", carnival.nameForm.countryName);
		assertEquals(4, help.topScores[5]);
	}

	@Test
	public void theSeventhStartPlaysAndTheEighthShowsTheTrialScreenAfterARestart() {
		Phone phone = new Phone();
		Carnival carnival = phone.carnival;
		// Saved as 6, so starting a game counts the seventh play.
		carnival.gameData.playCount = 6;
		carnival.gameData.saveState();
		carnival.gameData = new GameData(carnival);
		phone.toMenu().startGame(0);
		assertEquals(carnival.gameCanvas, phone.display.getCurrent());
		assertEquals(7, carnival.gameData.playCount);
		// started again, as the MIDlet does at each start
		carnival.gameData = new GameData(carnival);
		assertEquals(7, carnival.gameData.playCount);
		// The * menu's new game is taken with the count at 7 and paid still 0. It ends on screen
		// 7777 and does not count a play.
		phone.press(-5, -5).frames(8).press(42, -2, -5, -5, -5);
		assertEquals(7777, Carnival.screenId);
		assertEquals(carnival.helpScreen, phone.display.getCurrent());
		assertEquals(7, carnival.gameData.playCount);
		phone.press(-1);
		assertEquals(2, carnival.helpScreen.rowIndex);
		phone.press(-2, -2);
		assertEquals(1, carnival.helpScreen.rowIndex);
	}

	@Test
	public void modeOneShowsTheTransitionBeforeTheIntroAndBeforeANewGame() {
		Phone phone = new Phone("Carnival-Mode: 1");
		GameData data = phone.carnival.gameData;
		assertEquals(1, data.mode);
		assertNotNull(data.transitionImage);
		// The 24 frames of the loading bar end on 8888, the transition. Another 24 frames reach
		// the intro, 1.
		phone.frames(24);
		assertEquals(8888, Carnival.screenId);
		phone.frames(24);
		assertEquals(1, Carnival.screenId);
		assertEquals(1, data.transitionCount);
		// A new game from the * menu passes through 88888 before the welcome text, 20, and the
		// transition count rises to 2.
		phone.press(-5).startGame(0).press(-5, -5).frames(8).press(42, -2, -5);
		assertEquals(88888, Carnival.screenId);
		phone.frames(24);
		assertEquals(20, Carnival.screenId);
		assertEquals(2, data.transitionCount);
	}
}
