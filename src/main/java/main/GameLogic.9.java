package main;

import com.playphone.tool.PlayPhoneResult;
import tool.Util;

public class GameLogic implements GameData, PlayPhoneResult {

	protected GameRoleManage role;
	public GameCanvas canvas;
	protected byte currentGameMode;

	protected byte currentMission;
	protected byte currentRoom;
	protected int money;

	protected GameItem item;

	protected byte[] missions;
	protected final byte[] missionRoomNum;

	protected byte playerMotoBike;

	protected int playerLeavel;
	protected int playerLeavel2;

	protected byte[][] currentSkill;
	protected byte[][] currentSkill2;

	protected int[][] roomEnemyInfo;

	protected int fushEnemyNum;

	private byte[][][] missionRooomBoxPositionType;

	/**
	 * byte[]{special box random number,ordornary box random number,...}
	 */
	private int[] boxAndomNumInfo;

	private int[][][] skillBufferInfo;

	private byte[][] 武道修炼添加属性;

	protected byte[][] 奋起属性;

	protected byte[][] 摩托车加成;

	private byte[] 龙气破攻击力比例;

	private byte[] 天龙脚攻击力比例;

	private int[][] skillDander;

	protected int getPlayerSkillDander(GameRole role, byte skill) {
		byte index = 0;
		byte skillIco = 0;

		if (skill == 0) {
			skillIco = 1;
		} else if (skill == 1) {
			skillIco = 2;
		}

		// A skill level below 0 counts as not learned, so index 0 of the table is used.
		if (role.currentSkill != null && role.currentSkill[skillIco] >= 0) {
			index = role.currentSkill[skillIco];
		}

		return skillDander[skill][index];
	}

	protected int getPlayerAddQuackDander(GameRole role, int num) {
		// A learned skill in slot 8 doubles the gained dander.
		if (role.currentSkill != null && role.currentSkill[8] >= 0) {
			return num + num;
		}
		return num;
	}

	protected int getPlayerCommonAttack(int leavel) {
		return (leavel - 1) * 10 + 100;
	}

	protected int getPlayerCommonDefend(int leavel) {
		return (leavel - 1) * 5 + 100;
	}

	protected int getPlayerCommonDoubleAttack(int leavel) {
		// Rises by 1 every ten levels: levels 1 to 9 give 1 and level 10 gives 2.
		return leavel / 10 + 1;
	}

	protected int getPlayerCommonLife(int leavel) {
		return (leavel - 1) * 300 + 4000;
	}

	protected int getPlayerCommonDander(int leavel) {
		return (leavel - 1) * 20 + 200;
	}

	protected int getPlayerCommonExperience(int leavel) {
		// Level 3 needs 3*3*100 + 500 = 1400 experience.
		return leavel * leavel * 100 + 500;
	}

	private int getPlayerCommonAttack(GameRole role) {
		int num = role.attack;

		if (role.currentSkill != null) {
			if (role.currentSkill[0] >= 0) {
				// The training table holds a percentage bonus: 20 on an attack of 150 adds 30.
				num += 武道修炼添加属性[role.currentSkill[0]][0] * num / 100;
			}

			// A learned skill in slot 6 doubles attack after the training bonus.
			if (role.currentSkill[6] >= 0) {
				num += num;
			}
		}

		return num;
	}

	private int getPlayerCommonLeavelAttack(GameRole role, int leavel) {
		int num = getPlayerCommonAttack(leavel);

		if (role.currentSkill != null) {
			if (role.currentSkill[0] >= 0) {
				num += 武道修炼添加属性[role.currentSkill[0]][0] * num / 100;
			}

			if (role.currentSkill[6] >= 0) {
				num += num;
			}
		}
		return num;
	}

	protected int getPlayerAttack(GameRole role) {
		int num = getPlayerCommonAttack(role);

		if (role.isGetUp && role.currentSkill[4] >= 0) {
			// Get-up values are in tenths and replace the attack: 15 turns 200 into 300.
			num = 奋起属性[role.currentSkill[4]][1] * num / 10;
		}

		// Mode 0 uses the player's chosen bike when one is selected; every other mode always uses
		// the last bike row.
		if (currentGameMode == 0) {
			if (playerMotoBike >= 0) {
				num += 摩托车加成[playerMotoBike][0] * num / 100;
			}
		} else {
			num += 摩托车加成[摩托车加成.length - 1][0] * num / 100;
		}
		return num;
	}

