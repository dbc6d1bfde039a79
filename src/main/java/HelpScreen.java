/*
 * Draws the game's menus, text pages, score table, country picker and loading or transition
 * screens, and moves the player between them. The static Carnival.screenId, shared with other
 * classes, picks both what paint draws and what a key does. keyPressed either moves a cursor field
 * or calls advanceScreen, which sets the next screenId and may hand the display to the game
 * canvas, the name form, the score form or the text canvas. paint also changes state: some cases
 * advance a progress bar, drop images, reset game scores or set a new screenId, so the change
 * appears on a later repaint, which refresh requests. loadScores fills the six name and score
 * slots from one delimited string.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpScreen extends FullCanvas
{
	/**
	 * Owner object that supplies the display, font, screen size, game data and the other screens
	 * this class switches to.
	 */
	Carnival midlet;
	/**
	 * Set to 3 by loadScores only when the whole string parses without an exception.
	 */
	int parseState;
	/**
	 * Recomputed by drawPagedText on every call from the length of the lines it is given.
	 */
	int pageCount;
	/**
	 * Cursor on game selection screen 3. Case 7778 turns it into the game canvas level.
	 */
	int gameIndex;
	/**
	 * Cursor on instructions screen 21. advanceScreen adds it to 210 to pick an info screen, then
	 * sets it back to 0.
	 */
	int instructionIndex;
	/**
	 * Loaded in the constructor. releaseImages and case 11112 drop the reference, and nothing
	 * shown here loads it again.
	 */
	Image loadingImage;
	Image introImage;
	/**
	 * 1-based page of the current paged text. Keys change it with no bounds, drawPagedText clamps
	 * it, and advanceScreen sets it to 0, which the clamp then turns into 1.
	 */
	public int page;
	/**
	 * Bar counter shared by the intro (0) and the transition screens (8888, 88888). Each adds 5
	 * per paint and resets at 120. A byte holds this range.
	 */
	byte progress;
	/**
	 * While true, the select and direction keys do nothing. The soft keys and the # and * keys
	 * still act.
	 */
	boolean inputLocked;
	/**
	 * Set by * (true) or # (false) on the submit prompt. advanceScreen reads it after a country is
	 * picked to choose between the score form and the main menu.
	 */
	boolean scoreSubmit;
	/**
	 * Set by case 15. While true, welcome screen 20 hands the display straight back to the game
	 * canvas. Choosing PLAY AGAIN or NEW GAME clears it.
	 */
	boolean continueAvailable;
	/**
	 * Six name slots. The top-score table shows slots 0 to 4, and slot 5 takes the name that goes
	 * with the newest score.
	 */
	String[] playerNames;
	/**
	 * Parallel to playerNames. Slot 5 is overwritten with the game canvas total before a score is
	 * entered.
	 */
	int[] topScores;
	/**
	 * advanceScreen compares item 0 by its text. Paint cases set that text to CONTINUE or PLAY
	 * AGAIN, so its label decides what the first item does.
	 */
	String[] mainMenuItems;
	
	/**
	 * Order must match the pauseIndex cases in advanceScreen: 0 continue, 1 new game, 2 main menu,
	 * 3 exit.
	 */
	String[] pauseMenuItems;

	/**
	 * Index i is the game's position on screen 3, and on screen 21 it opens info screen 210+i.
	 */
	String[] gameTitles;
	/**
	 * Rebuilt on each paint of a text screen and passed to drawPagedText.
	 */
	String[] textLines;
	/**
	 * Main-menu cursor. A value above 0 maps to screen 20+menuIndex, for example 2 maps to 22, the
	 * top scores.
	 */
	int menuIndex;
	/**
	 * Pause-menu cursor. Case 15 resets it to 0.
	 */
	int pauseIndex;
	/**
	 * Set to 0 when returning from a game and to 2 when the display goes to the game canvas.
	 * Top-score screen 22 draws only while it is 0.
	 */
	int viewMode;
	/**
	 * Letters for the country picker. Index i is the first letter of group countries[i].
	 */
	String[] alphabet =new String[]{
		"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"
	};
	/**
	 * 26 groups, one per letter. Every group ends with "other", so none is empty and countryIndex
	 * 0 is always valid after a letter change.
	 */
	String[][] countries;
	/**
	 * 0 to 25, wrapped by the left and right keys on screen 99999.
	 */
	int letterIndex;
	/**
	 * Index within countries[letterIndex]. It is reset to 0 whenever the letter changes.
	 */
	int countryIndex;
	/**
	 * Highlighted row, 0 to 2, on screen 7777. The up and down keys wrap it.
	 */
	int rowIndex=0;

	/**
	 * Builds the default tables and loads two images. If loading fails, the stack trace is printed
	 * and the image fields stay null.
	 */
	public  HelpScreen(Carnival mid) {
		midlet = mid;
		// Default table of letter names and zero scores, used until loadScores replaces it.
		playerNames = new String[] { "A","B","C","D","E","F"};
		topScores = new int[] { 0,0,0,0,0,0};
		mainMenuItems = new String[] {"START GAME","INSTRUCTIONS","TOP SCORE","GLOBAL SCORECARD","ABOUT NIMBUSPLAY","EXIT"};
		pauseMenuItems = new String[] {"CONTINUE", "NEW GAME","MAIN MENU","EXIT"};
		gameTitles = new String[] {"Duck Shoot","Whack a Rat"};
		// countries grouped by their first letter, a to z
		countries = new String[][]{{"Algeria","Argentina","Armenia","Australia","Austria","Azerbaijan","other"},
		{"Bahrain","Bangladesh","Belgium","Bolivia","Bosnia","Botswana","Brazil","Brunei","Bulgaria","other"},
		{"Cambodia","Canada","Chile","China","Colombia","Croatia","Cuba","Cyprus","Czech Republic","other"},
		{"Denmark","other"},
		{"Ecuador","Egypt","Estonia","Ethiopia","other"},
		{"Finland","France","other"},
		{"Germany","Ghana","Greece","other"},
		{"Hong Kong","Hungary","other"},
		{"India","Indonesia","Iran","Ireland","Israel","Italy","other"},
		{"Jamaica","Japan","Jordan","other"},
		{"Kazakhstan","Kenya","Kuwait","other"},
		{"Latvia","Lebanon","Libya","Lithuania","other"},
		{"Macao","Macedonia","Malaysia","Mauritius","Mexico","Morocco","other"},
		{"Namibia","Nepal","Netherlands","New Zealand","Nigeria","Norway","other"},
		{"Oman","other"},
		{"Pakistan","Paraguay","Peru","Philippines","Poland","Portugal","other"},
		{"Qatar","other"},
		{"Romania","Russia","other"},
		{"Saudi Arabia","Serbia","Singapore","Slovakia","Slovenia","South Africa","Spain","Sri Lanka","Sweden","Switzerland","Syria","other"},
		{"Taiwan","Tanzania","Thailand","Turkey","other"},
		{"Uganda","Ukraine","United Arab Emirates","United Kingdom","United States","Uruguay","other"},
		{"Venezuela","Vietnam","other"},
		{"other"},
		{"other"},
		{"Yemen","other"},
		{"Zambia","Zimbabwe","other"},};
		// Both images are loaded in one try, so if the first fails the second is not attempted.
		try {
			loadingImage = Image.createImage("/loading.png");
			introImage = Image.createImage("/intro.png");
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Drops both image references and asks for garbage collection so their memory can be reclaimed
	 * before a game or menu loads its own.
	 */
	public final void releaseImages()
	{
		loadingImage = null;
		introImage = null;
		System.gc();
	}

	/**
	 * Used by the paint cases that come back from a game. It first has the game canvas unload its
	 * images, then reads /intro.png.
	 */
	private void reloadIntro() {
		midlet.gameCanvas.unloadImages();
		{
			try {
				Image.createImage("/intro.png");
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Each frame clears, draws the case chosen by screenId, and then blacks out everything right
	 * of x=128 and below y=128. The visible area is therefore the 128x128 square that the orange
	 * fills cover.
	 */
	public final void paint(Graphics g)
	{

		g.setFont(midlet.font);
		g.setColor(0,0,0);
		// Clears a fixed 250x320 area whatever midlet.screenWidth and midlet.screenHeight are.
		g.fillRect(0,0,250,320);
		// A case that sets screenId inside paint takes effect only on the next repaint.
		switch (Carnival.screenId) {

			// intro
			case 0:
				g.setColor(255,255,255);
				g.fillRect(0,0,midlet.screenWidth,midlet.screenHeight);
				g.drawImage(loadingImage ,midlet.screenWidth/2, midlet.screenHeight/2-5, Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(255,255,255);
				g.fillRect(midlet.screenWidth/2-60,midlet.screenHeight-15,120,10);
				g.setColor(255,0,0);
				// The bar grows 5 pixels per paint and fills its 120-pixel width after 24
				// repaints. progress is a byte, and the largest value it reaches, 120, fits.
				progress += 5;
				g.fillRect(midlet.screenWidth/2-60,midlet.screenHeight-15,progress,10);
				g.setColor(0,0,0);
				g.drawRect(midlet.screenWidth/2-60,midlet.screenHeight-15,120,10);
				// 120 is reached after 24 paints (24 x 5), when the bar is full.
				if (progress >= 120) {
					progress = 0;
					// Mode 0 goes to the intro image, and mode 1 first plays transition 8888.
					switch (midlet.gameData.mode) {
						case 0:
							Carnival.screenId = 1;
							break;
						case 1:
							Carnival.screenId = 8888;
							break;
						default:
							// For any other mode screenId stays 0, so the bar restarts from 0 on
							// the next paint. The black bands are drawn here because the return
							// skips those at the end of paint.
							g.setColor(0,0,0);
							g.fillRect(128,0,150,320);
							g.fillRect(0,128,240,200);
							return;
					}
				}
				break;
			case 1:
				g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				break;			
			// main menu
			case 2:
				g.setColor(255,89,0);
				g.fillRect(0,0,128,128);
				// Rows start at y=20 and are 15 apart, so the sixth item sits at y=95, inside the
				// 128-pixel area.
				for (int i = 0; i < mainMenuItems.length; i++) {
					if (i != menuIndex) {
						TextRenderer.drawText(g, mainMenuItems[i], midlet.screenWidth / 2, 20 + i * 15, 20, 0, TextRenderer.menuFont);
					} else {
						TextRenderer.drawText(g, mainMenuItems[i], midlet.screenWidth / 2, 20 + i * 15, 20, 0, TextRenderer.menuFontSelected);
					}
				}
				break;
			// game selection
			case 3:
				g.setColor(255,89,0);
				g.fillRect(0,0,128,128);
				for (int i = 0; i < gameTitles.length; i++) {
					if (i != gameIndex) {
						TextRenderer.drawText(g, gameTitles[i], midlet.screenWidth / 2, 60 + i * 15, 20, TextRenderer.plainFont);
					} else {
						TextRenderer.drawText(g, gameTitles[i], midlet.screenWidth / 2, 60 + i * 15, 20, TextRenderer.plainFontSelected);
					}
				}
				break;
			case 9:
				g.setColor(255,89,0);
				g.fillRect(0,0,128,128);
				break;
			case 10:
				g.setColor(255,89,0);
				g.fillRect(0,0,128,128);
				break;
			// in-game submit
			case 13:
				g.setColor(255,89,0);
				g.fillRect(0,0,128,128);
                // The * and # labels match the handlers in keyPressed, which switch to the name
                // form with or without a score submission.
                textLines = new String[]{"Submit your score to", "compete with gamers", "all round the globe.", "(This feature will", "depend on carrier", "networks and handset", "compatibility.)"};
				drawPagedText(g, textLines, 20, 10, 10, TextRenderer.plainFont);
                TextRenderer.drawText(g, "No(#)",midlet.screenWidth - 20,midlet.screenHeight-10,20, TextRenderer.plainFont);
                TextRenderer.drawText(g, "Yes(*)",20,midlet.screenHeight-10,20,TextRenderer.plainFont);
				break;
			case 15:
				// Runs once: it moves screenId to pause menu 100, makes item 0 read CONTINUE, and
				// sets continueAvailable so that screen 20 returns to the game.
				drawLoading(g);
				reloadIntro();
                midlet.display.setCurrent(midlet.helpScreen);
				mainMenuItems[0]="CONTINUE";
				continueAvailable = true;
				pauseIndex =0;		
				Carnival.screenId = 100;
				viewMode = 0;
				break;
			case 16:
				// Cases 16 to 19 and 9999 share one pattern: free images, mark item 0 PLAY AGAIN,
				// reset viewMode, show this canvas, and go to a follow-up screen (13, 9, 10, 13 or
				// 910).
				drawLoading(g);
				releaseImages();
				reloadIntro();
				mainMenuItems[0]="PLAY AGAIN";
				Carnival.screenId = 13;
				viewMode = 0;
				midlet.display.setCurrent(midlet.helpScreen);
				break;
			case 17:
				releaseImages();
				reloadIntro();
				drawLoading(g);
				mainMenuItems[0]="PLAY AGAIN";
				viewMode = 0;
				Carnival.screenId = 9;
				midlet.display.setCurrent(midlet.helpScreen);
				break;
			case 18:
				drawLoading(g);
				releaseImages();
				reloadIntro();
				mainMenuItems[0]="PLAY AGAIN";
				viewMode = 0;
				Carnival.screenId = 10;
				midlet.display.setCurrent(midlet.helpScreen);
				break;
			case 19:
				drawLoading(g);
				releaseImages();
				reloadIntro();
				mainMenuItems[0]="PLAY AGAIN";
				viewMode = 0;
				Carnival.screenId = 13;
				midlet.display.setCurrent(midlet.helpScreen);
				break;
			// welcome text, or back to the running game
			case 20:
				// Only when no paused game exists is the welcome text drawn. Otherwise viewMode
				// becomes 2 and the game canvas is shown again.
				if(!continueAvailable) {
                    g.setColor(255,89,0);
                    g.fillRect(0, 0, 128, 128);
                    textLines = new String[]{"  Ladies and Gentlemen!", "Step right up and", "participate in our", "games of merriment", "and mayhem.", "Impress the ladies", "with your skill go", "for 'Duck Shoot'", "or just test your", "reflexes with", "'Whack-a-rat'.", "There is something", "for everyone at ", "the Carnival Games."};
                    drawPagedText(g, textLines, 25, 7, 10, TextRenderer.plainFont);
                }
                else{
                    viewMode = 2;
                    midlet.display.setCurrent(midlet.gameCanvas);
                    break;
				}
				break;
			// instructions menu
			case 21:
				g.setColor(255,89,0);
				g.fillRect(0,0,128,128);
				TextRenderer.drawText(g, "INSTRUCTIONS",midlet.screenWidth/2,20,20,TextRenderer.plainFont);
				for (int i = 0; i < gameTitles.length; i++) {
					if (i != instructionIndex) {
						TextRenderer.drawText(g, gameTitles[i], midlet.screenWidth / 2, 60 + i * 15, 20, TextRenderer.plainFont);
					} else {
						TextRenderer.drawText(g, gameTitles[i], midlet.screenWidth / 2, 60 + i * 15, 20, TextRenderer.plainFontSelected);
					}
				}
				break;
			// top scores
			case 22:
				if (viewMode == 0){
					int i, y;
					g.setColor(255,89,0);
					g.fillRect(0,0,128,128);
					y = 55;
					TextRenderer.drawText(g, "TOP SCORE", midlet.screenWidth/2,20,20, 0,TextRenderer.menuFont);
					TextRenderer.drawText(g, "Top 5", 10,40,0, TextRenderer.plainFont);
					TextRenderer.drawText(g, "Name", 45,40,0, TextRenderer.plainFont);
					TextRenderer.drawText(g, "Score", 85,40,0, TextRenderer.plainFont);
                    // topScores.length - 1 gives 5 rows, so slot 5 is never listed. Rows start at
                    // y=55 and are 12 apart, with a white rule 3 pixels above each one.
                    for (i=0;i<topScores.length-1;i++)
					{
                		g.setColor(255,255,255);
		                g.drawLine(10, y - 3, midlet.screenWidth - 10, y - 3);
				
						TextRenderer.drawText(g, ""+(i+1),14,y+1, 0, TextRenderer.plainFont);
						TextRenderer.drawText(g, playerNames[i],45,y+1,0,TextRenderer.plainFont);
						TextRenderer.drawText(g, ""+topScores[i],85,y+1, 0, TextRenderer.plainFont);
						y = y + 12;
					}
				}	
				
				break;
			case 23:
				// global scores
				g.setColor(255,89,0);
				g.fillRect(0,0,128,128);
				textLines = new String[]{"Retrieval of", "Global Scorecard", "will depend on", "carrier networks", "and handset", "compatibility"};
				drawPagedText(g, textLines, 40, 6, 10, TextRenderer.plainFont);
				TextRenderer.drawText(g, "GLOBAL SCORECARD", midlet.screenWidth/2,20,20, 0,TextRenderer.menuFont);
				TextRenderer.drawText(g, "Back(#)", midlet.screenWidth - 30, midlet.screenHeight - 25,20, TextRenderer.plainFont);
                TextRenderer.drawText(g, "Continue(*)", 12, midlet.screenHeight - 25, 0, TextRenderer.plainFont);
				break;
			// about
			case 24:
				g.setColor(255,89,0);
				g.fillRect(0,0,128,128);
				textLines = new String[]{"Did you know", "that Fugu is a", "fatal delicacy?", "Now experience", "the same heart", "pounding but yet ", "deliciously prepared", "menu of games ", "   @ www.nimbusplay.example.", "What are you", "waiting for?", "Get Hooked!"};
				TextRenderer.drawText(g, "ABOUT NIMBUSPLAY",midlet.screenWidth/2,20,20, 0,TextRenderer.menuFont);
				drawPagedText(g,textLines, 40, 6, 10, TextRenderer.plainFont);
				break;
			// exit
			case 25:
				// State is saved before destroyApp and notifyDestroyed, so the saved data,
				// including the free-play count, is kept across runs.
				midlet.gameData.saveState();
				midlet.destroyApp(false);
				midlet.notifyDestroyed();
				break;
			// pause menu
			case 100:
				g.setColor(255,89,0);
				g.fillRect(0,0,128,128);
				for (int i = 0; i < pauseMenuItems.length; i++) {
					if (i != pauseIndex) {
						TextRenderer.drawText(g, pauseMenuItems[i], midlet.screenWidth / 2, 30 + i * 15, 20, 0, TextRenderer.menuFont);
					} else {
						TextRenderer.drawText(g, pauseMenuItems[i], midlet.screenWidth / 2, 30 + i * 15, 20, 0, TextRenderer.menuFontSelected);
					}
				}
				break;
			// Duck Shoot info
			case 210:
				g.setColor(255,89,0);
				g.fillRect(0,0,128,128);
				TextRenderer.drawText(g, "Duck Shoot",midlet.screenWidth/2,20,20, TextRenderer.plainFont);
				textLines = new String[] {"Use your mobile","keypad to shoot","as many ducks as","you can in 60","seconds. You have","3 attempts and","your best attempt","score is carried","forward to the","total scorecard"};
				drawPagedText(g,textLines, 40, 5, 10,TextRenderer.plainFont);
				break;

			// Whack a Rat info
			case 211:
				g.setColor(255,89,0);
				g.fillRect(0,0,128,128);
				TextRenderer.drawText(g, "Whack a Rat",midlet.screenWidth/2,20,20, TextRenderer.plainFont);
				textLines = new String[] {"Use the mallet","to whack the rats","that pop up. Press","the corresponding","number on the hole","where the rats","appear to give them","a sound whack. You","have 60 seconds per","attempt and the best","of 3 attempt scores","is carried forward","to the total","scorecard"};
				drawPagedText(g, textLines, 40, 5, 10, TextRenderer.plainFont);
				break;
			// Arm Wrestling info
			case 212:
				g.setColor(255,89,0);
				g.fillRect(0,0,128,128);
				TextRenderer.drawText(g, "Arm Wrestling",midlet.screenWidth/2,20,20, TextRenderer.plainFont);
				textLines = new String[] {"Press joystick / 5","when the arrow is","over meter to build","up your power. When","the power meter is","is full, rapidly","press '0' to push","against Bonzo the","Clown. You have 3","attempts and your","best attempt score","is carried forward to","the total scorecard"};
				drawPagedText(g,textLines, 40, 5, 10,TextRenderer.plainFont);
				break;
			// Strong Man info
			case 213:
				g.setColor(255,89,0);
				g.fillRect(0,0,128,128);
				TextRenderer.drawText(g, "Strong Man",midlet.screenWidth/2,20,20, TextRenderer.plainFont);
				textLines = new String[] {"Press joystick / 5","to rapidly build up","your power meter.","When you have built","up enough power,","time yourself","perfectly and press","'0' to punch the","target in the centre.","You have 3 attempts","and your best attempt","score is carried","forward to the","total scorecard"};
				drawPagedText(g,textLines, 40, 5, 10, TextRenderer.plainFont);
				break;
			// scorecard
			case 910:
				g.setColor(255,89,0);
				g.fillRect(0,0,128,128);
				TextRenderer.drawText(g, "scorecard",midlet.screenWidth/2,100,20, 0, TextRenderer.menuFont);
				break;
			// show loading
			case 999:
				drawLoading(g);
				break;
			// free plays used up: send an activation message, enter a code or quit
			case 7777:
				g.setColor(0,0,0);
				g.fillRect(0,0,240,320);
				g.setColor(255,0,0);
				switch (rowIndex) {
					case 0:
						// The red box sits behind whichever of the three framed rows rowIndex
						// selects. The white frames are drawn after the text so they stay visible.
						g.fillRect(5, 10, midlet.screenWidth - 10, 60);
						break;
					case 1:
						g.fillRect(5, 90, midlet.screenWidth - 10, 60);
						break;
					case 2:
						g.fillRect(5, 170, midlet.screenWidth - 10, 20);
						break;
					default:
						break;
				}
				TextRenderer.drawText(g, "Thoi gian su dung da het,", midlet.screenWidth/2, 25, 20, TextRenderer.plainFont);
				TextRenderer.drawText(g, "de choi tiep hay bam vao", midlet.screenWidth/2, 35, 20, TextRenderer.plainFont);
				TextRenderer.drawText(g, "day de gui tin nhan kich,", midlet.screenWidth/2, 45, 20, TextRenderer.plainFont);
				TextRenderer.drawText(g, "hoat.", midlet.screenWidth/2, 55, 20, TextRenderer.plainFont);
				TextRenderer.drawText(g, "Nhap ma so vao day de tiep", midlet.screenWidth/2, 115, 20, TextRenderer.plainFont);
				TextRenderer.drawText(g, "tuc choi", midlet.screenWidth/2, 125, 20, TextRenderer.plainFont);
				TextRenderer.drawText(g, "Thoat", midlet.screenWidth/2, 175, 20, TextRenderer.plainFont);
				g.setColor(255,255,255);
				g.drawRect(5, 10, midlet.screenWidth - 10, 60);
				g.drawRect(5, 90, midlet.screenWidth - 10, 60);
				g.drawRect(5, 170, midlet.screenWidth - 10, 20);
				break;
			// start the selected game
			case 7778:
				// Scores are cleared before resetStage so that a new game never carries totals from
				// the previous one.
				midlet.gameCanvas.totalScore = 0;
				for (int i = 0; i < midlet.gameCanvas.levelScores.length; i++) {
					midlet.gameCanvas.levelScores[i] = 0;
				}
				// level is 1-based while gameIndex is 0-based.
				midlet.gameCanvas.level = gameIndex + 1;
				// Sets up the game canvas for a first attempt on the chosen level and hands it the
				// display. These writes happen while painting, before the canvas is shown.
				midlet.gameCanvas.attemptNumber = 1;
				midlet.gameCanvas.resetStage();
				midlet.gameCanvas.screenState = 22;
				viewMode = 2;
				midlet.display.setCurrent(midlet.gameCanvas);
				break;
			case 8888:
				g.setColor(255,255,255);
				g.fillRect(0,0,midlet.screenWidth,midlet.screenHeight);
				// Shows the transition image for the same 24 paints as the intro bar, then goes to
				// intro screen 1 and counts one more transition.
				g.drawImage(midlet.gameData.transitionImage ,midlet.screenWidth/2, midlet.screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
				progress += 5;
				if (progress >= 120) {
					progress = 0;
					Carnival.screenId = 1;
					midlet.gameData.transitionCount++;
				}
				break;
			case 9999:
				drawLoading(g);
				releaseImages();
				reloadIntro();
				mainMenuItems[0]="PLAY AGAIN";
				viewMode = 0;
				Carnival.screenId = 910;
				midlet.display.setCurrent(midlet.helpScreen);
				break;
			// leave the intro for the main menu
			case 11112:
				// Leaves the intro: it clears the bar, drops both images, asks for collection and
				// goes to the main menu on the next paint.
				progress = 0;
				loadingImage = null;
				introImage = null;
				System.gc();
				{
					try {
						Image.createImage("/intro.png");
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Carnival.screenId = 2;
				break;
			case 88888:
				g.setColor(255,255,255);
				g.fillRect(0,0,midlet.screenWidth,midlet.screenHeight);
				// Same timing as 8888, but it continues to welcome screen 20. advanceScreen uses
				// it as the mode-1 path into a new game.
				g.drawImage(midlet.gameData.transitionImage ,midlet.screenWidth/2, midlet.screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
				progress += 5;
				if (progress >= 120) {
					progress = 0;
					Carnival.screenId = 20;
					midlet.gameData.transitionCount++;
				}
				break;
			// country picker
			case 99999:
				TextRenderer.drawText(g,"your country", midlet.screenWidth/2,5,20, 0, TextRenderer.menuFontSelected);
				TextRenderer.drawText(g,"{",5,17,20, 0, TextRenderer.menuFontSelected);
				TextRenderer.drawText(g,"}",midlet.screenWidth-4,17,20, 0, TextRenderer.menuFontSelected);
				// The row is 11 letters wide, with a letter every 10 pixels from x=13.
				int j;
				// at most 11 letters fit, so the row scrolls once the selection passes them
				for(j =0;j<11;j++){
					if(letterIndex<11){
						if(j!=letterIndex){
							TextRenderer.drawText(g, alphabet[j],13+j*(10),17, 20, 0, TextRenderer.menuFont);
						}else{
							TextRenderer.drawText(g, alphabet[j], 13+j*(10), 17, 20, 0, TextRenderer.menuFontSelected);
						}
					}else{
						// Past the first 11 letters the window starts at letterIndex-10 and the
						// selection stays in the last slot. For example, letterIndex 15 shows
						// alphabet[5..15] with the selected letter at x=113.
						if(j!=10){
							TextRenderer.drawText(g, alphabet[j+(letterIndex-10)],13+j*(10),17, 20, 0, TextRenderer.menuFont);
						}else{
							TextRenderer.drawText(g, alphabet[j+(letterIndex-10)], 13+j*(10), 17, 20, 0, TextRenderer.menuFontSelected);						}
					}
				}
				
				// Groups of up to five entries are listed whole, at y=37 and then every 10 pixels.
				if(countries[letterIndex].length <=5){
					for(int i=0;i<countries[letterIndex].length;i++)
					{
						
						if(i==countryIndex){
							TextRenderer.drawText(g,countries[letterIndex][i], midlet.screenWidth/2,37+i*10, 20, 0,TextRenderer.menuFontSelected);
						}else{
							TextRenderer.drawText(g,countries[letterIndex][i], midlet.screenWidth/2,37+i*10, 20, 0,TextRenderer.menuFont);
						}
						
					}
				}
				else{
					// Longer groups show five rows. Once countryIndex passes 4, the window starts
					// at countryIndex-4 and the selection stays in row 4. For example, the S group
					// at index 7 shows entries 3 to 7, with the selected one at y=77.
					for(int i=0;i<5;i++)
					{
						
						if(countryIndex<5){
							if(i==countryIndex){
								TextRenderer.drawText(g,countries[letterIndex][i], midlet.screenWidth/2,37+i*10, 20, 0,TextRenderer.menuFontSelected);
							}else{
								TextRenderer.drawText(g,countries[letterIndex][i], midlet.screenWidth/2,37+i*10, 20, 0,TextRenderer.menuFont);
							}
						}else{
							if(i==4){
								TextRenderer.drawText(g,countries[letterIndex][i+(countryIndex-4)], midlet.screenWidth/2,37+i*10, 20, 0,TextRenderer.menuFontSelected);
							}else{
								TextRenderer.drawText(g,countries[letterIndex][i+(countryIndex-4)], midlet.screenWidth/2,37+i*10, 20, 0,TextRenderer.menuFont);
							}
						}
						
					}
					// Scroll marks above and below the list, drawn only for groups that scroll.
					TextRenderer.drawText(g,"{", midlet.screenWidth/2,30, 20, TextRenderer.plainFontSelected);
					TextRenderer.drawText(g,"}", midlet.screenWidth/2,85 ,20, TextRenderer.plainFontSelected);
				}
				break;
			default:
				break;
		}
		// Final mask that cuts every screen down to the 128x128 area.
		g.setColor(0,0,0);
		g.fillRect(128,0,150,320);
		g.fillRect(0,128,240,200);
	}
	
	/**
	 * Requests a repaint. The screenId changes made inside paint depend on these repeated calls.
	 */
	public final void refresh()
	{
		repaint();
	}
	
	/**
	 * Negative key codes are device soft and arrow keys, each paired with a keypad key that acts
	 * the same way.
	 */
	public final void keyPressed(int keyCode)
	{
		switch (keyCode) {
			// right soft key
			case -7:
			case KEY_POUND:
				// On the global scorecard, # goes back to the main menu.
				if (Carnival.screenId == 23) {
					Carnival.screenId = 2;
					return;
				}
				if (Carnival.screenId == 13) {
                    scoreSubmit=false;
					// The new total goes into slot 5. If it is below all five listed scores, no
					// name is asked for. A tie with any listed score still opens the name form,
					// matching the >= test in advanceScreen.
					topScores[5] = midlet.gameCanvas.totalScore;
					if(midlet.gameCanvas.totalScore < topScores[0] && 
						midlet.gameCanvas.totalScore < topScores[1] &&
						midlet.gameCanvas.totalScore < topScores[2] &&
						midlet.gameCanvas.totalScore < topScores[3] &&
						midlet.gameCanvas.totalScore < topScores[4]){
                        Carnival.screenId = 2;
						midlet.display.setCurrent(midlet.helpScreen);
					}else{
                        midlet.display.setCurrent(midlet.nameForm);
					}
				}
				break;
			// left soft key
			case -6:
			case KEY_STAR:
				// On screens 11 and 13, * marks the score for submission and switches forms. Those
				// screens, along with 7 and 10, are kept out of advanceScreen.
				if(Carnival.screenId==11){
                    scoreSubmit = true;
                    midlet.display.setCurrent(midlet.scoreSubmitForm);
				}else if((Carnival.screenId==13)){
                    scoreSubmit = true;
                    midlet.display.setCurrent(midlet.nameForm);
				}
				if ((Carnival.screenId != 10)&&(Carnival.screenId != 7)&&(Carnival.screenId != 13)&&(Carnival.screenId != 11)) {
					advanceScreen();
				}
				break;
			// select
			case -5:
			case KEY_NUM5:
				if(!inputLocked){
					// Select acts like * except on screens 9 and 10, where it goes to submit
					// prompt 13.
					if ((Carnival.screenId != 10)&&(Carnival.screenId != 7)&&(Carnival.screenId != 13)&&(Carnival.screenId != 11)&&(Carnival.screenId != 9)) {
						advanceScreen();
					} else if ((Carnival.screenId == 9)||(Carnival.screenId == 10)) {
						Carnival.screenId = 13;
						midlet.display.setCurrent(midlet.helpScreen);
					}
				}
				break;
			// right key
			case -4:
			case KEY_NUM6:
				if(!inputLocked){
					if(Carnival.screenId == 99999){						
						// Wraps from z to a. countryIndex is reset because the new group may be
						// shorter than the old index.
						if(letterIndex>=25){
							letterIndex=0;
						}else {
							letterIndex ++;
						}
						countryIndex=0;
					}
				}
				break;
			// left key
			case -3:
			case KEY_NUM4:
				if(!inputLocked){
					if(Carnival.screenId == 99999){
						// From a, adding 25 lands on z.
						if(letterIndex<=0){
							letterIndex+=25;
						}else{
							letterIndex--;
						}
						countryIndex=0;
					}
				}
				break;
			// down key
			case -2:
			case KEY_NUM8:
				if(!inputLocked){
					// Each list wraps from its last item to 0. On paged screens, down only
					// increases page and drawPagedText clamps it on the next paint.
					if (Carnival.screenId == 2) {
						if (menuIndex >= mainMenuItems.length - 1) {
							menuIndex = 0;
						} else {
							menuIndex++;
						}
					} else
					if (Carnival.screenId == 21) {
						if (instructionIndex >= gameTitles.length - 1) {
							instructionIndex = 0;
						} else {
							instructionIndex++;
						}
					} else
					if (Carnival.screenId == 100) {
						if (pauseIndex >= pauseMenuItems.length - 1) {
							pauseIndex = 0;
						} else {
							pauseIndex++;
						}          
					} else if (Carnival.screenId == 99999) {
						// The limit uses the current letter's group length, so a short group such
						// as {"other"} keeps countryIndex at 0.
						if (countryIndex >= countries[letterIndex].length - 1) {
							countryIndex=0;
						}else{
							countryIndex++;
						}
					} else if(Carnival.screenId == 7777){						
						if(rowIndex <2){
							rowIndex++;
						}else{
							rowIndex = 0;
						}
					} else if (Carnival.screenId == 3) {
						if (gameIndex >= gameTitles.length - 1) {
							gameIndex = 0;
						} else {
							gameIndex++;
						}
					} else if ((Carnival.screenId == 210)||
							(Carnival.screenId == 211)||
							(Carnival.screenId == 212)||
							(Carnival.screenId == 213)||
							(Carnival.screenId == 20)||
							(Carnival.screenId == 24)) {
						page++;
					}
				}
				break;
			// up key
			case -1:
			case KEY_NUM2:
				if(!inputLocked){
					if (Carnival.screenId == 2) {
						if (menuIndex <= 0) {
							// From 0, adding length - 1 selects the last item, for example 0 + 5
							// selects EXIT on the main menu.
							menuIndex += mainMenuItems.length - 1;
						} else {
							menuIndex--;
						}
					} else
					if (Carnival.screenId == 21) {
						if (instructionIndex <= 0) {
							instructionIndex += gameTitles.length - 1;
						} else {
							instructionIndex--;
						}
					} else
					if (Carnival.screenId == 100) {
						if (pauseIndex <= 0) {
							pauseIndex += pauseMenuItems.length - 1;
						} else {
							pauseIndex--;
						}
					} else if(Carnival.screenId == 99999){						
						if(countryIndex <= 0){
							countryIndex += countries[letterIndex].length-1;
							
						}else{
							countryIndex--;
						}
					} else if(Carnival.screenId == 7777){						
						if(rowIndex >0){
							rowIndex--;
						}else{
							rowIndex = 2;
						}
					} else if (Carnival.screenId == 3) {
						if (gameIndex <= 0) {
							gameIndex += gameTitles.length - 1;
						} else {
							gameIndex--;
						}
					} else if ((Carnival.screenId == 210)||
							(Carnival.screenId == 211)||
							(Carnival.screenId == 212)||
							(Carnival.screenId == 213)||
							(Carnival.screenId == 20)||
							(Carnival.screenId == 24)) {
						page--;
					}
				}
				break;
			default:
				break;
		}
	}

	// menu actions
	private void advanceScreen() {
		// Info screens, top scores and about all return to the main menu.
		if (Carnival.screenId==22 ||(Carnival.screenId==24)||
				Carnival.screenId == 210 || Carnival.screenId == 211 ||
				Carnival.screenId == 212 || Carnival.screenId == 213) {
			Carnival.screenId = 2;
		} else
		if (Carnival.screenId == 1) {
			Carnival.screenId = 11112;
		} else
		if (Carnival.screenId == 21) {
			// For example, with Whack a Rat selected (index 1) this opens screen 211.
			Carnival.screenId = 210 + instructionIndex;
			instructionIndex = 0;
		} else
		if (Carnival.screenId == 2) {
			// game menu
			if (menuIndex > 0) {
				// 1 opens instructions 21, 2 top scores 22, 3 global scorecard 23, 4 about 24 and
				// 5 exit 25.
				Carnival.screenId = 20 + menuIndex;
			} else
			{
				// The three labels differ, so at most one of these branches runs. PLAY AGAIN drops
				// any paused game, and in mode 1 it plays transition 88888 before the welcome
				// text.
				if(mainMenuItems[0].equals("PLAY AGAIN")){
					continueAvailable = false;
					if(midlet.gameData.mode==1){
						Carnival.screenId = 88888;
					}else{
						Carnival.screenId = 20;
						midlet.display.setCurrent(midlet.helpScreen);	
					}
				}
				if(mainMenuItems[0].equals("START GAME")){
					Carnival.screenId = 20;
					midlet.display.setCurrent(midlet.helpScreen);
				}
				// Screen 999 draws the loading text here while the game canvas reloads its images
				// and takes the display.
				if(mainMenuItems[0].equals("CONTINUE")){
					Carnival.screenId = 999;
					midlet.gameCanvas.loadImages();
					viewMode = 2;
					midlet.display.setCurrent(midlet.gameCanvas);
				}	
			}
		} else
		if (Carnival.screenId == 20) {
            Carnival.screenId = 3;
            midlet.display.setCurrent(midlet.helpScreen);
		} else
		if (Carnival.screenId == 3) {
			// Unpaid copies allow seven starts. For example, at playCount 6 the count becomes 7,
			// is saved, and the game starts. With 7 already reached, screen 7777 is shown.
			if (midlet.gameData.paid == 0) {
				if (midlet.gameData.playCount < 7) {
					midlet.gameData.playCount++;
					midlet.gameData.saveState();
					Carnival.screenId = 7778;
				
					page = 0;
					// The return skips the setCurrent below, so screen 7778 starts the game on
					// this canvas's next paint.
					return;
				} else {
					Carnival.screenId  = 7777;
				}
			} else {
				Carnival.screenId  = 7778;
			}					
			midlet.display.setCurrent(midlet.helpScreen);

		} else
		if (Carnival.screenId == 23) {
			// The continue choice on the global scorecard opens the text canvas at page index 1.
			Carnival.screenId = 12;
			midlet.textCanvas.pageIndex=1;
			midlet.display.setCurrent(midlet.textCanvas);
		} else
		if (Carnival.screenId == 100) {
			switch (pauseIndex) {
				// continue
				case 0:
					// Shows loading while the game canvas takes back the display.
					Carnival.screenId = 999;
					viewMode = 2;
					midlet.display.setCurrent(midlet.gameCanvas);	
					break;
				// new game
				case 1:
					continueAvailable = false;
					// Same path as PLAY AGAIN: a new game from the pause menu discards the paused
					// one.
					if(midlet.gameData.mode==1){
						Carnival.screenId = 88888;
					}else{
						Carnival.screenId = 20;	
					}
					midlet.display.setCurrent(midlet.helpScreen);
					break;
				// main menu
				case 2:
					Carnival.screenId = 2;
					midlet.display.setCurrent(midlet.helpScreen);
					break;
				// exit
				case 3:
					// Exit is carried out by paint case 25 on the next repaint.
					Carnival.screenId = 25;
					break;
				default:
					break;
			}
		} else
		if (Carnival.screenId == 910) {
			Carnival.screenId = 13;
			midlet.display.setCurrent(midlet.helpScreen);
		} else
		if (Carnival.screenId == 99999) {
			// Stores the chosen country, then records the total with the entered name in slot 5 if
			// it ties or beats any of the five listed scores.
			midlet.nameForm.countryName = countries[letterIndex][countryIndex];
			
			topScores[5] = midlet.gameCanvas.totalScore;
			if(midlet.gameCanvas.totalScore >= topScores[0]||
					midlet.gameCanvas.totalScore >= topScores[1]||
					midlet.gameCanvas.totalScore >= topScores[2] ||
					midlet.gameCanvas.totalScore >= topScores[3]||
					midlet.gameCanvas.totalScore >= topScores[4]){

				midlet.helpScreen.topScores[5] = midlet.gameCanvas.totalScore;
				midlet.helpScreen.playerNames[5] = midlet.nameForm.playerName; 
				midlet.nameForm.reset();	
			}
			
			// The scoreSubmit flag set by * or # on screen 13 picks the score form or the main
			// menu.
			if(scoreSubmit){
				Carnival.screenId = 11;
	            midlet.scoreSubmitForm.submit(midlet.gameCanvas.totalScore, midlet.nameForm.playerName);
	            midlet.display.setCurrent(midlet.scoreSubmitForm);
	        }else{
	            Carnival.screenId = 2;
	            midlet.display.setCurrent(midlet.helpScreen);
	        }
			
		}
		// Every branch except the free-play return resets the page, so the next paged screen opens
		// on page 1.
		page = 0;
	}

	/**
	 * Fills the whole screen black and centres the text 18 pixels above the bottom edge.
	 */
	private void drawLoading(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
		g.setColor(255, 255, 255);
		g.drawString("LOADING...",midlet.screenWidth/2, midlet.screenHeight - 18, Graphics.HCENTER | Graphics.TOP);
	}
	
	public final void drawPagedText(Graphics g, String[] lines, int y, int numberPerPage, int distance, Image font)
	{
		// Ceiling division: 14 lines at 5 per page gives 14/5 + 1 = 3 pages, and 10 lines at 5 per
		// page gives 2.
		if (lines.length%numberPerPage==0)
			pageCount = lines.length/numberPerPage;
		else
			pageCount = lines.length/numberPerPage+1;

		// Key handlers change page without bounds, and this clamp writes the corrected value back
		// into the field. For example, pressing down three times on a two-page text leaves page at
		// 2 after the next paint. lines must hold at least one line and numberPerPage must be above
		// zero.
		if (page<1)
			page=1;
		if (page>pageCount)
			page=pageCount;

		// Covers one page's slice of lines, drawing each line at y plus its offset within the page
		// times distance. For example, page 2 at 5 per page draws lines[5..9] at y, y+distance, and
		// so on.
		for (int i = page*numberPerPage-numberPerPage; i < page*numberPerPage; i++) {
			TextRenderer.drawText(g, lines[i], midlet.screenWidth/2, y + (i - page*numberPerPage + numberPerPage)*distance, 20, font);

			// stop after the last line of a partly filled page
			if (i==lines.length-1)
				i=100;
		}
		// paging arrows
		if (page==1 && pageCount !=1)
			TextRenderer.drawText(g, "}", midlet.screenWidth-10,midlet.screenHeight - 25, 20, font);
		else if ( page==pageCount&& pageCount !=1)
			TextRenderer.drawText(g, "{", midlet.screenWidth-10,midlet.screenHeight -27, 20, font);
		else if (pageCount <= 1)
			return;
		else {
			// Middle pages show both the up and down marks. The first page shows only the down
			// mark, the last only the up mark, and a single page none.
			TextRenderer.drawText(g, "{", midlet.screenWidth-10,midlet.screenHeight - 27, 20, font);
			TextRenderer.drawText(g, "}", midlet.screenWidth-10,midlet.screenHeight - 25, 20, font);
		}
	}

	// parses the stored score table: names and scores separated by @ / * ~ ^ ( ) ! # % & and an optional $country
	final void loadScores(String table) {

		// Each field runs from its delimiter to the next one, found with indexOf. For example,
		// "A@120/B*90~C^70(D)50!E#30%F&0" gives names A to F with scores 120, 90, 70, 50, 30 and
		// 0, and, having no $, an empty country. If parsing fails the trace is printed, parseState
		// is left as it was, and slots filled before the failure keep their new values.
		try {
			playerNames[0] = table.substring(0, table.indexOf('@'));
			topScores[0] = Integer.parseInt(table.substring(table.indexOf('@') + 1, table.indexOf('/')));
			playerNames[1] = table.substring(table.indexOf('/') + 1, table.indexOf('*'));
			topScores[1] = Integer.parseInt(table.substring(table.indexOf('*') + 1, table.indexOf('~')));
			playerNames[2] = table.substring(table.indexOf('~') + 1, table.indexOf('^'));
			topScores[2] = Integer.parseInt(table.substring(table.indexOf('^') + 1, table.indexOf('(')));
			playerNames[3] = table.substring(table.indexOf('(') + 1, table.indexOf(')'));
			topScores[3] = Integer.parseInt(table.substring(table.indexOf(')') + 1, table.indexOf('!')));
			playerNames[4] = table.substring(table.indexOf('!') + 1, table.indexOf('#'));
			topScores[4] = Integer.parseInt(table.substring(table.indexOf('#') + 1, table.indexOf('%')));
			
			playerNames[5] = table.substring(table.indexOf('%') + 1, table.indexOf('&'));
			// With a $ present, the slot-5 score ends at $ and the rest of the string is the
			// country.
			if(table.indexOf("$") != -1){
				topScores[5] = Integer.parseInt(table.substring(table.indexOf('&') + 1, table.indexOf('$')));
				midlet.nameForm.countryName = table.substring(table.indexOf('$')+1 , table.length());
			}else{
				topScores[5] = Integer.parseInt(table.substring(table.indexOf('&') + 1, table.length()));
				midlet.nameForm.countryName = "";
			}
			// Reached only after every field parses.
			parseState = 3;
		}
		catch (Exception e) {
                    e.printStackTrace();
		}

	}
}
