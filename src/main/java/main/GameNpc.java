/*
 * Drives a non-player sprite from per-action frame tables. Each update steps the current action,
 * moving x by a frame's second byte in the facing direction and z by its third, then refreshes the
 * collision and touch areas. When an action runs out, the sprite reverts to order 0. bodyName 3
 * runs a timed three-state loop that picks which saleMotoRoomPaoPao image to draw; other bodyNames
 * draw a box with a mark or a price, depending on logic.playerMotoBike.
 */
package main;

import javax.microedition.lcdui.Graphics;

import tool.Camera;
import tool.Sprite;
import tool.Util;

public class GameNpc extends Sprite implements GameData{
	protected GameLogic logic;

	public GameNpc(GameLogic logic){
		this.logic=logic;
	}
	
	protected void setActionData(byte[][][] actionData){
		action=actionData;
	}
	
	protected void setOrder(byte newOrder){
		oldOrder=order;
		order=newOrder;
		switch (order) {
		case 0:
			setAction((byte)0);
			break;
		}
	}

	/**
	 * x, y, width, height; setCollidedArea centres it on x and places its top 45 pixels above ct.
	 */
	protected int[] touchArea={0,0,125,55};
	protected void setAction(byte act){
		currentFrame=0;
		currentState=act;
		// Negative states use the same table as their absolute value.
		framesIndex=action[Math.abs(currentState)][currentFrame][0];
		
		setCollidedArea();
	}

	protected void actionUpdate(){
		if (!framePause) {
			if (currentFrame<action[Math.abs(currentState)].length) {
				framesIndex=action[Math.abs(currentState)][currentFrame][0];
				if (action[Math.abs(currentState)][currentFrame].length>=2) {
					if (face) {
						x+=action[Math.abs(currentState)][currentFrame][1];
					} else {
						x-=action[Math.abs(currentState)][currentFrame][1];
					}
				}
				if (action[Math.abs(currentState)][currentFrame].length>=3) {
					z-=action[Math.abs(currentState)][currentFrame][2];
				}
				currentFrame++;
			} else {
				// Reverting to order 0 restarts action 0 at frame 0, and the recursive call
				// applies that frame in the same tick.
				setOrder((byte)0);
				actionUpdate();
			}
			// counter runs from 0 to 120 and then wraps, feeding the one-pixel bob in
			// setCollidedArea.
			if (counter<120) {
				counter++;
			} else {
				counter=0;
			}
			
		}
	}
	
	private byte counter;
	protected void actorUpDate(){
		actionUpdate();
		setCollidedArea();
		logicUpdate();
	}
	
	protected void setCollidedArea(){
		setA();
		setC();
		az=15;
		cz=5;
		//@todo touchArea Update
		touchArea[0]=x-touchArea[2]/2;
		touchArea[1]=ct-touchArea[3]+10;
		
		// Alternates between 0 and 1 every five ticks, offset by bodyName: bodyName 2 at counter 3
		// gives 5/5%2 = 1, raising the box one pixel.
		touchArea[1]-=(counter+bodyName)/5%2;//@todo Point Animation
	}

	private final byte 冒泡无=0;
	private final byte 冒泡中=1;
	private final byte 冒泡显示=2;
	private byte npcState=冒泡无;
	private int npcStateLoop;
	private byte currentNpcShowIndex;
	private void setNpcState(byte state){
		npcState=state;
		npcStateLoop=0;
		if (npcState==冒泡中) {
			currentNpcShowIndex=(byte) Util.getARandomInt(logic.canvas.saleMotoRoomPaoPao.length);
		}
	}
	/**
	 * Only bodyName 3 runs the loop: 50 ticks in 冒泡无, one in 冒泡中, where a random image index is
	 * picked, then 100 in 冒泡显示.
	 */
	private void logicUpdate(){
		if (bodyName==3) {
			npcStateLoop++;
			switch (npcState) {
			case 冒泡无: {
				if (npcStateLoop>=50) {
					setNpcState(冒泡中);
				}
			} break;
			case 冒泡中: {
				if (npcStateLoop>=1) {
					setNpcState(冒泡显示);
				}
			} break;
			case 冒泡显示: {
				if (npcStateLoop>=100) {
					setNpcState(冒泡无);
				}
			} break;
			}
		}
	}
	
	protected void drawActor(Camera camera){
		if (isDrawSprite) {
			draw(camera);
			drawOther(camera);
		}
	}
	
	private void drawOther(Camera camera){
		if (bodyName==3) {
			if (npcState==冒泡中) {
				//@todo 气泡图标
				logic.canvas.tg.g.drawImage(
						logic.canvas.saleMotoRoomPaoPaoA,
						camera.getX(x),
						camera.getY(ct+20),
						Graphics.RIGHT|Graphics.BOTTOM);
			} else if (npcState==冒泡显示) {
				//@todo 商店说话
				logic.canvas.tg.g.drawImage(
						logic.canvas.saleMotoRoomPaoPao[currentNpcShowIndex],
						camera.getX(x),
						camera.getY(ct+20),
						Graphics.RIGHT|Graphics.BOTTOM);
			}
		} else {
			// With playerMotoBike 1, bodies 0 and 1 show the mark, body 2 shows its price from
			// allMotoPrice, and bodies above 2 draw nothing.
			if (logic.playerMotoBike>=bodyName ||
					(logic.playerMotoBike+1)==bodyName) {
				//@todo checkbox
				logic.canvas.tg.g.drawImage(
						logic.canvas.saleMotoRoomMoneyImage[0],
						camera.getX(touchArea[0]),
						camera.getY(touchArea[1]),
						Graphics.LEFT|Graphics.TOP);
				
				if (logic.playerMotoBike>=bodyName) {
					//@todo Yes
					logic.canvas.tg.g.drawImage(
							logic.canvas.saleMotoRoomMoneyImage[1],
							camera.getX(touchArea[0]+touchArea[2]/2),
							camera.getY(touchArea[1]+22),
							Graphics.HCENTER|Graphics.VCENTER);
				} else {
					logic.canvas.drawMotoMoney(logic.allMotoPrice[bodyName],
							camera.getX(touchArea[0]+touchArea[2]/2),
							camera.getY(touchArea[1]+22));
				}
			}
		}
	}
}