	protected int getPlayerLongQiPoAttack(GameRole role) {
		byte leavel = 0;
		if (role.currentSkill[2] >= 0) {
			leavel = role.currentSkill[2];
		}
		// The skill's own level sets the base level used: level 0 acts like level 15, level 1 like
		// level 30.
		int num = getPlayerCommonLeavelAttack(role, (leavel + 1) * 15);
		// The ratio table is in tenths: 12 on an attack of 250 gives 300.
		num = 龙气破攻击力比例[leavel] * num / 10;

		if (role.isGetUp && role.currentSkill[4] >= 0) {
			num = 奋起属性[role.currentSkill[4]][1] * num / 10;
		}
		if (currentGameMode == 0) {
			if (playerMotoBike >= 0) {
				num += 摩托车加成[playerMotoBike][0] * num / 100;
			}
		} else {
			num += 摩托车加成[摩托车加成.length - 1][0] * num / 100;
		}
		return num;
	}

	protected int getPlayerTianLongJiaoAttack(GameRole role) {
		byte leavel = 0;
		if (role.currentSkill[1] >= 0) {
			leavel = role.currentSkill[1];
		}
		int num = getPlayerCommonLeavelAttack(role, (leavel + 1) * 15);
		num = 天龙脚攻击力比例[leavel] * num / 10;

		if (role.isGetUp && role.currentSkill[4] >= 0) {
			num = 奋起属性[role.currentSkill[4]][1] * num / 10;
		}
		if (currentGameMode == 0) {
			if (playerMotoBike >= 0) {
				num += 摩托车加成[playerMotoBike][0] * num / 100;
			}
		} else {
			num += 摩托车加成[摩托车加成.length - 1][0] * num / 100;
		}
		return num;
	}

	protected int getPlayerDefend(GameRole role) {
		int num = role.defend;

		if (currentGameMode == 0) {
			if (playerMotoBike >= 0) {
				num += 摩托车加成[playerMotoBike][1] * num / 100;
			}
		} else {
			num += 摩托车加成[摩托车加成.length - 1][1] * num / 100;
		}
		return num;
	}

	/**
	 * Critical hit chance, capped at 100.
	 */
	protected int getPlayerDoubleAttack(GameRole role) {
		int num = role.doubleAttack;

		if (role.currentSkill != null && role.currentSkill[7] >= 0) {
			num += num;
		}

		if (currentGameMode == 0) {
			if (playerMotoBike >= 0) {
				num += 摩托车加成[playerMotoBike][2] * num / 100;
			}
		} else {
			num += 摩托车加成[摩托车加成.length - 1][2] * num / 100;
		}

		// The cap is applied after the skill and bike bonuses, so they cannot raise the chance
		// above 100.
		if (num > 100) {
			num = 100;
		}
		return num;
	}

	protected int getPlayerLife(GameRole role) {
		int num = getPlayerCommonLife(role.leavel);

		if (role.currentSkill != null) {
			if (role.currentSkill[0] >= 0) {
				num += 武道修炼添加属性[role.currentSkill[0]][1] * num / 100;
			}

			// A learned skill in slot 9 doubles life after the training bonus.
			if (role.currentSkill[9] >= 0) {
				num = 2 * num;
			}
		}

		if (currentGameMode == 0) {
			if (playerMotoBike >= 0) {
				num += 摩托车加成[playerMotoBike][3] * num / 100;
			}
		} else {
			num += 摩托车加成[摩托车加成.length - 1][3] * num / 100;
		}
		return num;
	}

	protected int getPlayerDander(GameRole role) {
		int num = getPlayerCommonDander(role.leavel);

		return num;
	}

