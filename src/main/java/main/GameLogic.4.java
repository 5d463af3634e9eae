package main;

import com.playphone.tool.PlayPhoneResult;

import tool.Control;
import tool.Sound;
import tool.SoundManage;
import tool.Util;

public class GameLogic implements GameData,PlayPhoneResult{

	
	//---------------------框架变量------------------
	/**用于标记游戏当前状态*/
	protected byte gameState;
	public GameCanvas canvas;//所属画布
	protected byte noteGameState;
	/**用于所有画面绘制状态,参见GameData中define的相关项,包括绘制场景信息，如：AI状态,主角状态等一系列对象信息*/
	protected byte drawInterfaceState;
	/**声音的播放管理*/
	protected SoundManage soundManage = new SoundManage();
	protected Sound sound = new Sound();
	//-------------------游戏开始之后使用的变量
	protected byte systemUseCueFrameType;
	protected byte systemUseIndex;
	protected byte systemUseTitleIndex;
	protected byte noteSystemUseState;
	protected byte[] systemUseState;
	protected int choiceMissionDirLoop;
	protected int systemUseDirLoop;
	protected byte titleWGIndex;
	protected byte loadIndex;
	/**武功界面的滚动方向与步数*/
	private byte titleWGMoveLoop;
	private byte titleWGMoveType;
	/*记录返回计数器*/
	protected byte returnCounter;
	/**标记人物是否坐摩托车*/
	protected boolean isByMotoBike;
	//---------------------用于所有画面选择功能状态实现变量
	/*标记菜单序号*/
	protected byte menuIndex;		
	/**标记进入游戏之后的新途径*/ 
	private byte newGame1;
	private byte newGame2;
	/**标记无限模式是否开启*/
	protected byte infinitudeModeOpen;
	//------------------------------选择模式状态实现的变量
	protected byte choiceModeIndex;			//选择标记
	protected byte choiceModeState;
	protected int choiceModeDirLoop;
	protected byte currentGameMode;			//区分游戏模式
	//------------------------------角色状态实现的变量
	//保存玩家攻略信息
	protected byte[][] currentSkill;
	protected byte[][] currentSkill2;
	//------------------------------画面切换实现的变量
	protected byte[] missions;		//记录主线关卡完成情况
	protected byte currentMission;	//主线游戏关卡标记
	protected byte currentRoom;		//次关卡标记
	//------------------------------选关画面实现的变量
	protected byte choiceMissionIndex;		//选择关卡
	private byte choiceMissionMoveType;		//手指移动方向
	private byte choiceMissionMoveLoop;
	protected final byte[] missionRoomNum;
	//---------------------菜单实现的变量
	protected byte[][] menuType;
	protected byte currentMenuType;
	//-------------------触摸区域与滚动步长
	private byte[] choiceMissionMoveStep;
	private int []choiceTempArea1;
	private int []choiceTempArea2;
	
	private int []titleWGTempArea;

	private void setChoiceModeIndex(byte index){
		choiceModeIndex=index;
		choiceModeDirLoop=canvas.fontHeight;
		//选择按钮的灯光
		canvas.choiceModeLightCurrentFrame=0;
		canvas.choiceModeLightFrameIndex=canvas.choiceModeLightAction[canvas.choiceModeLightCurrentFrame];
    	if(choiceModeIndex>=0){
    		if(choiceModeIndex==0){
    			canvas.modePlayerCurrentFrame=0;
    			canvas.modePlayerCurrentFrameIndex=canvas.modePlayer1Action[canvas.modePlayerCurrentFrame];
    		}
    		else{
    			canvas.modePlayerCurrentFrame=0;
    			if(this.infinitudeModeOpen ==1){
    				canvas.modePlayerCurrentFrameIndex=canvas.modePlayer2Action[canvas.modePlayerCurrentFrame];
    			}
    			else{
    				canvas.modePlayerCurrentFrameIndex=canvas.modePlayer3Action[canvas.modePlayerCurrentFrame];
    			}
    		}
    	}
	}
	
