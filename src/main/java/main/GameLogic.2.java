package main;

import com.playphone.tool.PlayPhoneResult;
import com.playphone.tool.PlayPhoneSdk;

import javax.microedition.lcdui.GameActivity;

/**
 * Central game rule tables and state, and the receiver of PlayPhone results, since it passes
 * itself to the SDK as the result listener.
 */
public class GameLogic
        implements GameData, PlayPhoneResult {
    /**
     * The sound IDs declared below run from 3 to 14, so they all fall inside the range 0 to
     * MUSIC_LENGTH - 1, which is 0 to 14.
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

    /**
     * There are eight entries. Each value is a group index from 0 to 2, so any table indexed by it
     * must have at least three slots.
     */
    protected final byte playerAttackMusic[] = {0, 0, 1, 1, 2, 2, 2, 2};

    protected byte[] teachState = new byte[6];


    protected int[] currentRunMissionInfo = new int[4],
            fightPlayerInfo = new int[2];


    protected final byte maxMissionNum = 6;


    //武器有无的标志位
    protected byte lockSkillOpen = 0;
    protected int lockSkillNum = 0;
    protected byte lockSkillOpen2 = 0;
    protected int lockSkillNum2 = 0;

    /**
     * missionsWinLeavel is sized from missions, so both stay at 12 entries. This matches the 12
     * entries in missionRoomNum, and resizing missions resizes the other array with it.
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
    private final byte motoRommMusic = 5;
    //新音乐的ID
    private final byte
            封面音乐 = (byte) 0,
            剧情音乐 = (byte) 1,
            战斗音乐 = (byte) 2;


    //选择菜单合并出来的火焰的随机颜色
    protected short menuFire[][] = new short[100][9];
    private final short menuFushFireTimer = 20;
    /**
     * The counter starts at half the reset value, 20 / 2 = 10.
     */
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
     * Seven step sizes shrink from 25 down to 1. Summed in order, they cover 25+23+19+13+5+2+1 =
     * 88 units in total.
     */
    private byte choiceMissionMoveStep[] = {25, 23, 19, 13, 5, 2, 1};
    private int choiceTempArea1[] = new int[4],
            choiceTempArea2[] = new int[4];
    //得到称号的动画步骤
    private byte titleWGMoveStep[] = {20, 18, 14, 8, 1};
    private int titleWGTempArea[] = new int[4];
    private byte titleCJMoveStep[] = {20, 18, 14, 8, 1};
    private int titleCJTempArea[] = new int[4],
            tempTitleXITouchArea[] = new int[4],
            tempUseSystemTitleArea[] = new int[4];


    private int policeFallItem[] = {//第一个参数表示条目数目
            4, 910, 7,
            30, 4, 30,
            6, 30, 5
    };
    private final int fightResultMaxTime = 59;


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
    private byte tryOurMotoRoomEnemyInfo[][] = {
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
    private byte missionRooomBoxPositionType[][][] = {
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
     * These are two probabilities, 70 and 20. Keep them in this order, because each position is
     * read by index.
     */
    private int boxAndomNumInfo[] = {70, 20};//箱子生成奖励物的概率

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
     * The four tables here each have five entries. Keep their lengths equal to the five columns of
     * skillDander so they can be indexed by the same level.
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
     * This table holds 37 name and description pairs, one for each row of allFruitionInfo, in the
     * same order. Adding a row to one table without the other shifts every later index out of
     * step.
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
     * The first row holds 36 IDs: 778 to 784, then 790 to 818. The second row holds 18 IDs, from
     * 819 to 836. Neither row matches the 37 entries of allFruitionInfo, so an index into one
     * table cannot be reused here without a mapping.
     */
    private int fruitionUpDateId[][] = {
            {778, 779, 780, 781, 782, 783, 784, 790, 791, 792, 793, 794, 795, 796, 797, 798, 799, 800,
                    801, 802, 803, 804, 805, 806, 807, 808, 809, 810, 811, 812, 813, 814, 815, 816, 817, 818},
            {819, 820, 821, 822, 823, 824, 825, 826, 827, 828, 829, 830, 831, 832, 833, 834, 835, 836}
    };

    /**
     * The second column is computed from the table length, giving 37 - 2 = 35 and 37 - 1 = 36.
     * These track the last two rows of allFruitionInfo even if rows are inserted before them. The
     * byte cast stays correct only while the length is at most 128.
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

    protected short relifeMoney = 200;

    protected byte smsOpenState[] = new byte[6];
    /**
     * The six prices line up by index with the six flags in smsOpenState. Both arrays must keep
     * the same length and order.
     */
    protected float smsStateMoney[] = {0.99f, 3.99f, 15.99f, 3.99f, 3.99f, 9.99f};

    private PlayPhoneSdk playPhone;
    public GameCanvas canvas;

    /**
     * The SDK is created first, with this object as its result listener. canvas is then assigned
     * before initNewGameInfo and the image creation calls, so those calls run with it already set.
     * The state change comes last, after that setup is done.
     */
    public GameLogic(GameCanvas p_canvas) {
        playPhone = new PlayPhoneSdk( GameActivity.getInstance(),
                GameActivity.getContextInstance(),
                this );

        canvas = p_canvas;
        initNewGameInfo();

        canvas.createStartGameImage();
        canvas.createLogoImage();

        changeGameState((byte) 1);
    }
}
