package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.Camera;
import tool.Control;
import tool.TGraphics;
import tool.Util;

public class GameCanvas extends Canvas implements Runnable, GameData {
    protected final int[][] fightKeyTouchArea;
    protected byte 天龙脚键,
            龙气破键,
            攻击键,
            攻击切换键,
            暂停按键;
    protected final int[] cueStringLeftTouchArea;
    protected byte[][] rollCueInfo;
    protected String[] rollCueStr;
    protected boolean isStartTishi;
    private String startTishiStr;
    private int startTishiLoop;
    private String[] startTishiStrs;
    private Image[] fightTeachImage;
    protected boolean isDrawFightTeachMark;
    protected boolean isDialog;
    private Image[] dialogHeadImage;
    protected int[] titleYesArea;
    protected int SystemUseTitleJiGe;
    protected byte[][] titleWGInfo;
    protected String scDirStr;
    protected int titleSCMoveY;
    protected int titleWGMoveY;
    protected int fightTeachMarkX;
    protected int fightTeachMarkY;
    protected byte currentDialogEnemyIndex;
    protected String[][][] startDeadDialog;
    protected String[][] teachStr;
    private byte[] teachHandStep;
    protected String[][] smsTypeDir;
    private Image[] smsIcoImage;
    Graphics g;
    Camera c = new Camera();
    TGraphics tg = new TGraphics();
    GameLogic logic;
    private byte isEndDialog;
    int fontHeight;

    private void drawRollCueStr() {
        if (rollCueInfo != null) {
            // Only entries whose state is 2 are drawn; rising offsets move each line up by twice
            // its offset from y 170 - fontHeight.
            for (byte i = 0; i < rollCueInfo.length; i++)
                if (rollCueInfo[i][0] == 2)
                    drawString(rollCueStr[i], 5, 170 - fontHeight - rollCueInfo[i][1] * 2, 20, 0, 16777215, true);
        }

        rollCueStrUpdate();
    }

    protected byte getEnemyDialog(byte type, byte mission, byte room, byte times, byte name) {
        byte index = -1;
        // columns: type, mission, room, times, name, dialog index
        byte[][] dialogInfo = {
                {1, 0, 7, 0, 17, 0},
                {0, 1, 7, 0, 21, 1},
                {1, 1, 7, 0, 21, 2},
                {0, 2, 7, 0, 19, 3},
                {1, 2, 7, 0, 19, 4},
                {0, 3, 7, 0, 22, 5},
                {1, 3, 7, 0, 22, 6},
                {0, 4, 7, 0, 20, 7},
                {1, 4, 7, 0, 20, 8},
                {0, 5, 7, 0, 23, 9},
                {0, 5, 7, 0, 22, 10},
                {0, 5, 7, 1, 23, 11}};

        for (byte i = 0; i < dialogInfo.length; i++) {
            // The room, times and type columns must all match before the name is compared; the
            // first matching row wins, so rows sharing those four keys with the same name would
            // shadow later ones.
            if (type == dialogInfo[i][0] && mission == dialogInfo[i][1] && room == dialogInfo[i][2] && times == dialogInfo[i][3]) {
                if (name == dialogInfo[i][4]) {
                    index = dialogInfo[i][5];
                    break;
                }
            }
        }
        // Stays -1 when no row matches, so callers must check for a negative index before using
        // it.
        return index;
    }


    protected void setStartDeadDialog(byte mode, byte index, byte dialogEnemyIndex) {
        isEndDialog = 0;
        // While a dialog is already showing, the request is dropped, but isEndDialog has still
        // been reset to 0 above.
        if (!isDialog) {
            currentDialogEnemyIndex = dialogEnemyIndex;
            switch (mode) {
                case 2:
                    // A negative dialogEnemyIndex means the dialog has no owning enemy; the null
                    // check covers an emptied slot, so the flag is cleared only on a live enemy.
                    if ((currentDialogEnemyIndex >= 0) && (logic.role.enemyContainer[currentDialogEnemyIndex] != null))
                        logic.role.enemyContainer[currentDialogEnemyIndex].isHaveStartDialog = false;
                    // Dialog 11 is the one flagged as the ending dialog.
                    if (index == 11)
                        isEndDialog = 1;
                    break;
                case 3:
                    if ((currentDialogEnemyIndex >= 0) && (logic.role.enemyContainer[currentDialogEnemyIndex] != null))
                        logic.role.enemyContainer[currentDialogEnemyIndex].isHaveDeadDialog = false;
                    break;
            }
            // index selects a row of startDeadDialog directly, so it must be within that array's
            // bounds.
            initAllDialog(mode, startDeadDialog[index]);
        }
    }

