/*
 * Walks the screens before a fight through GameTest's helpers: each test boots the activity, sends
 * taps and Android key events in 560x320 coordinates, then polls logic.gameState or fields of
 * logic and canvas until the expected screen or value shows. Menu entries are reached by counting
 * arrow taps from index 0. The last test opens the record store the first boot wrote and checks
 * its records against the in-memory progress fields.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import javax.microedition.lcdui.ScreenText;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import tool.Util;

/** The screens before a fight: sound question, intro, main menu and its entries. */
public class MenuTest extends GameTest {

	/**
	 * Menu bar points at y 252: the arrows step menuIndex by one and wrap, the middle opens the
	 * current entry.
	 */
	private static final int LEFT_ARROW_X = 193, RIGHT_ARROW_X = 367, MIDDLE_X = 280, BAR_Y = 252;

	@Test
	public void soundYesTurnsSoundOnAndLoadsTheMenu() {
		start();
		waitFor("sound question", 5, () -> logic.gameState == 2);
		// Installed while the sound question still waits, so the loading percentages drawn after
		// the answer are in its text.
		ScreenText text = ScreenText.install(canvas);
		tap(43, 298);
		waitFor("menu intro", 10, () -> logic.gameState == 3);
		assertTrue(logic.sound.isOpen);
		assertTrue(logic.soundManage.isOpen);
		String shown = text.text();
		// The percentages must show in rising order: "2%" first, then "50%", then "100%".
		int half = shown.indexOf("50%"), full = shown.indexOf("100%");
		assertTrue(shown.indexOf("2%") >= 0 && half > shown.indexOf("2%") && full > half);
	}

	@Test
	public void soundNoLeavesItOffAndTheIntroRunsFasterWhileHeld() {
		start();
		waitFor("sound question", 5, () -> logic.gameState == 2);
		// The back key answers no, like the tap at x 517 that toMainMenu(false) uses.
		key(KeyEvent.KEYCODE_BACK);
		waitFor("menu intro", 10, () -> logic.gameState == 3);
		assertFalse(logic.sound.isOpen);
		assertFalse(logic.soundManage.isOpen);
		// Once paintMenuWordY is below 32 the intro is scrolling, at its slowest speed while
		// nothing touches.
		waitFor("scrolling", 5, () -> canvas.paintMenuWordY < 32);
		assertEquals(canvas.paintMenuWordSpeedMin, canvas.paintMenuWordSpeed);
		press(280, 160);
		// Two frames give the loop time to read the held finger.
		frames(2);
		assertEquals(canvas.paintMenuWordSpeedMax, canvas.paintMenuWordSpeed);
		waitFor("title coming in", 10, () -> logic.gameState == 4);
		release(280, 160);
		waitFor("title shown", 10, () -> canvas.paintMenuName1 == 1);
		waitFor("touch screen to start", 10, () -> logic.gameState == 5);
		tap(280, 160);
		waitFor("main menu", 5, () -> logic.gameState == 6);
	}

