package main;

import com.playphone.tool.PlayPhoneResult;
import com.playphone.tool.PlayPhoneSdk;

import tool.Control;
import tool.SoundManage;

public class GameLogic implements GameData, PlayPhoneResult {//游戏逻辑类
	public GameCanvas canvas;// 画布
	protected GameRoleManage role;// 角色
	protected GameScriptManage script;// 脚本
	protected GameScreen gameScreen;// 关卡场景
	protected GameItem item;// 道具
	protected SoundManage soundManage = new SoundManage();// 音乐
	private PlayPhoneSdk playPhone;
	protected byte gameState;// 游戏运行的状态
	protected byte loadIndex;// 加载的画面id
	protected byte counter;// 游戏计数器
	protected byte currentRoom;// 当前关卡
	private byte currentGoToScriptID;// 要申请跳进的脚本
	protected byte currentMission;// 当前要申请的任务
	protected byte mission2NextRoom;// 快速经过可到达的最大关卡
	protected byte currentGameMode;// 当前游戏模式
	protected boolean isGoToChoiceMission;// 是否跳入任务选择的界面
	private boolean isFirstMissionWin;// 是否赢了第一场战斗
	protected boolean isTiShiNewMission;// 是否提示加载你的任务
	protected byte isWinGame;// 是否赢得了游戏，0为没有
	protected byte noteRoundState;// 记录当前的回合状态
	protected byte noteFightRoundState;// 记录当前的回合状态
	protected byte roundState;// 当前回合状态
	protected byte roundLoop;// 回合的计时器循环变量
	protected byte lossRoundState;// 失败回合的状态
	protected byte fightTiSiStateLoop;// 游戏战斗开始前提示画面的计数器循环变量
	protected byte fightTiShiState;// 游戏战斗开始前提示画面的状态
	protected byte buyMotoRoundLoop;// 等待状态的计时器循环变量
	protected byte buyMotoRoundState;// 购买摩托车的状态
	protected byte choiceMotoName;// 选择购买的摩托车
	protected byte playerMotoBike;// 主角的摩托车
	protected byte goQuickRoom;// 快速经过的关卡
	protected byte goQuickRoundLoop;// 快速经过的计时器循环变量
	protected byte goQuickRoundState;// 快速经过的状态
	protected short timer;
	protected byte[][] 摩托车加成;
	protected int money;// 用户的金钱
	protected int playerExperience;// 模式0主角的经验值
	protected int playerLeavel;// 模式0主角的等级
	protected int playerExperience2;// 其他模式主角的经验值
	protected int playerLeavel2;// 其他模式主角的等级
	protected int[] currentRunMissionInfo;
	protected int[] fightPlayerInfo;
	protected int[] allMotoPrice;

	/**
	 * In mode 0, a won game loads index 4. The first mission win plays script 6 once. Any other
	 * win returns to the menu and then to mission choice. Other modes always return to the menu.
	 */
	private void roundWinBack() {// 回合胜利后返回
		if (currentGameMode == 0) {
			if (isWinGame != 0) {
				loadIndex = 4;
				changeGameState((byte) 7);
			} else if (isFirstMissionWin) {
				isFirstMissionWin = false;
				goToGameScript((byte) 6);
			} else {
				isGoToChoiceMission = true;
				loadIndex = 3;
				changeGameState((byte) 7);
			}
		} else {
			loadIndex = 3;
			changeGameState((byte) 7);
		}
	}

	/**
	 * The cost grows by 1 per room past the first. For example, room 1 costs 0 and room 5 costs 4.
	 */
	protected int getGoQuickMissionMoney(byte mission) {// 快速经过关卡需要的金钱
		return Math.abs(mission - 1);
	}

	/**
	 * Restores full life and clears the death flags. It also resets the round state, so the fight
	 * restarts from round state 0.
	 */
	private void setPlayerReLife() {// 设置主角的血量等数据
		role.player.nonceLife = role.player.life;
		role.player.isDead = false;
		role.player.isDeadState = false;
		role.player.isDrawSprite = true;
		role.player.framePause = false;
		role.player.setOrder((byte) 0);
		role.setPlayerFollowMotoBike();
		role.player.currentTeShuAttackType = 2;
		if (role.player.bodyName == 28) {
			role.player.setSkillOrder((byte) 0);
		} else {
		
			role.player.setSkillOrder((byte) 0);
		}
		roundState = 0;
		lossRoundState = 0;
		roundLoop = 0;
	}

