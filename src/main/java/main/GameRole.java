/*
 * Drives one on-screen fighter as a state machine keyed by order. setOrder and the attack and
 * skill setters pick an animation through setAction, and each actorUpDate tick steps that
 * animation and moves the role. When the frames run out, actionUpdate chooses the next order and
 * calls itself again, so the new action shows in the same tick. Around that loop it runs combo
 * timing, arcs in z, projectile slots in wave, status buffers, death blinking with item drops or a
 * lost round, and the collision areas. setActionData must run before any order, since setAction
 * reads action at once, and initWave must run before setWaveOrder can hand out a slot.
 */
package main;

import tool.Camera;
import tool.Sprite;
import tool.Util;

public class GameRole extends Sprite implements GameData {
	protected GameLogic logic;// 逻辑引用
	protected GameAI ai;// AI引用
	protected GamePoliceAI policeAi;// 警察AI引用

	protected int initX1;// 横向移动速度
	protected int initY1;// 纵向移动速度
	protected int initX2;// 出场移动偏移坐标X
	protected int initY2;// 出场移动偏移坐标Y

	/**
	 * When nonzero, drawActor shows enemyChangeImage[changeImageId - 1] instead of the animation;
	 * actionUpdate resets it to 0 once z is at or below 0.
	 */
	protected byte changeImageId;// 改变的NPC样子ID，0为不改变
	protected boolean isDead;// 是否已经完全死亡或死亡动画播放结束
	protected boolean isGetUp;// 是否起身
	private boolean isCanEnd;// 可否结束
	protected boolean isDeadState;// 是否在播放死亡动画中
	/**
	 * Set to 10 when the order 6 animation ends; roleDieUpdate counts it down and hides the sprite
	 * on even values, so the role blinks visible five times (9, 7, 5, 3, 1) and ends hidden.
	 */
	private byte deadFushCounter;// 敌人死亡闪烁计数器
	protected boolean canClear;// 是否可以清空数据
	protected offensiveSprite wave[];// 产生波指针
	protected int tryOutSpeed;// 试玩速度

	protected byte playerMoveXCommand;// 角色横向移动指令
	protected byte playerMoveYCommand;// 角色纵向移动指令
	private boolean isDrawMoveSoot;// 是否在绘制移动灰尘动画
	private byte moveSootFrame;// 移动灰尘动画帧号
	private byte moveSootFrameIndex;// 移动灰尘动画帧索引
	protected byte[] currentAttackArray;// 当前NPC小BOSS拥有的要连续运行的攻击动作工厂
	protected byte currentAttackIndex;// 当前NPC小BOSS拥有的要连续运行的攻击动作工厂索引值
	protected byte currentBufferTime;// 当前Buffer剩余时间
	protected byte currentBufferNum;// 当前Buffer剩余次数
	/**
	 * bufferUpdate and drawActor act on the values 3 and 5 only.
	 */
	protected byte currentToAttackBuffer = -1;// 当前要加在敌人身上的buffer，没有时为-1
	protected boolean isZhuoShao;// 是否点燃效果中
	protected int bufferDamage;// 被攻击者Buffer中伤害
	/**
	 * One cycle of buffer 3: damage fires after the counter passes this value, and isZhuoShao
	 * clears once the counter climbs back to 20 / 4 = 5.
	 */
	protected final byte zhuoShaoOneTimes = 20;// 点燃每次中buff等待时间段
	/**
	 * Under buffer 5, drawActor adds bufferMoveX[logic.counter % 4] to x for one draw, so the role
	 * jitters by 0, +3, 0, -3.
	 */
	private final byte[] bufferMoveX = { 0, 3, 0, -3 };// 中麻痹buff时的抖动坐标
	protected int attack;// 攻击值
	protected byte doubleHit;// 连击序号
	/**
	 * Counts idle or moving updates since the last swing; doubleHitLoopUpdate resets the combo
	 * after it reaches 10.
	 */
	protected byte doubleHitLoop;// 连击间隔计数
	protected boolean doubleHitting;// 是否在连击中
	protected boolean doubleHitEnd;// 连击是否结束
	protected int tryOutXDSpeed;// 试车中左右加速
	protected boolean isRunPaoWuXian;// 是否在跑抛物线
	/**
	 * -1 after the public setSkillOrder; for type 0 skill 0 it runs 0 (action 15), 1 (action 11),
	 * 2 (held at the apex), 3 (action 16) and 4 (action 17), set by actionUpdate and guiJiUpdate.
	 */
	protected byte currentSkillStep;// 当前技能进行到的步骤
	protected byte[] currentSkill;// 当前技能
	protected int currentSkillTime;// 当前技能剩余持续次数
	protected byte currentTeShuAttackType;// 当前攻击是否是特殊攻击
	protected boolean isBoss;// 是否是BOSS
	protected boolean isTeachEnemy;// 是否是教技能敌人
	protected boolean isHaveDeadDialog;// 是否有阵亡对话
	protected byte deadDialogIndex;// 阵亡对话框索引值
	protected byte containerIndex;// 带有的容器索引值
	protected byte startDialogIndex;// 出场对话框索引值
	protected byte startTishiIndex;// 出场提示框索引值
	protected boolean isHaveStartDialog;// 是否进入会话对话
	protected boolean isHaveStartTishi;// 是否出场提示
	protected boolean isDeadByPolice;// 是否是被警车打死
	protected int baoZhaWaitTime;// 角色等待爆炸爆炸时间
	protected byte policeManMoveTime;// 警察人员移动时间
	protected int dander;// 怒气
	protected int nonceDander;// 当前怒气
	protected int leavel;// 当前等级
	protected int experience;// 当前经验
	protected int nonceExperience;// 当前经验
	protected int life;// 生命
	protected int nonceLife;// 当前生命
	protected int defend;// 防御
	protected int bloodLife;// 吸血指令
	protected int doubleAttack;// 是否双倍伤害指令
	protected boolean canBuild;// 是否可以被建造
	protected int currentFlashTime;// 当前敌人闪烁次数
	protected boolean canFlash;// 是否可以闪烁
	protected int flashTime;// 敌人闪烁次数
	protected boolean isByMotoBike;// 是否骑摩托车

	/**
	 * action and wave stay null until setActionData and initWave run.
	 */
	public GameRole(GameLogic logic) {
		this.logic = logic;
	}


	protected void setActionData(byte action[][][]) {
		this.action = action;
	}