	private void goToChoiceModeState(byte index){
		//无限模式只有开启之后才能进入
		if(index==0||(index==1&&infinitudeModeOpen !=0)){
			currentGameMode=index;
			switch(currentGameMode){
			case 0:
				if((menuType[this.currentMenuType][this.menuIndex]==0 &&newGame1!=0)==false){
					if(newGame1==0){
						this.initCommonModeInfo(false);
						if(missions[0] !=2)goToGameScript((byte)0);
						else{
							this.currentMission=0;
							this.currentRoom=0;
							loadIndex=1;
							changeGameState((byte)7);								
						}
					}
					else goToChoiceMissionState();
				}
				else {
					choiceModeState=2;
					returnCounter=0;
				}
				break;
			case 1:
				if((menuType[this.currentMenuType][this.menuIndex]==0 &&newGame2!=0)==false){
					if(newGame2==0){
						initInfinityModeInfo(false);
					}							
					this.currentMission=0;
					this.currentRoom=0;
					loadIndex=1;
					changeGameState((byte)7);				
				}
				else{
					choiceModeState=2;
					returnCounter=0;
				}
				break;
			}
		}
		else {
			choiceModeState=1;
			returnCounter=0;
		}	
	}
	
	private void gameChoiceModeUpdate(){
    	if(choiceModeIndex>=0){
    		if(choiceModeIndex==0){
    			if(canvas.modePlayerCurrentFrame<canvas.modePlayer1Action.length){
    				canvas.modePlayerCurrentFrameIndex=canvas.modePlayer1Action[canvas.modePlayerCurrentFrame];
    				canvas.modePlayerCurrentFrame++;
    			}
    			else{
    				canvas.modePlayerCurrentFrame=0;
    				canvas.modePlayerCurrentFrameIndex=canvas.modePlayer1Action[canvas.modePlayerCurrentFrame];
    			}
    		}
    		else{
    			if(this.infinitudeModeOpen ==1){
    				if(canvas.modePlayerCurrentFrame<canvas.modePlayer2Action.length){
    					canvas.modePlayerCurrentFrameIndex=canvas.modePlayer2Action[canvas.modePlayerCurrentFrame];
        				canvas.modePlayerCurrentFrame++;
        			}
        			else{
        				canvas.modePlayerCurrentFrame=0;
        				canvas.modePlayerCurrentFrameIndex=canvas.modePlayer2Action[canvas.modePlayerCurrentFrame];
        			}
    			}
    			else{
    				if(canvas.modePlayerCurrentFrame<canvas.modePlayer3Action.length){
    					canvas.modePlayerCurrentFrameIndex=canvas.modePlayer3Action[canvas.modePlayerCurrentFrame];
        				canvas.modePlayerCurrentFrame++;
        			}
        			else{
        				canvas.modePlayerCurrentFrame=0;
        				canvas.modePlayerCurrentFrameIndex=canvas.modePlayer3Action[canvas.modePlayerCurrentFrame];
        			}
    			}
    		}
    	}
    	if(canvas.choiceModeLightCurrentFrame<canvas.choiceModeLightAction.length){
			canvas.choiceModeLightFrameIndex=canvas.choiceModeLightAction[canvas.choiceModeLightCurrentFrame];
			canvas.choiceModeLightCurrentFrame++;
		}
	}
	
	private void gameAboutKeyAction(){
		if(Control.IsKeyDown(131072)||Control.IsTouchDown(canvas.titleNoArea)){
			changeGameState(this.noteGameState);
			soundManage.playerMusic((byte)12);						
		}	
	}
	
	private void gameHelpKeyAction(){
		if(Control.IsKeyDown(16400))canvas.helpIndex--;
		else if(Control.IsKeyDown(32832))canvas.helpIndex++;
		if(Control.IsKeyDown(131072)||Control.IsTouchDown(canvas.titleNoArea)){
			canvas.helpIndex=0;
			changeGameState(this.noteGameState);
			soundManage.playerMusic((byte)12);						
		}
		canvas.helpIndex=(byte)((canvas.helpIndex+canvas.helpStr.length)%canvas.helpStr.length);
	}
	