    protected void setStartTiShi(byte index, byte tishiEnemyIndex) {
        // A new hint is ignored while a dialog or another hint is up, so the first one keeps the
        // screen until it ends.
        if ((!isDialog) && (!isStartTishi)) {
            isStartTishi = true;
            startTishiStr = startTishiStrs[index];
            startTishiLoop = 0;
            if ((tishiEnemyIndex >= 0) && (logic.role.enemyContainer[tishiEnemyIndex] != null))
                logic.role.enemyContainer[tishiEnemyIndex].isHaveStartTishi = false;
        }
    }

    private void drawStartTishi() {
        if (isStartTishi)
            drawTeachCueString(startTishiStr, (byte) -1, (byte) 3);
    }

    protected void startTishiUpdate() {
        if (isStartTishi) {
            // A touch or this key dismisses the hint at once and plays sound 12.
            if (Control.IsTouchDown() || Control.IsKeyDown(131072)) {
                startTishiLoop = 0;
                isStartTishi = false;
                logic.soundManage.playerMusic((byte) 12);
            }
            // Rechecked because the input above may already have closed the hint; otherwise it
            // closes itself after 100 updates.
            if (isStartTishi) {
                if (startTishiLoop < 100)
                    startTishiLoop += 1;
                else {
                    startTishiLoop = 0;
                    isStartTishi = false;
                }
            }
        }
    }

