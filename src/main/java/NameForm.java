/*
 * A name form with one text field of up to 8 characters. Its only command stores the text in
 * playerName, sets screenId to 99999 and shows the help screen. After a country is chosen there,
 * reset moves the new table entry into order and saves everything through GameData.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Name entry for the top-score table and the global scorecard. OK keeps the name and opens the
 * country picker on the help screen.
 */
final class NameForm extends Form implements CommandListener {
	Carnival midlet;
	TextField nameField;
	String playerName = "";
	String countryName = "";

	NameForm(Carnival mid) {
		super("Your name");
		midlet = mid;
		nameField = new TextField("Name", "", 8, TextField.ANY);
		append(nameField);
		addCommand(new Command("OK", Command.OK, 1));
		setCommandListener(this);
	}

	/**
	 * The form has only the OK command, so c is not checked.
	 */
	public final void commandAction(Command c, Displayable d) {
		playerName = nameField.getString();
		Carnival.screenId = 99999;
		midlet.display.setCurrent(midlet.helpScreen);
	}

	/**
	 * Called once the picker has put a qualifying score in slot 5: the score climbs over every
	 * entry it equals or beats, so slot 5 ends with the entry that fell out, and the table is saved.
	 */
	final void reset() {
		String[] names = midlet.helpScreen.playerNames;
		int[] scores = midlet.helpScreen.topScores;
		// For example, with scores {50,40,30,20,10,30}, the last 30 swaps past 10, then 20, then
		// the equal 30, and stops under 40. That leaves {50,40,30,30,20,10}.
		for (int i = 5; i > 0 && scores[i] >= scores[i - 1]; i--) {
			int score = scores[i];
			String name = names[i];
			scores[i] = scores[i - 1];
			names[i] = names[i - 1];
			scores[i - 1] = score;
			names[i - 1] = name;
		}
		midlet.gameData.saveState();
		nameField.setString("");
	}
}