	private void gameSetKeyAction(){
		if(Control.IsKeyDown(131072)||Control.IsTouchDown(canvas.titleNoArea)){
			changeGameState(this.noteGameState);
			soundManage.playerMusic((byte)12);						
		}
		else{
			//点击音乐
			if(Control.IsTouchDown(canvas.choiceSoundArea[0])){
				sound.isOpen=!sound.isOpen;
				
			}
			//点击声音
			else if(Control.IsTouchDown(canvas.choiceSoundArea[1])){
				soundManage.isOpen =!soundManage.isOpen ;
				
			}
		}	
	}
	
	private void goToChoiceMissionState(){
		drawInterfaceState=6;
		noteGameState=gameState;
		choiceMissionIndex=-1;
		choiceMissionMoveType=0;
		choiceMissionMoveLoop=0;
		canvas.choiceMissionMoveY=0;
		choiceMissionDirLoop=canvas.fontHeight;
		changeGameState((byte)11);	
	}
	
	private void gameChoiceMissionKeyAction(){
		if(Control.IsKeyDown(4100)){
			choiceMissionMoveType=1;
			choiceMissionMoveLoop=0;	
		}
		else if(Control.IsKeyDown(8448)){
			choiceMissionMoveType=2;
			choiceMissionMoveLoop=0;	
		}
		else if(Control.IsKeyDown(327712)||Control.IsTouchDown(canvas.titleYesArea)){
			if(choiceMissionIndex>=0){
				estimateGoToFightMission(this.choiceMissionIndex);
				soundManage.playerMusic((byte)11);
			}
		}
		else if(Control.IsKeyDown(131072)||Control.IsTouchDown(canvas.titleNoArea)){
			soundManage.playerMusic((byte)12);
			changeGameState(this.noteGameState);
		}
		//点击地图图片信息
		else if(Control.IsTouchDown()&&Control.getTouchDownY ()>=8&&Control.getTouchDownY ()<=261){
			byte tempIndexH=0;
			byte tempIndexW=0;
			for(byte i=0;i<missions.length;i++){
				tempIndexH=(byte)(i/6);
				tempIndexW=(byte)(i%6);
				this.choiceTempArea1[0]=114+tempIndexW*58;
				this.choiceTempArea1[1]=48+tempIndexH*2*55+canvas.choiceMissionMoveY ;
				this.choiceTempArea2[0]=114+tempIndexW*58;
				this.choiceTempArea2[1]=48+(tempIndexH*2+1)*55+canvas.choiceMissionMoveY ;
				this.choiceTempArea1[2]=this.choiceTempArea2[2]=42;
				this.choiceTempArea1[3]=this.choiceTempArea2[3]=43;
				if(Control.IsTouchDown(this.choiceTempArea1)){
					if(this.choiceMissionIndex!=i){
						this.choiceMissionIndex =i;
						this.choiceMissionDirLoop=canvas.fontHeight;
					}
					else estimateGoToFightMission(this.choiceMissionIndex);
					soundManage.playerMusic((byte)11);
					break;
				}
				else if(Control.IsTouchDown(this.choiceTempArea2)){
					if(this.choiceMissionIndex!=i+missions.length){
						this.choiceMissionIndex =(byte)(i+missions.length);
						this.choiceMissionDirLoop=canvas.fontHeight;
					}
					else estimateGoToFightMission(this.choiceMissionIndex);
					soundManage.playerMusic((byte)11);
					break;
				}
			}
		}
	}
	
