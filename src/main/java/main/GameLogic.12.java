package main;

import com.playphone.tool.PlayPhoneResult;
import com.playphone.tool.PlayPhoneSdk;

import tool.Control;
import tool.SoundManage;
import tool.Util;

public class GameLogic implements GameData, PlayPhoneResult {
	/**音乐类*/
	protected SoundManage soundManage = new SoundManage();
	/**摩托车加成信息*/
	protected byte 摩托车加成[][];
	
	/**主画布*/
	public GameCanvas canvas;
	
	
	/**当前开启的任务索引*/
	protected byte currentMission;
	/**当前游戏模式，0为一人行，1为两人行*/
	protected byte currentGameMode;
	/**当前选择开启的关卡*/
	protected byte currentRoom;
	/**钱币*/
	protected int money;
	/**人物摩托车*/
	protected byte playerMotoBike;
	
	
	/**是否试玩状态*/
	protected boolean isTryOutMission;
	/**游戏运行状态*/
	protected byte gameState;
	/**游戏回合状态*/
	protected byte roundState;
	/**暂停后是否更新界面*/
	protected boolean isUpdatePause;
	/**记录的玩家临时等级，用于判断是否升级*/
	private int playerTempLeavel;
	
	
	
	/**游戏人物管理*/
	protected GameRoleManage role;
	/**玩家当前技能开启情况*/
	protected byte currentSkill[][];
	/**玩家2当前技能开启情况*/
	protected byte currentSkill2[][];
	/**玩家当前等级*/
	protected int playerLeavel;
	/**格斗键是否开启*/
	protected byte fightKeyOpen;
	/**玩家2当前等级*/
	protected int playerLeavel2;
	
	/**成就上传的id*/
	private int[][] fruitionUpDateId;
	/**玩家1欲发放的称赞情况*/
	protected byte[] praises;
	/**玩家2欲发放的称赞情况*/
	protected byte[] praises2;
	
	
	/**各项教学是否已完成*/
	protected byte[] teachState;
	/**当前学习任教的索引*/
	protected byte currentTeach;
	/**当前学习任教的所属的帧类型*/
	protected byte currentTeachPiece;
	/**任教步骤图片时间控制*/
	protected int currentTeachPieceTime;
	/**玩家1杀敌数量*/
	protected int skillEnemyNum;
	/**玩家2杀敌数量*/
	protected int skillEnemyNum2;
	/**商城当前可购买的项目*/
	protected byte currentSCWords[];
	
	
	/**返回继续时间,用于购买道具和任务后的停留*/
	protected byte returnCounter;
	
	protected byte systemUseCueFrameType;
	
	protected byte systemUseIndex;
	
	protected int systemUseDirLoop;	
	/**是否现在正在上课*/
	protected boolean isTeaching;
	/**是否为任教打斗房间*/
	protected boolean isTeachFightRoom;
	
	/**----------商城SC--------------------------*/
	/**SC移动类型，0为无动作，1为向上，2为向下*/
	private byte titleSCMoveType;
	/**移动动作步数*/
	private byte[] titleSCMoveStep;
	/**移动动作循环*/
	private byte titleSCMoveLoop;
	/**触屏点击判断临时数据*/
	private int[] titleSCTempArea;
	
	protected byte [] smsOpenState;
	
	
	private PlayPhoneSdk playPhone;
	
