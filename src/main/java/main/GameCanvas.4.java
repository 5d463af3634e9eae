package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import tool.TGraphics;
import tool.Util;

public class GameCanvas extends Canvas implements Runnable, GameData {

	GameLogic logic;

	/* ================= 绘图模块 ================= */
	TGraphics tg = new TGraphics();
	Font font = Font.getFont(96, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	Font fontMax = Font.getFont(96, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	int fontWidth;
	int fontHeight;
	protected byte[] missionNameJianBian;
	protected byte[] fightWinLeavel;
	protected final int[] bloodInfo;
	private final int[] bossColorInfo;
	protected String[] helpStr;
	protected String[] aboutStr;
	private String[] winStr;
	private int[] loadColorInfo;
	private String buyMotoStr;
	private String goQuickStr;
	private String[][] motoBikeInfoStr;
	/**** 动作变量 ****/
	protected byte[][][] playerAction;
	protected short[][] playerModules;
	protected short[][][] playerFrames;
	protected Image[] playerImages;
	private short[][] modePlayer1Modules;
	private short[][][] modePlayer1Frames;
	private Image[] modePlayer1Images;
	private short[][] modePlayer2Modules;
	private short[][][] modePlayer2Frames;
	private Image[] modePlayer2Images;
	private short[][] modePlayer3Modules;
	private short[][][] modePlayer3Frames;
	private Image[] modePlayer3Images;
	protected byte modePlayerCurrentFrameIndex = 0;
	protected String currentLoadTiShiStr;

	protected byte helpIndex = 0;

	/**** 战斗操作 ****/
	protected byte 攻击切换键;
	protected final int[][] fightKeyTouchArea;
	/**** 图片变量 ****/
	private Image[] skillNameImages;
	private Image currentMissionNameImage;
	private Image fightWinTitleImage;
	private Image[] fightWinWordImage;
	private Image[] fightWinLeavelImage;
	private Image fightWinBottonImage;
	private Image[] fightInterFaceBackImage;
	private Image[] bossLifeHeadImage;
	private Image[] interfaceLoadImage;

	protected int[] titleNoArea;

	/**
	 * A negative name means no character is selected and nothing is drawn.
	 */
	private void drawChoiceModePlayerAction(byte name, int x, int y) {
		if (name < 0) {
			return;
		}
		// shadow ellipse under the character, as wide as its frame
		tg.g.setColor(0x0D2136);
		int xw = 0;
		int yh = 8;
		// Shadow half-width is half the horizontal extent of the frame's second entry plus 2, so
		// the ellipse is 16 pixels tall and slightly wider than the sprite.
		if (name == 0) {
			xw = Math.abs(modePlayer1Frames[modePlayerCurrentFrameIndex][1][2]
					- modePlayer1Frames[modePlayerCurrentFrameIndex][1][0]) / 2
					+ 2;
		} else {
			// Outside name 0, the infinite mode flag picks which of the two other character sets
			// is shown.
			if (logic.infinitudeModeOpen == 1) {
				xw = Math
						.abs(modePlayer2Frames[modePlayerCurrentFrameIndex][1][2]
								- modePlayer2Frames[modePlayerCurrentFrameIndex][1][0])
						/ 2 + 2;
			} else {
				xw = Math
						.abs(modePlayer3Frames[modePlayerCurrentFrameIndex][1][2]
								- modePlayer3Frames[modePlayerCurrentFrameIndex][1][0])
						/ 2 + 2;
			}
		}
		tg.g.fillArc(x - xw, y - yh, xw * 2, yh * 2, 0, 360);
		// The sprite is clipped to the selection panel, and the full 560x320 clip is restored
		// afterwards so later drawing is not cut off.
		tg.g.setClip(57, 8, 446, 304);
		if (name == 0) {
			drawArraryFrame(modePlayer1Images,
					modePlayer1Modules, modePlayer1Frames, x, y,
					modePlayerCurrentFrameIndex, true, true, true);
		} else {
			if (logic.infinitudeModeOpen == 1) {
				drawArraryFrame(modePlayer2Images,
						modePlayer2Modules, modePlayer2Frames, x, y,
						modePlayerCurrentFrameIndex, true, true, true);
			} else {
				drawArraryFrame(modePlayer3Images,
						modePlayer3Modules, modePlayer3Frames, x, y,
						modePlayerCurrentFrameIndex, true, true, true);
			}
		}
		tg.g.setClip(0, 0, 560, 320);
	}

	/**
	 * The old image reference is dropped first so it can be collected before the new one loads.
	 */
	protected void createCurrentMissionNameImage(byte missionID) {
		currentMissionNameImage = null;
		currentMissionNameImage = Util.createImage("/missionName/" + missionID
				+ ".png");
	}

	protected void cleanCurrentMissionNameImage() {
		currentMissionNameImage = null;
		// Clearing the reference alone does not free memory at once; gameGC is requested straight
		// after.
		Util.gameGC();
	}

	private void drawGameFightTiShi() {
		tg.g.setColor(0);
		tg.g.fillRect(0, 0, 560, 320);
		switch (logic.fightTiShiState) {
		case 1:
			// States 1 and 3 fade the mission name in and out by indexing the fade table forward
			// and backward with the loop counter; state 2 holds the final value.
			drawCurrentMissionName(missionNameJianBian[logic.fightTiSiStateLoop]);
			break;
		case 2:
			drawCurrentMissionName(missionNameJianBian[missionNameJianBian.length - 1]);
			break;
		case 3:
			drawCurrentMissionName(missionNameJianBian[missionNameJianBian.length
					- 1 - logic.fightTiSiStateLoop]);
			break;
		case 4:
			break;
		case 5:
			render((byte) 13);
			break;
		}
	}

	private void drawCurrentMissionName(byte num) {
		// Drawing the same image num times builds up its apparent opacity, so num 0 draws nothing.
		for (byte i = 0; i < num; i++) {
			tg.g.drawImage(currentMissionNameImage, 280, 160, 3);
		}
	}

	/**
	 * Draw order sets layering: background screens, teaching marks, roles, foreground screen, then
	 * HUD and overlays, with the fade last on top.
	 */
	private void drawGameFight() {
		logic.gameScreen.drawScreen1();
		logic.gameScreen.drawScreen2();
		drawFightTeachMark();
		logic.role.drawRole();
		logic.gameScreen.drawScreen3();
		drawRollCueStr();
		drawFightInterface();
		drawPlayerSkillName();
		drawRound();
		// && binds tighter than ||, so the speed-line effect also runs whenever isFightSlow is
		// set, even with no player.
		if (logic.role.player != null && logic.role.player.isDrawSprite
				&& logic.role.player.order == 7
				|| logic.role.isFightSlow) {
			drawSuduxianAction();
		}
		drawJianBian();
	}

	private void drawPlayerSkillName() {
		if (logic.currentGameMode == 0
				&& logic.role != null
				&& logic.role.player != null
				&& logic.role.player.order == 7
				&& (logic.role.player.currentState == 13 || logic.role.player.currentState == 14)) {
			tg.g.drawImage(skillNameImages[logic.role.player.skillType],
					280, 80, 3);
		}
	}

	private void drawRound() {
		switch (logic.roundState) {
		case 1:
			if (logic.isFightResultTime) {
				drawString("Battle stages in：" + logic.fightResultTime / 10,
						280, 106, 17, 0, 0xFF0000, true);
			} else {
				drawInterfaceBackScreen();
				tg.g.drawImage(fightWinTitleImage, 280, 13, 17);
				if (logic.currentGameMode == 0) {
					int jianGeH = 40;
					int tempY1 = 88;
					int tempX1 = 168;
					int tempX2 = 280;
					int tempX3 = 391;
					for (byte i = 0; i < fightWinWordImage.length; i++) {
						int tempY2 = tempY1 + i * jianGeH;
						// The last row gets 25 extra pixels to separate it from the rows above.
						if (i == fightWinWordImage.length - 1) {
							tempY2 += 25;
						}
						tg.g.drawImage(fightWinWordImage[i], tempX1,
								tempY2, 3);
						if (i == 0) {
							String tempStr1 = "00";
							String tempStr2 = "00";
							String tempStr3;
							// currentRunMissionInfo[1] holds seconds; 3725 gives hour 1, min 2,
							// second 5, drawn as 01：02：05. Hours and minutes default to "00" when
							// zero.
							int hour = logic.currentRunMissionInfo[1] / 3600;
							if (hour > 0) {
								if (hour < 10) {
									tempStr1 = "0" + hour;
								} else {
									tempStr1 = "" + hour;
								}
							}
							int min = (logic.currentRunMissionInfo[1] - hour
									* 3600)
									/ 60;
							if (min > 0) {
								if (min < 10) {
									tempStr2 = "0" + min;
								} else {
									tempStr2 = "" + min;
								}
							}
							int second = logic.currentRunMissionInfo[1] - hour
									* 3600 - min * 60;
							if (second < 10) {
								tempStr3 = "0" + second;
							} else {
								tempStr3 = "" + second;
							}
							drawString(tempStr1 + "：" + tempStr2 + "："
									+ tempStr3, tempX2, tempY2 - fontHeight / 2,
									17, 0, 0xFFE795, true);
						} else if (i == 1) {
							drawString("" + logic.currentRunMissionInfo[2],
									tempX2, tempY2 - fontHeight / 2, 17,
									0, 0xFFE795, true);
						} else if (i == 2) {
							drawString("" + logic.currentRunMissionInfo[3],
									tempX2, tempY2 - fontHeight / 2, 17,
									0, 0xFFE795, true);
						}
						// Row 3 draws the odd image of its pair at the middle column; other rows
						// draw the even image at the right column, so fightWinLeavelImage holds
						// two images per level.
						if (i == 3) {
							tg.g.drawImage(fightWinLeavelImage[fightWinLeavel[i] * 2 + 1],
									tempX2, tempY2, 3);
						} else {
							tg.g.drawImage(fightWinLeavelImage[fightWinLeavel[i] * 2],
									tempX3, tempY2, 3);
						}
					}
				} else {
					drawMess(
							"Stage 99 Clear!Congratulations to Rock training completed, finally reached and Bruce Li fighting strength!",
							67, 67, 426, 0, 0xFFE795);
				}
				tg.g.drawImage(fightWinBottonImage, 498, 307, 40);
			}
			break;
		case 2:
			if (logic.lossRoundState == 2) {
				drawCueString(
						"A hero cann't die before all devils go to hell, use this trick make your fully revive with extra Super Rising dragon 1 times!|cost &"
								+ logic.relifeMoney
								+ " #dragon coins and continue?", (byte) 0,
						(byte) 1);
			} else if (logic.lossRoundState == 3) {
				drawCueString("DragonCoin shortage! Go to Shop?", (byte) 0,
						(byte) 1);
			}
			break;
		case 3:
			// The large font is swapped in only for this cue, and fontWidth/fontHeight are
			// recomputed both ways because drawing helpers read those cached metrics rather than
			// the current font.
			tg.g.setFont(fontMax);
			fontWidth = fontMax.stringWidth("W");
			fontHeight = fontMax.getHeight();
			drawCueString("Stage& " + logic.currentRoom + " #Start！",
					(byte) -1, (byte) 3);
			tg.g.setFont(font);
			fontWidth = font.stringWidth("W");
			fontHeight = font.getHeight();
			break;
		case 4:
			tg.g.setFont(fontMax);
			fontWidth = fontMax.stringWidth("W");
			fontHeight = fontMax.getHeight();
			drawCueString("Stage& " + logic.currentRoom + " #Clear！",
					(byte) -1, (byte) 3);
			tg.g.setFont(font);
			fontWidth = font.stringWidth("W");
			fontHeight = font.getHeight();
			break;
		case 5:
			if (logic.buyMotoRoundState != 0) {
				switch (logic.buyMotoRoundState) {
				case 1:
					buyMotoStr = "&"
							+ motoBikeInfoStr[logic.choiceMotoName][0]
							+ "#  "
							+ motoBikeInfoStr[logic.choiceMotoName][1]
							+ getMotoBikeDir(logic.choiceMotoName);
					break;
				case 2:
					buyMotoStr = "Done!";
					break;
				case 3:
					buyMotoStr = "DragonCoin shortage! Please go to shop to buy!";
					break;
				}
				// Only the purchase prompt (state 1) is drawn with a button layout; done and
				// shortage messages share the plain one.
				if (logic.buyMotoRoundState == 1) {
					drawCueString(buyMotoStr, (byte) 2, (byte) 3);
				} else {
					drawCueString(buyMotoStr, (byte) -1, (byte) 3);
				}
			}
			break;
		case 6:
			drawCueString("Whether to return to the hall?", (byte) 0,
					(byte) 1);
			break;
		case 7:
			if (logic.goQuickRoundState != 0) {
				switch (logic.goQuickRoundState) {
				case 1:
					drawGoQuackMoney(logic.goQuickRoom,
							logic.getGoQuickMissionMoney(logic.goQuickRoom));
					break;
				case 2:
					goQuickStr = "Transfer to Stage &" + logic.goQuickRoom
							+ "#，Okey！";
					break;
				case 3:
					goQuickStr = "DragonCoin shortage! Please go to shop to buy!";
					break;
				}
				// State 1 draws its own price dialog above, so only states 2 and 3 go through the
				// shared cue string.
				if (logic.goQuickRoundState != 0
						&& logic.goQuickRoundState != 1) {
					drawCueString(goQuickStr, (byte) -1, (byte) 3);
				}
			}
			break;
		case 8:
			drawArgbBack((byte) 5, 0, 0, 560, 320);
			drawFightTouchKey(攻击切换键);
			drawTeachHand(
					(byte) 0,
					(byte) 2,
					fightKeyTouchArea[攻击切换键][0]
							+ fightKeyTouchArea[攻击切换键][2] + 2,
					fightKeyTouchArea[攻击切换键][1]
							+ fightKeyTouchArea[攻击切换键][2] / 2);
			drawCueString(
					"In addition to innovative &auto attack# mode, can also be switched into the classical &manual attack# mode,opening after the first customs.",
					(byte) -1, (byte) 3);
			break;
		}
	}

	private void drawFightInterface() {
		drawBossLife();
		if (logic.role.player.bodyName == 0) {
			tg.g.drawImage(fightInterFaceBackImage[0], 0, 0, 20);
		} else {
			tg.g.drawImage(fightInterFaceBackImage[1], 0, 0, 20);
			if (logic.currentRoom > 0) {
				if (logic.isMissionOver) {
					drawString("Stage" + logic.currentRoom + "Clear！", 90,
							38, 20, 0, 0x00ff00, true);
				} else {
					drawString("Stage" + logic.currentRoom + "Start！", 90,
							38, 20, 0, 0xff0000, true);
				}
			}
		}
		drawInterfaceNums((byte) 4, logic.role.player.leavel, 52, 62, 3);
		// The drawn bar eases toward the real health: clamped to the full width bloodInfo[0],
		// shrunk 2 pixels per frame while above the target, else snapped to it. Example: width
		// 200, life 100, nonceLife 40 gives a target of 80, so a bar at 90 takes five frames to
		// reach it.
		if (logic.role.player.bloodLife > bloodInfo[0]) {
			logic.role.player.bloodLife = bloodInfo[0];
		} else if (logic.role.player.bloodLife > bloodInfo[0]
				* logic.role.player.nonceLife / logic.role.player.life) {
			logic.role.player.bloodLife -= 2;
		} else {
			logic.role.player.bloodLife = bloodInfo[0]
					* logic.role.player.nonceLife / logic.role.player.life;
		}
		if (logic.role.player.bloodLife < 0) {
			logic.role.player.bloodLife = 0;
		}
		int bloodX = 90;
		int bloodY = 3;
		int danderY = 20;
		tg.g.setColor(0x41000E);
		tg.g.fillRect(bloodX, bloodY, logic.role.player.bloodLife,
				bloodInfo[1]);
		// Guarding on nonceLife does not guard the divisor; player.life of zero would still throw
		// here and in the easing above.
		if (logic.role.player.nonceLife > 0) {
			int[] lifeColor = { 0xF08800, 1, 0xFBFFE2, 1, 0xFFE450, 5,
					0xF08800, 1, 0xD04900, 1 };
			int tempY = bloodY;
			// The color table holds color/height pairs, so i steps by 2; the band heights
			// 1+1+5+1+1 stack to a 9-pixel bar drawn downward from tempY.
			for (byte i = 0; i < lifeColor.length; i += 2) {
				tg.g.setColor(lifeColor[i]);
				tg.g.fillRect(bloodX, tempY, bloodInfo[0]
						* logic.role.player.nonceLife / logic.role.player.life,
						lifeColor[i + 1]);
				tempY += lifeColor[i + 1];
			}
		}
		if (logic.role.player.nonceDander > 0) {
			int[] danderColor = { 0xA4001D, 1, 0xFF9249, 1, 0xE51600, 5,
					0xA4001D, 1, 0x8E0038, 1 };
			int tempY = danderY;
			for (byte i = 0; i < danderColor.length; i += 2) {
				tg.g.setColor(danderColor[i]);
				// The rage bar is a fixed 205 pixels wide at full dander, independent of
				// bloodInfo.
				tg.g.fillRect(bloodX, tempY, logic.role.player.nonceDander
						* 205 / logic.role.player.dander, danderColor[i + 1]);
				tempY += danderColor[i + 1];
			}
		}
		drawFightMoney(360, 5, 20);
		drawFightTouchKey((byte) -1);
	}

	private void drawBossLife() {
		if (logic.role.enemyContainer != null
				&& logic.role.currentShowBossLife >= 0
				&& logic.role.currentShowBossLife < logic.role.enemyContainer.length
				&& logic.role.enemyContainer[logic.role.currentShowBossLife] != null) {
			tg.g.drawImage(fightInterFaceBackImage[2], 35, 40, 20);
			// Same easing as the player bar with a fixed width of 269 pixels; a bar at 269 for a
			// boss at half life steps down by 2 each frame until it reaches 134.
			if (logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife > 269) {
				logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife = 269;
			} else if (logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife > logic.role.enemyContainer[logic.role.currentShowBossLife].nonceLife
					* 269
					/ logic.role.enemyContainer[logic.role.currentShowBossLife].life) {
				logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife -= 2;
			} else {
				logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife = logic.role.enemyContainer[logic.role.currentShowBossLife].nonceLife
						* 269
						/ logic.role.enemyContainer[logic.role.currentShowBossLife].life;
			}
			if (logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife < 0) {
				logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife = 0;
			}
			tg.g.setColor(0x41000E);
			tg.g.fillRect(119, 64,
					logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife, 4);
			// life is checked before dividing, so a boss with zero life draws only the dark
			// underlay.
			if (logic.role.enemyContainer[logic.role.currentShowBossLife].nonceLife > 0
					&& logic.role.enemyContainer[logic.role.currentShowBossLife].life > 0) {
				int tempY = 64;
				for (byte i = 0; i < bossColorInfo.length; i += 2) {
					tg.g.setColor(bossColorInfo[i]);
					tg.g.fillRect(
							119,
							tempY,
							logic.role.enemyContainer[logic.role.currentShowBossLife].nonceLife
									* 269
									/ logic.role.enemyContainer[logic.role.currentShowBossLife].life,
							bossColorInfo[i + 1]);
					tempY += bossColorInfo[i + 1];
				}
			}
			byte imgId = getBossLifeHeadId(logic.role.enemyContainer[logic.role.currentShowBossLife].bodyName);
			if (imgId >= 0) {
				tg.g.drawImage(bossLifeHeadImage[imgId], 116, 76, 40);
			}
		}
	}

	private void drawGameHelp() {
		drawInterFaceBack();
		drawNo();
		drawString(helpIndex + 1 + " / " + helpStr.length, 280,
				307, 65, 0, 0xFFFFFF, true);
		int x1 = 67;
		// Body text starts 10 pixels below the title bar described by titleNoArea as x, y, width,
		// height.
		int y1 = titleNoArea[1] + titleNoArea[3] + 10;
		drawMess(helpStr[helpIndex], x1, y1, 426, 0,
				0xFFFFFF);
	}

	private void drawGameAbout() {
		drawInterFaceBack();
		drawNo();
		int y1 = titleNoArea[1] + titleNoArea[3] + 10;
		for (byte i = 0; i < aboutStr.length; i++) {
			drawString(aboutStr[i], 280, y1 + (fontHeight + 2) * i, 17,
					0, 0xFFFFFF, true);
		}
	}

	private void drawGameWinInfo() {
		int width = 540;
		// Shift binds looser than minus, so this is (560-540)>>1 = 10, centring the text box.
		int x = 560 - width >> 1;
		int y = 40;
		// isWinGame is used 1-based here, so 0 would index -1 and throw.
		drawMess(winStr[logic.isWinGame - 1], x, y, width, 0,
				0xFFFFFF);
		// Blinks the prompt: shown for two counter ticks out of every four.
		if (logic.counter % 4 < 2) {
			drawString("Click to Retun", 280, 310, 65,
					0, 0xFFFFFF, true);
		}
	}

	private void drawGameLoading() {
		tg.g.setColor(0x1B2731);
		tg.g.fillRect(0, 0, 560, 320);
		tg.g.drawImage(interfaceLoadImage[0], 280, 10, 17);
		drawGameLoad(190);
	}

	private void drawGameLoad(int y) {
		int tempX = 126;
		drawString(logic.timer * 2 + "%", 280,
				y + 10, 65, 0, 0xFFF9BB, true);
		tg.g.drawImage(interfaceLoadImage[1], tempX - 84, y, 20);
		// timer runs to 50 for a full bar: timer 25 gives 25*307/50 = 153 pixels, and the label
		// above shows timer*2 as the percentage.
		drawLoadRect(tempX, y + 20, logic.timer * 307 / (100 / 2));
		drawMess(currentLoadTiShiStr, tempX, y + 40, 307, 0,
				0xFFF9BB);
	}

	protected void drawLoadRect(int x, int y, int w) {
		int tempY = y;
		for (byte i = 0; i < loadColorInfo.length; i += 2) {
			tg.g.setColor(loadColorInfo[i]);
			tg.g.fillRect(x, tempY, w, loadColorInfo[i + 1]);
			tempY += loadColorInfo[i + 1];
		}
	}

	/**
	 * Loads the player's action data, modules, frames and images for the current mode and phase.
	 * Phase 0 loads only while playerImages is null, so it must be cleared before a different
	 * character can load.
	 */
	protected void createPlayerImage(byte phase) {
		byte playerName;
		byte playerType;
		switch (logic.currentGameMode) {
		case 0:
			switch (phase) {
			case 0:
				playerName = 0;
				playerType = logic.role.roleTypeImageInfo[playerName][0][0];
				if (playerImages == null) {
					playerAction = logic.role
							.getRoleActions((byte) 0);
					playerModules = Util.getPlanarArray(
							logic.role.roleModulesFrames[playerType][0], 5,
							"/actors/info/" + playerType + ".mou");
					playerFrames = Util
							.getThreeDimensionalArray(
									logic.role.roleModulesFrames[playerType][1],
									4, "/actors/info/" + playerType + ".fl",
									"/actors/info/" + playerType + ".frm");
					playerImages = new Image[logic.role.roleTypeImageInfo[playerName][1].length];
					for (byte i = 0; i < playerImages.length; i++) {
						playerImages[i] = Util
								.createImage("/actors/player/"
										+ logic.role.roleTypeImageInfo[playerName][1][i]
										+ ".png");
					}
				}

				break;
			case 1: {
				createPlayerMotoImage();
			}
				break;
			case 2: {
				createJiQiImage();
			}
				break;
			}

			break;
		case 1:
			switch (phase) {
			case 0:
				// Mode 1 plays as role entry 17 and takes its images from the enemy folder instead
				// of the player folder.
				playerName = 17;
				playerType = logic.role.roleTypeImageInfo[playerName][0][0];
				if (playerImages == null) {
					playerAction = logic.role
							.getRoleActions((byte) 12);
					playerModules = Util.getPlanarArray(
							logic.role.roleModulesFrames[playerType][0], 5,
							"/actors/info/" + playerType + ".mou");
					playerFrames = Util
							.getThreeDimensionalArray(
									logic.role.roleModulesFrames[playerType][1],
									4, "/actors/info/" + playerType + ".fl",
									"/actors/info/" + playerType + ".frm");
					playerImages = new Image[logic.role.roleTypeImageInfo[playerName][1].length];
					for (byte i = 0; i < playerImages.length; i++) {
						playerImages[i] = Util
								.createImage("/actors/enemy/"
										+ logic.role.roleTypeImageInfo[playerName][1][i]
										+ ".png");
					}
				}
				break;
			case 2:
				createJiQiImage();
				break;
			}

			break;
		}
	}

}
