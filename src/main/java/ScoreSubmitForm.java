/*
 * Uploads a score in the background while a full-screen canvas shows how it went. submit builds
 * the three-line body, sets the status and starts a thread. The thread's run posts to
 * Carnival-Score-URL through request and sets the final status, which paint draws. TextCanvas uses
 * the same static request with a null body for a GET. Any key leaves for the main menu.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

/**
 * Sends a score to the global scorecard at the JAD setting Carnival-Score-URL, as three lines:
 * score, name and country. Any key returns to the main menu.
 */
final class ScoreSubmitForm extends FullCanvas implements Runnable {
	Carnival midlet;
	String entry;
	String status = "";

	ScoreSubmitForm(Carnival mid) {
		midlet = mid;
	}

	final void submit(int score, String name) {
		// For example, a score of 40 from Ann in Argentina gives "40\nAnn\nArgentina".
		entry = score + "\n" + name + "\n" + midlet.nameForm.countryName;
		status = "Sending...";
		// Network calls must not block the UI thread.
		new Thread(this).start();
	}

	public final void run() {
		try {
			// Any exception, including a non-200 answer, ends as "Sending failed". The answer's
			// text is not used.
			request(midlet.getAppProperty("Carnival-Score-URL"), entry);
			status = "Score sent";
		} catch (Exception e) {
			e.printStackTrace();
			status = "Sending failed";
		}
	}

	/**
	 * Posts body to url, or gets url when body is null, and returns the answer's text.
	 */
	static String request(String url, String body) throws IOException {
		HttpConnection connection = (HttpConnection) Connector.open(url);
		try {
			if (body != null) {
				connection.setRequestMethod(HttpConnection.POST);
				OutputStream out = connection.openOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Only 200 counts as success. Any other code raises an IOException that carries the
			// code.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode());
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Reads until -1 so the whole answer is kept whatever its length. It is decoded only
			// once complete, so multi-byte UTF-8 characters are not split.
			for (int b = in.read(); b != -1; b = in.read())
				bytes.write(b);
			in.close();
			return new String(bytes.toByteArray(), "UTF-8");
		} finally {
			// Runs after success and after every exception above, so the connection is released
			// either way.
			connection.close();
		}
	}

	public final void paint(Graphics g) {
		g.setColor(255, 89, 0);
		// Draws within the top-left 128×128. The black fills at the end cover anything to the
		// right of x 128 or below y 128.
		g.fillRect(0, 0, 128, 128);
		TextRenderer.drawText(g, "GLOBAL SCORECARD", midlet.screenWidth / 2, 20, 20, 0, TextRenderer.menuFont);
		TextRenderer.drawText(g, status, midlet.screenWidth / 2, 60, 20, TextRenderer.plainFont);
		TextRenderer.drawText(g, "Back(#)", midlet.screenWidth - 30, midlet.screenHeight - 25, 20, TextRenderer.plainFont);
		g.setColor(0, 0, 0);
		g.fillRect(128, 0, 150, 320);
		g.fillRect(0, 128, 240, 200);
	}

	public final void keyPressed(int keyCode) {
		// 2 is the main menu.
		Carnival.screenId = 2;
		midlet.display.setCurrent(midlet.helpScreen);
	}

	public final void refresh() {
		repaint();
	}
}
