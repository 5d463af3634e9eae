/*
 * Loads and draws the background map for the current room and checks whether the player has left
 * it. createImage picks a map index from the game mode: from the try-out table or the room info in
 * mode 0, and from the special-mode table in mode 1. It then builds or reuses a GameLayer, derives
 * the world size and walkable ground band, and initialises the camera. The three drawScreen
 * methods each draw one map layer. The second adds the animated door and full-screen flashes, the
 * third the exit arrows. mathExit reads doorOpen and doorArea to change mission, room or round
 * state.
 */
package main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen implements GameData{
	private Image[] doorImage;
	private GameLayer mapLayer;
	protected int worldW;
	protected int worldH;
	protected int moveY;  // 地面拖动的范围
	protected int moveH;
	protected boolean doorOpen;
	private Image go1Image;
	private Image go2Image;
	private short[] doorArea=new short[4];
	
	/**
	 * Indexed by the room number during the try-out mission. Each entry is a map index.
	 */
	private final byte[] tryOutMissionMap={4,6,7,19,10,11,20,25};
	/**
	 * In mode 1, room 0 uses the first entry and every other room uses the second.
	 */
	private final byte[] teShuModeMap={26,24};  // 特殊模式
	
	private GameLogic logic;
	private byte currentMapIndex;
	GameScreen(GameLogic logic){
		this.logic=logic;	
		currentMapIndex=-1;
	}
	
	protected void createImage(byte mission,byte room){
		switch(logic.currentGameMode){
		case 0:
			if(logic.isTryOutMission){
				createImage(tryOutMissionMap[room]);
				if(logic.isTryOutMotoRoom){
					// The motorbike room repeats the map width tryOutMotoRoomNum times, for
					// example 480 becomes 11520. The camera is set up again because the single-map
					// call below already set it to the narrow width.
					worldW=worldW*tryOutMotoRoomNum;
					mapLayer.drawMapW=worldW;
					logic.initCamera(worldW, worldH);
					doorOpen=true;
				}
				return;
			}
			createImage((byte)logic.roomEnemyInfo[0][2]);
			break;
		case 1:
			if(room==0){
				createImage(teShuModeMap[0]);
			}else{
				createImage(teShuModeMap[1]);
			}
			break;
		}
	}
	
	protected void createImage(byte index){
		currentMapIndex=index;  // 关卡相同 特殊处理
		// The layer is rebuilt only when the map index changes, so reloading the same room keeps
		// the existing map data.
		if(mapLayer==null || (mapLayer!=null && mapLayer.mapIndex!=currentMapIndex)) {
			mapLayer=new GameLayer();
			mapLayer.createMapData(currentMapIndex,logic);
		}
		if(logic.currentGameMode==1&&logic.currentRoom==0&&doorImage==null) doorImage=tool.Util.createImages("/map/door", 3);
		if(go1Image==null) go1Image=tool.Util.createImage("/map/go1.png");
		if(go2Image==null) go2Image=tool.Util.createImage("/map/go2.png");
		worldW=mapLayer.mapinfo[0];
		worldH=320;
		// The ground band top is adjusted by how far the map height differs from 320. Example:
		// collision top 250 on a 400-high map gives moveY 250-80=170.
		moveY=mapLayer.fcollidedata[0][1]-Math.abs(mapLayer.mapinfo[1]-320);  // 恢复地图后重新计算地图范围
		moveH=mapLayer.fcollidedata[0][3];
		mapLayer.drawMapW=worldW;
		doorOpen=false;
		// The second collision rectangle, when present, becomes the door as x, y, width, height.
		// drawDoor and the mode-1 exit test both read it.
		if(mapLayer.fcollidedata.length>1) doorArea=mapLayer.fcollidedata[1];
		logic.initCamera(worldW, worldH);
	}
	
	protected void cleanImage(){
		if(go1Image!=null) go1Image=null;
		if(go2Image!=null) go2Image=null;
		if(doorImage!=null){
			for(byte i=0;i<doorImage.length;i++){
				doorImage[i]=null;	
			}
			doorImage=null;
		}
		if(mapLayer!=null){
			mapLayer.cleanMapData();
		}
		mapLayer=null;
		// Resetting the index together with the layer forces the next createImage to rebuild the
		// map.
		currentMapIndex=-1;
		doorOpen=false;
	}

	protected final byte tryOutMotoRoomNum=24;
	
	protected void drawScreen1(){
		if(mapLayer!=null){
			mapLayer.drawLayer((byte)0,true);
		}
	}

	protected void drawScreen2(){
		if(mapLayer!=null){
			mapLayer.drawLayer((byte)1,false);
		}
		drawDoor();
		drawFush();
	}

	protected void drawScreen3(){
		if(mapLayer!=null){
			mapLayer.drawLayer((byte)2,false);
		}
		drawDoorMark();
	}
	
	private void drawFush(){
		// Skill overlays are chosen by state 13/14 or by body and skill type, and apply only while
		// the player is in order 7.
		if(logic.role.player!=null&&logic.role.player.order==7){
			if(logic.role.player.currentState==13 || logic.role.player.currentState==14){
				logic.canvas.drawArgbBack((byte)1, 0, 0, WIDTH, HEIGHT);
			}else if((logic.role.player.bodyName==0&&logic.role.player.skillType==0)||(logic.role.player.bodyName==28&&logic.role.player.skillType==0)){
				logic.canvas.drawArgbBack((byte)2, 0, 0, WIDTH, HEIGHT);
			}else if((logic.role.player.bodyName==0&&logic.role.player.skillType==1)||(logic.role.player.bodyName==28&&logic.role.player.skillType==1)){
				logic.canvas.drawArgbBack((byte)3, 0, 0, WIDTH, HEIGHT);
			}
		}
		if(logic.role.isFightSlow&&logic.role.fightSlowJust){
			// The slow-motion flash alternates every two ticks: loop values 0-1 are white and 2-3
			// are red.
			if((logic.role.fightSlowLoop%4)<2){
				logic.canvas.tg.g.setColor(0xffffff);
			}else{
				logic.canvas.tg.g.setColor(0xff0000);
			}
			logic.canvas.tg.g.fillRect(0, 0, WIDTH, HEIGHT);
		}
	}
	
	private void drawDoorMark(){
		if(!doorOpen) return;
		switch(logic.currentGameMode){
		case 1:
			if(logic.currentRoom>0){  // 特殊模式跳关
				drawLeftDoor();
				drawRightDoor();
			}
			return;
		default:
			if(!logic.isTryOutMotoRoom){
				drawRightDoor();
			}
			return;
		}
	}
	
	private void drawLeftDoor(){
		// The arrow jitters sideways by counter%3 pixels to draw attention to the exit.
		logic.canvas.tg.g.drawImage(go2Image,logic.counter%3,moveY-30,(Graphics.LEFT|Graphics.BOTTOM));
	}
	private void drawRightDoor(){
		logic.canvas.tg.g.drawImage(go1Image,WIDTH-logic.counter%3,moveY-30,(Graphics.RIGHT|Graphics.BOTTOM));
	}
	private void drawDoor(){
		if(logic.currentGameMode==1&&logic.currentRoom==0){
			// Each door frame is held for two ticks, and the image is centred on the door
			// rectangle's horizontal midpoint. doorImage is loaded only under this same mode-1,
			// room-0 condition.
			logic.canvas.tg.drawImageInCamera(doorImage[(logic.counter/2)%doorImage.length],doorArea[0]+doorArea[2]/2,doorArea[1],0,(Graphics.TOP|Graphics.HCENTER));
		}
	}
	
	protected void mathExit(){
		switch(logic.currentGameMode){
		case 0:
			if(doorOpen){
				// Leaving needs an open door and a player in order 1 who faces and moves right
				// within 10 pixels of the world's right edge.
				if(logic.role.player.order==1&&logic.role.player.face==true&&logic.role.player.v_x>0
						&&logic.role.player.x>=logic.canvas.c.WorldX+logic.canvas.c.WorldW-10){
					// 过关
					logic.currentMission=logic.nextMission;
					logic.currentRoom=logic.nextRoom;
					logic.isByMotoBike=logic.role.isPlayerBodyMoto();
					// Some try-out rooms go to a script instead of loading. Room 2 reloads room 1
					// until teachState[1] equals 1.
					if(logic.isTryOutMission&&logic.currentRoom==2){
						if(logic.teachState[1]!=1){
							logic.currentRoom=1;
							logic.loadIndex=2;
							logic.changeGameState(GAME_LOADING);
						}else{
							logic.goToGameScript((byte)1);
						}
					}else if(logic.isTryOutMission&&logic.currentRoom==3){
						logic.goToGameScript((byte)2);
					}else if(logic.isTryOutMission&&logic.currentRoom==4){
						logic.goToGameScript((byte)3);
					}else if(logic.isTryOutMission&&logic.currentRoom==6){
						logic.goToGameScript((byte)5);
					}else{
						logic.loadIndex=2;
						logic.changeGameState(GAME_LOADING);
					}
				}
			}
			break;
		case 1:
			if(logic.currentRoom==0){  // 过关门
				// In the mode-1 hub, the player leaves by walking up to the top of the ground band
				// while inside the door's horizontal span.
				if(logic.role.player.order==1&&logic.role.player.v_y<0&&logic.role.player.y<=logic.role.getMoveAreaYT()
					&&logic.role.player.x>=doorArea[0]&&logic.role.player.x<=doorArea[0]+doorArea[2]){
					// With a saved room above 1, a quick-jump round starts toward
					// mission2NextRoom; otherwise mission 0 room 1 loads.
					if(logic.mission2NextRoom>1){  // 可跳关前提
						logic.role.player.setOrder((byte)0);
						logic.noteRoundState=logic.roundState;
						logic.roundState=ROUND_GOQUACK;
						logic.roundLoop=0;
						logic.goQuickRoundState=1;
						logic.goQuickRoundLoop=0;
						logic.goQuickRoom=logic.mission2NextRoom;
					}else{
						logic.currentMission=0;
						logic.currentRoom=1;
						logic.isTiShiNewMission=true;  // 第一关也显示新任务
						logic.loadIndex=1;
						logic.changeGameState(GAME_LOADING);
					}
				}
				return;
			}
			if(doorOpen){
				if(logic.role.player.order==1&&logic.role.player.face==true&&logic.role.player.v_x>0
					&&logic.role.player.x>=logic.canvas.c.WorldX+logic.canvas.c.WorldW-10){  // 过关
					logic.currentMission=logic.nextMission;
					logic.currentRoom=logic.nextRoom;
					logic.isTiShiNewMission=true;
					logic.loadIndex=2;
					logic.changeGameState(GAME_LOADING);
				}else if(logic.role.player.order==1&&logic.role.player.face==false&&logic.role.player.v_x<0
						&&logic.role.player.x<=logic.canvas.c.WorldX+10){  // 返回
					logic.role.player.setOrder((byte)0);
					logic.noteRoundState=logic.roundState;
					logic.roundState=ROUND_GOBACK;
					logic.roundLoop=0;
				}
				return;
			}
			break;
		}
	}

}