	/**
	 * The old order is saved first so actionUpdate can see that a return to 0 came from order 5
	 * and flag ai.isJiFeiQuick.
	 */
	protected void setOrder(byte order) {
		oldOrder = this.order;
		this.order = order;
		isAttacking = false;
		seriesAttack = false;
		isAttacked = false;
		// Orders 3 to 6 map to fixed actions (3 to 2, 4 to 5, 5 to 4, 6 to 3); order 7 has no case
		// here and is entered in this class only through the private setSkillOrder.
		switch (this.order) {
		case 0:
			currentTeShuAttackType = 0;
			// A combo whose last swing hit nothing (doubleHitEnd still false) is dropped when the
			// role goes idle; after a hit, doubleHitLoopUpdate alone ends it by timeout.
			if (doubleHitting && !doubleHitEnd) {
				doubleHitting = false;
				doubleHitEnd = false;
				doubleHit = 0;
				doubleHitLoop = 0;
			}
			// Velocity is cleared because only order 1 moves the role by v_x and v_y.
			v_x = 0;
			v_y = 0;
			setAction((byte) 0);
			break;
		case 1:
			setMoveAttack();
			// Re-issuing order 1 while walk action 1 is mid-cycle keeps the current frame; it
			// restarts only after currentFrame has passed the last row, which is how actionUpdate
			// loops the walk.
			if (currentState == 1) {
				if (currentFrame >= (action[Math.abs(currentState)].length)) {
					setAction((byte) 1);
				}
			} else {
				setAction((byte) 1);
			}
			break;
		case 2:
			// doubleHit picks attack id 0 to 4; ids 0 to 3 play sound 6 for type 0 or 8 for type
			// 12, id 4 plays 7 or 9, and other types play nothing.
			switch (doubleHit) {
			case 0:
				setPlayerAttackOrder((byte) 0);
				if (type == 0) {
					logic.soundManage.playerMusic((byte) 6);
				} else if (type == 12) {
					logic.soundManage.playerMusic((byte) 8);
				}
				break;
			case 1:
				setPlayerAttackOrder((byte) 1);
				if (type == 0) {
					logic.soundManage.playerMusic((byte) 6);
				} else if (type == 12) {
					logic.soundManage.playerMusic((byte) 8);
				}
				break;
			case 2:
				setPlayerAttackOrder((byte) 2);
				if (type == 0) {
					logic.soundManage.playerMusic((byte) 6);
				} else if (type == 12) {
					logic.soundManage.playerMusic((byte) 8);
				}
				break;
			case 3:
				setPlayerAttackOrder((byte) 3);
				if (type == 0) {
					logic.soundManage.playerMusic((byte) 6);
				} else if (type == 12) {
					logic.soundManage.playerMusic((byte) 8);
				}
				break;
			case 4:
				setPlayerAttackOrder((byte) 4);
				if (type == 0) {
					logic.soundManage.playerMusic((byte) 7);
				} else if (type == 12) {
					logic.soundManage.playerMusic((byte) 9);
				}
				break;
			}
			break;
		case 3:
			setAction((byte) 2);
			break;
		case 4:
			setAction((byte) 5);
			break;
		case 5:
			setAction((byte) 4);
			break;
		case 6:
			setAction((byte) 3);
			break;
		}
	}
	


	/** 设置走路攻击 */
	private void setMoveAttack() {
		// Only a mounted type 0, or a mounted type 10 in the isTryOutMotoRoom mode, attacks while
		// moving: attackType 7 with an emptied beatRole, and any running combo is dropped.
		if ((type == 0 && isByMotoBike) || (type == 10 && isByMotoBike && logic.isTryOutMotoRoom)) {
			isAttacking = true;
			seriesAttack = false;
			doubleHitting = false;
			doubleHitEnd = false;
			doubleHit = 0;
			doubleHitLoop = 0;
			attackType = (byte) 7;
			beatRole = new byte[0];
		}
	}

	protected void setJiFeiOrder(int jumpSpace, int jumpHeight, int jumpFrameCount, int jumpStartZ, boolean isJiFeiFace) {
		// setOrder(4) comes first because it resets the attack flags and starts action 5;
		// setPaoWuXian then sets the arc that guiJiUpdate applies each frame.
		setOrder((byte) 4);
		setPaoWuXian(jumpSpace, jumpHeight, jumpFrameCount, jumpStartZ, isJiFeiFace);
	}


	/** 设置连续的物理攻击与技能攻击 */
	protected void setAttackArrayOrder(byte[] attackArray) {
		// Entries below 5 are attack ids and entries of 5 or more are skills offset by 5, so {1,
		// 6} runs attack 1 then skill 1; actionUpdate advances the index each time an action ends.
		// A null or empty array only clears the queue.
		currentAttackArray = attackArray;
		currentAttackIndex = 0;
		if (currentAttackArray != null && currentAttackArray.length > 0) {
			if (currentAttackArray[currentAttackIndex] < 5) {
				setAttackOrder(currentAttackArray[currentAttackIndex]);
			} else {
				setSkillOrder((byte) (currentAttackArray[currentAttackIndex] - 5));
			}
		}
	}

	/** 设置攻击指令 */
	protected void setAttackOrder(byte attackId) {// 攻击
		// Attack ids 0 to 4 play actions 6 to 10 (attackType + 6); doubleHitLoop restarts so the
		// combo window counts from this swing.
		oldOrder = order;
		order = 2;
		beatRole = new byte[0];
		isAttacking = true;
		seriesAttack = false;
		isAttacked = false;
		doubleHitLoop = 0;
		doubleHitting = true;
		doubleHitEnd = false;
		attackType = attackId;
		setAction((byte) (attackType + 6));
	}

	private void setPlayerAttackOrder(byte attackId) {// 更改角色的攻击与其他角色区别
		if (type == 0) {
			oldOrder = order;
			order = 2;
			beatRole = new byte[0];
			isAttacking = true;
			seriesAttack = false;
			isAttacked = false;
			doubleHitLoop = 0;
			doubleHitting = true;
			doubleHitEnd = false;
			attackType = attackId;
			// Picks one of the variant actions listed for this id in playerCommonAttack at random,
			// so repeats of the same attack can look different.
			setAction(logic.role.playerCommonAttack[attackId][Util.getARandomInt(logic.role.playerCommonAttack[attackId].length)]);
		} else if (type == 12) {
			setAttackOrder(attackId);
		}
	}

