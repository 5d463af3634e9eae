/*
 * Drives one computer-controlled police role with a per-tick state machine, using a second role
 * only as the point to chase toward and then back away from. While waiting, setAI rolls against
 * the percentage table currentAI to pick a random move, a chase, or more waiting. commonMove ends
 * a move once its target is reached. Attack and retreat share attackRetreatAI, which flips a
 * finished chase into a retreat to the starting point and then ends it. clearAI resets velocity
 * and returns to waiting.
 */
package main;

public class GamePoliceAI implements GameData{
	/**
	 * @param role1  AI控制角色
	 * @param role2  被攻击和逃跑的参考物,不是真的攻击和逃跑
	 */
	private final byte 上=0;
	private final byte 下=1;
	private final byte 左=2;
	private final byte 右=3;
	
	private final byte AI_WAIT=0x00;
	private final byte AI_MOVE=0x01;
	private final byte AI_ATTACK=0x02;//追逐攻击敌人
	private final byte AI_RETREAT=0x03;//远离攻击敌人

	private byte aiState;
	private byte moveType;
	private byte moveXEnd;
	private byte moveYEnd;
	private int speed,speedR,speedL,speedU,speedD;
	private int speedR2,speedL2,speedU2,speedD2;
	private int startX,startY,endX,endY;
	
	private GameRole role1;
	private GameRole role2;
	private GameLogic logic;
	
	GamePoliceAI(GameRole role1,GameRole role2,GameLogic logic){
		this.role1=role1;
		this.role2=role2;
		this.logic=logic;
	}
	
	/**
	 * baseSpeed is the base horizontal speed and speedOffset the offset. Example: setSpeed(4,6)
	 * gives right 10, left -2, up and down 3 each. The "2" set mirrors the first set. Also resets the AI to
	 * waiting.
	 */
	protected void setSpeed(int baseSpeed,int speedOffset){
		speed=baseSpeed;
		speedR=speed+speedOffset;
		speedL=speed-speedOffset;
		speedU=speedOffset/2;
		speedD=speedOffset/2;
		speedR2=speed+speedOffset;
		speedL2=speed-speedOffset;
		speedU2=speedOffset/2;
		speedD2=speedOffset/2;
		clearAI();
	}

	/**
	 * Row 0 holds the move and attack chances, row 1 the up/down/left/right weights, and row 2 the
	 * min/max distance pairs in that same order. Example: row 0 {40,30} means a roll below 40
	 * moves, 40 to 69 attacks, and anything else waits.
	 */
	protected short[][] currentAI;
	
	private void setAI(){
		// Nothing is chosen unless both roles are drawn and alive, so the AI stays in its waiting
		// state until then.
		if(!(role1.isDrawSprite&&role2.isDrawSprite)||(role1.isDead||role2.isDead)) return;
		clearAI();
		int random=tool.Util.getARandomInt(100);
		if(random<currentAI[0][0]){
			// 移动概率
			random=tool.Util.getARandomInt(100);
			// The weights are cumulative. Example: row 1 {10,10,30,30} gives up below 10, down
			// below 20, left below 50, right below 80, and otherwise waits.
			if(random<currentAI[1][0]){
				role1.v_x=speed;
				role1.v_y=-speedU;
				endY=role1.y-tool.Util.getARandomInt(currentAI[2][0],currentAI[2][1]);
				endY=logic.role.getMoveAreaY(endY);
				moveType=上;
				aiState=AI_MOVE;
			}else if(random<currentAI[1][0]+currentAI[1][1]){
				role1.v_x=speed;
				role1.v_y=speedD;
				endY=role1.y+tool.Util.getARandomInt(currentAI[2][2],currentAI[2][3]);
				endY=logic.role.getMoveAreaY(endY);
				moveType=下;
				aiState=AI_MOVE;
			}else if(random<currentAI[1][0]+currentAI[1][1]+currentAI[1][2]){
				role1.v_y=0;
				role1.v_x=speedL;
				// Horizontal targets are in camera coordinates and kept within 1 to CameraW-1. A
				// role already at that edge cancels the move at once.
				startX=logic.canvas.c.getX(role1.x);
				endX=startX-tool.Util.getARandomInt(currentAI[2][4],currentAI[2][5]);
				if(endX<=0) endX=1;
				moveType=左;
				aiState=AI_MOVE;
				if(startX<=1) clearAI();
			}else if(random<currentAI[1][0]+currentAI[1][1]+currentAI[1][2]+currentAI[1][3]){
				role1.v_y=0;
				role1.v_x=speedR;
				startX=logic.canvas.c.getX(role1.x);
				endX=startX+tool.Util.getARandomInt(currentAI[2][6],currentAI[2][7]);
				if(endX>=logic.canvas.c.CameraW) endX=logic.canvas.c.CameraW-1;
				moveType=右;
				aiState=AI_MOVE;
				if(startX>=logic.canvas.c.CameraW-1) clearAI();
			}else{
				clearAI();
			}
			return;
		}else if(random<currentAI[0][0]+currentAI[0][1]){
			// 攻击概率
			startX=logic.canvas.c.getX(role1.x);
			startY=role1.y;
			endX=logic.canvas.c.getX(role2.x);
			endY=role2.y;
			endY=logic.role.getMoveAreaY(endY);
			aiState=AI_ATTACK;
			return;
		}
		clearAI();
	}
	