    private void drawTeachStr() {
        if (logic.isTeaching) {
            switch (logic.currentTeach) {
                case 1:
                    if ((logic.currentTeachPiece == 1) || (logic.currentTeachPiece == 2)) {
                        drawArgbBack((byte) 5, 0, 0, 560, 320);
                        drawFightTouchKey(攻击切换键);
                        drawTeachHand((byte) 0, (byte) 2, fightKeyTouchArea[攻击切换键][0] + fightKeyTouchArea[攻击切换键][2] + 2, fightKeyTouchArea[攻击切换键][1] + fightKeyTouchArea[攻击切换键][2] / 2);
                    }
                    break;
                case 2:
                    if ((logic.currentTeachPiece == 0) || (logic.currentTeachPiece == 1)) {
                        drawArgbBack((byte) 5, 0, 0, 560, 320);
                        drawFightTouchKey(龙气破键);
                        drawTeachHand((byte) 1, (byte) 1, fightKeyTouchArea[龙气破键][0] + fightKeyTouchArea[龙气破键][2] / 2, fightKeyTouchArea[龙气破键][1]);
                    }
                    break;
                case 3:
                    if ((logic.currentTeachPiece == 0) || (logic.currentTeachPiece == 1)) {
                        drawArgbBack((byte) 5, 0, 0, 560, 320);
                        drawFightTouchKey(天龙脚键);
                        drawTeachHand((byte) 1, (byte) 1, fightKeyTouchArea[天龙脚键][0] + fightKeyTouchArea[天龙脚键][2] / 2, fightKeyTouchArea[天龙脚键][1]);
                    }
                    break;
                case 4:
                    if ((logic.currentTeachPiece == 0) || (logic.currentTeachPiece == 1)) {
                        drawArgbBack((byte) 5, 0, 0, 560, 320);
                        drawFightTouchKey(攻击切换键);
                        drawTeachHand((byte) 0, (byte) 2, fightKeyTouchArea[攻击切换键][0] + fightKeyTouchArea[攻击切换键][2] + 2, fightKeyTouchArea[攻击切换键][1] + fightKeyTouchArea[攻击切换键][2] / 2);
                    } else if (logic.currentTeachPiece == 2) {
                        drawArgbBack((byte) 5, 0, 0, 560, 320);
                        drawFightTouchKey(攻击键);
                        drawTeachHand((byte) 1, (byte) 3, fightKeyTouchArea[攻击键][0], fightKeyTouchArea[攻击键][1] + fightKeyTouchArea[攻击键][2] / 2);
                    }
                    break;
                case 5:
                    switch (logic.currentTeachPiece) {
                        case 0:
                        case 1:
                            drawArgbBack((byte) 5, 0, 0, 560, 320);
                            drawFightTouchKey(暂停按键);
                            drawTeachHand((byte) 0, (byte) 0, fightKeyTouchArea[暂停按键][0] + fightKeyTouchArea[暂停按键][2] / 2, fightKeyTouchArea[暂停按键][1] + fightKeyTouchArea[暂停按键][3]);
                            break;
                        case 2:
                        case 3:
                            int y = 9;
                            // The icon row is centred in a 446-wide panel starting at x 57: each
                            // icon is 50 wide with SystemUseTitleJiGe between them; e.g. 4 icons
                            // with gap 10 give (446 - 230) >> 1 = 108, plus 57 = 165.
                            int x = (446 - (logic.systemUseState.length * 50 + SystemUseTitleJiGe * (logic.systemUseState.length - 1))) >> 1;
                            x += 57;
                            for (byte i = 0; i < logic.systemUseState.length; i++)
                                if (logic.systemUseState[i] == 1) {
                                    // Points at the first entry whose state is 1 only, aiming at
                                    // the icon's horizontal middle (25 of 50) and 34 below the row
                                    // top.
                                    drawTeachHand((byte) 0, (byte) 0, (SystemUseTitleJiGe + 50) * i + x + 25, y + 34);
                                    break;
                                }
                            break;
                        case 4:
                        case 5:
                            // Clip to the scrolling skill panel so hands on rows scrolled out of
                            // view are hidden; the full 560x320 clip is restored afterwards.
                            tg.g.setClip(57, 43, 446, 179);
                            // Row 0 stores the icon id in the cell and counts as level 0; other
                            // rows map to a fixed icon and keep the cell as the level. The hand
                            // marks the first cell per column with icon 0 at level 0.
                            for (byte i = 0; i < titleWGInfo.length; i++)
                                for (byte j = 0; j < titleWGInfo[i].length; j++)
                                    if (titleWGInfo[i][j] >= 0) {
                                        byte skillIco = 0;
                                        byte leavel = titleWGInfo[i][j];
                                        if (i == 0) {
                                            skillIco = titleWGInfo[i][j];
                                            leavel = 0;
                                        } else if (i == 1) {
                                            skillIco = 3;
                                        } else if (i == 2) {
                                            skillIco = 1;
                                        } else if (i == 3) {
                                            skillIco = 0;
                                        } else if (i == 4) {
                                            skillIco = 2;
                                        } else if (i == 5) {
                                            skillIco = 5;
                                        } else if (i == 6) {
                                            skillIco = 4;
                                        }
                                        if (skillIco == 0 && leavel == 0) {
                                            drawTeachHand((byte) 0, (byte) 0, i * 62 + 73 + 21, j * 58 + 53 + titleWGMoveY + 43);
                                            // This break leaves only the inner j loop, so the
                                            // outer loop can still place a hand in later columns.
                                            break;
                                        }
                                    }
                            tg.g.setClip(0, 0, 560, 320);
                            break;
                        case 6:
                        case 7:
                            drawTeachHand((byte) 0, (byte) 0, titleYesArea[0] + titleYesArea[2] / 2, titleYesArea[1] + 34);
                            break;
                        case 8:
                            drawTeachHand((byte) 0, (byte) 1, cueStringLeftTouchArea[0] + 38, cueStringLeftTouchArea[1]);
                            break;
                        case 10:
                        case 11:
                            tg.g.setClip(0, 43, 560, 179);
                            for (byte i = 0; i < titleWGInfo.length; i++)
                                for (byte j = 0; j < titleWGInfo[i].length; j++)
                                    if (titleWGInfo[i][j] >= 0 && i == 0) {
                                        drawTeachHand((byte) 0, (byte) 3, i * 62 + 73, j * 58 + 53 + 21 + titleWGMoveY);
                                    }
                            tg.g.setClip(0, 0, 560, 320);
                            break;
                    }
                    break;
            }
        }
        if ((logic.isTeaching) && (logic.isShowTeachStr)) {
            if ((logic.currentTeach == 0) && ((logic.currentTeachStrIndex == 3) || (logic.currentTeachStrIndex == 5)))
                drawTeachMoneyCueString(teachStr[logic.currentTeach][logic.currentTeachStrIndex], (byte) -1, (byte) 3);
            else
                drawTeachCueString(teachStr[logic.currentTeach][logic.currentTeachStrIndex], (byte) -1, (byte) 3);
        }
    }

    private void drawFightTeachMark() {
        if (isDrawFightTeachMark) {
            drawTeachHand((byte) 1, (byte) 1, c.getX(fightTeachMarkX), c.getY(fightTeachMarkY - 80));
            // The mark image blinks between images 0 and 1, changing every two frames of
            // logic.counter.
            tg.g.drawImage(fightTeachImage[logic.counter / 2 % 2], c.getX(fightTeachMarkX), c.getY(fightTeachMarkY), 3);
        }
    }