	/** 设置技能指令 */
	protected void setSkillOrder(byte skillType) {
		// Type 10 skips the JiQi lead-in and starts the skill action at once; every other type
		// first plays action 13 or 14 with the JiQi frames.
		if (this.type == 10) {
			setSkillOrder(skillType, false);
		} else {
			setSkillOrder(skillType, true);
			initJiQiInfo();
			if (type == 0) {
				// For type 0, currentSkillTime sets the skill's length: skill 1 gets 4 times the
				// table entry chosen by currentSkill[2] (an entry of 3 gives 12 frames, spent in
				// moveCount), and skill 0 gets 3 times the entry for currentSkill[1], spent one
				// per held apex frame in guiJiUpdate. A negative index keeps the base 4 or 3.
				if (this.skillType == 1) {
					currentSkillTime = 4;
					if (currentSkill[2] >= 0) {
						currentSkillTime *= logic.龙气破攻击个数[currentSkill[2]];
					}
				} else if (this.skillType == 0) {
					currentSkillTime = 3;
					if (currentSkill[1] >= 0) {
						currentSkillTime *= logic.天龙脚攻击个数[currentSkill[1]];
					}
				}
			}
		}
		// The private overload sets step 0 only when actionUpdate calls it with false after the
		// lead-in ends, so this -1 marks the lead-in.
		currentSkillStep = -1;
	}

	/** 设置技能攻击指令 */
	private void setSkillOrder(byte skillType, boolean shouldSetJiQiImage) {
		oldOrder = order;
		order = 7;
		beatRole = new byte[0];
		isAttacking = true;
		if (this.type == 10) {
			seriesAttack = false;
		} else {
			seriesAttack = true;
		}
		isAttacked = false;
		doubleHitting = false;
		doubleHitEnd = false;
		doubleHit = 0;
		doubleHitLoop = 0;
		this.skillType = skillType;
		// Skills take attackType 5 and up, which keeps them apart from plain attacks 0 to 4;
		// setWaveStart tests attackType 5 for type 10.
		attackType = (byte) (this.skillType + 5);
		if (shouldSetJiQiImage) {
			// Actions 13 and 14 are the JiQi lead-in for skills 0 and 1; actionUpdate spots them
			// ending and calls back here with false.
			setAction((byte) (this.skillType + 13));
		} else {
			isCanEnd = true;
			if (type == 0) {
				if (this.skillType == 0) {
					// Type 0 skill 0 first plays action 15 on an arc 70 high over 15 frames with
					// no horizontal travel, and leaves action 11 to actionUpdate through step 0.
					setAction((byte) 15);
					setPaoWuXian(0, 70, 15, z, face);
					isCanEnd = false;
					currentSkillStep = 0;
				}
			}
			if (isCanEnd) {
				// Otherwise the skill action is skillType + 11, which is 11 or 12.
				setAction((byte) (this.skillType + 11));
			}
		}
	}

	/** 设置动作，是 action和image 的转换动作 */
	protected void setAction(byte actionIndex) {
		// The first frame's image and the collision areas are set at once, so the new state is
		// valid before the next actionUpdate.
		currentFrame = 0;
		currentState = actionIndex;
		framesIndex = action[Math.abs(currentState)][currentFrame][0];
		setCollidedArea();
	}

	/** 动作更新 */
	protected void actionUpdate() {
		// framePause freezes everything below, including order changes, the JiQi frames and the
		// changeImageId reset.
		if (framePause == false) {
			if (currentFrame < action[currentState].length) {
				framesIndex = action[Math.abs(currentState)][currentFrame][0];
				// A frame row is {frame index, dx, dz}: dx moves x along the facing and dz is
				// subtracted from z; shorter rows skip the missing moves.
				if (action[currentState][currentFrame].length >= 2) {
					if (face) {
						x += action[currentState][currentFrame][1];
					} else {
						x -= action[currentState][currentFrame][1];
					}
				}
				if (action[currentState][currentFrame].length >= 3) {
					z -= action[currentState][currentFrame][2];
				}
				// currentFrame advances before moveCount, guiJiUpdate and setWaveStart run, so
				// their checks see how many rows have been shown: a test for 5 fires right after
				// the fifth row.
				currentFrame++;
				moveCount();
				guiJiUpdate();
				setWaveStart();
			} else {
				if (order == 1) {
					setOrder((byte) 1);
				} else if (order == 4) {
					if (type == 9) {
						setOrder((byte) 4);
					} else {
						// A non-type-9 role in order 4 holds its last frame until guiJiUpdate
						// lands it and switches to order 5.
						currentFrame -= 1;
					}
				} else if (this.order == 7) {
					if (currentState == 13 || currentState == 14) {
						// The JiQi lead-in has finished; the real skill action starts without
						// repeating it.
						setSkillOrder(skillType, false);
					} else {
						isCanEnd = true;
						if (type == 0) {
							if (skillType == 1) {
								// Type 0 skill 1 loops action 12 by rewinding; moveCount ends it
								// once currentSkillTime is used up.
								if (currentState == skillType + 11) {
									currentFrame = 0;
									isCanEnd = false;
								}
							} else if (skillType == 0) {
								// Step 0 moves on to action 11 and step 1, steps 1 to 3 rewind and
								// loop until guiJiUpdate changes them, and step 4 or -1 matches no
								// case and ends the skill.
								switch (currentSkillStep) {
								case 0:
									setAction((byte) (skillType + 11));
									currentSkillStep = 1;
									isCanEnd = false;
									break;

								case 1:
								case 2:
								case 3:
									currentFrame = 0;
									isCanEnd = false;
									break;
								}
							}
						} else {
							if (currentAttackArray != null) {
								currentAttackIndex++;
								if (currentAttackIndex < currentAttackArray.length) {
									if (currentAttackArray[currentAttackIndex] < 5) {
										setAttackOrder(currentAttackArray[currentAttackIndex]);
									} else {
										setSkillOrder((byte) (currentAttackArray[currentAttackIndex] - 5));
									}
									isCanEnd = false;
								} else {
									currentAttackIndex = 0;
									currentAttackArray = null;
								}
							}
						}
						if (isCanEnd) {
							setOrder((byte) 0);
						}
					}
				} else if (order == 5) {
					if (isDead) {
						if (type == 9) {
							setOrder((byte) 5);
						} else {
							setOrder((byte) 6);
						}
					} else {
						setOrder((byte) 0);
					}
				} else if (order == 6) {
					// framePause stops further frames here, and roleDieUpdate takes over with the
					// blink countdown.
					deadFushCounter = 10;
					isDeadState = true;
					framePause = true;
					return;
				} else if (order == 2) {
					// A dead type 9 pushed into an attack by baoZhaBoxUpdate is hidden, marked
					// clearable and drops item 2 when that attack ends.
					if (isDead) {
						if (type == 9) {
							isDrawSprite = false;
							canClear = true;
							logic.setFallItem((byte) 2, this.x, this.y);
							return;
						}
					}
					if (currentAttackArray != null) {
						currentAttackIndex++;
						if (currentAttackIndex < currentAttackArray.length) {
							if (currentAttackArray[currentAttackIndex] < 5) {
								setAttackOrder(currentAttackArray[currentAttackIndex]);
							} else {
								setSkillOrder((byte) (currentAttackArray[currentAttackIndex] - 5));
							}
						} else {
							currentAttackIndex = 0;
							currentAttackArray = null;
							setOrder((byte) 0);
						}
					} else {
						setOrder((byte) 0);
					}
				} else {
					setOrder((byte) 0);
				}
				// oldOrder is 5 here only when a role that is not dead has just finished its order
				// 5 action.
				if (ai != null && order == 0 && oldOrder == 5) {
					ai.isJiFeiQuick = true;
				}
				// An idle action that loops back to idle lets the AI choose a new order once per
				// idle cycle.
				if (order == 0 && oldOrder == 0) {
					if (ai != null) {
						ai.run();
					}
				}
				// The call plays the first frame of the action just chosen in the same tick; order
				// 6 returned earlier, so it cannot loop there.
				actionUpdate();
			}
			jiQiActionUpdate();
			baoZhaBoxUpdate();
			if (z <= 0) {
				changeImageId = 0;
			}
		}
	}