	/**
	 * Creates one enemy, either inside the move area at room start or just outside the screen edge.
	 * 
	 * @return index of the new enemy, negative if none was created
	 */
	protected byte createOneEnemy(byte name, boolean isBoss, boolean fush,
			boolean isStartEnemy, byte times) {

		byte index;

		if (isStartEnemy) {
			if (isBoss) {
				// A boss starting in the room is placed at 4/5 of the move area width and halfway
				// down it.
				index = role.createOneEnemy(name, isBoss, fush, Math.abs(role.getMoveAreaXR()
						- role.getMoveAreaXL()) * 4/5, role.getMoveAreaYT()
						+ Math.abs(role.getMoveAreaYB() - role.getMoveAreaYT()) / 2, false);
			} else {
				int x = Util.getARandomInt(role.getMoveAreaXL(), role.getMoveAreaXR());
				int y = Util
						.getARandomInt(role.getMoveAreaYT(), role.getMoveAreaYB());

				// face towards the player
				boolean face = false;
				if (role.player != null) {
					if (x > role.player.x) {
						face = false;
					} else {
						face = true;
					}
				}

				index = role.createOneEnemy(name, isBoss, fush, x, y, face);
			}
		} else {
			// enter from a random side
			boolean left;
			if (Util.getARandomInt(100) < 50) {
				left = true;
			} else {
				left = false;
			}

			// Enemies entering from a side start 1 to 3 cells of 40 pixels beyond the edge, so
			// they walk in from off screen.
			int widthIndex = Util.getARandomInt(3) + 1;
			// Rows are 40 pixels high and y is centred in a row by adding 20; for a 200 pixel tall
			// area heightIndex is 0..4.
			int heightIndex = Util.getARandomInt((role.getMoveAreaYB() - role.getMoveAreaYT())
					/ 40);

			if (left) {
				index = role.createOneEnemy(name, isBoss, fush, -widthIndex
						* 40, role.getMoveAreaYT() + heightIndex
						* 40 + 20, true);
			} else {
				index = role.createOneEnemy(name, isBoss, fush,
						canvas.c.WorldW + widthIndex * 40,
						role.getMoveAreaYT() + heightIndex * 40
								+ 20, false);
			}
		}

		// Dialogs are attached only in mode 0 and only when an enemy was actually created.
		if (index >= 0 && currentGameMode == 0) {
			byte tempDialogIndex = canvas.getEnemyDialog((byte) 0,
					currentMission, currentRoom, times, name);
			if (tempDialogIndex >= 0) {
				role.enemyContainer[index].isHaveStartDialog = true;
				role.enemyContainer[index].startDialogIndex = tempDialogIndex;
			}

			// In mission 0, the last room's enemies get no death dialog until missions[0] is 2.
			if (!(currentMission == 0 && currentRoom >= missionRoomNum[currentMission] - 1 && missions[currentMission] != 2)) {
				tempDialogIndex = canvas.getEnemyDialog((byte) 1, currentMission,
						currentRoom, times, name);
				if (tempDialogIndex >= 0) {
					role.enemyContainer[index].isHaveDeadDialog = true;
					role.enemyContainer[index].deadDialogIndex = tempDialogIndex;
				}
			}
		}

		return index;
	}

	protected boolean isCanFushEnemy() {
		// roomEnemyInfo[0][0] is the number of enemies the room may flush; with no info nothing is
		// flushed.
		if (roomEnemyInfo != null && roomEnemyInfo.length > 0
				&& fushEnemyNum < roomEnemyInfo[0][0]) {
			return true;
		} else {
			return false;
		}
	}

	protected void setAllEnemyFush() {
		if (roomEnemyInfo != null && roomEnemyInfo.length > 0) {
			// Setting the count one above the room's limit makes isCanFushEnemy return false from
			// then on.
			fushEnemyNum = roomEnemyInfo[0][0] + 1;
		}
	}

