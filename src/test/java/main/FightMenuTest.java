/*
 * Exercises the in-fight system menu on the emulated game. Each test seeds a story save, goes
 * through Continue into the first room of mission 0, then taps screen coordinates or sends keys.
 * It checks the logic fields, the text captured by ScreenText and sampled screen pixels. PlayPhone
 * traffic is seen only in the log lines under the tag PlayPhoneSdk, and a paid answer is simulated
 * by calling NotifyWMAResult directly. Taps on a row mostly come in pairs: the first selects the
 * row and the second acts on it.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.microedition.lcdui.ScreenText;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import tool.Util;

/**
 * The system menu over a fight (status, kung-fu, achievements, system, shop), the PlayPhone
 * purchases and ads, and the pause when Android pauses the activity; fights are reached from a SEED
 * save through Continue and the first room of chapter 1 (mission 0), which has no enemies.
 */
public class FightMenuTest extends GameTest {

	/**
	 * Screen coordinates: the pause button, the top bar's No and Yes, and the height of the tab
	 * row.
	 */
	private static final int PAUSE_X = 530, PAUSE_Y = 22, NO_X = 478, YES_X = 82, TAB_Y = 26;
	/**
	 * X positions of the kung-fu, achievements, system and shop tabs on the tab row.
	 */
	private static final int WG_TAB = 218, CJ_TAB = 280, XT_TAB = 342, SC_TAB = 404;
	/**
	 * The two cue buttons of a question: the left one answers Yes and the right one answers No.
	 */
	private static final int CUE_Y = 258, CUE_LEFT_X = 58, CUE_RIGHT_X = 502;

	/**
	 * Captures the strings drawn on the canvas; each toFight installs a new capture.
	 */
	private ScreenText text;

	/**
	 * SEED: a story save past the try-out at level 20 with 100 coins and every achievement already
	 * earned and seen (so no banner interrupts); seed changes the rest.
	 */
	private void toFight(Runnable seed) {
		toFight(false, seed);
	}