	private void moveCount() {
		// ai.run comes before the move so a velocity it sets applies in this same frame; types 0
		// and 12 move by input through playerMove.
		if (order == 1) {
			if (ai != null) {
				ai.run();
			}
			if (type == 0 || type == 12) {
				playerMove();
			} else {
				if (face) {
					x += v_x;
				} else {
					x -= v_x;
				}
				y += v_y;
			}
			if (ai != null) {
				ai.attackFindWayMath();
			}
			if (policeAi != null) {
				policeAi.run();
			}
		} else if (order == 7 && type == 0 && skillType == 1 && currentState == skillType + 11) {
			// Each frame of the looping action 12 spends one unit; at 0 the role goes idle and its
			// first idle frame plays at once.
			if (currentSkillTime > 0) {
				currentSkillTime--;
			} else {
				currentSkillTime = 0;
				setOrder((byte) 0);
				actionUpdate();
			}
		}
	}

	/** 角色走动 */
	private void playerMove() {
		// On foot the speed is fixed: commands 3 and 4 set v_x to -initX1 or initX1 and turn the
		// role, and 1 and 2 set v_y to -initY1 or initY1; on the motorcycle speed builds and
		// decays instead.
		if (isByMotoBike) {
			motoMoveX();
			motoMoveY();
		} else {
			if (playerMoveXCommand <= 0) {
				v_x = 0;
			} else if (playerMoveXCommand == 3) {
				face = false;
				v_x = -initX1;
			} else if (playerMoveXCommand == 4) {
				face = true;
				v_x = initX1;
			}
			if (playerMoveYCommand <= 0) {
				v_y = 0;
			} else if (playerMoveYCommand == 1) {
				v_y = -initY1;
			} else if (playerMoveYCommand == 2) {
				v_y = initY1;
			}
		}
		// The role stays in order 1 while a command is held or any speed is left, so a released
		// motorcycle glides until halving brings v_x to 0 (8, 4, 2, 1, 0); the isTryOutMotoRoom
		// mode never returns to idle here.
		if (logic.isTryOutMotoRoom || playerMoveXCommand != 0 || playerMoveYCommand != 0 || v_x != 0 || v_y != 0) {
			x += v_x;
			y += v_y;
		} else {
			v_x = 0;
			v_y = 0;
			setOrder((byte) 0);
			actionUpdate();
		}
	}

	private void motoMoveX() {
		if (!logic.isTryOutMotoRoom) {
			switch (playerMoveXCommand) {
			case 0:
				// Integer halving reaches 0 from either sign, since Java division truncates toward
				// zero (-1 / 2 is 0).
				v_x /= 2;
				break;
			case 3:// 走动方向向左移动
				// Accelerates left only when not already moving right: with acceleration 2 and
				// maximum 7 the speed goes -2, -4, -6, then clamps to -7. Moving right is first
				// halved down to 0 before the turn.
				if (v_x <= 0) {
					face = false;
					v_x -= logic.role.playerMoto.currentMotoBikeAcceleration;/*
																			 * 摩托车到达某一速度后将速度改为匀速
																			 */
					if (Math.abs(v_x) > logic.role.playerMoto.currentMotoBikeMaxSpeed) {
						v_x = -logic.role.playerMoto.currentMotoBikeMaxSpeed;
					}
				} else {
					v_x /= 2;// 先减速 再加速
				}
				break;
			case 4:// 走动方向向右移动
				if (v_x >= 0) {
					face = true;
					v_x += logic.role.playerMoto.currentMotoBikeAcceleration;
					if (Math.abs(v_x) > logic.role.playerMoto.currentMotoBikeMaxSpeed) {
						v_x = logic.role.playerMoto.currentMotoBikeMaxSpeed;
					}
				} else {
					v_x /= 2;// 先减速 再加速
				}
				break;
			}
		} else {
			motoTryOutMoveX();
		}
	}

	private void motoTryOutMoveX() {
		// The isTryOutMotoRoom ride always faces right at tryOutSpeed; commands 3 and 4 subtract
		// or add tryOutXDSpeed, falling back to the base speed at the camera edges tested below.
		face = true;
		switch (playerMoveXCommand) {
		case 0:
			v_x = tryOutSpeed;
			break;
		case 3:
			v_x = tryOutSpeed - tryOutXDSpeed;
			if (cl <= logic.canvas.c.CameraX || logic.canvas.c.CameraX >= logic.canvas.c.WorldW - logic.canvas.c.CameraW) {
				v_x = tryOutSpeed;
			}
			break;
		case 4:
			v_x = tryOutSpeed + tryOutXDSpeed;
			if (cr >= logic.canvas.c.CameraX + logic.canvas.c.CameraW) {
				v_x = tryOutSpeed;
			}
			break;
		}
	}

	private void motoMoveY() {
		if (!logic.isTryOutMotoRoom) {
			switch (playerMoveYCommand) {
			case 0:
				v_y /= 2;
				break;
			case 1:
				if (v_y <= 0) {
					// Vertical motion uses half the acceleration and half the top speed, both in
					// integer division, so acceleration 3 adds 1 per frame.
					v_y -= logic.role.playerMoto.currentMotoBikeAcceleration / 2;
					if (Math.abs(v_y) > logic.role.playerMoto.currentMotoBikeMaxSpeed / 2) {
						v_y = -logic.role.playerMoto.currentMotoBikeMaxSpeed / 2;
					}
				} else {
					v_y /= 2;
				}
				break;
			case 2:
				if (v_y >= 0) {
					v_y += logic.role.playerMoto.currentMotoBikeAcceleration / 2;
					if (Math.abs(v_y) > logic.role.playerMoto.currentMotoBikeMaxSpeed / 2) {
						v_y = logic.role.playerMoto.currentMotoBikeMaxSpeed / 2;
					}
				} else {
					v_y /= 2;
				}
				break;
			}
		} else {
			motoTryOutMoveY();
		}
	}

