/*
 * Runs the game's top-level state machine and holds all per-mode progress. Each frame, controls()
 * routes input by gameState after the pause, achievement-page, dialog, start-tip and teaching
 * gates, and upDate() advances the matching update method. changeGameState resets the shared timer
 * and toggles the SDK icon and banner, while a few paths assign gameState directly and so skip
 * that reset. Loading is spread across frames: loadUpdate does one heavy step on chosen ticks of
 * the timer for the script picked by loadIndex, then switches state. Fights run on roundState with
 * the room spawn tables, drops, grades and achievements computed here, while story mode (0) and
 * challenge mode (1) keep separate level, experience, skill and achievement arrays that
 * saveGameInfo and loadGame map to fixed record-store slots.
 */
package main;

import com.playphone.tool.PlayPhoneResult;
import com.playphone.tool.PlayPhoneSdk;
import tool.Sound;
import tool.SoundManage;
import javax.microedition.lcdui.GameActivity;
import tool.Control;
import tool.Util;

/**
 * Core game logic: game state, music and sound handles, menu, mission, room,
 * skill and teaching data.
 */
public class GameLogic implements GameData, PlayPhoneResult {

	/**
	 * Top-level screen state compared against the GAME_* constants; changing it through
	 * changeGameState also zeroes timer, which loadUpdate and the logo updates use as their frame
	 * counter.
	 */
	protected byte gameState;
	/**
	 * State to go back to when leaving the settings, help, about and mission-selection screens; it
	 * is set just before those screens are entered.
	 */
	protected byte noteGameState;
	/**
	 * Selects the loading script loadUpdate runs: 0 startup to the menu text, 1 and 2 into a fight
	 * room (1 also rebuilds the player images), 3 back to the menu, 4 to the win screen, 5 into a
	 * story script.
	 */
	protected byte loadIndex;
	protected GameScreen gameScreen;
	/**
	 * Deferred save request: saveGame only sets it, and saveGameInfoUpdate performs the write
	 * later and clears it, so repeated requests before the next update collapse into one write.
	 */
	protected boolean isSetSaveGame;
	protected SoundManage soundManage = new SoundManage();
	protected Sound sound = new Sound();
	protected GameItem item;
	protected boolean isMissionOver;
	/**
	 * Counts how many of the 24 segments of the trial motorbike room fushEnemyBox has processed;
	 * segments below this count are skipped on later calls.
	 */
	protected byte currentFushEnemyBoxRoom;
	/**
	 * Frame counter for timed notices and confirmations; most callers close the notice once it
	 * passes maxReturnCounter (20).
	 */
	protected byte returnCounter;
	/**
	 * Save markers for story and challenge mode: 0 until saveGameInfo first writes that mode, then
	 * 1; setMenuType and goToChoiceModeState use them to offer continue or to ask before
	 * overwriting.
	 */
	private byte newGame1;
	private byte newGame2;
	/**
	 * State restored when the system-use screen is left through its close button or through entry
	 * 0 of the system page.
	 */
	protected byte noteSystemUseState;
	/**
	 * Popup on the system-use screen: 0 none, 1 to 3 short notices that close after 20 frames or
	 * on input, 4 the learn-skill confirmation on the skill page; on the system page 1 is the
	 * quit-to-menu confirmation.
	 */
	protected byte systemUseCueFrameType;
	/**
	 * Dragon coin balance shared by both modes and stored in slot 3; revives, skill levels, quick
	 * skips and motorbikes reduce it, achievements and purchases raise it.
	 */
	protected int money;
	
	/**
	 * Cycles through 0 to 125 in countUpdate, one step per call.
	 */
	protected byte counter;
	protected short timer;
	
	/**
	 * State whose screen is drawn underneath an overlay, such as mode selection over the menu or
	 * the shop opened from a lost fight.
	 */
	protected byte drawInterfaceState;
	/**
	 * 0 for an ordinary clear; 1 after the first clear of mission 5 and 2 after the first clear of
	 * the last mission. Nonzero sends roundWinBack through loading 4 to the win screen, where 1
	 * leads on to mission selection and 2 to mode selection.
	 */
	protected byte isWinGame;
	/**是否是第一次成功完成任务*/
	private boolean isFirstMissionWin;
	
	/**
	 * Teaching overlay flags: isShowTeachStr shows the text picked by currentTeachStrIndex,
	 * isTeaching marks a running teaching, and teachCanKey is what teachUpdate returns to let
	 * normal fight input through.
	 */
	protected boolean isShowTeachStr;
	protected boolean isTeaching;
	protected boolean teachCanKey;
	/**
	 * Cleared when the training enemy of teaching 0 is created; step 11 of that teaching waits for
	 * it to become true.
	 */
	protected boolean isTeachEnemyDead;
	/**
	 * True in the trial mission's room 1 while teaching 0 is done and teaching 1 is not; that room
	 * drops three coins when cleared and lets setTeach start teaching 1.
	 */
	protected boolean isTeachFightRoom;
	protected byte currentTeachStrIndex;
	/**
	 * Frames spent in the current teaching step; teachUpdate caps it so it cannot overflow.
	 */
	protected int currentTeachPieceTime;
	/**
	 * Step inside the teaching chosen by currentTeach, which also indexes teachState.
	 */
	protected byte currentTeachPiece;
	protected byte currentTeach;
	
	/**
	 * Index into menuType[currentMenuType]; gameMenuKeyAction wraps it into range after every key.
	 */
	protected byte menuIndex;
	/**
	 * Level remembered when teaching 5 first becomes affordable; the teaching starts once
	 * playerLeavel rises above it, and 0 means nothing is remembered yet.
	 */
	private int playerTempLeavel;
	/**
	 * Story-mode level (playerLeavel) and its challenge counterpart with suffix 2, copied from the
	 * player by getPlayerFightInfo before fight data is released, and restored into the player
	 * elsewhere.
	 */
	protected int playerLeavel;
	protected int playerLeavel2;
	/**
	 * Loss flow: 0 idle, 1 police car driving in, 2 retry-or-quit prompt, 3 not-enough-coins
	 * notice.
	 */
	protected byte lossRoundState;

	private byte isMission2Win; //二周目任务成绩
	/**
	 * Highest challenge room reached, raised by teShuMissionExit; it is the upper bound for the
	 * quick-skip room choice and is saved in slot 42.
	 */
	protected byte mission2NextRoom;
	
	/**
	 * 0 story mode, 1 challenge mode; picks which progress arrays, skill text, achievement list
	 * and bike bonus rule apply.
	 */
	protected byte currentGameMode;
	/**
	 * Script id handed to script.init by loading script 5.
	 */
	private byte currentGoToScriptID;
	/**
	 * Mode-selection popup: 0 none, 1 a notice that closes on input or after maxReturnCounter
	 * frames, 2 the overwrite-save confirmation.
	 */
	protected byte choiceModeState;
	/**
	 * Highlighted mode, -1 when none is highlighted.
	 */
	protected byte choiceModeIndex; 
	protected int choiceModeDirLoop;
	
	/**
	 * Reset by teaching 0 when it drops its coin; step 6 of that teaching waits for it to become
	 * true before moving on.
	 */
	protected boolean isFirstGetMoney;
	protected byte goQuickRoom; //跳过的房间
	/**
	 * Quick-skip popup: 0 idle, 1 choosing a room, 2 paid and about to jump, 3 not enough coins.
	 */
	protected byte goQuickRoundState;

	/**
	 * Makes loading script 3 open mission selection right after reaching the menu; roundWinBack
	 * sets it for ordinary story clears.
	 */
	protected boolean isGoToChoiceMission;
	/**
	 * Nonzero unlocks challenge mode; set to 1 on the first clear of the last story mission and
	 * saved in slot 25.
	 */
	protected byte infinitudeModeOpen;
	/**
	 * Destination of the open door, set together with nextRoom when a room is cleared.
	 */
	protected byte nextMission;
	protected byte currentMission;
	/**
	 * Level of the entry selected on the skill page; systemUseIndex holds its skill type.
	 */
	protected byte titleWGIndex;
	protected byte currentRoom; //房间编号
	protected byte nextRoom;
	protected byte noteRoundState; //记录主角进入摩托车房间前的状态
	/**
	 * -1 without a motorbike, otherwise 0 to 2, indexing allMotoPrice and the rows of 摩托车加成.
	 */
	protected byte playerMotoBike;
	protected byte noteFightRoundState; //BOSS战前的主角状态
	protected int playerExperience; //主角获得的经验值
	protected int playerExperience2;
	protected int choiceMissionDirLoop;
	/**
	 * Selected entry of mission selection: 0 to 11 a mission's first room, 12 to 23 the same
	 * missions' boss rooms, -1 none.
	 */
	protected byte choiceMissionIndex;
	/**
	 * Per skill type and level: 10 marks a learned level, 1 turns into 2 once the entry is
	 * selected, and isHaveNewWuGong looks only at entries in state 0 or 1; currentSkill2 is the
	 * challenge-mode copy.
	 */
	protected byte[][] currentSkill;
	protected byte[][] currentSkill2;
	/**
	 * Shop item ids listed on the shop page, taken from allSCWords by mode when the shop is
	 * opened.
	 */
	protected byte[] currentSCWords;
	/**
	 * Set by teaching steps while they wait for a specific key and cleared once that key is
	 * pressed.
	 */
	protected boolean isUpdatePause;
	protected GameScriptManage script;
	protected GameRoleManage role;
	/**
	 * Motorbike-buy popup: 1 confirm, 2 bought, 3 not enough coins; 2 and 3 close on input or
	 * after 20 frames and restore noteRoundState.
	 */
	protected byte buyMotoRoundState;
	/**
	 * Phase of the current room (ROUND_*); gameFightUpdate and gameFightKeyAction switch on it,
	 * and roundLoop counts frames inside the phase.
	 */
	protected byte roundState;
	protected byte roundLoop;
	protected byte buyMotoRoundLoop;
	protected boolean isByMotoBike;
	/**
	 * Makes the next fight load start in ROUND_START instead of ROUND_FIGHT; the loader clears it
	 * after use.
	 */
	protected boolean isTiShiNewMission;
	/**
	 * Index of the motorbike offered by the buy popup, read from allMotoPrice.
	 */
	protected byte choiceMotoName;
	protected byte goQuickRoundLoop;
	/**
	 * Enemies killed in story mode, checked by the kill achievements and scored at one point per
	 * ten kills; skillEnemyNum2 is the challenge counterpart.
	 */
	protected int skillEnemyNum;
	protected int skillEnemyNum2; // 二周目武功敌人数量
	/**
	 * Random enemies spawned in this room; spawning continues while it is below
	 * roomEnemyInfo[0][0], and setAllEnemyFush pushes it past that value.
	 */
	protected int fushEnemyNum;
	/**
	 * Current room's spawn table: row 0 starts with total spawns and initial spawns, row 1 holds
	 * (percent, enemy name) pairs, and an optional row 2 holds (spawn count, boss name) pairs.
	 */
	protected int[][] roomEnemyInfo;
	
	/**
	 * Countdown started from fightResultMaxTime after a win; while it runs the win screen ignores
	 * the back button.
	 */
	protected boolean isFightResultTime;
	protected int fightResultTime;
	protected int systemUseDirLoop;
	/**
	 * Selected entry on the current system-use page; -1 when nothing is selected.
	 */
	protected byte systemUseIndex;
	/**
	 * Tab list of the system-use screen; each value picks the page handler: 0 titleZT, 1 titleWG,
	 * 2 titleCJ, 3 titleXT, 4 titleSC.
	 */
	protected byte[] systemUseState;
	/**
	 * Index into systemUseState of the tab being shown.
	 */
	protected byte systemUseTitleIndex;
	
	/**
	 * List scroll animations: a MoveType of 1 subtracts and 2 adds the next value of the matching
	 * MoveStep table each frame, MoveLoop is the position in that table, and 0 means idle.
	 */
	private byte titleWGMoveType;
	private byte titleWGMoveLoop;
	private byte choiceMissionMoveType;
	private byte choiceMissionMoveLoop;
	private byte titleCJMoveType;
	private byte titleCJMoveLoop;
	private byte titleSCMoveType;
	private byte titleSCMoveLoop;
	
	/**
	 * Drop table of the current room from setMissionFallItemInfo, indexed by the fallType passed
	 * to setFallItem; null means nothing drops.
	 */
	private int[][] missionFallItemInfo;
	/**
	 * Step of the mission-name intro run by gameFightTiShiUpdate, with fightTiShiStateLoop
	 * counting frames inside the step.
	 */
	protected byte fightTiShiState;
	/**
	 * True in the trial mission's room 3, which uses its own enemy table, extra police cars and
	 * segment-by-segment spawning.
	 */
	protected boolean isTryOutMotoRoom;
	/**
	 * True in story mode on mission 0 before its first clear; enables the teachings, the teaching
	 * fight room and the trial motorbike room.
	 */
	protected boolean isTryOutMission;
	
	protected byte fightTiShiStateLoop;
	/**
	 * Set to 1 on the first clear of mission 0; teaching 4 starts only once it is nonzero. Saved
	 * in slot 43.
	 */
	protected byte fightKeyOpen;
	
	/**
	 * Container index of the training enemy created in teaching 0.
	 */
	private byte tempEnemyIndex;

	/**
	 * SDK handle for the icon, banner and interstitial ads, achievements, leaderboards and
	 * purchases; purchase results come back through NotifyWMAResult.
	 */
	private PlayPhoneSdk playPhone;
    public GameCanvas canvas;
    /**
     * Number of sound effects passed to soundManage.createSound during startup loading.
     */
    protected final byte MUSIC_LENGTH = (byte) 15;
    //声音
    protected final byte
            getItemMoneyMusicID = (byte) 3,
            enemyDeadMusicID = (byte) 4,
            bossDeadMusicID = (byte) 5,
            player1Attack1MusicID = (byte) 6,
            player1Attack2MusicID = (byte) 7,
            player2Attack1MusicID = (byte) 8,
            player2Attack2MusicID = (byte) 9,
            baoZhaMusicID = (byte) 10,
            yesBottonMusicID = (byte) 11,
            noBottonMusicID = (byte) 12,
            getItemLifeMusicID = (byte) 13,
            getItemExMusicID = (byte) 14;

    protected final byte playerAttackMusic[] = {0, 0, 1, 1, 2, 2, 2, 2};

    /**
     * One flag per teaching, 1 once finished; teachSuccess sets it and setTeach only starts
     * teachings still at 0. Saved in slot 10.
     */
    protected byte[] teachState = new byte[6];


    /**
     * [0] frames since the last count, [1] counts reached (one per 11 calls of timeUpdate), [2]
     * life at the clear, [3] the damage value graded by getMissionOverDamageLeavel;
     * fightPlayerInfo keeps life and dander from getPlayerFightInfo.
     */
    protected int[] currentRunMissionInfo = new int[4],
            fightPlayerInfo = new int[2];


    protected final byte maxMissionNum = 6;


    //武器有无的标志位
    protected byte lockSkillOpen = 0;
    /**
     * Counters bumped on each paid revive in story and challenge mode respectively, while the
     * matching lockSkillOpen flag is set to 1.
     */
    protected int lockSkillNum = 0;
    protected byte lockSkillOpen2 = 0;
    protected int lockSkillNum2 = 0;

    /**
     * Per mission: 0 locked, 1 open, 2 cleared; missionsWinLeavel keeps the best overall grade, 0
     * to 5, of each mission.
     */
    protected byte missions[] = new byte[12],
            missionsWinLeavel[] = new byte[missions.length];

    //摩托车的价格
    protected int allMotoPrice[] = {200, 500, 1000};

    protected final byte maxReturnCounter = 20;

    //音乐的序号，根目录下依次排列
    private byte musicIndex = -1;
    //所有的战斗音乐
    private final byte fightMusicID[] = {2, 3, 4};
    //主界面音乐序号
    private final byte menuMusicID = 0;
    //boss音乐序号
    private final byte bossMusicID = 1;
    //剧情模式音乐序号
    private final byte scriptMusicID = 2;
    //摩托车天关的音乐
    private final byte motoRoomMusicID = 5;
    //新音乐的ID
    private final byte
            封面音乐 = (byte) 0,
            剧情音乐 = (byte) 1,
            战斗音乐 = (byte) 2;


    //选择菜单合并出来的火焰的随机颜色
    protected short menuFire[][] = new short[100][9];
    /**
     * Frames between spark batches on the menu; the counter starts at half, so the first batch
     * comes after 10 frames.
     */
    private final short menuFushFireTimer = 20;
    private short currentMenuFushFireTimer = menuFushFireTimer / 2;
    private byte menuFireType[] = {0, 1, 2};

    //武功修炼中
    //当前是武功选择还是修炼
    protected byte currentMenuType = 1;
    //当前可供选择的两个武功修炼代码
    protected byte[][] menuType = {
            {0, 2, 3, 4, 5},
            {0, 1, 2, 3, 4, 5}
    };


    /**
     * Per-frame scroll amounts of mission selection; one key press moves the list by their sum, 88
     * pixels.
     */
    private byte choiceMissionMoveStep[] = {25, 23, 19, 13, 5, 2, 1};
    /**
     * Scratch rectangles {x, y, width, height} for hit-testing the two cells of each mission.
     */
    private int choiceTempArea1[] = new int[4],
            choiceTempArea2[] = new int[4];
    //得到称号的动画步骤
    private byte titleWGMoveStep[] = {20, 18, 14, 8, 1};
    private int titleWGTempArea[] = new int[4];
    /**
     * Same easing for the achievement list: one press moves it by 61 pixels.
     */
    private byte titleCJMoveStep[] = {20, 18, 14, 8, 1};
    private int titleCJTempArea[] = new int[4],
            tempTitleXTTouchArea[] = new int[4],
            tempUseSystemTitleArea[] = new int[4];


    /**
     * First value is the number of drops, then (per-mille chance, item) pairs: 910 item 7, 30 item
     * 4, 30 item 6, 30 item 5. They sum to 1000, so every drop yields an item; a roll of 925 falls
     * in the second bucket (910 to 939) and gives item 4.
     */
    private int policeFallItem[] = {//第一个参数表示条目数目
            4, 910, 7,
            30, 4, 30,
            6, 30, 5
    };
    /**
     * Length of the post-win countdown in frames.
     */
    private final int fightResultMaxTime = 59;


    /**
     * Rooms per story mission; the last index, 7, is the boss room used for boss music, the boss
     * entries of mission selection and the win check.
     */
    protected final byte missionRoomNum[] = {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8};
    private final byte teShuMissionRoomNum = 100;

    //每个关卡的随机特殊怪物比例
    private byte teShuFushEnemy[][] = {
            {50, 30, 20, 0, 0},
            {40, 30, 25, 5, 0},
            {30, 30, 30, 10, 0},
            {20, 35, 30, 15, 0},
            {10, 20, 35, 30, 5},
            {0, 20, 30, 40, 10},
            {0, 10, 30, 40, 20},
            {0, 0, 20, 40, 40},
            {0, 0, 20, 20, 60},
            {0, 0, 0, 20, 80}
    };
    /**
     * [0][0] is how many enemies fushEnemyBox spawns in each enemy segment of the trial motorbike
     * room; [1] holds (percent, enemy name) pairs, five at 20 percent each.
     */
    private byte tryOutMotoRoomEnemyInfo[][] = {
            {4},//地图索引
            {
                    20, 1,
                    20, 2,
                    20, 3,
                    20, 11,
                    20, 13
            }
    };

    //格子的数值
    final byte enemyGrideWidth = 40,
            enemyGrideHeight = enemyGrideWidth;

    //宝箱
    protected final byte boxRoomWidthGride = 7,
            boxRoomHeightGride = 5;

    //每种房间可用的宝箱位置组合
    private byte missionRoomBoxPositionType[][][] = {
            {
                    {1, 0},
                    {1, 4},
                    {3, 0},
                    {5, 0},
                    {5, 4}
            },
            {
                    {4, 0},
                    {5, 0},
                    {5, 4},
                    {6, 0},
                    {6, 4}
            },
            {
                    {4, 0},
                    {4, 4},
                    {5, 3},
                    {6, 0},
                    {6, 4}
            },
            {
                    {1, 0},
                    {1, 4},
                    {3, 4},
                    {6, 0},
                    {6, 4}
            },
            {
                    {2, 0},
                    {2, 4},
                    {4, 4},
                    {6, 0},
                    {6, 4}
            },
            {
                    {2, 4},
                    {3, 0},
                    {3, 4},
                    {4, 0},
                    {5, 0}
            }
    };

    /**
     * Cumulative box chances used by createOnceTimeBox: rolls below 70 give box 25, 70 to 89 give
     * box 26, 90 and up give no box.
     */
    private int boxRandomNumInfo[] = {70, 20};//箱子生成奖励物的概率

    //升级需求
    private final byte 等级需求 = 0,
            龙币需求 = 1,
            武功需求 = 2;
    //击杀数量 武功BUFFER增加的值,击杀数量，升级需求组(0-等级需求 1-浓币需求 2-武功ID)
    private int skillBufferInfo[][][] = {
            {//龙拳
                    {1, 2, 0, 10},
                    {1, 10, 0, 20, 2, 0, 0},
                    {1, 20, 0, 30, 2, 0, 1},
                    {1, 50, 0, 40, 2, 0, 2},
                    {1, 100, 0, 50, 2, 0, 3}
            },
            {//龙脚
                    {1, 2, 0, 5},
                    {1, 10, 0, 15, 2, 1, 0},
                    {1, 20, 0, 25, 2, 1, 1},
                    {1, 50, 0, 35, 2, 1, 2},
                    {1, 100, 0, 45, 2, 1, 3}
            },
            {//龙气打
                    {1, 2, 0, 2},
                    {1, 10, 0, 12, 2, 2, 0},
                    {1, 20, 0, 22, 2, 2, 1},
                    {1, 50, 0, 32, 2, 2, 2},
                    {1, 100, 0, 42, 2, 2, 3}
            },
            {//龙气波
                    {1, 10, 0, 23, 2, 1, 2},
                    {1, 25, 0, 33, 2, 3, 0},
                    {1, 50, 0, 43, 2, 3, 1}
            },
            {//天龙脚
                    {1, 10, 0, 10},
                    {1, 20, 0, 30, 2, 4, 0},
                    {1, 50, 0, 50, 2, 4, 1}
            },
            {//天杀弹
                    {1, 10, 0, 16, 2, 2, 1},
                    {1, 25, 0, 26, 2, 5, 0},
                    {1, 50, 0, 36, 2, 5, 1}
            },
            {//龙炸弹
                    {1, 500, 0, 15}
            },
            {//龙冲击
                    {1, 500, 0, 18}
            },
            {//龙气破
                    {1, 500, 0, 21}
            },
            {//天龙斩
                    {1, 1000, 0, 26}
            },
    };

    //武道修炼的 属性百分比
    private byte 武道修炼添加属性[][] = {
            {5, 5},
            {10, 10},
            {20, 20},
            {30, 30},
            {60, 60}
    };
    //奋起的血量 最大血量比 能量最大值比 随机增加的杀伤力比(必定)
    protected byte 奋起属性[][] = {
            {15, 15, 50},
            {20, 15, 50},
            {25, 15, 50}
    };
    //武道能击中后的持续伤害[持续帧数][伤害值][持续时间]
    protected byte 灼烧属性[][] = {
            {30, 3, 2},
            {50, 4, 4},
            {80, 5, 6}
    };
    //定身术的
    protected byte 定身属性[][] = {
            {30, 20},
            {50, 40},
            {80, 60}
    };
    //摩托车的加成比
    protected byte 摩托车加成[][] = {
            {10, 10, 10, 10},
            {50, 50, 50, 50},
            {100, 100, 100, 100}
    };
    //随机增加攻击的值
    protected byte addRandomAttack = 10;

    /**
     * Multipliers in tenths for the 龙气破 and 天龙脚 hits by skill level, so 16 means 1.6 times; the
     * 攻击个数 arrays are read elsewhere.
     */
    private byte 龙气破攻击力比例[] = {8, 12, 16, 20, 24};
    protected byte 龙气破攻击个数[] = {1, 1, 2, 2, 3};
    private byte 天龙脚攻击力比例[] = {12, 16, 20, 24, 28};
    protected byte 天龙脚攻击个数[] = {1, 1, 2, 2, 2};


    //龙气计划的每级攻击伤害一个，攻击范围一个
    private int skillDander[][] = {
            {100, 200, 300, 400, 500},
            {60, 120, 180, 240, 300}
    };


    /**
     * Slot count of the record store; slots 1 to 44 are used.
     */
    final byte storeLength = 45;


    //所有的奇遇的前提条件
    final byte 击杀BOSS = 0,
            通关模式 = 1,
            拥有摩托车 = 2,
            击杀数量敌人 = 3,
            连击数量 = 4,
            升级武功技能个数 = 5,
            获得全部武功技能 = 6,
            获得龙币数 = 7,
            打通天关 = 8;
    //所有成就的达成条件与奖励
    private int allFruitionInfo[][][] = {
            /**0*/{{击杀BOSS, 0, 7, 17}, {1, 550}},
            /**1*/{{击杀BOSS, 1, 7, 21}, {2, 2050}},
            /**2*/{{击杀BOSS, 2, 7, 19}, {2, 4550}},
            /**3*/{{击杀BOSS, 3, 7, 22}, {3, 8050}},
            /**4*/{{击杀BOSS, 4, 7, 20}, {3, 12550}},
            /**5*/{{击杀BOSS, 5, 7, 23}, {4, 18050}},
            /**6*/{{通关模式, 0, 5, 4}, {5, 12550}},
            /**7*/{{通关模式, 0, 5, 5}, {10, 18050}},
            /**8*/{{击杀BOSS, 6, 7, 17}, {2, 12550}},
            /**9*/{{击杀BOSS, 7, 7, 21}, {4, 15175}},
            /**10*/{{击杀BOSS, 8, 7, 19}, {4, 18050}},
            /**11*/{{击杀BOSS, 9, 7, 22}, {6, 21175}},
            /**12*/{{击杀BOSS, 10, 7, 20}, {6, 24550}},
            /**13*/{{击杀BOSS, 11, 7, 23}, {8, 28175}},
            /**14*/{{通关模式, 6, 11, 4}, {10, 24550}},
            /**15*/{{通关模式, 6, 11, 5}, {100, 28175}},

            /**16*/{{拥有摩托车, 0}, {0, 2050}},
            /**17*/{{拥有摩托车, 1}, {0, 8050}},
            /**18*/{{拥有摩托车, 2}, {0, 18050}},

            /**19*/{{击杀数量敌人, 10}, {1, 550}},
            /**20*/{{击杀数量敌人, 100}, {2, 2050}},
            /**21*/{{击杀数量敌人, 500}, {5, 4550}},
            /**22*/{{击杀数量敌人, 1000}, {10, 8050}},
            /**23*/{{击杀数量敌人, 10000}, {50, 12550}},

            /**24*/{{连击数量, 10}, {1, 550}},
            /**25*/{{连击数量, 50}, {2, 2050}},
            /**26*/{{连击数量, 100}, {3, 4550}},
            /**27*/{{连击数量, 200}, {5, 8050}},

            /**28*/{{升级武功技能个数, 1}, {1, 175}},
            /**29*/{{升级武功技能个数, 5}, {5, 550}},
            /**30*/{{升级武功技能个数, 10}, {10, 4550}},

            /**31*/{{获得全部武功技能}, {50, 12550}},

            /**32*/{{获得龙币数, 100}, {0, 175}},
            /**33*/{{获得龙币数, 500}, {0, 2050}},
            /**34*/{{获得龙币数, 1000}, {0, 8050}},
            /**35*/{{获得龙币数, 10000}, {0, 18050}},

            /**36*/{{打通天关}, {5000, 0}},
    };