	/**检查并开启新手教学*/
	private void setTeach() {
		// Tutorials start only when no dialog is open, no lesson is running and the game is in
		// single-player mode (mode 0). Once the conditions hold, the checks below run only when
		// gameState is 13 and roundState is 0.
		if(!canvas.isDialog&&!isTeaching&&currentGameMode==0)
			if(gameState==13) {
				if(roundState== 0) {
					// Only the first unfinished lesson is looked at. Cases 0, 2, 3, 4 and 5 return
					// even when their condition fails, so later lessons wait until that one is
					// marked done.
					for(byte i=0;i<teachState.length;i++) {
						if(teachState[i]==0)
							switch(i) {
							//第一次进入基地房间
							case 0:
								if(isTryOutMission&&currentRoom==1) {
									role.player.playerMoveYCommand=0;
									role.player.playerMoveYCommand=0;
									if(role.player.order!=0)
										role.player.setOrder((byte) 0);
									clearTeach();
									isTeaching=true;
									currentTeach=i;
									currentTeachPiece=0;
									currentTeachPieceTime=0;
									setTeachTishi((byte) 0);
								}
								return;
							//第一次进入打斗状态
							case 1:
								if(isTryOutMission&&isTeachFightRoom) {
									role.player.playerMoveYCommand=0;
									role.player.playerMoveYCommand=0;
									if(role.player.order!=0)
										role.player.setOrder((byte) 0);
									clearTeach();
									isTeaching=true;
									currentTeach=i;
									currentTeachPiece=0;
									currentTeachPieceTime=0;
									isUpdatePause=true;
									setTeachTishi((byte) 0);
								}
								// Lesson 1 breaks instead of returning, so if the fight-room
								// condition fails the scan goes on to lesson 2. If lesson 1
								// starts, isTeaching is already set, and lesson 2 still runs its
								// own condition check.
								break;
							case 2:
								if(isTryOutMission&&currentRoom == 2) {
									role.player.playerMoveYCommand=0;
									role.player.playerMoveYCommand=0;
									if(role.player.order!=0)
										role.player.setOrder((byte) 0);
									// The lesson grants the skill at [2][0] before teaching it.
									// The 10 written here is the same value that lesson 5 treats
									// as "this skill is already open" at [0][0].
									currentSkill[2][0]=10;
									role.addPlayerSkillInfo();
									// Refill rage to its maximum so the newly granted skill can be
									// used at once during the lesson.
									role.player.nonceDander=role.player.dander;
									clearTeach();
									isTeaching=true;
									currentTeach=i;
									currentTeachPiece=0;
									currentTeachPieceTime=0;
									isUpdatePause=true;
									setTeachTishi((byte) 0);
								}
									
								return;
							case 3:
								if(isTryOutMission&&currentRoom == 7) {
									role.player.playerMoveYCommand=0;
									role.player.playerMoveYCommand=0;
									if(role.player.order!=0)
										role.player.setOrder((byte) 0);
									currentSkill[1][0]=10;
									role.addPlayerSkillInfo();
									role.player.nonceDander=role.player.dander;
									clearTeach();
									isTeaching=true;
									currentTeach=i;
									currentTeachPiece=0;
									currentTeachPieceTime=0;
									isUpdatePause=true;
									setTeachTishi((byte) 0);
								}
								return;
							case 4:
								// The lesson applies only once the fight key is unlocked. If the
								// player is already in fight-key mode, the lesson is marked done
								// and never shown.
								if(fightKeyOpen!=0) {
									if(canvas.isFightKeyMode) {
										teachState[i]=1;
										clearTeach();
									}else {
										role.player.playerMoveYCommand=0;
										role.player.playerMoveYCommand=0;
										if(role.player.order!=0)
											role.player.setOrder((byte) 0);
										clearTeach();
										isTeaching=true;
										currentTeach=i;
										currentTeachPiece=0;
										currentTeachPieceTime=0;
										isUpdatePause=true;
										setTeachTishi((byte) 0);
									}
								}
								return;
							case 5:
								if(currentMission>=1) {
									// When skill [0][0] is already open, the lesson is skipped and
									// marked done. playerTempLeavel is reset so a stale level is
									// not carried over.
									if(currentSkill[0][0]==10) {
										playerTempLeavel=0;
										teachState[i]=1;
										clearTeach();
									}else if(role.canFightKey()&&getSkillCanOpen((byte) 0, (byte) 0)) {
										//先记下当前等级，升级后再开启教学
										if(playerTempLeavel==0)
											playerTempLeavel=playerLeavel;
										else if(playerTempLeavel<playerLeavel) {
											playerTempLeavel=0;
											clearTeach();
											isTeaching=true;
											currentTeach=i;
											currentTeachPiece=0;
											currentTeachPieceTime=0;
											isUpdatePause=true;
											setTeachTishi((byte) 0);
										}
									}
								}
								return;

							}
					}
				}
			}
	}
	/**商城按键处理*/
	private void titleSCKeyAction() {
		switch(systemUseCueFrameType) {
		//平时显示可购买项目的时候
		case 0:
			if (Control.IsKeyDown(4100)) {
				titleSCMoveType = 1;
				titleSCMoveLoop = 0;
			} else if (Control.IsKeyDown(8448)) {
				titleSCMoveType = 2;
				titleSCMoveLoop = 0;
			} else if (Control.IsKeyDown(65536)
					|| Control.IsTouchDown(canvas.titleYesArea)) {

				// Confirming with the key does nothing while no item is selected, that is, while
				// the index is negative.
				if (systemUseIndex >= 0) {
					goToSC();
				}
			}
			
			else {
				byte tempIndex = getChoiceSCIndex();
				if (tempIndex >= 0) {
					// On touch, the first tap on an item selects it and shows its description. A
					// second tap on the same item buys it.
					if(tempIndex==systemUseIndex) {
						goToSC();
					}else {
						systemUseIndex = tempIndex;
						canvas.scDirStr="&"+canvas.getSmsNameStr(currentSCWords[systemUseIndex])+"#,"+canvas.getSmsStr(currentSCWords[systemUseIndex]);
						// systemUseDirLoop is set to one font height each time a new item is
						// selected.
						systemUseDirLoop=canvas.fontHeight;
						soundManage.playerMusic((byte) 11);
					}
					
				}
			}
			break;
		
		//需要购买的话询问框的时候
		case 1:case 2:case 3:
			// Any touch or that key closes the "already bought" and "max level" prompts.
			// titleSCupdate also closes them by itself after 20 frames.
			if (Control.IsKeyDown(131072)
					|| Control.IsTouchDown()) {
				systemUseCueFrameType = 0;
				soundManage.playerMusic((byte) 12);
			}
			break;
		}
	}
	
