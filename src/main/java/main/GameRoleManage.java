/*
 * Owns and runs every actor in a fight room: the player (on foot or riding), the riderless
 * motorbike, a fixed pool of enemies, boxes and police, and the bike-shop NPCs. Enemy graphics are
 * loaded per type over staged calls to createEnemyContainerImage. initEnemyContainer then sizes
 * the pool and the effect, soot and damage-number slots, and no createOne* call succeeds before
 * it. Each frame roleUpdate runs auto-attack, two-way hit tests, damage and death, then the
 * player, bike, slot timers and camera. drawRole paints the result in 10-pixel depth bands, and
 * fields carry combo count, slow motion and camera shake between these steps.
 */
package main;

import java.lang.reflect.Array;

import javax.microedition.lcdui.Image;

import tool.Control;
import tool.Sprite;
import tool.Util;

/**
 * Key codes, round states and screen constants such as KeyUp, ROUND_FIGHT and WIDTH are used
 * unqualified, so they come through the GameData interface.
 */
public class GameRoleManage implements GameData {
	/**
	 * Start positions {x, y} of the four shop NPCs; the row index is also the NPC's name and its
	 * slot in npcContainer, and initAllNpc turns only index 3 to face toward smaller x.
	 */
	private int[][] npcInfo = { { 112, 248 }, { 237, 198 }, { 449, 224 },
			{ 390, 247 } };

	/**
	 * Only one of two drawing sets is attached at a time: the rider-on-bike set while isByMotoBike
	 * is true, otherwise the on-foot set.
	 */
	protected GameRole player;
	/**
	 * Bike that is hidden while the player rides it and drawn and run on its own once the player
	 * steps off; createPlayer builds it only in game mode 0.
	 */
	protected GamePlayerMoto playerMoto;
	protected GameNpc[] npcContainer;
	/**
	 * Shared pool for enemies, boxes, police and police cars; a slot whose role has canBuild set
	 * is free to be overwritten by the next createOne* call.
	 */
	protected GameRole[] enemyContainer;
	/**
	 * Pool size; the effect, soot and damage slot tables and the roll-cue arrays take the same
	 * length, and the per-frame loops in roleUpdate and drawRole run 0 to this value over all of
	 * them.
	 */
	protected byte enemyContainerSize = 30;
	/**
	 * Each row is one effect slot of 7 ints: [0] 1 when in use, [1] effect type, [2] direction (0
	 * draws flipped), [3] x, [4] drawing y, [5] depth y used for band drawing, [6] frame index
	 * starting at -1; soot uses the same layout.
	 */
	private int[][] effect;
	private int[][] soot;
	/**
	 * Same row layout as effect, except [1] is 1 for a critical hit and [2] holds the number to
	 * show.
	 */
	private int[][] damage;
	/**
	 * Set together with isFightSlow when a boss dies so that roleUpdate first skips a longer run
	 * of frames before settling into the steady slow rate.
	 */
	protected boolean fightSlowJust;
	protected boolean isFightSlow;
	/**
	 * Frame counter for the slow-motion gate in roleUpdate, wrapped back to 0 once it reaches 121.
	 */
	protected byte fightSlowLoop;
	/**
	 * Holds the shake value written by hits during the enemy loop until roleUpdate decides whether
	 * to keep it.
	 */
	private int nextCameraYInScreen;

	/**
	 * Slot index in enemyContainer of the boss whose life bar is shown, or -1 when none; cleared
	 * when that slot is freed.
	 */
	protected byte currentShowBossLife;

	/**
	 * Names of bosses killed so far in the room; setHitDamage compares its length with half of
	 * roomEnemyInfo[2] to decide when the rest retreat.
	 */
	protected byte[] importantEnemy;// 必须击败的敌人
	/**
	 * Indexed by bodyName. Row [0][0] is the type, used to index roleModulesFrames, enemyActions
	 * and getRoleActions; [0][1] is divided by 4 and added to the level in setEnemyInfo; [1] lists
	 * image ids loaded from /actors/enemy/<id>.png into enemyImages. Example: bodyName 6 gives
	 * type 2, level bonus 3/4 = 0 and images 15, 16, 17.
	 */
	protected byte[][][] roleTypeImageInfo = { { { 0, 0 }, { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 } },
			{ { 1, 0 }, { 0, 1, 2 } }, { { 1, 1 }, { 3, 4, 5 } },
			{ { 1, 5 }, { 6, 7, 8 } }, { { 1, 6 }, { 9, 10, 11 } },
			{ { 5, 8 }, { 52, 56, 47 } }, { { 2, 3 }, { 15, 16, 17 } },
			{ { 2, 6 }, { 18, 19, 20 } }, { { 2, 9 }, { 21, 22, 23 } },
			{ { 2, 12 }, { 24, 25, 26 } }, { { 3, 9 }, { 51, 55, 48, 46 } },
			{ { 4, 10 }, { 51, 55, 49 } }, { { 3, 11 }, { 51, 57, 48, 46 } },
			{ { 4, 12 }, { 50, 57, 49 } }, { { 3, 13 }, { 50, 53, 48, 46 } },
			{ { 4, 14 }, { 52, 54, 49 } }, { { 3, 15 }, { 52, 54, 48, 46 } },
			{ { 6, 4 }, { 60, 59, 58, 63 } }, { { 6, 8 }, { 61, 59, 58, 64 } },
			{ { 6, 12 }, { 61, 59, 58, 65 } },
			{ { 6, 16 }, { 62, 59, 58, 66 } },
			{ { 8, 15 }, { 90, 91, 92, 93, 94, 95 } },
			{ { 7, 25 }, { 36, 37, 29, 30, 38, 39, 33, 34, 40 } },
			{ { 7, 35 }, { 41, 42, 29, 30, 43, 44, 33, 34, 45 } },
			{ { 10, 100 }, { 81, 59, 58, 82, 83, 84, 85, 86 } },
			{ { 9, 0 }, { 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79 } },
			{ { 9, 0 }, { 67, 80, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79 } },
			{ { 11, 0 }, { 87, 88, 89 } },
			{ { 12, 0 }, { 60, 59, 58, 63 } } };
	/**
	 * Indexed by type: [0] module count read from the .mou file, [1] frame count for the .fl/.frm
	 * files, [2] base move step for setMoveInfo, and where present [3] and [4] are life and attack
	 * multipliers in tenths used by setEnemyInfo.
	 */
	protected byte[][] roleModulesFrames = { { 87, 66, 10 },
			{ 10, 11, 4, 10, 10 }, { 11, 14, 4, 20, 20 },
			{ 30, 20, 6, 18, 18 }, { 26, 14, 5, 15, 13 },
			{ 24, 13, 8, 10, 20 }, { 72, 29, 7, 20, 20 },
			{ 25, 24, 8, 20, 30 }, { 30, 27, 8, 20, 20 },
			{ 31, 24, 8, 10, 30 }, { 86, 38, 8, 20, 40 },
			{ 6, 4, 20, 10, 10 }, { 72, 29, 10 } };
	/**
	 * Action tables per type, filled lazily by createEnemyContainerImage and handed by reference
	 * to every enemy of that type.
	 */
	protected byte[][][][] enemyActions;

	/**
	 * Reused {x, y, w, h} buffer holding an NPC's touch area in screen coordinates for one touch
	 * test.
	 */
	private int[] tempSaleBikeArea = new int[4];

	/**
	 * True when the frame began with no camera shake, which lets a shake set during this frame
	 * survive to the end of roleUpdate.
	 */
	private boolean isCameraYInScreen;
	/**
	 * Per-frame regeneration amount in trial rooms: life / addLifeFrame, raised to 2 when that
	 * comes to 1 or less.
	 */
	private int addLife;
	private final byte addLifeFrame = 20;

	private boolean isCanPlayerAttack;
	/**
	 * Extra reach in pixels beyond the player's collision box that still triggers an auto-attack,
	 * indexed by the combo step player.doubleHit (0 to 4).
	 */
	private final byte[] playerAttackSpace = { 50, 50, 50, 60, 80 };
	/**
	 * Half-height of the depth band, per combo step, within which an enemy counts as in line for
	 * an auto-attack.
	 */
	protected final byte[] playerCommonAttackAZ = { 15, 15, 15, 15, 50 };
	/**
	 * Camera scroll per frame in the bike trial room; trial police get this as speed and 30 * 2 /
	 * 5 = 12 as their second speed.
	 */
	private final int tryOutSpeed = 30;
	protected byte[][] playerCommonAttack = { { 6 }, { 7 }, { 18, 19 },
			{ 20,21 }, { 22, 23 } };

	/**
	 * Cost table read by getSkillDander; only indexes 0 and 1 exist.
	 */
	private int[] skillDander = { 60, 100 };
	/**
	 * Length of the current hit chain; every 10th hit in it is a guaranteed critical in
	 * setHitDamage, and it resets after 50 frames without a new hit.
	 */
	protected int hitNum;
	protected int hitPauseLoop;
	/**
	 * 0 on the frame a hit is counted, then 1, then 2 while the pause runs; drawHitting picks its
	 * number style from it.
	 */
	protected byte hitState;

	protected Image[] enemyImages;
	protected Image[] enemyChangeImage;
	protected Image[] enemyToSkillBufferImage;
	/**
	 * Body names present in the room; createEnemyContainerImage loads graphics only for these, and
	 * cleanEnemyImage drops the list.
	 */
	protected byte[] allEnemyBody;
	protected short[][][] enemyModules;
	/**
	 * False while the player is in order 7 with state 13 or 14; that frame's result stops enemies,
	 * effects, soot, damage numbers and the combo timer on the next frame.
	 */
	private boolean enemyCanUpdate;
	protected short[][][][] enemyFrames;

	/**
	 * Set by setHitDamage whenever the player lands a hit, so roleUpdate counts at most one combo
	 * step per frame however many enemies were struck.
	 */
	private boolean isNewHitting;
	/**
	 * Limits the player's hit sound to one play per frame.
	 */
	private boolean isPlayerToAttackMusic;
	final byte 第一击 = 0;
	final byte 第二击 = 1;
	final byte 第三击 = 2;
	final byte 第四击 = 3;
	final byte 第五击 = 4;
	final byte 技能一 = 5;
	final byte 近距 = 0;
	final byte 远距 = 1;
	/**
	 * AI table given to police in the bike trial room; all of them share this one array instance.
	 */
	private short[][] tryOutPoliceAiInfo = { { 90, 10 }, { 30, 30, 30, 10 },
			{ 20, 80, 20, 80, 20, 80, 20, 80 } };

	/**
	 * Attack sequences per bodyName, handed to GameAI as attackArrays; empty rows belong to bodies
	 * that never get an AI attack.
	 */
	private byte[][][] roleAttackArray = {
			{},
			{ { 0, 0, 20 } },
			{ { 0, 0, 20 } },
			{ { 0, 0, 20 }, { 0, 0, 0, 20 } },
			{ { 0, 0, 20 }, { 0, 0, 0, 20 } },
			{ { 0, 0, 20 }, { 0, 0, 0, 20 }, { 0, 0, 0, 0, 20 } },
			{ { 0, 0, 15 }, { 1, 0, 15 }, { 0, 1, 0, 15 },
					{ 0, 0, 1, 0, 15 }, { 1, 1, 0, 15 } },
			{ { 0, 0, 15 }, { 1, 0, 15 }, { 0, 1, 0, 15 },
					{ 0, 0, 1, 0, 15 }, { 1, 1, 0, 15 } },
			{ { 0, 0, 15 }, { 0, 1, 0, 15 }, { 0, 0, 0, 15 },
					{ 0, 0, 0, 0, 15 }, { 0, 0, 1, 1, 0, 15 } },
			{ { 0, 0, 15 }, { 0, 1, 0, 15 }, { 0, 0, 0, 15 },
					{ 0, 0, 0, 0, 15 }, { 0, 0, 1, 1, 0, 15 } },
			{ { 0, 0, 20 }, { 1, 0, 20 }, { 0, 1, 0, 20 }, { 1, 0, 0, 20 } },
			{ { 0, 0, 20 }, { 0, 0, 0, 20 } },
			{ { 0, 0, 20 }, { 1, 0, 20 }, { 0, 1, 0, 20 }, { 1, 0, 0, 20 } },
			{ { 0, 0, 20 }, { 0, 0, 0, 20 } },
			{ { 0, 0, 20 }, { 1, 0, 20 }, { 1, 0, 0, 20 } },
			{ { 0, 0, 20 }, { 0, 0, 0, 20 } },
			{ { 0, 0, 20 }, { 1, 0, 20 }, { 0, 1, 0, 20 }, { 1, 0, 0, 20 },
					{ 1, 0, 1, 0, 20 } },
			{ { 0, 0, 20 }, { 1, 0, 20 }, { 0, 1, 0, 20 },
					{ 2, 3, 4, 0, 25 } },
			{ { 0, 0, 20 }, { 2, 3, 4, 0, 20 } },
			{ { 0, 0, 20 }, { 1, 0, 20 }, { 0, 1, 0, 20 },
					{ 2, 3, 4, 0, 25 } },
			{ { 0, 0, 20 }, { 1, 0, 20 }, { 0, 1, 0, 20 },
					{ 2, 3, 4, 0, 25 } },
			{ { 0, 1, 40 }, { 1, 1, 0, 25 }, { 1, 0, 0, 25 },
					{ 1, 1, 1, 0, 25 }, { 0, 0, 0, 0, 40 },
					{ 2, 2, 2, 2, 1, 40 } },
			{ { 0, 1, 40 }, { 1, 1, 0, 25 }, { 1, 0, 0, 25 },
					{ 1, 1, 2, 0, 25 }, { 2, 2, 2, 1, 40 } },
			{ { 0, 1, 40 }, { 1, 1, 0, 0, 25 }, { 1, 0, 0, 25 },
					{ 0, 0, 0, 1, 40 }, { 1, 1, 1, 2, 0, 25 },
					{ 2, 2, 2, 2, 1, 40 } },
			{ { 0, 0, 20 }, { 1, 0, 20 }, { 0, 1, 0, 20 },
					{ 2, 3, 4, 0, 25 }, { 5, 1, 50 } },
			{}, {}, {} };

	/**
	 * Per bodyName list of pairs handed to GameAI as randomAttackInfo; in every non-empty row the
	 * first values of the pairs add up to 100 and the second values count up from 0.
	 */
	protected byte[][] roleAiAttack = {
			{}, { 100, 0 }, { 100, 0 }, { 70, 0, 30, 1 }, { 50, 0, 50, 1 },
			{ 50, 0, 30, 1, 20, 2 }, { 40, 0, 30, 1, 10, 2, 10, 3, 10, 4 },
			{ 40, 0, 30, 1, 10, 2, 10, 3, 10, 4 },
			{ 20, 0, 20, 1, 20, 2, 20, 3, 20, 4 },
			{ 20, 0, 30, 1, 20, 2, 20, 3, 10, 4 },
			{ 40, 0, 30, 1, 20, 2, 10, 3 }, { 70, 0, 30, 1 },
			{ 40, 0, 30, 1, 20, 2, 10, 3 }, { 60, 0, 40, 1 },
			{ 50, 0, 30, 1, 20, 2 }, { 50, 0, 50, 1 },
			{ 40, 0, 30, 1, 10, 2, 10, 3, 10, 4 },
			{ 40, 0, 30, 1, 20, 2, 10, 3 }, { 50, 0, 50, 1 },
			{ 30, 0, 30, 1, 20, 2, 20, 3 }, { 20, 0, 20, 1, 30, 2, 30, 3 },
			{ 20, 0, 10, 1, 20, 2, 10, 3, 20, 4, 20, 5 },
			{ 20, 0, 20, 1, 20, 2, 20, 3, 20, 4 },
			{ 20, 0, 10, 1, 20, 2, 10, 3, 20, 4, 20, 5 },
			{ 20, 0, 10, 1, 20, 2, 50, 4 }, {}, {}, {} };

	protected GameLogic logic;

	/**
	 * Stores the game logic only; player, pool and NPC arrays stay null until createPlayer,
	 * initEnemyContainer and initAllNpc run.
	 */
	GameRoleManage(GameLogic logic) {
		this.logic = logic;
	}

