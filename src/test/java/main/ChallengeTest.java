/*
 * Drives the challenge mode on the emulated game: a seed is written into the save before the main
 * menu, then Continue, the mode screen and the hall follow. From the hall's door, one test clears
 * room 1 and walks to both of its exits. The other uses the paid quick jump. Both check the logic
 * fields after each step and read the saved furthest room back from record 42.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The challenge mode ("Rock mode"): the hall, its door, the numbered rooms and the quick jump. */
public class ChallengeTest extends GameTest {

	/**
	 * SEED: the challenge mode opened and already played (a mode-1 save), a strong fighter with
	 * super moves left, every challenge achievement already earned (no banner freezes the input).
	 */
	private void seedChallenge(int nextRoom, int money) {
		logic.infinitudeModeOpen = 1;
		ReflectionHelpers.setField(logic, "newGame2", (byte) 1);
		logic.playerLeavel2 = 99;
		logic.lockSkillOpen2 = 1;
		logic.lockSkillNum2 = 9;
		Arrays.fill(logic.praises2, (byte) 2);
		// The door follows this value. With 0 it leads straight into room 1. With 5 it offers the
		// quick jump, whose choice runs from room 1 up to 5.
		logic.mission2NextRoom = (byte) nextRoom;
		logic.money = money;
	}

	/** Menu "continue" → mode screen → Rock twice → the hall (room 0). */
	private void toHall(int nextRoom, int money) {
		toMainMenu(false, () -> seedChallenge(nextRoom, money));
		assertEquals(1, logic.menuIndex);
		tap(280, 252);
		waitFor("choose mode", 5, () -> logic.gameState == 12);
		tap(288, 129);
		tap(288, 129);
		waitFor("hall", 20, () -> logic.gameState == 13 && logic.roundState == 0);
		assertEquals(1, logic.currentGameMode);
		assertEquals(0, logic.currentRoom);
	}

	/** Walks right in front of the hall's door, then up into it until the game reacts. */
	private void walkIntoTheDoor() {
		keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
		waitFor("in front of the door", 10, () -> logic.role.player.x >= 270);
		keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
		keyDown(KeyEvent.KEYCODE_DPAD_UP);
		// Game state 7 is the step into a room and round state 7 is the quick-jump offer; which
		// one comes depends on the seeded furthest room.
		waitFor("door", 10, () -> logic.gameState == 7 || logic.roundState == 7);
		keyUp(KeyEvent.KEYCODE_DPAD_UP);
	}

	private void walk(int androidKey, String what, BooleanSupplier until) {
		keyDown(androidKey);
		waitFor(what, 20, until);
		keyUp(androidKey);
	}

	private static RecordStore store() throws Exception {
		return RecordStore.openRecordStore("LQH_GoolPlay_1", false);
	}

	@Test
	public void hallDoorLeadsToRoomOneWhoseClearOpensBothExits() throws Exception {
		toHall(0, 100);
		walkIntoTheDoor();
		waitFor("room 1", 20, () -> logic.gameState == 13);
		assertEquals(1, logic.currentRoom);
		assertEquals(3, logic.roundState);
		assertFalse(logic.gameScreen.doorOpen);

		waitFor("fight", 10, () -> logic.roundState == 0);
		// Presses key 7 on every fifth pass and lets one frame run on the others, for at most 300
		// passes; round state 4 marks the room as cleared.
		for (int i = 0; i < 300 && logic.roundState != 4; i++) {
			if (i % 5 == 0) {
				key(KeyEvent.KEYCODE_7);
			} else {
				frames(1);
			}
		}
		assertEquals(4, logic.roundState);
		assertTrue(logic.gameScreen.doorOpen);
		assertEquals(2, logic.mission2NextRoom);
		tap(280, 160);
		assertEquals(0, logic.roundState);
		// Both exits are drawn: the left edge shows go2.png and the right edge go1.png, sampled 35
		// pixels above moveY.
		assertEquals(assetPixel("/map/go2.png", 3, 35), screenPixel(5, logic.gameScreen.moveY - 35));
		assertEquals(assetPixel("/map/go1.png", 51, 35), screenPixel(550, logic.gameScreen.moveY - 35));

		// Walking left asks whether to return to the hall (round state 6); the right cue answers
		// No and the player stays in room 1.
		walk(KeyEvent.KEYCODE_DPAD_LEFT, "return to the hall?", () -> logic.roundState == 6);
		tap(502, 258);
		assertEquals(0, logic.roundState);
		assertEquals(13, logic.gameState);
		walk(KeyEvent.KEYCODE_DPAD_RIGHT, "next room", () -> logic.gameState == 7);
		waitFor("room 2", 20, () -> logic.gameState == 13);
		assertEquals(2, logic.currentRoom);
		assertEquals(3, logic.roundState);
		// Record 42 holds the furthest room as one byte, saved as 2 after the clear.
		assertArrayEquals(new byte[] { 2 }, store().getRecord(42));
	}

	@Test
	public void hallDoorOffersAPaidQuickJumpUpToTheFurthestRoom() throws Exception {
		toHall(5, 2);
		walkIntoTheDoor();
		assertEquals(7, logic.roundState);
		assertEquals(5, logic.goQuickRoom);
		// With 2 coins, confirming at room 5 leaves the money at 2 and shows state 3. The paid
		// jump below shows state 2.
		tap(58, 258);
		assertEquals(3, logic.goQuickRoundState);
		assertEquals(2, logic.money);
		tap(280, 160);
		assertEquals(0, logic.roundState);

		walk(KeyEvent.KEYCODE_DPAD_UP, "door again", () -> logic.roundState == 7);
		// Holding the upper arrow lowers goQuickRoom until it is 1, and holding the lower one
		// raises it to the furthest room, 5; the three extra frames check that it stays at each
		// end.
		press(263, 163);
		waitFor("first room", 5, () -> logic.goQuickRoom == 1);
		frames(3);
		release(263, 163);
		assertEquals(1, logic.goQuickRoom);
		press(263, 220);
		waitFor("furthest room", 5, () -> logic.goQuickRoom == 5);
		frames(3);
		release(263, 220);
		assertEquals(5, logic.goQuickRoom);
		// Each Up press lowers the choice by one: 5, 4, 3.
		for (int i = 0; i < 2; i++) {
			keyDown(KeyEvent.KEYCODE_DPAD_UP);
			keyUp(KeyEvent.KEYCODE_DPAD_UP);
			frames(2);
		}
		assertEquals(3, logic.goQuickRoom);
		tap(58, 258);
		assertEquals(2, logic.goQuickRoundState);
		assertEquals(0, logic.money);
		tap(280, 160);
		waitFor("room 3", 20, () -> logic.gameState == 13);
		assertEquals(3, logic.currentRoom);
		assertEquals(3, logic.roundState);
		// The jump to room 3 spent both coins, so record 3 holds four zero bytes. Record 42 keeps
		// 5, because a jump does not lower the furthest room.
		assertArrayEquals(new byte[4], store().getRecord(3));
		assertArrayEquals(new byte[] { 5 }, store().getRecord(42));
	}
}