	private void motoTryOutMoveY() {
		switch (playerMoveYCommand) {
		case 0:
			v_y = 0;
			break;
		case 1:
			// Vertical speed here is half of tryOutXDSpeed, and zero with no command.
			v_y = -this.tryOutXDSpeed / 2;
			break;
		case 2:
			v_y = this.tryOutXDSpeed / 2;
			break;
		}
	}

	/**
	 * 设置跑跳跃线
	 * 
	 * @param runFace
	 *            为true时沿角色朝向移动，否则反向移动
	 */
	protected void setPaoWuXian(int jumpSpace, int jumpHeight, int frameCount, int startZ, boolean runFace) {
		// t counts frames from 0 toward f, and noteX, noteY and noteZ keep the start point for
		// guiJiUpdate.
		isRunPaoWuXian = true;
		this.runFace = runFace;
		noteX = x;
		noteY = y;
		noteZ = startZ;
		t = 0;
		f = frameCount;
		attackSpace = jumpSpace;
		attackH = jumpHeight;
		// guiJiUpdate moves attackSpace / f per frame in integer division, so a span smaller than
		// frameCount (10 over 15) would move 0 anyway; setting 0 selects the vertical-only
		// formula.
		if (attackSpace < f) {
			attackSpace = 0;
		}
	}

	/** 对抛物线进行更新 */
	private void guiJiUpdate() {
		if (isRunPaoWuXian) {
			t++;
			// vx is the horizontal distance covered so far, t times the per-frame step.
			int vx = t * (attackSpace / f);
			if (runFace) {
				if (face) {
					x += attackSpace / f;
				} else {
					x -= attackSpace / f;
				}
			} else { // 反向移动
				if (face) {
					x -= attackSpace / f;
				} else {
					x += attackSpace / f;
				}
			}
			int halfFrame = f >> 1;
			// Vertical-only arc, e.g. attackH 70, f 15, noteZ 0: halfFrame is 7 and z is 69 at t
			// 6; at t exactly 7 neither branch runs, so z holds; the fall then drops faster, 49 at
			// t 8, 25 at t 9 and -2 at t 10, which lands it.
			if (attackSpace == 0) { // 如果水平方向没有速度
				if (t < halfFrame) { // 如果没有到达中点
					z = noteZ + (attackH << 1) * t / halfFrame - attackH * t * t / (halfFrame * halfFrame);
				} else if (t > halfFrame) { // 如果超过中点则继续下降，也就是落地
					int tempT = t - halfFrame;
					z = attackH + noteZ - ((attackH << 1) * tempT / halfFrame + attackH * tempT * tempT / (halfFrame * halfFrame));
				}
			} else {
				// z is noteZ + 4 * attackH * vx / S * (1 - vx / S): noteZ at vx 0 and at S, and
				// noteZ + attackH at vx = S / 2, so a span of 60 peaks at vx 30.
				z = noteZ + (attackH << 2) * vx / attackSpace - (attackH << 2) * vx * vx / (attackSpace * attackSpace);
			}
			if (order == 4) {
				// In the isTryOutMotoRoom mode a role knocked into the air is removed as soon as
				// it lands.
				if (logic.isTryOutMotoRoom) {
					if (z <= 0) {
						isRunPaoWuXian = false;
						z = 0;
						isDrawSprite = false;
						canClear = true;
					}
				} else {
					if (type != 9) {
						// While rising, the frame counter is stepped back to undo actionUpdate's
						// increment, so the action does not advance until the arc passes its
						// middle.
						if (t < (f >> 1)) {
							currentFrame--;
						}
						if (z <= 0) {
							isRunPaoWuXian = false;
							z = 0;
							setOrder((byte) 5);
							actionUpdate();
						}
					} else {
						// A flying type 9 is removed and drops item 2 once it passes the range
						// tested here.
						if (cr < 0 || cl > logic.canvas.c.CameraW) {
							isRunPaoWuXian = false;
							z = 0;
							isDrawSprite = false;
							canClear = true;
							logic.setFallItem((byte) 2, this.x, this.y);
						}
					}
				}
			} else if (order == 7) {
				if (type == 0) {
					if (skillType == 0) {
						// At the apex in step 1 or 2, t is rewound by one so the next frame lands
						// on halfFrame again and z holds; each held frame spends currentSkillTime,
						// and at 0 action 16 and step 3 let the fall resume.
						if (t == halfFrame && (currentSkillStep == 1 || currentSkillStep == 2)) {
							currentSkillStep = 2;
							t -= 1;
							if (currentSkillTime > 0) {
								currentSkillTime--;
							} else {
								currentSkillTime = 0;
								setAction((byte) 16);
								currentSkillStep = 3;
								actionUpdate();
							}
						}
					}
				}
				// Landing in order 7 plays action 17 as step 4, which actionUpdate then ends in
				// idle.
				if (z <= 0) {
					isRunPaoWuXian = false;
					z = 0;
					setAction((byte) 17);
					currentSkillStep = 4;
					actionUpdate();
				}
			}
			if (z <= 0) {
				isRunPaoWuXian = false;
				z = 0;
			}
		}
	}

	/**
	 * 主要是对每个角色的加速度、位置、动画帧、碰撞块、人工智能等进行更新
	 */
	protected void actorUpDate() {
		// 动画帧
		doubleHitLoopUpdate();
		// Combo timing is checked before the frame advances, the collision areas are rebuilt after
		// the move, and waves, death, buffers and dust then use the new state.
		actionUpdate();
		// 更新人物碰撞块
		setCollidedArea();
		waveUpdate();
		roleDieUpdate();
		bufferUpdate();
		moveSootUpdate();
	}

	private void moveSootUpdate() {
		// Dust plays for a moving mounted role or any moving type 11; on wrap, entry 0 is set
		// without advancing, so it shows for two updates.
		isDrawMoveSoot = false;
		if (order == 1 && isDrawSprite && isByMotoBike) {
			isDrawMoveSoot = true;
		} else if (type == 11 && order == 1 && isDrawSprite) {
			isDrawMoveSoot = true;
		}
		if (isDrawMoveSoot && !framePause) {
			if (moveSootFrame < logic.canvas.sootAction[0].length) {
				moveSootFrameIndex = logic.canvas.sootAction[0][moveSootFrame];
				moveSootFrame++;
			} else {
				moveSootFrame = 0;
				moveSootFrameIndex = logic.canvas.sootAction[0][moveSootFrame];
			}
		}
	}
	