	/**
	 * Loads three player image sets, then builds the hero for mode 0 (body 0) or mode 1 (body 28).
	 * Stats come from logic for the mode's level, and life and dander start full on a new mission
	 * or are restored from fightPlayerInfo otherwise, then clamped to the maximum. Only mode 0
	 * creates the bike and may start the player mounted.
	 */
	protected void createPlayer(boolean isEntryNewMission) {
		logic.canvas.createPlayerImage((byte) 0);
		logic.canvas.createPlayerImage((byte) 1);
		logic.canvas.createPlayerImage((byte) 2);
		player = new GameRole(logic);
		byte startMotoBike;
		switch (logic.currentGameMode) {
		case 0:
			player.name = 0;
			player.bodyName = player.name;
			player.type = roleTypeImageInfo[player.bodyName][0][0];
			player.x = 100;
			// Starts the player halfway down the walkable band; with a band from 110 to 250 that
			// is 110 + 140 / 2 = 180.
			player.y = getMoveAreaYT() + (getMoveAreaYB() - getMoveAreaYT())
					/ 2;
			player.face = true;
			player.isDrawSprite = true;

			addPlayerSkillInfo();
			setMoveInfo(player);

			player.leavel = logic.playerLeavel;
			player.nonceExperience = logic.playerExperience;
			player.life = logic.getPlayerLife(player);
			player.dander = logic.getPlayerDander(player);

			player.attack = logic.getPlayerCommonAttack(player.leavel);
			player.defend = logic.getPlayerCommonDefend(player.leavel);
			player.doubleAttack = logic.getPlayerCommonDoubleAttack(player.leavel);
			player.experience = logic.getPlayerCommonExperience(player.leavel);

			player.nonceLife = player.life;
			player.nonceDander = player.dander;
			// Carrying life and dander over from the previous room; the clamps below keep them
			// under the maxima, which may have changed with the level.
			if (!isEntryNewMission) {
				player.nonceLife = logic.fightPlayerInfo[0];
				player.nonceDander = logic.fightPlayerInfo[1];
			}
			if (player.nonceLife > player.life) {
				player.nonceLife = player.life;
			}
			if (player.nonceDander > player.dander) {
				player.nonceDander = player.dander;
			}
			// Life-bar length scaled to the canvas bar width; multiplying before dividing keeps
			// integer precision, e.g. 500 of 1000 life with a 100-pixel bar gives 50.
			player.bloodLife = player.nonceLife * logic.canvas.bloodInfo[0]
					/ player.life;

			// The trial bike room forces bike 1 and a mounted start at x 280; otherwise the player
			// starts mounted only when logic says so and a bike is owned (index 0 or more).
			startMotoBike = logic.playerMotoBike;
			if (logic.isTryOutMotoRoom) {
				startMotoBike = 1;
				player.isByMotoBike = true;
				player.x = 280;
			} else if (logic.isByMotoBike && startMotoBike >= 0) {
				player.isByMotoBike = true;
			}
			// The bike must exist before setPlayerByMotoBike, which reads playerMoto.name to pick
			// the rider graphics.
			createPlayerMoto(startMotoBike);
			player.tryOutSpeed = 30;
			player.tryOutXDSpeed = 10;
			if (player.isByMotoBike) {
				setPlayerByMotoBike();
			} else {
				setPlayerOnFoot();
			}
			// Order 0 is set only after the action tables are attached, since setOrder works from
			// the current action set.
			player.setOrder((byte) 0);
			break;
		case 1:
			player.name = 28;
			player.bodyName = player.name;
			player.type = roleTypeImageInfo[player.bodyName][0][0];
			player.x = 100;
			player.y = getMoveAreaYT() + (getMoveAreaYB() - getMoveAreaYT())
					/ 2;
			player.face = true;
			player.isDrawSprite = true;
			addPlayerSkillInfo();
			setMoveInfo(player);
			player.leavel = logic.playerLeavel2;
			player.nonceExperience = logic.playerExperience2;
			player.life = logic.getPlayerLife(player);
			player.dander = logic.getPlayerDander(player);
			player.attack = logic.getPlayerCommonAttack(player.leavel);
			player.defend = logic.getPlayerCommonDefend(player.leavel);
			player.doubleAttack = logic.getPlayerCommonDoubleAttack(player.leavel);
			player.experience = logic.getPlayerCommonExperience(player.leavel);
			player.nonceLife = player.life;
			player.nonceDander = player.dander;
			if (!isEntryNewMission) {
				player.nonceLife = logic.fightPlayerInfo[0];
				player.nonceDander = logic.fightPlayerInfo[1];
			}
			if (player.nonceLife > player.life) {
				player.nonceLife = player.life;
			}
			if (player.nonceDander > player.dander) {
				player.nonceDander = player.dander;
			}
			player.bloodLife = player.nonceLife * logic.canvas.bloodInfo[0]
					/ player.life;
			setPlayerOnFoot();
			player.setOrder((byte) 0);
			break;
		}
	}

	/**
	 * A negative bike index falls back to bike 0. The bike is parked hidden and idle at the
	 * player's spot, so it only appears once the player dismounts.
	 */
	private void createPlayerMoto(byte motoType) {
		byte type = motoType;
		if (type < 0) {
			type = 0;
		}
		playerMoto = new GamePlayerMoto(logic);
		playerMoto.isPlayerFallMoto = true;
		setMotoBikeActionInfo(type);
		playerMoto.x = player.x;
		playerMoto.y = player.y;
		playerMoto.face = player.face;
		playerMoto.isDrawSprite = false;
		playerMoto.isRun = false;
		playerMoto.currentMotoBikeAcceleration = 2;
		playerMoto.currentMotoBikeMaxSpeed = 20;
		playerMoto.setOrder((byte) 0);
	}

	/**
	 * Swaps the bike's action, module, frame and image sets to those the canvas keeps for
	 * motoName; used on creation, on a bike change and before remounting.
	 */
	protected void setMotoBikeActionInfo(byte motoName) {
		playerMoto.name = motoName;
		playerMoto.bodyName = playerMoto.name;
		playerMoto.action = logic.canvas.getPlayerMotoAction(playerMoto.name);
		playerMoto.modules = logic.canvas
				.getPlayerMotoModules(playerMoto.name);
		playerMoto.frames = logic.canvas.getPlayerMotoFrames(playerMoto.name);
		playerMoto.image = logic.canvas.getPlayerMotoImages(playerMoto.name);
	}

	/**
	 * Gives the player the rider-on-bike drawing set of the current bike, so player and bike
	 * render as one sprite while riding.
	 */
	private void setPlayerByMotoBike() {
		if (player != null) {
			player.action = logic.canvas.getPlayerMotoAction(playerMoto.name);
			player.modules = logic.canvas.getPlayerMotoModules(playerMoto.name);
			player.frames = logic.canvas.getPlayerMotoFrames(playerMoto.name);
			player.image = logic.canvas.getPlayerMotoImages(playerMoto.name);

			player.isByMotoBike = true;
		}
	}

	private void setPlayerOnFoot() {
		if (player != null) {
			player.action = logic.canvas.playerAction;
			player.modules = logic.canvas.playerModules;
			player.frames = logic.canvas.playerFrames;
			player.image = logic.canvas.playerImages;

			player.isByMotoBike = false;
		}
	}

	/**
	 * Switches to another bike. If riding, the rider graphics are refreshed; if the bike is
	 * running riderless, only the bike refreshes; otherwise the player is put straight onto the
	 * new bike. Walking or standing orders (0 or 1) are re-applied so the new action table takes
	 * effect, other orders fall back to 0. Choosing bike 2 also hides the first visible NPC named
	 * 3.
	 */
	protected void changeMotoBike(byte motoName) {
		setMotoBikeActionInfo(motoName);
		if (player.isByMotoBike) {
			setPlayerByMotoBike();
			// Calling setOrder with the same order restarts it against the newly attached action
			// table.
			if (player.order == 0 || player.order == 1) {
				player.setOrder(player.order);
			} else {
				player.setOrder((byte) 0);
			}
			playerMoto.setOrder((byte) 0);
		} else {
			if (playerMoto.isDrawSprite && playerMoto.isRun) {
				if (playerMoto.order == 0 || playerMoto.order == 1) {
					playerMoto.setOrder(playerMoto.order);
				} else {
					playerMoto.setOrder((byte) 0);
				}
			} else {
				setPlayerByMotoBike();
				if (player.order == 0 || player.order == 1) {
					player.setOrder(player.order);
				} else {
					player.setOrder((byte) 0);
				}
				playerMoto.setOrder((byte) 0);
			}
		}
		if (npcContainer != null && playerMoto.name == 2) {
			for (byte i = 0; i < npcContainer.length; i++) {
				if (npcContainer[i] != null && npcContainer[i].isDrawSprite
						&& npcContainer[i].name == 3) {
					npcContainer[i].isDrawSprite = false;
					break;
				}
			}
		}
	}

	/**
	 * True when the player rides or when the bike is out and moving on its own; setByMotoOrFoot
	 * uses it to choose between dismounting and mounting.
	 */
	protected boolean isPlayerBodyMoto() {
		return player.isByMotoBike ? true : playerMoto != null
				&& playerMoto.isDrawSprite && playerMoto.isRun;
	}

	/**
	 * Toggle for the mount key. Riding: the player goes on foot and the bike is hidden rather than
	 * left behind. Bike running alone: it is hidden. Neither: the player mounts the owned bike,
	 * and nothing happens when logic.playerMotoBike is negative.
	 */
	private void setByMotoOrFoot() {
		if (isPlayerBodyMoto()) {
			if (player.isByMotoBike) {
				setPlayerOnFoot();
				player.setOrder((byte) 0);
				playerMoto.isRun = false;
				playerMoto.isDrawSprite = false;
			} else {
				playerMoto.isRun = false;
				playerMoto.isDrawSprite = false;
			}
		} else {
			if (logic.playerMotoBike >= 0) {
				setMotoBikeActionInfo(logic.playerMotoBike);
				setPlayerByMotoBike();
				if (player.order == 0 || player.order == 1) {
					player.setOrder(player.order);
				} else {
					player.setOrder((byte) 0);
				}
				playerMoto.setOrder((byte) 0);
			}
		}
	}

	/**
	 * Builds one level per skill of the current mode; playerKeyAction and setPlayerSkillGetUp
	 * treat a level below 0 as a skill not learned.
	 */
	protected void addPlayerSkillInfo() {
		if (logic.currentGameMode == 0) {
			player.currentSkill = new byte[logic.currentSkill.length];
		} else {
			player.currentSkill = new byte[logic.currentSkill2.length];
		}
		for (byte i = 0; i < player.currentSkill.length; i++) {
			player.currentSkill[i] = logic.getHaveSkillLeavel(i);
		}
	}

	/**
	 * Drops the player's and bike's references to drawing data before asking the canvas to release
	 * the player images.
	 */
	protected void cleanPlayer() {
		if (player != null) {
			player.action = null;
			player.modules = null;
			player.frames = null;
			if (player.image != null) {
				for (int i = 0; i < player.image.length; i++) {
					player.image[i] = null;
				}
				player.image = null;
			}
			player = null;
		}
		if (playerMoto != null) {
			playerMoto.action = null;
			playerMoto.modules = null;
			playerMoto.frames = null;
			if (playerMoto.image != null) {
				for (int i = 0; i < playerMoto.image.length; i++) {
					playerMoto.image[i] = null;
				}
				playerMoto.image = null;
			}
			playerMoto = null;
		}

		logic.canvas.cleanPlayerImage();
	}

	/**
	 * Allocates the pool and 30x7 effect, soot and damage tables plus the 30x2 roll-cue table,
	 * sharing one dimension array between the calls. It resets the combo, slow motion, boss bar
	 * and mission flags for the room. In the bike trial room the mission is marked over at once,
	 * with the door open and the next room set.
	 */
	protected void initEnemyContainer() {
		enemyContainer = new GameRole[enemyContainerSize];
		int[] index = { enemyContainer.length, 7 };
		effect = (int[][]) Array.newInstance(int.class, index);

		index[0] = effect.length;
		soot = (int[][]) Array.newInstance(int.class, index);

		index[0] = effect.length;
		damage = (int[][]) Array.newInstance(int.class, index);

		index[0] = effect.length;
		index[1] = 2;
		logic.canvas.rollCueInfo = (byte[][]) Array.newInstance(byte.class,
				index);
		logic.canvas.rollCueStr = new String[logic.canvas.rollCueInfo.length];

		initHiting();

		importantEnemy = new byte[0];
		logic.fushEnemyNum = 0;
		logic.isMissionOver = false;
		isFightSlow = false;
		fightSlowJust = false;
		fightSlowLoop = 0;
		currentShowBossLife = -1;
		logic.currentFushEnemyBoxRoom = 0;
		logic.isFightResultTime = false;
		logic.fightResultTime = 0;
		if (logic.isTryOutMotoRoom) {
			logic.isMissionOver = true;
			logic.isWinGame = 0;
			logic.gameScreen.doorOpen = true;
			logic.nextRoom = (byte) (logic.currentRoom + 1);
			logic.nextMission = logic.currentMission;
		}
	}

	/**
	 * Places an enemy in the first slot that is empty or free (canBuild) and returns its index, or
	 * -1 when the pool is missing or full. The type must be set before createEnemyActionData and
	 * setMoveInfo read it, and stats before the boss bar. The AI is created last because it needs
	 * the finished role and the player.
	 */
	protected byte createOneEnemy(byte bodyName, boolean isBoss, boolean canFlash,
			int x, int y, boolean face) {
		if (enemyContainer == null)
			return -1;
		for (byte i = 0; i < enemyContainer.length; i++) {
			if (enemyContainer[i] == null
					|| (enemyContainer[i] != null && enemyContainer[i].canBuild)) {
				enemyContainer[i] = new GameRole(logic);
				enemyContainer[i].containerIndex = i;
				enemyContainer[i].name = bodyName;
				enemyContainer[i].bodyName = enemyContainer[i].name;
				enemyContainer[i].type = roleTypeImageInfo[enemyContainer[i].bodyName][0][0];
				createEnemyActionData(enemyContainer[i]);

				enemyContainer[i].face = face;
				enemyContainer[i].isDrawSprite = true;
				enemyContainer[i].x = x;
				enemyContainer[i].y = y;
				enemyContainer[i].z = enemyContainer[i].initZ;
				enemyContainer[i].canFlash = canFlash;
				enemyContainer[i].isBoss = isBoss;

				setMoveInfo(enemyContainer[i]);
				setEnemyInfo(enemyContainer[i], logic.currentMission,
						logic.currentRoom);
				if (enemyContainer[i].isBoss) {
					currentShowBossLife = i;
					// The bar is 269 pixels wide; since nonceLife equals life at creation, a new
					// boss starts at the full 269.
					enemyContainer[i].bloodLife = enemyContainer[i].nonceLife
							* 269 / enemyContainer[i].life;
				}
				// Type 10 outside mode 1 starts mounted, with actions 0 and 1 replaced by the
				// police bike actions.
				if (enemyContainer[i].type == 10
						&& logic.currentGameMode != 1) {
					enemyContainer[i].isByMotoBike = true;
					enemyContainer[i].action[0] = getPoliceMotoActions((byte) 0);
					enemyContainer[i].action[1] = getPoliceMotoActions((byte) 1);
				}
				setInitWave(enemyContainer[i]);
				enemyContainer[i].setOrder((byte) 0);
				enemyContainer[i].ai = new GameAI(enemyContainer[i], player,
						logic);
				setAiInfo(enemyContainer[i]);
				return i;
			}
		}
		return -1;
	}

	/**
	 * Boxes take pool slots like enemies but get no AI and no move steps; life 1 and defend 0 mean
	 * any hit that deals damage destroys them.
	 */
	protected byte createOneBox(byte bodyName, int x, int y) {
		if (enemyContainer == null)
			return -1;
		for (byte i = 0; i < enemyContainer.length; i++) {
			if (enemyContainer[i] == null
					|| (enemyContainer[i] != null && enemyContainer[i].canBuild)) {
				enemyContainer[i] = new GameRole(logic);
				enemyContainer[i].containerIndex = i;
				enemyContainer[i].name = bodyName;
				enemyContainer[i].bodyName = enemyContainer[i].name;
				enemyContainer[i].type = roleTypeImageInfo[enemyContainer[i].bodyName][0][0];
				createEnemyActionData(enemyContainer[i]);

				enemyContainer[i].face = true;
				enemyContainer[i].isDrawSprite = true;
				enemyContainer[i].x = x;
				enemyContainer[i].y = y;

				setEnemyInfo(enemyContainer[i], logic.currentMission,
						logic.currentRoom);
				enemyContainer[i].life = 1;
				enemyContainer[i].nonceLife = enemyContainer[i].life;
				enemyContainer[i].defend = 0;
				enemyContainer[i].setOrder((byte) 0);
				return i;
			}
		}
		return -1;
	}

	/**
	 * Body 24 is a type 10 police rider. In the trial run it faces toward larger x, starts in
	 * order 1 and is driven by GamePoliceAI at speeds 30 and 12; otherwise it gets the normal
	 * enemy AI and projectiles. Returns the slot or -1 as createOneEnemy does.
	 */
	protected byte createOnePolice(int x, int y, boolean face, boolean isTryOut) {
		if (enemyContainer == null)
			return -1;
		for (byte i = 0; i < enemyContainer.length; i++) {
			if (enemyContainer[i] == null
					|| (enemyContainer[i] != null && enemyContainer[i].canBuild)) {
				enemyContainer[i] = new GameRole(logic);
				enemyContainer[i].containerIndex = i;
				enemyContainer[i].name = 24;
				enemyContainer[i].bodyName = enemyContainer[i].name;
				enemyContainer[i].type = roleTypeImageInfo[enemyContainer[i].bodyName][0][0];
				createEnemyActionData(enemyContainer[i]);
				if (isTryOut) {
					enemyContainer[i].face = true;
				} else {
					enemyContainer[i].face = face;
				}
				enemyContainer[i].isDrawSprite = true;
				enemyContainer[i].x = x;
				enemyContainer[i].y = y;
				enemyContainer[i].z = enemyContainer[i].initZ;

				setMoveInfo(enemyContainer[i]);
				setEnemyInfo(enemyContainer[i], logic.currentMission,
						logic.currentRoom);
				enemyContainer[i].isByMotoBike = true;
				enemyContainer[i].action[0] = getPoliceMotoActions((byte) 0);
				enemyContainer[i].action[1] = getPoliceMotoActions((byte) 1);
				if (isTryOut) {
					enemyContainer[i].setOrder((byte) 1);
					enemyContainer[i].policeAi = new GamePoliceAI(
							enemyContainer[i], player, logic);
					enemyContainer[i].policeAi.setSpeed(tryOutSpeed,
							tryOutSpeed * 2 / 5);
					setTryOutPoliceAiInfo(enemyContainer[i]);
				} else {
					setInitWave(enemyContainer[i]);
					enemyContainer[i].setOrder((byte) 0);
					enemyContainer[i].ai = new GameAI(enemyContainer[i],
							player, logic);
					setAiInfo(enemyContainer[i]);
				}

				return i;
			}
		}
		return -1;
	}

