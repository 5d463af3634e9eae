/*
 * Player sprite whose updates run only while isRun is set. Order 0 zeroes the velocity and plays
 * action 0. Order 1 plays and loops action 1, and after each frame step it slows v_x and v_y
 * toward zero and moves by them, falling back to order 0 once both reach zero.
 */
package main;

import tool.Camera;
import tool.Sprite;

public class GamePlayerMoto extends Sprite implements GameData{
	protected GameLogic logic;

	public GamePlayerMoto(GameLogic logic){
		this.logic=logic;
	}
	
	protected int currentMotoBikeAcceleration;
	protected int currentMotoBikeMaxSpeed;
	
	protected void setActionData(byte[][][] actionData){
		action=actionData;
	}
	
	/**
	 * Every order change clears the attack flags; order 1 restarts action 1 only when another
	 * action is playing or action 1 has run out, so repeating the order mid-action lets the action
	 * continue.
	 */
	protected void setOrder(byte newOrder){
		oldOrder=order;
		order=newOrder;
		//调整状态
		isAttacking=false;
		seriesAttack=false;
		isAttacked=false;
		
		switch (order) {
		case 0:{
			v_x=0;
			v_y=0;
			setAction((byte)0);
		}break;
		case 1:{
			switch (currentState) {
			case 1:
				if (currentFrame==action[Math.abs(currentState)].length) {
					setAction((byte)1);
				}break;
			default:{
				setAction((byte)1);
			} break;
			}
			
		} break;
		}
	}
	
	protected void setAction(byte act){
		currentFrame=0;
		currentState=act;
		framesIndex=action[Math.abs(currentState)][currentFrame][0];
		
		setCollidedArea();
	}
	
	/**
	 * Example with acceleration 4: v_x 10 and v_y -3 become 6 and -1, then 2 and 0, then 0 and 0,
	 * which switches to order 0.
	 */
	private void moveCount(){
		if (order==1) {//@todo 只记录前进刹车
			if (v_x>0) {
				v_x-=currentMotoBikeAcceleration;
				if (v_x<0) {
					v_x=0;
				}
			} else {
				v_x+=currentMotoBikeAcceleration;
				if (v_x>0) {
					v_x=0;
				}
			}
			if (v_y>0) {
				v_y-=currentMotoBikeAcceleration/2;
				if (v_y<0) {
					v_y=0;
				}
			} else {
				v_y+=currentMotoBikeAcceleration/2;
				if (v_y>0) {
					v_y=0;
				}
			}
			if (v_x==0 && v_y==0) {
				v_x=0;
				v_y=0;
				setOrder((byte)0);
				actionUpdate();
			} else {
				x+=v_x;
				y+=v_y;
			}
		}
	}
	
	protected void actionUpdate(){
		if (!framePause) {
			if (currentFrame<action[currentState].length) {
				framesIndex=action[Math.abs(currentState)][currentFrame][0];
				if (action[currentState][currentFrame].length>=2) {
					if (face) {
						x+=action[currentState][currentFrame][1];
					} else {
						x-=action[currentState][currentFrame][1];
					}
				}
				if (action[currentState][currentFrame].length>=3) {
					z-=action[currentState][currentFrame][2];
				}
				currentFrame++;
				moveCount();
			} else {
				if (order==1) {
					setOrder((byte)1);
				} else {
					setOrder((byte)0);
				}
				actionUpdate();
			}
		}
	}
	protected boolean isRun;
	protected void actorUpDate(){
		if (isRun) {
			actionUpdate();
			setCollidedArea();
		}
	}
	
	protected void setCollidedArea(){
		setA();
		setC();
		az=15;
		cz=5;
	}
	
	protected void drawActor(Camera camera){
		if (isDrawSprite) {
			draw(camera);
		}
	}

}