	private void bufferUpdate() {
		if (currentToAttackBuffer >= 0) {
			// Buffers tick only while idle or moving, so a role hit mid-attack keeps its remaining
			// time.
			if (order == 0 || order == 1) {
				switch (currentToAttackBuffer) {
				case 3:
					if (currentBufferNum <= 0) {
						currentBufferNum = 0;
						currentBufferTime = 0;
						currentToAttackBuffer = -1;
						isZhuoShao = false;
					} else {
						// currentBufferTime climbs to 20, the next update deals one tick of damage
						// and restarts from 0, so ticks come 21 updates apart; currentBufferNum
						// counts the ticks left.
						if (currentBufferTime < zhuoShaoOneTimes) {
							currentBufferTime++;
							if (currentBufferTime >= zhuoShaoOneTimes / 4) {
								isZhuoShao = false;
							}
						} else {
							isZhuoShao = true;
							currentBufferTime = 0;
							currentBufferNum--;
							int damage = bufferDamage + Util.getARandomInt(logic.addRandomAttack + 1);
							nonceLife -= damage;
							// Life is floored at 0 here; this method does not set isDead.
							if (nonceLife < 0) {
								nonceLife = 0;
							}
							logic.role.makeDamage(0, damage, x, ct - z - 10, y);
						}
					}
					// While isZhuoShao is on, the role is held idle with its AI plan cleared, so
					// it cannot act until the flag drops.
					if (isZhuoShao) {
						if (ai != null) {
							ai.clearAI();
						}
						v_x = 0;
						v_y = 0;
						if (order != 0) {
							setOrder((byte) 0);
						}
					}
					break;
				case 5:
					// Buffer 5 only counts down; its effect is the jitter drawn in drawActor.
					if (currentBufferTime > 0) {
						currentBufferTime--;
					} else {
						currentBufferTime = 0;
						currentToAttackBuffer = -1;
					}
					break;
				}
			}
			// Death cancels any buffer, even outside orders 0 and 1.
			if (order == 6 || isDead) {
				currentToAttackBuffer = -1;
			}
		}
	}

