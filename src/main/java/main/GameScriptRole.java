/*
 * Animates a script-controlled sprite: it plays frame tables, moves the sprite by one of several
 * move modes, and adds dust and face overlays. actorUpDate is the per-tick entry. It advances the
 * action and lets moveCount step the position once per played frame, then refreshes collision
 * areas and the dust animation. moveType selects the move mode and the end behaviour: 1 moves in a
 * straight line to moveEndX/moveEndY, 2 follows the arc set up by setPaoWuXian, 3 switches to
 * nextActionState when the action ends, 4 hides the sprite then, and 5 drifts by the velocity.
 * Modes 1 and 3 both finish by switching to nextActionState.
 */
package main;

import tool.Camera;
import tool.Sprite;

public class GameScriptRole extends Sprite implements GameData {
	
	// 脚本控制角色  基本用于脚本  图片都是程序控制
	
	protected GameLogic logic;

	public GameScriptRole(GameLogic logic) {
		this.logic = logic;
	}
	
	protected void initCommand(){  // 脚本命令初始化
		moveType = 0;
	}
	
	// 行为
	protected byte moveType;
	protected int moveEndX, moveEndY;  // 结束坐标
	protected byte nextActionState;  // MOVE后控制的动作Index 也就是结束command后执行的动作
	
	// 抛物线
	private int noteX, noteY,noteZ;
	private int pwxZ;
	protected int t;  // 已执行帧数
	protected int f;  // 总帧数
	protected int attackSpace;// 二次水平方向的距离
	protected int attackH;  // 二次水平方向的高度
	protected boolean isRunPaoWuXian;  // 是否执行抛物线
	private boolean runFace;
	
	protected void setAction(byte state) {
		currentFrame = 0;
		currentState = state;
		framesIndex = action[Math.abs(currentState)][currentFrame][0];
		setCollidedArea();
	}
	
	// 动作循环
	protected void actionUpdate() {
		
		if (framePause == false) {
			// Each frame entry is {frame, dx, dz}. dx moves along the facing direction and dz is
			// subtracted from z. Shorter entries skip these offsets.
			if (currentFrame < action[currentState].length) {
				framesIndex = action[Math.abs(currentState)][currentFrame][0];
				if (action[currentState][currentFrame].length >= 2) {
					if (face == true) {
						x += action[currentState][currentFrame][1];
					} else {
						x -= action[currentState][currentFrame][1];
					}
				}
				if (action[currentState][currentFrame].length >= 3) {
					z -= action[currentState][currentFrame][2];
				}
				currentFrame++;
				moveCount();
			} else {
				if (moveType == 3) {  // 动作播完后执行下个动作
					moveType = 0;
					this.setAction(nextActionState);
				}else if(moveType==4){
					moveType = 0;
					this.isDrawSprite=false;
				} else{
					// Looping actions restart and play frame 0 in the same tick, so no tick passes
					// without a frame.
					setAction(currentState);
					actionUpdate();
				}
			}
			faceActionUpdate();
		}
	}
	
	// 只属于脚本角色 移动
	private void moveCount() {  // 移动位置
		if (moveType == 1) {
			// Each axis steps toward its target and is clamped so it never overshoots. Example:
			// x=10, target 15, v_x=4 gives 14, then 15.
			if (x > moveEndX) {
				x -= v_x;
				if (x < moveEndX) {
					x = moveEndX;
				}
			} else if (x < moveEndX) {
				x += v_x;
				if (x > moveEndX) {
					x = moveEndX;
				}
			}
			if (y > moveEndY) {
				y -= v_y;
				if (y < moveEndY) {
					y = moveEndY;
				}
			} else if (y < moveEndY) {
				y += v_y;
				if (y > moveEndY) {
					y = moveEndY;
				}
			}
			if (x == moveEndX && y == moveEndY) {  // 移动完成,执行下个动作
				moveType = 0;
				this.setAction(nextActionState);
				// On arrival the next action starts playing in the same tick.
				actionUpdate();
			}
		}else if(moveType==2){
			paoWuXianUpdate();
		}else if(moveType==5){
			x += v_x;
			y += v_y;
		}
		// The explosion sound plays right after the first frame of each pass through the action.
		if (isDrawSprite&&type==GameScriptManage.TYPE_爆炸&&currentFrame==1) {
			logic.soundManage.playerMusic((byte)10);
		}
	}
	
	protected void setPaoWuXian(int S,int H,int F,int noteZZ,boolean runsFace){
		// S 二次水平方向的距离
		// H 二次水平方向的高度
		isRunPaoWuXian=true;
		runFace=runsFace;
		noteX=x;
		noteY=y;
		noteZ=noteZZ;
		pwxZ=0;
		t=0;
		f=F;
		attackSpace=S;
		attackH=H;
		// A distance shorter than the frame count would divide to zero per frame, so it is zeroed.
		// The arc is then driven by time instead of distance.
		if(attackSpace<f) attackSpace=0;
	}
	
	private void paoWuXianUpdate(){
		if(isRunPaoWuXian==false) return;
		t++;
		// Horizontal speed is the integer S/f. Example: S=100, f=10 gives 10 pixels per frame.
		int Vx=t*(attackSpace/f);
		if(runFace==true){
			x=noteX+Vx;
		}else{
			x=noteX-Vx;
		}
		int tn=(f>>1);
		if(attackSpace==0){
			if(t<tn){
				// With no horizontal travel, height rises to noteZ+attackH at t=tn, where tn is
				// half of f. At exactly t=tn neither branch runs, so the previous height is kept.
				pwxZ=noteZ+attackH*2*t/tn-attackH*t*t/(tn*tn);
			}else if(t>tn){
				int tempT=t-tn;
				pwxZ=noteZ+attackH-(attackH*2*tempT/tn+attackH*tempT*tempT/(tn*tn));
			}
		}else{
			// Height is a parabola in distance that peaks at attackH halfway. Example: H=40,
			// S=100, Vx=50 gives 80-40=40.
			pwxZ=noteZ+attackH*4*Vx/attackSpace-attackH*4*Vx*Vx/(attackSpace*attackSpace);
		}
		// Height is subtracted from the starting y, so a higher arc draws the sprite higher on
		// screen.
		y = noteY-pwxZ;
	}
	
