/*
 * Compile-time constants shared by the game, with no methods or state. Classes implement this
 * interface (GameItem does) so they can use the names unqualified; every field is implicitly
 * public, static and final. The groups cover screen and round states, screen and icon sizes, image
 * transform codes, menu indexes, action and command codes, key bit masks, and numeric IDs for
 * items, roles, enemies, purchases and tutorials. Values are only unique where a group's numbers
 * show it, so a value must be read together with the group the calling code expects.
 */
package main;

public interface GameData {
	/**
	 * Drawing area in pixels; GameItem skips a shadow whose horizontal span lies wholly outside
	 * 0..WIDTH.
	 */
	public short		WIDTH						= 560;			//手机屏幕的宽度
	public short		HEIGHT						= 320;			//手机屏幕的高度
	public String		storeName					= "LQH_GoolPlay_1";
	public byte			MAX_LEAVEL					= 99;
	public short		LOADING_TIME				= 50;			//读取界面帧数时间
	/**
	 * At 100 ms per frame the game runs 10 frames per second, so the 50-frame LOADING_TIME lasts
	 * about 5 seconds and a 20-frame logo about 2 seconds.
	 */
	public short		PER_FRAME_TIME				= 100;			//每帧的时间（毫秒）
	/**
	 * show screen info state
	 */
	public byte			GAME_LOGO1					= 0;			//第一个logo界面
	public byte			GAME_LOGO2					= 1;			//第二个logo界面
	public byte			GAME_SOUND_SWITCH			= 2;			//声音开关
	public byte			GAME_MENU_WORD				= 3;			//游戏菜单标题
	public byte			GAME_MENU_CARTOON			= 4;			//游戏菜单动画
	public byte			GAME_MENU_START				= 5;			//游戏菜单首页
	public byte			GAME_MENU					= 6;			//游戏菜单界面
	public byte			GAME_LOADING				= 7;			//读取界面
	public byte			GAME_ABOUT					= 8;			//关于界面
	public byte			GAME_HELP					= 9;			//帮助界面
	public byte			GAME_SET					= 10;			//设置界面
	public byte			GAME_CHOICE_MISSION			= 11;			//选择关卡界面
	public byte			GAME_CHOICE_MODE			= 12;			//选择模式界面
	public byte			GAME_FIGHT					= 13;			//游戏进入对战界面
	public byte			GAME_SYSTEM_USE				= 14;			//游戏中的菜单界面
	public byte			GAME_WIN_INFO				= 15;			//游戏通关界面
	public byte			GAME_SCRIPT					= 16;			//游戏剧情播放界面
	public byte			GAME_FIGHT_TISHI			= 17;			//游戏对战提示界面
	/**
	 * Round states reuse 0..8, which overlap the screen-state codes above, so a round value means
	 * something only alongside the current screen state.
	 */
	public byte			ROUND_FIGHT					= 0;			//回合进行中
	public byte			ROUND_WIN					= 1;			//回合胜利
	public byte			ROUND_LOSS					= 2;			//回合失败
	public byte			ROUND_START					= 3;			//回合开始画面
	public byte			ROUND_END					= 4;			//回合结束画面

	public byte			ROUND_BUYMOTO				= 5;			//购买摩托车时的状态
	public byte			ROUND_GOBACK				= 6;			//回合退出时的状态
	public byte			ROUND_GOQUACK				= 7;			//回合快速跳过时的状态
	public byte			ROUND_TISHI1				= 8;			//回合提示

