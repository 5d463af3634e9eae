package main;

import com.playphone.tool.PlayPhoneResult;
import com.playphone.tool.PlayPhoneSdk;

import tool.Control;
import tool.SoundManage;
import tool.Util;

public class GameLogic implements GameData , PlayPhoneResult{
	
	protected byte gameState;//游戏状态
	

	
	protected byte currentGameMode;//游戏模式
	protected byte currentMission;//关卡数
	protected byte roundState;//对战阶段:0为准备,1为战斗,2为战斗失败
	protected byte roundLoop;

	protected byte currentRoom;//房间数
	protected SoundManage soundManage = new SoundManage();//音乐
	protected byte systemUseState[];//标题功能列表
	protected byte systemUseTitleIndex;//显示哪个系统UI
	// 系统使用变量
	protected int systemUseDirLoop;//文字描述显示时间	
	protected byte drawInterfaceState;//战斗结束时画战斗界面用
	
	protected byte currentSkill[][];//当前武功
	protected byte currentSkill2[][];//当前绝技
	
	private byte titleWGMoveType;//标题武功移动类型,0为停,1为向上移,2为向下移动
	private byte titleWGMoveLoop;//移动循环
	private byte titleWGMoveStep[];
	protected byte titleWGIndex;//标题选中的武功种类
	
	protected byte loadIndex;//读取游戏第几关
	
	
	protected byte systemUseCueFrameType;//提示窗的类型,0为无窗,3为开启新武功
	protected byte returnCounter;//某些提示页多少时间后退出

	private byte titleCJMoveType;//胜利战利品移动类型,0为停,1为向上移,2为向下移动
	private byte titleCJMoveLoop;//胜利战利品移动循环
	
	private byte titleCJMoveStep[];
	protected byte systemUseIndex;//系统选中项
	private int titleCJTempArea[];
	
	private int tempTitleXITouchArea[];
	
	private int tempUseSystemTitleArea[];
	
	
	protected int money;//金币


	protected byte[] praises;
	protected byte[] praises2;
	

	private byte[][] 武道修炼添加属性;
	
	protected int lockSkillNum;
	
	protected int lockSkillNum2;
	
	protected byte lockSkillOpen;
	
	protected byte lockSkillOpen2;
	
	
	protected byte lossRoundState;//失败提示状态,2为二选一,3为金币不足
	
	
	protected byte noteSystemUseState;//进入系统设置时纪录

	protected byte currentSCWords[];//存档游戏,进入，退出状态
	protected byte allSCWords[][];//存的所有存档读取的东西
	protected byte noteGameState;
	protected byte noteRoundState;
	protected boolean isFightResultTime;//战斗结束后回合
	protected short relifeMoney;
	private PlayPhoneSdk playPhone;
	
	private byte titleSCMoveLoop;
	
	private byte titleSCMoveType;