    private void drawTeachHand(byte type, byte dir, int x, int y) {
        int trans = 0;
        int anchor = 0;
        byte imgId;
        int tempX = x;
        int tempY = y;

        if (type == 0) {
            imgId = 3;
            if (dir == 0) {
                trans = 0;
            } else if (dir == 1) {
                trans = 3;
            } else if (dir == 2) {
                trans = 4;
            } else if (dir == 3)
                trans = 5;
        } else {
            imgId = 4;
            if (dir == 0) {
                trans = 3;
            } else if (dir == 1) {
                // This image in this direction is drawn 22 further right so its tip lines up with
                // the target.
                trans = 0;
                tempX += 22;
            } else if (dir == 2) {
                trans = 5;
            } else if (dir == 3) {
                trans = 6;
            }
        }

        // dir sets both the anchor and the axis of the bob: the hand moves by the teachHandStep
        // entry for the current frame, away from or toward its anchor point, giving a looping
        // nudge.
        if (dir == 0) {
            anchor = 17;
            tempY += teachHandStep[logic.counter % teachHandStep.length];
        } else if (dir == 1) {
            anchor = 33;
            tempY -= teachHandStep[logic.counter % teachHandStep.length];
        } else if (dir == 2) {
            anchor = 6;
            tempX += teachHandStep[logic.counter % teachHandStep.length];
        } else if (dir == 3) {
            anchor = 10;
            tempX -= teachHandStep[logic.counter % teachHandStep.length];
        }
        tg.drawImage(fightTeachImage[imgId], tempX, tempY, trans, anchor);
    }

    protected void drawTeachCueString(String str, byte bottonL, byte bottonR) {
        int cueFrameH;
        int[] info = getDrawMessH(str, 556);
        int tempX = 20;
        int tempW = 560 - tempX * 2;

        // The frame is 25 high with no buttons and 58 with any; text height is added on top, in
        // lines of fontHeight + 2.
        if ((bottonL < 0) && (bottonR < 0))
            cueFrameH = 25;
        else
            cueFrameH = 58;

        // A single-line message still gets a two-line-high frame and is centred across the full
        // 560 width instead of starting at x 20.
        if (info[0] == 1) {
            cueFrameH += (fontHeight + 2) * 2;
            tempW = 560;
            tempX = (tempW - getDrawMessW(str)) / 2;
        } else {
            cueFrameH += (fontHeight + 2) * info[0];
        }

        byte imgID = getDialogHeadId((byte) 29);
        if (imgID >= 0) {
            // The head image sits at x 580 anchored on its right, so the frame grows upward from y
            // 265 as cueFrameH grows.
            tg.drawImage(dialogHeadImage[imgID], 580, 265 - cueFrameH, 2, 40);
        }

        drawArgbBack((byte) 1, 0, 265 - cueFrameH, 560, cueFrameH);
        drawMess(str, tempX, 265 - cueFrameH + 10, tempW, 0, 16777215);

        if (bottonL >= 0)
            drawCueBotton(bottonL, 20, 255, 36);

        if (bottonR >= 0)
            drawCueBotton(bottonR, 540, 255, 40);
    }

    protected void drawTeachMoneyCueString(String str, byte bottonL, byte bottonR) {
        int cueFrameH;
        // Text starts at x 210, leaving room for the image drawn at x 140, which is vertically
        // centred on the frame.
        int tempX = 210;
        int tempW = 560 - tempX - 2;
        int[] info = getDrawMessH(str, tempW);

        if ((bottonL < 0) && (bottonR < 0))
            cueFrameH = 25;
        else
            cueFrameH = 58;

        if (info[0] == 1) {
            cueFrameH += (fontHeight + 2) * 2;
            tempW = 560;
            tempX = (tempW - getDrawMessW(str)) / 2;
        } else {
            cueFrameH += (fontHeight + 2) * info[0];
        }

        byte imgID = getDialogHeadId((byte) 29);
        if (imgID >= 0) {
            tg.drawImage(dialogHeadImage[imgID], 580, 265 - cueFrameH, 2, 40);
        }

        drawArgbBack((byte) 1, 0, 265 - cueFrameH, 560, cueFrameH);
        drawMess(str, tempX, 265 - cueFrameH + 10, tempW, 0, 16777215);
        tg.g.drawImage(fightTeachImage[2], 140, 265 - cueFrameH / 2, 3);

        if (bottonL >= 0)
            drawCueBotton(bottonL, 20, 255, 36);

        if (bottonR >= 0)
            drawCueBotton(bottonR, 540, 255, 40);
    }

