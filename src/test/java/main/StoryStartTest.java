/*
 * Drives a new story game by taps from the main menu through the opening scene and mission name
 * into the first room, then checks drawn sprites and that holding right moves the player.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

/** A new story game: the opening scene, then the first mission's first room. */
public class StoryStartTest extends GameTest {

	@Test
	public void newStoryGameReachesTheFirstFightByTapping() throws Exception {
		toMainMenu(false);
		tap(280, 252);
		waitFor("choose mode", 5, () -> logic.gameState == 12);
		tap(82, 26);
		waitFor("opening scene", 20, () -> logic.gameState == 16);
		assertEquals(0, logic.script.eventNum);
		int dialogFrames = 0;
		// Taps until the scene ends, capped at 300 taps, so a stuck scene fails the next wait
		// instead of looping forever.
		for (int i = 0; i < 300 && logic.gameState == 16; i++) {
			if (canvas.isDialog) {
				dialogFrames++;
			}
			tap(280, 160);
		}
		// Over ten frames with dialog shows the scene was played, not skipped.
		assertTrue(dialogFrames > 10);
		waitFor("mission name", 20, () -> logic.gameState == 17);
		waitFor("first room", 20, () -> logic.gameState == 13);
		assertEquals(0, logic.currentMission);
		assertEquals(1, logic.currentRoom);

		waitFor("first lesson", 10, () -> logic.isTeaching);
		tap(280, 160);
		frames(2);
		GameRole player = logic.role.player;
		assertEquals(assetPixel("/actors/player/0.png", 2, 2),
				screenPixel(canvas.c.getX(player.x), canvas.c.getY(player.y) - 50));
		assertEquals(assetPixel("/interface/money/0.png", 17, 3), screenPixel(377, 8));
		assertEquals(assetPixel("/fightInterface/key/lock.png", 2, 2), screenPixel(31, 267));
		// Keeps the start position so six frames of held right must raise x.
		int x = player.x;
		keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
		frames(6);
		keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(player.x > x);
	}
}
