package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.Camera;
import tool.TGraphics;
import tool.Util;

public class GameCanvas extends Canvas implements Runnable, GameData {

	/** 游戏实例 */
	GameMIDlet instance;
	private boolean isQuit;
	Graphics g;
	/** 相机 */
	Camera c = new Camera();
	/** 图形处理 */
	TGraphics tg = new TGraphics();
	protected boolean isDialog, isStartTishi, isInFruition, gamePause;
	GameLogic logic;
	int gameFrameTime;
	long runTime;
	private Image[] logoImage;

	private Image[] menuBackImage;

	private Image[] menuGameNameImage;

	private Image[] menuWordImage;

	private Image[] fireImage;

	private short[][] fireModules;
	protected byte[][] fireActions;

	private short[][][] fireFrames;

	private Image[] choiceModeScreenBackImage;

	private Image[] choiceModePersonImage;

	private Image[] choiceModeNameImage;

	private Image[] choiceModeLightImage;

	private short[][] choiceModeLightModules;

	private short[][][] choiceModeLightFrames;

	protected byte choiceModeLightFrameIndex;

	private String[] playerDir;

	protected boolean isShowGameNameOver, isShowPaintMenuNameBack;

	protected int paintMenuCameraY, paintMenuBackY, paintMenuNameBackY,
			paintMenuWordY;

	protected byte paintMenuState;

	protected int paintMenuStateTime;

	protected byte paintMenuName1;

	protected int paintMenuName1X;

	protected int paintMenuName1Y;

	private short[][] menuWordModules;


	protected boolean isShowPaintMenuPlayer;

	protected int paintMenuPlayerX;

	/** 添加主角显示 */
	private byte[] modePlayerAction;

	protected byte[] modePlayer1Action, modePlayer2Action;

	private short[][] modePlayer1Modules, modePlayer2Modules;

	private short[][][] modePlayer1Frames, modePlayer2Frames;

	private Image[] modePlayer1Images, modePlayer2Images;

	private short[][] modePlayer3Modules;

	private short[][][] modePlayer3Frames;

	private Image[] modePlayer3Images;

	protected int[][] choiceModeArea;

	private Image menuInfoDirImage;

	protected int menuInfoDirImageHeight;

	private String menuCueFrameStr;

	protected byte menuCueFrameType;

