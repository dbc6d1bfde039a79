/*
 * The four glyph strips load once, when the class is first used. If a load fails, the trace is
 * printed and that strip and the ones after it stay null. drawText takes the cell width from the
 * strip, shifts x left for centred text, and copies one cell per character with drawRegion. The
 * short form puts one pixel between cells.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws text from a glyph strip: one row of equal cells for the characters ' ' to '~' in ASCII
 * order, so a cell is the strip's width / 95 pixels wide and as high as the strip.
 */
final class TextRenderer {
	static Image plainFont;
	static Image plainFontSelected;
	static Image menuFont;
	static Image menuFontSelected;

	static {
		try {
			plainFont = Image.createImage("/font.png");
			plainFontSelected = Image.createImage("/fontsel.png");
			menuFont = Image.createImage("/menufont.png");
			menuFontSelected = Image.createImage("/menufontsel.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void drawText(Graphics g, String text, int x, int y, int anchor, Image font) {
		drawText(g, text, x, y, anchor, 1, font);
	}

	/**
	 * Anchor 20 centres the text on x; any other anchor starts it at x. y is the top of the text.
	 */
	static void drawText(Graphics g, String text, int x, int y, int anchor, int spacing, Image font) {
		// For example, a strip 570 wide gives 6-pixel cells, and a step of 7 with spacing 1. "ABC"
		// centred on 64 spans 3×7−1 = 20 pixels and starts at 54.
		int cellWidth = font.getWidth() / 95;
		int step = cellWidth + spacing;
		if (anchor == 20)
			x = x - (text.length() * step - spacing) / 2;
		for (int i = 0; i < text.length(); i++) {
			int cell = text.charAt(i) - ' ';
			// Cell 0, the space, is skipped and leaves a gap. Characters outside ' ' to '~' draw
			// nothing but still take up a step.
			if (cell > 0 && cell < 95)
				g.drawRegion(font, cell * cellWidth, 0, cellWidth, font.getHeight(), Sprite.TRANS_NONE,
						x + i * step, y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