	protected GameRoleManage role;
	public GameCanvas canvas;

	
	private void titleWGupdate()
	{
		//武功列表更新
		if(canvas.titleWGMoveY > 0)//把坐标限制到最高点
		{
			canvas.titleWGMoveY = 0;
			titleWGMoveType = 0;
			titleWGMoveLoop = 0;
		}else if(canvas.titleWGMoveY < 3 * 43 + 30 - (5 * 43 + 60))//移动最低点
		{
			canvas.titleWGMoveY = 3 * 43 + 30 - (5 * 43 + 60);
			titleWGMoveType = 0;
			titleWGMoveLoop = 0;
		}
		if(titleWGMoveType != 0)//列表移动
		{
			// The step table holds one delta per frame; when it runs out the movement stops and
			// both the type and the loop reset to 0.
			if(titleWGMoveLoop < titleWGMoveStep.length)//开始移动
			{
				switch(titleWGMoveType)
				{
				case 1:
					canvas.titleWGMoveY -= titleWGMoveStep[titleWGMoveLoop];
					break;
				case 2:
					canvas.titleWGMoveY += titleWGMoveStep[titleWGMoveLoop];
					break;
				default:break;
				}
				titleWGMoveLoop++;
			}else//移动结束
			{
			
				titleWGMoveLoop = 0;
				titleWGMoveType = 0;
				
			}
		}
		
		// Cue windows 1, 2 and 3 close on their own after 20 frames; returnCounter must be reset
		// whenever one opens, as goToChangeWG does.
		if(systemUseCueFrameType == 1 || systemUseCueFrameType == 2 || systemUseCueFrameType == 3)
		{
			if(returnCounter < 20)
			{
				returnCounter++;
			}else
			{
				systemUseCueFrameType = 0;
				returnCounter = 0;
			}
		}
	}
	private void titleCJKeyAction()
	{
		switch(systemUseCueFrameType)
		{
		case 0:
			// Keys only start a scroll here; titleCJupdate applies the steps and clamps the offset
			// each frame.
			if(Control.IsKeyDown(4100))
			{
				titleCJMoveType = 1;
				titleCJMoveLoop = 0;
			
			}else if(Control.IsKeyDown(8448))
			{
				titleCJMoveType = 2;
				titleCJMoveLoop = 0;
				
			}
			else if(currentGameMode == 0)
			{
				// Touches are only tested between y = 43 and y = 236, just under the title bar, so
				// cells scrolled out of view can't be hit.
				if(Control.IsTouchDown() && (Control.getTouchDownY() >= 9 + 34 &&Control.getTouchDownY()<= 236))
				{
				for(byte i = 0;i<praises.length;i++)
				{
					// Cells sit in rows of 6, 42x43 each with 16 px between columns and 12 px
					// between rows; for example i = 7 gives row 1, column 1 at x = 172 and y = 118
					// + titleCJMoveY.
					byte tempIndexH = (byte)(i/6);//天赋列头
					byte tempIndexW = (byte)(i%6);//天赋行尾
					titleCJTempArea[0] = 114+ tempIndexW*(16+42);
					titleCJTempArea[1] = 63+canvas.titleCJMoveY+tempIndexH*(43+12);
					titleCJTempArea[2] = 42;
					titleCJTempArea[3] = 43;
					if(Control.IsTouchDown(titleCJTempArea))
					{
						// The first tap only selects a cell and the second does nothing new; the 1
						// to 2 change marks a cell as seen.
						if(systemUseIndex != i)
						{
							systemUseIndex = i;
							//设置方向内信息
							if(praises[systemUseIndex] == 1)
							{
								praises[systemUseIndex] = 2;
							}
							// The description is looked up through the same index whichever of
							// praises or praises2 is active.
							canvas.cjDirStr = getFruitionDir(getFruitionIndex(systemUseIndex));
							systemUseDirLoop = canvas.fontHeight;
						
							
						}
						
						soundManage.playerMusic((byte) 11);
						break;
					}
				}
				}
			}else
			{
				
				if(Control.IsTouchDown() && (Control.getTouchDownY() >= 9 + 34 &&Control.getTouchDownY()<= 236))
				{
				// This repeats the mode 0 loop over praises2, so any layout change has to be made
				// in both copies.
				for(byte i = 0;i<praises2.length;i++)
				{
					byte tempIndexH = (byte)(i/6);//天赋列头
					byte tempIndexW = (byte)(i%6);//天赋行尾
					titleCJTempArea[0] = 114+ tempIndexW*(16+42);
					titleCJTempArea[1] = 63+canvas.titleCJMoveY+tempIndexH*(43+12);
					titleCJTempArea[2] = 42;
					titleCJTempArea[3] = 43;
					if(Control.IsTouchDown(titleCJTempArea))
					{
						if(systemUseIndex != i)
						{
							systemUseIndex = i;
							//设置方向内信息
							if(praises2[systemUseIndex] == 1)
							{
								praises2[systemUseIndex] = 2;
							}
							canvas.cjDirStr = getFruitionDir(getFruitionIndex(systemUseIndex));
							systemUseDirLoop = canvas.fontHeight;
							
						
							
						}
						
						soundManage.playerMusic((byte) 11);
						break;
					}
				}
				}
			}
			break;
		default:break;
		}
	}
	
