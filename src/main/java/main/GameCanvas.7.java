package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import tool.TGraphics;

public class GameCanvas extends Canvas implements Runnable, GameData {
	
	TGraphics tg = new TGraphics();
	Graphics g;
	GameLogic logic;
	private Image[] interfaceIcoImage;
	protected int choiceMissionMoveY;//选关y坐标
	int fontHeight;
	private Image[] interfaceNumsImage;
	private Image[] interfaceArgbImage;
	private Image newWordImage;
	private Image[] interfaceTitleWordImage;
	private short[][] titleWordModules;
	private Image interfaceTitleBackImage;
	private int[] leftRightColor;
	private int[] upColor;
	private int[] downColor;
	protected int[] titleNoArea;
	protected int[] titleYesArea;
	private String[][] choiceMissionStr;
	protected int[][] choiceSoundArea;
	private String[] choiceSoundName;
	protected int SystemUseTitleJiGe;
	private String[] ztStr;
	private String ztStr1;
	private Image interfaceSkillNumBack;
	protected int titleWGMoveY;
	protected byte[][] titleWGInfo;
	protected String wgDirStr;
	protected String[][][] skillBufferInfoStr;
	private Image[] interfacePlayerHead;
	private int[] interfacePlayerHeadInfo;
	private String tempSoundSetStr;
	protected String[][][] skillBufferInfoStr2;

	private void drawInterfaceIco(byte n, byte i, int x, int y) {
		// Index 10 and above picks a whole standalone image, where 10 maps to image 2 and 11 to
		// image 3. Below 10, i selects a 42x43 cell out of the strip image n.
		if (i >= 10) {
			tg.g.drawImage(interfaceIcoImage[i - 10 + 2], x, y, Graphics.TOP | Graphics.LEFT);
		} else
			tg.g.drawRegion(interfaceIcoImage[n], i * 42, 0, 42, 43, 0, x, y, Graphics.TOP | Graphics.LEFT);
	}

	private void drawTitleWord(byte n, byte word_i, int x, int y, int anchor) {
		tg.g.drawRegion(interfaceTitleWordImage[n], titleWordModules[word_i][0], titleWordModules[word_i][1], titleWordModules[word_i][2], titleWordModules[word_i][3], 0, x, y, anchor);
	}

	private void drawTitleBack(int x, int y, int anchor) {
		tg.g.drawImage(interfaceTitleBackImage, x, y, anchor);
	}

	private void drawInterfaceBackScreen() {
		drawArgbBack((byte) 0, 37, 0, 486, 320);
		for (byte i = 0; i < leftRightColor.length; i++) {
			tg.g.setColor(leftRightColor[i]);
			// Columns run from 57 - length up to 56, so the last color in the array touches the
			// interior edge at x = 57. With 3 colors the columns are 54, 55 and 56.
			tg.g.fillRect(57 - leftRightColor.length + i, 6, 1, 307);
		}
		for (byte i = 0; i < leftRightColor.length; i++) {
			// The right border walks the same array in reverse, from x = 503 outward, so both
			// borders mirror each other around the 446-pixel interior.
			tg.g.setColor(leftRightColor[leftRightColor.length - 1 - i]);
			tg.g.fillRect(i + 503, 6, 1, 307);
		}
		for (byte i = 0; i < upColor.length; i++) {
			// Rows are stacked upward so that the last color sits on row 7, just above the strip
			// fill that begins at row 8.
			tg.g.setColor(upColor[i]);
			tg.g.fillRect(54, 8 - upColor.length + i, 452, 1);
		}
		for (byte i = 0; i < downColor.length; i++) {
			tg.g.setColor(downColor[i]);
			tg.g.fillRect(53, i + 312, 454, 1);
		}
	}

	private void drawInterFaceBack() {
		this.render(logic.drawInterfaceState);
		drawInterfaceBackScreen();
	}

