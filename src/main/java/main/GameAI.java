/*
 * Steers one role (role1) against a target (role2) as a per-frame state machine with waiting,
 * moving and attacking states, driven through run. While waiting, setAI first handles special
 * cases such as retreat, certain buffer states, the motorbike exit, returning to the screen and
 * the walk-in before a start dialog; otherwise it rolls against the percentages in currentAI to
 * start a random move, an attack or another wait. An attack picks a row of attackArrays by the
 * weights in randomAttackInfo, setAttackPosition computes the spot to attack from, and attackAI
 * steers there until the position matches exactly, then issues the commands. currentAI,
 * randomAttackInfo and attackArrays must be filled before run is called, and attackFindWayMath
 * clamps any step that overshoots the attack spot.
 */
package main;

import tool.Util;

/**
 * AI类
 * 
 */
public class GameAI implements GameData {

	// AI初始化依赖对象
	private GameRole role1, role2;
	private GameLogic logic;

	// AI变量 1.移动类
	private int endX, endY;// 移动终点
	/**
	 * Position when the current attack began; attackFindWayMath compares it with endX and endY to
	 * know which side counts as overshoot.
	 */
	private int startX, startY;// 移动起点;

	// 攻击点间距数据 距离类型与距离差
	private byte attackSpaceType;// 间距类型 0为小于 1为大于
	/**
	 * With attackSpaceType 0 the attack needs a gap of at most attackSpace, with type 1 a gap of
	 * at least attackSpace.
	 */
	private int attackSpace;// 间距差

	/**
	 * Row of attackArrays picked by attackAiCommand.
	 */
	private byte attackIndex;// 攻击指令索引

	private final byte 上 = 0;// 向上移动
	private final byte 下 = 1;// 向下移动
	private final byte 左 = 2;// 向左移动
	private final byte 右 = 3;// 向右移动
	private byte moveType;// 移动方向 上下左右

	// 随机AI指令数据成员
	protected short[][] currentAI;
	/**
	 * Pairs of (weight in percent, attackArrays row); the weights are summed in order in
	 * attackAiCommand.
	 */
	protected byte[] randomAttackInfo;

	/**
	 * Each row holds command bytes followed by two trailing bytes: the space type and the space.
	 */
	protected byte[][] attackArrays;

	private final byte AI_WAIT = 0;// 等待
	private final byte AI_MOVE = 1;// 移动
	private final byte AI_ATTACK = 2;// 攻击
	/**
	 * Starts at 0, AI_WAIT, so the first run goes to setAI.
	 */
	private byte aiState;// 当前AI状态

	private final byte ATTACK_COMMON = 0;// 常规攻击
	private final byte ATTACK_SKILL = 1;// 多重攻击
	private byte currentAttackType;// 当前攻击类型

	private final byte ATTACK_MOVE_GO = 0;// 向目标移动
	private final byte ATTACK_MOVE_BYPASS = 1;// 绕至目标背后
	private byte currentAttackMove;// 攻击时移动方式

	protected boolean retreat;// 逃跑标记
	protected boolean isJiFeiQuick;// 调度AI标记,Boss据此随机立即发起攻击

	protected boolean isToAttack;// 调度AI攻击标记,超出视野距离时仍执行AI

	/**
	 * 构造函数
	 * 
	 * @param role1
	 * @param role2
	 * @param logic
	 */
	GameAI(GameRole role1, GameRole role2, GameLogic logic) {
		this.role1 = role1;
		this.role2 = role2;
		this.logic = logic;
	}