	private void titleCJupdate() {
		//创建时,移动步骤
		if(currentGameMode == 0)
		{
		if(canvas.titleCJMoveY > 0)//把坐标限制到最高点
		{
			canvas.titleCJMoveY = 0;
			titleCJMoveType = 0;
			titleCJMoveLoop = 0;
		}
		 else if(canvas.titleCJMoveY < (3 * 43 + 24) - (43 *(Util.getHangNum(praises.length,6) )+ (Util.getHangNum(praises.length,6) - 1) * 12))//移动最低点
		{
			canvas.titleCJMoveY = (3 * 43 + 24) - (43 *(Util.getHangNum(praises.length,6) )  + (Util.getHangNum(praises.length,6) - 1) * 12);
			titleCJMoveType = 0;
			titleCJMoveLoop = 0;
		}
		}else
		{
			if(canvas.titleCJMoveY > 0)//把坐标限制到最高点
			{
				canvas.titleCJMoveY = 0;
				titleCJMoveType = 0;
				titleCJMoveLoop = 0;
			}
			 else if(canvas.titleCJMoveY < (3 * 43 + 24) - (43 *(Util.getHangNum(praises2.length,6) )+ (Util.getHangNum(praises2.length,6) - 1) * 12))//移动最低点
			{
				canvas.titleCJMoveY = (3 * 43 + 24) - (43 *(Util.getHangNum(praises2.length,6) )  + (Util.getHangNum(praises2.length,6) - 1) * 12);
				titleCJMoveType = 0;
				titleCJMoveLoop = 0;
			}
		}
		
		if(titleCJMoveType != 0)//列表移动
		{
			if(titleCJMoveLoop < titleCJMoveStep.length)//开始移动
			{
				switch(titleCJMoveType)
				{
				case 1:
					canvas.titleCJMoveY -= titleCJMoveStep[titleCJMoveLoop];
					break;
				case 2:
					canvas.titleCJMoveY += titleCJMoveStep[titleCJMoveLoop];
					break;
				default:break;
				}
				titleCJMoveLoop++;
			}else//移动结束
			{			
				titleCJMoveLoop = 0;
				titleCJMoveType = 0;
			}
		}
	}
	private void titleXTKeyAction()
	{
		switch(systemUseCueFrameType)
		{
		case 0:
			if(Control.IsKeyDown(4100))
			{
				// systemUseIndex is -1 until the list is entered, so the arrow keys only move the
				// cursor after a confirm has set it to 0.
				if(systemUseIndex >= 0)
				{
					systemUseIndex--;
					// Adding the length before the modulo wraps -1 round to the last entry instead
					// of giving a negative index.
					systemUseIndex = (byte)((systemUseIndex + canvas.titleSystemState.length) % canvas.titleSystemState.length);

				}
			}else if(Control.IsKeyDown(8448))
			{
				if(systemUseIndex >= 0)
				{
					systemUseIndex++;
					systemUseIndex = (byte)((systemUseIndex + canvas.titleSystemState.length) % canvas.titleSystemState.length);

				}
			}else if(Control.IsKeyDown(65536) || Control.IsTouchDown(canvas.titleYesArea))
			{
				if(systemUseIndex >= 0)
				{
					xtTitleTo(canvas.titleSystemState[systemUseIndex]);
					soundManage.playerMusic((byte) 11);
				}else
				{
					// The first confirm only selects entry 0, so nothing runs until the menu has a
					// cursor.
					systemUseIndex = 0;
				}
			}
			else//在菜单上移动
			{
				for(byte i = 0;i<canvas.titleSystemState.length;i++)
				{
					// Each row is six characters wide and 28 px high, centred near the middle of a
					// 446 px area that starts at x = 57.
					tempTitleXITouchArea[0] = 446/2+57-canvas.fontWidth*3;
					tempTitleXITouchArea[1] = canvas.titleXT_Y + canvas.titleXT_JianGe*i;
					tempTitleXITouchArea[2] = canvas.fontWidth*6;
					tempTitleXITouchArea[3] = 28;
					if(Control.IsTouchDown(tempTitleXITouchArea))
					{
						// Tapping the row that is already selected runs it; tapping any other row
						// only moves the cursor.
						if(systemUseIndex == i)
						{
							xtTitleTo(canvas.titleSystemState[systemUseIndex]);
						}else
						{
							systemUseIndex = i;
						}
						soundManage.playerMusic((byte) 11);
						break;
					}
				}
			}
			break;
		case 1:
			// Cue type 1 is the yes/no prompt that xtTitleTo opens with title 3; yes sets
			// loadIndex 3 before switching to state 7.
			if(Control.IsKeyDown(65536) || Control.IsTouchDown(canvas.titleYesArea) || Control.IsTouchDown(canvas.cueStringLeftTouchArea))
			{
				systemUseCueFrameType = 0;
				loadIndex = 3;
				changeGameState((byte) 7);

				soundManage.playerMusic((byte) 11);

			}else if(Control.IsKeyDown(131072) || Control.IsTouchDown(canvas.titleNoArea) || Control.IsTouchDown(canvas.cueStringRightTouchArea))
			{
				systemUseCueFrameType = 0;

				soundManage.playerMusic((byte) 12);

			}
			break;
		
		default:break;
		}
	}
	
