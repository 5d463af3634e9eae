package main;

import javax.microedition.lcdui.Canvas;

public class GameCanvas extends Canvas implements Runnable, GameData {

	/** 攻击动作循环标记 */
	protected byte[][] fireActions = {
			{ 0, 0, 0, 1, 1, 1 }, { 2, 3 }, {4} };

	/** 关于游戏画面 */
	protected int paintMenuWordSpeedMin = 2; // 动画的速度
	/**
	 * This is ten times the minimum speed: 2 * 10 = 20. Changing the minimum also changes this,
	 * because field initializers run in textual order.
	 */
	protected int paintMenuWordSpeedMax = paintMenuWordSpeedMin * 10;
	protected int paintMenuWordY = 32; // 文字的Y坐标位置
	protected final int paintMenuBackEndY = -130; // 背景的结束位置Y
	/**
	 * Integer division gives 130 / 10 + 1 = 14. Ten steps of 14 move 140 pixels, so the background
	 * reaches or passes -130 within ten steps instead of stopping one step short.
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
	 * Four entries, all zero until they are set.
	 */
	protected byte[] fightWinLeavel = new byte[4];
	
	
    protected final int fightInterfaceMoneyX = 360;//游戏界面中钱币的位置
    protected final int fightInterfaceMoneyY = 5;
    
	/**
	 * Index 0 is the width and index 1 is the height of the life bar.
	 */
	protected final int[] bloodInfo = { 231/*血的宽度*/, 9/*血的高度*/};

	/**
	 * The maximum pixel width of the rage bar.
	 */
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
	 * The boss bar is 269 by 4 pixels and drawn from bossLifeStartX and bossLifeStartY.
	 */
	protected final int bossLifeWidth = 269;
	protected final int bossLifeHeight = 4;
	
	/**
	 * The start position of the boss life bar fill.
	 */
	private final int bossLifeStartX = 84;
	private final int bossLifeStartY = 24;
    
	/**
	 * Inside each string, | separates entries, and & and # enclose marked phrases. Every & needs a
	 * matching #.
	 */
	protected String[] helpStr = {
			"1.Drag the protagonists moving, encounter the enemy & automatic # attack.Click on the left side of the screen and switch button #, can be changed manually.|2.Drag the protagonists moving, encounter the enemy & automatic # attack.|3.& motorcycle # can greatly enhance the ability, regardless of whether or not you ride it!",
			"4.&DragonCoin # very rare, promotion & martial arts # and purchase & motorcycle # should use, pay attention to the collection.|5.&get DragonCoin #: repeated & challenge Boss#|6.&BadLieutenant# is very powerful, & early to avoid # as well, later you can try and challenge." };
	
	/**
	 * Lines shown on the about screen, one per array entry.
	 */
	protected String[] aboutStr = {
			"KongFu Fist ver 1.0",
			"Copyright 2013 Sample Studio",
			"Sample Studio",
			"email：support@studio.example" };

	
	/**
	 * Index 0 is the long story text and index 1 is the final clear message.
	 */
	private String[] winStr = {
			"After Bruce Li and FireCrow reunited, they aheah for Hongkong, what's waiting for them is a tough battle, clown, is it someone or a group? How powerful it is? Noboday know...FireCrow have set special training for Bruce Li, if Bruce Li pass the exam, he can finally manipulate Rock in the last challenage, Bruce Li, are you ready?",
			"Congrats! All stages clear! Rock mode is available now!",};
	