	/**
	 * AI初始状态,判断其他AI及特殊情况类指令
	 */
	private void setAI() {
		// 确定双方绘制出来并非死亡
		if (role1.isDrawSprite && role2.isDrawSprite && !role1.isDead
				&& !role2.isDead) {
			// 调度逃跑类AI
			if (retreat) {
				role1.face = true;
				// Retreat runs at one and a half times initX2 with integer division, e.g. initX2 =
				// 5 gives 7.
				role1.v_x = role1.initX2 * 3 / 2;
				if (role1.order != 1) {
					role1.setOrder((byte) 1);
				}
				// Once role1.cl passes WorldX + WorldW the role is removed for good: marked dead,
				// hidden and clearable.
				if (role1.cl > logic.canvas.c.WorldX
						+ logic.canvas.c.WorldW) {
					clearAI();
					retreat = false;
					role1.isDead = true;
					role1.isDrawSprite = false;
					role1.canClear = true;
					role1.framePause = true;
					role1.setOrder((byte) 6);

				}
			}
			// 调度拉倒AI
			else if (role1.currentToAttackBuffer == 5) {
				clearAI();
				role1.v_x = 0;
				role1.v_y = 0;
				if (role1.order != 0) {
					role1.setOrder((byte) 0);
				}
			}
			// 调度卓烧类AI
			else if (role1.currentToAttackBuffer == 3
					&& role1.isZhuoShao) {
				clearAI();
				role1.v_x = 0;
				role1.v_y = 0;
				if (role1.order != 0) {
					role1.setOrder((byte) 0);
				}
			} else if (!role1.isHaveStartDialog && !role1.isHaveStartTishi) {
				// 特殊输出AI
				if (role1.type == 10 && role1.isByMotoBike) {
					// 判断方向,并移动到地图外边
					if (role1.face) {
						if (role1.cl > logic.canvas.c.WorldX
								+ logic.canvas.c.WorldW) {
							// The role crosses out and turns back; on the second exit, on either
							// side, it is removed.
							role1.policeManMoveTime++;
							role1.face = false;
							if (role1.policeManMoveTime >= 2) {
								role1.isDrawSprite = false;
								role1.isDead = true;
								role1.canClear = true;
							}
						}
					} else {
						if (role1.cr < logic.canvas.c.WorldX) {
							role1.policeManMoveTime++;
							role1.face = true;
							if (role1.policeManMoveTime >= 2) {
								role1.isDrawSprite = false;
								role1.isDead = true;
								role1.canClear = true;
							}
						}
					}
					role1.v_x = role1.initX1;
					role1.v_y = 0;
					if (role1.order != 1) {
						role1.setOrder((byte) 1);
					}
				} else if (role1.x < logic.canvas.c.WorldX + 10
						|| role1.x > logic.canvas.c.WorldX
								+ logic.canvas.c.WorldW - 10) {// 如果逃离屏幕,则向屏幕移动
					if (role1.x < logic.canvas.c.WorldX + 10) {
						role1.face = true;
					} else {
						role1.face = false;
					}
					role1.v_x = role1.initX2;
					role1.v_y = 0;
					if (role1.order != 1) {
						role1.setOrder((byte) 1);
					}
				} else {
					// 根据调度AI标记做调度AI
					if (isJiFeiQuick && role1.isBoss && logic.currentGameMode == 0) {
						isJiFeiQuick = false;
						// Chance rises by 10 per mission after the first: mission 1 gives 0,
						// mission 4 gives 30 percent, mission 11 or later always attacks. The flag
						// is cleared either way, so it is tested once per set.
						if (Util.getARandomInt(100) < (logic.currentMission - 1) * 10) {
							attackAiCommand();
							return;
						}
					}
					isJiFeiQuick = false;

					// 判断攻击与移动状况是否由判断AI取代,非放弃攻击外会加以攻击判断
					int lookSpace;

					// Sight range depends on the level gap: within 5 it is 392; role1 more than 5
					// above gives 560, otherwise 224. E.g. levels 12 and 5 differ by 7, so 560.
					if (Math.abs(role1.leavel - role2.leavel) <= 5) {
						lookSpace = 392;
					} else {
						if (role1.leavel - role2.leavel > 5) {
							lookSpace = 560;
						} else {
							lookSpace = 224;
						}
					}
					boolean canAI = false;
					if (Math.abs(role1.x - role2.x) <= lookSpace) {
						canAI = true;
					} else {
						if (isToAttack) {
							canAI = true;
						}
					}

					if (canAI) {
						int random = Util.getARandomInt(100);
						// currentAI[0] splits 0..99 into move, attack and wait bands: with 40 and
						// 30, rolls 0-39 move, 40-69 attack, 70-99 wait. currentAI[1] holds
						// cumulative weights for up, down, left and right, and currentAI[2] holds
						// distance bounds in pairs in the same order.
						if (random < currentAI[0][0])// ai状态随机
						{
							random = Util.getARandomInt(100);
							if (random < currentAI[1][0])// 上
							{
								role1.v_x = 0;
								role1.v_y = -role1.initY1;
								endX = role1.x;
								endY = role1.y
										- Util.getARandomInt(currentAI[2][0],
												currentAI[2][1]);
								// The random target is clamped into the walkable area, so the
								// actual move may be shorter.
								endY = logic.role.getMoveAreaY(endY);
								role1.setOrder((byte) 1);
								moveType = 上;
								aiState = AI_MOVE;
							} else if (random < currentAI[1][0]
									+ currentAI[1][1])// 下
							{
								role1.v_x = 0;
								role1.v_y = role1.initY1;
								endX = role1.x;
								endY = role1.y
										+ Util.getARandomInt(currentAI[2][2],
												currentAI[2][3]);
								endY = logic.role.getMoveAreaY(endY);
								role1.setOrder((byte) 1);
								moveType = 下;
								aiState = AI_MOVE;
							} else if (random < currentAI[1][0]
									+ currentAI[1][1] + currentAI[1][2])// 左
							{
								// v_x is signed relative to facing, as in findMove, so the sign
								// flips with face to keep the target at a smaller x.
								role1.v_y = 0;
								if (role1.face) {
									role1.v_x = -role1.initX1;
								} else {
									role1.v_x = role1.initX1;
								}
								endY = role1.y;
								endX = role1.x
										- Util.getARandomInt(currentAI[2][4],
												currentAI[2][5]);
								endX = logic.role.getMoveAreaX(endX);
								role1.setOrder((byte) 1);
								moveType = 左;
								aiState = AI_MOVE;
							} else if (random < currentAI[1][0]
									+ currentAI[1][1] + currentAI[1][2]
									+ currentAI[1][3])// 右
							{
								role1.v_y = 0;
								if (role1.face) {
									role1.v_x = role1.initX1;
								} else {
									role1.v_x = -role1.initX1;
								}
								endY = role1.y;
								endX = role1.x
										+ Util.getARandomInt(currentAI[2][6],
												currentAI[2][7]);
								endX = logic.role.getMoveAreaX(endX);
								role1.setOrder((byte) 1);
								moveType = 右;
								aiState = AI_MOVE;
							} else// 等待
							{
								clearAI();
							}
						} else if (random < currentAI[0][0]
								+ currentAI[0][1])// 随机攻击
						{
							attackAiCommand();
						} else// 等待
						{
							clearAI();
						}
					}
				}
			}
			else if (logic.isTeaching)//教学关卡对话中移动
			{
				role1.v_x = role1.initX1;
				role1.v_y = 0;
				if (role1.order != 1) {
					role1.setOrder((byte) 1);
				}
			}
			else {
				// Walks in until the role's screen x reaches 93 when facing true, or 466 or less
				// otherwise, then triggers the dialog or hint and stops.
				role1.v_x = role1.initX2 * 3 / 2;
				role1.v_y = 0;
				if (role1.order != 1) {
					role1.setOrder((byte) 1);
				}
				if (role1.face) {
					if (logic.canvas.c.getX(role1.x) >= 93) {
						if (role1.isHaveStartDialog) {
							logic.canvas.setStartDeadDialog(
									(byte) 2,
									role1.startDialogIndex,
									role1.containerIndex);
						} else if (role1.isHaveStartTishi) {
							logic.canvas.setStartTiShi(role1.startTishiIndex,
									role1.containerIndex);
						}
						clearAI();
						role1.setOrder((byte) 0);
					}
				} else {
					if (logic.canvas.c.getX(role1.x) <= 466) {
						if (role1.isHaveStartDialog) {
							logic.canvas.setStartDeadDialog(
									(byte) 2,
									role1.startDialogIndex,
									role1.containerIndex);
						} else if (role1.isHaveStartTishi) {
							logic.canvas.setStartTiShi(role1.startTishiIndex,
									role1.containerIndex);
						}
						clearAI();
						role1.setOrder((byte) 0);
					}
				}
			}
		}
	}

