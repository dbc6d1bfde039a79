/*
 * Each time the canvas is shown, it clears the list and starts a thread. The thread fetches the
 * scorecard text with ScoreSubmitForm.request and turns each entry into two display lines. paint
 * draws the status and one page of eight lines. The keys only change pageIndex, and paint keeps it
 * within the pages. The background thread writes lines and status while paint reads them.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The global scorecard: the list from Carnival-Score-URL, one "name TAB score TAB country" line
 * per entry, highest first, drawn a page at a time. Up and down turn pages, # returns to the menu.
 */
final class TextCanvas extends FullCanvas implements Runnable {
	Carnival midlet;
	int pageIndex;
	Vector lines = new Vector();
	String status = "";

	TextCanvas(Carnival mid) {
		midlet = mid;
	}

	protected final void showNotify() {
		lines.removeAllElements();
		status = "Loading...";
		new Thread(this).start();
	}

	public final void run() {
		try {
			String list = ScoreSubmitForm.request(midlet.getAppProperty("Carnival-Score-URL"), null);
			Vector entries = new Vector();
			int start = 0;
			// Only text that ends in '\n' is parsed. Anything after the last newline is dropped. A
			// line with fewer than two tabs makes substring throw, and the catch reports "Could
			// not get scores".
			for (int end = list.indexOf('\n'); end != -1; end = list.indexOf('\n', start)) {
				String entry = list.substring(start, end);
				int tab = entry.indexOf('\t');
				int tab2 = entry.indexOf('\t', tab + 1);
				// Each entry adds two lines, so entries.size()/2+1 is its rank. For example,
				// "Bob\t75\tArgentina" as the first entry gives "1.Bob 75" and then "Argentina".
				entries.addElement((entries.size() / 2 + 1) + "." + entry.substring(0, tab) + " " + entry.substring(tab + 1, tab2));
				entries.addElement(entry.substring(tab2 + 1));
				start = end + 1;
			}
			// Swapped in only after the whole text parses, so paint never sees a half-built list.
			// On failure, the list emptied in showNotify stays empty.
			lines = entries;
			status = entries.isEmpty() ? "No scores yet" : "";
		} catch (Exception e) {
			e.printStackTrace();
			status = "Could not get scores";
		}
	}

	public final void paint(Graphics g) {
		g.setColor(255, 89, 0);
		g.fillRect(0, 0, 128, 128);
		TextRenderer.drawText(g, "GLOBAL SCORECARD", midlet.screenWidth / 2, 5, 20, 0, TextRenderer.menuFont);
		TextRenderer.drawText(g, status, midlet.screenWidth / 2, 60, 20, TextRenderer.plainFont);
		// Eight lines, four entries, to a page; pageIndex counts from 1 and stays within the list.
		int pageCount = (lines.size() + 7) / 8;
		// For example, 4 lines give (4+7)/8 = 1 page and 9 lines give 2. An empty list gives 0
		// pages, pageIndex drops to 0, then it is raised to 1 and nothing is drawn.
		if (pageIndex > pageCount)
			pageIndex = pageCount;
		if (pageIndex < 1)
			pageIndex = 1;
		// i % 8 is the row within the page. Rows are 10 pixels apart from y 20.
		for (int i = (pageIndex - 1) * 8; i < lines.size() && i < pageIndex * 8; i++)
			TextRenderer.drawText(g, (String) lines.elementAt(i), 4, 20 + (i % 8) * 10, 0, TextRenderer.plainFont);
		TextRenderer.drawText(g, "Back(#)", midlet.screenWidth - 30, midlet.screenHeight - 15, 20, TextRenderer.plainFont);
		g.setColor(0, 0, 0);
		g.fillRect(128, 0, 150, 320);
		g.fillRect(0, 128, 240, 200);
	}

	public final void keyPressed(int keyCode) {
		switch (keyCode) {
			case -1:
			case KEY_NUM2:
				// The value may leave the range here. For example, down on a single page makes it
				// 2, and the next paint clamps it back to 1.
				pageIndex--;
				break;
			case -2:
			case KEY_NUM8:
				pageIndex++;
				break;
			case -7:
			case KEY_POUND:
				Carnival.screenId = 2;
				midlet.display.setCurrent(midlet.helpScreen);
				break;
			default:
				break;
		}
	}

	public final void refresh() {
		repaint();
	}
}
