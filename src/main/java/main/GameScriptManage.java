/*
 * Runs scripted cutscenes. init is called in stages that load a scene map, the role graphics and
 * the face graphics, then picks one of seven command tables from getEvents and starts stepping
 * through it. Each tick, run advances the timers for slow motion, flashing, fill colour and speed
 * lines, calls event to execute the current row, and then updates the roles, the camera and the
 * fade; paint draws the same state in layers. Rows that finish at once advance currentEventStep
 * and recurse into event, so a chain of them runs within one tick. Waits, dialogs, fades and
 * checks hold the step until their condition is met. Past the last row, exitEvent releases all
 * graphics and hands control back to logic for the next loading state or script.
 */
package main;

import javax.microedition.lcdui.Image;

import tool.Util;

//脚本事件
public class GameScriptManage implements GameData {
	/**
	 * Role type ids. Each one indexes roleActions, roleModules, roleFrames and roleModulesFrames,
	 * and is the number in the .mou, .fl and .frm file names under /scriptRole/info. roleImageInfo
	 * maps every role name to one of these types.
	 */
	protected static byte TYPE_唐小龙 = 0;
	protected static byte TYPE_银狐 = 1;
	protected static byte TYPE_鬼刃 = 2;
	protected static byte TYPE_面包车 = 3;
	protected static byte TYPE_安琪 = 4;
	protected static byte TYPE_主角摩托车 = 5;
	protected static byte TYPE_警察 = 6;
	protected static byte TYPE_爆炸 = 7;
	protected static byte TYPE_箱子 = 8;
	protected static byte TYPE_岩石 = 9;
	protected static byte TYPE_岩石受伤 = 10;

	/**
	 * Rows of the running script. Element 0 picks 设置命令 or 检测命令, element 1 picks the sub-command,
	 * and the remaining elements are its arguments. init stage 3 fills it from getEvents.
	 */
	private int[][] allEventOrder;// 所有当前事件命令
	/**
	 * Index of the row being executed. Once it reaches allEventOrder.length, event calls
	 * exitEvent.
	 */
	private short currentEventStep;// 当前事件的执行到第几条命令
	/**
	 * Ticks counted on the current row; it is reset to 0 whenever the step advances. Waits, hints,
	 * shakes and fades compare against it.
	 */
	private int commandLoop;// 当前命令的执行循环次数

	/**
	 * Hint text that paint draws while a 设置提示 row is running; null when no hint is shown.
	 */
	private String currentShowStr;// 当前显示的字符串

	/**
	 * 0 means no camera command, 1 a timed move toward endCameraX and endCameraY, and 2 following
	 * the role named by followElement. cameraUpdate acts on it, and 检测摄像机移动完毕 waits for it to
	 * return to 0.
	 */
	private byte cameraState;// 镜头状态

	/**
	 * Index of the running script, kept so that exitEvent knows which state comes next.
	 */
	protected byte eventNum;

	// 对象创建
	private GameScriptRole[] scriptRole;
	/**
	 * Number of roles added so far; live roles sit in scriptRole[0..size-1].
	 */
	private short size;

	// 所有对象图片
	private Image[] roleImages;
	// 所有对象的动作
	private byte[][][][] roleActions;
	// 所有对象的模块
	private short[][][] roleModules;
	// 所有对象的帧
	private short[][][][] roleFrames;

	/**
	 * Role names whose graphics stage 1 loads.
	 */
	private byte[] allRoleBody;

	// 移动镜头
	private int moveCameraX;
	/**
	 * Per-tick camera step along y for a timed move; moveCameraX is the x step. Both are forced to
	 * at least 1.
	 */
	private int moveCameraY;
	/**
	 * Clamped target of a timed camera move. cameraUpdate ends the move only when the camera
	 * equals it exactly.
	 */
	private int endCameraX;
	private int endCameraY;
	/**
	 * Holds the name of the followed role rather than its array index. cameraUpdate looks the name
	 * up again each tick, so shifts in scriptRole cannot redirect the camera to another role.
	 */
	private byte followElement;
	/**
	 * Screen offset of the followed role, captured when following starts. cameraUpdate keeps the
	 * role at this offset.
	 */
	private int noteFollowCameraX;
	private int noteFollowCameraY;

	// 慢动作
	private boolean isSlowScreen;
	/**
	 * Divisor for slow motion: roles, camera, fade and flash phase update only on ticks where
	 * slowScreenTime is a multiple of it. closeSlowScreen sets it to 1, so the modulus in run then
	 * passes on every tick.
	 */
	private int slowScreenNum;
	/**
	 * Tick counter for slow motion, wrapped back to 0 once it passes 100000.
	 */
	private int slowScreenTime;

	// 屏幕闪动
	private boolean isFushScreen;
	/**
	 * Ticks the flash has left. run counts it down and clears the flash when it reaches 0.
	 */
	private int fushScreenTime;
	/**
	 * Counts updated ticks while flashing. paint takes it modulo 4 to alternate between the two
	 * colours.
	 */
	private int fushScreenLoop;
	private int fushScreenColor1;
	private int fushScreenColor2;

	// 背景填充
	private boolean isFillColor;
	/**
	 * Colour painted over the whole screen while isFillColor is set.
	 */
	private int fillColor;
	/**
	 * Ticks left for the fill; fillColorUpdate counts it down.
	 */
	private int fillColorLoop;

	// 速度线
	private boolean isSuDuXian;

	/**
	 * Gives access to the canvas and its camera c, the map screen, the player role (used for the
	 * move area and shadows) and the game state switches.
	 */
	private GameLogic logic;

	/**
	 * Row kinds stored in element 0. These and the sub-command constants below are final bytes
	 * initialised with constants, which lets them serve as case labels in the switches.
	 */
	private final byte 设置命令 = 0;
	private final byte 检测命令 = 1;
	// 主命令
	private final byte 创建对象 = 0;
	private final byte 设置等待 = 1;
	private final byte 设置提示 = 2;
	private final byte 设置对话 = 3;
	private final byte 设置变脸 = 4;
	private final byte 设置对象位置 = 5;
	private final byte 设置对象暂停 = 6;
	private final byte 设置对象运行 = 7;
	private final byte 设置对象隐形 = 8;
	private final byte 设置对象显示 = 9;
	private final byte 设置对象直线运动 = 10;
	private final byte 设置对象动画 = 11;
	private final byte 设置对象动画后消失 = 12;
	private final byte 设置摄像机移动 = 13;
	private final byte 设置摄像机跟随 = 14;
	private final byte 设置摄像机震屏 = 15;
	private final byte 设置摄像机解除 = 16;
	private final byte 打开慢镜 = 17;
	private final byte 关闭慢镜 = 18;
	private final byte 设置渐变白 = 19;
	private final byte 设置渐变黑 = 20;
	private final byte 设置背景闪烁 = 21;
	private final byte 设置屏幕遮罩 = 22;
	private final byte 设置删除所有对象 = 23;
	private final byte 设置对象表情 = 24;
	private final byte 设置速度线 = 25;

	// 检测命令
	private final byte 检测位置 = 0;
	/**
	 * Sub-commands for 检测命令 rows, read from element 1 by eventCheck together with the constant
	 * above.
	 */
	private final byte 检测动画轨迹完成 = 1;
	private final byte 检测对象碰撞 = 2;
	private final byte 检测摄像机移动完毕 = 3;

	/**
	 * Facing values in script rows. A role faces right only when the value equals DIR_RIGHT.
	 */
	private final byte DIR_LEFT = 0; // 面向左边
	private final byte DIR_RIGHT = 1; // 面向右边

	/**
	 * Comparison operators for 检测位置 rows, applied to x and to y separately.
	 */
	private final byte 等于 = 0;
	private final byte 大于 = 1;
	private final byte 小于 = 2;

	/**
	 * Box selectors for 检测对象碰撞: 绿框 takes a role's cl/ct/cr/cb box and cAble, while 红框 takes its
	 * al/at/ar/ab box and aAble.
	 */
	private final byte 绿框 = 0;
	private final byte 红框 = 1;

	private final byte 变清晰 = 0;
	private final byte 变模糊 = 1;

	/**
	 * Switch values for fade and speed-line rows. 设置渐变白, 设置渐变黑 and 设置速度线 treat any value other
	 * than 开启 as off.
	 */
	private final byte 开启 = 0;
	private final byte 关闭 = 1;

	// 对象名字
	private byte n_唐小龙 = 0;
	/**
	 * The n_ names used in script rows. Each is also the row index into roleImageInfo, so the
	 * order here and in that table must stay in step. Roles are found at run time by this name,
	 * and several names may share one type.
	 */
	private byte n_银狐 = 1;
	private byte n_鬼刃 = 2;
	private byte n_面包车 = 3;
	private byte n_安琪 = 4;
	private byte n_主角摩托车 = 5;
	private byte n_主角骑车 = 6;
	private byte n_警察骑车1 = 7;
	private byte n_警察骑车2 = 8;
	private byte n_爆炸1 = 9;
	private byte n_爆炸2 = 10;
	private byte n_箱子1 = 11;
	private byte n_箱子2 = 12;
	private byte n_岩石 = 13;
	private byte n_岩石受伤 = 14;

	// 对象的 类型, 图片
	private byte[][][] roleImageInfo = {
	{ { TYPE_唐小龙 }, { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 } }// 唐小龙
			, { { TYPE_银狐 }, { 11, 12, 13, 14, 15, 16 } }// 银狐
			, { { TYPE_鬼刃 }, { 17 } }// 鬼刃
			, { { TYPE_面包车 }, { 18, 19, 20 } }// 面包车
			, { { TYPE_安琪 }, { 21 } }// 安琪
			, { { TYPE_主角摩托车 }, { 22, 23, 24, 25 } }// 主角摩托车
			, { { TYPE_主角摩托车 }, { 22, 23, 24, 25 } }// 主角骑车
			, { { TYPE_警察 }, { 26, 27, 28, 29, 30, 31, 32, 33 } }// 警察骑车1
			, { { TYPE_警察 }, { 26, 27, 28, 29, 30, 31, 32, 33 } }// 警察骑车2
			, { { TYPE_爆炸 }, { 34, 35, 36, 37, 38, 39, 40, 41, 42, 43 } }// 爆炸1
			, { { TYPE_爆炸 }, { 34, 35, 36, 37, 38, 39, 40, 41, 42, 43 } }// 爆炸2
			, { { TYPE_箱子 }, { 44, 45 } }// 箱子1
			, { { TYPE_箱子 }, { 44, 45 } }// 箱子2
			, { { TYPE_岩石 }, { 46, 27, 28, 47 } }// 岩石
			, { { TYPE_岩石受伤 }, { 48 } } // 岩石受伤

	};