	private void roleDieUpdate() {
		if (isDead && isDeadState) {
			// While isHaveDeadDialog stays set, only the dialog call runs each update and the
			// blink waits.
			if (isHaveDeadDialog) {
				logic.canvas.setStartDeadDialog((byte) 3, deadDialogIndex, containerIndex);
			} else {
				if (deadFushCounter > 0) {
					deadFushCounter--;
					if (deadFushCounter % 2 < 1) {
						isDrawSprite = false;
					} else {
						isDrawSprite = true;
					}
					if (deadFushCounter <= 0) {
						deadFushCounter = 0;
						// At the end of the blink, bodies other than 0 and 28 drop by kind: a
						// teach enemy drops two item 7 and sets isTeachEnemyDead, a boss item 1,
						// type 9 item 2, type 10 a police drop, the rest item 0. Bodies 0 and 28
						// stay drawn and set the round to ROUND_LOSS.
						if (bodyName != 0 && bodyName != 28) {
							if (isTeachEnemy) {
								logic.item.setFallItem((byte) 7, this.x, y, 0, false);
								logic.item.setFallItem((byte) 7, this.x + 10, y + 10, 2, false);
								logic.isTeachEnemyDead = true;
							} else if (isBoss) {
								logic.setFallItem((byte) 1, this.x, y);
							} else if (this.type == 9) {
								logic.setFallItem((byte) 2, this.x, y);
							} else if (this.type == 10) {
								logic.setPoliceFallItem(x, y);
							} else {
								logic.setFallItem((byte) 0, this.x, y);
							}
							isDrawSprite = false;
							// canFlash is re-checked against logic.isCanFushEnemy, so a respawn is
							// planned only while the logic allows one, with a wait of 20 updates.
							if (canFlash) {
								if (logic.isCanFushEnemy()) {
									canFlash = true;
									currentFlashTime = 0;
									flashTime = 20;
								} else {
									canFlash = false;
								}
							}
						} else {
							isDrawSprite = true;
							logic.roundState = ROUND_LOSS;
							logic.roundLoop = 0;
							logic.lossRoundState = 1;
							if (isDeadByPolice) {
								logic.role.createOnePoliceCar();
							}
						}
					}
				} else if (!canClear) {
					// A respawning role waits flashTime updates, spawns a random enemy if still
					// allowed, then becomes clearable; otherwise it is clearable at once.
					if (canFlash) {
						currentFlashTime++;
						if (currentFlashTime >= flashTime) {
							currentFlashTime = flashTime;
							if (logic.isCanFushEnemy()) {
								logic.createOneRandomEnemy(false);
							}
							canClear = true;
						}
					} else {
						canClear = true;
						// In game mode 0, on mission index 5 in its last room, the death of name
						// 23 brings in 22 and the death of 22 brings in 23.
						if (logic.currentGameMode == 0) {
							if (logic.currentMission == 6 - 1 && logic.currentRoom == logic.missionRoomNum[logic.currentMission] - 1) {
								if (name == 23) {
									logic.createOneEnemy((byte) 22, true, false, false, (byte) 0);
								} else if (name == 22) {
									logic.createOneEnemy((byte) 23, true, false, false, (byte) 1);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 设置碰撞块（与角色设在同一坐标点上）
	 */
	protected void setCollidedArea() {
		// Base heights are az 15 and cz 5, then each rule below may override; later rules win, so
		// a type 9 body 26 in a special attack can get az 320 doubled to 640.
		setA();
		setC();
		az = 15;
		cz = 5;
		if (bodyName == 0 || bodyName == 28) {
			if (order == 2) {
				az = logic.role.playerCommonAttackAZ[attackType];
			}
		}
		// Orders 5 and 6 turn both areas off; order 7 turns cAble off except for type 0 skill 0 in
		// steps 3 and 4, and aAble off during actions 13 and 14.
		if (order == 5 || order == 6) {
			aAble = false;
			cAble = false;
		} else if (order == 7) {
			cAble = false;
			if (currentState == 13 || currentState == 14) {
				aAble = false;
			}
			if (type == 0) {
				az = 40;
				if (skillType == 0) {
					if (currentSkillStep == 3 || currentSkillStep == 4) {
						cAble = true;
					}
				}
			}
		}
		if (ai != null) {
			if (ai.retreat) {
				cAble = false;
			}
		}
		// A boss in order 2 keeps cAble only while a player exists and is in a special attack.
		if (isBoss && order == 2) {
			if(logic.role.player==null || logic.role.player.currentTeShuAttackType == 0){		// 没有玩家或玩家不在特殊攻击中
				cAble = false;
			}
		}
		if (isHaveStartDialog || isHaveStartTishi) {
			cAble = false;
		}
		// A special attack stretches an enabled attack area to the whole camera view.
		if (currentTeShuAttackType != 0) {
			if (aAble) {
				az = 320;
				al = logic.canvas.c.CameraX;
				ar = logic.canvas.c.CameraX + logic.canvas.c.CameraW;
				at = logic.canvas.c.CameraY;
				ab = logic.canvas.c.CameraY + logic.canvas.c.CameraH;
			}
		}
		if (type == 9 && bodyName == 26) {
			if (aAble) {
				az *= 2;
			}
		}
	}

	private void doubleHitLoopUpdate() {
		// The combo window counts only while idle or moving, so a long attack does not use it up;
		// the 11th such update after the last swing resets doubleHit to 0.
		if (!framePause && doubleHitting) {
			if (order == 0 || order == 1) {
				if (doubleHitLoop < 10) {
					doubleHitLoop++;
				} else {
					doubleHitting = false;
					doubleHitEnd = false;
					doubleHit = 0;
					doubleHitLoop = 0;
				}
			}
		}
	}
	

	/**
	 * 绘制角色开始
	 */
	protected void drawActor(Camera c) {
		if (isDrawSprite) {
			drawJiQiAction();
			// A nonzero changeImageId replaces the animation with one still image, and buffer
			// effects are drawn only with the normal look.
			if (changeImageId == 0) {
				if (currentToAttackBuffer >= 0) {
					if (order == 0 || order == 1) {
						switch (currentToAttackBuffer) {
						case 3:
							if (isZhuoShao) {
								// A buffer 3 tick draws enemyToSkillBufferImage in place of the
								// animation, using the second image for types 6 and 10.
								byte img = 0;
								if (type == 6 || type == 10) {
									img = 1;
								}
								if (face) {
									logic.canvas.tg.drawImage(logic.role.enemyToSkillBufferImage[img], c.getX(x), c.getY(y - z), 0, 33);
								} else {
									logic.canvas.tg.drawImage(logic.role.enemyToSkillBufferImage[img], c.getX(x), c.getY(y - z), 2, 33);
								}
							} else {
								draw(c);
							}
							break;
						case 5:
							// x is shifted only for this draw and then restored, so the jitter
							// never changes position or collisions.
							int tempX = x;
							x = this.x + bufferMoveX[logic.counter % bufferMoveX.length];
							draw(c);
							x = tempX;
							break;
						}
					} else {
						draw(c);
					}
				} else {
					draw(c);
				}
			
			} else {
				// 绘制角色图片用
				if (face) {
					logic.canvas.tg.drawImage(logic.role.enemyChangeImage[changeImageId - 1], c.getX(x), c.getY(y - z), 0, 33);
				} else {
					logic.canvas.tg.drawImage(logic.role.enemyChangeImage[changeImageId - 1], c.getX(x), c.getY(y - z), 2, 33);
				}
			}
			drawBaoZhaBoxTime();
			drawMoveSoot();
		}
	}

	private void drawMoveSoot() {
		if (isDrawMoveSoot) {
			// Type 11 gets two dust trails at x + 65 and x - 90; others get one at cl when facing
			// right or at cr when facing left.
			if (type == 11) {
				logic.canvas.drawArraryFrame(logic.canvas.sootImages, logic.canvas.sootModules, logic.canvas.sootFrames, this.x + 65, y, moveSootFrameIndex, true, false, false);
				logic.canvas.drawArraryFrame(logic.canvas.sootImages, logic.canvas.sootModules, logic.canvas.sootFrames, this.x - 90, y, moveSootFrameIndex, true, false, false);
			} else {
				if (face) {// 灰尘绘制在角色身后一侧
					logic.canvas.drawArraryFrame(logic.canvas.sootImages, logic.canvas.sootModules, logic.canvas.sootFrames, cl, y, moveSootFrameIndex, true, false, false);
				} else {
					logic.canvas.drawArraryFrame(logic.canvas.sootImages, logic.canvas.sootModules, logic.canvas.sootFrames, cr, y, moveSootFrameIndex, false, false, false);
				}
			}
		}
	}

	private void baoZhaBoxUpdate() {
		// A dead type 9 body 26 in order 5 counts baoZhaWaitTime down, then runs attack 0 with
		// sound 10; the order becomes 2, so this fires once, and actionUpdate removes it and drops
		// item 2 when the attack ends.
		if (type == 9 && bodyName == 26 && isDead && order == 5) {
			if (baoZhaWaitTime <= 0) {
				baoZhaWaitTime = 0;
				setAttackOrder((byte) 0);
				logic.soundManage.playerMusic((byte) 10);
			} else {
				baoZhaWaitTime--;
			}
		}
	}

	private void drawBaoZhaBoxTime() {
		if (type == 9 && bodyName == 26 && isDead && order == 5) {
			// The countdown is shown in tenths, centred over the body: 45 displays 4.
			logic.canvas.drawInterfaceNums((byte) 5, baoZhaWaitTime / 10, logic.canvas.c.getX(cl + (cr - cl) / 2), logic.canvas.c.getY(ct - 5),
					33);
		}
	}

	private void drawJiQiAction() {
		if ((bodyName == 0 || bodyName == 28) && isDrawSprite) {
			if (order == 7 && (currentState == 13 || currentState == 14)) {
				// Drawn at the horizontal centre between cl and cr at height ct, only during
				// actions 13 and 14 of bodies 0 and 28.
				logic.canvas.drawJiQiAction(this.cl + Math.abs(cr - cl) / 2, ct, jiQiFrameIndex);
			}
		}
	}

	protected byte jiQiFrameIndex, jiQiFrame;

	private void initJiQiInfo() {
		jiQiFrame = 0;
		jiQiFrameIndex = logic.canvas.jiQiAction[jiQiFrame];
	}

	private void jiQiActionUpdate() {
		if ((bodyName == 0 || bodyName == 28) && isDrawSprite) {
			if (order == 7 && (currentState == 13 || currentState == 14)) {
				// Unlike the dust, this wrap also advances, so the frames run 0, 1, ... last, 0, 1
				// with no repeat.
				if (jiQiFrame < logic.canvas.jiQiAction.length) {
					jiQiFrameIndex = logic.canvas.jiQiAction[jiQiFrame];
					jiQiFrame++;
				} else {
					jiQiFrame = 0;
					jiQiFrameIndex = logic.canvas.jiQiAction[jiQiFrame];
					jiQiFrame++;
				}
			}
		}
	}

	private void setWaveStart() {
		// Shots are tied to exact frames: types 7 and 8 fire attack 0 at z plus half of abs(cb -
		// ct) and attack 2 at fixed heights, and type 10 fires on frames 7, 9, 11 and 13 of
		// attackType 5, 72 units ahead. With no free slot the shot is skipped.
		if (wave != null) {
			switch (type) {
			case 7:
				if (order == 2) {
					if (attackType == 0) {
						if (currentFrame == 5) {
							setWaveOrder((byte) 0, (byte) 0, this.x, y, z + (Math.abs(cb - ct) >> 1), face, (byte) 0);
						}
					} else if (attackType == 2) {
						if (currentFrame == 4) {
							setWaveOrder((byte) 1, (byte) 0, this.x, y, z + 43, face, (byte) 0);
						}
					}
				}
				break;
			case 8:
				if (order == 2) {
					if (attackType == 0) {
						if (currentFrame == 5) {
							setWaveOrder((byte) 0, (byte) 0, this.x, y, z + (Math.abs(cb - ct) >> 1), face, (byte) 0);
						}
					} else if (attackType == 2) {
						if (currentFrame == 5) {
							setWaveOrder((byte) 1, (byte) 0, this.x, y, z + 48, face, (byte) 0);
						}
					}
				}
				break;
			case 10:
				if (order == 7 && attackType == 5) {
					if (currentFrame == 7 || currentFrame == 9 || currentFrame == 11 || currentFrame == 13) {
						setWaveOrder((byte) 0, (byte) 0, face ? this.x + 72 : this.x - 72, y, z + 52, face, (byte) 0);
					}
				}
				break;
			}
		}
		// Dust puffs run whether or not wave exists; type 0 skill 0 puffs on both sides every
		// fourth logic.counter in steps 0 to 2 and bursts on the first frame of step 4.
		switch (type) {
		case 0:
			if (order == 2) {
				if (attackType == 3) {
					if (currentFrame == 5) {
						logic.role.makeSootAction(0, face ? 0 : 1, this.x, y, y);
					}
				} else if (attackType == 4) {
					if (currentFrame == 5) {
						logic.role.makeSootAction(0, face ? 0 : 1, this.x, y, y);
					}
				}
			} else if (order == 7) {// 技能动作中的灰尘动画
				if (skillType == 0) {
					if (currentSkillStep >= 0 && currentSkillStep <= 2) {
						if (logic.counter % 4 == 0) {
							logic.role.makeSootAction(0, 0, this.x - 20, y, y);
							logic.role.makeSootAction(0, 1, this.x + 20, y, y);
						}
					} else if (currentSkillStep == 4) {
						if (currentFrame == 1) {
							logic.role.makeSootAction(1, 0, this.x, y, y);
							logic.role.makeSootAction(1, 1, this.x, y, y);
						}
					}
				} else if (skillType == 1) {
					if (currentState == 14 && currentFrame == 8) {
						logic.role.makeSootAction(0, face ? 0 : 1, this.x, y, y);
					} else if (currentState == 12 && currentSkillTime > 0) {
						if (logic.counter % 4 == 0) {
							logic.role.makeSootAction(0, face ? 0 : 1, this.x, y, y);
						}
					}
				}
			}
			break;
		case 12:
			if (order == 2) {
				if (attackType == 3) {
					if (currentFrame == 4) {
						logic.role.makeSootAction(0, face ? 0 : 1, this.x, y, y);
					}
				} else if (attackType == 4) {
					if (currentFrame == 8) {
						logic.role.makeSootAction(0, face ? 0 : 1, this.x, y, y);
					}
				}
			} else if (order == 7) {// 技能动作中的灰尘动画
				if (skillType == 0) {
					if (currentState == 11) {
						if (currentFrame == 1 || currentFrame == 6 || currentFrame == 11) {
							logic.role.makeSootAction(0, 0, this.x - Math.abs(cr - cl) / 2, y, y);
							logic.role.makeSootAction(0, 1, this.x + Math.abs(cr - cl) / 2, y, y);
						}
					}
				} else if (skillType == 1) {
					if(currentState == 12){
						if (currentFrame == 2 || currentFrame == 8 || currentFrame == 14) {
							logic.role.makeSootAction(0, face ? 0 : 1, this.x, y, y);
						}
					}
				}
			}
			break;
		}
		// Every role except type 9 kicks up dust on frames 1 and 4 of order 5.
		if (type != 9) {
			if (order == 5) {
				if (currentFrame == 1 || currentFrame == 4) {
					logic.role.makeSootAction(1, 0, this.x - 10, y, y);
					logic.role.makeSootAction(1, 1, this.x + 10, y, y);
				}
			}
		}
	}

	protected void initWave() {
		wave = null;
		// Five slots by default and nine for type 10, whose skill fires four shots each use.
		byte num = 5;
		if (this.type == 10) {
			num = 9;
		}
		wave = new offensiveSprite[num];
		for (byte i = 0; i < wave.length; i++) {
			wave[i] = new offensiveSprite();
			wave[i].initOffensive(this);
		}
	}

	protected void drawWaveActor(Camera c) {
		if (wave != null) {
			for (byte i = 0; i < wave.length; i++) {
				if (wave[i] != null) {
					wave[i].drawActor(c);
				}
			}
		}
	}

	private void waveUpdate() {
		if (wave != null) {
			for (byte i = 0; i < wave.length; i++) {
				if (wave[i] != null) {
					wave[i].actorUpDate();
				}
			}
		}
	}

	/**
	 * Claims the first slot that is not running and returns its index, or -1 if all are busy or
	 * wave is null. The slot copies the owner's current attackType and skillType, and starts
	 * hidden when deayTime is positive.
	 */
	protected byte setWaveOrder(byte attackId, byte runType, int x, int y, int z, boolean face, byte deayTime) {
		if (wave != null) {
			for (byte i = 0; i < wave.length; i++) {
				if (wave[i] != null && !wave[i].running) {
					wave[i].running = true;
					wave[i].deayTime = deayTime;
					wave[i].attackType = this.attackType;
					wave[i].skillType = this.skillType;
					if (wave[i].deayTime <= 0) {
						wave[i].isDrawSprite = true;
					} else {
						wave[i].isDrawSprite = false;
					}
					wave[i].framePause = false;
					wave[i].setOrderAttack(attackId, runType, x, y, z, face);
					return i;
				}
			}
		}
		return -1;
	}
}
