/*
 * Saves and loads one record in the record store "Carnival": the paid int, the play count int,
 * then one UTF string holding the six-entry table and the country. The constructor reads the
 * Carnival-Mode JAD setting, loads the transition image when the mode is 1, and passes the table
 * string to helpScreen.loadScores. Because of that it must run after the help screen and name form
 * exist. saveState builds the same string from the help screen's arrays and nameForm.countryName.
 * Any failure only prints a trace, so the fields keep their zero defaults.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The saved state: the paid flag, the play count and the top-score table, kept in one record of
 * the MIDlet's record store.
 */
final class GameData {
	Carnival midlet;
	int mode;
	int paid;
	int playCount;
	int transitionCount;
	Image transitionImage;

	GameData(Carnival mid) {
		midlet = mid;
		String setting = midlet.getAppProperty("Carnival-Mode");
		// With no setting, mode stays 0. trim allows spaces around the number.
		if (setting != null)
			mode = Integer.parseInt(setting.trim());
		try {
			if (mode == 1)
				transitionImage = Image.createImage("/transition.png");
			RecordStore store = RecordStore.openRecordStore("Carnival", true);
			// The first record added to a new store gets id 1, which is the id read here and
			// written by saveState.
			if (store.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				paid = in.readInt();
				playCount = in.readInt();
				// Must read in the order saveState writes: int, int, then UTF.
				midlet.helpScreen.loadScores(in.readUTF());
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the table in the layout HelpScreen.loadScores reads, ending with '$' and the country.
	 */
	final void saveState() {
		String[] names = midlet.helpScreen.playerNames;
		int[] scores = midlet.helpScreen.topScores;
		// Each slot has its own separator, in a fixed order, with '$' before the country. For
		// example, names Ann and Bo with scores 90 and 70 begin "Ann@90/Bo*70~".
		String table = names[0] + "@" + scores[0] + "/" + names[1] + "*" + scores[1] + "~" + names[2] + "^"
				+ scores[2] + "(" + names[3] + ")" + scores[3] + "!" + names[4] + "#" + scores[4] + "%" + names[5]
				+ "&" + scores[5] + "$" + midlet.nameForm.countryName;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(paid);
			out.writeInt(playCount);
			out.writeUTF(table);
			byte[] record = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore("Carnival", true);
			// The first save adds the record and later saves overwrite it, so this class keeps a
			// single record.
			if (store.getNumRecords() > 0)
				store.setRecord(1, record, 0, record.length);
			else
				store.addRecord(record, 0, record.length);
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
