/*
 * Tests the upload and the listing against ScoreServer on a free local port, which the MIDlet
 * reaches through Carnival-Score-URL. submit sends a finished game from the submit prompt through
 * '*', the name form and the country picker, and ends on the submission screen, 11. waitWhile
 * polls for up to 5 seconds and asserts nothing, so callers check the status afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ScorecardTest {

	/** A finished game with this total, sent with * from the submit prompt under this name. */
	private static Phone submit(int port, int total, String name) {
		Phone phone = new Phone("Carnival-Score-URL: http://127.0.0.1:" + port + "/scores").toMenu();
		// Down and select on the country picker choose Argentina, as the listing below shows.
		phone.atSubmitPrompt(total).press(42).enterName(name).press(-2, -5);
		assertEquals(11, Carnival.screenId);
		assertSame(phone.carnival.scoreSubmitForm, phone.display.getCurrent());
		return phone;
	}

	private static void waitWhile(BooleanSupplier busy) throws InterruptedException {
		for (int i = 0; i < 200 && busy.getAsBoolean(); i++)
			Thread.sleep(25);
	}

	/** From the submission's screen to the global scorecard, once it has loaded. */
	private static TextCanvas scorecard(Phone phone) throws Exception {
		// Select leaves the submission screen for the menu. Three downs reach the scorecard
		// prompt, 23, and '*' opens the scorecard, 12.
		phone.press(-5, -2, -2, -2, -5, 42);
		assertEquals(12, Carnival.screenId);
		assertSame(phone.carnival.textCanvas, phone.display.getCurrent());
		TextCanvas card = phone.carnival.textCanvas;
		waitWhile(() -> card.status.equals("Loading..."));
		return card;
	}

	@Test
	public void submittedScoresAppearOnTheGlobalScorecardHighestFirst() throws Exception {
		// Port 0 lets the system choose a free port, which is read back below.
		HttpServer server = ScoreServer.start(0);
		try {
			int port = server.getAddress().getPort();
			Phone first = submit(port, 40, "Ann");
			waitWhile(() -> first.carnival.scoreSubmitForm.status.equals("Sending..."));
			assertEquals("Score sent", first.carnival.scoreSubmitForm.status);
			Phone second = submit(port, 75, "Bob");
			waitWhile(() -> second.carnival.scoreSubmitForm.status.equals("Sending..."));
			TextCanvas card = scorecard(second);
			assertEquals("", card.status);
			// Bob's 75 comes before Ann's 40, and each entry takes two lines.
			assertEquals("[1.Bob 75, Argentina, 2.Ann 40, Argentina]", card.lines.toString());
			// one page of four lines: down stays on it
			second.press(-2);
			assertEquals(1, card.pageIndex);
			second.press(35);
			assertEquals(2, Carnival.screenId);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void withNothingListeningSubmittingAndTheScorecardSayTheyFailed() throws Exception {
		HttpServer server = ScoreServer.start(0);
		// The port is freed, so nothing listens and both requests fail.
		int port = server.getAddress().getPort();
		server.stop(0);
		Phone phone = submit(port, 40, "Ann");
		waitWhile(() -> phone.carnival.scoreSubmitForm.status.equals("Sending..."));
		assertEquals("Sending failed", phone.carnival.scoreSubmitForm.status);
		TextCanvas card = scorecard(phone);
		assertEquals("Could not get scores", card.status);
		phone.press(35);
		assertEquals(2, Carnival.screenId);
	}
}