	@Override
	public void run() {
		try {
			// Fixed-rate loop at about 100 ms per frame: input is read every frame, while game
			// updates are skipped when paused, in a dialog or showing the start prompt; sound and
			// repaint always run so the pause screen stays drawn.
			while (!isQuit) {
				runTime = System.currentTimeMillis();
				logic.controls();
				if (!gamePause) {
					if (!isInFruition) {
						if (!isDialog && !isStartTishi) {
							if (!logic.isUpdatePause) {
								logic.upDate();
							}
							logic.countUpdate();
						}
					} else {
						gameFruitionUpdate();
					}
					logic.saveGameInfoUpdate();
				}
				logic.soundUpdate();
				repaint();
				// Forces the paint to finish before timing ends, so the measured time includes
				// drawing and paint never runs concurrently with the next update.
				serviceRepaints();
				// runTime turns from a start stamp into the frame's elapsed time; only the
				// remainder of the frame budget is slept, so a frame of 30 ms sleeps 70 ms and a
				// frame over 100 ms does not sleep at all.
				runTime = System.currentTimeMillis() - runTime;
				gameFrameTime = 100;
				// loading runs without frame delay
				if (logic.gameState == 7) {
					gameFrameTime = 0;
				}
				if (runTime < gameFrameTime) {
					Thread.sleep(gameFrameTime - runTime);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Util.closeStore();
		logic.sound.closeMusic();
		// soundManage may be null, unlike sound, so only it is checked.
		if (logic.soundManage != null) {
			logic.soundManage.closeMusic();
		}
		instance.destroyApp(true);
	}

	Font font = Font.getFont(96, 0, 8);

	int fontWidth, fontHeight;

	@Override
	public void paint(Graphics g) {
		this.g = g;
		tg.setGraphics(g);
		tg.g.setFont(font);
		// Font metrics are measured once on the first paint, since a Graphics object is needed
		// first; fontWidth stays 0 until then and fontHeight is used by layout code below.
		if (fontWidth == 0) {
			fontWidth = font.stringWidth("W");
			fontHeight = font.getHeight();
		}
		c.setGraphcis(tg);
		tg.setCamera(c);
		// The whole 560x320 screen is cleared every frame, then overlays are drawn after the state
		// screen in a fixed order so pause ends up on top of everything.
		clearScreen();
		render(logic.gameState);
		drawDialog();
		drawTeachStr();
		drawStartTishi();
		drawGameFruition();
		drawPause();
	}

	private void clearScreen() {
		// Resets the clip first because earlier drawing may have left a narrower clip.
		tg.g.setClip(0, 0, 560, 320);
		tg.g.setColor(0x000000);
		tg.g.fillRect(0, 0, 560, 320);
	}

	private void drawPause() {
		if (gamePause) {
			tg.g.setColor(0x000000);
			tg.g.fillRect(0, 0, 560, 320);
			drawString("Pause", 280, 160, 17, 0,
					0xffffff, true);
			drawCueBotton((byte) 3, 555, 315,
					40);
		}
	}

	/**
	 * gameState 3 to 6 all share the menu screen; drawGameMenu then varies its overlay by the
	 * exact state. Unknown states draw only the cleared screen.
	 */
	private void render(byte gameState) {
		switch (gameState) {
		case 0:
			drawGameLogo1();
			break;
		case 1:
			drawGameLogo2();
			break;
		case 2:
			drawGameSoundSwitch();
			break;
		case 3:
		case 4:
		case 5:
		case 6:
			drawGameMenu();
			break;
		case 7:
			drawGameLoading();
			break;
		case 8:
			drawGameAbout();
			break;
		case 9:
			drawGameHelp();
			break;
		case 10:
			drawGameSet();
			break;
		case 11:
			drawGameChoiceMission();
			break;
		case 12:
			drawGameChoiceMode();
			break;
		case 13:
			drawGameFight();
			break;
		case 14:
			drawGameSystemUse();
			break;
		case 15:
			drawGameWinInfo();
			break;
		case 16:
			logic.script.paint();
			break;
		case 17:
			drawGameFightTiShi();
			break;
		default:
			break;
		}
	}

	protected void createLogoImage() {
		if (logoImage == null) {
			logoImage = Util.createImages("/logo", 1);
		}
	}

	/**
	 * Elements are nulled before the array so the images can be collected; cleanup is a no-op when
	 * nothing is loaded, so it is safe to call twice.
	 */
	protected void cleanLogoImage() {
		if (logoImage != null) {
			for (byte i = 0; i < logoImage.length; i++) {
				logoImage[i] = null;
			}
			logoImage = null;
			Util.gameGC();
		}
	}

	private void drawGameLogo1() {
		tg.g.setColor(0xffffff);
		tg.g.fillRect(0, 0, 560, 320);
		// Anchor 3 centres the image on 280,160, the middle of the 560x320 screen.
		tg.g.drawImage(logoImage[0], 280, 160,
				3);
	}

	private void drawGameLogo2() {
		tg.g.setColor(0xffffff);
		tg.g.fillRect(0, 0, 560, 320);
		tg.g.drawImage(logoImage[0], 280, 160,
				3);
	}

	private void drawGameSoundSwitch() {
		drawString("Do you want to play with sound?", 280,
				160, 33, 0x7598ab, 0xffffff, true);
		drawCueBotton((byte) 0, 5, 315, 36);
		drawCueBotton((byte) 1, 555, 315,
				40);
	}

	private void drawMenuFire() {
		if (logic.menuFire != null) {
			for (short i = 0; i < logic.menuFire.length; i++) {
				if (logic.menuFire[i][0] != 0) {
					// menuFire entries hold active flag, action, x, y and action step in slots 0
					// to 4; an action step that maps past the loaded frames is skipped instead of
					// drawn.
					int frameIndex = fireActions[logic.menuFire[i][1]][logic.menuFire[i][4]];
					if (frameIndex < fireFrames.length) {
						drawArraryFrame(fireImage, fireModules, fireFrames,
								logic.menuFire[i][2], logic.menuFire[i][3],
								frameIndex, true, true, true);
					}
				}
			}
		}
	}

	/**
	 * isLoad 0 loads menu art, 1 the mode-choice screen art, 2 the mode-choice character art; each
	 * part loads only if still null, so repeated calls do not reload.
	 */
	protected void createMenuImage(byte isLoad) {
		if (isLoad == 0) {
			if (menuBackImage == null) {
				menuBackImage = Util.createImages("/menu/menuBack", 3);
			}
			if (menuGameNameImage == null) {
				menuGameNameImage = Util.createImages("/menu/gameName", 1);
			}
			if (menuWordImage == null) {
				menuWordImage = Util.createImages("/menu/menuWord", 3);
			}
			if (fireImage == null) {
				// Modules and frames are loaded with the fire image under one null check on
				// fireImage, so they are always present together; cleanMenuImage frees them
				// together too.
				fireModules = Util
						.getPlanarArray(5, 5, "/menu/fire/0.mou");
				fireFrames = Util.getThreeDimensionalArray(5, 4,
						"/menu/fire/0.fl", "/menu/fire/0.frm");
				fireImage = Util.createImages("/menu/fire", 1);
			}
		} else if (isLoad == 1) {
			createChoiceModeImage((byte) 0);
		} else if (isLoad == 2) {
			createChoiceModeImage((byte) 1);
		}
	}

	protected void createMenuInfoStrImage() {
		if (menuInfoDirImage == null) {
			menuInfoDirImage = Util.createImage("/menu/infoDir.png");
			menuInfoDirImageHeight = menuInfoDirImage.getHeight();
		}
	}

	protected void cleanMenuInfoStrImage() {
		if (menuInfoDirImage != null) {
			menuInfoDirImage = null;
			Util.gameGC();
		}
	}

	protected void cleanMenuImage() {
		cleanMenuInfoStrImage();
		byte i;
		if (menuBackImage != null) {
			for (i = 0; i < menuBackImage.length; i++) {
				menuBackImage[i] = null;
			}
			menuBackImage = null;
			Util.gameGC();
		}
		if (menuGameNameImage != null) {
			for (i = 0; i < menuGameNameImage.length; i++) {
				menuGameNameImage[i] = null;
			}
			menuGameNameImage = null;
			Util.gameGC();
		}
		if (menuWordImage != null) {
			for (i = 0; i < menuWordImage.length; i++) {
				menuWordImage[i] = null;
			}
			menuWordImage = null;
			Util.gameGC();
		}
		if (fireImage != null) {
			fireModules = null;
			fireFrames = null;
			for (i = 0; i < fireImage.length; i++) {
				fireImage[i] = null;
			}
			fireImage = null;
			Util.gameGC();
		}
		cleanChoiceModeImage();
	}

	private void drawGameMenu() {
		drawGameMenuCartoon();
		switch (logic.gameState) {
		case 5:
			drawBlackScreenImage(0, 229, 560, 46);
			// counter / 2 % 3 cycles 0,1,2 every two ticks, so the prompt shows for four ticks and
			// hides for two, giving a blink.
			if (logic.counter / 2 % 3 < 2) {
				drawString("Touch Screen To Start", 280,
						(46 - fontHeight) / 2 + 229, 17, 0,
						0xffffff, true);
			}
			break;
		case 6:
			drawBlackScreenImage(0, 229, 560, 46);
			// The two arrow images move by 0 or 1 pixel in opposite directions every two ticks;
			// the second draw mirrors the image.
			tg.g.drawImage(menuWordImage[1], 210 - (logic.counter / 2
					% 2), 229 + (46 >> 1), 10);
			tg.drawImage(menuWordImage[1],
					(logic.counter / 2 % 2) + 350, 229 + (46 >> 1),
					2, 6);
			drawMenuWord(
					logic.menuType[logic.currentMenuType][logic.menuIndex],
					280, 229 + 9);
			if (menuCueFrameType != 0) {
				switch (menuCueFrameType) {
				case 1:
					menuCueFrameStr = "To “More Game” will exit the game,Do you want to continue?";
					break;
				case 2:
					menuCueFrameStr = "Exit The Game?";
					break;
				}
				drawCueString(menuCueFrameStr, (byte) 0, (byte) 1);
			}
			break;
		default:
			break;
		}
	}

	protected void changeMenuCartoonState(byte state) {
		paintMenuState = state;
		paintMenuStateTime = 0;
	}

	private void drawGameMenuCartoon() {
		tg.g.drawImage(menuBackImage[0], 280, paintMenuBackY
				+ paintMenuCameraY, 17);
		switch (logic.gameState) {
		case 3:
			tg.g.drawImage(menuInfoDirImage, 280, paintMenuWordY,
					17);
			break;
		}
		if (isShowGameNameOver) {
			if (isShowPaintMenuNameBack) {
				tg.g.drawImage(menuBackImage[1], 650, paintMenuNameBackY
						+ paintMenuCameraY, 24);
			}
			if (paintMenuName1 == 1) {
				tg.g.drawImage(menuGameNameImage[0], paintMenuName1X,
						paintMenuName1Y + paintMenuCameraY, 17);
			}
		}
		if (isShowPaintMenuPlayer) {
			tg.g.drawImage(menuBackImage[2], paintMenuPlayerX,
					paintMenuCameraY + 320, 36);
		}
		if (!isShowGameNameOver) {
			if (isShowPaintMenuNameBack) {
				tg.g.drawImage(menuBackImage[1], 650, paintMenuNameBackY
						+ paintMenuCameraY, 24);
			}
			if (paintMenuName1 == 1) {
				tg.g.drawImage(menuGameNameImage[0], paintMenuName1X,
						paintMenuName1Y + paintMenuCameraY, 17);
			}
		}
		drawMenuFire();
		drawJianBian();
	}

	private void drawMenuWord(byte i, int x, int y) {
		// Centres the word on x using module width; the clip then cuts the single word out of the
		// shared sheet, whose offset is given by module slots 0 and 1.
		x -= menuWordModules[i][2] >> 1;
		tg.g.setClip(x, y, menuWordModules[i][2], menuWordModules[i][3]);
		tg.g.drawImage(menuWordImage[0], x - menuWordModules[i][0], y
				- menuWordModules[i][1], 20);
		// The clip must be restored, or later drawing on this frame would be cut to the word's
		// box.
		tg.g.setClip(0, 0, 560, 320);
	}

	private void drawBlackScreenImage(int x, int y, int w, int h) {
		tg.g.setClip(x, y, w, h);
		// Tiles the 241x36 image over the area; the +1 covers any partial tile, so a 560 wide
		// strip uses 3 columns, with the clip trimming the overhang.
		for (short i = 0; i < w / 241 + 1; i++) {
			for (short j = 0; j < h / 36 + 1; j++) {
				tg.g.drawImage(menuWordImage[2], i * 241 + x, j * 36
						+ y, 20);
			}
		}
		tg.g.setClip(0, 0, 560, 320);
	}

	private void createChoiceModeImage(byte isLoad) {
		if (isLoad == 0) {
			if (choiceModeScreenBackImage == null) {
				choiceModeScreenBackImage = Util.createImages(
						"/choiceMode/screenBack", 1);
			}
			if (choiceModePersonImage == null) {
				choiceModePersonImage = Util.createImages(
						"/choiceMode/person", 6);
			}
			if (choiceModeNameImage == null) {
				choiceModeNameImage = Util.createImages("/choiceMode/name", 2);
			}
			if (choiceModeLightImage == null) {
				choiceModeLightModules = Util.getPlanarArray(4, 5,
						"/choiceMode/light/0.mou");
				choiceModeLightFrames = Util.getThreeDimensionalArray(4, 4,
						"/choiceMode/light/0.fl",
						"/choiceMode/light/0.frm");
				choiceModeLightImage = Util.createImages("/choiceMode/light", 1);
			}
		} else if (isLoad == 1) {
			createChoiceModePlayerImage();
		}
	}

	private void cleanChoiceModeImage() {
		byte i;
		if (choiceModeScreenBackImage != null) {
			for (i = 0; i < choiceModeScreenBackImage.length; i++) {
				choiceModeScreenBackImage[i] = null;
			}
			choiceModeScreenBackImage = null;
			Util.gameGC();
		}
		if (choiceModePersonImage != null) {
			for (i = 0; i < choiceModePersonImage.length; i++) {
				choiceModePersonImage[i] = null;
			}
			choiceModePersonImage = null;
			Util.gameGC();
		}
		if (choiceModeNameImage != null) {
			for (i = 0; i < choiceModeNameImage.length; i++) {
				choiceModeNameImage[i] = null;
			}
			choiceModeNameImage = null;
			Util.gameGC();
		}
		if (choiceModeLightImage != null) {
			for (i = 0; i < choiceModeLightImage.length; i++) {
				choiceModeLightImage[i] = null;
			}
			choiceModeLightImage = null;
			choiceModeLightModules = null;
			choiceModeLightFrames = null;
			Util.gameGC();
		}
		cleanChoiceModePlayerImage();
	}

	private void drawGameChoiceMode() {
		drawGameMenuCartoon();
		drawInterfaceBackScreen();
		drawYes((byte) 5);
		drawNo();
		tg.g.drawImage(choiceModeScreenBackImage[0], 280,
				9, 17);
		// Person image ids: entry 0 uses 1 when selected, else 0; other entries use 3 or 2 when
		// infinitudeModeOpen is nonzero, and 5 or 4 when it is 0.
		for (byte i = 0; i < choiceModeArea.length; i++) {
			byte imgId;
			if (i == 0) {
				imgId = (byte) ((logic.choiceModeIndex == i) ? 1 : 0);
			} else {
				if (logic.choiceModeIndex == i) {
					if (logic.infinitudeModeOpen == 0) {
						imgId = 5;
					} else {
						imgId = 3;
					}
				} else {
					if (logic.infinitudeModeOpen == 0) {
						imgId = 4;
					} else {
						imgId = 2;
					}
				}
			}
			tg.g.drawImage(choiceModePersonImage[imgId],
					choiceModeArea[i][0] + choiceModeArea[i][4],
					choiceModeArea[i][1] + choiceModeArea[i][5],
					20);
			tg.g.drawImage(choiceModeNameImage[i], choiceModeArea[i][0]
					- 25, choiceModeArea[i][1], 20);
		}
		drawArraryFrame(choiceModeLightImage, choiceModeLightModules,
				choiceModeLightFrames, 430, 185,
				choiceModeLightFrameIndex, true, true, true);
		drawChoiceModePlayerAction(logic.choiceModeIndex, 430, 185);
		int clipX = 65, clipW = 430;
		// clipH = 304 - 212 - 5 = 87 pixels for the description box.
		int clipY = 220, clipH = 304 - (clipY - 8) - 5;
		drawArgbBack((byte) 1, clipX, clipY, clipW, clipH);
		if (logic.choiceModeIndex >= 0) {
			tg.g.setClip(clipX, clipY, clipW, clipH);
			String tempStr;
			if (logic.choiceModeIndex == 0) {
				tempStr = playerDir[0];
			} else {
				if (logic.infinitudeModeOpen == 1) {
					tempStr = playerDir[1];
				} else {
					tempStr = playerDir[2];
				}
			}
			// Text shorter than the box is pinned by setting the scroll offset to clipH, which
			// puts its top at clipY, so it does not scroll.
			if (getDrawMessH(tempStr, clipW)[0] < (clipH / (fontHeight + 2))) {
				logic.choiceModeDirLoop = clipH;
			}
			// the description scrolls upwards through the frame
			int strh = drawMess(tempStr, clipX, clipY + clipH
					- logic.choiceModeDirLoop, clipW, 0, 0xffffff);
			// Longer text moves up 2 pixels each frame; once it has passed fully above the box, it
			// restarts from fontHeight.
			if (logic.choiceModeDirLoop < clipH + strh * fontHeight) {
				logic.choiceModeDirLoop += 2;
			} else {
				logic.choiceModeDirLoop = fontHeight;
			}
			tg.g.setClip(0, 0, 560, 320);
		}
		if (logic.choiceModeState != 0) {
			if (logic.choiceModeState == 1) {
				drawCueString("Locked", (byte) -1, (byte) 3);
			} else if (logic.choiceModeState == 2) {
				drawCueString("The game data will not be saved, to start a new game?",
						(byte) 0, (byte) 1);
			}
		}
	}

	private void createChoiceModePlayerImage() {
		// Builds one flat list of frame ids from every step of the actions in modePlayerAction, so
		// the preview can step through them in order; modePlayerAction must be set before this
		// runs.
		byte i, j, actionIndex, name;
		byte[][][] tempAction;
		if (modePlayer1Images == null) {
			name = 0;
			actionIndex = logic.role.roleTypeImageInfo[name][0][0];
			tempAction = logic.role.getRoleActions((byte) 0);
			modePlayer1Action = new byte[0];
			for (i = 0; i < modePlayerAction.length; i++) {
				for (j = 0; j < tempAction[modePlayerAction[i]].length; j++) {
					modePlayer1Action = Util.addByteToArray(
							tempAction[modePlayerAction[i]][j][0],
							modePlayer1Action);
				}
			}
			modePlayer1Modules = Util.getPlanarArray(
					logic.role.roleModulesFrames[actionIndex][0], 5,
					"/actors/info/" + actionIndex + ".mou");
			modePlayer1Frames = Util
					.getThreeDimensionalArray(
							logic.role.roleModulesFrames[actionIndex][1], 4,
							"/actors/info/" + actionIndex + ".fl",
							"/actors/info/" + actionIndex + ".frm");
			// Image count and file names come from roleTypeImageInfo[name][1]; player 1 loads from
			// the player folder, player 2 from the enemy folder.
			modePlayer1Images = new Image[logic.role.roleTypeImageInfo[name][1].length];
			for (i = 0; i < modePlayer1Images.length; i++) {
				modePlayer1Images[i] = Util.createImage("/actors/player/"
						+ logic.role.roleTypeImageInfo[name][1][i]
						+ ".png");
			}
		}
		if (modePlayer2Images == null) {
			name = 17;
			actionIndex = logic.role.roleTypeImageInfo[name][0][0];
			tempAction = logic.role.getRoleActions((byte) 12);
			modePlayer2Action = new byte[0];
			for (i = 0; i < modePlayerAction.length; i++) {
				for (j = 0; j < tempAction[modePlayerAction[i]].length; j++) {
					modePlayer2Action = Util.addByteToArray(
							tempAction[modePlayerAction[i]][j][0],
							modePlayer2Action);
				}
			}
			modePlayer2Modules = Util.getPlanarArray(
					logic.role.roleModulesFrames[actionIndex][0], 5,
					"/actors/info/" + actionIndex + ".mou");
			modePlayer2Frames = Util
					.getThreeDimensionalArray(
							logic.role.roleModulesFrames[actionIndex][1], 4,
							"/actors/info/" + actionIndex + ".fl",
							"/actors/info/" + actionIndex + ".frm");
			modePlayer2Images = new Image[logic.role.roleTypeImageInfo[name][1].length];
			for (i = 0; i < modePlayer2Images.length; i++) {
				modePlayer2Images[i] = Util.createImage("/actors/enemy/"
						+ logic.role.roleTypeImageInfo[name][1][i]
						+ ".png");
			}
		}
		if (modePlayer3Images == null) {
			modePlayer3Modules = Util.getPlanarArray(2, 5, "/actors/player3/0.mou");
			modePlayer3Frames = Util.getThreeDimensionalArray(2, 4,
					"/actors/player3/0.fl", "/actors/player3/0.frm");
			modePlayer3Images = Util.createImages("/actors/player3", 1);
		}
	}

	/**
	 * Action, module and frame data are dropped together with each image set, matching how they
	 * are loaded in createChoiceModePlayerImage.
	 */
	private void cleanChoiceModePlayerImage() {
		byte i;
		if (modePlayer1Images != null) {
			for (i = 0; i < modePlayer1Images.length; i++) {
				modePlayer1Images[i] = null;
			}
			modePlayer1Images = null;
			modePlayer1Action = null;
			modePlayer1Modules = null;
			modePlayer1Frames = null;
			Util.gameGC();
		}
		if (modePlayer2Images != null) {
			for (i = 0; i < modePlayer2Images.length; i++) {
				modePlayer2Images[i] = null;
			}
			modePlayer2Images = null;
			modePlayer2Action = null;
			modePlayer2Modules = null;
			modePlayer2Frames = null;
			Util.gameGC();
		}
		if (modePlayer3Images != null) {
			for (i = 0; i < modePlayer3Images.length; i++) {
				modePlayer3Images[i] = null;
			}
			modePlayer3Modules = null;
			modePlayer3Frames = null;
			modePlayer3Images = null;
			Util.gameGC();
		}
	}

}
