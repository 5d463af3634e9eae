package main;

import com.playphone.tool.PlayPhoneResult;
import com.playphone.tool.PlayPhoneSdk;

import tool.Control;
import tool.Sound;
import tool.SoundManage;
import tool.Util;

public class GameLogic implements GameData, PlayPhoneResult {
	protected SoundManage soundManage = new SoundManage();
	protected Sound sound = new Sound();

	protected byte gameState;//游戏状态
	protected short timer;//游戏定时器

	protected byte drawInterfaceState;//绘图界面状态
	protected byte noteGameState;//记录游戏状态
	protected byte choiceModeState;//选择模式状态
	protected byte returnCounter;//是否返回的计数器


	protected byte menuIndex;//菜单索引
	protected byte choiceModeIndex;//选择模式索引

	protected byte lockSkillOpen;//锁定目标技能是否开启
	protected int lockSkillNum;//锁定目标技能可用时间
	protected byte fightKeyOpen;
	protected byte lockSkillOpen2;//锁定目标技能是否开启
	protected int lockSkillNum2;//锁定目标技能可用时间
	protected byte[][] currentSkill;//当前所拥有技能
	protected byte[][] currentSkill2;//当前所拥有技能
	protected byte currentGameMode;//当前游戏模式
	protected byte currentMission;//当前游戏任务
	protected byte currentRoom;//当前游戏房间
	protected byte[] teachState;//教学状态

	protected int skillEnemyNum;//可以消灭的怪物数量
	protected int skillEnemyNum2;//可以消灭的怪物数量

	protected byte loadIndex;//读取游戏信息的索引

	private byte isMission2Win;//挑战游戏模式是否赢得游戏
	protected byte mission2NextRoom;//挑战模式下一关

	protected int playerLeavel;//玩家当前等级
	private int playerTempLeavel;//玩家临时等级
	protected int playerExperience;//玩家当前经验

	protected int playerLeavel2;//玩家当前等级
	protected int playerExperience2;//玩家当前经验

	protected int money;//玩家的金币数量
	protected byte[] missions;//播放通关过场动画的关卡
	protected byte[] missionsWinLeavel;//赢得关卡的等级

	private byte currentGoToScriptID;//执行到剧情的ID
	private byte newGame1;//新游戏1
	private byte newGame2;//新游戏2

	protected byte playerMotoBike;//摩托车等级
	protected byte[] smsOpenState;//短代计费开通索引

	protected boolean isTryOutMission;//是否试玩关卡
	protected boolean isTryOutMotoRoom;//是否试玩骑摩托车关
	protected boolean isTeachFightRoom;//是否试玩PK关

	protected byte isWinGame;//是否通关

	//游戏背景音乐
	private byte musicIndex;//音乐状态

	//游戏正常模式
	protected byte[] praises = null;
	//挑战模式
	protected byte[] praises2 = null;

	//战斗音乐ID
	private final byte[] fightMusicID;

	//菜单中飞溅的火花
	protected short[][] menuFire;
	private short currentMenuFushFireTimer;
	private byte[] menuFireType;
	// [0].是否处于使用状态 1为使用状态 0为未使用状态
	// [1].是蓝色火花还是绿色的
	// [2].X座标
	// [3].Y座标
	// [4].执行第几帧
	// [5].横向移动速度
	// [6].纵向移动速度
	// [7].执行时间
	// [8].执行时间最大值

	//在菜单花式中执行哪种游戏模式
	protected byte currentMenuType;
	//游戏主菜单逻辑
	protected byte[][] menuType;

	//每关的房间数
	protected final byte[] missionRoomNum;
	//各模式的完成度范围
	private final byte[][] gameModeFruition;

	private PlayPhoneSdk playPhone;