	private void estimateGoToFightMission(byte missionIndex){
		if(missionIndex>=0){
			byte tempMission;
			byte tempRoom=0;
			boolean isCanGo=false;
			if(missionIndex>=missions.length){
				tempMission=(byte)(missionIndex-missions.length);
				tempRoom=(byte)(missionRoomNum[tempMission]-1);
				if(missions[tempMission]>=2)isCanGo=true;
			}
			else{
				tempMission=missionIndex;
				if(missions[tempMission]>=1)isCanGo=true;
			}
			if(isCanGo){
				currentMission =tempMission;
				currentRoom=tempRoom;
	        	if(currentGameMode==0){
	        		if(currentMission ==0&&currentRoom ==0&&missions [currentMission ]!=2)goToGameScript((byte)0);
	        		else {
	        			loadIndex=1;
	        			changeGameState ((byte)7);
					}
	        	}
	        	else {		
	        		loadIndex=1;
					changeGameState ((byte)7);				
				}
	        	isByMotoBike =false;
			}
		}
	}
	
	private void gameChoiceMissionUpdate(){
		//选关画面数据更新
		if(canvas.choiceMissionMoveY>0){
			canvas.choiceMissionMoveY=0;
			choiceMissionMoveType=0;
			choiceMissionMoveLoop=0;
		}
		else if(canvas.choiceMissionMoveY<4*43+(4-1)*12-(Util.getHangNum(missions.length, 6)*2*43
				+(Util.getHangNum(missions.length, 6)*2-1)*12)){
			canvas.choiceMissionMoveY=4*43+(4-1)*12-(Util.getHangNum(missions.length, 6)*2*43
					+(Util.getHangNum(missions.length, 6)*2-1)*12);
			choiceMissionMoveType=0;
			choiceMissionMoveLoop=0;	
		}
		if(choiceMissionMoveType !=0){
			if(choiceMissionMoveLoop <choiceMissionMoveStep.length){
				switch(choiceMissionMoveType){
				case 1:	canvas.choiceMissionMoveY -=choiceMissionMoveStep[choiceMissionMoveLoop ];break;
				case 2: canvas.choiceMissionMoveY +=choiceMissionMoveStep[choiceMissionMoveLoop ];break;
				}
				choiceMissionMoveLoop ++;
			}
			else{
				choiceMissionMoveLoop =0;
				choiceMissionMoveType=0;
			}
		}
	}
	
	private void gameSystemUseKeyAction(){
		boolean isOver=false;
		byte index;
		switch(systemUseCueFrameType)
		{
		case 0:
			if(Control.IsKeyDown(131072)||Control.IsTouchDown(canvas.titleNoArea)){
				changeGameState (this.noteSystemUseState);
				isOver=true;
				soundManage.playerMusic((byte)12);						
			}
			else{
				index=useSystemTitleKeyAction();
				if(index>=0){
					isOver=true;
					if(systemUseTitleIndex!=index){
						systemUseTitleIndex =index;
						initTitleInfo (systemUseState[systemUseTitleIndex ]);
					}
					soundManage.playerMusic((byte)11);
				}
			}
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		}
		if(!isOver){
			switch(systemUseState[systemUseTitleIndex ]){
			case 0:
				titleZTKeyAction();
				break;
			case 1:
				titleWGKeyAction();
				break;
			case 2:
				titleCJKeyAction();
				break;
			case 3:
				titleXTKeyAction();
				break;
			case 4:
				titleSCKeyAction();
				break;
			}	
		}
	}
	
	private void titleZTKeyAction(){
		
	}
	