	protected void drawArgbBack(byte n, int x, int y, int w, int h) {
		int argb_w = interfaceArgbImage[n].getWidth();
		int argb_h = interfaceArgbImage[n].getHeight();
		tg.g.setClip(x, y, w, h);
		// The counts are rounded up by one tile so a partial last row or column still gets
		// covered, and the clip trims the overflow. A width of 430 with 64-pixel tiles gives 7
		// columns.
		for (short i = 0; i < w / argb_w + 1; i++)
			for (short j = 0; j < h / argb_h + 1; j++)
				tg.g.drawImage(interfaceArgbImage[n], i * argb_w + x, j * argb_h + y, Graphics.TOP | Graphics.LEFT);
		// The clip goes back to the full 560x320 screen so later drawing is not cut to this
		// rectangle.
		tg.g.setClip(0, 0, 560, 320);
	}

	protected void drawInterfaceNums(byte n, int nums_int, int x, int y, int anchor) {
		// The digit strip holds ten equal glyphs, ordered 0 through 9, and a digit's value is also
		// its cell index.
		int word_w = interfaceNumsImage[n].getWidth() / 10;
		int word_h = interfaceNumsImage[n].getHeight();
		// A negative number yields a '-' character, which Integer.valueOf rejects, so callers have
		// to pass values of zero or more.
		String nums_str = String.valueOf(nums_int);
		int x_temp = x;
		int y_temp = y;
		// This is the gap between digits. At 0 the digits are packed edge to edge.
		int jige = 0;
		// Any anchor other than these four is treated as TOP|LEFT.
		if (anchor == (Graphics.TOP | Graphics.HCENTER)) {
			x_temp = x - (nums_str.length() * word_w + (nums_str.length() - 1) * jige) / 2;
		} else if (anchor == (Graphics.BOTTOM | Graphics.HCENTER)) {
			x_temp = x - (nums_str.length() * word_w + (nums_str.length() - 1) * jige) / 2;
			y_temp = y - word_h;
		} else if (anchor == (Graphics.TOP | Graphics.RIGHT)) {
			x_temp = x - (nums_str.length() * word_w + (nums_str.length() - 1) * jige);
		} else if (anchor == (Graphics.VCENTER | Graphics.HCENTER)) {
			x_temp = x - (nums_str.length() * word_w + (nums_str.length() - 1) * jige) / 2;
			y_temp = y - word_h / 2;
		}
		for (byte i = 0; i < nums_str.length(); i++) {
			drawInterfaceNumsOneNum(n, Integer.valueOf(String.valueOf(nums_str.charAt(i))), x_temp + (word_w + jige) * i, y_temp, word_w, word_h);
		}
	}

	protected int getIntNums(int num) {
		// This counts digits while ignoring the sign. Both 123 and -123 give 3.
		return String.valueOf(Math.abs(num)).length();
	}