	/**
	 * 攻击AI关键指令 随机数变量 攻击指针确定-攻击位置确定和计算-状态转换
	 * 
	 */
	private void attackAiCommand() {
		// 1.确定攻击指针 2.调度XY随机 3.状态转换
		boolean isCanAttack = false;
		int random = Util.getARandomInt(100);
		int tempNum = 0;
		// Cumulative pick: with {30, 0, 50, 2}, rolls 0-29 pick row 0, 30-79 pick row 2, and 80-99
		// pick nothing, so the role waits.
		for (byte i = 0; i < randomAttackInfo.length; i += 2) {
			tempNum += randomAttackInfo[i];
			if (random < tempNum) {
				isCanAttack = true;
				attackIndex = randomAttackInfo[i + 1];
				break;
			}
		}
		if (!isCanAttack) {
			clearAI();
		} else {
			// 交接信息 确定攻击的X、Y坐标
			startX = role1.x;
			startY = role1.y;
			// The last two bytes of the chosen row give the spacing rule used by
			// setAttackPosition.
			attackSpaceType = attackArrays[attackIndex][attackArrays[attackIndex].length - 2];
			attackSpace = attackArrays[attackIndex][attackArrays[attackIndex].length - 1];
			// 确定攻击类型
			currentAttackType = ATTACK_COMMON;
			// 确定移动方式
			random = Util.getARandomInt(100);
			// currentAI[0][2] is the percent chance of going around to role2's back instead of
			// straight at it.
			if (random < currentAI[0][2]) {
				currentAttackMove = ATTACK_MOVE_BYPASS;
			} else {
				currentAttackMove = ATTACK_MOVE_GO;
			}
			// 计算攻击位置
			setAttackPosition();
			// 角色指针变化
			role1.setOrder((byte) 1);
			aiState = AI_ATTACK;
		}
	}

