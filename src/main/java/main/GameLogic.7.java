package main;

import com.playphone.tool.PlayPhoneResult;
import tool.Util;

public class GameLogic implements GameData, PlayPhoneResult {
	public GameCanvas canvas;// 获取画布

	protected byte currentGameMode;// 当前模式（0为剧情模式；1为连续闯关模式）
	protected byte currentMission;// 当前所在的关卡
	protected int fightResultTime;// 过关画面的显示时间
	protected byte fightKeyOpen;// 钥匙开启的标志
	protected byte roundLoop;// 回合流程的辅助变量
	protected byte[] missions;// 保存各关卡的当前状态（0为未开启，1为已开启，2为已通过）
	protected byte[] missionsWinLeavel; // 各关卡取得的最高评价等级
	protected byte roundState;// 回合流程（0为战斗流程；1为过关时的流程；2为失败流程；3、4为进入下一段前的等待）
	protected boolean isFightResultTime;// 判断过关时间
	protected byte currentRoom;// 当前的房间
	protected byte nextMission;// 下一个关卡
	protected byte nextRoom;// 下一个房间
	protected byte mission2NextRoom;// 连闯模式中到达过的最远房间
	protected byte lossRoundState;// 丢失回合的过度状态
	protected boolean isMissionOver;// 判断关卡是否结束
	protected boolean isTryOutMotoRoom;// 是否为试骑摩托的房间
	protected boolean isTeachFightRoom;// 是否为战斗教学的房间
	protected int[] currentRunMissionInfo;// 当前正闯关实时数据
	protected GameRoleManage role;// 人物控制对象
	protected byte isWinGame; // 是否游戏爆机了（0.没有 1.首次通过第六关 2.首次通过最后一关）
	protected byte infinitudeModeOpen;// 是否开启无限模式
	protected GameItem item;// 道具对象
	protected GameScreen gameScreen;
	private int[] policeFallItem;
	private int[][] missionFallItemInfo;
	protected final byte[] missionRoomNum;// 每个关卡的房间数目
	private byte isMission2Win;// 连闯模式结束标志（1为全部房间通过）
	private boolean isFirstMissionWin;// 第一关是否胜利了

	// 游戏主要战斗流程
	private void gameFightUpdate() {
		switch (roundState) {
		case 0:// 战斗流程处理
			role.roleUpdate();
			gameScreen.mathExit();// 判断敌人生存状态
			missionExit();// 判断是否关卡结束
			if (role.player != null && role.player.isDrawSprite && role.player.order == 7 || role.isFightSlow) {
				canvas.suduxianUpdate();// 当主角HP快完时或是发招时的效果处理
			}
			timeUpdate();
			break;
		case 1:// 过关流程
			role.roleUpdate();
			if (role.player != null && role.player.isDrawSprite && role.player.order == 7) {
				canvas.suduxianUpdate();// 当主角HP快完时或是发招时的效果处理
			}
			resultTimeUpdate();
			break;
		case 2:
			roundLossUpdate();
			role.roleUpdate();
			if (role.player != null && role.player.isDrawSprite && role.player.order == 7) {
				canvas.suduxianUpdate();// 当主角HP快完时或是发招时的效果处理
			}
			break;
		case 3:
		case 4:
			// States 3 and 4 wait 31 frames before fighting resumes.
			if (roundLoop < 30) {
				roundLoop++;
			} else {
				roundState = 0;
				roundLoop = 0;
			}
			break;
		}
		setFruition();// 设置角色动作完毕
	}

	private void resultTimeUpdate() {
		if (isFightResultTime) {
			if (fightResultTime > 0) {
				fightResultTime--;
			} else {
				fightResultTime = 0;
				isFightResultTime = false;
			}
		}
	}

