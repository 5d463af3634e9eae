package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import tool.Control;
import tool.TGraphics;
import tool.Util;

public class GameCanvas extends Canvas implements Runnable,GameData{
	int fontHeight;
	int fontWidth;
	GameLogic logic;
	
	TGraphics tg=new TGraphics();
	Font font=Font.getFont(96,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		
//数据=====================================================================
	private byte[] interfacePauseImageAction;
	private byte[] allDialogHeadName;
//界面相关图片========================================================================	
	/**
	 * 界面图片
	 */
	private Image[] interfacePointerImages;
	private Image interfaceChoiceBackImage;
	private Image interfaceTitleBackImage;
	private Image[] interfaceTitleWordImage;
	private Image[] interfaceArgbImage;
	private Image[] interfaceIcoImage;
	private Image[] interfaceLoadImage;
	private Image[] interfaceNumsImage;
	private Image[] dialogHeadImage;//对话头像
	private Image newWordImage;//new字
	private Image interfaceSkillNumBack;//技能个数背景
	private Image[] interfacePauseImage;//暂停图片
	private Image interfaceMoneyImage;//战斗界面金钱
	private Image[] interfacePlayerHead;//玩家头像

//战斗更新相关=========================================================================	
	private Image[] fightWinWordImage;
	private Image[] fightWinLeavelImage;
	private Image fightWinTitleImage;
	private Image fightWinBottonImage;

//启动游戏更新相关===========================================================================

	private Image[] fruitionImage;
	private short[][] fruitionModules;
	private short[][][] fruitionFrames;
	private Image[] cueBottonImage;
//过关奖励
	private byte[] fruitionAction;
	protected byte[][] jianBianBaiAction;
	//下一关
	protected int[][] goQuackTouchArea;
	
	private Image[] fightInterfaceMoneyImage;
	private short[][] fightInterfaceMoneyModule;
	private short[][][] fightInterfaceMoneyFrame;
	
//战斗界面相关=============================
	private int[] interfacePlayerHeadInfo;
//关于触摸键=============================	
	
	/**
	 * 上下车键
	 */
	protected byte 上下车键;
	/**
	 * 天龙脚键
	 */
	protected byte 天龙脚键;
	/**
	 * 龙气破键
	 */
	protected byte 龙气破键;
	/**
	 * 超霸绝杀键
	 */
	protected byte 超霸绝杀键;
	/**
	 * 攻击键
	 */
	protected byte 攻击键;
	/**
	 * 攻击切换键
	 */
	protected byte 攻击切换键;
	protected byte 暂停按键;
	
	protected final int[][] fightKeyTouchArea;
	private Image[][] fightKeyTouchImage;
	private Image fightKeyTouchLockImage;
	/**
	 * 是否是武功模式
	 */
	protected boolean  isFightKeyMode;
	/**
	 * 是否处于过关动画中
	 */
	protected boolean isInFruition;
	/**
	 * 当前过关类型
	 */
	private byte currentFruition;
	/**
	 * 当前过关画面播放到第几帧
	 */
	private byte fruitionActionFrame;
	/**
	 * 动作帧
	 */
	private byte fruitionActionFrameIndex;
	
	/**
	 * 是否处于渐变画面中
	 */
	protected boolean isJianBian;
	/**
	 * 当前渐变画面的类型
	 */
	private byte jianBianActionId;
	/**
	 * 当前渐变画面播放到第几帧
	 */
	private byte jianBianFrame;
	/**
	 * 动作帧
	 */
	private byte jianBianFrameIndex;
	//战斗角色金钱
	private byte[] fightInterfaceMoneyAction;
	//卖车界面钱
	protected Image[] saleMotoRoomMoneyImage;

	/**
	 * 战斗面板的武功键
	 */
	private void drawFightTouchKey(byte drawKey){
		// Walks every touch key; a negative drawKey redraws all of them, otherwise only the key
		// whose index equals drawKey is drawn.
		for(byte i=0;i<fightKeyTouchArea.length;i++){
			boolean isDrawLock=false;
			if (drawKey<0||drawKey==i) {
				int tempX=fightKeyTouchArea[i][0];
				int tempY=fightKeyTouchArea[i][1];
				// imgId -1 means no key image is drawn; isDrawLock then decides whether the lock
				// image is drawn in its place.
				int imgId=0;
				if (i==上下车键) {
					imgId=-1;
					if (logic.currentGameMode==0) {
						if (logic.playerMotoBike<0) {
							isDrawLock=true;
						} else {
							if (logic.role.isPlayerBodyMoto()) {
								imgId=1;
							} else {
								imgId=0;
							}
						}
					}
				} else if (i==天龙脚键) {
					if (logic.role.canFightKey()&&logic.getHaveSkillLeavel((byte)1)>=0&&logic.role.player.nonceDander>=logic.getPlayerSkillDander(logic.role.player,(byte)0)) {
						// The last image of this key's set is the greyed frame, so the animation
						// cycles over length-1 frames and the last index is kept for the
						// unavailable state.
						imgId=logic.counter%(fightKeyTouchImage[i].length-1);
					} else {
						if (logic.getHaveSkillLeavel((byte)1)>=0) {
							imgId=fightKeyTouchImage[i].length-1;
						} else {
							imgId=-1;
							isDrawLock=true;
						}
					}
				} else if (i==龙气破键) {
					if (logic.role.canFightKey()&&logic.getHaveSkillLeavel((byte)2)>=0&&logic.role.player.nonceDander>=logic.getPlayerSkillDander(logic.role.player,(byte)1)) {
						// Same cycle as the previous skill key, offset by one frame so the two
						// ready keys do not blink in step.
						imgId=(logic.counter+1)%(fightKeyTouchImage[i].length-1);
					} else {
						if (logic.getHaveSkillLeavel((byte)2)>=0) {
							imgId=fightKeyTouchImage[i].length-1;
						} else {
							imgId=-1;
							isDrawLock=true;
						}
					}
				} else if (i==超霸绝杀键) {
					// Mode 0 reads lockSkillOpen and lockSkillNum, any other mode reads
					// lockSkillOpen2 and lockSkillNum2; the count drawn under this key follows the
					// same split.
					if (logic.currentGameMode!=0) {
						//关卡赛
						if (logic.role.canFightKey()&&logic.lockSkillOpen2!=0&&logic.lockSkillNum2>0) {
							imgId=logic.counter%(fightKeyTouchImage[i].length-1);
						} else {
							if (logic.lockSkillOpen2!=0) {
								imgId=fightKeyTouchImage[i].length-1;
							} else {
								imgId=-1;
								isDrawLock=true;
							}
						}
					} else {
						//普通挑战
						if (logic.role.canFightKey()&&logic.lockSkillOpen!=0&&logic.lockSkillNum>0) {
							imgId=logic.counter%(fightKeyTouchImage[i].length-1);
						} else {
							if (logic.lockSkillOpen!=0) {
								imgId=fightKeyTouchImage[i].length-1;
							} else {
								imgId=-1;
								isDrawLock=true;
							}
						}
					}
				} else if (i==攻击键) {
					if (isFightKeyMode) {
						imgId=0;
						if (logic.role!=null&&logic.role.player!=null&&logic.role.player.order==2) {
							//提示动画
							imgId=logic.counter%2;
						}
					} else {
						imgId=-1;
					}
				} else if (i==攻击切换键) {
					if(isFightKeyMode){
						imgId=1;
						// While the key is held and fighting keys are usable, the image alternates
						// between 1 and 2 on each counter tick.
						if(logic.role.canFightKey()&&Control.IsTouchHold(logic.canvas.fightKeyTouchArea[logic.canvas.攻击切换键])){
							imgId=logic.counter%2+1;
						}
					} else {
						imgId=0;
						if (logic.role.canFightKey()) {
							if (Control.IsTouchHold(logic.canvas.fightKeyTouchArea[logic.canvas.攻击切换键])) {
								if(logic.counter%2==0){
									imgId=2;
								}
							}
						}
						// In mode 0, before fightKeyOpen is set and while teachState[0] is still
						// 0, this key is hidden with no lock image.
						if (logic.currentGameMode==0) {
							if (logic.fightKeyOpen==0) {
								//未开启一击必杀
								if (logic.teachState[0]==0) {
									//新手教学未完成
									imgId=-1;
								}
							}
						}
					}
				}
				// The pause key is drawn from the pause images, not fightKeyTouchImage, and is not
				// drawn at all when isTryOutMission is set.
				if(i==暂停按键){
					if(!logic.isTryOutMission){
						if(logic.isHaveCanUpWuGong()){
							// The pause button animates only when an upgrade is available and the
							// mode-0 tutorial for step 5 is finished or running; otherwise frame 0
							// is shown.
							if (logic.currentGameMode==0&&logic.teachState[5] != 1&&!(logic.isTeaching&&logic.currentTeach==5)) {
								tg.g.drawImage(interfacePauseImage[0], tempX, tempY, 20);
							} else {
								tg.g.drawImage(interfacePauseImage[interfacePauseImageAction[logic.counter % interfacePauseImageAction.length]], tempX, tempY, 20);
							}
						} else {
							tg.g.drawImage(interfacePauseImage[0], tempX, tempY, 20);
						}
					}
				} else {
					// In the try-out moto room every other key is hidden, including its lock
					// image.
					if (logic.isTryOutMotoRoom) {
						imgId=-1;
						isDrawLock=false;
					}
					if (imgId>=0) {
						tg.g.drawImage(fightKeyTouchImage[i][imgId], tempX, tempY, 20);
						if (i==超霸绝杀键) {
							// The count badge sits at the offset held in fightKeyTouchArea[i][2]
							// and [3] from the key's corner. The count is capped at 9 so it stays
							// one digit.
							tg.g.drawImage(interfaceSkillNumBack, fightKeyTouchArea[i][2]+tempX, fightKeyTouchArea[i][3]+tempY, 40);
							if (logic.currentGameMode==0) {
								//普通挑战
								drawInterfaceNums((byte)1,logic.lockSkillNum>9?9:logic.lockSkillNum, fightKeyTouchArea[i][2]+tempX-7,fightKeyTouchArea[i][3]+tempY-8, 3);
							} else {
								//关卡赛
								drawInterfaceNums((byte)1,logic.lockSkillNum2>9?9:logic.lockSkillNum2, fightKeyTouchArea[i][2]+tempX-7,fightKeyTouchArea[i][3]+tempY-8, 3);
							}
						}
					} else if (isDrawLock) {
						tg.g.drawImage(fightKeyTouchLockImage, tempX, tempY, 20);
					}
				}
			}
		}
	}

	private void createFightWinResultImage() {
		if (fightWinTitleImage==null) {
			fightWinTitleImage=Util.createImage("/fightInterface/winResult/title.png");
		}
		if (fightWinBottonImage==null) {
			fightWinBottonImage=Util.createImage("/fightInterface/winResult/botton.png");
		}
		if (fightWinWordImage==null) {
			fightWinWordImage=Util.createImages("/fightInterface/winResult/word", 4);
		}
		if (fightWinLeavelImage==null) {
			fightWinLeavelImage=Util.createImages("/fightInterface/winResult/leavel", 12);
		}
	}
	
	/**
	 * Slots are cleared before the arrays are dropped, and a GC is requested after each array is
	 * released, so the images can be reclaimed right away.
	 */
	private void cleanFightWinResultImage() {
		fightWinTitleImage=null;
		fightWinBottonImage=null;
		if (fightWinWordImage!=null) {
			for (byte i = 0; i < fightWinWordImage.length; i++) {
				fightWinWordImage[i]=null;
			}
			fightWinWordImage=null;
			Util.gameGC();
		}
		if (fightWinLeavelImage!=null) {
			for (byte i = 0; i < fightWinLeavelImage.length; i++) {
				fightWinLeavelImage[i]=null;
			}
			fightWinLeavelImage=null;
			Util.gameGC();
		}
	}
	
	/**
	 * 根据名字查找对话头像的下标，找不到返回-1
	 */
	private byte getDialogHeadId(byte name){
		for (byte i = 0; i < allDialogHeadName.length; i++) {
			if (allDialogHeadName[i]==name) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Phase 0 loads menu images, phase 1 loads numbers, heads and money images, and phase 2 loads
	 * the money animation, the stage-clear animation and the SMS icons. Already-loaded images are
	 * kept, so calling a phase again costs nothing.
	 */
	protected void createInterFaceImage(byte phase){
		switch (phase) {
		case 0:
			if (interfaceArgbImage==null) {
				interfaceArgbImage=Util.createImages("/interface/argb", 6);
			}
			if (interfaceIcoImage==null) {
				interfaceIcoImage=Util.createImages("/interface/ico", 6);
			}
			if (interfaceTitleWordImage==null) {
				interfaceTitleWordImage=Util.createImages("/interface/titleWord", 2);
			}
			if (interfaceChoiceBackImage==null) {
				interfaceChoiceBackImage=Util.createImage("/interface/choiceBack.png");
			}
			if (interfaceTitleBackImage==null) {
				interfaceTitleBackImage=Util.createImage("/interface/title.png");
			}
			if (interfacePauseImage==null) {
				interfacePauseImage=Util.createImages("/interface/pause", 4);
			}
			if (interfacePointerImages==null) {
				interfacePointerImages=Util.createImages("/interface/point", 2);
			}
			break;
		case 1:
			if (interfaceNumsImage==null) {
				interfaceNumsImage=Util.createImages("/interface/nums", 6);
			}
			if (interfaceSkillNumBack==null) {
				interfaceSkillNumBack=Util.createImage("/interface/numBack.png");
			}
			if (newWordImage==null) {
				newWordImage=Util.createImage("/interface/new.png");
			}
			if (interfaceMoneyImage==null) {
				interfaceMoneyImage=Util.createImage("/interface/money.png");
			}
			if (interfacePlayerHead==null) {
				interfacePlayerHead=Util.createImages("/interface/playerHead", 2);
				// Size of the first player head is cached once here, at the same time as the heads
				// are loaded.
				interfacePlayerHeadInfo=new int[]{interfacePlayerHead[0].getWidth(),interfacePlayerHead[0].getHeight()};
			}
			if (dialogHeadImage==null) {
				// One dialog head image is loaded per entry in allDialogHeadName, so
				// getDialogHeadId indexes straight into dialogHeadImage. allDialogHeadName must be
				// set before phase 1 runs.
				dialogHeadImage=Util.createImages("/dialogHead", allDialogHeadName.length);
			}
			break;
		case 2:
			createInterfaceMoneyImage();
			createFruitionImage();
			createSmsIcoImage();
			break;
		default:
			break;
		}
	}
	
	private void createFruitionImage() {
		// Modules, frames and images are all guarded by fruitionImage alone, so they are loaded
		// together.
		if (fruitionImage==null) {
			fruitionModules=Util.getPlanarArray(8, 5,"/interface/fruition/0.mou");
			fruitionFrames=Util.getThreeDimensionalArray(7, 4,"/interface/fruition/0.fl","/interface/fruition/0.frm");
			fruitionImage=Util.createImages("/interface/fruition", 5);
		}
	}
	private void drawGameFruition() {
		if (isInFruition) {
			// The full-screen dim is drawn only on action frame 0.
			if (fruitionActionFrameIndex==0) {
				drawArgbBack((byte)4, 0, 0, 560, 320);
			}
			int tempIcoWH=42;
			int tempIcoL=20;
			int tempIcoR=20;
			int tempWordR=20;
			int tempCueUD=5;
			int cueTextGap=tempCueUD*2;
			int cueFrameH=tempIcoWH+cueTextGap;
			// Centres the cue box on a 560x320 screen. With the 42-pixel icon and 5-pixel padding
			// above and below, the box is 52 high and its top is at (320-52)/2 = 134.
			int cueFrameY=(320-cueFrameH)/2;
			int words = getDrawMessW(logic.allFruitionDirStr[currentFruition][0]);
			int iconEnd=tempIcoL+tempIcoWH;
			int iconRightEnd=tempIcoR+tempIcoL+tempIcoWH;
			// Box width is the text width plus 20 left margin, 42 icon, 20 gap and 20 right
			// margin, which is text + 102.
			int cueFrameW=words+tempIcoL+tempIcoWH+tempIcoR+tempWordR;
			int cueFrameX=(560-cueFrameW)/2;
			drawArgbBack((byte)1,cueFrameX,cueFrameY, cueFrameW,cueFrameH);
			String cueStr=logic.allFruitionDirStr[currentFruition][0];
			int cueTextY=cueFrameY+(cueFrameH-fontHeight)/2;
			int iconEndCopy=tempIcoL+tempIcoWH;
			int iconRightEndCopy=tempIcoR+tempIcoL+tempIcoWH;
			drawMess(cueStr, cueFrameX+tempIcoL+tempIcoWH+tempIcoR, cueTextY, cueFrameW-(tempWordR+tempIcoL+tempIcoWH), 0xDDB985, 0xffffff);
			drawArraryFrame(fruitionImage,fruitionModules,fruitionFrames,cueFrameX+tempIcoL+tempIcoWH/2,cueFrameY+cueFrameH/2, fruitionActionFrameIndex, true,true,true);
		}
	}
	
	/**
	 * The first frame index is set here so drawing before the first update already shows frame 0
	 * of the action.
	 */
	protected void setFruition(byte fruition){
		currentFruition=fruition;
		fruitionActionFrame=0;
		fruitionActionFrameIndex=fruitionAction[fruitionActionFrame];
		isInFruition=true;
	}
	
	private void gameFruitionUpdate(){
		if (isInFruition) {
			// Each update moves one entry forward in fruitionAction; one tick after the last
			// entry, isInFruition becomes false.
			if (fruitionActionFrame<fruitionAction.length) {
				fruitionActionFrameIndex=fruitionAction[fruitionActionFrame];
				fruitionActionFrame++;
			} else {
				isInFruition=false;
			}
		}
	}
	
	protected void setJianBian(byte actionId){
		isJianBian=true;
		jianBianActionId=actionId;
		jianBianFrame=0;
		// actionId selects a row of jianBianBaiAction. The first index is set here so the first
		// draw is valid.
		jianBianFrameIndex=jianBianBaiAction[jianBianActionId][jianBianFrame];
	}
	
	protected void jianBianScreenUpdate(){
		if(isJianBian){
			if(jianBianFrame < jianBianBaiAction[jianBianActionId].length){
				jianBianFrameIndex=jianBianBaiAction[jianBianActionId][jianBianFrame];
				jianBianFrame ++;
			}else{
				isJianBian=false;
				jianBianFrame=0;
				jianBianFrameIndex=0;
			}
		}
	}
	
	protected void drawJianBian(){
		if(isJianBian){
			drawJianBaiScreen(jianBianActionId,jianBianFrameIndex);
		}
	}
	protected void drawJianBaiScreen(byte type,byte num){
		byte imgId=4;
		if(type>=2){
			imgId=5;
		}
		// A frame value of 100 or more means a solid fill: black for types 2 and up, white below.
		// Smaller values stack that many translucent layers, so a value of 0 draws nothing.
		if(num>=100){
			if(type>=2){
				tg.g.setColor(0);
				tg.g.fillRect(0, 0, 560, 320);
			}else{
				tg.g.setColor(0xFFFFFF);
				tg.g.fillRect(0, 0, 560, 320);
			}
		}else{
			for(byte i=0;i<num;i++){
				drawArgbBack(imgId,0,0, 560, 320);
			}
		}
	}
	
	protected void createStartGameImage(){
		if(cueBottonImage==null){
			cueBottonImage=Util.createImages("/cueBotton",4);
		}
		
		if(interfaceLoadImage==null){
			interfaceLoadImage=Util.createImages("/interface/loadImage",2);
		}
	}
	
	private void drawCueBotton(byte wordBotton,int x,int y,int anchor){
		tg.g.drawImage(cueBottonImage[wordBotton], x, y, anchor);
	}
	
	protected void drawCueString(String str,byte bottonL,byte bottonR){
		int []info=getDrawMessH(str, 556);
		int tempX=20;
		int tempW=560-tempX*2;
		int cueFrameH;
		// With no buttons the box is 25 high, otherwise 58. Each text line adds fontHeight+2. A
		// single line is counted as two lines and centred across the full 560 width.
		if (bottonL<0&&bottonR<0) {
			cueFrameH=25;
		} else {
			cueFrameH=58;
		}
		if (info[0]==1) {
			cueFrameH+=(fontHeight+2)*2;
			tempW=560;
			tempX=(tempW-getDrawMessW(str))/2;
		} else {
			cueFrameH+=(fontHeight+2)*info[0];
		}
		byte imgID=getDialogHeadId((byte)29);
		if (imgID>=0) {
			// The head for name 29 is drawn only when that name is in allDialogHeadName.
			tg.drawImage(dialogHeadImage[imgID], 580, 285-cueFrameH, 2, 40);
		}
		drawArgbBack((byte)1, 0, 285-cueFrameH, 560, cueFrameH);
		drawMess(str, tempX, 285-cueFrameH+10,tempW , 0x000000, 0xffffff);
		if(bottonL>=0){
			drawCueBotton(bottonL, 20, 285-10,36);
		}
		if(bottonR>=0){
			drawCueBotton(bottonR, 540, 285-10,40);
		}
	}
	
	private void drawGoQuackMoney(byte mission,int money){
		drawArgbBack((byte)1,0,142,560,143);
		// counter/2%2 moves the up and down arrows one pixel in opposite directions every two
		// ticks.
		tg.g.drawImage(interfacePointerImages[0], goQuackTouchArea[0][0], goQuackTouchArea[0][1]-logic.counter/2%2,20);
		tg.g.drawImage(interfacePointerImages[1], goQuackTouchArea[1][0], goQuackTouchArea[1][1]+logic.counter/2%2,20);
		drawString("Transfer to Stage",goQuackTouchArea[0][0]-10,192-fontHeight/2,24,0,0xffffff,true);
		String missionStr=mission+"";
		drawString(missionStr,goQuackTouchArea[0][0]+goQuackTouchArea[0][2]/2,192-fontHeight/2,17,0,0x00ff00,true);
		drawString("\uff0ccollect",goQuackTouchArea[0][0]+goQuackTouchArea[0][2]+10,192-fontHeight/2,20,0,0xffffff,true);
		drawString(money+"",goQuackTouchArea[0][0]+goQuackTouchArea[0][2]+10+fontWidth*4+10,192-fontHeight/2,20,0,0x00ff00,true);
		// The coin is placed after the money digits, one "5"-width per digit, with a 10-pixel gap
		// and an extra 17 pixels.
		drawArraryFrame(fightInterfaceMoneyImage, fightInterfaceMoneyModule, fightInterfaceMoneyFrame,
				goQuackTouchArea[0][0]+goQuackTouchArea[0][2]+10+fontWidth*4+10+getIntNums(money)*font.stringWidth("5")+10+17, 192, fightInterfaceMoneyAction[(logic.counter+2)%fightInterfaceMoneyAction.length], true, true ,true);
		
		drawString("The up and down arrows to adjust the stage number", 280, 275, 65, 0, 0xffffff,true);
		drawCueBotton((byte)0, 20, 275,36);
		drawCueBotton((byte)1, 540, 275,40);
	}
	
	
	private void createInterfaceMoneyImage(){
		if (fightInterfaceMoneyImage==null) {
			fightInterfaceMoneyModule=Util.getPlanarArray(5, 5,"/interface/money/0.mou");
			fightInterfaceMoneyFrame=Util.getThreeDimensionalArray(8, 4,"/interface/money/0.fl","/interface/money/0.frm");
			fightInterfaceMoneyImage=Util.createImages("/interface/money", 1);
		}
		
	}
	
	private void drawFightMoney(int x,int y,int anchor){
		int wordWidth=interfaceNumsImage[2].getWidth()/10;
		int wordHeight=interfaceNumsImage[2].getHeight();
		// Only the absolute value of money is drawn, so the sign is never shown.
		String nums=String.valueOf(Math.abs(logic.money));
		int w1=0;
		int tempX=x;
		int tempY=y;
		// A 34-pixel coin sits in front of the digits. Anchor 17 centres the whole group on x,
		// anchor 24 right-aligns it, and anchor 3 centres it on both x and y. For example, three
		// digits 8 pixels wide with anchor 17 start at x-(24+34)/2 = x-29.
		if(anchor==17){
			tempX=x-(nums.length()*wordWidth+w1*(nums.length()-1)+34)/2;
		}else if(anchor==24){
			tempX=x-(nums.length()*wordWidth+w1*(nums.length()-1)+34);
		}else if (anchor==3) {
			tempX=x-(nums.length()*wordWidth+w1*(nums.length()-1)+34)/2;
			tempY=y-17;
		}
		drawArraryFrame(fightInterfaceMoneyImage, fightInterfaceMoneyModule, fightInterfaceMoneyFrame,
				tempX+17, tempY+18, fightInterfaceMoneyAction[logic.counter%fightInterfaceMoneyAction.length], true, true ,true);
		drawInterfaceNums((byte)2, Math.abs(logic.money),tempX+34,tempY+(36-wordHeight)/2, 20);
	}
	
	private void drawInterfaceMoney(){
		int wordWidth=interfaceNumsImage[2].getWidth()/10;
		int wordHeight=interfaceNumsImage[2].getHeight();
		String nums=String.valueOf(Math.abs(logic.money));
		int moneyW=26;
		int moneyH=22;
		// Centres coin plus digits within a 446-wide strip that starts at x=57.
		int tempX=(446-(nums.length()*wordWidth+moneyW))/2+57;
		int tempY=312-moneyH-2;
		tg.g.drawImage(interfaceMoneyImage, tempX, tempY,20);
		drawInterfaceNums((byte)2, Math.abs(logic.money),tempX+moneyW,(moneyH-wordHeight)/2+288, 20);
	}
	
	protected void drawMotoMoney(int num,int x,int y){
		int wordWidth=interfaceNumsImage[3].getWidth()/10;
		int wordHeight=interfaceNumsImage[3].getHeight();
		String nums=String.valueOf(Math.abs(num));
		int w1=0;
		int tempX=x-(nums.length()*wordWidth+w1*(nums.length()-1)+24)/2;
		int tempY=y-12;
		tg.g.drawImage(saleMotoRoomMoneyImage[2], tempX, tempY,20);
		drawInterfaceNums((byte)3, Math.abs(num),tempX+24,tempY+(24-wordHeight)/2, 20);
	}
}