	private void toFight(boolean sound, Runnable seed) {
		// Filling praises with 2 marks every achievement as earned and seen. A seed can reset one
		// entry to 0 so it is earned again, as the achievement and shop tests do.
		toMainMenu(sound, () -> {
			ReflectionHelpers.setField(logic, "newGame1", (byte) 1);
			logic.missions = new byte[] {2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
			logic.playerLeavel = 20;
			logic.money = 100;
			Arrays.fill(logic.praises, (byte) 2);
			seed.run();
		});
		text = ScreenText.install(canvas);
		assertEquals(1, logic.currentMenuType);
		assertEquals(1, logic.menuIndex);
		continueToMissionChoice();
		// Two taps on the first mission cell: the first selects it and the second starts it. The
		// name screen (17) comes before the fight (13).
		tap(135, 69);
		tap(135, 69);
		waitFor("mission name", 20, () -> logic.gameState == 17);
		waitFor("fight", 10, () -> logic.gameState == 13);
		assertEquals(0, logic.currentMission);
		assertEquals(0, logic.currentRoom);
	}

	private void openMenu() {
		tap(PAUSE_X, PAUSE_Y);
		waitFor("system menu", 5, () -> logic.gameState == 14);
	}

	/** Text drawn over the next frames. */
	private String shown(int frames) {
		// Cleared first, so the result holds only what the given frames drew. The strings are
		// joined without separators, which is why the checks search for joined text such as
		// Level20.
		text.clear();
		frames(frames);
		return text.text();
	}

	private List<String> sdkCalls() {
		return ShadowLog.getLogsForTag("PlayPhoneSdk").stream().map(log -> log.msg)
				.collect(Collectors.toList());
	}

	/** The money strip under the menu shows these digits (opaque pixels of /interface/nums/2.png). */
	private void assertMoneyShown(int money) throws Exception {
		Bitmap digits;
		// The strip holds the glyphs 0 to 9 side by side, each one tenth of the image wide.
		try (InputStream in = controller.get().getAssets().open("interface/nums/2.png")) {
			digits = BitmapFactory.decodeStream(in);
		}
		int w = digits.getWidth() / 10, h = digits.getHeight();
		String nums = String.valueOf(money);
		// Centres the digits plus a 26-pixel icon in the 446-pixel strip that starts at x 57, then
		// skips the icon. For 100 coins with glyph width w, x = (446 - (3w + 26)) / 2 + 83. y
		// centres the glyph height in the 22-pixel band starting at 288.
		int x = (446 - (nums.length() * w + 26)) / 2 + 57 + 26, y = (22 - h) / 2 + 288;
		int compared = 0;
		for (int k = 0; k < nums.length(); k++) {
			int d = nums.charAt(k) - '0';
			for (int px = 0; px < w; px++) {
				for (int py = 0; py < h; py++) {
					int pixel = digits.getPixel(d * w + px, py);
					// Only fully opaque glyph pixels are compared, because translucent ones are
					// blended with what lies below.
					if (pixel >>> 24 == 0xff) {
						assertEquals("digit " + k + " of " + money, pixel, screenPixel(x + k * w + px, y + py));
						compared++;
					}
				}
			}
		}
		// Makes the check fail if no pixel was compared at all.
		assertTrue(compared > 0);
	}

	@Test
	public void pauseKeyOpensTheStatusTabAndBackReturnsToTheFight() throws Exception {
		toFight(() -> {
		});
		openMenu();
		assertEquals(0, logic.systemUseTitleIndex);
		assertEquals(13, logic.noteSystemUseState);
		GameRole player = logic.role.player;
		String status = shown(2);
		assertTrue(status, status.contains("Level" + player.leavel));
		assertTrue(status, status.contains("Exp" + player.nonceExperience + "/" + player.experience));
		assertTrue(status, status.contains("Life" + player.nonceLife + "/" + player.life));
		assertTrue(status, status.contains("Atk" + logic.getPlayerAttack(player) + "--"));
		assertTrue(status, status.contains("Def" + logic.getPlayerDefend(player)));
		assertTrue(status, status.contains("Cri" + logic.getPlayerDoubleAttack(player) + "%"));
		assertEquals(20, player.leavel);
		assertMoneyShown(100);
		tap(NO_X, TAB_Y);
		waitFor("fight again", 5, () -> logic.gameState == 13);

		// The same menu also opens with the Menu key and closes with Back.
		key(KeyEvent.KEYCODE_MENU);
		waitFor("system menu by the soft key", 5, () -> logic.gameState == 14);
		key(KeyEvent.KEYCODE_BACK);
		waitFor("fight again", 5, () -> logic.gameState == 13);
	}

	@Test
	public void kungFuIsLearntForItsCoins() {
		toFight(() -> {
		});
		openMenu();
		tap(WG_TAB, TAB_Y);
		assertEquals(1, logic.systemUseTitleIndex);
		frames(1);
		int life = logic.role.player.life;
		// The first tap selects level 1 of skill 0. Its requirement of 2 coins and level 10 is met
		// by the seeded 100 coins and level 20.
		tap(280, 74);
		assertEquals(0, logic.systemUseIndex);
		assertEquals(0, logic.titleWGIndex);
		assertEquals(2, logic.currentSkill[0][0]);
		assertTrue(shown(2).contains("Dragon Coins requirement：2，Level requirement：10"));
		tap(280, 74);
		// Cue type 4 is the learn question, and the left cue answers Yes.
		assertEquals(4, logic.systemUseCueFrameType);
		assertTrue(shown(2).contains("learned?"));
		tap(CUE_LEFT_X, CUE_Y);
		// Once learnt, the entry changes from 2 to 10 and 100 - 2 = 98 coins remain; the maximum
		// life also rises.
		assertEquals(10, logic.currentSkill[0][0]);
		assertEquals(98, logic.money);
		assertTrue(logic.role.player.life > life);
		assertTrue(shown(2).contains("learn“Level1”Successful！"));
		tap(280, 160);
		assertEquals(0, logic.systemUseCueFrameType);
		// Two more taps on the learnt row open no question and charge nothing.
		tap(280, 74);
		tap(280, 74);
		assertEquals("a learnt level is not offered again", 0, logic.systemUseCueFrameType);
		assertEquals(98, logic.money);

		// level 2 needs level 1 learnt, 10 coins and player level 20
		tap(280, 132);
		tap(280, 132);
		// Level 2 costs 10 coins, so 98 - 10 = 88 remain.
		tap(CUE_LEFT_X, CUE_Y);
		assertEquals(10, logic.currentSkill[0][1]);
		assertEquals(88, logic.money);
		assertTrue(shown(2).contains("learn“Level2”Successful！"));
	}

	@Test
	public void kungFuRefusesWithoutPrerequisiteOrCoinsAndNoLeavesItUnlearnt() {
		toFight(() -> {
		});
		openMenu();
		tap(WG_TAB, TAB_Y);
		frames(1);
		// level 2 of skill 0: coins and level are there, level 1 is not learnt
		tap(280, 132);
		// The top bar's Yes confirms the selected row just as a second tap would.
		tap(YES_X, TAB_Y);
		assertEquals(4, logic.systemUseCueFrameType);
		tap(CUE_LEFT_X, CUE_Y);
		// With level 1 not yet learnt, answering Yes gives notice type 2, which closes by itself
		// and charges nothing.
		assertEquals(2, logic.systemUseCueFrameType);
		assertTrue(shown(2).contains("The condition is not satisfied!"));
		assertEquals(100, logic.money);
		assertEquals(0, logic.currentSkill[0][1]);
		waitFor("notice closing by itself", 5, () -> logic.systemUseCueFrameType == 0);

		// skill 6 costs 500 coins
		tap(94, 74);
		tap(94, 74);
		// The Menu key also confirms. With 100 coins against a cost of 500, the shortage notice
		// (type 1) opens without the question, and Back closes it.
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(1, logic.systemUseCueFrameType);
		assertTrue(shown(2).contains("DragonCoin shortage! Please go to shop to buy!"));
		assertEquals(6, logic.systemUseIndex);
		assertEquals(0, logic.currentSkill[6][0]);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(0, logic.systemUseCueFrameType);

		// answering No to "learned?"
		tap(280, 74);
		tap(280, 74);
		// Answering No closes the question: the entry stays at 2, the coins stay at 100 and the
		// menu remains open.
		tap(CUE_RIGHT_X, CUE_Y);
		assertEquals(0, logic.systemUseCueFrameType);
		assertEquals(2, logic.currentSkill[0][0]);
		assertEquals(100, logic.money);
		assertEquals(14, logic.gameState);
	}

	@Test
	public void anAchievementReachedInTheFightIsShownRewardedReportedAndListed() throws Exception {
		toFight(() -> {
			logic.praises[28] = 0; // "Junior": learn kung-fu once
			logic.skillEnemyNum = 25;
		});
		// Reports logged before the menu is first opened: leaderboard 204 with value 2, nothing
		// for 205, and achievement 778 but not yet 811.
		List<String> calls = sdkCalls();
		assertTrue(calls.contains("upDataLeaderboards 204 2"));
		assertFalse(calls.stream().anyMatch(call -> call.startsWith("upDataLeaderboards 205")));
		assertTrue(calls.contains("upDataAchievements 778"));
		assertFalse(calls.contains("upDataAchievements 811"));

		openMenu();
		tap(WG_TAB, TAB_Y);
		tap(280, 74);
		tap(280, 74);
		tap(CUE_LEFT_X, CUE_Y);
		assertEquals(98, logic.money);
		int experience = logic.role.player.nonceExperience;
		tap(280, 160);
		// The banner appears only once the notice and the menu are closed.
		tap(NO_X, TAB_Y);
		waitFor("banner", 5, () -> canvas.isInFruition);
		frames(1);
		assertEquals(28, (byte) ReflectionHelpers.getField(canvas, "currentFruition"));
		assertTrue(shown(2).contains("Junior"));
		// The banner moves praises[28] from 0 to 1, rewards one coin (98 to 99) and 175
		// experience, and logs report 811 exactly once.
		assertEquals(1, logic.praises[28]);
		assertEquals(99, logic.money);
		assertEquals(experience + 175, logic.role.player.nonceExperience);
		assertEquals(1, sdkCalls().stream().filter("upDataAchievements 811"::equals).count());
		tap(PAUSE_X, PAUSE_Y);
		// While isInFruition is set, the pause tap does not open the menu.
		assertEquals("input is frozen under the banner", 13, logic.gameState);
		waitFor("banner gone", 5, () -> !canvas.isInFruition);

		openMenu();
		tap(CJ_TAB, TAB_Y);
		assertEquals(2, logic.systemUseTitleIndex);
		// Two Up presses scroll the achievement grid, and five frames let titleCJMoveY follow.
		key(KeyEvent.KEYCODE_DPAD_UP);
		key(KeyEvent.KEYCODE_DPAD_UP);
		frames(5);
		// Top of the cell in column 4, row 4: columns are 58 pixels apart from x 114 and rows 55
		// apart from y 63, shifted by the scroll. The next check keeps the whole 43-pixel cell
		// above y 236 so the tap lands on it.
		int y = 63 + 4 * 55 + canvas.titleCJMoveY;
		assertTrue(y + 43 <= 236);
		frames(1);
		// While the achievement is unseen, the new mark is drawn 10 pixels above its cell.
		assertEquals(assetPixel("/interface/new.png", 15, 7), screenPixel(114 + 4 * 58 + 15, y - 10 + 7));
		tap(114 + 4 * 58 + 21, y + 21);
		assertEquals(28, logic.systemUseIndex);
		// Selecting the achievement marks it as seen, so its entry goes from 1 to 2.
		assertEquals(2, logic.praises[28]);
		assertTrue(shown(3).contains("Upgrade Kungfu the 1st time."));
	}

	@Test
	public void systemTabContinuesSetsUpHelpsAndReturnsToTheMainMenu() {
		toFight(() -> {
		});
		openMenu();
		tap(XT_TAB, TAB_Y);
		assertEquals(0, logic.systemUseIndex);
		String rows = shown(2);
		// The four rows, captured as one joined string.
		assertTrue(rows, rows.contains("ContinueSetupHelpMainMenu"));
		// Continue is already selected, so one tap on it returns to the fight.
		tap(280, 117);
		waitFor("fight again", 5, () -> logic.gameState == 13);

		openMenu();
		tap(XT_TAB, TAB_Y);
		tap(280, 154);
		assertEquals(1, logic.systemUseIndex);
		tap(280, 154);
		waitFor("setup", 5, () -> logic.gameState == 10);
		tap(NO_X, TAB_Y);
		waitFor("back to the menu", 5, () -> logic.gameState == 14);

		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(2, logic.systemUseIndex);
		key(KeyEvent.KEYCODE_MENU);
		waitFor("help", 5, () -> logic.gameState == 9);
		key(KeyEvent.KEYCODE_BACK);
		waitFor("back to the menu", 5, () -> logic.gameState == 14);

		// The first tap selects Main Menu and the second asks for confirmation (type 1). After No
		// the row stays selected, so a single tap asks again.
		tap(280, 228);
		tap(280, 228);
		assertEquals(1, logic.systemUseCueFrameType);
		assertTrue(shown(2).contains("Return to MainMenu？"));
		tap(CUE_RIGHT_X, CUE_Y);
		assertEquals(0, logic.systemUseCueFrameType);
		assertEquals(14, logic.gameState);
		tap(280, 228);
		tap(CUE_LEFT_X, CUE_Y);
		// Yes starts loading with loadIndex 3, which ends in the main menu, state 6.
		assertEquals(3, logic.loadIndex);
		waitFor("main menu", 10, () -> logic.gameState == 6);
		assertEquals(1, logic.currentMenuType);
	}

	@Test
	public void shopAsksPlayPhoneAndGrantsOnlyAPaidAnswer() throws Exception {
		toFight(() -> {
			// Level 95 lets the level purchase reach 99, and praises[18] is reset so that owning
			// bike 2 earns it again later.
			logic.playerLeavel = 95;
			logic.praises[18] = 0; // "Blizzard Queen": own bike 2, 18050 experience
		});
		openMenu();
		tap(SC_TAB, TAB_Y);
		assertEquals(4, logic.systemUseTitleIndex);
		// The shop items in the order they are laid out on the grid.
		assertArrayEquals(new byte[] {0, 3, 1, 4, 2, 5}, logic.currentSCWords);
		tap(178, 77);
		assertEquals(0, logic.systemUseIndex);
		tap(178, 77);
		// Asking for item 0 only logs send 0; nothing is granted or saved until a result arrives.
		assertTrue(sdkCalls().contains("send 0"));
		frames(2);
		assertEquals("unpaid: nothing granted", 100, logic.money);
		assertEquals(0, logic.smsOpenState[0]);
		assertEquals(100, Util.getIntData(3));

		// A paid answer for item 0 adds 100 coins and one for item 3 sets both level fields to 99.
		// After items 4 and 5, the money reads 700 and bike 2 is owned and ridden.
		logic.NotifyWMAResult(true, (byte) 0);
		assertEquals(200, logic.money);
		logic.NotifyWMAResult(true, (byte) 3);
		assertEquals(99, logic.role.player.leavel);
		assertEquals(99, logic.playerLeavel);
		logic.NotifyWMAResult(true, (byte) 4);
		logic.NotifyWMAResult(true, (byte) 5);
		assertEquals(700, logic.money);
		assertEquals(2, logic.playerMotoBike);
		assertTrue(logic.role.player.isByMotoBike);
		// Two frames let the game save. Record 44 flags the bought items 0, 3, 4 and 5, records 3
		// and 4 hold money and level as ints, and record 6 starts with the bike.
		frames(2);
		RecordStore store = RecordStore.openRecordStore("LQH_GoolPlay_1", false);
		assertArrayEquals(new byte[] {1, 0, 0, 1, 1, 1}, store.getRecord(44));
		assertEquals(700, Util.getIntData(3));
		assertEquals(99, Util.getIntData(4));
		assertEquals(2, store.getRecord(6)[0]);

		int sends = sdkCalls().size();
		// Each bought or capped item is refused before anything is sent: two already-purchased
		// notices (type 2) and one level-max notice (type 3). The unchanged log length shows that
		// nothing was asked for.
		tap(381, 132);
		tap(381, 132);
		assertEquals(2, logic.systemUseCueFrameType);
		assertTrue(shown(2).contains("Already purchased!"));
		tap(280, 160);
		tap(381, 187);
		tap(381, 187);
		assertEquals(2, logic.systemUseCueFrameType);
		tap(280, 160);
		tap(381, 77);
		tap(381, 77);
		assertEquals(3, logic.systemUseCueFrameType);
		assertTrue(shown(2).contains("Level MAX!"));
		assertEquals("no purchase asked for", sends, sdkCalls().size());

		// triple experience at work: owning bike 2 earns its achievement back in the fight
		int experience = logic.role.player.nonceExperience;
		tap(280, 160);
		tap(NO_X, TAB_Y);
		waitFor("banner", 5, () -> canvas.isInFruition);
		frames(1);
		assertEquals(18, (byte) ReflectionHelpers.getField(canvas, "currentFruition"));
		// The 18050 experience of achievement 18 arrives tripled.
		assertEquals(experience + 3 * 18050, logic.role.player.nonceExperience);
	}

	@Test
	public void androidPauseStopsTheGameUntilTheBackButton() throws Exception {
		// Gives every media source a 2000 ms duration before the game starts with sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		toFight(true, () -> {
		});
		waitFor("fight music", 5, () -> logic.sound.music.getState() == Player.STARTED);
		Player fightMusic = logic.sound.music;