	/**
	 * Handles the fast-pass dialog, one tick at a time. State 1 picks the room, 2 shows a paid
	 * success notice, 3 shows a not-enough-money notice, and 0 means the dialog is closed.
	 */
	private void fightRoundGoQuackKey() {//快速经过
		switch (goQuickRoundState) {
		case 1:
			if (Control.IsKeyDown(4100)
					|| Control.IsKeyHold(4100)
					|| Control.IsTouchHold(canvas.goQuackTouchArea[0])) {
				// Holding the key or touch changes the room once per tick, kept in the range 1 to
				// mission2NextRoom.
				goQuickRoom--;
				if (goQuickRoom < 1) {
					goQuickRoom = 1;
				}
			} else if (Control.IsKeyDown(8448)
					|| Control.IsKeyHold(8448)
					|| Control.IsTouchHold(canvas.goQuackTouchArea[1])) {
				goQuickRoom++;
				if (goQuickRoom > mission2NextRoom) {
					goQuickRoom = mission2NextRoom;
				}
			} else if (Control.IsKeyDown(327712)
					|| Control.IsTouchDown(canvas.cueStringLeftTouchArea)) {
				// Money is checked before it is taken, so this purchase never leaves money
				// negative.
				int tempMoney = getGoQuickMissionMoney(goQuickRoom);
				if (tempMoney <= money) {// 钱够
					money -= tempMoney;// 代价
					goQuickRoundState = 2;
					goQuickRoundLoop = 0;
				} else {
					goQuickRoundState = 3;
					goQuickRoundLoop = 0;
				}
				soundManage.playerMusic((byte) 11);
			} else if (Control.IsKeyDown(131072)
					|| Control.IsTouchDown(canvas.cueStringRightTouchArea)) {
				soundManage.playerMusic((byte) 12);
				// Cancelling still starts a fresh load, at room 1 of mission 0, rather than just
				// closing the dialog.
				roundState = noteRoundState;
				roundLoop = 0;
				goQuickRoundState = 0;
				goQuickRoundLoop = 0;
				currentMission = 0;
				currentRoom = 1;
				isTiShiNewMission = true;
				loadIndex = 1;
				changeGameState((byte) 7);
			}
			break;
		case 2:
			if (Control.IsKeyDown(458784)
					|| Control.IsTouchDown()) {
				soundManage.playerMusic((byte) 12);
				roundState = noteRoundState;
				roundLoop = 0;
				goQuickRoundState = 0;
				goQuickRoundLoop = 0;
				currentMission = 0;
				currentRoom = goQuickRoom;// 显示当前跳进去的关卡
				isTiShiNewMission = true;// 设置提示他进入了新的任务
				loadIndex = 1;// 加载新的域景
				changeGameState((byte) 7);// 设置游戏状态为加载
				playPhone.showInterstitialAD();// 广告
			}
			// The key branch above may already have closed the dialog. This check stops the
			// auto-close from running the same exit a second time in one tick.
			if (goQuickRoundState != 0) {
				// With no input, the notice closes by itself after 20 ticks and performs the same
				// jump as a key press.
				if (goQuickRoundLoop < 20) {
					goQuickRoundLoop++;
				} else {
					roundState = noteRoundState;
					roundLoop = 0;
					goQuickRoundState = 0;
					goQuickRoundLoop = 0;
					currentMission = 0;
					currentRoom = goQuickRoom;// 显示当前跳进去的关卡
					isTiShiNewMission = true;// 设置提示他进入了新的任务
					loadIndex = 1;// 加载新的域景
					changeGameState((byte) 7);// 设置游戏状态为加载
					playPhone.showInterstitialAD();// 广告
				}
			}
			break;
		case 3:
			if (Control.IsKeyDown(458784)
					|| Control.IsTouchDown()) {
				roundState = noteRoundState;
				roundLoop = 0;
				goQuickRoundState = 0;
				goQuickRoundLoop = 0;
				soundManage.playerMusic((byte) 12);
			}
			if (goQuickRoundState != 0) {
				if (goQuickRoundLoop < 20) {
					goQuickRoundLoop++;
				} else {
					roundState = noteRoundState;
					roundLoop = 0;
					goQuickRoundState = 0;
					goQuickRoundLoop = 0;
				}
			}
			break;
		}
	}