	protected void actorUpDate() {
		actionUpdate();
		setCollidedArea();
		moveSootUpdate();
	}
	
	private byte moveSootType;
	private byte moveSootFrame;
	private byte moveSootFrameIndex;
	
	private void moveSootUpdate(){
		// The dust type is recomputed every tick, so dust shows only while the sprite type and
		// state qualify.
		moveSootType=0;
		if (isDrawSprite&&framePause == false) {
			if(type==GameScriptManage.TYPE_主角摩托车||type==GameScriptManage.TYPE_警察){  // 摩托车 警察
				if(currentState==1){
					moveSootType=1;  // 飘尘
				}
			}else if(type==GameScriptManage.TYPE_唐小龙){  // 唐小龙 冲刺
				if(currentState==4){
					moveSootType=2;  // 飘尘
				}
			}else if(type==GameScriptManage.TYPE_面包车){  // 冲刺
				if(currentState==1){
					moveSootType=3;  // 飘尘
				}
			}
		}
		if (moveSootType!=0&&framePause == false) {
			if (moveSootFrame < logic.canvas.sootAction[0].length) {
				moveSootFrameIndex = logic.canvas.sootAction[0][moveSootFrame];
				moveSootFrame++;
			} else {
				// The dust frame wraps back to the start of sootAction[0], so it loops for as long
				// as dust is active.
				moveSootFrame = 0;
				moveSootFrameIndex = logic.canvas.sootAction[0][moveSootFrame];
			}
		}
	}
	
	protected void setCollidedArea() {
		setA();
		setC();
	}
	
	protected void drawActor(Camera c) {// 角色生物
		if (isDrawSprite == true) {
			draw(c);
			drawMoveSoot();
			drawFaceAction();
		}
	}
	
	private void drawMoveSoot(){
		if(moveSootType==1){
			if(face==true){
				// Single dust is drawn at cl when facing right and at cr otherwise.
				logic.canvas.drawArraryFrame(logic.canvas.sootImages,logic.canvas.sootModules,logic.canvas.sootFrames,
					cl,y,moveSootFrameIndex,true,false,false);
			}else{
				logic.canvas.drawArraryFrame(logic.canvas.sootImages,logic.canvas.sootModules,logic.canvas.sootFrames,
						cr,y, moveSootFrameIndex,false,false,false);
			}
		}else if(moveSootType==2){
			logic.canvas.drawArraryFrame(logic.canvas.sootImages,logic.canvas.sootModules,logic.canvas.sootFrames,
					x-20,y,moveSootFrameIndex,true,false,false);
			logic.canvas.drawArraryFrame(logic.canvas.sootImages,logic.canvas.sootModules,logic.canvas.sootFrames,
					x+20,y, moveSootFrameIndex,false,false,false);
		}else if(moveSootType==3){  // 向后移动  
			logic.canvas.drawArraryFrame(logic.canvas.sootImages,logic.canvas.sootModules,logic.canvas.sootFrames,
					x+65,y,moveSootFrameIndex,true,false,false);
			logic.canvas.drawArraryFrame(logic.canvas.sootImages,logic.canvas.sootModules,logic.canvas.sootFrames,
					x-90,y,moveSootFrameIndex,true,false,false);
		}
	}
	
	
	
	protected byte isHaveFaceAction;  // 开始执行 0--无 1--...
	protected byte faceActionType;  // 动作类型
	private byte faceActionCurrentFrame;
	private byte faceActionFrameIndex;

	protected void setFaceAction(byte faceType,byte faceIndex){
		isHaveFaceAction=faceType;
		faceActionType=faceIndex;
		faceActionCurrentFrame = 0;
		// The face table is grouped in tens by type. Example: type 2, index 3 reads entry 13. A
		// type of 0 or an index past the table clears the face action.
		if(isHaveFaceAction>0&&((isHaveFaceAction-1)*10+faceActionType)<logic.script.faceAction.length){
			faceActionFrameIndex = logic.script.faceAction[(isHaveFaceAction-1)*10+faceActionType][faceActionCurrentFrame][0];
		}else{
			isHaveFaceAction=0;
			faceActionType=0;
			faceActionCurrentFrame = 0;
			faceActionFrameIndex =0;
		}
	}
	
	private void faceActionUpdate() {
		// Face frames advance once per action frame and stop on the last one rather than looping.
		if (isHaveFaceAction>0&&faceActionCurrentFrame < logic.script.faceAction[(isHaveFaceAction-1)*10+faceActionType].length) {
			faceActionFrameIndex = logic.script.faceAction[(isHaveFaceAction-1)*10+faceActionType][faceActionCurrentFrame][0];
			faceActionCurrentFrame++;
		}
	}
	
	private void drawFaceAction() {
		if (isHaveFaceAction>0) {
			// The face is centred horizontally between cl and cr and placed at ct.
			logic.canvas.drawArraryFrame(logic.script.faceImages,logic.script.faceModules,logic.script.faceFrames,
				cl+Math.abs(cr-cl)/2,ct,
				faceActionFrameIndex,true,true,false);
		}
	}
}