	// 失败流程：警车开到主角所在位置后停下
	private void roundLossUpdate() {
		switch (lossRoundState) {
		case 0:
			break;
		case 1:
			boolean policeCarEnd = true;
			if (role.enemyContainer != null) {
				for (byte i = 0; i < role.enemyContainer.length; i++) {
					if (role.enemyContainer[i] != null && !role.enemyContainer[i].canBuild) {
						if (role.enemyContainer[i].type == 11) {
							policeCarEnd = false;
							// The first police car found whose left edge is on screen and whose
							// right edge has reached the player stops, and the loop ends. Cars
							// still driving keep policeCarEnd false, so state 2 is reached only
							// once they stop or if there are none.
							if (canvas.c.getX(role.enemyContainer[i].cl) >= 0
									&& role.enemyContainer[i].cr >= role.player.x) {
								role.enemyContainer[i].v_x = 0;
								role.enemyContainer[i].setOrder((byte) 0);
								policeCarEnd = true;
								break;
							} else {
								role.enemyContainer[i].v_x = role.enemyContainer[i].initX1;
								if (role.enemyContainer[i].order != 1) {
									role.enemyContainer[i].setOrder((byte) 1);
								}
							}
						}
					}
				}
			}
			if (policeCarEnd) {
				lossRoundState = 2;
			}
			break;
		}
	}

	// 剧情模式下的关卡计时
	private void timeUpdate() {
		if(currentGameMode == 0){
			// Counter 0 counts frames from 0 to 10, so one counted "second" is every 11 update
			// frames.
			if (currentRunMissionInfo[0] >= 10) {
				currentRunMissionInfo[1]++;// 秒数记录
				currentRunMissionInfo[0] = 0;// 帧数记录
			} else {
				currentRunMissionInfo[0]++;// 帧数记录
			}			
		}
	}

	// 掉落序列：首项为掉落次数，其后每两项为（千分比概率，道具类型）
	private void setMissionFallItemInfo(byte mission) {
		missionFallItemInfo = null;
		switch (currentGameMode) {
		case 0:
			int[][] infos[] = new int[6][][];
			infos[0] = new int[][] { { 1, 150, 4, 50, 1, 1, 7 }, { 4, 500, 4, 200, 6, 300, 7 },
					{ 1, 150, 4, 550, 1, 50, 7 } };
			infos[1] = new int[][] { { 1, 150, 4, 50, 1, 1, 7 }, { 4, 300, 4, 400, 6, 300, 7 },
					{ 1, 150, 4, 550, 1, 50, 7 } };
			infos[2] = new int[][] { { 1, 50, 6, 150, 4, 50, 1, 1, 7 }, { 4, 300, 4, 400, 6, 300, 7 },
					{ 1, 50, 6, 150, 4, 550, 1, 50, 7 } };
			infos[3] = new int[][] { { 1, 50, 6, 150, 4, 50, 1, 30, 5, 1, 7 }, { 4, 100, 4, 300, 6, 300, 5, 300, 7 },
					{ 1, 50, 6, 150, 4, 550, 1, 130, 5, 50, 7 } };
			infos[4] = new int[][] {
					{ 1, 50, 6, 50, 4, 50, 5, 50, 0, 1, 7 },
					{ 5, 100, 4, 250, 6, 250, 5, 400, 7 },
					{ 1, 150, 6, 150, 4, 150, 5, 450, 0, 100, 7 } };
			infos[5] = new int[][] {
					{ 1, 50, 6, 50, 4, 50, 5, 50, 0, 1, 7 },
					{ 6, 100, 4, 250, 6, 250, 5, 400, 7 },
					{ 1, 150, 6, 150, 4, 150, 5, 450, 0, 100, 7 } };
			// mission % 6 picks a table for every mission number, so higher missions repeat the
			// six tables. The bounds check only matters if infos gets shorter than six.
			if (mission % 6 < infos.length) {
				missionFallItemInfo = infos[mission % 6];
			}
			break;
		case 1:
			int[][] infos2 = new int[3][];
			infos2[0] = new int[] { 1, 50, 6, 50, 4, 50, 5, 50, 0, 1, 7 };
			infos2[1] = new int[] { 6, 100, 4, 250, 6, 250, 5, 400, 7 };
			infos2[2] = new int[] { 1, 150, 6, 150, 4, 150, 5, 450, 0, 100, 7 };
			// Continuous mode drops nothing in room 0 and shares one table for every later room.
			// Mode 2 leaves missionFallItemInfo null, so setFallItem does nothing.
			if (mission > 0) {
				missionFallItemInfo = infos2;
			}
			break;
		case 2:
			break;
		}

	}