	private void xtTitleTo(byte title)
	{
		switch(title)
		{
		
		case 0:
			// Title 0 goes back to the state saved in noteSystemUseState when the system menu was
			// opened.
			changeGameState(noteSystemUseState);
			break;
		case 1:
			// The current state is saved first so that states 10 and 9 can return to it.
			noteGameState = gameState;
			changeGameState((byte) 10);
			break;
		case 2:
			noteGameState = gameState;
			changeGameState((byte) 9);
			break;
		case 3:
			systemUseCueFrameType = 1;
			break;
		default:break;
		}
	}
	/**
	 * Titles 1, 2 and 4 start with no selection (-1) and scroll back to the top; the others start
	 * at index 0.
	 */
	protected void initTitleInfo(byte title)
	{
		systemUseDirLoop = canvas.fontHeight;
		systemUseCueFrameType = 0;
		systemUseIndex = 0;
		switch(title)
		{
		case 1:
			systemUseIndex = -1;
			titleWGIndex = 0;
			titleWGMoveType = 0;
			titleWGMoveLoop = 0;
			canvas.titleWGMoveY = 0;

			break;
		case 2:
			systemUseIndex = -1;
			titleCJMoveType = 0;
			titleCJMoveLoop = 0;
			canvas.titleCJMoveY = 0;

			break;
		case 4:
			systemUseIndex = -1;
			titleSCMoveType = 0;
			titleSCMoveLoop = 0;
			canvas.titleSCMoveY = 0;
			break;
		default:
			break;
		}
		
	}

	
	private byte useSystemTitleKeyAction()
	{
		int x,y;
		y = 9;
		// The tabs are centred: each is 50 px wide with SystemUseTitleJiGe between them, inside
		// the 446 px area that starts at x = 57. Returns the tab index that was touched, or -1.
		x = ((446-(systemUseState.length * 50+canvas.SystemUseTitleJiGe*(systemUseState.length - 1))) >> 1)+57;
		for(byte i = 0;i<systemUseState.length;i++)
		{
			tempUseSystemTitleArea[0] = x+(50+canvas.SystemUseTitleJiGe)*i;
			tempUseSystemTitleArea[1] = y;
			tempUseSystemTitleArea[2] = 50;
			tempUseSystemTitleArea[3] = 34;

			if(Control.IsTouchDown(tempUseSystemTitleArea))
			{
				return i;
			}
		}
		
		return -1;
	}

	
	