	protected void setAllEnemyRetreat(boolean allEnemy) {
		for (byte i = 0; i < role.enemyContainer.length; i++) {
			if (role.enemyContainer[i] != null && role.enemyContainer[i].type != 9
					&& role.enemyContainer[i].type != 11 && role.enemyContainer[i].ai != null) {
				boolean canRetreat;
				// Type 10 enemies retreat only when allEnemy is true; types 9 and 11 and enemies
				// without AI are never changed.
				if (role.enemyContainer[i].type != 10) {
					canRetreat = true;
				} else {
					if (allEnemy) {
						canRetreat = true;
					} else {
						canRetreat = false;
					}
				}

				if (canRetreat) {
					role.enemyContainer[i].currentToAttackBuffer = -1;
					role.enemyContainer[i].ai.retreat = true;
					role.enemyContainer[i].ai.clearAI();

					// Enemies in order 1, 2 or 7 are dropped to the ground and reset to order 0 so
					// the retreat can take effect.
					if (role.enemyContainer[i].order == 1
							|| role.enemyContainer[i].order == 2
							|| role.enemyContainer[i].order == 7) {
						if(role.enemyContainer[i].order != 0){
							role.enemyContainer[i].z = 0;
							role.enemyContainer[i].setOrder((byte) 0);
						}
					}
				}
			}
		}
		// Retreat also stops any further enemies from being flushed into the room.
		setAllEnemyFush();
	}

	protected void setAllEnemyStand() {
		for (byte i = 0; i < role.enemyContainer.length; i++) {
			if (role.enemyContainer[i] != null && role.enemyContainer[i].type != 9
					&& role.enemyContainer[i].type != 11 && role.enemyContainer[i].ai != null) {
				role.enemyContainer[i].currentToAttackBuffer = -1;
				if (role.enemyContainer[i] != null) {
					role.enemyContainer[i].ai.clearAI();
				}

				if (role.enemyContainer[i].order == 1
						|| role.enemyContainer[i].order == 2
						|| role.enemyContainer[i].order == 7) {
					if(role.enemyContainer[i].order != 0){
						role.enemyContainer[i].setOrder((byte) 0);
					}
				}
			}
		}
	}

	private void setStartBuildItem(byte mission, byte room) {

		switch (currentGameMode) {

		case 0:
			// [mission][room][entry] = {drop chance, item, x1, y1, x2, y2, ...}
			int[][][][] missionItemInfos = new int[][][][] {//
					{ {}, {}, {}, {},
						{ { 100, 0, 216, 316, 482, 316, 300, 487 } },
						{}, {},
						{ { 100, 2, 216, 316, 482, 316, 300, 487 } } },
					{ {}, {}, {}, {},
						{ { 100, 2, 216, 316, 482, 316, 300, 487 } },
						{}, {},
						{ { 100, 2, 216, 316, 482, 316, 300, 487 } } },
					{ {}, {}, {}, {},
						{ { 100, 2, 216, 316, 482, 316, 300, 487 } },
						{}, {},
						{ { 100, 3, 216, 316, 482, 316, 300, 487 } } },
					{ {}, {}, {}, {},
						{ { 100, 2, 216, 316, 482, 316, 300, 487 } },
						{}, {},
						{ { 100, 3, 216, 316, 482, 316, 300, 487 } } },
					{ {}, {}, {}, {},
						{ { 100, 3, 216, 316, 482, 316, 300, 487 } },
						{}, {},
						{ { 100, 3, 216, 316, 482, 316, 300, 487 } } },
					{ {}, {}, {}, {},
						{ { 100, 3, 216, 316, 482, 316, 300, 487 } },
						{}, {},
						{ { 100, 3, 216, 316, 482, 316, 300, 487 } } }
			};

			// Item layouts repeat every six missions.
			byte missionKind = (byte) (mission % 6);

			if (missionKind < missionItemInfos.length && room < missionItemInfos[missionKind].length
					&& missionItemInfos[missionKind][room] != null
					&& missionItemInfos[missionKind][room].length > 0) {
				int random;
				byte i;
				int tempFallItemNum = 0;
				for (i = 0; i < missionItemInfos[missionKind][room].length; i++) {
					random = Util.getARandomInt(100);
					// Entry 0 is the drop chance in percent, so 100 always drops.
					if (random < missionItemInfos[missionKind][room][i][0]) {
						// pick one of the listed positions at random
						int positionIndex = Util
								.getARandomInt((missionItemInfos[missionKind][room][i].length - 2) / 2);

						item.setFallItem(
								(byte) missionItemInfos[missionKind][room][i][1],
								missionItemInfos[missionKind][room][i][positionIndex * 2 + 2],
								missionItemInfos[missionKind][room][i][positionIndex * 2 + 2 + 1],
								tempFallItemNum, false);

						// Each dropped item gets the next slot number, starting from 0.
						tempFallItemNum++;
					}
				}
			}
			break;

		default:
			break;
		}
	}