	/**
	 * 计算攻击位置算法 分析攻击类型及移动方式 计算最终坐标
	 */
	private void setAttackPosition() {
		// 确定双方的X轴位置
		int role1FaceX, role2FaceX, role2BackX;
		boolean isCanAttack = false;
		if (role1.face) {
			role1FaceX = role1.cr;
		} else {
			role1FaceX = role1.cl;
		}
		if (role2.face) {
			role2FaceX = role2.cr;
			role2BackX = role2.cl;
		} else {
			role2FaceX = role2.cl;
			role2BackX = role2.cr;
		}
		// 判断条件成立则不必移动到背后
		if (currentAttackMove == ATTACK_MOVE_GO) {
			// Already in range without moving only when the two face each other and the spacing
			// rule holds between their facing-side values.
			if (role1.face != role2.face) {
				// 根据攻击向量确定攻击位置
				if (attackSpaceType == 0) {
					if (Math.abs(role1FaceX - role2FaceX) <= attackSpace) {
						isCanAttack = true;
					}
				} else if (attackSpaceType == 1) {
					if (Math.abs(role1FaceX - role2FaceX) >= attackSpace) {
						isCanAttack = true;
					}
				}
			}
		} else if (currentAttackMove == ATTACK_MOVE_BYPASS) {
			// Going to the back already holds when both face the same way and the spacing rule
			// holds against role2BackX.
			if (role1.face == role2.face) {
				if (attackSpaceType == 0) {
					if (Math.abs(role1FaceX - role2BackX) <= attackSpace) {
						isCanAttack = true;
					}
				} else if (attackSpaceType == 1) {
					if (Math.abs(role1FaceX - role2BackX) >= attackSpace) {
						isCanAttack = true;
					}
				}
			}
		}

		if (!isCanAttack) {
			// role1Width is the offset from role1.x to its facing-side value and is added so that
			// side, not x, lands at the gap. E.g. type 1, going straight, role2.face true,
			// role2FaceX 300, width 20, space 40 gives endX 360.
			int role1Width = Math.abs(role1.x - role1FaceX);
			// 不能攻击,计算攻击的最终位置
			if (currentAttackMove == ATTACK_MOVE_GO) {
				if (attackSpaceType == 0) {
					if (role2.face) {
						endX = (role2FaceX + role1Width + Util
								.getARandomInt(attackSpace + 1));
					} else {
						endX = (role2FaceX - role1Width - Util
								.getARandomInt(attackSpace + 1));
					}
				} else if (attackSpaceType == 1) {
					if (role2.face) {
						endX = (role2FaceX + role1Width + attackSpace);
					} else {
						endX = (role2FaceX - role1Width - attackSpace);
					}
				}
			} else if (currentAttackMove == ATTACK_MOVE_BYPASS) {
				if (attackSpaceType == 0) {
					if (role2.face) {
						// The back destinations mirror the straight ones, measured from role2BackX
						// on the opposite side.
						endX = (role2BackX - role1Width - Util
								.getARandomInt(attackSpace + 1));
					} else {
						endX = (role2BackX + role1Width + Util
								.getARandomInt(attackSpace + 1));
					}
				} else if (attackSpaceType == 1) {
					if (role2.face) {
						endX = (role2BackX - role1Width - attackSpace);
					} else {
						endX = (role2BackX + role1Width + attackSpace);
					}
				}
			}

		} else {
			endX = role1.x;
		}
		// If the rows already differ by at most az, role1 keeps its y; otherwise it targets
		// role2.y shifted toward role1's side by a random amount up to az.
		if (Math.abs(role1.y - role2.y) <= role1.az) {
			endY = role1.y;
		} else {
			if (role1.y > role2.y) {
				endY = role2.y + Util.getARandomInt(role1.az + 1);
			} else {
				endY = role2.y - Util.getARandomInt(role1.az + 1);
			}
		}
		endX = logic.role.getMoveAreaX(endX);
		endY = logic.role.getMoveAreaY(endY);
	}