	/**
	 * Every state change resets timer to zero, and changeGameState is the only place that does so.
	 * Code that writes gameState directly, as in the jump to state 12, keeps the old timer and
	 * skips the sound and PlayPhone handling below.
	 */
	protected void changeGameState(byte p_gameState) {
		gameState = p_gameState;
		timer = 0;//重置定时器
		// State 7 is the loading state. Music is paused while it runs, and soundUpdate does not
		// restart music while gameState is 7.
		if (gameState == 7) {
			sound.pauseMusic();//停止所有声音和音乐
			canvas.currentLoadTiShiStr = canvas.tippsStr[Util.getARandomInt(canvas.tippsStr.length)];
		}
		Util.gameGC2();
		// The PlayPhone icon is shown only in states 3 to 6. The banner ad is hidden in states 11
		// to 15 and 17, and shown in every other state.
		if (playPhone != null) {
			switch (gameState) {
			case 3:
			case 4:
			case 5:
			case 6:
				playPhone.showIcon();
				break;
			default:
				playPhone.closeIcon();
				break;
			}

			switch (gameState) {
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 17:
				playPhone.closeBannerAD();
				break;
			default:
				playPhone.showBannerAD();
			}
		}
	}

	//创建游戏背景音乐
	private void createTypeMusic(byte type) {
		switch (type) {
		case 0:
			createMusic((byte) 0);//游戏动画音乐
			break;
		case 1:
			createMusic((byte) 2);//游戏动画片头
			break;
		case 2:
			if (isTryOutMotoRoom) {
				createMusic((byte) 5);//骑摩托车音乐
			} else if (currentGameMode == 0) {
				// The last room of a mission (room count minus one) gets its own track. Every
				// other room in normal mode cycles through fightMusicID by mission number, so any
				// mission count is safe.
				if (currentRoom == missionRoomNum[currentMission] - 1) {
					createMusic((byte) 1);//BOOS关
				} else {
					createMusic(fightMusicID[currentMission % fightMusicID.length]);//正常关
				}
			} else {
				// Challenge mode chooses the track by room instead of by mission. The modulo keeps
				// the index inside fightMusicID however high currentRoom goes.
				createMusic(fightMusicID[currentRoom % fightMusicID.length]);//挑战模式
			}
			break;
		default:
			break;
		}
	}

	private void createMusic(byte index) {
		// The music is rebuilt when the index changes, or when it is the same but sound.musicStr
		// is null. The second case lets the same track be loaded again after the sound object has
		// dropped it, while a repeat request for a loaded track does nothing.
		if (index != musicIndex || (index == musicIndex && sound.musicStr == null)) {
			musicIndex = index;
			sound.createMusic("/sound/" + index + ".mp3");
		}
	}

	protected void soundUpdate() {
		if (canvas.getGamePause()) {
			sound.pauseMusic();
		} else {
			// Music is not restarted while loading (state 7), even when the game is not paused.
			if (gameState != 7) {
				sound.musicPlay();
				sound.playMusic();
			}
		}
	}

	/**
	 * Remembers which script to run. It then switches to loading with loadIndex 5 so the load step
	 * can pick up currentGoToScriptID.
	 */
	protected void goToGameScript(byte id) {
		currentGoToScriptID = id;
		loadIndex = 5;
		changeGameState((byte) 7);
	}

	public void controls() {
		if (Control.KeyEnable) {
			Control.GetKey();//开启键盘触屏事件
		} else {
			Control.KeyStateDestroy();//关闭键盘触屏事件
		}
		if (!canvas.gamePause) {
			if (!canvas.isInFruition) {//没有进入完成度页面可以操作
				if (canvas.isDialog) {
					canvas.modeDialogKeyAction();//模态消息框操作
				} else if (canvas.isStartTishi) {
					canvas.startTishiUpdate();//开始提示操作
				} else {
					// Per-state key handling runs only when teachUpdate returns true, so a running
					// tutorial blocks all menu and game input.
					if (teachUpdate()) { //第一次进游戏播放教学过程
						//游戏逻辑
						switch (gameState) {
						case 2://声音设置
							gameSoundSwitchKeyAction();
							break;
						case 3://开机出字
							gameMenuWordKeyAction();
							break;
						case 5://主菜单
							gameMenuStartKeyAction();
							break;
						case 6://主菜单
							gameMenuKeyAction();
							break;
						case 11://选择任务界面,关卡选择
							gameChoiceMissionKeyAction();
							break;
						case 12://选择游戏模式
							gameChoiceModeKeyAction();
							break;
						case 13://游戏中
							gameFightKeyAction();
							break;
						case 15://游戏通关信息
							gameWinInfoKeyAction();
							break;
						case 14://系统通知
							gameSystemUseKeyAction();
							break;
						case 10://游戏设置
							gameSetKeyAction();
							break;
						case 9://游戏帮助
							gameHelpKeyAction();
							break;
						case 8://游戏关于
							gameAboutKeyAction();
							break;
						}
					}
				}

			}
		} else {
			// While the game is paused, only the right soft key or the touch box at the bottom
			// right ends the pause. Every other input is ignored.
			if (Control.IsKeyDown(131072) || Control.IsTouchDown(new int[]{479, 282, 76, 33})) {//如果游戏是暂停状态，跳出暂停界面
				canvas.gamePause = false;
			}
		}
	}

