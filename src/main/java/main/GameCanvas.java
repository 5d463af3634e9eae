/*
 * Runs a MIDP game's frame loop and does all of its drawing. run() calls GameLogic for input,
 * updates, saving and sound, then asks for a repaint and waits for it, sleeping so each pass lasts
 * at least 100 ms except while loading. paint() picks one screen drawer from logic.gameState, then
 * layers dialog, tutorial text, start prompt, fruition popup and pause cover on top. Art lives in
 * fields that create* methods fill only while null and clean* methods null out before calling
 * Util.gameGC, so a screen's create call must come before its first paint. Several drawers also
 * advance shared state, such as scroll offsets and health-bar widths.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.Camera;
import tool.TGraphics;
import tool.Util;
import java.lang.reflect.Array;
import tool.Control;

/**
 * Implements Runnable so the canvas is itself the body of the game thread that the constructor
 * starts. WIDTH, HEIGHT, the GAME_* and ROUND_* states and the key constants used unqualified
 * below reach this class through GameData.
 */
public class GameCanvas
        extends Canvas
        implements Runnable, GameData {

    /**
     * Owning MIDlet. run() calls its destroyApp(true) once the loop has ended and storage and
     * music are closed, so the canvas must be built with a non-null MIDlet.
     */
    GameMIDlet instance;
    /** 管理器 */
    Camera c = new Camera();
    TGraphics tg = new TGraphics();

    /** 游戏图片与数据 */
    private Image[] logoImage;

    private Image interfaceTitleBackImage;
    private Image interfaceChoiceBackImage;

    private Image[] menuBackImage;
    private Image[] menuWordImage;

    private Image[] interfaceIcoImage;
    private Image[] interfaceNumsImage;
    private Image[][] fightKeyTouchImage;
    private Image fightKeyTouchLockImage;
    private Image interfaceMoneyImage; //money字样
    private Image[] interfaceTitleWordImage;

    private Image[] choiceModePersonImage;
    private Image[] choiceModeNameImage;
    private Image[] choiceModeScreenBackImage;
    private Image[] choiceModeLightImage;
    protected byte choiceModeLightFrameIndex;
    protected byte choiceModeLightCurrentFrame;
    /**
     * Frame tables here and in the other *Frames fields are indexed [frame][row][column] with four
     * columns. drawArraryFrame reads each drawable row as {module, transform, dx, dy}. When its
     * isInterFace1 flag is set it skips rows 0 and 1, which drawChoiceModePlayerAction reads as
     * extent data instead.
     */
    private short[][][] choiceModeLightFrames;
    /**
     * Module tables are indexed [module][column]. drawModule accepts five-column rows {image, x,
     * y, w, h} and four-column rows {x, y, w, h}; the four-column rows always use image 0.
     */
    private short[][] choiceModeLightModules;
    protected byte modePlayerCurrentFrame;
    /**
     * Flattened frame ids for the mode-choice character, one per animation step.
     * createChoiceModePlayerImage builds it from the actions listed in modePlayerAction, and
     * cleanChoiceModePlayerImage nulls it together with the art.
     */
    protected byte[] modePlayer1Action;
    protected byte[] modePlayer2Action;
    private Image[] modePlayer1Images;
    private Image[] modePlayer2Images;
    private Image[] modePlayer3Images;
    private short[][][] modePlayer1Frames;
    private short[][] modePlayer1Modules;
    private short[][][] modePlayer2Frames;
    private short[][] modePlayer2Modules;
    private short[][][] modePlayer3Frames;
    private short[][] modePlayer3Modules;

    protected Image[] playerImages; //玩家人形
    protected short[][] playerModules;
    protected short[][][] playerFrames;
    /**
     * Step lists per action, as returned by logic.role.getRoleActions for the current mode's
     * character. This field is filled together with playerModules, playerFrames and playerImages,
     * and cleanPlayerImage clears all four together.
     */
    protected byte[][][] playerAction; //玩家状态

    protected Image[] playerMotoImages;
    /**
     * Indexed first by moto art set. getPlayerMotoModules, getPlayerMotoFrames and
     * getPlayerMotoAction turn a moto type into its set through playerMotoTypeImage[type][0][0]
     * before returning one entry.
     */
    protected short[][][] playerMotoModules; //存放像素块信息
    protected short[][][][] playerMotoFrames; //存放帧的信息
    protected byte[][][][] playerMotoAction;

    private Image[] skillNameImages;
    private Image[] interfacePauseImage;

    private Image[] interfacePlayerHead;
    /**
     * Width and height of the first player-head image, captured when the heads load so that
     * drawTitleZT can size the portrait panel without querying the image each frame.
     */
    private int[] interfacePlayerHeadInfo;

    private Image[] smsIcoImage;
    private Image interfaceDrawBackImage;
    private Image[] interfacePointerImages;
    private Image interfaceSkillNumBack;

    private Image[] interfaceLoadImage;

    private Image currentMissionNameImage;
    private Image[] dialogHeadImage;

    private Image newWordImage;
    /**
     * Current frame of the fruition popup, copied from fruitionAction[fruitionActionFrame] by
     * setFruition and gameFruitionUpdate. A value of 0 also makes drawGameFruition dim the whole
     * screen behind the popup.
     */
    private byte fruitionActionFrameIndex;
    /**
     * Step counter into fruitionAction. Once it reaches the table's length, the next
     * gameFruitionUpdate ends the popup.
     */
    private byte fruitionActionFrame;
    private Image[] fruitionImage;
    /**
     * Row of logic.allFruitionDirStr whose first string the popup shows; setFruition sets it.
     */
    private byte currentFruition;
    private short[][][] fruitionFrames;
    private short[][] fruitionModules;

    private Image menuInfoDirImage; //操作方式告诉的背景
    private Image[] menuGameNameImage;

    private Image[] fireImage; //CO字样
    private short[][][] fireFrames;
    private short[][] fireModules;

    private Image[] fightInterfaceMoneyImage;
    private short[][] fightInterfaceMoneyModule;
    private short[][][] fightInterfaceMoneyFrame;
    private Image[] fightInterFaceBackImage;

    private Image[] suduxianImages;
    private short[][] suduxianModules;
    private short[][][] suduxianFrames;
    /**
     * Shared step index into both suduxianAction and suduxianActionL. suduxianUpdate wraps it, so
     * it stays 0 or 1 for the two-entry tables.
     */
    private byte suduxianLoop;

    protected short[][][] effectFrames;
    protected short[][] effectModules;
    protected Image[] effectImages;

    private Image[] leaveUpImage;
    private short[][] leaveUpModules;
    private short[][][] leaveUpFrames;
    /**
     * Twenty slots of {active, x, y, step}, allocated by initLeaveUpEffectInfo. The step indexes
     * leaveUpActions, and a slot becomes free again once its step passes the end of that table.
     */
    private int[][] leaveUpEffect;

    private Image[] hitImage;

    protected Image[] saleMotoRoomMoneyImage;
    private Image[] cueBottonImage;
    protected Image[] saleMotoRoomPaoPao;
    protected Image saleMotoRoomPaoPaoA;
    private Image fightWinTitleImage;
    private Image[] fightWinLeavelImage;
    private Image fightWinBottonImage;
    private Image[] fightWinWordImage;
    private Image[] interfaceArgbImage;
    private Image[] fightTeachImage;
    protected int fightTeachMarkX;
    protected int fightTeachMarkY;
    private Image bossLifeHeadImage[];

    private Image[] damageImage;

    protected Image[] sootImages;

    Graphics g;
    /**
     * Normal text font. paint selects it every frame, and drawRound switches to fontMax only
     * around the stage start and clear banners, restoring this font and its metrics right
     * afterwards.
     */
    Font font = Font.getFont(96, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    Font fontMax = Font.getFont(96, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    /**
     * Cached metrics of the active font, filled on the first paint. fontWidth is the width of "W"
     * and is the per-frame reveal step in drawDialogStr; fontHeight sets the line spacing for all
     * wrapped text.
     */
    int fontHeight, fontWidth;
    /*------------游戏中的数据定义开始-------------*/
    protected byte dialogIndex; //手机当前对话的索引，为了显示对话
    /**
     * Set to 1 only by setStartDeadDialog, for mode 2 with dialog 11. When that dialog closes,
     * modeDialogKeyAction calls logic.setAllEnemyRetreat(true) and clears the flag.
     */
    private byte isEndDialog;
    protected byte currentDialogEnemyIndex; //当前跟玩家对话的敌人
    /**
     * Chooses how modeDialogKeyAction handles input: modes 0 and 3 use dialogKeyAction directly,
     * mode 1 hands input to logic.script, and mode 2 adds the retreat check after the dialog
     * closes. setStartDeadDialog passes its mode straight through to here.
     */
    protected byte dialogMode;
    /**
     * isDialog together with dialogState and dialogIndex tracks which line of currentAllDialog is
     * showing. Keep these in step when you change one.
     */
    protected boolean isDialog;
    /**
     * Left edge of the double-damage banner, computed by drawDoubleDamage and read only within
     * that call.
     */
    private int paintDamageX; //伤害X

    /**
     * When true, drawGameMenuCartoon paints the game name before the menu character, so the
     * character covers the name; when false, the name is painted over the character.
     */
    protected boolean isShowGameNameOver;
    /**
     * Height of menuInfoDirImage, cached by createMenuInfoStrImage at the moment the image loads.
     */
    protected int menuInfoDirImageHeight;
    private int drawBackImageWidth;
    private int drawBackImageHeight;

    protected boolean isShowPaintMenuNameBack;

    /**
     * Vertical scroll offsets added to every icon row of the achievement, shop and skill pages.
     * drawTitleCJ, drawTitleSC and drawTitleWG only read them.
     */
    protected int titleCJMoveY;
    protected int titleSCMoveY;
    protected int titleWGMoveY;

    /**
     * Vertical scroll offset added to every mission icon in drawGameChoiceMission. The grid is
     * clipped to the panel, so rows scrolled past its edge are cut off.
     */
    protected int choiceMissionMoveY;

    /**
     * While true, run() skips logic updates, fruition steps and saving, but still calls
     * logic.controls(), updates sound and repaints. drawPause then covers the frame. hideNotify
     * sets this flag.
     */
    protected boolean gamePause;
    /**
     * Selects the manual attack display: the attack key is drawn only while this is true, and the
     * switch key then uses image 1 instead of 0.
     */
    protected boolean isFightKeyMode;
    private String buyMotoStr;
    /**
     * Dialog rows of {speaker id as a decimal string, text}. initDialogStr and drawDialog parse
     * the id with Byte.parseByte; a negative id shows the text with no name prefix and no
     * portrait.
     */
    protected String[][] currentAllDialog;
    protected String currentDialogStr;
    /**
     * Set by drawDialogStr: 0 while the page is still revealing, 1 once the page is fully shown
     * and more text follows, 2 once the last page is fully shown. dialogKeyAction branches on it.
     */
    protected byte dialogState;
    private String goQuickStr;
    /**
     * Recomputed on each rollCueStrUpdate call. It is true only when no cue slot is waiting or
     * rising, and at that point every slot is reset to free.
     */
    private boolean canBuildFallItemTiShi;
    /**
     * When true, drawGameFight shows the tutorial hand and the blinking marker at fightTeachMarkX
     * and fightTeachMarkY.
     */
    protected boolean isDrawFightTeachMark;
    /**
     * Action row, step and current value of the jianBian overlay. setJianBian starts them, and
     * jianBianScreenUpdate advances one step per call until the row ends.
     */
    private byte jianBianActionId;
    private byte jianBianFrame;
    private byte jianBianFrameIndex;
    protected String currentLoadTiShiStr;
    protected boolean isJianBian;
    private String tempSoundSetStr;
    /**
     * Ends the while loop in run(), which then closes storage and music and destroys the MIDlet.
     * quitGame sets it.
     */
    private boolean isQuit;
    /**
     * While true, run() replaces the normal logic update with gameFruitionUpdate, and paint
     * overlays the popup. setFruition sets this flag and gameFruitionUpdate clears it.
     */
    protected boolean isInFruition;
    private short[][][] doubleDamageFrames;
    private Image[] doubleDamage;
    private short[][] doubleDamageModules;
    /**
     * Character offset where the current dialog page starts. dialogKeyAction copies
     * dialog_index_after into it to turn the page, and it returns to 0 for each new dialog line.
     */
    protected int dialog_index_before;
    /**
     * Offset returned by the latest drawDialogStr call: the start of the next page, or 0 when the
     * rest of the line fits on the current page.
     */
    protected int dialog_index_after;
    /**
     * Description text scrolled under the achievement grid. drawTitleCJ measures and draws it but
     * does not assign it.
     */
    protected String cjDirStr;
    private Image[] jiQiImages;
    private short[][] jiQiModules;
    private short[][][] jiQiFrames;
    protected int paintMenuPlayerX;
    /**
     * Offset added to the y of every menu background, name and character image, so changing this
     * one value moves the whole menu scene together.
     */
    protected int paintMenuCameraY;


    /**
     * While true, run() skips the logic update and paint shows startTishiStr. setStartTiShi raises
     * it only when no dialog or prompt is already up.
     */
    protected boolean isStartTishi;
    private String startTishiStr;
    /**
     * Number of updates the start prompt has been open; startTishiUpdate closes the prompt once
     * this passes 100.
     */
    private int startTishiLoop;

    protected boolean isShowPaintMenuPlayer;
    protected int paintMenuBackY; //用来标记菜单的翻飞画面，尾部
    protected int paintMenuNameBackY;

    protected String scDirStr;

    protected byte paintMenuState; //标记现在的状态是由进来转向还是出去
    protected int paintMenuStateTime;
    protected int paintMenuWordSpeed; //菜单背景滑动的速度
    protected int paintMenuName1Y;
    protected int paintMenuName2Y;
    protected int paintMenuName1X;
    protected int paintMenuName2X;
    /**
     * The game-name image is drawn only when this equals 1.
     */
    protected byte paintMenuName1;
    protected byte paintMenuName2;

    /**
     * Text of the menu's confirmation box, chosen from menuCueFrameType 1 or 2 on each frame in
     * drawGameMenu. Any other non-zero type reuses the text left from before.
     */
    private String menuCueFrameStr;
    protected byte menuCueFrameType;
    /**
     * Cue slots of {state, rise}. State 0 is free, 1 waiting, 2 rising and 3 finished; rise counts
     * from 0 to 40 and lifts the text two pixels per count. setRollCueStrInfo and rollCueStrUpdate
     * do nothing while this is null.
     */
    protected byte[][] rollCueInfo;
    /**
     * Text for each rollCueInfo slot, at the same index as its slot.
     */
    protected String[] rollCueStr;
    /**
     * The constructor assigns 上场对话命令 and 死亡对话命令 the values 0 and 1, the two values
     * getEnemyDialog's table uses in its type column.
     */
    protected final byte 上场对话命令;
    protected final byte 死亡对话命令;
    private final int startTishiMaxTime;
    private String[] startTishiStrs;
    /**
     * Dialog scripts indexed by the last column of getEnemyDialog's table. Each script is a list
     * of rows in the currentAllDialog format.
     */
    protected String[][][] startDeadDialog;
    /**
     * Tutorial lines indexed [logic.currentTeach][logic.currentTeachStrIndex]. '&' and '#' switch
     * to and from red text and '|' breaks the line, as drawMess handles them.
     */
    protected String[][] teachStr;
    /**
     * Pixel offsets that drawTeachHand cycles by logic.counter, so the tutorial hand steps 2, 4, 6
     * and 8 pixels away from its target and then jumps back.
     */
    private byte[] teachHandStep;
    /**
     * Names indexed by dialog speaker id. initDialogStr prefixes the line with roleName[id]
     * followed by a full-width colon, so the order of this array is bound to the ids stored in the
     * dialog tables.
     */
    protected String[] roleName;
    protected String[][] smsTypeDir;
    /**
     * The titleSC layout values are final, so the constructor assigns each of them exactly once.
     */
    protected final byte titleSCMaxWidthNum;
    protected final byte titleSCMaxHeightNum;
    protected final int titleSCJianGeX;
    protected final int titleSCJianGeY;
    protected final int titleSCNameJianGeX;
    protected final int titleSCNameWidth;
    protected final int titleSCNameHeight;
    protected final int titleSCPaintX;
    protected final int titleSCPaintY;
    protected final int titleSCDirY;
    
    private Thread thread;

    //变量定义
    long runTime;//游戏每循环一次的时间，以便纠正有些机器上会速度过快的现象
    /**
     * Target frame time in milliseconds. run() resets it to 100 on every pass and drops it to 0
     * while the state is GAME_LOADING.
     */
    int gameFrameTime; //游戏主循环执行一次的时间，毫秒为单位
    /**
     * Created in the constructor with this canvas. It holds the game state, counters and role data
     * that nearly every draw method reads.
     */
    GameLogic logic;

	/** 攻击动作循环标记 */
	protected byte[][] fireActions = {
			{ 0, 0, 0, 1, 1, 1 }, { 2, 3 }, {4} };

	/** 关于游戏画面 */
	protected int paintMenuWordSpeedMin = 2; // 动画的速度
	/**
	 * Evaluates to 20. paintMenuWordSpeedMin is not final, so it must stay declared above this
	 * line or the initializer would read 0.
	 */
	protected int paintMenuWordSpeedMax = paintMenuWordSpeedMin * 10;
	protected int paintMenuWordY = 32; // 文字的Y坐标位置
	protected final int paintMenuBackEndY = -130; // 背景的结束位置Y
	/**
	 * paintMenuBackEndY is -130, so this evaluates to 130 / 10 + 1 = 14.
	 */
	protected int paintMenuBackSpeed = Math.abs(paintMenuBackEndY) / 10 + 1;
	
	/** 图片集框 */
	private short[][] menuWordModules = {
			{ 27, 0, 56, 28 },
			{ 112, 0, 106, 28 },
			{ 235, 0, 79, 28 },
			{ 577, 0, 56, 28 },
			{ 349, 0, 73, 28 },
			{ 470, 0, 49, 28 }, };
	
	/** 模式选择灯光动作 */
	protected byte[] choiceModeLightAction = { 0, 1, 2, 3 };
	
	/** 选择模式框0-1人 1-2人  */
	protected int[][] choiceModeArea = { {104,61,92,136, -22, -20, },{242,61,92,136, -22, -20, } };
	/** 模式选择人物动作 */
    private byte[] modePlayerAction = {0,0,6,7,8,9,10};

    /** 三人模式人物动作 */
    protected byte[] modePlayer3Action = {0,0,0,1,1,1};
    
	/** 渐变消失 */
	protected byte[] missionNameJianBian = {1,2,3,4};
	
	/**
	 * Four result grades for the win panel. drawRound draws grade g of rows 0 to 2 with
	 * fightWinLeavelImage[g * 2] and row 3 with [g * 2 + 1]; with twelve images loaded, each grade
	 * must stay within 0..5.
	 */
	protected byte[] fightWinLeavel = new byte[4];
	
	
    protected final int fightInterfaceMoneyX = 360;//游戏界面中钱币的位置
    protected final int fightInterfaceMoneyY = 5;
    
	/**
	 * The width of 231 is both the on-screen length of a full player health bar and the cap that
	 * drawFightInterface applies to player.bloodLife.
	 */
	protected final int[] bloodInfo = { 231/*血的宽度*/, 9/*血的高度*/};

	protected final int danderWidth = 205;// 怒气的最大宽度
	
	/** 怪物BOSS血 */
	/** 怪物BOSS血的图片X */
	private final int enemyBossLifePaintX = 35;

	/** 怪物BOSS血的图片Y */
	private final int enemyBossLifePaintY = 40;

	/** 血的露出 */
	private final int[] bossColorInfo = {
			// 底层 中层 和 中层 第一层
			0xBF0911, 2, 0xD00F0A, 1, 0xE51600, 1 };

	/**
	 * Pixel length of a full boss bar. The stripe heights in bossColorInfo, 2 + 1 + 1, add up to
	 * bossLifeHeight.
	 */
	protected final int bossLifeWidth = 269;
	protected final int bossLifeHeight = 4;
	
	private final int bossLifeStartX = 84;
	private final int bossLifeStartY = 24;
    
	/**
	 * One page per entry, chosen by helpIndex. '|' starts a new line, and '&' and '#' switch
	 * between red and white in drawMess.
	 */
	protected String[] helpStr = {
			"1.Drag the protagonists moving, encounter the enemy & automatic # attack.Click on the left side of the screen and switch button #, can be changed manually.|2.Drag the protagonists moving, encounter the enemy & automatic # attack.|3.& motorcycle # can greatly enhance the ability, regardless of whether or not you ride it!",
			"4.&DragonCoin # very rare, promotion & martial arts # and purchase & motorcycle # should use, pay attention to the collection.|5.&get DragonCoin #: repeated & challenge Boss#|6.&BadLieutenant# is very powerful, & early to avoid # as well, later you can try and challenge." };
	
	protected String[] aboutStr = {
			"KongFu Fist ver 1.0",
			"Copyright 2013 Sample Studio",
			"Sample Studio",
			"email：support@studio.example" };

	
	/**
	 * Indexed by logic.isWinGame - 1, so drawGameWinInfo needs isWinGame to be 1 or 2.
	 */
	private String[] winStr = {
			"After Bruce Li and FireCrow reunited, they aheah for Hongkong, what's waiting for them is a tough battle, clown, is it someone or a group? How powerful it is? Noboday know...FireCrow have set special training for Bruce Li, if Bruce Li pass the exam, he can finally manipulate Rock in the last challenage, Bruce Li, are you ready?",
			"Congrats! All stages clear! Rock mode is available now!",};
	
	protected String[] tipsStr = {
			"After the first level, you can upgrade ability in the interface Kung fu.",
			"The motorcycle can enhance your ability, even when your not riding it!",
			"Dragon coins are very rare use them to upgrade martial arts and items collect them when they appear.",
			"get DragonCoin : repeat a challenge with a boss",
			"BadLieutenant is very Powerful,better to avoid now, later you can try and challenge." };
	
	/** 加载的最大宽度 */
	private final short loadWidth = 307;// 最大总长
	/** 底层 中层 和 前景 */
	private int[] loadColorInfo = { 0xA4001D, 2, 0xFF9249, 1, 0xA4001D, 2,
			0xBF0911, 2, 0xD00F0A, 1, 0xE51600, 1, 0xFF2811, 1, 0xE51600, 1, };

	/** 机器动作 */
	protected byte[] jiQiAction = {0,1,2,3,4,5,6,7,8,9,};
	
	/** 摩托车类型动作框 */
	protected byte[][][] playerMotoTypeImage={
			//默认4种动作
			{{0,},{0,1,4,3}},
			{{1,},{0,1,5,3}},
			{{2,},{0,1,6,3,2,}},
			{{3,},{7,}}
			};
	
	/** 摩托车 */
	protected byte[][] playerMotoTypeInfo = {
			// 增加移动速度 和 增加攻击点
			{ 6, 5, },//初级少爷
			{ 6, 9, },//飓风公爵
			{ 10, 9, },//冰雪女王
			{ 3, 3, } };//虎刑穿云 （初级虎刑）
	
	/** 速度线动作 */
	private byte[] suduxianActionL = {2,3};
	/**
	 * For each step, suduxianActionL gives the frame drawn first and this table the frame drawn
	 * over it. Both must keep the same length because suduxianLoop indexes both.
	 */
	private byte[] suduxianAction = {0,1};
	
	/** 对话头像升起的动作 */
	private byte[] leaveUpActions = {0,1,2,3,4,5,5,5,5,5,6,7,}; 
	
	/** 回复+1 血壶 */
	protected byte[][] effectAction = {
			{0,1,2,3,4,5,},{6,7,8,9,10,11,}
		};
	
	/** 汤罐属性 */
	protected short[][] sootModules = { 
		{0,393,18+4,50,62,},                  // 红色风筝
		{0,319,7,74,77,},                         // 红色剑（胖子） 319
		{0,251,0,68,84,},                         // 挨打的胖子
		{0,190,2,61,82,},                         // 挨打的胖子粉色乳头
		{0,136,3,54,81,},                         // 武士手拿刀
		{0,84,7,52,77,},                              // 武士手拿红铲
		{0,0,0,84,84,},                             // 大大的白菜
		{1,20,31,26,31,},                              // 石壶
		{1,11,58,9,2,},                          // 石壶
		{1,0,31,20,23,},                              // 蓝色酒瓶
		{1,19,0,23,31,},                          // 绿色酒瓶
		{1,0,21,19,10,},                          // 蓝色酒瓶
		{1,0,0,13,19,},                              // 绿色酒瓶
		};
	/**
	 * One frame per prop, each row {module, transform, dx, dy} into sootModules, whose rows are
	 * {image, x, y, w, h}. The negative offsets place a prop above and to the left of its anchor;
	 * for example, frame 0 puts module 0 at (-31, -61).
	 */
	protected short[][][] sootFrames = {
			// 独立汤罐
			{{0, 0, -31, -61}},       // 红色风筝
			{{1, 0, -57, -76}},       // 红色剑（胖子）
			{{6, 0, -62, -81}},
		    {{2, 0, -70, -80}},
		    {{3, 0, -74, -77}},
		    {{4, 0, -77, -76}},
		    {{5, 0, -82, -79}},
			// 一排汤罐
		    {{10,2,-21,-31,},
		     {11,2,-40,-10,},},
		    {{7,2,-21,-31,},
		     {8,2,-28,-4,},},     //石壶
		    {{9,2,-14,-24,},}, //蓝色酒瓶
		    {{12,2,-5, -24,},}  //绿色酒瓶
			};
	/**
	 * Groups the sootFrames ids: the first row lists single-prop frames 0 to 6, the second the
	 * row-of-props frames 7 to 10.
	 */
	protected byte[][] sootAction = {
		    {0,1,2,3,4,5,6},
		    {7,8,9,10}};
	
	/** 双倍伤害 */
	private final byte[] doubleDamageWidth = {30,25,};
    /**
     * Per damage type, the frame ids for {left cap, repeated middle, right cap}. doubleDamageWidth
     * gives the spacing of the middle pieces: 30 for type 0 and 25 for type 1.
     */
    private final byte[][] doubleDamageFrame = {
            {0,1,2,},{3,4,5,},
            };
    
    /**
     * Centre of the hit-count label. drawHitNums right-aligns the digits against the left edge of
     * this label.
     */
    private final int drawHitX = 515;
    private final int drawHitY = 90;
    
	/** 头像名称 */
	private byte[] allBossLifeHeadName =  {17,21,19,22,20,23};
	
	/** 键盘按键 */
	protected byte 上下车键 = 0; // 上下车
	protected byte 天龙脚键 = 1; // 天龙脚
	protected byte 龙气破键 = 2; // 龙气破
	protected byte 超霸绝杀键 = 3; // 超霸绝杀 
	protected byte 攻击键 = 4; // 攻击
	protected byte 攻击切换键 = 5; // 攻击切换
	/**
	 * These key ids index the rows of fightKeyTouchArea and fightKeyTouchImage, so their values
	 * must stay in step with those tables.
	 */
	protected byte 暂停按键 = 6;
	
	/** 触屏按钮的有效范围 */
    protected final int[][] fightKeyTouchArea = {
    		{29,265,50,50,2},{140,265,50,50,4},
    		{251,265,50,50,4},{362,265,50,50,4},
    		{440,200,115,115,2},
    		{10,95,56,56,3},
    		{505,5,50,34,},
    		};
    
	/** 暂停图片动作 */
    private byte[] interfacePauseImageAction = {0,1,2,3,3,2,1};
    
    /** 头像 */
    private byte[] allDialogHeadName = {0,17,21,29,24,23,22,19,};
    
	/**
	 * Sixteen steps: frames 0 to 5 once each, then frame 6 held for ten updates before
	 * gameFruitionUpdate ends the popup.
	 */
	private byte[] fruitionAction = { 0, 1, 2, 3, 4, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, };
	/**
	 * Marker value. drawJianBaiScreen treats any step value of 100 or more as a solid fill rather
	 * than as a count of overlay passes.
	 */
	private final byte maxJianBian = 100;
	/**
	 * Rows 0 and 1 run from solid to clear and from clear to solid, using white and argb image 4.
	 * Rows 2 and 3 do the same with black and argb image 5, because drawJianBaiScreen picks those
	 * for type 2 and above.
	 */
	protected byte[][]  jianBianBaiAction = {
            {maxJianBian,5,4,3,2,1,0,},
            {0,1,2,3,4,5,maxJianBian},
            {maxJianBian,5,4,3,2,1,0,},
            {0,1,2,3,4,5,maxJianBian},
            };
	
    /**
     * Widens the left cue touch area from 76 to 112 pixels in cueStringLeftTouchScoreArea.
     */
    private final int scoreUpWidth = 112;
    protected final int [] cueStringLeftTouchScoreArea = {20,242,scoreUpWidth,33,};
    protected final int [] cueStringLeftTouchArea = {20,242,76,33,};
	protected final int [] cueStringRightTouchArea = {464,242,76,33,};
	
	
	/**　关卡提示 */
	private final byte goQuackCueHeight = 100;
	private final int goQuackTempH = 143;//显示的界面高
	/**
	 * drawGoQuackMoney dims a band goQuackTempH pixels tall, starting at this y.
	 */
	private final int goQuackTempY = 142;//Y的坐标
	
	/**
	 * Touch boxes {x, y, w, h} of the up and down arrows in the stage-transfer picker.
	 * drawGoQuackMoney also lays out all of its text from the first box.
	 */
	protected int[][] goQuackTouchArea = {{246,151,34,25,},{246,208,34,25,},};
	
	/** 获得钱币 */
	private byte[] fightInterfaceMoneyAction = {0,1,2,3,4,5,6,7,};
	protected final int fightMoneyWidth = 34;
	protected final int fightMoneyHeight = 36;
	
	private final int motoMoneyWH = 24;

	/** 游戏中的文字说明 */
	private short[][] titleWordModules = { 
			{ 7, 0, 30, 18 }, { 48, 0, 36, 18 },{ 90, 0, 39, 18 },
			{ 269, 0, 34, 18 }, { 142, 0, 24, 18 },{ 186, 0, 24, 18 },
			{ 228, 0, 27, 18 },{ 319, 0, 21, 18 }};
	
	/** 第二菜单总体框 */
	protected final int interfaceWidth = 446;
	protected final int interfaceHeight = 304;

	/**
	 * Panel rectangle shared by the second-level screens. drawChoiceModePlayerAction clips to it,
	 * and the literals 57, 8, 446 and 304 used elsewhere repeat these values.
	 */
	protected final int interfaceX = 57;
	protected final int interfaceY = 8;
	
	protected final int titleY = 9;
	
	/** 方向的三角形颜色 */
	private int[] leftRightColor = { 0x555B49, 0xCAC68B, 0x94956D, 0x646952, 0x4D5444, };
	private int[] upColor = { 0x1D383A, 0xFFF6A9, 0x6D2600, };
	private int[] downColor = { 0xFFF6A9, 0x6D2600 };
	
	/** 左右的范围 */
	protected final int[] leftTouchArea = { 62, 274, 76, 33 };
	protected final int[] rightTouchArea = { 422, 274, 76, 33 };

	/** 第一菜单的范围 */
	protected int[] titleNoArea = { 453, titleY, 50, 34 };
	/**
	 * Yes and No title buttons as {x, y, w, h}. drawYes and drawNo centre their word inside these
	 * boxes, and help and about text starts 10 pixels below the No box.
	 */
	protected int[] titleYesArea = { 57, titleY, 50, 34 };
	
    
	/** 信息提示文字 */
	private String[][] choiceMissionStr = {
			{"ch01 Black boxing", 			"Bruce Li arrived in the U.S. and his dragon coins were robbed, what should he do?"},
			{"ch02 SilverFox", 				"Defeated Rock, Bruce Li bumped into suburb jungles, chasing SilverFox."},
			{"ch03 Big Stone", 				"A block of buliding hidden in the end of the jungle, it's a warehouse controlled by FireCrow gang."},
			{"ch04 Fighting", 				"Bruce Li defeated guards of warehouse and got up to the roof，what's there waiting for him?"},
			{"ch05 Tank", 				"After fighting with BlackJack on the roof, Bruce Li crossed the jungle to another warehouse."},
			{"ch06 FireCrow", 				"The final boss is coming, defeated the legendary FireCrow and revealed a big secret."},
			{"ch07 NightMarket Black boxing", 	"NightMarket, in front of the real Rock with horrible power, is there any chance for Bruce Li?"},
			{"ch08 Jungle SilverFox", 		"After defeated Rock, in the suburb jungles, upgraded SilverFox is waiting for Bruce Li."},
			{"ch09 Warehouse Stone", 		"FireCrow gang's warehouse，Stone is ready for the 'dragon fist VS iron fist'."},
			{"ch10 天台Fighting", 		"Bruce Li got to the roof，vicious BlackJack blocked his way again."},
			{"ch11 Dusk Tank", 		"Bruce Li crossed jungles to another warehouse, facing with muscular Tank。"},
			{"ch12 DarkNight FireCrow", 		"FireCrow and Bruce Li fight for the real successor of dragon fist."}
			};
	
	/** 上下关卡背景块属性 */
	protected final byte choiceMissionMaxWidthNum = 6;
	protected final byte choiceMissionMaxHeightNum = 4;
	protected final int choiceMissionJianGeX = 16;
	protected final int choiceMissionJianGeY = 12;
	protected final int choiceMissionPaintX = 114;
	protected final int choiceMissionPaintY = 48;
	protected final int choiceMissionDirY = 261;
	
	
	/** 设置背景块属性 */
	private final int soundSetJianGeX = 50;
	private final int soundSetJianGeY = 70;
    
	/** 设置 选项 */
    protected int[][] choiceSoundArea = {
    		{330,112,40,20},	
    		{330,182,40,20},
    		};
    /**
     * Labels drawn beside the choiceSoundArea rows. Row 0 reports logic.sound and row 1
     * logic.soundManage.
     */
    private String[] choiceSoundName = {"music","sfx"};
	
    /** 系统文字 X之间的间隙 */
	protected int SystemUseTitleJiGe = 12;
	
	/**
	 * Stat labels for drawTitleZT, in the order its value branches expect: level, experience,
	 * life, attack, defence and critical.
	 */
	private String[] ztStr = {"Level", "Exp", "Life", "Atk", "Def", "Cri"};
	private String ztStr1 = "";
	
	
	/** 武功的X */
	protected final byte titleWGHeight = 5;
	
	/**
	 * Skill-tree layout for drawTitleWG. Row i is a column on screen and entry j is a slot down
	 * that column; -1 leaves a slot empty. Row 0 holds icon ids drawn at level 0, and rows 1 to 6
	 * each hold skill levels for one fixed skill.
	 */
	protected byte[][] titleWGInfo = {
			{6,7,8,9,},
			{-1,-1,0,1,2,},
			{0,1,2,3,4,},
			{0,1,2,3,4,},
			{0,1,2,3,4,},
			{-1,0,1,2,},
			{0,-1,1,-1,2,},
			};
	
	/** 标题属性 */
	protected final byte titleWGMaxWidthNum = 7;
	protected final byte titleWGMaxHeightNum = 3;
	protected final int titleWGJianGeX = 20;
	protected final int titleWGJianGeY = 15;
	protected final int titleWGPaintX = 73;
	protected final int titleWGPaintY = 53;
	protected final int titleWGDirY = 222;
	protected String wgDirStr = "";
	
	/** 车子 X */
	protected final byte titleCJMaxWidthNum = 6;
	protected final byte titleCJMaxHeightNum = 3;
	protected final int titleCJJianGeX = 16;
	protected final int titleCJJianGeY = 12;
	protected final int titleCJPaintX = 114;
	protected final int titleCJPaintY = 63;
	protected final int titleCJDirY = 236;
	
    /** 在画面中间 标题中的文字 */
	private String[] systemTitleStr = { "Continue", "Setup", "Help","MainMenu", };
    
	/**
	 * Order of the entries on the system page; each value indexes systemTitleStr.
	 */
	protected byte[] titleSystemState = {0, 1, 2, 3,};
	
	protected int titleXT_JianGe = 37;
	/**
	 * Centres the four entries in a 269-pixel area: (269 - 37 * 4) / 2 + 43 = 60 + 43 = 103, using
	 * integer division.
	 */
	protected int titleXT_Y = (269-titleXT_JianGe*titleSystemState.length)/2 + (13+30);
	/**
	 * Dialog reveal state. [0] is the line being revealed (0 or 1, or 2 once the page is
	 * complete), and [1] is the width already revealed on that line, in pixels.
	 */
	protected int []  messageSpeed = new int[2];
	/**
	 * Height of the dialog band at the bottom of the screen. drawDialog and drawDialogCueFrame
	 * both measure from HEIGHT minus this value.
	 */
	private int dialogKuangH = 78;
	
	
	/** 技能描述信息 */
	protected String[][][] skillBufferInfoStr = {
			{
				{"Level1","Life add 10%, Atk add 10%."},
				{"Level2","Life add 20%, Atk add 20%."},
				{"Level3","Life add 40%, Atk add 40%."},
				{"Level4","Life add 60%, Atk add 60%."},
				{"Level5","Life add 100%, Atk add 100%."},
			},
			{
				{"Level1","Rising dragon Level1,rage cost 100，Atk*1.2*6，invincibility!"},
				{"Level2","Rising dragon Level2,rage cost 200，Atk*1.6*6，invincibility!"},
				{"Level3","Rising dragon Level3,rage cost 300，Atk*2*12，invincibility!"},
				{"Level4","Rising dragon Level4,rage cost 400，Atk*2.4*12，invincibility!"},
				{"Level5","Rising dragon Level5,rage cost 500，Atk*2.8*12，invincibility!"},
			},
			{
				{"Level1","Ice dragon flame Level1, rage cost 100，Atk*0.8*6，invincibility!"},
				{"Level2","Ice dragon flame Level2, rage cost 120，Atk*1.2*6，invincibility!"},
				{"Level3","Ice dragon flame Level3, rage cost 180，Atk*1.6*12，invincibility!"},
				{"Level4","Ice dragon flame Level4, rage cost 240，Atk*2*12，invincibility!"},
				{"Level5","Ice dragon flame Level5, rage cost 300，Atk*2.4*18，invincibility!"},
			},
			{
				{"Level1","Empyrosis Level1, Trigger chance:30%, duration:4s."},
				{"Level2","Empyrosis Level2, Trigger chance:50%, duration:8s."},
				{"Level3","Empyrosis Level3, Trigger chance:80%, duration:12s."},
			},
			{
				{"Level1","Awaken Level1,When Life is less than 15%, rage increases 50%, Atk becomes 150%."},
				{"Level2","Awaken Level2,When Life is less than 20%, rage increases 50%, Atk becomes 150%."},
				{"Level3","Awaken Level3,When Life is less than 25%, rage increases 50%, Atk becomes 150%."},
			},
			{
				{"Level1","Immobilizing Level1, Trigger chance:30%, duration:2s."},
				{"Level2","Immobilizing Level2, Trigger chance:50%, duration:4s."},
				{"Level3","Immobilizing Level3, Trigger chance:80%, duration:6s."},
			},
			{
				{"Double attk","Basic attk doulbed."},
			},
			{
				{"Double Cri","Cris doubled."},
			},
			{
				{"Double Rage","Rage increasing speed doubled."},
			},
			{
				{"Fully upgraded","Fully upgraded in both attk and life，Life doubled."},
			},
			};

	/**
	 * Same [skill][level] = {name, description} layout as skillBufferInfoStr. drawTitleWG reads
	 * this table when logic.currentGameMode is 1 and the other one when it is 0.
	 */
	protected String[][][] skillBufferInfoStr2 = {
			{
				{"Level1","Life add 10%, Atk add 10%."},
				{"Level2","Life add 20%, Atk add 20%."},
				{"Level3","Life add 40%, Atk add 40%."},
				{"Level4","Life add 60%, Atk add 60%."},
				{"Level5","Life add 100%, Atk add 100%."},
			},
			{
				{"Level1","Earthshock Level1,rage cost 100，Atk*1.2*6，invincibility!"},
				{"Level2","Earthshock Level2,rage cost 200，Atk*1.6*6，invincibility!"},
				{"Level3","Earthshock Level3,rage cost 300，Atk*2*12，invincibility!"},
				{"Level4","Earthshock Level4,rage cost 400，Atk*2.4*12，invincibility!"},
				{"Level5","Earthshock Level5,rage cost 500，Atk*2.8*12，invincibility!"},
			},
			{
				{"Level1","Rising tiger Level1, rage cost 100，Atk*0.8*6，invincibility!"},
				{"Level2","Rising tiger Level2, rage cost 120，Atk*1.2*6，invincibility!"},
				{"Level3","Rising tiger Level3, rage cost 180，Atk*1.6*12，invincibility!"},
				{"Level4","Rising tiger Level4, rage cost 240，Atk*2*12，invincibility!"},
				{"Level5","Rising tiger Level5, rage cost 300，Atk*2.4*18，invincibility!"},
			},
			{
				{"Level1","Empyrosis Level1, Trigger chance:30%, duration:4s."},
				{"Level2","Empyrosis Level2, Trigger chance:50%, duration:8s."},
				{"Level3","Empyrosis Level3, Trigger chance:80%, duration:12s."},
			},
			{
				{"Level1","Awaken Level1,When Life is less than 15%, rage increases 50%, Atk becomes 150%."},
				{"Level2","Awaken Level2,When Life is less than 20%, rage increases 50%, Atk becomes 150%."},
				{"Level3","Awaken Level3,When Life is less than 25%, rage increases 50%, Atk becomes 150%."},
			},
			{
				{"Level1","Immobilizing Level1, Trigger chance:30%, duration:2s."},
				{"Level2","Immobilizing Level2, Trigger chance:50%, duration:4s."},
				{"Level3","Immobilizing Level3, Trigger chance:80%, duration:6s."},
			},
			{
				{"Double attk","Basic attk doulbed."},
			},
			{
				{"Double Cri","Cris doubled."},
			},
			{
				{"Double Rage","Rage increasing speed doubled."},
			},
			{
				{"Fully upgraded","Fully upgraded in both attk and life，Life doubled."},
			},
			};

	/** 摩托车信息 */
	private String [][] motoBikeInfoStr = {//增加体力 速度  
			{"Speed Prince","2-stroke engine, balance of speed and power. Whether you ride it or not, it can enhance your ability."},
			{"Hurricane Duke","4-stroke engine，speedy like a Hurricane and very solid. Whether you ride it or not, it can greatly enhance your ability."},
			{"Blizzard Queen","legenardry 6-stroke engine which owned by the queen. Whether you ride it or not, it can double your basic abilities."},
	};
	
	/** 角色说明 */
	private String[] playerDir = {
			"Bruce Li：Game leading role,successor of dragon fist, his ultimate skills are Rising dragon and Ice dragon flame, he comes to U.S.seeking his big brother.",
			"Rock：Strong and righteous, his ultimate skills are Earthshock and Rising tiger.",
			"Rock：Hidden role, strong and righteous, his ultimate skills are Earthshock and Rising tiger. Currently he is practicing secrecly, this role is available after ch12."};
	
	/** 道具名称 */
	private String[] itemName = {
			"Coke",                    // 可乐
			"Sprite",                     // 雪碧
			"Pork Joint",            // 猪脚
			"Chicken",                // 鸡肉
			"US Dollar",             // 钱
			"CellPhone",              // 手机
			"Diamond",          // 神钻
			"Dragon Coin",            // 神珠
			};
	
	/** 滚动条背景的Y位置 */
	private final int rollCueKuangY1 = 90;
	/** 滚动条背景的高度 */
	private final int rollCueKuangHeight = 80;
	
	/** 滚动条移动速度 */
	private final byte rollCueMoveStep = 2;
	
	/**
	 * Assigns every final field and text table before the game thread starts, because the thread
	 * begins reading canvas state on its first pass.
	 */
	GameCanvas(GameMIDlet midlet) {
		// 上场对话的命令
		上场对话命令 = 0;
		
		// 死亡对话的命令
		死亡对话命令 = 1;
		
		// 开始游戏的提示信息 显示时最大时间
		startTishiMaxTime = 100;
		
		// The two start prompts, selected by the index passed to setStartTiShi.
		startTishiStrs = new String[] {
				"BadLieutenant is very powerful, he carrys many dragon coins! You'd better avoid conflicting with him in the early stage, after you are powerful enough you can challenge him!",
				"BadLieutenant is very powerful, but now he is wounded, defeaf him and get lots of reward! Later you can challenge him again after all the stages clear!"};
		
		// 对话的气泡
		startDeadDialog = new String[][][] {
		      //CH01
		        {
					{String.valueOf(0),"This guy is powerful!"},
					{String.valueOf(17),"FireCrow, I'm sorry, I didn't make it!(Rock is gonna suicide.)"},
					{String.valueOf(0),"(sotp Rock)Don't be silly, just admit the failure!"},
					{String.valueOf(17),"Never, ever."},
					{String.valueOf(0),"FireCrow, your buddy is stubborn!"},
				},
			//CH02
		    	{
				    {String.valueOf(0),"You sissy, give me what I want!"},
					{String.valueOf(21),"What my boss wants, surly he must have it."},
					{String.valueOf(0),"ok, I'll beat your shit out of you."},
					{String.valueOf(21),"SOB, who do you think you are! No one dares to shit me like that, boys, fuck him over!"},
				},
			//CH03
	    		{
		        	{String.valueOf(0),"Where 's your boss? Where is the thing I want? Say it!"},
					{String.valueOf(21),"You go to hell."},
					{String.valueOf(0),"……that's exactly what I want to say."},
	    		},
	    	//CH04
	    		{
		        	{String.valueOf(19),"I Stone like to fight with you."},
					{String.valueOf(0),"Stone? Isn't Stone a Rock? Rock had fought with me already."},
				    {String.valueOf(19),"We are side-kick, surely use similar names, he chose Rock, I picked up Stone. And he fought with you, so will I!"},
	    		},
	    	//CH05
	    		{
		            {String.valueOf(0),"Where's FireCrow?"},
			        {String.valueOf(19),"I'll betray my boss after I die."},
			        {String.valueOf(0),"You are such a MasterShi, stinky and hard."},		        
	    		},
	    	//CH06
	    		{
		        	{String.valueOf(0),"come on! Don't hurt the innocent, let's do one-to-one!"},
			        {String.valueOf(22),"I'm hoddy, not western cowboy, one-to-one? shit! Bros, hit him!!"},
			        {String.valueOf(0),"tell me why FireCrow robbed my dragon coins, or I'll kill you."},
			        {String.valueOf(22),"Don't kill me，FireCrow needs dragon coins to upgrade."},
	    		},
	    	//CH07
	    		{
		        	{String.valueOf(22),"Don't kill me，FireCrow needs dragon coins to upgrade."},
			        {String.valueOf(0),"(weird, is he a friend? ) Where isFireCrow?"},
			        {String.valueOf(22),"FireCrow……is at the block 47.（BlackJack smiled sinisterly）"},  
	    		},
	    	//CH08
	    		{
		        	{String.valueOf(0),"Another big fellow."},
			        {String.valueOf(20),"Aha, come on, let me kick your butt."},
			        {String.valueOf(0),"come on, I'll kill you first."},
	    		},
	    	//CH09
	    		{
		        	{String.valueOf(0),"FireCrow……forget it, he is a tough guy, will say nothing."},
			        {String.valueOf(20),"ouch...ouch....，you are pretty danm good, but my boss is better."},
	    		},
	    	//CH10
	    		{
		        	{String.valueOf(0),"How could it be, Brother Shanji？Are you FireCrow？"},
			        {String.valueOf(23),"Buddy, our teacher chose you over me to teach you the Kungfu carved in the dragon coin, I was mad and left for US, and changed my name from Shanji to FireCrow, just wanna to prove to him that I'm the best."},
			        {String.valueOf(0),"You made it, you are the top 1 big gang of China towns."},
			        {String.valueOf(23),"I FireCrow get by today, because I'm loyal, having many brothers and I'm tough!"},
			        {String.valueOf(0),"Yeah, you are ruthless enough, I came here and you sent so many people tried to kill me."},
			        {String.valueOf(23),"Bull shit, you provoke us first and hurted so many my bros, I didn't even condemn you."},
			        {String.valueOf(0),"Why did you rob my dragon coil?"},
			        {String.valueOf(23),"My followers told me that someone stole our Kungfu secret, so I asked them to fetch it back for me."},
			        {String.valueOf(0),"Your gang is so dirty!"},
			        {String.valueOf(23),"You are not in Hongkong! Boys, punch him!"},
			        {String.valueOf(0),"Brother Shanji, don't push me!"},
	    		},
	    	//CH11
	    		{
		        	{String.valueOf(22),"LOL, good buddies fight for the bad endings, that's what I want!!"},
			        {String.valueOf(0),"Oh, all of this is about BlackJack's big conspiracy."},
			        {String.valueOf(22),"When I got into the FireCrow gang, he told me that I will be the next boss."},
			        {String.valueOf(0),"Since he promised you that, why did you do this?"},
			        {String.valueOf(22),"He is too much strong, maybe I'll die first, that why I want to replace him A.S.A.P.!!"},
			        {String.valueOf(0),"You cruel satan, go to hell!"},
			        {String.valueOf(22),"Can you stand on your feet? hahahahah, brothers, kill him and FireCrow."},
	    		},
	    	//CH12
	    		{
		        	{String.valueOf(0),"Brother Shanji, why?"},
			        {String.valueOf(23),"Aha, Aha, Do you really think you defeated me? That's just my plan for finding you buster out! LOL!"},
			        {String.valueOf(0),"Wonderful, FireCrow, you are really a phoenix!"},
			        {String.valueOf(23),"Thank you for killing BlackJack for me, buddy, why are you in US?"},
			        {String.valueOf(0),"Our teacher is missing, he was attacked by someone sneakily in Hongkong, I come here to ask for your help."},
			        {String.valueOf(23),"Do you know who did that?"},
			        {String.valueOf(0),"I don't know, but there are some pokers embeded in the wall of teacher's room"},
			        {String.valueOf(23),"Pocker? BlackJack would like to carry his sign black Jack. Bro, I can't leave now, I gotta find this out, Rock is going with you."},
			        {String.valueOf(0),"Brother Shanji you take car, Rock, let's go back to Hongkong!"},
	    		},

	     /**BOSS死亡对话*/
	      //DI01_1
	         {
		    	  {String.valueOf(24),"Hey, you, I get out of the car for checking right now!"},
			      {String.valueOf(0),"I just borrowed it, no big deal."},
			      {String.valueOf(24),"You are digging a hole for yourself! Kill him!!"},
	         },
	      //DI02_2
	         {
	          	  {String.valueOf(24),"Hoodies！Did you guys see a man riding a motocycle? He made me crashed my car, I'm going to kill him! You bustered scums, fighting and killing all day long, do you have the guts to fight with me? hahaha, be sure to pay tribute to me in time!"},

	         },
		};
		
		teachStr = new String[][] {
				{"Drag and move role to manipulate Bruce Li.","Move role to the place you want him to.","Mission accomplished, 1 dgraon coin. Get close to collect it.","Dgraon coin is very valuable in the game, it can upgrade your & Kungfu # and purchase & motorcycle # , you'd better collect it.","Within BruceLi's attk range, Bruce Li will attack enemies automatically, move Bruce Li to eliminate all enemies.","Mission accomplished，2 dgraon coins.Dgraon coin is very valuable in the game, it can upgrade your & Kungfu # and purchase & motorcycle # , you'd better collect it."},
				{"Eliminate all enemies.","In addition to innovative &auto attack# mode, can also be switched to classical &manual attack# mode,opening after the 1st stage.","mission accomplished，3 dgraon coins."},
				{"Bruce Li learned level 1 Ice dragon flame, click to use.", "mission accomplished，5 dgraon coins."},
				{"Bruce Li learned level 1 Rising dragon, click to use.", "mission accomplished，5 dgraon coins."},
				{"In addition to innovative &auto attack# mode, can also be switched to classical &manual attack# mode. Click the switch button on the lfet of the screen.","&click# attack button, attack by fist, &press# attack button, you can attack continuously. Click the switch button change back to &automatically# mode."},
				{"Bruce Li learned new Kungfu, click the pause button on the up-left conner of the screen.", "pick one Kungfu.", "click the Kungfu.", "click to learn.", "These are special skills, very powerful!!!",},
		};
		
		// 教程手指的步骤
		teachHandStep = new byte[] {2,4,6,8,};
		
		
		// Order matters: dialog rows store positions in this array, so inserting a name shifts
		// every speaker after it.
		roleName = new String[] {
				//主角
				"Bruce Li",
				//小兵
				"Tom","Gise","Rinck","Maroun","Blades","MasterShi","MasterIron","MasterLiu",
				//关底
				"Max",
				//BOSS
				"CrazyTom","MadTom","IronTom","MadGise","MadRinck","CrazyMaroun",
				//终BOSS
				"X-Blades",
				//最终BOSS
				"Rock",
				//隐藏BOSS
				"Loke","Stone","Tank","SilverFox","BlackJack","FireCrow","BadLieutenant",
				//道具
				"WoodBox","ExplosiveBox","PoliceCar",
				//自定义
				"Rock",
				"Angel",
			};
		
		// 神卷 与 短信
		smsTypeDir = new String[][] {
			{"100 Draon Coins","Get 100 dragon coins immediately, exchange dragon coins now, saving your time and energy!"},
			{"400 Draon Coin"	,"Get 400+100 dragon coins immediately, 20% extra!"},
			{"big lottery","Immediate 2000 dragon coins make you rich and learn all skills you want for better killing experience in game."},
			{"5 levels upgrade"	,"taking to long to upgrade? Try this 5 levels upgrading in 1 second!"},
			{"Triple exps","kill 1 equals 3, saving much more time, upgrdeing faster."},
			{"nice car and beauty","The only Chance to offer you, 500 dragon coins, with best Motocyle and a beauty."},
			};
		
		// 道具提价 X
		titleSCMaxWidthNum = 2;
		titleSCMaxHeightNum = 3;
		titleSCJianGeX = 48;
		titleSCJianGeY = 7;
		titleSCNameJianGeX = 8;
		titleSCNameWidth = 101;
		titleSCNameHeight = 40;
		titleSCPaintX = 101;
		titleSCPaintY = 53;
		titleSCDirY = 216;
		
		instance = midlet;
		// The thread is created here but started only after logic exists, because run() calls
		// logic.controls() on its very first pass.
		thread = new Thread(this);
		logic = new GameLogic(this);
		thread.start();
	}

	@Override
	public void run() {
		// Any exception from logic or painting ends the loop after its stack trace is printed, and
		// the shutdown code after the loop still runs.
		try {
			while (!isQuit) {
				// Holds the start timestamp first and is overwritten with the elapsed time once
				// the pass is drawn.
				runTime = System.currentTimeMillis();
				// Called on every pass, including while gamePause is set; only the steps inside
				// the pause check are skipped.
				logic.controls();
				if (!gamePause) {
					// The fruition popup freezes the normal update: while it is open, only its own
					// animation advances, until gameFruitionUpdate clears the flag.
					if (!isInFruition) {
						// An open dialog or start prompt also holds the game still, but saving
						// below keeps running in that case.
						if (!isDialog && !isStartTishi) {
							// isUpdatePause stops only the main update; countUpdate keeps running
							// every pass.
							if (!logic.isUpdatePause) {
								logic.upDate();
							}
							logic.countUpdate();
						}
					} else {
						gameFruitionUpdate();
					}
					logic.saveGameInfoUpdate();
				}
				// Sound and repaint run even while paused, so the pause screen is still drawn and
				// music state still updates.
				logic.soundUpdate();
				repaint();
				// serviceRepaints blocks until the pending paint has finished, so the next logic
				// pass never starts while a frame is still being drawn.
				serviceRepaints();
				runTime = System.currentTimeMillis() - runTime;
				// A pass that took 30 ms sleeps 70 ms; a pass longer than 100 ms starts the next
				// one at once.
				gameFrameTime = 100;
				// loading runs without frame delay
				if (logic.gameState == GAME_LOADING) {
					gameFrameTime = 0;
				}
				if (runTime < gameFrameTime) {
					Thread.sleep(gameFrameTime - runTime);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after isQuit is set or an exception occurs. Storage and music are closed before
		// the MIDlet is destroyed, and soundManage is skipped when it is null.
		Util.closeStore();
		logic.sound.closeMusic();
		if (logic.soundManage != null) {
			logic.soundManage.closeMusic();
		}
		instance.destroyApp(true);
	}

	@Override
	public void paint(Graphics g) {
		// The Graphics is kept in g for drawDialogStr, which draws through it directly, and is
		// handed to tg for everything else.
		this.g = g;
		tg.setGraphics(g);
		tg.g.setFont(font);
		// Font metrics are measured once, on the first paint; drawRound later switches them
		// temporarily and then restores them.
		if (fontWidth == 0) {
			fontWidth = font.stringWidth("W");
			fontHeight = font.getHeight();
		}
		c.setGraphics(tg);
		tg.setCamera(c);
		// The order sets the layering: the state screen first, then dialog, tutorial text, start
		// prompt, fruition popup, and last the pause cover, which hides everything beneath it.
		clearScreen();
		render(logic.gameState);
		drawDialog();
		drawTeachStr();
		drawStartTishi();
		drawGameFruition();
		drawPause();
	}

	private void clearScreen() {
		// Resets the clip to the full screen before filling, so the black fill covers everything
		// no matter what clip the previous frame left behind.
		tg.g.setClip(0, 0, WIDTH, HEIGHT);
		tg.g.setColor(0x000000);
		tg.g.fillRect(0, 0, WIDTH, HEIGHT);
	}

	private void drawPause() {
		if (gamePause) {
			tg.g.setColor(0x000000);
			tg.g.fillRect(0, 0, WIDTH, HEIGHT);
			// Anchor 17 is TOP|HCENTER, so the word is centred horizontally at x 280; button 3
			// below is anchored BOTTOM|RIGHT (40) in the corner.
			drawString("Pause", 280, 160, 17, 0,
					0xffffff, true);
			drawCueBotton((byte) 3, 555, 315,
					40);
		}
	}

	private void render(byte gameState) {
		// Maps each game state to its screen. The four menu states share one drawer, the script
		// state hands painting to logic.script, and any other value leaves the cleared screen.
		// drawInterFaceBack and drawGameFightTiShi call this method recursively.
		switch (gameState) {
		case GAME_LOGO1:
			drawGameLogo1();
			break;
		case GAME_LOGO2:
			drawGameLogo2();
			break;
		case GAME_SOUND_SWITCH:
			drawGameSoundSwitch();
			break;
		case GAME_MENU_WORD:
		case GAME_MENU_CARTOON:
		case GAME_MENU_START:
		case GAME_MENU:
			drawGameMenu();
			break;
		case GAME_LOADING:
			drawGameLoading();
			break;
		case GAME_ABOUT:
			drawGameAbout();
			break;
		case GAME_HELP:
			drawGameHelp();
			break;
		case GAME_SET:
			drawGameSet();
			break;
		case GAME_CHOICE_MISSION:
			drawGameChoiceMission();
			break;
		case GAME_CHOICE_MODE:
			drawGameChoiceMode();
			break;
		case GAME_FIGHT:
			drawGameFight();
			break;
		case GAME_SYSTEM_USE:
			drawGameSystemUse();
			break;
		case GAME_WIN_INFO:
			drawGameWinInfo();
			break;
		case GAME_SCRIPT:
			logic.script.paint();
			break;
		case GAME_FIGHT_TISHI:
			drawGameFightTiShi();
			break;
		default:
			break;
		}
	}

	protected void createLogoImage() {
		// Loads one logo image. Both logo states draw logoImage[0], so this must run before either
		// of them is shown.
		if (logoImage == null) {
			logoImage = Util.createImages("/logo", 1);
		}
	}

	protected void cleanLogoImage() {
		if (logoImage != null) {
			// Every slot is nulled before the array itself, and then Util.gameGC is called; the
			// other clean* methods follow the same pattern.
			for (byte i = 0; i < logoImage.length; i++) {
				logoImage[i] = null;
			}
			logoImage = null;
			Util.gameGC();
		}
	}

	private void drawGameLogo1() {
		tg.g.setColor(0xffffff);
		tg.g.fillRect(0, 0, WIDTH, HEIGHT);
		// Anchor 3 is VCENTER|HCENTER, which centres the logo on (280, 160).
		tg.g.drawImage(logoImage[0], 280, 160,
				3);
	}

	private void drawGameLogo2() {
		tg.g.setColor(0xffffff);
		tg.g.fillRect(0, 0, WIDTH, HEIGHT);
		tg.g.drawImage(logoImage[0], 280, 160,
				3);
	}

	private void drawGameSoundSwitch() {
		// Anchor 33 is BOTTOM|HCENTER. The two answer buttons sit in the bottom corners, anchored
		// BOTTOM|LEFT (36) and BOTTOM|RIGHT (40).
		drawString("Do you want to play with sound?", 280,
				160, 33, 0x7598ab, 0xffffff, true);
		drawCueBotton((byte) 0, 5, 315, 36);
		drawCueBotton((byte) 1, 555, 315,
				40);
	}

	private void drawMenuFire() {
		// Each logic.menuFire row is {active, action row, x, y, step}; rows whose column 0 is 0
		// are skipped.
		if (logic.menuFire != null) {
			for (short i = 0; i < logic.menuFire.length; i++) {
				if (logic.menuFire[i][0] != 0) {
					// fireActions[row][step] gives the frame id. The step must lie within its row
					// (row 0 has six steps, row 1 two, row 2 one), and a frame id not below
					// fireFrames.length is skipped instead of drawn.
					int frameIndex = fireActions[logic.menuFire[i][1]][logic.menuFire[i][4]];
					if (frameIndex < fireFrames.length) {
						drawArraryFrame(fireImage, fireModules, fireFrames,
								logic.menuFire[i][2], logic.menuFire[i][3],
								frameIndex, true, true, true);
					}
				}
			}
		}
	}

	/**
	 * part 0 loads menu art, 1 the mode-choice screen art, 2 the mode-choice character art; each
	 * part loads only if still null, so repeated calls do not reload.
	 */
	protected void createMenuImage(byte part) {
		if (part == 0) {
			if (menuBackImage == null) {
				menuBackImage = Util.createImages("/menu/menuBack", 3);
			}
			if (menuGameNameImage == null) {
				menuGameNameImage = Util.createImages("/menu/gameName", 1);
			}
			if (menuWordImage == null) {
				menuWordImage = Util.createImages("/menu/menuWord", 3);
			}
			// Fire modules, frames and images load as one group keyed on fireImage, and
			// cleanMenuImage clears them as one group.
			if (fireImage == null) {
				fireModules = Util
						.getPlanarArray(5, 5, "/menu/fire/0.mou");
				fireFrames = Util.getThreeDimensionalArray(5, 4,
						"/menu/fire/0.fl", "/menu/fire/0.frm");
				fireImage = Util.createImages("/menu/fire", 1);
			}
		} else if (part == 1) {
			createChoiceModeImage((byte) 0);
		} else if (part == 2) {
			createChoiceModeImage((byte) 1);
		}
	}

	protected void createMenuInfoStrImage() {
		if (menuInfoDirImage == null) {
			menuInfoDirImage = Util.createImage("/menu/infoDir.png");
			// The height is read once, right after loading, so menuInfoDirImageHeight is valid
			// only while the image is held.
			menuInfoDirImageHeight = menuInfoDirImage.getHeight();
		}
	}

	protected void cleanMenuInfoStrImage() {
		if (menuInfoDirImage != null) {
			menuInfoDirImage = null;
			Util.gameGC();
		}
	}

	protected void cleanMenuImage() {
		// Also drops the info image and the mode-choice art, so one call frees everything that
		// createMenuImage can load for parts 0 to 2.
		cleanMenuInfoStrImage();
		byte i;
		if (menuBackImage != null) {
			for (i = 0; i < menuBackImage.length; i++) {
				menuBackImage[i] = null;
			}
			menuBackImage = null;
			Util.gameGC();
		}
		if (menuGameNameImage != null) {
			for (i = 0; i < menuGameNameImage.length; i++) {
				menuGameNameImage[i] = null;
			}
			menuGameNameImage = null;
			Util.gameGC();
		}
		if (menuWordImage != null) {
			for (i = 0; i < menuWordImage.length; i++) {
				menuWordImage[i] = null;
			}
			menuWordImage = null;
			Util.gameGC();
		}
		if (fireImage != null) {
			fireModules = null;
			fireFrames = null;
			for (i = 0; i < fireImage.length; i++) {
				fireImage[i] = null;
			}
			fireImage = null;
			Util.gameGC();
		}
		cleanChoiceModeImage();
	}

	private void drawGameMenu() {
		// The animated backdrop is drawn for every menu state; the bar, words and prompts below
		// are added only for GAME_MENU_START and GAME_MENU.
		drawGameMenuCartoon();
		switch (logic.gameState) {
		case GAME_MENU_START:
			drawBlackScreenImage(0, 229, WIDTH, 46);
			// Blinks on a six-tick cycle: counter / 2 % 3 runs 0, 0, 1, 1, 2, 2, so the prompt
			// shows for counters 0 to 3 and hides for 4 and 5.
			if (logic.counter / 2 % 3 < 2) {
				drawString("Touch Screen To Start", 280,
						(46 - fontHeight) / 2 + 229, 17, 0,
						0xffffff, true);
			}
			break;
		case GAME_MENU:
			drawBlackScreenImage(0, 229, WIDTH, 46);
			// The arrows on either side of the menu word shift by one pixel every two counter
			// ticks. The left one is anchored VCENTER|RIGHT (10) at x 210 minus 0 or 1.
			tg.g.drawImage(menuWordImage[1], 210 - (logic.counter / 2
					% 2), 229 + (46 >> 1), 10);
			tg.drawImage(menuWordImage[1],
					(logic.counter / 2 % 2) + 350, 229 + (46 >> 1),
					2, 6);
			// The entry id picks a row of menuWordModules and is drawn centred at x 280, just
			// below the top of the 46-pixel bar.
			drawMenuWord(
					logic.menuType[logic.currentMenuType][logic.menuIndex],
					280, 229 + 9);
			// A non-zero menuCueFrameType opens a confirmation over the menu, with cue buttons 0
			// and 1 in the corners.
			if (menuCueFrameType != 0) {
				switch (menuCueFrameType) {
				case 1:
					menuCueFrameStr = "To “More Game” will exit the game,Do you want to continue?";
					break;
				case 2:
					menuCueFrameStr = "Exit The Game?";
					break;
				}
				drawCueString(menuCueFrameStr, (byte) 0, (byte) 1);
			}
			break;
		default:
			break;
		}
	}

	protected void changeMenuCartoonState(byte state) {
		// Resets the phase timer with every state change, so each menu phase is timed from zero.
		paintMenuState = state;
		paintMenuStateTime = 0;
	}

	private void drawGameMenuCartoon() {
		// Every layer adds paintMenuCameraY, so the one value pans the whole scene. Anchor 17
		// hangs the background from its top centre at x 280.
		tg.g.drawImage(menuBackImage[0], 280, paintMenuBackY
				+ paintMenuCameraY, 17);
		switch (logic.gameState) {
		case GAME_MENU_WORD:
			tg.g.drawImage(menuInfoDirImage, 280, paintMenuWordY,
					17);
			break;
		}
		// The name block appears twice so that its layer relative to the character follows
		// isShowGameNameOver. Anchor 24 (TOP|RIGHT) at x 650 puts the right edge of the name
		// backing at x 650.
		if (isShowGameNameOver) {
			if (isShowPaintMenuNameBack) {
				tg.g.drawImage(menuBackImage[1], 650, paintMenuNameBackY
						+ paintMenuCameraY, 24);
			}
			if (paintMenuName1 == 1) {
				tg.g.drawImage(menuGameNameImage[0], paintMenuName1X,
						paintMenuName1Y + paintMenuCameraY, 17);
			}
		}
		// The character is anchored BOTTOM|LEFT (36), with its bottom at 320 plus the camera
		// offset.
		if (isShowPaintMenuPlayer) {
			tg.g.drawImage(menuBackImage[2], paintMenuPlayerX,
					paintMenuCameraY + 320, 36);
		}
		if (!isShowGameNameOver) {
			if (isShowPaintMenuNameBack) {
				tg.g.drawImage(menuBackImage[1], 650, paintMenuNameBackY
						+ paintMenuCameraY, 24);
			}
			if (paintMenuName1 == 1) {
				tg.g.drawImage(menuGameNameImage[0], paintMenuName1X,
						paintMenuName1Y + paintMenuCameraY, 17);
			}
		}
		// Fire and the jianBian overlay are drawn last, so they lie over every other menu layer.
		drawMenuFire();
		drawJianBian();
	}

	/**
	 * Centres module i on x, clips to it, and offsets the whole sheet so that only that module
	 * shows. For entry 1 (106 wide) at x 280: x becomes 227, the clip spans 227 to 333, and the
	 * sheet is drawn at 227 - 112 = 115.
	 */
	private void drawMenuWord(byte i, int x, int y) {
		x -= menuWordModules[i][2] >> 1;
		tg.g.setClip(x, y, menuWordModules[i][2], menuWordModules[i][3]);
		tg.g.drawImage(menuWordImage[0], x - menuWordModules[i][0], y
				- menuWordModules[i][1], 20);
		// Restoring the full clip is required, because the drawers that follow assume a
		// full-screen clip.
		tg.g.setClip(0, 0, WIDTH, HEIGHT);
	}

	private void drawBlackScreenImage(int x, int y, int w, int h) {
		tg.g.setClip(x, y, w, h);
		// Tiles menuWordImage[2] on a 241 by 36 grid, one extra tile each way, clipped to the
		// rectangle; for the 46-pixel menu bar that gives two rows.
		for (short i = 0; i < w / 241 + 1; i++) {
			for (short j = 0; j < h / 36 + 1; j++) {
				tg.g.drawImage(menuWordImage[2], i * 241 + x, j * 36
						+ y, 20);
			}
		}
		tg.g.setClip(0, 0, WIDTH, HEIGHT);
	}

	private void createChoiceModeImage(byte part) {
		if (part == 0) {
			if (choiceModeScreenBackImage == null) {
				choiceModeScreenBackImage = Util.createImages(
						"/choiceMode/screenBack", 1);
			}
			if (choiceModePersonImage == null) {
				choiceModePersonImage = Util.createImages(
						"/choiceMode/person", 6);
			}
			if (choiceModeNameImage == null) {
				choiceModeNameImage = Util.createImages("/choiceMode/name", 2);
			}
			if (choiceModeLightImage == null) {
				choiceModeLightModules = Util.getPlanarArray(4, 5,
						"/choiceMode/light/0.mou");
				choiceModeLightFrames = Util.getThreeDimensionalArray(4, 4,
						"/choiceMode/light/0.fl",
						"/choiceMode/light/0.frm");
				choiceModeLightImage = Util.createImages("/choiceMode/light", 1);
			}
		} else if (part == 1) {
			createChoiceModePlayerImage();
		}
	}

	private void cleanChoiceModeImage() {
		byte i;
		if (choiceModeScreenBackImage != null) {
			for (i = 0; i < choiceModeScreenBackImage.length; i++) {
				choiceModeScreenBackImage[i] = null;
			}
			choiceModeScreenBackImage = null;
			Util.gameGC();
		}
		if (choiceModePersonImage != null) {
			for (i = 0; i < choiceModePersonImage.length; i++) {
				choiceModePersonImage[i] = null;
			}
			choiceModePersonImage = null;
			Util.gameGC();
		}
		if (choiceModeNameImage != null) {
			for (i = 0; i < choiceModeNameImage.length; i++) {
				choiceModeNameImage[i] = null;
			}
			choiceModeNameImage = null;
			Util.gameGC();
		}
		if (choiceModeLightImage != null) {
			for (i = 0; i < choiceModeLightImage.length; i++) {
				choiceModeLightImage[i] = null;
			}
			choiceModeLightImage = null;
			choiceModeLightModules = null;
			choiceModeLightFrames = null;
			Util.gameGC();
		}
		cleanChoiceModePlayerImage();
	}

	private void drawGameChoiceMode() {
		// Reuses the menu backdrop under the dimmed panel, so the part 0 menu art must still be
		// loaded on this screen.
		drawGameMenuCartoon();
		drawInterfaceBackScreen();
		drawYes((byte) 5);
		drawNo();
		tg.g.drawImage(choiceModeScreenBackImage[0], 280,
				9, 17);
		for (byte i = 0; i < choiceModeArea.length; i++) {
			byte imgId;
			// Portrait choice: box 0 uses image 1 when selected and 0 otherwise. Box 1 uses 3 or 2
			// when infinitudeModeOpen is non-zero, and the pair 5 or 4 when it is 0, the selected
			// image first in each pair.
			if (i == 0) {
				imgId = (byte) ((logic.choiceModeIndex == i) ? 1 : 0);
			} else {
				if (logic.choiceModeIndex == i) {
					if (logic.infinitudeModeOpen == 0) {
						imgId = 5;
					} else {
						imgId = 3;
					}
				} else {
					if (logic.infinitudeModeOpen == 0) {
						imgId = 4;
					} else {
						imgId = 2;
					}
				}
			}
			// Columns 4 and 5 of choiceModeArea offset the portrait. For example, the first box at
			// (104, 61) draws its portrait at (82, 41) and its name image 25 pixels left, at (79,
			// 61).
			tg.g.drawImage(choiceModePersonImage[imgId],
					choiceModeArea[i][0] + choiceModeArea[i][4],
					choiceModeArea[i][1] + choiceModeArea[i][5],
					20);
			tg.g.drawImage(choiceModeNameImage[i], choiceModeArea[i][0]
					- 25, choiceModeArea[i][1], 20);
		}
		drawArraryFrame(choiceModeLightImage, choiceModeLightModules,
				choiceModeLightFrames, 430, 185,
				choiceModeLightFrameIndex, true, true, true);
		drawChoiceModePlayerAction(logic.choiceModeIndex, 430, 185);
		int clipX = 65, clipW = 430;
		// The box runs from y 220 to the panel's bottom edge less 5: 304 - 212 - 5 = 87 pixels.
		int clipY = 220, clipH = 304 - (clipY - 8) - 5;
		drawArgbBack((byte) 1, clipX, clipY, clipW, clipH);
		if (logic.choiceModeIndex >= 0) {
			tg.g.setClip(clipX, clipY, clipW, clipH);
			String tempStr;
			if (logic.choiceModeIndex == 0) {
				tempStr = playerDir[0];
			} else {
				if (logic.infinitudeModeOpen == 1) {
					tempStr = playerDir[1];
				} else {
					tempStr = playerDir[2];
				}
			}
			// When the whole text fits in the box, pinning the loop at clipH puts the text at
			// clipY + clipH - clipH = clipY, so it stays still at the top.
			if (getDrawMessH(tempStr, clipW)[0] < (clipH / (fontHeight + 2))) {
				logic.choiceModeDirLoop = clipH;
			}
			// the description scrolls upwards through the frame
			int strh = drawMess(tempStr, clipX, clipY + clipH
					- logic.choiceModeDirLoop, clipW, 0, 0xffffff);
			// Otherwise the loop grows 2 pixels per paint until the last line has passed the top
			// edge, then restarts at fontHeight, which brings the first line back just above the
			// bottom edge. The scroll speed is therefore tied to the paint rate.
			if (logic.choiceModeDirLoop < clipH + strh * fontHeight) {
				logic.choiceModeDirLoop += 2;
			} else {
				logic.choiceModeDirLoop = fontHeight;
			}
			tg.g.setClip(0, 0, WIDTH, HEIGHT);
		}
		// State 1 shows a locked notice with only button 3; state 2 asks for confirmation with
		// buttons 0 and 1.
		if (logic.choiceModeState != 0) {
			if (logic.choiceModeState == 1) {
				drawCueString("Locked", (byte) -1, (byte) 3);
			} else if (logic.choiceModeState == 2) {
				drawCueString("The game data will not be saved, to start a new game?",
						(byte) 0, (byte) 1);
			}
		}
	}

	private void createChoiceModePlayerImage() {
		byte i, j, actionIndex, name;
		byte[][][] tempAction;
		// Each of the three character sets loads only while its image array is null, so
		// cleanChoiceModePlayerImage must run before different art can replace it.
		if (modePlayer1Images == null) {
			name = 0;
			// roleTypeImageInfo[name][0][0] gives the id of the module and frame files, and
			// roleModulesFrames[id] gives their counts. Name 0 takes its images from
			// /actors/player and name 17 from /actors/enemy.
			actionIndex = logic.role.roleTypeImageInfo[name][0][0];
			tempAction = logic.role.getRoleActions((byte) 0);
			// Starts empty and receives element 0 of every step of each action listed in
			// modePlayerAction, through Util.addByteToArray. Because action 0 is listed twice, its
			// steps appear twice.
			modePlayer1Action = new byte[0];
			for (i = 0; i < modePlayerAction.length; i++) {
				for (j = 0; j < tempAction[modePlayerAction[i]].length; j++) {
					modePlayer1Action = Util.addByteToArray(
							tempAction[modePlayerAction[i]][j][0],
							modePlayer1Action);
				}
			}
			modePlayer1Modules = Util.getPlanarArray(
					logic.role.roleModulesFrames[actionIndex][0], 5,
					"/actors/info/" + actionIndex + ".mou");
			modePlayer1Frames = Util
					.getThreeDimensionalArray(
							logic.role.roleModulesFrames[actionIndex][1], 4,
							"/actors/info/" + actionIndex + ".fl",
							"/actors/info/" + actionIndex + ".frm");
			modePlayer1Images = new Image[logic.role.roleTypeImageInfo[name][1].length];
			for (i = 0; i < modePlayer1Images.length; i++) {
				modePlayer1Images[i] = Util.createImage("/actors/player/"
						+ logic.role.roleTypeImageInfo[name][1][i]
						+ ".png");
			}
		}
		if (modePlayer2Images == null) {
			name = 17;
			actionIndex = logic.role.roleTypeImageInfo[name][0][0];
			tempAction = logic.role.getRoleActions((byte) 12);
			modePlayer2Action = new byte[0];
			for (i = 0; i < modePlayerAction.length; i++) {
				for (j = 0; j < tempAction[modePlayerAction[i]].length; j++) {
					modePlayer2Action = Util.addByteToArray(
							tempAction[modePlayerAction[i]][j][0],
							modePlayer2Action);
				}
			}
			modePlayer2Modules = Util.getPlanarArray(
					logic.role.roleModulesFrames[actionIndex][0], 5,
					"/actors/info/" + actionIndex + ".mou");
			modePlayer2Frames = Util
					.getThreeDimensionalArray(
							logic.role.roleModulesFrames[actionIndex][1], 4,
							"/actors/info/" + actionIndex + ".fl",
							"/actors/info/" + actionIndex + ".frm");
			modePlayer2Images = new Image[logic.role.roleTypeImageInfo[name][1].length];
			for (i = 0; i < modePlayer2Images.length; i++) {
				modePlayer2Images[i] = Util.createImage("/actors/enemy/"
						+ logic.role.roleTypeImageInfo[name][1][i]
						+ ".png");
			}
		}
		if (modePlayer3Images == null) {
			// The third set uses fixed files under /actors/player3 and does not consult the role
			// tables.
			modePlayer3Modules = Util.getPlanarArray(2, 5, "/actors/player3/0.mou");
			modePlayer3Frames = Util.getThreeDimensionalArray(2, 4,
					"/actors/player3/0.fl", "/actors/player3/0.frm");
			modePlayer3Images = Util.createImages("/actors/player3", 1);
		}
	}

	private void cleanChoiceModePlayerImage() {
		byte i;
		if (modePlayer1Images != null) {
			for (i = 0; i < modePlayer1Images.length; i++) {
				modePlayer1Images[i] = null;
			}
			modePlayer1Images = null;
			modePlayer1Action = null;
			modePlayer1Modules = null;
			modePlayer1Frames = null;
			Util.gameGC();
		}
		if (modePlayer2Images != null) {
			for (i = 0; i < modePlayer2Images.length; i++) {
				modePlayer2Images[i] = null;
			}
			modePlayer2Images = null;
			modePlayer2Action = null;
			modePlayer2Modules = null;
			modePlayer2Frames = null;
			Util.gameGC();
		}
		if (modePlayer3Images != null) {
			for (i = 0; i < modePlayer3Images.length; i++) {
				modePlayer3Images[i] = null;
			}
			modePlayer3Modules = null;
			modePlayer3Frames = null;
			modePlayer3Images = null;
			Util.gameGC();
		}
	}
	protected byte modePlayerCurrentFrameIndex = 0;

	protected byte helpIndex = 0;

	private void drawChoiceModePlayerAction(byte name, int x, int y) {
		// A negative selection draws neither shadow nor figure.
		if (name < 0) {
			return;
		}
		// shadow ellipse under the character, as wide as its frame
		tg.g.setColor(0x0D2136);
		// The shadow is an ellipse 16 pixels tall whose half-width comes from frame row 1. If that
		// row spans x -20 to 20, then xw = 40 / 2 + 2 = 22, giving an ellipse 44 by 16 centred on
		// (x, y).
		int xw = 0;
		int yh = 8;
		// The set is chosen the same way for measuring and for drawing: name 0 uses the first set,
		// and otherwise infinitudeModeOpen picks the second or third set, so the shadow always
		// matches the figure drawn.
		if (name == 0) {
			xw = Math.abs(modePlayer1Frames[modePlayerCurrentFrameIndex][1][2]
					- modePlayer1Frames[modePlayerCurrentFrameIndex][1][0]) / 2
					+ 2;
		} else {
			if (logic.infinitudeModeOpen == 1) {
				xw = Math
						.abs(modePlayer2Frames[modePlayerCurrentFrameIndex][1][2]
								- modePlayer2Frames[modePlayerCurrentFrameIndex][1][0])
						/ 2 + 2;
			} else {
				xw = Math
						.abs(modePlayer3Frames[modePlayerCurrentFrameIndex][1][2]
								- modePlayer3Frames[modePlayerCurrentFrameIndex][1][0])
						/ 2 + 2;
			}
		}
		tg.g.fillArc(x - xw, y - yh, xw * 2, yh * 2, 0, 360);
		// The figure is clipped to the interface panel. modePlayerCurrentFrameIndex must be a
		// valid frame for whichever set is in use.
		tg.g.setClip(interfaceX, interfaceY, interfaceWidth, interfaceHeight);
		if (name == 0) {
			drawArraryFrame(modePlayer1Images,
					modePlayer1Modules, modePlayer1Frames, x, y,
					modePlayerCurrentFrameIndex, true, true, true);
		} else {
			if (logic.infinitudeModeOpen == 1) {
				drawArraryFrame(modePlayer2Images,
						modePlayer2Modules, modePlayer2Frames, x, y,
						modePlayerCurrentFrameIndex, true, true, true);
			} else {
				drawArraryFrame(modePlayer3Images,
						modePlayer3Modules, modePlayer3Frames, x, y,
						modePlayerCurrentFrameIndex, true, true, true);
			}
		}
		tg.g.setClip(0, 0, WIDTH, HEIGHT);
	}

	protected void createCurrentMissionNameImage(byte missionID) {
		// Drops the previous image before loading the one for missionID, so only one mission name
		// is held at a time.
		currentMissionNameImage = null;
		currentMissionNameImage = Util.createImage("/missionName/" + missionID
				+ ".png");
	}

	protected void cleanCurrentMissionNameImage() {
		currentMissionNameImage = null;
		Util.gameGC();
	}

	private void drawGameFightTiShi() {
		tg.g.setColor(0);
		tg.g.fillRect(0, 0, WIDTH, HEIGHT);
		// State 1 fades the mission name in, 2 holds it, 3 fades it out, 4 leaves the screen
		// black, and 5 shows the fight screen.
		switch (logic.fightTiShiState) {
		case 1:
			// Each fade step draws the same image 1 to 4 times over black, so fightTiShiStateLoop
			// must stay within 0..3.
			drawCurrentMissionName(missionNameJianBian[logic.fightTiShiStateLoop]);
			break;
		case 2:
			drawCurrentMissionName(missionNameJianBian[missionNameJianBian.length - 1]);
			break;
		case 3:
			// Fade-out walks the table backwards: loop 0 draws 4 copies and loop 3 draws 1.
			drawCurrentMissionName(missionNameJianBian[missionNameJianBian.length
					- 1 - logic.fightTiShiStateLoop]);
			break;
		case 4:
			break;
		case 5:
			render(GAME_FIGHT);
			break;
		}
	}

	private void drawCurrentMissionName(byte num) {
		for (byte i = 0; i < num; i++) {
			tg.g.drawImage(currentMissionNameImage, 280, 160, 3);
		}
	}

	private void drawGameFight() {
		// Draw order sets the layering: two screen layers, the teach marker, the roles, a
		// foreground layer, rising cues, the HUD, the skill name, round overlays, speed lines, and
		// finally the jianBian fade.
		logic.gameScreen.drawScreen1();
		logic.gameScreen.drawScreen2();
		drawFightTeachMark();
		logic.role.drawRole();
		logic.gameScreen.drawScreen3();
		drawRollCueStr();
		drawFightInterface();
		drawPlayerSkillName();
		drawRound();
		// && binds tighter than ||, so speed lines show either while the visible player is in
		// order 7 or whenever logic.role.isFightSlow is set.
		if (logic.role.player != null && logic.role.player.isDrawSprite
				&& logic.role.player.order == 7
				|| logic.role.isFightSlow) {
			drawSuduxianAction();
		}
		drawJianBian();
	}

	private void drawPlayerSkillName() {
		// Shown only in game mode 0 while the player is in order 7 and state 13 or 14. skillType
		// indexes the two skill-name images loaded by createJiQiImage.
		if (logic.currentGameMode == 0
				&& logic.role != null
				&& logic.role.player != null
				&& logic.role.player.order == 7
				&& (logic.role.player.currentState == 13 || logic.role.player.currentState == 14)) {
			tg.g.drawImage(skillNameImages[logic.role.player.skillType],
					280, 80, 3);
		}
	}

	private void drawRound() {
		switch (logic.roundState) {
		case ROUND_WIN:
			// While the result countdown runs, only whole seconds are shown: fightResultTime
			// counts tenths, so 47 reads as 4.
			if (logic.isFightResultTime) {
				drawString("Battle stages in：" + logic.fightResultTime / 10,
						280, 106, 17, 0, 0xFF0000, true);
			} else {
				// The result panel draws its rows at y 88 + 40 * row, with labels in the left
				// column, values in the middle and grade images on the right.
				drawInterfaceBackScreen();
				tg.g.drawImage(fightWinTitleImage, 280, 13, 17);
				if (logic.currentGameMode == 0) {
					int jianGeH = 40;
					int tempY1 = 88;
					int tempX1 = 168;
					int tempX2 = 280;
					int tempX3 = 391;
					for (byte i = 0; i < fightWinWordImage.length; i++) {
						int tempY2 = tempY1 + i * jianGeH;
						// The last row is lowered by an extra 25 pixels to set the overall grade
						// apart.
						if (i == fightWinWordImage.length - 1) {
							tempY2 += 25;
						}
						tg.g.drawImage(fightWinWordImage[i], tempX1,
								tempY2, 3);
						if (i == 0) {
							String tempStr1 = "00";
							String tempStr2 = "00";
							String tempStr3;
							// Formats the seconds in currentRunMissionInfo[1] as hh：mm：ss. For
							// 3725: hour 1 gives "01", minutes (3725 - 3600) / 60 = 2 give "02",
							// and seconds 5 give "05". Hour and minute fields stay "00" when zero.
							int hour = logic.currentRunMissionInfo[1] / 3600;
							if (hour > 0) {
								if (hour < 10) {
									tempStr1 = "0" + hour;
								} else {
									tempStr1 = "" + hour;
								}
							}
							int min = (logic.currentRunMissionInfo[1] - hour
									* 3600)
									/ 60;
							if (min > 0) {
								if (min < 10) {
									tempStr2 = "0" + min;
								} else {
									tempStr2 = "" + min;
								}
							}
							int second = logic.currentRunMissionInfo[1] - hour
									* 3600 - min * 60;
							if (second < 10) {
								tempStr3 = "0" + second;
							} else {
								tempStr3 = "" + second;
							}
							drawString(tempStr1 + "：" + tempStr2 + "："
									+ tempStr3, tempX2, tempY2 - fontHeight / 2,
									17, 0, 0xFFE795, true);
						} else if (i == 1) {
							drawString("" + logic.currentRunMissionInfo[2],
									tempX2, tempY2 - fontHeight / 2, 17,
									0, 0xFFE795, true);
						} else if (i == 2) {
							drawString("" + logic.currentRunMissionInfo[3],
									tempX2, tempY2 - fontHeight / 2, 17,
									0, 0xFFE795, true);
						}
						// Row 3 shows its grade centred in the middle column using the odd image;
						// rows 0 to 2 show theirs in the right column using the even image.
						if (i == 3) {
							tg.g.drawImage(fightWinLeavelImage[fightWinLeavel[i] * 2 + 1],
									tempX2, tempY2, 3);
						} else {
							tg.g.drawImage(fightWinLeavelImage[fightWinLeavel[i] * 2],
									tempX3, tempY2, 3);
						}
					}
				} else {
					// Mode 1 shows a fixed completion message instead of the per-row statistics.
					drawMess(
							"Stage 99 Clear!Congratulations to Rock training completed, finally reached and Bruce Li fighting strength!",
							67, 67, 426, 0, 0xFFE795);
				}
				// The continue button is anchored BOTTOM|RIGHT (40) at (498, 307).
				tg.g.drawImage(fightWinBottonImage, 498, 307, 40);
			}
			break;
		case ROUND_LOSS:
			// Loss state 2 offers a paid revive with the price from logic.relifeMoney; state 3
			// reports a coin shortage. Both use Yes/No buttons.
			if (logic.lossRoundState == 2) {
				drawCueString(
						"A hero cann't die before all devils go to hell, use this trick make your fully revive with extra Super Rising dragon 1 times!|cost &"
								+ logic.relifeMoney
								+ " #dragon coins and continue?", (byte) 0,
						(byte) 1);
			} else if (logic.lossRoundState == 3) {
				drawCueString("DragonCoin shortage! Go to Shop?", (byte) 0,
						(byte) 1);
			}
			break;
		case ROUND_START:
			// The banner uses the large font. fontWidth and fontHeight are recomputed because
			// drawCueString sizes its box from them, and both are restored right after.
			tg.g.setFont(fontMax);
			fontWidth = fontMax.stringWidth("W");
			fontHeight = fontMax.getHeight();
			drawCueString("Stage& " + logic.currentRoom + " #Start！",
					(byte) -1, (byte) 3);
			tg.g.setFont(font);
			fontWidth = font.stringWidth("W");
			fontHeight = font.getHeight();
			break;
		case ROUND_END:
			tg.g.setFont(fontMax);
			fontWidth = fontMax.stringWidth("W");
			fontHeight = fontMax.getHeight();
			drawCueString("Stage& " + logic.currentRoom + " #Clear！",
					(byte) -1, (byte) 3);
			tg.g.setFont(font);
			fontWidth = font.stringWidth("W");
			fontHeight = font.getHeight();
			break;
		case ROUND_BUYMOTO:
			// Buy state 1 shows the moto's name, description and bonuses with button 2 on the
			// left; states 2 and 3 show a short result with only button 3.
			if (logic.buyMotoRoundState != 0) {
				switch (logic.buyMotoRoundState) {
				case 1:
					buyMotoStr = "&"
							+ motoBikeInfoStr[logic.choiceMotoName][0]
							+ "#  "
							+ motoBikeInfoStr[logic.choiceMotoName][1]
							+ getMotoBikeDir(logic.choiceMotoName);
					break;
				case 2:
					buyMotoStr = "Done!";
					break;
				case 3:
					buyMotoStr = "DragonCoin shortage! Please go to shop to buy!";
					break;
				}
				if (logic.buyMotoRoundState == 1) {
					drawCueString(buyMotoStr, (byte) 2, (byte) 3);
				} else {
					drawCueString(buyMotoStr, (byte) -1, (byte) 3);
				}
			}
			break;
		case ROUND_GOBACK:
			drawCueString("Whether to return to the hall?", (byte) 0,
					(byte) 1);
			break;
		case ROUND_GOQUACK:
			// State 1 draws the interactive stage picker; states 2 and 3 put a message into
			// goQuickStr and show it with only the close button.
			if (logic.goQuickRoundState != 0) {
				switch (logic.goQuickRoundState) {
				case 1:
					drawGoQuackMoney(logic.goQuickRoom,
							logic.getGoQuickMissionMoney(logic.goQuickRoom));
					break;
				case 2:
					goQuickStr = "Transfer to Stage &" + logic.goQuickRoom
							+ "#，Okey！";
					break;
				case 3:
					goQuickStr = "DragonCoin shortage! Please go to shop to buy!";
					break;
				}
				if (logic.goQuickRoundState != 0
						&& logic.goQuickRoundState != 1) {
					drawCueString(goQuickStr, (byte) -1, (byte) 3);
				}
			}
			break;
		case ROUND_TISHI1:
			// Tutorial overlay: the screen is dimmed, the switch key is drawn again above the
			// dimming, and a hand points at it from the right.
			drawArgbBack((byte) 5, 0, 0, WIDTH, HEIGHT);
			drawFightTouchKey(攻击切换键);
			// The hand sits 2 pixels right of the key and is centred using the key's width, which
			// works because the key box is square (50 by 50).
			drawTeachHand(
					(byte) 0,
					(byte) 2,
					fightKeyTouchArea[攻击切换键][0]
							+ fightKeyTouchArea[攻击切换键][2] + 2,
					fightKeyTouchArea[攻击切换键][1]
							+ fightKeyTouchArea[攻击切换键][2] / 2);
			drawCueString(
					"In addition to innovative &auto attack# mode, can also be switched into the classical &manual attack# mode,opening after the first customs.",
					(byte) -1, (byte) 3);
			break;
		}
	}

	private void drawFightInterface() {
		drawBossLife();
		// Body 0 uses HUD back image 0. Any other body uses image 1 and adds the stage start or
		// clear text once a room is running.
		if (logic.role.player.bodyName == 0) {
			tg.g.drawImage(fightInterFaceBackImage[0], 0, 0, 20);
		} else {
			tg.g.drawImage(fightInterFaceBackImage[1], 0, 0, 20);
			if (logic.currentRoom > 0) {
				if (logic.isMissionOver) {
					drawString("Stage" + logic.currentRoom + "Clear！", 90,
							38, 20, 0, 0x00ff00, true);
				} else {
					drawString("Stage" + logic.currentRoom + "Start！", 90,
							38, 20, 0, 0xff0000, true);
				}
			}
		}
		// The level is drawn with anchor 3, centred on (52, 62), from number sheet 4.
		drawInterfaceNums((byte) 4, logic.role.player.leavel, 52, 62, 3);
		// bloodLife is a trailing bar. It is capped at 231, shrinks by 2 pixels per paint while
		// above the live width, and then snaps to it. With life 1000 and nonceLife 500, the live
		// width is 115, so 231 falls 229, 227 and so on until it snaps to 115. player.life must be
		// non-zero here.
		if (logic.role.player.bloodLife > bloodInfo[0]) {
			logic.role.player.bloodLife = bloodInfo[0];
		} else if (logic.role.player.bloodLife > bloodInfo[0]
				* logic.role.player.nonceLife / logic.role.player.life) {
			logic.role.player.bloodLife -= 2;
		} else {
			logic.role.player.bloodLife = bloodInfo[0]
					* logic.role.player.nonceLife / logic.role.player.life;
		}
		if (logic.role.player.bloodLife < 0) {
			logic.role.player.bloodLife = 0;
		}
		int bloodX = 90;
		int bloodY = 3;
		int danderY = 20;
		// The dark under-bar is drawn at the trailing width first, so the part not covered by the
		// live bar shows damage just taken.
		tg.g.setColor(0x41000E);
		tg.g.fillRect(bloodX, bloodY, logic.role.player.bloodLife,
				bloodInfo[1]);
		// Five stripes of heights 1, 1, 5, 1 and 1 make up the 9-pixel bar, each drawn at the live
		// width.
		if (logic.role.player.nonceLife > 0) {
			int[] lifeColor = { 0xF08800, 1, 0xFBFFE2, 1, 0xFFE450, 5,
					0xF08800, 1, 0xD04900, 1 };
			int tempY = bloodY;
			for (byte i = 0; i < lifeColor.length; i += 2) {
				tg.g.setColor(lifeColor[i]);
				tg.g.fillRect(bloodX, tempY, bloodInfo[0]
						* logic.role.player.nonceLife / logic.role.player.life,
						lifeColor[i + 1]);
				tempY += lifeColor[i + 1];
			}
		}
		// The rage bar uses the same stripe scheme at y 20, scaled to danderWidth. For example,
		// 150 of 300 rage gives 150 * 205 / 300 = 102 pixels. player.dander must be non-zero.
		if (logic.role.player.nonceDander > 0) {
			int[] danderColor = { 0xA4001D, 1, 0xFF9249, 1, 0xE51600, 5,
					0xA4001D, 1, 0x8E0038, 1 };
			int tempY = danderY;
			for (byte i = 0; i < danderColor.length; i += 2) {
				tg.g.setColor(danderColor[i]);
				tg.g.fillRect(bloodX, tempY, logic.role.player.nonceDander
						* danderWidth / logic.role.player.dander, danderColor[i + 1]);
				tempY += danderColor[i + 1];
			}
		}
		// The money counter is drawn top-left (anchor 20) from (360, 5); passing -1 below draws
		// every touch key.
		drawFightMoney(fightInterfaceMoneyX, fightInterfaceMoneyY, 20);
		drawFightTouchKey((byte) -1);
	}

	private void drawBossLife() {
		// The bar is drawn only while currentShowBossLife indexes a live slot of enemyContainer.
		if (logic.role.enemyContainer != null
				&& logic.role.currentShowBossLife >= 0
				&& logic.role.currentShowBossLife < logic.role.enemyContainer.length
				&& logic.role.enemyContainer[logic.role.currentShowBossLife] != null) {
			tg.g.drawImage(fightInterFaceBackImage[2], enemyBossLifePaintX, enemyBossLifePaintY, 20);
			// Same trailing-bar rule as the player's bar, on the 269-pixel bar. The target width
			// divides by the enemy's life, so life must be non-zero whenever this slot is shown.
			if (logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife > bossLifeWidth) {
				logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife = bossLifeWidth;
			} else if (logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife > logic.role.enemyContainer[logic.role.currentShowBossLife].nonceLife
					* bossLifeWidth
					/ logic.role.enemyContainer[logic.role.currentShowBossLife].life) {
				logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife -= 2;
			} else {
				logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife = logic.role.enemyContainer[logic.role.currentShowBossLife].nonceLife
						* bossLifeWidth
						/ logic.role.enemyContainer[logic.role.currentShowBossLife].life;
			}
			if (logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife < 0) {
				logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife = 0;
			}
			tg.g.setColor(0x41000E);
			tg.g.fillRect(119, 64,
					logic.role.enemyContainer[logic.role.currentShowBossLife].bloodLife, bossLifeHeight);
			// The live stripes are drawn only while both the current and the maximum life are
			// positive.
			if (logic.role.enemyContainer[logic.role.currentShowBossLife].nonceLife > 0
					&& logic.role.enemyContainer[logic.role.currentShowBossLife].life > 0) {
				int tempY = 64;
				for (byte i = 0; i < bossColorInfo.length; i += 2) {
					tg.g.setColor(bossColorInfo[i]);
					tg.g.fillRect(
							119,
							tempY,
							logic.role.enemyContainer[logic.role.currentShowBossLife].nonceLife
									* bossLifeWidth
									/ logic.role.enemyContainer[logic.role.currentShowBossLife].life,
							bossColorInfo[i + 1]);
					tempY += bossColorInfo[i + 1];
				}
			}
			// Only bodies listed in allBossLifeHeadName have a head image; -1 skips it. The head
			// is anchored BOTTOM|RIGHT (40) at (116, 76).
			byte imgId = getBossLifeHeadId(logic.role.enemyContainer[logic.role.currentShowBossLife].bodyName);
			if (imgId >= 0) {
				tg.g.drawImage(bossLifeHeadImage[imgId], 116, 76, 40);
			}
		}
	}

	private void drawGameHelp() {
		drawInterFaceBack();
		drawNo();
		// A page counter such as "1 / 2", anchored BASELINE|HCENTER (65) at y 307.
		drawString(helpIndex + 1 + " / " + helpStr.length, 280,
				307, 65, 0, 0xFFFFFF, true);
		int x1 = 67;
		// Text starts 10 pixels below the No button: 9 + 34 + 10 = 53.
		int y1 = titleNoArea[1] + titleNoArea[3] + 10;
		drawMess(helpStr[helpIndex], x1, y1, 426, 0,
				0xFFFFFF);
	}

	private void drawGameAbout() {
		drawInterFaceBack();
		drawNo();
		int y1 = titleNoArea[1] + titleNoArea[3] + 10;
		// One centred line per entry, spaced fontHeight + 2 apart.
		for (byte i = 0; i < aboutStr.length; i++) {
			drawString(aboutStr[i], 280, y1 + (fontHeight + 2) * i, 17,
					0, 0xFFFFFF, true);
		}
	}

	private void drawGameWinInfo() {
		int width = 540;
		// Subtraction binds tighter than the shift, so x = (WIDTH - 540) / 2, which centres the
		// 540-pixel text block.
		int x = WIDTH - width >> 1;
		int y = 40;
		drawMess(winStr[logic.isWinGame - 1], x, y, width, 0,
				0xFFFFFF);
		// Blinks on a four-tick cycle: shown while counter % 4 is 0 or 1.
		if (logic.counter % 4 < 2) {
			drawString("Click to Retun", 280, 310, 65,
					0, 0xFFFFFF, true);
		}
	}

	private void drawGameLoading() {
		tg.g.setColor(0x1B2731);
		tg.g.fillRect(0, 0, WIDTH, HEIGHT);
		tg.g.drawImage(interfaceLoadImage[0], 280, 10, 17);
		drawGameLoad(190);
	}

	private void drawGameLoad(int y) {
		int tempX = 126;
		// logic.timer is treated as running from 0 to 50. The label shows twice its value as a
		// percentage, and the bar is timer * 307 / 50 pixels wide; for example, timer 25 gives
		// "50%" and 153 pixels.
		drawString(logic.timer * 2 + "%", 280,
				y + 10, 65, 0, 0xFFF9BB, true);
		tg.g.drawImage(interfaceLoadImage[1], tempX - 84, y, 20);
		drawLoadRect(tempX, y + 20, logic.timer * loadWidth / (100 / 2));
		drawMess(currentLoadTiShiStr, tempX, y + 40, 307, 0,
				0xFFF9BB);
	}

	protected void drawLoadRect(int x, int y, int w) {
		int tempY = y;
		// Stacks one fillRect per {colour, height} pair of loadColorInfo, which gives a bar 11
		// pixels tall at width w.
		for (byte i = 0; i < loadColorInfo.length; i += 2) {
			tg.g.setColor(loadColorInfo[i]);
			tg.g.fillRect(x, tempY, w, loadColorInfo[i + 1]);
			tempY += loadColorInfo[i + 1];
		}
	}

	protected void createPlayerImage(byte phase) {
		byte playerName;
		byte playerType;
		// Mode 0 loads the main character from /actors/player with role actions 0, and mode 1
		// loads role 17 from /actors/enemy with actions 12. Phase 1 adds moto art in mode 0 only,
		// and phase 2 adds the jiQi art in either mode.
		switch (logic.currentGameMode) {
		case 0:
			switch (phase) {
			case 0:
				playerName = 0;
				playerType = logic.role.roleTypeImageInfo[playerName][0][0];
				// Loads only while playerImages is null, so changing the game mode requires
				// cleanPlayerImage first, or the previous character's art stays in place.
				if (playerImages == null) {
					playerAction = logic.role
							.getRoleActions((byte) 0);
					playerModules = Util.getPlanarArray(
							logic.role.roleModulesFrames[playerType][0], 5,
							"/actors/info/" + playerType + ".mou");
					playerFrames = Util
							.getThreeDimensionalArray(
									logic.role.roleModulesFrames[playerType][1],
									4, "/actors/info/" + playerType + ".fl",
									"/actors/info/" + playerType + ".frm");
					playerImages = new Image[logic.role.roleTypeImageInfo[playerName][1].length];
					for (byte i = 0; i < playerImages.length; i++) {
						playerImages[i] = Util
								.createImage("/actors/player/"
										+ logic.role.roleTypeImageInfo[playerName][1][i]
										+ ".png");
					}
				}

				break;
			case 1: {
				createPlayerMotoImage();
			}
				break;
			case 2: {
				createJiQiImage();
			}
				break;
			}

			break;
		case 1:
			switch (phase) {
			case 0:
				playerName = 17;
				playerType = logic.role.roleTypeImageInfo[playerName][0][0];
				if (playerImages == null) {
					playerAction = logic.role
							.getRoleActions((byte) 12);
					playerModules = Util.getPlanarArray(
							logic.role.roleModulesFrames[playerType][0], 5,
							"/actors/info/" + playerType + ".mou");
					playerFrames = Util
							.getThreeDimensionalArray(
									logic.role.roleModulesFrames[playerType][1],
									4, "/actors/info/" + playerType + ".fl",
									"/actors/info/" + playerType + ".frm");
					playerImages = new Image[logic.role.roleTypeImageInfo[playerName][1].length];
					for (byte i = 0; i < playerImages.length; i++) {
						playerImages[i] = Util
								.createImage("/actors/enemy/"
										+ logic.role.roleTypeImageInfo[playerName][1][i]
										+ ".png");
					}
				}
				break;
			case 2:
				createJiQiImage();
				break;
			}

			break;
		}
	}
	/**
	 * 释放玩家素材
	 */
	protected void cleanPlayerImage() {
		if (playerImages != null) {
			for (byte i = 0; i < playerImages.length; i++) {
				playerImages[i] = null;
			}
			playerImages = null;
			playerAction = null;
			playerModules = null;
			playerFrames = null;
			Util.gameGC();
		}
		// Moto and jiQi art are released here as well, so one call undoes every phase of
		// createPlayerImage.
		cleanPlayerMotoImage();
		cleanJiQiImage();
	} 
	private void createJiQiImage() {
		if (jiQiImages == null) {
			jiQiModules = Util.getPlanarArray(10, 5, "/jiQi/0.mou");
			jiQiFrames = Util.getThreeDimensionalArray(10, 4, "/jiQi/0.fl",
					"/jiQi/0.frm");
			jiQiImages = Util.createImages("/jiQi", 7);
		}
		// skillNameImages load here too, so drawPlayerSkillName relies on phase 2 of
		// createPlayerImage having run.
		if (skillNameImages == null) {
			skillNameImages = Util.createImages("/skillName", 2);
		}
	}

	private void cleanJiQiImage() {
		if (jiQiImages != null) {
			jiQiModules = null;
			jiQiFrames = null;
			if (jiQiImages != null) {
				for (byte i = 0; i < jiQiImages.length; i++) {
					jiQiImages[i] = null;
				}
				jiQiImages = null;
			}
			Util.gameGC();
		}
		if (skillNameImages != null) {
			for (byte i = 0; i < skillNameImages.length; i++) {
				skillNameImages[i] = null;
			}
			skillNameImages = null;
			Util.gameGC();
		}
	}

	protected void drawJiQiAction(int x, int y, int frameIndex) {
		// isInterFace1 set skips frame rows 0 and 1. isInterFace2 unset sends each module through
		// drawModule's onRight branch, which checks c.drawAble and maps the position through
		// c.getX and c.getY.
		drawArraryFrame(jiQiImages, jiQiModules, jiQiFrames, x, y, frameIndex,
				true, true, false);
	}

	/**
	 * 获取摩托车素材动作信息
	 * 
	 * @param motoName
	 *            类型ID
	 */
	protected byte[][][] getPlayerMotoAction(byte motoName) {
		// Turns the moto type into its art set through playerMotoTypeImage[type][0][0].
		// createPlayerMotoImage must have run first, or playerMotoAction is null.
		return playerMotoAction[playerMotoTypeImage[motoName][0][0]];
	}

	/**
	 * 获取摩托车模块信息
	 * 
	 * @param motoName
	 *            类型ID
	 */
	protected short[][] getPlayerMotoModules(byte motoName) {
		return playerMotoModules[playerMotoTypeImage[motoName][0][0]];
	}

	/**
	 * 获取摩托车帧信息
	 * 
	 * @param motoName
	 *            类型ID
	 */
	protected short[][][] getPlayerMotoFrames(byte motoName) {
		return playerMotoFrames[playerMotoTypeImage[motoName][0][0]];
	}

	/**
	 * 获取摩托车素材信息
	 * 
	 * @param motoName
	 *            类型ID
	 */
	protected Image[] getPlayerMotoImages(byte motoName) {
		// Allocates a new array on each call from the image indexes in
		// playerMotoTypeImage[type][1]; for example, type 2 returns images 0, 1, 6, 3 and 2 of
		// playerMotoImages.
		Image[] tempImage = new Image[playerMotoTypeImage[motoName][1].length];
		for (byte i = 0; i < tempImage.length; i++) {
			tempImage[i] = playerMotoImages[playerMotoTypeImage[motoName][1][i]];
		}
		return tempImage;
	}

	/**
	 * 创建玩家摩托车素材
	 */
	protected void createPlayerMotoImage() {
		if (playerMotoImages == null) {
			// One art set per row of playerMotoTypeInfo. Column 0 is passed as the module count
			// and column 1 as the frame count when the /actors/playerMotoInfo/<set> files are
			// read.
			playerMotoAction = new byte[playerMotoTypeInfo.length][][][];
			playerMotoModules = new short[playerMotoAction.length][][];
			playerMotoFrames = new short[playerMotoAction.length][][][];

			for (byte i = 0; i < playerMotoAction.length; i++) {
				playerMotoAction[i] = logic.role.getPlayerMotoActions(i);
			}
			for (byte i = 0; i < playerMotoModules.length; i++) {
				playerMotoModules[i] = Util.getPlanarArray(
						playerMotoTypeInfo[i][0], 5,
						"/actors/playerMotoInfo/" + i + ".mou");
			}
			for (byte i = 0; i < playerMotoFrames.length; i++) {
				playerMotoFrames[i] = Util.getThreeDimensionalArray(
						playerMotoTypeInfo[i][1], 4,
						"/actors/playerMotoInfo/" + i + ".fl",
						"/actors/playerMotoInfo/" + i + ".frm");
			}
			// Eight moto images are shared by all sets; playerMotoTypeImage says which ones each
			// type uses.
			playerMotoImages = Util.createImages("/actors/playerMoto", 8);
		}
	}

	/**
	 * 清除玩家摩托车素材
	 */
	protected void cleanPlayerMotoImage() {
		if (playerMotoImages != null) {
			for (byte i = 0; i < playerMotoImages.length; i++) {
				playerMotoImages[i] = null;
			}
			playerMotoImages = null;
			playerMotoAction = null;
			playerMotoModules = null;
			playerMotoFrames = null;
			Util.gameGC();
		}
	}

	/**
	 * 加速线动作刷新
	 */
	protected void suduxianUpdate() {
		// Counts 0, 1, 0, 1 and so on, matching the two-entry action tables.
		if (suduxianLoop < suduxianAction.length - 1) {
			suduxianLoop++;
		} else {
			suduxianLoop = 0;
		}
	}

	/**
	 * 创建加速线素材
	 */
	private void createSuduxianImage() {
		// Each piece is checked and loaded on its own, so a partly loaded set is completed instead
		// of being reloaded.
		if (suduxianModules == null) {
			suduxianModules = Util.getPlanarArray(2, 5, "/suduxian/0.mou");
		}
		if (suduxianFrames == null) {
			suduxianFrames = Util.getThreeDimensionalArray(4, 4, "/suduxian/0.fl", "/suduxian/0.frm");
		}
		if (suduxianImages == null) {
			suduxianImages = Util.createImages("/suduxian", 1);
		}
	}

	/**
	 * 清除加速线素材
	 */
	private void cleanSuduxianImage() {
		// Modules and frames are nulled unconditionally; only releasing the images triggers
		// Util.gameGC.
		suduxianModules = null;
		suduxianFrames = null;
		if (suduxianImages != null) {
			for (byte i = 0; i < suduxianImages.length; i++) {
				suduxianImages[i] = null;
			}
			suduxianImages = null;
			Util.gameGC();
		}
	}

	protected void drawSuduxianAction() {
		// Both layers are drawn at (280, 160) with the same step, background frame first.
		if (suduxianLoop >= 0 && suduxianLoop < suduxianAction.length) {
			drawArraryFrame(suduxianImages, suduxianModules, suduxianFrames,
					280, 160, suduxianActionL[suduxianLoop], true, true, true);
			drawArraryFrame(suduxianImages, suduxianModules, suduxianFrames,
					280, 160, suduxianAction[suduxianLoop], true, true, true);
		}
	}

	// 升级效果
	private void createLeaveUpImage() {
		if (leaveUpImage == null) {
			leaveUpModules = Util.getPlanarArray(8, 5, "/leavelUp/0.mou");
			leaveUpFrames = Util.getThreeDimensionalArray(8, 4,
					"/leavelUp/0.fl", "/leavelUp/0.frm");
			leaveUpImage = Util.createImages("/leavelUp", 1);
		}
		// Reallocates the effect slots on every call, which drops any level-up effects still
		// playing.
		initLeaveUpEffectInfo();
	}

	private void cleanLeavelUpImage() {
		if (leaveUpImage != null) {
			leaveUpModules = null;
			leaveUpFrames = null;
			for (byte i = 0; i < leaveUpImage.length; i++) {
				leaveUpImage[i] = null;
			}
			leaveUpImage = null;
			Util.gameGC();
		}
	}

	// 升级特效{活动/X/Y/Action}
	private void initLeaveUpEffectInfo() {
		int[] dimensions = { 20, 4 };
		// Array.newInstance with {20, 4} returns a zero-filled int[20][4], so every slot starts
		// out inactive.
		leaveUpEffect = (int[][])Array.newInstance(int.class, dimensions);
	}

	protected void setLeaveUpEffect(int x, int y) {
		// Allocates the slots on demand when no create call has done it yet.
		if (leaveUpEffect == null) {
			initLeaveUpEffectInfo();
		}
		// Takes the first inactive slot and starts it at step 0. If all twenty slots are busy, the
		// request is ignored.
		for (byte i = 0; i < leaveUpEffect.length; i++) {
			if (leaveUpEffect[i][0] > 0) {
				continue;
			}
			leaveUpEffect[i][0] = 1;
			leaveUpEffect[i][1] = x;
			leaveUpEffect[i][2] = y;
			leaveUpEffect[i][3] = 0;
			break;
		}
	}

	protected void leaveUpEffectUpdate() {
		// Level-ups are processed only once the slot array exists, and at most one level per call,
		// so a large experience gain is spread over several calls.
		if (leaveUpEffect != null) {
			if (logic.role.player != null && logic.role.player.nonceLife > 0
					&& logic.role.player.nonceExperience >= logic.role.player.experience) {
				// Level 99 is the cap: experience is clamped to the requirement and no effect
				// plays.
				if (logic.role.player.leavel >= 99) {
					logic.role.player.leavel = 99;
					logic.role.player.nonceExperience = logic.role.player.experience;
				} else {
					logic.role.player.leavel++;
					// Leftover experience carries over. With 130 of 100 needed, the player rises
					// one level and keeps 30 toward the next requirement.
					logic.role.player.nonceExperience -= logic.role.player.experience;
					logic.role.player.experience = logic.getPlayerCommonExperience(logic.role.player.leavel);
					// Life, rage, attack, defence and critical are recomputed for the new level,
					// and life is refilled to its new maximum.
					logic.role.player.life = logic.getPlayerLife(logic.role.player);
					logic.role.player.nonceLife = logic.role.player.life;
					logic.role.player.dander = logic.getPlayerDander(logic.role.player);
					logic.role.player.attack = logic.getPlayerCommonAttack(logic.role.player.leavel);
					logic.role.player.defend = logic
							.getPlayerCommonDefend(logic.role.player.leavel);
					logic.role.player.doubleAttack = logic.getPlayerCommonDoubleAttack(logic.role.player.leavel);
					// The trailing health bar is snapped to the refilled life, so it does not
					// slide after a level-up.
					logic.role.player.bloodLife = logic.role.player.nonceLife
							* logic.canvas.bloodInfo[0]
							/ logic.role.player.life;
					setLeaveUpEffect(logic.role.player.x, logic.role.player.y);
				}
				// The level is copied into the save field for the active mode, so the two
				// characters keep separate levels.
				if (logic.currentGameMode == 0) {
					logic.playerLeavel = logic.role.player.leavel;
				} else {
					logic.playerLeavel2 = logic.role.player.leavel;
				}
			}
			// Each active slot advances one step per call and is freed once its step passes the
			// twelve entries of leaveUpActions.
			for (byte i = 0; i < leaveUpEffect.length; i++) {
				if (leaveUpEffect[i][0] > 0) {
					leaveUpEffect[i][3]++;
					if (leaveUpEffect[i][3] >= leaveUpActions.length) {
						leaveUpEffect[i][0] = 0;
					}
				}
			}
		}
	}

	protected void drawLeaveUpEffect() {
		if (leaveUpEffect != null)
			for (byte i = 0; i < leaveUpEffect.length; i++) {
				// Only active slots with a step inside leaveUpActions are drawn, through the
				// onRight branch of drawModule.
				if (leaveUpEffect[i][0] > 0 && leaveUpEffect[i][3] >= 0
						&& leaveUpEffect[i][3] < leaveUpActions.length) {
					logic.canvas.drawArraryFrame(leaveUpImage,
							leaveUpModules, leaveUpFrames,
							leaveUpEffect[i][1], leaveUpEffect[i][2],
							leaveUpActions[leaveUpEffect[i][3]], true, true,
							false);
				}
			}
	}

	protected void createEffectImage() {
		if (effectImages == null) {
			effectModules = Util.getPlanarArray(15, 5, "/effect/0.mou");
			effectFrames = Util.getThreeDimensionalArray(12, 4,
					"/effect/0.fl", "/effect/0.frm");
			effectImages = Util.createImages("/effect", 6);
		}
		// Soot, level-up, damage and hit art load together with the effects, and cleanEffectImage
		// releases the same group.
		createSootImage();
		createLeaveUpImage();
		createDamageImage();
		createHitImage();
	}

	protected void cleanEffectImage() {
		if (effectImages != null) {
			effectModules = null;
			effectFrames = null;
			for (byte i = 0; i < effectImages.length; i++) {
				effectImages[i] = null;
			}
			effectImages = null;
			Util.gameGC();
		}
		cleanSootImage();
		cleanLeavelUpImage();
		cleanDamageImage();
		cleanHitImage();
	}

	protected void createSootImage() {
		if (sootImages == null) {
			sootImages = Util.createImages("/soot", 2);
		}
	}

	private void cleanSootImage() {
		if (sootImages != null) {
			for (byte i = 0; i < sootImages.length; i++) {
				sootImages[i] = null;
			}
			sootImages = null;
			Util.gameGC();
		}
	}

	private void createDamageImage() {
		if (damageImage == null) {
			damageImage = Util.createImages("/damage/damageNum", 2);
		}
		// 双倍伤害
		if (doubleDamage == null) {
			// The double-damage modules, frames and images load as one group keyed on
			// doubleDamage.
			doubleDamageModules = Util.getPlanarArray(4, 5, "/damage/double/0.mou");
			doubleDamageFrames = Util.getThreeDimensionalArray(6, 4, "/damage/double/0.fl", "/damage/double/0.frm");
			doubleDamage = Util.createImages("/damage/double", 4);
		}
	}

	private void cleanDamageImage() {
		if (damageImage != null) {
			for (byte i = 0; i < damageImage.length; i++) {
				damageImage[i] = null;
			}
			damageImage = null;
			Util.gameGC();
		}
		if (doubleDamage != null) {
			for (byte i = 0; i < this.doubleDamage.length; i++) {
				this.doubleDamage[i] = null;
			}
			this.doubleDamage = null;
			doubleDamageModules = null;
			doubleDamageFrames = null;
			Util.gameGC();
		}
	}

	protected void drawDoubleDamage(byte type, int num, int x, int y) {
		String nums = String.valueOf(num);
		// Only numbers with three or more digits get middle pieces: length is digits - 2, so 12345
		// gets three and 99 gets none.
		int length = nums.length();
		if (length >= 3) {
			length = length - 2;
		} else {
			length = 0;
		}
		// Centres the middle run. For type 0 and 12345: paintDamageX = x - 45, the middles sit at
		// x - 45, x - 15 and x + 15, and the right cap at x + 45.
		paintDamageX = x - (doubleDamageWidth[type] * length) / 2;
		for (byte i = 0; i < length; i++) {
			drawArraryFrame(this.doubleDamage, doubleDamageModules,
					doubleDamageFrames, paintDamageX + doubleDamageWidth[type]
							* i, y, doubleDamageFrame[type][1], true, true,
					true);
		}
		// The left cap is drawn at the same x as the first middle piece, and the right cap just
		// after the last one.
		drawArraryFrame(this.doubleDamage, doubleDamageModules,
				doubleDamageFrames, paintDamageX, y,
				doubleDamageFrame[type][0], true, true, true);
		drawArraryFrame(this.doubleDamage, doubleDamageModules,
				doubleDamageFrames, paintDamageX + doubleDamageWidth[type]
						* length, y, doubleDamageFrame[type][2], true, true,
				true);
	}

	protected void drawDamageNums(byte type, int num, int x, int y,
			boolean isHave) {
		// Each digit sheet holds 11 equal cells: digits 0 to 9, plus the extra symbol in cell 10
		// that is drawn when isHave is true.
		int wordWidth = damageImage[type].getWidth() / 11;
		int wordHeight = damageImage[type].getHeight();
		int jianGe = 1;

		String nums = String.valueOf(num);
		// Centres the digits with 1-pixel gaps. For cells 10 wide and num 250: 3 * 10 + 2 * 1 =
		// 32, so drawing starts at x - 16.
		int tempX = x - (nums.length() * wordWidth + (nums.length() - 1)
				* jianGe)
				/ 2;
		int tempY = y - wordHeight / 2;

		// With the symbol, the run is one cell and one gap wider and starts further left, and the
		// digits follow the symbol.
		if (isHave) {
			tempX = x - ((nums.length() + 1) * wordWidth + nums.length()
					* jianGe)
					/ 2;
			drawDamageOneNum(10, type, tempX, tempY, wordWidth, wordHeight);
			tempX += wordWidth + jianGe;
		}

		// Each character is parsed back into a digit, so num must not be negative; a '-' would
		// make Integer.valueOf throw.
		for (byte i = 0; i < nums.length(); i++) {
			drawDamageOneNum(
					Integer.valueOf(String.valueOf(nums.charAt(i)))
							.intValue(),
					type, tempX + (wordWidth + jianGe) * i, tempY, wordWidth,
					wordHeight);
		}
	}

	private void drawDamageOneNum(int num, byte type, int x, int y, int width,
			int height) {
		// Clips to one cell and shifts the sheet left by num cell widths, so only that digit
		// shows, then restores the full clip.
		logic.canvas.tg.g.setClip(x, y, width, height);
		logic.canvas.tg.g.drawImage(damageImage[type], x - num * width,
				y, 20);
		logic.canvas.tg.g.setClip(0, 0, WIDTH, HEIGHT);
	}

	private void createHitImage() {
		if (hitImage == null) {
			hitImage = Util.createImages("/hit", 4);
		}
	}

	private void cleanHitImage() {
		if (hitImage != null) {
			for (byte i = 0; i < hitImage.length; i++) {
				hitImage[i] = null;
			}
			hitImage = null;
			Util.gameGC();
		}
	}

	protected void drawHitNums(byte imgID, int num) {

		// Hit sheets hold ten digit cells. imgID must be 0 or 1, because imgID + 2 selects the
		// matching label among the four hit images.
		int wordWidth = hitImage[imgID].getWidth() / 10;
		int wordHeight = hitImage[imgID].getHeight();
		int jianGe = 1;

		String nums = String.valueOf(num);
		int hitWidth = hitImage[imgID + 2].getWidth();
		tg.g.drawImage(hitImage[imgID + 2], drawHitX, drawHitY, 3);
		// The label is centred on (drawHitX, drawHitY), and the digits end 2 pixels left of its
		// left edge.
		int tempX = drawHitX - (nums.length() * wordWidth + (nums.length() - 1)
				* jianGe)
				- hitWidth / 2 - 2;
		int tempY = drawHitY - wordHeight / 2;

		for (byte i = 0; i < nums.length(); i++) {
			drawHitOneNum(
					Integer.valueOf(String.valueOf(nums.charAt(i)))
							.intValue(), imgID, tempX + (wordWidth + jianGe)
							* i, tempY, wordWidth, wordHeight);
		}
	}

	private void drawHitOneNum(int num, byte imgID, int x, int y, int width,
			int height) {
		logic.canvas.tg.g.setClip(x, y, width, height);
		logic.canvas.tg.g.drawImage(hitImage[imgID], x - num * width, y,
				20);
		logic.canvas.tg.g.setClip(0, 0, WIDTH, HEIGHT);
	}

	protected void createSaleMotoRoomImage() {
		// Loads only when logic.isSaleMotoRoom() is true, so drawMotoMoney must not run in other
		// rooms.
		if (logic.isSaleMotoRoom()) {
			if (saleMotoRoomMoneyImage == null) {
				saleMotoRoomMoneyImage = Util.createImages("/saleMotoRoom/money", 3);
			}
			if (saleMotoRoomPaoPao == null) {
				saleMotoRoomPaoPao = Util.createImages("/saleMotoRoom/paopao/1", 4);
			}
			if (saleMotoRoomPaoPaoA == null) {
				saleMotoRoomPaoPaoA = Util.createImage("/saleMotoRoom/paopao/0.png");
			}
		}
	}

	protected void cleanSaleMotoRoomImage() {
		if (saleMotoRoomMoneyImage != null) {
			for (byte i = 0; i < saleMotoRoomMoneyImage.length; i++) {
				saleMotoRoomMoneyImage[i] = null;
			}
			saleMotoRoomMoneyImage = null;
		}
		if (saleMotoRoomPaoPao != null) {
			for (byte i = 0; i < saleMotoRoomPaoPao.length; i++) {
				saleMotoRoomPaoPao[i] = null;
			}
			saleMotoRoomPaoPao = null;
		}
		saleMotoRoomPaoPaoA = null;

		// One Util.gameGC call covers all three releases above.
		Util.gameGC();
	}

	/**
	 * 获取bossID在数组中的下标，找不到时返回-1
	 */
	private byte getBossLifeHeadId(byte name) {
		for (byte i = 0; i < allBossLifeHeadName.length; i++) {
			if (allBossLifeHeadName[i] == name) {
				return i;
			}
		}
		return -1;
	}

	protected void createFightInterface(byte phase) {
		switch (phase) {
		case 0:
			// Phase 0 loads the three HUD backs (two player backs and the boss bar frame) and one
			// head per allBossLifeHeadName entry, which keeps getBossLifeHeadId's index aligned
			// with the images.
			if (fightInterFaceBackImage == null) {
				fightInterFaceBackImage = Util.createImages("/fightInterface/back", 3);
			}
			if (bossLifeHeadImage == null) {
				bossLifeHeadImage = Util.createImages("/fightInterface/bossLifeHead", allBossLifeHeadName.length);
			}
			break;
		case 1:
			// Phase 1 adds speed lines and win-result art; phase 2 adds the touch keys and
			// tutorial images.
			createSuduxianImage();
			createFightWinResultImage();
			break;
		case 2:
			createFightKeyImage();
			createFightTeachImage();
			break;
		default:
			break;
		}
	}

	protected void cleanFightInterface() {
		if (fightInterFaceBackImage != null) {
			for (byte i = 0; i < fightInterFaceBackImage.length; i++) {
				fightInterFaceBackImage[i] = null;
			}
			fightInterFaceBackImage = null;
			Util.gameGC();
		}
		if (bossLifeHeadImage != null) {
			for (byte i = 0; i < bossLifeHeadImage.length; i++) {
				bossLifeHeadImage[i] = null;
			}
			bossLifeHeadImage = null;
			Util.gameGC();
		}
		cleanFightKeyImage();
		cleanSuduxianImage();
		cleanFightWinResultImage();
		cleanFightTeachImage();
	}

	private void createFightKeyImage() {
		// Six image sets, the i-th holding fightKeyTouchArea[i][4] images. The pause key, row 6,
		// draws from interfacePauseImage instead and has no fifth column.
		if (fightKeyTouchImage == null) {
			fightKeyTouchImage = new Image[6][];
			for (byte i = 0; i < fightKeyTouchImage.length; i++) {
				fightKeyTouchImage[i] = Util.createImages("/fightInterface/key/" + i, fightKeyTouchArea[i][4]);
			}
		}
		if (fightKeyTouchLockImage == null) {
			fightKeyTouchLockImage = Util.createImage("/fightInterface/key/lock.png");
		}
	}

	private void cleanFightKeyImage() {
		fightKeyTouchLockImage = null;
		if (fightKeyTouchImage != null) {
			for (byte i = 0; i < fightKeyTouchImage.length; i++) {
				if (fightKeyTouchImage[i] != null) {
					for (byte j = 0; j < fightKeyTouchImage[i].length; j++) {
						fightKeyTouchImage[i][j] = null;
					}
					fightKeyTouchImage[i] = null;
				}
			}
			fightKeyTouchImage = null;
			Util.gameGC();
		}
	}

	private void createFightTeachImage() {
		if (fightTeachImage == null) {
			fightTeachImage = Util.createImages("/fightInterface/teach", 5);
		}
	}

	private void cleanFightTeachImage() {
		if (fightTeachImage != null) {
			for (byte i = 0; i < fightTeachImage.length; i++) {
				fightTeachImage[i] = null;
			}
			fightTeachImage = null;
			Util.gameGC();
		}
	}

	/**
	 * 战斗面板的武功键
	 */
	private void drawFightTouchKey(byte drawKey){
		// Walks every key row. drawKey below 0 draws all keys; any other value draws only that
		// key, which is how the tutorial overlays show one key above the dimmed screen.
		for(byte i=0;i<fightKeyTouchArea.length;i++){
			boolean isDrawLock=false;
			// imgId -1 means draw nothing, unless isDrawLock is set, in which case the lock image
			// is drawn instead.
			if (drawKey<0||drawKey==i) {
				int tempX=fightKeyTouchArea[i][0];
				int tempY=fightKeyTouchArea[i][1];
				int imgId=0;
				// The mount key shows only in mode 0: locked without a moto, image 1 while riding
				// and 0 otherwise. In mode 1 it is not drawn at all.
				if (i==上下车键) {
					imgId=-1;
					if (logic.currentGameMode==0) {
						if (logic.playerMotoBike<0) {
							isDrawLock=true;
						} else {
							if (logic.role.isPlayerBodyMoto()) {
								imgId=1;
							} else {
								imgId=0;
							}
						}
					}
				} else if (i==天龙脚键) {
					// A usable skill cycles through every image except the last, counter % (n -
					// 1), so with four images it shows 0, 1, 2. The last image means learned but
					// not usable now, and a skill not learned shows the lock.
					if (logic.role.canFightKey()&&logic.getHaveSkillLeavel((byte)1)>=0&&logic.role.player.nonceDander>=logic.getPlayerSkillDander(logic.role.player,(byte)0)) {
						imgId=logic.counter%(fightKeyTouchImage[i].length-1);
					} else {
						if (logic.getHaveSkillLeavel((byte)1)>=0) {
							imgId=fightKeyTouchImage[i].length-1;
						} else {
							imgId=-1;
							isDrawLock=true;
						}
					}
				} else if (i==龙气破键) {
					if (logic.role.canFightKey()&&logic.getHaveSkillLeavel((byte)2)>=0&&logic.role.player.nonceDander>=logic.getPlayerSkillDander(logic.role.player,(byte)1)) {
						// Offsetting the counter by one keeps this key's animation out of step
						// with the 天龙脚键 key.
						imgId=(logic.counter+1)%(fightKeyTouchImage[i].length-1);
					} else {
						if (logic.getHaveSkillLeavel((byte)2)>=0) {
							imgId=fightKeyTouchImage[i].length-1;
						} else {
							imgId=-1;
							isDrawLock=true;
						}
					}
				} else if (i==超霸绝杀键) {
					// Modes other than 0 read lockSkillOpen2 and lockSkillNum2; mode 0 reads
					// lockSkillOpen and lockSkillNum. The cycling rule is the same.
					if (logic.currentGameMode!=0) {
						//关卡赛
						if (logic.role.canFightKey()&&logic.lockSkillOpen2!=0&&logic.lockSkillNum2>0) {
							imgId=logic.counter%(fightKeyTouchImage[i].length-1);
						} else {
							if (logic.lockSkillOpen2!=0) {
								imgId=fightKeyTouchImage[i].length-1;
							} else {
								imgId=-1;
								isDrawLock=true;
							}
						}
					} else {
						//普通挑战
						if (logic.role.canFightKey()&&logic.lockSkillOpen!=0&&logic.lockSkillNum>0) {
							imgId=logic.counter%(fightKeyTouchImage[i].length-1);
						} else {
							if (logic.lockSkillOpen!=0) {
								imgId=fightKeyTouchImage[i].length-1;
							} else {
								imgId=-1;
								isDrawLock=true;
							}
						}
					}
				} else if (i==攻击键) {
					// The attack key is drawn only in manual mode, and it alternates images 0 and
					// 1 while the player's order is 2.
					if (isFightKeyMode) {
						imgId=0;
						if (logic.role!=null&&logic.role.player!=null&&logic.role.player.order==2) {
							//提示动画
							imgId=logic.counter%2;
						}
					} else {
						imgId=-1;
					}
				} else if (i==攻击切换键) {
					// The switch key uses image 1 in manual mode and 0 in auto mode, and flashes
					// while it is held and fight keys are allowed.
					if(isFightKeyMode){
						imgId=1;
						if(logic.role.canFightKey()&&Control.IsTouchHold(logic.canvas.fightKeyTouchArea[logic.canvas.攻击切换键])){
							imgId=logic.counter%2+1;
						}
					} else {
						imgId=0;
						if (logic.role.canFightKey()) {
							if (Control.IsTouchHold(logic.canvas.fightKeyTouchArea[logic.canvas.攻击切换键])) {
								if(logic.counter%2==0){
									imgId=2;
								}
							}
						}
						// In mode 0, the switch key stays hidden until fightKeyOpen is set or the
						// first tutorial has been completed.
						if (logic.currentGameMode==0) {
							if (logic.fightKeyOpen==0) {
								//未开启一击必杀
								if (logic.teachState[0]==0) {
									//新手教学未完成
									imgId=-1;
								}
							}
						}
					}
				}
				// The pause key is hidden during a try-out mission and drawn straight from the
				// pause images.
				if(i==暂停按键){
					if(!logic.isTryOutMission){
						if(logic.isHaveCanUpWuGong()){
							// It animates with interfacePauseImageAction when a skill can be
							// upgraded, except in mode 0 before tutorial 5 is finished, unless
							// tutorial 5 is running at that moment.
							if (logic.currentGameMode==0&&logic.teachState[5] != 1&&!(logic.isTeaching&&logic.currentTeach==5)) {
								tg.g.drawImage(interfacePauseImage[0], tempX, tempY, 20);
							} else {
								tg.g.drawImage(interfacePauseImage[interfacePauseImageAction[logic.counter % interfacePauseImageAction.length]], tempX, tempY, 20);
							}
						} else {
							tg.g.drawImage(interfacePauseImage[0], tempX, tempY, 20);
						}
					}
				} else {
					// In the moto try-out room, every other key is hidden, and so is its lock.
					if (logic.isTryOutMotoRoom) {
						imgId=-1;
						isDrawLock=false;
					}
					if (imgId>=0) {
						tg.g.drawImage(fightKeyTouchImage[i][imgId], tempX, tempY, 20);
						// The charge badge sits at the key's bottom-right corner, and the count
						// shown is capped at 9.
						if (i==超霸绝杀键) {
							tg.g.drawImage(interfaceSkillNumBack, fightKeyTouchArea[i][2]+tempX, fightKeyTouchArea[i][3]+tempY, 40);
							if (logic.currentGameMode==0) {
								//普通挑战
								drawInterfaceNums((byte)1,logic.lockSkillNum>9?9:logic.lockSkillNum, fightKeyTouchArea[i][2]+tempX-7,fightKeyTouchArea[i][3]+tempY-8, 3);
							} else {
								//关卡赛
								drawInterfaceNums((byte)1,logic.lockSkillNum2>9?9:logic.lockSkillNum2, fightKeyTouchArea[i][2]+tempX-7,fightKeyTouchArea[i][3]+tempY-8, 3);
							}
						}
					} else if (isDrawLock) {
						tg.g.drawImage(fightKeyTouchLockImage, tempX, tempY, 20);
					}
				}
			}
		}
	}

	private void createFightWinResultImage() {
		if (fightWinTitleImage==null) {
			fightWinTitleImage=Util.createImage("/fightInterface/winResult/title.png");
		}
		if (fightWinBottonImage==null) {
			fightWinBottonImage=Util.createImage("/fightInterface/winResult/botton.png");
		}
		if (fightWinWordImage==null) {
			fightWinWordImage=Util.createImages("/fightInterface/winResult/word", 4);
		}
		if (fightWinLeavelImage==null) {
			// Twelve grade images: two per grade for six grades, matching the g * 2 and g * 2 + 1
			// lookups in drawRound.
			fightWinLeavelImage=Util.createImages("/fightInterface/winResult/leavel", 12);
		}
	}
	
	private void cleanFightWinResultImage() {
		fightWinTitleImage=null;
		fightWinBottonImage=null;
		if (fightWinWordImage!=null) {
			for (byte i = 0; i < fightWinWordImage.length; i++) {
				fightWinWordImage[i]=null;
			}
			fightWinWordImage=null;
			Util.gameGC();
		}
		if (fightWinLeavelImage!=null) {
			for (byte i = 0; i < fightWinLeavelImage.length; i++) {
				fightWinLeavelImage[i]=null;
			}
			fightWinLeavelImage=null;
			Util.gameGC();
		}
	}
	
	/**
	 * 根据名字查找对话头像的下标，找不到返回-1
	 */
	private byte getDialogHeadId(byte name){
		for (byte i = 0; i < allDialogHeadName.length; i++) {
			if (allDialogHeadName[i]==name) {
				return i;
			}
		}
		return -1;
	}
	
	protected void createInterFaceImage(byte phase){
		switch (phase) {
		case 0:
			// Phase 0 loads the panel textures, icons, title words, buttons and pause images that
			// most interface screens need.
			if (interfaceArgbImage==null) {
				interfaceArgbImage=Util.createImages("/interface/argb", 6);
			}
			if (interfaceIcoImage==null) {
				interfaceIcoImage=Util.createImages("/interface/ico", 6);
			}
			if (interfaceTitleWordImage==null) {
				interfaceTitleWordImage=Util.createImages("/interface/titleWord", 2);
			}
			if (interfaceChoiceBackImage==null) {
				interfaceChoiceBackImage=Util.createImage("/interface/choiceBack.png");
			}
			if (interfaceTitleBackImage==null) {
				interfaceTitleBackImage=Util.createImage("/interface/title.png");
			}
			if (interfacePauseImage==null) {
				interfacePauseImage=Util.createImages("/interface/pause", 4);
			}
			if (interfacePointerImages==null) {
				interfacePointerImages=Util.createImages("/interface/point", 2);
			}
			break;
		case 1:
			if (interfaceNumsImage==null) {
				interfaceNumsImage=Util.createImages("/interface/nums", 6);
			}
			if (interfaceSkillNumBack==null) {
				interfaceSkillNumBack=Util.createImage("/interface/numBack.png");
			}
			if (newWordImage==null) {
				newWordImage=Util.createImage("/interface/new.png");
			}
			if (interfaceMoneyImage==null) {
				interfaceMoneyImage=Util.createImage("/interface/money.png");
			}
			if (interfacePlayerHead==null) {
				interfacePlayerHead=Util.createImages("/interface/playerHead", 2);
				// The width and height of the first head are captured here for drawTitleZT's
				// layout.
				interfacePlayerHeadInfo=new int[]{interfacePlayerHead[0].getWidth(),interfacePlayerHead[0].getHeight()};
			}
			// One dialog head per allDialogHeadName entry, so the index from getDialogHeadId
			// matches the images.
			if (dialogHeadImage==null) {
				dialogHeadImage=Util.createImages("/dialogHead", allDialogHeadName.length);
			}
			break;
		case 2:
			// Phase 2 loads the money animation, the fruition popup and the shop icons.
			createInterfaceMoneyImage();
			createFruitionImage();
			createSmsIcoImage();
			break;
		default:
			break;
		}
	}
	
	private void createFruitionImage() {
		if (fruitionImage==null) {
			// Fruition modules, frames and images load together, keyed on fruitionImage.
			fruitionModules=Util.getPlanarArray(8, 5,"/interface/fruition/0.mou");
			fruitionFrames=Util.getThreeDimensionalArray(7, 4,"/interface/fruition/0.fl","/interface/fruition/0.frm");
			fruitionImage=Util.createImages("/interface/fruition", 5);
		}
	}
	private void drawGameFruition() {
		if (isInFruition) {
			// The full-screen dimming is drawn only while the popup's frame index is 0.
			if (fruitionActionFrameIndex==0) {
				drawArgbBack((byte)4, 0, 0, WIDTH, HEIGHT);
			}
			int tempIcoWH=42;
			int tempIcoL=20;
			int tempIcoR=20;
			int tempWordR=20;
			int tempCueUD=5;
			int cueTextGap=tempCueUD*2;
			// The frame is 42 + 10 = 52 pixels tall and centred vertically; its width is the text
			// width plus 20 + 42 + 20 + 20.
			int cueFrameH=tempIcoWH+cueTextGap;
			int cueFrameY=(HEIGHT-cueFrameH)/2;
			int words = getDrawMessW(logic.allFruitionDirStr[currentFruition][0]);
			// For example, text 200 pixels wide gives a frame 302 wide, starting at (WIDTH - 302)
			// / 2.
			int cueFrameW=words+tempIcoL+tempIcoWH+tempIcoR+tempWordR;
			int cueFrameX=(WIDTH-cueFrameW)/2;
			drawArgbBack((byte)1,cueFrameX,cueFrameY, cueFrameW,cueFrameH);
			String cueStr=logic.allFruitionDirStr[currentFruition][0];
			int cueTextY=cueFrameY+(cueFrameH-fontHeight)/2;
			// The text starts 82 pixels into the frame, after the left margin, the icon and the
			// gap, and is vertically centred for a single line.
			drawMess(cueStr, cueFrameX+tempIcoL+tempIcoWH+tempIcoR, cueTextY, cueFrameW-(tempWordR+tempIcoL+tempIcoWH), 0xDDB985, 0xffffff);
			// The icon animation is centred 41 pixels into the frame, on the frame's vertical
			// middle.
			drawArraryFrame(fruitionImage,fruitionModules,fruitionFrames,cueFrameX+tempIcoL+tempIcoWH/2,cueFrameY+cueFrameH/2, fruitionActionFrameIndex, true,true,true);
		}
	}
	
	protected void setFruition(byte fruition){
		// Restarts the animation from step 0, replacing any popup already running.
		currentFruition=fruition;
		fruitionActionFrame=0;
		fruitionActionFrameIndex=fruitionAction[fruitionActionFrame];
		isInFruition=true;
	}
	
	private void gameFruitionUpdate(){
		if (isInFruition) {
			// Advances one step per call; after all sixteen steps the next call closes the popup.
			if (fruitionActionFrame<fruitionAction.length) {
				fruitionActionFrameIndex=fruitionAction[fruitionActionFrame];
				fruitionActionFrame++;
			} else {
				isInFruition=false;
			}
		}
	}
	
	protected void setJianBian(byte actionId){
		// actionId must index jianBianBaiAction (0 to 3), and the row's first value takes effect
		// at once.
		isJianBian=true;
		jianBianActionId=actionId;
		jianBianFrame=0;
		jianBianFrameIndex=jianBianBaiAction[jianBianActionId][jianBianFrame];
	}
	
	protected void jianBianScreenUpdate(){
		if(isJianBian){
			// Each call shows the next value of the row; past the end, the overlay switches off
			// and its counters return to 0.
			if(jianBianFrame < jianBianBaiAction[jianBianActionId].length){
				jianBianFrameIndex=jianBianBaiAction[jianBianActionId][jianBianFrame];
				jianBianFrame ++;
			}else{
				isJianBian=false;
				jianBianFrame=0;
				jianBianFrameIndex=0;
			}
		}
	}
	
	protected void drawJianBian(){
		if(isJianBian){
			drawJianBaiScreen(jianBianActionId,jianBianFrameIndex);
		}
	}
	protected void drawJianBaiScreen(byte type,byte num){
		// Type 2 and above draws with argb image 5 and a black fill; types 0 and 1 draw with image
		// 4 and a white fill.
		byte imgId=4;
		if(type>=2){
			imgId=5;
		}
		// The marker value 100 or more paints a solid fill, as at the opaque end of a fade.
		if(num>=100){
			if(type>=2){
				tg.g.setColor(0);
				tg.g.fillRect(0, 0, WIDTH, HEIGHT);
			}else{
				tg.g.setColor(0xFFFFFF);
				tg.g.fillRect(0, 0, WIDTH, HEIGHT);
			}
		}else{
			// Smaller values stack that many passes of the translucent texture, so 0 draws nothing
			// and 5 the densest overlay.
			for(byte i=0;i<num;i++){
				drawArgbBack(imgId,0, 0, WIDTH, HEIGHT);
			}
		}
	}
	
	protected void createStartGameImage(){
		// Cue buttons are needed by the sound-switch, menu and pause screens, and the load images
		// by the loading screen, so this must run before any of them.
		if(cueBottonImage==null){
			cueBottonImage=Util.createImages("/cueBotton",4);
		}
		
		if(interfaceLoadImage==null){
			interfaceLoadImage=Util.createImages("/interface/loadImage",2);
		}
	}
	
	private void drawCueBotton(byte wordBotton,int x,int y,int anchor){
		tg.g.drawImage(cueBottonImage[wordBotton], x, y, anchor);
	}
	
	protected void drawCueString(String str,byte bottonL,byte bottonR){
		// Measures the text against a 556-pixel width to find its line count.
		int []info=getDrawMessH(str, 556);
		int tempX=20;
		int tempW=WIDTH-tempX*2;
		int cueFrameH;
		// Base height: 25 pixels with no buttons, 58 pixels when either button shows.
		if (bottonL<0&&bottonR<0) {
			cueFrameH=25;
		} else {
			cueFrameH=58;
		}
		// A single line is padded to two lines of height and centred across the full width.
		if (info[0]==1) {
			cueFrameH+=(fontHeight+2)*2;
			tempW=WIDTH;
			tempX=(tempW-getDrawMessW(str))/2;
		} else {
			// Otherwise each line adds fontHeight + 2. With fontHeight 16, three lines and
			// buttons, that is 58 + 54 = 112, so the band spans y 173 to 285.
			cueFrameH+=(fontHeight+2)*info[0];
		}
		// The speaker-29 head stands at the right edge with its bottom on the band's top edge,
		// when that head is loaded.
		byte imgID=getDialogHeadId((byte)29);
		if (imgID>=0) {
			tg.drawImage(dialogHeadImage[imgID], 580, 285-cueFrameH, 2, 40);
		}
		drawArgbBack((byte)1, 0, 285-cueFrameH, WIDTH, cueFrameH);
		drawMess(str, tempX, 285-cueFrameH+10,tempW , 0x000000, 0xffffff);
		// The buttons sit 10 pixels above the band's bottom, anchored BOTTOM|LEFT at x 20 and
		// BOTTOM|RIGHT at x 540.
		if(bottonL>=0){
			drawCueBotton(bottonL, 20, 285-10,36);
		}
		if(bottonR>=0){
			drawCueBotton(bottonR, 540, 285-10,40);
		}
	}
	
	private void drawGoQuackMoney(byte mission,int money){
		drawArgbBack((byte)1,0,goQuackTempY,WIDTH,goQuackTempH);
		// The two arrows bob in opposite directions by one pixel every two ticks.
		tg.g.drawImage(interfacePointerImages[0], goQuackTouchArea[0][0], goQuackTouchArea[0][1]-logic.counter/2%2,20);
		tg.g.drawImage(interfacePointerImages[1], goQuackTouchArea[1][0], goQuackTouchArea[1][1]+logic.counter/2%2,20);
		// The label ends 10 pixels left of the arrow column, and the stage number is centred under
		// the arrows.
		drawString("Transfer to Stage",goQuackTouchArea[0][0]-10,192-fontHeight/2,24,0,0xffffff,true);
		drawString(mission+"",goQuackTouchArea[0][0]+goQuackTouchArea[0][2]/2,192-fontHeight/2,17,0,0x00ff00,true);
		drawString("\uff0ccollect",goQuackTouchArea[0][0]+goQuackTouchArea[0][2]+10,192-fontHeight/2,20,0,0xffffff,true);
		// The coin count starts four character widths plus 10 pixels after ",collect".
		drawString(money+"",goQuackTouchArea[0][0]+goQuackTouchArea[0][2]+10+fontWidth*4+10,192-fontHeight/2,20,0,0x00ff00,true);
		// The coin icon follows the digits, using the width of "5" per digit, then 10 more pixels
		// and half of the 34-pixel coin.
		drawArraryFrame(fightInterfaceMoneyImage, fightInterfaceMoneyModule, fightInterfaceMoneyFrame,
				goQuackTouchArea[0][0]+goQuackTouchArea[0][2]+10+fontWidth*4+10+getIntNums(money)*font.stringWidth("5")+10+17, 192, fightInterfaceMoneyAction[(logic.counter+2)%fightInterfaceMoneyAction.length], true, true ,true);
		
		// Anchor 65 (BASELINE|HCENTER) centres the hint on x 280; the Yes and No buttons sit at y
		// 275.
		drawString("The up and down arrows to adjust the stage number", 280, 275, 65, 0, 0xffffff,true);
		drawCueBotton((byte)0, 20, 275,36);
		drawCueBotton((byte)1, 540, 275,40);
	}
	
	
	private void createInterfaceMoneyImage(){
		// Money modules, frames and images load together, keyed on fightInterfaceMoneyImage.
		if (fightInterfaceMoneyImage==null) {
			fightInterfaceMoneyModule=Util.getPlanarArray(5, 5,"/interface/money/0.mou");
			fightInterfaceMoneyFrame=Util.getThreeDimensionalArray(8, 4,"/interface/money/0.fl","/interface/money/0.frm");
			fightInterfaceMoneyImage=Util.createImages("/interface/money", 1);
		}
		
	}
	
	private void drawFightMoney(int x,int y,int anchor){
		// Digits come from number sheet 2, ten equal cells wide.
		int wordWidth=interfaceNumsImage[2].getWidth()/10;
		int wordHeight=interfaceNumsImage[2].getHeight();
		// Only the magnitude is drawn, so a negative balance shows without a sign.
		String nums=String.valueOf(Math.abs(logic.money));
		int w1=0;
		int tempX=x;
		int tempY=y;
		// Anchors 17 and 3 centre the coin and digits on x (3 also centres them on y), 24
		// right-aligns them, and any other anchor, such as the 20 used by the HUD, treats (x, y)
		// as the top-left corner.
		if(anchor==17){
			tempX=x-(nums.length()*wordWidth+w1*(nums.length()-1)+34)/2;
		}else if(anchor==24){
			tempX=x-(nums.length()*wordWidth+w1*(nums.length()-1)+34);
		}else if (anchor==3) {
			tempX=x-(nums.length()*wordWidth+w1*(nums.length()-1)+34)/2;
			tempY=y-17;
		}
		// The coin is 34 by 36 and its frame is drawn around its centre, which is why 17 and 18
		// are added.
		drawArraryFrame(fightInterfaceMoneyImage, fightInterfaceMoneyModule, fightInterfaceMoneyFrame,
				tempX+17, tempY+18, fightInterfaceMoneyAction[logic.counter%fightInterfaceMoneyAction.length], true, true ,true);
		// The digits start just right of the coin and are centred vertically in its 36-pixel
		// height.
		drawInterfaceNums((byte)2, Math.abs(logic.money),tempX+34,tempY+(36-wordHeight)/2, 20);
	}
	
	private void drawInterfaceMoney(){
		int wordWidth=interfaceNumsImage[2].getWidth()/10;
		int wordHeight=interfaceNumsImage[2].getHeight();
		String nums=String.valueOf(Math.abs(logic.money));
		int moneyW=26;
		int moneyH=22;
		// Centres a 26-pixel coin plus the digits in the 446-pixel panel. For 1234 with cells 10
		// wide: (446 - 66) / 2 + 57 = 247.
		int tempX=(446-(nums.length()*wordWidth+moneyW))/2+57;
		int tempY=312-moneyH-2;
		tg.g.drawImage(interfaceMoneyImage, tempX, tempY,20);
		drawInterfaceNums((byte)2, Math.abs(logic.money),tempX+moneyW,(moneyH-wordHeight)/2+288, 20);
	}
	
	protected void drawMotoMoney(int num,int x,int y){
		int wordWidth=interfaceNumsImage[3].getWidth()/10;
		int wordHeight=interfaceNumsImage[3].getHeight();
		String nums=String.valueOf(Math.abs(num));
		int w1=0;
		// Centres a 24-pixel coin plus the digits on x, and centres both vertically on y.
		int tempX=x-(nums.length()*wordWidth+w1*(nums.length()-1)+24)/2;
		int tempY=y-12;
		tg.g.drawImage(saleMotoRoomMoneyImage[2], tempX, tempY,20);
		drawInterfaceNums((byte)3, Math.abs(num),tempX+24,tempY+(24-wordHeight)/2, 20);
	}

	private void drawInterfaceIco(byte n, byte i, int x, int y) {
		// Ids 10 and up select a whole image id - 8 (10 to 2, 11 to 3, 12 to 4, 13 to 5); smaller
		// ids cut a 42 by 43 cell out of strip image n.
		if (i >= 10) {
			tg.g.drawImage(interfaceIcoImage[i - 10 + 2], x, y, Graphics.TOP | Graphics.LEFT);
		} else
			tg.g.drawRegion(interfaceIcoImage[n], i * 42, 0, 42, 43, 0, x, y, Graphics.TOP | Graphics.LEFT);
	}

	private void drawTitleWord(byte n, byte word_i, int x, int y, int anchor) {
		// Cuts one {x, y, w, h} word out of sheet n. drawGameSystemUse uses sheet 1 for the
		// selected tab and sheet 0 otherwise.
		tg.g.drawRegion(interfaceTitleWordImage[n], titleWordModules[word_i][0], titleWordModules[word_i][1], titleWordModules[word_i][2], titleWordModules[word_i][3], 0, x, y, anchor);
	}

	private void drawTitleBack(int x, int y, int anchor) {
		tg.g.drawImage(interfaceTitleBackImage, x, y, anchor);
	}

	private void drawInterfaceBackScreen() {
		// Dims x 37 to 523 with argb image 0, then draws a one-pixel frame around the 446 by 304
		// panel.
		drawArgbBack((byte) 0, 37, 0, 486, 320);
		// Five vertical lines at x 52 to 56 on the left, mirrored at x 503 to 507 on the right.
		for (byte i = 0; i < leftRightColor.length; i++) {
			tg.g.setColor(leftRightColor[i]);
			tg.g.fillRect(57 - leftRightColor.length + i, 6, 1, 307);
		}
		for (byte i = 0; i < leftRightColor.length; i++) {
			tg.g.setColor(leftRightColor[leftRightColor.length - 1 - i]);
			tg.g.fillRect(i + 503, 6, 1, 307);
		}
		// Three lines at y 5 to 7 above the panel and two at y 312 and 313 below it.
		for (byte i = 0; i < upColor.length; i++) {
			tg.g.setColor(upColor[i]);
			tg.g.fillRect(54, 8 - upColor.length + i, 452, 1);
		}
		for (byte i = 0; i < downColor.length; i++) {
			tg.g.setColor(downColor[i]);
			tg.g.fillRect(53, i + 312, 454, 1);
		}
	}

	private void drawInterFaceBack() {
		// Draws the screen recorded in logic.drawInterfaceState underneath. That state must not
		// itself call drawInterFaceBack, or the recursion never ends.
		this.render(logic.drawInterfaceState);
		drawInterfaceBackScreen();
	}

	protected void drawArgbBack(byte n, int x, int y, int w, int h) {
		// The textures come from phase 0 of createInterFaceImage, so every panel drawer depends on
		// that phase.
		int argb_w = interfaceArgbImage[n].getWidth();
		int argb_h = interfaceArgbImage[n].getHeight();
		tg.g.setClip(x, y, w, h);
		// Tiles one extra column and row and clips to the rectangle. For example, a 40-pixel-wide
		// texture across 560 pixels draws 15 columns.
		for (short i = 0; i < w / argb_w + 1; i++)
			for (short j = 0; j < h / argb_h + 1; j++)
				tg.g.drawImage(interfaceArgbImage[n], i * argb_w + x, j * argb_h + y, Graphics.TOP | Graphics.LEFT);
		tg.g.setClip(0, 0, WIDTH, HEIGHT);
	}

	protected void drawInterfaceNums(byte n, int nums_int, int x, int y, int anchor) {
		// Number sheets hold ten equal digit cells with no gaps between them.
		int word_w = interfaceNumsImage[n].getWidth() / 10;
		int word_h = interfaceNumsImage[n].getHeight();
		String nums_str = String.valueOf(nums_int);
		int x_temp = x;
		int y_temp = y;
		int jige = 0;
		// Handles TOP|HCENTER, BOTTOM|HCENTER, TOP|RIGHT and VCENTER|HCENTER; any other anchor,
		// such as 20, treats (x, y) as the top-left corner.
		if (anchor == (Graphics.TOP | Graphics.HCENTER)) {
			x_temp = x - (nums_str.length() * word_w + (nums_str.length() - 1) * jige) / 2;
		} else if (anchor == (Graphics.BOTTOM | Graphics.HCENTER)) {
			x_temp = x - (nums_str.length() * word_w + (nums_str.length() - 1) * jige) / 2;
			y_temp = y - word_h;
		} else if (anchor == (Graphics.TOP | Graphics.RIGHT)) {
			x_temp = x - (nums_str.length() * word_w + (nums_str.length() - 1) * jige);
		} else if (anchor == (Graphics.VCENTER | Graphics.HCENTER)) {
			x_temp = x - (nums_str.length() * word_w + (nums_str.length() - 1) * jige) / 2;
			y_temp = y - word_h / 2;
		}
		// Each character is parsed back into a digit, so nums_int must not be negative.
		for (byte i = 0; i < nums_str.length(); i++) {
			drawInterfaceNumsOneNum(n, Integer.valueOf(String.valueOf(nums_str.charAt(i))), x_temp + (word_w + jige) * i, y_temp, word_w, word_h);
		}
	}

	protected int getIntNums(int num) {
		// Counts the decimal digits of the magnitude; for example, -305 gives 3.
		return String.valueOf(Math.abs(num)).length();
	}

	private void drawInterfaceNumsOneNum(byte n, int nums_int, int x, int y, int w, int h) {
		// Cuts the cell out with drawRegion instead of clipping, so the current clip is left
		// unchanged.
		tg.g.drawRegion(interfaceNumsImage[n], nums_int * w, 0, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
	}

	private void drawNo() {
		// The No button draws word 7 of sheet 1, centred in titleNoArea.
		drawTitleBack(titleNoArea[0], titleNoArea[1], Graphics.TOP | Graphics.LEFT);
		drawTitleWord((byte) 1, (byte) 7, titleNoArea[0] + titleNoArea[2] / 2, titleNoArea[1] + titleNoArea[3] / 2, Graphics.VCENTER | Graphics.HCENTER);
	}

	private void drawYes(byte word) {
		// The word index picks the Yes label: 5 on most pages and 6 on the skill page.
		drawTitleBack(titleYesArea[0], titleYesArea[1], Graphics.TOP | Graphics.LEFT);
		drawTitleWord((byte) 1, word, titleYesArea[0] + titleYesArea[2] / 2, titleYesArea[1] + titleYesArea[3] / 2, Graphics.VCENTER | Graphics.HCENTER);
	}

	private void drawGameChoiceMission() {
		drawInterFaceBack();
		drawYes((byte) 5);
		drawNo();
		// The grid is clipped to the panel above the description box, 57 to 503 across and 8 to
		// 261 down.
		tg.g.setClip(57, 8, 446, 253);
		// Six missions per row, each taking two icon rows 55 apart. Mission i = 6 lands at x 114,
		// with its icon at y 158 and its boss icon at y 213, plus choiceMissionMoveY.
		for (byte i = 0; i < logic.missions.length; i++) {
			byte i_h = (byte) (i / 6);
			byte i_w = (byte) (i % 6);
			// Values of 0 or below show the locked icon; otherwise the open icon, the mission
			// number and an overlay are drawn.
			if (logic.missions[i] <= 0) {
				drawInterfaceIco((byte) 0, (byte) 11, 87 + 27 + 58 * i_w, 3 + 45 + 2 * 55 * i_h + choiceMissionMoveY);
			} else {
				drawInterfaceIco((byte) 0, (byte) 10, 87 + 27 + 58 * i_w, 3 + 45 + 2 * 55 * i_h + choiceMissionMoveY);
				drawInterfaceNums((byte) 0, i + 1, 87 + 27 + 58 * i_w + 21, 3 + 45 + 2 * 55 * i_h + 21 + 2 + choiceMissionMoveY, Graphics.VCENTER | Graphics.HCENTER);
				drawInterfaceIco((byte) 0, (byte) 13, 87 + 27 + 58 * i_w, 3 + 45 + 2 * 55 * i_h + choiceMissionMoveY);
			}
			// The boss icon opens only once the mission value reaches 2.
			if (logic.missions[i] < 2) {
				drawInterfaceIco((byte) 0, (byte) 11, 87 + 27 + 58 * i_w, 3 + 45 + 55 * (i_h * 2 + 1) + choiceMissionMoveY);
			} else {
				drawInterfaceIco((byte) 0, (byte) 12, 87 + 27 + 58 * i_w, 3 + 45 + 55 * (i_h * 2 + 1) + choiceMissionMoveY);
			}
		}
		tg.g.setClip(0, 0, WIDTH, HEIGHT);
		// The description box is 304 - 253 - 5 = 46 pixels tall.
		int mH = (304 - (261 - 8) - 5);
		drawArgbBack((byte) 1, 65, 261, 430, mH);
		if (logic.choiceMissionIndex >= 0) {
			String tempStr;
			// Indexes at or past missions.length select boss entries and reuse the same text row
			// with " BOSS！" appended.
			if (logic.choiceMissionIndex >= logic.missions.length) {
				byte i_temp = (byte) (logic.choiceMissionIndex - logic.missions.length);
				tempStr = choiceMissionStr[i_temp][0] + " BOSS！" + "|" + choiceMissionStr[i_temp][1];
			} else {
				byte i_temp = logic.choiceMissionIndex;
				tempStr = choiceMissionStr[i_temp][0] + "|" + choiceMissionStr[i_temp][1];
			}
			tg.g.setClip(65, 261, 430, mH);
			// short text fits without scrolling
			if (getDrawMessH(tempStr, 430)[0] < mH / (fontHeight + 2)) {
				logic.choiceMissionDirLoop = mH;
			}
			// Because startIndex equals the box height, pinning the loop at mH starts the text
			// exactly at the box top.
			int startIndex = 46;

			int num = drawMess(tempStr, 65, 261 + startIndex - logic.choiceMissionDirLoop, 430, 0, 0xffffff);
			// Otherwise the text scrolls up 2 pixels per paint until its last line leaves the top,
			// then restarts at fontHeight.
			if (logic.choiceMissionDirLoop < startIndex + fontHeight * num) {
				logic.choiceMissionDirLoop += 2;
			} else {
				logic.choiceMissionDirLoop = fontHeight;
			}
			tg.g.setClip(0, 0, WIDTH, HEIGHT);
		}
	}

	private void drawGameSet() {
		drawInterFaceBack();
		drawNo();
		// Each row is labelled at x 230 and its on or off state drawn at the row's x.
		for (byte i = 0; i < choiceSoundArea.length; i++) {
			drawString(choiceSoundName[i], 230, choiceSoundArea[i][1], Graphics.TOP | Graphics.HCENTER, 0, 0xffffff, true);
			if (i == 0) {
				if (!logic.sound.isOpen) {
					tempSoundSetStr = "off";
				} else {
					tempSoundSetStr = "on";
				}
			} else if (i == 1) {
				// Row 1 reports logic.soundManage. Unlike row 0, it needs soundManage to be
				// non-null whenever this page shows.
				if (logic.soundManage.isOpen) {
					tempSoundSetStr = "on";
				} else {
					tempSoundSetStr = "off";
				}
			}
			drawString(tempSoundSetStr, choiceSoundArea[i][0], choiceSoundArea[i][1], Graphics.TOP | Graphics.LEFT, 0, 0xffffff, true);
		}
	}

	private void drawGameSystemUse() {
		drawInterFaceBack();
		int y = 9;
		// Centres the tabs, 50 pixels wide with 12-pixel gaps, in the panel. For five tabs: 57 +
		// ((446 - 298) >> 1) = 131.
		int x = 57 + (446 - (50 * logic.systemUseState.length + SystemUseTitleJiGe * (logic.systemUseState.length - 1))>>1);
		for (byte i = 0; i < logic.systemUseState.length; i++) {
			drawTitleBack(x + (50 + SystemUseTitleJiGe) * i, y, Graphics.TOP | Graphics.LEFT);
			// The selected tab draws its word from sheet 1 and the others from sheet 0.
			if (logic.systemUseTitleIndex == i) {
				drawTitleWord((byte) 1, logic.systemUseState[i], x + (50 + SystemUseTitleJiGe) * i + 25, y + 17, Graphics.VCENTER | Graphics.HCENTER);
			} else {
				drawTitleWord((byte) 0, logic.systemUseState[i], x + (50 + SystemUseTitleJiGe) * i + 25, y + 17, Graphics.VCENTER | Graphics.HCENTER);
			}
			// Tab state 1 gets a NEW badge on its top edge whenever a new skill is available.
			if (logic.systemUseState[i] == 1 && logic.isHaveNewWuGong()) {
				tg.g.drawImage(newWordImage, x + (50 + SystemUseTitleJiGe) * i + 25, y, Graphics.VCENTER | Graphics.HCENTER);
			}
		}
		drawNo();

		// The selected tab's state picks the page body through drawTitleState.
		drawTitleState(logic.systemUseState[logic.systemUseTitleIndex]);
	}

	private void drawTitleState(byte state) {
		// Page states: 0 stats, 1 skills, 2 achievements, 3 system menu, 4 shop.
		switch (state) {
			case 0:
				drawTitleZT();
				break;
			case 1:
				drawTitleWG();
				break;
			case 2:
				drawTitleCJ();
				break;
			case 3:
				drawTitleXT();
				break;
			case 4:
				drawTitleSC();
				break;
		}
	}

	private void drawTitleZT() {
		int y = 45;
		// Same width and left edge as the tab row, so the stats panel lines up under the tabs.
		int mW = 250 + SystemUseTitleJiGe * (logic.systemUseState.length - 1);
		int x = 57 + ((446 - mW) >> 1);
		// The portrait box is the head image plus a 3-pixel margin on the top and left.
		drawArgbBack((byte) 1, x, y, 25 + interfacePlayerHeadInfo[0], 6 + interfacePlayerHeadInfo[1]);
		tg.g.drawImage(interfacePlayerHead[logic.currentGameMode], x + 3, y + 3, 20);
		int y_temp = y + interfacePlayerHeadInfo[1] + 10;
		// The stats box fills the space from just below the portrait down to 25 pixels above the
		// panel's bottom edge.
		drawArgbBack((byte) 1, x, y_temp, mW, 304 - (y_temp - 8) - 25);
		int y_temp_temp = y_temp + 2;
		// Rows are fontHeight + 5 apart, with labels at x + 50 and values centred at x + 190.
		int jiange = fontHeight + 5;
		for (byte i = 0; i < ztStr.length; i++) {
			drawString(ztStr[i], x + 50, y_temp_temp + i * jiange, Graphics.TOP | Graphics.LEFT, 0, 0xcccd9a, true);
			if (i == 0) {
				ztStr1 = logic.role.player.leavel + "";
			}else if (i == 1) {
				ztStr1 = logic.role.player.nonceExperience + "/" + logic.role.player.experience;
			} else if (i == 2) {
				ztStr1 = logic.role.player.nonceLife + "/" + logic.role.player.life;
			} else if (i == 3) {
				// Attack shows a range from the base value up to the base plus
				// logic.addRandomAttack.
				ztStr1 = logic.getPlayerAttack(logic.role.player) + "--" + (logic.getPlayerAttack(logic.role.player) + logic.addRandomAttack);
			} else if (i == 4) {
				ztStr1 = logic.getPlayerDefend(logic.role.player) + "";
			} else if (i == 5) {
				ztStr1 = logic.getPlayerDoubleAttack(logic.role.player) + "%";
			}
			drawString(ztStr1, x + 190, y_temp_temp + i * jiange, Graphics.TOP | Graphics.HCENTER, 0, 0xcccd9a, true);
		}
		drawInterfaceMoney();
	}

	private void drawTitleWG() {
		drawYes((byte) 6);
		// The tree is clipped to the area above the description box, y 43 to 222.
		tg.g.setClip(57, 43, 446, 179);
		// Draws a connector down each column from its first filled slot to the last. Column 1 {-1,
		// -1, 0, 1, 2} starts at slot 2 and spans 2 * 58 = 116 pixels.
		for (byte i = 1; i < titleWGInfo.length; i++) {
			byte tempIndex = 0;
			for (byte j = 0; j < titleWGInfo[i].length; j++) {
				if (titleWGInfo[i][j] >= 0) {
					tempIndex = j;
					break;
				}
			}
			// count is the number of gaps between the first filled slot and the last slot.
			byte count = (byte) (titleWGInfo[i].length - 1 - tempIndex);
			if (count > 0) {
				tg.g.setColor(0x498283);
				// A 4-pixel dark line with a 2-pixel light core, centred on the icon column at x
				// 73 + 21 + 62 * i.
				tg.g.fillRect((73 + 21) + i * 62 - 2, titleWGMoveY + (53 + 21) + tempIndex * 58, 4, count * 58);
				tg.g.setColor(0x74b09d);
				tg.g.fillRect((73 + 21) + i * 62 - 1, titleWGMoveY + (53 + 21) + tempIndex * 58, 2, count * 58);
			}
		}
		// Two fixed horizontal links join neighbouring columns at set heights; they move with
		// titleWGMoveY.
		tg.g.setColor(0x498283);
		tg.g.fillRect(156, titleWGMoveY + (126 + 62), 62, 4);
		tg.g.fillRect(342, titleWGMoveY + (126 + 4), 62, 4);
		tg.g.setColor(0x74b09d);
		tg.g.fillRect(156, titleWGMoveY + (126 + 63), 62, 2);
		tg.g.fillRect(342, titleWGMoveY + (126 + 5), 62, 2);
		// Icons sit at x 73 + 62 * i and y 53 + 58 * j, shifted by titleWGMoveY.
		for (byte i = 0; i < titleWGInfo.length; i++) {
			for (byte j = 0; j < titleWGInfo[i].length; j++) {
				if (titleWGInfo[i][j] >= 0) {
					byte wgIndex = 0;
					byte leavel = titleWGInfo[i][j];
					// Row 0 uses its stored value as the skill id at level 0; the other rows map
					// to fixed skill ids 3, 1, 0, 2, 5 and 4.
					if (i == 0) {
						wgIndex = titleWGInfo[i][j];
						leavel = 0;
					} else if (i == 1) {
						wgIndex = 3;
					}else if (i == 2) {
						wgIndex = 1;
					} else if (i == 3) {
						wgIndex = 0;
					} else if (i == 4) {
						wgIndex = 2;
					} else if (i == 5) {
						wgIndex = 5;
					} else if (i == 6) {
						wgIndex = 4;
					}
					// A stored value of 10 marks a learned level: the bright icon plus a level
					// badge, except in row 0.
					if (logic.currentGameMode == 0 && logic.currentSkill[wgIndex][leavel] == 10 || logic.currentGameMode == 1 && logic.currentSkill2[wgIndex][leavel] == 10) {
						int x = 73 + i * 62;
						drawInterfaceIco((byte) 1, wgIndex, x, titleWGMoveY + (53 + j * 58));
						if (i != 0) {
							tg.g.drawImage(interfaceSkillNumBack, (73 + 42) + i * 62, titleWGMoveY + (53 + 43) + j * 58, 40);
							drawInterfaceNums((byte) 1, leavel + 1, (73 + 42) + i * 62 - 7, titleWGMoveY + (53 + 43) + j * 58 - 8, Graphics.VCENTER | Graphics.HCENTER);
						}
					} else if (logic.getSkillCanOpen(wgIndex, leavel)) {
						// An openable level blinks between the bright and dim icon every two
						// ticks.
						if (logic.counter / 2 % 2 == 0) {
							drawInterfaceIco((byte) 1, wgIndex, (73) + i * 62, titleWGMoveY + (53 + j * 58));
						} else {
							drawInterfaceIco((byte) 0, wgIndex, (73) + i * 62, titleWGMoveY + (53 + j * 58));
						}
						// Drawing promotes an openable level from 0 to 1, and the NEW badge below
						// shows while it stays at 1.
						if (logic.currentGameMode == 0) {
							if (logic.currentSkill[wgIndex][leavel] == 0) {
								logic.currentSkill[wgIndex][leavel] = 1;
							}
						}else if (logic.currentSkill2[wgIndex][leavel] == 0) {
							logic.currentSkill2[wgIndex][leavel] = 1;
						}
						if (logic.currentGameMode == 0 && logic.currentSkill[wgIndex][leavel] == 1 || logic.currentGameMode == 1 && logic.currentSkill2[wgIndex][leavel] == 1) {
							tg.g.drawImage(newWordImage, (73) + i * 62, titleWGMoveY + (53 + j * 58) - 10, 20);
						}
					} else {
						// Any other level shows the dim icon.
						drawInterfaceIco((byte) 0, wgIndex, (73) + i * 62, titleWGMoveY + (53 + j * 58));
					}
				}
			}
		}
		tg.g.setClip(0, 0, WIDTH, HEIGHT);
		// The description box is 304 - 214 - 25 = 65 pixels tall, equal to startIndex, so short
		// text sits at its top.
		int mH = (304 - (222 - 8) - 25);
		drawArgbBack((byte) 1, 65, 222, 430, mH);
		if (logic.systemUseIndex >= 0) {
			tg.g.setClip(65, 222, 430, mH);
			// short text fits without scrolling
			if (getDrawMessH(wgDirStr, 430)[0] < mH / (fontHeight + 2)) {
				logic.systemUseDirLoop = mH;
			}
			int startIndex = 65;

			int num = drawMess(wgDirStr, 65, 222 + startIndex - logic.systemUseDirLoop, 430, 0, 0xffffff);
			if (logic.systemUseDirLoop < startIndex + fontHeight * num) {
				logic.systemUseDirLoop += 2;
			} else {
				logic.systemUseDirLoop = fontHeight;
			}
			tg.g.setClip(0, 0, WIDTH, HEIGHT);
		}
		drawInterfaceMoney();
		// Cue types 1 to 3 report a shortage, an unmet condition or a learned skill, with only the
		// close button; type 4 asks for confirmation.
		if (logic.systemUseCueFrameType != 0) {
			String tempStr = "";
			switch (logic.systemUseCueFrameType) {
				case 1:
					tempStr = "DragonCoin shortage! Please go to shop to buy!";
					break;
				case 2:
					tempStr = "The condition is not satisfied!";
					break;
				case 3:
					if(logic.currentGameMode==0){
						tempStr = "learn“" + skillBufferInfoStr[logic.systemUseIndex][logic.titleWGIndex][0] + "”Successful！";
					}else{
						tempStr = "learn“" + skillBufferInfoStr2[logic.systemUseIndex][logic.titleWGIndex][0] + "”Successful！";
					}
					break;
				case 4:
					tempStr = "learned?";
					break;
			}
			// Only the confirmation uses both Yes and No buttons.
			if (logic.systemUseCueFrameType == 4) {
				drawCueString(tempStr, (byte) 0, (byte) 1);
			} else {
				drawCueString(tempStr, (byte) -1, (byte) 3);
			}
		}
	}
  
  public void quitGame()
  {
    // The loop stops the next time run() checks the flag, after the current pass finishes.
    this.isQuit = true;
  }
  
  protected boolean getGamePause()
  {
    return this.gamePause;
  }
  
  public void hideNotify()
  {
    // Pauses whenever the canvas is hidden. showNotify does nothing, so the game stays paused
    // after it is shown again.
    this.gamePause = true;
  }
  
  public void showNotify() {}
  
  protected void keyPressed(int keyCode)
  {
    // Input events are only forwarded into Control, where methods such as dialogKeyAction,
    // startTishiUpdate and drawFightTouchKey query them.
    Control.keyPressed(keyCode);
  }
  
  protected void keyReleased(int keyCode)
  {
    Control.keyReleased(keyCode);
  }
  
  protected void pointerPressed(int x, int y)
  {
    Control.pointerPressed(x, y);
  }
  
  protected void pointerDragged(int x, int y)
  {
    Control.pointerDragged(x, y);
  }
  
  protected void pointerReleased(int x, int y)
  {
    Control.pointerReleased(x, y);
  }
  
  protected void drawString(String str, int x, int y, int anchor1, int color1, int color2, boolean black)
  {
    // With black set, a copy in color1 is drawn one pixel lower first, as a shadow under the
    // color2 text.
    if (black)
    {
      this.tg.g.setColor(color1);
      this.tg.g.drawString(str, 
        x, 
        y + 1, anchor1);
    }
    this.tg.g.setColor(color2);
    this.tg.g.drawString(str, 
      x, 
      y, anchor1);
  }
  
  private void drawTitleCJ()
  {
    // The grid is clipped to y 43 to 236, above the description box.
    this.tg.g.setClip(57, 43, 446, 193);
    // Mode 0 reads logic.praises and mode 1 logic.praises2, with the same six-per-row layout.
    if (this.logic.currentGameMode == 0)
    {
      for (byte i = 0; i < this.logic.praises.length; i = (byte)(i + 1))
      {
        byte tempIndexH = (byte)(i / 6);
        byte tempIndexW = (byte)(i % 6);
        // Values of 0 or below show the locked icon; positive values show the achievement icon at
        // x 114 + 58 * column and y 63 + 55 * row.
        if (this.logic.praises[i] <= 0) {
          drawInterfaceIco((byte)0, (byte)11, 
            tempIndexW * 58 + 114, tempIndexH * 55 + 63 + this.titleCJMoveY);
        } else {
          drawInterfaceIco((byte)1, (byte)9, 
            tempIndexW * 58 + 114, tempIndexH * 55 + 63 + this.titleCJMoveY);
          // newly unlocked achievement
          if (this.logic.praises[i] == 1) {
            this.tg.g.drawImage(this.newWordImage, 
              tempIndexW * 58 + 114, tempIndexH * 55 + 63 + this.titleCJMoveY - 10, 20);
          }
        }
      }
    }
    else
    {
      for (byte i = 0; i < this.logic.praises2.length; i = (byte)(i + 1))
      {
        byte tempIndexH = (byte)(i / 6);
        byte tempIndexW = (byte)(i % 6);
        if (this.logic.praises2[i] <= 0) {
          drawInterfaceIco((byte)0, (byte)11, 
            tempIndexW * 58 + 114, tempIndexH * 55 + 63 + this.titleCJMoveY);
        } else {
          drawInterfaceIco((byte)1, (byte)9, 
            tempIndexW * 58 + 114, tempIndexH * 55 + 63 + this.titleCJMoveY);
          if (this.logic.praises2[i] == 1) {
            this.tg.g.drawImage(this.newWordImage, 
              tempIndexW * 58 + 114, tempIndexH * 55 + 63 + this.titleCJMoveY - 10, 20);
          }
        }
      }
    }
    this.tg.g.setClip(0, 0, WIDTH, HEIGHT);
    int sW = 430;
    int sX = 65;
    int sY = 236;
    // The box is 304 - 228 - 5 = 71 pixels tall, equal to the 71-pixel start offset below.
    int sH = 304 - (sY - 8) - 5;
    drawArgbBack((byte)1, sX, sY, sW, sH);
    if (this.logic.systemUseIndex >= 0)
    {
      this.tg.g.setClip(sX, sY, sW, sH);
      if (getDrawMessH(this.cjDirStr, sW)[0] < sH / (this.fontHeight + 2)) {
        this.logic.systemUseDirLoop = sH;
      }
      // Scrolls the same way as the other description boxes: pinned at the top when the text fits,
      // otherwise rising 2 pixels per paint.
      int strh = drawMess(this.cjDirStr, 
        sX, 
        sY + 71 - this.logic.systemUseDirLoop, sW, 
        0, 16777215);
      if (this.logic.systemUseDirLoop < this.fontHeight * strh + 71) {
        this.logic.systemUseDirLoop += 2;
      } else {
        this.logic.systemUseDirLoop = this.fontHeight;
      }
      this.tg.g.setClip(0, 0, WIDTH, HEIGHT);
    }
  }
  
  private void drawTitleXT()
  {
    drawYes((byte)5);
    // The highlight image is drawn behind the selected entry before its text.
    for (byte i = 0; i < this.titleSystemState.length; i = (byte)(i + 1))
    {
      if (i == this.logic.systemUseIndex) {
        this.tg.g.drawImage(this.interfaceChoiceBackImage, 280, this.titleXT_Y + this.titleXT_JianGe * i, 17);
      }
      drawString(this.systemTitleStr[this.titleSystemState[i]], 280, 
        this.titleXT_Y + this.titleXT_JianGe * i + 3, 17, 0, 16777215, true);
    }
    // Only cue type 1 is handled on this page: a Return-to-menu confirmation with Yes and No
    // buttons.
    if (this.logic.systemUseCueFrameType != 0) {
      switch (this.logic.systemUseCueFrameType)
      {
      case 1: 
        drawCueString("Return to MainMenu？", (byte)0, (byte)1);
      }
    }
  }
  
  protected void drawArraryFrame(Image[] image, short[][] modules, short[][][] frames, int proj_x, int proj_y, int frame, boolean onRight, boolean isInterFace1, boolean isInterFace2)
  {
    short i = 0;
    // Frames drawn with isInterFace1 start at row 2, so their first two rows never reach
    // drawModule.
    if (isInterFace1) {
      i = 2;
    }
    // frame must be a valid index. proj_x and the row's dx reach drawModule separately so that the
    // mirrored branch can subtract dx instead of adding it.
    for (short j = i; j < frames[frame].length; j = (short)(j + 1)) {
      drawModule(this.c, frames[frame][j][0], frames[frame][j][1], proj_x, frames[frame][j][2], 
        proj_y + frames[frame][j][3], onRight, image, modules, isInterFace2);
    }
  }
  
  protected void drawModule(Camera c, int i, int trans, int X, int xd, int Y, boolean onRight, Image[] image, short[][] modules, boolean isInterFace)
  {
    int img;
    int x;
    int y;
    int w;
    int h;
    // Five-column modules name their image in column 0; four-column modules always draw from image
    // 0.
    if (modules[i].length == 5)
    {
      img = modules[i][0];
      x = modules[i][1];
      y = modules[i][2];
      w = modules[i][3];
      h = modules[i][4];
    }
    else
    {
      img = 0;
      x = modules[i][0];
      y = modules[i][1];
      w = modules[i][2];
      h = modules[i][3];
    }
    // The interface path draws at X + xd and Y directly, with no culling.
    if (isInterFace) {
      c.tg.drawRegion(image[img], x, y, w, h, trans, X + xd, Y);
    } else if (onRight) {
      // The onRight path draws only when c.drawAble accepts the box, and passes the position
      // through c.getX and c.getY.
      if (c.drawAble(X + xd, Y, w, h, trans)) {
        c.tg.drawRegion(image[img], x, y, w, h, trans, c.getX(X + xd), c.getY(Y));
      }
    } else if (trans < 4) {
      // mirrored horizontally
      if (c.drawAble(X - xd, 
        Y, w, h, trans ^ 0x2)) {
        // Toggling bit 1 swaps TRANS_NONE with TRANS_MIRROR and TRANS_MIRROR_ROT180 with
        // TRANS_ROT180, and subtracting xd puts the module on the other side of X.
        c.tg.drawRegion(image[img], x, y, w, h, trans ^ 0x2, c.getX(X - xd), c.getY(Y));
      }
    } else if (c.drawAble(X - xd, 
      Y, w, h, trans ^ 0x1)) {
        // Transforms 4 to 7 are flipped by toggling bit 0 instead, which pairs 4 with 5 and 6 with
        // 7 in the MIDP numbering.
        c.tg.drawRegion(image[img], x, y, w, h, trans ^ 0x1, c.getX(X - xd), c.getY(Y));
    }
  }
  
  private int[] getDrawMessH(String str, int w)
  {
    // Returns {line count, visible character count}, using the same wrapping rules as drawMess, so
    // the two agree on height. An empty string gives {1, 0}.
    int h = 0;int paintX = 0;int oX = 0;int length = 0;
    StringBuffer sb = new StringBuffer(str);
    for (int i = 0; i < sb.length(); i++)
    {
      char tempS = sb.charAt(i);
      if ((tempS != '#') && (tempS != '&'))
      {
        if ((tempS == '\n') || (tempS == '|'))
        {
          h++;
          paintX = 0;
        }
        else
        {
          int tempCharW = oX + 
            this.tg.g.getFont().charWidth(tempS);
          // Wraps before any character that would pass w. For 25 characters 10 pixels wide and w
          // 100, that gives three lines.
          if (paintX + tempCharW > w)
          {
            h++;
            paintX = 0;
          }
          length++;paintX += tempCharW;
        }
      }
    }
    return new int[] { h + 1, length };
  }
  
  private int getDrawMessW(String str)
  {
    int oX = 0;int paintX = 0;
    StringBuffer sb = new StringBuffer(str);
    for (int i = 0; i < sb.length(); i++)
    {
      char tempS = sb.charAt(i);
      // Adds up the widths of every visible character as one line, ignoring both colour markers
      // and line breaks.
      if ((tempS != '#') && (tempS != '&') && 
        (tempS != '\n') && (tempS != '|'))
      {
        int tempCharW = oX + 
          this.tg.g.getFont().charWidth(tempS);
        paintX += tempCharW;
      }
    }
    return paintX;
  }
  
  // '#' restores the base colour, '&' switches to red, '\n' and '|' break the line
  private int drawMess(String str, int x, int y, int w, int oColor, int color)
  {
    int h = 0;
    // Lines are fontHeight + 2 apart; oX adds no spacing between characters.
    int oX = 0;int oY = this.fontHeight + 2;int paintX = x;
    StringBuffer sb = new StringBuffer(str);
    this.tg.g.setColor(color);
    for (int i = 0; i < sb.length(); i++)
    {
      char tempS = sb.charAt(i);
      if (tempS == '#')
      {
        this.tg.g.setColor(color);
      }
      else if (tempS == '&')
      {
        this.tg.g.setColor(16711680);
      }
      else if ((tempS == '\n') || (tempS == '|'))
      {
        h++;
        paintX = x;
      }
      else
      {
        int tempCharW = oX + 
          this.tg.g.getFont().charWidth(tempS);
        // Wraps before a character that would pass x + w, the same test that getDrawMessH uses.
        if (paintX + tempCharW > x + w)
        {
          h++;paintX = x;
        }
        int paintY = y + oY * h;
        // The current colour is saved before the shadow is drawn, so a '&' or '#' set earlier
        // survives the shadow.
        int color2 = this.tg.g.getColor();
        
        this.tg.g.setColor(oColor);
        this.tg.g.drawChar(tempS, paintX, paintY + 1, 20);
        this.tg.g.setColor(color2);
        this.tg.g.drawChar(tempS, paintX, paintY, 20);
        paintX += tempCharW;
      }
    }
    // Returns the number of lines drawn, which the scrolling boxes use to decide when to restart.
    return h + 1;
  }
  
  protected void initAllDialog(byte dialogMode, String[][] allDialog)
  {
    // The mode is stored for modeDialogKeyAction, and the dialog always starts at its first row.
    this.dialogMode = dialogMode;
    this.dialogIndex = 0;
    this.currentAllDialog = allDialog;
    initDialogStr();
  }
  
  protected void clearDialogInfo()
  {
    // Clears the text and rows together, so drawDialog and dialogKeyAction see no dialog.
    this.currentDialogStr = null;
    this.currentAllDialog = null;
    this.isDialog = false;
  }
  
  private void initDialogStr()
  {
    // The speaker id is stored as text in column 0 and must parse as a byte.
    byte nameType = Byte.parseByte(this.currentAllDialog[this.dialogIndex][0]);
    if (nameType >= 0) {
      initDialog(this.roleName[nameType] + "：" + this.currentAllDialog[this.dialogIndex][1]);
    } else {
      initDialog(this.currentAllDialog[this.dialogIndex][1]);
    }
  }
  
  private void initDialog(String str)
  {
    // Every new line restarts the reveal from the first character of page one.
    this.currentDialogStr = str;
    this.messageSpeed[0] = 0;
    this.messageSpeed[1] = 0;
    this.dialog_index_before = 0;
    this.dialog_index_after = 0;
    this.dialogState = 0;
    this.isDialog = true;
  }
  
  protected void modeDialogKeyAction()
  {
    switch (this.dialogMode)
    {
    // Mode 0 handles input directly.
    case 0: 
      dialogKeyAction();
      break;
    // Mode 1 lets logic.script handle input instead of this class.
    case 1: 
      this.logic.script.keyAction();
      break;
    // Mode 2 checks, after each key action, whether the dialog has just closed, so that the
    // pending retreat fires exactly once.
    case 2: 
      if (this.isDialog)
      {
        dialogKeyAction();
        if (!this.isDialog)
        {
          if (this.isEndDialog == 1) {
            this.logic.setAllEnemyRetreat(true);
          }
          this.isEndDialog = 0;
        }
      }
      break;
    // Mode 3, used for death dialogs by setStartDeadDialog, handles input like mode 0.
    case 3: 
      dialogKeyAction();
    }
  }
  
  protected void dialogKeyAction()
  {
    // Acts only on a fire key or a touch, and only while a dialog is open.
    if ((this.isDialog) && (
      (Control.IsKeyDown(KeyFire)) || (Control.IsTouchDown())) && 
      (this.isDialog)) {
      if (this.dialogState == 0)
      {
        // A tap while text is still revealing sets the line counter to 2, so the next paint shows
        // the whole page at once.
        this.messageSpeed[0] = 2;
      }
      else if (this.dialogState == 1)
      {
        // A tap on a full page with more text moves the page start to the offset drawDialogStr
        // returned and restarts the reveal.
        this.dialog_index_before = this.dialog_index_after;
        this.messageSpeed[0] = 0;
        this.messageSpeed[1] = 0;
        this.dialogState = 0;
      }
      else if (this.dialogState == 2)
      {
        // A tap on the last page closes this line.
        this.isDialog = false;
        this.dialog_index_before = 0;
        this.dialog_index_after = 0;
        this.messageSpeed[0] = 0;
        this.messageSpeed[1] = 0;
      }
      // After a line closes, the next row starts, which turns isDialog back on; after the last
      // row, the whole dialog is cleared.
      if ((!this.isDialog) && (this.dialogIndex < this.currentAllDialog.length - 1))
      {
        this.dialogIndex = ((byte)(this.dialogIndex + 1));
        initDialogStr();
      }
      else if ((!this.isDialog) && 
        (this.dialogIndex == this.currentAllDialog.length - 1))
      {
        // Clearing the rows here means drawDialog draws nothing until another dialog is started.
        this.currentDialogStr = null;
        this.currentAllDialog = null;
        this.isDialog = false;
      }
    }
  }
  
  private void drawDialog()
  {
    if (this.isDialog)
    {
      // A dialog flagged open without text simply closes.
      if (this.currentDialogStr == null)
      {
        this.isDialog = false;
      }
      else
      {
        drawDialogCueFrame();
        
        // Text starts 5 pixels below the band's top edge and 2 pixels from the left, 556 pixels
        // wide, in white with red highlights and a black shadow. The returned offset is where the
        // next page begins.
        this.dialog_index_after = drawDialogStr(this.currentDialogStr, 
          this.dialog_index_before, 2, HEIGHT - this.dialogKuangH + 5, 
          556, 16777215, 16711680, 0);
        // The portrait is drawn after the text, and only for speakers with a head image.
        byte nameType = Byte.parseByte(this.currentAllDialog[this.dialogIndex][0]);
        if (nameType < 0) {
          return;
        }
        byte headId = getDialogHeadId(nameType);
        if (headId < 0) {
          return;
        }
        // Speaker 0 stands at the bottom-left, with its bottom on the band's top edge; every other
        // speaker stands at the right edge.
        if (nameType == 0) {
          this.tg.g.drawImage(this.dialogHeadImage[headId], 0, 
            HEIGHT - this.dialogKuangH, 0x24);
        } else {
          this.tg.drawImage(this.dialogHeadImage[headId], WIDTH, 
            HEIGHT - this.dialogKuangH, 2, 40);
        }
      }
    }
  }
  
  private void drawDialogCueFrame()
  {
    // The band spans the full width and the last dialogKuangH pixels of the screen.
    drawArgbBack((byte)1, 0, HEIGHT - this.dialogKuangH, WIDTH, this.dialogKuangH);
  }
  
  private int drawDialogStr(String str, int begin, int x, int y, int w, int oColor, int color, int color2)
  {
    if (this.isDialog)
    {
      // Here oColor is the text colour, color the highlight and color2 the shadow; drawDialog
      // passes white, red and black.
      int endIndex = 0;
      StringBuffer sb = new StringBuffer(str);
      int oX = 0;int oY = 0;
      // This draws through g, the Graphics kept by paint, rather than through tg.
      this.g.setColor(oColor);
      // A page that starts mid-line scans backwards for the nearest marker, so a red section that
      // was split across pages keeps its colour.
      if (begin != 0) {
        for (int j = begin; j > 0; j--)
        {
          char tempS1 = sb.charAt(j);
          if (tempS1 == '#')
          {
            this.g.setColor(oColor);
            break;
          }
          if (tempS1 == '&')
          {
            this.g.setColor(color);
            
            break;
          }
        }
      }
      // Draws at most two lines from begin. Lines are fontHeight + 4 apart, and the shadow sits
      // one pixel lower.
      for (int i = begin; i < sb.length(); i++)
      {
        char tempS = sb.charAt(i);
        if (tempS == '#')
        {
          this.g.setColor(oColor);
        }
        else if (tempS == '&')
        {
          this.g.setColor(color);
        }
        else if (tempS == '|')
        {
          oX = 0;
          // A '|' forces a new line, and reaching a third line ends this page; endIndex then
          // points just past the '|', or stays 0 when the '|' is the last character.
          if (++oY >= 2)
          {
            endIndex = i + 1 < sb.length() ? i + 1 : 0;
            
            break;
          }
        }
        else
        {
          int color3 = this.g.getColor();
          if (this.messageSpeed[0] == 0)
          {
            this.g.setClip(x, y, this.messageSpeed[1], 
              this.fontHeight + 4);
            this.g.setColor(color2);
            this.g.drawChar(tempS, x + oX, y + oY * (this.fontHeight + 4) + 1, 20);
            
            this.g.setColor(color3);
            this.g.drawChar(tempS, x + oX, y + oY * (this.fontHeight + 4), 20);
          }
          else if (this.messageSpeed[0] == 1)
          {
            this.g.setColor(color2);
            this.g.setClip(x, y + 1, w, this.fontHeight + 4);
            this.g.drawChar(tempS, x + oX, y + 1 + oY * (this.fontHeight + 4), 20);
            
            this.g.setClip(x, y + 1 + oY * (this.fontHeight + 4), this.messageSpeed[1], this.fontHeight + 4);
            this.g.drawChar(tempS, x + oX, y + 1 + oY * (this.fontHeight + 4), 20);
            
            this.g.setColor(color3);
            this.g.setClip(x, y, w, this.fontHeight + 4);
            this.g.drawChar(tempS, x + oX, y + oY * (this.fontHeight + 4), 20);
            
            this.g.setClip(x, y + oY * (this.fontHeight + 4), this.messageSpeed[1], this.fontHeight + 4);
            this.g.drawChar(tempS, x + oX, y + oY * (this.fontHeight + 4), 20);
          }
          else
          {
            // Once the counter reaches 2, every character is drawn unclipped.
            this.g.setColor(color2);
            this.g.drawChar(tempS, x + oX, y + oY * (this.fontHeight + 4) + 1, 20);
            
            this.g.setColor(color3);
            this.g.drawChar(tempS, x + oX, y + oY * (this.fontHeight + 4), 20);
          }
          if (i < sb.length() - 1)
          {
            // The wrap test looks ahead at the next visible character, skipping one marker, and
            // treats a following '|' as zero width.
            oX += this.font.charWidth(tempS);
            char tempS2 = sb.charAt(i + 1);
            int tempWidth = 0;
            if ((tempS2 == '&') || (tempS2 == '#'))
            {
              if (i + 2 >= sb.length()) {
                tempWidth = this.font.charWidth(sb.charAt(i + 1));
              } else {
                tempWidth = this.font.charWidth(sb.charAt(i + 2));
              }
            }
            else if (tempS2 != '|')
            {
              tempWidth = this.font.charWidth(tempS2);
            }
            // Wrapping into a third line ends the page, and endIndex records where the next page
            // begins.
            if (oX + tempWidth > w)
            {
              oX = 0;
              if (++oY >= 2)
              {
                endIndex = i + 1;
                
                break;
              }
            }
          }
        }
      }
      // A page is one line unless a break into the second line was reached.
      byte tempHang;
      if (oY >= 1) {
        tempHang = 2;
      } else {
        tempHang = 1;
      }
      for (byte i = 0; i < tempHang; i = (byte)(i + 1)) {
        if (i == this.messageSpeed[0]) {
          if (this.messageSpeed[1] >= w)
          {
            this.messageSpeed[0]++;
            this.messageSpeed[1] = 0;
          }
          else
          {
            this.messageSpeed[1] += this.fontWidth;
          }
        }
      }
      // More text remains: the state becomes 1 once the page is fully shown, and stays 0 until
      // then.
      if (endIndex != 0)
      {
        if ((this.messageSpeed[0] == 2) || (tempHang == this.messageSpeed[0])) {
          this.dialogState = 1;
        } else {
          this.dialogState = 0;
        }
      }
      else if ((this.messageSpeed[0] == 2) || (tempHang == this.messageSpeed[0])) {
        // Nothing remains: the state becomes 2 once the page is fully shown.
        this.dialogState = 2;
      }
      this.g.setClip(0, 0, WIDTH, HEIGHT);
      return endIndex;
    }
    return 0;
  }
  
  private String getMotoBikeDir(byte i)
  {
    String tempStr = "";
    String[] tempStr2 = new String[] { 
      "Atk", 
      "Def", 
      "Cri", 
      "Life" };
    // Lists each positive bonus in the order Atk, Def, Cri, Life. For bonuses {5, 0, 3, 0} the
    // result is "Atk+5% Cri+3% ".
    for (byte j = 0; j < this.logic.摩托车加成[i].length; j = (byte)(j + 1)) {
      if (this.logic.摩托车加成[i][j] > 0) {
        tempStr = 
          tempStr + tempStr2[j] + "+" + 
          this.logic.摩托车加成[i][j] + "% ";
      }
    }
    return tempStr;
  }
  
  protected void setRollCueStrInfo(byte tishiType, byte name, int num)
  {
    // Takes the first free slot and marks it waiting. If every slot is busy, the cue is dropped.
    if (this.rollCueInfo != null)
    {
      for (byte i = 0; i < this.rollCueInfo.length; i = (byte)(i + 1)) {
        if (this.rollCueInfo[i][0] == 0)
        {
          this.rollCueInfo[i][0] = 1;
          this.rollCueInfo[i][1] = 0;
          // Type 0 names an item from itemName, type 1 reports experience and type 2 life.
          if (tishiType == 0) {
            this.rollCueStr[i] = "got" + num + this.itemName[name];
          } else if (tishiType == 1) {
            this.rollCueStr[i] = "Exp+" + num;
          } else if (tishiType == 2) {
            this.rollCueStr[i] = "Life+" + num;
          }
          return;
        }
      }
    }
  }
  
  protected void createScriptBlackBackImage()
  {
    if (this.interfaceDrawBackImage == null)
    {
      this.interfaceDrawBackImage = Util.createImage("/scriptRole/drawBack.png");
      // The image size is cached here, and drawFightScriptBlackBack tiles by it.
      this.drawBackImageWidth = this.interfaceDrawBackImage.getWidth();
      this.drawBackImageHeight = this.interfaceDrawBackImage.getHeight();
    }
  }
  
  protected void cleanScriptBlackBackImage()
  {
    this.interfaceDrawBackImage = null;
    Util.gameGC();
  }
  
  protected void drawFightScriptBlackBack()
  {
    // The top band is 40 pixels tall. When the image is shorter, black fills the gap above it, so
    // the image's bottom edge lands at y 40.
    int tempH1 = 40;int tempH2 = 30;
    this.tg.g.setColor(0);
    if (tempH1 > this.drawBackImageHeight) {
      this.tg.g.fillRect(0, 0, WIDTH, tempH1 - this.drawBackImageHeight);
    }
    short i;
    // Tiles across the width, with one extra image to cover any remainder.
    for (i = 0; i < WIDTH / this.drawBackImageWidth + 1; i = (short)(i + 1)) {
      this.tg.g.drawImage(this.interfaceDrawBackImage, this.drawBackImageWidth * i, tempH1 - this.drawBackImageHeight, 20);
    }
    if (tempH2 > this.drawBackImageHeight) {
      this.tg.g.fillRect(0, this.drawBackImageHeight + 290, WIDTH, tempH2 - this.drawBackImageHeight);
    }
    for (i = 0; i < WIDTH / this.drawBackImageWidth + 1; i = (short)(i + 1)) {
      this.tg.drawImage(this.interfaceDrawBackImage, this.drawBackImageWidth * i, this.drawBackImageHeight + 290, 1, 36);
    }
  }
  
  private void rollCueStrUpdate()
  {
    if (this.rollCueInfo != null)
    {
      byte i;
      for (i = 0; i < this.rollCueInfo.length; i = (byte)(i + 1)) {
        if (this.rollCueInfo[i][0] == 2)
        {
          // A rising cue climbs one count per call; after 40 counts, 80 pixels, it is marked
          // finished.
          if (this.rollCueInfo[i][1] < 40)
          {
            this.rollCueInfo[i][1] = ((byte)(this.rollCueInfo[i][1] + 1));
          }
          else
          {
            this.rollCueInfo[i][0] = 3;
            this.rollCueInfo[i][1] = 45;
          }
        }
      }
      // start the first waiting cue once the previous one has risen far enough
      for (i = 0; i < this.rollCueInfo.length; i = (byte)(i + 1)) {
        if (this.rollCueInfo[i][0] == 1)
        {
          // Slot 0 starts at once. A later slot starts only after the slot before it has risen at
          // least one font height, so the cues stay a line apart.
          if (i == 0)
          {
            this.rollCueInfo[i][0] = 2;
            this.rollCueInfo[i][1] = 0;
          }
          else if ((this.rollCueInfo[(i - 1)][0] >= 2) && 
            (this.rollCueInfo[(i - 1)][1] * 2 >= this.fontHeight))
          {
            this.rollCueInfo[i][0] = 2;
            this.rollCueInfo[i][1] = 0;
          }
          // Only the first waiting slot is considered on each call, which keeps cues starting in
          // slot order.
          break;
        }
      }
      // When nothing is waiting or rising, every slot is freed, so a new batch of cues starts
      // again from slot 0.
      this.canBuildFallItemTiShi = true;
      for (i = 0; i < this.rollCueInfo.length; i = (byte)(i + 1)) {
        if ((this.rollCueInfo[i][0] == 1) || (this.rollCueInfo[i][0] == 2))
        {
          this.canBuildFallItemTiShi = false;
          break;
        }
      }
      if (this.canBuildFallItemTiShi) {
        for (i = 0; i < this.rollCueInfo.length; i = (byte)(i + 1)) {
          this.rollCueInfo[i][0] = 0;
        }
      }
    }
  }

    private void drawRollCueStr() {
        if (rollCueInfo != null) {
            // Rising cues are drawn at x 5, starting one font height above y 170 and moving up 2
            // pixels per count.
            for (byte i = 0; i < rollCueInfo.length; i++)
                if (rollCueInfo[i][0] == 2)
                    drawString(rollCueStr[i], 5, 170 - fontHeight - rollCueInfo[i][1] * 2, 20, 0, 16777215, true);
        }

        // The update runs from the draw call, so the rising speed follows the paint rate.
        rollCueStrUpdate();
    }

    protected byte getEnemyDialog(byte type, byte mission, byte room, byte times, byte name) {
        byte index = -1;
        // columns: type, mission, room, times, name, dialog index
        byte[][] dialogInfo = {
                {1, 0, 7, 0, 17, 0},
                {0, 1, 7, 0, 21, 1},
                {1, 1, 7, 0, 21, 2},
                {0, 2, 7, 0, 19, 3},
                {1, 2, 7, 0, 19, 4},
                {0, 3, 7, 0, 22, 5},
                {1, 3, 7, 0, 22, 6},
                {0, 4, 7, 0, 20, 7},
                {1, 4, 7, 0, 20, 8},
                {0, 5, 7, 0, 23, 9},
                {0, 5, 7, 0, 22, 10},
                {0, 5, 7, 1, 23, 11}};

        // Rows are {type, mission, room, times, name, dialog index}, and the result is -1 when no
        // row matches.
        for (byte i = 0; i < dialogInfo.length; i++) {
            // Several rows can share the first four columns; the name then picks among them. In
            // mission 5, room 7, times 0, name 23 selects dialog 9 and name 22 selects dialog 10.
            if (type == dialogInfo[i][0] && mission == dialogInfo[i][1] && room == dialogInfo[i][2] && times == dialogInfo[i][3]) {
                if (name == dialogInfo[i][4]) {
                    index = dialogInfo[i][5];
                    break;
                }
            }
        }
        return index;
    }


    protected void setStartDeadDialog(byte mode, byte index, byte dialogEnemyIndex) {
        // isEndDialog is reset even when a dialog is already showing and the request is ignored.
        isEndDialog = 0;
        // A new script starts only when no dialog is open.
        if (!isDialog) {
            currentDialogEnemyIndex = dialogEnemyIndex;
            switch (mode) {
                // Mode 2 clears the enemy's start-dialog flag so that it fires once, and dialog 11
                // also arms the retreat that runs after it closes.
                case 2:
                    if ((currentDialogEnemyIndex >= 0) && (logic.role.enemyContainer[currentDialogEnemyIndex] != null))
                        logic.role.enemyContainer[currentDialogEnemyIndex].isHaveStartDialog = false;
                    if (index == 11)
                        isEndDialog = 1;
                    break;
                // Mode 3 clears the enemy's death-dialog flag in the same way.
                case 3:
                    if ((currentDialogEnemyIndex >= 0) && (logic.role.enemyContainer[currentDialogEnemyIndex] != null))
                        logic.role.enemyContainer[currentDialogEnemyIndex].isHaveDeadDialog = false;
                    break;
            }
            // The mode doubles as dialogMode, so it also decides how input is handled while this
            // script shows.
            initAllDialog(mode, startDeadDialog[index]);
        }
    }

    protected void setStartTiShi(byte index, byte tishiEnemyIndex) {
        // Ignored while a dialog or another prompt is up, so prompts never stack.
        if ((!isDialog) && (!isStartTishi)) {
            isStartTishi = true;
            startTishiStr = startTishiStrs[index];
            startTishiLoop = 0;
            // The enemy's prompt flag is cleared so that the same enemy does not trigger it again.
            if ((tishiEnemyIndex >= 0) && (logic.role.enemyContainer[tishiEnemyIndex] != null))
                logic.role.enemyContainer[tishiEnemyIndex].isHaveStartTishi = false;
        }
    }

    private void drawStartTishi() {
        if (isStartTishi)
            drawTeachCueString(startTishiStr, (byte) -1, (byte) 3);
    }

    protected void startTishiUpdate() {
        if (isStartTishi) {
            // A touch or the cancel key closes the prompt at once and plays music 12.
            if (Control.IsTouchDown() || Control.IsKeyDown(KeyCancel)) {
                startTishiLoop = 0;
                isStartTishi = false;
                logic.soundManage.playerMusic((byte) 12);
            }
            if (isStartTishi) {
                // Otherwise the prompt closes by itself after 100 calls.
                if (startTishiLoop < 100)
                    startTishiLoop += 1;
                else {
                    startTishiLoop = 0;
                    isStartTishi = false;
                }
            }
        }
    }

    private void drawTeachStr() {
        // Each tutorial step dims the screen, redraws the key being taught above the dimming, and
        // points the hand at it.
        if (logic.isTeaching) {
            switch (logic.currentTeach) {
                // Tutorial 1 points at the switch key from its right side during pieces 1 and 2.
                case 1:
                    if ((logic.currentTeachPiece == 1) || (logic.currentTeachPiece == 2)) {
                        drawArgbBack((byte) 5, 0, 0, WIDTH, HEIGHT);
                        drawFightTouchKey(攻击切换键);
                        drawTeachHand((byte) 0, (byte) 2, fightKeyTouchArea[攻击切换键][0] + fightKeyTouchArea[攻击切换键][2] + 2, fightKeyTouchArea[攻击切换键][1] + fightKeyTouchArea[攻击切换键][2] / 2);
                    }
                    break;
                // Tutorials 2 and 3 point up at the two skill keys from above them.
                case 2:
                    if ((logic.currentTeachPiece == 0) || (logic.currentTeachPiece == 1)) {
                        drawArgbBack((byte) 5, 0, 0, WIDTH, HEIGHT);
                        drawFightTouchKey(龙气破键);
                        drawTeachHand((byte) 1, (byte) 1, fightKeyTouchArea[龙气破键][0] + fightKeyTouchArea[龙气破键][2] / 2, fightKeyTouchArea[龙气破键][1]);
                    }
                    break;
                case 3:
                    if ((logic.currentTeachPiece == 0) || (logic.currentTeachPiece == 1)) {
                        drawArgbBack((byte) 5, 0, 0, WIDTH, HEIGHT);
                        drawFightTouchKey(天龙脚键);
                        drawTeachHand((byte) 1, (byte) 1, fightKeyTouchArea[天龙脚键][0] + fightKeyTouchArea[天龙脚键][2] / 2, fightKeyTouchArea[天龙脚键][1]);
                    }
                    break;
                case 4:
                    if ((logic.currentTeachPiece == 0) || (logic.currentTeachPiece == 1)) {
                        drawArgbBack((byte) 5, 0, 0, WIDTH, HEIGHT);
                        drawFightTouchKey(攻击切换键);
                        drawTeachHand((byte) 0, (byte) 2, fightKeyTouchArea[攻击切换键][0] + fightKeyTouchArea[攻击切换键][2] + 2, fightKeyTouchArea[攻击切换键][1] + fightKeyTouchArea[攻击切换键][2] / 2);
                    } else if (logic.currentTeachPiece == 2) {
                        drawArgbBack((byte) 5, 0, 0, WIDTH, HEIGHT);
                        drawFightTouchKey(攻击键);
                        drawTeachHand((byte) 1, (byte) 3, fightKeyTouchArea[攻击键][0], fightKeyTouchArea[攻击键][1] + fightKeyTouchArea[攻击键][2] / 2);
                    }
                    break;
                // Tutorial 5 walks through learning a skill: the pause key, the skill tab, a skill
                // icon, the Yes button, and the cue button.
                case 5:
                    switch (logic.currentTeachPiece) {
                        case 0:
                        case 1:
                            drawArgbBack((byte) 5, 0, 0, WIDTH, HEIGHT);
                            drawFightTouchKey(暂停按键);
                            drawTeachHand((byte) 0, (byte) 0, fightKeyTouchArea[暂停按键][0] + fightKeyTouchArea[暂停按键][2] / 2, fightKeyTouchArea[暂停按键][1] + fightKeyTouchArea[暂停按键][3]);
                            break;
                        case 2:
                        case 3:
                            int y = 9;
                            // Uses the same tab centring as drawGameSystemUse, so the hand lands
                            // under the tab whose state is 1.
                            int x = (446 - (logic.systemUseState.length * 50 + SystemUseTitleJiGe * (logic.systemUseState.length - 1))) >> 1;
                            x += 57;
                            for (byte i = 0; i < logic.systemUseState.length; i++)
                                if (logic.systemUseState[i] == 1) {
                                    drawTeachHand((byte) 0, (byte) 0, (SystemUseTitleJiGe + 50) * i + x + 25, y + 34);
                                    break;
                                }
                            break;
                        // Points at the only slot whose skill id and level are both 0, row 3 entry
                        // 0, at x 280 and y 96 plus titleWGMoveY.
                        case 4:
                        case 5:
                            tg.g.setClip(57, 43, 446, 179);
                            for (byte i = 0; i < titleWGInfo.length; i++)
                                for (byte j = 0; j < titleWGInfo[i].length; j++)
                                    if (titleWGInfo[i][j] >= 0) {
                                        byte skillIco = 0;
                                        byte leavel = titleWGInfo[i][j];
                                        if (i == 0) {
                                            skillIco = titleWGInfo[i][j];
                                            leavel = 0;
                                        } else if (i == 1) {
                                            skillIco = 3;
                                        } else if (i == 2) {
                                            skillIco = 1;
                                        } else if (i == 3) {
                                            skillIco = 0;
                                        } else if (i == 4) {
                                            skillIco = 2;
                                        } else if (i == 5) {
                                            skillIco = 5;
                                        } else if (i == 6) {
                                            skillIco = 4;
                                        }
                                        if (skillIco == 0 && leavel == 0) {
                                            drawTeachHand((byte) 0, (byte) 0, i * 62 + 73 + 21, j * 58 + 53 + titleWGMoveY + 43);
                                            break;
                                        }
                                    }
                            tg.g.setClip(0, 0, WIDTH, HEIGHT);
                            break;
                        // Pieces 6 and 7 point at the Yes button from below it.
                        case 6:
                        case 7:
                            drawTeachHand((byte) 0, (byte) 0, titleYesArea[0] + titleYesArea[2] / 2, titleYesArea[1] + 34);
                            break;
                        // Piece 8 points down at the left cue button from above it.
                        case 8:
                            drawTeachHand((byte) 0, (byte) 1, cueStringLeftTouchArea[0] + 38, cueStringLeftTouchArea[1]);
                            break;
                        // Pieces 10 and 11 put a hand beside each of the four row 0 icons.
                        case 10:
                        case 11:
                            tg.g.setClip(0, 43, WIDTH, 179);
                            for (byte i = 0; i < titleWGInfo.length; i++)
                                for (byte j = 0; j < titleWGInfo[i].length; j++)
                                    if (titleWGInfo[i][j] >= 0 && i == 0) {
                                        drawTeachHand((byte) 0, (byte) 3, i * 62 + 73, j * 58 + 53 + 21 + titleWGMoveY);
                                    }
                            tg.g.setClip(0, 0, WIDTH, HEIGHT);
                            break;
                    }
                    break;
            }
        }
        // Strings 3 and 5 of tutorial 0 mention coins and use the variant with a coin picture.
        if ((logic.isTeaching) && (logic.isShowTeachStr)) {
            if ((logic.currentTeach == 0) && ((logic.currentTeachStrIndex == 3) || (logic.currentTeachStrIndex == 5)))
                drawTeachMoneyCueString(teachStr[logic.currentTeach][logic.currentTeachStrIndex], (byte) -1, (byte) 3);
            else
                drawTeachCueString(teachStr[logic.currentTeach][logic.currentTeachStrIndex], (byte) -1, (byte) 3);
        }
    }

    private void drawFightTeachMark() {
        if (isDrawFightTeachMark) {
            // The hand hovers 80 pixels above the marker, and the marker alternates between two
            // images every two ticks.
            drawTeachHand((byte) 1, (byte) 1, c.getX(fightTeachMarkX), c.getY(fightTeachMarkY - 80));
            tg.g.drawImage(fightTeachImage[logic.counter / 2 % 2], c.getX(fightTeachMarkX), c.getY(fightTeachMarkY), 3);
        }
    }

    private void drawTeachHand(byte type, byte dir, int x, int y) {
        int trans = 0;
        int anchor = 0;
        byte imgId;
        int tempX = x;
        int tempY = y;

        // Type 0 uses hand image 3 and type 1 image 4. Each direction also picks a transform.
        if (type == 0) {
            imgId = 3;
            if (dir == 0) {
                trans = 0;
            } else if (dir == 1) {
                trans = 3;
            } else if (dir == 2) {
                trans = 4;
            } else if (dir == 3)
                trans = 5;
        } else {
            imgId = 4;
            if (dir == 0) {
                trans = 3;
            } else if (dir == 1) {
                trans = 0;
                // Type 1 pointing down is shifted 22 pixels right.
                tempX += 22;
            } else if (dir == 2) {
                trans = 5;
            } else if (dir == 3) {
                trans = 6;
            }
        }

        // Direction 0 places the hand below the target and direction 1 above it, directions 2 and
        // 3 to its right and left; each bobs away from the target by the teachHandStep offset.
        if (dir == 0) {
            anchor = 17;
            tempY += teachHandStep[logic.counter % teachHandStep.length];
        } else if (dir == 1) {
            anchor = 33;
            tempY -= teachHandStep[logic.counter % teachHandStep.length];
        } else if (dir == 2) {
            anchor = 6;
            tempX += teachHandStep[logic.counter % teachHandStep.length];
        } else if (dir == 3) {
            anchor = 10;
            tempX -= teachHandStep[logic.counter % teachHandStep.length];
        }
        tg.drawImage(fightTeachImage[imgId], tempX, tempY, trans, anchor);
    }

    protected void drawTeachCueString(String str, byte bottonL, byte bottonR) {
        int cueFrameH;
        // Same layout as drawCueString, but the band ends at y 265 and the buttons sit at y 255,
        // leaving the bottom strip free for the touch keys.
        int[] info = getDrawMessH(str, 556);
        int tempX = 20;
        int tempW = WIDTH - tempX * 2;

        if ((bottonL < 0) && (bottonR < 0))
            cueFrameH = 25;
        else
            cueFrameH = 58;

        if (info[0] == 1) {
            cueFrameH += (fontHeight + 2) * 2;
            tempW = WIDTH;
            tempX = (tempW - getDrawMessW(str)) / 2;
        } else {
            cueFrameH += (fontHeight + 2) * info[0];
        }

        byte imgID = getDialogHeadId((byte) 29);
        if (imgID >= 0) {
            tg.drawImage(dialogHeadImage[imgID], 580, 265 - cueFrameH, 2, 40);
        }

        // The band is drawn before the text, so the text lies on top of it.
        drawArgbBack((byte) 1, 0, 265 - cueFrameH, WIDTH, cueFrameH);
        drawMess(str, tempX, 265 - cueFrameH + 10, tempW, 0, 16777215);

        if (bottonL >= 0)
            drawCueBotton(bottonL, 20, 255, 36);

        if (bottonR >= 0)
            drawCueBotton(bottonR, 540, 255, 40);
    }

    protected void drawTeachMoneyCueString(String str, byte bottonL, byte bottonR) {
        int cueFrameH;
        // The text starts at x 210, leaving room on the left for the coin picture.
        int tempX = 210;
        int tempW = WIDTH - tempX - 2;
        // Wrapping is measured against the narrowed width, so the line count matches what drawMess
        // will draw.
        int[] info = getDrawMessH(str, tempW);

        if ((bottonL < 0) && (bottonR < 0))
            cueFrameH = 25;
        else
            cueFrameH = 58;

        if (info[0] == 1) {
            cueFrameH += (fontHeight + 2) * 2;
            tempW = WIDTH;
            tempX = (tempW - getDrawMessW(str)) / 2;
        } else {
            cueFrameH += (fontHeight + 2) * info[0];
        }

        byte imgID = getDialogHeadId((byte) 29);
        if (imgID >= 0) {
            tg.drawImage(dialogHeadImage[imgID], 580, 265 - cueFrameH, 2, 40);
        }

        drawArgbBack((byte) 1, 0, 265 - cueFrameH, WIDTH, cueFrameH);
        drawMess(str, tempX, 265 - cueFrameH + 10, tempW, 0, 16777215);
        // The coin picture is centred at x 140, halfway down the band.
        tg.g.drawImage(fightTeachImage[2], 140, 265 - cueFrameH / 2, 3);

        if (bottonL >= 0)
            drawCueBotton(bottonL, 20, 255, 36);

        if (bottonR >= 0)
            drawCueBotton(bottonR, 540, 255, 40);
    }

    protected String getSmsNameStr(byte buyType) {
        // buyType indexes smsTypeDir, whose rows are {name, description}.
        return smsTypeDir[buyType][0];
    }

    public String getSmsStr(byte buyType) {
        return smsTypeDir[buyType][1];
    }

    public String getSmsMoneyDir(byte buyType) {
        return "调试用，是否支付？";
    }

    private void createSmsIcoImage() {
        // Eight shop images: item icons, the owned image at index 6, and the price tag last.
        if (smsIcoImage == null)
            smsIcoImage = Util.createImages("/interface/smsIco", 8);
    }

    private void drawTitleSC() {
        byte tempIndexW;
        byte tempIndexH;
        drawYes((byte) 5);
        tg.g.setClip(57, 43, 446, 173);
        // Two items per row, 203 pixels apart and 55 pixels down, starting at (101, 53) plus
        // titleSCMoveY.
        for (byte i = 0; i < logic.currentSCWords.length; i++) {
            tempIndexH = (byte) (i / 2);
            tempIndexW = (byte) (i % 2);
            // Items 4 and 5 show the owned image 6 once smsOpenState marks them as 1; every other
            // item shows its icon, which animates while selected.
            if (((logic.currentSCWords[i] != 4) && (logic.currentSCWords[i] != 5)) || (logic.smsOpenState[logic.currentSCWords[i]] != 1)) {
                drawSmsIco(logic.currentSCWords[i], tempIndexW * 203 + 101, tempIndexH * 55 + 53 + titleSCMoveY, (i == logic.systemUseIndex) ? logic.counter % 3 : 0);
            } else {
                tg.g.drawImage(smsIcoImage[6], tempIndexW * 203 + 101, tempIndexH * 55 + 53 + titleSCMoveY, 20);
            }
            // The price tag sits 54 pixels right of the icon, and the price is centred on it.
            tg.g.drawImage(smsIcoImage[(smsIcoImage.length - 1)], tempIndexW * 203 + 101 + 46 + 8, tempIndexH * 55 + 53 + titleSCMoveY + 4, 20);
            String s = "$:" + logic.smsStateMoney[logic.currentSCWords[i]];
            int i1 = tempIndexH * 55 + 53 + titleSCMoveY + 4;
            drawString(s, tempIndexW * 203 + 101 + 46 + 8 + 50, (40 - fontHeight) / 2 + i1, 17, 0, 15911020, true);
        }
        tg.g.setClip(0, 0, WIDTH, HEIGHT);

        int x1 = 65;
        int w1 = 430;
        int y1 = 216;
        // The description box is 304 - 208 - 25 = 71 pixels tall, matching the 71-pixel start
        // offset.
        int h1 = 304 - (y1 - 8) - 25;
        drawArgbBack((byte) 1, x1, y1, w1, h1);
        if (logic.systemUseIndex >= 0) {
            tg.g.setClip(x1, y1, w1, h1);
            if (getDrawMessH(scDirStr, w1)[0] < h1 / (fontHeight + 2))
                logic.systemUseDirLoop = h1;
            // Scrolls like the other description boxes and returns its line count for the restart
            // test.
            int strh = drawMess(scDirStr, x1, y1 + 71 - logic.systemUseDirLoop, w1, 0, 16777215);
            if (logic.systemUseDirLoop < strh * fontHeight + 71) {
                logic.systemUseDirLoop += 2;
            } else
                logic.systemUseDirLoop = fontHeight;
            tg.g.setClip(0, 0, WIDTH, HEIGHT);
        }
        drawInterfaceMoney();

        if (logic.systemUseCueFrameType != 0) {
            String tempStr = "";
            switch (logic.systemUseCueFrameType) {
                case 1:
                    tempStr = "Available after purchase!";
                    break;
                case 2:
                    tempStr = "Already purchased!";
                    break;
                case 3:
                    tempStr = "Level MAX!";
                    break;
                default:
                    break;
            }
            // Every cue type here uses only the close button.
            drawCueString(tempStr, (byte) -1, (byte) 3);
        }
    }

    private void drawSmsIco(byte type, int x, int y, int loop) {
        // Cuts cell loop, capped at 2, from a strip of 46 by 48 cells; the selected item passes
        // counter % 3.
        int i = loop > 2 ? 2 : loop;
        tg.g.drawRegion(smsIcoImage[type], i * 46, 0, 46, 48, 0, x, y, 20);
    }
}