	/**
	 * Body 27 is a type 11 car placed at mid-depth, just left of the camera: its x is CameraX
	 * minus the left offset of frame 0's first rectangle, which is only readable after
	 * createEnemyActionData. Like a box it has 1 life and no AI.
	 */
	protected byte createOnePoliceCar() {
		if (enemyContainer == null)
			return -1;
		for (byte i = 0; i < enemyContainer.length; i++) {
			if (enemyContainer[i] == null
					|| (enemyContainer[i] != null && enemyContainer[i].canBuild)) {
				enemyContainer[i] = new GameRole(logic);
				enemyContainer[i].containerIndex = i;
				enemyContainer[i].name = 27;
				enemyContainer[i].bodyName = enemyContainer[i].name;
				enemyContainer[i].type = roleTypeImageInfo[enemyContainer[i].bodyName][0][0];
				createEnemyActionData(enemyContainer[i]);
				enemyContainer[i].face = true;
				enemyContainer[i].y = getMoveAreaYT()
						+ (getMoveAreaYB() - getMoveAreaYT()) / 2;
				enemyContainer[i].x = logic.canvas.c.CameraX
						- Math.abs(enemyContainer[i].frames[0][1][0]);
				enemyContainer[i].isDrawSprite = true;
				enemyContainer[i].z = enemyContainer[i].initZ;

				setMoveInfo(enemyContainer[i]);
				setEnemyInfo(enemyContainer[i], logic.currentMission,
						logic.currentRoom);
				enemyContainer[i].life = 1;
				enemyContainer[i].nonceLife = enemyContainer[i].life;
				enemyContainer[i].defend = 0;
				enemyContainer[i].setOrder((byte) 0);
				return i;
			}
		}
		return -1;
	}

	/**
	 * The NPC array is always allocated with four slots, but NPCs are built only in the bike-sale
	 * room; NPC 3 is hidden once the player owns bike 2 or higher.
	 */
	protected void initAllNpc() {
		npcContainer = new GameNpc[npcInfo.length];
		if (logic.isSaleMotoRoom()) {
			for (byte i = 0; i < npcInfo.length; i++) {
				createOneNpc(i, npcInfo[i][0], npcInfo[i][1], i != 3);
				if (i == 3 && logic.playerMotoBike >= 2) {
					npcContainer[i].isDrawSprite = false;
				}
			}
		}
	}

	/**
	 * Clears every NPC's drawing data and the array itself, then asks for garbage collection.
	 */
	private void cleanAllNpc() {
		if (npcContainer != null) {
			for (byte i = 0; i < npcContainer.length; i++) {
				if (npcContainer[i] != null) {
					npcContainer[i].action = null;
					npcContainer[i].frames = null;
					npcContainer[i].modules = null;
					if (npcContainer[i].image != null) {
						for (byte j = 0; j < npcContainer[i].image.length; j++) {
							npcContainer[i].image[j] = null;
						}
						npcContainer[i].image = null;
					}
					npcContainer[i] = null;
				}
			}
			npcContainer = null;
			Util.gameGC();
		}
	}

	/**
	 * npcName doubles as slot index and bike index, and names outside the array are ignored; the
	 * type comes from the canvas bike table rather than roleTypeImageInfo.
	 */
	private void createOneNpc(byte npcName, int x, int y, boolean face) {
		if (npcContainer != null && npcName >= 0
				&& npcName < npcContainer.length) {
			npcContainer[npcName] = new GameNpc(logic);
			npcContainer[npcName].name = npcName;
			npcContainer[npcName].bodyName = npcContainer[npcName].name;
			npcContainer[npcName].type = logic.canvas.playerMotoTypeImage[npcContainer[npcName].bodyName][0][0];
			createNpcActionData(npcContainer[npcName]);

			npcContainer[npcName].x = x;
			npcContainer[npcName].y = y;
			npcContainer[npcName].face = face;
			npcContainer[npcName].isDrawSprite = true;
			npcContainer[npcName].setOrder((byte) 0);
		}
	}

	/**
	 * NPCs other than 3 get a one-action table made of bike action 2 alone; NPC 3 keeps the bike's
	 * full action set.
	 */
	private void createNpcActionData(GameNpc role) {
		if (role.bodyName != 3) {
			role.action = new byte[1][][];
			role.action[0] = logic.canvas.getPlayerMotoAction(role.bodyName)[2];
		} else {
			role.action = logic.canvas.getPlayerMotoAction(role.bodyName);
		}
		role.modules = logic.canvas.getPlayerMotoModules(role.bodyName);
		role.frames = logic.canvas.getPlayerMotoFrames(role.bodyName);
		role.image = logic.canvas.getPlayerMotoImages(role.bodyName);
	}

	private void npcUpdate() {
		if (npcContainer != null) {
			for (byte i = 0; i < npcContainer.length; i++) {
				if (npcContainer[i] != null && npcContainer[i].isDrawSprite) {
					npcContainer[i].actorUpDate();
				}
			}
		}
	}

	/**
	 * Draws only the NPCs that Util.isCanDrawFight places in the band starting at topY, so
	 * drawRole can interleave them with other actors by depth.
	 */
	private void drawAllNpc(int topY) {
		if (npcContainer != null) {
			for (byte i = 0; i < npcContainer.length; i++) {
				if (npcContainer[i] != null
						&& npcContainer[i].isDrawSprite
						&& Util.isCanDrawFight(npcContainer[i].y, topY)) {
					npcContainer[i].drawActor(logic.canvas.c);
				}
			}
		}
	}

	/**
	 * Only types 7, 8 and 10 carry projectiles, so only they get initWave.
	 */
	private void setInitWave(GameRole role) {
		if (role.type == 7 || role.type == 8 || role.type == 10) {
			role.initWave();
		}
	}

	/**
	 * Sets level, experience, attack, defense, dander and life from mode, mission and room.
	 * Example in mode 0, mission 1, room 2, body 6 (type 2): base 1 + 10 + 4 = 15, level 15,
	 * experience 100 + 14 * 40 = 660, attack (15 * 15 + 40) * 20 / 10 = 530, life (180 * 15 + 400)
	 * * 20 / 10 = 6200, defense 15, dander 13.
	 */
	private void setEnemyInfo(GameRole role, byte mission, byte room) {
		int initDengJi = 1;
		switch (logic.currentGameMode) {
		case 0:
			// Missions repeat in cycles of six through mission % 6; missions 6 and later add 150
			// levels below and use a flatter experience formula.
			initDengJi = 1 + mission % 6 * 10 + room * 2;
			if (mission < 6) {
				if (!logic.isTryOutMotoRoom && role.type == 10) {
					initDengJi = 60;
				}
				role.leavel = roleTypeImageInfo[role.bodyName][0][1] / 4 + initDengJi;
				if (role.leavel <= 0)
					role.leavel = 1;
				role.experience = 100 + (role.leavel - 1) * 40;
			} else {
				role.leavel = roleTypeImageInfo[role.bodyName][0][1] / 4 + initDengJi
						+ 150;
				if (role.leavel <= 0)
					role.leavel = 1;
				role.experience = 100 + role.leavel / 4 * 40;
			}
			break;
		case 1:
			// In mode 1, room 0 gives a base of -10, so weak bodies fall to level 0 or less and
			// are lifted to 1.
			initDengJi = (room - 1) * 10;
			role.leavel = roleTypeImageInfo[role.bodyName][0][1] / 4 + initDengJi;
			if (role.leavel <= 0)
				role.leavel = 1;
			role.experience = 100 + (role.leavel - 1) * 40;
			break;
		}

		role.nonceExperience = role.experience;
		role.attack = (15 * role.leavel + 40) * roleModulesFrames[role.type][4] / 10;
		role.defend = role.leavel;
		role.dander = 10 + role.leavel / 4;
		role.nonceDander = role.dander;
		role.life = (180 * role.leavel + 400) * roleModulesFrames[role.type][3]
				/ 10;
		// && binds tighter than ||, so this applies to mode 0 bosses and to police outside the
		// trial room. Life is multiplied by (mission % 6 + 1) / 2 + 2, e.g. 4 for mission 3, while
		// attack and defense grow by half.
		if (logic.currentGameMode == 0 && role.isBoss
				|| !logic.isTryOutMotoRoom && role.type == 10) {
			role.life *= (mission % 6 + 1) / 2 + 2;
			role.attack = role.attack * 3 / 2;
			role.defend = role.defend * 3 / 2;
		}
		role.nonceLife = role.life;
	}

	/**
	 * Derives the move steps from the type's base step; type 2 with base 4 gets 4 and 3, doubled
	 * to 8 and 6.
	 */
	private void setMoveInfo(GameRole role) {
		role.initX1 = roleModulesFrames[role.type][2];
		role.initY1 = role.initX1 / 2 + 1;

		role.initX2 = role.initX1 * 2;
		role.initY2 = role.initY1 * 2;
	}

	/**
	 * Loads enemy resources in stages: stage 0 allocates the type tables and a 96-slot image
	 * table, stages 1 to 5 each load one part of allEnemyBody, and any later stage loads the two
	 * shared effect image sets. Null checks skip anything already loaded, so bodies sharing a type
	 * or image cost nothing extra.
	 */
	protected void createEnemyContainerImage(byte stage) {
		if (allEnemyBody == null || (allEnemyBody != null && allEnemyBody.length<=0))
			return;
		if (stage == 0) {
			enemyActions = new byte[12][][][];
			enemyModules = new short[enemyActions.length][][];
			enemyFrames = new short[enemyActions.length][][][];
			enemyImages = new Image[96];
		} else if (stage < 6) {
			// the enemy bodies are loaded in five parts, one per call
			byte inc = (byte) (allEnemyBody.length / 5 + 1);
			// With 12 bodies inc is 12 / 5 + 1 = 3, so stages 1 to 4 load indexes 0-2, 3-5, 6-8
			// and 9-11, and stage 5 is clamped to an empty range.
			byte startIndex = (byte) ((stage - 1) * inc);
			byte endIndex = (byte) (startIndex + inc);
			if (endIndex > allEnemyBody.length) {
				endIndex = (byte) allEnemyBody.length;
			}
			byte type;
			for (byte i = startIndex; i < endIndex; i++) {
				type = roleTypeImageInfo[allEnemyBody[i]][0][0];
				if (enemyActions[type] == null) {
					enemyActions[type] = getRoleActions(type);
				}
				if (enemyModules[type] == null) {
					enemyModules[type] = Util.getPlanarArray(
							roleModulesFrames[type][0], 5,
							"/actors/info/" + type + ".mou");
				}
				if (enemyFrames[type] == null) {
					enemyFrames[type] = Util
							.getThreeDimensionalArray(
									roleModulesFrames[type][1],
									4, "/actors/info/"
											+ type + ".fl", "/actors/info/"
											+ type + ".frm");
				}
				for (byte j = 0; j < roleTypeImageInfo[allEnemyBody[i]][1].length; j++) {
					if (enemyImages[roleTypeImageInfo[allEnemyBody[i]][1][j]] == null) {
						enemyImages[roleTypeImageInfo[allEnemyBody[i]][1][j]] = Util
								.createImage("/actors/enemy/"
										+ roleTypeImageInfo[allEnemyBody[i]][1][j]
										+ ".png");
					}
				}
			}
		} else {
			if (enemyChangeImage == null) {
				enemyChangeImage = Util.createImages("/actors/toSkill", 2);
			}
			if (enemyToSkillBufferImage == null) {
				enemyToSkillBufferImage = Util.createImages("/actors/skillBuffer", 2);
			}
		}
	}

	/**
	 * Shares the type's loaded tables by reference and builds a per-role image array from shared
	 * images; the type must already be loaded by createEnemyContainerImage.
	 */
	private void createEnemyActionData(GameRole role) {
		byte type = role.type;
		role.action = enemyActions[type];
		role.modules = enemyModules[type];
		role.frames = enemyFrames[type];
		role.image = new Image[roleTypeImageInfo[role.bodyName][1].length];
		for (byte i = 0; i < role.image.length; i++) {
			role.image[i] = enemyImages[roleTypeImageInfo[role.bodyName][1][i]];
		}
	}

	/**
	 * Frees every enemy, type table and image set, then the NPCs; afterwards the createOne*
	 * methods return -1 until initEnemyContainer runs again.
	 */
	protected void cleanEnemyImage() {
		allEnemyBody = null;

		if (enemyContainer != null) {
			for (byte i = 0; i < enemyContainer.length; i++) {
				if (enemyContainer[i] != null) {
					enemyContainer[i].modules = null;
					enemyContainer[i].frames = null;
					for (byte j = 0; j < enemyContainer[i].image.length; j++) {
						enemyContainer[i].image[j] = null;
					}
					enemyContainer[i].image = null;
					enemyContainer[i].ai = null;
					enemyContainer[i] = null;
				}
			}
			enemyContainer = null;
			Util.gameGC();
		}
		if (enemyImages != null) {
			for (byte i = 0; i < enemyImages.length; i++) {
				enemyImages[i] = null;
			}
			enemyImages = null;
			Util.gameGC();
		}
		if (enemyActions != null) {
			for (byte i = 0; i < enemyActions.length; i++) {
				enemyActions[i] = null;
			}
			enemyActions = null;
		}
		if (enemyModules != null) {
			for (byte i = 0; i < enemyModules.length; i++) {
				enemyModules[i] = null;
			}
			enemyModules = null;
		}
		if (enemyFrames != null) {
			for (byte i = 0; i < enemyFrames.length; i++) {
				enemyFrames[i] = null;
			}
			enemyFrames = null;
		}
		if (enemyChangeImage != null) {
			for (byte i = 0; i < enemyChangeImage.length; i++) {
				enemyChangeImage[i] = null;
			}
			enemyChangeImage = null;
			Util.gameGC();
		}
		if (enemyToSkillBufferImage != null) {
			for (byte i = 0; i < enemyToSkillBufferImage.length; i++) {
				enemyToSkillBufferImage[i] = null;
			}
			enemyToSkillBufferImage = null;
			Util.gameGC();
		}
		currentShowBossLife = -1;

		cleanAllNpc();
	}

	/**
	 * Input is accepted only in orders 0 to 3; other orders lock out both movement and fight keys.
	 */
	protected boolean canFightKey() {
		return player != null
				&& (player.order == 0 || player.order == 1 || player.order == 2 || player.order == 3);
	}

	/**
	 * Turns up/down and left/right keys into move commands (1 up, 2 down, 3 left, 4 right, 0
	 * none). When both keys of a pair are held, no branch matches and the previous command stays.
	 * Any command starts order 1, and the trial bike room keeps order 1 even with no input.
	 */
	protected void playerMoveKeyAction() {
		if (!canFightKey())
			return;
		if (((Control.IsKeyDown(KeyUp) || Control.IsKeyHold(KeyUp)) && !Control
				.IsKeyDown(KeyDown) && !Control.IsKeyHold(KeyDown))) {
			player.playerMoveYCommand = 1;
		} else if (((Control.IsKeyDown(KeyDown) || Control.IsKeyHold(KeyDown)) && !Control
				.IsKeyDown(KeyUp) && !Control.IsKeyHold(KeyUp))) {
			player.playerMoveYCommand = 2;
		} else if ((!Control.IsKeyDown(KeyUp) && !Control.IsKeyHold(KeyUp)
				&& !Control.IsKeyDown(KeyDown) && !Control.IsKeyHold(KeyDown))) {
			player.playerMoveYCommand = 0;
		}

		if (((Control.IsKeyDown(KeyLeft) || Control.IsKeyHold(KeyLeft)) && !Control
				.IsKeyDown(KeyRight) && !Control.IsKeyHold(KeyRight))) {
			player.playerMoveXCommand = 3;
		} else if (((Control.IsKeyDown(KeyRight) || Control.IsKeyHold(KeyRight)) && !Control
				.IsKeyDown(KeyLeft) && !Control.IsKeyHold(KeyLeft))) {
			player.playerMoveXCommand = 4;
		} else if ((!Control.IsKeyDown(KeyLeft) && !Control.IsKeyHold(KeyLeft)
				&& !Control.IsKeyDown(KeyRight) && !Control.IsKeyHold(KeyRight))) {
			player.playerMoveXCommand = 0;
		}

		if (player.playerMoveXCommand != 0 || player.playerMoveYCommand != 0) {
			player.setOrder((byte) 1);
		} else {
			if (logic.isTryOutMotoRoom) {
				if (player.order != 1) {
					player.setOrder((byte) 1);
				}
			}
		}
	}