	//进入声音界面按键操作
	private void gameSoundSwitchKeyAction() {
		if (Control.IsKeyDown(65536) || Control.IsTouchDown(new int[]{5, 282, 76, 33})) {//左软件按键
			sound.isOpen = true;
			soundManage.isOpen = true;
			sound.setVolume(100);
			loadIndex = 0;
			changeGameState((byte) 7);
		} else if (Control.IsKeyDown(131072) || Control.IsTouchDown(new int[]{479, 282, 76, 33})) {//右软键
			loadIndex = 0;
			changeGameState((byte) 7);
		}
	}

	//游戏通关信息按键操作
	private void gameWinInfoKeyAction() {
		if (Control.IsKeyDown(262176) || Control.IsTouchDown()) {
			changeGameState((byte) 6);
			// isWinGame 1 goes back to mission selection. Any other value opens the challenge-mode
			// choice screen with entry 1 selected.
			if (isWinGame == 1) {//挑战模式后选择任务
				goToChoiceMissionState();
			} else {//通关进入挑战界面
				// The choice screen is entered by writing gameState directly, not through
				// changeGameState. drawInterfaceState keeps state 6 so the menu stays drawn
				// underneath.
				drawInterfaceState = gameState;
				gameState = 12;
				choiceModeState = 1;
				setChoiceModeIndex((byte) 1);
			}
			soundManage.playerMusic((byte) 12);//播放声音
		}
	}

	//正式游戏主菜单出字OK
	private void gameMenuWordKeyAction() {
		if (Control.IsKeyDown(-1) || Control.IsKeyHold(-1) || Control.IsTouchHold(new int[]{0, 0, 560, 320})) {
			canvas.paintMenuWordSpeed = canvas.paintMenuWordSpeedMax;//加快开机帧速度
		} else {
			canvas.paintMenuWordSpeed = canvas.paintMenuWordSpeedMin;//正常帧速度
		}
	}

	//进入主菜单按键OK键或触屏功能OK
	private void gameMenuStartKeyAction() {
		if (Control.IsKeyDown(262176) || Control.IsTouchDown()) {
			changeGameState((byte) 6);
			soundManage.playerMusic((byte) 11);//播放声音
		}
	}