	/**
	 * TIME_LOGO1/TIME_LOGO2 hold the same 20 frames as logo1Time/logo2Time, but as byte rather
	 * than short.
	 */
	public byte			TIME_LOGO1					= 20;			//第一个logo显示时间
	public byte			TIME_LOGO2					= 20;			//第二个logo显示时间
	//界面参数
	public int			lowColor					= 0x000000;		//暗色
	/**
	 * Colors are 0xRRGGBB values, black and white here.
	 */
	public int			highColor					= 0xffffff;		//亮色
	public short		logo2Time					= 20;			//第二个logo界面要显示的时间（帧数）
	public short		logo1Time					= 20;			//第一个logo界面要显示的时间（帧数）
	public int			TRANS_NONE					= 0;			// 没有效果
	/**
	 * The base transform codes are 0, 2, 3, 5 and 6; the mirrored-and-rotated codes below are
	 * derived from them with XOR.
	 */
	public int			TRANS_MIRROR				= 2;;			// 镜像(左右对调)
	public int			TRANS_ROT180				= 3;			//顺时针旋转180度
	public int			TRANS_ROT270				= 6;			//顺时针旋转270度
	public int			TRANS_ROT90					= 5;			//顺时针旋转90度
	/**
	 * 2 ^ 3 = 1.
	 */
	public int			TRANS_MIRROR_ROT180			= TRANS_MIRROR
															^ TRANS_ROT180;	//以上下为轴进行镜象(上下对调，类似水面倒影)
	/**
	 * 2 ^ 6 = 4.
	 */
	public int			TRANS_MIRROR_ROT270			= TRANS_MIRROR
															^ TRANS_ROT270;	//顺时针旋转270度再水平镜象
	/**
	 * 2 ^ 5 = 7, so the eight transform codes fill 0..7 with no repeats.
	 */
	public int			TRANS_MIRROR_ROT90			= TRANS_MIRROR ^ TRANS_ROT90;//顺时针旋转90度再水平镜象

	//主菜单中的参数
	public byte			WORD_状态					= 0;			//主页选择状态（常量定义）
	/**
	 * Each main-menu index is the previous one plus 1, giving 状态 0 through 返回 7; inserting a name
	 * in the middle of the chain shifts every later value.
	 */
	public byte			WORD_武功					= WORD_状态 + 1;	//主页选择武功
	public byte			WORD_成就					= WORD_武功 + 1;	//主页选择成就
	public byte			WORD_系统					= WORD_成就 + 1;	//主页选择系统
	public byte			WORD_商城					= WORD_系统 + 1;	//主页选择商城
	public byte			WORD_进入					= WORD_商城 + 1;	//进入方式选择模式
	public byte			WORD_领悟					= WORD_进入 + 1;	//领悟某武功
	public byte			WORD_返回					= WORD_领悟 + 1;//返回首页的按钮
	/**
	 * The in-game menu chain restarts at 0 and runs 继续游戏 0 to 回主菜单 3.
	 */
	public byte			WORD_继续游戏				= 0;
	public byte			WORD_游戏设置				= WORD_继续游戏 + 1;
	public byte			WORD_游戏帮助				= WORD_游戏设置 + 1;
	public byte			WORD_回主菜单				= WORD_游戏帮助 + 1;	//回到首页选择
	/**
	 * look and feel
	 */
	public byte			icoWidth					= 42;			//每个ico的宽度
	public byte			icoHeight					= 43;			//每个ico的高度
	/**
	 * The icon chain runs 武道修炼 0 to 任务前景 13, one index per icon, in declaration order.
	 */
	public byte			ICO武道修炼					= 0;			//各个图标的常量定义
	public byte			ICO天龙脚					= ICO武道修炼 + 1;
	public byte			ICO龙气破					= ICO天龙脚 + 1;
	public byte			ICO灼烧						= ICO龙气破 + 1;
	public byte			ICO奋起						= ICO灼烧 + 1;
	public byte			ICO定身						= ICO奋起 + 1;
	public byte			ICO双倍攻击					= ICO定身 + 1;
	public byte			ICO全暴击					= ICO双倍攻击 + 1;
	public byte			ICO满怒						= ICO全暴击 + 1;
	public byte			ICO换装						= ICO满怒 + 1;
	public byte			ICO任务						= ICO换装 + 1;
	public byte			ICO锁						= ICO任务 + 1;
	public byte			ICO骷髅					= ICO锁 + 1;
	public byte			ICO任务前景				= ICO骷髅 + 1;