	// places boxes on a 7x5 grid over the given area
	private void createOnceTimeBox(byte boxPositionType, int width, int height, int startX,
			int startY) {
		if (boxPositionType >= 0 && boxPositionType < missionRooomBoxPositionType.length) {
			// With a 700 by 500 area each cell is 100 by 100; boxes are centred horizontally and
			// placed at the bottom of their cell.
			int boxGrideW = width / 7;
			int boxGrideH = height / 5;

			int random;
			byte tempBoxName;

			for (int i = 0; i < missionRooomBoxPositionType[boxPositionType].length; i++) {
				random = Util.getARandomInt(100);
				tempBoxName = -100;
				// boxAndomNumInfo holds cumulative percentages: with {10, 30}, rolls 0..9 give box
				// 25, 10..39 give box 26, and the rest give no box.
				if (random < boxAndomNumInfo[0]) {
					tempBoxName = 25;
				} else if (random < boxAndomNumInfo[0] + boxAndomNumInfo[1]) {
					tempBoxName = 26;
				}

				if (tempBoxName >= 0) {
					role.createOneBox(tempBoxName, missionRooomBoxPositionType[boxPositionType][i][0]
							* boxGrideW + startX + boxGrideW / 2,
							missionRooomBoxPositionType[boxPositionType][i][1] * boxGrideH
									+ boxGrideH + startY);
				}
			}
		}
	}

	private String getSkillDemandStr(byte skillIcoType, byte leavel) {
		String tempStr = "";
		if (skillIcoType < skillBufferInfo.length && leavel < skillBufferInfo[skillIcoType].length) {
			for (byte i = 0; i < skillBufferInfo[skillIcoType][leavel].length; i++) {
				if (skillBufferInfo[skillIcoType][leavel][i] == 1) {
					// The string is built with the same tag layout that getSkillCanOpen reads, so
					// the two must change together.
					tempStr += "Dragon Coins requirement\uff1a" + skillBufferInfo[skillIcoType][leavel][i + 1];
					i++;
				} else if (skillBufferInfo[skillIcoType][leavel][i] == 0) {
					tempStr += "Level requirement\uff1a" + skillBufferInfo[skillIcoType][leavel][i + 1];
					i++;
				} else if (skillBufferInfo[skillIcoType][leavel][i] == 2) {
					if (currentGameMode == 0) {
						tempStr += "Kungfu requirement\uff1a"
								+ canvas.skillBufferInfoStr[skillBufferInfo[skillIcoType][leavel][i + 1]][skillBufferInfo[skillIcoType][leavel][i + 2]][0];
					} else {
						tempStr += "Kungfu requirement\uff1a"
								+ canvas.skillBufferInfoStr2[skillBufferInfo[skillIcoType][leavel][i + 1]][skillBufferInfo[skillIcoType][leavel][i + 2]][0];
					}
					i += 2;
				}

				// The last requirement ends with a full stop and the rest end with a comma, judged
				// from the index after its operands have been skipped.
				if (i + 1 >= skillBufferInfo[skillIcoType][leavel].length) {
					tempStr += "\u3002";
				} else {
					tempStr += "\uff0c";
				}
			}
		}
		return tempStr;
	}

