package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.Camera;
import tool.Control;
import tool.TGraphics;
import tool.Util;

public class GameCanvas
  extends Canvas
  implements Runnable, GameData
{
  Camera c = new Camera();
  TGraphics tg = new TGraphics();
  Font font = Font.getFont(96, 0, 8);
  Graphics g;
  GameLogic logic;
  
  private int drawBackImageWidth;
  
  private int drawBackImageHeight;
  private Image interfaceDrawBackImage;
  private Image interfaceChoiceBackImage;
  private Image newWordImage;
  protected boolean gamePause;
  private boolean isQuit;
  protected byte[] titleSystemState;
  private String[] systemTitleStr;
  protected int titleXT_JianGe;
  protected int titleXT_Y;
  protected int titleCJMoveY;
  protected String cjDirStr;
  private int dialogKuangH;
  int fontHeight;
  int fontWidth;
  protected byte[][] rollCueInfo;
  protected String[] rollCueStr;
  private String[] itemName;
  protected String[] roleName;
  private boolean canBuildFallItemTiShi;
  protected boolean isDialog;
  private byte isEndDialog;
  private Image[] dialogHeadImage;
  protected String currentDialogStr;
  protected byte dialogIndedx;
  protected int dialog_index_before;
  protected int dialog_index_after;
  protected byte dialogState;
  protected byte dialogMode;
  protected String[][] currentAllDialog;
  protected int[] messageSpeed;
  
  public void quitGame()
  {
    this.isQuit = true;
  }
  
  protected boolean getGamePause()
  {
    return this.gamePause;
  }
  
  /**
   * Pauses the game when the canvas is hidden. showNotify does not resume it.
   */
  public void hideNotify()
  {
    this.gamePause = true;
  }
  
  public void showNotify() {}
  
  protected void keyPressed(int keyCode)
  {
    Control.keyPressed(keyCode);
  }
  
  protected void keyReleased(int keyCode)
  {
    Control.keyReleased(keyCode);
  }
  
  protected void pointerPressed(int x, int y)
  {
    Control.pointerPressed(x, y);
  }
  
  protected void pointerDragged(int x, int y)
  {
    Control.pointerDragged(x, y);
  }
  
  protected void pointerReleased(int x, int y)
  {
    Control.pointerReleased(x, y);
  }
  
  /**
   * When black is true, a shadow in color1 is drawn one pixel below the text in color2.
   */
  protected void drawString(String str, int x, int y, int anchor1, int color1, int color2, boolean black)
  {
    if (black)
    {
      this.tg.g.setColor(color1);
      this.tg.g.drawString(str, 
        x, 
        y + 1, anchor1);
    }
    this.tg.g.setColor(color2);
    this.tg.g.drawString(str, 
      x, 
      y, anchor1);
  }
  
  private void drawTitleCJ()
  {
    // Clip to the grid area so rows scrolled by titleCJMoveY do not spill out; the full 560x320
    // clip is restored afterwards.
    this.tg.g.setClip(57, 43, 446, 193);
    // Achievement grid, 6 per row with a 58x55 cell spacing, offset by titleCJMoveY for scrolling.
    // A value of 0 or less is locked, 1 marks a newly unlocked entry (the "new" badge), and above
    // 1 is unlocked.
    if (this.logic.currentGameMode == 0)
    {
      for (byte i = 0; i < this.logic.praises.length; i = (byte)(i + 1))
      {
        byte tempIndexH = (byte)(i / 6);
        byte tempIndexW = (byte)(i % 6);
        if (this.logic.praises[i] <= 0) {
          drawInterfaceIco((byte)0, (byte)11, 
            tempIndexW * 58 + 114, tempIndexH * 55 + 63 + this.titleCJMoveY);
        } else {
          drawInterfaceIco((byte)1, (byte)9, 
            tempIndexW * 58 + 114, tempIndexH * 55 + 63 + this.titleCJMoveY);
          // newly unlocked achievement
          if (this.logic.praises[i] == 1) {
            this.tg.g.drawImage(this.newWordImage, 
              tempIndexW * 58 + 114, tempIndexH * 55 + 63 + this.titleCJMoveY - 10, 20);
          }
        }
      }
    }
    else
    {
      for (byte i = 0; i < this.logic.praises2.length; i = (byte)(i + 1))
      {
        byte tempIndexH = (byte)(i / 6);
        byte tempIndexW = (byte)(i % 6);
        if (this.logic.praises2[i] <= 0) {
          drawInterfaceIco((byte)0, (byte)11, 
            tempIndexW * 58 + 114, tempIndexH * 55 + 63 + this.titleCJMoveY);
        } else {
          drawInterfaceIco((byte)1, (byte)9, 
            tempIndexW * 58 + 114, tempIndexH * 55 + 63 + this.titleCJMoveY);
          if (this.logic.praises2[i] == 1) {
            this.tg.g.drawImage(this.newWordImage, 
              tempIndexW * 58 + 114, tempIndexH * 55 + 63 + this.titleCJMoveY - 10, 20);
          }
        }
      }
    }
    this.tg.g.setClip(0, 0, 560, 320);
    int sW = 430;
    int sX = 65;
    int sY = 236;
    int sH = 304 - (sY - 8) - 5;
    drawArgbBack((byte)1, sX, sY, sW, sH);
    if (this.logic.systemUseIndex >= 0)
    {
      this.tg.g.setClip(sX, sY, sW, sH);
      // If the description fits in the box, the scroll offset is pinned to sH, so the text stays
      // still at sY + 71 - sH.
      if (getDrawMessH(this.cjDirStr, sW)[0] < sH / (this.fontHeight + 2)) {
        this.logic.systemUseDirLoop = sH;
      }
      int strh = drawMess(this.cjDirStr, 
        sX, 
        sY + 71 - this.logic.systemUseDirLoop, sW, 
        0, 16777215);
      // Otherwise scroll 2 px per frame. Once the text has moved fully past the top, restart at
      // the offset fontHeight.
      if (this.logic.systemUseDirLoop < this.fontHeight * strh + 71) {
        this.logic.systemUseDirLoop += 2;
      } else {
        this.logic.systemUseDirLoop = this.fontHeight;
      }
      this.tg.g.setClip(0, 0, 560, 320);
    }
  }
  
  private void drawTitleXT()
  {
    drawYes((byte)5);
    for (byte i = 0; i < this.titleSystemState.length; i = (byte)(i + 1))
    {
      if (i == this.logic.systemUseIndex) {
        this.tg.g.drawImage(this.interfaceChoiceBackImage, 280, this.titleXT_Y + this.titleXT_JianGe * i, 17);
      }
      drawString(this.systemTitleStr[this.titleSystemState[i]], 280, 
        this.titleXT_Y + this.titleXT_JianGe * i + 3, 17, 0, 16777215, true);
    }
    if (this.logic.systemUseCueFrameType != 0) {
      switch (this.logic.systemUseCueFrameType)
      {
      case 1: 
        drawCueString("Return to MainMenu？", (byte)0, (byte)1);
      }
    }
  }
  
  protected void drawArraryFrame(Image[] image, short[][] modules, short[][][] frames, int proj_x, int proj_y, int frame, boolean onRight, boolean isInterFace1, boolean isInterFace2)
  {
    short i = 0;
    // Interface variant 1 skips the first two modules of each frame.
    if (isInterFace1) {
      i = 2;
    }
    for (short j = i; j < frames[frame].length; j = (short)(j + 1)) {
      drawModule(this.c, frames[frame][j][0], frames[frame][j][1], proj_x, frames[frame][j][2], 
        proj_y + frames[frame][j][3], onRight, image, modules, isInterFace2);
    }
  }
  
  /**
   * A module row has 5 entries {image, x, y, w, h}, or 4 entries {x, y, w, h} using image 0.
   * Interface drawing uses raw screen coordinates. World drawing goes through the camera and is
   * skipped when off screen.
   */
  protected void drawModule(Camera c, int i, int trans, int X, int xd, int Y, boolean oR, Image[] image, short[][] modules, boolean isInterFace)
  {
    int img;
    int x;
    int y;
    int w;
    int h;
    if (modules[i].length == 5)
    {
      img = modules[i][0];
      x = modules[i][1];
      y = modules[i][2];
      w = modules[i][3];
      h = modules[i][4];
    }
    else
    {
      img = 0;
      x = modules[i][0];
      y = modules[i][1];
      w = modules[i][2];
      h = modules[i][3];
    }
    if (isInterFace) {
      c.tg.drawRegion(image[img], x, y, w, h, trans, X + xd, Y);
    } else if (oR) {
      if (c.drawAble(X + xd, Y, w, h, trans)) {
        c.tg.drawRegion(image[img], x, y, w, h, trans, c.getX(X + xd), c.getY(Y));
      }
    } else if (trans < 4) {
      // mirrored horizontally
      if (c.drawAble(X - xd, 
        Y, w, h, trans ^ 0x2)) {
        c.tg.drawRegion(image[img], x, y, w, h, trans ^ 0x2, c.getX(X - xd), c.getY(Y));
      }
    } else if (c.drawAble(X - xd, 
      Y, w, h, trans ^ 0x1)) {
        c.tg.drawRegion(image[img], x, y, w, h, trans ^ 0x1, c.getX(X - xd), c.getY(Y));
    }
  }
  
  /**
   * Simulates drawMess without drawing. Returns {line count, visible character count} for width w.
   * Colour markers take no space, and '\n' or '|' starts a new line.
   */
  private int[] getDrawMessH(String str, int w)
  {
    int h = 0;int paintX = 0;int oX = 0;int length = 0;
    StringBuffer sb = new StringBuffer(str);
    for (int i = 0; i < sb.length(); i++)
    {
      char tempS = sb.charAt(i);
      if ((tempS != '#') && (tempS != '&'))
      {
        if ((tempS == '\n') || (tempS == '|'))
        {
          h++;
          paintX = 0;
        }
        else
        {
          int tempCharW = oX + 
            this.tg.g.getFont().charWidth(tempS);
          if (paintX + tempCharW > w)
          {
            h++;
            paintX = 0;
          }
          length++;paintX += tempCharW;
        }
      }
    }
    return new int[] { h + 1, length };
  }
  
  private int getDrawMessW(String str)
  {
    int oX = 0;int paintX = 0;
    StringBuffer sb = new StringBuffer(str);
    for (int i = 0; i < sb.length(); i++)
    {
      char tempS = sb.charAt(i);
      if ((tempS != '#') && (tempS != '&') && 
        (tempS != '\n') && (tempS != '|'))
      {
        int tempCharW = oX + 
          this.tg.g.getFont().charWidth(tempS);
        paintX += tempCharW;
      }
    }
    return paintX;
  }
  
  // '#' restores the base colour, '&' switches to red, '\n' and '|' break the line
  private int drawMess(String str, int x, int y, int w, int oColor, int color)
  {
    int h = 0;
    int oX = 0;int oY = this.fontHeight + 2;int paintX = x;
    StringBuffer sb = new StringBuffer(str);
    this.tg.g.setColor(color);
    for (int i = 0; i < sb.length(); i++)
    {
      char tempS = sb.charAt(i);
      if (tempS == '#')
      {
        this.tg.g.setColor(color);
      }
      else if (tempS == '&')
      {
        this.tg.g.setColor(16711680);
      }
      else if ((tempS == '\n') || (tempS == '|'))
      {
        h++;
        paintX = x;
      }
      else
      {
        int tempCharW = oX + 
          this.tg.g.getFont().charWidth(tempS);
        if (paintX + tempCharW > x + w)
        {
          h++;paintX = x;
        }
        int paintY = y + oY * h;
        int color2 = this.tg.g.getColor();
        
        this.tg.g.setColor(oColor);
        this.tg.g.drawChar(tempS, paintX, paintY + 1, 20);
        this.tg.g.setColor(color2);
        this.tg.g.drawChar(tempS, paintX, paintY, 20);
        paintX += tempCharW;
      }
    }
    return h + 1;
  }
  
  protected void initAllDialog(byte dialogMode, String[][] allDialog)
  {
    this.dialogMode = dialogMode;
    this.dialogIndedx = 0;
    this.currentAllDialog = allDialog;
    initDialogStr();
  }
  
  protected void clearDialogInfo()
  {
    this.currentDialogStr = null;
    this.currentAllDialog = null;
    this.isDialog = false;
  }
  
  private void initDialogStr()
  {
    // Column 0 of each entry holds a speaker index as text, and column 1 holds the line. A
    // negative index means narration, with no name prefix and no portrait. Throws if column 0 is
    // not a number in byte range.
    byte nameType = Byte.parseByte(this.currentAllDialog[this.dialogIndedx][0]);
    if (nameType >= 0) {
      initDialog(this.roleName[nameType] + "：" + this.currentAllDialog[this.dialogIndedx][1]);
    } else {
      initDialog(this.currentAllDialog[this.dialogIndedx][1]);
    }
  }
  
  private void initDialog(String str)
  {
    this.currentDialogStr = str;
    this.messageSpeed[0] = 0;
    this.messageSpeed[1] = 0;
    this.dialog_index_before = 0;
    this.dialog_index_after = 0;
    this.dialogState = 0;
    this.isDialog = true;
  }
  
  protected void modeDialogKeyAction()
  {
    switch (this.dialogMode)
    {
    case 0: 
      dialogKeyAction();
      break;
    case 1: 
      this.logic.script.keyAction();
      break;
    case 2: 
      if (this.isDialog)
      {
        dialogKeyAction();
        if (!this.isDialog)
        {
          if (this.isEndDialog == 1) {
            this.logic.setAllEnemyRetreat(true);
          }
          this.isEndDialog = 0;
        }
      }
      break;
    case 3: 
      dialogKeyAction();
    }
  }
  
  protected void dialogKeyAction()
  {
    // Confirm key or touch: the first press completes the reveal, and a second press either turns
    // the page or closes the current entry and moves on to the next one. Once the last entry
    // closes, the dialog text and the list are cleared.
    if ((this.isDialog) && (
      (Control.IsKeyDown(262176)) || (Control.IsTouchDown())) && 
      (this.isDialog)) {
      if (this.dialogState == 0)
      {
        this.messageSpeed[0] = 2;
      }
      else if (this.dialogState == 1)
      {
        // Continue from where the previous page stopped; drawDialogStr returned that index in
        // dialog_index_after.
        this.dialog_index_before = this.dialog_index_after;
        this.messageSpeed[0] = 0;
        this.messageSpeed[1] = 0;
        this.dialogState = 0;
      }
      else if (this.dialogState == 2)
      {
        this.isDialog = false;
        this.dialog_index_before = 0;
        this.dialog_index_after = 0;
        this.messageSpeed[0] = 0;
        this.messageSpeed[1] = 0;
      }
      if ((!this.isDialog) && (this.dialogIndedx < this.currentAllDialog.length - 1))
      {
        this.dialogIndedx = ((byte)(this.dialogIndedx + 1));
        initDialogStr();
      }
      else if ((!this.isDialog) && 
        (this.dialogIndedx == this.currentAllDialog.length - 1))
      {
        this.currentDialogStr = null;
        this.currentAllDialog = null;
        this.isDialog = false;
      }
    }
  }
  
  private void drawDialog()
  {
    if (this.isDialog)
    {
      if (this.currentDialogStr == null)
      {
        this.isDialog = false;
      }
      else
      {
        drawDialogCueFrame();
        
        this.dialog_index_after = drawDialogStr(this.currentDialogStr, 
          this.dialog_index_before, 2, 320 - this.dialogKuangH + 5, 
          556, 16777215, 16711680, 0);
        // nameType 0 draws the portrait at the left edge. Other speakers draw it mirrored
        // (transform 2) at the right edge.
        byte nameType = Byte.parseByte(this.currentAllDialog[this.dialogIndedx][0]);
        if (nameType < 0) {
          return;
        }
        byte headId = getDialogHeadId(nameType);
        if (headId < 0) {
          return;
        }
        if (nameType == 0) {
          this.tg.g.drawImage(this.dialogHeadImage[headId], 0, 
            320 - this.dialogKuangH, 0x24);
        } else {
          this.tg.drawImage(this.dialogHeadImage[headId], 560, 
            320 - this.dialogKuangH, 2, 40);
        }
      }
    }
  }
  
  private void drawDialogCueFrame()
  {
    drawArgbBack((byte)1, 0, 320 - this.dialogKuangH, 560, this.dialogKuangH);
  }
  
  /**
   * Draws at most two lines of the dialog text, starting at character index begin, and returns the
   * index where the next page starts, or 0 when the text ends within these two lines.
   * messageSpeed[0] is the line currently being revealed (0 or 1, or 2 when both are fully shown),
   * and messageSpeed[1] is the revealed pixel width of that line. Sets dialogState to 0 while
   * revealing, 1 when a page is full and more text follows, and 2 when the last page is fully
   * shown.
   */
  private int drawDialogStr(String str, int begin, int x, int y, int w, int oColor, int color, int color2)
  {
    if (this.isDialog)
    {
      int endIndex = 0;
      StringBuffer sb = new StringBuffer(str);
      int oX = 0;int oY = 0;
      this.g.setColor(oColor);
      // When resuming mid-string, scan backward for the most recent colour marker so the new page
      // keeps the colour already in effect. Index 0 itself is never examined.
      if (begin != 0) {
        for (int j = begin; j > 0; j--)
        {
          char tempS1 = sb.charAt(j);
          if (tempS1 == '#')
          {
            this.g.setColor(oColor);
            break;
          }
          if (tempS1 == '&')
          {
            this.g.setColor(color);
            
            break;
          }
        }
      }
      for (int i = begin; i < sb.length(); i++)
      {
        char tempS = sb.charAt(i);
        if (tempS == '#')
        {
          this.g.setColor(oColor);
        }
        else if (tempS == '&')
        {
          this.g.setColor(color);
        }
        else if (tempS == '|')
        {
          oX = 0;
          // A '|' forces a new line, and reaching a third line ends this page; endIndex then
          // points just past the '|'.
          if (++oY >= 2)
          {
            endIndex = i + 1;
            
            break;
          }
        }
        else
        {
          int color3 = this.g.getColor();
          // On line 0 of the reveal, the clip width grows with messageSpeed[1], so characters
          // appear left to right. Everything drawn after line 0 is clipped away, because the clip
          // covers only the first line's height.
          if (this.messageSpeed[0] == 0)
          {
            this.g.setClip(x, y, this.messageSpeed[1], 
              this.fontHeight + 4);
            this.g.setColor(color2);
            this.g.drawChar(tempS, x + oX, y + oY * (this.fontHeight + 4) + 1, 20);
            
            this.g.setColor(color3);
            this.g.drawChar(tempS, x + oX, y + oY * (this.fontHeight + 4), 20);
          }
          else if (this.messageSpeed[0] == 1)
          {
            this.g.setColor(color2);
            this.g.setClip(x, y + 1, w, this.fontHeight + 4);
            this.g.drawChar(tempS, x + oX, y + 1 + oY * (this.fontHeight + 4), 20);
            
            this.g.setClip(x, y + 1 + oY * (this.fontHeight + 4), this.messageSpeed[1], this.fontHeight + 4);
            this.g.drawChar(tempS, x + oX, y + 1 + oY * (this.fontHeight + 4), 20);
            
            this.g.setColor(color3);
            this.g.setClip(x, y, w, this.fontHeight + 4);
            this.g.drawChar(tempS, x + oX, y + oY * (this.fontHeight + 4), 20);
            
            this.g.setClip(x, y + oY * (this.fontHeight + 4), this.messageSpeed[1], this.fontHeight + 4);
            this.g.drawChar(tempS, x + oX, y + oY * (this.fontHeight + 4), 20);
          }
          else
          {
            this.g.setColor(color2);
            this.g.drawChar(tempS, x + oX, y + oY * (this.fontHeight + 4) + 1, 20);
            
            this.g.setColor(color3);
            this.g.drawChar(tempS, x + oX, y + oY * (this.fontHeight + 4), 20);
          }
          // Look ahead to the width of the next visible character, skipping over one colour
          // marker, to decide whether it still fits; if not, wrap before it is drawn rather than
          // after.
          if (i < sb.length() - 1)
          {
            oX += this.font.charWidth(tempS);
            char tempS2 = sb.charAt(i + 1);
            int tempWidth = 0;
            if ((tempS2 == '&') || (tempS2 == '#'))
            {
              int i1 = i + 2;
              if (i1 >= sb.length()) {
                tempWidth = this.font.charWidth(sb.charAt(i + 1));
              } else {
                tempWidth = this.font.charWidth(sb.charAt(i + 2));
              }
            }
            else if (tempS2 != '|')
            {
              tempWidth = this.font.charWidth(tempS2);
            }
            if (oX + tempWidth > w)
            {
              oX = 0;
              if (++oY >= 2)
              {
                endIndex = i + 1;
                
                break;
              }
            }
          }
        }
      }
      // The number of lines on this page, 1 or 2; it decides when the reveal is finished.
      byte tempHang;
      if (oY >= 1) {
        tempHang = 2;
      } else {
        tempHang = 1;
      }
      // Grow the reveal of the current line by fontWidth per frame. Once it reaches w, move on to
      // the next line. With w = 556 and fontWidth = 12, one line takes 47 frames.
      for (byte i = 0; i < tempHang; i = (byte)(i + 1)) {
        if (i == this.messageSpeed[0]) {
          if (this.messageSpeed[1] >= w)
          {
            this.messageSpeed[0]++;
            this.messageSpeed[1] = 0;
          }
          else
          {
            this.messageSpeed[1] += this.fontWidth;
          }
        }
      }
      if (endIndex != 0)
      {
        // messageSpeed[0] == 2 is also set by a key press in dialogKeyAction to skip the reveal.
        if ((this.messageSpeed[0] == 2) || (tempHang == this.messageSpeed[0])) {
          this.dialogState = 1;
        } else {
          this.dialogState = 0;
        }
      }
      else if ((this.messageSpeed[0] == 2) || (tempHang == this.messageSpeed[0])) {
        this.dialogState = 2;
      }
      this.g.setClip(0, 0, 560, 320);
      return endIndex;
    }
    return 0;
  }
  
  private String getMotoBikeDir(byte i)
  {
    String tempStr = "";
    String[] tempStr2 = new String[] { 
      "Atk", 
      "Def", 
      "Cri", 
      "Life" };
    for (byte j = 0; j < this.logic.摩托车加成[i].length; j = (byte)(j + 1)) {
      if (this.logic.摩托车加成[i][j] > 0) {
        tempStr = 
          tempStr + tempStr2[j] + "+" + 
          this.logic.摩托车加成[i][j] + "% ";
      }
    }
    return tempStr;
  }
  
  /**
   * Queues a rising cue in the first free slot, state 0. If every slot is busy, the cue is
   * dropped.
   */
  protected void setRollCueStrInfo(byte tishiType, byte name, int num)
  {
    if (this.rollCueInfo != null)
    {
      for (byte i = 0; i < this.rollCueInfo.length; i = (byte)(i + 1)) {
        if (this.rollCueInfo[i][0] == 0)
        {
          this.rollCueInfo[i][0] = 1;
          this.rollCueInfo[i][1] = 0;
          if (tishiType == 0) {
            this.rollCueStr[i] = "got" + num + this.itemName[name];
          } else if (tishiType == 1) {
            this.rollCueStr[i] = "Exp+" + num;
          } else if (tishiType == 2) {
            this.rollCueStr[i] = "Life+" + num;
          }
          return;
        }
      }
    }
  }
  
  protected void createScriptBlackBackImage()
  {
    if (this.interfaceDrawBackImage == null)
    {
      this.interfaceDrawBackImage = Util.createImage("/scriptRole/drawBack.png");
      this.drawBackImageWidth = this.interfaceDrawBackImage.getWidth();
      this.drawBackImageHeight = this.interfaceDrawBackImage.getHeight();
    }
  }
  
  protected void cleanScriptBlackBackImage()
  {
    this.interfaceDrawBackImage = null;
    Util.gameGC();
  }
  
  /**
   * Black bands at the top (40 px) and bottom (30 px) for scripted scenes, tiled with
   * drawBack.png. The bottom band is drawn flipped. createScriptBlackBackImage must run first, or
   * the width will be 0.
   */
  protected void drawFightScriptBlackBack()
  {
    int tempH1 = 40;int tempH2 = 30;
    this.tg.g.setColor(0);
    if (tempH1 > this.drawBackImageHeight) {
      this.tg.g.fillRect(0, 0, 560, tempH1 - this.drawBackImageHeight);
    }
    short i;
    for (i = 0; i < 560 / this.drawBackImageWidth + 1; i = (short)(i + 1)) {
      this.tg.g.drawImage(this.interfaceDrawBackImage, this.drawBackImageWidth * i, tempH1 - this.drawBackImageHeight, 20);
    }
    if (tempH2 > this.drawBackImageHeight) {
      this.tg.g.fillRect(0, this.drawBackImageHeight + 290, 560, tempH2 - this.drawBackImageHeight);
    }
    for (i = 0; i < 560 / this.drawBackImageWidth + 1; i = (short)(i + 1)) {
      this.tg.drawImage(this.interfaceDrawBackImage, this.drawBackImageWidth * i, this.drawBackImageHeight + 290, 1, 36);
    }
  }
  
  /**
   * Each slot holds {state, counter}. State 1 is waiting, 2 is rising for 41 frames, and 3 is
   * finished. All slots are freed together only once none are waiting or rising.
   */
  private void rollCueStrUpdate()
  {
    if (this.rollCueInfo != null)
    {
      byte i;
      for (i = 0; i < this.rollCueInfo.length; i = (byte)(i + 1)) {
        if (this.rollCueInfo[i][0] == 2)
        {
          if (this.rollCueInfo[i][1] < 40)
          {
            this.rollCueInfo[i][1] = ((byte)(this.rollCueInfo[i][1] + 1));
          }
          else
          {
            this.rollCueInfo[i][0] = 3;
            this.rollCueInfo[i][1] = 45;
          }
        }
      }
      // start the first waiting cue once the previous one has risen far enough
      for (i = 0; i < this.rollCueInfo.length; i = (byte)(i + 1)) {
        if (this.rollCueInfo[i][0] == 1)
        {
          if (i == 0)
          {
            this.rollCueInfo[i][0] = 2;
            this.rollCueInfo[i][1] = 0;
          }
          else if ((this.rollCueInfo[(i - 1)][0] >= 2) && 
            (this.rollCueInfo[(i - 1)][1] * 2 >= this.fontHeight))
          {
            this.rollCueInfo[i][0] = 2;
            this.rollCueInfo[i][1] = 0;
          }
          break;
        }
      }
      this.canBuildFallItemTiShi = true;
      for (i = 0; i < this.rollCueInfo.length; i = (byte)(i + 1)) {
        if ((this.rollCueInfo[i][0] == 1) || (this.rollCueInfo[i][0] == 2))
        {
          this.canBuildFallItemTiShi = false;
          break;
        }
      }
      if (this.canBuildFallItemTiShi) {
        for (i = 0; i < this.rollCueInfo.length; i = (byte)(i + 1)) {
          this.rollCueInfo[i][0] = 0;
        }
      }
    }
  }
}