	protected void run(){
		role1.face=true;
		
		// Order and facing are forced back each tick, so other code cannot leave the role in
		// another order.
		if(role1.order!=1){
			role1.setOrder((byte)1);
		}
		if(role1.isHaveStartDialog){
			logic.canvas.setStartDeadDialog((byte)2,role1.startDialogIndex,role1.containerIndex);
			clearAI();
			role1.v_x=speedR2;
			return;
		}
		// A role left of the camera is pushed right at speedR2. One past the right edge is pulled
		// back at -10, but only while the camera can still scroll right.
		if(logic.canvas.c.getX(role1.x)<0){
			clearAI();
			role1.v_x=speedR2;
			return;
		}
		if(logic.canvas.c.CameraX<logic.canvas.c.WorldW-logic.canvas.c.CameraW&&logic.canvas.c.getX(role1.x)>logic.canvas.c.CameraW){
			clearAI();
			role1.v_x=-10;
			return;
		}
		switch(aiState){
		case AI_WAIT:
			setAI();
			return;
		case AI_MOVE:
			commonMove();
			return;
		case AI_ATTACK:
		case AI_RETREAT:
			attackRetreatAI();
			return;
		}
		clearAI();
	}
	
	private void commonMove(){
		switch(moveType){
		case 上:
			// Vertical moves snap y to the target to remove any overshoot. Horizontal moves just
			// stop.
			if(role1.y<=endY) {
				clearAI();
				role1.y=endY;
			}
			break;
		case 下:
			if(role1.y>=endY) {
				clearAI();
				role1.y=endY;
			}
			break;
		case 左:
			if(logic.canvas.c.getX(role1.x)<=endX) clearAI();
			break;
		case 右:
			if(logic.canvas.c.getX(role1.x)>=endX) clearAI();
			break;
		}
	}
	
	private void attackRetreatAI(){
		panDuanAttackRetreat();
		findRetreatMove();
	}
	
	private void panDuanAttackRetreat(){
		moveXEnd=0;
		moveYEnd=0;
		// Each axis counts as reached once the role has passed its target in the direction of
		// travel. Only when both axes are reached does the product become 1.
		if(startY>endY){
			if(role1.y<=endY){
				moveYEnd=1;
			}
		}else{
			if(role1.y>=endY){
				moveYEnd=1;
			}
		}
		if(startX>endX){
			if(logic.canvas.c.getX(role1.x)<=endX){
				moveXEnd=1;
			}
		}else{
			if(logic.canvas.c.getX(role1.x)>=endX){
				moveXEnd=1;
			}
		}
		if(moveXEnd*moveYEnd>0){
			if(aiState==AI_ATTACK){
				// 逃跑
				endX=startX;
				endY=startY;
				startX=logic.canvas.c.getX(role1.x);
				startY=role1.y;
				aiState=AI_RETREAT;
			}else{
				clearAI();
			}
		}
	}
	
	private void findRetreatMove(){
		if(aiState!=AI_ATTACK&&aiState!=AI_RETREAT){
			clearAI();
			return;
		}
		// When startX equals endX, the first branch wins, so the role drifts at speedL2.
		if(startY>=endY){
			// 追逐 Y
			if(role1.y<=endY){
				role1.v_y=0;
			}else{
				role1.v_y=-speedU2;
			}
		}else if(startY<=endY){
			if(role1.y>=endY){
				role1.v_y=0;
			}else{
				role1.v_y=speedD2;
			}
		}
		
		if(startX>=endX){
			role1.v_x=speedL2;
		}else if(startX<=endX){
			role1.v_x=speedR2;
		}else{
			role1.v_x=speed;
		}
	}
	
	/**
	 * A waiting role keeps moving at the base speed horizontally, not at zero.
	 */
	protected void clearAI(){
		aiState=AI_WAIT;
		role1.v_x=speed;
		role1.v_y=0;
		if(role1.order!=1){
			role1.setOrder((byte)1);
		}
	}
}
