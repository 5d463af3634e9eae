package main;

import com.playphone.tool.PlayPhoneResult;
import tool.Util;

public class GameLogic implements GameData, PlayPhoneResult{//主游戏逻辑类
	public GameCanvas canvas;
	protected GameScreen gameScreen;//主游戏主循环类
	protected GameRoleManage role;//主游戏角色、敌人管理
	protected byte currentMission;//玩家当前所在关卡的id
	protected byte currentRoom;//玩家当前所在关卡的多个房间中的房间号（从0开始）
	protected byte currentGameMode;//当前游戏模式
	protected boolean isTryOutMission;//标志是否是体验关卡
	protected boolean isTryOutMotoRoom;//标志是否是体验关卡中的事务车房间
	protected byte[] teachState;//玩家游戏的帮助或提示状态的标志
	protected int[][] roomEnemyInfo;//当前房间敌人信息表，其中也含有箱子位置类型
	private byte[][][] missionRooomBoxPositionType;//每个房间箱子随机位置表
	private byte[][] teShuFushEnemy;//沙罗模式各房间段杂鱼生成概率表
	private byte[][] tryOurMotoRoomEnemyInfo;//体验关卡事务车房间中敌人设置
	protected boolean isMissionOver;//当前关卡是否结束标志
	protected byte currentFushEnemyBoxRoom;//当前因箱子、杂鱼产生已经过的房间数（事务车房间中）
	protected int fushEnemyNum;//当前已随机生成的敌人数目

