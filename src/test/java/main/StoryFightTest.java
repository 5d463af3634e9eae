package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import tool.Util;

/**
 * Story-mode fights, reached over a SEED save and the menu's "continue": the mission name, walking,
 * attacking, skills, enemies, drops, level-up, the boss, the police, death and revive, room exits and
 * the mission result.
 */
public class StoryFightTest extends GameTest {

	/**
	 * The y of the normal and boss cells of the first row.
	 */
	private static final int NORMAL_Y = 69, BOSS_Y = 124;

	/** Mission i's cell centre on the mission choice screen. */
	private static int missionX(int i) {
		// First row only, i from 0 to 5. Example: missionX(4) = 367.
		return 135 + 58 * i;
	}

	/**
	 * Missions not listed stay 0 (locked). missions(2, 1) clears mission 0 and opens mission 1.
	 */
	private static byte[] missions(int... open) {
		byte[] missions = new byte[12];
		for (int i = 0; i < open.length; i++) {
			missions[i] = (byte) open[i];
		}
		return missions;
	}

	@Test
	public void missionNameFadesInThenThePlayerWalksOnFootWithinTheGround() {
		toMissionChoice(() -> logic.missions = missions(2, 1));
		tap(missionX(0), NORMAL_Y);
		tap(missionX(0), NORMAL_Y);
		waitFor("mission name", 30, () -> logic.gameState == 17);
		assertEquals(1, logic.loadIndex);
		// A point of the name plate (half transparent, drawn once more on each fade-in frame),
		// away from its words.
		List<Integer> phases = new ArrayList<>();
		int[] red = new int[6];
		waitFor("first room", 10, () -> {
			// Runs at every 20 ms poll and keeps each phase once, in order.
			int phase = logic.fightTiShiState, loop = logic.fightTiShiStateLoop;
			if (phases.isEmpty() || phases.get(phases.size() - 1) != phase) {
				phases.add(phase);
			}
			int r = Color.red(screenPixel(110, 140));
			// Samples the plate early in phase 1 and later in phase 2. In phase 4 the plate is
			// expected gone (red 0).
			if (phase == 1 && loop >= 1 && loop <= 2 && r > 0) {
				red[1] = r;
			} else if (phase == 2 && loop >= 3 && loop <= 7) {
				red[2] = r;
			} else if (phase == 4 && loop >= 3 && loop <= 7) {
				red[4] = r;
			}
			return logic.gameState == 13;
		});
		assertTrue("name phases " + phases, phases.containsAll(Arrays.asList(1, 2, 3, 4, 5)));
		assertTrue("fading in " + Arrays.toString(red), red[1] > 0 && red[1] < red[2]);
		assertEquals(0, red[4]);
		assertEquals(0, logic.roundState);
		assertEquals(0, logic.currentMission);
		assertEquals(0, logic.currentRoom);

		GameRole player = logic.role.player;
		// The top and bottom limits of the ground the player walks on.
		int top = logic.role.getMoveAreaYT(), bottom = logic.role.getMoveAreaYB();
		assertTrue(player.y > top && player.y < bottom);
		int x = player.x;
		keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
		// Four frames held: walking (order 1), facing right.
		frames(4);
		assertEquals(1, player.order);
		assertTrue(player.face);
		keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
		frames(2);
		assertEquals(0, player.order);
		// About six frames of walking cover at least 30.
		assertTrue(player.x >= x + 30);
		x = player.x;
		frames(2);
		// Once let go, he does not drift.
		assertEquals(x, player.x);
		keyDown(KeyEvent.KEYCODE_DPAD_LEFT);
		frames(3);
		keyUp(KeyEvent.KEYCODE_DPAD_LEFT);
		frames(1);
		assertFalse(player.face);
		assertTrue(player.x < x);

		// A drag held up walks up to the top of the ground and no further, a drag down to its bottom.
		press(280, 200);
		drag(280, 160);
		List<Integer> ys = new ArrayList<>();
		// Twenty frames: long enough to reach the top and be held there.
		for (int i = 0; i < 20; i++) {
			frames(1);
			ys.add(player.y);
		}
		release(280, 160);
		assertEquals(top, player.y);
		// The first sample is still below the top, so he walked up to it.
		assertTrue(ys.get(0) > top);
		press(280, 120);
		drag(280, 170);
		for (int i = 0; i < 25; i++) {
			frames(1);
			ys.add(player.y);
		}
		release(280, 170);
		assertEquals(bottom, player.y);
		for (int y : ys) {
			assertTrue("y " + y, y >= top && y <= bottom);
		}
		frames(2);
		assertEquals(0, player.order);
		x = player.x;
		// A drag to the right walks right.
		press(200, 200);
		drag(250, 200);
		frames(4);
		release(250, 200);
		assertTrue(player.face);
		assertTrue(player.x > x);

		// Not learnt yet: a full rage starts no rising kick. With manual attack not open yet
		// (fightKeyOpen 0 in the save) the attack switch only says that it opens later.
		int rage = player.nonceDander;
		assertEquals(player.dander, rage);
		key(KeyEvent.KEYCODE_1);
		frames(1);
		assertNotEquals(7, player.order);
		assertEquals(rage, player.nonceDander);
		// The attack switch; state 8 is its notice.
		tap(38, 123);
		assertEquals(8, logic.roundState);
		assertFalse(canvas.isFightKeyMode);
		tap(280, 160);
		assertEquals(0, logic.roundState);
	}