	/**
	 * The first chain allows one action per frame in priority order: attack-mode toggle, manual
	 * attack, mount/dismount, first skill, second skill. The second chain handles the special
	 * skill or pause, and only when neither fires does it test for a tap on a sale bike.
	 */
	protected void playerKeyAction() {
		playerMoveKeyAction();
		if (!canFightKey())
			return;

		if (Control.IsTouchDown(logic.canvas.fightKeyTouchArea[logic.canvas.攻击切换键])) {// 攻击模式
			// In mode 0 the toggle works only once fightKeyOpen is non-zero; before that, a tap
			// while teachState[0] is 1 shows the ROUND_TISHI1 tip instead.
			if (logic.currentGameMode == 0) {
				if (logic.fightKeyOpen != 0) {
					logic.canvas.isFightKeyMode = !logic.canvas.isFightKeyMode;
				} else {
					if (logic.teachState[0] == 1) {
						logic.roundState = ROUND_TISHI1;
					}
				}
			} else {
				logic.canvas.isFightKeyMode = !logic.canvas.isFightKeyMode;
			}
		} else if (logic.canvas.isFightKeyMode
				&& ((Control.IsKeyDown(KeyFire)
						|| Control.IsKeyHold(KeyFire) || Control
						.IsTouchHold(logic.canvas.fightKeyTouchArea[logic.canvas.攻击键])))) {// 普通攻击
			// A manual attack starts only from standing on foot; while walking or riding the key
			// does nothing.
			if (player != null && player.order == 0 && !player.isByMotoBike) {
				player.setOrder((byte) 2);
			}
		} else if (Control.IsTouchDown(logic.canvas.fightKeyTouchArea[logic.canvas.上下车键])) {
			if (logic.currentGameMode == 0 && !logic.isTryOutMotoRoom) {
				setByMotoOrFoot();
			}
		} else if (Control.IsKeyDown(2)
				|| Control.IsTouchDown(logic.canvas.fightKeyTouchArea[logic.canvas.天龙脚键])) {// 天龙脚
			// The skill needs skill 1 learned and enough dander. In mode 0 a rider first steps
			// off, leaving the bike running, and the trial bike room blocks the skill entirely.
			int tempSkillDander;
			if (logic.currentGameMode == 0) {
				if (!logic.isTryOutMotoRoom) {
					if (logic.getHaveSkillLeavel((byte) 1) >= 0) {
						tempSkillDander = logic.getPlayerSkillDander(player,
								(byte) 0);
						if (player.nonceDander >= tempSkillDander) {
							player.nonceDander -= tempSkillDander;
							setPlayerFollowMotoBike();
							player.setSkillOrder((byte) 0);
						}
					}
				}
			} else {
				if (logic.getHaveSkillLeavel((byte) 1) >= 0) {
					tempSkillDander = logic.getPlayerSkillDander(player,
							(byte) 0);
					if (player.nonceDander >= tempSkillDander) {
						player.nonceDander -= tempSkillDander;
						player.setSkillOrder((byte) 0);
					}
				}
			}
		} else if (Control.IsKeyDown(8)
				|| Control.IsTouchDown(logic.canvas.fightKeyTouchArea[logic.canvas.龙气破键])) {// 龙气破
			int tempSkillDander;
			if (logic.currentGameMode == 0) {
				if (!logic.isTryOutMotoRoom) {
					if (logic.getHaveSkillLeavel((byte) 2) >= 0) {
						tempSkillDander = logic.getPlayerSkillDander(player,
								(byte) 1);
						if (player.nonceDander >= tempSkillDander) {
							player.nonceDander -= tempSkillDander;
							setPlayerFollowMotoBike();
							player.setSkillOrder((byte) 1);
						}
					}
				}
			} else {
				if (logic.getHaveSkillLeavel((byte) 2) >= 0) {
					tempSkillDander = logic.getPlayerSkillDander(player,
							(byte) 1);
					if (player.nonceDander >= tempSkillDander) {
						player.nonceDander -= tempSkillDander;
						player.setSkillOrder((byte) 1);
					}
				}
			}
		}
		// Consumes one special-skill charge and reuses skill order 0 with currentTeShuAttackType
		// set to 1, dismounting first in mode 0.
		if (Control.IsKeyDown(128)
				|| Control.IsTouchDown(logic.canvas.fightKeyTouchArea[logic.canvas.超霸绝杀键])) {
			if (logic.currentGameMode == 0) {
				if (!logic.isTryOutMotoRoom) {
					if (logic.lockSkillOpen != 0) {
						if (logic.lockSkillNum > 0) {
							logic.lockSkillNum--;
							player.currentTeShuAttackType = 1;
							setPlayerFollowMotoBike();
							player.setSkillOrder((byte) 0);
						}
					}
				}
			} else {
				if (logic.lockSkillOpen2 != 0) {
					if (logic.lockSkillNum2 > 0) {
						logic.lockSkillNum2--;
						player.currentTeShuAttackType = 1;
						player.setSkillOrder((byte) 0);
					}
				}
			}
		} else if (Control.IsKeyDown(196608)
				|| Control.IsTouchDown(logic.canvas.fightKeyTouchArea[logic.canvas.暂停按键])) {
			// Pause is ignored in a trial mission; otherwise it remembers the current state for
			// the return, opens the system menu with entries 0 to 4 and the word set of the
			// current mode, and plays sound 11.
			if (!logic.isTryOutMission) {
				logic.drawInterfaceState = logic.gameState;
				logic.noteSystemUseState = logic.gameState;
				logic.systemUseState = new byte[] { 0, 1, 2, 3, 4 };
				if (logic.currentGameMode == 0) {
					logic.currentSCWords = logic.allSCWords[0];
				} else {
					logic.currentSCWords = logic.allSCWords[1];
				}

				logic.systemUseTitleIndex = 0;
				logic.initTitleInfo(logic.systemUseState[logic.systemUseTitleIndex]);
				logic.changeGameState(GAME_SYSTEM_USE);
				logic.soundManage.playerMusic((byte) 11);
			}
		} else {
			getTouchMotoSaleBike();
		}
	}