	protected void setFallItem(byte fallType, int x, int y) {
		// fallType selects the row, apparently by enemy class. An index outside the table or a
		// null or empty row means no drop.
		if (missionFallItemInfo != null && missionFallItemInfo.length > 0 && !isTryOutMotoRoom) {
			byte fallIndex = fallType;
			if (fallIndex < missionFallItemInfo.length && missionFallItemInfo[fallIndex] != null
					&& missionFallItemInfo[fallIndex].length > 0) {
				int fallNum = missionFallItemInfo[fallIndex][0];
				int tempWidth = 0;
				int tempHeight = 0;
				int isFallItemNum = 0;
				// Each of fallNum draws picks at most one item; if the weights in the row sum to
				// less than 1000, a roll above the sum drops nothing. Example: row {1, 150, 4, 50,
				// 1, 1, 7} rolls once and gives type 4 below 150, type 1 for 150..199, type 7 at
				// exactly 200, and nothing from 201 to 999.
				for (byte i = 0; i < fallNum; i++) {
					int random = Util.getARandomInt(1000);
					int currentNum = 0;
					// Weights are read at odd indexes and the item type at the index after each,
					// so a row must have an odd length; an even length would read past the end at
					// j + 1.
					for (byte j = 1; j < missionFallItemInfo[fallIndex].length; j += 2) {
						currentNum += missionFallItemInfo[fallIndex][j];
						if (random < currentNum) {
							int itemWidth = 0;
							int itemHeight = 0;
							// Type 7 has no entry in itemImage, so its size comes from the corners
							// of the first frame in longMoneyFrame; other types use image index
							// type * 2.
							if (missionFallItemInfo[fallIndex][j + 1] == 7) {
								itemWidth = Math.abs(item.longMoneyFrame[0][1][0] - item.longMoneyFrame[0][1][2]);
								itemHeight = Math.abs(item.longMoneyFrame[0][1][1] - item.longMoneyFrame[0][1][3]);
							} else {
								itemWidth = item.itemImage[missionFallItemInfo[fallIndex][j + 1] * 2].getWidth();
								itemHeight = item.itemImage[missionFallItemInfo[fallIndex][j + 1] * 2].getHeight();
							}
							// The first item lands exactly at (x, y). Each later one moves down by
							// half its height and right by half its width in total, a quarter
							// before placing and a quarter after, so a burst of drops fans out
							// instead of stacking.
							if (isFallItemNum != 0) {
								tempHeight += itemHeight / 2;
								tempWidth += itemWidth / 4;
							}
							item.setFallItem((byte) missionFallItemInfo[fallIndex][j + 1], x + tempWidth,
									y + tempHeight, isFallItemNum, true);
							tempWidth += itemWidth / 4;
							isFallItemNum++;
							break;
						}
					}
				}
			}
		}
	}

	protected void setPoliceFallItem(int x, int y) {
		// policeFallItem has no null or length check. It must be set, with the same count, weight
		// and type layout, before any police drop.
		int fallNum = policeFallItem[0];
		int tempWidth = 0;
		int tempHeight = 0;
		int isFallItemNum = 0;
		for (byte i = 0; i < fallNum; i++) {
			int random = Util.getARandomInt(1000);
			int currentNum = 0;
			for (byte j = 1; j < policeFallItem.length; j += 2) {
				currentNum += policeFallItem[j];
				if (random < currentNum) {
					int itemWidth = 0;
					int itemHeight = 0;
					if (policeFallItem[j + 1] == 7) {
						itemWidth = Math.abs(item.longMoneyFrame[0][1][0] - item.longMoneyFrame[0][1][2]);
						itemHeight = Math.abs(item.longMoneyFrame[0][1][1] - item.longMoneyFrame[0][1][3]);
					} else {
						itemWidth = item.itemImage[policeFallItem[j + 1] * 2].getWidth();
						itemHeight = item.itemImage[policeFallItem[j + 1] * 2].getHeight();
					}
					if (isFallItemNum != 0) {
						tempHeight += itemHeight / 2;
						tempWidth += itemWidth / 4;
					}
					item.setFallItem((byte) policeFallItem[j + 1], x + tempWidth, y + tempHeight, isFallItemNum, true);
					tempWidth += itemWidth / 4;
					isFallItemNum++;
					break;
				}
			}
		}
	}

	private void missionExit() {
		switch (currentGameMode) {
		case 0:
			commonMissionExit();
			break;
		case 1:
			teShuMissionExit();
			break;
		}
	}