	// 每种类型的 模块数, 帧数
	private byte[][] roleModulesFrames = {
	{ 65, 45 }, // 唐小龙
			{ 30, 27 }, // 银狐
			{ 7, 7 }, // 鬼刃
			{ 6, 4 }, // 面包车
			{ 3, 3 }, // 安琪
			{ 6, 9 }, // 主角摩托车
			{ 86, 38 }, // 警察
			{ 17, 10 }, // 爆炸
			{ 2, 2 }, // 箱子
			{ 72, 29 }, // 岩石
			{ 2, 2 } // 岩石受伤
	};

	/**
	 * Map id for each script index 0..6, passed to gameScreen.createImage by init stage 0.
	 */
	private byte[] mapsIndexID = { 27, 7, 19, 19, 11, 25, 25 };

	/**
	 * Texts for 设置提示 rows, indexed by the row's third element.
	 */
	private String[] tishiStr = { "唐小龙摸摸背包，龙币还在，这可是师门宝物，不能有闪失！",
			"美国的人民真友好呀！" };

	/**
	 * 获取第index个剧本的事件命令
	 */
	private int[][] getEvents(byte index) {
		// All seven scripts are built on every call and only events[index] is returned, so an
		// index outside 0..6 throws. The rows capture the player's move area as it is now. Most y
		// values are its midpoint YT + (YB - YT) / 2, so YT 100 and YB 200 give 150, and other
		// lanes add fixed offsets to it.
		int[][][] events = new int[7][][];

		// Row layouts used below: 创建对象 {name, x, y, facing, action}; 设置对象直线运动 {name, action, next
		// action, end x, end y, ticks}; 设置等待 {ticks}; 设置对话 {index into allScriptDialog}; 设置变脸
		// {name, facing}; 设置对象表情 {name, two values for setFaceAction}; 设置背景闪烁 {colour 1, colour 2,
		// ticks}; 检测动画轨迹完成 {name}.
		events[0] = new int[][] {
				{ 设置命令, 创建对象, n_唐小龙, 186,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_RIGHT, 0 },
				{ 设置命令, 设置渐变黑, 开启 },
				{ 设置命令, 设置对话, 0 },
				{ 设置命令, 创建对象, n_银狐, 580,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_LEFT, 0 },
				{ 设置命令, 设置对象直线运动, n_银狐, 1, 0, 410,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						20 },
				{ 检测命令, 检测动画轨迹完成, n_银狐 },
				{ 设置命令, 设置等待, 10 },
				{ 设置命令, 设置对话, 1 },
				{ 设置命令, 创建对象, n_鬼刃, 146,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_RIGHT, 0 },
				{ 设置命令, 设置对象动画, n_鬼刃, 1, 0 },
				{ 设置命令, 设置等待, 20 },
				{ 设置命令, 设置变脸, n_唐小龙, DIR_LEFT },
				{ 设置命令, 设置对象表情, n_唐小龙, 1, 0 },
				{ 设置命令, 设置等待, 10 },
				{ 设置命令, 设置对象直线运动, n_唐小龙, 0, 0, 186,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2
								- 10, 1 },
				{ 检测命令, 检测动画轨迹完成, n_唐小龙 },
				{ 设置命令, 设置对象直线运动, n_唐小龙, 0, 0, 186,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						1 },
				{ 检测命令, 检测动画轨迹完成, n_唐小龙 },
				{ 设置命令, 设置对象直线运动, n_鬼刃, 1, 0, 455,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						5 },
				{ 设置命令, 设置等待, 2 },
				{ 设置命令, 设置背景闪烁, 0x00FFFFFF, 0x00FF0000, 2 },
				{ 检测命令, 检测动画轨迹完成, n_鬼刃 },
				{ 设置命令, 设置变脸, n_鬼刃, DIR_LEFT },
				{ 设置命令, 设置变脸, n_唐小龙, DIR_RIGHT },
				{ 设置命令, 设置等待, 20 },
				{ 设置命令, 设置对象表情, n_唐小龙, 0, 1 },
				{ 设置命令, 设置对象表情, n_银狐, 2, 3 },
				{ 设置命令, 设置等待, 20 },
				{ 设置命令, 设置对象表情, n_银狐, 0, 3 },
				{ 设置命令, 设置对话, 2 },
				{ 设置命令, 设置变脸, n_银狐, DIR_RIGHT },
				{ 设置命令, 设置变脸, n_鬼刃, DIR_RIGHT },
				{ 设置命令, 设置对象直线运动, n_银狐, 1, 0, 620,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						15 },
				{ 设置命令, 设置对象直线运动, n_鬼刃, 1, 0, 620,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						5 },
				{ 检测命令, 检测动画轨迹完成, n_鬼刃 },
				{ 设置命令, 设置对象表情, n_唐小龙, 1, 4 },
				{ 设置命令, 设置等待, 20 },
				{ 设置命令, 设置对象表情, n_唐小龙, 0, 1 },
				{ 设置命令, 设置对话, 3 },
				{ 设置命令, 设置对象表情, n_唐小龙, 0, 1 },
				{ 设置命令, 设置对象直线运动, n_唐小龙, 1, 0, 580,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						30 },
				{ 设置命令, 设置等待, 15 },
				{ 设置命令, 设置渐变黑, 关闭 },
				{ 设置命令, 设置删除所有对象 } };

		// All three roles are created before the fade-in row, so each exists by the time it is
		// referenced. Each 检测动画轨迹完成 row holds the step until that role's moveType is back to 0.
		events[1] = new int[][] {
				{ 设置命令, 创建对象, n_唐小龙, -20,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_RIGHT, 0 },
				{ 设置命令, 创建对象, n_银狐, 410,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_LEFT, 0 },
				{ 设置命令, 创建对象, n_面包车, 610,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2
								+ 30, DIR_RIGHT, 0 },
				{ 设置命令, 设置渐变黑, 开启 },
				{ 设置命令, 设置对象直线运动, n_唐小龙, 1, 0, 186,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						20 },
				{ 检测命令, 检测动画轨迹完成, n_唐小龙 },
				{ 设置命令, 设置对话, 5 },
				{ 设置命令, 设置变脸, n_银狐, DIR_RIGHT },
				{ 设置命令, 设置对象直线运动, n_银狐, 1, 0, 540,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						15 },
				{ 检测命令, 检测动画轨迹完成, n_银狐 },
				{ 设置命令, 设置对象动画后消失, n_银狐, 0 },
				{ 设置命令, 设置等待, 10 },
				{ 设置命令, 设置对象直线运动, n_面包车, 1, 1, 630,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2
								+ 30, 15 },
				{ 设置命令, 设置等待, 15 },
				{ 设置命令, 设置对象直线运动, n_面包车, 1, 0, 710,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2
								+ 30, 5 },
				{ 设置命令, 设置对象表情, n_唐小龙, 1, 4 },
				{ 设置命令, 设置等待, 20 },
				{ 设置命令, 设置对象表情, n_唐小龙, 0, 1 },
				{ 设置命令, 设置对话, 6 },
				{ 设置命令, 设置对象直线运动, n_唐小龙, 1, 0, 580,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						30 },
				{ 设置命令, 设置等待, 15 },
				{ 设置命令, 设置渐变黑, 关闭 },
				{ 设置命令, 设置删除所有对象 } };

		// n_主角摩托车 and n_主角骑车 share type 5 and the same images. The script creates both at one spot
		// and switches which one is drawn with 设置对象隐形 and 设置对象显示 rows.
		events[2] = new int[][] {
				{ 设置命令, 创建对象, n_安琪, 180,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2
								- 30, DIR_RIGHT, 0 },
				{ 设置命令, 创建对象, n_唐小龙, -20,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_RIGHT, 0 },
				{ 设置命令, 创建对象, n_主角摩托车, 280,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_RIGHT, 2 },
				{ 设置命令, 创建对象, n_主角骑车, 280,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_RIGHT, 0 },
				{ 设置命令, 设置对象隐形, n_主角骑车 },
				{ 设置命令, 设置渐变黑, 开启 },
				{ 设置命令, 设置对象直线运动, n_唐小龙, 1, 0, 100,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						10 },
				{ 设置命令, 设置等待, 10 },
				{ 设置命令, 设置变脸, n_安琪, DIR_LEFT },
				{ 检测命令, 检测动画轨迹完成, n_唐小龙 },
				{ 设置命令, 设置对话, 10 },
				// 走到摩托车处开始骑车
				{ 设置命令, 设置对象直线运动, n_唐小龙, 1, 0, 280,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						10 },
				{ 检测命令, 检测动画轨迹完成, n_唐小龙 },
				{ 设置命令, 设置对象隐形, n_唐小龙 },
				{ 设置命令, 设置对象隐形, n_主角摩托车 },
				{ 设置命令, 设置对象显示, n_主角骑车 },
				{ 设置命令, 设置变脸, n_安琪, DIR_RIGHT },
				{ 设置命令, 设置对象表情, n_安琪, 1, 1 },
				{ 设置命令, 设置等待, 20 },
				{ 设置命令, 设置对象表情, n_安琪, 0, 1 },
				{ 设置命令, 设置对话, 11 },
				{ 设置命令, 设置对象表情, n_安琪, 1, 0 },
				{ 设置命令, 设置对象直线运动, n_主角骑车, 1, 0, 300,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						20 },
				{ 检测命令, 检测动画轨迹完成, n_主角骑车 },
				{ 设置命令, 设置对象直线运动, n_主角骑车, 1, 0, 630,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						15 },
				{ 检测命令, 检测动画轨迹完成, n_主角骑车 },
				{ 设置命令, 设置对象表情, n_安琪, 0, 0 },
				{ 设置命令, 设置对话, 12 },
				{ 设置命令, 设置等待, 15 },
				{ 设置命令, 设置渐变黑, 关闭 },
				{ 设置命令, 设置删除所有对象 } };

		// 打开慢镜 {6} makes roles update on one tick in six, while rows keep executing every tick, so
		// the 设置等待 rows in this stretch count real ticks. Each 设置摄像机震屏 {x, y} row applies its
		// offset for one tick and resets it on the next.
		events[3] = new int[][] {
				{ 设置命令, 创建对象, n_警察骑车1, -150,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2
								- 40, DIR_RIGHT, 0 },
				{ 设置命令, 创建对象, n_箱子1, 280,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2
								- 40, DIR_RIGHT, 0 },
				{ 设置命令, 创建对象, n_警察骑车2, -150,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2
								+ 60, DIR_RIGHT, 0 },
				{ 设置命令, 创建对象, n_主角骑车, -80,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_RIGHT, 0 },
				{ 设置命令, 创建对象, n_箱子2, 280,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2
								+ 60, DIR_RIGHT, 0 },
				{ 设置命令, 设置渐变黑, 开启 },
				{ 设置命令, 设置等待, 10 },
				{ 设置命令, 设置对象直线运动, n_警察骑车1, 1, 0, 260,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2
								- 40, 15 },
				{ 设置命令, 设置对象直线运动, n_警察骑车2, 1, 0, 260,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2
								+ 60, 15 },
				{ 设置命令, 设置对象直线运动, n_主角骑车, 1, 0, 630,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						20 },
				{ 设置命令, 设置等待, 15 },
				{ 设置命令, 设置对象表情, n_警察骑车1, 1, 5 },
				{ 设置命令, 设置对象表情, n_警察骑车2, 1, 0 },
				{ 设置命令, 设置对象表情, n_主角骑车, 1, 7 },
				{ 设置命令, 设置速度线, 开启 },
				{ 设置命令, 打开慢镜, 6 },
				{ 检测命令, 检测动画轨迹完成, n_警察骑车1 },
				{ 设置命令, 创建对象, n_爆炸1, 280,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2
								- 40 - 30, DIR_RIGHT, 0 },
				{ 设置命令, 创建对象, n_爆炸2, 280,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2
								+ 60 - 30, DIR_RIGHT, 0 },
				{ 设置命令, 设置摄像机震屏, 0, 5 },
				{ 设置命令, 设置等待, 1 },
				{ 设置命令, 设置对象动画后消失, n_爆炸1, 0 },
				{ 设置命令, 设置对象动画后消失, n_爆炸2, 0 },
				{ 设置命令, 设置摄像机震屏, 0, 10 },
				{ 设置命令, 设置等待, 1 },
				{ 设置命令, 设置背景闪烁, 0x00FFFFFF, 0x00FF0000, 4 },
				{ 设置命令, 设置对象隐形, n_警察骑车1 },
				{ 设置命令, 设置对象隐形, n_警察骑车2 },
				{ 设置命令, 设置摄像机震屏, 0, 5 },
				{ 设置命令, 设置等待, 1 },
				{ 设置命令, 关闭慢镜 },
				{ 检测命令, 检测动画轨迹完成, n_主角骑车 },
				{ 设置命令, 设置速度线, 关闭 },
				{ 设置命令, 设置渐变黑, 关闭 },
				{ 设置命令, 设置删除所有对象 } };

		// 检测对象碰撞 {name 1, box 1, name 2, box 2} holds the step until both roles exist, both chosen
		// boxes are enabled and Util.crashAble reports a hit for the two boxes.
		events[4] = new int[][] {
				{ 设置命令, 创建对象, n_岩石, 640,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_LEFT, 0 },
				{ 设置命令, 创建对象, n_唐小龙, -80,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_RIGHT, 0 },
				{ 设置命令, 创建对象, n_主角摩托车, -80,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_RIGHT, 2 },
				{ 设置命令, 创建对象, n_主角骑车, -80,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_RIGHT, 0 },
				{ 设置命令, 设置对象隐形, n_主角摩托车 },
				{ 设置命令, 设置对象隐形, n_唐小龙 },
				{ 设置命令, 设置渐变黑, 开启 },
				{ 设置命令, 设置对象直线运动, n_岩石, 1, 0, 380,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						30 },
				{ 设置命令, 设置等待, 30 },
				{ 设置命令, 设置对象直线运动, n_主角骑车, 1, 0, 560,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						20 },
				{ 设置命令, 设置对象直线运动, n_唐小龙, 1, 0, 560,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						20 },
				{ 设置命令, 设置对象直线运动, n_主角摩托车, 2, 0, 560,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						20 },
				{ 设置命令, 设置对象表情, n_主角骑车, 1, 0 },
				{ 设置命令, 设置等待, 10 },
				{ 设置命令, 设置对象表情, n_主角骑车, 0, 0 },
				{ 设置命令, 设置对话, 20 },
				{ 设置命令, 设置对象隐形, n_主角骑车 },
				{ 设置命令, 设置对象显示, n_主角摩托车 },
				{ 设置命令, 设置对象显示, n_唐小龙 },
				{ 设置命令, 设置对象动画, n_唐小龙, 4, 0 },
				// 摩托车与岩石相撞
				{ 检测命令, 检测对象碰撞, n_主角摩托车, 绿框, n_岩石, 绿框 },
				{ 设置命令, 设置对象动画, n_岩石, 2, 0 },
				{ 设置命令, 设置对象直线运动, n_主角摩托车, 2, 2, 160,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2
								+ 80, 5 },
				{ 设置命令, 设置等待, 5 },
				{ 设置命令, 设置对象动画, n_岩石, 3, 0 },
				{ 设置命令, 设置等待, 5 },
				{ 设置命令, 设置摄像机震屏, 0, 5 },
				{ 检测命令, 检测动画轨迹完成, n_主角摩托车 },
				{ 设置命令, 创建对象, n_爆炸1, 160,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2
								+ 80 - 30, DIR_RIGHT, 0 },
				{ 设置命令, 设置摄像机震屏, 0, 5 },
				{ 设置命令, 设置对象动画后消失, n_爆炸1, 0 },
				{ 设置命令, 设置背景闪烁, 0x00FFFFFF, 0x00FF0000, 4 },
				{ 设置命令, 设置对象隐形, n_主角摩托车 },
				{ 设置命令, 设置摄像机震屏, 0, 5 },
				{ 检测命令, 检测动画轨迹完成, n_唐小龙 },
				{ 设置命令, 设置等待, 10 },
				{ 设置命令, 设置对话, 21 },
				{ 设置命令, 设置变脸, n_岩石, DIR_RIGHT },
				{ 设置命令, 设置对象直线运动, n_岩石, 1, 0, 610,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						30 },
				{ 检测命令, 检测动画轨迹完成, n_岩石 },
				{ 设置命令, 设置对话, 22 },
				{ 设置命令, 设置对象直线运动, n_唐小龙, 1, 0, 610,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						30 },
				{ 设置命令, 设置等待, 10 },
				{ 设置命令, 设置渐变黑, 关闭 },
				{ 设置命令, 设置删除所有对象 } };

		// A short script: walk in, play action 3 of n_岩石 through 设置对象动画 {name, action, next
		// action}, two dialogs and a fade out.
		events[5] = new int[][] {
				{ 设置命令, 创建对象, n_岩石, 380,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_LEFT, 0 },
				{ 设置命令, 创建对象, n_唐小龙, -80,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_RIGHT, 0 },
				{ 设置命令, 设置渐变黑, 开启 },
				{ 设置命令, 设置对象直线运动, n_唐小龙, 1, 0, 230,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						20 },
				{ 检测命令, 检测动画轨迹完成, n_唐小龙 },
				{ 设置命令, 设置对象动画, n_岩石, 3, 0 },
				{ 设置命令, 设置对话, 25 },
				{ 设置命令, 设置等待, 10 },
				{ 设置命令, 设置对话, 26 },
				{ 设置命令, 设置渐变黑, 关闭 },
				{ 设置命令, 设置删除所有对象 } };

		// Uses n_岩石受伤, whose type 10 has one image and its own action table, loaded by stage 1
		// together with the other types.
		events[6] = new int[][] {
				{ 设置命令, 创建对象, n_岩石受伤, 380,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_LEFT, 0 },
				{ 设置命令, 创建对象, n_唐小龙, 230,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						DIR_RIGHT, 0 },
				{ 设置命令, 设置渐变黑, 开启 },
				{ 设置命令, 设置对象直线运动, n_唐小龙, 1, 0, 280,
						logic.role.getMoveAreaYT() + (logic.role.getMoveAreaYB() - logic.role.getMoveAreaYT()) / 2,
						5 },
				{ 检测命令, 检测动画轨迹完成, n_唐小龙 },
				{ 设置命令, 设置对话, 30 },
				{ 设置命令, 设置等待, 10 },
				{ 设置命令, 设置对话, 31 },
				{ 设置命令, 设置渐变黑, 关闭 },
				{ 设置命令, 设置删除所有对象 } };
		return events[index];
	}

