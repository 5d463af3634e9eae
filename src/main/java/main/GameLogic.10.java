package main;

import com.playphone.tool.PlayPhoneResult;
import com.playphone.tool.PlayPhoneSdk;
import tool.Util;

public class GameLogic implements GameData, PlayPhoneResult {

	protected byte currentGameMode; 					/*当前游戏模式*/
	protected byte currentMission; 						/*当前任务*/
	protected byte currentRoom; 						/*当前房间*/
	protected GameRoleManage role; 						/*精灵管理*/
	protected GameItem item; 							/*物品*/
	protected byte[][] currentSkill; 					/*拥有技能等级*/
	protected byte[][] currentSkill2; 					/*拥有技能等级*/
	protected boolean isShowTeachStr; 					/*是否显示教学文本*/
	protected byte currentTeachStrIndex; 				/*显示到的教学文本下标*/
	protected boolean isSetSaveGame; 					/*是否进行游戏存档*/
	protected boolean isUpdatePause; 					/*游戏逻辑是否暂停*/
	private byte newGame1; 								/*是否新游戏*/
	private byte newGame2; 								/*是否新游戏*/
	protected byte menuIndex; 							/*当前菜单*/
	protected byte[] missions; 							/*关卡成绩0未玩1未过2过关3满分*/
	protected int money; 								/*金钱*/
	protected int playerLeavel; 						/*玩家人物等级*/
	protected int playerExperience; 					/*玩家人物经验*/
	protected int skillEnemyNum; 						/*技能击败敌人数量*/
	protected byte infinitudeModeOpen; 					/*无限模式是否解锁0没有1解锁*/
	protected boolean isFirstGetMoney; 					/*第一次获得金币标记*/
	protected byte[] praises; 							/*是否得到成就*/
	protected byte[] praises2; 							/*是否得到成就*/
	protected int playerLeavel2; 						/*玩家人物等级(梦幻模式)*/
	protected int playerExperience2; 					/*玩家人物经验(梦幻模式)*/
	protected int skillEnemyNum2; 						/*技能击败敌人数量*/
	protected int lockSkillNum; 						/*锁定技能所需数量*/
	protected int lockSkillNum2; 						/*锁定技能所需数量(梦幻模式)*/
	protected byte lockSkillOpen; 						/*锁定技能是否解锁0没有1解锁*/
	protected byte lockSkillOpen2; 						/*锁定技能是否解锁0没有1解锁(梦幻模式)*/
	protected byte currentMenuType; 					/*当前菜单类型0:没有参加过梦幻模式1:已经参加过梦幻模式*/
	protected byte[] missionsWinLeavel; 				/*关卡完成最高等级*/
	private int[][][] allFruitionInfo; 					/*勋章信息[[*0：完成[类型，参数...]1：奖励[银币，经验]]]勋章类型表:0：进入对应关卡关3级敌人1：完成关卡2：摩托车级别3：击败敌人数量4：对boss一次击杀5：拥有技能数：6：技能全等级7：金币8：击败最后boss*/
	protected byte currentTeachPiece; 					/*当前教学模块*/
	protected int currentTeachPieceTime; 				/*当前教学模块提示时间*/
	protected boolean isTeaching; 						/*是否是新手教学*/
	protected byte currentTeach; 						/*当前新手教学下标*/
	protected byte playerMotoBike; 						/*摩托车等级*/
	protected byte mission2NextRoom; 							/*大关卡二，到对应房间是否通关 0:没有1:通关*/
	private byte isMission2Win; 						/*大关卡二是否通关*/	
	protected String[][] allFruitionDirStr; 			/*勋章提示文本*/
	private int[][] fruitionUpDateId; 					/*勋章服务器id*/
	protected byte fightKeyOpen; 						/*战斗键是否解锁0：没有1：解锁*/
	private final byte[][] gameModeFruition; 			/*勋章的索引范围*/
	protected byte[] teachState; 						/*教学完成状态0未完成1完成*/
	protected byte[] smsOpenState; 						/*短训开关跟踪*/
	public GameCanvas canvas; 							/*游戏主绘画接口*/
	private PlayPhoneSdk playPhone;
	
