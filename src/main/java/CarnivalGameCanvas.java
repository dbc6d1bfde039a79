/*
 * Runs four timed carnival mini-games on one canvas: shooting ducks that cross two lanes, whacking
 * rats in six holes, a power-meter push contest, and a punch that sends a box up a scored tower.
 * Each paint call both advances and draws the current frame, chosen by screenState, then level,
 * subStage, stage and roundState. The key handlers only change those fields, so nothing moves
 * until the next repaint. After each attempt the end step keeps the best score per level, then
 * either replays the level, moves to the next level's instructions, or shows the scorecard.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class CarnivalGameCanvas extends FullCanvas {

	/**
	 * Owning midlet. Supplies the screen size, the display used to switch to the help screen, the
	 * help screen's titles and text, and the tick task bumped from paint.
	 */
	Carnival midlet;
	int screenWidth;
	int screenHeight;

	int totalScore;
	/**
	 * Per-round frame counter that wraps to 0 after 1000000. In levels 1 to 3, every tenth frame
	 * takes one second off timeLeft. In level 4's aiming phase, every third frame drains punch
	 * power.
	 */
	int tickCount;
	/**
	 * Counts painted frames from 0 to 1000 and wraps. Every tenth frame it bumps the midlet's
	 * shared tick count.
	 */
	int frameCount;
	/**
	 * Mini-game number from 1 to 4. Used as level - 1 to index levelScores and the help screen's
	 * gameTitles.
	 */
	int level;

	/**
	 * Top-level mode: 0 is play, 1 the scorecard, 2 the instructions for level, 21 end-of-attempt
	 * bookkeeping, 22 a one-frame step to 2, and 220 reloads a level's backgrounds before
	 * returning to 0.
	 */
	int screenState;
	/**
	 * Whole seconds left in the round: 60 for levels 1 and 2, 90 for level 3. Level 3 uses what is
	 * left as its score.
	 */
	int timeLeft;

	/**
	 * Play sub-phase. 0 loads the level's sprites on the first frames, then it moves to 3 for
	 * level 1 or to 1 for the other levels, which means the game is running.
	 */
	int stage;

	/**
	 * 0 shows the attempt number card until key 5 is pressed. 1 is the game itself.
	 */
	int subStage;

	/**
	 * Shots or whacks remaining, starting at 50 in levels 1 and 2. Reaching zero ends the round on
	 * the next frame.
	 */
	int shotsLeft;
	/**
	 * In levels 1 and 2, ten points per hit. In level 4 it holds the target scroll distance in
	 * pixels, which the result is later scaled from.
	 */
	int score;
	int finalScore;

	/**
	 * Best attempt score per level, indexed by level - 1. It only ever rises, because the end step
	 * writes an attempt's score only when it is higher.
	 */
	int levelScores[] = { 0, 0, 0, 0 };

	/**
	 * Hit percentage for levels 1 and 2: hits (score / 10) times 100, divided by shotsFired.
	 */
	int accuracy;
	/**
	 * While true, paint draws only a PAUSED banner and freezes all counters, and most keys are
	 * ignored. loadImages clears it, unloadImages sets it, and key # toggles it during play.
	 */
	boolean paused;
	Random random = new Random();

	Image background;
	Image attemptBackground;
	Image leftSprites[];
	Image rightSprites[];
	Image gunImage;
	Image cursorImage;
	Image borderImage;
	Image fireImages[];
	Image hitImages[];
	Image panelImage;
	Image bulletImage;
	Image level4Digits[];
	Image digitImages[];
	Image headerImage;
	Image baseImage;
	Image meterImage0;
	Image meterImage1;
	Image boxBackground;
	Image boxImage;
	Image endImage;
	/**
	 * Meaning depends on level. In level 1 these are the crosshair position, drawn at y 92 +
	 * cursorY. In level 2 they are the sweeping mallet. In level 3 cursorX is the arrow column
	 * 0..4. In level 4 they are the bouncing fist.
	 */
	int cursorX;
	int cursorY;
	/**
	 * In level 1, the keypad digit (2, 4, 6 or 8) of the held direction key. Releasing the key
	 * sets it back to 0.
	 */
	int aimDirection;
	/**
	 * Per-level phase. Level 1: fire flash 1, 2, 3, then back to 0. Level 2: hole number 1 to 6
	 * being struck, or 0 when idle. Level 3: 0 wait, 1 fill, 2 tapping, 3 opponent drain. Level 4:
	 * punch steps 0 to 5.
	 */
	int shotPhase;
	/**
	 * Per-lane (level 1, two entries) or per-hole (level 2, six entries) state machines.
	 * resetStage sizes them, so they must exist before paint runs a level 1 or 2 round.
	 */
	int laneState[];
	int laneCounter[];
	int laneX[];
	int laneY[];
	int hitX[];
	int hitY[];
	int hitFlag[];
	/**
	 * Shots attempted this round; the divisor for accuracy. When it is zero, the result step
	 * zeroes the score instead of dividing.
	 */
	int shotsFired;

	int attemptNumber;

	/**
	 * Level 2 mallet sweep direction: 0 moves right, 1 moves left. It flips at the screen edges.
	 */
	int moveDirection;

	/**
	 * Level 2 whack animation step: 0 draws the raised mallet, 1 strikes and checks the hole, 2
	 * holds the strike for one more frame.
	 */
	int aimState;

	/**
	 * Pixels the level header has slid up. It grows 5 per frame, and once it reaches 35 the header
	 * is dropped and the sprites load.
	 */
	int slideOffset;

	/**
	 * Level 3: successful meter presses this push, from 0 to 5. Level 4: punch power from 0 to
	 * 204, raised by releasing key 5 and slowly drained.
	 */
	int powerLevel;
	/**
	 * Level 3 opponent steps taken, from 0 to 5. Each step raises the opponent bar target by 8
	 * pixels.
	 */
	int stepCount;
	/**
	 * Level 3 marker column, a random 0 to 2. Key 5 counts only when the arrow column cursorX
	 * equals targetColumn + 1.
	 */
	int targetColumn;
	int meterDirection;
	/**
	 * Level 3 bar widths in pixels, each from 0 to 40. meterFill is the player's left bar and
	 * meterHit is the opponent's right bar.
	 */
	int meterFill;
	int meterHit;
	int tapCount;
	/**
	 * Level 3 contest position from -4 to 4; it picks the poses drawn. Reaching 4 wins, reaching
	 * -4 loses, and pushes only move it inside -3..3.
	 */
	int rowOffset;
	/**
	 * Random value from 4 to 8. The opponent waits targetDuration * 8 frames (32 to 64) before its
	 * next step.
	 */
	int targetDuration;
	int stepTimer;
	/**
	 * Random value from 10 to 15. The player needs more taps than this to push forward once.
	 */
	int pressTarget;
	/**
	 * Alternates 0 and 1 each frame while the level 3 contest runs, nudging the opponent sprite by
	 * one pixel.
	 */
	int bobTimer;
	/**
	 * Level 3 opponent meter: 0 counts down the wait, 1 grows meterHit toward the next step.
	 */
	int meterState;
	/**
	 * Level 4 impact point of the punch. computeZone maps it to a ring.
	 */
	int ballX;
	int ballY;
	/**
	 * Ring hit in level 4, from 0 (miss) to 4 (centre). Used as the (zoneIndex + 1) / 5 score
	 * factor.
	 */
	int zoneIndex;
	/**
	 * Pixels the level 4 tower view has scrolled up. Every tower element is drawn offset by it.
	 */
	int scrollY;
	int boxOffset;
	/**
	 * Random start grid cell for the level 4 fist, 1..35 by 1..25. Each cell is 2 pixels.
	 */
	int startX;
	int startY;
	/**
	 * Level 4 fist velocity, each +2 or -2. It is reversed whenever the fist crosses its box.
	 */
	int velocityX;
	int velocityY;
	int startSide;
	/**
	 * Round result flow: 0 running, 1 computes the result once, 2 draws it and moves to 3, and 3
	 * keeps showing it until key 5 ends the attempt.
	 */
	int roundState;

	/**
	 * Level 1 collision results. hitLeft keeps its value between frames, and the right lane scores
	 * only while hitLeft is false.
	 */
	boolean hitLeft;
	boolean hitRight;

	/**
	 * Only copies the screen size. Level state is set later by resetStage and images by the load
	 * paths.
	 */
	public CarnivalGameCanvas(Carnival parent) {
		midlet = parent;
		screenWidth = parent.screenWidth;
		screenHeight = parent.screenHeight;
	}

	/**
	 * Releases the help screen's images first, then loads the full sprite set for the current
	 * level. It loads only during play (screenState 0, subStage 1); otherwise only the pause flag
	 * changes.
	 */
	public final void loadImages() {
		midlet.helpScreen.releaseImages();
		// Any failed load is printed and skipped, so later images in the same case stay unloaded
		// and the game resumes anyway.
		try {
			if (screenState == 0 && subStage == 1) {
				background = Image.createImage("/gamebg" + level + ".png");
				attemptBackground = Image.createImage("/imgattemptbg.png");
				// Level 4 loads its own digit set into level4Digits rather than digitImages, and
				// it loads no level-specific background beyond gamebg4.
				switch (level) {
				case 1:
					gunImage = Image.createImage("/gun.png");
					cursorImage = Image.createImage("/cursor.png");
					panelImage = Image.createImage("/panel.png");
					borderImage = Image.createImage("/bdr.png");
					bulletImage = Image.createImage("/bullet.png");
					digitImages = new Image[10];
					for (int i = 0; i < digitImages.length; i++)
						digitImages[i] = Image.createImage("/n" + i + ".png");

					fireImages = new Image[2];
					hitImages = new Image[2];
					leftSprites = new Image[2];
					rightSprites = new Image[2];
					for (int i = 0; i < leftSprites.length; i++) {
						leftSprites[i] = Image
								.createImage("/duckl" + i + ".png");
						rightSprites[i] = Image
								.createImage("/duckr" + i + ".png");
						fireImages[i] = Image.createImage("/fire" + i + ".png");
						hitImages[i] = Image.createImage("/hit1" + i + ".png");
					}

					break;
				case 2:
					gunImage = Image.createImage("/bat1.png");
					cursorImage = Image.createImage("/bat0.png");
					panelImage = Image.createImage("/panel.png");
					bulletImage = Image.createImage("/mallet.png");
					digitImages = new Image[10];
					for (int i = 0; i < digitImages.length; i++)
						digitImages[i] = Image.createImage("/n" + i + ".png");

					hitImages = new Image[3];
					leftSprites = new Image[3];
					for (int i = 0; i < leftSprites.length; i++) {
						leftSprites[i] = Image.createImage("/rat" + i + ".png");
						hitImages[i] = Image.createImage("/hit2" + i + ".png");
					}
					break;
				case 3:
					panelImage = Image.createImage("/panel.png");
					cursorImage = Image.createImage("/arrowd.png");
					digitImages = new Image[10];
					for (int i = 0; i < digitImages.length; i++) {
						digitImages[i] = Image.createImage("/n" + i + ".png");
					}
					rightSprites = new Image[7];
					leftSprites = new Image[2];
					for (int i = 0; i < leftSprites.length; i++) {
						leftSprites[i] = Image.createImage("/m" + i + ".png");
					}
					for (int i = 0; i < rightSprites.length; i++) {
						rightSprites[i] = Image.createImage("/h" + i + ".png");
					}
					break;
				case 4:

					level4Digits = new Image[10];
					for (int i = 0; i < level4Digits.length; i++) {
						level4Digits[i] = Image.createImage("/n4" + i + ".png");
					}

					borderImage = Image.createImage("/bdr.png");
					baseImage = Image.createImage("/base.png");
					boxBackground = Image.createImage("/bbg.png");
					boxImage = Image.createImage("/box.png");
					endImage = Image.createImage("/end.png");
					gunImage = Image.createImage("/bat1.png");
					cursorImage = Image.createImage("/bat0.png");
					meterImage0 = Image.createImage("/p0.png");
					meterImage1 = Image.createImage("/p1.png");
					panelImage = Image.createImage("/splat.png");

					break;
				}
			}
		} catch (Exception e) {
			System.out.println("Error in image loading" + e);

		}
		// Unpausing here means a reshown canvas resumes play directly.
		paused = false;
	}

	/**
	 * Drops the current level's image references and asks for garbage collection, but only during
	 * play. It then pauses, so paint draws just the banner and never touches the nulled images.
	 */
	public final void unloadImages() {

		try {
			if (screenState == 0 && subStage == 1) {
				switch (level) {
				case 1:
					attemptBackground = null;
					background = null;
					gunImage = null;
					cursorImage = null;
					panelImage = null;
					borderImage = null;
					bulletImage = null;

					digitImages = null;

					fireImages = null;
					hitImages = null;
					leftSprites = null;
					rightSprites = null;
					System.gc();
					break;
				case 2:
					attemptBackground = null;
					background = null;
					gunImage = null;
					cursorImage = null;
					panelImage = null;
					bulletImage = null;
					digitImages = null;

					hitImages = null;
					leftSprites = null;
					System.gc();
					break;
				case 3:
					attemptBackground = null;
					background = null;
					panelImage = null;

					digitImages = null;
					leftSprites = null;
					rightSprites = null;
					cursorImage = null;
					System.gc();
					break;
				case 4:
					attemptBackground = null;
					background = null;
					borderImage = null;
					baseImage = null;
					boxBackground = null;
					boxImage = null;
					digitImages = null;
					endImage = null;
					gunImage = null;
					cursorImage = null;
					meterImage0 = null;
					meterImage1 = null;
					panelImage = null;
					attemptBackground = null;
					System.gc();
					break;
				}
			}

		} catch (Exception e) {
			System.out.println("Error in image loading" + e);

		}
		paused = true;
	}

	/**
	 * Reloads the level's images each time the canvas becomes visible. That also clears the pause
	 * set by unloadImages.
	 */
	public final void showNotify() {
		loadImages();
	}

	/**
	 * Box overlap test. The shot box is 14 wide and 13 tall, with its top-left 7 pixels up and
	 * left of the shot point. The target box is 11 by 11 from its top-left. For example, a shot at
	 * (50,50) against a target at (40,40) hits, because 57 >= 40, 43 <= 51, 51 >= 43 and 56 >= 40.
	 * A target at (60,40) misses, since 57 < 60.
	 */
	private static boolean hitTest(int shotHitX, int shotHitY, int targetHitX,
			int targetHitY) {
		int boxLeft = shotHitX - 7;
		int boxTop = shotHitY - 7;
		return boxLeft + 14 >= targetHitX
				&& boxLeft <= targetHitX + 11 && targetHitY + 11 >= boxTop
				&& boxTop + 13 >= targetHitY;
	}

	/**
	 * One game frame. It advances the state for the current mode and draws it, then masks
	 * everything outside a 128 by 128 play area. Many branches move to the next state only after
	 * drawing, so a change shows on the following repaint.
	 */
	public final void paint(Graphics g) {
		if (!paused) {

			// Frame counting happens only while unpaused, so the shared tick count also stops
			// during a pause.
			if (frameCount < 1000) {
				frameCount = frameCount + 1;
			} else {
				frameCount = 0;
			}
			if (frameCount % 10 == 0) {

				midlet.tickTask.ticks = midlet.tickTask.ticks + 1;
			}

			g.setColor(0, 0, 0);
			// Clears a fixed 250 by 320 area, which is larger than the play area, before any
			// drawing.
			g.fillRect(0, 0, 250, 320);
			// Labelled so that the instructions screen can leave the whole switch for a level
			// outside 1..4 without drawing paged text.
			screens: switch (screenState) {
			case 0:
				switch (level) {
				case 1:
					g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
					switch (subStage) {
					// Attempt card: stays on screen until key 5 sets subStage to 1.
					case 0:
						g.drawImage(attemptBackground, screenWidth / 2, 40,
								Graphics.TOP | Graphics.HCENTER);
						TextRenderer.drawText(g, "Attempt", midlet.screenWidth / 2,
								60, 20, TextRenderer.plainFont);
						TextRenderer.drawText(g, "No." + attemptNumber,
								midlet.screenWidth / 2, 75, 20, TextRenderer.plainFont);
						break;
					case 1:
						switch (stage) {
						// First play frame for level 1: loads the same sprites as loadImages, then
						// jumps straight to stage 3, the running game.
						case 0:
							try {
								gunImage = Image.createImage("/gun.png");
								cursorImage = Image.createImage("/cursor.png");
								panelImage = Image.createImage("/panel.png");
								borderImage = Image.createImage("/bdr.png");
								bulletImage = Image.createImage("/bullet.png");
								digitImages = new Image[10];
								for (int i = 0; i < digitImages.length; i++)
									digitImages[i] = Image.createImage("/n"
											+ i + ".png");

								fireImages = new Image[2];
								hitImages = new Image[2];
								leftSprites = new Image[2];
								rightSprites = new Image[2];
								for (int i = 0; i < leftSprites.length; i++) {
									leftSprites[i] = Image
											.createImage("/duckl" + i + ".png");
									rightSprites[i] = Image
											.createImage("/duckr" + i + ".png");
									fireImages[i] = Image.createImage("/fire"
											+ i + ".png");
									hitImages[i] = Image.createImage("/hit1"
											+ i + ".png");
								}

							} catch (Exception e) {
								System.out.println("Error in image 0" + e);

							}
							stage = 3;
							break;
						case 3:
							// Moves the crosshair 5 pixels per frame while a direction key is
							// held. cursorY stays within about -20..20, and cursorX keeps half the
							// cursor width inside each screen edge. Key 8 moves down and key 2
							// moves up.
							switch (aimDirection) {
							case 8:
								if (cursorY < 20) {
									cursorY = cursorY + 5;
								}
								break;
							case 2:
								if (cursorY > -20) {
									cursorY = cursorY - 5;
								}
								break;
							case 4:
								if (cursorX > cursorImage.getWidth() / 2) {
									cursorX = cursorX - 5;
								}
								break;
							case 6:
								if (cursorX < screenWidth
										- cursorImage.getWidth() / 2) {
									cursorX = cursorX + 5;
								}
								break;
							}
							// Lane 0 ducks cross left to right at 4 pixels per frame. Lane 1 ducks
							// cross right to left at 2 pixels per frame.
							for (int lane = 0; lane < laneState.length; lane++)
								switch (lane) {
								case 0:
									// Movement and respawn happen only while the round runs. A
									// duck past the right edge restarts at x -30 with its hit
									// state cleared.
									if (roundState == 0) {
										if (laneX[lane] < screenWidth)
											laneX[lane] = laneX[lane] + 4;
										else {
											hitFlag[lane] = 0;
											laneState[lane] = 0;
											laneCounter[lane] = 0;
											laneX[lane] = -30;
										}
									}
									// Lane state: 0 plain duck, 1 hittable target pose, 2 hit
									// flash, 3 starts the rising hit marker, -1 already hit until
									// the duck respawns.
									switch (laneState[lane]) {
									case 0:
										if (roundState == 0) {
											// In the first quarter of the screen, every sixth
											// frame picks at random between staying plain (0) and
											// turning hittable (1). Past that quarter the duck is
											// forced to 1. Math.abs of nextInt() % 2 gives only 0
											// or 1.
											if (laneX[lane] < screenWidth / 4) {
												if (laneCounter[lane] < 5)
													laneCounter[lane]++;
												else {
													laneCounter[lane] = 0;
													laneState[lane] = Math
															.abs(random.nextInt() % 2);
												}
											} else
												laneState[lane] = 1;
										}
										g.drawImage(leftSprites[0], laneX[lane],
												laneY[lane],
												Graphics.BOTTOM
														| Graphics.LEFT);
										break;
									case 1:
										g.drawImage(leftSprites[1], laneX[lane],
												laneY[lane],
												Graphics.BOTTOM
														| Graphics.LEFT);
										// Tests the crosshair at its drawn centre (cursorY + 92)
										// against a box 5 pixels into the duck and 7 below its
										// top. The sprite is bottom-anchored, so its top is laneY
										// minus its height.
										hitLeft = hitTest(cursorX,
												cursorY + 92, laneX[lane] + 5,
												(laneY[lane] - leftSprites[1]
														.getHeight()) + 7);
										// Scores only on the frame where shotPhase is 1, the first
										// frame after key 5. So each shot is tested once, not for
										// the whole flash.
										if (hitLeft && shotPhase == 1) {
											score = score + 10;
											laneCounter[lane] = 0;
											laneState[lane] = 2;
											hitLeft = false;
										}
										break;
									case 2:
										g.drawImage(leftSprites[1], laneX[lane],
												laneY[lane],
												Graphics.BOTTOM
														| Graphics.LEFT);
										g.drawImage(hitImages[0], laneX[lane]
												+ leftSprites[1].getWidth() / 2,
												laneY[lane], Graphics.BOTTOM
														| Graphics.HCENTER);
										laneState[lane] = 3;
										break;
									case 3:
										// Starts the rising marker at the centre of the duck
										// sprite, on its baseline.
										hitX[lane] = laneX[lane]
												+ leftSprites[0].getWidth() / 2;
										hitY[lane] = laneY[lane];
										g.drawImage(leftSprites[0], laneX[lane],
												laneY[lane],
												Graphics.BOTTOM
														| Graphics.LEFT);
										g.drawImage(hitImages[1], hitX[lane],
												hitY[lane], Graphics.BOTTOM
														| Graphics.HCENTER);
										hitFlag[lane] = 1;
										laneState[lane] = -1;
										break;
									case -1:
										g.drawImage(leftSprites[0], laneX[lane],
												laneY[lane],
												Graphics.BOTTOM
														| Graphics.LEFT);
										break;
									}
									// Lifts the marker 15 pixels per frame until it is at or above
									// y 70. From lane 0's baseline of 108 it is drawn at 108, 93
									// and 78, then cleared at 63.
									if (hitFlag[lane] == 1)
										if (hitY[lane] > 70) {
											g.drawImage(hitImages[1],
													hitX[lane], hitY[lane],
													Graphics.BOTTOM
															| Graphics.HCENTER);
											hitY[lane] = hitY[lane] - 15;
										} else {
											hitFlag[lane] = 0;
										}
									break;
								case 1:
									if (roundState == 0) {
										// Lane 1 respawns at x 128 once the sprite's right edge
										// passes x 0.
										if ((laneX[lane] + leftSprites[0]
												.getWidth()) > 0)
											laneX[lane] = laneX[lane] - 2;
										else {
											hitFlag[lane] = 0;
											laneState[lane] = 0;
											laneCounter[lane] = 0;
											laneX[lane] = 128;
										}
									}
									switch (laneState[lane]) {
									case 0:
										if (roundState == 0) {
											// Mirror of lane 0: it may stay plain only in the
											// rightmost quarter, past three quarters of the width
											// (x 96 on a 128-wide screen), and is forced hittable
											// after that.
											if (laneX[lane] > screenWidth / 2
													+ screenWidth / 4) {
												if (laneCounter[lane] < 5)
													laneCounter[lane]++;
												else {
													laneCounter[lane] = 0;
													laneState[lane] = Math
															.abs(random
																	.nextInt() % 2);
												}
											} else
												laneState[lane] = 1;
										}
										g.drawImage(rightSprites[0],
												laneX[lane], laneY[lane],
												Graphics.BOTTOM
														| Graphics.LEFT);
										break;
									case 1:
										g.drawImage(rightSprites[1],
												laneX[lane], laneY[lane],
												Graphics.BOTTOM
														| Graphics.LEFT);
										// The right duck's hit box starts 12 pixels into the
										// sprite, not 5 as on the left.
										hitRight = hitTest(cursorX,
												cursorY + 92,
												laneX[lane] + 12,
												(laneY[lane] - rightSprites[1]
														.getHeight()) + 7);
										if (!hitLeft && hitRight
												&& shotPhase == 1) {
											score = score + 10;
											laneCounter[lane] = 0;
											laneState[lane] = 2;
										}
										break;
									case 2:
										g.drawImage(rightSprites[1],
												laneX[lane], laneY[lane],
												Graphics.BOTTOM
														| Graphics.LEFT);
										g.drawImage(
												hitImages[0],
												laneX[lane]
														+ rightSprites[1]
																.getWidth() / 2,
												laneY[lane], Graphics.BOTTOM
														| Graphics.HCENTER);
										laneState[lane] = 3;
										break;
									case 3:
										hitX[lane] = laneX[lane]
												+ leftSprites[0].getWidth() / 2;
										hitY[lane] = laneY[lane];
										g.drawImage(rightSprites[0],
												laneX[lane], laneY[lane],
												Graphics.BOTTOM
														| Graphics.LEFT);
										g.drawImage(hitImages[1], hitX[lane],
												hitY[lane], Graphics.BOTTOM
														| Graphics.HCENTER);
										hitFlag[lane] = 1;
										laneState[lane] = -1;
										break;
									case -1:
										g.drawImage(rightSprites[0],
												laneX[lane], laneY[lane],
												Graphics.BOTTOM
														| Graphics.LEFT);
										break;
									}
									// Lane 1's marker rises 10 pixels per frame and stops at y 40.
									if (hitFlag[lane] == 1)
										if (hitY[lane] > 40) {
											g.drawImage(hitImages[1],
													hitX[lane], hitY[lane],
													Graphics.BOTTOM
															| Graphics.HCENTER);
											hitY[lane] = hitY[lane] - 10;
										} else {
											hitFlag[lane] = 0;
										}
									break;
								}

							g.drawImage(borderImage, 0, 30, Graphics.TOP
									| Graphics.LEFT);
							g.drawImage(borderImage, screenWidth, 30,
									Graphics.TOP | Graphics.RIGHT);
							g.drawImage(cursorImage, cursorX, 92 + cursorY,
									Graphics.HCENTER | Graphics.VCENTER);
							// Shot flash: phase 1 draws the small flash, 2 the large flash, 3
							// draws nothing, then 0 is ready again. Key 5 only fires at 0, so
							// there is at most one shot every four frames.
							switch (shotPhase) {
							case 1:
								g.drawImage(fireImages[0],
										(cursorX + 10) - 16,
										(140 + cursorY / 4) - 10, Graphics.TOP
												| Graphics.LEFT);
								shotPhase = 2;
								break;
							case 2:
								g.drawImage(fireImages[1],
										(cursorX + 10) - 27,
										(140 + cursorY / 4) - 15, Graphics.TOP
												| Graphics.LEFT);
								shotPhase = 3;
								break;
							case 3:
								shotPhase = 0;
								break;
							}
							switch (roundState) {
							case 0:
								// Round clock: each tenth frame takes one second off. Once time
								// has reached 0, the next tenth frame ends the round. Running out
								// of shots ends it on the same frame.
								if (tickCount < 1000000)
									tickCount = tickCount + 1;
								else
									tickCount = 0;
								if (tickCount % 10 == 0)
									if (timeLeft > 0)
										timeLeft = timeLeft - 1;
									else
										roundState = 1;
								if (shotsLeft == 0)
									roundState = 1;
								g.drawImage(gunImage, cursorX + 10,
										98 + cursorY / 4, Graphics.TOP
												| Graphics.LEFT);

								g.drawImage(panelImage, 0, screenHeight,
										Graphics.LEFT | Graphics.BOTTOM);
								g.drawImage(bulletImage, 47, 115,
										Graphics.TOP | Graphics.LEFT);
								drawTimeLeft(g);
								drawShotsLeft(g);

								drawScore(g);
								break;
							case 1:
								if (shotsFired > 0) {
									// Worked example: 12 hits give a score of 120. With 20 shots,
									// accuracy = 1200 / 20 = 60 and finalScore = 120 * 60 / 100 =
									// 72. Integer division truncates both steps.
									accuracy = (score / 10 * 100) / shotsFired;
									finalScore = (score * accuracy / 100);
								} else {
									score = 0;
									accuracy = 0;
									finalScore = 0;
								}

								// The result is computed on one frame with nothing drawn over the
								// background, then shown from the next frame.
								roundState = 2;

								break;
							case 2:
								g.drawImage(attemptBackground, screenWidth / 2,
										40, Graphics.TOP | Graphics.HCENTER);
								TextRenderer.drawText(g, "Score:" + score,
										midlet.screenWidth / 2, 55, 20,
										TextRenderer.plainFont);
								TextRenderer.drawText(g, "Acc%:" + accuracy,
										midlet.screenWidth / 2, 70, 20,
										TextRenderer.plainFont);
								TextRenderer.drawText(g, "Total:" + finalScore,
										midlet.screenWidth / 2, 85, 20,
										TextRenderer.plainFont);
								// Drawn once here and repeated unchanged in state 3. In state 3,
								// key 5 ends the attempt (screenState 21).
								roundState = 3;
								break;
							case 3:
								g.drawImage(attemptBackground, screenWidth / 2,
										40, Graphics.TOP | Graphics.HCENTER);
								TextRenderer.drawText(g, "Score:" + score,
										midlet.screenWidth / 2, 55, 20,
										TextRenderer.plainFont);
								TextRenderer.drawText(g, "Acc%:" + accuracy,
										midlet.screenWidth / 2, 70, 20,
										TextRenderer.plainFont);
								TextRenderer.drawText(g, "Total:" + finalScore,
										midlet.screenWidth / 2, 85, 20,
										TextRenderer.plainFont);

								break;
							}
							break;
						}
						break;

					}
					break;
				case 2:
					// Level 2 draws its background first on every frame, so the hole sprites, the
					// mallet and the panel are layered over it.
					g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
					switch (subStage) {
					case 0:
						g.drawImage(headerImage, screenWidth / 2, 0,
								Graphics.TOP | Graphics.HCENTER);
						g.drawImage(attemptBackground, screenWidth / 2, 40,
								Graphics.TOP | Graphics.HCENTER);
						TextRenderer.drawText(g, "Attempt", midlet.screenWidth / 2,
								60, 20, TextRenderer.plainFont);
						TextRenderer.drawText(g, "No." + attemptNumber,
								midlet.screenWidth / 2, 75, 20, TextRenderer.plainFont);
						break;
					case 1:
						switch (stage) {
						case 0:
							// Slides the header up 5 pixels per frame for seven frames. It is then
							// released before the rat sprites load, and the game starts on the
							// next frame.
							if (slideOffset < 35) {
								g.drawImage(headerImage, screenWidth / 2, 0
										- slideOffset, Graphics.TOP
										| Graphics.HCENTER);
								slideOffset = slideOffset + 5;
								break;
							}
							try {
								headerImage = null;
								System.gc();
								gunImage = Image.createImage("/bat1.png");
								cursorImage = Image
										.createImage("/bat0.png");
								panelImage = Image.createImage("/panel.png");
								bulletImage = Image
										.createImage("/mallet.png");
								digitImages = new Image[10];
								for (int i = 0; i < digitImages.length; i++)
									digitImages[i] = Image.createImage("/n"
											+ i + ".png");
								hitImages = new Image[3];
								leftSprites = new Image[3];
								for (int i = 0; i < leftSprites.length; i++) {
									leftSprites[i] = Image
											.createImage("/rat" + i
													+ ".png");
									hitImages[i] = Image.createImage("/hit2"
											+ i + ".png");
								}

							} catch (Exception e) {
								System.out.println("Error in image 0" + e);

							}
							slideOffset = 0;
							stage = 1;
							break;
						case 1:
							// A fixed indicator that shows one image while idle and another while
							// a whack is in progress.
							if (shotPhase == 0)
								g.drawImage(hitImages[0], 23, 11,
										Graphics.TOP | Graphics.LEFT);
							else
								g.drawImage(hitImages[1], 23, 11,
										Graphics.TOP | Graphics.LEFT);
							// Six holes, indexed 0..2 on the top row and 3..5 on the bottom. Each
							// cycles: wait (0), peek (1), half up (2), fully up and held (3),
							// going down (4, 5), then rerolls its timers. -1 means it was just
							// whacked.
							for (int i = 0; i < laneState.length; i++) {
								switch (laneState[i]) {
								case -1:
									switch (i) {
									case 0:
										g.drawImage(hitImages[2], 0, 49, 20);
										break;
									case 1:
										g.drawImage(hitImages[2], 36, 49, 20);
										break;
									case 2:
										g.drawImage(hitImages[2], 72, 49, 20);
										break;
									case 3:
										g.drawImage(hitImages[2], -6, 73, 20);
										break;
									case 4:
										g.drawImage(hitImages[2], 36, 73, 20);
										break;
									case 5:
										g.drawImage(hitImages[2], 75, 73, 20);
										break;
									}
									// A whacked hole shows the hit image for one frame, scores 10,
									// and rerolls. It waits 0..39 frames (laneCounter) and later
									// holds fully up for 0..19 frames (laneX).
									if (roundState == 0) {
										score = score + 10;
										laneCounter[i] = Math.abs(random
												.nextInt() % 40);
										laneX[i] = Math.abs(random.nextInt() % 20);
										laneY[i] = 0;
										laneState[i] = 0;
									}
									break;
								case 0:
									// Waiting holes draw nothing. Once the round is over they are
									// skipped entirely, so their counters freeze.
									if (roundState != 0)
										continue;
									if (laneY[i] < laneCounter[i])
										laneY[i] = laneY[i] + 1;
									else {
										laneY[i] = 0;
										laneState[i] = 1;
									}
									break;
								case 1:
									switch (i) {
									case 0:
										g.drawImage(leftSprites[0], 20, 57, 20);
										break;
									case 1:
										g.drawImage(leftSprites[0], 56, 57, 20);
										break;
									case 2:
										g.drawImage(leftSprites[0], 90, 57, 20);
										break;
									case 3:
										g.drawImage(leftSprites[0], 15, 82, 20);
										break;
									case 4:
										g.drawImage(leftSprites[0], 55, 82, 20);
										break;
									case 5:
										g.drawImage(leftSprites[0], 97, 82, 20);
										break;
									}
									if (roundState == 0)
										laneState[i] = 2;
									break;
								case 2:
									switch (i) {
									case 0:
										g.drawImage(leftSprites[0], 22, 45, 20);
										g.drawImage(leftSprites[1], 18, 56, 20);
										break;
									case 1:
										g.drawImage(leftSprites[0], 58, 45, 20);
										g.drawImage(leftSprites[1], 54, 56, 20);
										break;
									case 2:
										g.drawImage(leftSprites[0], 92, 45, 20);
										g.drawImage(leftSprites[1], 88, 56, 20);
										break;
									case 3:
										g.drawImage(leftSprites[0], 17, 70, 20);
										g.drawImage(leftSprites[1], 13, 81, 20);
										break;
									case 4:
										g.drawImage(leftSprites[0], 57, 70, 20);
										g.drawImage(leftSprites[1], 53, 81, 20);
										break;
									case 5:
										g.drawImage(leftSprites[0], 99, 70, 20);
										g.drawImage(leftSprites[1], 95, 81, 20);
										break;
									}
									if (roundState == 0) {
										laneY[i] = 0;
										laneState[i] = 3;
									}
									break;
								case 3:
									switch (i) {
									case 0:
										g.drawImage(leftSprites[0], 22, 37, 20);
										g.drawImage(leftSprites[1], 18, 48, 20);
										g.drawImage(leftSprites[2], 19, 61, 20);
										break;
									case 1:
										g.drawImage(leftSprites[0], 58, 37, 20);
										g.drawImage(leftSprites[1], 54, 48, 20);
										g.drawImage(leftSprites[2], 55, 61, 20);
										break;
									case 2:
										g.drawImage(leftSprites[0], 92, 37, 20);
										g.drawImage(leftSprites[1], 88, 48, 20);
										g.drawImage(leftSprites[2], 89, 61, 20);
										break;
									case 3:
										g.drawImage(leftSprites[0], 17, 62, 20);
										g.drawImage(leftSprites[1], 13, 73, 20);
										g.drawImage(leftSprites[2], 14, 86, 20);
										break;
									case 4:
										g.drawImage(leftSprites[0], 57, 62, 20);
										g.drawImage(leftSprites[1], 53, 73, 20);
										g.drawImage(leftSprites[2], 54, 86, 20);
										break;
									case 5:
										g.drawImage(leftSprites[0], 99, 62, 20);
										g.drawImage(leftSprites[1], 95, 73, 20);
										g.drawImage(leftSprites[2], 96, 86, 20);
										break;
									}
									// In level 2, laneY counts frames and laneX stores the hold
									// time, so these fields are not positions here.
									if (roundState == 0)
										if (laneY[i] < laneX[i])
											laneY[i] = laneY[i] + 1;
										else {
											laneY[i] = 0;
											laneState[i] = 4;
										}
									break;
								case 4:
									switch (i) {
									case 0:
										g.drawImage(leftSprites[0], 22, 45, 20);
										g.drawImage(leftSprites[1], 18, 56, 20);
										break;
									case 1:
										g.drawImage(leftSprites[0], 58, 45, 20);
										g.drawImage(leftSprites[1], 54, 56, 20);
										break;
									case 2:
										g.drawImage(leftSprites[0], 92, 45, 20);
										g.drawImage(leftSprites[1], 88, 56, 20);
										break;
									case 3:
										g.drawImage(leftSprites[0], 17, 70, 20);
										g.drawImage(leftSprites[1], 13, 81, 20);
										break;
									case 4:
										g.drawImage(leftSprites[0], 57, 70, 20);
										g.drawImage(leftSprites[1], 53, 81, 20);
										break;
									case 5:
										g.drawImage(leftSprites[0], 99, 70, 20);
										g.drawImage(leftSprites[1], 95, 81, 20);
										break;
									}
									if (roundState == 0)
										laneState[i] = 5;
									break;
								case 5:
									switch (i) {
									case 0:
										g.drawImage(leftSprites[0], 20, 57, 20);
										break;
									case 1:
										g.drawImage(leftSprites[0], 56, 57, 20);
										break;
									case 2:
										g.drawImage(leftSprites[0], 90, 57, 20);
										break;
									case 3:
										g.drawImage(leftSprites[0], 15, 82, 20);
										break;
									case 4:
										g.drawImage(leftSprites[0], 55, 82, 20);
										break;
									case 5:
										g.drawImage(leftSprites[0], 97, 82, 20);
										break;
									}
									if (roundState == 0) {
										laneCounter[i] = Math.abs(random
												.nextInt() % 40);
										laneX[i] = Math.abs(random.nextInt() % 20);
										laneY[i] = 0;
										laneState[i] = 0;
									}
									break;
								}

							}

							// Phase 0 sweeps the mallet 6 pixels per frame and bounces it at the
							// edges. Phases 1 to 6 are the hole struck by keys 1, 2, 3 (top row)
							// and 4, 5, 6 (bottom row), each aimed at hole shotPhase - 1.
							switch (shotPhase) {
							case 0:
								g.drawImage(cursorImage, cursorX, cursorY, 20);
								if (roundState == 0)
									switch (moveDirection) {
									case 0:
										if (cursorX + cursorImage.getWidth() < screenWidth)
											cursorX = cursorX + 6;
										else
											moveDirection = 1;
										break;
									case 1:
										if (cursorX > 0)
											cursorX = cursorX - 6;
										else
											moveDirection = 0;
										break;
									}
								break;
							case 1:
								// Strike sequence for one hole: raise for a frame, then strike.
								// The strike lands only if the rat is showing (state above 0),
								// which marks the hole -1 for scoring. A strike on a waiting hole
								// just returns to idle.
								switch (aimState) {
								case 0:
									g.drawImage(cursorImage, 26, 17,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0)
										aimState = 1;
									break;
								case 1:
									g.drawImage(gunImage, 18, 37,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0)
										if (laneState[0] > 0) {
											laneState[0] = -1;
											aimState = 2;
										} else {
											shotPhase = 0;
											aimState = 0;
										}
									break;
								case 2:
									g.drawImage(gunImage, 18, 37,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0) {
										shotPhase = 0;
										aimState = 0;
									}

									break;
								}
								break;
							case 2:
								switch (aimState) {
								case 0:
									g.drawImage(cursorImage, 62, 17,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0)
										aimState = 1;
									break;
								case 1:
									g.drawImage(gunImage, 54, 37,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0)
										if (laneState[1] > 0) {
											laneState[1] = -1;
											aimState = 2;
										} else {
											shotPhase = 0;
											aimState = 0;
										}
									break;
								case 2:
									g.drawImage(gunImage, 54, 37,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0) {
										shotPhase = 0;
										aimState = 0;
									}

									break;
								}

								break;
							case 3:
								switch (aimState) {
								case 0:
									g.drawImage(cursorImage, 96, 17,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0)
										aimState = 1;
									break;
								case 1:
									g.drawImage(gunImage, 88, 37,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0)
										if (laneState[2] > 0) {
											laneState[2] = -1;
											aimState = 2;
										} else {
											shotPhase = 0;
											aimState = 0;
										}
									break;
								case 2:
									g.drawImage(gunImage, 88, 37,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0) {
										shotPhase = 0;
										aimState = 0;
									}

									break;
								}

								break;
							case 4:
								switch (aimState) {
								case 0:
									g.drawImage(cursorImage, 20, 42,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0)
										aimState = 1;
									break;
								case 1:
									g.drawImage(gunImage, 12, 62,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0)
										if (laneState[3] > 0) {
											laneState[3] = -1;
											aimState = 2;
										} else {
											shotPhase = 0;
											aimState = 0;
										}
									break;
								case 2:
									g.drawImage(gunImage, 12, 62,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0) {
										shotPhase = 0;
										aimState = 0;
									}

									break;
								}

								break;
							case 5:
								switch (aimState) {
								case 0:
									g.drawImage(cursorImage, 59, 42,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0)
										aimState = 1;
									break;
								case 1:
									g.drawImage(gunImage, 51, 62,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0)
										if (laneState[4] > 0) {
											laneState[4] = -1;
											aimState = 2;
										} else {
											shotPhase = 0;
											aimState = 0;
										}
									break;
								case 2:
									g.drawImage(gunImage, 51, 62,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0) {
										shotPhase = 0;
										aimState = 0;
									}

									break;
								}

								break;
							case 6:
								switch (aimState) {
								case 0:
									g.drawImage(cursorImage, 101, 42,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0)
										aimState = 1;
									break;
								case 1:
									g.drawImage(gunImage, 93, 62,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0)
										if (laneState[5] > 0) {
											laneState[5] = -1;
											aimState = 2;
										} else {
											shotPhase = 0;
											aimState = 0;
										}
									break;
								case 2:
									g.drawImage(gunImage, 93, 62,
											Graphics.TOP | Graphics.LEFT);
									if (roundState == 0) {
										shotPhase = 0;
										aimState = 0;
									}

									break;
								}

								break;
							}

							// Same clock and round end as level 1: every tenth frame costs a
							// second, and the round ends at zero time or zero whacks left.
							switch (roundState) {
							case 0:
								if (tickCount < 1000000)
									tickCount = tickCount + 1;
								else
									tickCount = 0;
								if (tickCount % 10 == 0)
									if (timeLeft > 0)
										timeLeft = timeLeft - 1;
									else
										roundState = 1;
								if (shotsLeft == 0)
									roundState = 1;
								g.drawImage(panelImage, 0, screenHeight,
										Graphics.LEFT | Graphics.BOTTOM);
								g.drawImage(bulletImage, 43, 114,
										Graphics.TOP | Graphics.LEFT);
								drawTimeLeft(g);
								drawShotsLeft(g);
								drawScore(g);
								break;
							case 1:
								// Same accuracy formula as level 1. Each hit is worth 10, so score
								// / 10 is the hit count.
								if (shotsFired > 0) {
									accuracy = (score / 10 * 100) / shotsFired;
									finalScore = (score * accuracy / 100);
								} else {
									score = 0;
									accuracy = 0;
									finalScore = 0;
								}

								roundState = 2;

								break;
							case 2:
								g.drawImage(attemptBackground, screenWidth / 2,
										40, Graphics.TOP | Graphics.HCENTER);
								TextRenderer.drawText(g, "Score:" + score,
										midlet.screenWidth / 2, 55, 20,
										TextRenderer.plainFont);
								TextRenderer.drawText(g, "Acc%:" + accuracy,
										midlet.screenWidth / 2, 70, 20,
										TextRenderer.plainFont);
								TextRenderer.drawText(g, "Total:" + finalScore,
										midlet.screenWidth / 2, 85, 20,
										TextRenderer.plainFont);
								roundState = 3;
								break;
							case 3:
								g.drawImage(attemptBackground, screenWidth / 2,
										40, Graphics.TOP | Graphics.HCENTER);
								TextRenderer.drawText(g, "Score:" + score,
										midlet.screenWidth / 2, 55, 20,
										TextRenderer.plainFont);
								TextRenderer.drawText(g, "Acc%:" + accuracy,
										midlet.screenWidth / 2, 70, 20,
										TextRenderer.plainFont);
								TextRenderer.drawText(g, "Total:" + finalScore,
										midlet.screenWidth / 2, 85, 20,
										TextRenderer.plainFont);

								break;
							}

							break;
						}
						break;
					}
					break;
				case 3:

					g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
					switch (subStage) {
					case 0:
						g.drawImage(headerImage, screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
						g.drawImage(attemptBackground, screenWidth / 2, 40, Graphics.TOP | Graphics.HCENTER);
						TextRenderer.drawText(g, "Attempt", midlet.screenWidth / 2,
								60, 20, TextRenderer.plainFont);
						TextRenderer.drawText(g, "No." + attemptNumber,
								midlet.screenWidth / 2, 75, 20,
								TextRenderer.plainFont);
						break;
					case 1:
						switch (stage) {
						case 0:

							if (slideOffset < 35) {
								g.drawImage(headerImage, screenWidth / 2, 0
										- slideOffset, Graphics.TOP
										| Graphics.HCENTER);
								slideOffset = slideOffset + 5;
								break;
							}
							try {
								headerImage = null;
								System.gc();
								panelImage = Image.createImage("/panel.png");
								cursorImage = Image
										.createImage("/arrowd.png");

								digitImages = new Image[10];
								for (int i = 0; i < digitImages.length; i++)
									digitImages[i] = Image.createImage("/n"
											+ i + ".png");
								rightSprites = new Image[7];
								leftSprites = new Image[2];
								for (int i = 0; i < leftSprites.length; i++) {
									leftSprites[i] = Image
											.createImage("/m" + i + ".png");
								}
								for (int i = 0; i < rightSprites.length; i++) {
									rightSprites[i] = Image
											.createImage("/h" + i + ".png");
								}
							} catch (Exception e) {
								System.out.println("Error in image 0" + e);

							}
							stage = 1;
							break;
						case 1:
							switch (roundState) {
							case 0:
								// Two 40-pixel bars. The left one fills red as the player's
								// meterFill grows. The right one is red with a white cover of 40 -
								// meterHit, so it turns red as the opponent's meter grows.
								g.setColor(255, 255, 255);
								g.fillRect(5, 5, 20 + 20, 5);
								g.setColor(255, 0, 0);
								g.fillRect(screenWidth - 5 - (20 + 20), 5,
										20 + 20, 5);
								g.setColor(255, 0, 0);
								g.fillRect(5, 5, meterFill, 5);
								g.setColor(255, 255, 255);
								g.fillRect(screenWidth - 5 - (20 + 20), 5,
										(20 + 20) - meterHit, 5);

								g.setColor(0, 0, 0);
								g.drawRect(5, 5, 20 + 20, 5);
								g.setColor(0, 0, 0);
								g.drawRect(screenWidth - 5 - (20 + 20), 5,
										20 + 20, 5);
								// Draws the pose for the contest position. Reaching -3 becomes -4
								// next frame, and -4 jumps to the end step (screenState 21) with a
								// score of 0. Reaching 3 becomes 4, and 4 sets roundState 1, the
								// win path.
								switch (rowOffset) {
								case -4:
									g.drawImage(leftSprites[0], 29, 23 + 12,
											20);
									g.drawImage(rightSprites[6], 53 - 29
											+ bobTimer, 68 + 12, 20);
									screenState = 21;
									break;
								case -3:
									g.drawImage(leftSprites[0], 29, 23 + 12,
											20);
									g.drawImage(rightSprites[6], 53 - 29
											+ bobTimer, 68 + 12, 20);
									rowOffset = -4;
									break;
								case -2:
									g.drawImage(leftSprites[0], 29, 23 + 12,
											20);
									g.drawImage(rightSprites[5], 66 - 29
											+ bobTimer, 67 + 12, 20);
									break;
								case -1:
									g.drawImage(leftSprites[0], 29, 23 + 12,
											20);
									g.drawImage(rightSprites[4], 76 - 29
											+ bobTimer, 59 + 12, 20);
									break;
								case 0:
									g.drawImage(leftSprites[0], 29, 23 + 12,
											20);
									g.drawImage(rightSprites[0], 81 - 29
											+ bobTimer, 54 + 12, 20);
									break;
								case 1:
									g.drawImage(leftSprites[0], 29, 23 + 12,
											20);
									g.drawImage(leftSprites[1], 9 + 29,
											45 + 12, 20);
									g.drawImage(rightSprites[1], 81 - 29
											+ bobTimer, 65 + 12, 20);
									break;
								case 2:
									g.drawImage(leftSprites[0], 29, 23 + 12,
											20);
									g.drawImage(leftSprites[1], 9 + 29,
											45 + 12, 20);
									g.drawImage(rightSprites[2], 81 - 29
											+ bobTimer, 66 + 12, 20);
									break;
								case 3:
									g.drawImage(leftSprites[0], 29, 23 + 12,
											20);
									g.drawImage(leftSprites[1], 9 + 29,
											45 + 12, 20);
									g.drawImage(rightSprites[3], 80 - 29,
											67 + 12, 20);
									rowOffset = 4;
									break;
								case 4:
									g.drawImage(leftSprites[0], 29, 23 + 12,
											20);
									g.drawImage(leftSprites[1], 9 + 29,
											45 + 12, 20);
									g.drawImage(rightSprites[3], 80 - 29,
											67 + 12, 20);
									roundState = 1;
									break;
								}
								// Runs the contest only while it is undecided. The clock counts
								// down only in phases 0 and 1, so tapping and draining take no
								// time. Running out of time forces the -4 loss.
								if (rowOffset > -4 && rowOffset < 4) {
									if (shotPhase < 2) {
										if (tickCount < 1000000)
											tickCount = tickCount + 1;
										else
											tickCount = 0;
										if (tickCount % 10 == 0) {
											if (timeLeft > 0)
												timeLeft = timeLeft - 1;
											else
												rowOffset = -4;

										}
									}
									if (bobTimer < 1)
										bobTimer = bobTimer + 1;
									else
										bobTimer = 0;
									switch (shotPhase) {
									case 0:

										// Opponent meter: it waits targetDuration * 8 frames, then
										// advances one step and grows meterHit by 1 per frame up
										// to 8 * stepCount. When the fifth step fills the bar to
										// 40, phase 3 starts and the player is pushed back.
										switch (meterState) {
										case 0:
											if (stepTimer < targetDuration * 8)
												stepTimer = stepTimer + 1;
											else if (stepCount < 5) {
												stepCount = stepCount + 1;
												meterState = 1;
											}
											g.setColor(0, 0, 0);

											break;
										case 1:
											switch (stepCount) {
											case 1:
												if (meterHit < 8)
													meterHit = meterHit + 1;
												else {
													stepTimer = 0;
													targetDuration = Math
															.abs(random
																	.nextInt() % 5) + 4;
													meterState = 0;
												}
												break;
											case 2:
												if (meterHit < 16)
													meterHit = meterHit + 1;
												else {
													stepTimer = 0;
													targetDuration = Math
															.abs(random
																	.nextInt() % 5) + 4;
													meterState = 0;
												}
												break;
											case 3:
												if (meterHit < 24)
													meterHit = meterHit + 1;
												else {
													stepTimer = 0;
													targetDuration = Math
															.abs(random
																	.nextInt() % 5) + 4;
													meterState = 0;
												}
												break;
											case 4:
												if (meterHit < 32)
													meterHit = meterHit + 1;
												else {
													stepTimer = 0;
													targetDuration = Math
															.abs(random
																	.nextInt() % 5) + 4;
													meterState = 0;
												}
												break;
											case 5:
												if (meterHit < 40)
													meterHit = meterHit + 1;
												else {
													stepTimer = 0;
													targetDuration = Math
															.abs(random
																	.nextInt() % 5) + 4;
													meterState = 0;
													shotPhase = 3;
												}
											}
											break;
										}
										break;
									case 1:
										// Player fill after a valid key 5: meterFill grows 2
										// pixels per frame up to 8 times the number of presses,
										// then returns to phase 0. The fifth press fills to 40 and
										// moves to phase 2, the tapping phase.
										switch (powerLevel) {
										case 1:
											if (meterFill < 8)
												meterFill = meterFill + 2;
											else
												shotPhase = 0;
											break;
										case 2:
											if (meterFill < 8 + 8)
												meterFill = meterFill + 2;
											else
												shotPhase = 0;
											break;
										case 3:
											if (meterFill < 8 + 8 + 8)
												meterFill = meterFill + 2;
											else
												shotPhase = 0;
											break;
										case 4:
											if (meterFill < 8 + 8 + 8 + 8)
												meterFill = meterFill + 2;
											else
												shotPhase = 0;
											break;
										case 5:
											if (meterFill < 8 + 8 + 8 + 8 + 8)
												meterFill = meterFill + 2;
											else
												shotPhase = 2;
											break;
										}

										break;
									case 2:

										if (tickCount < 1000000)
											tickCount = tickCount + 1;
										else
											tickCount = 0;
										// The "Press '0'" prompt is drawn only on even ticks, so
										// it flashes.
										if (tickCount % 2 == 0) {
											g.setColor(0, 0, 0);
											g.fillRect(screenWidth / 2 - 34,
													screenHeight / 2 - 4, 60,
													15);
											TextRenderer
													.drawText(g, "Press '0'",
															screenWidth / 2,
															screenHeight / 2,
															20,
															TextRenderer.plainFont);
										}
										// The full bar drains by 1 per frame, giving 40 frames of
										// tapping. Each key 0 release adds a tap. For example,
										// with pressTarget 12, at least 13 taps push the player
										// one position forward.
										if (meterFill > 0)
											meterFill--;
										else {
											if (tapCount > pressTarget
													&& rowOffset < 3) {
												bobTimer = 0;
												rowOffset++;
											}
											// Whether or not the push succeeded, the presses, tap
											// count and tap target all restart for the next
											// build-up.
											powerLevel = 0;
											pressTarget = Math.abs(random
													.nextInt() % 6) + 10;
											tapCount = 0;
											shotPhase = 0;
										}
										break;
									case 3:
										// Opponent drain: once meterHit is empty, the player is
										// pushed back one position (not below -3), and the
										// opponent's steps restart.
										if (meterHit > 0)
											meterHit--;
										else {
											if (rowOffset > -3) {
												rowOffset--;
												bobTimer = 0;
											}
											stepCount = 0;
											shotPhase = 0;
										}
										break;
									}

								}
								g.drawImage(panelImage, 0, screenHeight,
										Graphics.LEFT | Graphics.BOTTOM);
								drawTimeLeft(g);

								// The arrow oscillates across columns 0..4 one column per frame,
								// and only while the player is building (phases 0 and 1) and the
								// contest is within -3..3.
								if (rowOffset > -3 && rowOffset < 3)
									if (shotPhase == 0 || shotPhase == 1)
										switch (meterDirection) {
										case 0:
											if (cursorX < 4)
												cursorX = cursorX + 1;
											else
												meterDirection = 1;
											break;
										case 1:
											if (cursorX > 0)
												cursorX = cursorX - 1;
											else
												meterDirection = 0;
											break;
										}

								TextRenderer.drawText(g, "POWER", midlet.screenWidth
										/ 2, 5, 20, TextRenderer.plainFont);
								// The arrow sits at x 16 + 24 * cursorX, and the marker spans x 38
								// + 24 * targetColumn to 6 pixels past that. With targetColumn 1
								// the marker covers 62..67, and it lies under the arrow at cursorX
								// 2 (x 64), the only column key 5 accepts.
								g.drawImage(cursorImage, 16 + cursorX * 24, 20,
										Graphics.BOTTOM | Graphics.HCENTER);
								g.setColor(255, 0, 0);
								g.fillRect(16, 20, 96, 5);
								// The marker shows green in phases 0 and 3, and black while the
								// player's bar fills or drains.
								switch (shotPhase) {
								case 0:
								case 3:
									g.setColor(0, 255, 0);
									g.fillRect(38 + 24 * targetColumn, 20, 6, 5);
									break;
								case 1:
								case 2:
									g.setColor(0, 0, 0);
									g.fillRect(38 + 24 * targetColumn, 20, 6, 5);
									break;
								}

								g.setColor(0, 0, 0);
								g.drawRect(16, 20, 96, 5);
								break;
							case 1:
								// The remaining seconds become the score when the contest is won.
								finalScore = timeLeft;
								roundState = 2;
								break;
							case 2:
								g.drawImage(attemptBackground, screenWidth / 2,
										40, Graphics.TOP | Graphics.HCENTER);
								TextRenderer.drawText(g, "You Win",
										midlet.screenWidth / 2, 60, 20,
										TextRenderer.plainFont);
								TextRenderer.drawText(g, "Score:" + finalScore,
										midlet.screenWidth / 2, 75, 20,
										TextRenderer.plainFont);
								roundState = 3;
								break;
							case 3:
								g.drawImage(attemptBackground, screenWidth / 2,
										40, Graphics.TOP | Graphics.HCENTER);
								TextRenderer.drawText(g, "You Win",
										midlet.screenWidth / 2, 60, 20,
										TextRenderer.plainFont);
								TextRenderer.drawText(g, "Score:" + finalScore,
										midlet.screenWidth / 2, 75, 20,
										TextRenderer.plainFont);

								break;
							}

							break;
						}
						break;
					}
					break;
				case 4:
					// The attempt card for level 4 is drawn over the tower's base scene.
					switch (subStage) {
					case 0:
						g.drawImage(background, 0, 0, Graphics.TOP
								| Graphics.LEFT);
						g.drawImage(borderImage, 0, 0, Graphics.TOP
								| Graphics.LEFT);
						g.drawImage(borderImage, screenWidth, 0, Graphics.TOP
								| Graphics.RIGHT);
						g.drawImage(baseImage, 0, 10, Graphics.TOP
								| Graphics.LEFT);
						g.drawImage(boxBackground, 28, -43, Graphics.TOP
								| Graphics.LEFT);
						g.drawImage(boxImage, 45, 13 - boxOffset, Graphics.TOP
								| Graphics.LEFT);
						g.drawImage(headerImage, screenWidth / 2, 0,
								Graphics.TOP | Graphics.HCENTER);
						g.drawImage(attemptBackground, screenWidth / 2, 40,
								Graphics.TOP | Graphics.HCENTER);
						TextRenderer.drawText(g, "Attempt", midlet.screenWidth / 2,
								60, 20, TextRenderer.plainFont);
						TextRenderer.drawText(g, "No." + attemptNumber,
								midlet.screenWidth / 2, 75, 20, TextRenderer.plainFont);

						break;
					case 1:
						g.drawImage(background, 0, 0, Graphics.TOP
								| Graphics.LEFT);
						g.drawImage(borderImage, 0, 0, Graphics.TOP
								| Graphics.LEFT);
						g.drawImage(borderImage, screenWidth, 0, Graphics.TOP
								| Graphics.RIGHT);
						g.drawImage(baseImage, 0, 10, Graphics.TOP
								| Graphics.LEFT);
						g.drawImage(boxBackground, 28, -43, Graphics.TOP
								| Graphics.LEFT);
						g.drawImage(boxImage, 45, 13 - boxOffset, Graphics.TOP
								| Graphics.LEFT);
						switch (stage) {
						case 0:
							// Same header slide as levels 2 and 3. After it, the punch, meter and
							// tower label images load.
							if (slideOffset < 35) {
								g.drawImage(headerImage, screenWidth / 2, 0
										- slideOffset, Graphics.TOP
										| Graphics.HCENTER);
								slideOffset = slideOffset + 5;
								break;
							}
							try {
								headerImage = null;
								System.gc();
								level4Digits = new Image[10];
								for (int i = 0; i < level4Digits.length; i++) {
									level4Digits[i] = Image
											.createImage("/n4" + i + ".png");
								}

								endImage = Image.createImage("/end.png");
								gunImage = Image.createImage("/bat1.png");
								cursorImage = Image
										.createImage("/bat0.png");
								meterImage0 = Image.createImage("/p0.png");
								meterImage1 = Image.createImage("/p1.png");
								panelImage = Image.createImage("/splat.png");
							} catch (Exception e) {
								System.out.println("Error in image 0" + e);

							}
							slideOffset = 0;
							stage = 1;
							break;
						case 1:
							// The tower is seven 160-pixel background tiles stacked upward from y
							// 0. Only tiles whose top is within -160..159 after scrolling are
							// drawn.
							int i;
							for (i = 0; i < 7; i++)
								if ((0 - 160 * i) + scrollY >= -160
										&& (0 - 160 * i) + scrollY < 160) {
									g.drawImage(background, 0,
											(0 - 160 * i) + scrollY, 20);
									g.drawImage(borderImage, 0,
											(0 - 160 * i) + scrollY, 20);
									g.drawImage(borderImage, screenWidth,
											(0 - 160 * i) + scrollY, Graphics.TOP
											| Graphics.RIGHT);
								}

							g.drawImage(baseImage, 0, 10 + scrollY, 20);
							// Eighteen height labels spaced 52 pixels apart: 00, 10, ..., 90, then
							// three digits for i of 10 and above. For example, i = 12 reads 1, 2,
							// 0 at y 5 - 624 + scrollY. Each label is drawn only while it is near
							// the view.
							for (i = 0; i < 18; i++)
								if ((5 - 52 * i) + scrollY >= -80
										&& (5 - 52 * i) + scrollY < 240) {
									if (i >= 0 && i <= 9) {
										g.drawImage(level4Digits[i], 102,
												(5 - 52 * i) + scrollY, 20);
										g.drawImage(level4Digits[0], 110,
												(5 - 52 * i) + scrollY, 20);

									} else {
										g.drawImage(level4Digits[1], 102,
												(5 - 52 * i) + scrollY, 20);
										g.drawImage(level4Digits[i - 10], 110,
												(5 - 52 * i) + scrollY, 20);
										g.drawImage(level4Digits[0], 118,
												(5 - 52 * i) + scrollY, 20);
										g.drawImage(level4Digits[1], 102,
												-931 + scrollY, 20);
										g.drawImage(level4Digits[6], 110,
												-931 + scrollY, 20);
										g.drawImage(level4Digits[0], 118,
												-931 + scrollY, 20);
									}
									g.drawImage(boxBackground, 28,
											(-43 - 52 * i) + scrollY, 20);
								}

							// The top cap is drawn once the view has scrolled far enough for it to
							// be close.
							if (-956 + scrollY >= -80)
								g.drawImage(endImage, 28, -995 + scrollY, 20);
							g.drawImage(boxImage, 45, 13 - boxOffset, Graphics.TOP
									| Graphics.LEFT);
							switch (shotPhase) {
							case 0:
								if (tickCount < 1000000)
									tickCount = tickCount + 1;
								else
									tickCount = 0;
								// Every third frame, power drops by 10, but not below 0. So key 5
								// must keep being tapped to hold it up.
								if (tickCount % 3 == 0) {
									if (powerLevel > 10)
										powerLevel = powerLevel - 10;
									else
										powerLevel = 0;
								}
								g.drawImage(cursorImage, cursorX, cursorY, 20);
								// The fist bounces inside x 0..90 and y 25..75. The check runs
								// before the move, so one frame can overshoot by up to one step
								// before it is clamped back.
								if (cursorX < 0) {
									cursorX = 0;
									velocityX = -velocityX;
								}
								if (cursorX > 90) {
									cursorX = 90;
									velocityX = -velocityX;
								}
								if (cursorY < 25) {
									cursorY = 25;
									velocityY = -velocityY;
								}
								if (cursorY > 75) {
									cursorY = 75;
									velocityY = -velocityY;
								}

								// Power also speeds the fist up: the step is 2 * (powerLevel / 30
								// + 1). That is 2 pixels at low power and up to 14 at 204.
								cursorX = cursorX + velocityX
										* (powerLevel / 30 + 1);
								cursorY = cursorY + velocityY
										* (powerLevel / 30 + 1);

								// Draws the full meter, then redraws the empty meter clipped to
								// its top part. The clip height is (204 - power) * 128 / 204, so
								// power 102 leaves the top 64 pixels empty and power 204 shows it
								// full.
								g.drawImage(meterImage1, 117, 0 + scrollY, 20);
								g.setClip(117, 0 + scrollY, 11,
										((204 - powerLevel) * 128) / 204
												+ scrollY);
								g.drawImage(meterImage0, 117, 0 + scrollY, 20);
								break;
							case 1:
								g.drawImage(gunImage, cursorX - 8, cursorY + 20,
										20);
								// Fixes the impact point from where the fist was when key 0 was
								// pressed: ballX = cursorX + 27 and ballY = cursorY + 94.
								ballX = (cursorX - 8) + 10 + 25;
								ballY = (cursorY + 20) + 20 + 6 + 48;
								g.drawImage(meterImage1, 117, 0 + scrollY, 20);
								g.setClip(117, 0 + scrollY, 11,
										((204 - powerLevel) * 128) / 204
												+ scrollY);
								g.drawImage(meterImage0, 117, 0 + scrollY, 20);
								shotPhase = 2;
								break;
							case 2:

								g.drawImage(panelImage, (cursorX - 8) - 17,
										(cursorY + 20) + 12, Graphics.TOP
												| Graphics.LEFT);
								g.drawImage(gunImage, cursorX - 8, cursorY + 20,
										20);
								g.drawImage(meterImage1, 117, 0 + scrollY, 20);
								g.setClip(117, 0 + scrollY, 11,
										((204 - powerLevel) * 128) / 204
												+ scrollY);
								g.drawImage(meterImage0, 117, 0 + scrollY, 20);
								computeZone();
								// Scales power to a 960-pixel climb, then weights it by ring.
								// Power 204 on ring 4 gives 960 * 5 / 5 = 960. Power 102 on ring 0
								// gives 480 * 1 / 5 = 96.
								score = (powerLevel * 960 / 204)
										* (zoneIndex + 1) / 5;
								shotPhase = 3;
								break;
							case 3:
								g.drawImage(cursorImage, cursorX, cursorY
										+ scrollY, 20);
								// Scrolls up 8 pixels per frame, then snaps to the target. The
								// tower's full height of 960 maps to 180 points, so a 480-pixel
								// climb scores 90.
								if (scrollY < score - 8) {
									scrollY = scrollY + 8;
								} else {
									scrollY = score;
									finalScore = (scrollY * 180) / 960;
									shotPhase = 4;
								}
								break;
							case 4:
								g.drawImage(attemptBackground,
										screenWidth / 2, 40,
										Graphics.TOP | Graphics.HCENTER);
								TextRenderer.drawText(g, "Score:" + finalScore,
										midlet.screenWidth / 2, 70, 20,
										TextRenderer.plainFont);
								shotPhase = 5;
								break;
							// Setting roundState 3 here lets key 5 end the attempt. In phase 4 the
							// key is already accepted because shotPhase 5 follows immediately.
							case 5:
								roundState = 3;
								g.drawImage(attemptBackground,
										screenWidth / 2, 40,
										Graphics.TOP | Graphics.HCENTER);
								TextRenderer.drawText(g, "Score:" + finalScore,
										midlet.screenWidth / 2, 70, 20,
										TextRenderer.plainFont);
								break;
							}
							break;
						}
						break;
					}
					break;
				}
				break;

			case 1:
				// Scorecard: it lists the best scores of the first two games and the total, and
				// key 5 goes back to the menu.
				g.setColor(255, 89, 0);
				g.fillRect(0, 0, 128, 128);
				TextRenderer.drawText(g, "Scorecard", midlet.screenWidth / 2, 20,
						20, TextRenderer.plainFont);
				for (int i = 0; i < 2; i++) {
					TextRenderer.drawText(g,
							midlet.helpScreen.gameTitles[i] + ":" + levelScores[i],
							midlet.screenWidth / 2, 50 + i * 10, 20,
							TextRenderer.plainFont);
				}
				TextRenderer.drawText(g, "Total Score: " + totalScore,
						midlet.screenWidth / 2, 75, 20, TextRenderer.plainFont);
				break;
			case 2:
				g.setColor(255, 89, 0);
				// Instructions for the level about to be played. The text is stored in the help
				// screen and drawn by its pager, and keys 2 and 8 change the page.
				g.fillRect(0, 0, 128, 128);
				TextRenderer.drawText(g, midlet.helpScreen.gameTitles[level - 1],
						midlet.screenWidth / 2, 20, 20, TextRenderer.plainFont);
				switch (level) {
				case 1:
					midlet.helpScreen.textLines = (new String[] { "Use your mobile",
							"keypad to shoot", "as many ducks as",
							"you can in 60", "seconds. You have",
							"3 attempts and", "your best attempt",
							"score is carried", "forward to the",
							"total scorecard", });
					break;
				case 2:
					midlet.helpScreen.textLines = (new String[] { "Use the mallet",
							"to whack the rats", "that pop up. Press",
							"the corresponding", "number on the hole",
							"where the rats", "appear to give them",
							"a sound whack. You", "have 60 seconds per",
							"attempt and the best", "of 3 attempt scores",
							"is carried forward", "to the total",
							"scorecard", });
					break;
				case 3:
					midlet.helpScreen.textLines = (new String[] { "Press joystick / 5",
							"when the arrow is", "over meter to build",
							"up your power. When", "the power meter is",
							"is full, rapidly", "press '0' to push",
							"against Bonzo the", "Clown. You have 3",
							"attempts and your", "best attempt score",
							"is carried forward to", "the total scorecard", });
					break;
				case 4:
					midlet.helpScreen.textLines = (new String[] { "Press joystick / 5",
							"to rapidly build up", "your power meter.",
							"When you have built", "up enough power,",
							"time yourself", "perfectly and press",
							"'0' to punch the", "target in the centre.",
							"You have 3 attempts", "and your best attempt",
							"score is carried", "forward to the",
							"total scorecard", });
					break;
				default:
					break screens;
				}

				midlet.helpScreen.drawPagedText(g, midlet.helpScreen.textLines, 40, 5, 10,
						TextRenderer.plainFont);
				break;

			case 21:
				switch (level) {
				// End of an attempt. It frees the level's images, settles finalScore, keeps it if
				// it beats the level's best, and then chooses what comes next.
				case 1:
					background = null;
					gunImage = null;
					cursorImage = null;
					panelImage = null;
					borderImage = null;
					bulletImage = null;

					digitImages = null;

					fireImages = null;
					hitImages = null;
					leftSprites = null;
					rightSprites = null;
					System.gc();

					break;
				case 2:
					background = null;
					gunImage = null;
					cursorImage = null;
					panelImage = null;
					bulletImage = null;
					digitImages = null;

					hitImages = null;
					leftSprites = null;
					System.gc();
					// Level 2 recomputes its result with the same formula used at the end of its
					// round.
					if (shotsFired > 0) {
						accuracy = (score / 10 * 100) / shotsFired;
						finalScore = (score * accuracy / 100);
					} else {
						score = 0;
						accuracy = 0;
						finalScore = 0;
					}

					break;
				case 3:
					background = null;
					panelImage = null;

					digitImages = null;
					leftSprites = null;
					rightSprites = null;
					cursorImage = null;
					System.gc();
					// For level 3, a win (pushed to 4) scores the whole seconds left; a loss scores 0.
					finalScore = rowOffset == 4 ? timeLeft : 0;

					break;
				case 4:
					background = null;
					borderImage = null;
					baseImage = null;
					boxBackground = null;
					boxImage = null;
					digitImages = null;
					endImage = null;
					gunImage = null;
					cursorImage = null;
					meterImage0 = null;
					meterImage1 = null;
					panelImage = null;
					attemptBackground = null;
					System.gc();
					break;
				}
				// Higher scores replace the best; equal or lower ones leave it unchanged.
				if (finalScore > levelScores[level - 1]) {
					levelScores[level - 1] = finalScore;
				}

				// Attempts 1 and 2 replay the level through the reload step. After the third
				// attempt, play moves on only while level is below 2, via the instructions.
				// Otherwise the four bests are totalled and the scorecard is shown.
				if (attemptNumber < 3) {
					attemptNumber = attemptNumber + 1;
					resetStage();
					screenState = 220;
				} else if (level < 2) {
					level = level + 1;
					resetStage();
					attemptNumber = 1;
					screenState = 22;
				} else {
					totalScore = levelScores[0] + levelScores[1] + levelScores[2] + levelScores[3];
					screenState = 1;
				}
				break;
			case 22:
				// A one-frame hop, so the instructions appear on the following repaint.
				screenState = 2;
				break;
			case 220:
				// resetStage puts the level back on its attempt card (subStage 0) and its load
				// stage. The backgrounds and headers loaded here are the only images the card
				// needs.
				resetStage();
				background = null;
				attemptBackground = null;
				System.gc();
				try {
					attemptBackground = Image.createImage("/imgattemptbg.png");
					background = Image.createImage("/gamebg" + level + ".png");

					switch (level) {
					case 2:
						headerImage = Image.createImage("/header2.png");
						break;
					case 3:
						headerImage = Image.createImage("/header3.png");
						break;
					// Level 4's card draws the tower base, so its base, border and box images load
					// here rather than in the load stage.
					case 4:
						borderImage = Image.createImage("/bdr.png");
						headerImage = Image.createImage("/header4.png");
						baseImage = Image.createImage("/base.png");
						boxBackground = Image.createImage("/bbg.png");
						boxImage = Image.createImage("/box.png");
						break;

					}
				} catch (Exception e) {
					System.out.println("Error in image 220" + e);

				}
				screenState = 0;
				break;

			}
		} else {
			// The pause banner replaces the whole frame, and no game state advances.
			g.setColor(0xffffff);
			g.fillRect(0, screenHeight / 2 - 10, screenWidth, 20);
			g.setColor(0);
			g.drawString("PAUSED", screenWidth / 2, screenHeight / 2 - 6, Graphics.HCENTER | Graphics.TOP);
		}
		// Masks everything right of x 128 and below y 128, confining the game to a 128 by 128 area
		// on larger screens.
		g.setColor(0);
		g.fillRect(128, 0, 150, 320);
		g.fillRect(0, 128, 240, 200);
	}

	/**
	 * Each negative device code shares its branch with a keypad key code.
	 */
	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		case -5:
		case KEY_NUM5:
			// Key 5 or select starts an attempt from its card, acts in the running game, ends an
			// attempt once its result is shown, leaves the scorecard for the menu, and starts play
			// from the instructions.
			if (!paused)
				switch (screenState) {
				case 0:
					switch (subStage) {
					case 0:
						subStage = 1;
						break;
					case 1:
						switch (level) {
						case 1:
							if (stage == 3) {
								if (roundState == 0) {
									// A shot is accepted only with time and shots left and the
									// previous flash finished.
									if (timeLeft > 0 && shotsLeft > 0
											&& shotPhase == 0) {
										shotsFired = shotsFired + 1;
										shotsLeft = shotsLeft - 1;
										shotPhase = 1;
									}
								} else if (roundState == 3) {
									screenState = 21;
								}
							}
							break;
						case 2:
							if (stage == 1) {
								if (roundState == 0) {
									if (timeLeft > 0 && shotPhase == 0
											&& shotsLeft > 0) {
										shotsFired = shotsFired + 1;
										shotsLeft = shotsLeft - 1;
										aimState = 0;
										// In level 2, key 5 strikes hole 5, the middle of the
										// bottom row.
										shotPhase = 5;
									}
								} else if (roundState == 3) {
									screenState = 21;
								}
							}
							break;
						case 3:
							if (subStage == 1 && stage == 1) {
								if (roundState == 0) {
									// A level 3 press counts only while the arrow is over the
									// marker column, the contest is undecided, no fill is running,
									// and fewer than five presses have been made.
									if (timeLeft > 0 && rowOffset > -3
											&& rowOffset < 3 && shotPhase == 0
											&& (cursorX - 1) == targetColumn
											&& powerLevel < 5) {
										powerLevel = powerLevel + 1;
										shotPhase = 1;
									}
								} else if (roundState == 3) {
									screenState = 21;
								}
							}
							break;
						case 4:
							// Level 4 ends the attempt on key 5 only after the result is shown:
							// shotPhase 5 while the round flag is still 0, or roundState 3.
							if (subStage == 1 && stage == 1
									&& (roundState == 0 ? shotPhase == 5
											: roundState == 3))
								screenState = 21;
							break;
						}
						break;
					}
					break;
				case 1:
					returnToMenu();
					break;
				case 2:
					screenState = 220;
					// Starting play from the instructions also rewinds the help pager for its next
					// use.
					midlet.helpScreen.page = 0;
					break;
				}
			break;

		case -7:
		case KEY_POUND:
			// Pause toggles only during a running game, and repaint shows the banner or resumes
			// straight away.
			if (screenState == 0 && subStage == 1) {
				switch (level) {
				case 1:
					switch (stage) {
					case 3:
						if (paused) {
							paused = false;
						} else {
							paused = true;
						}
						repaint();
						break;
					}
					break;
				case 2:
				case 3:
				case 4:
					switch (stage) {
					case 1:
						if (paused) {
							paused = false;
						} else {
							paused = true;
						}
						repaint();
						break;
					}
					break;
				}
			}
			break;

		case -6:
		case KEY_STAR:
			// This opens the help screen during play. screenId 15 tells it what to do next.
			if (!paused && screenState == 0 && subStage == 1) {
				switch (level) {
				case 1:
					switch (stage) {
					case 3:
						Carnival.screenId = 15;
						midlet.display.setCurrent(midlet.helpScreen);
						break;
					}
					break;
				case 2:
				case 3:
				case 4:
					switch (stage) {
					case 1:
						Carnival.screenId = 15;
						midlet.display.setCurrent(midlet.helpScreen);
						break;
					}
					break;
				}
			}
			break;
		case -1:
		case KEY_NUM2:
			if (!paused)
				switch (screenState) {
				case 0:
					switch (level) {
					case 1:
						// Key 2 or up aims up in level 1, strikes hole 2 in level 2, and moves
						// back a page on the instructions.
						if (subStage == 1 && stage == 3 && roundState == 0
								&& timeLeft > 0)
							aimDirection = 2;
						break;
					case 2:
						if (subStage == 1 && stage == 1 && roundState == 0
								&& timeLeft > 0 && shotPhase == 0
								&& shotsLeft > 0) {
							shotsFired = shotsFired + 1;
							shotsLeft = shotsLeft - 1;
							aimState = 0;
							shotPhase = 2;
						}
						break;
					}
					break;
				case 2:
					// Pages on the instructions screen. The pager receives whatever value results.
					midlet.helpScreen.page = midlet.helpScreen.page - 1;
					break;
				}
			break;

		case -2:
		case KEY_NUM8:
			if (!paused)
				switch (screenState) {
				case 0:
					// Key 8 aims down in level 1 and moves forward a page on the instructions.
					if (level == 1 && subStage == 1 && stage == 3
							&& roundState == 0 && timeLeft > 0)
						aimDirection = 8;
					break;
				case 2:
					midlet.helpScreen.page = midlet.helpScreen.page + 1;
					break;
				}
			break;

		case -3:
		case KEY_NUM4:
			if (!paused && screenState == 0)
				switch (level) {
				case 1:
					if (subStage == 1 && stage == 3 && roundState == 0
							&& timeLeft > 0)
						aimDirection = 4;
					break;
				case 2:
					if (subStage == 1 && stage == 1 && roundState == 0
							&& timeLeft > 0 && shotPhase == 0 && shotsLeft > 0) {
						shotsFired = shotsFired + 1;
						shotsLeft = shotsLeft - 1;
						aimState = 0;
						shotPhase = 4;
					}
					break;
				}
			break;

		case -4:
		case KEY_NUM6:
			if (!paused && screenState == 0)
				switch (level) {
				case 1:
					if (subStage == 1 && stage == 3 && roundState == 0
							&& timeLeft > 0)
						aimDirection = 6;
					break;
				case 2:
					if (subStage == 1 && stage == 1 && roundState == 0
							&& timeLeft > 0 && shotPhase == 0 && shotsLeft > 0) {
						shotsFired = shotsFired + 1;
						shotsLeft = shotsLeft - 1;
						aimState = 0;
						shotPhase = 6;
					}
					break;
				}
			break;

		// keys 7 and 9 end the current round at once
		case KEY_NUM7:
			if (!paused) {
				timeLeft = 0;
				// Also forces level 3 to -3, which the next frame turns into a loss.
				rowOffset = -3;
			}
			break;

		case KEY_NUM9:
			if (!paused) {
				shotsLeft = 0;
				// Setting rowOffset 3 walks level 3 to 4, which is the win.
				rowOffset = 3;
			}
			break;

		case KEY_NUM1:
			// Keys 1 and 3 strike the top-left and top-right holes in level 2, under the same
			// conditions as the other hole keys.
			if (!paused && screenState == 0 && level == 2) {
				if (subStage == 1 && stage == 1 && roundState == 0
						&& timeLeft > 0 && shotPhase == 0 && shotsLeft > 0) {
					shotsFired = shotsFired + 1;
					shotsLeft = shotsLeft - 1;
					aimState = 0;
					shotPhase = 1;
				}
			}
			break;

		case KEY_NUM3:
			if (!paused && screenState == 0 && level == 2) {
				if (subStage == 1 && stage == 1 && roundState == 0
						&& timeLeft > 0 && shotPhase == 0 && shotsLeft > 0) {
					shotsFired = shotsFired + 1;
					shotsLeft = shotsLeft - 1;
					aimState = 0;
					shotPhase = 3;
				}
			}
			break;

		case KEY_NUM0:
			if (!paused && screenState == 0 && subStage == 1) {
				switch (level) {
				case 4:
					// Key 0 starts the level 4 punch, but only while the fist is still bouncing.
					if (stage == 1 && roundState == 0 && shotPhase == 0) {
						shotPhase = 1;
					}
					break;
				}
			}
			break;
		}
	}

	/**
	 * Key-up events drive level 4 power, end level 1 aiming, and count level 3 taps. Counting
	 * releases means each press is counted once.
	 */
	public final void keyReleased(int keyCode) {
		switch (keyCode) {
		case -5:
		case KEY_NUM5:
			if (!paused && screenState == 0) {
				if (level == 4 && subStage == 1 && stage == 1
						&& roundState == 0 && shotPhase == 0) {
					// Each release adds 8 power, capped at 204. For example, 192 becomes 200, and
					// 200 becomes 204.
					if (powerLevel < 196)
						powerLevel = powerLevel + 8;
					else
						powerLevel = 204;
				}
			}
			break;

		case -4:
		case KEY_NUM6:
		case -3:
		case KEY_NUM4:
		case -2:
		case KEY_NUM8:
		case -1:
		case KEY_NUM2:
			if (!paused && screenState == 0) {
				// Releasing any direction key stops the level 1 crosshair.
				if (level == 1 && stage == 3 && roundState == 0) {
					aimDirection = 0;
				}
			}
			break;

		case KEY_NUM0:
			if (!paused) {
				switch (screenState) {
				case 0:
					if (subStage == 1) {
						switch (level) {
						case 3:
							// Taps count only during the level 3 tapping phase, while the player's
							// bar drains.
							if (stage == 1 && roundState == 0
									&& shotPhase == 2) {
								tapCount = tapCount + 1;
							}
							break;
						}
					}
					break;
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Draws the seconds as two digits at x 25 and 33, with a leading zero below 10: 7 shows as 07
	 * and 47 as 4, 7. Values outside 0..99 draw nothing.
	 */
	private void drawTimeLeft(Graphics graphics) {
		if (timeLeft >= 0 && timeLeft <= 9) {
			graphics.drawImage(digitImages[0], 25, 117, 20);
			graphics.drawImage(digitImages[timeLeft], 33, 117, 20);
		} else if (timeLeft >= 10 && timeLeft <= 99) {
			graphics.drawImage(digitImages[timeLeft / 10], 25, 117, 20);
			graphics.drawImage(digitImages[timeLeft - (timeLeft / 10) * 10], 33, 117, 20);
		}

	}

	/**
	 * Draws the score left-aligned from x 99, one digit every 8 pixels, using up to four digits.
	 * For example, 305 shows 3, then (305 - 300) / 10 = 0, then 5. Scores above 9999 draw nothing.
	 */
	private void drawScore(Graphics graphics) {
		if (score >= 0 && score <= 9)
			graphics.drawImage(digitImages[score], 99, 117, 20);
		else if (score >= 10 && score <= 99) {
			graphics.drawImage(digitImages[score / 10], 99, 117, 20);
			graphics.drawImage(digitImages[score - (score / 10) * 10], 107, 117, 20);
		} else if (score >= 100 && score <= 999) {
			graphics.drawImage(digitImages[score / 100], 99, 117, 20);
			graphics.drawImage(digitImages[(score - (score / 100) * 100) / 10], 107, 117, 20);
			graphics.drawImage(
					digitImages[score - (score / 100) * 100
							- ((score - (score / 100) * 100) / 10) * 10],
					115, 117, 20);
		} else if (score >= 1000 && score <= 9999) {
			graphics.drawImage(digitImages[score / 1000], 99, 117, 20);
			graphics.drawImage(digitImages[(score - (score / 1000) * 1000) / 100], 107, 117, 20);
			graphics.drawImage(
					digitImages[(score - (score / 1000) * 1000 - ((score - (score / 1000) * 1000) / 100) * 100)
									/ 10], 115, 117, 20);
			graphics.drawImage(
					digitImages[score
							- (score / 1000) * 1000
							- ((score - (score / 1000) * 1000) / 100) * 100
							- ((score - (score / 1000) * 1000 - ((score - (score / 1000) * 1000) / 100) * 100) / 10)
							* 10],
					123, 117, 20);
		}
	}

	/**
	 * Same two-digit layout as the time display, at x 55 and 63.
	 */
	private void drawShotsLeft(Graphics graphics) {
		if (shotsLeft >= 0 && shotsLeft <= 9) {
			graphics.drawImage(digitImages[0], 55, 117, 20);
			graphics.drawImage(digitImages[shotsLeft], 63, 117, 20);
		} else if (shotsLeft >= 10 && shotsLeft <= 99) {
			graphics.drawImage(digitImages[shotsLeft / 10], 55, 117, 20);
			graphics.drawImage(digitImages[shotsLeft - (shotsLeft / 10) * 10], 63, 117, 20);
		}
	}

	/**
	 * Tells the help screen (screenId 16) to act as the return path from the scorecard, then shows
	 * it.
	 */
	private void returnToMenu() {
		Carnival.screenId = 16;
		midlet.display.setCurrent(midlet.helpScreen);
	}

	// zoneIndex: ring of the target hit, from the punch position
	private void computeZone() {

		// Looks up ballY in bands about 2 pixels tall from 120 to 164. Inside each band, x ranges
		// give ring 1 (outer) to 4 (centre), and anything else is 0. The first matching test wins.
		// For example, ballY 134 with ballX 77 falls in the 132..134 band at 70..104, which is
		// ring 4.
		if (ballY == 120) {
			if (ballX >= 74 && ballX <= 100) {
				zoneIndex = 1;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 120 && ballY <= 122) {
			if (ballX >= 64 && ballX <= 110) {
				zoneIndex = 1;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 122 && ballY <= 124) {
			if (ballX >= 58 && ballX <= 74 || ballX >= 102 && ballX <= 118) {
				zoneIndex = 1;
			} else if (ballX > 74 && ballX < 102) {
				zoneIndex = 2;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 124 && ballY <= 126) {
			if (ballX >= 54 && ballX <= 64 || ballX >= 112 && ballX <= 122) {
				zoneIndex = 1;
			} else if (ballX > 64 && ballX < 78 || ballX > 98 && ballX < 112) {
				zoneIndex = 2;
			} else if (ballX >= 78 && ballX <= 98) {
				zoneIndex = 3;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 126 && ballY <= 128) {
			if (ballX >= 50 && ballX <= 60 || ballX >= 116 && ballX <= 126) {
				zoneIndex = 1;
			} else if (ballX > 60 && ballX < 72 || ballX > 104 && ballX < 116) {
				zoneIndex = 2;
			} else if (ballX >= 72 && ballX <= 104) {
				zoneIndex = 3;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 128 && ballY <= 130) {
			if (ballX >= 48 && ballX <= 58 || ballX >= 118 && ballX <= 128) {
				zoneIndex = 1;
			} else if (ballX > 58 && ballX < 68 || ballX > 108
					&& ballX < 118) {
				zoneIndex = 2;
			} else if (ballX >= 68 && ballX < 80 || ballX > 96
					&& ballX <= 108) {
				zoneIndex = 3;
			} else if (ballX >= 80 && ballX <= 96) {
				zoneIndex = 4;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 130 && ballY <= 132) {
			if (ballX >= 44 && ballX <= 54 || ballX >= 120 && ballX <= 130) {
				zoneIndex = 1;
			} else if (ballX > 54 && ballX < 64 || ballX > 112
					&& ballX < 120) {
				zoneIndex = 2;
			} else if (ballX >= 64 && ballX < 74 || ballX > 102
					&& ballX <= 112) {
				zoneIndex = 3;
			} else if (ballX >= 74 && ballX <= 102) {
				zoneIndex = 4;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 132 && ballY <= 134) {
			if (ballX >= 42 && ballX <= 52 || ballX >= 122 && ballX <= 132) {
				zoneIndex = 1;
			} else if (ballX > 52 && ballX < 60 || ballX > 114
					&& ballX < 122) {
				zoneIndex = 2;
			} else if (ballX >= 60 && ballX < 70 || ballX > 104
					&& ballX <= 114) {
				zoneIndex = 3;
			} else if (ballX >= 70 && ballX <= 104) {
				zoneIndex = 4;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 134 && ballY <= 142) {
			if (ballX >= 40 && ballX <= 50 || ballX >= 126 && ballX <= 136) {
				zoneIndex = 1;
			} else if (ballX > 50 && ballX < 58 || ballX > 116
					&& ballX < 126) {
				zoneIndex = 2;
			} else if (ballX >= 58 && ballX < 68 || ballX > 108
					&& ballX <= 116) {
				zoneIndex = 3;
			} else if (ballX >= 68 && ballX <= 108) {
				zoneIndex = 4;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 142 && ballY <= 146) {
			if (ballX >= 40 && ballX <= 50 || ballX >= 126 && ballX <= 136) {
				zoneIndex = 1;
			} else if (ballX > 50 && ballX < 60 || ballX > 116
					&& ballX < 126) {
				zoneIndex = 2;
			} else if (ballX >= 60 && ballX < 70 || ballX > 106
					&& ballX <= 116) {
				zoneIndex = 3;
			} else if (ballX >= 70 && ballX <= 106) {
				zoneIndex = 4;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 146 && ballY <= 148) {
			if (ballX >= 42 && ballX <= 52 || ballX >= 124 && ballX <= 134) {
				zoneIndex = 1;
			} else if (ballX > 52 && ballX < 62 || ballX > 112
					&& ballX < 124) {
				zoneIndex = 2;
			} else if (ballX >= 62 && ballX < 76 || ballX > 100
					&& ballX <= 112) {
				zoneIndex = 3;
			} else if (ballX >= 76 && ballX <= 100) {
				zoneIndex = 4;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 148 && ballY <= 152) {
			if (ballX >= 44 && ballX <= 54 || ballX >= 120 && ballX <= 132) {
				zoneIndex = 1;
			} else if (ballX > 52 && ballX < 66 || ballX > 106
					&& ballX < 120) {
				zoneIndex = 2;
			} else if (ballX >= 66 && ballX <= 106) {
				zoneIndex = 3;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 152 && ballY <= 154) {
			if (ballX >= 46 && ballX <= 60 || ballX >= 116 && ballX <= 128) {
				zoneIndex = 1;
			} else if (ballX > 60 && ballX < 76 || ballX > 100
					&& ballX < 116) {
				zoneIndex = 2;
			} else if (ballX >= 76 && ballX <= 100) {
				zoneIndex = 3;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 152 && ballY <= 154) {
			if (ballX >= 46 && ballX <= 60 || ballX >= 116 && ballX <= 128) {
				zoneIndex = 1;
			} else if (ballX > 60 && ballX < 76 || ballX > 100
					&& ballX < 116) {
				zoneIndex = 2;
			} else if (ballX >= 76 && ballX <= 100) {
				zoneIndex = 3;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 154 && ballY <= 156) {
			if (ballX >= 50 && ballX <= 64 || ballX >= 110 && ballX <= 126) {
				zoneIndex = 1;
			} else if (ballX > 64 && ballX < 110) {
				zoneIndex = 2;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 156 && ballY <= 158) {
			if (ballX >= 54 && ballX <= 68 || ballX >= 106 && ballX <= 122) {
				zoneIndex = 1;
			} else if (ballX > 68 && ballX < 106) {
				zoneIndex = 2;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 158 && ballY <= 160) {
			if (ballX > 58 && ballX < 118) {
				zoneIndex = 1;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 160 && ballY <= 162) {
			if (ballX > 64 && ballX < 112) {
				zoneIndex = 1;
			} else {
				zoneIndex = 0;
			}
		} else if (ballY > 162 && ballY <= 164) {
			if (ballX > 70 && ballX < 106) {
				zoneIndex = 1;
			} else {
				zoneIndex = 0;
			}
		} else {
			zoneIndex = 0;
		}

	}

	/**
	 * Prepares a fresh attempt of the current level. It must run before a level 1 or 2 round,
	 * because it creates the lane arrays that paint indexes.
	 */
	public final void resetStage() {
		switch (level) {
		case 1:
			shotsLeft = 50;
			cursorX = screenWidth / 2;
			cursorY = 0;
			// Two duck lanes, with baselines at y 108 and 90. The first duck starts off-screen
			// left at -30 and the second at x 128, the right edge of the play area.
			hitFlag = (new int[] { 0, 0 });
			hitX = (new int[] { 0, 0 });
			hitY = (new int[] { 0, 0 });
			laneState = (new int[] { 0, 0 });
			laneCounter = (new int[] { 0, 0 });
			laneX = (new int[] { -30, 128 });
			laneY = (new int[] { 89 + 19, 69 + 21 });
			timeLeft = 60;
			break;
		case 2:
			shotsLeft = 50;
			cursorX = 0;
			cursorY = 100;
			bobTimer = 0;
			laneState = (new int[] { 0, 0, 0, 0, 0, 0 });
			laneCounter = (new int[] { 0, 0, 0, 0, 0, 0 });
			laneX = (new int[] { 0, 0, 0, 0, 0, 0 });
			laneY = (new int[] { 0, 0, 0, 0, 0, 0 });
			// Each hole gets a random wait of 0 to 39 frames and a hold of 0 to 19. Math.abs of
			// nextInt() % n stays within 0..n-1.
			for (int i = 0; i < laneCounter.length; i++) {
				laneCounter[i] = Math.abs(random.nextInt() % 40);
				laneX[i] = Math.abs(random.nextInt() % 20);
			}

			timeLeft = 60;
			break;
		case 3:
			cursorX = 0;
			cursorY = 105 + 30;
			powerLevel = 0;
			stepCount = 0;
			meterDirection = 0;
			rowOffset = 0;
			meterFill = 0;
			meterHit = 0;
			tapCount = 0;
			// New level 3 targets: opponent wait factor 4..8, taps needed 10..15, and marker
			// column 0..2.
			targetDuration = Math.abs(random.nextInt() % 5) + 4;
			pressTarget = Math.abs(random.nextInt() % 6) + 10;
			targetColumn = Math.abs(random.nextInt() % 3);
			meterState = 0;
			stepTimer = 0;
			timeLeft = 90;
			break;
		case 4:
			ballX = 0;
			ballY = 0;
			zoneIndex = 0;
			scrollY = 0;
			boxOffset = 0;
			powerLevel = 0;
			// Random fist start: cursorX from 2 to 70 and cursorY from 27 to 75, both inside the
			// bounce box.
			startX = Math.abs(random.nextInt() % 35) + 1;
			startY = Math.abs(random.nextInt() % 25) + 1;
			cursorX = 0 + startX * 2;
			cursorY = 25 + startY * 2;
			// Picks one of the four diagonal directions at random.
			startSide = Math.abs(random.nextInt() % 4);
			switch (startSide) {
			case 0:
				velocityX = 2;
				velocityY = -2;
				break;
			case 1:
				velocityX = 2;
				velocityY = 2;
				break;
			case 2:
				velocityX = -2;
				velocityY = -2;
				break;
			case 3:
				velocityX = -2;
				velocityY = 2;
				break;
			}
		}
		// Every level restarts on its attempt card with the load stage pending, and with the
		// score, counters and phases cleared.
		subStage = 0;
		stage = 0;
		score = 0;
		tickCount = 0;
		shotsFired = 0;
		aimDirection = 0;
		shotPhase = 0;
		moveDirection = 0;
		aimState = 0;
		slideOffset = 0;
		roundState = 0;
	}

	public final void refresh() {
		repaint();
	}
}