	/**
	 * AI运行主体,判断AI状态并调用其对应方法
	 */
	protected void run() {
		// Called once per frame; any unexpected state falls back to waiting.
		switch (aiState) {
		case AI_WAIT:
			setAI();
			break;
		case AI_MOVE:
			commonMove();
			break;
		case AI_ATTACK:
			attackAI();
			break;
		default:
			clearAI();
			break;
		}
	}

	/**
	 * 普通移动 到达终点后清除AI状态
	 * 
	 */
	private void commonMove() {
		// Arrival snaps the role onto the endpoint, stops it and returns to waiting; vertical
		// moves check only y and horizontal ones only x.
		switch (moveType) {
		case 上:
			if (role1.y <= endY) {
				clearAI();
				role1.y = endY;
				role1.setOrder((byte) 0);
				role1.actionUpdate();
			}
			break;
		case 下:
			if (role1.y >= endY) {
				clearAI();
				role1.y = endY;
				role1.setOrder((byte) 0);
				role1.actionUpdate();
			}
			break;
		case 左:
			if (role1.x <= endX) {
				clearAI();
				role1.x = endX;
				role1.setOrder((byte) 0);
				role1.actionUpdate();
			}
			break;
		case 右:
			if (role1.x >= endX) {
				clearAI();
				role1.x = endX;
				role1.setOrder((byte) 0);
				role1.actionUpdate();
			}
			break;
		}
	}