	public byte			smsIcoWidth					= 46;			//短信ico的宽度
	public byte			smsIcoHeight				= 48;			//短信ico的高度

	//标题、按钮等的宽高
	public byte			titleWidth					= 50;			//标题的宽度
	public byte			titleHeight					= 34;			//标题的高度
	public byte			bottonWidth					= 76;			//选项按钮的宽度
	public byte			bottonHeight				= 33;			//选项按钮的高度

	public byte			FIGHT_GRIDE_HEIGHT			= 10;			//游戏背景格子的高度
	public short		EDGE						= 10;			//边界值
	/**
	 * infomation state
	 */
	//**********************动作参数
	public byte			STAND						= 0;			//场景中指令动作：站立
	public byte			MOVE						= 1;			//场景中指令动作：移动状态
	public byte			TOATTACK					= 2;			//场景中指令动作：前进攻击
	/**
	 * Scene action codes are not in declaration order (DEAD 3, FALLDOWN 4, JIFEI 5), while
	 * ATTACK1..ATTACK5 are consecutive 6..10, so attack n is ATTACK1 + n - 1.
	 */
	public byte			JIFEI						= 5;			//场景中指令动作：击飞
	public byte			FALLDOWN					= 4;			//场景中指令动作：击倒
	public byte			DEAD						= 3;			//场景中指令动作：死亡
	public byte			ATTACK1						= 6;			//场景中指令动作：攻击1
	public byte			ATTACK2						= 7;			//场景中指令动作：攻击2
	public byte			ATTACK3						= 8;			//场景中指令动作：攻击3
	public byte			ATTACK4						= 9;			//场景中指令动作：攻击4
	public byte			ATTACK5						= 10;			//场景中指令动作：攻击5
	//**********************规则说明
	public byte			COMMAND_STAND				= 0;			//指令：站立
	/**
	 * Command codes differ from the action codes of the same name (COMMAND_TOATTACK 3 but TOATTACK
	 * 2, COMMAND_DEAD 6 but DEAD 3), so the two sets cannot be swapped.
	 */
	public byte			COMMAND_MOVE				= 1;			//指令：移动
	public byte			COMMAND_ATTACK				= 2;			//指令：攻击
	public byte			COMMAND_TOATTACK			= 3;			//指令：前进攻击
	public byte			COMMAND_JIFEI				= 4;			//指令：击飞
	public byte			COMMAND_FALLDOWN			= 5;			//指令：击倒
	public byte			COMMAND_DEAD				= 6;			//指令：死亡
	public byte			COMMAND_SKILL				= 7;			//指令：技能
	//********************************方向控制
	/**
	 * 上
	 */
	public byte			上移动						= 1;
	/**
	 * 下
	 */
	public byte			下移动						= 2;
	/**
	 * 左
	 */
	public byte			左移动						= 3;
	/**
	 * 右
	 */
	public byte			右移动						= 4;
	/**
	 * key value
	 */
	public int			KeySystem					= 1 << 16;
	/**
	 * KeySystem and KeyOK are both bit 16, and KeyMenu and KeyCancel are both bit 17, so a test
	 * for one name also fires for the other.
	 */
	public int			KeyMenu						= 1 << 17;
	public int			KeyOK						= 1 << 16;
	public int			KeyCancel					= 1 << 17;
	/**
	 * Each direction or fire mask joins two bits, so a test such as (state & KeyUp) != 0 matches
	 * either bit; for example KeyUp = 4096 | 4 = 4100.
	 */
	public int			KeyUp						= 1 << 12 | 1 << 2;
	public int			KeyDown						= 1 << 13 | 1 << 8;
	public int			KeyLeft						= 1 << 14 | 1 << 4;
	public int			KeyRight					= 1 << 15 | 1 << 6;
	public int			KeyFire						= 1 << 18 | 1 << 5;