	@Test
	public void menuArrowsAndKeysStepThroughTheEntriesAndWrap() {
		toMainMenu(false);
		assertEquals(0, logic.currentMenuType);
		assertEquals(0, logic.menuIndex);
		// From index 0 a left tap wraps to 4, and a right tap from 4 back to 0.
		tap(LEFT_ARROW_X, BAR_Y);
		assertEquals(4, logic.menuIndex);
		tap(RIGHT_ARROW_X, BAR_Y);
		assertEquals(0, logic.menuIndex);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, logic.menuIndex);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(0, logic.menuIndex);
		tap(MIDDLE_X, BAR_Y);
		waitFor("choose mode", 5, () -> logic.gameState == 12);
	}

	@Test
	public void aboutShowsAndBackReturns() {
		toMainMenu(false);
		// Three right taps reach index 3, which opens the about screen (state 8).
		for (int i = 0; i < 3; i++) {
			tap(RIGHT_ARROW_X, BAR_Y);
		}
		tap(MIDDLE_X, BAR_Y);
		waitFor("about", 5, () -> logic.gameState == 8);
		// The back button at (478, 26) closes about, help, settings and choose mode alike.
		tap(478, 26);
		waitFor("main menu", 5, () -> logic.gameState == 6);
	}

	@Test
	public void helpHasTwoPagesTurnedByKeysOrDrag() {
		toMainMenu(false);
		tap(RIGHT_ARROW_X, BAR_Y);
		tap(RIGHT_ARROW_X, BAR_Y);
		tap(MIDDLE_X, BAR_Y);
		waitFor("help", 5, () -> logic.gameState == 9);
		assertEquals(0, canvas.helpIndex);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, canvas.helpIndex);
		// A 100-pixel drag to the left, held for two frames, turns page 1 back to page 0.
		press(400, 160);
		drag(300, 160);
		frames(2);
		release(300, 160);
		frames(1);
		assertEquals(0, canvas.helpIndex);
		tap(478, 26);
		waitFor("main menu", 5, () -> logic.gameState == 6);
	}

	@Test
	public void settingsSwitchMusicAndEffects() {
		toMainMenu(false);
		tap(RIGHT_ARROW_X, BAR_Y);
		tap(MIDDLE_X, BAR_Y);
		waitFor("settings", 5, () -> logic.gameState == 10);
		// Sound starts off here, so the row at y 122 switches logic.sound on and leaves
		// soundManage alone; the row at y 192 switches soundManage.
		tap(350, 122);
		assertTrue(logic.sound.isOpen);
		assertFalse(logic.soundManage.isOpen);
		tap(350, 192);
		assertTrue(logic.soundManage.isOpen);
		tap(350, 122);
		assertFalse(logic.sound.isOpen);
		tap(478, 26);
		waitFor("main menu", 5, () -> logic.gameState == 6);
	}

	@Test
	public void chooseModeShowsBothFightersAndTheLockedChallenge() throws Exception {
		toMainMenu(false);
		tap(MIDDLE_X, BAR_Y);
		waitFor("choose mode", 5, () -> logic.gameState == 12);
		// One frame lets both fighters' portraits be drawn before their pixels are compared.
		frames(1);
		assertEquals(assetPixel("/choiceMode/person/1.png", 3, 3), screenPixel(110, 150));
		assertEquals(assetPixel("/choiceMode/person/4.png", 3, 3), screenPixel(300, 150));
		// The first tap picks cell 1; a second tap on the same cell sets choiceModeState 1, which
		// a tap in the middle clears.
		tap(288, 129);
		assertEquals(1, logic.choiceModeIndex);
		tap(288, 129);
		assertEquals(1, logic.choiceModeState);
		tap(280, 160);
		assertEquals(0, logic.choiceModeState);
		tap(478, 26);
		waitFor("main menu", 5, () -> logic.gameState == 6);
	}

	@Test
	public void exitAsksThenEndsTheGameOrStays() throws InterruptedException {
		toMainMenu(false);
		tap(LEFT_ARROW_X, BAR_Y);
		tap(MIDDLE_X, BAR_Y);
		// Exit asks first: menuCueFrameType 2 while gameState stays at the menu.
		assertEquals(2, canvas.menuCueFrameType);
		// (502, 258) answers no and (58, 258) answers yes.
		tap(502, 258);
		assertEquals(0, canvas.menuCueFrameType);
		assertEquals(6, logic.gameState);

		tap(MIDDLE_X, BAR_Y);
		tap(58, 258);
		Thread thread = org.robolectric.util.ReflectionHelpers.getField(canvas, "thread");
		thread.join(3000);
		assertFalse(thread.isAlive());
		// Robolectric's paused main looper runs queued tasks only when idled, so it is idled
		// before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void firstStartCreatesTheSaveWithNewGameValues() throws Exception {
		toMainMenu(false);
		// With createIfNecessary false this throws if the store is missing, so the first boot must
		// have created it.
		RecordStore store = RecordStore.openRecordStore("LQH_GoolPlay_1", false);
		assertEquals(0, store.getRecord(1)[0]);
		assertArrayEquals(logic.missions, store.getRecord(2));
		// Record 3 is read back as an int through Util.getIntData rather than as raw bytes.
		assertEquals(logic.money, Util.getIntData(3));
		assertEquals(logic.playerMotoBike, store.getRecord(6)[0]);
		assertArrayEquals(logic.praises, store.getRecord(7));
		assertArrayEquals(logic.teachState, store.getRecord(10));
		assertArrayEquals(logic.currentSkill[9], store.getRecord(20));
		assertArrayEquals(logic.smsOpenState, store.getRecord(44));
		assertEquals(1, store.getRecord(45).length);
	}
}