    /**
     * Name and description per allFruitionInfo index, 37 entries each, read by getFruitionDir.
     */
    protected String allFruitionDirStr[][] = {
            {"Rock Breaker", "End of chp01, kill boss Rock."},
            {"SF Killer", "End of chp02, kill boss SilverFox."},
            {"Stone Crusher", "End of chp03, kill boss Stone."},
            {"BlackJack Killer", "End of chp04, kill boss BlackJack."},
            {"Anti Tank", "End of chp05, kill boss Tank."},
            {"Fire Player", "End of chp06, kill boss FireCrow."},
            {"King fist", "chp01 to chp06, clear all stages on grade A."},
            {"Holy fist", "chp01 to chp06, clear all stages on grade S."},
            {"True Rock Breaker", "End of chp07, kill boss Rock."},
            {"True SF Killer", "End of chp08, kill boss SilverFox."},
            {"True Stone Crusher", "End of chp09, kill boss Stone."},
            {"True BlackJack Killer", "End of chp10, kill boss BlackJack."},
            {"True Anti Tank", "End of chp11, kill boss Tank."},
            {"True Fire Player", "End of chp12, killed boss FireCrow."},
            {"True King fist", "chp07 to chp12, clear all stages on grade A."},
            {"True Holy fist", "chp07 to chp12, clear all stages on grade S."},

            {"Speed Prince", "Bought Speed Prince."},
            {"Hurricane Duke", "Bought Hurricane Duke."},
            {"Blizzard Queen", "Bought Blizzard Queen."},




            {"Killed 10", "killed 10 enemies."},
            {"Killed 100", "killed 100 enemies."},
            {"Killed 500", "killed 500 enemies."},
            {"Killed 1000", "killed 1000 enemies."},
            {"Killed 10000", "killed 10000 enemies."},

            {"Attack 10 times continuously", "Attack 10 times in a row."},
            {"Attack 50 times continuously", "Attack 50 times in a row."},
            {"Attack 100 times continuously", "Attack 100 times in a row."},
            {"Attack 200 times continuously", "Attack 200 times in a row."},

            {"Junior", "Upgrade Kungfu the 1st time."},
            {"Intermediate", "Kungfu upgraded 5 times."},
            {"Senior", "Kungfu upgraded 10 times."},
            {"Unbeatable", "All kinds of Kungfu upgraded to the highest level."},

            {"Little counts", "100 dragon coins."},
            {"Rich", "500 dragon coins."},
            {"Millionare", "1000 dragon coins."},
            {"Nabob", "10000 dragon coins."},


            {"Ultimate", "Rock cleared all the 99 haredest stages."},


    };
    /**
     * SDK achievement ids: row 0 follows the praises index (36 entries), row 1 the praises2 index
     * (18 entries).
     */
    private int fruitionUpDateId[][] = {
            {778, 779, 780, 781, 782, 783, 784, 790, 791, 792, 793, 794, 795, 796, 797, 798, 799, 800,
                    801, 802, 803, 804, 805, 806, 807, 808, 809, 810, 811, 812, 813, 814, 815, 816, 817, 818},
            {819, 820, 821, 822, 823, 824, 825, 826, 827, 828, 829, 830, 831, 832, 833, 834, 835, 836}
    };

    /**
     * Range of allFruitionInfo indices per mode: story uses 0 to 35, challenge 19 to 36, so
     * challenge entry 0 is achievement 19.
     */
    private final byte gameModeFruition[][] = {
            {0, (byte) (allFruitionInfo.length - 2)},
            {19, (byte) (allFruitionInfo.length - 1)}
    };

    private final int teachCueStringTime = 100;

    protected final byte teachSkillType = 0, teachSkillLeavel = 0;

    //存放每种字符的顺序号
    protected byte allSCWords[][] = {
            {0, 3, 1, 4, 2, 5,},
            {0, 3, 1, 4, 2,}
    };

    private byte titleSCMoveStep[] = {20, 18, 14, 8, 1};
    private int titleSCTempArea[] = new int[4];

    /**
     * Coins paid to revive after a loss.
     */
    protected short relifeMoney = 200;

    /**
     * Purchase flags per shop item, set to 1 by smsResult; [4] triples achievement experience, and
     * items 4 and 5 cannot be bought twice. Saved in slot 44.
     */
    protected byte smsOpenState[] = new byte[6];
    /**
     * Values listed per shop item, same index as smsOpenState.
     */
    protected float smsStateMoney[] = {0.99f, 3.99f, 15.99f, 3.99f, 3.99f, 9.99f};

    /**
     * Creates the SDK with this object as its result listener, initialises both modes, builds the
     * start and logo images and begins at GAME_LOGO2.
     */
    public GameLogic(GameCanvas p_canvas) {
        playPhone = new PlayPhoneSdk( GameActivity.getInstance(),
                GameActivity.getContextInstance(),
                this );

        // canvas must be set before initNewGameInfo, which sizes the skill arrays from
        // canvas.skillBufferInfoStr.
        canvas = p_canvas;
        initNewGameInfo();

        canvas.createStartGameImage();
        canvas.createLogoImage();

        changeGameState(GAME_LOGO2);
    }//音乐状态

	//游戏正常模式
	protected byte[] praises = null;
	//挑战模式
	protected byte[] praises2 = null;

	/**
	 * Besides storing the state and zeroing the timer, the switches below use raw state numbers: 3
	 * to 6 show the SDK icon and every other state hides it; 11 to 15 and 17 hide the banner and
	 * every other state shows it.
	 */
	protected void changeGameState(byte p_gameState) {
		gameState = p_gameState;
		timer = 0;//重置定时器
		if (gameState == GAME_LOADING) {
			// Music stays paused for the whole load, because soundUpdate does not resume it while
			// gameState is GAME_LOADING.
			sound.pauseMusic();//停止所有声音和音乐
			// Picks one loading tip at random for the loading screen.
			canvas.currentLoadTiShiStr = canvas.tipsStr[Util.getARandomInt(canvas.tipsStr.length)];
		}
		Util.gameGC2();
		if (playPhone != null) {
			switch (gameState) {
			case 3:
			case 4:
			case 5:
			case 6:
				playPhone.showIcon();
				break;
			default:
				playPhone.closeIcon();
				break;
			}

			switch (gameState) {
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 17:
				playPhone.closeBannerAD();
				break;
			default:
				playPhone.showBannerAD();
			}
		}
	}

	//创建游戏背景音乐
	private void createTypeMusic(byte type) {
		// Type 0 menu, 1 story script, 2 fight. For fights: trial motorbike room music first, then
		// in story mode boss music in the last room and fightMusicID[mission % 3] elsewhere
		// (mission 4 gives track 3), and in challenge mode fightMusicID[room % 3] (room 5 gives
		// track 4).
		switch (type) {
		case 0:
			createMusic(menuMusicID);//游戏动画音乐
			break;
		case 1:
			createMusic(scriptMusicID);//游戏动画片头
			break;
		case 2:
			if (isTryOutMotoRoom) {
				createMusic(motoRoomMusicID);//骑摩托车音乐
			} else if (currentGameMode == 0) {
				if (currentRoom == missionRoomNum[currentMission] - 1) {
					createMusic(bossMusicID);//BOOS关
				} else {
					createMusic(fightMusicID[currentMission % fightMusicID.length]);//正常关
				}
			} else {
				createMusic(fightMusicID[currentRoom % fightMusicID.length]);//挑战模式
			}
			break;
		default:
			break;
		}
	}

	private void createMusic(byte index) {
		// Reloads only when the index changes or the sound object holds no music, so re-entering a
		// fight with the same track does not reload it.
		if (index != musicIndex || (index == musicIndex && sound.musicStr == null)) {
			musicIndex = index;
			sound.createMusic("/sound/" + index + ".mp3");
		}
	}

	/**
	 * Called each frame: pauses music while the canvas is paused, otherwise resumes it except
	 * during loading.
	 */
	protected void soundUpdate() {
		if (canvas.getGamePause()) {
			sound.pauseMusic();
		} else {
			if (gameState != GAME_LOADING) {
				sound.musicPlay();
				sound.playMusic();
			}
		}
	}

	/**
	 * Story scripts are entered through loading script 5, which builds the script's resources
	 * before switching to GAME_SCRIPT.
	 */
	protected void goToGameScript(byte id) {
		currentGoToScriptID = id;
		loadIndex = 5;
		changeGameState(GAME_LOADING);
	}

	/**
	 * Input is read only when Control.KeyEnable is set; otherwise the key state is discarded.
	 */
	public void controls() {
		if (Control.KeyEnable) {
			Control.GetKey();//开启键盘触屏事件
		} else {
			Control.KeyStateDestroy();//关闭键盘触屏事件
		}
		// Precedence: pause screen, achievement page (blocks all input), modal dialog, start tip,
		// then the teaching gate; the state handlers run only when teachUpdate lets normal input
		// through.
		if (!canvas.gamePause) {
			if (!canvas.isInFruition) {//没有进入完成度页面可以操作
				if (canvas.isDialog) {
					canvas.modeDialogKeyAction();//模态消息框操作
				} else if (canvas.isStartTishi) {
					canvas.startTishiUpdate();//开始提示操作
				} else {
					if (teachUpdate()) { //第一次进游戏播放教学过程
						//游戏逻辑
						switch (gameState) {
						case GAME_SOUND_SWITCH://声音设置
							gameSoundSwitchKeyAction();
							break;
						case GAME_MENU_WORD://开机出字
							gameMenuWordKeyAction();
							break;
						case GAME_MENU_START://主菜单
							gameMenuStartKeyAction();
							break;
						case GAME_MENU://主菜单
							gameMenuKeyAction();
							break;
						case GAME_CHOICE_MISSION://选择任务界面,关卡选择
							gameChoiceMissionKeyAction();
							break;
						case GAME_CHOICE_MODE://选择游戏模式
							gameChoiceModeKeyAction();
							break;
						case GAME_FIGHT://游戏中
							gameFightKeyAction();
							break;
						case GAME_WIN_INFO://游戏通关信息
							gameWinInfoKeyAction();
							break;
						case GAME_SYSTEM_USE://系统通知
							gameSystemUseKeyAction();
							break;
						case GAME_SET://游戏设置
							gameSetKeyAction();
							break;
						case GAME_HELP://游戏帮助
							gameHelpKeyAction();
							break;
						case GAME_ABOUT://游戏关于
							gameAboutKeyAction();
							break;
						}
					}
				}

			}
		} else {
			// While paused only the cancel key or the bottom-right rectangle resumes the game.
			if (Control.IsKeyDown(KeyCancel) || Control.IsTouchDown(new int[]{479, 282, 76, 33})) {//如果游戏是暂停状态，跳出暂停界面
				canvas.gamePause = false;
			}
		}
	}

	//进入声音界面按键操作
	private void gameSoundSwitchKeyAction() {
		// The left button turns music and effects on at full volume; the right one leaves their
		// setting alone. Both continue to startup loading (script 0).
		if (Control.IsKeyDown(KeyOK) || Control.IsTouchDown(new int[]{5, 282, 76, 33})) {//左软件按键
			sound.isOpen = true;
			soundManage.isOpen = true;
			sound.setVolume(100);
			loadIndex = 0;
			changeGameState(GAME_LOADING);
		} else if (Control.IsKeyDown(KeyCancel) || Control.IsTouchDown(new int[]{479, 282, 76, 33})) {//右软键
			loadIndex = 0;
			changeGameState(GAME_LOADING);
		}
	}

	//游戏通关信息按键操作
	private void gameWinInfoKeyAction() {
		// changeGameState(GAME_MENU) runs first so the timer resets; then isWinGame 1 opens
		// mission selection and any other value opens mode selection with the challenge mode
		// highlighted and choiceModeState 1.
		if (Control.IsKeyDown(KeyFire) || Control.IsTouchDown()) {
			changeGameState(GAME_MENU);
			if (isWinGame == 1) {//挑战模式后选择任务
				goToChoiceMissionState();
			} else {//通关进入挑战界面
				// Assigned directly, so the timer and SDK settings from the GAME_MENU change above
				// stay as they are.
				drawInterfaceState = gameState;
				gameState = GAME_CHOICE_MODE;
				choiceModeState = 1;
				setChoiceModeIndex((byte) 1);
			}
			soundManage.playerMusic((byte) 12);//播放声音
		}
	}

	//正式游戏主菜单出字OK
	private void gameMenuWordKeyAction() {
		// Holding the key or touching anywhere speeds up the scrolling intro text; letting go
		// restores the normal speed.
		if (Control.IsKeyDown(-1) || Control.IsKeyHold(-1) || Control.IsTouchHold(new int[]{0, 0, WIDTH, HEIGHT})) {
			canvas.paintMenuWordSpeed = canvas.paintMenuWordSpeedMax;//加快开机帧速度
		} else {
			canvas.paintMenuWordSpeed = canvas.paintMenuWordSpeedMin;//正常帧速度
		}
	}

	//进入主菜单按键OK键或触屏功能OK
	private void gameMenuStartKeyAction() {
		if (Control.IsKeyDown(KeyFire) || Control.IsTouchDown()) {
			changeGameState(GAME_MENU);
			soundManage.playerMusic((byte) 11);//播放声音
		}
	}