	@Test
	public void aNearEnemyIsHitAutomaticallyOrByTheAttackKeyAndItsDeathRaisesTheLevel() {
		toMissionChoice(() -> {
			logic.missions = missions(2);
			logic.fightKeyOpen = 1;
			strongSkills();
		});
		// Fixed dice: the boss room's first box is the exploding one, its first-aid item lies at
		// (216, 270).
		setDice(50);
		startMission(missionX(0), BOSS_Y);
		GameRole player = logic.role.player;
		assertEquals(1, player.leavel);
		GameRole box = logic.role.enemyContainer[0];
		assertEquals(26, box.bodyName);
		// Rows as read here: [0] non-zero while in use, [1] the type, [3] and [4] the place, [2] 2
		// once it is being picked up.
		int[][] items = ReflectionHelpers.getField(logic.item, "fallItem");
		// Type 2 is the first-aid item ("Life+" below).
		assertEquals(2, items[0][1]);
		assertEquals(216, items[0][3]);

		// Standing still: the enemies walk up and the player strikes back by himself.
		int[] life = lives();
		// Order 2 is a blow.
		waitFor("automatic attack", 20, () -> player.order == 2);
		List<Integer> numbers = new ArrayList<>();
		int lifeBefore = player.life, attackBefore = player.attack, defendBefore = player.defend;
		waitFor("first kill", 40, () -> {
			numbers.addAll(damageNumbers());
			// A dialog stops the fight until it is tapped away.
			if (canvas.isDialog) {
				tap(280, 160);
			}
			// skillEnemyNum counts the kills.
			return logic.skillEnemyNum == 1;
		});
		assertTrue(numbers.stream().anyMatch(n -> n > 0));
		assertTrue(lowered(life, lives()));
		assertTrue(rolls().stream().anyMatch(r -> r.startsWith("Exp+")));
		// The kill's experience passes 1*1*100+500: one level up, stronger and healed.
		waitFor("level up", 2, () -> player.leavel == 2);
		assertEquals(2, logic.playerLeavel);
		assertEquals(900, player.experience);
		assertTrue(player.life > lifeBefore && player.attack > attackBefore && player.defend > defendBefore);
		int[][] effect = ReflectionHelpers.getField(canvas, "leaveUpEffect");
		assertTrue(Arrays.stream(effect).anyMatch(e -> e[0] > 0));

		// The exploding box breaks at one blow, counts down, then hurts whoever is next to it.
		fightUntil("box broken", 30, r -> r == box, () -> box.isDead);
		assertEquals(5, box.order);
		// The box's countdown.
		waitFor("box about to go off", 8, () -> box.baoZhaWaitTime <= 3);
		int playerLife = player.nonceLife;
		int[] near = lives();
		// Either the player was hit, or beatRole lists the enemies the blast hit.
		waitFor("explosion", 3, () -> box.isAttacked || box.beatRole != null && box.beatRole.length > 0);
		frames(1);
		if (box.isAttacked) {
			assertTrue(player.nonceLife < playerLife);
		}
		// beatRole holds indices into enemyContainer.
		for (byte hit : box.beatRole == null ? new byte[0] : box.beatRole) {
			assertTrue(logic.role.enemyContainer[hit].nonceLife < near[hit]);
		}

		// Walking over the room's first-aid item heals 80 % of the life, never past the maximum.
		int hurt = player.nonceLife;
		assertTrue(hurt < player.life);
		walkOver(items, 0);
		// Example: life 1000, 300 left: min(1000, 300 + 800) = 1000.
		assertEquals(Math.min(player.life, hurt + player.life * 80 / 100), player.nonceLife);
		assertTrue(rolls().contains("got1" + itemName(2)));
		assertTrue(rolls().contains("Life+" + player.life * 80 / 100));

		// Manual mode: next to an enemy the player waits for the attack key or its touch area.
		// (A blow being taken swallows the tap; a player taps again.)
		tapUntil("manual mode", 38, 123, () -> canvas.isFightKeyMode);
		waitFor("the last blow ended, an enemy in reach", 20, () -> player.order == 0 && inReach(player) != null);
		// In manual mode no blow comes by itself for ten frames.
		for (int i = 0; i < 10; i++) {
			frames(1);
			assertNotEquals(2, player.order);
		}
		life = lives();
		// Key 5 attacks; it is held 8 frames so the blow lands.
		keyDown(KeyEvent.KEYCODE_5);
		waitFor("attack key", 5, () -> player.order == 2);
		frames(8);
		keyUp(KeyEvent.KEYCODE_5);
		assertTrue(lowered(life, lives()));
		waitFor("an enemy in reach", 20, () -> player.order == 0 && inReach(player) != null);
		life = lives();
		// The attack key's touch area.
		press(497, 257);
		waitFor("attack area", 5, () -> player.order == 2);
		frames(8);
		release(497, 257);
		assertTrue(lowered(life, lives()));
	}