	private void getMissionEnemyInfo(byte mission,byte room){//根据大关id确定大关房间敌人分布表
		switch(this.currentGameMode){
		case 0:{//主线游戏模式
			/*
			 * 每个房间：第一组为敌人数量、初始敌人数及箱子位置类型，
			 * 第二组为各敌人的随机生成概率与名称，第三组为生成到第几个敌人时出现的boss
			 */
			final int[][][][] missionEnemyInfos={
				//////////////////////////////第一关//////////////////////////////
				{
					//第一关第一个房间，第一个房间没有随机生成的敌人
					{{0,0,0}},
					//第一关第二个房间
					{{4,4,1,0},{70,1,20,2,10,6}},
					//第一关第三个房间
					{{6,4,2,1},{20,1,30,2,30,3,20,11}},
					//第一关第四个房间
					{{0,0,3}},
					//第一关第五个房间
					{{7,4,0,2},{20,1,20,2,20,3,20,11,20,13}},
					//第一关第六个房间
					{{6,5,1,3},{20,15,20,2,20,3,20,11,20,13}},
					//第一关第七个房间
					{{0,0,2}},
					//第一关第八个房间（boss房间）
					{{12,4,3,4},{10,15,20,6,10,5,20,3,20,11,20,13},{1,17}},
				}
				,
				//////////////////////////////第二关//////////////////////////////
				{
					//第二关第一个房间，第一个房间没有随机生成的敌人
					{{0,0,4}},
					//第二关第二个房间
					{{5,5,5,1},{10,15,10,7,10,5,40,3,10,12,20,13}},
					//第二关第三个房间
					{{7,5,6,2},{10,10,40,7,10,5,20,3,10,12,10,13}},
					//第二关第四个房间
					{{0,0,7}},
					//第二关第五个房间
					{{9,5,4,3},{10,10,10,7,10,5,10,3,50,12,10,13}},
					//第二关第六个房间
					{{10,5,5,4},{50,10,10,7,10,5,10,3,10,12,10,13}},
					//第二关第七个房间
					{{0,0,1,6}},
					//第二关第八个房间（boss房间）
					{{16,5,7,5},{50,10,10,8,10,5,10,3,10,12,10,13},{1,21}},
				}
				,
				//////////////////////////////第三关//////////////////////////////
				{
					//第三关第一个房间，第一个房间没有随机生成的敌人
					{{0,0,8}},
					//第三关第二个房间
					{{5,5,9,0},{10,10,50,8,10,5,10,14,10,12,10,13}},
					//第三关第三个房间
					{{10,5,10,1},{10,10,10,8,10,5,50,14,10,12,10,13}},
					//第三关第四个房间
					{{0,0,11}},
					//第三关第五个房间
					{{15,5,8,2},{10,10,10,8,10,5,20,14,40,12,10,13}},
					//第三关第六个房间
					{{20,5,9,3},{10,10,10,8,10,5,10,14,20,12,40,13}},
					//第三关第七个房间
					{{0,0,10}},
					//第三关第八个房间（boss房间）
					{{20,5,24,4},{40,10,10,9,10,16,10,14,10,12,20,13},{1,19}},
				}
				,
				//////////////////////////////第四关//////////////////////////////
				{
					//第四关第一个房间，第一个房间没有随机生成的敌人
					{{0,0,12}},
					//第四关第二个房间
					{{6,6,13,1},{10,4,10,9,40,16,10,14,20,12,10,13}},
					//第四关第三个房间
					{{12,6,14,2},{10,4,40,9,10,16,20,14,10,12,10,13}},
					//第四关第四个房间
					{{0,0,15}},
					//第四关第五个房间
					{{12,6,12,3},{10,4,10,9,20,16,20,14,20,12,20,13}},
					//第四关第六个房间
					{{18,6,13,4},{10,4,20,9,10,16,20,14,20,5,20,13}},
					//第四关第七个房间
					{{0,0,14}},
					//第四关第八个房间（boss房间）
					{{20,4,25,5},{20,4,20,9,10,16,20,3,20,5,10,18},{1,22}},
				}
				,
				//////////////////////////////第五关//////////////////////////////
				{
					//第五关第一个房间，第一个房间没有随机生成的敌人
					{{0,0,16}},
					//第五关第二个房间
					{{6,6,17,0},{22,3,20,9,10,16,20,14,20,5,8,21}},
					//第五关第三个房间
					{{12,6,18,1},{20,3,42,9,10,16,10,14,10,5,8,21}},
					//第五关第四个房间
					{{0,0,19}},
					//第五关第五个房间
					{{12,6,16,2},{30,3,10,9,10,16,10,14,10,5,30,18}},
					//第五关第六个房间
					{{18,6,17,3},{10,3,20,9,10,16,10,14,10,5,40,18}},
					//第五关第七个房间
					{{0,0,18}},
					//第五关第八个房间（boss房间）
					{{24,5,24,4},{20,7,20,9,20,15,20,14,20,5},{1,20}},
				}
				,
				//////////////////////////////第六关//////////////////////////////
				{
					//第六关第一个房间，第一个房间没有随机生成的敌人
					{{0,0,20}},
					//第六关第二个房间
					{{6,6,21,1},{25,7,25,9,25,18,25,14}},
					//第六关第三个房间
					{{12,6,22,2},{25,1,25,12,25,11,25,10}},
					//第六关第四个房间
					{{0,0,23}},
					//第六关第五个房间
					{{12,6,20,3},{40,4,30,15,30,18}},
					//第六关第六个房间
					{{18,6,21,4},{50,2,30,13,20,18}},
					//第六关第七个房间
					{{0,0,22}},
					//第六关第八个房间（boss房间）
					{{40,6,25,5},{20,5,20,12,10,14,30,18,10,16,10,20,0,22},{1,23}},
				}
			};
			this.roomEnemyInfo=null;
			// Only six stage tables exist, so mission%6 maps later missions back onto them;
			// roomEnemyInfo then aliases the row of that table, and any edit to it is an edit to
			// the table row.
			this.roomEnemyInfo=missionEnemyInfos[mission%6][room];
			this.setMissionFallItemInfo(mission);//设置关卡基本掉落道具信息
			role.allEnemyBody=new byte[0];//所有要加载图片数据的敌人名称
			
			if(!this.isTryOutMotoRoom){//不是体验事务车房间
				if(roomEnemyInfo!=null && roomEnemyInfo.length>0){
					if(mission>=6){//mission>=6时敌人数量加倍
						// The doubling writes into the shared table row; with mission 6 and room 1
						// the row {4,4,1,0} becomes {8,8,1,0}. Rooms whose first group has only
						// three entries hold no initial enemy count here.
						roomEnemyInfo[0][0]*=2;
						roomEnemyInfo[0][1]*=2;
					}
					// Group 0 holds counts, not names, so scanning starts at group 1; the odd
					// positions of every later group, including the boss group, are enemy names,
					// and each is added once.
					for(byte i=1;i<roomEnemyInfo.length;i++){
						for(byte j=0;j<roomEnemyInfo[i].length;j+=2){
							if(Util.haveNumInByteArray((byte)roomEnemyInfo[i][j+1], role.allEnemyBody)<0){//不存在重复元素才添加
								role.allEnemyBody=Util.addByteToArray((byte)roomEnemyInfo[i][j+1], role.allEnemyBody);
							}
						}
					}
				}
			}else{//是体验事务车房间
				if(tryOurMotoRoomEnemyInfo!=null && tryOurMotoRoomEnemyInfo.length>=2){
					for(byte i=1;i<tryOurMotoRoomEnemyInfo.length;i++){
						for(byte j=0;j<tryOurMotoRoomEnemyInfo[i].length;j+=2){
							if(Util.haveNumInByteArray(tryOurMotoRoomEnemyInfo[i][j+1], role.allEnemyBody)<0){//不存在重复元素才添加
								role.allEnemyBody=Util.addByteToArray(tryOurMotoRoomEnemyInfo[i][j+1], role.allEnemyBody);
							}
						}
					}
				}
			}
 
			// These four names are appended after the scan without a duplicate check, so
			// allEnemyBody can hold one of them twice when a room table already lists it.
			role.allEnemyBody=Util.addByteToArray((byte)25, role.allEnemyBody);
			role.allEnemyBody=Util.addByteToArray((byte)26, role.allEnemyBody);
			role.allEnemyBody=Util.addByteToArray((byte)24, role.allEnemyBody);
			role.allEnemyBody=Util.addByteToArray((byte)27, role.allEnemyBody);
		}
			break;
			
		case 1:{//沙罗模式
				roomEnemyInfo=null;
				role.allEnemyBody=new byte[0];//所有要加载图片数据的敌人名称
				
				//设置关卡基本掉落道具信息
				this.setMissionFallItemInfo(room);
				
				//根据房间号确定该房间的敌人分布情况
				if(room>0){//不是第一房间
					roomEnemyInfo=new int[2][];
					for(byte i=0;i<roomEnemyInfo.length;i++){
						if(i==0){
							roomEnemyInfo[i]=new int[2];
							// With room 13: (12)/40 = 0 and 12%10/2 = 1, giving 7 total enemies
							// and 5 at start; the count rises every two rooms within a block of
							// ten.
							roomEnemyInfo[i][0]=6+(room-1)/40+((room-1)%10/2);//敌人总量
							roomEnemyInfo[i][1]=4+(room-1)%10/2;//初始敌人数量
						}else{
							roomEnemyInfo[i]=new int[2*5];
							for(byte j=0;j<roomEnemyInfo[i].length;j+=2){
								// The probability row is chosen by the block of ten rooms, so
								// teShuFushEnemy needs at least (room-1)/10+1 rows, each with at
								// least five entries.
								roomEnemyInfo[i][j]=this.teShuFushEnemy[(room-1)/10][j/2];//敌人生成概率
								// With room 13 the five names are 3, 7, 11, 15, 19; with room 20
								// they would be 10, 14, 18, 22, 26, and the last is capped to 24.
								byte tempEnemyName=(byte)(1+(room-1)%10+(j/2)*4);
								if(tempEnemyName>24){
									tempEnemyName=24;
								}
								roomEnemyInfo[i][j+1]=tempEnemyName;//敌人名称
							}
						}
					}
				}
				
				if(roomEnemyInfo!=null && roomEnemyInfo.length>0){
					for(byte i=1;i<roomEnemyInfo.length;i++){
						for(byte j=0;j<roomEnemyInfo[i].length;j+=2){
							if(Util.haveNumInByteArray((byte)roomEnemyInfo[i][j+1], role.allEnemyBody)<0){//不存在重复元素才添加
								role.allEnemyBody=Util.addByteToArray((byte)roomEnemyInfo[i][j+1], role.allEnemyBody);
							}
						}
					}
				}
				
 
				role.allEnemyBody=Util.addByteToArray((byte)25, role.allEnemyBody);
				role.allEnemyBody=Util.addByteToArray((byte)26, role.allEnemyBody);
				role.allEnemyBody=Util.addByteToArray((byte)27, role.allEnemyBody);
			}
			break;

		default:
			break;
		}
	}
	