	/**
	 * Loading tips. Any entry may be shown.
	 */
	protected String[] tippsStr = {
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
	 * Pairs with suduxianActionL, which uses frames 2 and 3 where this uses 0 and 1.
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
	 * The first value of each frame part is a row index into sootModules (0 to 12), and the next
	 * two values are offsets. Entries 0 to 6 are single pots and entries 7 to 10 are rows of pots.
	 * A new module row must exist before a frame can point at it.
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
	 * The rows cover sootFrames indices 0 to 6 and 7 to 10, so all 11 frame entries are used
	 * exactly once. Adding a frame means extending one of these rows.
	 */
	protected byte[][] sootAction = {
		    {0,1,2,3,4,5,6},
		    {7,8,9,10}};
	
	/** 双倍伤害 */
	private final byte[] doubleDamageWidth = {30,25,};
    /**
     * Two animations of three frames each. Each row lines up with the width of the same index in
     * doubleDamageWidth.
     */
    private final byte[][] doubleDamageFrame = {
            {0,1,2,},{3,4,5,},
            };
    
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
	 * The pause key is the last index, 6.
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
	 * Frames 0 to 5 play once. Frame 6 then repeats ten times, which holds the last image before
	 * the sequence ends.
	 */
	private byte[] fruitionAction = { 0, 1, 2, 3, 4, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, };
	/**
	 * Used as the end sentinel inside jianBianBaiAction. It must stay a byte, so it cannot go
	 * above 127.
	 */
	private final byte maxJianBian = 100;
	/**
	 * Each row runs between the step values 0 to 5 and the maxJianBian value of 100 at one end.
	 * Rows 0 and 2 count down from 100, and rows 1 and 3 count up to 100. Keep the mirrored pairs
	 * the same length so the fade in and fade out take the same number of frames.
	 */
	protected byte[][]  jianBianBaiAction = {
            {maxJianBian,5,4,3,2,1,0,},
            {0,1,2,3,4,5,maxJianBian},
            {maxJianBian,5,4,3,2,1,0,},
            {0,1,2,3,4,5,maxJianBian},
            };
	
    /**
     * Wider than the 76-pixel plain left button, so the score variant covers 112 pixels from the
     * same origin of 20, 242.
     */
    private final int scoreUpWidth = 112;
    /**
     * The x, y, width and height of the left cue button when a score is shown.
     */
    protected final int [] cueStringLeftTouchScoreArea = {20,242,scoreUpWidth,33,};
    /**
     * Same height and y as the right cue area. Only x differs.
     */
    protected final int [] cueStringLeftTouchArea = {20,242,76,33,};
	protected final int [] cueStringRightTouchArea = {464,242,76,33,};
	
	
	/**　关卡提示 */
	private final byte goQuackCueHeight = 100;
	/**
	 * The height and y position of the level prompt panel.
	 */
	private final int goQuackTempH = 143;//显示的界面高
	private final int goQuackTempY = 142;//Y的坐标
	
	/**
	 * Two touch boxes of 34 by 25 at the same x, 57 pixels apart vertically.
	 */
	protected int[][] goQuackTouchArea = {{246,151,34,25,},{246,208,34,25,},};
	
	/** 获得钱币 */
	private byte[] fightInterfaceMoneyAction = {0,1,2,3,4,5,6,7,};
	/**
	 * The size of one coin image in the fight screen.
	 */
	protected final int fightMoneyWidth = 34;
	protected final int fightMoneyHeight = 36;
	
	/**
	 * The width and height used for the smaller coin image.
	 */
	private final int motoMoneyWH = 24;

	/** 游戏中的文字说明 */
	private short[][] titleWordModules = { 
			{ 7, 0, 30, 18 }, { 48, 0, 36, 18 },{ 90, 0, 39, 18 },
			{ 269, 0, 34, 18 }, { 142, 0, 24, 18 },{ 186, 0, 24, 18 },
			{ 228, 0, 27, 18 },{ 319, 0, 21, 18 }};
	
	/** 第二菜单总体框 */
	protected final int interfaceWidth = 446;
	/**
	 * The second-level menu frame spans from (57, 8) to (503, 312).
	 */
	protected final int interfaceHeight = 304;

	protected final int interfaceX = 57;
	protected final int interfaceY = 8;
	
	/**
	 * Shared by titleNoArea and titleYesArea, so moving the title moves both buttons.
	 */
	protected final int titleY = 9;
	
	/** 方向的三角形颜色 */
	private int[] leftRightColor = { 0x555B49, 0xCAC68B, 0x94956D, 0x646952, 0x4D5444, };
	private int[] upColor = { 0x1D383A, 0xFFF6A9, 0x6D2600, };
	private int[] downColor = { 0xFFF6A9, 0x6D2600 };
	
	/** 左右的范围 */
	protected final int[] leftTouchArea = { 62, 274, 76, 33 };
	/**
	 * Mirrors the left area across the frame: 62 + 76 = 138 and 560 - 138 = 422.
	 */
	protected final int[] rightTouchArea = { 422, 274, 76, 33 };

	/** 第一菜单的范围 */
	protected int[] titleNoArea = { 453, titleY, 50, 34 };
	/**
	 * The yes box sits at the left frame edge (57) and the no box at 453, which ends at 503, the
	 * right frame edge.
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
	/**
	 * The grid is 6 columns by 4 rows with 16 by 12 gaps, starting at (114, 48). The description
	 * text is at y 261.
	 */
	protected final byte choiceMissionMaxHeightNum = 4;
	protected final int choiceMissionJianGeX = 16;
	protected final int choiceMissionJianGeY = 12;
	protected final int choiceMissionPaintX = 114;
	protected final int choiceMissionPaintY = 48;
	protected final int choiceMissionDirY = 261;
	
	
	/** 设置背景块属性 */
	private final int soundSetJianGeX = 50;
	/**
	 * The gaps between the sound setting rows. The two toggle areas are 70 pixels apart, at y 112
	 * and 182.
	 */
	private final int soundSetJianGeY = 70;
    
	/** 设置 选项 */
    protected int[][] choiceSoundArea = {
    		{330,112,40,20},	
    		{330,182,40,20},
    		};
    /**
     * Matches choiceSoundArea by index: 0 is music and 1 is sfx.
     */
    private String[] choiceSoundName = {"music","sfx"};
	
    /** 系统文字 X之间的间隙 */
	protected int SystemUseTitleJiGe = 12;
	
	/**
	 * Labels for the status lines, in display order.
	 */
	private String[] ztStr = {"Level", "Exp", "Life", "Atk", "Def", "Cri"};
	/**
	 * Starts empty and is filled in later.
	 */
	private String ztStr1 = "";
	
	
	/** 武功的X */
	protected final byte titleWGHeight = 5;
	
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
	/**
	 * A grid of 7 by 3 with 20 by 15 gaps, starting at (73, 53). The description text is at y 222.
	 */
	protected final byte titleWGMaxHeightNum = 3;
	protected final int titleWGJianGeX = 20;
	protected final int titleWGJianGeY = 15;
	protected final int titleWGPaintX = 73;
	protected final int titleWGPaintY = 53;
	protected final int titleWGDirY = 222;
	/**
	 * Starts empty and is filled with the selected skill's description.
	 */
	protected String wgDirStr = "";
	
	/** 车子 X */
	protected final byte titleCJMaxWidthNum = 6;
	/**
	 * A grid of 6 by 3 for the vehicle page, sharing gap sizes with the mission grid.
	 */
	protected final byte titleCJMaxHeightNum = 3;
	protected final int titleCJJianGeX = 16;
	protected final int titleCJJianGeY = 12;
	protected final int titleCJPaintX = 114;
	protected final int titleCJPaintY = 63;
	protected final int titleCjDirY = 236;
	
    /** 在画面中间 标题中的文字 */
	private String[] systemTitleStr = { "Continue", "Setup", "Help","MainMenu", };
    
	/**
	 * The length of this array, not its values, sets the vertical layout computed below. Adding a
	 * state moves every row up.
	 */
	protected byte[] titleSystemState = {0, 1, 2, 3,};
	
	protected int titleXT_JianGe = 37;
	/**
	 * Centres the system menu rows in a 269-pixel band, then shifts them down by 43. With 4 rows:
	 * (269 - 37 * 4) / 2 + 43 = 60 + 43 = 103. This relies on titleXT_JianGe and titleSystemState
	 * being initialized above this line.
	 */
	protected int titleXT_Y = (269-titleXT_JianGe*titleSystemState.length)/2 + (13+30);
	/**
	 * Two counters that start at zero.
	 */
	protected int []  messageSpeed = new int[2];
	/**
	 * The height of the dialog box.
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
				{"Level2","Immobilizing Level1, Trigger chance:50%, duration:4s."},
				{"Level3","Immobilizing Level1, Trigger chance:80%, duration:6s."},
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
	 * Same shape as skillBufferInfoStr: the same number of groups and the same level count in each
	 * group. Only the skill names in groups 1 and 2 differ. Keep both tables in step when adding a
	 * level.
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
				{"Level2","Immobilizing Level1, Trigger chance:50%, duration:4s."},
				{"Level3","Immobilizing Level1, Trigger chance:80%, duration:6s."},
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
	
	GameCanvas(GameMIDlet i) {
		// 上场对话的命令
		上场对话命令 = 0;
		
		// 死亡对话的命令
		死亡对话命令 = 1;
		
		// 开始游戏的提示信息 显示时最大时间
		startTishiMaxTime = 100;
		
		// Two tips, shown for up to startTishiMaxTime ticks.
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
		
		// One row per tutorial stage, with each string shown in order. The & and # markers follow
		// the same pairing as helpStr.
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
		
		
		// The order of names is the index used for roles elsewhere. "Rock" appears twice, once as
		// the final boss and once as a custom role, so look names up by index, not by text.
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
		// Layout for the item page: a grid of 2 by 3, item names 101 by 40, starting at (101, 53).
		// The description text is at y 216.
		titleSCMaxHeightNum = 3;
		titleSCJianGeX = 48;
		titleSCJianGeY = 7;
		titleSCNameJianGeX = 8;
		titleSCNameWidth = 101;
		titleSCNameHeight = 40;
		titleSCPaintX = 101;
		titleSCPaintY = 53;
		titleSCDirY = 216;
		
		// Stored before the thread exists, so the running loop can reach the MIDlet from its first
		// tick.
		instance = i;
		// The logic object must be assigned before the thread starts. Otherwise run() could see a
		// null logic. Thread.start() makes every write made before it visible to the new thread.
		thread = new Thread(this);
		logic = new GameLogic(this);
		thread.start();
	}

}