	/**
	 * 攻击AI 攻击寻找路径局部方法 寻找路径整体方法 判定是否到达攻击点方法
	 */
	private void attackAI() {
		// The arrival check runs first: on arrival setAttackCommand resets to AI_WAIT, so
		// attackFindWay skips steering that frame.
		panDuanAttack();
		attackFindWay();
	}

	/**
	 * 局部找路方法 整体找,完成后调用该局部方法 分析X,Y,方向 调用针对数据变化方法
	 */
	private void attackFindWay() {
		if (aiState == AI_ATTACK) {
			// Orders 6 and 1 are left alone; any other order is replaced by 1.
			if (role1.order != 6 && role1.order != 1) {
				role1.setOrder((byte) 1);
			}
			if (role2 != null && !role2.isDead) {
				// Facing is set toward role2 every frame, which findMove needs to turn the
				// absolute direction into a facing-relative v_x.
				if (role1.x > role2.x) {
					role1.face = false;
				} else {
					role1.face = true;
				}
				findMove();
			} else {
				clearAI();
				role1.setOrder((byte) 0);
			}
		}
	}

	/**
	 * 移动方法
	 */
	private void findMove() {
		// Attack steering uses initY2 and initX2 and stops on an axis only when the coordinate
		// equals the endpoint exactly.
		if (role1.y > endY) {
			role1.v_y = -role1.initY2;
		} else if (role1.y < endY) {
			role1.v_y = role1.initY2;
		} else {
			role1.v_y = 0;
		}
		if (role1.face) {
			if (role1.x > endX) {
				role1.v_x = -role1.initX2;
			} else if (role1.x < endX) {
				role1.v_x = role1.initX2;
			} else {
				role1.v_x = 0;
			}
		} else {
			if (role1.x > endX) {
				role1.v_x = role1.initX2;
			} else if (role1.x < endX) {
				role1.v_x = -role1.initX2;
			} else {
				role1.v_x = 0;
			}
		}
	}

	/**
	 * 攻击找路时修正坐标,防止越过终点
	 */
	protected void attackFindWayMath() {
		// Exact arrival is required by panDuanAttack, so a step past the endpoint is pulled back:
		// with startX 100 and endX 150, a step to x 152 is set to 150. Without it the role could
		// pass the spot and never attack.
		if (aiState == AI_ATTACK) {
			if (role1.y != endY) {
				if (startY > endY) {
					if (role1.y < endY) {
						role1.y = endY;
					}
				} else {
					if (role1.y > endY) {
						role1.y = endY;
					}
				}
			}
			if (role1.x != endX) {
				if (startX > endX) {
					if (role1.x < endX) {
						role1.x = endX;
					}
				} else {
					if (role1.x > endX) {
						role1.x = endX;
					}
				}
			}
		}
	}

	/**
	 * 判断是否到达攻击点
	 */
	private void panDuanAttack() {
		if (role1.x == endX && role1.y == endY) {
			setAttackCommand();
		}
	}

	/**
	 * 设置攻击指令 如多重指令则单独处理
	 */
	private void setAttackCommand() {
		switch (currentAttackType) {
		case ATTACK_COMMON:
			clearAI();
			// Drops the two trailing spacing bytes so only the command bytes go to
			// setAttackArrayOrder.
			byte[] tempArray = new byte[attackArrays[attackIndex].length - 2];
			for (byte i = 0; i < tempArray.length; i++) {
				tempArray[i] = attackArrays[attackIndex][i];
			}
			role1.setAttackArrayOrder(tempArray);

			role1.actionUpdate();

			tempArray = null;
			break;
		case ATTACK_SKILL:
			clearAI();
			role1.setSkillOrder(attackIndex);
			role1.actionUpdate();
			break;
		}
	}

	/**
	 * 清空AI
	 */
	protected void clearAI() {
		// Also clears isToAttack, so an out-of-sight attack request lasts only until the next
		// reset.
		aiState = AI_WAIT;
		role1.v_x = 0;
		role1.v_y = 0;
		isToAttack = false;
	}
}