	private void goToChangeWG()
	{
		int tempMoney = getSkillOpenMoney(systemUseIndex,titleWGIndex);
		// The cost is read before the check so that a failed check can tell "not enough money"
		// (cue 1) from any other reason (cue 2).
		if(getSkillCanOpen(systemUseIndex , titleWGIndex))//满足条件
		{
			
			systemUseCueFrameType = 3;
			
			//改变武功
			if(currentGameMode == 0)
			{
				// The value 10 is written into the chosen skill slot for the current mode only.
				currentSkill[systemUseIndex][titleWGIndex] = 10;
			}else
			{
				currentSkill2[systemUseIndex][titleWGIndex] = 10;
			}
			//金币减少
			
			if(tempMoney > 0)
			{
				money -= tempMoney;
				// Money is clamped at 0 so it can't go negative after the purchase.
				if(money < 0)
				{
					money = 0;
				}
			}
			if(role.player != null)
			{
				
				role.addPlayerSkillInfo();
				if(systemUseIndex == 0)
				{
					role.player.life = getPlayerLife(role.player);
					// A player with no life left is not revived; only a living one is healed, and
					// never above the new maximum.
					if(role.player.nonceLife > 0)
					{
						role.player.nonceLife += role.player.life*武道修炼添加属性[role.player.currentSkill[0]][1]/100;
						if(role.player.nonceLife > role.player.life)
						{
							role.player.nonceLife = role.player.life;
						}
					}
					// bloodLife scales the remaining life to the bar length in bloodInfo[0]; this
					// divides by life, so life must not be 0.
					role.player.bloodLife = role.player.nonceLife*canvas.bloodInfo[0]/role.player.life;
				}else if(systemUseIndex == 9)
				{
					role.player.life = getPlayerLife(role.player);
					role.player.dander = getPlayerDander(role.player);
					if(role.player.nonceLife > 0)
					{
						// Slot 9 refills life to the full maximum and caps dander at its new
						// maximum.
						role.player.nonceLife += role.player.life;
						if(role.player.nonceLife > role.player.life)
						{
							role.player.nonceLife = role.player.life;
						}
						if(role.player.nonceDander > role.player.dander)
						{
							role.player.nonceDander = role.player.dander;
						}
					}
					role.player.bloodLife = role.player.nonceLife*canvas.bloodInfo[0]/role.player.life;

				}
			}
			
		}else
		{
			
			if(tempMoney > 0 && money < tempMoney)
			{
			
				systemUseCueFrameType = 1;
			}else
			{
				
				systemUseCueFrameType = 2;
			}
		}
		returnCounter = 0;
	}
	