		// Pausing the activity sets gamePause, draws Pause and the button from /cueBotton/3.png,
		// and puts the music back to PREFETCHED.
		controller.pause();
		assertTrue(canvas.gamePause);
		assertTrue(shown(2).contains("Pause"));
		assertEquals(assetPixel("/cueBotton/3.png", 38, 16), screenPixel(479 + 38, 282 + 16));
		assertEquals(Player.PREFETCHED, logic.sound.music.getState());
		byte counter = logic.counter;
		// Neither a paid answer nor a pause tap during the pause moves counter or the state, and
		// the stored money stays at 100.
		logic.NotifyWMAResult(true, (byte) 0);
		tap(PAUSE_X, PAUSE_Y);
		frames(3);
		assertEquals("nothing runs", counter, logic.counter);
		assertEquals(13, logic.gameState);
		assertEquals("nothing is saved", 100, Util.getIntData(3));

		// Resuming the activity keeps the game paused. Only a tap on the button drawn at 479,282
		// lifts the pause.
		controller.resume();
		frames(2);
		assertTrue("showing again does not resume", canvas.gamePause);
		tap(517, 298);
		assertFalse(canvas.gamePause);
		frames(2);
		assertTrue(counter != logic.counter);
		// Once frames run again, the coins granted during the pause are saved (200). The music is
		// made as a new player, and the stopped player is closed.
		assertEquals(200, Util.getIntData(3));
		assertEquals(Player.STARTED, logic.sound.music.getState());
		assertEquals("the stopped player is closed when the music is made again", Player.CLOSED, fightMusic.getState());

