package main;

import com.playphone.tool.PlayPhoneResult;

import tool.Control;
import tool.SoundManage;

public class GameLogic implements GameData
       ,PlayPhoneResult {
	protected SoundManage soundManage=new SoundManage();
	public GameCanvas canvas;
	protected boolean isShowTeachStr;
	protected boolean isUpdatePause; //更新是否暂停
	protected boolean isTeaching; //教学是否开始
	protected byte currentTeach; //一级教学项
	protected byte currentTeachPiece; //二级教学项
	protected int currentTeachPieceTime; //二级教学时间
	protected boolean teachCanKey; //是否输入按键
	protected GameScreen gameScreen;
	private byte tempEnemyIndex;
	protected byte systemUseCueFrameType;
	protected boolean isTeachEnemyDead; //教学敌人死亡
	protected byte[] systemUseState;
	protected GameItem item;
	protected GameRoleManage role;
	protected boolean isFirstGetMoney;
	protected byte[][] currentSkill;
	/**
	 * Runs one frame of the active tutorial step and returns whether normal player input may be
	 * processed this frame. setTeach() runs first so a newly started lesson is already in effect;
	 * teachCanKey is reset to true, then forced false while teaching, and each step opens it only
	 * for the input it expects.
	 */
	protected boolean teachUpdate(){
		setTeach();
		teachCanKey=true;
		if(isTeaching){
			teachCanKey=false;
			currentTeachPieceTime++;
			// Keeps the per-step frame counter from overflowing int. It drops back to 1000000, not
			// 0, so every ">= N" timeout that has already passed stays passed.
			if(currentTeachPieceTime>5000000)currentTeachPieceTime=1000000;
			// currentTeach picks the lesson and currentTeachPiece its step. Each step resets
			// currentTeachPieceTime to 0 when it advances, so every timeout counts from the start
			// of its own step.
			switch(currentTeach){
			case 0:
				switch(currentTeachPiece){
				case 0:
					// Prompt steps move on by themselves after 100 frames. A touch or key 131072
					// skips ahead sooner, and only the skip plays sound 12.
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						currentTeachPiece=1;
						currentTeachPieceTime=0;
						this.isShowTeachStr=false;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	currentTeachPiece=1;
							currentTeachPieceTime=0;
							this.isShowTeachStr=false;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 1:
					// Only key 61780, down or held, passes through to the player. Any other input
					// is blocked and the player's vertical move command and order are cleared so
					// the character stops.
					if(Control.IsKeyDown(61780)
							||Control.IsKeyHold(61780)
					){
						teachCanKey=true;
					}
					else{
						role.player.playerMoveYCommand=0;
						if(role.player.order!=0)role.player.setOrder((byte)0);
					}
					// After 30 frames of free movement, control is taken away and a target mark is
					// placed at x=448, halfway down the move area. For example, with YT=100 and
					// YB=300 the mark sits at y=200.
					if(currentTeachPieceTime>=30){
						role.player.playerMoveYCommand=0;
						if(role.player.order!=0)role.player.setOrder((byte)0);
						teachCanKey=false;
						currentTeachPiece=2;
						currentTeachPieceTime=0;
						canvas.isDrawFightTeachMark=true;
						canvas.fightTeachMarkX=448;
						canvas.fightTeachMarkY=role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/2;
					}
					break;
				case  2:
					if(currentTeachPieceTime>=5){ //等待
						currentTeachPiece=3;
						currentTeachPieceTime=0;
						setTeachTishi((byte)1);
					}	
					break;
				case  3:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						currentTeachPiece=4;
						currentTeachPieceTime=0;
						this.isShowTeachStr=false;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	currentTeachPiece=4;
							currentTeachPieceTime=0;
							this.isShowTeachStr=false;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case  4:
					if(Control.IsKeyDown(61780)
							||Control.IsKeyHold(61780)
					){
						teachCanKey=true;
					}
					else{
						role.player.playerMoveYCommand=0;
						if(role.player.order!=0)role.player.setOrder((byte)0);
					}
					// The step completes once the player is within 10 units of the mark on both
					// axes. Coins then drop 70 units to the right of the mark.
					if((Math.abs(role.player.x-canvas.fightTeachMarkX)<=10
							&&Math.abs(role.player.y-canvas.fightTeachMarkY)<=10)){
						role.player.playerMoveYCommand=0;
						if(role.player.order!=0)role.player.setOrder((byte)0);
						teachCanKey=false;
						// Item collection stays off while the prompt shows, so the coin cannot be
						// picked up before step 6. The flag is cleared again when step 5 ends.
						item.isNoCanColl=true;
						item.setFallItem((byte)7, canvas.fightTeachMarkX+70, canvas.fightTeachMarkY, 0,false); //金钱
						// Cleared here so that step 6 waits for a fresh pickup. Code outside this
						// method is expected to set it back to true.
						this.isFirstGetMoney=false;
						currentTeachPiece=5;
						currentTeachPieceTime=0;
						setTeachTishi((byte)2);
					}
					break;
				case  5:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						this.isShowTeachStr=false;
						canvas.isDrawFightTeachMark=false;
						item.isNoCanColl=false;
						currentTeachPiece=6;
						currentTeachPieceTime=0;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	this.isShowTeachStr=false;
							canvas.isDrawFightTeachMark=false;
							item.isNoCanColl=false;
							currentTeachPiece=6;
							currentTeachPieceTime=0;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 6: //请用遥杆控制来拾取金钱
					if(Control.IsKeyDown(61780)
							||Control.IsKeyHold(61780)
					){
						teachCanKey=true;
					}
					else{
						role.player.playerMoveYCommand=0;
						if(role.player.order!=0)role.player.setOrder((byte)0);
					}
					if(this.isFirstGetMoney){
						role.player.playerMoveYCommand=0;
						if(role.player.order!=0)role.player.setOrder((byte)0);
						teachCanKey=false;
						currentTeachPiece=7;
						currentTeachPieceTime=0;
						setTeachTishi((byte)3);
					}
					break;
				case 7:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						this.isShowTeachStr=false;
						currentTeachPiece=8;
						currentTeachPieceTime=0;
						// Starts screen transition type 3. Step 8 then drives it frame by frame
						// through jianBianScreenUpdate and reacts when isJianBian turns false.
						canvas.setJianBian((byte)3);
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	this.isShowTeachStr=false;
					    	currentTeachPiece=8;
							currentTeachPieceTime=0;
							canvas.setJianBian((byte)3);
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 8:
					if(canvas.isJianBian){
						canvas.jianBianScreenUpdate();
						// Once the transition finishes, the scene is reset behind it: transition 2
						// starts, the player moves to x=100 at mid-height, and a practice enemy
						// appears 50 units right of a mark at x=280.
						if(!canvas.isJianBian){
							currentTeachPiece=9;
							currentTeachPieceTime=0;
							canvas.setJianBian((byte)2);
							role.player.x=100;
							role.player.y=role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/2;
							role.player.setOrder((byte)0);
							canvas.isDrawFightTeachMark=true;
							canvas.fightTeachMarkX=280;
							canvas.fightTeachMarkY=role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/2;
							tempEnemyIndex=role.createOneEnemy((byte)1, false, false, canvas.fightTeachMarkX+50, canvas.fightTeachMarkY,false);
							// createOneEnemy can return a negative index, so the enemy is only set
							// up when the index is 0 or more. Its life is five basic attacks at
							// level 1, its defence is 0 and its AI is null, so it stands still.
							// isTeachEnemyDead is still cleared either way, and step 11 waits on
							// it.
							if(tempEnemyIndex>=0){
								role.enemyContainer[tempEnemyIndex].nonceLife=getPlayerCommonAttack(1)*5;
								role.enemyContainer[tempEnemyIndex].life=role.enemyContainer[tempEnemyIndex].nonceLife;
								role.enemyContainer[tempEnemyIndex].defend=0;
								role.enemyContainer[tempEnemyIndex].isTeachEnemy=true;
								role.enemyContainer[tempEnemyIndex].ai=null;
							}
							isTeachEnemyDead=false;
						}
					}
					break;

				case 9: //击败你面前的敌人吧
					if(canvas.isJianBian){
						canvas.jianBianScreenUpdate();
						if(!canvas.isJianBian){
							currentTeachPiece=10;
							currentTeachPieceTime=0;
							setTeachTishi((byte)4);
						}
					}
					break;
				case 10:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						this.isShowTeachStr=false;
						
						currentTeachPiece=11;
						currentTeachPieceTime=0;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	isShowTeachStr=false;
							currentTeachPiece=11;
							currentTeachPieceTime=0;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 11:
					// In this step all input is allowed so the player can fight. The step ends
					// only when isTeachEnemyDead is set outside this method.
					teachCanKey=true;
					if(isTeachEnemyDead){
						teachCanKey=false;
						role.player.playerMoveYCommand=0;
						if(role.player.order!=0)role.player.setOrder((byte)0);
						canvas.isDrawFightTeachMark=false;
						currentTeachPiece=12;
						currentTeachPieceTime=0;
						setTeachTishi((byte)5);
					}
					break;
				case 12:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						// All enemies are flushed before teachSuccess, so the practice enemy does
						// not outlive the lesson.
						setAllEnemyFush();
						teachSuccess();
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	setAllEnemyFush();
					    	teachSuccess();
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				}
				break;
			case 1: //电梯相关教学
				switch(currentTeachPiece){
				case 0:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						currentTeachPiece=1;
						currentTeachPieceTime=0;
						this.isShowTeachStr=false;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	currentTeachPiece=1;
							currentTeachPieceTime=0;
							this.isShowTeachStr=false;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 1:
					if(currentTeachPieceTime>=10){
						currentTeachPiece=2;
						currentTeachPieceTime=0;
						setTeachTishi((byte)1);
					}
					break;
				case 2: //教学提示
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						// The game stays paused until this prompt is dismissed. After that it runs
						// so the player can reach the door.
						this.isUpdatePause=false;
						currentTeachPiece=3;
						currentTeachPieceTime=0;
						isShowTeachStr=false;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	this.isUpdatePause=false;
					    	currentTeachPiece=3;
							currentTeachPieceTime=0;
							isShowTeachStr=false;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 3: //等待门打开
					teachCanKey=true;
					if(this.gameScreen.doorOpen){
						teachCanKey=false;
						role.player.playerMoveYCommand=0;
						if(role.player.order!=0)role.player.setOrder((byte)0);
						currentTeachPiece=4;
						currentTeachPieceTime=0;
						setTeachTishi((byte)2);
					}
					break;
				case 4:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						teachSuccess();
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	teachSuccess();
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				}
				break;
			case 2: //龙气破相关教学
				switch(currentTeachPiece){
				case 0:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						// Pausing here freezes the game until the skill key is pressed in step 1.
						// The press both passes through and unpauses, so the skill really starts.
						isUpdatePause=true;
						currentTeachPiece=1;
						currentTeachPieceTime=0;
						isShowTeachStr=false;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	isUpdatePause=true;
					    	currentTeachPiece=1;
							currentTeachPieceTime=0;
							isShowTeachStr=false;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 1: //等待按下"龙气破"键
					// Both key 8 and a touch inside the skill button area are accepted.
					if(Control.IsKeyDown(8)
							||Control.IsTouchDown(canvas.fightKeyTouchArea[canvas.龙气破键])
					){
						teachCanKey=true;
						isUpdatePause=false;
						currentTeachPiece=2;
						currentTeachPieceTime=0;
					}
					break;
				case  2: //技能结束后落下物品
					teachCanKey=true;
					// While the player's order is still 7, taken here as the skill in progress,
					// input passes through. Once it changes, the game pauses again and five coins
					// fall in a row around the centre of the move area.
					if(role.player.order!=7){
					teachCanKey=false;
					currentTeachPiece=3;
					currentTeachPieceTime=0;
					isUpdatePause=true;
					// The coins sit at offsets -80, -40, 0, +40 and +80 from the horizontal
					// centre, at mid-height. For example, with XL=0 and XR=480 they land at x =
					// 160, 200, 240, 280 and 320. The fourth argument is 2, 1, 0, 1, 2, spreading
					// outward from the middle coin.
					item.setFallItem((byte)7, role.getMoveAreaXL()+Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL())/2-80,role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/2,2,false);
					item.setFallItem((byte)7, role.getMoveAreaXL()+Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL())/2-40,role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/2,1,false);
					item.setFallItem((byte)7, role.getMoveAreaXL()+Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL())/2,role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/2,0,false);
					item.setFallItem((byte)7, role.getMoveAreaXL()+Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL())/2+40,role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/2,1,false);
					item.setFallItem((byte)7, role.getMoveAreaXL()+Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL())/2+80,role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/2,2,false);
					setTeachTishi((byte)1);
					}
					break;
				case 3:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						teachSuccess();
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	teachSuccess();
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				}
				break;
			case 3: //天龙脚相关教学
				switch(currentTeachPiece){
				case 0:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						isUpdatePause=true;
						currentTeachPiece=1;
						currentTeachPieceTime=0;
						isShowTeachStr=false;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	isUpdatePause=true;
					    	currentTeachPiece=1;
							currentTeachPieceTime=0;
							isShowTeachStr=false;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 1: //等待按下"天龙脚"键
					// Same flow as the 龙气破 lesson, but it waits for key 2 or the 天龙脚 touch area.
					if(Control.IsKeyDown(2)
							||Control.IsTouchDown(canvas.fightKeyTouchArea[canvas.天龙脚键])
					){
						teachCanKey=true;
						isUpdatePause=false;
						currentTeachPiece=2;
						currentTeachPieceTime=0;
					}
					break;
				case  2: //技能结束后落下物品
					teachCanKey=true;
					if(role.player.order!=7){
					teachCanKey=false;
					currentTeachPiece=3;
					currentTeachPieceTime=0;
					isUpdatePause=true;
					item.setFallItem((byte)7, role.getMoveAreaXL()+Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL())/2-80,role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/2,2,false);
					item.setFallItem((byte)7, role.getMoveAreaXL()+Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL())/2-40,role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/2,1,false);
					item.setFallItem((byte)7, role.getMoveAreaXL()+Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL())/2,role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/2,0,false);
					item.setFallItem((byte)7, role.getMoveAreaXL()+Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL())/2+40,role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/2,1,false);
					item.setFallItem((byte)7, role.getMoveAreaXL()+Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL())/2+80,role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/2,2,false);
					setTeachTishi((byte)1);
					}
					break;
				case 3:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						teachSuccess();
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	teachSuccess();
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				}
				break;
			case 4: //攻击切换键相关教学
				switch(currentTeachPiece){
				case 0:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						isShowTeachStr=false;
						currentTeachPiece=1;
						currentTeachPieceTime=0;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	isShowTeachStr=false;
							currentTeachPiece=1;
							currentTeachPieceTime=0;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 1: //等待按下攻击切换键
					// Only a touch on the switch button counts here. No key binding is checked.
					if(Control.IsTouchDown(canvas.fightKeyTouchArea[canvas.攻击切换键])){
						teachCanKey=true;
						currentTeachPiece=2;
						currentTeachPieceTime=0;
						setTeachTishi((byte)1);
					}
					break;
				case 2:
					if(currentTeachPieceTime>=100){
						teachSuccess();
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	teachSuccess();
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				}
				break;
			case 5: //暂停键相关教学
				switch(currentTeachPiece){
				case 0:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						isUpdatePause=true;
						isShowTeachStr=false;
						currentTeachPiece=1;
						currentTeachPieceTime=0;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	isUpdatePause=true;
					    	isShowTeachStr=false;
							currentTeachPiece=1;
							currentTeachPieceTime=0;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 1: //等待按下暂停键
					// The game is paused while waiting. Either key 196608 or the pause button
					// unpauses it and opens the system menu.
					if(Control.IsKeyDown(196608)
							||Control.IsTouchDown(canvas.fightKeyTouchArea[canvas.暂停按键])
					){
						teachCanKey=true;
						isUpdatePause=false;
						currentTeachPiece=2;
						currentTeachPieceTime=0;
						setTeachTishi((byte)1);
					}
					break;
				case 2:
					if(currentTeachPieceTime>=100){
						isShowTeachStr=false;
						currentTeachPiece=3;
						currentTeachPieceTime=0;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	isShowTeachStr=false;
					    	currentTeachPiece=3;
							currentTeachPieceTime=0;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 3:
					{
						// The action result is used as an index, so it is checked for >= 0 before
						// systemUseState is read. The step waits for an entry whose state is 1.
						byte result=useSystemTitleKeyAction();
						if(result>=0&&systemUseState[result]==1){
							teachCanKey=true;
							currentTeachPiece=4;
							currentTeachPieceTime=0;
							setTeachTishi((byte)2);
						}
					}
					break;
				case 4:
					if(currentTeachPieceTime>=100){
						isShowTeachStr=false;
						currentTeachPiece=5;
						currentTeachPieceTime=0;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	isShowTeachStr=false;
					    	currentTeachPiece=5;
							currentTeachPieceTime=0;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 5: 
					{
						byte[] temp=getChoiceWG();
						// getChoiceWG may return null or a short array, so it is checked before
						// the step requires the choice [0,0].
						if(temp!=null&&temp.length>=2&&temp[0]==0&&temp[1]==0){
							teachCanKey=true;
							currentTeachPiece=6;
							currentTeachPieceTime=0;
							setTeachTishi((byte)3);
						}
					}
					break;
				case 6:
					if(currentTeachPieceTime>=100){
						this.isShowTeachStr=false;
						currentTeachPiece=7;
						currentTeachPieceTime=0;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	this.isShowTeachStr=false;
					    	currentTeachPiece=7;
							currentTeachPieceTime=0;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 7:
					// Steps 7 to 9 accept only the listed confirm, left and right inputs, and let
					// each one through to the menu handling. No other input gets through.
					if(Control.IsTouchDown(canvas.titleYesArea)){
						teachCanKey=true;
						currentTeachPiece=8;
						currentTeachPieceTime=0;
					}
					break;
				case 8:
					if(Control.IsKeyDown(65536)||Control.IsTouchDown(canvas.cueStringLeftTouchArea)
					){
						teachCanKey=true;
						currentTeachPiece=9;
						currentTeachPieceTime=0;
					}
					break;
				case 9:
					// The step ends only when skill slot [0][0] equals 10 and the cue frame type
					// is 0. Until then, only right-arrow touches pass through.
					if(currentSkill[0][0]==10&&systemUseCueFrameType==0){
						currentTeachPiece=10;
						currentTeachPieceTime=0;
					}
					else{
						 if(Control.IsTouchDown(canvas.cueStringRightTouchArea)){
							 teachCanKey=true;
						 }
					}
					break;
				case 10:
					if(currentTeachPieceTime>=10){
						currentTeachPiece=11;
						currentTeachPieceTime=0;
						setTeachTishi((byte)4);
					}
					break;
				case 11:
					if(currentTeachPieceTime>=100){
						teachSuccess();
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(131072)){
					    	teachSuccess();
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				}
				break;
			}
		}
		// Stays true when no lesson is active. When isTeaching is false, setTeach() alone decides
		// what this frame does.
		return teachCanKey;
	}

}