	@Test
	public void risingKickAndDragonFlameSpendRageAndTheSuperMoveUsesABoughtChance() {
		toMissionChoice(() -> {
			logic.missions = missions(2, 1);
			logic.playerLeavel = 10;
			logic.currentSkill[1][0] = 10;
			logic.currentSkill[2][0] = 10;
			logic.lockSkillOpen = 1;
			logic.lockSkillNum = 1;
		});
		startMission(missionX(0), NORMAL_Y);
		GameRole player = logic.role.player;
		// The rage at the start, which the steps below spend: 380, 280, 180, 120, 60.
		assertEquals(380, player.nonceDander);

		// Rising kick (100 rage at level 1 of the skill) by key '1', then by its touch key.
		skill(() -> key(KeyEvent.KEYCODE_1), 0, 280);
		// 280 - 100 = 180.
		skill(() -> tap(165, 290), 0, 180);
		// Dragon flame (60 rage) by key '3', then by its touch key.
		skill(() -> key(KeyEvent.KEYCODE_3), 1, 120);
		// 120 - 60 = 60.
		skill(() -> tap(276, 290), 1, 60);
		// 60 rage is short of a kick.
		key(KeyEvent.KEYCODE_1);
		tap(165, 290);
		frames(1);
		assertNotEquals(7, player.order);
		assertEquals(60, player.nonceDander);

		// The super move takes no rage but one bought chance; with none left it does nothing.
		key(KeyEvent.KEYCODE_7);
		// Key 7 is the super move.
		waitFor("super move", 3, () -> player.order == 7);
		assertEquals(0, logic.lockSkillNum);
		assertEquals(1, player.currentTeShuAttackType);
		assertEquals(60, player.nonceDander);
		waitFor("super move over", 15, () -> player.order == 0);
		key(KeyEvent.KEYCODE_7);
		tap(387, 290);
		frames(1);
		assertNotEquals(7, player.order);
		assertEquals(0, logic.lockSkillNum);
	}

	/** Starts a skill by the given input and checks its kind, the rage left and its name drawn. */
	private void skill(Runnable input, int type, int rageLeft) {
		GameRole player = logic.role.player;
		input.run();
		waitFor("skill " + type, 3, () -> player.order == 7);
		assertEquals(type, player.skillType);
		assertEquals(rageLeft, player.nonceDander);
		boolean[] named = { false };
		waitFor("skill over", 15, () -> {
			if (player.currentState == 13 || player.currentState == 14) {
				// The skill's name is looked for only in states 13 and 14: reddish for the kick,
				// bluish for the flame.
				int pixel = screenPixel(180, 65);
				named[0] |= type == 0 ? Color.red(pixel) > 200 && Color.blue(pixel) < 100
						: Color.blue(pixel) > 180 && Color.red(pixel) < 80;
			}
			return player.order == 0;
		});
		assertTrue("skill name " + type, named[0]);
	}

	@Test
	public void atLifeZeroAReviveIsSoldForCoinsOrTheShopOfferedOrTheMenuTaken() throws Exception {
		toMissionChoice(() -> {
			// Missions 0 to 4 are cleared, so mission 4's boss cell starts.
			logic.missions = missions(2, 2, 2, 2, 2);
			// Exactly the revive price: after it the money is 0.
			logic.money = 200;
			logic.fightKeyOpen = 1;
		});
		startMission(missionX(4), BOSS_Y);
		GameRole player = logic.role.player;
		// No chance bought yet: the super move key does nothing.
		key(KeyEvent.KEYCODE_7);
		frames(1);
		assertNotEquals(7, player.order);
		// In manual mode the player never strikes back; the enemies walk up and beat him.
		tapUntil("manual mode", 38, 123, () -> canvas.isFightKeyMode);
		toRevivePrompt();
		assertEquals(0, player.nonceLife);
		assertEquals(assetPixel("/cueBotton/0.png", 2, 2), screenPixel(22, 244));

		// Buys the revive: full life, and a super move chance with it (lockSkillNum 1).
		tap(58, 258);
		assertEquals(0, logic.money);
		assertEquals(0, logic.roundState);
		assertFalse(player.isDead);
		assertEquals(player.life, player.nonceLife);
		assertEquals(1, logic.lockSkillOpen);
		assertEquals(1, logic.lockSkillNum);
		// The revive rises with a kick; after it the bought super move is there to use (a blow
		// being taken swallows the key; a player presses again).
		waitFor("revived", 15, () -> player.order == 0 || player.order == 1);
		for (int i = 0; i < 10 && logic.lockSkillNum > 0; i++) {
			key(KeyEvent.KEYCODE_7);
		}
		assertEquals(0, logic.lockSkillNum);
		assertEquals(7, player.order);
		assertEquals(1, player.currentTeShuAttackType);

		// Beaten again with no coins: the revive turns into an offer of the shop.
		toRevivePrompt();
		tap(58, 258);
		// With no coins the answer leads to the shop offer (3). "No" returns to the prompt (2);
		// "yes" twice opens the shop.
		assertEquals(3, logic.lossRoundState);
		assertEquals(0, logic.money);
		assertEquals(2, logic.roundState);
		tap(502, 258);
		assertEquals(2, logic.lossRoundState);
		tap(58, 258);
		tap(58, 258);
		waitFor("shop", 3, () -> logic.gameState == 14);
		assertEquals(4, logic.systemUseState[logic.systemUseTitleIndex]);
		tap(478, 26);
		waitFor("back to the fight", 3, () -> logic.gameState == 13);
		assertEquals(2, logic.roundState);
		assertEquals(2, logic.lossRoundState);
		// The load to the menu runs without frame delay and may be over before a poll sees it.
		tap(502, 258);
		waitFor("main menu", 20, () -> logic.gameState == 6);
		// Load 3 leads back to the menu.
		assertEquals(3, logic.loadIndex);
	}