	private void goToSC() {
		byte tempBuyType=currentSCWords[systemUseIndex];
		switch(tempBuyType) {
		//已购买过的项目不能再买
		case 4:case 5:
			// Items 4 and 5 are one-time purchases. Once smsOpenState marks them as bought, prompt
			// 2 is shown instead of sending a new request.
			if(smsOpenState[tempBuyType]!=0) {
				systemUseCueFrameType=2;
				this.returnCounter=0;
			}else {
				sendBuyCommand(tempBuyType);
			}		
			
			break;
		//人物等级
		case 3:
			// Buying levels is refused at level 99, which is the same cap smsResult applies.
			if(role.player!=null&&role.player.leavel>=99) {
				systemUseCueFrameType=3;
				this.returnCounter=0;
			}else {
				sendBuyCommand(tempBuyType);
			}
			break;
		default:
			sendBuyCommand(tempBuyType);
			break;
		}
		soundManage.playerMusic((byte) 11);
	}
	
	/**返回选择的索引*/
	private byte getChoiceSCIndex() {
		if (Control.IsTouchDown()) {
			// Touches count only inside the list band, y from 43 to 216. Items are laid out two
			// per row.
			if (Control.getTouchDownY() >= 9 + 34
					&& Control.getTouchDownY() <= 216) {
				//每行两个选项
				for (byte i = 0; i < currentSCWords.length; i++) {
					byte tempIndexH = (byte) (i / 2);
					byte tempIndexW = (byte) (i % 2);
					// Each cell is 155 wide and 48 tall. Columns start at x = 101 and x = 304, and
					// rows are 55 apart. For example, item 3 sits at column 1, row 1, which gives
					// x = 304 and y = 108 + scroll.
					titleSCTempArea[0] = 101 + tempIndexW * (46 + 8 + 101 + 48);
					titleSCTempArea[1] = 53 + tempIndexH
							* (7 + 48)
							+ canvas.titleSCMoveY;
					titleSCTempArea[2] = 101 + 46 + 8;
					titleSCTempArea[3] = 48;
					if (Control.IsTouchDown(titleSCTempArea)) {
						return i;
					}
				}
			}
		}
		return -1;
	}
	
	private void titleSCupdate() {
		//复位
		if(canvas.titleSCMoveY>0) {
			canvas.titleSCMoveY = 0;
			titleSCMoveType=0;
			titleSCMoveLoop=0;
		}
		//后期复位
		else if (canvas.titleSCMoveY < 3 * 48 + (3 - 1) * 7 - (Util.getHangNum(currentSCWords.length, 2) * 48 + (Util.getHangNum(currentSCWords.length, 2) - 1) * 7)) {
			canvas.titleSCMoveY = 3 * 48 + (3 - 1) * 7 - (Util.getHangNum(currentSCWords.length, 2) * 48 + (Util.getHangNum(currentSCWords.length, 2) - 1) * 7);
			titleSCMoveType=0;
			titleSCMoveLoop=0;
		} 
		
		if (titleSCMoveType != 0) {
			// Each scroll uses the whole titleSCMoveStep table once, one step per frame, and then
			// stops.
			if(titleSCMoveLoop<titleSCMoveStep.length) {
				switch (titleSCMoveType) {
				case 1:
					canvas.titleSCMoveY -= titleSCMoveStep[titleSCMoveLoop];
					break;
				case 2:
					canvas.titleSCMoveY += titleSCMoveStep[titleSCMoveLoop];
					break;
				}
				titleSCMoveLoop++;
			}else {
				titleSCMoveLoop=0;
				titleSCMoveType=0;
			}
		}
		
		if(systemUseCueFrameType!=0) {
			if(returnCounter<20) {
				returnCounter++;
			}else {
				systemUseCueFrameType=0;
				returnCounter=0;
			}
		}
	}
	

	private void sendBuyCommand(byte buyType) {
		playPhone.send(buyType);
	}

	@Override
	public void NotifyWMAResult(boolean success, byte type) {
		// Only a successful result with an index inside smsOpenState is applied, so a bad type
		// cannot index out of range.
		if(success&&type>=0&&type<smsOpenState.length) {
			smsResult(type);
		}
	}
	