	/**
	 * Only stores logic. Nothing is loaded until init is called with stages 0 to 3.
	 */
	GameScriptManage(GameLogic logic) {
		this.logic = logic;
	}

	/**
	 * Loading is split into stages selected by stage: 0 loads the scene map for event index, 1 loads
	 * the role images, 2 loads the face images, and 3 resets state and starts the script.
	 */
	protected void init(byte index, byte stage) {
		// Stages must run in order. Stage 3 executes rows that create roles from the caches filled
		// by stage 1, and it reads the eventNum set by stage 0. Any other stage value does
		// nothing.
		switch (stage) {
		case 0:
			eventNum = index;
			createGameScreenImage(eventNum);
			break;

		case 1:
			createRoleImage();
			break;
		case 2:
			createRoleFaceImages();
			break;
		case 3:
			// A fresh roster of 15 slots, filled by 创建对象 rows.
			scriptRole = new GameScriptRole[15];
			size = 0;

			// Resets the dialog, hint, slow motion, flash, camera state, fade flag, fill and speed
			// lines left over from an earlier script.
			initInfo();

			allEventOrder = getEvents(eventNum);
			currentEventStep = 0;

			// Executes the first tick immediately, so the opening chain of instant rows
			// (creations, fade start) completes within this call.
			run();
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化命令
	 */
	private void initInfo() {
		commandLoop = 0;

		currentShowStr = null;
		// Dialog state lives on the canvas and is cleared there, because run does nothing while
		// the canvas reports a dialog.
		logic.canvas.clearDialogInfo();
		closeSlowScreen();

		clearFushScreen();

		cameraState = 0;

		// The fade flag also lives on the canvas. Clearing it keeps jianBianUpdate from advancing
		// the step because of a fade left over from before.
		logic.canvas.isJianBian = false;

		isFillColor = false;

		isSuDuXian = false;
	}

	/**
	 * 创建事件场景图片
	 */
	private void createGameScreenImage(byte eventNum) {
		// 创建事件场景图片
		logic.gameScreen.createImage(mapsIndexID[eventNum]);
	}

	/**
	 * 创建主角
	 */
	private void createRoleImage() {
		// 1,创建所有人物形象
		allRoleBody = new byte[] { n_唐小龙, n_银狐, n_鬼刃, n_面包车, n_安琪,
				n_主角摩托车, n_主角骑车, n_警察骑车1, n_岩石, n_岩石受伤, n_爆炸1, n_箱子1, n_箱子2 };
		// Loads only the graphics that the names listed here need. n_警察骑车2 and n_爆炸2 are not
		// listed, but they share their type and image ids with n_警察骑车1 and n_爆炸1, so creating them
		// still finds loaded data.
		createAllRoleImage();
	}

	/**
	 * 创建人物表情
	 */
	private void createRoleFaceImages() {
		createRoleFaceImage();

		// Also prepares the black backdrop that paint draws through drawFightScriptBlackBack;
		// cleanImage releases it.
		logic.canvas.createScriptBlackBackImage();
	}

	/**
	 * 创建所有人物图片
	 */
	private void createAllRoleImage() {
		// With no names there is nothing to load, and the caches stay as they were.
		if (allRoleBody == null || allRoleBody.length <= 0) {
			return;
		}
		// One slot per role type 0..10. The 49 image slots cover image ids 0..48, the range used
		// in roleImageInfo.
		roleActions = new byte[11][][][];
		roleModules = new short[roleActions.length][][];
		roleFrames = new short[roleActions.length][][][];
		roleImages = new Image[49];

		byte bodyName, type;
		for (byte i = 0; i < allRoleBody.length; i++) {
			bodyName = allRoleBody[i];
			type = roleImageInfo[bodyName][0][0];

			// Several names share a type, so each type's actions, modules and frames are built
			// once. For example, n_主角摩托车 and n_主角骑车 both map to type 5, and 5.mou is read only on
			// the first.
			if (roleActions[type] == null) {
				roleActions[type] = getRoleActions(type);
			}

			if (roleModules[type] == null) {
				// Module table for the type: roleModulesFrames[type][0] rows of 5 values read from
				// <type>.mou. Type 0 reads 65 rows.
				roleModules[type] = Util.getPlanarArray(
						roleModulesFrames[type][0],
						5,
						"/scriptRole/info/" + type + ".mou");
			}

			if (roleFrames[type] == null) {
				// Frame table for the type, read from its .fl and .frm files with
				// roleModulesFrames[type][1] as the count (45 for type 0) and 4 as the second
				// argument.
				roleFrames[type] = Util.getThreeDimensionalArray(
						roleModulesFrames[type][1],
						4,
						"/scriptRole/info/" + type + ".fl",
						"/scriptRole/info/" + type + ".frm");
			}

			for (byte j = 0; j < roleImageInfo[bodyName][1].length; j++) {
				// Image ids are shared across names: ids 26..33 serve both police names, and ids
				// 27 and 28 also appear under n_岩石. Each /scriptRole/image/<id>.png is therefore
				// loaded only once.
				if (roleImages[roleImageInfo[bodyName][1][j]] == null) {
					roleImages[roleImageInfo[bodyName][1][j]] = Util.createImage("/scriptRole/image/"
							+ roleImageInfo[bodyName][1][j]
							+ ".png");
				}
			}
		}
	}

	/**
	 * Releases everything the loading stages built: the roles first, then the type caches and
	 * images, then the face graphics and the black backdrop. exitEvent calls it before changing
	 * state.
	 */
	protected void cleanImage() {
		removeAllElement();

		allRoleBody = null;

		// The type caches are dropped together under the roleImages test, so Util.gameGC runs only
		// when role images were loaded.
		if (roleImages != null) {
			roleActions = null;
			roleModules = null;
			roleFrames = null;

			for (short i = 0; i < roleImages.length; i++) {
				roleImages[i] = null;
			}

			roleImages = null;

			Util.gameGC();
		}

		cleanRoleFaceImage();

		logic.canvas.cleanScriptBlackBackImage();
	}

	/**
	 * 按键时，对话框的继续
	 */
	protected void keyAction() {
		// The canvas handles the key first. If that leaves no dialog open and the current row is
		// 设置对话, the script moves to the next row in the same call. setEventCommand never advances
		// past a dialog row itself.
		logic.canvas.dialogKeyAction();

		if (allEventOrder != null && currentEventStep < allEventOrder.length) {
			if (allEventOrder[currentEventStep][0] == 设置命令) {// 设置命令
				if (allEventOrder[currentEventStep][1] == 设置对话
						&& !logic.canvas.isDialog) {// 设置对话
					currentEventStep++;
					commandLoop = 0;

					event();
				}
			}
		}
	}

	protected void run() {
		// While a dialog is open the whole script is frozen: no timers, no rows, and no role or
		// camera updates.
		if (logic.canvas.isDialog) {
			return;
		}

		// 1,判断是否慢镜
		if (isSlowScreen) {
			// Counts every tick, including skipped ones; the modulus further down decides which
			// ticks update.
			slowScreenTime++;

			if (slowScreenTime > 100000) {
				slowScreenTime = 0;
			}
		}

		// The flash countdown runs on every tick, in slow motion or not. A time of 2 is
		// decremented on the next two ticks, and the flash is cleared on the third.
		if (isFushScreen) {
			if (fushScreenTime > 0) {
				fushScreenTime--;
			} else {// 结束屏幕闪烁
				clearFushScreen();
			}
		}

		// 2,填充色的显示
		fillColorUpdate();

		// 3,速度线
		suDuXianUpdate();

		// 4,对事件的执行
		event();

		// 5,对对象和镜头的处理
		boolean isCanRun = true;

		// 5.1,慢镜时隔帧运行
		if (isSlowScreen) {
			// With slowScreenNum 6, only ticks where slowScreenTime is 0, 6, 12 and so on update.
			// Rows still execute on every tick because event has already run above.
			if (slowScreenTime % slowScreenNum != 0) {
				isCanRun = false;
			}
		}

		// 5.2,进行游戏处理
		if (isCanRun) {
			// Roles move before the camera, so a following camera uses this tick's positions. A
			// fade that ends in jianBianUpdate advances the script within this same tick.
			elementsUpdate();
			cameraUpdate();

			jianBianUpdate();

			fushScreenUpdate();
		}
	}

	/**
	 * 执行当前事件命令
	 */
	private void event() {
		// Before stage 3 has loaded a script nothing runs, and commandLoop is not incremented.
		if (allEventOrder == null) {
			return;
		} else {
			// 判断何时退出事件脚本
			if (currentEventStep >= allEventOrder.length) {
				// Reaching the end releases the graphics and switches state through exitEvent.
				exitEvent();
			} else {
				// 执行相关命令
				switch (allEventOrder[currentEventStep][0]) {
				case 设置命令:

					setEventCommand();

					break;

				case 检测命令:

					eventCheck();

					break;
				}
			}
		}

		// This runs after any nested event call returns, so when earlier rows finished this tick,
		// the row left waiting starts with commandLoop above 0, one count per level of recursion.
		// For example, an instant row followed by 设置等待 {10} leaves commandLoop at 2 after the
		// tick.
		commandLoop++;
	}

	protected void exitEvent() {
		// Each script index sets the next mission, room and loading index on logic and enters
		// GAME_LOADING, except index 3.
		cleanImage();

		switch (eventNum) {
		case 0:
			logic.currentMission = 0;
			logic.currentRoom = 1;
			logic.loadIndex = 1;
			logic.changeGameState(GAME_LOADING);
			break;

		case 1:
			logic.currentMission = 0;
			logic.currentRoom = 2;
			logic.loadIndex = 2;
			logic.changeGameState(GAME_LOADING);
			break;

		case 2:
			logic.currentMission = 0;
			logic.currentRoom = 3;
			logic.loadIndex = 2;
			logic.changeGameState(GAME_LOADING);
			break;
		case 3:
			// Script 3 chains straight into script 4 without a loading state.
			logic.goToGameScript((byte) 4);
			break;
		case 4:
			logic.currentMission = 0;
			logic.currentRoom = 5;
			logic.loadIndex = 2;
			logic.changeGameState(GAME_LOADING);
			break;

		case 5:
			logic.currentMission = 0;
			logic.currentRoom = 7;
			logic.loadIndex = 2;
			logic.changeGameState(GAME_LOADING);
			break;

		case 6:
			// After script 6, logic is flagged to go to mission choice instead of loading a room.
			logic.isGoToChoiceMission = true;
			logic.loadIndex = 3;
			logic.changeGameState(GAME_LOADING);
			break;
		}
	}

	/**
	 * 设置事件命令
	 */
	private void setEventCommand() {
		// isOver marks rows that finish in this tick. Rows that leave it false keep the step and
		// run again on the next tick with a larger commandLoop.
		boolean isOver = false;

		short index = 0;
		switch (allEventOrder[currentEventStep][1]) {
		case 创建对象:

			createElement(// 人物类型
					(byte) allEventOrder[currentEventStep][2],
					// 所在关卡X坐标
					allEventOrder[currentEventStep][3],
					// 所在关卡Y坐标
					allEventOrder[currentEventStep][4],
					// 方向
					(byte) allEventOrder[currentEventStep][5],
					// 执行动作
					(byte) allEventOrder[currentEventStep][6]);

			isOver = true;
			break;

		case 设置等待:

			// Finishes once the ticks counted on this row reach the row's count. Because of the
			// recursive increments, the count can start above 0.
			if (commandLoop >= allEventOrder[currentEventStep][2]) {
				isOver = true;
			}

			break;

		case 设置提示:
			// The hint is set on the first run and cleared when commandLoop reaches the row's tick
			// count, which finishes the row.
			if (currentShowStr == null) {
				currentShowStr = tishiStr[allEventOrder[currentEventStep][2]];
			}
			if (commandLoop >= allEventOrder[currentEventStep][3]) {
				currentShowStr = null;
				isOver = true;
			}
			break;

		case 设置对话:

			// Opens the dialog but does not finish the row. keyAction advances past it after the
			// canvas closes the dialog.
			logic.canvas.initAllDialog((byte) 1,
					allScriptDialog[allEventOrder[currentEventStep][2]]);

			break;

		case 设置变脸:

			// Rows that name a role which does not exist do nothing, but the step still advances.
			// The same holds for every role row below.
			index = findElementIndex((byte) allEventOrder[currentEventStep][2]);

			if (index >= 0) {
				scriptRole[index].face = (allEventOrder[currentEventStep][3] == DIR_RIGHT);
			}

			isOver = true;
			break;

		case 设置对象位置:

			// 执行相关的对象
			index = findElementIndex((byte) allEventOrder[currentEventStep][2]);

			if (index >= 0) {
				scriptRole[index].initCommand();
				scriptRole[index].x = allEventOrder[currentEventStep][3];
				scriptRole[index].y = allEventOrder[currentEventStep][4];
				scriptRole[index].z = allEventOrder[currentEventStep][5];
			}

			isOver = true;
			break;

		case 设置对象暂停:

			// 执行相关的对象
			index = findElementIndex((byte) allEventOrder[currentEventStep][2]);

			if (index >= 0) {
				scriptRole[index].framePause = true;
			}

			isOver = true;
			break;

		case 设置对象运行:

			// 执行相关的对象
			index = findElementIndex((byte) allEventOrder[currentEventStep][2]);

			if (index >= 0) {
				scriptRole[index].framePause = false;
			}

			isOver = true;
			break;
		case 设置对象隐形:

			// 执行相关的对象
			index = findElementIndex((byte) allEventOrder[currentEventStep][2]);

			if (index >= 0) {
				scriptRole[index].isDrawSprite = false;
			}

			isOver = true;
			break;

		case 设置对象显示:

			// 执行相关的对象
			index = findElementIndex((byte) allEventOrder[currentEventStep][2]);

			if (index >= 0) {
				scriptRole[index].isDrawSprite = true;
			}

			isOver = true;
			break;

		case 设置对象直线运动:

			// 执行相关的对象
			index = findElementIndex((byte) allEventOrder[currentEventStep][2]);

			if (index >= 0) {
				scriptRole[index].initCommand();

				// 设置新坐标点
				scriptRole[index].nextActionState = (byte) allEventOrder[currentEventStep][4];

				scriptRole[index].moveEndX = allEventOrder[currentEventStep][5];
				scriptRole[index].moveEndY = allEventOrder[currentEventStep][6];

				// Speed on each axis is the distance divided by the row's tick count, with a
				// minimum of 1. n_银狐 moving from 580 to 410 over 20 ticks gives v_x = 170 / 20 =
				// 8, and with no y change v_y is raised from 0 to 1. A tick count of 0 would throw
				// on the integer division.
				scriptRole[index].v_x = (Math.abs(scriptRole[index].moveEndX
						- scriptRole[index].x) / allEventOrder[currentEventStep][7]);
				if (scriptRole[index].v_x <= 0) {
					scriptRole[index].v_x = 1;
				}

				scriptRole[index].v_y = (Math.abs(scriptRole[index].moveEndY
						- scriptRole[index].y) / allEventOrder[currentEventStep][7]);
				if (scriptRole[index].v_y <= 0) {
					scriptRole[index].v_y = 1;
				}

				// moveType 1 marks a straight move; 检测动画轨迹完成 waits until the role sets it back to
				// 0. The action is set only after the target and speeds are in place.
				scriptRole[index].moveType = 1;

				scriptRole[index].setAction((byte) allEventOrder[currentEventStep][3]);
			}

			isOver = true;
			break;

		case 设置对象动画:

			// 执行相关的对象
			index = findElementIndex((byte) allEventOrder[currentEventStep][2]);

			if (index >= 0) {
				scriptRole[index].initCommand();

				scriptRole[index].nextActionState = (byte) allEventOrder[currentEventStep][4];

				// moveType 3 with nextActionState. Both are read by GameScriptRole, and 检测动画轨迹完成
				// waits on this moveType as well.
				scriptRole[index].moveType = 3;

				scriptRole[index].setAction((byte) allEventOrder[currentEventStep][3]);
			}

			isOver = true;
			break;

		case 设置对象动画后消失:

			// 执行相关的对象
			index = findElementIndex((byte) allEventOrder[currentEventStep][2]);

			if (index >= 0) {
				scriptRole[index].initCommand();

				// moveType 4; unlike 设置对象动画, this row sets no nextActionState.
				scriptRole[index].moveType = 4;

				scriptRole[index].setAction((byte) allEventOrder[currentEventStep][3]);
			}

			isOver = true;
			break;

		case 设置摄像机移动:
			clearCameraState();
			cameraState = 1;

			// 移动的目标位置
			endCameraX = allEventOrder[currentEventStep][2];

			// The target is clamped so the camera view stays inside the world: x within WorldX ..
			// WorldX + WorldW - CameraW, and y likewise with WorldY, WorldH and CameraH.
			if (endCameraX < logic.canvas.c.WorldX) {
				endCameraX = logic.canvas.c.WorldX;
			} else if (endCameraX > logic.canvas.c.WorldX
					+ logic.canvas.c.WorldW - logic.canvas.c.CameraW) {
				endCameraX = logic.canvas.c.WorldX + logic.canvas.c.WorldW
						- logic.canvas.c.CameraW;
			}

			endCameraY = allEventOrder[currentEventStep][3];

			if (endCameraY < logic.canvas.c.WorldY) {
				endCameraY = logic.canvas.c.WorldY;
			} else if (endCameraY > logic.canvas.c.WorldY
					+ logic.canvas.c.WorldH - logic.canvas.c.CameraH) {
				endCameraY = logic.canvas.c.WorldY + logic.canvas.c.WorldH
						- logic.canvas.c.CameraH;
			}

			// 第几帧走完
			moveCameraX = Math.abs(logic.canvas.c.CameraX - endCameraX)
					/ allEventOrder[currentEventStep][4];
			// Step = remaining distance / the row's tick count, at least 1. Moving from CameraX 0
			// to 100 over 30 ticks gives 3 per tick.
			if (moveCameraX <= 0) {
				moveCameraX = 1;
			}

			moveCameraY = Math.abs(logic.canvas.c.CameraY - endCameraY)
					/ allEventOrder[currentEventStep][4];
			if (moveCameraY <= 0) {
				moveCameraY = 1;
			}

			isOver = true;
			break;

		case 设置摄像机跟随:
			// Any earlier move or follow is cancelled first. If the named role is missing,
			// cameraState stays 0 and the row still finishes.
			clearCameraState();

			index = findElementIndex((byte) allEventOrder[currentEventStep][2]);

			if (index >= 0) {
				cameraState = 2;
				// Stores the name rather than the index, so cameraUpdate finds the role again on
				// each tick.
				followElement = (byte) allEventOrder[currentEventStep][2];

				// 设置1点的位置
				noteFollowCameraX = logic.canvas.c
						.getX(scriptRole[index].x);
				noteFollowCameraY = logic.canvas.c
						.getY(scriptRole[index].y);
			}

			isOver = true;
			break;

		case 设置摄像机震屏:
			// A shake lasts one tick: the first run offsets the camera by the row's x and y, and
			// the next run zeroes the offset and finishes. Consecutive shake rows therefore
			// alternate between offset and reset tick by tick.
			if (commandLoop == 0) {
				logic.canvas.c.CameraXInScreen = allEventOrder[currentEventStep][2];
				logic.canvas.c.CameraYInScreen = allEventOrder[currentEventStep][3];
			} else {
				logic.canvas.c.CameraXInScreen = 0;
				logic.canvas.c.CameraYInScreen = 0;

				isOver = true;
			}

			break;

		case 设置摄像机解除:
			clearCameraState();

			isOver = true;
			break;

		case 打开慢镜:
			isSlowScreen = true;
			// The row's value becomes the divisor used in run's modulus, so it must not be 0; a
			// value of 1 updates on every tick.
			slowScreenNum = allEventOrder[currentEventStep][2];
			slowScreenTime = 0;

			isOver = true;
			break;

		case 关闭慢镜:
			closeSlowScreen();

			isOver = true;
			break;

		case 设置渐变白:
			// A fade starts only on the row's first run and never finishes here. jianBianUpdate
			// advances the step once the canvas clears isJianBian. 渐变白 uses canvas modes 0 and 1,
			// and 渐变黑 uses modes 2 and 3.
			if (commandLoop == 0) {
				if (allEventOrder[currentEventStep][2] == 开启) {// 开启
					logic.canvas.setJianBian((byte) 0);
				} else {// 关闭
					logic.canvas.setJianBian((byte) 1);
				}
			}
			break;

		case 设置渐变黑:
			if (commandLoop == 0) {
				if (allEventOrder[currentEventStep][2] == 开启) {// 开启
					logic.canvas.setJianBian((byte) 2);
				} else {// 关闭
					logic.canvas.setJianBian((byte) 3);
				}
			}
			break;

		case 设置背景闪烁:
			// A new flash replaces any running one and restarts the colour alternation from
			// fushScreenLoop 0.
			clearFushScreen();

			isFushScreen = true;
			fushScreenColor1 = allEventOrder[currentEventStep][2];
			fushScreenColor2 = allEventOrder[currentEventStep][3];
			fushScreenTime = allEventOrder[currentEventStep][4];

			isOver = true;
			break;

		case 设置屏幕遮罩:
			// Row layout {colour, ticks}. A tick count of 0 or less switches the fill off instead
			// of setting a colour.
			if (allEventOrder[currentEventStep][3] <= 0) {// 关闭
				isFillColor = false;
			} else {// 开启
				isFillColor = true;
				fillColor = allEventOrder[currentEventStep][2];
				fillColorLoop = allEventOrder[currentEventStep][3];
			}

			isOver = true;
			break;

		case 设置删除所有对象:

			// Also runs initInfo, so the effects, dialog state and camera state are reset together
			// with the roster.
			removeAllElement();

			isOver = true;
			break;

		case 设置对象表情:

			index = findElementIndex((byte) allEventOrder[currentEventStep][2]);

			if (index >= 0) {
				scriptRole[index].setFaceAction(
						(byte) allEventOrder[currentEventStep][3],
						(byte) allEventOrder[currentEventStep][4]);
			}

			isOver = true;
			break;

		case 设置速度线:

			if (allEventOrder[currentEventStep][2] == 开启) {
				isSuDuXian = true;
			} else {
				isSuDuXian = false;
			}

			isOver = true;
			break;
		}

		if (isOver) {
			currentEventStep++;
			commandLoop = 0;
			event();
		}
	}

	/**
	 * 条件判断
	 */
	private void eventCheck() {
		// A check finishes only when its condition holds; otherwise the same row is tested again
		// on the next tick.
		boolean isOver = false;

		short index = 0;
		switch (allEventOrder[currentEventStep][1]) {
		case 检测位置:

			// Row layout {name, x operator, x value, y operator, y value}, and both axes must
			// pass. A missing role keeps this check waiting.
			index = findElementIndex((byte) allEventOrder[currentEventStep][2]);

			if (index >= 0) {
				boolean yes = false;

				// For example, {n, 大于, 300, 等于, 150} passes once x > 300 and y == 150.
				switch (allEventOrder[currentEventStep][3]) {
				case 等于:
					if (scriptRole[index].x == allEventOrder[currentEventStep][4]) {
						yes = true;
					}
					break;

				case 大于:
					if (scriptRole[index].x > allEventOrder[currentEventStep][4]) {
						yes = true;
					}
					break;

				case 小于:
					if (scriptRole[index].x < allEventOrder[currentEventStep][4]) {
						yes = true;
					}
					break;
				}

				if (yes) {
					// Y 方向也需满足条件
					yes = false;

					switch (allEventOrder[currentEventStep][5]) {
					case 等于:
						if (scriptRole[index].y == allEventOrder[currentEventStep][6]) {
							yes = true;
						}
						break;

					case 大于:
						if (scriptRole[index].y > allEventOrder[currentEventStep][6]) {
							yes = true;
						}
						break;

					case 小于:
						if (scriptRole[index].y < allEventOrder[currentEventStep][6]) {
							yes = true;
						}
						break;
					}
				}

				if (yes) {
					isOver = true;
				}
			}

			break;

		case 检测动画轨迹完成:

			// Unlike 检测位置, a missing role counts as finished here.
			index = findElementIndex((byte) allEventOrder[currentEventStep][2]);

			if (index >= 0) {
				if (scriptRole[index].moveType == 0) {
					isOver = true;
				}
			} else {
				isOver = true;
			}
			break;

		case 检测对象碰撞:

			short index1 = findElementIndex((byte) allEventOrder[currentEventStep][2]);
			short index2 = findElementIndex((byte) allEventOrder[currentEventStep][4]);

			// Both roles must exist; otherwise the check stays pending.
			if (index1 >= 0 && index2 >= 0) {
				// A box selector other than 绿框 or 红框 leaves its flag false, and then this check
				// never passes.
				boolean num1Have = false;
				boolean num2Have = false;

				int num1L = 0;
				int num1T = 0;
				int num1R = 0;
				int num1B = 0;
				int num2L = 0;
				int num2T = 0;
				int num2R = 0;
				int num2B = 0;

				// 第一个对象的碰撞
				switch (allEventOrder[currentEventStep][3]) {
				case 绿框:
					num1Have = scriptRole[index1].cAble;
					num1L = scriptRole[index1].cl;
					num1T = scriptRole[index1].ct;
					num1R = scriptRole[index1].cr;
					num1B = scriptRole[index1].cb;
					break;

				case 红框:
					num1Have = scriptRole[index1].aAble;
					num1L = scriptRole[index1].al;
					num1T = scriptRole[index1].at;
					num1R = scriptRole[index1].ar;
					num1B = scriptRole[index1].ab;
					break;
				}

				// 第二个对象的碰撞
				switch (allEventOrder[currentEventStep][5]) {
				case 绿框:
					num2Have = scriptRole[index2].cAble;
					num2L = scriptRole[index2].cl;
					num2T = scriptRole[index2].ct;
					num2R = scriptRole[index2].cr;
					num2B = scriptRole[index2].cb;
					break;

				case 红框:
					num2Have = scriptRole[index2].aAble;
					num2L = scriptRole[index2].al;
					num2T = scriptRole[index2].at;
					num2R = scriptRole[index2].ar;
					num2B = scriptRole[index2].ab;
					break;
				}

				// 进行碰撞测试
				if (num1Have
						&& num2Have
						&& Util.crashAble(num1L, num1T, num1R, num1B, num2L, num2T,
								num2R, num2B)) {
					isOver = true;
				}
			}

			break;

		case 检测摄像机移动完毕:

			// Passes when no camera command is active, including after cameraUpdate reaches a move
			// target and resets the state. A follow keeps it waiting while the followed role
			// exists.
			if (cameraState == 0) {
				isOver = true;
			}

			break;
		}

		if (isOver) {
			// The same advance as in setEventCommand: a passing check runs the following rows
			// within this tick.
			currentEventStep++;
			commandLoop = 0;
			event();
		}
	}

	/**
	 * 元素的更新
	 */
	private void elementsUpdate() {
		if (scriptRole == null) {
			return;
		}

		// Walks only 0..size-1, whereas drawElement and findElementIndex scan the whole array and
		// skip nulls.
		for (short i = 0; i < size; i++) {
			if (scriptRole[i] == null) {
				continue;
			}

			scriptRole[i].actorUpDate();
		}
	}

	/**
	 * 清除镜头移动
	 */
	private void clearCameraState() {
		cameraState = 0;
	}

	/**
	 * 镜头更新
	 */
	private void cameraUpdate() {
		short index;
		switch (cameraState) {
		case 1:// 摄像机移动
			// Moves by the fixed step toward the target, and any overshoot is set back to the
			// target, so the exact equality test below can end the move.
			if (logic.canvas.c.CameraX < endCameraX) {
				logic.canvas.c.moveCamera(moveCameraX, 0);

				if (logic.canvas.c.CameraX > endCameraX) {
					logic.canvas.c.CameraX = endCameraX;
				}
			} else if (logic.canvas.c.CameraX > endCameraX) {
				logic.canvas.c.moveCamera(-moveCameraX, 0);

				if (logic.canvas.c.CameraX < endCameraX) {
					logic.canvas.c.CameraX = endCameraX;
				}
			}

			if (logic.canvas.c.CameraY < endCameraY) {
				logic.canvas.c.moveCamera(0, moveCameraY);

				if (logic.canvas.c.CameraY > endCameraY) {
					logic.canvas.c.CameraY = endCameraY;
				}
			} else if (logic.canvas.c.CameraY > endCameraY) {
				logic.canvas.c.moveCamera(0, -moveCameraY);

				if (logic.canvas.c.CameraY < endCameraY) {
					logic.canvas.c.CameraY = endCameraY;
				}
			}

			if (logic.canvas.c.CameraX == endCameraX
					&& logic.canvas.c.CameraY == endCameraY) {
				clearCameraState();
			}

			break;

		case 2:// 跟随对象移动
			index = findElementIndex(followElement);

			if (index >= 0) {
				// Keeps the role at the recorded screen offset plus any shake offset: CameraX =
				// role x + CameraXInScreen - noteFollowCameraX, and likewise for y.
				logic.canvas.c.CameraX = scriptRole[index].x
						+ logic.canvas.c.CameraXInScreen - noteFollowCameraX;
				logic.canvas.c.CameraY = scriptRole[index].y
						+ logic.canvas.c.CameraYInScreen - noteFollowCameraY;

				logic.canvas.c.moveCamera(0, 0);
			} else {
				// Following stops once the role is gone.
				clearCameraState();
			}

			break;
		}
	}

	/**
	 * 关闭慢镜
	 */
	private void closeSlowScreen() {
		isSlowScreen = false;
		slowScreenNum = 1;
		slowScreenTime = 0;
	}

	/**
	 * 进行渐变
	 */
	private void jianBianUpdate() {
		// Steps the canvas fade. When that call clears isJianBian, the current fade row is done
		// and the script moves on.
		if (logic.canvas.isJianBian) {
			logic.canvas.jianBianScreenUpdate();

			if (!logic.canvas.isJianBian) {
				currentEventStep++;
				commandLoop = 0;
				event();
			}
		}
	}

	/**
	 * 清除屏幕闪动
	 */
	private void clearFushScreen() {
		isFushScreen = false;
		fushScreenTime = 0;
		fushScreenLoop = 0;
	}

	/**
	 * 进行屏幕闪动的处理
	 */
	private void fushScreenUpdate() {
		// Advances the colour phase. paint shows colour 1 for loop values 0 and 1 and colour 2 for
		// 2 and 3, then repeats.
		fushScreenLoop++;
	}

	/**
	 * 进行屏幕着色
	 */
	private void fillColorUpdate() {
		// Counts the fill down once per tick; the fill is removed on the tick after the counter
		// reaches 0.
		if (isFillColor) {
			if (fillColorLoop > 0) {
				fillColorLoop--;
			} else {
				fillColorLoop = 0;
				isFillColor = false;
			}
		}
	}

	/**
	 * 显示速度线
	 */
	private void suDuXianUpdate() {
		// Speed lines are advanced here from run on every tick and drawn from paint, both only
		// while a 设置速度线 row has switched them on.
		if (isSuDuXian) {
			logic.canvas.suduxianUpdate();
		}
	}

	/**
	 * 绘制速度线
	 */
	private void drawSuDuXian() {
		if (isSuDuXian) {
			logic.canvas.drawSuduxianAction();
		}
	}

	/*****************************************************************************************************************************************************
	 * 更新列表插入，移除
	 ****************************************************************************************************************************************************/

	/**
	 * 数据加载
	 * 
	 * @param name
	 * @param x
	 * @param y
	 * @param face
	 * @param actionID
	 */
	private void createElement(byte name, int x, int y, byte face,
			byte actionID) {
		// Roles share their type's cached action, module and frame arrays; only the image array
		// belongs to each role. That array is gathered through the name's image id list, so stage
		// 1 must already have filled the caches. n_面包车 gets images 18, 19 and 20 in local slots 0
		// to 2.
		GameScriptRole tempRole = new GameScriptRole(logic);
		tempRole.name = name;
		tempRole.type = roleImageInfo[tempRole.name][0][0];
		tempRole.action = roleActions[tempRole.type];
		tempRole.modules = roleModules[tempRole.type];
		tempRole.frames = roleFrames[tempRole.type];

		tempRole.image = new Image[roleImageInfo[tempRole.name][1].length];
		for (byte i = 0; i < tempRole.image.length; i++) {
			tempRole.image[i] = roleImages[roleImageInfo[tempRole.name][1][i]];
		}

		// Facing is stored as a boolean, where true means right.
		tempRole.face = (face == DIR_RIGHT);

		tempRole.x = x;
		tempRole.y = y;

		tempRole.isDrawSprite = true;

		tempRole.setAction(actionID);

		addElement(tempRole);
	}

	/**
	 * 查找元素的 下标
	 * 
	 * @param name
	 * @return
	 */
	private short findElementIndex(byte name) {
		// Linear search by name over the whole array, skipping nulls. If a name was created twice
		// the first match wins, and -1 means not found.
		short index = -1;

		if (scriptRole == null) {
			return index;
		}

		for (short i = 0; i < scriptRole.length; i++) {
			if (scriptRole[i] == null) {
				continue;
			}

			if (scriptRole[i].name == name) {
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * 向列表中 增加一个角色
	 */
	private void addElement(GameScriptRole newElement) {
		if (newElement == null) {
			return;
		}

		// Copies the entries into an array five slots longer whenever size is not above the
		// current length, then stores the new role at index size.
		if (size <= scriptRole.length) {
			GameScriptRole[] newarray = new GameScriptRole[scriptRole.length + 5];
			System.arraycopy(scriptRole, 0, newarray, 0, scriptRole.length);
			scriptRole = null;
			scriptRole = newarray;
		}

		scriptRole[size] = newElement;
		size++;
	}

	/**
	 * 删除指定的角色
	 * 
	 * @param name
	 */
	private void removeElement(byte name) {
		// Removes the first role with the given name through removeElementAt.
		if (scriptRole == null) {
			return;
		}

		for (short i = 0; i < size; i++) {
			if (scriptRole[i].name == name) {
				removeElementAt(i);
				break;
			}
		}
	}

	/**
	 * 删除所有元素
	 */
	private void removeAllElement() {
		// Drops each role's references to the shared caches and to its own image array before
		// clearing its slot. It then resets size and, through initInfo, all effect state.
		for (short i = 0; i < size; i++) {
			if (scriptRole[i] != null) {
				scriptRole[i].action = null;
				scriptRole[i].frames = null;
				scriptRole[i].modules = null;

				if (scriptRole[i].image != null) {
					for (short j = 0; j < scriptRole[i].image.length; j++) {
						scriptRole[i].image[j] = null;
					}
					scriptRole[i].image = null;
				}
			}
			scriptRole[i] = null;
		}

		size = 0;

		initInfo();
	}

	/**
	 * 删除指定下标的角色
	 * 
	 * @param index
	 */
	private void removeElementAt(int index) {
		// Indexes outside 0..size-1 are ignored.
		if (index < 0 || index >= size) {
			return;
		}

		size--;

		// Shifts the later roles one slot left, keeping 0..size-1 packed.
		System.arraycopy(scriptRole, index + 1, scriptRole, index, size - index);

		if (scriptRole[size] != null) {
			scriptRole[size].action = null;
			scriptRole[size].frames = null;
			scriptRole[size].modules = null;

			if (scriptRole[size].image != null) {
				for (short i = 0; i < scriptRole[size].image.length; i++) {
					scriptRole[size].image[i] = null;
				}
				scriptRole[size].image = null;
			}
		}

		scriptRole[size] = null;
	}


	/*****************************************************************************************************************************************************
	 * 画出屏幕上的东西
	 ****************************************************************************************************************************************************/
	/**
	 * 根据相关属性进行 绘制相关的 对象或 文字信息
	 */
	protected void paint() {
		// 1.1 画出地图背景
		logic.gameScreen.drawScreen1();

		// 1.2 画出地图房子
		logic.gameScreen.drawScreen2();

		// 1.3 屏幕闪动
		if (isFushScreen) {
			// The flash fills the screen behind the roles and alternates colour every two updated
			// ticks.
			if (fushScreenLoop % 4 < 2) {
				logic.canvas.tg.g.setColor(fushScreenColor1);

			} else {
				logic.canvas.tg.g.setColor(fushScreenColor2);
			}
			logic.canvas.tg.g.fillRect(0, 0, WIDTH, HEIGHT);
		}

		// 2, 对象绘制
		drawElement();

		// 3, 主角和树木的绘制
		logic.gameScreen.drawScreen3();

		// 绘制战斗事件脚本黑屏背景
		logic.canvas.drawFightScriptBlackBack();

		// 绘制速度线
		drawSuDuXian();

		// 显示字符串提示
		if (currentShowStr != null) {
			// The hint is drawn above the roles and map layer 3 but below the fade.
			logic.canvas.drawCueString(currentShowStr, (byte) -1, (byte) -1);
		}

		// 4, 绘制渐变矩阵
		logic.canvas.drawJianBian();

		// 5, 进行屏幕填充色彩
		if (isFillColor) {
			// The fill is painted last, over everything including the fade.
			logic.canvas.tg.g.setColor(fillColor);
			logic.canvas.tg.g.fillRect(0, 0, WIDTH, HEIGHT);
		}
	}

	/**
	 * 绘制所有元素
	 */
	private void drawElement() {
		if (scriptRole == null) {
			return;
		}

		// Two passes: the shadows of drawn roles come first, so no shadow is painted over a role.
		short i = 0;
		// 绘制阴影
		for (i = 0; i < scriptRole.length; i++) {
			if (scriptRole[i] == null) {
				continue;
			}

			if (scriptRole[i].isDrawSprite) { // 绘制阴影

				logic.role.drawShadow(scriptRole[i], false);

			}
		}

		// 绘制角色
		for (i = 0; i < scriptRole.length; i++) {
			if (scriptRole[i] == null) {
				continue;
			}

			// Every non-null role is passed to drawActor whether hidden or not; here the
			// isDrawSprite test applies only to shadows.
			scriptRole[i].drawActor(logic.canvas.c);
		}
	}

	/*****************************************************************************************************************************************************
	 * 初始化数据
	 ****************************************************************************************************************************************************/
	/**
	 * 获取角色的动作组
	 * 
	 * @param type
	 * @return
	 */
	protected byte[][][] getRoleActions(byte type) {
		// Builds the action tables for all 11 types and returns only actions[type];
		// createAllRoleImage calls this once per type. new byte[1] is a one-element array holding
		// 0.
		byte[][][][] actions = new byte[11][][][];

		// 唐小龙
		byte[][][] bodyActions = new byte[5][][];
		bodyActions[0] = new byte[][] { { 6 }, { 6 }, { 7 }, { 8 }, { 9 },
				{ 9 }, { 10 }, { 11 } };
		bodyActions[1] = new byte[][] { new byte[1], { 1 }, { 2 }, { 3 },
				{ 4 }, { 5 } };
		bodyActions[2] = new byte[][] { { 14 }, { 15 } };

		bodyActions[3] = new byte[][] { { 13 }, { 15, -3, -5 },
				{ 15, -3, -3 }, { 13, -3, 8 }, { 13, -2 }, { 13, -1 }, { 13 },
				{ 13 } };

		byte[][] actions4;
		bodyActions[4] = actions4 = new byte[15][];

		actions4[0] = new byte[] { 24, 5, -20 };

		actions4[1] = new byte[] { 25, 0, -10 };

		actions4[2] = new byte[] { 25, 0, -5 };

		actions4[3] = new byte[] { 26 };

		actions4[4] = new byte[] { 27 };

		actions4[5] = new byte[] { 28 };

		actions4[6] = new byte[] { 26 };

		actions4[7] = new byte[] { 27 };

		actions4[8] = new byte[] { 28 };

		actions4[9] = new byte[] { 29, 0, 5 };

		actions4[10] = new byte[] { 29, 0, 10 };

		actions4[11] = new byte[] { 29, 0, 20 };

		actions4[12] = new byte[] { 29 };

		actions4[13] = new byte[] { 30 };

		actions4[14] = new byte[] { 6 };

		actions[0] = bodyActions;

		// 银狐
		actions[1] = new byte[][][] {
				{ new byte[1], new byte[1], { 1 }, { 2 }, { 2 }, { 3 }, { 4 },
						{ 5 } },
				{ { 7 }, { 7 }, { 7 }, { 9 }, { 9 }, { 8 }, { 8 }, { 8 },
						{ 9 }, { 9 } } };
		// 鬼刃
		actions[2] = new byte[][][] {
				{ new byte[1], new byte[1], new byte[1], { 1 }, { 1 }, { 1 } },
				{ { 5 }, { 4 }, { 3 } }, { { 6 } } };
		// 面包车
		actions[3] = new byte[][][] { { new byte[1], { 1 } }, { { 2 }, { 3 } }, };

		// 安琪
		actions[4] = new byte[][][] { { new byte[1], new byte[1], new byte[1],
				new byte[1], new byte[1], new byte[1], new byte[1], new byte[1],
				new byte[1], new byte[1], new byte[1], new byte[1], new byte[1],
				new byte[1], new byte[1], new byte[1], new byte[1], new byte[1],
				{ 1 }, { 2 }, { 2 }, { 2 } } };

		// 主角摩托车
		actions[5] = new byte[][][] {
				{ new byte[1], { 1 } },
				{ { 2 }, { 7 }, { 4 }, { 3 }, { 6 }, { 5 } },
				{ { 8 } } };
		// 警察
		actions[6] = new byte[][][] {
				{ { 35 }, { 36 } },
				{ { 35 }, { 37 } },
				{ new byte[1], new byte[1], new byte[1], { 1 }, { 1 }, { 1 } },
				{ { 2 }, { 2 }, { 3 }, { 3 }, { 2 }, { 2 }, { 4 }, { 4 } }

		};
		// 爆炸
		actions[7] = new byte[][][] {
				{ new byte[1], { 1 }, { 2 }, { 3 }, { 4 }, { 5 }, { 6 },
						{ 7 }, { 8 }, { 9 } } };
		// 箱子
		actions[8] = new byte[][][] { { new byte[1] }, { { 1 } } };
		// 岩石
		actions[9] = new byte[][][] {
				{ new byte[1], new byte[1], new byte[1], { 1 }, { 1 }, { 1 } },
				{ { 2 }, { 2 }, { 3 }, { 3 }, { 2 }, { 2 }, { 4 }, { 4 } },
				{ { 16 }, { 17 }, { 18 }, { 19 }, { 20 }, { 21 }, { 21 },
						{ 21 }, { 21 } },
				{ { 22 }, { 23 }, { 24 }, { 25 }, { 26 }, { 27 }, { 28 } }

		};
		// 岩石受伤
		actions[10] = new byte[][][] { { new byte[1], new byte[1], new byte[1],
				new byte[1], { 1 }, { 1 }, { 1 }, { 1 } }

		};

		return actions[type];
	}

	// 对象表情
	protected short[][][] faceFrames;
	/**
	 * Face graphics are shared by all roles, loaded once by stage 2 and released by cleanImage.
	 */
	protected short[][] faceModules;
	protected byte[][][] faceAction;

	protected Image[] faceImages;

	private void createRoleFaceImage() {

		// Loads only while faceImages is null, so repeated stage-2 calls keep the first load until
		// cleanRoleFaceImage resets it.
		if (faceImages == null) {
			// 动作数据初始化
			faceAction = getFaceAction();

			// Reads 14 module rows of 5 values and 24 frames from the face data files. The images
			// come from /scriptRole/face through Util.createImages with a count of 3.
			faceModules = Util.getPlanarArray(14, 5,
					"/scriptRole/face/0.mou");
			faceFrames = Util.getThreeDimensionalArray(24,
					4, "/scriptRole/face/0.fl", "/scriptRole/face/0.frm");

			faceImages = Util.createImages("/scriptRole/face", 3);
		}
	}

	private void cleanRoleFaceImage() {
		// Releases only when something was loaded, and runs Util.gameGC once.
		if (faceImages != null) {
			for (byte i = 0; i < faceImages.length; i++) {
				faceImages[i] = null;
			}
			faceImages = null;
			faceAction = null;
			faceModules = null;
			faceFrames = null;

			Util.gameGC();
		}
	}

	private byte[][][] getFaceAction() {
		// Twenty face actions: the first ten begin with entries 0 and 1, the last ten with 12 and
		// 13. Only the third entry differs within each group.
		return new byte[][][] { { new byte[1], { 1 }, { 2 } },
				{ new byte[1], { 1 }, { 3 } }, { new byte[1], { 1 }, { 4 } },
				{ new byte[1], { 1 }, { 5 } }, { new byte[1], { 1 }, { 6 } },
				{ new byte[1], { 1 }, { 7 } }, { new byte[1], { 1 }, { 8 } },
				{ new byte[1], { 1 }, { 9 } }, { new byte[1], { 1 }, { 10 } },
				{ new byte[1], { 1 }, { 11 } }, { { 12 }, { 13 }, { 14 } },
				{ { 12 }, { 13 }, { 15 } }, { { 12 }, { 13 }, { 16 } },
				{ { 12 }, { 13 }, { 17 } }, { { 12 }, { 13 }, { 18 } },
				{ { 12 }, { 13 }, { 19 } }, { { 12 }, { 13 }, { 20 } },
				{ { 12 }, { 13 }, { 21 } }, { { 12 }, { 13 }, { 22 } },
				{ { 12 }, { 13 }, { 23 } } };
	}

	/*****************************************************************************************************************************************************
	 * 脚本对话 (说话者头像编号, 内容)
	 ****************************************************************************************************************************************************/
	protected String allScriptDialog[][][] = {
			// 0
			{

					{ String.valueOf(n_唐小龙),
							"Here I come, America, country of free! hmmm..is there someone tracking me? Maybe because of the stuff in my bag?" } },

			// 1
			{
					{ String.valueOf(21),
							"Bruce Li, how dare you! Give me the dragon coins you stole!" },
					{ String.valueOf(n_唐小龙),
							"How do you know that? Do I know you? I didn't steal anything!" },
					{ String.valueOf(21), "Blades, come out! He is all yours!" } },

			// 2
			{
					{ String.valueOf(n_唐小龙), "Freeze, how dare you steal my bag!" },
					{ String.valueOf(21),
							"Great, Blades, took back what we Want Boss BlackJack ordered us to kill this thief!" },
					{ String.valueOf(n_唐小龙),
							"BlackJack？ Boss？ I don't know him at all!" },
					{ String.valueOf(21), "Useless for you playing any trick." },
					{ String.valueOf(n_唐小龙), "no, no, I just don't want to fight back." },
					{ String.valueOf(21),
							"No one can dodge our killing, are you afraid?" },
					{ String.valueOf(n_唐小龙),
							"Of course not, I\'m afraid once I fight back, someone will die." },
					{ String.valueOf(21),
							"Okay! I must go back to complete the order, if I see you next time and you are still alive, I\'ll fight with you! I\'m SliverFox, remember my name. Blades, call up some fellows and beat him!" } },

			// 3
			{ { String.valueOf(n_唐小龙),
					"You guys are so crazy, robbed me! Why do they want my dragon coins? Dragon coin is only used for My Kung Fu Practicing, not really money. SilverFox and Blades are both tough To take down. I have to fight them hard to get my dragon coin back!" } },

			// 4
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 5
			{ { String.valueOf(n_唐小龙), "There you loser!" },
					{ String.valueOf(21), "Boys, you guys stop him, I'm leaving." } },

			// 6
			{ { String.valueOf(n_唐小龙),
					"Stay there if you The guts you loser!" } },

			// 7
			{ { String.valueOf(n_唐小龙),
					"Stay there if you The guts you loser!" } },

			// 8
			{ { String.valueOf(n_唐小龙),
					"Stay there if you The guts you loser!" } },

			// 9
			{ { String.valueOf(n_唐小龙),
					"Stay there if you The guts you loser!" } },

			// 10
			{ {
					String.valueOf(n_唐小龙),
					"I can’t catch up to silver fox He is in a car, oh here’s a motorcycle I will just borrow it." } },

			// 11
			{
					{ String.valueOf(29), "Get out, It’s my motorcycle." },
					{
							String.valueOf(n_唐小龙),
							"Sorry, I'm in a hurry, I'll buy your car, I give you my word on a man's dignity！" } },

			// 12
			{ {
					String.valueOf(29),
					"Why should I trust you? I've called the police! The Police will catch up to you in no! You are gonna be tossed into jail!" } },

			// 13
			{ { String.valueOf(n_唐小龙),
					"Stay there if you The guts you loser!" } },

			// 14
			{ { String.valueOf(n_唐小龙),
					"Stay there if you The guts you loser!" } },

			// 15
			{ { String.valueOf(21), "Hey, you, stop the car!" },
					{
							String.valueOf(n_唐小龙),
							"(shit)I just borrowed the car, sir, and I have something urgent and imporant to handle, sorry I can't stop now." } },

			// 16
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 17
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 18
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 19
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 20
			{ { String.valueOf(n_唐小龙), "Move aside, the brake is broken!" },
					{ String.valueOf(17), "Hah, look at your little cranky motocycle, wanna bump into my car?" },
					{ String.valueOf(n_唐小龙), "This guy must be crazy or silly, I got to jump! Rising-dragon!" } },

			// 21
			{ { String.valueOf(n_唐小龙), "Why stop me?" },
					{
							String.valueOf(17),
							"SliverFox ordered us to kill you. I do what my Boss tells me!" },
					{ String.valueOf(n_唐小龙), "SliverFox's companions! Come on!" },
					{ String.valueOf(17),
							"Two vechiles were destroyed here, cops are on their way, you'd better follow me to somewhere else and fight with me." } },

			// 22
			{ { String.valueOf(n_唐小龙), "Big guy, let me kick your ass!" } },

			// 23
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 24
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 25
			{ { String.valueOf(17), "Let's fight here!" } },

			// 26
			{ { String.valueOf(n_唐小龙), "Give me the dragon coin, I'll let you go." },
					{ String.valueOf(17), "No way!" } },

			// 27
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 28
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 29
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 30
			{ { String.valueOf(n_唐小龙),
					"You stupid big guy, tell me, who's your boss?" },
					{ String.valueOf(17), "FireCrow will revenge for me~" },
					{ String.valueOf(n_唐小龙),
							"FireCrow? Where's he?" },
					{ String.valueOf(17),
							"You want to find him out? Over my body!" },
					{ String.valueOf(n_唐小龙),
							"You are really a nut! At least I know FireCrow is you boss. Now piss off!" } },

			// 31
			{ { String.valueOf(17), "……,(his Kungfu is amazing and broad-minded, I kinda appreciate him!）" } },

			// 32
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 33
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 34
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 35
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 36
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 37
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 38
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

			// 39
			{ { String.valueOf(n_唐小龙),
					"Stay there if you have the gust, you sissy!" } },

	};

}