	/** Stands still (dialogs tapped away) until the player is down and asked to revive. */
	private void toRevivePrompt() {
		waitFor("the revive prompt", 60, () -> {
			if (canvas.isDialog) {
				tap(280, 160);
			}
			// roundState 2 with lossRoundState 2 is the revive prompt.
			return logic.roundState == 2 && logic.lossRoundState == 2;
		});
		assertTrue(logic.role.player.isDead);
		frames(1);
	}

	@Test
	public void theBossComesWithItsLifeBarAndDialogsAndItsDeathWinsTheMissionWithGrades() throws Exception {
		toMissionChoice(() -> {
			logic.missions = missions(2, 2);
			logic.playerLeavel = 99;
			strongSkills();
		});
		startMission(missionX(1), BOSS_Y);
		GameRole boss = null;
		for (GameRole e : logic.role.enemyContainer) {
			if (e != null && !e.canBuild && e.isBoss) {
				boss = e;
			}
		}
		assertNotNull(boss);
		assertEquals(21, boss.bodyName);
		// The life bar shows the boss's slot.
		assertEquals(boss, logic.role.enemyContainer[logic.role.currentShowBossLife]);
		frames(1);
		// The bar's colour at this point while the boss lives.
		assertEquals(0xFFBF0911, screenPixel(380, 64));

		// It walks in and speaks first (the world stands still meanwhile).
		GameRole theBoss = boss;
		waitFor("the boss's start dialog", 30, () -> canvas.isDialog);
		// Dialog mode 2 is the boss's start dialog, 3 its death dialog.
		assertEquals(2, canvas.dialogMode);
		// Cleared once the start dialog has been used.
		assertFalse(theBoss.isHaveStartDialog);
		int x = theBoss.x;
		frames(3);
		assertEquals(x, theBoss.x);
		fightUntil("the boss's death dialog", 60, e -> e.isBoss,
				() -> canvas.isDialog && canvas.dialogMode == 3);
		assertTrue(theBoss.isDead);
		assertTrue(screenPixel(380, 64) != 0xFFBF0911);
		for (int i = 0; i < 20 && canvas.isDialog; i++) {
			tap(280, 160);
		}
		assertFalse(canvas.isDialog);

		// The others run off; the room is won and, after a countdown, graded.
		waitFor("mission won", 40, () -> logic.roundState == 1);
		assertTrue(logic.isFightResultTime);
		assertEquals(2, logic.missions[1]);
		assertEquals(1, logic.missions[2]);
		byte[] grades = canvas.fightWinLeavel;
		// The total grade is the lowest of the three. Example: {3, 2, 4} gives 2.
		assertEquals(Math.min(grades[0], Math.min(grades[1], grades[2])), grades[3]);
		assertEquals(grades[3], logic.missionsWinLeavel[1]);
		tap(464, 288);
		assertEquals(1, logic.roundState);
		waitFor("the grades", 10, () -> !logic.isFightResultTime);
		frames(1);
		for (int i = 0; i < 3; i++) {
			// Grade g is drawn with image 2g, the total with 2g + 1. Example: g 2 gives 4.png, and
			// the total 5.png.
			assertEquals(assetPixel("/fightInterface/winResult/leavel/" + grades[i] * 2 + ".png", 2, 2),
					screenPixel(373, 88 + 40 * i - 13));
		}
		assertEquals(assetPixel("/fightInterface/winResult/leavel/" + (grades[3] * 2 + 1) + ".png", 2, 2),
				screenPixel(250, 233 - 22));
		tap(464, 288);
		waitFor("choose mission", 20, () -> logic.gameState == 11);
		assertEquals(3, logic.loadIndex);
		// Kept in the save: missions as record 2, grades as record 8.
		assertArrayEquals(logic.missions, Util.getBytesData(2));
		assertEquals(grades[3], Util.getBytesData(8)[1]);
	}

