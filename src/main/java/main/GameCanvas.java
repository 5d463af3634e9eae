package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.Camera;
import tool.TGraphics;

/**
 * Full-screen game canvas that also serves as the Runnable for its own loop. Implementing GameData
 * makes that interface's constants usable here without qualification.
 */
public class GameCanvas
        extends Canvas
        implements Runnable, GameData {

    /**
     * The owning MIDlet, kept so the canvas can reach it.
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
    private short[][] menuWordModules;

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
    /**
     * Animation counters are bytes, so they hold -128 to 127. An index or frame count past 127
     * wraps negative, which would break array indexing.
     */
    protected byte choiceModeLightFrameIndex;
    protected byte choiceModeLightCurrentFrame;
    protected byte[] choiceModeLightAction;
    private short[][][] choiceModeLightFrames;
    private short[][] choiceModeLightModules;

    /**
     * Shared by all the mode-select player animations, so those animations advance together rather
     * than keeping separate positions.
     */
    protected byte modePlayerCurrentFrameIndex;
    protected byte modePlayerCurrentFrame;
    protected byte[] modePlayer1Action;
    protected byte[] modePlayer2Action;
    protected int[][] choiceModeArea;
    private byte[] modePlayerAction;
    protected byte[] modePlayer3Action;
    private Image[] modePlayer1Images;
    private Image[] modePlayer2Images;
    private Image[] modePlayer3Images;
    /**
     * Each animation keeps modules, frames and actions as separate arrays of the same depth.
     * Changing one of a set without the others will misindex it.
     */
    private short[][][] modePlayer1Frames;
    private short[][] modePlayer1Modules;
    private short[][][] modePlayer2Frames;
    private short[][] modePlayer2Modules;
    private short[][][] modePlayer3Frames;
    private short[][] modePlayer3Modules;

    protected Image[] playerImages; //玩家人形
    protected short[][] playerModules;
    protected short[][][] playerFrames;
    protected byte[][][] playerAction; //玩家状态

    protected Image[] playerMotoImages;
    /**
     * One dimension deeper than playerModules, giving one set of modules per motorbike entry.
     */
    protected short[][][] playerMotoModules; //存放像素块信息
    protected short[][][][] playerMotoFrames; //存放帧的信息
    protected byte[][][][] playerMotoAction; //存放动作信息
    protected byte[][][] playerMotoTypeImage;
    protected byte[][] playerMotoTypeInfo;

    private Image[] skillNameImages;
    private Image[] interfacePauseImage;
    private byte[] interfacePauseImageAction;

    private Image[] interfacePlayerHead;
    private int[] interfacePlayerHeadInfo;

    private Image[] smsIcoImage;
    private Image interfaceDrawBackImage;
    private Image[] interfacePointerImages;
    private Image interfaceSkillNumBack;
    private short[][] titleWordModules;

    private Image[] interfaceLoadImage;

    private Image currentMissionNameImage;
    protected byte[] missionNameJianBian;
    private byte[] allDialogHeadName;
    private Image[] dialogHeadImage;

    private Image newWordImage;

    private byte fruitionAction[];
    private byte fruitionActionFrameIndex;
    private byte fruitionActionFrame;
    private Image[] fruitionImage;
    private byte currentFruition;
    private short[][][] fruitionFrames;
    private short[][] fruitionModules;

    private Image menuInfoDirImage; //操作方式告诉的背景
    private Image[] menuGameNameImage;
    /**
     * Blank final fields like this one must be assigned exactly once in every constructor, or the
     * class will not compile. After that they cannot change, so layout values kept here are fixed
     * for the canvas's lifetime.
     */
    private final short loadWidth;
    private int[] loadColorInfo;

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
     * A byte counter, so the same -128 to 127 limit applies to how far it can count.
     */
    private byte suduxianLoop;

    protected short[][][] effectFrames;
    protected short[][] effectModules;
    protected Image[] effectImages;

    private Image[] leaveUpImage;
    private short[][] leaveUpModules;
    private short[][][] leaveUpFrames;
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

    /**
     * The Graphics currently in use for drawing. It is stored as a field so helper methods can
     * draw without taking it as a parameter.
     */
    Graphics g;
    /**
     * Both fonts are fetched once, when the canvas is built, instead of on every paint.
     */
    Font font = Font.getFont(96, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    Font fontMax = Font.getFont(96, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    /**
     * Text measurements kept so layout code need not ask the font each time.
     */
    int fontHeight, fontWidth;
    /*------------游戏中的数据定义开始-------------*/
    protected byte dialogIndedx; //手机当前对话的索引，为了显示对话
    private byte isEndDialog;
    protected byte currentDialogEnemyIndex; //当前跟玩家对话的敌人
    protected byte dialogMode;
    /**
     * isDialog together with dialogState and dialogIndedx tracks which line of currentAllDialog is
     * showing. Keep these in step when you change one.
     */
    protected boolean isDialog;
    private int paintDamageX; //伤害X

    protected boolean isShowGameNameOver;
    protected int menuInfoDirImageHeight;
    private int drawBackImageWidth;
    private int drawBackImageHeight;

    protected boolean isShowPaintMenuNameBack;

    protected int titleCJMoveY;
    protected int titleSCMoveY;
    protected int titleWGMoveY;

    protected int choiceMissionMoveY;

    protected boolean gamePause;
    protected boolean isFightKeyMode;
    private String buyMotoStr;
    protected String[][] currentAllDialog;
    protected String currentDialogStr;
    protected byte dialogState; //索引第几句的对话
    protected byte helpIndex;
    protected byte[][] jianBianBaiAction;
    private String goQuickStr;
    private boolean canBuildFallItemTiShi;
    protected byte[][] fireActions;
    protected boolean isDrawFightTeachMark;
    private byte jianBianActionId;
    private byte jianBianFrame;
    private byte jianBianFrameIndex;
    protected String currentLoadTiShiStr;
    protected boolean isJianBian;
    private String tempSoundSetStr;
    private boolean isQuit;
    protected boolean isInFruition;
    private short[][][] doubleDamageFrames;
    private Image[] doubleDamage;
    private short[][] doubleDamageModules;
    private byte[] fightInterfaceMoneyAction;
    protected int dialog_index_before;
    protected int dialog_index_after;
    protected String cjDirStr;
    protected String wgDirStr;

    protected byte[] jiQiAction;
    private Image[] jiQiImages;
    private short[][] jiQiModules;
    private short[][][] jiQiFrames;
    protected byte[][] effectAction;
    protected int paintMenuPlayerX;
    protected int paintMenuCameraY;
    protected short[][][] sootFrames;
    protected short[][] sootModules;
    protected byte[][] sootAction;


    protected boolean isStartTishi;
    private String startTishiStr;
    private int startTishiLoop;

    protected boolean isShowPaintMenuPlayer;
    protected int paintMenuBackY; //用来标记菜单的翻飞画面，尾部
    protected int paintMenuNameBackY;

    protected String scDirStr;

    /**
     * Byte state flag. The comment gives its values as entering or leaving.
     */
    protected byte paintMenuState; //标记现在的状态是由进来转向还是出去
    protected int paintMenuStateTime; //当状态为进来并且背景图片不动的时间
    protected int paintMenuWordSpeedMin;
    protected int paintMenuWordSpeedMax;
    protected int paintMenuWordSpeed; //标记的是当前飞字的速度
    protected int paintMenuWordY;
    private byte[] leaveUpActions;
    /**
     * Final, so the end position of the menu background slide is fixed once built. Only
     * paintMenuBackY moves toward it.
     */
    protected final int paintMenuBackEndY;
    protected int paintMenuBackSpeed; //菜单背景滑动的速度
    protected int paintMenuName1Y;
    protected int paintMenuName2Y;
    protected int paintMenuName1X;
    protected int paintMenuName2X;
    protected byte paintMenuName1;
    protected byte paintMenuName2;
    private String[] ztStr;
    private String ztStr1;

    private int dialogKuangH;

    protected int[] messageSpeed;

    protected int titleXT_JianGe;
    protected int titleXT_Y;

    private byte[] suduxianActionL;
    private byte[] suduxianAction;

    private String menuCueFrameStr;
    protected byte menuCueFrameType;
    protected byte[][] rollCueInfo;
    protected String[] rollCueStr;
    protected byte[] fightWinLeavel;
    protected final int fightInterfaceMoneyX;
    protected final int fightInterfaceMoneyY;
    protected final int[] bloodInfo;
    protected final int danderWidth;
    private final int enemyBossLifePaintX;
    private final int enemyBossLifePaintY;
    private final int[] bossColorInfo;
    protected final int bossLifeWidth;
    protected final int bossLifeHeight;
    private final int bossLifeStartX;
    private final int bossLifeStartY;
    protected String[] helpStr;
    protected String[] aboutStr;
    private String[] winStr;
    protected String[] tippsStr;
    private final byte[] doubleDamageWidth;
    private final byte[][] doubleDamageFrame;
    private final int drawHitX;
    private final int drawHitY;
    private byte[] allBossLifeHeadName;
    /**
     * These identifiers are Chinese, which Java allows because identifiers are Unicode. The source
     * must be compiled with the encoding it was saved in, or these names and the Chinese comments
     * will not parse.
     */
    protected byte 上下车键;
    protected byte 天龙脚键;
    protected byte 龙气破键;
    protected byte 超霸绝杀键;
    protected byte 攻击键;
    protected byte 攻击切换键;
    protected byte 暂停按键;
    /**
     * Final only fixes the reference. The contents of this array, like the other final arrays
     * here, can still be written.
     */
    protected final int[][] fightKeyTouchArea;
    private final byte maxJianBian;
    private final int scoreUpWidth;
    protected final int[] cueStringLeftTouchScoreArea;
    protected final int[] cueStringLeftTouchArea;
    protected final int[] cueStringRightTouchArea;
    private final byte goQuackCueHeight;
    private final int goQuackTempH;
    private final int goQuackTempY;
    protected int[][] goQuackTouchArea;
    protected final int fightMoneyWidth;
    protected final int fightMoneyHeight;
    private final int motoMoneyWH;
    protected final int interfaceWidth;
    protected final int interfaceHeight;
    protected final int interfaceX;
    protected final int interfaceY;
    protected final int titleY;
    private int[] leftRightColor;
    private int[] upColor;
    private int[] downColor;
    protected final int[] leftTouchArea;
    protected final int[] rightTouchArea;
    protected int[] titleNoArea;
    protected int[] titleYesArea;
    private String[][] choiceMissionStr;
    protected final byte choiceMissionMaxWidthNum;
    protected final byte choiceMissionMaxHeightNum;
    protected final int choiceMissionJianGeX;
    protected final int choiceMissionJianGeY;
    protected final int choiceMissionPaintX;
    protected final int choiceMissionPaintY;
    protected final int choiceMissionDirY;
    private final int soundSetJianGeX;
    private final int soundSetJianGeY;
    protected int[][] choiceSoundArea;
    private String[] choiceSoundName;
    protected int SystemUseTitleJiGe;
    protected final byte titleWGHeight;
    protected byte[][] titleWGInfo;
    protected final byte titleWGMaxWidthNum;
    protected final byte titleWGMaxHeightNum;
    protected final int titleWGJianGeX;
    protected final int titleWGJianGeY;
    protected final int titleWGPaintX;
    protected final int titleWGPaintY;
    protected final int titleWGDirY;
    protected final byte titleCJMaxWidthNum;
    protected final byte titleCJMaxHeightNum;
    protected final int titleCJJianGeX;
    protected final int titleCJJianGeY;
    protected final int titleCJPaintX;
    protected final int titleCJPaintY;
    protected final int titleCjDirY;
    private String[] systemTitleStr;
    protected byte[] titleSystemState;
    protected String[][][] skillBufferInfoStr;
    protected String[][][] skillBufferInfoStr2;
    private String[][] motoBikeInfoStr;
    private String[] playerDir;
    private String[] itemName;
    private final int rollCueKuangY1;
    private final int rollCueKuangHeight;
    private final byte rollCueMoveStep;
    /**
     * Command codes for dialogs at entry and at death, fixed at construction so they cannot
     * collide after setup.
     */
    protected final byte 上场对话命令;
    protected final byte 死亡对话命令;
    private final int startTishiMaxTime;
    private String[] startTishiStrs;
    protected String[][][] startDeadDialog;
    protected String[][] teachStr;
    private byte[] teachHandStep;
    protected String[] roleName;
    protected String[][] smsTypeDir;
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
    
    /**
     * The thread that runs this Runnable. It is held so the loop can be found and controlled
     * later.
     */
    private Thread thread;

    //变量定义
    long runTime;//游戏每循环一次的时间，以便纠正有些机器上会速度过快的现象
    int gameFrameTime; //游戏主循环执行一次的时间，毫秒为单位
    GameLogic logic; //游戏逻辑类，控制游戏的流程
    
}