	private void commonMissionExit() {
		// Clearing is only checked once spawning has stopped. Any one blocking enemy stops the
		// scan: a dead type 9 with bodyName 26 not yet removed, a type 10 bike nobody has ridden,
		// or any live enemy other than types 9, 10 and 11 (type 11 is the police car).
		if (!isMissionOver && !role.player.isDead && role.enemyContainer != null && !isCanFushEnemy()) {// 当不再刷出敌人时
			boolean isAllDead = true;
			for (byte i = 0; i < role.enemyContainer.length; i++) {
				if (role.enemyContainer[i] != null && role.enemyContainer[i].type == 9
						&& role.enemyContainer[i].bodyName == 26 && role.enemyContainer[i].isDead
						&& !role.enemyContainer[i].canBuild) {
					isAllDead = false;
					break;
				} else if (role.enemyContainer[i] != null && role.enemyContainer[i].type == 10
						&& !role.enemyContainer[i].isByMotoBike && !role.enemyContainer[i].canBuild) {// 摩托还没有被骑走
					isAllDead = false;
					break;
				} else if (role.enemyContainer[i] != null && role.enemyContainer[i].type != 9
						&& role.enemyContainer[i].type != 11
						&& role.enemyContainer[i].type != 10 && !role.enemyContainer[i].canBuild) {// 还有存活的敌人
					isAllDead = false;
					break;
				}
			}
			if (isAllDead) {
				isMissionOver = true;
				isWinGame = 0;
				// Only the last room of a mission counts as a win. Earlier rooms just open the
				// door to the next room of the same mission.
				if (currentRoom < missionRoomNum[currentMission] - 1) {
					gameScreen.doorOpen = true;
					nextRoom = (byte) (currentRoom + 1);
					nextMission = currentMission;
					// 战斗教学房间结束时掉落三个道具
					if (isTeachFightRoom) {
						item.setFallItem((byte) 7, role.getMoveAreaXL()
								+ Math.abs(role.getMoveAreaXR() - role.getMoveAreaXL()) / 2 - 40, role.getMoveAreaYT()
								+ (role.getMoveAreaYB() - role.getMoveAreaYT()) / 2, 0, false);
						item.setFallItem((byte) 7,
								role.getMoveAreaXL() + Math.abs(role.getMoveAreaXR() - role.getMoveAreaXL()) / 2,
								role.getMoveAreaYT() + (role.getMoveAreaYB() - role.getMoveAreaYT()) / 2, 1, false);
						item.setFallItem((byte) 7, role.getMoveAreaXL()
								+ Math.abs(role.getMoveAreaXR() - role.getMoveAreaXL()) / 2 + 40, role.getMoveAreaYT()
								+ (role.getMoveAreaYB() - role.getMoveAreaYT()) / 2, 2, false);
					}
				} else {
					setAllEnemyRetreat(true);
					isFirstMissionWin = false;
					gameScreen.doorOpen = false;
					roundState = 1;
					roundLoop = 0;
					// These first-clear checks must run before missions[currentMission] is set to
					// 2, or they would never fire.
					if (currentMission == 0 && missions[currentMission] != 2) {
						isFirstMissionWin = true;
						fightKeyOpen = 1;
					}
					if (currentMission == 5 && missions[currentMission] != 2) {// 如果该关卡没通过
						isWinGame = 1;
					}
					if (currentMission == missions.length - 1 && missions[currentMission] != 2) {// 如果该关卡没通过
						isWinGame = 2;
						infinitudeModeOpen = 1;
					}
					missions[currentMission] = 2;// 设置关卡标志
					if (currentMission + 1 <= missions.length - 1 && missions[currentMission + 1] == 0) {// 开启下一关
						missions[currentMission + 1] = 1;
					}
					currentRunMissionInfo[2] = role.player.nonceLife;
					// The grade array is made fresh so grades from an earlier result are not
					// carried over. Slot 3 is the overall grade, so getMissionOverLeavel must run
					// after slots 0 to 2 are filled.
					canvas.fightWinLeavel = new byte[canvas.fightWinLeavel.length];
					canvas.fightWinLeavel[0] = getMissionOverTimeLeavel(currentRunMissionInfo[1]);
					canvas.fightWinLeavel[1] = getMissionOverLifeLeavel(role.player.nonceLife, role.player.life);
					canvas.fightWinLeavel[2] = getMissionOverDamageLeavel(currentMission, currentRunMissionInfo[3]);
					canvas.fightWinLeavel[3] = getMissionOverLeavel();
					// The stored best grade is only raised, never lowered.
					if (missionsWinLeavel[currentMission] <= canvas.fightWinLeavel[3]) {
						missionsWinLeavel[currentMission] = canvas.fightWinLeavel[3];
					}
					isFightResultTime = true;
					fightResultTime = 59;
				}
			}
		}
	}

