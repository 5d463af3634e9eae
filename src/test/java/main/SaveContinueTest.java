package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Saved progress, the next start reading it back, "continue" and the mission choice. */
public class SaveContinueTest extends GameTest {

	/**
	 * The same main menu bar positions as in MenuTest.
	 */
	private static final int MIDDLE_X = 280, LEFT_ARROW_X = 193, BAR_Y = 252;

	/**
	 * SEED: missions 0 and 1 cleared, 2 open, a mode-0 save that exists; every achievement already
	 * earned, so no banner freezes the input.
	 */
	private void seedStory() {
		// With this private flag set, the next start opens the menu on "continue".
		ReflectionHelpers.setField(logic, "newGame1", (byte) 1);
		logic.missions = new byte[] { 2, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		logic.missionsWinLeavel = new byte[] { 3, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		logic.teachState = new byte[] { 1, 1, 1, 1, 1, 1 };
		Arrays.fill(logic.praises, (byte) 2);
		logic.money = 5000;
		logic.playerLeavel = 12;
		logic.playerExperience = 3456;
		logic.playerMotoBike = 0;
		logic.infinitudeModeOpen = 1;
		// Read back after the restart below.
		logic.mission2NextRoom = 7;
	}

	/** Mission choice cells: normal cell of mission i, boss cell below it. */
	private void tapMission(int i, boolean boss) {
		// Six cells to a row, 58 apart; the boss cell is 55 below its normal cell. Example: i 8
		// gives (251, 179).
		int x = 135 + 58 * (i % 6), y = (boss ? 124 : 69) + 110 * (i / 6);
		tap(x, y);
		// The first tap selects, the second starts the mission if it is open.
		tap(x, y);
	}

	/** A mission start: loading, the mission name (state 17), then the fight. */
	private void waitForFight(String what) {
		waitFor("mission name", 30, () -> logic.gameState == 17);
		// A fight is ready for input only once the player's keys are accepted.
		waitFor(what, 10, () -> logic.gameState == 13 && logic.roundState == 0 && logic.role.canFightKey());
	}

	/** In a fight: the pause key opens the system menu. */
	private void openSystemMenu() {
		// Until this holds, the pause tap is not taken.
		waitFor("input open", 5, () -> logic.gameState == 13 && !canvas.isInFruition && !canvas.isDialog
				&& !canvas.isStartTishi && logic.role.canFightKey());
		// The pause button.
		tap(530, 22);
		waitFor("system menu", 5, () -> logic.gameState == 14);
	}

	/** In a fight: system menu, XT tab, "MainMenu" twice, Yes → loading 3 → main menu. */
	private void fightToMainMenu() {
		openSystemMenu();
		// The XT tab. "MainMenu" is tapped twice, to select it and then choose it.
		tap(342, 26);
		tap(280, 228);
		tap(280, 228);
		// Type 1 is the confirm question.
		assertEquals(1, logic.systemUseCueFrameType);
		tap(58, 258);
		waitFor("main menu", 20, () -> logic.gameState == 6);
	}

	/** Ends the running game the way Android does and starts the activity again. */
	private void restart() throws InterruptedException {
		stop();
		toMainMenu(false);
	}

	@Test
	public void progressSavedInPlayIsReadBackByTheNextStart() throws Exception {
		toMainMenu(false, this::seedStory);
		continueToMissionChoice();
		tapMission(2, false);
		waitForFight("room");

		// a purchase (the test's own paid answer) and a kung-fu lesson bought in the WG tab
		logic.NotifyWMAResult(true, (byte) 4);
		openSystemMenu();
		// The WG tab. The first lesson is selected, chosen, then confirmed with (58, 258).
		tap(218, 26);
		tap(280, 74);
		tap(280, 74);
		tap(58, 258);
		assertEquals(10, logic.currentSkill[0][0]);
		assertTrue(logic.money < 5000);
		// Type 3 is the notice after buying; the tap at (280, 160) closes it.
		assertEquals(3, logic.systemUseCueFrameType);
		tap(280, 160);
		tap(478, 26);
		waitFor("fight", 5, () -> logic.gameState == 13);
		fightToMainMenu();
		// Read only after returning to the menu, once the save has been written.
		int money = logic.money, level = logic.playerLeavel, experience = logic.playerExperience;
		byte[] missions = logic.missions.clone(), grades = logic.missionsWinLeavel.clone();
		byte[] skills = logic.currentSkill[0].clone(), lessons = logic.teachState.clone();
		byte[] purchases = logic.smsOpenState.clone();

		// The restart has no seed, so every value below must come from the store.
		restart();
		assertEquals(1, logic.currentMenuType);
		assertEquals(1, logic.menuIndex);
		assertEquals(money, logic.money);
		assertEquals(level, logic.playerLeavel);
		assertEquals(experience, logic.playerExperience);
		assertArrayEquals(missions, logic.missions);
		assertArrayEquals(grades, logic.missionsWinLeavel);
		assertArrayEquals(skills, logic.currentSkill[0]);
		assertArrayEquals(lessons, logic.teachState);
		assertArrayEquals(purchases, logic.smsOpenState);
		assertEquals(10, logic.currentSkill[0][0]);
		assertEquals(1, logic.smsOpenState[4]);
		assertArrayEquals(new byte[] { 3, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, logic.missionsWinLeavel);
		assertEquals(0, logic.playerMotoBike);
		assertEquals(1, logic.infinitudeModeOpen);
		assertEquals(7, logic.mission2NextRoom);
	}

	@Test
	public void continueOpensTheMissionChoiceWhereOnlyOpenedMissionsStart() {
		toMainMenu(false, this::seedStory);
		continueToMissionChoice();
		// Back from the mission choice leads to the choose-mode screen (state 12).
		assertEquals(12, logic.noteGameState);
		tap(478, 26);
		waitFor("back to choose mode", 5, () -> logic.gameState == 12);
		tap(82, 26);
		waitFor("choose mission", 5, () -> logic.gameState == 11);

		tapMission(3, false);
		assertEquals(3, logic.choiceMissionIndex);
		tapMission(2, true);
		// The boss cell of mission i is index 12 + i: 12 + 2 = 14. It is not cleared, so nothing
		// starts.
		assertEquals(14, logic.choiceMissionIndex);
		frames(2);
		assertEquals(11, logic.gameState);

		tapMission(2, false);
		// (loading runs without frame delay and may be over before the first look)
		waitFor("loading", 5, () -> logic.gameState != 11);
		// Load 1 is the mission's own load.
		assertEquals(1, logic.loadIndex);
		waitForFight("first room");
		assertEquals(2, logic.currentMission);
		assertEquals(0, logic.currentRoom);

		fightToMainMenu();
		continueToMissionChoice();
		tapMission(1, true);
		waitForFight("boss room");
		assertEquals(1, logic.currentMission);
		// The boss cell starts mission 1 at its room 7.
		assertEquals(7, logic.currentRoom);
	}

	@Test
	public void newGameOverASaveAsksThenKeepsOrResetsTheStory() throws Exception {
		toMainMenu(false, this::seedStory);
		tap(LEFT_ARROW_X, BAR_Y);
		assertEquals(0, logic.menuIndex);
		tap(MIDDLE_X, BAR_Y);
		waitFor("choose mode", 5, () -> logic.gameState == 12);
		tap(82, 26);
		// With a save present, a new story first asks (state 2).
		assertEquals(2, logic.choiceModeState);
		tap(502, 258);
		assertEquals(0, logic.choiceModeState);
		assertEquals(12, logic.gameState);
		assertEquals(2, logic.missions[0]);
		assertEquals(5000, logic.money);

		tap(82, 26);
		assertEquals(2, logic.choiceModeState);
		tap(58, 258);
		// "Yes" resets the story and runs the opening scene (state 16).
		waitFor("opening scene", 20, () -> logic.gameState == 16);
		assertEquals(0, logic.script.eventNum);
		byte[] fresh = { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		assertArrayEquals(fresh, logic.missions);
		assertEquals(0, logic.money);
		assertEquals(1, logic.playerLeavel);
		RecordStore store = RecordStore.openRecordStore("LQH_GoolPlay_1", false);
		assertArrayEquals(fresh, store.getRecord(2));
		// Record 3 holds the money as four bytes: 0.
		assertArrayEquals(new byte[4], store.getRecord(3));
	}
}
