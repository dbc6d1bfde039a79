/*
 * Drives CarnivalGameCanvas through keys and checks its fields. Level 1 is the duck shoot and
 * level 2 is whack-a-rat, with three attempts each, and the best of each level goes into
 * levelScores. The play helper assumes that one select plus eight frames leaves the attempt screen
 * for play, with screenState 0 and subStage 1. Key codes are ASCII digits, so '5' is 53.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PlayTest {

	/** From the level's instructions or its attempt screen into play. */
	private static CarnivalGameCanvas play(Phone phone) {
		CarnivalGameCanvas game = phone.carnival.gameCanvas;
		// screenState 2 is the level's instructions, which take an extra select.
		if (game.screenState == 2)
			phone.press(-5);
		phone.press(-5).frames(8);
		assertEquals(0, game.screenState);
		assertEquals(1, game.subStage);
		return game;
	}

	/** Key 9 ends the attempt at once; select leaves its result box. */
	private static void endAttempt(Phone phone) {
		// The two frames let the round finish and show its result box before select.
		phone.press(57).frames(2).press(-5).frames(1);
	}

	@Test
	public void startGamePassesTheWelcomeTextAndTheGameChoice() {
		Phone phone = new Phone().toMenu().press(-5);
		HelpScreen help = phone.carnival.helpScreen;
		assertEquals(20, Carnival.screenId);
		assertEquals("  Ladies and Gentlemen!", help.textLines[0]);
		phone.press(-2);
		assertEquals(2, help.page);
		phone.press(-5, -2, -2);
		assertEquals(3, Carnival.screenId);
		assertEquals(0, help.gameIndex);
		phone.press(-5);
		assertSame(phone.carnival.gameCanvas, phone.display.getCurrent());
		assertEquals(1, phone.carnival.gameCanvas.level);
		assertEquals(1, phone.carnival.gameCanvas.attemptNumber);
		// The play is counted when the game starts.
		assertEquals(1, phone.carnival.gameData.playCount);
	}

	@Test
	public void duckShootAimsAndScoresOnlyTheShotsThatHit() {
		Phone phone = new Phone().toMenu().startGame(0);
		CarnivalGameCanvas game = play(phone);
		assertEquals(3, game.stage);
		// Each two-frame hold moves the sight 10 pixels. '6' moves it right to 74 and '4' back to
		// 64. '2' moves it up to -10 and '8' back to 0.
		phone.hold(54, 2);
		assertEquals(74, game.cursorX);
		phone.hold(52, 2);
		assertEquals(64, game.cursorX);
		phone.hold(50, 2);
		assertEquals(-10, game.cursorY);
		phone.hold(56, 2);
		assertEquals(0, game.cursorY);
		// the duck of the lower lane runs right 4 pixels a frame into the sight
		while (game.laneX[0] < 44)
			phone.frames(1);
		// '5' fires once the lower duck has reached 44.
		phone.press(53);
		assertEquals(10, game.score);
		// the hit duck cannot be hit again and the other lane is far from the sight
		phone.frames(4).press(53).frames(4);
		assertEquals(10, game.score);
		assertEquals(2, game.shotsFired);
		// '9' ends the round. One hit in two shots gives accuracy 50, and 10 × 50% gives a final
		// score of 5. Select then stores the 5 and moves to attempt 2.
		phone.press(57).frames(2);
		assertEquals(3, game.roundState);
		assertEquals(50, game.accuracy);
		assertEquals(5, game.finalScore);
		phone.press(-5).frames(1);
		assertEquals(5, game.levelScores[0]);
		assertEquals(2, game.attemptNumber);
	}

	@Test
	public void whackARatWhacksTheHoleOfItsKey() {
		Phone phone = new Phone().toMenu().startGame(1);
		CarnivalGameCanvas game = play(phone);
		assertEquals(2, game.level);
		assertEquals(1, game.stage);
		int hole = -1;
		// Waits up to 200 frames for a hole whose laneState is 1, then swings at it with key '1' +
		// hole.
		for (int frame = 0; frame < 200 && hole < 0; frame++) {
			phone.frames(1);
			for (int i = 0; i < 6; i++)
				if (game.laneState[i] == 1)
					hole = i;
		}
		// keys 1 to 6 swing at holes 0 to 5; the rat is still up when the mallet lands
		phone.press(49 + hole).frames(2);
		assertEquals(10, game.score);
		assertEquals(1, game.shotsFired);
		endAttempt(phone);
		assertEquals(10, game.levelScores[1]);
	}

	@Test
	public void theBestAttemptCountsAndDuckShootLeadsToWhackARat() {
		Phone phone = new Phone().toMenu().startGame(0);
		CarnivalGameCanvas game = phone.carnival.gameCanvas;
		// Three attempts scored 30, 20 and 25. Only the best, 30, is kept, and the game moves on
		// to level 2 at its instructions.
		int[] results = { 30, 20, 25 };
		for (int result : results) {
			// Zeroed before '9' and replaced after the round ends, so select records the set
			// value.
			play(phone).finalScore = 0;
			phone.press(57).frames(2);
			game.finalScore = result;
			phone.press(-5).frames(1);
		}
		assertEquals(30, game.levelScores[0]);
		assertEquals(2, game.level);
		assertEquals(1, game.attemptNumber);
		assertEquals(2, game.screenState);
		// Three whack-a-rat attempts without a hit add 0, so the total stays 30.
		for (int attempt = 1; attempt <= 3; attempt++) {
			play(phone);
			endAttempt(phone);
		}
		assertEquals(1, game.screenState);
		assertEquals(30, game.totalScore);
	}

	@Test
	public void whackARatAlonePlaysThreeAttemptsThenTheScorecardLeadsToTheSubmitPrompt() {
		Phone phone = new Phone().toMenu().startGame(1);
		CarnivalGameCanvas game = phone.carnival.gameCanvas;
		for (int attempt = 1; attempt <= 3; attempt++) {
			assertEquals(attempt, game.attemptNumber);
			play(phone);
			if (attempt == 2) {
				// four whacks from five swings: 80% of a score of 40
				game.score = 40;
				game.shotsFired = 5;
			}
			endAttempt(phone);
		}
		// screenState 1 is the scorecard. 32 is the best of 0, 32 and 0.
		assertEquals(1, game.screenState);
		assertEquals(32, game.levelScores[1]);
		assertEquals(32, game.totalScore);
		// Select on the scorecard goes to the submit prompt, 13. The first menu item then reads
		// PLAY AGAIN.
		phone.press(-5);
		assertEquals(13, Carnival.screenId);
		assertSame(phone.carnival.helpScreen, phone.display.getCurrent());
		assertEquals("PLAY AGAIN", phone.carnival.helpScreen.mainMenuItems[0]);
	}

	@Test
	public void inPlayPoundPausesStarOpensThePauseMenuAndSevenEndsTheRound() {
		Phone phone = new Phone().toMenu().startGame(0);
		CarnivalGameCanvas game = play(phone);
		HelpScreen help = phone.carnival.helpScreen;
		int ticks = game.tickCount;
		// '#' pauses, and tickCount does not move during the five frames.
		phone.press(35).frames(5);
		assertTrue(game.paused);
		assertEquals(ticks, game.tickCount);
		phone.press(35);
		assertFalse(game.paused);
		// CONTINUE returns to the round with its images
		phone.press(42);
		// '*' opens the pause menu, 100. The gun image is dropped while it shows and reloaded on
		// CONTINUE.
		assertEquals(100, Carnival.screenId);
		assertNull(game.gunImage);
		phone.press(-5);
		assertSame(game, phone.display.getCurrent());
		assertNotNull(game.gunImage);
		assertFalse(game.paused);
		// MAIN MENU, whose first item now continues the round
		phone.press(42, -2, -2, -5);
		assertEquals(2, Carnival.screenId);
		assertEquals("CONTINUE", help.mainMenuItems[0]);
		phone.press(-5);
		assertSame(game, phone.display.getCurrent());
		assertNotNull(game.gunImage);
		// After '7', eleven frames bring timeLeft to 0 and roundState to 3.
		phone.press(55).frames(11);
		assertEquals(0, game.timeLeft);
		assertEquals(3, game.roundState);
		// NEW GAME goes back to the welcome text, EXIT ends the MIDlet
		phone.press(42, -2, -5);
		assertEquals(20, Carnival.screenId);
		phone.press(-5, -5);
		play(phone);
		// Up from the first pause-menu item wraps to EXIT.
		phone.press(42, -1, -5);
		assertNotSame(phone.carnival, MIDletBridge.getCurrentMIDlet());
	}
}