	@Test
	public void bossesAndBoxesDropWhatIsPickedUpAndTheFirstClearOfTheSixthMissionEndsTheGame() throws Exception {
		toMissionChoice(() -> {
			logic.missions = missions(2, 2, 2, 2, 2, 2);
			logic.playerLeavel = 98;
			strongSkills();
			logic.lockSkillOpen = 1;
			logic.lockSkillNum = 30;
		});
		// Mission 5's boss cell.
		tap(missionX(5), BOSS_Y);
		tap(missionX(5), BOSS_Y);
		// (loading runs without frame delay and may be over before the first look)
		waitFor("loading", 3, () -> logic.gameState != 11);
		assertEquals(1, logic.loadIndex);
		// Only a save from before its first clear opens the last room of mission 5 by the normal
		// road (rooms 0..7, nearly ninety enemies); the boss cell needs it cleared. So the save's
		// mission 5 is set back to "open" once its last room is chosen.
		logic.missions[5] = 1;
		waitFor("mission name", 30, () -> logic.gameState == 17);
		waitFor("fight", 10, () -> logic.gameState == 13);
		GameRole player = logic.role.player;
		int[][] items = ReflectionHelpers.getField(logic.item, "fallItem");
		GameRole first = logic.role.enemyContainer[logic.role.currentShowBossLife];
		assertEquals("the first boss", 23, first.bodyName);

		// Super moves (bought chances) break the boxes and bring the first boss down; each fallen
		// box and the boss leave drops where they fell.
		Map<GameRole, int[]> fallen = new IdentityHashMap<>();
		boolean[] dropped = new boolean[2];
		superFight("the first boss down", 60, e -> e == first, () -> {
			for (int[] item : items) {
				for (int[] f : fallen.values()) {
					// A drop counts when it lies at the place where a box (f[2] 0) or the boss
					// (f[2] 1) fell: item x against move-area x, [17] against move-area y.
					dropped[f[2]] |= item[0] != 0 && item[6] >= 0 && item[3] == f[0] && item[17] == f[1];
				}
			}
			for (GameRole e : logic.role.enemyContainer) {
				if (e != null && !e.canBuild && e.isDead && (e.type == 9 || e.isBoss)) {
					// (on the ground: a drop never lands outside it)
					fallen.put(e, new int[] { logic.role.getMoveAreaX(e.x), logic.role.getMoveAreaY(e.y),
							e.type == 9 ? 0 : 1 });
				}
			}
			// Dead and clearable, so its drops have been made.
			return first.isDead && first.canClear;
		});
		assertTrue("a box's drop", dropped[0]);
		assertTrue("the boss's drop", dropped[1]);

		// Walking over drops (super moves keep the next boss off meanwhile): a coin adds to the
		// money, experience items their points, each with its line in the roll.
		boolean coin = false, experience = false;
		int slot = -1, type = 0, money = 0, exp = 0, timeLeft = 0;
		// A limit of 45 s in real time.
		long end = System.currentTimeMillis() + 45000;
		while (!(coin && experience)) {
			assertTrue("drops picked up", System.currentTimeMillis() < end);
			// The tracked slot is empty, holds another type, or is being picked up.
			if (slot >= 0 && (items[slot][0] == 0 || items[slot][1] != type || items[slot][2] == 2)) {
				// Gone: taken, unless its time ran out.
				if (type == 7 && items[slot][2] == 2) {
					int before = money;
					// (a boss's dialog coming in holds the coin's flight until tapped away)
					long counted = System.currentTimeMillis() + 5000;
					while (logic.money <= before) {
						assertTrue("coin counted", System.currentTimeMillis() < counted);
						if (canvas.isDialog || canvas.isStartTishi) {
							hold(0, 0);
							tap(280, 160);
						}
						frames(1);
					}
					assertTrue("coin roll", rolled("got1" + itemName(7)));
					coin = true;
				} else if (type >= 4 && type <= 6 && timeLeft > 3) {
					// Types 4, 5 and 6 give 500, 1000 and 3000 points.
					int points = new int[] { 500, 1000, 3000 }[type - 4];
					assertTrue("experience " + points, player.nonceExperience >= exp + points);
					assertTrue("experience roll", rolled("Exp+" + points));
					experience = true;
				}
				slot = -1;
				continue;
			}
			if (canvas.isDialog || canvas.isStartTishi) {
				hold(0, 0);
				tap(280, 160);
				continue;
			}
			// A super move only while a live boss is within 250 and the player is standing or
			// walking.
			if (logic.roundState == 0 && player.order <= 1 && logic.lockSkillNum > 0
					&& Arrays.stream(logic.role.enemyContainer).anyMatch(e -> e != null && !e.canBuild && !e.isDead
							&& e.isBoss && e.x >= 0 && e.x <= canvas.c.WorldW && Math.abs(e.x - player.x) < 250)) {
				hold(0, 0);
				key(KeyEvent.KEYCODE_7);
				continue;
			}
			if (slot < 0) {
				boolean wantCoin = !coin;
				// Copied into an effectively final local for the lambda.
				slot = nearestItem(items, player, t -> wantCoin ? t == 7 : t >= 4 && t <= 6);
				if (slot < 0) {
					hold(0, 0);
					frames(1);
					continue;
				}
				type = items[slot][1];
				money = logic.money;
				exp = player.nonceExperience;
			}
			timeLeft = items[slot][6] - items[slot][7];
			stepOver(items[slot]);
		}
		hold(0, 0);

		// The second boss, then the first again: its words send everybody off and the room is won.
		superFight("mission won", 90, e -> e.isBoss, () -> logic.roundState == 1);
		// Winning mission 5 the first time ends the game (isWinGame 1) and opens mission 6.
		assertEquals(1, logic.isWinGame);
		assertEquals(2, logic.missions[5]);
		assertEquals(1, logic.missions[6]);
		waitFor("the grades", 10, () -> !logic.isFightResultTime);
		tap(464, 288);
		waitFor("game clear", 20, () -> logic.gameState == 15);
		assertEquals(4, logic.loadIndex);
		frames(2);
		int white = 0;
		// Samples every other column of rows 40 to 99: 60 x 270 = 16200 points, of which more than
		// 50 must be white.
		for (int y = 40; y < 100; y++) {
			for (int x = 10; x < 550; x += 2) {
				white += screenPixel(x, y) == Color.WHITE ? 1 : 0;
			}
		}
		assertTrue("the game-clear words", white > 50);
		tap(280, 160);
		waitFor("choose mission", 5, () -> logic.gameState == 11);
	}

	/** The nearest drop of a wanted type still lying (not the room's own items). */
	private static int nearestItem(int[][] items, GameRole player, IntPredicate type) {
		int best = -1;
		for (int i = 0; i < items.length; i++) {
			// Skips free slots, items being picked up and rows with [6] below 0.
			if (items[i][0] != 0 && items[i][2] != 2 && items[i][6] >= 0 && type.test(items[i][1])
					&& (best < 0 || Math.abs(items[i][3] - player.x) + Math.abs(items[i][4] - player.y)
							< Math.abs(items[best][3] - player.x) + Math.abs(items[best][4] - player.y))) {
				best = i;
			}
		}
		return best;
	}