	private void drawInterfaceNumsOneNum(byte n, int nums_int, int x, int y, int w, int h) {
		tg.g.drawRegion(interfaceNumsImage[n], nums_int * w, 0, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
	}

	private void drawNo() {
		drawTitleBack(titleNoArea[0], titleNoArea[1], Graphics.TOP | Graphics.LEFT);
		drawTitleWord((byte) 1, (byte) 7, titleNoArea[0] + titleNoArea[2] / 2, titleNoArea[1] + titleNoArea[3] / 2, Graphics.VCENTER | Graphics.HCENTER);
	}

	private void drawYes(byte how) {
		drawTitleBack(titleYesArea[0], titleYesArea[1], Graphics.TOP | Graphics.LEFT);
		drawTitleWord((byte) 1, how, titleYesArea[0] + titleYesArea[2] / 2, titleYesArea[1] + titleYesArea[3] / 2, Graphics.VCENTER | Graphics.HCENTER);
	}

	private void drawGameChoiceMission() {
		drawInterFaceBack();
		drawYes((byte) 5);
		drawNo();
		tg.g.setClip(57, 8, 446, 253);
		for (byte i = 0; i < logic.missions.length; i++) {
			// Missions are laid out six per row. Each mission takes two vertically stacked
			// 55-pixel cells: the upper one shows unlock and number, the lower one shows
			// completion.
			byte i_h = (byte) (i / 6);
			byte i_w = (byte) (i % 6);
			// A value of 0 or less means locked, 1 means open, and 2 or more also lights the lower
			// icon.
			if (logic.missions[i] <= 0) {
				drawInterfaceIco((byte) 0, (byte) 11, 87 + 27 + 58 * i_w, 3 + 45 + 2 * 55 * i_h + choiceMissionMoveY);
			} else {
				drawInterfaceIco((byte) 0, (byte) 10, 87 + 27 + 58 * i_w, 3 + 45 + 2 * 55 * i_h + choiceMissionMoveY);
				drawInterfaceNums((byte) 0, i + 1, 87 + 27 + 58 * i_w + 21, 3 + 45 + 2 * 55 * i_h + 21 + 2 + choiceMissionMoveY, Graphics.VCENTER | Graphics.HCENTER);
				drawInterfaceIco((byte) 0, (byte) 13, 87 + 27 + 58 * i_w, 3 + 45 + 2 * 55 * i_h + choiceMissionMoveY);
			}
			if (logic.missions[i] < 2) {
				drawInterfaceIco((byte) 0, (byte) 11, 87 + 27 + 58 * i_w, 3 + 45 + 55 * (i_h * 2 + 1) + choiceMissionMoveY);
			} else {
				drawInterfaceIco((byte) 0, (byte) 12, 87 + 27 + 58 * i_w, 3 + 45 + 55 * (i_h * 2 + 1) + choiceMissionMoveY);
			}
		}
		tg.g.setClip(0, 0, 560, 320);
		// This works out to 304 - 253 - 5 = 46 pixels of description box height under the mission
		// grid.
		int mH = (304 - (261 - 8) - 5);
		drawArgbBack((byte) 1, 65, 261, 430, mH);
		if (logic.choiceMissionIndex >= 0) {
			String tempStr;
			// An index past the last mission selects a boss entry. Its text row is the offset
			// beyond missions.length.
			if (logic.choiceMissionIndex >= logic.missions.length) {
				byte i_temp = (byte) (logic.choiceMissionIndex - logic.missions.length);
				tempStr = choiceMissionStr[i_temp][0] + " BOSS！" + "|" + choiceMissionStr[i_temp][1];
			} else {
				byte i_temp = logic.choiceMissionIndex;
				tempStr = choiceMissionStr[i_temp][0] + "|" + choiceMissionStr[i_temp][1];
			}
			tg.g.setClip(65, 261, 430, mH);
			// short text fits without scrolling
			if (getDrawMessH(tempStr, 430)[0] < mH / (fontHeight + 2)) {
				// Setting the loop to mH makes the text start at y = 261 + 46 - 46, the box top,
				// which keeps the text from scrolling.
				logic.choiceMissionDirLoop = mH;
			}
			int startIndex = 46;

			int num = drawMess(tempStr, 65, 261 + startIndex - logic.choiceMissionDirLoop, 430, 0, 0xffffff);
			// The text climbs 2 pixels per frame until its whole height has gone past. The loop
			// then restarts at fontHeight, so the text comes back in from near the bottom of the
			// box.
			if (logic.choiceMissionDirLoop < startIndex + fontHeight * num) {
				logic.choiceMissionDirLoop += 2;
			} else {
				logic.choiceMissionDirLoop = fontHeight;
			}
			tg.g.setClip(0, 0, 560, 320);
		}
	}

	private void drawGameSet() {
		drawInterFaceBack();
		drawNo();
		for (byte i = 0; i < choiceSoundArea.length; i++) {
			drawString(choiceSoundName[i], 230, choiceSoundArea[i][1], Graphics.TOP | Graphics.HCENTER, 0, 0xffffff, true);
			if (i == 0) {
				// Row 0 shows logic.sound and row 1 shows logic.soundManage. If more rows are
				// added, they reuse whichever string was set last.
				if (!logic.sound.isOpen) {
					tempSoundSetStr = "off";
				} else {
					tempSoundSetStr = "on";
				}
			} else if (i == 1) {
				if (logic.soundManage.isOpen) {
					tempSoundSetStr = "on";
				} else {
					tempSoundSetStr = "off";
				}
			}
			drawString(tempSoundSetStr, choiceSoundArea[i][0], choiceSoundArea[i][1], Graphics.TOP | Graphics.LEFT, 0, 0xffffff, true);
		}
	}

	private void drawGameSystemUse() {
		drawInterFaceBack();
		int y = 9;
		// The tab row is centered within the 446-pixel interior. Each tab is 50 wide, with
		// SystemUseTitleJiGe between tabs. The >>1 halves the leftover space.
		int x = 57 + (446 - (50 * logic.systemUseState.length + SystemUseTitleJiGe * (logic.systemUseState.length - 1))>>1);
		for (byte i = 0; i < logic.systemUseState.length; i++) {
			drawTitleBack(x + (50 + SystemUseTitleJiGe) * i, y, Graphics.TOP | Graphics.LEFT);
			// The selected tab draws its label from word image 1, and all other tabs use image 0.
			if (logic.systemUseTitleIndex == i) {
				drawTitleWord((byte) 1, logic.systemUseState[i], x + (50 + SystemUseTitleJiGe) * i + 25, y + 17, Graphics.VCENTER | Graphics.HCENTER);
			} else {
				drawTitleWord((byte) 0, logic.systemUseState[i], x + (50 + SystemUseTitleJiGe) * i + 25, y + 17, Graphics.VCENTER | Graphics.HCENTER);
			}
			// A "new" badge goes on the tab whose state is 1, the one drawTitleState sends to
			// drawTitleWG, whenever a skill is waiting.
			if (logic.systemUseState[i] == 1 && logic.isHaveNewWuGong()) {
				tg.g.drawImage(newWordImage, x + (50 + SystemUseTitleJiGe) * i + 25, y, Graphics.VCENTER | Graphics.HCENTER);
			}
		}
		drawNo();

		drawTitleState(logic.systemUseState[logic.systemUseTitleIndex]);
	}

	private void drawTitleState(byte state) {
		switch (state) {
			case 0:
				drawTitleZT();
				break;
			case 1:
				drawTitleWG();
				break;
			case 2:
				drawTitleCJ();
				break;
			case 3:
				drawTitleXT();
				break;
			case 4:
				drawTitleSC();
				break;
		}
	}

	private void drawTitleZT() {
		int y = 45;
		int mW = 250 + SystemUseTitleJiGe * (logic.systemUseState.length - 1);
		int x = 57 + ((446 - mW) >> 1);
		drawArgbBack((byte) 1, x, y, 25 + interfacePlayerHeadInfo[0], 6 + interfacePlayerHeadInfo[1]);
		tg.g.drawImage(interfacePlayerHead[logic.currentGameMode], x + 3, y + 3, 20);
		int y_temp = y + interfacePlayerHeadInfo[1] + 10;
		drawArgbBack((byte) 1, x, y_temp, mW, 304 - (y_temp - 8) - 25);
		int y_temp_temp = y_temp + 2;
		int jiange = fontHeight + 5;
		for (byte i = 0; i < ztStr.length; i++) {
			drawString(ztStr[i], x + 50, y_temp_temp + i * jiange, Graphics.TOP | Graphics.LEFT, 0, 0xcccd9a, true);
			if (i == 0) {
				ztStr1 = logic.role.player.leavel + "";
			}else if (i == 1) {
				ztStr1 = logic.role.player.nonceExperience + "/" + logic.role.player.experience;
			} else if (i == 2) {
				ztStr1 = logic.role.player.nonceLife + "/" + logic.role.player.life;
			} else if (i == 3) {
				ztStr1 = logic.getPlayerAttack(logic.role.player) + "--" + (logic.getPlayerAttack(logic.role.player) + logic.addRandomAttack);
			} else if (i == 4) {
				ztStr1 = logic.getPlayerDefend(logic.role.player) + "";
			} else if (i == 5) {
				ztStr1 = logic.getPlayerDoubleAttack(logic.role.player) + "%";
			}
			drawString(ztStr1, x + 190, y_temp_temp + i * jiange, Graphics.TOP | Graphics.HCENTER, 0, 0xcccd9a, true);
		}
		drawInterfaceMoney();
	}

	private void drawTitleWG() {
		drawYes((byte) 6);
		tg.g.setClip(57, 43, 446, 179);
		// Column 0 is left out here, so it gets no vertical connector.
		for (byte i = 1; i < titleWGInfo.length; i++) {
			byte tempIndex = 0;
			for (byte j = 0; j < titleWGInfo[i].length; j++) {
				// Negative entries mark empty slots. The connector line starts at the first filled
				// slot in the column and runs down to the last row.
				if (titleWGInfo[i][j] >= 0) {
					tempIndex = j;
					break;
				}
			}
			byte count = (byte) (titleWGInfo[i].length - 1 - tempIndex);
			if (count > 0) {
				tg.g.setColor(0x498283);
				tg.g.fillRect((73 + 21) + i * 62 - 2, titleWGMoveY + (53 + 21) + tempIndex * 58, 4, count * 58);
				tg.g.setColor(0x74b09d);
				tg.g.fillRect((73 + 21) + i * 62 - 1, titleWGMoveY + (53 + 21) + tempIndex * 58, 2, count * 58);
			}
		}
		tg.g.setColor(0x498283);
		tg.g.fillRect(156, titleWGMoveY + (126 + 62), 62, 4);
		tg.g.fillRect(342, titleWGMoveY + (126 + 4), 62, 4);
		tg.g.setColor(0x74b09d);
		tg.g.fillRect(156, titleWGMoveY + (126 + 63), 62, 2);
		tg.g.fillRect(342, titleWGMoveY + (126 + 5), 62, 2);
		for (byte i = 0; i < titleWGInfo.length; i++) {
			for (byte j = 0; j < titleWGInfo[i].length; j++) {
				if (titleWGInfo[i][j] >= 0) {
					byte wgIndex = 0;
					byte leavel = (byte) titleWGInfo[i][j];
					// Column 0 holds skill indices directly at level 0. Columns 1 to 6 each map to
					// one fixed skill, and the cell value is the level.
					if (i == 0) {
						wgIndex = (byte) titleWGInfo[i][j];
						leavel = 0;
					} else if (i == 1) {
						wgIndex = 3;
					}else if (i == 2) {
						wgIndex = 1;
					} else if (i == 3) {
						wgIndex = 0;
					} else if (i == 4) {
						wgIndex = 2;
					} else if (i == 5) {
						wgIndex = 5;
					} else if (i == 6) {
						wgIndex = 4;
					}
					// A skill state of 10 means learned, which draws the bright icon plus a level
					// badge showing level+1. Column 0 gets no badge.
					if (logic.currentGameMode == 0 && logic.currentSkill[wgIndex][leavel] == 10 || logic.currentGameMode == 1 && logic.currentSkill2[wgIndex][leavel] == 10) {
						int x = 73 + i * 62;
						drawInterfaceIco((byte) 1, wgIndex, x, titleWGMoveY + (53 + j * 58));
						if (i != 0) {
							tg.g.drawImage(interfaceSkillNumBack, (73 + 42) + i * 62, titleWGMoveY + (53 + 43) + j * 58, 40);
							drawInterfaceNums((byte) 1, leavel + 1, (73 + 42) + i * 62 - 7, titleWGMoveY + (53 + 43) + j * 58 - 8, Graphics.VCENTER | Graphics.HCENTER);
						}
					} else if (logic.getSkillCanOpen(wgIndex, leavel)) {
						// A learnable skill blinks between the bright and dim icons, switching
						// every 2 counter ticks.
						if (logic.counter / 2 % 2 == 0) {
							drawInterfaceIco((byte) 1, wgIndex, (73) + i * 62, titleWGMoveY + (53 + j * 58));
						} else {
							drawInterfaceIco((byte) 0, wgIndex, (73) + i * 62, titleWGMoveY + (53 + j * 58));
						}
						// Drawing also writes state: a learnable skill still at 0 is raised to 1
						// ("new"). This means the badge appears only after the screen has been
						// drawn once.
						if (logic.currentGameMode == 0) {
							if (logic.currentSkill[wgIndex][leavel] == 0) {
								logic.currentSkill[wgIndex][leavel] = 1;
							}
						}else if (logic.currentSkill2[wgIndex][leavel] == 0) {
							logic.currentSkill2[wgIndex][leavel] = 1;
						}
						if (logic.currentGameMode == 0 && logic.currentSkill[wgIndex][leavel] == 1 || logic.currentGameMode == 1 && logic.currentSkill2[wgIndex][leavel] == 1) {
							tg.g.drawImage(newWordImage, (73) + i * 62, titleWGMoveY + (53 + j * 58) - 10, 20);
						}
					} else {
						drawInterfaceIco((byte) 0, wgIndex, (73) + i * 62, titleWGMoveY + (53 + j * 58));
					}
				}
			}
		}
		tg.g.setClip(0, 0, 560, 320);
		// This works out to 304 - 214 - 25 = 65 pixels of description box height, which matches
		// startIndex, so the fit check parks the text at the box top.
		int mH = (304 - (222 - 8) - 25);
		drawArgbBack((byte) 1, 65, 222, 430, mH);
		if (logic.systemUseIndex >= 0) {
			tg.g.setClip(65, 222, 430, mH);
			// short text fits without scrolling
			if (getDrawMessH(wgDirStr, 430)[0] < mH / (fontHeight + 2)) {
				logic.systemUseDirLoop = mH;
			}
			int startIndex = 65;

			int num = drawMess(wgDirStr, 65, 222 + startIndex - logic.systemUseDirLoop, 430, 0, 0xffffff);
			if (logic.systemUseDirLoop < startIndex + fontHeight * num) {
				logic.systemUseDirLoop += 2;
			} else {
				logic.systemUseDirLoop = fontHeight;
			}
			tg.g.setClip(0, 0, 560, 320);
		}
		drawInterfaceMoney();
		if (logic.systemUseCueFrameType != 0) {
			String tempStr = "";
			switch (logic.systemUseCueFrameType) {
				case 1:
					tempStr = "DragonCoin shortage! Please go to shop to buy!";
					break;
				case 2:
					tempStr = "The condition is not satisfied!";
					break;
				case 3:
					if(logic.currentGameMode==0){
						tempStr = "learn“" + skillBufferInfoStr[logic.systemUseIndex][logic.titleWGIndex][0] + "”Successful！";
					}else{
						tempStr = "learn“" + skillBufferInfoStr2[logic.systemUseIndex][logic.titleWGIndex][0] + "”Successful！";
					}
					break;
				case 4:
					tempStr = "learned?";
					break;
			}
			// Type 4 asks a question and needs a second choice. The other types are single-button
			// notices.
			if (logic.systemUseCueFrameType == 4) {
				drawCueString(tempStr, (byte) 0, (byte) 1);
			} else {
				drawCueString(tempStr, (byte) -1, (byte) 3);
			}
		}
	}
}