    protected String getSmsNameStr(byte buyType) {
        return smsTypeDir[buyType][0];
    }

    public String getSmsStr(byte buyType) {
        return smsTypeDir[buyType][1];
    }

    public String getSmsMoneyDir(byte buyType) {
        return "调试用，是否支付？";
    }

    private void createSmsIcoImage() {
        // Created once and then reused; later calls do nothing.
        if (smsIcoImage == null)
            smsIcoImage = Util.createImages("/interface/smsIco", 8);
    }

    private void drawTitleSC() {
        byte tempIndexW;
        byte tempIndexH;
        drawYes((byte) 5);
        tg.g.setClip(57, 43, 446, 173);
        for (byte i = 0; i < logic.currentSCWords.length; i++) {
            tempIndexH = (byte) (i / 2);
            tempIndexW = (byte) (i % 2);
            // Types 4 and 5 show smsIcoImage[6] instead of their own icon once their smsOpenState
            // is 1; all other types always use drawSmsIco.
            if (((logic.currentSCWords[i] != 4) && (logic.currentSCWords[i] != 5)) || (logic.smsOpenState[logic.currentSCWords[i]] != 1)) {
                // Two items per row: column step 203, row step 55, shifted by the scroll offset
                // titleSCMoveY; only the selected item animates through frames 0-2.
                drawSmsIco(logic.currentSCWords[i], tempIndexW * 203 + 101, tempIndexH * 55 + 53 + titleSCMoveY, (i == logic.systemUseIndex) ? logic.counter % 3 : 0);
            } else {
                tg.g.drawImage(smsIcoImage[6], tempIndexW * 203 + 101, tempIndexH * 55 + 53 + titleSCMoveY, 20);
            }
            // The last image in smsIcoImage is the price badge placed to the right of each icon.
            tg.g.drawImage(smsIcoImage[(smsIcoImage.length - 1)], tempIndexW * 203 + 101 + 46 + 8, tempIndexH * 55 + 53 + titleSCMoveY + 4, 20);
            String s = "$:" + logic.smsStateMoney[logic.currentSCWords[i]];
            int i1 = tempIndexH * 55 + 53 + titleSCMoveY + 4;
            drawString(s, tempIndexW * 203 + 101 + 46 + 8 + 50, (40 - fontHeight) / 2 + i1, 17, 0, 15911020, true);
        }
        tg.g.setClip(0, 0, 560, 320);

        int x1 = 65;
        int w1 = 430;
        int y1 = 216;
        // The description box runs from y 216 down to 25 above y 296, so h1 = 304 - 208 - 25 = 71.
        int h1 = 304 - (y1 - 8) - 25;
        drawArgbBack((byte) 1, x1, y1, w1, h1);
        if (logic.systemUseIndex >= 0) {
            tg.g.setClip(x1, y1, w1, h1);
            // When the text fits in the box it is not scrolled: setting the loop to h1 pins the
            // text at y1 + 71 - h1.
            if (getDrawMessH(scDirStr, w1)[0] < h1 / (fontHeight + 2))
                logic.systemUseDirLoop = h1;
            int strh = drawMess(scDirStr, x1, y1 + 71 - logic.systemUseDirLoop, w1, 0, 16777215);
            // Text scrolls up 2 pixels per frame until it has fully passed, then restarts from
            // fontHeight.
            if (logic.systemUseDirLoop < strh * fontHeight + 71) {
                logic.systemUseDirLoop += 2;
            } else
                logic.systemUseDirLoop = fontHeight;
            tg.g.setClip(0, 0, 560, 320);
        }
        drawInterfaceMoney();

        if (logic.systemUseCueFrameType != 0) {
            String tempStr = "";
            switch (logic.systemUseCueFrameType) {
                case 1:
                    tempStr = "Available after purchase!";
                    break;
                case 2:
                    tempStr = "Already purchased!";
                    break;
                case 3:
                    tempStr = "Level MAX!";
                    break;
                default:
                    break;
            }
            drawCueString(tempStr, (byte) -1, (byte) 3);
        }
    }

    private void drawSmsIco(byte type, int x, int y, int loop) {
        // Frames are 46 wide in a strip, so loop is capped at frame 2.
        int i = loop > 2 ? 2 : loop;
        tg.g.drawRegion(smsIcoImage[type], i * 46, 0, 46, 48, 0, x, y, 20);
    }
}