	private void createOnceTimeEnemy(){//创建只产生一次的敌人
		// In a tryout mission the second room (room 1) is set up here only after teachState[0]
		// reaches 1; every other case is set up at once.
		if(!this.isTryOutMission || this.currentRoom!=1 || this.teachState[0]==1){
			setStartBuildItem(currentMission, currentRoom);//设置每个关卡开始生成的道具
			if(this.currentGameMode==0 && !this.isTryOutMotoRoom 
					&& this.roomEnemyInfo!=null && this.roomEnemyInfo.length>0 && this.roomEnemyInfo[0].length>=4){//显示箱子
				// Index 3 of group 0 selects a box position type; a negative value means the room
				// has no box.
				if(this.roomEnemyInfo[0][3]>=0){
					this.createOnceTimeBox((byte)this.roomEnemyInfo[0][3], 
							Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL()),
							Math.abs(role.getMoveAreaYB()-role.getMoveAreaYT()),
							role.getMoveAreaXL(), role.getMoveAreaYT());
				}
			}else if(this.currentGameMode==1 && this.currentRoom>0 && this.currentRoom%5==0){//沙罗模式每5个房间随机出宝箱
				// In mode 1 the box type is drawn at random from all position types every fifth
				// room, skipping room 0.
				this.createOnceTimeBox((byte)Util.getARandomInt(0, this.missionRooomBoxPositionType.length-1), 
						Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL()),
						Math.abs(role.getMoveAreaYB()-role.getMoveAreaYT()),
						role.getMoveAreaXL(), role.getMoveAreaYT());
			}
			if(!this.isTryOutMotoRoom && this.roomEnemyInfo!=null && this.roomEnemyInfo.length>0){
				// Group 0 index 1 is the initial enemy count; each call also advances
				// fushEnemyNum, so these starting enemies count toward the boss threshold.
				for(byte i=0;i<this.roomEnemyInfo[0][1];i++){//初始小兵
					this.createOneRandomEnemy(true);
				}
			}
			if(this.currentGameMode==0){
				this.fushEnemyBox();
				if(this.isTryOutMotoRoom){
					byte isHaveStartEnemyIndex=role.createOnePolice(40,
							role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/4,true,true);
					if(isHaveStartEnemyIndex>=0){
						role.enemyContainer[isHaveStartEnemyIndex].isHaveStartDialog=true;
						role.enemyContainer[isHaveStartEnemyIndex].startDialogIndex=12;
					}
					role.createOnePolice(40,
							role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())*3/4,true,true);
				}
				role.initAllNpc();//初始化关卡中的NPC
			}
			if(this.currentGameMode==0 && !this.isTryOutMotoRoom && currentRoom==5){//每关的第六个房间从左侧或右侧随机生成一个警察
				byte dirIndex;
				if(Util.getARandomInt(100)<50){
					dirIndex=role.createOnePolice(-80, role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/4,true,false);
				}else{
					dirIndex=role.createOnePolice(canvas.c.WorldW+80, role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/4,false,false);
				}
				if(dirIndex>=0){
					if(this.isTryOutMission){
						role.enemyContainer[dirIndex].isHaveStartDialog=true;
						role.enemyContainer[dirIndex].startDialogIndex=13;
						
						role.enemyContainer[dirIndex].isHaveStartTishi=true;
						role.enemyContainer[dirIndex].startTishiIndex=1;
						
						// Tryout police start at 3% of their life, but never below 10; a life of
						// 200 gives 6, raised to 10.
						role.enemyContainer[dirIndex].nonceLife=role.enemyContainer[dirIndex].life*3/100;
						if(role.enemyContainer[dirIndex].nonceLife<=10){
							role.enemyContainer[dirIndex].nonceLife=10;
						}
					}else{
						role.enemyContainer[dirIndex].isHaveStartTishi=true;
						role.enemyContainer[dirIndex].startTishiIndex=0;
					}
				}
			}
		}
	}
	
	protected void fushEnemyBox(){//体验关出事务车房间杂鱼和宝箱
		if(this.isTryOutMotoRoom){
			// Each segment is handled once: currentFushEnemyBoxRoom only grows, and segments
			// behind it are skipped, so calling this again on camera movement only fills segments
			// not yet reached.
			if(this.currentFushEnemyBoxRoom<24){//事务车房间共分为24段
				final int oneRoomWidth=this.gameScreen.worldW/24;//每个房间的宽度
				// The camera position picks the current segment; the loop also prepares the next
				// one so that enemies and boxes appear before the player arrives.
				byte currentInRoomNum=(byte)(canvas.c.CameraX/oneRoomWidth);//玩家当前在第几个房间中
				for(byte i=currentInRoomNum;i<=(currentInRoomNum+1);i++){//创建当前及下一个房间中的敌人或箱子
					if(i>=24 || i<this.currentFushEnemyBoxRoom){
						continue;
					}
					// Segments repeat in threes: empty, box, then small enemies, e.g. segment 4
					// has a box and segment 5 has enemies.
					if(i%3!=0){//每三个房间中的第一个房间为空无敌人
						if(i%3==1){//第二个房间箱子
							this.createOnceTimeBox((byte)(i%this.missionRooomBoxPositionType.length), 
									Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL())/24,
									Math.abs(role.getMoveAreaYB()-role.getMoveAreaYT()),
									role.getMoveAreaXL()+i*oneRoomWidth, role.getMoveAreaYT());
						}else{//第三个房间杂鱼
							for(byte i1=0;i1<this.tryOurMotoRoomEnemyInfo[0][0];i1++){
								this.createOneRandomEnemyInTryOutMotoRoom(
										role.getMoveAreaXL()+i*oneRoomWidth,
										Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL())/24);
							}
						}
					}
					// Incremented for every segment handled, including empty ones, so the count
					// matches the last segment index handled plus one.
					this.currentFushEnemyBoxRoom++;
				}
			}
		}
	}
	
	protected boolean isSaleMotoRoom(){//玩家当前所处的房间是否可买事务车
		return this.currentGameMode==0 && !this.isTryOutMotoRoom 
				&& (this.currentRoom==0||this.currentRoom==3||this.currentRoom==6);
	}
	
	protected void createOneRandomEnemy(boolean isStartEnemy){//随机创建一个敌人
		if(this.isMissionOver || roomEnemyInfo==null || roomEnemyInfo.length<=1){
			return;
		}
		// The first name in the list is the fallback when the random draw exceeds the sum of all
		// probabilities, as when they add up to less than 100.
		byte enemy=(byte)roomEnemyInfo[1][1];
		int randomNum=Util.getARandomInt(100);
		int totalPro=0;
		// Group 1 holds pairs of probability and name; a draw of 0 to 99 falls into the cumulative
		// range of one pair. With {70,1,20,2,10,6}, a draw of 75 gives name 2.
		for(byte i=0;i<roomEnemyInfo[1].length;i+=2){
			totalPro+=roomEnemyInfo[1][i];
			if(randomNum<totalPro){
				enemy=(byte)roomEnemyInfo[1][i+1];
				break;
			}
		}
		this.createOneEnemy(enemy, false, true,isStartEnemy,(byte)0);
		this.fushEnemyNum++;
		if(roomEnemyInfo.length>2){
			for(byte i=0;i<roomEnemyInfo[2].length;i+=2){
				// Group 2 holds pairs of spawn count and boss name; with {1,17} the boss appears
				// right after the first random enemy.
				if(this.fushEnemyNum==roomEnemyInfo[2][i]){//生成到指定数目时出现boss
					this.createOneEnemy((byte)roomEnemyInfo[2][i+1], true, false,isStartEnemy,(byte)0);
				}
			}
		}
	}
	
	protected void createOneRandomEnemyInTryOutMotoRoom(int xin,int wIn){//在指定的区域内创建一个随机敌人
		if(this.tryOurMotoRoomEnemyInfo!=null && this.tryOurMotoRoomEnemyInfo.length>1){
			// -100 marks no choice; when the probabilities add up to less than 100 a draw can miss
			// every entry, and then nothing is created.
			byte enemy=-100;
			int randomNum=Util.getARandomInt(100);
			int totalPro=0;
			for(byte i=0;i<this.tryOurMotoRoomEnemyInfo[1].length;i+=2){
				totalPro+=this.tryOurMotoRoomEnemyInfo[1][i];
				if(randomNum<totalPro){
					enemy=this.tryOurMotoRoomEnemyInfo[1][i+1];
					break;
				}
			}
			if(enemy>=0){
				// A negative return means no enemy slot was filled, so the stat changes below are
				// applied only to a real enemy.
				byte returnValue=this.createOneTryOutMotoRoomEnemy(enemy, xin, wIn);
				if(returnValue>=0){
					role.enemyContainer[returnValue].life=1;//杂鱼生命为1
					role.enemyContainer[returnValue].nonceLife=role.enemyContainer[returnValue].life;
					role.enemyContainer[returnValue].defend=0;//不防御
					role.enemyContainer[returnValue].ai=null;//不会攻击
				}
			}
		}
	}
	
	protected byte createOneTryOutMotoRoomEnemy(byte name,int x,int wIn){
		int x_1=Util.getARandomInt(x, x+wIn);
		int y_1=Util.getARandomInt(role.getMoveAreaYT(), role.getMoveAreaYB());
		boolean isleft=false;
		if(role.player!=null){
			// An enemy to the right of the player gets isleft false, one at or left of the player
			// gets true; with no player it stays false.
			if(x_1>role.player.x){
				isleft=false;
			}else{
				isleft=true;
			}
		}
		return this.role.createOneEnemy(name, false, false, x_1, y_1, isleft);
	}

}
