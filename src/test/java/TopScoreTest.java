/*
 * Tests the end-of-game path into the top-score table. The table holds five real entries and a 0
 * in slot 5. '#' at the submit prompt opens the name form when the total qualifies and goes
 * straight to the menu when it does not. After the name and country, the score is moved into place
 * and the table is saved, which a reload confirms.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class TopScoreTest {

	/** A finished game with this total, at the submit prompt, over a table of five. */
	private static Phone finished(int total) {
		Phone phone = new Phone().toMenu();
		HelpScreen help = phone.carnival.helpScreen;
		help.playerNames = new String[] { "Ann", "Bo", "Cy", "Di", "Ed", "F" };
		help.topScores = new int[] { 50, 40, 30, 20, 10, 0 };
		return phone.atSubmitPrompt(total);
	}

	@Test
	public void aQualifyingScoreTakesItsPlaceAboveAnEqualOneAndIsSaved() {
		Phone phone = finished(30);
		Carnival carnival = phone.carnival;
		HelpScreen help = carnival.helpScreen;
		// '#' with a total of 30 opens the name form.
		phone.press(35);
		assertSame(carnival.nameForm, phone.display.getCurrent());
		phone.enterName("Tom");
		assertEquals(99999, Carnival.screenId);
		// Left twice and down select Canada. Tom goes above the older 30 because an equal score is
		// passed over.
		phone.press(-4, -4, -2, -5);
		assertEquals("Canada", carnival.nameForm.countryName);
		assertEquals(2, Carnival.screenId);
		assertEquals("[Ann, Bo, Tom, Cy, Di, Ed]", Arrays.toString(help.playerNames));
		assertEquals("[50, 40, 30, 30, 20, 10]", Arrays.toString(help.topScores));
		assertEquals("", carnival.nameForm.nameField.getString());
		// and after a restart
		help.playerNames = new String[] { "A", "B", "C", "D", "E", "F" };
		help.topScores = new int[6];
		new GameData(carnival);
		assertEquals("[Ann, Bo, Tom, Cy, Di, Ed]", Arrays.toString(help.playerNames));
		assertEquals("[50, 40, 30, 30, 20, 10]", Arrays.toString(help.topScores));
	}

	@Test
	public void poundWithAScoreBelowAllFiveGoesStraightToTheMenu() {
		// The total of 5 is below all five entries, yet slot 5 still takes it, as the last
		// assertion shows.
		Phone phone = finished(5);
		phone.press(35);
		assertEquals(2, Carnival.screenId);
		assertSame(phone.carnival.helpScreen, phone.display.getCurrent());
		assertEquals("[50, 40, 30, 20, 10, 5]", Arrays.toString(phone.carnival.helpScreen.topScores));
	}
}