	private void gameSystemUseUpdate()
	{
		

		switch(systemUseState[systemUseTitleIndex])
		{
		case 1:
			titleWGupdate();
			break;
		case 2:
			titleCJupdate();
			break;
		case 4:
			titleSCupdate();
			break;
		default:
			
		}
	}
	
	
	private void gameFightKeyAction()
	{
		switch(roundState)
		{
		case 0:
			role.playerKeyAction();
			break;
		case 1:
			role.playerMoveKeyAction();
			// The touch box is the 67x38 button in the bottom-right corner, 5 px in from the
			// edges.
			if(!isFightResultTime && (Control.IsKeyDown(131072) || Control.IsTouchDown(new int[]{57 + 446 - 5 - 67,8 + 304 - 5 - 38,67,38})))
			{
				
				roundWinBack();
				soundManage.playerMusic((byte) 11);

				playPhone.showInterstitialAD();

			}
			
			break;
		case 2:
			if(lossRoundState == 2)//当前状态为二选一的字符串
			{
				 //try again! 左
				if(Control.IsKeyDown(65536) || Control.IsTouchDown(canvas.cueStringLeftTouchArea))
				{
					// Reviving costs relifeMoney and also adds to the lock counter for the current
					// mode; with too little money, prompt 3 is shown instead.
					if(money >= relifeMoney)
					{
						money -= relifeMoney;
						lossRoundState = 0;
						if(currentGameMode == 0)
						{
							lockSkillOpen = 1;
							lockSkillNum++;
						}else
						{
							lockSkillOpen2 = 1;
							lockSkillNum2++;
						}
						setPlayerReLife();
					}else
					{
						lossRoundState = 3;
					}					
					soundManage.playerMusic((byte) 11);

					
				}else if(Control.IsKeyDown(131072) || Control.IsTouchDown(canvas.cueStringRightTouchArea))
				{
					lossRoundState = 0;
					loadIndex = 3;
					changeGameState((byte) 7);
					soundManage.playerMusic((byte) 12);

					playPhone.showInterstitialAD();

				}
			}else if(lossRoundState == 3)//金币不足
			{
				 if(Control.IsKeyDown(65536) || Control.IsTouchDown(canvas.cueStringLeftTouchArea))
				 {
					 // lossRoundState goes back to 2 first, so the two-choice prompt shows again
					 // on return from the menu.
					 lossRoundState = 2;
					 
					drawInterfaceState = gameState;//战斗结束时画战斗界面用
					
					//进入到购买天赋
					noteSystemUseState = gameState;

					// Opens the system menu on its last tab (4), with the save words for the
					// current mode, and saves gameState so it can return to the fight.
					systemUseState = new byte[]{0,1,2,3,4};

					if(currentGameMode == 0)
					{
					currentSCWords = allSCWords[0];
					}else
					{
						currentSCWords = allSCWords[1];
					}
					systemUseTitleIndex = (byte)(systemUseState.length - 1);
					initTitleInfo(systemUseState[systemUseTitleIndex]);
					changeGameState((byte) 14);

					soundManage.playerMusic((byte) 11);
				 }else if(Control.IsKeyDown(131072) || Control.IsTouchDown(canvas.cueStringRightTouchArea))
				 {
					 lossRoundState = 2;
					 soundManage.playerMusic((byte) 12);
				 }
			}
			break;
		case 3://当前对战中wifi的其中一方通信失败了
			if(Control.IsKeyDown(131072) || Control.IsTouchDown())
			{
			 roundState = 0;
			 roundLoop = 0;
			 soundManage.playerMusic((byte) 12);
			}
			
			break;
		case 4:
			if(Control.IsKeyDown(131072) || Control.IsTouchDown())
			{
			roundState = 0;
			 roundLoop = 0;
			 soundManage.playerMusic((byte) 12);
			}
			break;
		case 5:
			
			fightRoundBuyMotoKey();
			break;
		case 6:
			
			if(Control.IsKeyDown(327712) || Control.IsTouchDown(canvas.cueStringLeftTouchArea))
			{
				
					currentMission = 0;
					currentRoom = 0;
					loadIndex = 1;
					changeGameState((byte) 7);
					soundManage.playerMusic((byte) 11);
					playPhone.showInterstitialAD();

				
			}else if(Control.IsKeyDown(131072) || Control.IsTouchDown(canvas.cueStringRightTouchArea))
			{
				// Cancel returns to the round state saved in noteRoundState.
				roundState = noteRoundState;
				roundLoop = 0;
				soundManage.playerMusic((byte) 12);
			}						
			break;
		case 7:
			fightRoundGoQuackKey();
			break;
		case 8://当前对战中wifi的其中一方通信失败了
			if(Control.IsKeyDown(131072) || Control.IsTouchDown())
			{
			 roundState = 0;
			 soundManage.playerMusic((byte) 12);
			}
			
			
			break;
		default:break;
		}
	}
	
}