	private void titleWGKeyAction(){
		switch(systemUseCueFrameType){
		case 0:
			if(Control.IsKeyDown(4100)){
				titleWGMoveType=1;
				titleWGMoveLoop=0;	
			}
			else if(Control.IsKeyDown(8448)){
				titleWGMoveType=2;
				titleWGMoveLoop=0;	
			}
			else if(Control.IsKeyDown(65536)||Control.IsTouchDown(canvas.titleYesArea)){
				if(systemUseIndex>=0){
					goToWG();
				}
			}
			else {
				byte []temp=getChoiceWG();
				if(temp!=null&&temp.length >=2){
					if(systemUseIndex==temp[0]&&titleWGIndex ==temp[1]){
						goToWG();
					}
					else{
						systemUseIndex=temp[0];
						titleWGIndex =temp[1];
						//选中后状态1改为2
						if(currentGameMode==0){
							if(currentSkill[systemUseIndex][titleWGIndex]==1) currentSkill[systemUseIndex][titleWGIndex]=2;
						}
						else{
							if(currentSkill2[systemUseIndex][titleWGIndex]==1) currentSkill2[systemUseIndex][titleWGIndex]=2;
						}
						if(currentGameMode==0){
							canvas.wgDirStr ="&"+canvas.skillBufferInfoStr[systemUseIndex][titleWGIndex][0] +"#，"+canvas.skillBufferInfoStr[systemUseIndex][titleWGIndex ][1]+"|"
							+getSkillDemandStr (systemUseIndex, titleWGIndex);
						}
						else{
							canvas.wgDirStr ="&"+canvas.skillBufferInfoStr2[systemUseIndex][titleWGIndex][0] +"#，"+canvas.skillBufferInfoStr2[systemUseIndex][titleWGIndex ][1]+"|"
							+getSkillDemandStr (systemUseIndex, titleWGIndex);
						}
						systemUseDirLoop =canvas.fontHeight ;
						soundManage.playerMusic((byte)11);
					}
				}
			}
			break;
		case 1: case 2: case 3:
			if(Control.IsKeyDown(131072)||Control.IsTouchDown()){
				systemUseCueFrameType=0;				
				soundManage.playerMusic((byte)12);
			}
			break;
		case 4:
			if(Control.IsKeyDown(65536)||Control.IsTouchDown(canvas.cueStringLeftTouchArea)){
				goToChangeWG();
				soundManage.playerMusic((byte)11);
			}
			else if(Control.IsKeyDown(131072)||Control.IsTouchDown(canvas.cueStringRightTouchArea)){
				systemUseCueFrameType=0;
				soundManage.playerMusic((byte)12);
			}
			break;
		}
	}

	private void goToWG(){
		if(currentGameMode==0){
			if(this.currentSkill[systemUseIndex][titleWGIndex] !=10){
				if(currentSkill[systemUseIndex][titleWGIndex]==1) currentSkill[systemUseIndex][titleWGIndex]=2;
				systemUseCueFrameType=4;
			}
		}
		else{
			if(this.currentSkill2[systemUseIndex][titleWGIndex] !=10){
				if(currentSkill2[systemUseIndex][titleWGIndex]==1) currentSkill2[systemUseIndex][titleWGIndex]=2;
				systemUseCueFrameType=4;
			}
		}
		soundManage.playerMusic((byte)11);
	}
	
	private byte[] getChoiceWG(){
		if(Control.IsTouchDown()){
			if(Control.getTouchDownY ()>=43&&Control.getTouchDownY ()<=222){
				for(byte i=0;i<canvas.titleWGInfo.length;i++){
					for(byte j=0;j<canvas.titleWGInfo[i].length;j++){
						if(canvas.titleWGInfo[i][j]>=0){
							this.titleWGTempArea[0]=73+i*62;
							this.titleWGTempArea[1]=53+j*58+this.canvas.titleWGMoveY ;
							this.titleWGTempArea[2]=42;
							this.titleWGTempArea[3]=43;
							if(Control.IsTouchDown(this.titleWGTempArea)){
								byte tempIndex1=0;
								byte tempIndex2=0;
								if(i==0) {tempIndex1=0;tempIndex2=canvas.titleWGInfo[i][j];}
								else {
									tempIndex1=canvas.titleWGInfo[i][j];
									if(i==1)tempIndex2=3;
									else if(i==2)tempIndex2=1;
									else if(i==3)tempIndex2=0;
									else if(i==4)tempIndex2=2;
									else if(i==5)tempIndex2=5;
									else if(i==6)tempIndex2=4;
								} 
								return new byte[]{tempIndex2,tempIndex1};
							}
						}
					}
				}
			}
		}
		return null;
	}
		
}