	/**
	 * Handles the motorbike shop dialog. State 1 confirms or cancels, 2 and 3 are the success and
	 * not-enough-money notices, and 0 means closed.
	 */
	private void fightRoundBuyMotoKey() {
		switch (buyMotoRoundState) {
		case 1:
			if (Control.IsKeyDown(327712)
					|| Control.IsTouchDown(canvas.cueStringLeftTouchArea)) {
				if (money >= allMotoPrice[choiceMotoName]) {// 钱够
					money -= allMotoPrice[choiceMotoName];// 代价
					playerMotoBike = choiceMotoName;
					role.changeMotoBike(playerMotoBike);// 换摩托车
					// Max life is recomputed for the new bike before healing, so the heal and the
					// cap use the new value.
					role.player.life = getPlayerLife(role.player);// 还原血量
					// 摩托车的血量恢复
					if (role.player.nonceLife > 0) {
						role.player.nonceLife += role.player.life
								* 摩托车加成[playerMotoBike][3] / 100;
						if (role.player.nonceLife > role.player.life) {
							role.player.nonceLife = role.player.life;
						}
					}
					// The bar width scales with current life using integer division. For example,
					// nonceLife 150, life 200 and bloodInfo[0] 100 give 75.
					role.player.bloodLife = role.player.nonceLife
							* canvas.bloodInfo[0] / role.player.life;
					buyMotoRoundState = 2;
					buyMotoRoundLoop = 0;
				} else {
					buyMotoRoundState = 3;
					buyMotoRoundLoop = 0;
				}
				soundManage.playerMusic((byte) 11);
			} else if (Control.IsKeyDown(131072)
					|| Control.IsTouchDown(canvas.cueStringRightTouchArea)) {
				roundState = noteRoundState;
				roundLoop = 0;
				buyMotoRoundState = 0;
				buyMotoRoundLoop = 0;
				soundManage.playerMusic((byte) 12);
			}
			break;
		case 2:
		case 3:
			if (Control.IsKeyDown(458784)
					|| Control.IsTouchDown()) {
				roundState = noteRoundState;
				roundLoop = 0;
				buyMotoRoundState = 0;
				buyMotoRoundLoop = 0;
				soundManage.playerMusic((byte) 12);
			}
			// The notice closes on input, or by itself once the loop reaches 20 ticks.
			if (buyMotoRoundState != 0) {
				if (buyMotoRoundLoop < 20) {
					buyMotoRoundLoop++;
				} else {
					roundState = noteRoundState;
					roundLoop = 0;
					buyMotoRoundState = 0;
					buyMotoRoundLoop = 0;
				}
			}
			break;
		}
	}

	/**
	 * 游戏的变量循环
	 */
	protected void countUpdate() {// 游戏的计数器循环
		// The counter cycles from 0 to 125, which stays inside the positive byte range.
		counter++;
		if (counter > 125) {
			counter = 0;
		}
	}

	/**
	 * Game states 2 and 15 have no update here.
	 */
	protected void upDate() {// 游戏更新
		switch (gameState) {
		case 0:// LOGO1
			logo1Update();
			break;
		case 1:// LOGO2
			logo2Update();
			break;
		case 3:// 菜单状态
		case 4:
		case 5:
		case 6:
			gameMenuUpdate();
			break;
		case 7:// 游戏加载画面状态
			loadUpdate();
			break;
		case 11:// 游戏选择任务状态
			gameChoiceMissionUpdate();
			break;
		case 12:// 游戏选择模式状态
			gameChoiceModeUpdate();
			break;
		case 13:// 游戏开始战斗的状态
			gameFightUpdate();
			break;
		case 14:// 游戏系统使用界面的状态
			gameSystemUseUpdate();
			break;
		case 16:// 游戏显示剧情的状态
			script.run();
			break;
		case 17:
			gameFightTiShiUpdate();
			break;
		}
	}

	private void logo1Update() {
		// Each logo stays for about 20 ticks before moving on.
		if (timer < 20) {
			timer++;
		} else {
			timer = 0;
			changeGameState((byte) 1);
		}
	}