	//主菜单开场动画逻辑
	private void gameMenuUpdate() {
		// The camera offset is cleared every frame, so a nonzero paintMenuCameraY set below lasts
		// one frame and gives a single-frame shake.
		if (canvas.paintMenuCameraY != 0) {
			canvas.paintMenuCameraY = 0;
		}
		switch (gameState) {
		case GAME_MENU_WORD://开机出字
			// While the fade runs the text does not move; once the text's bottom edge leaves the
			// top of the screen its image is freed and the cartoon starts.
			if (canvas.isJianBian) {
				canvas.jianBianScreenUpdate();
			} else if (canvas.paintMenuWordY + canvas.menuInfoDirImageHeight < 0) {//文字已移出屏幕
				canvas.cleanMenuInfoStrImage();
				canvas.changeMenuCartoonState((byte) 1);
				changeGameState(GAME_MENU_CARTOON);
			} else {
				canvas.paintMenuWordY -= canvas.paintMenuWordSpeed;
			}
			break;
		case GAME_MENU_CARTOON://菜单动画
			switch (canvas.paintMenuState) {
			case 1://背景上移
				// The background scrolls up until -130, then the player entrance starts.
				if (canvas.paintMenuBackY <= -130) {
					canvas.paintMenuBackY = -130;
					canvas.changeMenuCartoonState((byte) 2);
				} else {
					canvas.paintMenuBackY -= canvas.paintMenuBackSpeed;
				}
				break;
			case 2://玩家出场
				// One step per frame: the player appears at x -310, then 12, overshoots to 55 and
				// settles at 10 for a bounce.
				canvas.paintMenuStateTime++;
				if (canvas.paintMenuStateTime == 1) {
					canvas.isShowPaintMenuPlayer = true;
					canvas.paintMenuPlayerX = -310;
				} else if (canvas.paintMenuStateTime == 2) {
					canvas.paintMenuPlayerX = 12;
				} else if (canvas.paintMenuStateTime == 3) {
					canvas.paintMenuPlayerX = 55;
				} else if (canvas.paintMenuStateTime == 4) {
					canvas.paintMenuPlayerX = 10;
				} else if (canvas.paintMenuStateTime == 5) {
					canvas.changeMenuCartoonState((byte) 3);
				}
				break;
			case 3://游戏名背景出场
				canvas.paintMenuStateTime++;
				if (canvas.paintMenuStateTime == 1) {
					canvas.isShowPaintMenuNameBack = true;
					canvas.paintMenuNameBackY = 290;
				} else if (canvas.paintMenuStateTime == 2) {
					canvas.paintMenuNameBackY = -20;
				} else if (canvas.paintMenuStateTime == 3) {
					canvas.paintMenuNameBackY = -70;
				} else if (canvas.paintMenuStateTime == 4) {
					canvas.paintMenuNameBackY = -50;
					canvas.paintMenuCameraY = 5;
				} else if (canvas.paintMenuStateTime == 5) {
					canvas.changeMenuCartoonState((byte) 4);
				}
				break;
			case 4://游戏名出场
				// Title pieces drop in; frame 4 and frames 6 to 9 only wait, and frame 10 or later
				// ends the animation at GAME_MENU_START.
				canvas.paintMenuStateTime++;
				if (canvas.paintMenuStateTime == 1) {
					canvas.paintMenuName1 = 1;
					canvas.paintMenuName1X = 245;
					canvas.paintMenuName1Y = -110;
				} else if (canvas.paintMenuStateTime == 2) {
					canvas.paintMenuName1X = 345;
					canvas.paintMenuName1Y = -50;
				} else if (canvas.paintMenuStateTime == 3) {
					canvas.paintMenuName1X = 475;
					canvas.paintMenuName1Y = 7;
					canvas.paintMenuCameraY = 10;
					canvas.isShowGameNameOver = true;
				} else if (canvas.paintMenuStateTime == 5) {
					canvas.paintMenuName2 = 1;
					canvas.paintMenuName2X = 515;
					canvas.paintMenuName2Y = 97;
					canvas.paintMenuCameraY = 5;
				} else if (canvas.paintMenuStateTime >= 10) {
					changeGameState(GAME_MENU_START);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		// Sparks animate in every menu state handled here.
		menuFireUpdate();
	}

	//菜单火花逻辑
	private void menuFireUpdate() {
		// Moves the existing sparks first, then spawns a batch every menuFushFireTimer frames, its
		// size drawn by Util.getARandomInt(5, 10).
		menuFlowerActionUpdate();
		if (menuFire != null) {
			currentMenuFushFireTimer++;
			if (currentMenuFushFireTimer >= menuFushFireTimer) {//定时产生一批火花
				currentMenuFushFireTimer = 0;
				setOnceFlower(Util.getARandomInt(5, 10));
			}
		}
	}

	//产生一批火花,从右边或下边出现
	private void setOnceFlower(int num) {
		if (menuFire != null) {
			for (short i = 0; i < num; i++) {
				// Half the sparks start on the right edge at a random height, the rest on the
				// bottom edge at a random x.
				if (Util.getARandomInt(100) < 50) {
					setOneFlower(WIDTH, Util.getARandomInt(10, HEIGHT));
				} else {
					setOneFlower(Util.getARandomInt(0, WIDTH), HEIGHT);
				}
			}
		}
	}

	//在空闲位置产生一个火花
	private void setOneFlower(int x, int y) {
		if (menuFire != null) {
			// Takes the first free slot of the 100, so when all are busy the spark is dropped.
			// Slot layout: [0] active, [1] type, [2] x, [3] y, [4] animation frame, [5] and [6]
			// speeds, [7] and [8] written by flowerRandomAI.
			for (short i = 0; i < menuFire.length; i++) {
				if (menuFire[i][0] == 0) {
					menuFire[i][0] = 1;
					menuFire[i][1] = menuFireType[Util.getARandomInt(menuFireType.length)];
					menuFire[i][2] = (short) x;
					menuFire[i][3] = (short) y;
					menuFire[i][4] = 0;
					flowerRandomAI(i);
					return;
				}
			}
		}
	}

	//火花动作更新,移出屏幕的火花回收
	private void menuFlowerActionUpdate() {
		if (menuFire != null) {
			for (short i = 0; i < menuFire.length; i++) {
				if (menuFire[i][0] != 0) {
					// Speeds are positive and subtracted, so sparks drift up and left; a spark is
					// freed as soon as x or y goes negative.
					if (menuFire[i][2] >= 0 && menuFire[i][3] >= 0) {
						menuFire[i][4]++;
						// The animation frame wraps at the length of the spark type's action in
						// canvas.fireActions.
						if (menuFire[i][4] >= canvas.fireActions[menuFire[i][1]].length) {
							menuFire[i][4] = 0;
						}
						menuFlowerAI(i);
					} else {
						menuFire[i][0] = 0;
					}
				}
			}
		}
	}

	private void menuFlowerAI(short index) {
		// flowerRandomAI sets slot 8 to 0 and slot 7 to at least 5, so this test holds on every
		// call and the speeds are drawn again before each move.
		if (menuFire[index][7] >= menuFire[index][8]) {
			flowerRandomAI(index);
		}
		runFlowerAI(index);
	}

	private void runFlowerAI(short index) {
		menuFire[index][7]++;
		menuFire[index][2] -= menuFire[index][5];
		menuFire[index][3] -= menuFire[index][6];
	}

	//随机火花速度
	private void flowerRandomAI(short index) {
		// Type 0 sparks get speeds drawn with bounds 5 and 7 per axis, other types with bounds 3
		// and 5.
		if (menuFire[index][1] == 0) {
			menuFire[index][5] = (short) Util.getARandomInt(5, 7);
			menuFire[index][6] = (short) Util.getARandomInt(5, 7);
		} else {
			menuFire[index][5] = (short) Util.getARandomInt(3, 5);
			menuFire[index][6] = (short) Util.getARandomInt(3, 5);
		}
		menuFire[index][7] = (short) (Util.getARandomInt(5) + 5);
		menuFire[index][8] = 0;
	}

	//设置试玩关卡相关状态
	private void setTryOutMode() {
		// Trial rules apply only in story mode to mission 0 before its first clear; room 3 then
		// becomes the trial motorbike room, and room 1 the teaching fight room while teaching 0 is
		// done and teaching 1 is not.
		if (currentGameMode == 0 && currentMission == 0 && missions[0] != 2) {
			isTryOutMission = true;
		} else {
			isTryOutMission = false;
		}
		if (isTryOutMission && currentRoom == 3) {
			isTryOutMotoRoom = true;
		} else {
			isTryOutMotoRoom = false;
		}
		if (isTryOutMission && currentRoom == 1 && teachState[0] == 1 && teachState[1] == 0) {
			isTeachFightRoom = true;
		} else {
			isTeachFightRoom = false;
		}
	}

	//游戏主菜单按键操作
	private void gameMenuKeyAction() {
		// Menu keys act only while no confirmation is open; menuCueFrameType 1 and 2 are
		// confirmations, 2 being the quit confirmation.
		if (canvas.menuCueFrameType == 0) {//菜单选择操作速度特意控制
			if (Control.IsKeyDown(KeyLeft) || Control.IsTouchDown(new int[]{176, 229, 34, 46})) {//是否方向键上或者触屏上
				menuIndex--;
			} else if (Control.IsKeyDown(KeyRight) || Control.IsTouchDown(new int[]{350, 229, 34, 46})) {//是否方向键下或者触屏下
				menuIndex++;
			} else if (Control.IsKeyDown(327712) || Control.IsTouchDown(new int[]{210, 229, 140, 46})) {//是否方向键中或者触屏中
				// Entries come from menuType: 0 and 1 open mode selection (goToChoiceModeState
				// tells new game and continue apart), 2 settings, 3 help, 4 about, 5 the quit
				// confirmation.
				switch (menuType[currentMenuType][menuIndex]) {
				case 0:
				case 1:
					drawInterfaceState = gameState;
					gameState = GAME_CHOICE_MODE;
					choiceModeState = 0;
					setChoiceModeIndex((byte) 0);
					break;
				case 2:
					drawInterfaceState = gameState;
					noteGameState = gameState;
					changeGameState(GAME_SET);
					break;
				case 3:
					drawInterfaceState = gameState;
					noteGameState = gameState;
					changeGameState(GAME_HELP);
					break;
				case 4:
					drawInterfaceState = gameState;
					noteGameState = gameState;
					changeGameState(GAME_ABOUT);
					break;
				case 5:
					canvas.menuCueFrameType = 2;
					break;
				}
				soundManage.playerMusic((byte) 11);//播放声音
			}
		} else if (canvas.menuCueFrameType == 1) {
			if (Control.IsKeyDown(KeyOK) || Control.IsTouchDown(canvas.cueStringLeftTouchArea)) {
				canvas.menuCueFrameType = 0;
				soundManage.playerMusic((byte) 11);//播放声音
			} else if (Control.IsKeyDown(KeyCancel) || Control.IsTouchDown(canvas.cueStringRightTouchArea)) {
				canvas.menuCueFrameType = 0;
				soundManage.playerMusic((byte) 12);//播放声音
			}
		} else if (canvas.menuCueFrameType == 2) {
			if (Control.IsKeyDown(KeyOK) || Control.IsTouchDown(canvas.cueStringLeftTouchArea)) {
				canvas.menuCueFrameType = 0;
				canvas.quitGame();
				soundManage.playerMusic((byte) 11);//播放声音
			} else if (Control.IsKeyDown(KeyCancel) || Control.IsTouchDown(canvas.cueStringRightTouchArea)) {
				canvas.menuCueFrameType = 0;
				soundManage.playerMusic((byte) 12);//播放声音
			}
		}
		// Wraps the index after any change: with five entries, 0 minus 1 gives (-1 + 5) % 5 = 4.
		menuIndex = (byte) ((menuIndex + menuType[currentMenuType].length) % menuType[currentMenuType].length);
	}

	//进入选择模式按键OK
	private void gameChoiceModeKeyAction() {
		// State 0 handles the two mode buttons, 1 the timed notice, 2 the overwrite confirmation.
		switch (choiceModeState) {
		case 0://正常
			if (Control.IsKeyDown(KeyCancel) || Control.IsTouchDown(canvas.titleNoArea)) {//触屏或者右功能键返回主菜单
				choiceModeIndex = -1;//不在区域内
				changeGameState(GAME_MENU);
				soundManage.playerMusic((byte) 12);//播放声音
			} else if (Control.IsKeyDown(327712) || Control.IsTouchDown(canvas.titleYesArea)) {//触屏或者OK键
				if (choiceModeIndex >= 0) {
					goToChoiceModeState(choiceModeIndex);
					soundManage.playerMusic((byte) 11);//播放声音
				}
			} else if (Control.IsTouchDown()) {//触屏积点OK
				// The first tap on a mode highlights it; a second tap on the same mode enters it.
				for (byte i = 0; i < canvas.choiceModeArea.length; i++) {
					if (Control.IsTouchDown(canvas.choiceModeArea[i])) {//如果索引和当前索引相同进入新游戏或继续游戏
						if (choiceModeIndex == i) {//相同索引
							goToChoiceModeState(choiceModeIndex);
						} else {//不同索引切换
							setChoiceModeIndex(i);
						}
						soundManage.playerMusic((byte) 11);//播放声音
						break;
					}
				}
			}
			break;
		case 1://挑战模式切换
			// Any input closes the notice; otherwise it closes after maxReturnCounter frames.
			if (Control.IsKeyDown(KeyCancel) || Control.IsTouchDown()) {//进入挑战模式切换重选
				choiceModeState = 0;
				returnCounter = 0;
				soundManage.playerMusic((byte) 12);//播放声音
			}
			// Nothing to count once the notice was closed this frame.
			if (choiceModeState == 0) {//已经不属于切换状态
			} else if (returnCounter < maxReturnCounter) {//已经始终处于切换状态
				returnCounter++;
			} else {//已经超过时间限制
				choiceModeState = 0;
				returnCounter = 0;
			}
			break;
		case 2://新游戏
			// Confirming starts over; initCommonModeInfo(true) or initInfinityModeInfo(true) also
			// zeroes the shared coins. Story mode plays intro script 0, challenge mode loads room
			// 0.
			if (Control.IsKeyDown(KeyOK) || Control.IsTouchDown(canvas.cueStringLeftTouchArea)) {//触屏或者左功能键是
				choiceModeState = 0;
				returnCounter = 0;
				switch (currentGameMode) {
				case 0://普通模式
					initCommonModeInfo(true);
					goToGameScript((byte) 0);//播放剧情
					break;
				case 1://挑战模式
					initInfinityModeInfo(true);
					currentMission = 0;
					currentRoom = 0;
					loadIndex = 1;
					changeGameState(GAME_LOADING);
					break;
				}
				soundManage.playerMusic((byte) 11);//播放声音
			} else if (Control.IsKeyDown(KeyCancel) || Control.IsTouchDown(canvas.cueStringRightTouchArea)) {//触屏或者右功能键否
				choiceModeState = 0;
				returnCounter = 0;
				soundManage.playerMusic((byte) 12);//播放声音
			}
			break;
		}
	}

	//新游戏后初始游逻辑数据
	private void initNewGameInfo() {
		// Constructor-time reset of both modes, coins included.
		initCommonModeInfo(true);//通用模式信息
		initInfinityModeInfo(true);//挑战模式信息
	}

	//新游戏通用模式信息
	private void initCommonModeInfo(boolean isAll) {
		//通用模式
		newGame1 = 0;//新游戏索引
		// Resets all story progress; isAll false keeps the shared coin balance. Skill rows are
		// sized from canvas.skillBufferInfoStr, and praises gets one byte per story achievement,
		// 36.
		teachState = new byte[teachState.length];//第一次教学重置
		playerTempLeavel = 0;//玩家临时等级
		currentSkill = new byte[canvas.skillBufferInfoStr.length][];//当前所拥有技能
		for (byte i = 0; i < currentSkill.length; i++) {
			currentSkill[i] = new byte[canvas.skillBufferInfoStr[i].length];
		}
		praises = new byte[gameModeFruition[0][1] - gameModeFruition[0][0] + 1];
		missionsWinLeavel = new byte[missionsWinLeavel.length];//初始等级
		missions = new byte[missions.length];//播放通过过场
		// Mission 0 starts open; every other mission starts locked.
		missions[0] = 1;//第一关已经开通
		if (isAll) {
			money = 0;//游戏金币
		}
		playerMotoBike = -1;//骑摩托车等级
		playerLeavel = 1;//玩家当前等级
		playerExperience = 0;//玩家当前经验
		skillEnemyNum = 0;//可以消灭的怪物数量
		lockSkillOpen = 0;//锁定目标是否开启
		lockSkillNum = 0;//锁定目标可用时间
		fightKeyOpen = 0;
		canvas.isFightKeyMode = false;//是否开启PK键
		// Only the motorbike purchase flag is reset; the other purchase flags survive a new story
		// game.
		smsOpenState[5] = 0;
	}

	//新游戏的挑战模式信息
	private void initInfinityModeInfo(boolean isAll) {
		//无限模式
		newGame2 = 0;//新游戏索引
		// Same reset for challenge mode; praises2 gets 18 entries.
		currentSkill2 = new byte[canvas.skillBufferInfoStr.length][];//当前所拥有技能
		for (byte i = 0; i < currentSkill2.length; i++) {
			currentSkill2[i] = new byte[canvas.skillBufferInfoStr[i].length];
		}
		playerLeavel2 = 1;//玩家当前等级
		playerExperience2 = 0;//玩家当前经验
		skillEnemyNum2 = 0;//可以消灭的怪物数

		lockSkillOpen2 = 0;//锁定目标是否开启
		lockSkillNum2 = 0;//锁定目标可用时间

		isMission2Win = 0;//是否赢得挑战模式
		mission2NextRoom = 0;//挑战模式下一关
		if (isAll) {
			money = 0;//游戏金币
		}
		praises2 = new byte[gameModeFruition[1][1] - gameModeFruition[1][0] + 1];
	}

	/**
	 * Sets the camera world to the given size and the view to the screen size, both at the origin.
	 */
	protected void initCamera(int width, int height) {
		canvas.c.setWorld(0, 0, width, height);
		canvas.c.setCameraSize(WIDTH, HEIGHT);
		canvas.c.setCameraPosition(0, 0);
		canvas.c.setCameraPositionInScreen(0, 0);
	}

	/**
	 * Highlights a mode and restarts the button light and preview animations; mode 1's preview
	 * uses modePlayer2Action when infinitudeModeOpen is 1, otherwise modePlayer3Action.
	 */
	private void setChoiceModeIndex(byte index){
		choiceModeIndex=index;
		choiceModeDirLoop=canvas.fontHeight;
		//选择按钮的灯光
		canvas.choiceModeLightCurrentFrame=0;
		canvas.choiceModeLightFrameIndex=canvas.choiceModeLightAction[canvas.choiceModeLightCurrentFrame];
    	if(choiceModeIndex>=0){
    		if(choiceModeIndex==0){
    			canvas.modePlayerCurrentFrame=0;
    			canvas.modePlayerCurrentFrameIndex=canvas.modePlayer1Action[canvas.modePlayerCurrentFrame];
    		}
    		else{
    			canvas.modePlayerCurrentFrame=0;
    			if(this.infinitudeModeOpen ==1){
    				canvas.modePlayerCurrentFrameIndex=canvas.modePlayer2Action[canvas.modePlayerCurrentFrame];
    			}
    			else{
    				canvas.modePlayerCurrentFrameIndex=canvas.modePlayer3Action[canvas.modePlayerCurrentFrame];
    			}
    		}
    	}
	}
	
	/**
	 * Enters the chosen mode, or shows the notice (choiceModeState 1) when challenge mode is still
	 * locked.
	 */
	private void goToChoiceModeState(byte index){
		//无限模式只有开启之后才能进入
		if(index==0||(index==1&&infinitudeModeOpen !=0)){
			currentGameMode=index;
			switch(currentGameMode){
			case 0:
				// Goes ahead unless this is the new-game entry (menuType value 0) while a story
				// save exists, which opens the overwrite confirmation (state 2) instead.
				if((menuType[this.currentMenuType][this.menuIndex]==0 &&newGame1!=0)==false){
					// Without a save, progress is reset with coins kept and an uncleared mission 0
					// starts with the intro script; with a save this is continue and leads to
					// mission selection.
					if(newGame1==0){
						this.initCommonModeInfo(false);
						if(missions[0] !=2)goToGameScript((byte)0);
						else{
							this.currentMission=0;
							this.currentRoom=0;
							loadIndex=1;
							changeGameState(GAME_LOADING);								
						}
					}
					else goToChoiceMissionState();
				}
				else {
					choiceModeState=2;
					returnCounter=0;
				}
				break;
			case 1:
				// In challenge mode both new and continued games start at mission 0, room 0.
				if((menuType[this.currentMenuType][this.menuIndex]==0 &&newGame2!=0)==false){
					if(newGame2==0){
						initInfinityModeInfo(false);
					}							
					this.currentMission=0;
					this.currentRoom=0;
					loadIndex=1;
					changeGameState(GAME_LOADING);				
				}
				else{
					choiceModeState=2;
					returnCounter=0;
				}
				break;
			}
		}
		else {
			choiceModeState=1;
			returnCounter=0;
		}	
	}
	
	/**
	 * Loops the highlighted mode's preview animation; the button light plays once and stays on its
	 * last frame.
	 */
	private void gameChoiceModeUpdate(){
    	if(choiceModeIndex>=0){
    		if(choiceModeIndex==0){
    			if(canvas.modePlayerCurrentFrame<canvas.modePlayer1Action.length){
    				canvas.modePlayerCurrentFrameIndex=canvas.modePlayer1Action[canvas.modePlayerCurrentFrame];
    				canvas.modePlayerCurrentFrame++;
    			}
    			else{
    				canvas.modePlayerCurrentFrame=0;
    				canvas.modePlayerCurrentFrameIndex=canvas.modePlayer1Action[canvas.modePlayerCurrentFrame];
    			}
    		}
    		else{
    			if(this.infinitudeModeOpen ==1){
    				if(canvas.modePlayerCurrentFrame<canvas.modePlayer2Action.length){
    					canvas.modePlayerCurrentFrameIndex=canvas.modePlayer2Action[canvas.modePlayerCurrentFrame];
        				canvas.modePlayerCurrentFrame++;
        			}
        			else{
        				canvas.modePlayerCurrentFrame=0;
        				canvas.modePlayerCurrentFrameIndex=canvas.modePlayer2Action[canvas.modePlayerCurrentFrame];
        			}
    			}
    			else{
    				if(canvas.modePlayerCurrentFrame<canvas.modePlayer3Action.length){
    					canvas.modePlayerCurrentFrameIndex=canvas.modePlayer3Action[canvas.modePlayerCurrentFrame];
        				canvas.modePlayerCurrentFrame++;
        			}
        			else{
        				canvas.modePlayerCurrentFrame=0;
        				canvas.modePlayerCurrentFrameIndex=canvas.modePlayer3Action[canvas.modePlayerCurrentFrame];
        			}
    			}
    		}
    	}
    	if(canvas.choiceModeLightCurrentFrame<canvas.choiceModeLightAction.length){
			canvas.choiceModeLightFrameIndex=canvas.choiceModeLightAction[canvas.choiceModeLightCurrentFrame];
			canvas.choiceModeLightCurrentFrame++;
		}
	}
	
	private void gameAboutKeyAction(){
		if(Control.IsKeyDown(KeyCancel)||Control.IsTouchDown(canvas.titleNoArea)){
			// Returns to the state saved in noteGameState when this screen was opened.
			changeGameState(this.noteGameState);
			soundManage.playerMusic((byte)12);						
		}	
	}
	
	private void gameHelpKeyAction(){
		if(Control.IsKeyDown(KeyLeft))canvas.helpIndex--;
		else if(Control.IsKeyDown(KeyRight))canvas.helpIndex++;
		if(Control.IsKeyDown(KeyCancel)||Control.IsTouchDown(canvas.titleNoArea)){
			canvas.helpIndex=0;
			changeGameState(this.noteGameState);
			soundManage.playerMusic((byte)12);						
		}
		// Wraps the help page index around helpStr.
		canvas.helpIndex=(byte)((canvas.helpIndex+canvas.helpStr.length)%canvas.helpStr.length);
	}
	
	private void gameSetKeyAction(){
		if(Control.IsKeyDown(KeyCancel)||Control.IsTouchDown(canvas.titleNoArea)){
			changeGameState(this.noteGameState);
			soundManage.playerMusic((byte)12);						
		}
		else{
			//点击音乐
			if(Control.IsTouchDown(canvas.choiceSoundArea[0])){
				sound.isOpen=!sound.isOpen;
				
			}
			//点击声音
			else if(Control.IsTouchDown(canvas.choiceSoundArea[1])){
				soundManage.isOpen =!soundManage.isOpen ;
				
			}
		}	
	}
	
	/**
	 * Opens mission selection with nothing selected and the list at the top; noteGameState records
	 * the caller's state so cancel goes back there.
	 */
	private void goToChoiceMissionState(){
		drawInterfaceState=GAME_MENU;
		noteGameState=gameState;
		choiceMissionIndex=-1;
		choiceMissionMoveType=0;
		choiceMissionMoveLoop=0;
		canvas.choiceMissionMoveY=0;
		choiceMissionDirLoop=canvas.fontHeight;
		changeGameState(GAME_CHOICE_MISSION);	
	}
	
	private void gameChoiceMissionKeyAction(){
		// Up and down only start a scroll animation; gameChoiceMissionUpdate plays it.
		if(Control.IsKeyDown(KeyUp)){
			choiceMissionMoveType=1;
			choiceMissionMoveLoop=0;	
		}
		else if(Control.IsKeyDown(KeyDown)){
			choiceMissionMoveType=2;
			choiceMissionMoveLoop=0;	
		}
		else if(Control.IsKeyDown(327712)||Control.IsTouchDown(canvas.titleYesArea)){
			if(choiceMissionIndex>=0){
				estimateGoToFightMission(this.choiceMissionIndex);
				soundManage.playerMusic((byte)11);
			}
		}
		else if(Control.IsKeyDown(KeyCancel)||Control.IsTouchDown(canvas.titleNoArea)){
			soundManage.playerMusic((byte)12);
			changeGameState(this.noteGameState);
		}
		//点击地图图片信息
		else if(Control.IsTouchDown()&&Control.getTouchDownY ()>=8&&Control.getTouchDownY ()<=261){
			byte tempIndexH=0;
			byte tempIndexW=0;
			// Each mission has two cells in a grid six wide: row 2*(i / 6) is its first room
			// (index i) and the row below its boss room (index i + 12). Mission 7 has cells at x
			// 172, y 158 and y 213, plus the scroll offset.
			for(byte i=0;i<missions.length;i++){
				tempIndexH=(byte)(i/6);
				tempIndexW=(byte)(i%6);
				this.choiceTempArea1[0]=114+tempIndexW*58;
				this.choiceTempArea1[1]=48+tempIndexH*2*55+canvas.choiceMissionMoveY ;
				this.choiceTempArea2[0]=114+tempIndexW*58;
				this.choiceTempArea2[1]=48+(tempIndexH*2+1)*55+canvas.choiceMissionMoveY ;
				this.choiceTempArea1[2]=this.choiceTempArea2[2]=42;
				this.choiceTempArea1[3]=this.choiceTempArea2[3]=43;
				if(Control.IsTouchDown(this.choiceTempArea1)){
					// The first tap selects a cell; a tap on the selected cell enters it.
					if(this.choiceMissionIndex!=i){
						this.choiceMissionIndex =i;
						this.choiceMissionDirLoop=canvas.fontHeight;
					}
					else estimateGoToFightMission(this.choiceMissionIndex);
					soundManage.playerMusic((byte)11);
					break;
				}
				else if(Control.IsTouchDown(this.choiceTempArea2)){
					if(this.choiceMissionIndex!=i+missions.length){
						this.choiceMissionIndex =(byte)(i+missions.length);
						this.choiceMissionDirLoop=canvas.fontHeight;
					}
					else estimateGoToFightMission(this.choiceMissionIndex);
					soundManage.playerMusic((byte)11);
					break;
				}
			}
		}
	}
	
	/**
	 * Indices from 12 up mean the boss room (missionRoomNum - 1) of mission index - 12 and need
	 * that mission cleared; lower indices start at room 0 and need the mission open. Story mission
	 * 0 room 0 before its first clear replays the intro script.
	 */
	private void estimateGoToFightMission(byte missionIndex){
		if(missionIndex>=0){
			byte tempMission;
			byte tempRoom=0;
			boolean isCanGo=false;
			if(missionIndex>=missions.length){
				tempMission=(byte)(missionIndex-missions.length);
				tempRoom=(byte)(missionRoomNum[tempMission]-1);
				if(missions[tempMission]>=2)isCanGo=true;
			}
			else{
				tempMission=missionIndex;
				if(missions[tempMission]>=1)isCanGo=true;
			}
			if(isCanGo){
				currentMission =tempMission;
				currentRoom=tempRoom;
	        	if(currentGameMode==0){
	        		if(currentMission ==0&&currentRoom ==0&&missions [currentMission ]!=2)goToGameScript((byte)0);
	        		else {
	        			loadIndex=1;
	        			changeGameState (GAME_LOADING);
					}
	        	}
	        	else {		
	        		loadIndex=1;
					changeGameState (GAME_LOADING);				
				}
	        	isByMotoBike =false;
			}
		}
	}
	
	/**
	 * Clamps the scroll offset between 0 and a lower bound equal to the visible height of four
	 * cell rows (4*43 + 3*12 = 208) minus the height of all cell rows, stopping any animation at
	 * either end, then advances the running animation by one step.
	 */
	private void gameChoiceMissionUpdate(){
		//选关画面数据更新
		if(canvas.choiceMissionMoveY>0){
			canvas.choiceMissionMoveY=0;
			choiceMissionMoveType=0;
			choiceMissionMoveLoop=0;
		}
		else if(canvas.choiceMissionMoveY<4*43+(4-1)*12-(Util.getHangNum(missions.length, 6)*2*43
				+(Util.getHangNum(missions.length, 6)*2-1)*12)){
			canvas.choiceMissionMoveY=4*43+(4-1)*12-(Util.getHangNum(missions.length, 6)*2*43
					+(Util.getHangNum(missions.length, 6)*2-1)*12);
			choiceMissionMoveType=0;
			choiceMissionMoveLoop=0;	
		}
		if(choiceMissionMoveType !=0){
			if(choiceMissionMoveLoop <choiceMissionMoveStep.length){
				switch(choiceMissionMoveType){
				case 1:	canvas.choiceMissionMoveY -=choiceMissionMoveStep[choiceMissionMoveLoop ];break;
				case 2: canvas.choiceMissionMoveY +=choiceMissionMoveStep[choiceMissionMoveLoop ];break;
				}
				choiceMissionMoveLoop ++;
			}
			else{
				choiceMissionMoveLoop =0;
				choiceMissionMoveType=0;
			}
		}
	}
	
	/**
	 * Tabs are handled first; isOver keeps the page handler from also reacting to the tap or key
	 * that closed the screen or switched tabs.
	 */
	private void gameSystemUseKeyAction(){
		boolean isOver=false;
		byte index;
		switch(systemUseCueFrameType)
		{
		case 0:
			if(Control.IsKeyDown(KeyCancel)||Control.IsTouchDown(canvas.titleNoArea)){
				changeGameState (this.noteSystemUseState);
				isOver=true;
				soundManage.playerMusic((byte)12);						
			}
			else{
				index=useSystemTitleKeyAction();
				if(index>=0){
					isOver=true;
					// Tapping the tab already shown keeps the page's selection and scroll.
					if(systemUseTitleIndex!=index){
						systemUseTitleIndex =index;
						initTitleInfo (systemUseState[systemUseTitleIndex ]);
					}
					soundManage.playerMusic((byte)11);
				}
			}
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		}
		if(!isOver){
			switch(systemUseState[systemUseTitleIndex ]){
			case 0:
				titleZTKeyAction();
				break;
			case 1:
				titleWGKeyAction();
				break;
			case 2:
				titleCJKeyAction();
				break;
			case 3:
				titleXTKeyAction();
				break;
			case 4:
				titleSCKeyAction();
				break;
			}	
		}
	}
	
	/**
	 * Page 0 takes no input.
	 */
	private void titleZTKeyAction(){
		
	}
	
	/**
	 * Skill page: state 0 browsing, 1 to 3 notices closed by any input, 4 the learn confirmation.
	 */
	private void titleWGKeyAction(){
		switch(systemUseCueFrameType){
		case 0:
			if(Control.IsKeyDown(KeyUp)){
				titleWGMoveType=1;
				titleWGMoveLoop=0;	
			}
			else if(Control.IsKeyDown(KeyDown)){
				titleWGMoveType=2;
				titleWGMoveLoop=0;	
			}
			else if(Control.IsKeyDown(KeyOK)||Control.IsTouchDown(canvas.titleYesArea)){
				if(systemUseIndex>=0){
					goToWG();
				}
			}
			else {
				// On a touched cell, the first tap selects it, turns a level in state 1 into 2 and
				// builds the description from the skill name, text and requirements; a second tap
				// on the same cell opens the confirmation.
				byte []temp=getChoiceWG();
				if(temp!=null&&temp.length >=2){
					if(systemUseIndex==temp[0]&&titleWGIndex ==temp[1]){
						goToWG();
					}
					else{
						systemUseIndex=temp[0];
						titleWGIndex =temp[1];
						//选中后状态1改为2
						if(currentGameMode==0){
							if(currentSkill[systemUseIndex][titleWGIndex]==1) currentSkill[systemUseIndex][titleWGIndex]=2;
						}
						else{
							if(currentSkill2[systemUseIndex][titleWGIndex]==1) currentSkill2[systemUseIndex][titleWGIndex]=2;
						}
						if(currentGameMode==0){
							canvas.wgDirStr ="&"+canvas.skillBufferInfoStr[systemUseIndex][titleWGIndex][0] +"#，"+canvas.skillBufferInfoStr[systemUseIndex][titleWGIndex ][1]+"|"
							+getSkillDemandStr (systemUseIndex, titleWGIndex);
						}
						else{
							canvas.wgDirStr ="&"+canvas.skillBufferInfoStr2[systemUseIndex][titleWGIndex][0] +"#，"+canvas.skillBufferInfoStr2[systemUseIndex][titleWGIndex ][1]+"|"
							+getSkillDemandStr (systemUseIndex, titleWGIndex);
						}
						systemUseDirLoop =canvas.fontHeight ;
						soundManage.playerMusic((byte)11);
					}
				}
			}
			break;
		case 1: case 2: case 3:
			if(Control.IsKeyDown(KeyCancel)||Control.IsTouchDown()){
				systemUseCueFrameType=0;				
				soundManage.playerMusic((byte)12);
			}
			break;
		case 4:
			if(Control.IsKeyDown(KeyOK)||Control.IsTouchDown(canvas.cueStringLeftTouchArea)){
				// Confirmed: goToChangeWG checks the requirements and either learns the level or
				// shows notice 1 or 2.
				goToChangeWG();
				soundManage.playerMusic((byte)11);
			}
			else if(Control.IsKeyDown(KeyCancel)||Control.IsTouchDown(canvas.cueStringRightTouchArea)){
				systemUseCueFrameType=0;
				soundManage.playerMusic((byte)12);
			}
			break;
		}
	}

	/**
	 * Opens the confirmation unless the level is already learned (10).
	 */
	private void goToWG(){
		if(currentGameMode==0){
			if(this.currentSkill[systemUseIndex][titleWGIndex] !=10){
				if(currentSkill[systemUseIndex][titleWGIndex]==1) currentSkill[systemUseIndex][titleWGIndex]=2;
				systemUseCueFrameType=4;
			}
		}
		else{
			if(this.currentSkill2[systemUseIndex][titleWGIndex] !=10){
				if(currentSkill2[systemUseIndex][titleWGIndex]==1) currentSkill2[systemUseIndex][titleWGIndex]=2;
				systemUseCueFrameType=4;
			}
		}
		soundManage.playerMusic((byte)11);
	}
	
	/**
	 * Hit-tests the skill grid for touches with y 43 to 222. Column i, row j of canvas.titleWGInfo
	 * sits at x 73 + 62i, y 53 + 58j plus scroll; negative entries are empty cells. Returns {skill
	 * type, level}: column 0 gives {entry, 0}, columns 1 to 6 give types 3, 1, 0, 2, 5, 4 with the
	 * entry as the level. Null when nothing is hit.
	 */
	private byte[] getChoiceWG(){
		if(Control.IsTouchDown()){
			if(Control.getTouchDownY ()>=43&&Control.getTouchDownY ()<=222){
				for(byte i=0;i<canvas.titleWGInfo.length;i++){
					for(byte j=0;j<canvas.titleWGInfo[i].length;j++){
						if(canvas.titleWGInfo[i][j]>=0){
							this.titleWGTempArea[0]=73+i*62;
							this.titleWGTempArea[1]=53+j*58+this.canvas.titleWGMoveY ;
							this.titleWGTempArea[2]=42;
							this.titleWGTempArea[3]=43;
							if(Control.IsTouchDown(this.titleWGTempArea)){
								byte tempIndex1=0;
								byte tempIndex2=0;
								if(i==0) {tempIndex1=0;tempIndex2=canvas.titleWGInfo[i][j];}
								else {
									tempIndex1=canvas.titleWGInfo[i][j];
									if(i==1)tempIndex2=3;
									else if(i==2)tempIndex2=1;
									else if(i==3)tempIndex2=0;
									else if(i==4)tempIndex2=2;
									else if(i==5)tempIndex2=5;
									else if(i==6)tempIndex2=4;
								} 
								return new byte[]{tempIndex2,tempIndex1};
							}
						}
					}
				}
			}
		}
		return null;
	}

	
	/**
	 * Scroll range runs from 0 down to 3*43 + 30 - (5*43 + 60) = -116; notices 1 to 3 close after
	 * maxReturnCounter frames.
	 */
	private void titleWGupdate()
	{
		//武功列表更新
		if(canvas.titleWGMoveY > 0)//把坐标限制到最高点
		{
			canvas.titleWGMoveY = 0;
			titleWGMoveType = 0;
			titleWGMoveLoop = 0;
		}else if(canvas.titleWGMoveY < 3 * 43 + 30 - (5 * 43 + 60))//移动最低点
		{
			canvas.titleWGMoveY = 3 * 43 + 30 - (5 * 43 + 60);
			titleWGMoveType = 0;
			titleWGMoveLoop = 0;
		}
		if(titleWGMoveType != 0)//列表移动
		{
			if(titleWGMoveLoop < titleWGMoveStep.length)//开始移动
			{
				switch(titleWGMoveType)
				{
				case 1:
					canvas.titleWGMoveY -= titleWGMoveStep[titleWGMoveLoop];
					break;
				case 2:
					canvas.titleWGMoveY += titleWGMoveStep[titleWGMoveLoop];
					break;
				default:break;
				}
				titleWGMoveLoop++;
			}else//移动结束
			{
			
				titleWGMoveLoop = 0;
				titleWGMoveType = 0;
				
			}
		}
		
		if(systemUseCueFrameType == 1 || systemUseCueFrameType == 2 || systemUseCueFrameType == 3)
		{
			if(returnCounter < maxReturnCounter)
			{
				returnCounter++;
			}else
			{
				systemUseCueFrameType = 0;
				returnCounter = 0;
			}
		}
	}
	/**
	 * Achievement page: keys scroll, and a touch selects an entry of the current mode's list.
	 * Cells are six per row at x 114 + 58*column, y 63 + 55*row plus scroll; a repeated tap on the
	 * selected entry only plays the sound.
	 */
	private void titleCJKeyAction()
	{
		switch(systemUseCueFrameType)
		{
		case 0:
			if(Control.IsKeyDown(KeyUp))
			{
				titleCJMoveType = 1;
				titleCJMoveLoop = 0;
			
			}else if(Control.IsKeyDown(KeyDown))
			{
				titleCJMoveType = 2;
				titleCJMoveLoop = 0;
				
			}
			else if(currentGameMode == 0)
			{
				if(Control.IsTouchDown() && (Control.getTouchDownY() >= 9 + 34 &&Control.getTouchDownY()<= 236))
				{
				for(byte i = 0;i<praises.length;i++)
				{
					byte tempIndexH = (byte)(i/6);//天赋列头
					byte tempIndexW = (byte)(i%6);//天赋行尾
					titleCJTempArea[0] = 114+ tempIndexW*(16+42);
					titleCJTempArea[1] = 63+canvas.titleCJMoveY+tempIndexH*(43+12);
					titleCJTempArea[2] = 42;
					titleCJTempArea[3] = 43;
					if(Control.IsTouchDown(titleCJTempArea))
					{
						if(systemUseIndex != i)
						{
							systemUseIndex = i;
							//设置方向内信息
							if(praises[systemUseIndex] == 1)
							{
								praises[systemUseIndex] = 2;
							}
							// systemUseIndex is local to the mode's list; getFruitionIndex shifts
							// it to the shared achievement index, so challenge entry 2 shows
							// achievement 21.
							canvas.cjDirStr = getFruitionDir(getFruitionIndex(systemUseIndex));
							systemUseDirLoop = canvas.fontHeight;
						
							
						}
						
						soundManage.playerMusic((byte) 11);
						break;
					}
				}
				}
			}else
			{
				
				if(Control.IsTouchDown() && (Control.getTouchDownY() >= 9 + 34 &&Control.getTouchDownY()<= 236))
				{
				for(byte i = 0;i<praises2.length;i++)
				{
					byte tempIndexH = (byte)(i/6);//天赋列头
					byte tempIndexW = (byte)(i%6);//天赋行尾
					titleCJTempArea[0] = 114+ tempIndexW*(16+42);
					titleCJTempArea[1] = 63+canvas.titleCJMoveY+tempIndexH*(43+12);
					titleCJTempArea[2] = 42;
					titleCJTempArea[3] = 43;
					if(Control.IsTouchDown(titleCJTempArea))
					{
						if(systemUseIndex != i)
						{
							systemUseIndex = i;
							//设置方向内信息
							if(praises2[systemUseIndex] == 1)
							{
								praises2[systemUseIndex] = 2;
							}
							canvas.cjDirStr = getFruitionDir(getFruitionIndex(systemUseIndex));
							systemUseDirLoop = canvas.fontHeight;
							
						
							
						}
						
						soundManage.playerMusic((byte) 11);
						break;
					}
				}
				}
			}
			break;
		default:break;
		}
	}
	
	/**
	 * Clamps the scroll between 0 and the visible height of three rows (3*43 + 24 = 153) minus the
	 * list height for the current mode, then steps the animation.
	 */
	private void titleCJupdate() {
		//创建时,移动步骤
		if(currentGameMode == 0)
		{
		if(canvas.titleCJMoveY > 0)//把坐标限制到最高点
		{
			canvas.titleCJMoveY = 0;
			titleCJMoveType = 0;
			titleCJMoveLoop = 0;
		}
		 else if(canvas.titleCJMoveY < (3 * 43 + 24) - (43 *(Util.getHangNum(praises.length,6) )+ (Util.getHangNum(praises.length,6) - 1) * 12))//移动最低点
		{
			canvas.titleCJMoveY = (3 * 43 + 24) - (43 *(Util.getHangNum(praises.length,6) )  + (Util.getHangNum(praises.length,6) - 1) * 12);
			titleCJMoveType = 0;
			titleCJMoveLoop = 0;
		}
		}else
		{
			if(canvas.titleCJMoveY > 0)//把坐标限制到最高点
			{
				canvas.titleCJMoveY = 0;
				titleCJMoveType = 0;
				titleCJMoveLoop = 0;
			}
			 else if(canvas.titleCJMoveY < (3 * 43 + 24) - (43 *(Util.getHangNum(praises2.length,6) )+ (Util.getHangNum(praises2.length,6) - 1) * 12))//移动最低点
			{
				canvas.titleCJMoveY = (3 * 43 + 24) - (43 *(Util.getHangNum(praises2.length,6) )  + (Util.getHangNum(praises2.length,6) - 1) * 12);
				titleCJMoveType = 0;
				titleCJMoveLoop = 0;
			}
		}
		
		if(titleCJMoveType != 0)//列表移动
		{
			if(titleCJMoveLoop < titleCJMoveStep.length)//开始移动
			{
				switch(titleCJMoveType)
				{
				case 1:
					canvas.titleCJMoveY -= titleCJMoveStep[titleCJMoveLoop];
					break;
				case 2:
					canvas.titleCJMoveY += titleCJMoveStep[titleCJMoveLoop];
					break;
				default:break;
				}
				titleCJMoveLoop++;
			}else//移动结束
			{			
				titleCJMoveLoop = 0;
				titleCJMoveType = 0;
			}
		}
	}
	/**
	 * System page: up and down wrap the selection, OK or a second tap runs the entry through
	 * xtTitleTo; rows are hit-tested at titleXT_Y + titleXT_JianGe*i, six characters wide centred
	 * on x 280.
	 */
	private void titleXTKeyAction()
	{
		switch(systemUseCueFrameType)
		{
		case 0:
			if(Control.IsKeyDown(KeyUp))
			{
				if(systemUseIndex >= 0)
				{
					systemUseIndex--;
					systemUseIndex = (byte)((systemUseIndex + canvas.titleSystemState.length) % canvas.titleSystemState.length);

				}
			}else if(Control.IsKeyDown(KeyDown))
			{
				if(systemUseIndex >= 0)
				{
					systemUseIndex++;
					systemUseIndex = (byte)((systemUseIndex + canvas.titleSystemState.length) % canvas.titleSystemState.length);

				}
			}else if(Control.IsKeyDown(KeyOK) || Control.IsTouchDown(canvas.titleYesArea))
			{
				if(systemUseIndex >= 0)
				{
					xtTitleTo(canvas.titleSystemState[systemUseIndex]);
					soundManage.playerMusic((byte) 11);
				}else
				{
					// With nothing selected, OK only selects the first entry.
					systemUseIndex = 0;
				}
			}
			else//在菜单上移动
			{
				for(byte i = 0;i<canvas.titleSystemState.length;i++)
				{
					tempTitleXTTouchArea[0] = 446/2+57-canvas.fontWidth*3;
					tempTitleXTTouchArea[1] = canvas.titleXT_Y + canvas.titleXT_JianGe*i;
					tempTitleXTTouchArea[2] = canvas.fontWidth*6;
					tempTitleXTTouchArea[3] = 28;
					if(Control.IsTouchDown(tempTitleXTTouchArea))
					{
						if(systemUseIndex == i)
						{
							xtTitleTo(canvas.titleSystemState[systemUseIndex]);
						}else
						{
							systemUseIndex = i;
						}
						soundManage.playerMusic((byte) 11);
						break;
					}
				}
			}
			break;
		case 1:
			// Quit confirmation: yes goes back to the menu through loading script 3, which saves
			// on the way; no just closes it.
			if(Control.IsKeyDown(KeyOK) || Control.IsTouchDown(canvas.titleYesArea) || Control.IsTouchDown(canvas.cueStringLeftTouchArea))
			{
				systemUseCueFrameType = 0;
				loadIndex = 3;
				changeGameState(GAME_LOADING);

				soundManage.playerMusic((byte) 11);

			}else if(Control.IsKeyDown(KeyCancel) || Control.IsTouchDown(canvas.titleNoArea) || Control.IsTouchDown(canvas.cueStringRightTouchArea))
			{
				systemUseCueFrameType = 0;

				soundManage.playerMusic((byte) 12);

			}
			break;
		
		default:break;
		}
	}
	
	/**
	 * 0 leaves to noteSystemUseState, 1 settings and 2 help (both come back here through
	 * noteGameState), 3 opens the quit confirmation.
	 */
	private void xtTitleTo(byte title)
	{
		switch(title)
		{
		
		case 0:
			changeGameState(noteSystemUseState);
			break;
		case 1:
			noteGameState = gameState;
			changeGameState(GAME_SET);
			break;
		case 2:
			noteGameState = gameState;
			changeGameState(GAME_HELP);
			break;
		case 3:
			systemUseCueFrameType = 1;
			break;
		default:break;
		}
	}
	/**
	 * Resets the shared selection and popup, then the page's own scroll; pages 1, 2 and 4 start
	 * with no selection (-1).
	 */
	protected void initTitleInfo(byte title)
	{
		systemUseDirLoop = canvas.fontHeight;
		systemUseCueFrameType = 0;
		systemUseIndex = 0;
		switch(title)
		{
		case 1:
			systemUseIndex = -1;
			titleWGIndex = 0;
			titleWGMoveType = 0;
			titleWGMoveLoop = 0;
			canvas.titleWGMoveY = 0;

			break;
		case 2:
			systemUseIndex = -1;
			titleCJMoveType = 0;
			titleCJMoveLoop = 0;
			canvas.titleCJMoveY = 0;

			break;
		case 4:
			systemUseIndex = -1;
			titleSCMoveType = 0;
			titleSCMoveLoop = 0;
			canvas.titleSCMoveY = 0;
			break;
		default:
			break;
		}
		
	}

	
	/**
	 * Tab bar hit test: tabs 50 wide, spaced by canvas.SystemUseTitleJiGe, are centred in 446
	 * pixels offset by 57. With five tabs and a gap of 10: (446 - 290) >> 1 = 78, plus 57 gives
	 * 135, so tabs start at x 135, 195, 255, 315, 375. Returns the tab index or -1.
	 */
	private byte useSystemTitleKeyAction()
	{
		int x,y;
		y = 9;
		x = ((446-(systemUseState.length * 50+canvas.SystemUseTitleJiGe*(systemUseState.length - 1))) >> 1)+57;
		for(byte i = 0;i<systemUseState.length;i++)
		{
			tempUseSystemTitleArea[0] = x+(50+canvas.SystemUseTitleJiGe)*i;
			tempUseSystemTitleArea[1] = y;
			tempUseSystemTitleArea[2] = 50;
			tempUseSystemTitleArea[3] = 34;

			if(Control.IsTouchDown(tempUseSystemTitleArea))
			{
				return i;
			}
		}
		
		return -1;
	}

	
	

	/**
	 * Learns the selected level when getSkillCanOpen agrees: marks it 10, takes its coin cost
	 * (floored at 0) and refreshes the player's skill data; otherwise notice 1 when coins are
	 * short and notice 2 for any other unmet requirement.
	 */
	private void goToChangeWG()
	{
		int tempMoney = getSkillOpenMoney(systemUseIndex,titleWGIndex);
		if(getSkillCanOpen(systemUseIndex , titleWGIndex))//满足条件
		{
			
			systemUseCueFrameType = 3;
			
			//改变武功
			if(currentGameMode == 0)
			{
				currentSkill[systemUseIndex][titleWGIndex] = 10;
			}else
			{
				currentSkill2[systemUseIndex][titleWGIndex] = 10;
			}
			//金币减少
			
			if(tempMoney > 0)
			{
				money -= tempMoney;
				if(money < 0)
				{
					money = 0;
				}
			}
			if(role.player != null)
			{
				
				role.addPlayerSkillInfo();
				if(systemUseIndex == 0)
				{
					// Type 0 raises max life and heals by the new level's 武道修炼添加属性 percentage: at
					// player level 1 with no other bonus and type-0 level 0, life becomes 4000 +
					// 5% = 4200 and current life gains 4200*5/100 = 210, capped at the maximum.
					role.player.life = getPlayerLife(role.player);
					if(role.player.nonceLife > 0)
					{
						role.player.nonceLife += role.player.life*武道修炼添加属性[role.player.currentSkill[0]][1]/100;
						if(role.player.nonceLife > role.player.life)
						{
							role.player.nonceLife = role.player.life;
						}
					}
					// The health bar length is current life scaled to canvas.bloodInfo[0].
					role.player.bloodLife = role.player.nonceLife*canvas.bloodInfo[0]/role.player.life;
				}else if(systemUseIndex == 9)
				{
					// Type 9 doubles max life in getPlayerLife; a living player gains the full new
					// maximum, which the cap turns into full health, and dander is capped at its
					// recomputed maximum.
					role.player.life = getPlayerLife(role.player);
					role.player.dander = getPlayerDander(role.player);
					if(role.player.nonceLife > 0)
					{
						role.player.nonceLife += role.player.life;
						if(role.player.nonceLife > role.player.life)
						{
							role.player.nonceLife = role.player.life;
						}
						if(role.player.nonceDander > role.player.dander)
						{
							role.player.nonceDander = role.player.dander;
						}
					}
					role.player.bloodLife = role.player.nonceLife*canvas.bloodInfo[0]/role.player.life;

				}
			}
			
		}else
		{
			
			if(tempMoney > 0 && money < tempMoney)
			{
			
				systemUseCueFrameType = 1;
			}else
			{
				
				systemUseCueFrameType = 2;
			}
		}
		// Restarts the notice timer.
		returnCounter = 0;
	}
	
	/**
	 * Per-frame update for the pages that animate: skills, achievements and shop.
	 */
	private void gameSystemUseUpdate()
	{
		

		switch(systemUseState[systemUseTitleIndex])
		{
		case 1:
			titleWGupdate();
			break;
		case 2:
			titleCJupdate();
			break;
		case 4:
			titleSCupdate();
			break;
		default:
			
		}
	}
	
	
	/**
	 * Fight input by round phase.
	 */
	private void gameFightKeyAction()
	{
		switch(roundState)
		{
		case ROUND_FIGHT:
			role.playerKeyAction();
			break;
		case ROUND_WIN:
			role.playerMoveKeyAction();
			// Back button at {431, 269, 67, 38}, that is 57 + 446 - 5 - 67 and 8 + 304 - 5 - 38;
			// it is ignored until the result countdown ends.
			if(!isFightResultTime && (Control.IsKeyDown(KeyCancel) || Control.IsTouchDown(new int[]{57 + 446 - 5 - 67,8 + 304 - 5 - 38,67,38})))
			{
				
				roundWinBack();
				soundManage.playerMusic((byte) 11);

				playPhone.showInterstitialAD();

			}
			
			break;
		case ROUND_LOSS:
			if(lossRoundState == 2)//当前状态为二选一的字符串
			{
				 //try again! 左
				if(Control.IsKeyDown(KeyOK) || Control.IsTouchDown(canvas.cueStringLeftTouchArea))
				{
					// A revive costs relifeMoney (200); paying resets the player and bumps the
					// mode's lock counters, otherwise the not-enough-coins notice (3) appears.
					if(money >= relifeMoney)
					{
						money -= relifeMoney;
						lossRoundState = 0;
						if(currentGameMode == 0)
						{
							lockSkillOpen = 1;
							lockSkillNum++;
						}else
						{
							lockSkillOpen2 = 1;
							lockSkillNum2++;
						}
						setPlayerReLife();
					}else
					{
						lossRoundState = 3;
					}					
					soundManage.playerMusic((byte) 11);

					
				}else if(Control.IsKeyDown(KeyCancel) || Control.IsTouchDown(canvas.cueStringRightTouchArea))
				{
					// Giving up goes back to the menu through loading script 3, which saves first.
					lossRoundState = 0;
					loadIndex = 3;
					changeGameState(GAME_LOADING);
					soundManage.playerMusic((byte) 12);

					playPhone.showInterstitialAD();

				}
			}else if(lossRoundState == 3)//金币不足
			{
				 if(Control.IsKeyDown(KeyOK) || Control.IsTouchDown(canvas.cueStringLeftTouchArea))
				 {
					 // From the coin notice the shop opens directly: tabs 0 to 4 with the last
					 // one, the shop, shown, returning to this fight; lossRoundState goes back to
					 // 2 so the retry prompt shows again on return.
					 lossRoundState = 2;
					 
					drawInterfaceState = gameState;//战斗结束时画战斗界面用
					
					//进入到购买天赋
					noteSystemUseState = gameState;

					systemUseState = new byte[]{0,1,2,3,4};

					if(currentGameMode == 0)
					{
					currentSCWords = allSCWords[0];
					}else
					{
						currentSCWords = allSCWords[1];
					}
					systemUseTitleIndex = (byte)(systemUseState.length - 1);
					initTitleInfo(systemUseState[systemUseTitleIndex]);
					changeGameState(GAME_SYSTEM_USE);

					soundManage.playerMusic((byte) 11);
				 }else if(Control.IsKeyDown(KeyCancel) || Control.IsTouchDown(canvas.cueStringRightTouchArea))
				 {
					 lossRoundState = 2;
					 soundManage.playerMusic((byte) 12);
				 }
			}
			break;
		case ROUND_START://当前对战中wifi的其中一方通信失败了
			if(Control.IsKeyDown(KeyCancel) || Control.IsTouchDown())
			{
			 roundState = ROUND_FIGHT;
			 roundLoop = 0;
			 soundManage.playerMusic((byte) 12);
			}
			
			break;
		case ROUND_END:
			if(Control.IsKeyDown(KeyCancel) || Control.IsTouchDown())
			{
			roundState = ROUND_FIGHT;
			 roundLoop = 0;
			 soundManage.playerMusic((byte) 12);
			}
			break;
		case ROUND_BUYMOTO:
			
			fightRoundBuyMotoKey();
			break;
		case ROUND_GOBACK:
			
			// Confirming restarts at mission 0, room 0; cancelling returns to the phase saved in
			// noteRoundState.
			if(Control.IsKeyDown(327712) || Control.IsTouchDown(canvas.cueStringLeftTouchArea))
			{
				
					currentMission = 0;
					currentRoom = 0;
					loadIndex = 1;
					changeGameState(GAME_LOADING);
					soundManage.playerMusic((byte) 11);
					playPhone.showInterstitialAD();

				
			}else if(Control.IsKeyDown(KeyCancel) || Control.IsTouchDown(canvas.cueStringRightTouchArea))
			{
				roundState = noteRoundState;
				roundLoop = 0;
				soundManage.playerMusic((byte) 12);
			}						
			break;
		case ROUND_GOQUACK:
			fightRoundGoQuackKey();
			break;
		case ROUND_TISHI1://当前对战中wifi的其中一方通信失败了
			if(Control.IsKeyDown(KeyCancel) || Control.IsTouchDown())
			{
			 roundState = ROUND_FIGHT;
			 soundManage.playerMusic((byte) 12);
			}
			
			
			break;
		default:break;
		}
	}

	/**
	 * Story mode: a special ending (isWinGame) goes to the win screen, the first clear of mission
	 * 0 plays script 6, other clears return to the menu and open mission selection. Challenge mode
	 * returns to the menu.
	 */
	private void roundWinBack() {// 回合胜利后返回
		if (currentGameMode == 0) {
			if (isWinGame != 0) {
				loadIndex = 4;
				changeGameState(GAME_LOADING);
			} else if (isFirstMissionWin) {
				isFirstMissionWin = false;
				goToGameScript((byte) 6);
			} else {
				isGoToChoiceMission = true;
				loadIndex = 3;
				changeGameState(GAME_LOADING);
			}
		} else {
			loadIndex = 3;
			changeGameState(GAME_LOADING);
		}
	}

	/**
	 * Cost of jumping to a challenge room is |room - 1|: room 10 costs 9, room 1 nothing.
	 */
	protected int getGoQuickMissionMoney(byte mission) {// 快速经过关卡需要的金钱
		return Math.abs(mission - 1);
	}

	/**
	 * Restores full life, clears the death flags and puts the round back into ROUND_FIGHT.
	 */
	private void setPlayerReLife() {// 设置主角的血量等数据
		role.player.nonceLife = role.player.life;
		role.player.isDead = false;
		role.player.isDeadState = false;
		role.player.isDrawSprite = true;
		role.player.framePause = false;
		role.player.setOrder((byte) 0);
		role.setPlayerFollowMotoBike();
		role.player.currentTeShuAttackType = 2;
		if (role.player.bodyName == 28) {
			role.player.setSkillOrder((byte) 0);
		} else {
		
			role.player.setSkillOrder((byte) 0);
		}
		roundState = ROUND_FIGHT;
		lossRoundState = 0;
		roundLoop = 0;
	}

	/**
	 * Challenge quick-skip popup. In state 1, held keys or touches move goQuickRoom by one per
	 * call, at least 1 and at most mission2NextRoom; confirming pays getGoQuickMissionMoney, and
	 * cancelling loads room 1 instead.
	 */
	private void fightRoundGoQuackKey() {//快速经过
		switch (goQuickRoundState) {
		case 1:
			if (Control.IsKeyDown(KeyUp)
					|| Control.IsKeyHold(KeyUp)
					|| Control.IsTouchHold(canvas.goQuackTouchArea[0])) {
				goQuickRoom--;
				if (goQuickRoom < 1) {
					goQuickRoom = 1;
				}
			} else if (Control.IsKeyDown(KeyDown)
					|| Control.IsKeyHold(KeyDown)
					|| Control.IsTouchHold(canvas.goQuackTouchArea[1])) {
				goQuickRoom++;
				if (goQuickRoom > mission2NextRoom) {
					goQuickRoom = mission2NextRoom;
				}
			} else if (Control.IsKeyDown(327712)
					|| Control.IsTouchDown(canvas.cueStringLeftTouchArea)) {
				int tempMoney = getGoQuickMissionMoney(goQuickRoom);
				if (tempMoney <= money) {// 钱够
					money -= tempMoney;// 代价
					goQuickRoundState = 2;
					goQuickRoundLoop = 0;
				} else {
					goQuickRoundState = 3;
					goQuickRoundLoop = 0;
				}
				soundManage.playerMusic((byte) 11);
			} else if (Control.IsKeyDown(KeyCancel)
					|| Control.IsTouchDown(canvas.cueStringRightTouchArea)) {
				soundManage.playerMusic((byte) 12);
				roundState = noteRoundState;
				roundLoop = 0;
				goQuickRoundState = 0;
				goQuickRoundLoop = 0;
				currentMission = 0;
				currentRoom = 1;
				isTiShiNewMission = true;
				loadIndex = 1;
				changeGameState(GAME_LOADING);
			}
			break;
		case 2:
			// Paid: any input, or 20 frames without input, jumps to the chosen room with the
			// new-mission banner.
			if (Control.IsKeyDown(458784)
					|| Control.IsTouchDown()) {
				soundManage.playerMusic((byte) 12);
				roundState = noteRoundState;
				roundLoop = 0;
				goQuickRoundState = 0;
				goQuickRoundLoop = 0;
				currentMission = 0;
				currentRoom = goQuickRoom;// 显示当前跳进去的关卡
				isTiShiNewMission = true;// 设置提示他进入了新的任务
				loadIndex = 1;// 加载新的域景
				changeGameState(GAME_LOADING);// 设置游戏状态为加载
				playPhone.showInterstitialAD();// 广告
			}
			if (goQuickRoundState != 0) {
				if (goQuickRoundLoop < 20) {
					goQuickRoundLoop++;
				} else {
					roundState = noteRoundState;
					roundLoop = 0;
					goQuickRoundState = 0;
					goQuickRoundLoop = 0;
					currentMission = 0;
					currentRoom = goQuickRoom;// 显示当前跳进去的关卡
					isTiShiNewMission = true;// 设置提示他进入了新的任务
					loadIndex = 1;// 加载新的域景
					changeGameState(GAME_LOADING);// 设置游戏状态为加载
					playPhone.showInterstitialAD();// 广告
				}
			}
			break;
		case 3:
			// Short of coins: the notice closes on input or after 20 frames and the player stays
			// in the current room.
			if (Control.IsKeyDown(458784)
					|| Control.IsTouchDown()) {
				roundState = noteRoundState;
				roundLoop = 0;
				goQuickRoundState = 0;
				goQuickRoundLoop = 0;
				soundManage.playerMusic((byte) 12);
			}
			if (goQuickRoundState != 0) {
				if (goQuickRoundLoop < 20) {
					goQuickRoundLoop++;
				} else {
					roundState = noteRoundState;
					roundLoop = 0;
					goQuickRoundState = 0;
					goQuickRoundLoop = 0;
				}
			}
			break;
		}
	}

	/**
	 * Buy popup: on confirm with enough coins the price from allMotoPrice (200, 500, 1000) is
	 * taken, the bike fitted and max life recomputed; a living player heals by the bike's life
	 * percentage, so bike 1 heals 50% of the new maximum.
	 */
	private void fightRoundBuyMotoKey() {
		switch (buyMotoRoundState) {
		case 1:
			if (Control.IsKeyDown(327712)
					|| Control.IsTouchDown(canvas.cueStringLeftTouchArea)) {
				if (money >= allMotoPrice[choiceMotoName]) {// 钱够
					money -= allMotoPrice[choiceMotoName];// 代价
					playerMotoBike = choiceMotoName;
					role.changeMotoBike(playerMotoBike);// 换摩托车
					role.player.life = getPlayerLife(role.player);// 还原血量
					// 摩托车的血量恢复
					if (role.player.nonceLife > 0) {
						role.player.nonceLife += role.player.life
								* 摩托车加成[playerMotoBike][3] / 100;
						if (role.player.nonceLife > role.player.life) {
							role.player.nonceLife = role.player.life;
						}
					}
					role.player.bloodLife = role.player.nonceLife
							* canvas.bloodInfo[0] / role.player.life;
					buyMotoRoundState = 2;
					buyMotoRoundLoop = 0;
				} else {
					buyMotoRoundState = 3;
					buyMotoRoundLoop = 0;
				}
				soundManage.playerMusic((byte) 11);
			} else if (Control.IsKeyDown(KeyCancel)
					|| Control.IsTouchDown(canvas.cueStringRightTouchArea)) {
				roundState = noteRoundState;
				roundLoop = 0;
				buyMotoRoundState = 0;
				buyMotoRoundLoop = 0;
				soundManage.playerMusic((byte) 12);
			}
			break;
		case 2:
		case 3:
			// Result notices close on input or after 20 frames.
			if (Control.IsKeyDown(458784)
					|| Control.IsTouchDown()) {
				roundState = noteRoundState;
				roundLoop = 0;
				buyMotoRoundState = 0;
				buyMotoRoundLoop = 0;
				soundManage.playerMusic((byte) 12);
			}
			if (buyMotoRoundState != 0) {
				if (buyMotoRoundLoop < 20) {
					buyMotoRoundLoop++;
				} else {
					roundState = noteRoundState;
					roundLoop = 0;
					buyMotoRoundState = 0;
					buyMotoRoundLoop = 0;
				}
			}
			break;
		}
	}

	/**
	 * 游戏的变量循环
	 */
	protected void countUpdate() {// 游戏的计数器循环
		// Wraps after 125, giving 126 values.
		counter++;
		if (counter > 125) {
			counter = 0;
		}
	}

	/**
	 * Per-frame logic by top-level state; states not listed here, such as the sound switch,
	 * settings, help and about screens, only react to input.
	 */
	protected void upDate() {// 游戏更新
		switch (gameState) {
		case GAME_LOGO1:// LOGO1
			logo1Update();
			break;
		case GAME_LOGO2:// LOGO2
			logo2Update();
			break;
		case GAME_MENU_WORD:// 菜单状态
		case GAME_MENU_CARTOON:
		case GAME_MENU_START:
		case GAME_MENU:
			gameMenuUpdate();
			break;
		case GAME_LOADING:// 游戏加载画面状态
			loadUpdate();
			break;
		case GAME_CHOICE_MISSION:// 游戏选择任务状态
			gameChoiceMissionUpdate();
			break;
		case GAME_CHOICE_MODE:// 游戏选择模式状态
			gameChoiceModeUpdate();
			break;
		case GAME_FIGHT:// 游戏开始战斗的状态
			gameFightUpdate();
			break;
		case GAME_SYSTEM_USE:// 游戏系统使用界面的状态
			gameSystemUseUpdate();
			break;
		case GAME_SCRIPT:// 游戏显示剧情的状态
			script.run();
			break;
		case GAME_FIGHT_TISHI:
			gameFightTiShiUpdate();
			break;
		}
	}

	private void logo1Update() {
		if (timer < TIME_LOGO1) {
			timer++;
		} else {
			timer = 0;
			changeGameState(GAME_LOGO2);
		}
	}

	private void logo2Update() {
		if (timer < TIME_LOGO2) {
			timer++;
		} else {
			timer = 0;
			canvas.cleanLogoImage();
			changeGameState(GAME_SOUND_SWITCH);
		}
	}

	/**
	 * Runs the loading script chosen by loadIndex. timer counts frames, each listed tick does one
	 * heavy step so the work is spread over frames, and once timer passes LOADING_TIME the target
	 * state is entered. Ticks not listed do nothing.
	 */
	private void loadUpdate() {// 加载画面的更新
		timer++;
		switch (loadIndex) {
		case 0:
			// Startup load ending on the menu text with a fade.
			if (timer > LOADING_TIME) {
				setMenuType();// 进入菜单
				changeGameState(GAME_MENU_WORD);
				canvas.setJianBian((byte) 2);// 渐变
			} else {
				switch (timer) {
				case 2:
					// The managers are built first because every later step and state uses them.
					role = new GameRoleManage(this);
					gameScreen = new GameScreen(this);
					item = new GameItem(this);
					script = new GameScriptManage(this);
					break;
				case 4:
					canvas.createInterFaceImage((byte) 0);
					break;
				case 6:
					canvas.createInterFaceImage((byte) 1);
					break;
				case 8:
					canvas.createInterFaceImage((byte) 2);
					break;
				case 10:
					canvas.createMenuInfoStrImage();
					break;
				case 12:
					canvas.createMenuImage((byte) 0);
					break;
				case 14:
					canvas.createMenuImage((byte) 1);
					break;
				case 16:
					canvas.createMenuImage((byte) 2);
					break;
				case 18:
					soundManage.createSound(MUSIC_LENGTH);
					break;
				case 20:
					// loadGame runs before the achievement and score reports, which read the
					// restored praises, skills and kill counts.
					loadGame();// 读取游戏数据
					break;
				case 23:
					updateGameFruition();
					break;
				case 25:
					updateGameScore();
					break;
				case 30:
					createTypeMusic((byte) 0);
					break;
				}
			}
			break;
		case 1:
			// Fight room load with the player images rebuilt.
			if (timer > LOADING_TIME) {
				if (isTiShiNewMission) {
					isTiShiNewMission = false;
					roundState = ROUND_START;
				} else {
					roundState = ROUND_FIGHT;
				}
				roundLoop = 0;
				changeGameState(GAME_FIGHT);
				// A fresh run record for timing and grading the room.
				currentRunMissionInfo = new int[currentRunMissionInfo.length];
				// 显示任务
				if (currentGameMode == 0) {
					// Story mode first plays the mission-name intro; the chosen phase waits in
					// noteFightRoundState.
					changeGameFightTiShi(currentMission, roundState);
				}
			} else {
				switch (timer) {
				case 2:
					// Snapshots level and experience before fight data is released, and sets the
					// trial flags before getMissionEnemyInfo reads them.
					clearTeach();
					setTryOutMode();
					getPlayerFightInfo();
					canvas.cleanMenuImage();
					break;
				case 4:
					role.cleanEnemyImage();
					break;
				case 5:
					role.initEnemyContainer();
					break;
				case 7:
					canvas
							.createFightInterface((byte) 0);
					break;
				case 9:
					canvas
							.createFightInterface((byte) 1);
					break;
				case 11:
					canvas
							.createFightInterface((byte) 2);
					break;
				case 13:
					// Fills roomEnemyInfo and role.allEnemyBody, which the enemy image steps on
					// ticks 20 to 32 consume.
					getMissionEnemyInfo(currentMission, currentRoom);
					break;
				case 14:
					canvas.createSaleMotoRoomImage();
					break;
				case 16:
					gameScreen.createImage(currentMission, currentRoom);
					break;
				case 18:
					canvas.createEffectImage();
					break;
				case 20:
				case 22:
				case 24:
				case 26:
				case 28:
				case 30:
				case 32:
					// Ticks 20 to 32 give parts 0 to 6.
					role.createEnemyContainerImage((byte) ((timer - 20) / 2));
					break;
				case 34:
				case 36:
				case 38:
					canvas
							.createPlayerImage((byte) (timer == 34 ? 0
									: timer == 36 ? 1 : 2));
					break;
				case 40:
					item.createImage(role.enemyContainerSize);
					break;
				case 42:
					// The player exists only from here, so createOnceTimeEnemy, which turns
					// enemies toward the player, comes after it.
					role.createPlayer(true);
					break;
				case 44:
					createOnceTimeEnemy();
					break;
				case 46:
					saveGame();// 存储游戏数据
					break;
				case 47:
					updateGameFruition();
					break;
				case 48:
					updateGameScore();
					break;
				case 49:
					createTypeMusic((byte) 2);
					break;
				}
			}
			break;
		// Next room of the same run: player images stay loaded and createPlayer(false) is used;
		// there is no mission-name intro.
		case 2:
			if (timer > LOADING_TIME) {
				if (isTiShiNewMission) {
					isTiShiNewMission = false;
					roundState = ROUND_START;
				} else {
					roundState = ROUND_FIGHT;
				}
				roundLoop = 0;
				changeGameState(GAME_FIGHT);
				currentRunMissionInfo = new int[currentRunMissionInfo.length];
			} else {
				switch (timer) {
				case 2:
					clearTeach();
					setTryOutMode();
					getPlayerFightInfo();
					canvas.cleanMenuImage();
					role.cleanEnemyImage();
					break;
				case 4:
					role.cleanEnemyImage();
					canvas.cleanSaleMotoRoomImage();
					break;
				case 6:
					role.initEnemyContainer();
					break;
				case 8:
					canvas
							.createFightInterface((byte) 0);
					break;
				case 10:
					canvas
							.createFightInterface((byte) 1);
					break;
				case 12:
					canvas
							.createFightInterface((byte) 2);
					break;
				case 14:
					getMissionEnemyInfo(currentMission, currentRoom);
					break;
				case 16:
					canvas.createSaleMotoRoomImage();
					break;
				case 18:
					gameScreen.createImage(currentMission, currentRoom);
					break;
				case 20:
					canvas.createEffectImage();
					break;
				case 22:
				case 24:
				case 26:
				case 28:
				case 30:
				case 32:
				case 34:
					// Ticks 22 to 34 give parts 0 to 6.
					role.createEnemyContainerImage((byte) ((timer - 22) / 2));
					break;
				case 36:
					role.createPlayer(false);
					break;
				case 38:
					item.createImage(role.enemyContainerSize);
					break;
				case 40:
					createOnceTimeEnemy();
					break;
				case 42:
					saveGame();// 存储游戏数据
					break;
				case 44:
					updateGameFruition();
					break;
				case 46:
					updateGameScore();
					break;
				case 48:
					createTypeMusic((byte) 2);
					break;
				}
			}
			break;
		// Fight to menu: frees fight resources, rebuilds the menu images and saves;
		// isGoToChoiceMission then opens mission selection.
		case 3:
			if (timer > LOADING_TIME) {
				setMenuType();// 进入菜单
				changeGameState(GAME_MENU);
				if (isGoToChoiceMission) {
					isGoToChoiceMission = false;
					goToChoiceMissionState();
				}
			} else {
				switch (timer) {
				case 2:
					clearTeach();
					getPlayerFightInfo();
					break;
				case 4:
					role.cleanEnemyImage();
					canvas.cleanSaleMotoRoomImage();
					break;
				case 6:
					canvas.cleanFightInterface();
					break;
				case 8:
					gameScreen.cleanImage();
					break;
				case 10:
					canvas.cleanEffectImage();
					break;
				case 12:
					role.cleanPlayer();
					break;
				case 14:
					item.cleanImage();
					break;
				case 16:
					canvas.createMenuImage((byte) 0);
					break;
				case 18:
					canvas.createMenuImage((byte) 1);
					break;
				case 20:
					canvas.createMenuImage((byte) 2);
					break;
				case 22:
					saveGame();// 存储游戏数据
					break;
				case 24:
					updateGameFruition();
					break;
				case 26:
					updateGameScore();
					break;
				case 30:
					createTypeMusic((byte) 0);
					break;
				}
			}
			break;
		// Same teardown, ending on the win screen.
		case 4:
			if (timer > LOADING_TIME) {
				setMenuType();// 进入菜单
				changeGameState(GAME_WIN_INFO);
			} else {
				switch (timer) {
				case 2:
					clearTeach();
					getPlayerFightInfo();
					break;
				case 4:
					role.cleanEnemyImage();
					canvas.cleanSaleMotoRoomImage();
					break;
				case 6:
					canvas.cleanFightInterface();
					break;
				case 8:
					gameScreen.cleanImage();
					break;
				case 10:
					canvas.cleanEffectImage();
					break;
				case 12:
					role.cleanPlayer();
					break;
				case 14:
					item.cleanImage();
					break;
				case 16:
					canvas.createMenuImage((byte) 0);
					break;
				case 18:
					canvas.createMenuImage((byte) 1);
					break;
				case 20:
					canvas.createMenuImage((byte) 2);
					break;
				case 22:
					saveGame();// 存储游戏数据
					break;
				case 24:
					updateGameFruition();
					break;
				case 26:
					updateGameScore();
					break;
				case 30:
					createTypeMusic((byte) 0);
					break;
				}
			}
			break;
		// Into a story script: builds the fight interface and the script in four parts, then
		// saves.
		case 5:
			if (timer > LOADING_TIME) {
				changeGameState(GAME_SCRIPT);
			} else {
				switch (timer) {
				case 2:
					clearTeach();
					getPlayerFightInfo();
					canvas.cleanMenuImage();
					break;
				case 4:
					role.cleanEnemyImage();
					break;
				case 6:
					canvas
							.createFightInterface((byte) 0);
					break;
				case 8:
					canvas
							.createFightInterface((byte) 1);
					break;
				case 10:
					canvas
							.createFightInterface((byte) 2);
					break;
				case 12:
					canvas.createSootImage();
					break;
				case 14:
				case 16:
				case 18:
					script.init(currentGoToScriptID, (byte) ((timer == 14 ? 0 : timer == 16 ? 1
							: 2)));
					break;
				case 20:
					script.init(currentGoToScriptID, (byte) 3);
					break;
				case 22:
					saveGame();// 存储游戏数据
					break;
				case 24:
					updateGameFruition();
					break;
				case 26:
					updateGameScore();
					break;
				case 30:
					createTypeMusic((byte) 1);
					break;
				}
			}
			break;
		}
	}
 /**
  * Copies the player's level and experience into the current mode's fields and keeps life and
  * dander; does nothing without a player.
  */
 private void getPlayerFightInfo() {//获得主角载入模式后的等级经验值
	 if(role.player != null){
		 if(currentGameMode == 0){
			 playerLeavel = role.player.leavel;
			 playerExperience = role.player.nonceExperience;
		 }else{
			 playerLeavel2 = role.player.leavel;
			 playerExperience2 = role.player.nonceExperience;
		 }
		 fightPlayerInfo[0] = role.player.nonceLife;
		 fightPlayerInfo[1] = role.player.nonceDander;
	 }
 }
	/**
	 * Starts the mission-name intro and remembers the phase to enter afterwards.
	 */
	private void changeGameFightTiShi(byte missionID, byte fightRound) {//改状态，显示暗屏提示等操作
		canvas.createCurrentMissionNameImage(missionID);
		noteFightRoundState = fightRound;
		changeGameFightTiShiState((byte) 0);
		changeGameState(GAME_FIGHT_TISHI);
	}
	private void changeGameFightTiShiState(byte state) {
		fightTiShiState = state;
		fightTiShiStateLoop = 0;
	}
	/**
	 * Intro steps: 0 one frame, 1 fade in over the length of canvas.missionNameJianBian, 2 hold 10
	 * frames, 3 fade out and free the name image, 4 hold 10 frames and start a screen transition,
	 * 5 run the transition and then enter the fight in the saved phase.
	 */
	private void gameFightTiShiUpdate() {
		fightTiShiStateLoop++;
		switch (fightTiShiState) {
		case 0:
			if (fightTiShiStateLoop >= 1) {
				changeGameFightTiShiState((byte) 1);
			}
			break;
		case 1:
			if (fightTiShiStateLoop >= canvas.missionNameJianBian.length) {
				changeGameFightTiShiState((byte) 2);
			}
			break;
		case 2:
			if (fightTiShiStateLoop >= 10) {
				changeGameFightTiShiState((byte) 3);
			}
			break;
		case 3:
			if (fightTiShiStateLoop >= canvas.missionNameJianBian.length) {
				changeGameFightTiShiState((byte) 4);
				canvas.cleanCurrentMissionNameImage();
			}
			break;
		case 4:
			if (fightTiShiStateLoop >= 10) {
				changeGameFightTiShiState((byte) 5);
				canvas.setJianBian((byte) 2);
			}
			break;
		case 5:
			if (canvas.isJianBian) {
				canvas.jianBianScreenUpdate();
				if (!canvas.isJianBian) {
					roundState = noteFightRoundState;
					changeGameState(GAME_FIGHT);
				}
			}
			break;
		}

	}// 第一关是否胜利了

	// 游戏主要战斗流程
	private void gameFightUpdate() {
		switch (roundState) {
		case ROUND_FIGHT:// 战斗流程处理
			role.roleUpdate();
			gameScreen.mathExit();// 判断敌人生存状态
			missionExit();// 判断是否关卡结束
			// && binds tighter than ||, so role.isFightSlow alone also triggers the effect.
			if (role.player != null && role.player.isDrawSprite && role.player.order == 7 || role.isFightSlow) {
				canvas.suduxianUpdate();// 当主角HP快完时或是发招时的效果处理
			}
			timeUpdate();
			break;
		case ROUND_WIN:// 过关流程
			role.roleUpdate();
			if (role.player != null && role.player.isDrawSprite && role.player.order == 7) {
				canvas.suduxianUpdate();// 当主角HP快完时或是发招时的效果处理
			}
			resultTimeUpdate();
			break;
		case ROUND_LOSS:
			roundLossUpdate();
			role.roleUpdate();
			if (role.player != null && role.player.isDrawSprite && role.player.order == 7) {
				canvas.suduxianUpdate();// 当主角HP快完时或是发招时的效果处理
			}
			break;
		// Start and end banners close by themselves after 30 frames.
		case ROUND_START:
		case ROUND_END:
			if (roundLoop < 30) {
				roundLoop++;
			} else {
				roundState = ROUND_FIGHT;
				roundLoop = 0;
			}
			break;
		}
		// Achievements are checked on every fight frame, whatever the phase.
		setFruition();// 设置角色动作完毕
	}

	/**
	 * Counts the win-screen countdown down to 0.
	 */
	private void resultTimeUpdate() {
		if (isFightResultTime) {
			if (fightResultTime > 0) {
				fightResultTime--;
			} else {
				fightResultTime = 0;
				isFightResultTime = false;
			}
		}
	}

	// 失败流程：警车开到主角所在位置后停下
	private void roundLossUpdate() {
		// In state 1 the wait ends when no police car (type 11) is present, or when a scanned car
		// is on screen with its right edge at or past the player's x, which stops it; cars not
		// there yet keep driving at initX1.
		switch (lossRoundState) {
		case 0:
			break;
		case 1:
			boolean policeCarEnd = true;
			if (role.enemyContainer != null) {
				for (byte i = 0; i < role.enemyContainer.length; i++) {
					if (role.enemyContainer[i] != null && !role.enemyContainer[i].canBuild) {
						if (role.enemyContainer[i].type == 11) {
							policeCarEnd = false;
							if (canvas.c.getX(role.enemyContainer[i].cl) >= 0
									&& role.enemyContainer[i].cr >= role.player.x) {
								role.enemyContainer[i].v_x = 0;
								role.enemyContainer[i].setOrder((byte) 0);
								policeCarEnd = true;
								break;
							} else {
								role.enemyContainer[i].v_x = role.enemyContainer[i].initX1;
								if (role.enemyContainer[i].order != 1) {
									role.enemyContainer[i].setOrder((byte) 1);
								}
							}
						}
					}
				}
			}
			if (policeCarEnd) {
				lossRoundState = 2;
			}
			break;
		}
	}

	// 剧情模式下的关卡计时
	private void timeUpdate() {
		// Story mode only: [1] goes up by one every 11 calls while [0] runs 0 to 10.
		if(currentGameMode == 0){
			if (currentRunMissionInfo[0] >= 10) {
				currentRunMissionInfo[1]++;// 秒数记录
				currentRunMissionInfo[0] = 0;// 帧数记录
			} else {
				currentRunMissionInfo[0]++;// 帧数记录
			}			
		}
	}

	// 掉落序列：首项为掉落次数，其后每两项为（千分比概率，道具类型）
	private void setMissionFallItemInfo(byte mission) {
		missionFallItemInfo = null;
		switch (currentGameMode) {
		case 0:
			int[][] infos[] = new int[6][][];
			infos[0] = new int[][] { { 1, 150, 4, 50, 1, 1, 7 }, { 4, 500, 4, 200, 6, 300, 7 },
					{ 1, 150, 4, 550, 1, 50, 7 } };
			infos[1] = new int[][] { { 1, 150, 4, 50, 1, 1, 7 }, { 4, 300, 4, 400, 6, 300, 7 },
					{ 1, 150, 4, 550, 1, 50, 7 } };
			infos[2] = new int[][] { { 1, 50, 6, 150, 4, 50, 1, 1, 7 }, { 4, 300, 4, 400, 6, 300, 7 },
					{ 1, 50, 6, 150, 4, 550, 1, 50, 7 } };
			infos[3] = new int[][] { { 1, 50, 6, 150, 4, 50, 1, 30, 5, 1, 7 }, { 4, 100, 4, 300, 6, 300, 5, 300, 7 },
					{ 1, 50, 6, 150, 4, 550, 1, 130, 5, 50, 7 } };
			infos[4] = new int[][] {
					{ 1, 50, 6, 50, 4, 50, 5, 50, 0, 1, 7 },
					{ 5, 100, 4, 250, 6, 250, 5, 400, 7 },
					{ 1, 150, 6, 150, 4, 150, 5, 450, 0, 100, 7 } };
			infos[5] = new int[][] {
					{ 1, 50, 6, 50, 4, 50, 5, 50, 0, 1, 7 },
					{ 6, 100, 4, 250, 6, 250, 5, 400, 7 },
					{ 1, 150, 6, 150, 4, 150, 5, 450, 0, 100, 7 } };
			if (mission % 6 < infos.length) {
				missionFallItemInfo = infos[mission % 6];
			}
			break;
		case 1:
			int[][] infos2 = new int[3][];
			infos2[0] = new int[] { 1, 50, 6, 50, 4, 50, 5, 50, 0, 1, 7 };
			infos2[1] = new int[] { 6, 100, 4, 250, 6, 250, 5, 400, 7 };
			infos2[2] = new int[] { 1, 150, 6, 150, 4, 150, 5, 450, 0, 100, 7 };
			if (mission > 0) {
				missionFallItemInfo = infos2;
			}
			break;
		case 2:
			break;
		}

	}

	/**
	 * For each drop of the row a roll from Util.getARandomInt(1000) is matched against the
	 * cumulative per-mille chances, and rolls past the total drop nothing: {1, 150, 4, 50, 1, 1,
	 * 7} gives one drop, item 4 below 150, item 1 below 200, item 7 at 200, none from 201. Each
	 * later drop moves down half its height and right by a quarter of the previous and a quarter
	 * of its own width.
	 */
	protected void setFallItem(byte fallType, int x, int y) {
		if (missionFallItemInfo != null && missionFallItemInfo.length > 0 && !isTryOutMotoRoom) {
			byte fallIndex = fallType;
			if (fallIndex < missionFallItemInfo.length && missionFallItemInfo[fallIndex] != null
					&& missionFallItemInfo[fallIndex].length > 0) {
				int fallNum = missionFallItemInfo[fallIndex][0];
				int tempWidth = 0;
				int tempHeight = 0;
				int fallItemNum = 0;
				for (byte i = 0; i < fallNum; i++) {
					int random = Util.getARandomInt(1000);
					int currentNum = 0;
					for (byte j = 1; j < missionFallItemInfo[fallIndex].length; j += 2) {
						currentNum += missionFallItemInfo[fallIndex][j];
						if (random < currentNum) {
							int itemWidth = 0;
							int itemHeight = 0;
							// Item 7's size comes from its money animation frame box, other items'
							// from their image.
							if (missionFallItemInfo[fallIndex][j + 1] == 7) {
								itemWidth = Math.abs(item.longMoneyFrame[0][1][0] - item.longMoneyFrame[0][1][2]);
								itemHeight = Math.abs(item.longMoneyFrame[0][1][1] - item.longMoneyFrame[0][1][3]);
							} else {
								itemWidth = item.itemImage[missionFallItemInfo[fallIndex][j + 1] * 2].getWidth();
								itemHeight = item.itemImage[missionFallItemInfo[fallIndex][j + 1] * 2].getHeight();
							}
							if (fallItemNum != 0) {
								tempHeight += itemHeight / 2;
								tempWidth += itemWidth / 4;
							}
							item.setFallItem((byte) missionFallItemInfo[fallIndex][j + 1], x + tempWidth,
									y + tempHeight, fallItemNum, true);
							tempWidth += itemWidth / 4;
							fallItemNum++;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Same routine for police drops; the chances sum to 1000, so each of the four drops yields an
	 * item.
	 */
	protected void setPoliceFallItem(int x, int y) {
		int fallNum = policeFallItem[0];
		int tempWidth = 0;
		int tempHeight = 0;
		int fallItemNum = 0;
		for (byte i = 0; i < fallNum; i++) {
			int random = Util.getARandomInt(1000);
			int currentNum = 0;
			for (byte j = 1; j < policeFallItem.length; j += 2) {
				currentNum += policeFallItem[j];
				if (random < currentNum) {
					int itemWidth = 0;
					int itemHeight = 0;
					if (policeFallItem[j + 1] == 7) {
						itemWidth = Math.abs(item.longMoneyFrame[0][1][0] - item.longMoneyFrame[0][1][2]);
						itemHeight = Math.abs(item.longMoneyFrame[0][1][1] - item.longMoneyFrame[0][1][3]);
					} else {
						itemWidth = item.itemImage[policeFallItem[j + 1] * 2].getWidth();
						itemHeight = item.itemImage[policeFallItem[j + 1] * 2].getHeight();
					}
					if (fallItemNum != 0) {
						tempHeight += itemHeight / 2;
						tempWidth += itemWidth / 4;
					}
					item.setFallItem((byte) policeFallItem[j + 1], x + tempWidth, y + tempHeight, fallItemNum, true);
					tempWidth += itemWidth / 4;
					fallItemNum++;
					break;
				}
			}
		}
	}

	private void missionExit() {
		switch (currentGameMode) {
		case 0:
			commonMissionExit();
			break;
		case 1:
			teShuMissionExit();
			break;
		}
	}

	/**
	 * Story room end check once spawning is over: the room stays open while any non-canBuild entry
	 * is a dead type-9 body 26, an unridden type 10, or any type other than 9, 10 and 11.
	 */
	private void commonMissionExit() {
		if (!isMissionOver && !role.player.isDead && role.enemyContainer != null && !isCanFushEnemy()) {// 当不再刷出敌人时
			boolean isAllDead = true;
			for (byte i = 0; i < role.enemyContainer.length; i++) {
				if (role.enemyContainer[i] != null && role.enemyContainer[i].type == 9
						&& role.enemyContainer[i].bodyName == 26 && role.enemyContainer[i].isDead
						&& !role.enemyContainer[i].canBuild) {
					isAllDead = false;
					break;
				} else if (role.enemyContainer[i] != null && role.enemyContainer[i].type == 10
						&& !role.enemyContainer[i].isByMotoBike && !role.enemyContainer[i].canBuild) {// 摩托还没有被骑走
					isAllDead = false;
					break;
				} else if (role.enemyContainer[i] != null && role.enemyContainer[i].type != 9
						&& role.enemyContainer[i].type != 11
						&& role.enemyContainer[i].type != 10 && !role.enemyContainer[i].canBuild) {// 还有存活的敌人
					isAllDead = false;
					break;
				}
			}
			if (isAllDead) {
				isMissionOver = true;
				isWinGame = 0;
				// Rooms before the last open the door to the next room; clearing the last room
				// wins the mission.
				if (currentRoom < missionRoomNum[currentMission] - 1) {
					gameScreen.doorOpen = true;
					nextRoom = (byte) (currentRoom + 1);
					nextMission = currentMission;
					// 战斗教学房间结束时掉落三个道具
					if (isTeachFightRoom) {
						item.setFallItem((byte) 7, role.getMoveAreaXL()
								+ Math.abs(role.getMoveAreaXR() - role.getMoveAreaXL()) / 2 - 40, role.getMoveAreaYT()
								+ (role.getMoveAreaYB() - role.getMoveAreaYT()) / 2, 0, false);
						item.setFallItem((byte) 7,
								role.getMoveAreaXL() + Math.abs(role.getMoveAreaXR() - role.getMoveAreaXL()) / 2,
								role.getMoveAreaYT() + (role.getMoveAreaYB() - role.getMoveAreaYT()) / 2, 1, false);
						item.setFallItem((byte) 7, role.getMoveAreaXL()
								+ Math.abs(role.getMoveAreaXR() - role.getMoveAreaXL()) / 2 + 40, role.getMoveAreaYT()
								+ (role.getMoveAreaYB() - role.getMoveAreaYT()) / 2, 2, false);
					}
				} else {
					// Win: enemies retreat and spawning stops, the mission is flagged cleared and
					// the next one unlocked, and grades are computed with the better overall grade
					// kept.
					setAllEnemyRetreat(true);
					isFirstMissionWin = false;
					gameScreen.doorOpen = false;
					roundState = ROUND_WIN;
					roundLoop = 0;
					if (currentMission == 0 && missions[currentMission] != 2) {
						isFirstMissionWin = true;
						fightKeyOpen = 1;
					}
					if (currentMission == 5 && missions[currentMission] != 2) {// 如果该关卡没通过
						isWinGame = 1;
					}
					if (currentMission == missions.length - 1 && missions[currentMission] != 2) {// 如果该关卡没通过
						isWinGame = 2;
						infinitudeModeOpen = 1;
					}
					missions[currentMission] = 2;// 设置关卡标志
					if (currentMission + 1 <= missions.length - 1 && missions[currentMission + 1] == 0) {// 开启下一关
						missions[currentMission + 1] = 1;
					}
					currentRunMissionInfo[2] = role.player.nonceLife;
					// Grades 0 to 5 for time, life and damage; the overall grade is their minimum.
					canvas.fightWinLeavel = new byte[canvas.fightWinLeavel.length];
					canvas.fightWinLeavel[0] = getMissionOverTimeLeavel(currentRunMissionInfo[1]);
					canvas.fightWinLeavel[1] = getMissionOverLifeLeavel(role.player.nonceLife, role.player.life);
					canvas.fightWinLeavel[2] = getMissionOverDamageLeavel(currentMission, currentRunMissionInfo[3]);
					canvas.fightWinLeavel[3] = getMissionOverLeavel();
					if (missionsWinLeavel[currentMission] <= canvas.fightWinLeavel[3]) {
						missionsWinLeavel[currentMission] = canvas.fightWinLeavel[3];
					}
					isFightResultTime = true;
					fightResultTime = fightResultMaxTime;
				}
			}
		}
	}

	// 关卡时间评价
	private byte getMissionOverTimeLeavel(int currentTime) {
		// Up to 30 counts earn 5, each further 30 one less, beyond 150 earn 0; 75 gives 3.
		return (currentTime <= 30) ? (byte) 5
				: (currentTime <= 60) ? (byte) 4
						: (currentTime <= 90) ? (byte) 3
								: (currentTime <= 120) ? (byte) 2
										: (currentTime <= 150) ? (byte) 1 : (byte) 0;
	}

	// 生命评价
	private byte getMissionOverLifeLeavel(int nonceLife, int life) {
		// Remaining life percentage in steps of 20: 2500 of 4000 is 62% and gives 3.
		int tempNum = nonceLife * 100 / life;
		return (tempNum >= 100) ? (byte) 5
				: (tempNum >= 80) ? (byte) 4
						: (tempNum >= 60) ? (byte) 3
								: (tempNum >= 40) ? (byte) 2 : (tempNum >= 20) ? (byte) 1 : (byte) 0;
	}

	// 伤害评价
	private byte getMissionOverDamageLeavel(int missionId, int damage) {
		// The damage target grows by 2500 per mission: mission 2 targets 7500, so 5000 damage (at
		// least 60%, 4500) gives 3.
		int tempNum = 2500 * (missionId + 1);
		return (damage >= tempNum * 100 / 100) ? (byte) 5
				: (damage >= tempNum * 80 / 100) ? (byte) 4
						: (damage >= tempNum * 60 / 100) ? (byte) 3
								: (damage >= tempNum * 40 / 100) ? (byte) 2
										: (damage >= tempNum * 20 / 100) ? (byte) 1 : (byte) 0;
	}

	// 关卡评价
	private byte getMissionOverLeavel() {
		// Minimum over all slots but the last, which receives this result: 5, 3 and 4 give 3.
		byte leavel = (byte) 5;
		for (byte i = 0; i < canvas.fightWinLeavel.length - 1; i++) {
			if (canvas.fightWinLeavel[i] < leavel) {
				leavel = canvas.fightWinLeavel[i];
			}
		}
		return leavel;
	}

	/**
	 * Challenge room end check: room 0 never ends; rooms below 99 open the door, raise
	 * mission2NextRoom and show the end banner; room 99 is the win and sets isMission2Win. Here
	 * type 10 entries count as living enemies.
	 */
	private void teShuMissionExit() {
		if (currentRoom > 0 && !isMissionOver && !role.player.isDead && role.enemyContainer != null
				&& !isCanFushEnemy()) {// 当不再刷出敌人时
			boolean isAllDead = true;
			for (byte i = 0; i < role.enemyContainer.length; i++) {
				if (role.enemyContainer[i] != null && role.enemyContainer[i].type == 9
						&& role.enemyContainer[i].bodyName == 26 && role.enemyContainer[i].isDead
						&& !role.enemyContainer[i].canBuild) {
					isAllDead = false;
					break;
				} else if (role.enemyContainer[i] != null && role.enemyContainer[i].type != 9
						&& role.enemyContainer[i].type != 11
						&& !role.enemyContainer[i].canBuild) {// 还有存活的敌人
					isAllDead = false;
					break;
				}
			}
			if (isAllDead) {
				isMissionOver = true;
				if (currentRoom < 99) {
					gameScreen.doorOpen = true;
					nextRoom = (byte) (currentRoom + 1);
					nextMission = currentMission;
					if (mission2NextRoom < nextRoom) {
						mission2NextRoom = nextRoom;
					}
					roundState = ROUND_END;
					roundLoop = 0;
				} else {
					setAllEnemyRetreat(true);
					gameScreen.doorOpen = false;
					roundState = ROUND_WIN;
					roundLoop = 0;
					isMission2Win = 1;
				}
			}
		}
	}//当前已随机生成的敌人数目

	/**
	 * Builds the current room's spawn table and the list of enemy bodies whose images must be
	 * loaded.
	 */
	private void getMissionEnemyInfo(byte mission,byte room){//根据大关id确定大关房间敌人分布表
		switch(this.currentGameMode){
		case 0:{//主线游戏模式
			/*
			 * 每个房间：第一组为敌人数量、初始敌人数、地图编号及箱子位置类型，
			 * 第二组为各敌人的随机生成概率与名称，第三组为生成到第几个敌人时出现的boss
			 */
			final int[][][][] missionEnemyInfos={
				//////////////////////////////第一关//////////////////////////////
				{
					//第一关第一个房间，第一个房间没有随机生成的敌人
					{{0,0,0}},
					//第一关第二个房间
					{{4,4,1,0},{70,1,20,2,10,6}},
					//第一关第三个房间
					{{6,4,2,1},{20,1,30,2,30,3,20,11}},
					//第一关第四个房间
					{{0,0,3}},
					//第一关第五个房间
					{{7,4,0,2},{20,1,20,2,20,3,20,11,20,13}},
					//第一关第六个房间
					{{6,5,1,3},{20,15,20,2,20,3,20,11,20,13}},
					//第一关第七个房间
					{{0,0,2}},
					//第一关第八个房间（boss房间）
					{{12,4,3,4},{10,15,20,6,10,5,20,3,20,11,20,13},{1,17}},
				}
				,
				//////////////////////////////第二关//////////////////////////////
				{
					//第二关第一个房间，第一个房间没有随机生成的敌人
					{{0,0,4}},
					//第二关第二个房间
					{{5,5,5,1},{10,15,10,7,10,5,40,3,10,12,20,13}},
					//第二关第三个房间
					{{7,5,6,2},{10,10,40,7,10,5,20,3,10,12,10,13}},
					//第二关第四个房间
					{{0,0,7}},
					//第二关第五个房间
					{{9,5,4,3},{10,10,10,7,10,5,10,3,50,12,10,13}},
					//第二关第六个房间
					{{10,5,5,4},{50,10,10,7,10,5,10,3,10,12,10,13}},
					//第二关第七个房间
					{{0,0,1,6}},
					//第二关第八个房间（boss房间）
					{{16,5,7,5},{50,10,10,8,10,5,10,3,10,12,10,13},{1,21}},
				}
				,
				//////////////////////////////第三关//////////////////////////////
				{
					//第三关第一个房间，第一个房间没有随机生成的敌人
					{{0,0,8}},
					//第三关第二个房间
					{{5,5,9,0},{10,10,50,8,10,5,10,14,10,12,10,13}},
					//第三关第三个房间
					{{10,5,10,1},{10,10,10,8,10,5,50,14,10,12,10,13}},
					//第三关第四个房间
					{{0,0,11}},
					//第三关第五个房间
					{{15,5,8,2},{10,10,10,8,10,5,20,14,40,12,10,13}},
					//第三关第六个房间
					{{20,5,9,3},{10,10,10,8,10,5,10,14,20,12,40,13}},
					//第三关第七个房间
					{{0,0,10}},
					//第三关第八个房间（boss房间）
					{{20,5,24,4},{40,10,10,9,10,16,10,14,10,12,20,13},{1,19}},
				}
				,
				//////////////////////////////第四关//////////////////////////////
				{
					//第四关第一个房间，第一个房间没有随机生成的敌人
					{{0,0,12}},
					//第四关第二个房间
					{{6,6,13,1},{10,4,10,9,40,16,10,14,20,12,10,13}},
					//第四关第三个房间
					{{12,6,14,2},{10,4,40,9,10,16,20,14,10,12,10,13}},
					//第四关第四个房间
					{{0,0,15}},
					//第四关第五个房间
					{{12,6,12,3},{10,4,10,9,20,16,20,14,20,12,20,13}},
					//第四关第六个房间
					{{18,6,13,4},{10,4,20,9,10,16,20,14,20,5,20,13}},
					//第四关第七个房间
					{{0,0,14}},
					//第四关第八个房间（boss房间）
					{{20,4,25,5},{20,4,20,9,10,16,20,3,20,5,10,18},{1,22}},
				}
				,
				//////////////////////////////第五关//////////////////////////////
				{
					//第五关第一个房间，第一个房间没有随机生成的敌人
					{{0,0,16}},
					//第五关第二个房间
					{{6,6,17,0},{22,3,20,9,10,16,20,14,20,5,8,21}},
					//第五关第三个房间
					{{12,6,18,1},{20,3,42,9,10,16,10,14,10,5,8,21}},
					//第五关第四个房间
					{{0,0,19}},
					//第五关第五个房间
					{{12,6,16,2},{30,3,10,9,10,16,10,14,10,5,30,18}},
					//第五关第六个房间
					{{18,6,17,3},{10,3,20,9,10,16,10,14,10,5,40,18}},
					//第五关第七个房间
					{{0,0,18}},
					//第五关第八个房间（boss房间）
					{{24,5,24,4},{20,7,20,9,20,15,20,14,20,5},{1,20}},
				}
				,
				//////////////////////////////第六关//////////////////////////////
				{
					//第六关第一个房间，第一个房间没有随机生成的敌人
					{{0,0,20}},
					//第六关第二个房间
					{{6,6,21,1},{25,7,25,9,25,18,25,14}},
					//第六关第三个房间
					{{12,6,22,2},{25,1,25,12,25,11,25,10}},
					//第六关第四个房间
					{{0,0,23}},
					//第六关第五个房间
					{{12,6,20,3},{40,4,30,15,30,18}},
					//第六关第六个房间
					{{18,6,21,4},{50,2,30,13,20,18}},
					//第六关第七个房间
					{{0,0,22}},
					//第六关第八个房间（boss房间）
					{{40,6,25,5},{20,5,20,12,10,14,30,18,10,16,10,20,0,22},{1,23}},
				}
			};
			// The table literal is rebuilt on each call, so the doubling below changes only this
			// copy and does not pile up across visits.
			this.roomEnemyInfo=null;
			// Missions 6 to 11 reuse the rooms of missions 0 to 5.
			this.roomEnemyInfo=missionEnemyInfos[mission%6][room];
			this.setMissionFallItemInfo(mission);//设置关卡基本掉落道具信息
			role.allEnemyBody=new byte[0];//所有要加载图片数据的敌人名称
			
			if(!this.isTryOutMotoRoom){//不是体验事务车房间
				if(roomEnemyInfo!=null && roomEnemyInfo.length>0){
					// From mission 6, total and initial spawns double: the boss room of mission 6
					// has 24 total and 8 initial.
					if(mission>=6){//mission>=6时敌人数量加倍
						roomEnemyInfo[0][0]*=2;
						roomEnemyInfo[0][1]*=2;
					}
					for(byte i=1;i<roomEnemyInfo.length;i++){
						for(byte j=0;j<roomEnemyInfo[i].length;j+=2){
							// Each body name is added once.
							if(Util.haveNumInByteArray((byte)roomEnemyInfo[i][j+1], role.allEnemyBody)<0){//不存在重复元素才添加
								role.allEnemyBody=Util.addByteToArray((byte)roomEnemyInfo[i][j+1], role.allEnemyBody);
							}
						}
					}
				}
			}else{//是体验事务车房间
				if(tryOutMotoRoomEnemyInfo!=null && tryOutMotoRoomEnemyInfo.length>=2){
					for(byte i=1;i<tryOutMotoRoomEnemyInfo.length;i++){
						for(byte j=0;j<tryOutMotoRoomEnemyInfo[i].length;j+=2){
							if(Util.haveNumInByteArray(tryOutMotoRoomEnemyInfo[i][j+1], role.allEnemyBody)<0){//不存在重复元素才添加
								role.allEnemyBody=Util.addByteToArray(tryOutMotoRoomEnemyInfo[i][j+1], role.allEnemyBody);
							}
						}
					}
				}
			}
 
			// Bodies 25, 26, 24 and 27 are appended on every call, without the duplicate check.
			role.allEnemyBody=Util.addByteToArray((byte)25, role.allEnemyBody);
			role.allEnemyBody=Util.addByteToArray((byte)26, role.allEnemyBody);
			role.allEnemyBody=Util.addByteToArray((byte)24, role.allEnemyBody);
			role.allEnemyBody=Util.addByteToArray((byte)27, role.allEnemyBody);
		}
			break;
			
		case 1:{//沙罗模式
				roomEnemyInfo=null;
				role.allEnemyBody=new byte[0];//所有要加载图片数据的敌人名称
				
				//设置关卡基本掉落道具信息
				this.setMissionFallItemInfo(room);
				
				//根据房间号确定该房间的敌人分布情况
				if(room>0){//不是第一房间
					// Challenge rooms from 1 are generated: total 6 + (room - 1) / 40 + ((room -
					// 1) % 10) / 2, initial 4 + ((room - 1) % 10) / 2, chances from
					// teShuFushEnemy[(room - 1) / 10], names 1 + (room - 1) % 10 + 4k capped at
					// 24. Room 23: total 7, initial 5, chances {30, 30, 30, 10, 0}, names 3, 7,
					// 11, 15, 19.
					roomEnemyInfo=new int[2][];
					for(byte i=0;i<roomEnemyInfo.length;i++){
						if(i==0){
							roomEnemyInfo[i]=new int[2];
							roomEnemyInfo[i][0]=6+(room-1)/40+((room-1)%10/2);//敌人总量
							roomEnemyInfo[i][1]=4+(room-1)%10/2;//初始敌人数量
						}else{
							roomEnemyInfo[i]=new int[2*5];
							for(byte j=0;j<roomEnemyInfo[i].length;j+=2){
								roomEnemyInfo[i][j]=this.teShuFushEnemy[(room-1)/10][j/2];//敌人生成概率
								byte tempEnemyName=(byte)(1+(room-1)%10+(j/2)*4);
								if(tempEnemyName>24){
									tempEnemyName=24;
								}
								roomEnemyInfo[i][j+1]=tempEnemyName;//敌人名称
							}
						}
					}
				}
				
				if(roomEnemyInfo!=null && roomEnemyInfo.length>0){
					for(byte i=1;i<roomEnemyInfo.length;i++){
						for(byte j=0;j<roomEnemyInfo[i].length;j+=2){
							if(Util.haveNumInByteArray((byte)roomEnemyInfo[i][j+1], role.allEnemyBody)<0){//不存在重复元素才添加
								role.allEnemyBody=Util.addByteToArray((byte)roomEnemyInfo[i][j+1], role.allEnemyBody);
							}
						}
					}
				}
				
 
				role.allEnemyBody=Util.addByteToArray((byte)25, role.allEnemyBody);
				role.allEnemyBody=Util.addByteToArray((byte)26, role.allEnemyBody);
				role.allEnemyBody=Util.addByteToArray((byte)27, role.allEnemyBody);
			}
			break;

		default:
			break;
		}
	}
	

	/**
	 * Populates a freshly loaded room: start items, boxes, initial enemies, trial-room extras,
	 * NPCs and the room-5 police car. Skipped in the trial mission's room 1 until teaching 0 is
	 * done.
	 */
	private void createOnceTimeEnemy(){//创建只产生一次的敌人
		if(!this.isTryOutMission || this.currentRoom!=1 || this.teachState[0]==1){
			setStartBuildItem(currentMission, currentRoom);//设置每个关卡开始生成的道具
			if(this.currentGameMode==0 && !this.isTryOutMotoRoom 
					&& this.roomEnemyInfo!=null && this.roomEnemyInfo.length>0 && this.roomEnemyInfo[0].length>=4){//显示箱子
				if(this.roomEnemyInfo[0][3]>=0){
					this.createOnceTimeBox((byte)this.roomEnemyInfo[0][3], 
							Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL()),
							Math.abs(role.getMoveAreaYB()-role.getMoveAreaYT()),
							role.getMoveAreaXL(), role.getMoveAreaYT());
				}
			}else if(this.currentGameMode==1 && this.currentRoom>0 && this.currentRoom%5==0){//沙罗模式每5个房间随机出宝箱
				this.createOnceTimeBox((byte)Util.getARandomInt(0, this.missionRoomBoxPositionType.length-1), 
						Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL()),
						Math.abs(role.getMoveAreaYB()-role.getMoveAreaYT()),
						role.getMoveAreaXL(), role.getMoveAreaYT());
			}
			// roomEnemyInfo[0][1] initial enemies are placed inside the move area.
			if(!this.isTryOutMotoRoom && this.roomEnemyInfo!=null && this.roomEnemyInfo.length>0){
				for(byte i=0;i<this.roomEnemyInfo[0][1];i++){//初始小兵
					this.createOneRandomEnemy(true);
				}
			}
			if(this.currentGameMode==0){
				this.fushEnemyBox();
				if(this.isTryOutMotoRoom){
					// The trial motorbike room adds two police cars at a quarter and three
					// quarters of the area's height; the first opens dialog 12.
					byte policeIndex=role.createOnePolice(40,
							role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/4,true,true);
					if(policeIndex>=0){
						role.enemyContainer[policeIndex].isHaveStartDialog=true;
						role.enemyContainer[policeIndex].startDialogIndex=12;
					}
					role.createOnePolice(40,
							role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())*3/4,true,true);
				}
				role.initAllNpc();//初始化关卡中的NPC
			}
			if(this.currentGameMode==0 && !this.isTryOutMotoRoom && currentRoom==5){//每关的第六个房间从左侧或右侧随机生成一个警察
				byte policeIndex;
				if(Util.getARandomInt(100)<50){
					policeIndex=role.createOnePolice(-80, role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/4,true,false);
				}else{
					policeIndex=role.createOnePolice(canvas.c.WorldW+80, role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/4,false,false);
				}
				if(policeIndex>=0){
					// In the trial mission this police car opens dialog 13 and hint 1 and keeps
					// only 3% of its life, at least 10: life 1000 gives 30.
					if(this.isTryOutMission){
						role.enemyContainer[policeIndex].isHaveStartDialog=true;
						role.enemyContainer[policeIndex].startDialogIndex=13;
						
						role.enemyContainer[policeIndex].isHaveStartTishi=true;
						role.enemyContainer[policeIndex].startTishiIndex=1;
						
						role.enemyContainer[policeIndex].nonceLife=role.enemyContainer[policeIndex].life*3/100;
						if(role.enemyContainer[policeIndex].nonceLife<=10){
							role.enemyContainer[policeIndex].nonceLife=10;
						}
					}else{
						role.enemyContainer[policeIndex].isHaveStartTishi=true;
						role.enemyContainer[policeIndex].startTishiIndex=0;
					}
				}
			}
		}
	}
	
	protected void fushEnemyBox(){//体验关出事务车房间杂鱼和宝箱
		if(this.isTryOutMotoRoom){
			if(this.currentFushEnemyBoxRoom<24){//事务车房间共分为24段
				final int oneRoomWidth=this.gameScreen.worldW/24;//每个房间的宽度
				byte currentInRoomNum=(byte)(canvas.c.CameraX/oneRoomWidth);//玩家当前在第几个房间中
				for(byte i=currentInRoomNum;i<=(currentInRoomNum+1);i++){//创建当前及下一个房间中的敌人或箱子
					if(i>=24 || i<this.currentFushEnemyBoxRoom){
						continue;
					}
					if(i%3!=0){//每三个房间中的第一个房间为空无敌人
						if(i%3==1){//第二个房间箱子
							this.createOnceTimeBox((byte)(i%this.missionRoomBoxPositionType.length), 
									Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL())/24,
									Math.abs(role.getMoveAreaYB()-role.getMoveAreaYT()),
									role.getMoveAreaXL()+i*oneRoomWidth, role.getMoveAreaYT());
						}else{//第三个房间杂鱼
							for(byte i1=0;i1<this.tryOutMotoRoomEnemyInfo[0][0];i1++){
								this.createOneRandomEnemyInTryOutMotoRoom(
										role.getMoveAreaXL()+i*oneRoomWidth,
										Math.abs(role.getMoveAreaXR()-role.getMoveAreaXL())/24);
							}
						}
					}
					// Counts processed segments: with the camera in segment 4 and the count at 4,
					// segment 4 gets boxes (4 % 3 = 1) and segment 5 enemies.
					this.currentFushEnemyBoxRoom++;
				}
			}
		}
	}
	
	/**
	 * Story rooms 0, 3 and 6 sell motorbikes, except in the trial motorbike room.
	 */
	protected boolean isSaleMotoRoom(){//玩家当前所处的房间是否可买事务车
		return this.currentGameMode==0 && !this.isTryOutMotoRoom 
				&& (this.currentRoom==0||this.currentRoom==3||this.currentRoom==6);
	}
	
	/**
	 * A roll from Util.getARandomInt(100) is matched against the cumulative percents of row 1, and
	 * rolls past the total keep the first name. Mission 0 room 1 {70, 1, 20, 2, 10, 6}: a roll of
	 * 75 gives enemy 2. A row-2 boss appears when the spawn count equals its entry, so {1, 17}
	 * brings boss 17 with the first spawn.
	 */
	protected void createOneRandomEnemy(boolean isStartEnemy){//随机创建一个敌人
		if(this.isMissionOver || roomEnemyInfo==null || roomEnemyInfo.length<=1){
			return;
		}
		byte enemy=(byte)roomEnemyInfo[1][1];
		int randomNum=Util.getARandomInt(100);
		int totalPro=0;
		for(byte i=0;i<roomEnemyInfo[1].length;i+=2){
			totalPro+=roomEnemyInfo[1][i];
			if(randomNum<totalPro){
				enemy=(byte)roomEnemyInfo[1][i+1];
				break;
			}
		}
		this.createOneEnemy(enemy, false, true,isStartEnemy,(byte)0);
		this.fushEnemyNum++;
		if(roomEnemyInfo.length>2){
			for(byte i=0;i<roomEnemyInfo[2].length;i+=2){
				if(this.fushEnemyNum==roomEnemyInfo[2][i]){//生成到指定数目时出现boss
					this.createOneEnemy((byte)roomEnemyInfo[2][i+1], true, false,isStartEnemy,(byte)0);
				}
			}
		}
	}
	
	/**
	 * Trial-room filler picked from tryOutMotoRoomEnemyInfo[1] and made harmless with life 1, no
	 * defence and no AI; -100 means no pick.
	 */
	protected void createOneRandomEnemyInTryOutMotoRoom(int xin,int wIn){//在指定的区域内创建一个随机敌人
		if(this.tryOutMotoRoomEnemyInfo!=null && this.tryOutMotoRoomEnemyInfo.length>1){
			byte enemy=-100;
			int randomNum=Util.getARandomInt(100);
			int totalPro=0;
			for(byte i=0;i<this.tryOutMotoRoomEnemyInfo[1].length;i+=2){
				totalPro+=this.tryOutMotoRoomEnemyInfo[1][i];
				if(randomNum<totalPro){
					enemy=this.tryOutMotoRoomEnemyInfo[1][i+1];
					break;
				}
			}
			if(enemy>=0){
				byte returnValue=this.createOneTryOutMotoRoomEnemy(enemy, xin, wIn);
				if(returnValue>=0){
					role.enemyContainer[returnValue].life=1;//杂鱼生命为1
					role.enemyContainer[returnValue].nonceLife=role.enemyContainer[returnValue].life;
					role.enemyContainer[returnValue].defend=0;//不防御
					role.enemyContainer[returnValue].ai=null;//不会攻击
				}
			}
		}
	}
	
	/**
	 * Random spot in [x, x + wIn] across the move area's height, facing the player.
	 */
	protected byte createOneTryOutMotoRoomEnemy(byte name,int x,int wIn){
		int x_1=Util.getARandomInt(x, x+wIn);
		int y_1=Util.getARandomInt(role.getMoveAreaYT(), role.getMoveAreaYB());
		boolean isleft=false;
		if(role.player!=null){
			if(x_1>role.player.x){
				isleft=false;
			}else{
				isleft=true;
			}
		}
		return this.role.createOneEnemy(name, false, false, x_1, y_1, isleft);
	}

	/**
	 * Skill 0 reads the level of skill type 1 and skill 1 that of type 2, defaulting to level 0;
	 * at level 2 skill 0 gives 300 and skill 1 gives 180.
	 */
	protected int getPlayerSkillDander(GameRole role, byte skill) {
		byte index = 0;
		byte skillIco = 0;

		if (skill == 0) {
			skillIco = 1;
		} else if (skill == 1) {
			skillIco = 2;
		}

		if (role.currentSkill != null && role.currentSkill[skillIco] >= 0) {
			index = role.currentSkill[skillIco];
		}

		return skillDander[skill][index];
	}

	/**
	 * Doubles the gain once skill type 8 is learned.
	 */
	protected int getPlayerAddQuackDander(GameRole role, int num) {
		if (role.currentSkill != null && role.currentSkill[8] >= 0) {
			return num + num;
		}
		return num;
	}

	/**
	 * Base stats by level: at level 10 attack 190, defence 145, critical 2, life 6700, dander 380,
	 * and getPlayerCommonExperience gives 10*10*100 + 500 = 10500.
	 */
	protected int getPlayerCommonAttack(int leavel) {
		return (leavel - 1) * 10 + 100;
	}

	protected int getPlayerCommonDefend(int leavel) {
		return (leavel - 1) * 5 + 100;
	}

	protected int getPlayerCommonDoubleAttack(int leavel) {
		return leavel / 10 + 1;
	}

	protected int getPlayerCommonLife(int leavel) {
		return (leavel - 1) * 300 + 4000;
	}

	protected int getPlayerCommonDander(int leavel) {
		return (leavel - 1) * 20 + 200;
	}

	protected int getPlayerCommonExperience(int leavel) {
		return leavel * leavel * 100 + 500;
	}

	/**
	 * Adds the 武道修炼添加属性 attack percentage of skill type 0's level, then doubles when type 6 is
	 * learned: 200 with type-0 level 2 becomes 240, then 480.
	 */
	private int getPlayerCommonAttack(GameRole role) {
		int num = role.attack;

		if (role.currentSkill != null) {
			if (role.currentSkill[0] >= 0) {
				num += 武道修炼添加属性[role.currentSkill[0]][0] * num / 100;
			}

			if (role.currentSkill[6] >= 0) {
				num += num;
			}
		}

		return num;
	}

	/**
	 * Same bonuses applied to the level-based attack instead of role.attack.
	 */
	private int getPlayerCommonLeavelAttack(GameRole role, int leavel) {
		int num = getPlayerCommonAttack(leavel);

		if (role.currentSkill != null) {
			if (role.currentSkill[0] >= 0) {
				num += 武道修炼添加属性[role.currentSkill[0]][0] * num / 100;
			}

			if (role.currentSkill[6] >= 0) {
				num += num;
			}
		}
		return num;
	}

	/**
	 * While role.isGetUp, 奋起属性 column 1 works in tenths: 15 turns 240 into 360. The bike then adds
	 * its percentage, and challenge mode uses the last bike row (+100%) whether or not a bike is
	 * owned; story bike 0 gives 360 + 10% = 396.
	 */
	protected int getPlayerAttack(GameRole role) {
		int num = getPlayerCommonAttack(role);

		if (role.isGetUp && role.currentSkill[4] >= 0) {
			num = 奋起属性[role.currentSkill[4]][1] * num / 10;
		}

		if (currentGameMode == 0) {
			if (playerMotoBike >= 0) {
				num += 摩托车加成[playerMotoBike][0] * num / 100;
			}
		} else {
			num += 摩托车加成[摩托车加成.length - 1][0] * num / 100;
		}
		return num;
	}

	/**
	 * Uses a virtual level of (skill level + 1)*15: skill level 2 gives level 45, base 540, times
	 * 16/10 = 864 before the other bonuses.
	 */
	protected int getPlayerLongQiPoAttack(GameRole role) {
		byte leavel = 0;
		if (role.currentSkill[2] >= 0) {
			leavel = role.currentSkill[2];
		}
		int num = getPlayerCommonLeavelAttack(role, (leavel + 1) * 15);
		num = 龙气破攻击力比例[leavel] * num / 10;

		if (role.isGetUp && role.currentSkill[4] >= 0) {
			num = 奋起属性[role.currentSkill[4]][1] * num / 10;
		}
		if (currentGameMode == 0) {
			if (playerMotoBike >= 0) {
				num += 摩托车加成[playerMotoBike][0] * num / 100;
			}
		} else {
			num += 摩托车加成[摩托车加成.length - 1][0] * num / 100;
		}
		return num;
	}

	/**
	 * Same scheme for 天龙脚 with skill type 1: level 1 gives virtual level 30, base 390, times 16/10
	 * = 624.
	 */
	protected int getPlayerTianLongJiaoAttack(GameRole role) {
		byte leavel = 0;
		if (role.currentSkill[1] >= 0) {
			leavel = role.currentSkill[1];
		}
		int num = getPlayerCommonLeavelAttack(role, (leavel + 1) * 15);
		num = 天龙脚攻击力比例[leavel] * num / 10;

		if (role.isGetUp && role.currentSkill[4] >= 0) {
			num = 奋起属性[role.currentSkill[4]][1] * num / 10;
		}
		if (currentGameMode == 0) {
			if (playerMotoBike >= 0) {
				num += 摩托车加成[playerMotoBike][0] * num / 100;
			}
		} else {
			num += 摩托车加成[摩托车加成.length - 1][0] * num / 100;
		}
		return num;
	}

	/**
	 * Adds the bike's defence percentage; challenge mode uses the last bike row.
	 */
	protected int getPlayerDefend(GameRole role) {
		int num = role.defend;

		if (currentGameMode == 0) {
			if (playerMotoBike >= 0) {
				num += 摩托车加成[playerMotoBike][1] * num / 100;
			}
		} else {
			num += 摩托车加成[摩托车加成.length - 1][1] * num / 100;
		}
		return num;
	}

	/**
	 * Critical hit chance, capped at 100.
	 */
	protected int getPlayerDoubleAttack(GameRole role) {
		int num = role.doubleAttack;

		// Learned skill type 7 doubles the base chance before the bike bonus.
		if (role.currentSkill != null && role.currentSkill[7] >= 0) {
			num += num;
		}

		if (currentGameMode == 0) {
			if (playerMotoBike >= 0) {
				num += 摩托车加成[playerMotoBike][2] * num / 100;
			}
		} else {
			num += 摩托车加成[摩托车加成.length - 1][2] * num / 100;
		}

		if (num > 100) {
			num = 100;
		}
		return num;
	}

	/**
	 * Level life, plus type 0's life percentage, doubled by type 9, plus the bike's percentage:
	 * level 1 with type-0 level 4 gives 4000 + 60% = 6400, 12800 with type 9, 25600 on bike 2.
	 */
	protected int getPlayerLife(GameRole role) {
		int num = getPlayerCommonLife(role.leavel);

		if (role.currentSkill != null) {
			if (role.currentSkill[0] >= 0) {
				num += 武道修炼添加属性[role.currentSkill[0]][1] * num / 100;
			}

			if (role.currentSkill[9] >= 0) {
				num = 2 * num;
			}
		}

		if (currentGameMode == 0) {
			if (playerMotoBike >= 0) {
				num += 摩托车加成[playerMotoBike][3] * num / 100;
			}
		} else {
			num += 摩托车加成[摩托车加成.length - 1][3] * num / 100;
		}
		return num;
	}

	protected int getPlayerDander(GameRole role) {
		return getPlayerCommonDander(role.leavel);
	}

	/**
	 * Creates one enemy, either inside the move area at room start or just outside the screen edge.
	 * 
	 * @return index of the new enemy, negative if none was created
	 */
	protected byte createOneEnemy(byte name, boolean isBoss, boolean fush,
			boolean isStartEnemy, byte times) {

		// Start enemies go to a random point of the move area facing the player, a start boss to
		// 4/5 of the area's width at mid height. Others enter 40 to 120 pixels past the left or
		// right world edge on a 40-pixel row grid offset by 20: widthIndex 2 on the left gives x
		// -80.
		byte index;

		if (isStartEnemy) {
			if (isBoss) {
				index = role.createOneEnemy(name, isBoss, fush, Math.abs(role.getMoveAreaXR()
						- role.getMoveAreaXL()) * 4/5, role.getMoveAreaYT()
						+ Math.abs(role.getMoveAreaYB() - role.getMoveAreaYT()) / 2, false);
			} else {
				int x = Util.getARandomInt(role.getMoveAreaXL(), role.getMoveAreaXR());
				int y = Util
						.getARandomInt(role.getMoveAreaYT(), role.getMoveAreaYB());

				// face towards the player
				boolean face = false;
				if (role.player != null) {
					if (x > role.player.x) {
						face = false;
					} else {
						face = true;
					}
				}

				index = role.createOneEnemy(name, isBoss, fush, x, y, face);
			}
		} else {
			// enter from a random side
			boolean left;
			if (Util.getARandomInt(100) < 50) {
				left = true;
			} else {
				left = false;
			}

			int widthIndex = Util.getARandomInt(3) + 1;
			int heightIndex = Util.getARandomInt((role.getMoveAreaYB() - role.getMoveAreaYT())
					/ 40);

			if (left) {
				index = role.createOneEnemy(name, isBoss, fush, -widthIndex
						* 40, role.getMoveAreaYT() + heightIndex
						* 40 + 20, true);
			} else {
				index = role.createOneEnemy(name, isBoss, fush,
						canvas.c.WorldW + widthIndex * 40,
						role.getMoveAreaYT() + heightIndex * 40
								+ 20, false);
			}
		}

		// Story mode attaches start and death dialogs from canvas.getEnemyDialog; death dialogs
		// are withheld in mission 0's boss room before its first clear.
		if (index >= 0 && currentGameMode == 0) {
			byte tempDialogIndex = canvas.getEnemyDialog((byte) 0,
					currentMission, currentRoom, times, name);
			if (tempDialogIndex >= 0) {
				role.enemyContainer[index].isHaveStartDialog = true;
				role.enemyContainer[index].startDialogIndex = tempDialogIndex;
			}

			if (!(currentMission == 0 && currentRoom >= missionRoomNum[currentMission] - 1 && missions[currentMission] != 2)) {
				tempDialogIndex = canvas.getEnemyDialog((byte) 1, currentMission,
						currentRoom, times, name);
				if (tempDialogIndex >= 0) {
					role.enemyContainer[index].isHaveDeadDialog = true;
					role.enemyContainer[index].deadDialogIndex = tempDialogIndex;
				}
			}
		}

		return index;
	}

	/**
	 * True while random spawns remain for this room.
	 */
	protected boolean isCanFushEnemy() {
		if (roomEnemyInfo != null && roomEnemyInfo.length > 0
				&& fushEnemyNum < roomEnemyInfo[0][0]) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Pushes the spawn count past the room total so isCanFushEnemy turns false.
	 */
	protected void setAllEnemyFush() {
		if (roomEnemyInfo != null && roomEnemyInfo.length > 0) {
			fushEnemyNum = roomEnemyInfo[0][0] + 1;
		}
	}

	/**
	 * Sends retreating every enemy with AI except types 9 and 11, and type 10 only when allEnemy
	 * is true; attacks are cancelled and enemies in order 1, 2 or 7 drop to z 0 in order 0.
	 * Spawning stops afterwards.
	 */
	protected void setAllEnemyRetreat(boolean allEnemy) {
		for (byte i = 0; i < role.enemyContainer.length; i++) {
			if (role.enemyContainer[i] != null && role.enemyContainer[i].type != 9
					&& role.enemyContainer[i].type != 11 && role.enemyContainer[i].ai != null) {
				boolean canRetreat;
				if (role.enemyContainer[i].type != 10) {
					canRetreat = true;
				} else {
					if (allEnemy) {
						canRetreat = true;
					} else {
						canRetreat = false;
					}
				}

				if (canRetreat) {
					role.enemyContainer[i].currentToAttackBuffer = -1;
					role.enemyContainer[i].ai.retreat = true;
					role.enemyContainer[i].ai.clearAI();

					if (role.enemyContainer[i].order == 1
							|| role.enemyContainer[i].order == 2
							|| role.enemyContainer[i].order == 7) {
						if(role.enemyContainer[i].order != 0){
							role.enemyContainer[i].z = 0;
							role.enemyContainer[i].setOrder((byte) 0);
						}
					}
				}
			}
		}
		setAllEnemyFush();
	}

	/**
	 * Same cancel without the retreat flag or z reset; spawning continues.
	 */
	protected void setAllEnemyStand() {
		for (byte i = 0; i < role.enemyContainer.length; i++) {
			if (role.enemyContainer[i] != null && role.enemyContainer[i].type != 9
					&& role.enemyContainer[i].type != 11 && role.enemyContainer[i].ai != null) {
				role.enemyContainer[i].currentToAttackBuffer = -1;
				if (role.enemyContainer[i] != null) {
					role.enemyContainer[i].ai.clearAI();
				}

				if (role.enemyContainer[i].order == 1
						|| role.enemyContainer[i].order == 2
						|| role.enemyContainer[i].order == 7) {
					if(role.enemyContainer[i].order != 0){
						role.enemyContainer[i].setOrder((byte) 0);
					}
				}
			}
		}
	}

	private void setStartBuildItem(byte mission, byte room) {

		switch (currentGameMode) {

		case 0:
			// [mission][room][entry] = {drop chance, item, x1, y1, x2, y2, ...}
			int[][][][] missionItemInfos = new int[][][][] {//
					{ {}, {}, {}, {},
						{ { 100, 0, 216, 316, 482, 316, 300, 487 } },
						{}, {},
						{ { 100, 2, 216, 316, 482, 316, 300, 487 } } },
					{ {}, {}, {}, {},
						{ { 100, 2, 216, 316, 482, 316, 300, 487 } },
						{}, {},
						{ { 100, 2, 216, 316, 482, 316, 300, 487 } } },
					{ {}, {}, {}, {},
						{ { 100, 2, 216, 316, 482, 316, 300, 487 } },
						{}, {},
						{ { 100, 3, 216, 316, 482, 316, 300, 487 } } },
					{ {}, {}, {}, {},
						{ { 100, 2, 216, 316, 482, 316, 300, 487 } },
						{}, {},
						{ { 100, 3, 216, 316, 482, 316, 300, 487 } } },
					{ {}, {}, {}, {},
						{ { 100, 3, 216, 316, 482, 316, 300, 487 } },
						{}, {},
						{ { 100, 3, 216, 316, 482, 316, 300, 487 } } },
					{ {}, {}, {}, {},
						{ { 100, 3, 216, 316, 482, 316, 300, 487 } },
						{}, {},
						{ { 100, 3, 216, 316, 482, 316, 300, 487 } } }
			};

			// Missions 6 to 11 reuse 0 to 5; rooms 4 and 7 place one item at a random one of the
			// listed points, so {100, 0, 216, 316, 482, 316, 300, 487} puts item 0 at (216, 316),
			// (482, 316) or (300, 487).
			byte missionKind = (byte) (mission % 6);

			if (missionKind < missionItemInfos.length && room < missionItemInfos[missionKind].length
					&& missionItemInfos[missionKind][room] != null
					&& missionItemInfos[missionKind][room].length > 0) {
				int random;
				byte i;
				int tempFallItemNum = 0;
				for (i = 0; i < missionItemInfos[missionKind][room].length; i++) {
					random = Util.getARandomInt(100);
					if (random < missionItemInfos[missionKind][room][i][0]) {
						// pick one of the listed positions at random
						int positionIndex = Util
								.getARandomInt((missionItemInfos[missionKind][room][i].length - 2) / 2);

						item.setFallItem(
								(byte) missionItemInfos[missionKind][room][i][1],
								missionItemInfos[missionKind][room][i][positionIndex * 2 + 2],
								missionItemInfos[missionKind][room][i][positionIndex * 2 + 2 + 1],
								tempFallItemNum, false);

						tempFallItemNum++;
					}
				}
			}
			break;

		default:
			break;
		}
	}

	// places boxes on a 7x5 grid over the given area
	private void createOnceTimeBox(byte boxPositionType, int width, int height, int startX,
			int startY) {
		// Column c lands at c*w + startX + w/2 and row r at r*h + h + startY, with w and h the
		// cell size: for width 700, height 250 and start (0, 100), cell {5, 4} is at (550, 350).
		if (boxPositionType >= 0 && boxPositionType < missionRoomBoxPositionType.length) {
			int boxGrideW = width / boxRoomWidthGride;
			int boxGrideH = height / boxRoomHeightGride;

			int random;
			byte tempBoxName;

			for (int i = 0; i < missionRoomBoxPositionType[boxPositionType].length; i++) {
				random = Util.getARandomInt(100);
				tempBoxName = -100;
				// boxRandomNumInfo holds cumulative percentages: with {10, 30}, rolls 0..9 give box
				// 25, 10..39 give box 26, and the rest give no box.
				if (random < boxRandomNumInfo[0]) {
					tempBoxName = 25;
				} else if (random < boxRandomNumInfo[0] + boxRandomNumInfo[1]) {
					tempBoxName = 26;
				}

				if (tempBoxName >= 0) {
					role.createOneBox(tempBoxName, missionRoomBoxPositionType[boxPositionType][i][0]
							* boxGrideW + startX + boxGrideW / 2,
							missionRoomBoxPositionType[boxPositionType][i][1] * boxGrideH
									+ boxGrideH + startY);
				}
			}
		}
	}

	/**
	 * Walks the requirement row as tags with values: tag 0 level (one value), 1 coins (one value),
	 * 2 skill (type and level, named from the mode's skill text). {1, 10, 0, 20, 2, 0, 0} lists
	 * coins 10, level 20 and skill [0][0], with a separator after each and a closing mark after
	 * the last.
	 */
	private String getSkillDemandStr(byte skillIcoType, byte leavel) {
		String tempStr = "";
		if (skillIcoType < skillBufferInfo.length && leavel < skillBufferInfo[skillIcoType].length) {
			for (byte i = 0; i < skillBufferInfo[skillIcoType][leavel].length; i++) {
				if (skillBufferInfo[skillIcoType][leavel][i] == 龙币需求) {
					tempStr += "Dragon Coins requirement\uff1a" + skillBufferInfo[skillIcoType][leavel][i + 1];
					i++;
				} else if (skillBufferInfo[skillIcoType][leavel][i] == 等级需求) {
					tempStr += "Level requirement\uff1a" + skillBufferInfo[skillIcoType][leavel][i + 1];
					i++;
				} else if (skillBufferInfo[skillIcoType][leavel][i] == 武功需求) {
					if (currentGameMode == 0) {
						tempStr += "Kungfu requirement\uff1a"
								+ canvas.skillBufferInfoStr[skillBufferInfo[skillIcoType][leavel][i + 1]][skillBufferInfo[skillIcoType][leavel][i + 2]][0];
					} else {
						tempStr += "Kungfu requirement\uff1a"
								+ canvas.skillBufferInfoStr2[skillBufferInfo[skillIcoType][leavel][i + 1]][skillBufferInfo[skillIcoType][leavel][i + 2]][0];
					}
					i += 2;
				}

				if (i + 1 >= skillBufferInfo[skillIcoType][leavel].length) {
					tempStr += "\u3002";
				} else {
					tempStr += "\uff0c";
				}
			}
		}
		return tempStr;
	}

	/**
	 * Checks the money, level and prerequisite skill requirements of a skill level.
	 */
	protected boolean getSkillCanOpen(byte skillIcoType, byte leavel) {
		boolean canOpen = false;
		// Out-of-range indices give false and an empty row true. Row {1, 10, 0, 20, 2, 0, 0} needs
		// at least 10 coins, the mode's level at least 20 and skill [0][0] learned (10).
		if ((skillIcoType >= 0 && skillIcoType < skillBufferInfo.length)
				&& (leavel >= 0 && leavel < skillBufferInfo[skillIcoType].length)) {
			canOpen = true;
			if (skillBufferInfo[skillIcoType][leavel].length > 0) {
				for (byte i = 0; i < skillBufferInfo[skillIcoType][leavel].length; i++) {
					if (skillBufferInfo[skillIcoType][leavel][i] == 龙币需求) {
						if (money < skillBufferInfo[skillIcoType][leavel][i + 1]) {
							canOpen = false;
							break;
						}
						i++;
					} else if (skillBufferInfo[skillIcoType][leavel][i] == 等级需求) {
						if (currentGameMode == 0) {
							if (playerLeavel < skillBufferInfo[skillIcoType][leavel][i + 1]) {
								canOpen = false;
								break;
							}
						} else {
							if (playerLeavel2 < skillBufferInfo[skillIcoType][leavel][i + 1]) {
								canOpen = false;
								break;
							}
						}
						i++;
					} else if (skillBufferInfo[skillIcoType][leavel][i] == 武功需求) {
						if (currentGameMode == 0) {
							if (currentSkill[skillBufferInfo[skillIcoType][leavel][i + 1]][skillBufferInfo[skillIcoType][leavel][i + 2]] != 10) {
								canOpen = false;
								break;
							}
						} else {
							if (currentSkill2[skillBufferInfo[skillIcoType][leavel][i + 1]][skillBufferInfo[skillIcoType][leavel][i + 2]] != 10) {
								canOpen = false;
								break;
							}
						}
						i += 2;
					}
				}
			}
		}
		return canOpen;
	}

	/**
	 * Whether any unlearned level of the current mode meets its requirements.
	 */
	protected boolean isHaveCanUpWuGong() {
		if (currentGameMode == 0) {
			for (byte i = 0; i < currentSkill.length; i++) {
				for (byte j = 0; j < currentSkill[i].length; j++) {
					if (currentSkill[i][j] != 10
							&& getSkillCanOpen(i, j)) {
						return true;
					}
				}
			}
		} else {
			for (byte i = 0; i < currentSkill2.length; i++) {
				for (byte j = 0; j < currentSkill2[i].length; j++) {
					if (currentSkill2[i][j] != 10
							&& getSkillCanOpen(i, j)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same test limited to levels in state 0 or 1.
	 */
	protected boolean isHaveNewWuGong() {
		if (currentGameMode == 0) {
			for (byte i = 0; i < currentSkill.length; i++) {
				for (byte j = 0; j < currentSkill[i].length; j++) {
					if (currentSkill[i][j] != 10
							&& (currentSkill[i][j] == 0 || currentSkill[i][j] == 1)
							&& getSkillCanOpen(i, j)) {
						return true;
					}
				}
			}
		} else {
			for (byte i = 0; i < currentSkill2.length; i++) {
				for (byte j = 0; j < currentSkill2[i].length; j++) {
					if (currentSkill2[i][j] != 10
							&& (currentSkill2[i][j] == 0 || currentSkill2[i][j] == 1)
							&& getSkillCanOpen(i, j)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns the value after the first coin tag, stepping over level and skill tags: {1, 500, 0,
	 * 15} gives 500, a row without coins 0.
	 */
	protected int getSkillOpenMoney(byte skillIcoType, byte leavel) {
		if ((skillIcoType >= 0 && skillIcoType < skillBufferInfo.length)
				&& (leavel >= 0 && leavel < skillBufferInfo[skillIcoType].length)) {
			if (skillBufferInfo[skillIcoType][leavel].length <= 0) {
				return 0;
			}
			for (byte i = 0; i < skillBufferInfo[skillIcoType][leavel].length; i++) {
				if (skillBufferInfo[skillIcoType][leavel][i] == 龙币需求) {
					return skillBufferInfo[skillIcoType][leavel][i + 1];
				} else if (skillBufferInfo[skillIcoType][leavel][i] == 等级需求) {
					i++;
				} else if (skillBufferInfo[skillIcoType][leavel][i] == 武功需求) {
					i += 2;
				}
			}
		}
		return 0;
	}
	
	/**
	 * 是否拥有等级的技能
	 * @param index 技能系数 
	 * @return
	 */
	protected byte getHaveSkillLeavel(byte index){
		if(currentGameMode == 0){
			// Scans from the top level down and returns the highest learned level of skill type
			// index, or -1.
			for (byte i = (byte) (currentSkill[index].length-1); i >= 0; i--) {
				if(currentSkill[index][i] == 10){
					return i;
				}
			}
		}else {
			for (byte i = (byte) (currentSkill2[index].length-1); i >= 0; i--) {
				if(currentSkill2[index][i] == 10){
					return i;
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * 设置菜单类型
	 */
	private void setMenuType(){
		// With a save in either mode the six-entry menu is used with the cursor on entry 1;
		// otherwise the five-entry menu with the cursor on 0.
		if(newGame1 != 0 || newGame2 != 0){/*有游戏存档*/
			menuIndex = 1;
			currentMenuType = 1;
		}else {
			menuIndex = 0;
			currentMenuType = 0;
		}
	}
	
	/**
	 * 打开存档
	 */
	private void openStore(){
		// When Util.openStore returns 1, every slot is written from the current fields. Slots: 1
		// to 10 story data, 11 onward one per story skill row, 21 to 26 challenge data, 27 onward
		// one per challenge skill row, 37 to 44 shared flags, so each skill block holds at most
		// ten rows.
		if(Util.openStore("LQH_GoolPlay_1", storeLength) == 1){
			Util.writeByteData(newGame1, 1);
			Util.writeBytesData(missions, 2);
			Util.writeIntData(money, 3);
			Util.writeIntData(playerLeavel, 4);
			Util.writeIntData(playerExperience, 5);
			Util.writeByteData(playerMotoBike, 6);
			Util.writeBytesData(praises, 7);
			Util.writeBytesData(missionsWinLeavel, 8);
			Util.writeIntData(skillEnemyNum, 9);
			Util.writeBytesData(teachState, 10);
			
			for (byte i = 0; i < currentSkill.length; i++) {
				Util.writeBytesData(currentSkill[i], i + 11);
			}

			Util.writeByteData(newGame2, 21);
			Util.writeIntData(playerLeavel2, 22);
			Util.writeIntData(playerExperience2, 23);
			Util.writeBytesData(praises2, 24);
			Util.writeByteData(infinitudeModeOpen, 25);
			Util.writeIntData(skillEnemyNum2, 26);

			for (byte i = 0; i < currentSkill2.length; i++) {
				Util.writeBytesData(currentSkill2[i], i + 27);
			}
			Util.writeByteData(lockSkillOpen, 37);
			Util.writeIntData(lockSkillNum, 38);
			Util.writeByteData(lockSkillOpen2, 39);
			Util.writeIntData(lockSkillNum2, 40);
			Util.writeByteData(isMission2Win, 41);
			Util.writeByteData(mission2NextRoom, 42);
			Util.writeByteData(fightKeyOpen, 43);
			Util.writeBytesData(smsOpenState, 44);
		}
	}
	
	/**
	 * 游戏存档（游戏过程中）
	 */
	private void saveGame(){
		// Only requests a save; the write happens in saveGameInfoUpdate.
		isSetSaveGame = true;
	}
	
	/**
	 * 游戏存档帧更新
	 */
	protected void saveGameInfoUpdate(){
		// Performs the pending write once and clears the request.
		if(isSetSaveGame){
			saveGameInfo();
			isSetSaveGame = false;
			Util.gameGC2();
		}
	}
	
	/**
	 * 游戏存档
	 */
	private void saveGameInfo(){
		// Marks the current mode as saved and writes its block; coins (slot 3) are written by both
		// modes, and the shared slots 25 and 37 to 44 follow.
		openStore();
		switch (currentGameMode) {
		case 0:{
			newGame1 = 1;
			Util.writeByteData(newGame1, 1);
			Util.writeBytesData(missions, 2);
			Util.writeIntData(money, 3);
			Util.writeIntData(playerLeavel, 4);
			Util.writeIntData(playerExperience, 5);
			Util.writeByteData(playerMotoBike, 6);
			Util.writeBytesData(praises, 7);				
			Util.writeBytesData(missionsWinLeavel, 8);				
			Util.writeIntData(skillEnemyNum, 9);	
			Util.writeBytesData(teachState, 10);
			
			for (byte i = 0; i < currentSkill.length; i++) {
				Util.writeBytesData(currentSkill[i], i + 11);
			}
		}break;
		case 1:{
			newGame2 = 1;
			Util.writeIntData(money, 3);
			Util.writeByteData(newGame2, 21);
			Util.writeIntData(playerLeavel2, 22);
			Util.writeIntData(playerExperience2, 23);
			Util.writeBytesData(praises2, 24);
			Util.writeIntData(skillEnemyNum2, 26);

			for (byte i = 0; i < currentSkill2.length; i++) {
				Util.writeBytesData(currentSkill2[i], i + 27);
			}
		}break;
		
		default:
			break;
		}
		Util.writeByteData(infinitudeModeOpen, 25);
		Util.writeByteData(lockSkillOpen, 37);
		Util.writeIntData(lockSkillNum, 38);
		Util.writeByteData(lockSkillOpen2, 39);
		Util.writeIntData(lockSkillNum2, 40);
		Util.writeByteData(isMission2Win, 41);
		Util.writeByteData(mission2NextRoom, 42);
		Util.writeByteData(fightKeyOpen, 43);
		Util.writeBytesData(smsOpenState, 44);
	}
	
	/**
	 * 游戏载入（新建默认值）
	 */
	private void loadGame(){
		// Reads every slot back after openStore. Skill rows are read into the existing
		// currentSkill arrays' row count, so those arrays must exist first; initNewGameInfo in the
		// constructor creates them.
		openStore();
		newGame1 = Util.getByteData(1);
		missions = Util.getBytesData(2);
		money = Util.getIntData(3);
		playerLeavel = Util.getIntData(4);
		playerExperience = Util.getIntData(5);
		playerMotoBike = Util.getByteData(6);
		praises = Util.getBytesData(7);
		missionsWinLeavel = Util.getBytesData(8);
		skillEnemyNum = Util.getIntData(9);
		teachState = Util.getBytesData(10);
		
		for (byte i = 0; i < currentSkill.length; i++) {
			currentSkill[i] =  Util.getBytesData(i + 11);
		}
		
		newGame2 = Util.getByteData(21);
		playerLeavel2 = Util.getIntData(22);
		playerExperience2 = Util.getIntData(23);
		praises2 = Util.getBytesData(24);
		infinitudeModeOpen = Util.getByteData(25);
		skillEnemyNum2 = Util.getIntData(26);
		
		for (byte i = 0; i < currentSkill2.length; i++) {
			currentSkill2[i] =  Util.getBytesData(i + 27);
		}
		lockSkillOpen = Util.getByteData(37);
		lockSkillNum = Util.getIntData(38);
		lockSkillOpen2 = Util.getByteData(39);
		lockSkillNum2 = Util.getIntData(40);
		isMission2Win = Util.getByteData(41);
		mission2NextRoom = Util.getByteData(42);
		fightKeyOpen = Util.getByteData(43);
		smsOpenState = Util.getBytesData(44);
	}
	
	/**
	 * 勋章效果描述
	 * @param index 勋章索引
	 * @return
	 */
	protected String getFruitionDir(byte index){
		// Text is name|description| followed by the nonzero rewards; index 1 {2, 2050} yields
		// Dragon Coins+2 and Exp+2050 after the Awards label. An index out of range gives an empty
		// string.
		String tempStr = "";
		boolean isAddJiangLi;
		byte i;
		if(index < allFruitionDirStr.length){
			tempStr = allFruitionDirStr[index][0] +"|"+ allFruitionDirStr[index][1] +"|";
			if(allFruitionInfo[index].length > 1){
				isAddJiangLi = false;
				for (i = 0; i < allFruitionInfo[index][1].length; i++) {
					if(allFruitionInfo[index][1][i] > 0){
						if(!isAddJiangLi){
							tempStr += "Awards：";
							isAddJiangLi = true;
						}else {
							tempStr += "，";
						}
						if( i == 0){
							tempStr += "Dragon Coins+" + allFruitionInfo[index][1][i];
							if(i >= allFruitionInfo[index][1].length - 1){
								tempStr += "。";
							}
						}else if( i == 1){
							tempStr += "Exp+" + allFruitionInfo[index][1][i];
							if(i >= allFruitionInfo[index][1].length - 1){
								tempStr += "。";
							}
						}
					}
				}
			}
		}
		return tempStr;
	}
	
	/**
	 * 当前模式下的勋章索引
	 * @param index
	 * @return
	 */
	protected byte getFruitionIndex(byte index){
		// Maps a mode-local index to allFruitionInfo: in challenge mode 2 becomes 21.
		return (byte) (gameModeFruition[currentGameMode][0]+index);
	}
	
	/**
	 * 获取成就
	 */
	private void setFruition(){
		// At most one new achievement per call: the first unearned one whose condition holds is
		// shown, rewarded, marked 1 and reported to the SDK. Nothing happens while the achievement
		// page is open.
		byte i;
		byte tempIndex;
		if(!canvas.isInFruition){
			if(currentGameMode == 0){
				if(praises != null){
					for (i = 0; i < praises.length; i++) {
						if(praises[i] == 0){
							tempIndex = getFruitionIndex(i);
							if(getFruitionRun(tempIndex)){
								canvas.setFruition(tempIndex);
								getFruitionJiangLi(tempIndex);
								praises[i] = 1;
								if(playPhone != null){
									playPhone.upDataAchievements(fruitionUpDateId[0][i]);
								}
								return;
							}
						}
					}
				}
			}else{
				if(praises2 != null){
					for (i = 0; i < praises2.length; i++) {
						if(praises2[i] == 0){
							tempIndex = getFruitionIndex(i);
							if(getFruitionRun(tempIndex)){
								canvas.setFruition(tempIndex);
								getFruitionJiangLi(tempIndex);
								praises2[i] = 1;
								if(playPhone != null){
									playPhone.upDataAchievements(fruitionUpDateId[1][i]);
								}
								return;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 成就达成
	 * @param index
	 * @return
	 */
	private boolean getFruitionRun(byte index){
		byte i;
		byte j;
		boolean isTempMissionWin;
		int tempNum;
		// Boss kills need the current mission and room and the boss body in role.importantEnemy;
		// mode clears need every mission in the range cleared with a grade at least the limit
		// (index 6: missions 0 to 5 at 4 or more); the rest compare bike, kills, hit chain,
		// learned count, coins or the challenge win with the threshold.
		switch (allFruitionInfo[index][0][0]) {
		case 击杀BOSS:{
			if(currentMission == allFruitionInfo[index][0][1] && 
					currentRoom == allFruitionInfo[index][0][2] &&
					role.importantEnemy != null && 
					role.importantEnemy.length > 0 &&
					Util.haveNumInByteArray((byte)allFruitionInfo[index][0][3], role.importantEnemy) >= 0){
				return true;
			}
		}break;
		case 通关模式:{
			isTempMissionWin = true;
			for (i = (byte) allFruitionInfo[index][0][1]; i <= allFruitionInfo[index][0][2]; i++) {
				if(missions[i] != 2){
					isTempMissionWin = false;
					break;
				}
			}
			if(isTempMissionWin){
				isTempMissionWin = true;
				for (i = (byte) allFruitionInfo[index][0][1]; i <= allFruitionInfo[index][0][2]; i++) {
					if(missionsWinLeavel[i] < allFruitionInfo[index][0][3]){
						isTempMissionWin = false;
						break;
					}
				}
				if(isTempMissionWin){
					return true;
				}
			}
		}break;
		case 拥有摩托车:{
			if(playerMotoBike >= allFruitionInfo[index][0][1]){
				return true;
			}
		}break;
		case 击杀数量敌人:{
			if(currentGameMode == 0){
				if(skillEnemyNum >= allFruitionInfo[index][0][1]){
					return true;
				}
			}else{
				if(skillEnemyNum2 >= allFruitionInfo[index][0][1]){
					return true;
				}
			}
		}break;
		case 连击数量:{
			if(role.hitNum >= allFruitionInfo[index][0][1]){
				return true;
			}
		}break;
		case 升级武功技能个数:{
			tempNum = 0;
			if(currentGameMode == 0){
				for (i = 0; i < currentSkill.length; i++) {
					for (j = 0; j < currentSkill[i].length; j++) {
						if(currentSkill[i][j] == 10){
							tempNum++;
						}
					}
				}
			}else {
				for (i = 0; i < currentSkill2.length; i++) {
					for (j = 0; j < currentSkill2[i].length; j++) {
						if(currentSkill2[i][j] == 10){
							tempNum++;
						}
					}
				}
			}
			if(tempNum >= allFruitionInfo[index][0][1]){
				return true;
			}
		}break;
		case 获得全部武功技能:{
			if(currentGameMode == 0){
				for (i = 0; i < currentSkill.length; i++) {
					for (j = 0; j < currentSkill[i].length; j++) {
						if(currentSkill[i][j] != 10){
							return false;
						}
					}
				}
			}else{
				for (i = 0; i < currentSkill2.length; i++) {
					for (j = 0; j < currentSkill2[i].length; j++) {
						if(currentSkill2[i][j] != 10){
							return false;
						}
					}
				}
			}
			return true;
		}
		case 获得龙币数:{
			if(money >= allFruitionInfo[index][0][1]){
				return true;
			}
		}break;
		case 打通天关:{
			if(isMission2Win != 0){
				return true;
			}
		}break;
		}
		return false;
	}
	
	/**
	 * 勋章奖励
	 * @param index
	 */
	private void getFruitionJiangLi(byte index){
		// Adds the coin reward and the experience reward, tripled when purchase 4 is owned: 2050
		// becomes 6150. Experience needs a player.
		byte beishu;
		if(index < allFruitionInfo.length && allFruitionInfo[index].length >= 2 && allFruitionInfo[index][1].length > 0){
			if(allFruitionInfo[index][1][0] > 0){/*金币奖励*/
				money += allFruitionInfo[index][1][0];
			}
			if(allFruitionInfo[index][1].length >= 2 && allFruitionInfo[index][1][1] > 0 && role.player != null){/*经验奖励*/
				beishu = 1;
				if(smsOpenState[4] != 0){
					beishu = (byte) (beishu*3);
				}
				role.player.nonceExperience += allFruitionInfo[index][1][1]*beishu;
			}
		}
	}
	
	/**
	 * 清空教学相关设置
	 */
	protected void clearTeach(){
		// Ends any teaching and lifts its input, update and pickup locks.
		isTeaching = false;
		isUpdatePause = false;
		currentTeach = 0;
		currentTeachPiece = 0;
		currentTeachPieceTime = 0;
		isShowTeachStr = false;
		canvas.isDrawFightTeachMark = false;
		currentTeachStrIndex = 0;
		if(item != null){
			item.isNoCanColl = false;
		}
		isFirstGetMoney = false;
	}
	
	/**
	 * 显示教学文本
	 * @param index
	 */
	protected void setTeachTishi(byte index){
		isShowTeachStr = true;
		currentTeachStrIndex = index;
	}

	/**
	 * 教学完成
	 */
	private void teachSuccess(){
		// Marks the teaching done so setTeach skips it, then clears the teaching state.
		teachState[currentTeach] = 1;
		clearTeach();
	}
	/**
	 * Starts a due teaching, then advances the running one. The return value tells controls()
	 * whether normal input handling runs; most steps block it, and steps waiting for the player's
	 * action let it through.
	 */
	protected boolean teachUpdate(){
		setTeach();
		teachCanKey=true;
		if(isTeaching){
			teachCanKey=false;
			currentTeachPieceTime++;
			// Caps the step timer so it cannot overflow; the reset value stays above every
			// threshold used.
			if(currentTeachPieceTime>5000000)currentTeachPieceTime=1000000;
			switch(currentTeach){
			case 0:
				// Text steps of every teaching close after 100 frames or on a touch or cancel, the
				// latter playing sound 12.
				switch(currentTeachPiece){
				case 0:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						currentTeachPiece=1;
						currentTeachPieceTime=0;
						this.isShowTeachStr=false;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
					    	currentTeachPiece=1;
							currentTeachPieceTime=0;
							this.isShowTeachStr=false;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 1:
					// Movement steps let input through only while key code 61780 is down or held;
					// otherwise the player is halted.
					if(Control.IsKeyDown(61780)
							||Control.IsKeyHold(61780)
					){
						teachCanKey=true;
					}
					else{
						role.player.playerMoveYCommand=0;
						if(role.player.order!=0)role.player.setOrder((byte)0);
					}
					// After 30 frames of movement a marker appears at x 448 mid-height; step 4
					// waits for the player to reach it within 10 pixels and drops a coin 70 to its
					// right.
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
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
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
					if((Math.abs(role.player.x-canvas.fightTeachMarkX)<=10
							&&Math.abs(role.player.y-canvas.fightTeachMarkY)<=10)){
						role.player.playerMoveYCommand=0;
						if(role.player.order!=0)role.player.setOrder((byte)0);
						teachCanKey=false;
						item.isNoCanColl=true;
						item.setFallItem((byte)7, canvas.fightTeachMarkX+70, canvas.fightTeachMarkY, 0,false); //金钱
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
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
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
						canvas.setJianBian((byte)3);
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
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
						if(!canvas.isJianBian){
							currentTeachPiece=9;
							currentTeachPieceTime=0;
							canvas.setJianBian((byte)2);
							// After the fade the player is reset to x 100, and training enemy 1 is
							// placed 50 right of a marker at x 280, with life 5 times the level-1
							// attack (500), no defence and no AI.
							role.player.x=100;
							role.player.y=role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/2;
							role.player.setOrder((byte)0);
							canvas.isDrawFightTeachMark=true;
							canvas.fightTeachMarkX=280;
							canvas.fightTeachMarkY=role.getMoveAreaYT()+(role.getMoveAreaYB()-role.getMoveAreaYT())/2;
							tempEnemyIndex=role.createOneEnemy((byte)1, false, false, canvas.fightTeachMarkX+50, canvas.fightTeachMarkY,false);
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
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
					    	isShowTeachStr=false;
							currentTeachPiece=11;
							currentTeachPieceTime=0;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 11:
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
						// Finishing also stops further spawning in this room.
						setAllEnemyFush();
						teachSuccess();
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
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
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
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
						this.isUpdatePause=false;
						currentTeachPiece=3;
						currentTeachPieceTime=0;
						isShowTeachStr=false;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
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
					// The door opens once the room is cleared, so this step waits for the player
					// to finish the fight.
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
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
					    	teachSuccess();
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				}
				break;
			case 2: //龙气破相关教学
				// Teachings 2 and 3 wait for their skill key, then, once the player leaves order
				// 7, drop five coins across the middle and show the closing text.
				switch(currentTeachPiece){
				case 0:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						isUpdatePause=true;
						currentTeachPiece=1;
						currentTeachPieceTime=0;
						isShowTeachStr=false;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
					    	isUpdatePause=true;
					    	currentTeachPiece=1;
							currentTeachPieceTime=0;
							isShowTeachStr=false;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 1: //等待按下"龙气破"键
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
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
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
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
					    	isUpdatePause=true;
					    	currentTeachPiece=1;
							currentTeachPieceTime=0;
							isShowTeachStr=false;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 1: //等待按下"天龙脚"键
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
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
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
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
					    	isShowTeachStr=false;
							currentTeachPiece=1;
							currentTeachPieceTime=0;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 1: //等待按下攻击切换键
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
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
					    	teachSuccess();
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				}
				break;
			case 5: //暂停键相关教学
				// Teaching 5 walks through learning skill [0][0]: pause key, skill tab, the
				// skill's cell, the OK area, the confirmation, then waits until the skill is
				// learned and no popup is open.
				switch(currentTeachPiece){
				case 0:
					if(currentTeachPieceTime>=100){ //100时间后会自动切换
						isUpdatePause=true;
						isShowTeachStr=false;
						currentTeachPiece=1;
						currentTeachPieceTime=0;
					}
					else{
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
					    	isUpdatePause=true;
					    	isShowTeachStr=false;
							currentTeachPiece=1;
							currentTeachPieceTime=0;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 1: //等待按下暂停键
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
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
					    	isShowTeachStr=false;
					    	currentTeachPiece=3;
							currentTeachPieceTime=0;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 3:
					{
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
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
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
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
					    	this.isShowTeachStr=false;
					    	currentTeachPiece=7;
							currentTeachPieceTime=0;
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				case 7:
					if(Control.IsTouchDown(canvas.titleYesArea)){
						teachCanKey=true;
						currentTeachPiece=8;
						currentTeachPieceTime=0;
					}
					break;
				case 8:
					if(Control.IsKeyDown(KeyOK)||Control.IsTouchDown(canvas.cueStringLeftTouchArea)
					){
						teachCanKey=true;
						currentTeachPiece=9;
						currentTeachPieceTime=0;
					}
					break;
				case 9:
					if(currentSkill[0][0]==10&&systemUseCueFrameType==0){
						currentTeachPiece=10;
						currentTeachPieceTime=0;
					}
					else{
						 // A refusal lets input through so the confirmation can close; the step
						 // keeps waiting.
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
					    if(Control.IsTouchDown()||Control.IsKeyDown(KeyCancel)){
					    	teachSuccess();
							soundManage.playerMusic((byte)12);
						}
					}
					break;
				}
				break;
			}
		}
		return teachCanKey;
	}
	
	/**检查并开启新手教学*/
	private void setTeach() {
		// Runs only in story mode during ROUND_FIGHT with no dialog or teaching active. The first
		// unfinished teaching decides: most cases return whether or not they start, while teaching
		// 1 breaks out of the switch, so the scan goes on to later ones when it is not due.
		if(!canvas.isDialog&&!isTeaching&&currentGameMode==0)
			if(gameState==GAME_FIGHT) {
				if(roundState== ROUND_FIGHT) {
					for(byte i=0;i<teachState.length;i++) {
						if(teachState[i]==0)
							switch(i) {
							//第一次进入基地房间
							case 0:
								if(isTryOutMission&&currentRoom==1) {
									role.player.playerMoveYCommand=0;
									role.player.playerMoveYCommand=0;
									if(role.player.order!=0)
										role.player.setOrder((byte) 0);
									clearTeach();
									isTeaching=true;
									currentTeach=i;
									currentTeachPiece=0;
									currentTeachPieceTime=0;
									setTeachTishi((byte) 0);
								}
								return;
							//第一次进入打斗状态
							case 1:
								if(isTryOutMission&&isTeachFightRoom) {
									role.player.playerMoveYCommand=0;
									role.player.playerMoveYCommand=0;
									if(role.player.order!=0)
										role.player.setOrder((byte) 0);
									clearTeach();
									isTeaching=true;
									currentTeach=i;
									currentTeachPiece=0;
									currentTeachPieceTime=0;
									isUpdatePause=true;
									setTeachTishi((byte) 0);
								}
								break;
							case 2:
								if(isTryOutMission&&currentRoom == 2) {
									role.player.playerMoveYCommand=0;
									role.player.playerMoveYCommand=0;
									if(role.player.order!=0)
										role.player.setOrder((byte) 0);
									// Teachings 2 and 3 grant the skill level they teach and
									// refill dander so it can be used at once.
									currentSkill[2][0]=10;
									role.addPlayerSkillInfo();
									role.player.nonceDander=role.player.dander;
									clearTeach();
									isTeaching=true;
									currentTeach=i;
									currentTeachPiece=0;
									currentTeachPieceTime=0;
									isUpdatePause=true;
									setTeachTishi((byte) 0);
								}
									
								return;
							case 3:
								if(isTryOutMission&&currentRoom == 7) {
									role.player.playerMoveYCommand=0;
									role.player.playerMoveYCommand=0;
									if(role.player.order!=0)
										role.player.setOrder((byte) 0);
									currentSkill[1][0]=10;
									role.addPlayerSkillInfo();
									role.player.nonceDander=role.player.dander;
									clearTeach();
									isTeaching=true;
									currentTeach=i;
									currentTeachPiece=0;
									currentTeachPieceTime=0;
									isUpdatePause=true;
									setTeachTishi((byte) 0);
								}
								return;
							case 4:
								// Teaching 4 waits for fightKeyOpen; if the fight-key mode is
								// already on it is marked done without running.
								if(fightKeyOpen!=0) {
									if(canvas.isFightKeyMode) {
										teachState[i]=1;
										clearTeach();
									}else {
										role.player.playerMoveYCommand=0;
										role.player.playerMoveYCommand=0;
										if(role.player.order!=0)
											role.player.setOrder((byte) 0);
										clearTeach();
										isTeaching=true;
										currentTeach=i;
										currentTeachPiece=0;
										currentTeachPieceTime=0;
										isUpdatePause=true;
										setTeachTishi((byte) 0);
									}
								}
								return;
							case 5:
								// Teaching 5 from mission 1: done if skill [0][0] is learned;
								// otherwise once it is affordable and fight keys work, the level
								// is remembered and the teaching starts after the next level-up,
								// so remembered 12 starts it at 13.
								if(currentMission>=1) {
									if(currentSkill[0][0]==10) {
										playerTempLeavel=0;
										teachState[i]=1;
										clearTeach();
									}else if(role.canFightKey()&&getSkillCanOpen((byte) 0, (byte) 0)) {
										//先记下当前等级，升级后再开启教学
										if(playerTempLeavel==0)
											playerTempLeavel=playerLeavel;
										else if(playerTempLeavel<playerLeavel) {
											playerTempLeavel=0;
											clearTeach();
											isTeaching=true;
											currentTeach=i;
											currentTeachPiece=0;
											currentTeachPieceTime=0;
											isUpdatePause=true;
											setTeachTishi((byte) 0);
										}
									}
								}
								return;

							}
					}
				}
			}
	}
	/**商城按键处理*/
	private void titleSCKeyAction() {
		// Shop page: key codes 4100 and 8448 scroll, 65536 or the OK area buys the selection, and
		// a tap selects an item or buys it on a second tap. Notices 1 to 3 close on key 131072 or
		// any touch.
		switch(systemUseCueFrameType) {
		//平时显示可购买项目的时候
		case 0:
			if (Control.IsKeyDown(4100)) {
				titleSCMoveType = 1;
				titleSCMoveLoop = 0;
			} else if (Control.IsKeyDown(8448)) {
				titleSCMoveType = 2;
				titleSCMoveLoop = 0;
			} else if (Control.IsKeyDown(65536)
					|| Control.IsTouchDown(canvas.titleYesArea)) {

				if (systemUseIndex >= 0) {
					goToSC();
				}
			}
			
			else {
				byte tempIndex = getChoiceSCIndex();
				if (tempIndex >= 0) {
					if(tempIndex==systemUseIndex) {
						goToSC();
					}else {
						systemUseIndex = tempIndex;
						canvas.scDirStr="&"+canvas.getSmsNameStr(currentSCWords[systemUseIndex])+"#,"+canvas.getSmsStr(currentSCWords[systemUseIndex]);
						systemUseDirLoop=canvas.fontHeight;
						soundManage.playerMusic((byte) 11);
					}
					
				}
			}
			break;
		
		//需要购买的话询问框的时候
		case 1:case 2:case 3:
			if (Control.IsKeyDown(131072)
					|| Control.IsTouchDown()) {
				systemUseCueFrameType = 0;
				soundManage.playerMusic((byte) 12);
			}
			break;
		}
	}
	
	private void goToSC() {
		// Items 4 and 5 can be bought once (notice 2 when owned), item 3 is refused at level 99
		// (notice 3), and the rest are sent straight to the SDK.
		byte tempBuyType=currentSCWords[systemUseIndex];
		switch(tempBuyType) {
		//已购买过的项目不能再买
		case 4:case 5:
			if(smsOpenState[tempBuyType]!=0) {
				systemUseCueFrameType=2;
				this.returnCounter=0;
			}else {
				sendBuyCommand(tempBuyType);
			}		
			
			break;
		//人物等级
		case 3:
			if(role.player!=null&&role.player.leavel>=99) {
				systemUseCueFrameType=3;
				this.returnCounter=0;
			}else {
				sendBuyCommand(tempBuyType);
			}
			break;
		default:
			sendBuyCommand(tempBuyType);
			break;
		}
		soundManage.playerMusic((byte) 11);
	}
	
	/**返回选择的索引*/
	private byte getChoiceSCIndex() {
		// Cells are two per row for touches with y 43 to 216: x 101 + 203*column, y 53 + 55*row
		// plus scroll, 155 by 48. Item 3 sits at (304, 108).
		if (Control.IsTouchDown()) {
			if (Control.getTouchDownY() >= 9 + 34
					&& Control.getTouchDownY() <= 216) {
				//每行两个选项
				for (byte i = 0; i < currentSCWords.length; i++) {
					byte tempIndexH = (byte) (i / 2);
					byte tempIndexW = (byte) (i % 2);
					titleSCTempArea[0] = 101 + tempIndexW * (46 + 8 + 101 + 48);
					titleSCTempArea[1] = 53 + tempIndexH
							* (7 + 48)
							+ canvas.titleSCMoveY;
					titleSCTempArea[2] = 101 + 46 + 8;
					titleSCTempArea[3] = 48;
					if (Control.IsTouchDown(titleSCTempArea)) {
						return i;
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * Scroll range runs from 0 down to three rows (3*48 + 2*7 = 158) minus the list height; any
	 * notice closes after 20 frames.
	 */
	private void titleSCupdate() {
		//复位
		if(canvas.titleSCMoveY>0) {
			canvas.titleSCMoveY = 0;
			titleSCMoveType=0;
			titleSCMoveLoop=0;
		}
		//后期复位
		else if (canvas.titleSCMoveY < 3 * 48 + (3 - 1) * 7 - (Util.getHangNum(currentSCWords.length, 2) * 48 + (Util.getHangNum(currentSCWords.length, 2) - 1) * 7)) {
			canvas.titleSCMoveY = 3 * 48 + (3 - 1) * 7 - (Util.getHangNum(currentSCWords.length, 2) * 48 + (Util.getHangNum(currentSCWords.length, 2) - 1) * 7);
			titleSCMoveType=0;
			titleSCMoveLoop=0;
		} 
		
		if (titleSCMoveType != 0) {
			if(titleSCMoveLoop<titleSCMoveStep.length) {
				switch (titleSCMoveType) {
				case 1:
					canvas.titleSCMoveY -= titleSCMoveStep[titleSCMoveLoop];
					break;
				case 2:
					canvas.titleSCMoveY += titleSCMoveStep[titleSCMoveLoop];
					break;
				}
				titleSCMoveLoop++;
			}else {
				titleSCMoveLoop=0;
				titleSCMoveType=0;
			}
		}
		
		if(systemUseCueFrameType!=0) {
			if(returnCounter<20) {
				returnCounter++;
			}else {
				systemUseCueFrameType=0;
				returnCounter=0;
			}
		}
	}
	

	/**
	 * Only sends the request; the result arrives through NotifyWMAResult.
	 */
	private void sendBuyCommand(byte buyType) {
		playPhone.send(buyType);
	}

	@Override
	public void NotifyWMAResult(boolean success, byte type) {
		// Only successful results with a valid item index are applied.
		if(success&&type>=0&&type<smsOpenState.length) {
			smsResult(type);
		}
	}
	
	private void smsResult(byte Index) {
		// Flags the item as owned, applies it and saves: 0, 1 and 2 add 100, 500 and 2000 coins; 3
		// adds five levels capped at 99 and recomputes the stats; 4 has no immediate effect here;
		// 5 adds 500 coins and fits bike 2 with its heal.
		smsOpenState[Index]=1;
		switch(Index) {
		case 0:
			money+=100;			
			break;
		case 1:
			money+=500;			
			break;
		case 2:
			money+=2000;
			break;
		case 3:
			if(role.player!=null) {
				// Level 96 becomes 99; experience is set to the new level's requirement, 10500 at
				// level 10.
				role.player.leavel+=5;
				if(role.player.leavel>99)
					role.player.leavel=99;
				role.player.experience=getPlayerCommonExperience(role.player.leavel);
				role.player.life=getPlayerLife(role.player);
				role.player.dander=getPlayerDander(role.player);
				role.player.attack=getPlayerCommonAttack(role.player.leavel);
				role.player.defend=getPlayerCommonDefend(role.player.leavel);
				role.player.doubleAttack=getPlayerCommonDoubleAttack(role.player.leavel);
				role.player.bloodLife = role.player.nonceLife
				* canvas.bloodInfo[0] / role.player.life;
				if(currentGameMode==0) {
					playerLeavel=role.player.leavel;
				}else
					playerLeavel2=role.player.leavel;
			}
			
			break;
		case 5:
			money+=500;
			playerMotoBike=2;
			role.changeMotoBike(playerMotoBike);
			role.player.life=getPlayerLife(role.player);
			if(role.player.nonceLife>0) {
				role.player.nonceLife+=role.player.life*摩托车加成[playerMotoBike][3]/100;
				if(role.player.nonceLife>role.player.life)
					role.player.nonceLife=role.player.life;
			}
			role.player.bloodLife = role.player.nonceLife
			* canvas.bloodInfo[0] / role.player.life;
			break;
		}
		saveGame();
	}
	
	
	private void updateGameFruition() {
		// Reports every earned achievement of both modes, on each load that calls it.
		if(playPhone!=null) {
			byte i;
			if(praises!=null) {
				for(i=0;i<praises.length;i++) {
					if(praises[i]>=1)
						playPhone.upDataAchievements(fruitionUpDateId[0][i]);
				}
			}
			if(praises2!=null) {
				for(i=0;i<praises2.length;i++) {
					if(praises2[i]>=1)
						playPhone.upDataAchievements(fruitionUpDateId[1][i]);
				}
			}
		}
	}
	
	private void updateGameScore() {
		// Submits each mode's score to its leaderboard, skipping zero scores.
		if(playPhone!=null) {
			int score=getCurrentGameScore((byte) 0);
			if(score>0)
				playPhone.upDataLeaderboards(204, score);
			score=getCurrentGameScore((byte) 1);
			if(score>0)
				playPhone.upDataLeaderboards(205, score);
		}
	}
	
	//按模式计算当前游戏分数
	private int getCurrentGameScore(byte mode) {
		int tempScore=0;
		tempScore+=getSkillScore(mode)+getSkillEnemyScore(mode);
		return tempScore;
	}
	
	/**
	 * Sums the coin cost of entries whose state is 2 and multiplies by 10: two such entries
	 * costing 10 and 20 give 300.
	 */
	private int getSkillScore(byte mode) {
		int tempNum=0;
		if(mode==0) {
			if(currentSkill!=null) {
				for(byte i=0;i<currentSkill.length;i++) {
					if(currentSkill[i]!=null) {
						for(byte j=0;j<currentSkill[i].length;j++) {
							if(currentSkill[i][j]==2)
								tempNum+=getSkillOpenMoney(i, j);
						}
					}
				}
			}
		}else {
			if(currentSkill2!=null) {
				for(byte i=0;i<currentSkill2.length;i++) {
					if(currentSkill2[i]!=null) {
						for(byte j=0;j<currentSkill2[i].length;j++) {
							if(currentSkill2[i][j]==2)
								tempNum+=getSkillOpenMoney(i, j);
						}
					}
				}
			}
		}
		return tempNum*10;
	}
	
	/**
	 * One point per ten kills: 125 kills give 12.
	 */
	private int getSkillEnemyScore(byte mode) {
		int tempNum=0;
		if(mode==0)
			tempNum=skillEnemyNum;
		else
			tempNum=skillEnemyNum2;		
		return tempNum/10;
	}
}