	/**
	 * 是否拥有等级的技能
	 * @param index 技能系数 
	 * @return
	 */
	protected byte getHaveSkillLeavel(byte index){
		if(currentGameMode == 0){
			// This scans from the highest level down, so it returns the highest level whose value
			// is 10. It returns -1 when no level holds 10.
			for (byte i = (byte) (currentSkill[index].length-1); i >= 0; i--) {
				if(currentSkill[index][i] == 10){
					return i;
				}
			}
		}else {
			for (byte i = (byte) (currentSkill2[index].length-1); i >= 0; i--) {
				if(currentSkill2[index][i] == 10){
					return i;
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * 设置菜单类型
	 */
	private void setMenuType(){
		// A save from either mode counts as existing progress, which selects menu entry 1 and menu
		// type 1.
		if(newGame1 != 0 || newGame2 != 0){/*有游戏存档*/
			menuIndex = 1;
			currentMenuType = 1;
		}else {
			menuIndex = 0;
			currentMenuType = 0;
		}
	}
	
	/**
	 * 打开存档
	 */
	private void openStore(){
		// Record slots 1-44 match the indices loadGame reads back. The single-mode write in
		// saveGameInfo only rewrites its own mode's slots, so every slot must already exist. This
		// block fills them all when the store is first created (return value 1).
		if(Util.openStore("LQH_GoolPlay_1", 45) == 1){
			Util.writeByteData(newGame1, 1);
			Util.writeBytesData(missions, 2);
			Util.writeIntData(money, 3);
			Util.writeIntData(playerLeavel, 4);
			Util.writeIntData(playerExperience, 5);
			Util.writeByteData(playerMotoBike, 6);
			Util.writeBytesData(praises, 7);
			Util.writeBytesData(missionsWinLeavel, 8);
			Util.writeIntData(skillEnemyNum, 9);
			Util.writeBytesData(teachState, 10);
			
			// The skill rows take consecutive slots starting at 11 and the mode-two block starts
			// at 21. Ten or more skill rows would collide with slot 21, and currentSkill2 likewise
			// with slot 37.
			for (byte i = 0; i < currentSkill.length; i++) {
				Util.writeBytesData(currentSkill[i], i + 11);
			}

			Util.writeByteData(newGame2, 21);
			Util.writeIntData(playerLeavel2, 22);
			Util.writeIntData(playerExperience2, 23);
			Util.writeBytesData(praises2, 24);
			Util.writeByteData(infinitudeModeOpen, 25);
			Util.writeIntData(skillEnemyNum2, 26);

			for (byte i = 0; i < currentSkill2.length; i++) {
				Util.writeBytesData(currentSkill2[i], i + 27);
			}
			Util.writeByteData(lockSkillOpen, 37);
			Util.writeIntData(lockSkillNum, 38);
			Util.writeByteData(lockSkillOpen2, 39);
			Util.writeIntData(lockSkillNum2, 40);
			Util.writeByteData(isMission2Win, 41);
			Util.writeByteData(mission2NextRoom, 42);
			Util.writeByteData(fightKeyOpen, 43);
			Util.writeBytesData(smsOpenState, 44);
		}
	}
	
	/**
	 * 游戏存档（游戏过程中）
	 */
	private void saveGame(){
		isSetSaveGame = true;
	}
	
	/**
	 * 游戏存档帧更新
	 */
	protected void saveGameInfoUpdate(){
		// Saving is deferred to the frame update, so saveGame only raises a flag and the store is
		// written once per frame at most. The flag is cleared after the write, so a request made
		// during the write is not lost before this point.
		if(isSetSaveGame){
			saveGameInfo();
			isSetSaveGame = false;
			Util.gameGC2();
		}
	}
	
	/**
	 * 游戏存档
	 */
	private void saveGameInfo(){
		openStore();
		// Each mode rewrites only its own slots; money (slot 3) is shared and is written in both.
		// A mode other than 0 or 1 writes only the shared flags below.
		switch (currentGameMode) {
		case 0:{
			newGame1 = 1;
			Util.writeByteData(newGame1, 1);
			Util.writeBytesData(missions, 2);
			Util.writeIntData(money, 3);
			Util.writeIntData(playerLeavel, 4);
			Util.writeIntData(playerExperience, 5);
			Util.writeByteData(playerMotoBike, 6);
			Util.writeBytesData(praises, 7);				
			Util.writeBytesData(missionsWinLeavel, 8);				
			Util.writeIntData(skillEnemyNum, 9);	
			Util.writeBytesData(teachState, 10);
			
			for (byte i = 0; i < currentSkill.length; i++) {
				Util.writeBytesData(currentSkill[i], i + 11);
			}
		}break;
		case 1:{
			newGame2 = 1;
			Util.writeIntData(money, 3);
			Util.writeByteData(newGame2, 21);
			Util.writeIntData(playerLeavel2, 22);
			Util.writeIntData(playerExperience2, 23);
			Util.writeBytesData(praises2, 24);
			Util.writeIntData(skillEnemyNum2, 26);

			for (byte i = 0; i < currentSkill2.length; i++) {
				Util.writeBytesData(currentSkill2[i], i + 27);
			}
		}break;
		
		default:
			break;
		}
		// These unlock and progress flags apply to both modes, so they are written on every save
		// whatever the mode.
		Util.writeByteData(infinitudeModeOpen, 25);
		Util.writeByteData(lockSkillOpen, 37);
		Util.writeIntData(lockSkillNum, 38);
		Util.writeByteData(lockSkillOpen2, 39);
		Util.writeIntData(lockSkillNum2, 40);
		Util.writeByteData(isMission2Win, 41);
		Util.writeByteData(mission2NextRoom, 42);
		Util.writeByteData(fightKeyOpen, 43);
		Util.writeBytesData(smsOpenState, 44);
	}
	
	/**
	 * 游戏载入（新建默认值）
	 */
	private void loadGame(){
		// openStore creates and fills default records on first use, so every get below reads an
		// existing slot. currentSkill and currentSkill2 must already be allocated, because only
		// their rows are replaced here.
		openStore();
		newGame1 = Util.getByteData(1);
		missions = Util.getBytesData(2);
		money = Util.getIntData(3);
		playerLeavel = Util.getIntData(4);
		playerExperience = Util.getIntData(5);
		playerMotoBike = Util.getByteData(6);
		praises = Util.getBytesData(7);
		missionsWinLeavel = Util.getBytesData(8);
		skillEnemyNum = Util.getIntData(9);
		teachState = Util.getBytesData(10);
		
		for (byte i = 0; i < currentSkill.length; i++) {
			currentSkill[i] =  Util.getBytesData(i + 11);
		}
		
		newGame2 = Util.getByteData(21);
		playerLeavel2 = Util.getIntData(22);
		playerExperience2 = Util.getIntData(23);
		praises2 = Util.getBytesData(24);
		infinitudeModeOpen = Util.getByteData(25);
		skillEnemyNum2 = Util.getIntData(26);
		
		for (byte i = 0; i < currentSkill2.length; i++) {
			currentSkill2[i] =  Util.getBytesData(i + 27);
		}
		lockSkillOpen = Util.getByteData(37);
		lockSkillNum = Util.getIntData(38);
		lockSkillOpen2 = Util.getByteData(39);
		lockSkillNum2 = Util.getIntData(40);
		isMission2Win = Util.getByteData(41);
		mission2NextRoom = Util.getByteData(42);
		fightKeyOpen = Util.getByteData(43);
		smsOpenState = Util.getBytesData(44);
	}
	
	/**
	 * 勋章效果描述
	 * @param index 勋章索引
	 * @return
	 */
	protected String getFruitionDir(byte index){
		String tempStr = "";
		boolean isAddJiangLi;
		byte i;
		if(index < allFruitionDirStr.length){
			// The result has the form "name|description|" followed by any reward text. Example:
			// reward row [50, 0] adds "Awards：Dragon Coins+50", and the "。" is added only when the
			// entry is the last element of the row.
			tempStr = allFruitionDirStr[index][0] +"|"+ allFruitionDirStr[index][1] +"|";
			if(allFruitionInfo[index].length > 1){
				isAddJiangLi = false;
				for (i = 0; i < allFruitionInfo[index][1].length; i++) {
					if(allFruitionInfo[index][1][i] > 0){
						if(!isAddJiangLi){
							tempStr += "Awards：";
							isAddJiangLi = true;
						}else {
							tempStr += "，";
						}
						if( i == 0){
							tempStr += "Dragon Coins+" + allFruitionInfo[index][1][i];
							if(i >= allFruitionInfo[index][1].length - 1){
								tempStr += "。";
							}
						}else if( i == 1){
							tempStr += "Exp+" + allFruitionInfo[index][1][i];
							if(i >= allFruitionInfo[index][1].length - 1){
								tempStr += "。";
							}
						}
					}
				}
			}
		}
		return tempStr;
	}
	
	/**
	 * 当前模式下的勋章索引
	 * @param index
	 * @return
	 */
	protected byte getFruitionIndex(byte index){
		// This turns a per-mode medal index into a global one. Example: if mode 1's range starts
		// at 20, local index 3 maps to medal 23.
		return (byte) (gameModeFruition[currentGameMode][0]+index);
	}
	
	/**
	 * 获取成就
	 */
	private void setFruition(){
		byte i;
		byte tempIndex;
		// No new medal is checked while the canvas is still showing one.
		if(!canvas.isInFruition){
			if(currentGameMode == 0){
				if(praises != null){
					for (i = 0; i < praises.length; i++) {
						// praises[i] == 0 means not yet earned. The entry is set to 1 only after
						// the reward is given, so each medal pays out once.
						if(praises[i] == 0){
							tempIndex = getFruitionIndex(i);
							if(getFruitionRun(tempIndex)){
								canvas.setFruition(tempIndex);
								getFruitionJiangLi(tempIndex);
								praises[i] = 1;
								if(playPhone != null){
									playPhone.upDataAchievements(fruitionUpDateId[0][i]);
								}
								// At most one medal is granted per call, so medals that become due
								// together are shown one after another on later calls.
								return;
							}
						}
					}
				}
			}else{
				if(praises2 != null){
					for (i = 0; i < praises2.length; i++) {
						if(praises2[i] == 0){
							tempIndex = getFruitionIndex(i);
							if(getFruitionRun(tempIndex)){
								canvas.setFruition(tempIndex);
								getFruitionJiangLi(tempIndex);
								praises2[i] = 1;
								if(playPhone != null){
									playPhone.upDataAchievements(fruitionUpDateId[1][i]);
								}
								return;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 成就达成
	 * @param index
	 * @return
	 */
	private boolean getFruitionRun(byte index){
		byte i;
		byte j;
		boolean isTempMissionWin;
		int tempNum;
		// Entry [index][0][0] selects the condition type, and the following elements are its
		// parameters, as listed on allFruitionInfo.
		switch (allFruitionInfo[index][0][0]) {
		case 0:{
			if(currentMission == allFruitionInfo[index][0][1] && 
					currentRoom == allFruitionInfo[index][0][2] &&
					role.importantEnemy != null && 
					role.importantEnemy.length > 0 &&
					Util.haveNumInByteArray((byte)allFruitionInfo[index][0][3], role.importantEnemy) >= 0){
				return true;
			}
		}break;
		case 1:{
			isTempMissionWin = true;
			// Every mission in the inclusive range [param1, param2] must have result 2, and then
			// also reach win level param3 or higher. Both arrays must cover param2.
			for (i = (byte) allFruitionInfo[index][0][1]; i <= allFruitionInfo[index][0][2]; i++) {
				if(missions[i] != 2){
					isTempMissionWin = false;
					break;
				}
			}
			if(isTempMissionWin){
				isTempMissionWin = true;
				for (i = (byte) allFruitionInfo[index][0][1]; i <= allFruitionInfo[index][0][2]; i++) {
					if(missionsWinLeavel[i] < allFruitionInfo[index][0][3]){
						isTempMissionWin = false;
						break;
					}
				}
				if(isTempMissionWin){
					return true;
				}
			}
		}break;
		case 2:{
			if(playerMotoBike >= allFruitionInfo[index][0][1]){
				return true;
			}
		}break;
		case 3:{
			if(currentGameMode == 0){
				if(skillEnemyNum >= allFruitionInfo[index][0][1]){
					return true;
				}
			}else{
				if(skillEnemyNum2 >= allFruitionInfo[index][0][1]){
					return true;
				}
			}
		}break;
		case 4:{
			if(role.hitNum >= allFruitionInfo[index][0][1]){
				return true;
			}
		}break;
		case 5:{
			tempNum = 0;
			if(currentGameMode == 0){
				for (i = 0; i < currentSkill.length; i++) {
					for (j = 0; j < currentSkill[i].length; j++) {
						if(currentSkill[i][j] == 10){
							tempNum++;
						}
					}
				}
			}else {
				for (i = 0; i < currentSkill2.length; i++) {
					for (j = 0; j < currentSkill2[i].length; j++) {
						if(currentSkill2[i][j] == 10){
							tempNum++;
						}
					}
				}
			}
			if(tempNum >= allFruitionInfo[index][0][1]){
				return true;
			}
		}break;
		// This is met only when every level of every skill is 10. Empty skill arrays also count as
		// met.
		case 6:{
			if(currentGameMode == 0){
				for (i = 0; i < currentSkill.length; i++) {
					for (j = 0; j < currentSkill[i].length; j++) {
						if(currentSkill[i][j] != 10){
							return false;
						}
					}
				}
			}else{
				for (i = 0; i < currentSkill2.length; i++) {
					for (j = 0; j < currentSkill2[i].length; j++) {
						if(currentSkill2[i][j] != 10){
							return false;
						}
					}
				}
			}
			return true;
		}
		case 7:{
			if(money >= allFruitionInfo[index][0][1]){
				return true;
			}
		}break;
		case 8:{
			if(isMission2Win != 0){
				return true;
			}
		}break;
		}
		return false;
	}
	
	/**
	 * 勋章奖励
	 * @param index
	 */
	private void getFruitionJiangLi(byte index){
		byte beishu;
		if(index < allFruitionInfo.length && allFruitionInfo[index].length >= 2 && allFruitionInfo[index][1].length > 0){
			// Only positive amounts are granted, so 0 or a negative entry in the reward row means
			// no reward of that kind.
			if(allFruitionInfo[index][1][0] > 0){/*金币奖励*/
				money += allFruitionInfo[index][1][0];
			}
			if(allFruitionInfo[index][1].length >= 2 && allFruitionInfo[index][1][1] > 0 && role.player != null){/*经验奖励*/
				beishu = 1;
				// A nonzero smsOpenState[4] triples the experience reward. Example: 40 experience
				// becomes 120.
				if(smsOpenState[4] != 0){
					beishu = (byte) (beishu*3);
				}
				role.player.nonceExperience += allFruitionInfo[index][1][1]*beishu;
			}
		}
	}
	
	/**
	 * 清空教学相关设置
	 */
	protected void clearTeach(){
		isTeaching = false;
		isUpdatePause = false;
		currentTeach = 0;
		currentTeachPiece = 0;
		currentTeachPieceTime = 0;
		isShowTeachStr = false;
		canvas.isDrawFightTeachMark = false;
		currentTeachStrIndex = 0;
		if(item != null){
			item.isNoCanColl = false;
		}
		isFirstGetMoney = false;
	}
	
	/**
	 * 显示教学文本
	 * @param index
	 */
	protected void setTeachTishi(byte index){
		isShowTeachStr = true;
		currentTeachStrIndex = index;
	}

	/**
	 * 教学完成
	 */
	private void teachSuccess(){
		// currentTeach must be a valid index into teachState. It is recorded before clearTeach,
		// which resets currentTeach to 0.
		teachState[currentTeach] = 1;
		clearTeach();
	}
	
}
