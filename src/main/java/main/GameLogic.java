package main;

import com.playphone.tool.PlayPhoneResult;
import com.playphone.tool.PlayPhoneSdk;
import tool.Sound;
import tool.SoundManage;

/**
 * Core game logic: game state, music and sound handles, menu, mission, room,
 * skill and teaching data.
 */
public class GameLogic implements GameData, PlayPhoneResult {

	/**
	 * State and index fields are bytes, so each holds -128 to 127; a value pushed past 127 wraps
	 * to a negative number.
	 */
	protected byte gameState;
	protected byte noteGameState;
	protected byte loadIndex;
	protected GameScreen gameScreen;
	protected boolean isSetSaveGame;
	/**
	 * Both sound objects are created at field initialisation, so they exist before any constructor
	 * code runs.
	 */
	protected SoundManage soundManage = new SoundManage();
	protected Sound sound = new Sound();
	protected GameItem item;
	protected boolean isMissionOver;
	/**
	 * Every final field without an initialiser here must be assigned exactly once in each
	 * constructor, or the class does not compile.
	 */
	protected final byte maxReturnCounter;
	protected byte currentFushEnemyBoxRoom;
	/**
	 * This counter is a byte, so any maximum compared against it must stay at or below 127.
	 */
	protected byte returnCounter;
	private byte newGame1;
	private byte newGame2;
	protected byte noteSystemUseState;
	protected byte systemUseCueFrameType;
	/**
	 * Money is an int, while relifeMoney below is a short capped at 32767.
	 */
	protected int money;
	protected float[] smsStateMoney;
	protected byte[] smsOpenState;
	/**
	 * Being a short, this value cannot exceed 32767.
	 */
	protected short relifeMoney;
	
	/**
	 * The music IDs that follow are fixed once the constructor has set them.
	 */
	protected final byte MUSIC_LENGTH;
	
	protected final byte getItemMoneyMusicID;
	protected final byte enemyDeadMusicID;
	protected final byte bossDeadMusicID;
	protected final byte player1Attack1MusicID;
	protected final byte player1Attack2MusicID;
	protected final byte player2Attack1MusicID;
	protected final byte player2Attack2MusicID;
	protected final byte baoZhaMusicID;
	protected final byte yesBottonMusicID;
	protected final byte noBottonMusicID;
	protected final byte getItemLifeMusicID;
	protected final byte getItemExMusicID;
	protected final byte[] playerAttackMusic;
	
	private byte musicIndex;
	private final byte[] fightMusicID;
	private final byte menuMusicID;
	private final byte bossMusicID;
	private final byte scriptMusicID;
	private final byte motoRommMusic;
	/**封面音乐*/
	private final byte 封面音乐;
	/**剧情音乐*/
	private final byte 剧情音乐;
	/**战斗音乐*/
	private final byte 战斗音乐;
	protected short[][] menuFire;
	private byte[] menuFireType;
	private final short menuFushFireTimer;
	private short currentMenuFushFireTimer;

	protected byte[][] menuType;
	protected byte currentMenuType;
	
	/**
	 * As a byte, this counter wraps from 127 to -128 if it is incremented without being reset.
	 */
	protected byte counter;
	protected short timer;
	
	protected byte drawInterfaceState;
	protected byte isWinGame;
	/**是否是第一次成功完成任务*/
	private boolean isFirstMissionWin;
	
	protected boolean isShowTeachStr;
	protected boolean isTeaching;
	protected boolean teachCanKey;
	protected boolean isTeachEnemyDead;
	protected boolean isTeachFightRoom;
	protected byte currentTeachStrIndex;
	protected int currentTeachPieceTime;
	protected byte currentTeachPiece;
	protected byte currentTeach;
	protected byte[] teachState;
	private final int teachCueStringTime;
	
	protected final byte teachSkillType;
	protected final byte teachSkillLeavel;
	
	protected byte menuIndex;
	private int playerTempLeavel;
	protected int playerLeavel;
	/**
	 * Fields ending in 2 hold a second set of values next to the unsuffixed ones, the same way the
	 * commented fields for 二周目 do.
	 */
	protected int playerLeavel2;
	protected byte lossRoundState;

	private byte isMission2Win; //二周目任务成绩
	protected byte mission2NextRoom;
	
	protected byte currentGameMode;
	private byte currentGoToScriptID;
	protected byte choiceModeState;
	protected byte choiceModeIndex; 
	protected int choiceModeDirLoop;
	protected byte[] praises;
	/**
	 * This array keeps a separate set of ratings from praises, so code that touches one set must
	 * also handle the other.
	 */
	protected byte[] praises2; //二周目评价
	protected int[] currentRunMissionInfo;
	protected int[] fightPlayerInfo;
	
	protected boolean isFirstGetMoney;
	protected byte goQuickRoom; //跳过的房间
	protected byte goQuickRoundState;

	protected boolean isGoToChoiceMission;
	