	/**
	 * 跳起
	 */
	public byte			JUMP_START					= 15;
	/**
	 * The jump codes 15..17 and the skill codes 11..12 lie above ATTACK5 (10), so they extend the
	 * action numbers without overlapping them.
	 */
	public byte			JUMP_DOWN					= 16;
	public byte			JUMP_FALLDOWN				= 17;
	/**
	 * 武功参数
	 */
	public byte			天龙脚						= 0;
	public byte			龙气破						= 1;
	public byte			SKILL1						= 11;			//技能
	public byte			SKILL2						= 12;			//技能
	/**
	 * 对话类型
	 */
	public byte			普通对话					= 0;
	public byte			剧情对话					= 1;
	public byte			角色出场对话				= 2;
	public byte			角色死亡对话				= 3;
	//************************************* 表情
	public byte			表情_惊叹					= 0;
	public byte			表情_问号					= 1;
	public byte			表情_焦虑					= 2;
	public byte			表情_高兴					= 3;
	public byte			表情_愤怒					= 4;
	public byte			表情_痛苦					= 5;
	public byte			表情_生气					= 6;
	public byte			表情_汗						= 7;
	public byte			表情_不屑					= 8;
	public byte			表情_喜欢					= 9;

	//********************************途中掉落物品
	public byte			物品						= 0;
	/**
	 * 物品..美女 form a drop category 0..3, separate from the item kinds that follow.
	 */
	public byte			经验						= 1;
	public byte			生命						= 2;
	public byte			美女						= 3;
	/**
	 * Item kinds repeat values: 石头 and 钻石 are both 6, and 龙币 and 铁蛋 are both 7, so a comparison
	 * against either name matches both. GameItem treats kind 7 as the animated coin.
	 */
	public byte			可乐						= 0;
	public byte			肘子						= 2;
	public byte			美元						= 4;
	public byte			手机						= 5;
	public byte			石头						= 6;
	public byte			龙币						= 7;
	public byte			钻石						= 6;
	public byte			铁蛋						= 7;
	//********************************角色名称
	public byte			主角						= 0;
	/**
	 * Role IDs repeat too (林克, 卖车女 and 鸡 are all 3; 主角 and 唐小龙 are both 0), so the number alone
	 * cannot tell them apart.
	 */
	public byte			汤米						= 1;
	public byte			基斯						= 2;
	public byte			林克						= 3;
	public byte			卖车女						= 3;
	public byte			麦克斯						= 9;
	public byte			史东						= 19;
	public byte			唐小龙						= 0;
	public byte			洛克						= 18;
	public byte			鸡							= 3;
	//********************************武器名称
	/**
	 * 一级摩托车
	 */
	public byte			一级摩托车					= 0;
	/**
	 * 二级摩托车
	 */
	public byte			二级摩托车					= 1;
	/**
	 * 三级摩托车
	 */
	public byte			三级摩托车					= 2;
	//********************************敌人类型常量
	/**
	 * 小兵
	 */
	public byte			杂兵1						= 1;
	public byte			杂兵2						= 2;
	public byte			杂兵3						= 3;
	public byte			杂兵4						= 4;
	public byte			杂兵5						= 5;
	/**
	 * 精英1的常量定义
	 */
	public byte			疯汤米						= 10;
	/**
	 * 精英2的常量定义
	 */
	public byte			警察						= 10;
	/**
	 * BOSS级
	 */
	public byte			BOSS1						= 6;
	public byte			BOSS2						= 7;
	public byte			BOSS3						= 8;
	//********************************** 武功级别
	public byte			D级							= 1;
	public byte			C级							= 2;
	public byte			B级							= 3;
	public byte			A级							= 4;
	public byte			S级							= 5;
	/**
	 * With E级 at 0, the ranks ascend E < D < C < B < A < S as 0..5, so a numeric comparison orders
	 * them.
	 */
	public byte			E级							= 0;