	// 关卡时间评价
	private byte getMissionOverTimeLeavel(int currentTime) {
		// Each 30 seconds past the first 30 costs one grade, and more than 150 seconds scores 0.
		byte leavel = (currentTime <= 30) ? (byte) 5
				: (currentTime <= 60) ? (byte) 4
						: (currentTime <= 90) ? (byte) 3
								: (currentTime <= 120) ? (byte) 2
										: (currentTime <= 150) ? (byte) 1 : (byte) 0;
		return leavel;
	}

	// 生命评价
	private byte getMissionOverLifeLeavel(int nonceLife, int life) {
		// life must not be zero. Full remaining life gives grade 5 and each 20% less drops one
		// step, with integer division rounding down.
		int tempNum = nonceLife * 100 / life;
		byte leavel = (tempNum >= 100) ? (byte) 5
				: (tempNum >= 80) ? (byte) 4
						: (tempNum >= 60) ? (byte) 3
								: (tempNum >= 40) ? (byte) 2 : (tempNum >= 20) ? (byte) 1 : (byte) 0;
		return leavel;
	}

	// 伤害评价
	private byte getMissionOverDamageLeavel(int missionId, int damage) {
		// The damage target grows by 2500 per mission. For mission 2 it is 7500, so 6000 damage
		// (80%) scores 4.
		int tempNum = 2500 * (missionId + 1);
		byte leavel = (damage >= tempNum * 100 / 100) ? (byte) 5
				: (damage >= tempNum * 80 / 100) ? (byte) 4
						: (damage >= tempNum * 60 / 100) ? (byte) 3
								: (damage >= tempNum * 40 / 100) ? (byte) 2
										: (damage >= tempNum * 20 / 100) ? (byte) 1 : (byte) 0;
		return leavel;
	}

	// 关卡评价
	private byte getMissionOverLeavel() {
		byte leavel = (byte) 5;
		// The loop skips the last slot, so the overall grade is the lowest of the time, life and
		// damage grades.
		for (byte i = 0; i < canvas.fightWinLeavel.length - 1; i++) {
			if (canvas.fightWinLeavel[i] < leavel) {
				leavel = canvas.fightWinLeavel[i];
			}
		}
		return leavel;
	}

	private void teShuMissionExit() {
		// Room 0 in continuous mode never ends by clearing enemies. Room 99 is the last one, and
		// clearing it sets the all-clear flag.
		if (currentRoom > 0 && !isMissionOver && !role.player.isDead && role.enemyContainer != null
				&& !isCanFushEnemy()) {// 当不再刷出敌人时
			boolean isAllDead = true;
			for (byte i = 0; i < role.enemyContainer.length; i++) {
				if (role.enemyContainer[i] != null && role.enemyContainer[i].type == 9
						&& role.enemyContainer[i].bodyName == 26 && role.enemyContainer[i].isDead
						&& !role.enemyContainer[i].canBuild) {
					isAllDead = false;
					break;
				} else if (role.enemyContainer[i] != null && role.enemyContainer[i].type != 9
						&& role.enemyContainer[i].type != 11
						&& !role.enemyContainer[i].canBuild) {// 还有存活的敌人
					isAllDead = false;
					break;
				}
			}
			if (isAllDead) {
				isMissionOver = true;
				if (currentRoom < 99) {
					gameScreen.doorOpen = true;
					nextRoom = (byte) (currentRoom + 1);
					nextMission = currentMission;
					// mission2NextRoom only grows, recording the furthest room reached.
					if (mission2NextRoom < nextRoom) {
						mission2NextRoom = nextRoom;
					}
					roundState = 4;
					roundLoop = 0;
				} else {
					setAllEnemyRetreat(true);
					gameScreen.doorOpen = false;
					roundState = 1;
					roundLoop = 0;
					isMission2Win = 1;
				}
			}
		}
	}

}