	//主菜单开场动画逻辑
	private void gameMenuUpdate() {
		if (canvas.paintMenuCameraY != 0) {
			canvas.paintMenuCameraY = 0;
		}
		switch (gameState) {
		case 3://开机出字
			if (canvas.isJianBian) {
				canvas.jianBianScreenUpdate();
			} else if (canvas.paintMenuWordY + canvas.menuInfoDirImageHeight < 0) {//文字已移出屏幕
				canvas.cleanMenuInfoStrImage();
				canvas.changeMenuCartoonState((byte) 1);
				changeGameState((byte) 4);
			} else {
				canvas.paintMenuWordY -= canvas.paintMenuWordSpeed;
			}
			break;
		case 4://菜单动画
			switch (canvas.paintMenuState) {
			case 1://背景上移
				if (canvas.paintMenuBackY <= -130) {
					canvas.paintMenuBackY = -130;
					canvas.changeMenuCartoonState((byte) 2);
				} else {
					canvas.paintMenuBackY -= canvas.paintMenuBackSpeed;
				}
				break;
			case 2://玩家出场
				canvas.paintMenuStateTime++;
				// Each step of this intro animation is driven by its own frame counter. The fixed
				// X positions in turn overshoot and settle, which gives a bounce.
				if (canvas.paintMenuStateTime == 1) {
					canvas.isShowPaintMenuPlayer = true;
					canvas.paintMenuPlayerX = -310;
				} else if (canvas.paintMenuStateTime == 2) {
					canvas.paintMenuPlayerX = 12;
				} else if (canvas.paintMenuStateTime == 3) {
					canvas.paintMenuPlayerX = 55;
				} else if (canvas.paintMenuStateTime == 4) {
					canvas.paintMenuPlayerX = 10;
				} else if (canvas.paintMenuStateTime == 5) {
					canvas.changeMenuCartoonState((byte) 3);
				}
				break;
			case 3://游戏名背景出场
				canvas.paintMenuStateTime++;
				if (canvas.paintMenuStateTime == 1) {
					canvas.isShowPaintMenuNameBack = true;
					canvas.paintMenuNameBackY = 290;
				} else if (canvas.paintMenuStateTime == 2) {
					canvas.paintMenuNameBackY = -20;
				} else if (canvas.paintMenuStateTime == 3) {
					canvas.paintMenuNameBackY = -70;
				} else if (canvas.paintMenuStateTime == 4) {
					canvas.paintMenuNameBackY = -50;
					canvas.paintMenuCameraY = 5;
				} else if (canvas.paintMenuStateTime == 5) {
					canvas.changeMenuCartoonState((byte) 4);
				}
				break;
			case 4://游戏名出场
				canvas.paintMenuStateTime++;
				if (canvas.paintMenuStateTime == 1) {
					canvas.paintMenuName1 = 1;
					canvas.paintMenuName1X = 245;
					canvas.paintMenuName1Y = -110;
				} else if (canvas.paintMenuStateTime == 2) {
					canvas.paintMenuName1X = 345;
					canvas.paintMenuName1Y = -50;
				} else if (canvas.paintMenuStateTime == 3) {
					canvas.paintMenuName1X = 475;
					canvas.paintMenuName1Y = 7;
					canvas.paintMenuCameraY = 10;
					canvas.isShowGameNameOver = true;
				} else if (canvas.paintMenuStateTime == 5) {
					canvas.paintMenuName2 = 1;
					canvas.paintMenuName2X = 515;
					canvas.paintMenuName2Y = 97;
					canvas.paintMenuCameraY = 5;
				} else if (canvas.paintMenuStateTime >= 10) {
					changeGameState((byte) 5);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		menuFireUpdate();
	}

	//菜单火花逻辑
	private void menuFireUpdate() {
		menuFlowerActionUpdate();
		if (menuFire != null) {
			currentMenuFushFireTimer++;
			// Every 20 frames a burst of sparks appears. The burst size comes from
			// getARandomInt(5, 10), and only while menuFire exists.
			if (currentMenuFushFireTimer >= 20) {//定时产生一批火花
				currentMenuFushFireTimer = 0;
				setOnceFlower(Util.getARandomInt(5, 10));
			}
		}
	}

	//产生一批火花,从右边或下边出现
	private void setOnceFlower(int num) {
		if (menuFire != null) {
			for (short i = 0; i < num; i++) {
				// There is an even chance that a spark starts on the right edge (x 560) or on the
				// bottom edge (y 320), because both edges sit outside the 560x320 screen.
				if (Util.getARandomInt(100) < 50) {
					setOneFlower(560, Util.getARandomInt(10, 320));
				} else {
					setOneFlower(Util.getARandomInt(0, 560), 320);
				}
			}
		}
	}

	//在空闲位置产生一个火花
	private void setOneFlower(int x, int y) {
		if (menuFire != null) {
			// Takes the first free slot, where [0] is 0. When every slot is busy the spark is
			// dropped without notice, so the size of menuFire caps how many sparks exist at once.
			for (short i = 0; i < menuFire.length; i++) {
				if (menuFire[i][0] == 0) {
					menuFire[i][0] = 1;
					menuFire[i][1] = menuFireType[Util.getARandomInt(menuFireType.length)];
					menuFire[i][2] = (short) x;
					menuFire[i][3] = (short) y;
					menuFire[i][4] = 0;
					flowerRandomAI(i);
					return;
				}
			}
		}
	}

	//火花动作更新,移出屏幕的火花回收
	private void menuFlowerActionUpdate() {
		if (menuFire != null) {
			for (short i = 0; i < menuFire.length; i++) {
				if (menuFire[i][0] != 0) {
					// Sparks only move up and to the left, because runFlowerAI subtracts their
					// speeds. A spark is freed once X or Y goes negative.
					if (menuFire[i][2] >= 0 && menuFire[i][3] >= 0) {
						menuFire[i][4]++;
						if (menuFire[i][4] >= canvas.fireActions[menuFire[i][1]].length) {
							menuFire[i][4] = 0;
						}
						menuFlowerAI(i);
					} else {
						menuFire[i][0] = 0;
					}
				}
			}
		}
	}

	private void menuFlowerAI(short index) {
		// [7] counts frames up to the limit in [8]. flowerRandomAI sets [7] to 5..9 and [8] to 0,
		// so this test is true on every frame and the speed is picked again each frame.
		if (menuFire[index][7] >= menuFire[index][8]) {
			flowerRandomAI(index);
		}
		runFlowerAI(index);
	}

	private void runFlowerAI(short index) {
		menuFire[index][7]++;
		menuFire[index][2] -= menuFire[index][5];
		menuFire[index][3] -= menuFire[index][6];
	}

	//随机火花速度
	private void flowerRandomAI(short index) {
		// Type 0 sparks move faster than the others: about 5 to 7 pixels per frame on each axis,
		// against 3 to 5.
		if (menuFire[index][1] == 0) {
			menuFire[index][5] = (short) Util.getARandomInt(5, 7);
			menuFire[index][6] = (short) Util.getARandomInt(5, 7);
		} else {
			menuFire[index][5] = (short) Util.getARandomInt(3, 5);
			menuFire[index][6] = (short) Util.getARandomInt(3, 5);
		}
		menuFire[index][7] = (short) (Util.getARandomInt(5) + 5);
		menuFire[index][8] = 0;
	}

	//设置试玩关卡相关状态
	private void setTryOutMode() {
		// The trial applies only to the first mission of normal mode while missions[0] is not 2.
		// Inside the trial, room 3 is the motorbike room, and room 1 is the PK tutorial when
		// teaching step 0 is done and step 1 is not.
		if (currentGameMode == 0 && currentMission == 0 && missions[0] != 2) {
			isTryOutMission = true;
		} else {
			isTryOutMission = false;
		}
		if (isTryOutMission && currentRoom == 3) {
			isTryOutMotoRoom = true;
		} else {
			isTryOutMotoRoom = false;
		}
		if (isTryOutMission && currentRoom == 1 && teachState[0] == 1 && teachState[1] == 0) {
			isTeachFightRoom = true;
		} else {
			isTeachFightRoom = false;
		}
	}

	//游戏主菜单按键操作
	private void gameMenuKeyAction() {
		// Menu keys are read only when no prompt frame is open (0). Frames 1 and 2 are yes/no
		// prompts, and "yes" in frame 2 quits the game.
		if (canvas.menuCueFrameType == 0) {//菜单选择操作速度特意控制
			if (Control.IsKeyDown(16400) || Control.IsTouchDown(new int[]{176, 229, 34, 46})) {//是否方向键上或者触屏上
				menuIndex--;
			} else if (Control.IsKeyDown(32832) || Control.IsTouchDown(new int[]{350, 229, 34, 46})) {//是否方向键下或者触屏下
				menuIndex++;
			} else if (Control.IsKeyDown(327712) || Control.IsTouchDown(new int[]{210, 229, 140, 46})) {//是否方向键中或者触屏中
				// menuIndex is still the value from the previous frame here, because the wrap at
				// the end of this method has already kept it in range. That makes this array
				// lookup safe.
				switch (menuType[currentMenuType][menuIndex]) {
				case 0:
				case 1:
					drawInterfaceState = gameState;
					gameState = 12;
					choiceModeState = 0;
					setChoiceModeIndex((byte) 0);
					break;
				case 2:
					drawInterfaceState = gameState;
					noteGameState = gameState;
					changeGameState((byte) 10);
					break;
				case 3:
					drawInterfaceState = gameState;
					noteGameState = gameState;
					changeGameState((byte) 9);
					break;
				case 4:
					drawInterfaceState = gameState;
					noteGameState = gameState;
					changeGameState((byte) 8);
					break;
				case 5:
					canvas.menuCueFrameType = 2;
					break;
				}
				soundManage.playerMusic((byte) 11);//播放声音
			}
		} else if (canvas.menuCueFrameType == 1) {
			if (Control.IsKeyDown(65536) || Control.IsTouchDown(canvas.cueStringLeftTouchArea)) {
				canvas.menuCueFrameType = 0;
				soundManage.playerMusic((byte) 11);//播放声音
			} else if (Control.IsKeyDown(131072) || Control.IsTouchDown(canvas.cueStringRightTouchArea)) {
				canvas.menuCueFrameType = 0;
				soundManage.playerMusic((byte) 12);//播放声音
			}
		} else if (canvas.menuCueFrameType == 2) {
			if (Control.IsKeyDown(65536) || Control.IsTouchDown(canvas.cueStringLeftTouchArea)) {
				canvas.menuCueFrameType = 0;
				canvas.quitGame();
				soundManage.playerMusic((byte) 11);//播放声音
			} else if (Control.IsKeyDown(131072) || Control.IsTouchDown(canvas.cueStringRightTouchArea)) {
				canvas.menuCueFrameType = 0;
				soundManage.playerMusic((byte) 12);//播放声音
			}
		}
		// Wraps menuIndex into 0..length-1 after an up or down move, so it must stay after the key
		// handling. Adding the length first keeps the result non-negative: with 5 entries, index
		// -1 becomes (-1+5)%5 = 4, and index 5 becomes 10%5 = 0.
		menuIndex = (byte) ((menuIndex + menuType[currentMenuType].length) % menuType[currentMenuType].length);
	}

	//进入选择模式按键OK
	private void gameChoiceModeKeyAction() {
		switch (choiceModeState) {
		case 0://正常
			if (Control.IsKeyDown(131072) || Control.IsTouchDown(canvas.titleNoArea)) {//触屏或者右功能键返回主菜单
				choiceModeIndex = -1;//不在区域内
				changeGameState((byte) 6);
				soundManage.playerMusic((byte) 12);//播放声音
			} else if (Control.IsKeyDown(327712) || Control.IsTouchDown(canvas.titleYesArea)) {//触屏或者OK键
				// OK does nothing while choiceModeIndex is -1, which is set when leaving this
				// screen.
				if (choiceModeIndex >= 0) {
					goToChoiceModeState(choiceModeIndex);
					soundManage.playerMusic((byte) 11);//播放声音
				}
			} else if (Control.IsTouchDown()) {//触屏积点OK
				for (byte i = 0; i < canvas.choiceModeArea.length; i++) {
					if (Control.IsTouchDown(canvas.choiceModeArea[i])) {//如果索引和当前索引相同进入新游戏或继续游戏
						// A touch on an entry first selects it. A second touch on the same entry
						// confirms it.
						if (choiceModeIndex == i) {//相同索引
							goToChoiceModeState(choiceModeIndex);
						} else {//不同索引切换
							setChoiceModeIndex(i);
						}
						soundManage.playerMusic((byte) 11);//播放声音
						break;
					}
				}
			}
			break;
		case 1://挑战模式切换
			// Any touch or the right soft key leaves the challenge prompt at once. If neither
			// comes, the prompt closes by itself after 20 frames.
			if (Control.IsKeyDown(131072) || Control.IsTouchDown()) {//进入挑战模式切换重选
				choiceModeState = 0;
				returnCounter = 0;
				soundManage.playerMusic((byte) 12);//播放声音
			}
			if (choiceModeState == 0) {//已经不属于切换状态
			} else if (returnCounter < 20) {//已经始终处于切换状态
				returnCounter++;
			} else {//已经超过时间限制
				choiceModeState = 0;
				returnCounter = 0;
			}
			break;
		case 2://新游戏
			if (Control.IsKeyDown(65536) || Control.IsTouchDown(canvas.cueStringLeftTouchArea)) {//触屏或者左功能键是
				choiceModeState = 0;
				returnCounter = 0;
				switch (currentGameMode) {
				case 0://普通模式
					initCommonModeInfo(true);
					goToGameScript((byte) 0);//播放剧情
					break;
				case 1://挑战模式
					initInfinityModeInfo(true);
					// A new challenge game always starts at mission 0, room 0, and then loads with
					// loadIndex 1.
					currentMission = 0;
					currentRoom = 0;
					loadIndex = 1;
					changeGameState((byte) 7);
					break;
				}
				soundManage.playerMusic((byte) 11);//播放声音
			} else if (Control.IsKeyDown(131072) || Control.IsTouchDown(canvas.cueStringRightTouchArea)) {//触屏或者右功能键否
				choiceModeState = 0;
				returnCounter = 0;
				soundManage.playerMusic((byte) 12);//播放声音
			}
			break;
		}
	}

	//新游戏后初始游逻辑数据
	private void initNewGameInfo() {
		initCommonModeInfo(true);//通用模式信息
		initInfinityModeInfo(true);//挑战模式信息
	}

	//新游戏通用模式信息
	private void initCommonModeInfo(boolean isAll) {
		//通用模式
		newGame1 = 0;//新游戏索引
		// These arrays are rebuilt at their current lengths, so they must already exist before a
		// new game is set up.
		teachState = new byte[teachState.length];//第一次教学重置
		playerTempLeavel = 0;//玩家临时等级
		currentSkill = new byte[canvas.skillBufferInfoStr.length][];//当前所拥有技能
		for (byte i = 0; i < currentSkill.length; i++) {
			currentSkill[i] = new byte[canvas.skillBufferInfoStr[i].length];
		}
		// The praise array has one slot for each value in the mode's completion range, inclusive
		// of both ends. A range of 0..9 gives 10 slots.
		praises = new byte[gameModeFruition[0][1] - gameModeFruition[0][0] + 1];
		missionsWinLeavel = new byte[missionsWinLeavel.length];//初始等级
		missions = new byte[missions.length];//播放通过过场
		// Mission 0 is unlocked from the start of every new game.
		missions[0] = 1;//第一关已经开通
		// Money is kept when isAll is false. Every shown caller passes true.
		if (isAll) {
			money = 0;//游戏金币
		}
		playerMotoBike = -1;//骑摩托车等级
		playerLeavel = 1;//玩家当前等级
		playerExperience = 0;//玩家当前经验
		skillEnemyNum = 0;//可以消灭的怪物数量
		lockSkillOpen = 0;//锁定目标是否开启
		lockSkillNum = 0;//锁定目标可用时间
		fightKeyOpen = 0;
		canvas.isFightKeyMode = false;//是否开启PK键
		smsOpenState[5] = 0;
	}

	//新游戏的挑战模式信息
	private void initInfinityModeInfo(boolean isAll) {
		//无限模式
		newGame2 = 0;//新游戏索引
		currentSkill2 = new byte[canvas.skillBufferInfoStr.length][];//当前所拥有技能
		for (byte i = 0; i < currentSkill2.length; i++) {
			currentSkill2[i] = new byte[canvas.skillBufferInfoStr[i].length];
		}
		playerLeavel2 = 1;//玩家当前等级
		playerExperience2 = 0;//玩家当前经验
		skillEnemyNum2 = 0;//可以消灭的怪物数

		lockSkillOpen2 = 0;//锁定目标是否开启
		lockSkillNum2 = 0;//锁定目标可用时间

		isMission2Win = 0;//是否赢得挑战模式
		mission2NextRoom = 0;//挑战模式下一关
		if (isAll) {
			money = 0;//游戏金币
		}
		praises2 = new byte[gameModeFruition[1][1] - gameModeFruition[1][0] + 1];
	}

	protected void initCamera(int width, int height) {
		canvas.c.setWorld(0, 0, width, height);
		canvas.c.setCameraSize(560, 320);
		canvas.c.setCameraPosition(0, 0);
		canvas.c.setCameraPositionInScreen(0, 0);
	}

	public GameCanvas canvas;
}
