/*
 * Plays the tutorial path of the story mode by touch and keys. It covers the try-out rooms with
 * lessons 0 to 3, the scenes between them and the bike chase, then lessons 4 and 5 in the first
 * missions. Each test seeds a save in the main menu's callback and continues into a room. Lessons
 * are stepped with tapText, which checks the lesson and text index before tapping the text away.
 * Rooms are cleared with fightStep inside a time limit, and scenes with playScene, which taps
 * until state 16 is left; lesson progress is read back from record 10.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The try-out mission: its lessons, the scenes between its rooms and the bike chase; later lessons. */
public class FirstMissionTest extends GameTest {

	private void letGo() {
		steer(0, 0, 0, 0);
	}

	/** Fights until the room's door opens; dialogs and tips on the way are tapped away. */
	private void clearRoom(int seconds) {
		// A wall-clock limit, so a room that cannot be cleared fails the test instead of looping
		// forever.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!logic.gameScreen.doorOpen && logic.gameState == 13) {
			assertTrue("room cleared in time", System.currentTimeMillis() < end);
			// Dialogs and tips get a tap instead of a fight step, then the loop checks the room
			// again.
			if (canvas.isDialog || canvas.isStartTishi) {
				letGo();
				tap(280, 160);
				continue;
			}
			fightStep();
		}
		letGo();
	}

	/**
	 * One frame of fighting the way a touch player does in auto-attack mode: walk up to the nearest
	 * enemy, facing it, and let go so that the player hits.
	 */
	private void fightStep() {
		GameRole player = logic.role.player, enemy = nearestEnemy();
		if (enemy == null) {
			letGo();
		} else {
			int dx = enemy.x - player.x;
			steer(dx, enemy.y - player.y, 60, 8);
			// If steering holds no direction but the player faces away from the enemy's side (dx >
			// 0 means the enemy is to the right), a horizontal steer turns the player round so the
			// attack lands.
			if (heldX == 0 && heldY == 0 && player.face != dx > 0) {
				steer(dx, 0, 0, 0);
			}
		}
	}

	/** Holds right until the room is left. */
	private void leaveRoom() {
		keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
		waitFor("leaving the room", 20, () -> logic.gameState != 13);
		keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
	}

	/** Waits until a room is being played (past loading and the mission name). */
	private void waitForRoom(int room) {
		waitFor("room " + room, 30, () -> logic.gameState == 13 && logic.currentRoom == room);
		frames(2);
		// Checked again two frames later, so that state 13 still holds and does not only coincide
		// with the room number changing.
		waitFor("room " + room, 10, () -> logic.gameState == 13);
	}

	/** Taps a text of the running lesson away and checks it was the expected one. */
	private void tapText(int lesson, int text) throws Exception {
		waitFor("lesson " + lesson + " text " + text, 15, () -> logic.isShowTeachStr);
		assertEquals(lesson, logic.currentTeach);
		assertEquals(text, logic.currentTeachStrIndex);
		frames(1);
		// Pixel 70,28 of /cueBotton/3.png, sampled at 534,250, so the button is drawn at 464,222.
		assertEquals("the text's Back button", assetPixel("/cueBotton/3.png", 70, 28), screenPixel(534, 250));
		tap(280, 160);
		assertFalse(logic.isShowTeachStr);
	}

	private static byte[] record(int id) throws Exception {
		RecordStore store = RecordStore.openRecordStore("LQH_GoolPlay_1", false);
		return store.getRecord(id);
	}

	/** Seeds a saved story game with the lessons done so far, continues it and starts the try-out again. */
	private void continueTryOut(byte[] lessons, int level) {
		toMainMenu(false, () -> {
			ReflectionHelpers.setField(logic, "newGame1", (byte) 1);
			logic.teachState = lessons;
			logic.playerLeavel = level;
			java.util.Arrays.fill(logic.praises, (byte) 2);
		});
		continueToMissionChoice();
		tap(135, 69);
		tap(135, 69);
		// The try-out opens with scene 0, whose dialogs are not counted.
		playScene(0, -1);
		waitForRoom(1);
	}

	/**
	 * Plays the scene that is loading or running by tapping, checks how many dialogs it showed and
	 * that it hands over to the next state. A negative count skips the check.
	 */
	private int playScene(int id, int dialogs) {
		waitFor("scene " + id, 30, () -> logic.gameState == 16);
		assertEquals(id, logic.script.eventNum);
		int opened = 0, touchWaits = 0, touchStep = touchCheckStep();
		boolean open = false;
		for (int i = 0; i < 300 && logic.gameState == 16; i++) {
			// Counts each dialog once, on the pass where it opens, by comparing with the previous
			// pass.
			if (canvas.isDialog && !open) {
				opened++;
			}
			open = canvas.isDialog;
			// Counts taps spent while the scene waits on its touch step. The bike-chase test uses
			// the count to show that the scene really waited.
			if ((short) ReflectionHelpers.getField(logic.script, "currentEventStep") == touchStep) {
				touchWaits++;
			}
			tap(280, 160);
		}
		assertTrue("scene " + id + " ended", logic.gameState != 16);
		if (dialogs >= 0) {
			assertEquals("dialogs of scene " + id, dialogs, opened);
		}
		return touchWaits;
	}

	/** Whether a police rider is on the road at most the given distance behind the player. */
	private boolean policeBehind(GameRole player, int distance) {
		for (GameRole e : logic.role.enemyContainer) {
			// Type 10 on a bike is taken as the police rider. Entries with canBuild set are
			// skipped, and only riders level with or behind the player, within the distance,
			// count.
			if (e != null && !e.canBuild && e.type == 10 && e.isByMotoBike && e.x <= player.x
					&& player.x - e.x <= distance) {
				return true;
			}
		}
		return false;
	}

	/** The index of the scene step that waits for two of its figures to touch. */
	private int touchCheckStep() {
		int[][] steps = ReflectionHelpers.getField(logic.script, "allEventOrder");
		for (int i = 0; i < steps.length; i++) {
			// The first step whose first two values are 1 and 2; -1 if the scene has none.
			if (steps[i][0] == 1 && steps[i][1] == 2) {
				return i;
			}
		}
		return -1;
	}

	/** Seeds a saved story game past the try-out and starts the given mission at its first room. */
	private void continueMission(int mission, byte[] lessons, int level, int experience, int money) {
		toMainMenu(false, () -> {
			ReflectionHelpers.setField(logic, "newGame1", (byte) 1);
			logic.missions = new byte[] { 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
			logic.teachState = lessons;
			logic.fightKeyOpen = 1;
			logic.playerLeavel = level;
			logic.playerExperience = experience;
			logic.money = money;
			java.util.Arrays.fill(logic.praises, (byte) 2);
		});
		continueToMissionChoice();
		// Mission cells are 58 pixels apart from x 135, so mission 1 is at 193.
		tap(135 + 58 * mission, 69);
		tap(135 + 58 * mission, 69);
		waitFor("mission name", 20, () -> logic.gameState == 17);
		waitForRoom(0);
	}

	@Test
	public void lessonZeroTeachesMovingPickingUpAndFightingAndIsSaved() throws Exception {
		toMainMenu(false);
		tap(280, 252);
		waitFor("choose mode", 5, () -> logic.gameState == 12);
		tap(82, 26);
		waitFor("opening scene", 20, () -> logic.gameState == 16);
		for (int i = 0; i < 300 && logic.gameState == 16; i++) {
			tap(280, 160);
		}
		waitForRoom(1);
		waitFor("lesson 0", 5, () -> logic.isTeaching);
		GameRole player = logic.role.player;
		assertEquals(0, logic.currentTeach);

		int x = player.x;
		keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
		frames(3);
		// Keys are ignored while the lesson's text shows.
		assertEquals("no move while the text shows", x, player.x);
		keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
		tapText(0, 0);
		keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
		waitFor("the mark", 10, () -> canvas.isDrawFightTeachMark);
		keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(player.x > x);
		// Lesson 0 places its mark at x 448.
		assertEquals(448, canvas.fightTeachMarkX);
		tapText(0, 1);

		// Steers towards the mark while lesson piece 4 runs, for at most 100 passes.
		for (int i = 0; i < 100 && logic.currentTeachPiece == 4; i++) {
			steer(canvas.fightTeachMarkX - player.x, canvas.fightTeachMarkY - player.y, 6, 6);
		}
		letGo();
		int money = logic.money;
		tapText(0, 2);
		// No coin is added by the text itself; walking right then picks up exactly one.
		assertEquals(money, logic.money);
		keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
		waitFor("the coin", 10, () -> logic.isShowTeachStr);
		keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(money + 1, logic.money);
		tapText(0, 3);

		waitFor("the training enemy", 10, () -> logic.isShowTeachStr);
		assertEquals(100, player.x);
		GameRole tom = nearestEnemy();
		assertTrue(tom.isTeachEnemy);
		// The training enemy's life equals five level-1 common attacks.
		assertEquals(logic.getPlayerCommonAttack(1) * 5, tom.life);
		tapText(0, 4);
		// Walked up and turned towards him, as a player who has stepped past him turns round.
		for (int i = 0; i < 200 && !logic.isShowTeachStr; i++) {
			fightStep();
		}
		letGo();
		assertTrue(tom.isDead);
		tapText(0, 5);
		assertFalse(logic.isTeaching);
		assertEquals(1, logic.teachState[0]);

		waitFor("the door", 5, () -> logic.gameScreen.doorOpen);
		leaveRoom();
		// After lesson 0, room 1 is loaded again and lesson 1 starts there; record 10 holds the
		// six lesson flags.
		waitForRoom(1);
		assertArrayEquals(new byte[] { 1, 0, 0, 0, 0, 0 }, record(10));
		waitFor("lesson 1", 5, () -> logic.isTeaching);
		assertEquals(1, logic.currentTeach);
	}

	@Test
	public void lessonsOneAndTwoClearTheRoomAndUseTheFlameWithTheSceneBetween() throws Exception {
		continueTryOut(new byte[] { 1, 0, 0, 0, 0, 0 }, 50);
		waitFor("lesson 1", 5, () -> logic.isTeaching);
		assertEquals(1, logic.currentTeach);
		// isUpdatePause holds the room still until text 1 is tapped away.
		assertTrue("the room waits behind the text", logic.isUpdatePause);
		tapText(1, 0);
		assertTrue(logic.isUpdatePause);
		tapText(1, 1);
		assertFalse(logic.isUpdatePause);
		clearRoom(60);
		tapText(1, 2);
		assertFalse(logic.isTeaching);
		assertEquals(1, logic.teachState[1]);
		leaveRoom();

		waitFor("scene 1", 30, () -> logic.gameState == 16);
		waitFor("first dialog", 20, () -> canvas.isDialog);
		Object text = ReflectionHelpers.getField(canvas, "currentDialogStr");
		// Ten frames without a tap leave the same dialog text open.
		frames(10);
		assertTrue("a dialog waits for a tap", canvas.isDialog);
		assertEquals(text, ReflectionHelpers.getField(canvas, "currentDialogStr"));
		playScene(1, 2);
		waitForRoom(2);
		assertArrayEquals(new byte[] { 1, 1, 0, 0, 0, 0 }, record(10));

		waitFor("lesson 2", 5, () -> logic.isTeaching);
		GameRole player = logic.role.player;
		assertEquals(2, logic.currentTeach);
		// Lesson 2 starts with level 1 of skill 2 learnt (10) and the dander full.
		assertEquals(10, logic.currentSkill[2][0]);
		assertEquals(player.dander, player.nonceDander);
		tapText(2, 0);
		assertTrue(logic.isUpdatePause);
		int x = player.x;
		keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
		frames(3);
		keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("only the skill gets through", x, player.x);
		// The skill button at 276,290 casts the skill: order 7 with skill type 1, and dander is
		// spent.
		tap(276, 290);
		assertEquals(7, player.order);
		assertEquals(1, player.skillType);
		assertTrue(player.nonceDander < player.dander);
		tapText(2, 1);
		assertFalse(logic.isTeaching);
		assertEquals(1, logic.teachState[2]);
	}

	@Test
	public void theTryOutRoomsLeadThroughTheScenesAndTheBikeChaseToTheLastLesson() throws Exception {
		continueTryOut(new byte[] { 1, 1, 1, 0, 0, 0 }, 99);
		// The lock icon's pixel at 31,267 marks the bike key as locked; something else is drawn
		// there on the chase.
		int lock = assetPixel("/fightInterface/key/lock.png", 2, 2);
		assertEquals("no bike owned", lock, screenPixel(31, 267));
		clearRoom(60);
		leaveRoom();
		playScene(1, 2);
		waitForRoom(2);
		clearRoom(90);
		leaveRoom();
		playScene(2, 3);

		waitForRoom(3);
		GameRole player = logic.role.player;
		assertTrue(logic.isTryOutMotoRoom);
		assertEquals(-1, logic.playerMotoBike);
		assertTrue("the chase is ridden", player.isByMotoBike);
		assertTrue("the way out is open from the start", logic.gameScreen.doorOpen);
		// The chase room is 24 screens of 560 pixels.
		int screens = canvas.c.WorldW / 560;
		assertEquals(24, screens);
		assertTrue("the police start behind", policeBehind(player, 300));
		assertTrue("no touch keys on the chase", screenPixel(31, 267) != lock);
		tap(54, 290);
		assertTrue(player.isByMotoBike);
		keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
		boolean chased = true;
		// Rides right for at most 1000 passes, tapping dialogs away. Every 40th pass a police
		// rider must be within one screen (560 pixels) behind.
		for (int n = 0; logic.gameState == 13; n++) {
			assertTrue("ridden through in time", n < 1000);
			if (canvas.isDialog) {
				tap(280, 160);
			} else {
				frames(1);
			}
			if (n % 40 == 39 && logic.gameState == 13) {
				chased &= policeBehind(player, 560);
			}
		}
		keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue("the police stay close behind", chased);
		// The enemy-box counter has reached 24, the chase room's screen count.
		assertEquals(24, logic.currentFushEnemyBoxRoom);

		playScene(3, 0);
		// Scene 3 has no dialog, and scene 4 must spend at least one tap on its touch step.
		assertTrue("scene 4 waits for the bike to reach the rock", playScene(4, 3) > 0);
		waitForRoom(5);
		clearRoom(90);
		leaveRoom();
		playScene(5, 2);

		waitForRoom(7);
		waitFor("lesson 3", 5, () -> logic.isTeaching);
		player = logic.role.player;
		assertEquals(3, logic.currentTeach);
		assertEquals(10, logic.currentSkill[1][0]);
		tapText(3, 0);
		assertTrue(logic.isUpdatePause);
		// Key 1 casts level 1 of skill 1 as skill type 0.
		key(KeyEvent.KEYCODE_1);
		assertEquals(7, player.order);
		assertEquals(0, player.skillType);
		tapText(3, 1);
		assertFalse(logic.isTeaching);
		assertEquals(1, logic.teachState[3]);
	}

	@Test
	public void lessonFourWaitsForTheSwitchToManualAttack() throws Exception {
		continueMission(0, new byte[] { 1, 1, 1, 1, 0, 0 }, 1, 0, 0);
		waitFor("lesson 4", 5, () -> logic.isTeaching);
		// Lesson 4 starts in automatic attack mode. A move and the tap at 497,257 are ignored;
		// only the switch at 38,123 is let through.
		assertFalse(canvas.isFightKeyMode);
		tapText(4, 0);
		GameRole player = logic.role.player;
		int x = player.x;
		keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
		frames(3);
		keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
		tap(497, 257);
		assertEquals("only the switch gets through", x, player.x);
		assertFalse(logic.isShowTeachStr);
		tap(38, 123);
		assertTrue(canvas.isFightKeyMode);
		tapText(4, 1);
		assertFalse(logic.isTeaching);
		assertEquals(1, logic.teachState[4]);
		leaveRoom();
		waitForRoom(1);
		assertArrayEquals(new byte[] { 1, 1, 1, 1, 1, 0 }, record(10));
	}

	@Test
	public void lessonFiveLeadsThroughTheMenuToLearnAKungFuLevelAfterALevelUp() throws Exception {
		// Experience 10*10*100 + 500 - 1 = 10499 at level 10. The fight in room 1 must bring level
		// 11, and lesson 5 starts only with that level-up.
		continueMission(1, new byte[] { 1, 1, 1, 1, 1, 0 }, 10, 10 * 10 * 100 + 500 - 1, 50);
		frames(5);
		assertFalse("no lesson before a level-up", logic.isTeaching);
		leaveRoom();
		waitForRoom(1);
		long end = System.currentTimeMillis() + 60000;
		while (!logic.isTeaching) {
			assertTrue("a level-up in time", System.currentTimeMillis() < end);
			fightStep();
		}
		letGo();
		assertEquals(11, logic.playerLeavel);
		assertEquals(5, logic.currentTeach);
		tapText(5, 0);
		// Each lesson 5 text follows the step it describes: the menu, the kung-fu tab, the row,
		// then the top bar's Yes and the left cue.
		tap(530, 22);
		waitFor("system menu", 5, () -> logic.gameState == 14);
		tapText(5, 1);
		tap(218, 26);
		assertEquals(1, logic.systemUseTitleIndex);
		tapText(5, 2);
		tap(280, 74);
		tapText(5, 3);
		tap(82, 26);
		tap(58, 258);
		assertEquals(10, logic.currentSkill[0][0]);
		// Level 1 of skill 0 costs 2 coins, so 50 - 2 = 48 remain.
		assertEquals(48, logic.money);
		tap(502, 258);
		tapText(5, 4);
		assertFalse(logic.isTeaching);
		assertEquals(1, logic.teachState[5]);
	}
}