	//********************************** 木箱的常量定义
	public byte			普通木箱					= 25;
	public byte			危险木箱					= 26;
	public byte			木箱						= 9;
	/**
	 * 游戏模式常量
	 */
	public byte			普通模式					= 0;
	public byte			无限模式					= 1;
	/**
	 * 按钮的常量定义
	 */
	public byte			按钮_是						= 0;
	public byte			按钮_否						= 1;
	public byte			按钮_购买					= 2;
	public byte			按钮_返回					= 3;
	/**
	 * 摩托车的的常量定义
	 */
	public byte			摩托车1						= 0;
	public byte			摩托车2						= 1;
	public byte			摩托车3						= 2;
	/**
	 * 购买项目的常量定义
	 */
	public byte			购买秒升五级				= 3;
	/**
	 * The purchase codes cover 0..5, but they are declared out of numeric order.
	 */
	public byte			购买天降财神				= 2;
	public byte			购买400龙币					= 1;
	public byte			购买三倍经验				= 4;
	public byte			购买100龙币					= 0;
	public byte			购买香车美女				= 5;
	/**
	 * 选择模式时的常量
	 */
	public byte			新的游戏					= 0;
	public byte			继续游戏					= 1;
	/**
	 * 游戏菜单的常量
	 */
	public byte			游戏设置					= 2;
	/**
	 * The game-menu codes continue from 新的游戏 0 and 继续游戏 1, so together the two groups number one
	 * list 0..5.
	 */
	public byte			游戏帮助					= 3;
	public byte			游戏关于					= 4;
	public byte			退出游戏					= 5;
	/**
	 * 危险木箱的爆炸效果
	 */
	public byte			弹头						= 8;
	public byte			岩石						= 17;
	public byte			警车						= 27;
	public byte			坏警长						= 24;
	public byte			雪碧						= 1;
	public byte			铁汤米						= 12;
	/**
	 * 各种表情
	 */
	public byte			无表情						= 0;
	/**
	 * 右表情 is 1 and 左表情 is 2; 无表情 0 means no expression.
	 */
	public byte			左表情						= 2;
	public byte			右表情						= 1;
	/**
	 * 角色名称
	 */
	public byte			火鸦						= 23;
	/**
	 * Role and vehicle codes also overlap other groups, for example 面包车 and 狂汤米 are both 11.
	 */
	public byte			黑杰克						= 22;
	public byte			银狐						= 21;
	public byte			坦克						= 20;
	public byte			面包车						= 11;
	public byte			马龙						= 4;
	public byte			鬼刃						= 5;
	public byte			疯鬼刃						= 16;
	public byte			疯马龙						= 15;
	public byte			狂汤米						= 11;
	public byte			狂基斯						= 13;
	public byte			狂林克						= 14;
	//***************************************教学的类型参数
	public byte			攻击教学					= 1;
	/**
	 * The tutorial types cover 0..5, with 移动攻击教学 at 0 ahead of 攻击教学 at 1.
	 */
	public byte			移动攻击教学				= 0;
	public byte			龙气破教学					= 2;
	public byte			天龙脚教学					= 3;
	public byte			手自攻击教学				= 4;
	public byte			武功升级教学				= 5;
	//*************************** 人物攻击方示
	public byte			上勾拳						= 1;
	public byte			三砸地						= 0;
	/**
	 * boss主角常量定义
	 */
	public byte			主角岩石					= 28;
	public byte			安琪						= 29;

	/**
	 * 主角2, JIQI1 and JIQI2 take 12..14, the same numbers as 铁汤米, 狂基斯 and 狂林克.
	 */
	public byte			主角2						= 12;
	public byte			JIQI1						= 13;
	public byte			JIQI2						= 14;

}