	protected final byte maxMissionNum;
	protected byte lockSkillOpen;
	protected int lockSkillNum;
	protected byte lockSkillOpen2;
	protected int lockSkillNum2;
	protected byte infinitudeModeOpen;
	protected byte[] missions;
	protected byte[] missionsWinLeavel;
	protected int[] allMotoPrice;
	protected byte nextMission;
	protected byte currentMission;
	protected byte titleWGIndex;
	protected byte currentRoom; //房间编号
	protected byte nextRoom;
	protected byte noteRoundState; //记录主角进入摩托车房间前的状态
	protected byte playerMotoBike;
	protected byte noteFightRoundState; //BOSS战前的主角状态
	protected int playerExperience; //主角获得的经验值
	/**
	 * This value is tracked apart from playerExperience.
	 */
	protected int playerExperience2;
	protected int choiceMissionDirLoop;
	protected byte choiceMissionIndex;
	protected byte[][] currentSkill;
	/**
	 * This array is kept separate from currentSkill, so a change to one set of skills leaves the
	 * other unchanged.
	 */
	protected byte[][] currentSkill2;
	protected byte[] currentSCWords;
	protected byte[][] allSCWords;
	protected boolean isUpdatePause;
	protected GameScriptManage script;
	protected GameRoleManage role;
	protected byte buyMotoRoundState;
	protected byte roundState;
	protected byte roundLoop;
	protected byte buyMotoRoundLoop;
	protected boolean isByMotoBike;
	protected boolean isTiShiNewMission;
	protected byte choiceMotoName;
	protected byte goQuickRoundLoop;
	protected int skillEnemyNum;
	/**
	 * This count is tracked apart from skillEnemyNum.
	 */
	protected int skillEnemyNum2; // 二周目武功敌人数量
	protected int fushEnemyNum;
	protected int[][] roomEnemyInfo;
	
	protected boolean isFightResultTime;
	protected int fightResultTime;
	private final int fightResultMaxTime;
	/**
	 * The final byte fields from here down are assigned once by the constructor and cannot change
	 * afterwards.
	 */
	final byte storeLength;
	final byte 击杀BOSS;
	final byte 通关模式;
	final byte 拥有摩托车;
	final byte 击杀数量敌人;
	final byte 连击数量;
	final byte 升级武功技能个数;
	final byte 获得全部武功技能;
	final byte 获得龙币数;
	final byte 打通天关;
	private int[][][] allFruitionInfo;
	protected String[][] allFruitionDirStr;
	
	private int[][] fruitionUpDateId;
	protected int systemUseDirLoop;
	protected byte systemUseIndex;
	protected byte[] systemUseState;
	protected byte systemUseTitleIndex;
	
	private byte titleWGMoveType;
	private byte titleWGMoveLoop;
	private int[] titleWGTempArea;
	private byte[] titleWGMoveStep;
	private byte choiceMissionMoveType;
	private byte choiceMissionMoveLoop;
	private int[] choiceTempArea1;
	private int[] choiceTempArea2;
	private byte[] choiceMissionMoveStep;
	private byte titleCJMoveType;
	private byte titleCJMoveLoop;
	private int[] titleCJTempArea;
	private byte[] titleCJMoveStep;
	private byte titleSCMoveType;
	private byte titleSCMoveLoop;
	private int[] titleSCTempArea;
	private byte[] titleSCMoveStep;
	
	private int[][] missionFallItemInfo;
	private final byte[][] gameModeFruition;
	
	private int[] tempTitleXITouchArea;
	private int[] tempUseSystemTitleArea;
	private int[] policeFallItem;
	protected byte fightTiShiState;
	protected boolean isTryOutMotoRoom;
	protected boolean isTryOutMission;
	protected final byte[] missionRoomNum;
	private final byte teShuMissionRoomNum;
	private byte[][] teShuFushEnemy;
	private byte[][] tryOurMotoRoomEnemyInfo;
	
	final byte enemyGrideWidth;
	final byte enemyGrideHeight;
	protected final byte boxRoomWidthGride;
	protected final byte boxRoomHeightGride;
	
	private byte[][][] missionRooomBoxPositionType;
	private int[] boxAndomNumInfo;
	
	protected byte fightTiSiStateLoop;
	private int[][] skillDander;
	protected byte fightKeyOpen;
	
	private final byte 等级需求;
	private final byte 龙币需求;
	private final byte 武功需求;
	private int[][][] skillBufferInfo;
	private byte[][] 武道修炼添加属性;
	protected byte[][] 奋起属性;
	protected byte[][] 灼烧属性;
	protected byte[][] 定身属性;
	protected byte[][] 摩托车加成;
	protected byte addRandomAttack;

	private byte[] 龙气破攻击力比例;
	protected byte[] 龙气破攻击个数;
	private byte[] 天龙脚攻击力比例;
	protected byte[] 天龙脚攻击个数;
	
	private byte tempEnemyIndex;

	/**
	 * The class implements PlayPhoneResult, so SDK results come back through callbacks on this
	 * object.
	 */
	private PlayPhoneSdk playPhone;
    public GameCanvas canvas;
	
}