	/**
	 * Checks the money, level and prerequisite skill requirements of a skill level.
	 */
	protected boolean getSkillCanOpen(byte skillIcoType, byte leavel) {
		boolean canOpen = false;
		if ((skillIcoType >= 0 && skillIcoType < skillBufferInfo.length)
				&& (leavel >= 0 && leavel < skillBufferInfo[skillIcoType].length)) {
			canOpen = true;
			if (skillBufferInfo[skillIcoType][leavel].length > 0) {
				for (byte i = 0; i < skillBufferInfo[skillIcoType][leavel].length; i++) {
					// skillBufferInfo entries are flat tag lists: tag 1 is followed by a money
					// amount, tag 0 by a level, tag 2 by a skill row and column; the index skips
					// past each tag's operands.
					if (skillBufferInfo[skillIcoType][leavel][i] == 1) {
						if (money < skillBufferInfo[skillIcoType][leavel][i + 1]) {
							canOpen = false;
							break;
						}
						i++;
					} else if (skillBufferInfo[skillIcoType][leavel][i] == 0) {
						// Mode 0 checks playerLeavel, other modes check playerLeavel2, so the same
						// table serves both modes.
						if (currentGameMode == 0) {
							if (playerLeavel < skillBufferInfo[skillIcoType][leavel][i + 1]) {
								canOpen = false;
								break;
							}
						} else {
							if (playerLeavel2 < skillBufferInfo[skillIcoType][leavel][i + 1]) {
								canOpen = false;
								break;
							}
						}
						i++;
					} else if (skillBufferInfo[skillIcoType][leavel][i] == 2) {
						if (currentGameMode == 0) {
							// A prerequisite skill counts as met only when its stored value is
							// exactly 10; any lower value fails the check.
							if (currentSkill[skillBufferInfo[skillIcoType][leavel][i + 1]][skillBufferInfo[skillIcoType][leavel][i + 2]] != 10) {
								canOpen = false;
								break;
							}
						} else {
							if (currentSkill2[skillBufferInfo[skillIcoType][leavel][i + 1]][skillBufferInfo[skillIcoType][leavel][i + 2]] != 10) {
								canOpen = false;
								break;
							}
						}
						i += 2;
					}
				}
			}
		}
		return canOpen;
	}

	protected boolean isHaveCanUpWuGong() {
		if (currentGameMode == 0) {
			for (byte i = 0; i < currentSkill.length; i++) {
				for (byte j = 0; j < currentSkill[i].length; j++) {
					if (currentSkill[i][j] != 10
							&& getSkillCanOpen(i, j)) {
						return true;
					}
				}
			}
		} else {
			for (byte i = 0; i < currentSkill2.length; i++) {
				for (byte j = 0; j < currentSkill2[i].length; j++) {
					if (currentSkill2[i][j] != 10
							&& getSkillCanOpen(i, j)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	protected boolean isHaveNewWuGong() {
		if (currentGameMode == 0) {
			for (byte i = 0; i < currentSkill.length; i++) {
				for (byte j = 0; j < currentSkill[i].length; j++) {
					if (currentSkill[i][j] != 10
							&& (currentSkill[i][j] == 0 || currentSkill[i][j] == 1)
							&& getSkillCanOpen(i, j)) {
						return true;
					}
				}
			}
		} else {
			for (byte i = 0; i < currentSkill2.length; i++) {
				for (byte j = 0; j < currentSkill2[i].length; j++) {
					if (currentSkill2[i][j] != 10
							&& (currentSkill2[i][j] == 0 || currentSkill2[i][j] == 1)
							&& getSkillCanOpen(i, j)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	protected int getSkillOpenMoney(byte skillIcoType, byte leavel) {
		if ((skillIcoType >= 0 && skillIcoType < skillBufferInfo.length)
				&& (leavel >= 0 && leavel < skillBufferInfo[skillIcoType].length)) {
			if (skillBufferInfo[skillIcoType][leavel].length <= 0) {
				return 0;
			}
			// Returns the money operand of the first tag 1 entry; levels and prerequisites are
			// skipped, and 0 means no money requirement or an out-of-range request.
			for (byte i = 0; i < skillBufferInfo[skillIcoType][leavel].length; i++) {
				if (skillBufferInfo[skillIcoType][leavel][i] == 1) {
					return skillBufferInfo[skillIcoType][leavel][i + 1];
				} else if (skillBufferInfo[skillIcoType][leavel][i] == 0) {
					i++;
				} else if (skillBufferInfo[skillIcoType][leavel][i] == 2) {
					i += 2;
				}
			}
		}
		return 0;
	}
}