	/** Walks over a lying item until it is taken (dialogs tapped away). */
	private void walkOver(int[][] items, int slot) {
		GameRole player = logic.role.player;
		int type = items[slot][1];
		long end = System.currentTimeMillis() + 15000;
		// Stops once the slot is freed, reused for another type, or being picked up.
		while (items[slot][0] != 0 && items[slot][1] == type && items[slot][2] != 2) {
			assertTrue("walking over item " + type, System.currentTimeMillis() < end);
			if (canvas.isDialog || canvas.isStartTishi) {
				hold(0, 0);
				tap(280, 160);
				continue;
			}
			stepOver(items[slot]);
		}
		hold(0, 0);
		frames(1);
	}

	/**
	 * One frame of walking over an item: into its lane, then to and fro across it (a walking
	 * player picks up; he never stops to strike).
	 */
	private void stepOver(int[] item) {
		GameRole player = logic.role.player;
		int dx = item[3] - player.x, dy = item[4] - player.y;
		// Within 3 of its lane he walks right past and back. Off the lane he moves along it, and
		// across it only while more than 10 away.
		int my = Math.abs(dy) > 3 ? Integer.signum(dy) : 0;
		hold(my == 0 ? (dx >= 0 ? 1 : -1) : Math.abs(dx) > 10 ? Integer.signum(dx) : 0, my);
		frames(1);
	}