		controller.pause();
		assertTrue(canvas.gamePause);
		// Back also lifts the pause, and the fight stays on.
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(canvas.gamePause);
		assertEquals(13, logic.gameState);
	}

	/**
	 * Log lines from index from onward, without the upData reports, so that only icon, banner and
	 * interstitial calls are compared.
	 */
	private List<String> adCalls(int from) {
		List<String> calls = sdkCalls();
		return calls.subList(from, calls.size()).stream().filter(call -> !call.startsWith("upData"))
				.collect(Collectors.toList());
	}

	@Test
	public void iconAndBannerFollowTheStatesAndTheQuickJumpShowsAnInterstitial() {
		// A played mode-1 save whose furthest room is 3, with 50 coins for the quick jump.
		toMainMenu(false, () -> {
			ReflectionHelpers.setField(logic, "newGame2", (byte) 1);
			logic.infinitudeModeOpen = 1;
			logic.mission2NextRoom = 3;
			logic.money = 50;
		});
		frames(1);
		List<String> hidden = Arrays.asList("closeIcon", "closeBannerAD");
		List<String> bannerOnly = Arrays.asList("closeIcon", "showBannerAD");
		List<String> both = Arrays.asList("showIcon", "showBannerAD");
		// Each screen up to the main menu logs one pair: the first three close the icon and show
		// the banner, and the rest show both.
		assertEquals("logos, sound question, loading, then intro, title, start and menu",
				Arrays.asList(bannerOnly, bannerOnly, bannerOnly, both, both, both, both).stream()
						.flatMap(List::stream).collect(Collectors.toList()), adCalls(0));

		tap(280, 252);
		waitFor("choose mode", 5, () -> logic.gameState == 12);
		int from = sdkCalls().size();
		tap(288, 129);
		tap(288, 129);
		waitFor("challenge hall", 10, () -> logic.gameState == 13);
		frames(1);
		assertEquals(1, logic.currentGameMode);
		assertEquals(0, logic.currentRoom);
		// Loading shows the banner without the icon, and the fight hides both.
		assertEquals("loading, fight", concat(bannerOnly, hidden), adCalls(from));

		from = sdkCalls().size();
		openMenu();
		tap(NO_X, TAB_Y);
		waitFor("fight again", 5, () -> logic.gameState == 13);
		frames(1);
		assertEquals("system menu, fight", concat(hidden, hidden), adCalls(from));

		keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
		waitFor("at the door", 5, () -> logic.role.player.x >= 240);
		keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
		keyDown(KeyEvent.KEYCODE_DPAD_UP);
		waitFor("quick jump", 5, () -> logic.roundState == 7);
		keyUp(KeyEvent.KEYCODE_DPAD_UP);
		from = sdkCalls().size();
		// The left cue pays for the jump to room 3 (50 - 2 = 48); loading that room also shows an
		// interstitial.
		tap(CUE_LEFT_X, CUE_Y);
		assertEquals(48, logic.money);
		tap(280, 160);
		waitFor("room 3", 10, () -> logic.gameState == 13);
		frames(1);
		assertEquals(3, logic.currentRoom);
		assertEquals("loading, interstitial, fight",
				concat(concat(bannerOnly, Arrays.asList("showInterstitialAD")), hidden), adCalls(from));
	}

	/**
	 * Builds a new list, so neither argument is changed.
	 */
	private static List<String> concat(List<String> a, List<String> b) {
		List<String> all = new java.util.ArrayList<>(a);
		all.addAll(b);
		return all;
	}
}