	/**
	 * Only the NPC whose body is the next bike after the owned one (playerMotoBike + 1, never NPC
	 * 3) can be tapped; with bike 0 owned that is NPC 1. A tap saves the round state and opens the
	 * buy round for that bike. Returns whether a tap was taken.
	 */
	private boolean getTouchMotoSaleBike() {
		if (logic.isSaleMotoRoom() && npcContainer != null) {
			for (byte i = 0; i < npcContainer.length; i++) {
				if (npcContainer[i] != null
						&& npcContainer[i].isDrawSprite
						&& npcContainer[i].bodyName != 3
						&& npcContainer[i].bodyName == logic.playerMotoBike + 1) {
					// The touch area is stored in world coordinates, so its corner is moved to
					// screen space before the touch test.
					tempSaleBikeArea[0] = logic.canvas.c
							.getX(npcContainer[i].touchArea[0]);
					tempSaleBikeArea[1] = logic.canvas.c
							.getY(npcContainer[i].touchArea[1]);
					tempSaleBikeArea[2] = npcContainer[i].touchArea[2];
					tempSaleBikeArea[3] = npcContainer[i].touchArea[3];
					if (Control.IsTouchDown(tempSaleBikeArea)) {
						logic.choiceMotoName = npcContainer[i].name;
						logic.noteRoundState = logic.roundState;
						logic.roundState = ROUND_BUYMOTO;
						logic.roundLoop = 0;
						logic.buyMotoRoundState = 1;
						logic.buyMotoRoundLoop = 0;
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Runs one fight frame. Slow motion first gates the whole update, then come camera shake,
	 * enemies, NPCs, combo, mounting, player, bike, slot timers and the camera. The order matters:
	 * hits during the enemy loop set the flags read afterwards, and mounting is checked before the
	 * player moves.
	 */
	protected void roleUpdate() {
		isPlayerToAttackMusic = false;
		if (isFightSlow) {
			if (fightSlowLoop >= 121) {
				fightSlowLoop = 0;
			} else {
				fightSlowLoop++;
			}
			// After a boss death the loop runs 1 to 10 and returns each time, updating again at
			// 11; from then on only frames with loop % 3 equal to 2 pass, one in three.
			if (fightSlowJust) {
				if (fightSlowLoop % 12 < 11)
					return;
				fightSlowLoop = 0;
				fightSlowJust = false;
			} else {
				if (fightSlowLoop % 3 < 2)
					return;
			}
		} else {
			fightSlowLoop = 0;
			fightSlowJust = false;
		}
		// A frame that starts shaken is reset to 0 and marked, so a shake set in this frame is
		// cancelled below and shaken frames alternate with still ones.
		if (logic.canvas.c.CameraYInScreen != 0) {
			logic.canvas.c.CameraYInScreen = 0;
			isCameraYInScreen = false;
		} else {
			isCameraYInScreen = true;
		}
		isNewHitting = false;
		byte enemyFallDown = 1;
		if (enemyContainer != null && enemyCanUpdate) {
			for (byte i = 0; i < enemyContainer.length; i++) {
				if (enemyContainer[i] != null && !enemyContainer[i].canBuild) {
					setPlayerAttackAI(i);
					autoAddLife(enemyContainer[i]);
					// Standing enemies turn toward the player; riders and types 9 and 11 keep
					// their facing.
					if (enemyContainer[i].order == 0
							&& enemyContainer[i] != null
							&& !enemyContainer[i].isByMotoBike
							&& enemyContainer[i].type != 9
							&& enemyContainer[i].type != 11 && player != null) {
						if (enemyContainer[i].x > player.x) {
							enemyContainer[i].face = false;
						} else {
							enemyContainer[i].face = true;
						}
					}
					playerHitEnemyUpdate(i);
					enemyHitPlayerUpdate(i);
					enemyHitAllEnemyUpdate(i);
					enemyContainer[i].actorUpDate();
					// A finished enemy frees its slot only once none of its projectiles is still
					// running, so a live wave is never cut off; the boss bar goes with it.
					if (!enemyContainer[i].canBuild
							&& enemyContainer[i].canClear) {
						boolean isCanClear = true;
						if (enemyContainer[i].wave != null) {
							for (byte j = 0; j < enemyContainer[i].wave.length; j++) {
								if (enemyContainer[i].wave[j].running) {
									isCanClear = false;
									break;
								}
							}
						}
						if (isCanClear) {
							enemyContainer[i].canBuild = true;
							if (currentShowBossLife >= 0 && i == currentShowBossLife)
								currentShowBossLife = -1;
						}
					}
					// Starts at 1 and becomes 0 once any dead boss has landed (z 0), which ends
					// slow motion below.
					if (enemyContainer[i].isBoss && enemyContainer[i].isDead) {
						if (enemyContainer[i].z != 0) {
							enemyFallDown *= 1;
						} else {
							enemyFallDown *= 0;
						}
					}
					// In the bike trial room any non-police enemy more than 30 pixels behind the
					// camera's left edge is removed silently.
					if (logic.isTryOutMotoRoom
							&& !enemyContainer[i].canBuild
							&& enemyContainer[i].type != 10
							&& (enemyContainer[i].x + 30 < logic.canvas.c.CameraX)) {
						enemyContainer[i].isDead = true;
						enemyContainer[i].isDrawSprite = false;
						enemyContainer[i].canClear = true;
					}
				}
			}
		}
		if (enemyFallDown <= 0 && isFightSlow) {
			isFightSlow = false;
		}

		npcUpdate();

		nextCameraYInScreen = logic.canvas.c.CameraYInScreen;
		if (isCameraYInScreen) {
			logic.canvas.c.CameraYInScreen = nextCameraYInScreen;
		} else {
			logic.canvas.c.CameraYInScreen = 0;
		}

		if (isNewHitting) {
			addHiting();
		}

		playerGetMotoBike();
		if (player != null) {
			player.actorUpDate();
			// Decides whether enemies and the effect, soot and damage timers run on the next
			// frame.
			if (player.order == 7
					&& (player.currentState == 13 || player.currentState == 14)) {
				enemyCanUpdate = false;
			} else {
				enemyCanUpdate = true;
			}
			setPlayerSkillGetUp();
			autoAddLife(player);
		}
		if (playerMoto != null) {
			playerMoto.actorUpDate();
		}
		// The slot arrays share the pool's length, so one loop advances all three; items update
		// even while enemies are frozen.
		for (byte i = 0; i < enemyContainerSize; i++) {
			if (enemyCanUpdate) {
				effectActionUpdate(i);
				sootActionUpdate(i);
				damageUpdate(i);
			}
			logic.item.update(i);
		}

		hittingUpdate();
		logic.canvas.leaveUpEffectUpdate();
		cameraUpDate();
	}

	/**
	 * Regenerates life every frame in trial play: in the bike trial room for the player and
	 * mounted police, in a trial mission for the player only. Example: life 30 gives 30 / 20 = 1,
	 * raised to 2.
	 */
	private void autoAddLife(GameRole role) {
		if (role != null && logic.isTryOutMotoRoom && !role.canBuild) {
			if (role.equals(player) || (role.type == 10 && role.isByMotoBike)) {
				addLife = role.life / addLifeFrame;
				if (addLife <= 1) {
					addLife = 2;
				}
				role.nonceLife += addLife;
				if (role.nonceLife > role.life) {
					role.nonceLife = role.life;
				}
			}
		} else if (role != null && logic.isTryOutMission && !role.canBuild) {
			if (role.equals(player)) {
				addLife = role.life / addLifeFrame;
				if (addLife <= 1) {
					addLife = 2;
				}
				role.nonceLife += addLife;
				if (role.nonceLife > role.life) {
					role.nonceLife = role.life;
				}
			}
		}
	}

	/**
	 * Auto-fight for one enemy when the attack key mode is off during ROUND_FIGHT. The player must
	 * be standing on foot, the enemy alive, collidable, inside the current step's depth band and
	 * no higher than the player's box. It must overlap the player or lie within reach ahead, e.g.
	 * box edge at 200, step 4 reach 80, enemy left edge 250: hit.
	 */
	private void setPlayerAttackAI(byte enemyIndex) {
		if (!logic.canvas.isFightKeyMode && logic.roundState == ROUND_FIGHT) {
			if (enemyContainer[enemyIndex].isDead
					|| !enemyContainer[enemyIndex].cAble)
				return;
			if (player == null || player.order != 0
					|| player.isByMotoBike)
				return;
			if (!Util
					.crashAble(player.y - playerCommonAttackAZ[player.doubleHit],
							player.y + playerCommonAttackAZ[player.doubleHit],
							enemyContainer[enemyIndex].y
									- enemyContainer[enemyIndex].cz,
							enemyContainer[enemyIndex].y
									+ enemyContainer[enemyIndex].cz))
				return;
			if (enemyContainer[enemyIndex].z >= Math.abs(player.ct
					- player.cb))
				return;

			isCanPlayerAttack = false;
			if (player.face) {
				if (Util.crashAble(player.cl, player.ct
						- player.z, player.cr, player.cb
						- player.z, enemyContainer[enemyIndex].cl,
						enemyContainer[enemyIndex].ct
								- enemyContainer[enemyIndex].z,
						enemyContainer[enemyIndex].cr,
						enemyContainer[enemyIndex].cb
								- enemyContainer[enemyIndex].z)
						|| (player.cr <= enemyContainer[enemyIndex].cl && player.cr
								+ playerAttackSpace[player.doubleHit] >= enemyContainer[enemyIndex].cl)) {
					isCanPlayerAttack = true;
				}
			} else {
				if (Util.crashAble(player.cl, player.ct
						- player.z, player.cr, player.cb
						- player.z, enemyContainer[enemyIndex].cl,
						enemyContainer[enemyIndex].ct
								- enemyContainer[enemyIndex].z,
						enemyContainer[enemyIndex].cr,
						enemyContainer[enemyIndex].cb
								- enemyContainer[enemyIndex].z)
						|| (player.cl >= enemyContainer[enemyIndex].cr && player.cl
								- playerAttackSpace[player.doubleHit] <= enemyContainer[enemyIndex].cr)) {
					isCanPlayerAttack = true;
				}
			}
			if (isCanPlayerAttack) {
				player.setOrder((byte) 2);
			}
		}
	}

	/**
	 * A walking or standing player whose box and depth band touch the riderless running bike
	 * mounts it, taking over its position, speed, facing and order.
	 */
	private void playerGetMotoBike() {
		if (player != null && playerMoto != null) {
			if (!player.isByMotoBike && playerMoto.isRun
					&& playerMoto.isDrawSprite && player.isDrawSprite) {
				if (!player.isDead && (player.order == 0 || player.order == 1)) {
					if (Util.crashAble(player.cl, player.ct
							- player.z, player.cr,
							player.cb - player.z,
							playerMoto.cl, playerMoto.ct
									- playerMoto.z, playerMoto.cr,
							playerMoto.cb - playerMoto.z)
							&& Util.crashAble(player.y - player.az,
									player.y + player.az,
									playerMoto.y - playerMoto.cz,
									playerMoto.y + playerMoto.cz)) {
						player.x = playerMoto.x;
						player.y = playerMoto.y;
						player.z = playerMoto.z;
						player.v_x = playerMoto.v_x;
						player.v_y = playerMoto.v_y;
						player.isByMotoBike = true;
						player.face = playerMoto.face;
						setPlayerByMotoBike();
						playerMoto.isRun = false;
						playerMoto.isDrawSprite = false;
						player.setOrder(playerMoto.order);
					}
				}
			}
		}
	}

	/**
	 * Dismounts without stopping: the bike keeps the player's position and speed, copying a
	 * standing or walking order, otherwise standing if still and moving if not. Does nothing when
	 * the player is on foot.
	 */
	protected void setPlayerFollowMotoBike() {
		if (player.isByMotoBike) {
			playerMoto.isRun = true;
			playerMoto.isDrawSprite = true;
			playerMoto.face = player.face;
			playerMoto.x = player.x;
			playerMoto.y = player.y;
			playerMoto.v_x = player.v_x;
			playerMoto.v_y = player.v_y;
			if (player.order == 0 || player.order == 1) {
				playerMoto.setOrder(player.order);
			} else {
				if (playerMoto.v_x == 0 && playerMoto.v_y == 0) {
					playerMoto.setOrder((byte) 0);
				} else {
					playerMoto.setOrder((byte) 1);
				}
			}
			setPlayerOnFoot();
		}
	}

	/**
	 * Applies skill 4 using its level's row in 奋起属性. When life drops below the percentage in [0],
	 * dander is refilled by [2] percent of its maximum once, capped at the maximum, and it rearms
	 * only after life goes back above the threshold. Example: 1000 life and [0] 30 trigger below
	 * 300. A dead player at 0 life just disarms.
	 */
	private void setPlayerSkillGetUp() {// 奋起
		if (player.isDead && player.nonceLife <= 0) {
			player.isGetUp = false;
		} else {
			if (player.currentSkill[4] >= 0) {// 奋起
				if ((player.nonceLife * 100) < (player.life * logic.奋起属性[player.currentSkill[4]][0])) {
					if (!player.isGetUp) {
						player.isGetUp = true;
						player.nonceDander += player.dander
								* logic.奋起属性[player.currentSkill[4]][2] / 100;
						if (player.nonceDander > player.dander) {
							player.nonceDander = player.dander;
						}
					}
				} else {
					player.isGetUp = false;
				}
			} else {
				player.isGetUp = false;
			}
		}
	}

	/**
	 * Tests the player's body attack and then each projectile against one enemy. Boxes are
	 * compared with each height z subtracted, then the depth bands y ± az and y ± cz must overlap.
	 * An attack not flagged seriesAttack hits each enemy once, tracked by index in beatRole.
	 */
	private void playerHitEnemyUpdate(byte enemyIndex) {
		if (player != null && enemyContainer[enemyIndex] != null) {
			if (player.isDrawSprite && !enemyContainer[enemyIndex].isDead
					&& enemyContainer[enemyIndex].isDrawSprite
					&& player.aAble && enemyContainer[enemyIndex].cAble
					&& player.isAttacking) {
				if (Util.crashAble(player.al, player.at
						- player.z, player.ar, player.ab
						- player.z, enemyContainer[enemyIndex].cl,
						enemyContainer[enemyIndex].ct
								- enemyContainer[enemyIndex].z,
						enemyContainer[enemyIndex].cr,
						enemyContainer[enemyIndex].cb
								- enemyContainer[enemyIndex].z)) {
					// 攻击判定成功
					if (Util.crashAble(player.y - player.az, player.y
							+ player.az,
							enemyContainer[enemyIndex].y
									- enemyContainer[enemyIndex].cz,
							enemyContainer[enemyIndex].y
									+ enemyContainer[enemyIndex].cz)) {
						// 碰撞Z轴合
						boolean canAttack = false;
						if (player.seriesAttack) {// 可连续攻击
							canAttack = true;
						} else {
							if (Util.haveNumInByteArray(enemyIndex,
									player.beatRole) < 0) {
								canAttack = true;
							}
						}
						if (canAttack) {
							// Cancels the enemy's current plan and its own attack sequence so it
							// reacts to being hit.
							if (enemyContainer[enemyIndex].ai != null) {
								enemyContainer[enemyIndex].ai.clearAI();
								enemyContainer[enemyIndex].ai.isToAttack = true;
							}
							enemyContainer[enemyIndex].currentAttackIndex = 0;
							enemyContainer[enemyIndex].currentAttackArray = null;
							if (enemyContainer[enemyIndex].type != 9
									&& enemyContainer[enemyIndex].type != 11
									&& !enemyContainer[enemyIndex].isByMotoBike) {
								enemyContainer[enemyIndex].face = !player.face;
							}
							enemyContainer[enemyIndex].beatType = player.attackType;
							player.isAttacked = true;
							if (player.beatRole == null) {
								player.beatRole = new byte[0];
							}
							player.beatRole = Util.addByteToArray(enemyIndex,
									player.beatRole);

							setToAttackOrder(player,
									enemyContainer[enemyIndex]);

							// Advances the combo step once per attack however many enemies it
							// hits: doubleHitEnd blocks further steps, and step 4 plus 1 wraps to
							// 0.
							if (player.doubleHitting && !player.doubleHitEnd) {
								player.doubleHitEnd = true;
								player.doubleHit += 1;
								player.doubleHit = (byte) (((player.doubleHit
										+ 5) % 5));
							}
						}
					}
				}
			}
			// Projectiles repeat the same tests with their own boxes, flags and beatRole list;
			// setWaveToAttackOrder then clears the wave that hit.
			if (player.wave != null) {
				for (byte i = 0; i < player.wave.length; i++) {
					if (player.wave[i] != null && player.wave[i].running
							&& player.wave[i].isDrawSprite
							&& !enemyContainer[enemyIndex].isDead
							&& enemyContainer[enemyIndex].isDrawSprite
							&& player.wave[i].aAble
							&& enemyContainer[enemyIndex].cAble
							&& player.wave[i].isAttacking) {
						// 可以进行攻击
						if (Util.crashAble(player.wave[i].al,
								player.wave[i].at - player.wave[i].z,
								player.wave[i].ar,
								player.wave[i].ab - player.wave[i].z,
								enemyContainer[enemyIndex].cl,
								enemyContainer[enemyIndex].ct
										- enemyContainer[enemyIndex].z,
								enemyContainer[enemyIndex].cr,
								enemyContainer[enemyIndex].cb
										- enemyContainer[enemyIndex].z)) {
							// 攻击判定成功
							if (Util.crashAble(player.wave[i].y
									- player.wave[i].az, player.wave[i].y
									+ player.wave[i].az,
									enemyContainer[enemyIndex].y
											- enemyContainer[enemyIndex].cz,
									enemyContainer[enemyIndex].y
											+ enemyContainer[enemyIndex].cz)) {
								boolean canAttack = false;
								if (player.wave[i].seriesAttack) {// 可连续攻击
									canAttack = true;
								} else {
									if (Util.haveNumInByteArray(enemyIndex,
											player.wave[i].beatRole) < 0) {
										canAttack = true;
									}
								}
								if (canAttack) {
									if (enemyContainer[enemyIndex].ai != null) {
										enemyContainer[enemyIndex].ai.clearAI();
										enemyContainer[enemyIndex].ai.isToAttack = true;
									}
									if (enemyContainer[enemyIndex].type != 9
											&& enemyContainer[enemyIndex].type != 11
											&& !enemyContainer[enemyIndex].isByMotoBike) {
										enemyContainer[enemyIndex].face = !player.wave[i].face;
									}
									enemyContainer[enemyIndex].beatType = player.wave[i].attackType;
									player.wave[i].isAttacked = true;
									if (player.wave[i].beatRole == null) {
										player.wave[i].beatRole = new byte[0];
									}
									player.wave[i].beatRole = Util
											.addByteToArray(enemyIndex,
													player.wave[i].beatRole);

									setWaveToAttackOrder(player, i,
											enemyContainer[enemyIndex]);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Only an attacking body 26 (type 9) can hit other enemies; each other live, drawn, collidable
	 * enemy is tested against it.
	 */
	private void enemyHitAllEnemyUpdate(byte enemyIndex) {
		if (!enemyContainer[enemyIndex].isDrawSprite)
			return;
		if (enemyContainer[enemyIndex].type != 9
				|| enemyContainer[enemyIndex].bodyName != 26)
			return;
		if (!enemyContainer[enemyIndex].isAttacking
				|| !enemyContainer[enemyIndex].aAble)
			return;
		for (byte i = 0; i < enemyContainer.length; i++) {
			if (i != enemyIndex && enemyContainer[i] != null
					&& !enemyContainer[i].canBuild && !enemyContainer[i].isDead
					&& enemyContainer[i].isDrawSprite
					&& enemyContainer[i].cAble) {
				enemyHitEnemyUpdate(enemyIndex, i);
			}
		}
	}

	/**
	 * Same box, depth and once-per-target tests as the player's hit, but the struck enemy turns to
	 * face its attacker instead of the attacker's opposite facing.
	 */
	private void enemyHitEnemyUpdate(byte attackEnemyIndex, byte beatEnemyIndex) {
		if (Util.crashAble(enemyContainer[attackEnemyIndex].al,
				enemyContainer[attackEnemyIndex].at
						- enemyContainer[attackEnemyIndex].z,
				enemyContainer[attackEnemyIndex].ar,
				enemyContainer[attackEnemyIndex].ab
						- enemyContainer[attackEnemyIndex].z,
				enemyContainer[beatEnemyIndex].cl,
				enemyContainer[beatEnemyIndex].ct
						- enemyContainer[beatEnemyIndex].z,
				enemyContainer[beatEnemyIndex].cr,
				enemyContainer[beatEnemyIndex].cb
						- enemyContainer[beatEnemyIndex].z)) {// 攻击判定成功
			if (Util.crashAble(enemyContainer[attackEnemyIndex].y
					- enemyContainer[attackEnemyIndex].az,
					enemyContainer[attackEnemyIndex].y
							+ enemyContainer[attackEnemyIndex].az,
					enemyContainer[beatEnemyIndex].y
							- enemyContainer[beatEnemyIndex].cz,
					enemyContainer[beatEnemyIndex].y
							+ enemyContainer[beatEnemyIndex].cz)) {// 碰撞Z轴合
				boolean canAttack = false;
				if (enemyContainer[attackEnemyIndex].seriesAttack) {// 可连续攻击
					canAttack = true;
				} else {
					if (Util.haveNumInByteArray(beatEnemyIndex,
							enemyContainer[attackEnemyIndex].beatRole) < 0) {
						canAttack = true;
					}
				}
				if (canAttack) {
					if (enemyContainer[beatEnemyIndex].ai != null) {
						enemyContainer[beatEnemyIndex].ai.clearAI();
						enemyContainer[beatEnemyIndex].ai.isToAttack = true;
					}
					if (enemyContainer[beatEnemyIndex].type != 9
							&& enemyContainer[beatEnemyIndex].type != 11
							&& !enemyContainer[beatEnemyIndex].isByMotoBike) {
						if (enemyContainer[beatEnemyIndex].x >= enemyContainer[attackEnemyIndex].x) {
							enemyContainer[beatEnemyIndex].face = false;
						} else {
							enemyContainer[beatEnemyIndex].face = true;
						}
					}
					enemyContainer[beatEnemyIndex].currentAttackIndex = 0;
					enemyContainer[beatEnemyIndex].currentAttackArray = null;
					enemyContainer[beatEnemyIndex].beatType = enemyContainer[attackEnemyIndex].attackType;
					enemyContainer[attackEnemyIndex].isAttacked = true;
					if (enemyContainer[attackEnemyIndex].beatRole == null) {
						enemyContainer[attackEnemyIndex].beatRole = new byte[0];
					}
					enemyContainer[attackEnemyIndex].beatRole = Util
							.addByteToArray(beatEnemyIndex,
									enemyContainer[attackEnemyIndex].beatRole);

					setToAttackOrder(enemyContainer[attackEnemyIndex],
							enemyContainer[beatEnemyIndex]);
				}
			}
		}
	}

	/**
	 * Tests one enemy's body attack and projectiles against the player. Unlike the player's
	 * attacks, a non-series enemy attack uses the single isAttacked flag, so it lands at most once
	 * per attack. Type 9 turns an on-foot player to face it; a projectile turns the player
	 * opposite to its own facing.
	 */
	private void enemyHitPlayerUpdate(byte enemyIndex) {
		if (player != null && enemyContainer[enemyIndex] != null) {
			if (!player.isDead && player.isDrawSprite
					&& enemyContainer[enemyIndex].isDrawSprite
					&& enemyContainer[enemyIndex].aAble && player.cAble
					&& enemyContainer[enemyIndex].isAttacking) {
				if (Util.crashAble(enemyContainer[enemyIndex].al,
						enemyContainer[enemyIndex].at
								- enemyContainer[enemyIndex].z,
						enemyContainer[enemyIndex].ar,
						enemyContainer[enemyIndex].ab
								- enemyContainer[enemyIndex].z,
						player.cl, player.ct - player.z,
						player.cr, player.cb - player.z)) {// 攻击判定成功
					if (Util.crashAble(
							enemyContainer[enemyIndex].y
									- enemyContainer[enemyIndex].az,
							enemyContainer[enemyIndex].y
									+ enemyContainer[enemyIndex].az,
							player.y - player.cz,
							player.y + player.cz)) {// 碰撞Z轴合
						boolean canAttack = false;
						if (enemyContainer[enemyIndex].seriesAttack) {// 可连续攻击
							canAttack = true;
						} else {
							if (!enemyContainer[enemyIndex].isAttacked) {
								canAttack = true;
							}
						}
						if (canAttack) {
							if (!player.isByMotoBike
									&& enemyContainer[enemyIndex].type == 9) {
								if (player.x >= enemyContainer[enemyIndex].x) {
									player.face = false;
								} else {
									player.face = true;
								}
							}
							player.beatType = enemyContainer[enemyIndex].attackType;
							setToAttackOrder(enemyContainer[enemyIndex], player);
							enemyContainer[enemyIndex].isAttacked = true;
						}
					}
				}
			}
			if (enemyContainer[enemyIndex].wave != null) {
				for (byte i = 0; i < enemyContainer[enemyIndex].wave.length; i++) {
					if (enemyContainer[enemyIndex].wave[i] != null
							&& enemyContainer[enemyIndex].wave[i].running
							&& enemyContainer[enemyIndex].wave[i].isDrawSprite
							&& !player.isDead && player.isDrawSprite
							&& enemyContainer[enemyIndex].wave[i].aAble
							&& player.cAble
							&& enemyContainer[enemyIndex].wave[i].isAttacking) {
						// 可以进行攻击
						if (Util.crashAble(
								enemyContainer[enemyIndex].wave[i].al,
								enemyContainer[enemyIndex].wave[i].at
										- enemyContainer[enemyIndex].wave[i].z,
								enemyContainer[enemyIndex].wave[i].ar,
								enemyContainer[enemyIndex].wave[i].ab
										- enemyContainer[enemyIndex].wave[i].z,
								player.cl, player.ct
										- player.z, player.cr,
								player.cb - player.z)) {
							// 攻击判定成功
							if (Util.crashAble(
									enemyContainer[enemyIndex].wave[i].y
											- enemyContainer[enemyIndex].wave[i].az,
									enemyContainer[enemyIndex].wave[i].y
											+ enemyContainer[enemyIndex].wave[i].az,
									player.y - player.cz, player.y
											+ player.cz)) {
								boolean canAttack;
								if (enemyContainer[enemyIndex].wave[i].seriesAttack) {
									canAttack = true;
								} else {
									if (enemyContainer[enemyIndex].wave[i].isAttacked) {
										canAttack = false;
									} else {
										canAttack = true;
									}
								}
								if (canAttack) {
									if (!player.isByMotoBike) {
										player.face = !enemyContainer[enemyIndex].wave[i].face;
									}
									player.beatType = enemyContainer[enemyIndex].wave[i].attackType;
									enemyContainer[enemyIndex].wave[i].isAttacked = true;
									setWaveToAttackOrder(
											enemyContainer[enemyIndex], i,
											player);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Shows the hit effect at a random point where the boxes overlap, plus a second mirrored
	 * effect on walking humans only. Then it applies camera shake and the struck role's reaction,
	 * which depends on who hit whom, before setHitDamage.
	 */
	private void setToAttackOrder(GameRole attacker, GameRole beatter) {
		int[] attackPosition = getEffectPosition(attacker.al,
				attacker.at - attacker.z, attacker.ar,
				attacker.ab - attacker.z, beatter.cl,
				beatter.ct - beatter.z, beatter.cr,
				beatter.cb - beatter.z);
		if (attackPosition != null) {
			makeEffectAction(0, (beatter.face ? 0 : 1), attackPosition[0],
					attackPosition[1], beatter.y);
			if (!beatter.isByMotoBike && beatter.type != 9
					&& beatter.type != 11)
				makeEffectAction(1, (!beatter.face ? 0 : 1),
						attackPosition[0], attackPosition[1], beatter.y);
		}
		if (attacker.equals(player)) {
			// Stronger player attacks shake harder: beat types below 3 give 3, type 3 gives 6,
			// type 4 gives 8 and anything higher 10.
			if (beatter.beatType < 3) {
				logic.canvas.c.CameraYInScreen = 3;
			} else if (beatter.beatType == 3) {
				logic.canvas.c.CameraYInScreen = 6;
			} else if (beatter.beatType == 4) {
				logic.canvas.c.CameraYInScreen = 8;
			} else {
				logic.canvas.c.CameraYInScreen = 10;
			}
		}
		if (attacker.equals(player)) {
			if (!isPlayerToAttackMusic) {
				logic.soundManage
						.playerMusic(logic.playerAttackMusic[beatter.beatType]);
				isPlayerToAttackMusic = true;
			}
			if (beatter.type == 9 || beatter.type == 11) {
				beatter.setOrder((byte) 3);
			} else {
				// A mounted target loses its height and, if it is police outside the trial room,
				// is knocked off the bike.
				if (beatter.isByMotoBike) {
					beatter.z = 0;
					beatter.isRunPaoWuXian = false;
					setPoliceManChangeBody(beatter);
				} else {
					if (attacker.type == 0 && beatter.beatType == 3) {
						beatter.setJiFeiOrder(30, 30, 15, beatter.z, false);
					} else if (beatter.beatType == 4) {
						beatter.setJiFeiOrder(100, 50, 7, beatter.z, false);
					} else if (beatter.beatType == 5) {
						beatter.setJiFeiOrder(13, 30, 13, beatter.z, false);
					} else if (beatter.beatType == 6) {
						beatter.setJiFeiOrder(13, 30, 13, beatter.z, false);
					} else if (beatter.beatType == 7) {
						beatter.setJiFeiOrder(200, 50, 7, beatter.z, false);
					} else {
						if (beatter.z > 0) {
							beatter.setJiFeiOrder(100, 50, 7, beatter.z,
									false);
						} else {
							beatter.setOrder((byte) 3);
						}
					}
				}
			}
		} else {
			// A type 9 attacker shakes the camera by 15 and knocks riders off, except the player
			// in the bike trial room.
			if (attacker.type == 9) {
				logic.canvas.c.CameraYInScreen = 15;
				if (beatter.equals(player)) {
					if (!logic.isTryOutMotoRoom) {
						setPlayerFollowMotoBike();
						beatter.setJiFeiOrder(100, 50, 7, beatter.z, false);
					}
				} else {
					if (beatter.type == 9 || beatter.type == 11) {
						beatter.setOrder((byte) 3);
					} else {
						if (beatter.isByMotoBike) {
							beatter.z = 0;
							beatter.isRunPaoWuXian = false;
							setPoliceManChangeBody(beatter);
						} else {
							beatter.changeImageId = 1;
							beatter.setJiFeiOrder(100, 60, 7, beatter.z, false);
						}
					}

				}
			} else {
				// In the bike trial room ordinary enemy hits cause no reaction, only damage.
				if (!logic.isTryOutMotoRoom) {
					if (!beatter.isByMotoBike) {
						if (attacker.isBoss) {
							beatter.setJiFeiOrder(13, 30, 13, beatter.z, false);
						} else if ((attacker.type == 6 || (attacker.type == 10 && !attacker.isByMotoBike))
								&& attacker.attackType == 4) {
							beatter.setJiFeiOrder(100, 50, 7, beatter.z, false);
						} else {
							if (beatter.z > 0) {
								beatter.setJiFeiOrder(100, 50, 7, beatter.z,
										false);
							} else {
								beatter.setOrder((byte) 3);
							}
						}
					} else {
						if (beatter.equals(player)) {
							setPlayerFollowMotoBike();
							beatter.setJiFeiOrder(100, 50, 7, beatter.z, false);
						}
					}
				}
			}
		}
		setHitDamage(attacker, beatter);
	}

	/**
	 * Clears the projectile before anything else, then places the effect and reaction like
	 * setToAttackOrder. Airborne targets get their own launch values and the camera is not shaken.
	 */
	private void setWaveToAttackOrder(GameRole attacker, byte attackIndex,
			GameRole beatter) {
		attacker.wave[attackIndex].clearWave();
		int[] attackPosition = getEffectPosition(
				attacker.wave[attackIndex].al,
				attacker.wave[attackIndex].at
						- attacker.wave[attackIndex].z,
				attacker.wave[attackIndex].ar,
				attacker.wave[attackIndex].ab
						- attacker.wave[attackIndex].z, beatter.cl,
				beatter.ct - beatter.z, beatter.cr,
				beatter.cb - beatter.z);
		if (attackPosition != null) {
			makeEffectAction(0, (beatter.face ? 0 : 1), attackPosition[0],
					attackPosition[1], beatter.y);
			if (!beatter.isByMotoBike && beatter.type != 9
					&& beatter.type != 11)
				makeEffectAction(1, (!beatter.face ? 0 : 1),
						attackPosition[0], attackPosition[1], beatter.y);
		}
		if (beatter.type == 9 || beatter.type == 11) {
			beatter.setOrder((byte) 3);
		} else {
			if (beatter.isByMotoBike) {
				beatter.z = 0;
				beatter.isRunPaoWuXian = false;
				setPoliceManChangeBody(beatter);
				if (!logic.isTryOutMotoRoom) {
					if (beatter.equals(player)) {
						setPlayerFollowMotoBike();
						beatter.setJiFeiOrder(100, 50, 7, beatter.z, false);
					}
				}
			} else {
				if (beatter.z > 0) {
					beatter.setJiFeiOrder(100, 40, 11, beatter.z, false);
				} else {
					beatter.setOrder((byte) 3);
				}
			}
		}
		setHitDamage(attacker, beatter);
	}

	/**
	 * Knocks a mounted police rider onto foot with the type's normal actions; the trial bike room
	 * keeps police mounted.
	 */
	private void setPoliceManChangeBody(GameRole role) {
		if (role.type == 10 && role.isByMotoBike && !logic.isTryOutMotoRoom) {
			role.isByMotoBike = false;
			role.action = getRoleActions(role.type);
			role.setOrder((byte) 0);
		}
	}

	/**
	 * Computes and applies one hit. A player's skill attack uses the skill's own attack value and
	 * may add burn or hold effects. A critical adds half again (200 becomes 300). Damage is attack
	 * minus defense, floored at 0, plus a random bonus. It is then shown, recorded, subtracted and
	 * checked for death.
	 */
	private void setHitDamage(GameRole attacker, GameRole beatter) {
		int damageNum;
		byte isDouble = -1;
		if (attacker.equals(player)) {
			int tempAttack = logic.getPlayerAttack(attacker);
			if (attacker.attackType >= 5) {
				if (attacker.attackType == 5) {
					if (beatter.type != 9 && beatter.type != 11) {
						beatter.changeImageId = 1;
					}
					tempAttack = logic.getPlayerTianLongJiaoAttack(attacker);
					if (attacker.currentSkill[3] >= 0) {
						if (beatter.type != 9 && beatter.type != 11) {
							// Burn starts when a getARandomInt(100) roll is below 灼烧属性[level][0];
							// each tick deals [1] tenths of the skill attack minus defense, at
							// least 0, for [2] ticks.
							if (Util.getARandomInt(100) < logic.灼烧属性[attacker.currentSkill[3]][0]) {
								beatter.isZhuoShao = false;
								beatter.currentToAttackBuffer = 3;
								beatter.currentBufferNum = logic.灼烧属性[attacker.currentSkill[3]][2];
								beatter.currentBufferTime = 0;
								beatter.bufferDamage = logic.灼烧属性[attacker.currentSkill[3]][1] * logic.getPlayerTianLongJiaoAttack(attacker) / 10 - beatter.defend;
								if (beatter.bufferDamage <= 0) {
									beatter.bufferDamage = 0;
								}
							} else {
								beatter.currentToAttackBuffer = -1;
							}
						}
					}
				} else if (attacker.attackType == 6) {
					if (beatter.type != 9 && beatter.type != 11) {
						beatter.changeImageId = 2;
					}
					tempAttack = logic.getPlayerLongQiPoAttack(attacker);
					if (attacker.currentSkill[5] >= 0) {
						if (beatter.type != 9 && beatter.type != 11) {
							if (Util.getARandomInt(100) < logic.定身属性[attacker.currentSkill[5]][0]) {
								beatter.currentToAttackBuffer = 5;
								beatter.currentBufferTime = logic.定身属性[attacker.currentSkill[5]][1];
							} else {
								beatter.currentToAttackBuffer = -1;
							}
						}
					}
				}
			}
			damageNum = tempAttack - beatter.defend;
			isDouble = 0;
			// hitNum still counts earlier hits here because addHiting runs after the enemy loop,
			// so the 10th hit of a chain (hitNum 9, 19, ...) is a guaranteed critical.
			if (hitNum > 0 && (hitNum + 1) % 10 == 0)
				isDouble = 1;
			else {
				if (Util.getARandomInt(100) < logic
						.getPlayerDoubleAttack(attacker)) {
					isDouble = 1;
				}
			}
			if (isDouble == 1) {
				damageNum += damageNum * 5 / 10;
			}
		} else {
			if (beatter.equals(player)) {
				damageNum = attacker.attack - logic.getPlayerDefend(beatter);
			} else {
				damageNum = attacker.attack - beatter.defend;
			}
		}
		if (damageNum < 0) {
			damageNum = 0;
		}
		damageNum += Util.getARandomInt(logic.addRandomAttack + 1);

		if (attacker.equals(player)) {
			isNewHitting = true;
			// Ordinary player hits refill dander; the two skill attacks do not.
			if (attacker.attackType != 5 && attacker.attackType != 6) {
				attacker.nonceDander += logic.getPlayerAddQuackDander(attacker,
						attacker.dander / 100);
			}
			if (attacker.nonceDander > attacker.dander) {
				attacker.nonceDander = attacker.dander;
			}
		}
		// Enemy hits leave isDouble at -1, so they show no damage number; hits on type 9 show none
		// either.
		if (isDouble >= 0 && beatter.type != 9) {
			makeDamage(isDouble,
					damageNum,
					beatter.x
							+ Util.getARandomInt(-15, 15),
					beatter.ct - beatter.z - 10,
					beatter.y);
		}
		if (attacker.equals(player)) {
			if (logic.currentGameMode == 0) {
				// Keeps the largest single hit of the run in slot 3 of currentRunMissionInfo.
				if (logic.currentRunMissionInfo[3] < damageNum) {
					logic.currentRunMissionInfo[3] = damageNum;
				}
			}
		}
		beatter.nonceLife -= damageNum;

		if (beatter.nonceLife <= 0) {
			// The trial bike room keeps the player and mounted police alive at 1 life, and a trial
			// mission does the same for the player.
			if (logic.isTryOutMotoRoom
					&& (beatter.equals(player) || (beatter.type == 10 && beatter.isByMotoBike))) {
				beatter.nonceLife = 1;
				if (beatter.nonceLife > beatter.life) {
					beatter.nonceLife = beatter.life;
				}
			} else if (logic.isTryOutMission && beatter.equals(player)) {
				beatter.nonceLife = 1;
				if (beatter.nonceLife > beatter.life) {
					beatter.nonceLife = beatter.life;
				}
			} else {
				if (attacker.equals(player)) {
					byte xishu = 1;
					// Experience for a kill is tripled when smsOpenState[4] is non-zero; types 9
					// and 11 give experience but do not count as kills.
					if (logic.smsOpenState[4] != 0)
						xishu *= 3;
					attacker.nonceExperience += beatter.nonceExperience * xishu;
					logic.canvas.setRollCueStrInfo(
							(byte) 1, (byte) 1,
							beatter.nonceExperience * xishu);
					if (beatter.type != 9 && beatter.type != 11) {
						if (logic.currentGameMode == 0) {
							logic.skillEnemyNum++;
						} else {
							logic.skillEnemyNum2++;
						}
					}
				} else if (beatter.equals(player)) {
					// On the player's death the bike is left running, every enemy stands down, and
					// being caught by police (type 10) is recorded.
					setPlayerFollowMotoBike();
					logic.setAllEnemyStand();
					if (attacker.type == 10) {
						beatter.isDeadByPolice = true;// 警察抓人死法
					} else {
						beatter.isDeadByPolice = false;
					}
				} else {
					// An enemy killed by another enemy still pays its experience to a living
					// player.
					if (beatter.type != 9 && beatter.type != 11
							&& !player.isDead) {
						player.nonceExperience += beatter.nonceExperience;
						logic.canvas.setRollCueStrInfo(
								(byte) 1, (byte) 1,
								beatter.nonceExperience);
						if (logic.currentGameMode == 0) {
							logic.skillEnemyNum++;
						} else {
							logic.skillEnemyNum2++;
						}
					}
				}
				beatter.nonceLife = 0;
				beatter.isDead = true;
				beatter.isRunPaoWuXian = false;
				switch (beatter.type) {
				case 9:
					// Body 26 drops to the ground and waits 59 frames in order 5 before its next
					// step; other type 9 bodies struck by a rider fly off, otherwise they fall in
					// place.
					if (beatter.bodyName == 26) {
						beatter.z = 0;
						beatter.setOrder((byte) 5);
						beatter.baoZhaWaitTime = 59;
					} else {
						if (attacker.isByMotoBike) {
							beatter.face = !attacker.face;
							if (logic.isTryOutMotoRoom) {
								beatter.setJiFeiOrder(1120, 200, 15,
										beatter.z, false);
							} else {
								beatter.setJiFeiOrder(logic.canvas.c.WorldW + 50,
										200, 13, beatter.z, false);
							}
						} else {
							beatter.z = 0;
							beatter.setOrder((byte) 6);
						}
					}
					break;
				case 11:
					beatter.z = 0;
					beatter.setOrder((byte) 6);
					break;
				default:
					if (!beatter.equals(player)) {
						// A boss death starts slow motion and adds the boss to importantEnemy;
						// once that list reaches half the length of roomEnemyInfo[2], the
						// remaining enemies retreat.
						if (beatter.isBoss) {
							isFightSlow = true;
							fightSlowJust = true;
							fightSlowLoop = 0;
							if (logic.roomEnemyInfo != null) {
								if (logic.roomEnemyInfo.length > 2) {
									importantEnemy = Util.addByteToArray(
											beatter.name, importantEnemy);
									// in the last room of the last mission the enemies do not retreat
									boolean isLastRoom = logic.currentGameMode == 0
											&& logic.currentMission == 6 - 1
											&& logic.currentRoom == (logic.missionRoomNum[logic.currentMission] - 1);
									if (!isLastRoom
											&& logic.roomEnemyInfo[2].length / 2 <= importantEnemy.length) {
										logic.setAllEnemyRetreat(false);// 所有敌人撤退
									}
								}
							}
							logic.soundManage
									.playerMusic((byte) 5);
						} else {
							logic.soundManage
									.playerMusic((byte) 4);
						}
					}
					// Launch values are much larger in the bike trial room, throwing dead enemies
					// clear of the fast-scrolling screen.
					if (logic.isTryOutMotoRoom) {
						beatter.setJiFeiOrder(1120, 200, 15, beatter.z, false);
					} else {
						beatter.setJiFeiOrder(100, 50, 7, beatter.z, false);
					}
					break;
				}
			}
		}
	}

	/**
	 * Sorting the four x edges and the four y edges puts the overlap between the 2nd and 3rd
	 * values. Example: x 10-50 against 40-80 sorts to 10, 40, 50, 80, giving x between 40 and 50.
	 * y 0-60 against 20-100 gives y between 20 and 20 + 40 / 2 = 40, the upper half.
	 */
	private int[] getEffectPosition(int l, int t, int r, int b, int l1, int t1,
			int r1, int b1) {
		int[] x = { l, r, l1, r1 };
		x = getSmallArray(x);
		int[] y = { t, b, t1, b1 };
		y = getSmallArray(y);
		int x1 = Util.getARandomInt(x[1], x[2]);
		int y1 = Util.getARandomInt(y[1], y[1] + (Math.abs(y[2] - y[1]) >> 1));
		return new int[] { x1, y1 };
	}

	/**
	 * Sorts the array ascending in place with a bubble sort and returns the same array; the low
	 * check stops j + 1 from running past the end.
	 */
	private int[] getSmallArray(int[] array) {
		byte low;
		for (byte i = 0; i < array.length; i++) {
			for (byte j = 0; j < array.length - i; j++) {
				low = (byte) (j + 1);
				if (low < array.length) {
					if (array[j + 1] < array[j]) {
						int tempNum = array[j + 1];
						array[j + 1] = array[j];
						array[j] = tempNum;
					}
				}
			}
		}
		return array;
	}

	/**
	 * Takes the first free slot and drops the effect if all are busy. Frame -1 keeps it hidden
	 * until the next update moves it to frame 0.
	 */
	private void makeEffectAction(int effectType, int effectDirection, int x,
			int yy, int y) {
		if (effect == null)
			return;
		for (int i = 0; i < effect.length; i++) {
			if (effect[i][0] == 0) {
				effect[i][0] = 1;
				effect[i][1] = effectType;
				effect[i][2] = effectDirection;
				effect[i][3] = x;
				effect[i][4] = yy;
				effect[i][5] = y;
				effect[i][6] = -1;
				break;
			}
		}
	}

	/**
	 * Frees the slot after the last frame of its action in effectAction, otherwise steps to the
	 * next frame.
	 */
	private void effectActionUpdate(int effectIndex) {
		if (effect == null || effectIndex < 0 || effectIndex >= effect.length)
			return;
		if (effect[effectIndex][0] == 0)
			return;
		if (effect[effectIndex][6] >= logic.canvas.effectAction[effect[effectIndex][1]].length - 1) {
			effect[effectIndex][0] = 0;
		} else {
			effect[effectIndex][6] += 1;
		}
	}

	/**
	 * Draws an effect only when its depth y falls in the current band, so it layers with the
	 * actors.
	 */
	protected void drawEffectAction(int effectIndex, int topY) {
		if (effect == null || effectIndex < 0 || effectIndex >= effect.length)
			return;
		if (effect[effectIndex][0] != 1)
			return;
		if (effect[effectIndex][6] < 0)
			return;
		if (!Util.isCanDrawFight(effect[effectIndex][5], topY)) {
			return;
		}
		logic.canvas.drawArraryFrame(logic.canvas.effectImages,
				logic.canvas.effectModules, logic.canvas.effectFrames,
				effect[effectIndex][3], effect[effectIndex][4],
				logic.canvas.effectAction[effect[effectIndex][1]][effect[effectIndex][6]],
				effect[effectIndex][2] == 0, true, false);
	}

	/**
	 * Same slot handling as makeEffectAction for the soot table; callers elsewhere add soot puffs
	 * through it.
	 */
	protected void makeSootAction(int sootType, int sootDirection, int x,
			int yy, int y) {
		if (soot == null)
			return;
		for (int i = 0; i < soot.length; i++) {
			if (soot[i][0] == 0) {
				soot[i][0] = 1;
				soot[i][1] = sootType;
				soot[i][2] = sootDirection;
				soot[i][3] = x;
				soot[i][4] = yy;
				soot[i][5] = y;
				soot[i][6] = -1;
				break;
			}
		}
	}

	/**
	 * Frees the soot slot after the last frame of its action in sootAction, otherwise steps to the
	 * next frame.
	 */
	private void sootActionUpdate(int sootIndex) {
		if (soot == null || sootIndex < 0 || sootIndex >= soot.length)
			return;
		if (soot[sootIndex][0] == 0)
			return;
		if (soot[sootIndex][6] >= logic.canvas.sootAction[soot[sootIndex][1]].length - 1) {
			soot[sootIndex][0] = 0;
		} else {
			soot[sootIndex][6] += 1;
		}
	}

	protected void drawSootAction(int sootIndex, int topY) {
		if (soot == null || sootIndex < 0 || sootIndex >= soot.length)
			return;
		if (soot[sootIndex][0] != 1)
			return;
		if (soot[sootIndex][6] < 0)
			return;
		if (!Util.isCanDrawFight(soot[sootIndex][5], topY)) {
			return;
		}
		logic.canvas.drawArraryFrame(logic.canvas.sootImages,
				logic.canvas.sootModules, logic.canvas.sootFrames,
				soot[sootIndex][3], soot[sootIndex][4],
				logic.canvas.sootAction[soot[sootIndex][1]][soot[sootIndex][6]],
				soot[sootIndex][2] == 0, false, false);
	}

	/**
	 * Same first-free-slot placement as makeEffectAction, storing the critical flag and the number
	 * to show.
	 */
	protected void makeDamage(int damageType, int damageNum, int x, int yy,
			int y) {
		if (damage == null)
			return;
		for (int i = 0; i < damage.length; i++) {
			if (damage[i][0] == 0) {
				damage[i][0] = 1;
				damage[i][1] = damageType;
				damage[i][2] = damageNum;
				damage[i][3] = x;
				damage[i][4] = yy;
				damage[i][5] = y;
				damage[i][6] = -1;
				break;
			}
		}
	}

	/**
	 * A damage number rises 4 pixels per update from frame -1 to 5, 24 pixels in six steps, and
	 * its slot is freed on the next update.
	 */
	private void damageUpdate(int damageIndex) {
		if (damage == null || damageIndex < 0 || damageIndex >= damage.length)
			return;
		if (damage[damageIndex][0] == 0)
			return;
		if (damage[damageIndex][6] < 5) {
			damage[damageIndex][6] += 1;
			damage[damageIndex][4] -= 4;
		} else {
			damage[damageIndex][0] = 0;
		}
	}

	/**
	 * Scratch image choices reused by drawDamage to avoid locals.
	 */
	private byte tempDamageImageID;
	private byte tempDoubleImageID;

	/**
	 * Uses the first number image until frame 1 and the second after; a critical also gets its
	 * marker, drawn only while the frame is at most 1.
	 */
	private void drawDamage(int damageIndex, int topY) {
		if (damage == null || damageIndex < 0 || damageIndex >= damage.length)
			return;
		if (damage[damageIndex][0] != 1)
			return;
		if (!Util.isCanDrawFight(damage[damageIndex][5], topY)) {
			return;
		}
		tempDamageImageID = 0;
		if (damage[damageIndex][6] >= 1) {
			tempDamageImageID = 1;
		}
		if (damage[damageIndex][1] == 1 && damage[damageIndex][6] <= 1) {
			tempDoubleImageID = 0;
			if (damage[damageIndex][6] >= 1) {
				tempDoubleImageID = 1;
			}
			logic.canvas.drawDoubleDamage(tempDoubleImageID,
					damage[damageIndex][2], logic.canvas.c.getX(damage[damageIndex][3]),
					logic.canvas.c.getY(damage[damageIndex][4]));
		}
		logic.canvas.drawDamageNums(tempDamageImageID, damage[damageIndex][2],
				logic.canvas.c.getX(damage[damageIndex][3]),
				logic.canvas.c.getY(damage[damageIndex][4]), true);
	}

	/**
	 * Resets the combo count, pause timer and display state together.
	 */
	private void initHiting() {
		hitNum = 0;
		hitPauseLoop = 0;
		hitState = 0;
	}

	/**
	 * The trial bike room does not count combos; otherwise each new hit restarts the 50-frame
	 * pause.
	 */
	private void addHiting() {
		if (!logic.isTryOutMotoRoom) {
			hitNum++;
			hitPauseLoop = 0;
			hitState = 0;
		}
	}

	/**
	 * Moves the display state 0 to 1 to 2, then ends the chain after 50 frames without a hit; it
	 * stops while enemies are frozen.
	 */
	private void hittingUpdate() {
		if (hitNum > 0 && enemyCanUpdate) {
			switch (hitState) {
			case 0:
				hitState = 1;
				break;
			case 1:
				hitState = 2;
				break;
			case 2:
				if (hitPauseLoop < 50) {
					hitPauseLoop++;
				} else {
					initHiting();
				}
				break;
			}
		}
	}

	/**
	 * Shows the counter from the second hit on; style 0 appears only on the frame of a hit, since
	 * hittingUpdate moves state 0 to 1 before drawing.
	 */
	private void drawHitting() {
		if (hitNum > 1) {
			if (hitState == 1) {
				logic.canvas.drawHitNums((byte) 0, hitNum);
			} else {
				logic.canvas.drawHitNums((byte) 1, hitNum);
			}
		}
	}

	/**
	 * Shadows are drawn first so every actor overlaps them. The walkable area is then swept in
	 * 10-pixel bands from moveY down to the world height, and in each band NPCs, items, enemies,
	 * the bike, the player and effects whose y falls in it are drawn. Lower actors therefore cover
	 * higher ones. Example: moveY 100 and height 320 give (320 - 100) / 10 + 1 = 23 bands.
	 */
	protected void drawRole() {
		logic.item.drawShadow();
		if (player != null) {
			drawShadow(player, false);
		}
		if (playerMoto != null) {
			drawShadow(playerMoto, false);
		}
		if (enemyContainer != null) {
			for (byte i = 0; i < enemyContainer.length; i++) {
				if (enemyContainer[i] != null && !enemyContainer[i].canBuild) {
					drawShadow(enemyContainer[i], false);
				}
			}
		}
		if (npcContainer != null) {
			for (byte i = 0; i < npcContainer.length; i++) {
				if (npcContainer[i] != null) {
					drawShadow(npcContainer[i], false);
				}
			}
		}
		drawPRI = logic.gameScreen.moveY;
		paintGrideNum = 0;
		paintGrideMaxNum = (logic.canvas.c.WorldH - drawPRI)
				/ 10 + 1;
		while (paintGrideNum < paintGrideMaxNum) {
			drawPRI = logic.gameScreen.moveY
					+ paintGrideNum
					* 10;
			drawAllNpc(drawPRI);
			logic.item.draw(drawPRI);
			if (enemyContainer != null) {
				for (byte i = 0; i < enemyContainer.length; i++) {
					if (enemyContainer[i] != null
							&& !enemyContainer[i].canBuild) {
						if (Util.isCanDrawFight(enemyContainer[i].y, drawPRI)) {
							enemyContainer[i].drawActor(logic.canvas.c);
							drawEnemyBlood(enemyContainer[i]);
							enemyContainer[i]
									.drawWaveActor(logic.canvas.c);
						}
					}
				}
			}
			if (playerMoto != null) {
				if (Util.isCanDrawFight(playerMoto.y, drawPRI)) {
					playerMoto.drawActor(logic.canvas.c);
				}
			}
			if (player != null) {
				if (Util.isCanDrawFight(player.y, drawPRI)) {
					player.drawActor(logic.canvas.c);
					player.drawWaveActor(logic.canvas.c);
				}
			}
			for (byte i = 0; i < enemyContainerSize; i++) {
				drawEffectAction(i, drawPRI);
				drawSootAction(i, drawPRI);
				drawDamage(i, drawPRI);
			}

			paintGrideNum++;
		}
		logic.canvas.drawLeaveUpEffect();
		drawHitting();
	}

	/**
	 * Band cursor and counters used by drawRole, kept as fields rather than locals.
	 */
	private int drawPRI;
	private int paintGrideNum, paintGrideMaxNum;

	/**
	 * Skips hidden, dead and type 9 or 11 roles and anything off screen horizontally. The bar
	 * width is taken from frame 0's first rectangle, centered on the collision box and set 10
	 * pixels above its top. A frame is drawn, then three fill rows of 1, 3 and 1 pixels scaled by
	 * remaining life, with the role's name above. Example: width 40 at half life fills 38 / 2 = 19
	 * pixels.
	 */
	private void drawEnemyBlood(GameRole role) {
		if (!role.isDrawSprite || role.isDead || role.type == 11 || role.type == 9)return;
			int width = Math.abs(role.frames[0][1][0]
					- role.frames[0][1][2]);
			int x = logic.canvas.c.getX(role.cl
					+ Math.abs(role.cr - role.cl) / 2
					- width / 2);
			int y = logic.canvas.c.getY(role.ct - role.z
					- 10);
			int h = 8;
			if (x + width < 0 || x > logic.canvas.c.CameraW)
				return;
			
			logic.canvas.tg.g.setColor(3500880);
			logic.canvas.tg.g.fillRect(x, y, width, h - 1);
			logic.canvas.tg.g.setColor(1515028);
			logic.canvas.tg.g.fillRect(x, y + h - 1, width, 1);
			logic.canvas.tg.g.setColor(1263943);
			logic.canvas.tg.g.fillRect(x + width - 1, y + 1, 1, h - 2);
			logic.canvas.tg.g.setColor(1263943);
			logic.canvas.tg.g.fillRect(x + 1, y + h - 2, width - 1, 1);
			logic.canvas.tg.g.setColor(3541511);
			logic.canvas.tg.g.fillRect(x + 1, y + 1, width - 2, h - 3);
			
			if (role.nonceLife > 0 && role.life > 0) {
				int[] colorLife = { 16318322, 1, 3010560, 3, 170837, 1 };
				int tempLifeY = y + 1;
				for(byte i=0; i<colorLife.length; i+=2) {
					logic.canvas.tg.g.setColor(colorLife[i]);
					logic.canvas.tg.g.fillRect(x + 1, tempLifeY, (width - 2) * role.nonceLife
							/ role.life, colorLife[i+1]);
					tempLifeY+=colorLife[i+1];
				}
			}
			logic.canvas.drawString(logic.canvas.roleName[role.name],logic.canvas.c.getX(role.cl
					+ Math.abs(role.cr - role.cl) / 2), y - 3, 65, 0, 16777215, true);
	}

	/**
	 * Draws a flat ellipse under a sprite, radius half the box width plus 5, shrinking by z / 6 as
	 * the sprite rises unless isNoZX is set. Example: a 40-wide box at height 30 gives 20 - 5 + 5
	 * = 20. It is skipped when off screen horizontally.
	 */
	protected void drawShadow(Sprite role, boolean isNoZX) {
		if (!role.isDrawSprite)
			return;
		int collidX = role.cl
				+ Math.abs(role.cr - role.cl) / 2;
		int collidR = Math.abs(role.cr - role.cl) / 2
				- role.z / 6 + 5;
		if (isNoZX) {
			collidR = Math.abs(role.cr - role.cl) / 2 + 5;
		}
		int collidH = 3;
		if (logic.canvas.c.getX(collidX - collidR) + collidR * 2 < 0
				|| logic.canvas.c.getX(collidX - collidR) > WIDTH)
			return;
		logic.canvas.tg.g.setColor(0);
		logic.canvas.tg.g.fillArc(logic.canvas.c.getX(collidX - collidR), logic.canvas.c.getY(role.y
				- collidH), collidR * 2, collidH * 2, 0, 360);
	}

	/**
	 * Moves the camera toward keeping the player a third of the way in from the side behind them,
	 * stepping 15 pixels and snapping when the step would pass the target. The player's box is
	 * then kept fully in view. Example: width 240 and player x 300 with the camera at 200 step to
	 * 215, then snap to 220. The trial bike room scrolls at a fixed speed and spawns boxes
	 * instead.
	 */
	protected void cameraUpDate() {
		if (player != null) {
			if (!logic.isTryOutMotoRoom) {
				if (player.face) {
					if (player.x > logic.canvas.c.CameraX + logic.canvas.c.CameraW / 3) {
						logic.canvas.c.CameraX += 15;
						if (player.x <= logic.canvas.c.CameraX + logic.canvas.c.CameraW / 3) {
							logic.canvas.c.CameraX = player.x
									- logic.canvas.c.CameraW / 3;
						}
					} else {
						logic.canvas.c.CameraX -= 15;
						if (player.x >= logic.canvas.c.CameraX + logic.canvas.c.CameraW / 3) {
							logic.canvas.c.CameraX = player.x
									- logic.canvas.c.CameraW / 3;
						}
					}
				} else {
					if (player.x > logic.canvas.c.CameraX
							+ (logic.canvas.c.CameraW - logic.canvas.c.CameraW / 3)) {
						logic.canvas.c.CameraX += 15;
						if (player.x <= logic.canvas.c.CameraX
								+ (logic.canvas.c.CameraW - logic.canvas.c.CameraW / 3)) {
							logic.canvas.c.CameraX = player.x
									- (logic.canvas.c.CameraW - logic.canvas.c.CameraW / 3);
						}
					} else {
						logic.canvas.c.CameraX -= 15;
						if (player.x >= logic.canvas.c.CameraX
								+ (logic.canvas.c.CameraW - logic.canvas.c.CameraW / 3)) {
							logic.canvas.c.CameraX = player.x
									- (logic.canvas.c.CameraW - logic.canvas.c.CameraW / 3);
						}
					}

				}
				if (player.cl < logic.canvas.c.CameraX) {
					logic.canvas.c.CameraX = player.cl;
				} else if (player.cr > logic.canvas.c.CameraX
						+ logic.canvas.c.CameraW) {
					logic.canvas.c.CameraX = player.cr
							- logic.canvas.c.CameraW;
				}
			} else {
				logic.canvas.c.CameraX += tryOutSpeed;
				logic.fushEnemyBox();
			}
			// Clamps the player and, below, the bike to the walkable area and rebuilds their boxes
			// before the camera is finalised; enemies are clamped only in y, so they can stand off
			// screen.
			vergeUpDate(player, true);
		}
		if (playerMoto != null) {
			playerMoto.x = getMoveAreaX(playerMoto.x);
			playerMoto.y = getMoveAreaY(playerMoto.y);
			playerMoto.setCollidedArea();
		}
		logic.canvas.c.moveCamera(0, 0);
		if (enemyContainer != null) {
			for (byte i = 0; i < enemyContainer.length; i++) {
				if (enemyContainer[i] != null) {
					vergeUpDate(enemyContainer[i], false);
				}
			}
		}
	}

	/**
	 * Collision boxes are rebuilt after clamping so hit tests use the corrected position.
	 */
	private void vergeUpDate(GameRole role, boolean isPlayer) {
		if (isPlayer) {
			role.x = getMoveAreaX(role.x);
		}
		role.y = getMoveAreaY(role.y);
		role.setCollidedArea();
	}

	/**
	 * The walkable area is 10 pixels inside the world's left and right edges and runs from 10
	 * below moveY to 20 above moveY + moveH. Example: WorldY 0, moveY 100 and moveH 150 give y 110
	 * to 230.
	 */
	protected int getMoveAreaXL() {
		return logic.canvas.c.WorldX + 10;
	}

	protected int getMoveAreaXR() {
		return logic.canvas.c.WorldX + logic.canvas.c.WorldW - 10;
	}

	protected int getMoveAreaYT() {
		return logic.canvas.c.WorldY + logic.gameScreen.moveY + 10;
	}

	protected int getMoveAreaYB() {
		return logic.canvas.c.WorldY + logic.gameScreen.moveY + logic.gameScreen.moveH
				- 20;
	}

	protected int getMoveAreaX(int x) {
		return x < getMoveAreaXL() ? getMoveAreaXL() : (x > getMoveAreaXR() ? getMoveAreaXR()
				: x);
	}

	protected int getMoveAreaY(int y) {
		return y < getMoveAreaYT() ? getMoveAreaYT() : (y > getMoveAreaYB() ? getMoveAreaYB()
				: y);
	}

	/**
	 * Builds the whole action table on each call and returns the row for roleType, so each caller
	 * gets its own arrays; enemyActions caches one per type to avoid rebuilding.
	 */
	protected byte[][][] getRoleActions(byte roleType) {
		byte[][][][] roleAttackActionInfo = {
				{ { { 6 }, { 6 }, { 7 }, { 8 }, { 9 }, { 9 }, { 10 }, { 11 } },
						{ new byte[1], { 1 }, { 2 }, { 3 }, { 4 }, { 5 } },
						{ { 14 }, { 15 } }, { { 13 } },
						{ { 13 }, { 15, -3, -5 }, { 15, -3, -3 }, { 13, -3, 8 }, { 13, -2 }, { 13, -1 }, { 13 }, { 13 } },
						{ { 15 }, { 12 } }, { { 7 }, { 31 }, { 32 }, { 33 }, { 34 } },
						{ { 7 }, { 31 }, { 32 }, { 33 }, { 34 } }, new byte[0][],
						new byte[0][], new byte[0][], { { 26 }, { 27 }, { 28 } },
						{ { 20 }, { 21 }, { 22 }, { 23 } },
						{ { 24 }, { 24 }, { 24 }, { 24 }, { 24 }, { 24 }, { 24 }, { 24 }, { 24 }, { 24 } },
						{ { 16 }, { 16 }, { 16 }, { 16 }, { 16 }, { 16 }, { 17 }, { 18 }, { 19 } },
						{ { 24, 25 } }, { { 29 } }, { { 29 }, { 30 }, { 6 } },
						{ { 7 }, { 35 }, { 35 }, { 36 }, { 37, 15 }, { 38, 5 }, { 38, 1 }, { 39, 1 } },
						{ { 52 }, { 53 }, { 54 }, { 55 }, { 53 } },
						{ { 46 }, { 47 }, { 48 }, { 49, 15 }, { 50, 5 }, { 51 }, { 48 } },
						{ { 40 }, { 41 }, { 63, 13 }, { 64, 4 }, { 65, 2 } },
						{ { 40 }, { 41 }, { 42, 13 }, { 43, 4 }, { 43, 2 }, { 44, 1 } },
						{ { 56 }, { 57 }, { 58 }, { 59 }, { 60 }, { 61 }, { 62 }, { 61 } } },
				{ { new byte[1], new byte[1], new byte[1], { 1 }, { 1 }, { 1 } },
						{ { 1 }, { 1 }, { 1 }, { 2 }, { 2 }, { 2 } },
						{ { 7, -4 }, { 8 }, { 7 }, { 8 }, { 7 }, { 8 } }, { { 10 } },
						{ { 10 }, { 9, -3, -5 }, { 9, -3, -3 }, { 10, -3, 8 }, { 10, -2 }, { 10, -1 }, { 10 }, { 10 } },
						{ { 8 }, { 9 } },
						{ { 3 }, { 3 }, { 3 }, { 4 }, { 5 }, { 6 }, { 6 }, { 6 } } },
				{ { new byte[1], new byte[1], new byte[1], { 1 }, { 1 }, { 1 } },
						{ { 1 }, { 1 }, { 1 }, { 2 }, { 2 }, { 2 } },
						{ { 10, -4 }, { 11 }, { 10 }, { 11 }, { 10 }, { 11 } }, { { 13 } },
						{ { 13 }, { 12, -3, -5 }, { 12, -3, -3 }, { 13, -3, 8 }, { 13, -2 }, { 13, -1 }, { 13 }, { 13 } },
						{ { 11 }, { 12 } },
						{ { 3 }, { 3 }, { 4 }, { 5 }, { 5 } },
						{ { 3 }, { 3 }, { 3 }, { 6 }, { 7 }, { 7 }, { 8 }, { 9 }, { 6 } } },
				{ { new byte[1], new byte[1], new byte[1], { 1 }, { 1 }, { 1 } },
						{ { 2 }, { 2 }, { 2 }, { 19 }, { 19 }, { 19 } },
						{ { 15, -4 }, { 16 }, { 15 }, { 16 }, { 15 }, { 16 } }, { { 18 } },
						{ { 18 }, { 17, -3, -5 }, { 17, -3, -3 }, { 18, -3, 8 }, { 18, -2 }, { 18, -1 }, { 18 }, { 18 } },
						{ { 16 }, { 17 } },
						{ { 9 }, { 9 }, { 10 }, { 11 }, { 12 }, { 13 }, { 14 } },
						{ { 3 }, { 3 }, { 4 }, { 5 }, { 6 }, { 7 }, { 8 } } },
				{ { new byte[1], new byte[1], new byte[1], { 1 }, { 1 }, { 1 } },
						{ { 2 }, { 2 }, { 2 }, { 3 }, { 3 }, { 3 } },
						{ { 10, -4 }, { 11 }, { 10 }, { 11 }, { 10 }, { 11 } }, { { 13 } },
						{ { 13 }, { 12, -3, -5 }, { 12, -3, -3 }, { 13, -3, 8 }, { 13, -2 }, { 13, -1 }, { 13 }, { 13 } },
						{ { 11 }, { 12 } },
						{ { 4 }, { 4 }, { 5 }, { 6 }, { 7 }, { 8 }, { 9 } } },
				{ { { 9 }, { 9 }, { 9 }, { 10 }, { 10 }, { 10 } },
						{ { 11 }, { 11 }, { 11 }, { 12 }, { 12 }, { 12 } },
						{ { 5, -4 }, { 6 }, { 5 }, { 6 }, { 5 }, { 6 } }, { { 8 } },
						{ { 8 }, { 7, -3, -5 }, { 7, -3, -3 }, { 8, -3, 8 }, { 8, -2 }, { 8, -1 }, { 8 }, { 8 } },
						{ { 6 }, { 7 } },
						{ new byte[1], { 1 }, { 1 }, { 1 }, { 2 }, { 3 }, { 4 } } },
				{ { new byte[1], new byte[1], new byte[1], { 1 }, { 1 }, { 1 } },
						{ { 2 }, { 2 }, { 3 }, { 3 }, { 2 }, { 2 }, { 4 }, { 4 } },
						{ { 5, -4 }, { 6 }, { 5 }, { 6 }, { 5 }, { 6 } }, { { 9 } },
						{ { 9 }, { 8, -3, -5 }, { 8, -3, -3 }, { 9, -3, 8 }, { 9, -2 }, { 9, -1 }, { 9 }, { 9 } },
						{ { 6 }, { 7 } },
						{ { 10 }, { 10 }, { 11 }, { 12 }, { 13 }, { 14 } },
						{ new byte[1], new byte[1], { 22 }, { 22 }, { 22 }, { 23 }, { 24 }, { 25 }, { 26 }, { 27 }, { 28 } },
						{ { 16 }, { 16 }, { 16 }, { 16 }, { 16 }, { 17 }, { 18 }, { 19 }, { 20 } },
						{ { 15 }, { 17 }, { 18 }, { 19 }, { 20 } },
						{ { 15 }, { 17 }, { 18 }, { 19 }, { 20 }, { 21 }, { 21 }, { 21 }, { 21 } } },
				{ { new byte[1], new byte[1], new byte[1], { 1 }, { 1 }, { 1 } },
						{ { 2 }, { 2 }, { 3 }, { 3 }, { 2 }, { 2 }, { 4 }, { 4 } },
						{ { 20, -4 }, { 21 } }, { { 23 } },
						{ { 23 }, { 22, -3, -5 }, { 22, -3, -3 }, { 23, -3, 8 }, { 23, -2 }, { 23, -1 }, { 23 }, { 23 } },
						{ { 20 }, { 22 } },
						{ { 5 }, { 5 }, { 5 }, { 6 }, { 7 }, { 8 }, { 8 }, { 8 }, { 8 } },
						{ { 5 }, { 5 }, { 5 }, { 6 }, { 11 }, { 12 }, { 13 }, { 14 }, { 14 } },
						{ { 15 }, { 15 }, { 15 }, { 16 }, { 17 }, { 17 } } },
				{ { new byte[1], new byte[1], { 1 }, { 2 }, { 2 }, { 3 }, { 4 }, { 5 } },
						{ { 7 }, { 7 }, { 7 }, { 9 }, { 9 }, { 8 }, { 8 }, { 8 }, { 9 }, { 9 } },
						{ { 10, -4 }, { 11 } }, { { 13 } },
						{ { 13 }, { 12, -3, -5 }, { 12, -3, -3 }, { 13, -3, 8 }, { 13, -2 }, { 13, -1 }, { 13 }, { 13 } },
						{ { 13 }, { 12 } },
						{ { 14 }, { 14 }, { 14 }, { 15 }, { 20 }, { 19 }, { 19 }, { 19 } },
						{ { 14 }, { 14 }, { 14 }, { 15 }, { 16 }, { 17 }, { 18 }, { 19 }, { 19 }, { 19 } },
						{ new byte[1], new byte[1], new byte[1], { 23 }, { 24 }, { 25 }, { 25 } } },
				{ { new byte[1] }, { new byte[1] }, { { 11 }, { 10 } },
						{ new byte[1], { 1 }, { 2 }, { 3 }, { 4 }, { 5 }, { 6 }, { 7 }, { 8 } },
						{ new byte[1], { 11 } }, { { 12 }, { 13 } },
						{ { 14 }, { 15 }, { 16 }, { 17 }, { 18 }, { 19 }, { 20 }, { 21 }, { 22 }, { 23 } } },
				{ { new byte[1], new byte[1], new byte[1], { 1 }, { 1 }, { 1 } },
						{ { 2 }, { 2 }, { 3 }, { 3 }, { 2 }, { 2 }, { 4 }, { 4 } },
						{ { 5, -4 }, { 6 }, { 5 }, { 6 }, { 5 }, { 6 } }, { { 9 } },
						{ { 9 }, { 8, -3, -5 }, { 8, -3, -3 }, { 9, -3, 8 }, { 9, -2 }, { 9, -1 }, { 9 }, { 9 } },
						{ { 6 }, { 7 } },
						{ { 10 }, { 10 }, { 11 }, { 12 }, { 13 }, { 14 } },
						{ new byte[1], new byte[1], { 22 }, { 22 }, { 22 }, { 23 }, { 24 }, { 25 }, { 26 }, { 27 }, { 28 } },
						{ { 16 }, { 16 }, { 16 }, { 16 }, { 16 }, { 17 }, { 18 }, { 19 }, { 20 } },
						{ { 15 }, { 17 }, { 18 }, { 19 }, { 20 } },
						{ { 15 }, { 17 }, { 18 }, { 19 }, { 20 }, { 21 }, { 21 }, { 21 }, { 21 } },
						{ new byte[1], new byte[1], new byte[1], new byte[1], new byte[1], { 29 }, { 30 }, { 31 }, { 32 }, { 33 }, { 30 },
								{ 31 }, { 32 }, { 33 } } },
				{ { new byte[1], { 1 } }, { { 2 }, { 3 } }, { { 2 }, { 3 } }, { new byte[1], { 1 } } },
				{ { new byte[1], new byte[1], new byte[1], { 1 }, { 1 }, { 1 } },
						{ { 2 }, { 2 }, { 3 }, { 3 }, { 2 }, { 2 }, { 4 }, { 4 } },
						{ { 5 }, { 6 } }, { { 9 } },
						{ { 9 }, { 8, -3, -5 }, { 8, -3, -3 }, { 9, -3, 8 }, { 9, -2 }, { 9, -1 }, { 9 }, { 9 } },
						{ { 6 }, { 7 } },
						{ { 10 }, { 10 }, { 11 }, { 12 }, { 13 }, { 14 } },
						{ { 10 }, { 10 }, { 11 }, { 12 }, { 13 }, { 14 } },
						{ { 10 }, { 10 }, { 11 }, { 12 }, { 13 }, { 14 } },
						{ { 10 }, { 10 }, { 11 }, { 12 }, { 13 }, { 14 } },
						{ new byte[1], new byte[1], { 22 }, { 22 }, { 22 }, { 23 }, { 24 }, { 25 }, { 26 }, { 27 }, { 28 } },
						{ { 17 }, { 18 }, { 19 }, { 20 }, { 15 }, { 17 }, { 18 }, { 19 }, { 20 }, { 15 }, { 17 }, { 18 }, { 19 },
								{ 20 }, { 21 }, { 21 }, { 21 }, { 21 } },
						{ { 23 }, { 24 }, { 25 }, { 26 }, { 27 }, { 28 }, { 23 }, { 24 }, { 25 }, { 26 }, { 27 }, { 28 }, { 23 },
								{ 24 }, { 25 }, { 26 }, { 27 }, { 28 } },
						{ { 16 }, { 16 }, { 16 }, { 16 }, { 16 }, { 16 }, { 16 }, { 16 }, { 16 }, { 16 } },
						{ { 22 }, { 22 }, { 22 }, { 22 }, { 22 }, { 22 }, { 22 }, { 22 }, { 22 }, { 22 } } } };
		return roleAttackActionInfo[roleType];
	}

	/**
	 * Two actions that replace actions 0 and 1 of a mounted police rider, rebuilt on each call.
	 */
	private byte[][] getPoliceMotoActions(byte type) {
		byte[][][] motoActionInfo = {
				{ { 35 }, { 36 } },
				{ { 35 }, { 37 } } };
		return motoActionInfo[type];
	}

	/**
	 * Projectile action sets by index, rebuilt on each call.
	 */
	protected byte[][][] getWaveActions(byte type) {
		byte[][][][] waveActionInfo = {
				{ { { 9, 20 }, { 9, 20 }, { 10, 20 }, { 10, 20 } },
						{ { 18, 15 }, { 19, 15 } } },
				{ { { 21, 20 }, { 22, 20 } }, { { 26, 15 } } },
				{ { { 34, 25 } } } };
		return waveActionInfo[type];
	}

	/**
	 * Bike action sets by bike index, rebuilt on each call.
	 */
	protected byte[][][] getPlayerMotoActions(byte type) {
		byte[][][][] motoActionInfo = {
				{ { new byte[1], { 1 } }, { { 2 }, { 3 } }, { { 4 } } },
				{ { new byte[1], { 1 } },
						{ { 2 }, { 7 }, { 4 }, { 3 }, { 6 }, { 5 } }, { { 8 } } },
				{ { new byte[1], { 1 } },
						{ { 2 }, { 7 }, { 4 }, { 3 }, { 6 }, { 5 } }, { { 8 } } },
				{ { new byte[1], new byte[1], new byte[1], new byte[1],
						new byte[1], new byte[1], new byte[1], new byte[1],
						new byte[1], new byte[1], new byte[1], new byte[1],
						new byte[1], new byte[1], new byte[1], new byte[1],
						new byte[1], new byte[1], { 1 }, { 2 }, { 2 }, { 2 } } } };
		return motoActionInfo[type];
	}

	protected int getSkillDander(byte skillType) {
		return skillDander[skillType];
	}

	/**
	 * Bosses use AI row 1 and others row 0. In mode 0 a non-police enemy's [0][1] value becomes 10
	 * + 2 × mission, e.g. 16 in mission 3; getAiInfo builds fresh arrays, so the edit affects only
	 * this enemy. Attack sequences and random attack tables are shared per body.
	 */
	private void setAiInfo(GameRole role) {
		if (role.isBoss) {
			role.ai.currentAI = getAiInfo((byte) 1);
		} else {
			role.ai.currentAI = getAiInfo((byte) 0);
			if (logic.currentGameMode == 0
					&& role.type != 10) {
				role.ai.currentAI[0][1] = (short) (10 + logic.currentMission * 2);
			}
		}
		role.ai.attackArrays = roleAttackArray[role.bodyName];
		role.ai.randomAttackInfo = roleAiAttack[role.bodyName];
	}

	private short[][] getAiInfo(byte roleType) {
		short[][][] aiInfo = {
				{ { 20, 30, 40 }, { 25, 25, 25, 25 },
						{ 20, 80, 20, 80, 20, 80, 20, 80 } },
				{ { 20, 30, 0 }, { 25, 25, 25, 25 },
						{ 20, 80, 20, 80, 20, 80, 20, 80 } }, };
		return aiInfo[roleType];
	}

	/**
	 * Every trial police rider gets the same shared table instance, so a change made through one
	 * affects all of them.
	 */
	private void setTryOutPoliceAiInfo(GameRole role) {
		role.policeAi.currentAI = tryOutPoliceAiInfo;
	}
}