	private void logo2Update() {
		if (timer < 20) {
			timer++;
		} else {
			timer = 0;
			canvas.cleanLogoImage();
			changeGameState((byte) 2);
		}
	}

	/**
	 * Loading is spread over about 50 ticks, with one heavy step on each listed tick, so no single
	 * frame does all the work. The timer is incremented before the switch, so the first step runs
	 * on tick 2. Steps that share an index depend on their order.
	 */
	private void loadUpdate() {// 加载画面的更新
		timer++;
		switch (loadIndex) {
		case 0:
			if (timer > 50) {
				setMenuType();// 进入菜单
				changeGameState((byte) 3);
				canvas.setJianBian((byte) 2);// 渐变
			} else {
				switch (timer) {
				// The managers are created here, before every later step that uses role,
				// gameScreen, item or script.
				case 2:
					role = new GameRoleManage(this);
					gameScreen = new GameScreen(this);
					item = new GameItem(this);
					script = new GameScriptManage(this);
					break;
				case 4:
					canvas.createInterFaceImage((byte) 0);
					break;
				case 6:
					canvas.createInterFaceImage((byte) 1);
					break;
				case 8:
					canvas.createInterFaceImage((byte) 2);
					break;
				case 10:
					canvas.createMenuInfoStrImage();
					break;
				case 12:
					canvas.createMenuImage((byte) 0);
					break;
				case 14:
					canvas.createMenuImage((byte) 1);
					break;
				case 16:
					canvas.createMenuImage((byte) 2);
					break;
				case 18:
					soundManage.createSound(15);
					break;
				case 20:
					loadGame();// 读取游戏数据
					break;
				case 23:
					updateGameFruition();
					break;
				case 25:
					updateGameScore();
					break;
				case 30:
					createTypeMusic((byte) 0);
					break;
				}
			}
			break;
		case 1:
			if (timer > 50) {
				if (isTiShiNewMission) {
					isTiShiNewMission = false;
					roundState = 3;
				} else {
					roundState = 0;
				}
				roundLoop = 0;
				changeGameState((byte) 13);
				// A new array of the same length replaces the old one, so every mission counter
				// starts at 0.
				currentRunMissionInfo = new int[currentRunMissionInfo.length];
				// 显示任务
				if (currentGameMode == 0) {
					changeGameFightTiShi(currentMission, roundState);
				}
			} else {
				switch (timer) {
				case 2:
					clearTeach();
					setTryOutMode();
					getPlayerFightInfo();
					canvas.cleanMenuImage();
					break;
				case 4:
					role.cleanEnemyImage();
					break;
				case 5:
					role.initEnemyContainer();
					break;
				case 7:
					canvas
							.createFightInterface((byte) 0);
					break;
				case 9:
					canvas
							.createFightInterface((byte) 1);
					break;
				case 11:
					canvas
							.createFightInterface((byte) 2);
					break;
				case 13:
					getMissionEnemyInfo(currentMission, currentRoom);
					break;
				case 14:
					canvas.createSaleMotoRoomImage();
					break;
				case 16:
					gameScreen.createImage(currentMission, currentRoom);
					break;
				case 18:
					canvas.createEffectImage();
					break;
				case 20:
				case 22:
				case 24:
				case 26:
				case 28:
				case 30:
				case 32:
					// Ticks 20 to 32 load the enemy containers 0 to 6. For example, tick 26 loads
					// (26 - 20) / 2 = 3.
					role.createEnemyContainerImage((byte) ((timer - 20) / 2));
					break;
				case 34:
				case 36:
				case 38:
					canvas
							.createPlayerImage((byte) (timer == 34 ? 0
									: timer == 36 ? 1 : 2));
					break;
				case 40:
					item.createImage(role.enemyContainerSize);
					break;
				case 42:
					role.createPlayer(true);
					break;
				case 44:
					createOnceTimeEnemy();
					break;
				case 46:
					saveGame();// 存储游戏数据
					break;
				case 47:
					updateGameFruition();
					break;
				case 48:
					updateGameScore();
					break;
				case 49:
					createTypeMusic((byte) 2);
					break;
				}
			}
			break;
		case 2:
			if (timer > 50) {
				if (isTiShiNewMission) {
					isTiShiNewMission = false;
					roundState = 3;
				} else {
					roundState = 0;
				}
				roundLoop = 0;
				changeGameState((byte) 13);
				currentRunMissionInfo = new int[currentRunMissionInfo.length];
			} else {
				switch (timer) {
				case 2:
					clearTeach();
					setTryOutMode();
					getPlayerFightInfo();
					canvas.cleanMenuImage();
					role.cleanEnemyImage();
					break;
				case 4:
					role.cleanEnemyImage();
					canvas.cleanSaleMotoRoomImage();
					break;
				case 6:
					role.initEnemyContainer();
					break;
				case 8:
					canvas
							.createFightInterface((byte) 0);
					break;
				case 10:
					canvas
							.createFightInterface((byte) 1);
					break;
				case 12:
					canvas
							.createFightInterface((byte) 2);
					break;
				case 14:
					getMissionEnemyInfo(currentMission, currentRoom);
					break;
				case 16:
					canvas.createSaleMotoRoomImage();
					break;
				case 18:
					gameScreen.createImage(currentMission, currentRoom);
					break;
				case 20:
					canvas.createEffectImage();
					break;
				case 22:
				case 24:
				case 26:
				case 28:
				case 30:
				case 32:
				case 34:
					// Same as the other fight load, offset by 22. Tick 28 loads container 3.
					role.createEnemyContainerImage((byte) ((timer - 22) / 2));
					break;
				case 36:
					// This path passes false to createPlayer, while the other fight load passes
					// true.
					role.createPlayer(false);
					break;
				case 38:
					item.createImage(role.enemyContainerSize);
					break;
				case 40:
					createOnceTimeEnemy();
					break;
				case 42:
					saveGame();// 存储游戏数据
					break;
				case 44:
					updateGameFruition();
					break;
				case 46:
					updateGameScore();
					break;
				case 48:
					createTypeMusic((byte) 2);
					break;
				}
			}
			break;
		case 3:
			if (timer > 50) {
				setMenuType();// 进入菜单
				changeGameState((byte) 6);
				// A win in mode 0 asks for the mission-choice screen once the menu is ready. The
				// flag is cleared so it fires only once.
				if (isGoToChoiceMission) {
					isGoToChoiceMission = false;
					goToChoiceMissionState();
				}
			} else {
				switch (timer) {
				case 2:
					clearTeach();
					getPlayerFightInfo();
					break;
				case 4:
					role.cleanEnemyImage();
					canvas.cleanSaleMotoRoomImage();
					break;
				case 6:
					canvas.cleanFightInterface();
					break;
				case 8:
					gameScreen.cleanImage();
					break;
				case 10:
					canvas.cleanEffectImage();
					break;
				case 12:
					role.cleanPlayer();
					break;
				case 14:
					item.cleanImage();
					break;
				case 16:
					canvas.createMenuImage((byte) 0);
					break;
				case 18:
					canvas.createMenuImage((byte) 1);
					break;
				case 20:
					canvas.createMenuImage((byte) 2);
					break;
				case 22:
					saveGame();// 存储游戏数据
					break;
				case 24:
					updateGameFruition();
					break;
				case 26:
					updateGameScore();
					break;
				case 30:
					createTypeMusic((byte) 0);
					break;
				}
			}
			break;
		case 4:
			if (timer > 50) {
				setMenuType();// 进入菜单
				changeGameState((byte) 15);
			} else {
				switch (timer) {
				case 2:
					clearTeach();
					getPlayerFightInfo();
					break;
				case 4:
					role.cleanEnemyImage();
					canvas.cleanSaleMotoRoomImage();
					break;
				case 6:
					canvas.cleanFightInterface();
					break;
				case 8:
					gameScreen.cleanImage();
					break;
				case 10:
					canvas.cleanEffectImage();
					break;
				case 12:
					role.cleanPlayer();
					break;
				case 14:
					item.cleanImage();
					break;
				case 16:
					canvas.createMenuImage((byte) 0);
					break;
				case 18:
					canvas.createMenuImage((byte) 1);
					break;
				case 20:
					canvas.createMenuImage((byte) 2);
					break;
				case 22:
					saveGame();// 存储游戏数据
					break;
				case 24:
					updateGameFruition();
					break;
				case 26:
					updateGameScore();
					break;
				case 30:
					createTypeMusic((byte) 0);
					break;
				}
			}
			break;
		case 5:
			if (timer > 50) {
				changeGameState((byte) 16);
			} else {
				switch (timer) {
				case 2:
					clearTeach();
					getPlayerFightInfo();
					canvas.cleanMenuImage();
					break;
				case 4:
					role.cleanEnemyImage();
					break;
				case 6:
					canvas
							.createFightInterface((byte) 0);
					break;
				case 8:
					canvas
							.createFightInterface((byte) 1);
					break;
				case 10:
					canvas
							.createFightInterface((byte) 2);
					break;
				case 12:
					canvas.createSootImage();
					break;
				case 14:
				case 16:
				case 18:
					// Ticks 14, 16 and 18 pass script init steps 0, 1 and 2, and tick 20 passes
					// step 3.
					byte nIndex = (byte) ((timer == 14 ? 0 : timer == 16 ? 1
							: 2));
					script.init(currentGoToScriptID, nIndex);
					break;
				case 20:
					script.init(currentGoToScriptID, (byte) 3);
					break;
				case 22:
					saveGame();// 存储游戏数据
					break;
				case 24:
					updateGameFruition();
					break;
				case 26:
					updateGameScore();
					break;
				case 30:
					createTypeMusic((byte) 1);
					break;
				}
			}
			break;
		}
	}
 /**
  * Copies level and experience into the field set for the current mode, so mode 0 and the other
  * modes keep separate progress. Nothing is copied while no player exists.
  */
 private void getPlayerFightInfo() {//获得主角载入模式后的等级经验值
	 if(role.player != null){
		 if(currentGameMode == 0){
			 playerLeavel = role.player.leavel;
			 playerExperience = role.player.nonceExperience;
		 }else{
			 playerLeavel2 = role.player.leavel;
			 playerExperience2 = role.player.nonceExperience;
		 }
		 fightPlayerInfo[0] = role.player.nonceLife;
		 fightPlayerInfo[1] = role.player.nonceDander;
	 }
 }
	/**
	 * Stores the round state the fight should resume with, because state 17 overwrites nothing but
	 * restores this value when it ends.
	 */
	private void changeGameFightTiShi(byte missionID, byte fightRound) {//改状态，显示暗屏提示等操作
		canvas.createCurrentMissionNameImage(missionID);
		noteFightRoundState = fightRound;
		changeGameFightTiShiState((byte) 0);
		changeGameState((byte) 17);
	}
	private void changeGameFightTiShiState(byte state) {
		fightTiShiState = state;
		fightTiSiStateLoop = 0;
	}
	/**
	 * Runs the mission-name intro. Phase 0 lasts one tick, phase 1 fades in over
	 * missionNameJianBian.length ticks, and phase 2 holds for 10 ticks. Phase 3 fades out and
	 * frees the image, phase 4 waits 10 ticks, and phase 5 runs the screen transition.
	 */
	private void gameFightTiShiUpdate() {
		fightTiSiStateLoop++;
		switch (fightTiShiState) {
		case 0:
			if (fightTiSiStateLoop >= 1) {
				changeGameFightTiShiState((byte) 1);
			}
			break;
		case 1:
			if (fightTiSiStateLoop >= canvas.missionNameJianBian.length) {
				changeGameFightTiShiState((byte) 2);
			}
			break;
		case 2:
			if (fightTiSiStateLoop >= 10) {
				changeGameFightTiShiState((byte) 3);
			}
			break;
		case 3:
			if (fightTiSiStateLoop >= canvas.missionNameJianBian.length) {
				changeGameFightTiShiState((byte) 4);
				canvas.cleanCurrentMissionNameImage();
			}
			break;
		case 4:
			if (fightTiSiStateLoop >= 10) {
				changeGameFightTiShiState((byte) 5);
				canvas.setJianBian((byte) 2);
			}
			break;
		case 5:
			if (canvas.isJianBian) {
				canvas.jianBianScreenUpdate();
				// The fight state is entered only on the tick the transition finishes.
				if (!canvas.isJianBian) {
					roundState = noteFightRoundState;
					changeGameState((byte) 13);
				}
			}
			break;
		}

	}

}