	/** As fightUntil, using a bought super move whenever the wanted enemy is on screen. */
	private void superFight(String what, int seconds, Predicate<GameRole> wanted, BooleanSupplier done) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean()) {
			assertTrue("timed out fighting until " + what, System.currentTimeMillis() < end);
			GameRole player = logic.role.player, target = null;
			for (GameRole e : logic.role.enemyContainer) {
				// Only enemies inside the world's width, on screen.
				if (e != null && !e.canBuild && !e.isDead && e.x >= 0 && e.x <= canvas.c.WorldW && wanted.test(e)
						&& (target == null || distance(player, e) < distance(player, target))) {
					target = e;
				}
			}
			if (target != null && !canvas.isDialog && !canvas.isStartTishi && logic.roundState == 0
					&& Math.abs(target.x - player.x) < 250 && player.order <= 1 && logic.lockSkillNum > 0) {
				hold(0, 0);
				key(KeyEvent.KEYCODE_7);
				continue;
			}
			fightStep(wanted);
		}
		hold(0, 0);
	}

	@Test
	public void clearedRoomsOpenTheWayOnRoomByRoomUpToThePoliceOfRoomFive() throws Exception {
		toMissionChoice(() -> {
			logic.missions = missions(2, 1);
			logic.playerLeavel = 30;
			// (No motorbike: its defence would leave the box's blow at nothing.)
			allKungFu();
			// Bought super moves speed the later rooms up.
			logic.lockSkillOpen = 1;
			logic.lockSkillNum = 20;
		});
		startMission(missionX(0), NORMAL_Y);
		GameRole player = logic.role.player;
		// Room 0 has nobody to beat: its way out is open at once. A rising kick spends some rage.
		waitFor("way out", 2, () -> logic.gameScreen.doorOpen);
		key(KeyEvent.KEYCODE_1);
		waitFor("kick over", 15, () -> player.order == 0);
		assertTrue(player.nonceDander < player.dander);
		// Fixed dice for room 1: its only box, at (250, 198), is an exploding one.
		leaveRoom(1, 11880L);

		// Room 1: four enemies from its table {70 % name 1, 20 % name 2, 10 % name 6}, no more.
		assertTableEnemies(4, 1, 2, 6);
		GameRole box = logic.role.enemyContainer[0];
		assertEquals(26, box.bodyName);
		assertFalse(logic.gameScreen.doorOpen);
		int kills = logic.skillEnemyNum;
		fightUntil("room 1 cleared", 60, e -> e.type != 9, () -> logic.gameScreen.doorOpen);
		// Exactly the four enemies counted.
		assertEquals(kills + 4, logic.skillEnemyNum);
		// Broken last, the box goes off next to the player: he leaves the room hurt.
		fightUntil("box broken", 30, e -> e == box, () -> box.isDead);
		waitFor("explosion", 8, () -> box.isAttacked);
		frames(1);
		assertTrue(logic.role.player.nonceLife < logic.role.player.life);
		leaveRoom(2);
		assertTrue("still hurt", logic.role.player.nonceLife < logic.role.player.life);

		// Room 2: four enemies at first, and killed ones are replaced up to the table's six.
		assertTableEnemies(4, 1, 2, 3, 11);
		kills = logic.skillEnemyNum;
		superFight("room 2 cleared", 60, e -> e.type != 9, () -> logic.gameScreen.doorOpen);
		// fushEnemyNum counts every enemy the room has brought in, replacements included.
		assertEquals(6, logic.fushEnemyNum);
		assertEquals(kills + 6, logic.skillEnemyNum);
		leaveRoom(3);
		leaveRoom(4);
		superFight("room 4 cleared", 60, e -> e.type != 9, () -> logic.gameScreen.doorOpen);
		leaveRoom(5);

		// Room 5: the police officer rides in on his bike from outside, and his tip stops the room.
		GameRole police = null;
		for (GameRole e : logic.role.enemyContainer) {
			if (e != null && !e.canBuild && e.type == 10) {
				police = e;
			}
		}
		assertNotNull(police);
		assertEquals(24, police.bodyName);
		assertTrue(police.isByMotoBike);
		// He starts outside the room's width.
		assertTrue(police.x < 0 || police.x > canvas.c.WorldW);
		waitFor("the police tip", 15, () -> canvas.isStartTishi);
		String[] tips = ReflectionHelpers.getField(canvas, "startTishiStrs");
		// The police tip is the first of the tips.
		assertEquals(tips[0], ReflectionHelpers.getField(canvas, "startTishiStr"));
		assertTrue(police.x >= 0 && police.x <= canvas.c.WorldW);
		int x = police.x;
		frames(3);
		// He stands still while the tip shows and walks once it is gone.
		assertEquals(x, police.x);
		tap(280, 160);
		assertFalse(canvas.isStartTishi);
		frames(3);
		assertNotEquals(x, police.x);
	}

	/** Checks the room's first enemies: their number and that every name comes from its table. */
	private void assertTableEnemies(int count, int... names) {
		int found = 0;
		for (GameRole e : logic.role.enemyContainer) {
			if (e != null && !e.canBuild && e.type != 9) {
				found++;
				assertTrue("name " + e.bodyName, Arrays.stream(names).anyMatch(n -> n == e.bodyName));
			} else if (e != null && !e.canBuild) {
				// Anything else in a used slot must be a box, body 25 or 26.
				assertTrue(e.bodyName == 25 || e.bodyName == 26);
			}
		}
		assertEquals(count, found);
		assertEquals(count, logic.fushEnemyNum);
	}

	/**
	 * With the way out open (its arrow at the right edge), walks out to the right: the next room
	 * loads without the mission name and the player keeps his life and rage.
	 */
	private void leaveRoom(int next) throws Exception {
		leaveRoom(next, null);
	}

	/** As leaveRoom, fixing the dice before the next room is built. */
	private void leaveRoom(int next, Long dice) throws Exception {
		GameRole player = logic.role.player;
		waitFor("way out", 10, () -> logic.gameScreen.doorOpen);
		frames(1);
		// The way-out arrow, drawn 65 above moveY.
		assertEquals(assetPixel("/map/go1.png", 30, 5), screenPixel(530, logic.gameScreen.moveY - 65));
		// Out along a lane free of drops, so none is picked up on the way.
		int[][] items = ReflectionHelpers.getField(logic.item, "fallItem");
		int lane = player.y, clearance = -1;
		// Tries every 5th y and keeps the one farthest from any drop lying ahead (from player.x -
		// 40 on).
		for (int y = logic.role.getMoveAreaYT(); y <= logic.role.getMoveAreaYB(); y += 5) {
			int nearest = 1000;
			for (int[] item : items) {
				if (item[0] != 0 && item[3] >= player.x - 40) {
					nearest = Math.min(nearest, Math.abs(item[4] - y));
				}
			}
			if (nearest > clearance) {
				lane = y;
				clearance = nearest;
			}
		}
		int laneY = lane, lane0 = player.y;
		hold(0, Integer.signum(laneY - player.y));
		// The signed distance stops him within 3 of the lane on the side he came from. Example:
		// lane 200 reached from 180 stops at y >= 197.
		waitFor("lane", 5, () -> (laneY - player.y) * Integer.signum(laneY - lane0) <= 3);
		int[] lifeAndRage = new int[2];
		hold(1, 0);
		waitFor("walking out", 30, () -> {
			if (logic.gameState == 13) {
				// Life and rage as they were in the last frame of the old room.
				lifeAndRage[0] = player.nonceLife;
				lifeAndRage[1] = player.nonceDander;
			}
			return logic.gameState != 13;
		});
		if (dice != null) {
			setDice(dice);
			// The seed only works if it is set before the room is built.
			assertTrue("the room is not built yet", logic.timer < 40);
		}
		hold(0, 0);
		assertEquals(2, logic.loadIndex);
		waitFor("room " + next, 20, () -> {
			// A room change never shows the mission name.
			assertNotEquals(17, logic.gameState);
			return logic.gameState == 13;
		});
		assertEquals(next, logic.currentRoom);
		assertEquals(lifeAndRage[0], logic.role.player.nonceLife);
		assertEquals(lifeAndRage[1], logic.role.player.nonceDander);
	}

	// ------------------------------------------------------------------------------------------

	/** SEED: every kung-fu level learnt and the best motorbike owned (both raise the attack). */
	private void strongSkills() {
		allKungFu();
		// Bike 2 is the best one.
		logic.playerMotoBike = 2;
	}

	/** SEED: every kung-fu level learnt. */
	private void allKungFu() {
		for (byte[] row : logic.currentSkill) {
			Arrays.fill(row, (byte) 10);
		}
	}

	/** Fixes the game's dice before a room is built, so its boxes and first enemies are known. */
	private static void setDice(long seed) {
		Random dice = ReflectionHelpers.getStaticField(Util.class, "rand");
		// Seeds the game's one shared Random, so every later draw depends on this call and on the
		// draws made since.
		dice.setSeed(seed);
	}

	private int[] lives() {
		GameRole[] enemies = logic.role.enemyContainer;
		int[] lives = new int[enemies.length];
		for (int i = 0; i < enemies.length; i++) {
			// Empty slots count as 0, so they never look lowered.
			lives[i] = enemies[i] == null || enemies[i].canBuild ? 0 : enemies[i].nonceLife;
		}
		return lives;
	}

	/** Whether some enemy (or its replacement's slot) lost life. */
	private static boolean lowered(int[] before, int[] after) {
		for (int i = 0; i < before.length; i++) {
			// Compares slot by slot, so a replacement with less life in the same slot counts too.
			if (after[i] < before[i]) {
				return true;
			}
		}
		return false;
	}

	private List<Integer> damageNumbers() {
		List<Integer> numbers = new ArrayList<>();
		int[][] damage = ReflectionHelpers.getField(logic.role, "damage");
		for (int[] d : damage) {
			// Only entries with [0] equal to 1 are drawn; [2] is the number.
			if (d[0] == 1) {
				numbers.add(d[2]);
			}
		}
		return numbers;
	}

	private String itemName(int type) {
		String[] names = ReflectionHelpers.getField(canvas, "itemName");
		return names[type];
	}

	/** The line is in the roll, or the roll (30 lines, freed only all together) had no room left. */
	private boolean rolled(String line) {
		// A row with [0] 0 is free. With no free row the line may never have been added.
		return rolls().contains(line) || Arrays.stream(canvas.rollCueInfo).noneMatch(l -> l[0] == 0);
	}

	private List<String> rolls() {
		List<String> rolls = new ArrayList<>();
		for (int i = 0; i < canvas.rollCueInfo.length; i++) {
			if (canvas.rollCueInfo[i][0] != 0) {
				rolls.add(canvas.rollCueStr[i]);
			}
		}
		return rolls;
	}

	/** A live enemy (not a box) close enough in front of the player for his blow. */
	private GameRole inReach(GameRole player) {
		for (GameRole e : logic.role.enemyContainer) {
			// Within 70 across and 15 in depth, on the side he faces.
			if (e != null && !e.canBuild && !e.isDead && e.type != 9 && e.cAble
					&& Math.abs(e.y - player.y) <= 15 && Math.abs(e.x - player.x) <= 70
					&& (e.x > player.x) == player.face) {
				return e;
			}
		}
		return null;
	}

	/** Taps a point again (at most 10 times) until it has taken effect. */
	private void tapUntil(String what, int x, int y, BooleanSupplier done) {
		for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
			tap(x, y);
		}
		assertTrue(what, done.getAsBoolean());
	}

	/**
	 * Fights as a player does with the automatic attack: walks to the nearest wanted enemy inside
	 * the room, lets go next to it facing it, and taps dialogs and tips away, until done.
	 */
	private void fightUntil(String what, int seconds, Predicate<GameRole> wanted, BooleanSupplier done) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				hold(0, 0);
				throw new AssertionError("timed out fighting until " + what);
			}
			fightStep(wanted);
		}
		hold(0, 0);
	}

	/** One frame of fightUntil. */
	private void fightStep(Predicate<GameRole> wanted) {
		if (canvas.isDialog || canvas.isStartTishi) {
			hold(0, 0);
			tap(280, 160);
			return;
		}
		GameRole player = logic.role.player, target = null;
		for (GameRole e : logic.role.enemyContainer) {
			if (e != null && !e.canBuild && !e.isDead && e.isDrawSprite && e.x >= 0 && e.x <= canvas.c.WorldW
					&& wanted.test(e) && (target == null || distance(player, e) < distance(player, target))) {
				target = e;
			}
		}
		if (target == null || logic.roundState != 0) {
			hold(0, 0);
			frames(1);
			return;
		}
		int dx = target.x - player.x, dy = target.y - player.y;
		// Walks until within 60 across and 6 in depth, inside the 70 and 15 of inReach, then lets
		// go.
		int mx = Math.abs(dx) > 60 ? Integer.signum(dx) : 0;
		int my = Math.abs(dy) > 6 ? Integer.signum(dy) : 0;
		// When the enemy is close but behind him, the key toward it is pressed for a single frame,
		// which turns him.
		boolean turn = mx == 0 && my == 0 && Math.abs(dx) > 5 && player.face != dx > 0;
		hold(turn ? Integer.signum(dx) : mx, my);
		frames(1);
		if (turn) {
			hold(0, 0);
		}
	}

	private static int distance(GameRole a, GameRole b) {
		// Depth weighs double: an enemy 40 across in the player's lane (40) beats one 10 across
		// and 20 deep (50).
		return Math.abs(a.x - b.x) + 2 * Math.abs(a.y - b.y);
	}

	/** BOOT over SEED (tutorial and achievements done, a story save), then continue to the missions. */
	private void toMissionChoice(Runnable seed) {
		toMainMenu(false, () -> {
			ReflectionHelpers.setField(logic, "newGame1", (byte) 1);
			Arrays.fill(logic.teachState, (byte) 1);
			Arrays.fill(logic.praises, (byte) 1);
			seed.run();
		});
		// The save makes the menu open on "continue".
		assertEquals(1, logic.currentMenuType);
		assertEquals(1, logic.menuIndex);
		continueToMissionChoice();
	}

	/** Taps a mission cell twice and waits through loading and the mission name. */
	private void startMission(int x, int y) {
		tap(x, y);
		tap(x, y);
		waitFor("mission name", 30, () -> logic.gameState == 17);
		waitFor("fight", 10, () -> logic.gameState == 13);
	}
}