	private void smsResult(byte Index) {
		// The item is marked bought before its reward is given. saveGame at the end stores both
		// together.
		smsOpenState[Index]=1;
		switch(Index) {
		case 0:
			money+=100;			
			break;
		case 1:
			money+=500;			
			break;
		case 2:
			money+=2000;
			break;
		case 3:
			if(role.player!=null) {
				role.player.leavel+=5;
				if(role.player.leavel>99)
					role.player.leavel=99;
				// After a level change, experience and stats are recalculated for the new level.
				// Current life is kept and the blood bar is rescaled to the new maximum.
				role.player.experience=getPlayerCommonExperience(role.player.leavel);
				role.player.life=getPlayerLife(role.player);
				role.player.dander=getPlayerDander(role.player);
				role.player.attack=getPlayerCommonAttack(role.player.leavel);
				role.player.defend=getPlayerCommonDefend(role.player.leavel);
				role.player.doubleAttack=getPlayerCommonDoubleAttack(role.player.leavel);
				role.player.bloodLife = role.player.nonceLife
				* canvas.bloodInfo[0] / role.player.life;
				if(currentGameMode==0) {
					// The bought level is written to whichever player slot the current mode uses.
					playerLeavel=role.player.leavel;
				}else
					playerLeavel2=role.player.leavel;
			}
			
			break;
		case 5:
			money+=500;
			playerMotoBike=2;
			role.changeMotoBike(playerMotoBike);
			role.player.life=getPlayerLife(role.player);
			if(role.player.nonceLife>0) {
				// The motorbike life bonus, stored as a percentage in column 3, is added to
				// current life and capped at the new maximum. A player who is already dead does
				// not gain life.
				role.player.nonceLife+=role.player.life*摩托车加成[playerMotoBike][3]/100;
				if(role.player.nonceLife>role.player.life)
					role.player.nonceLife=role.player.life;
			}
			role.player.bloodLife = role.player.nonceLife
			* canvas.bloodInfo[0] / role.player.life;
			break;
		}
		saveGame();
	}
	
	
	private void updateGameFruition() {
		if(playPhone!=null) {
			byte i;
			if(praises!=null) {
				for(i=0;i<praises.length;i++) {
					// Each praise of 1 or more reports the achievement id from row 0 for player 1
					// or row 1 for player 2, at the same index. fruitionUpDateId must have at
					// least as many columns as praises has entries.
					if(praises[i]>=1)
						playPhone.upDataAchievements(fruitionUpDateId[0][i]);
				}
			}
			if(praises2!=null) {
				for(i=0;i<praises2.length;i++) {
					if(praises2[i]>=1)
						playPhone.upDataAchievements(fruitionUpDateId[1][i]);
				}
			}
		}
	}
	
	private void updateGameScore() {
		if(playPhone!=null) {
			int score=getCurrentGameScore((byte) 0);
			// Only positive scores are sent. Mode 0 reports to board 204 and mode 1 to board 205.
			if(score>0)
				playPhone.upDataLeaderboards(204, score);
			score=getCurrentGameScore((byte) 1);
			if(score>0)
				playPhone.upDataLeaderboards(205, score);
		}
	}
	
	//按模式计算当前游戏分数
	private int getCurrentGameScore(byte mode) {
		int tempScore=0;
		tempScore+=getSkillScore(mode)+getSkillEnemyScore(mode);
		return tempScore;
	}
	
	private int getSkillScore(byte mode) {
		int tempNum=0;
		if(mode==0) {
			if(currentSkill!=null) {
				for(byte i=0;i<currentSkill.length;i++) {
					if(currentSkill[i]!=null) {
						for(byte j=0;j<currentSkill[i].length;j++) {
							// Only skills in state 2 add their open cost to the score. The sum is
							// multiplied by 10 at the end.
							if(currentSkill[i][j]==2)
								tempNum+=getSkillOpenMoney(i, j);
						}
					}
				}
			}
		}else {
			if(currentSkill2!=null) {
				for(byte i=0;i<currentSkill2.length;i++) {
					if(currentSkill2[i]!=null) {
						for(byte j=0;j<currentSkill2[i].length;j++) {
							if(currentSkill2[i][j]==2)
								tempNum+=getSkillOpenMoney(i, j);
						}
					}
				}
			}
		}
		return tempNum*10;
	}
	
	private int getSkillEnemyScore(byte mode) {
		int tempNum=0;
		if(mode==0)
			tempNum=skillEnemyNum;
		else
			tempNum=skillEnemyNum2;		
		// Kills add to the score with integer division by 10, so for example 57 kills give 5
		// points.
		return tempNum/10;
	}
}
