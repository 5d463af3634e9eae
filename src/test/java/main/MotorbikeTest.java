/*
 * Tests the bike shop in the first room of mission 0 and riding there, reached by seeding progress
 * while the sound question waits and then taking "continue". Which bike key is shown is checked by
 * comparing the screen pixel at (31, 267) with pixels of the key images. The riding test steers
 * one frame at a time toward nearestEnemy or the bike, and each loop has a count bound, so a
 * condition never met fails at the assertion after the loop.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Motorbikes outside the try-out: the bike shop of a mission's first room, and riding. */
public class MotorbikeTest extends GameTest {

	/**
	 * The bike key's touch point; each tap mounts or dismounts.
	 */
	private static final int MOUNT_X = 54, MOUNT_Y = 290;

	/** Continue a saved story game and start mission 0 (already cleared) at its first room. */
	private void toFirstRoom(int money, int bike) {
		toMainMenu(false, () -> {
			// A story save marked as existing, mission 0 cleared (2) and 1 open (1); money and
			// playerMotoBike come from the arguments, where -1 means no bike owned.
			ReflectionHelpers.setField(logic, "newGame1", (byte) 1);
			logic.missions = new byte[] { 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
			logic.teachState = new byte[] { 1, 1, 1, 1, 1, 1 };
			logic.fightKeyOpen = 1;
			logic.money = money;
			logic.playerMotoBike = (byte) bike;
			logic.currentSkill[2][0] = 10;
			java.util.Arrays.fill(logic.praises, (byte) 2);
		});
		continueToMissionChoice();
		// The first tap picks mission 0's normal cell and the second starts it.
		tap(135, 69);
		tap(135, 69);
		waitFor("mission name", 20, () -> logic.gameState == 17);
		waitFor("first room", 20, () -> logic.gameState == 13);
		frames(2);
	}

	/** Taps the price box of the bike for sale with the given number, where the game draws it. */
	private void tapPriceBox(int bike) {
		GameNpc npc = logic.role.npcContainer[bike];
		// Taps the middle of the touch area's width, 22 below its top.
		tap(canvas.c.getX(npc.touchArea[0] + npc.touchArea[2] / 2), canvas.c.getY(npc.touchArea[1] + 22));
	}

	@Test
	public void theNextBikeIsBoughtWithEnoughCoinsAndNotWithout() throws Exception {
		toFirstRoom(200, -1);
		assertTrue(logic.isSaleMotoRoom());
		// With no bike owned, the bike key shows the lock image.
		assertEquals(assetPixel("/fightInterface/key/lock.png", 2, 2), screenPixel(31, 267));
		tapPriceBox(1);
		// Only the bike after the owned one is sold: with -1 owned that is bike 0, so bike 1's box
		// is ignored.
		assertEquals("only the next bike is for sale", 0, logic.roundState);

		tapPriceBox(0);
		assertEquals(5, logic.roundState);
		assertEquals(1, logic.buyMotoRoundState);
		// No cancels without spending or changing the owned bike.
		tap(502, 258);
		assertEquals("cancel", 0, logic.roundState);
		assertEquals(200, logic.money);
		assertEquals(-1, logic.playerMotoBike);

		tapPriceBox(0);
		tap(58, 258);
		assertEquals(2, logic.buyMotoRoundState);
		assertEquals("Done!", (String) ReflectionHelpers.getField(canvas, "buyMotoStr"));
		// Money goes from 200 to 0, so bike 0 costs exactly the seeded 200.
		assertEquals("exactly enough", 0, logic.money);
		assertEquals(0, logic.playerMotoBike);
		tap(280, 160);
		assertEquals(0, logic.roundState);
		assertTrue("the bought bike is ridden", logic.role.player.isByMotoBike);
		assertEquals(assetPixel("/fightInterface/key/0/1.png", 2, 2), screenPixel(31, 267));

		tapPriceBox(1);
		assertEquals(5, logic.roundState);
		// The centre key confirms like Yes; with 0 coins the shortage notice (state 3) shows and
		// nothing changes.
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(3, logic.buyMotoRoundState);
		assertEquals("DragonCoin shortage! Please go to shop to buy!", (String) ReflectionHelpers.getField(canvas, "buyMotoStr"));
		assertEquals(0, logic.money);
		assertEquals(0, logic.playerMotoBike);
		waitFor("notice closes by itself", 5, () -> logic.roundState == 0);

		// Holding right walks out of the room; state 7 comes between the rooms.
		keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
		waitFor("next room", 30, () -> logic.gameState == 7);
		keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
		waitFor("next room", 20, () -> logic.gameState == 13);
		// Entering the next room has written the purchase: record 6 holds bike 0 and record 3
		// money 0.
		RecordStore store = RecordStore.openRecordStore("LQH_GoolPlay_1", false);
		assertEquals(0, store.getRecord(6)[0]);
		assertEquals(0, tool.Util.getIntData(3));
	}

	@Test
	public void theBikeKeyMountsAndDismountsRidingHitsAndSkillsOrHitsThrowTheRiderOff() throws Exception {
		toFirstRoom(0, 0);
		GameRole player = logic.role.player;
		assertFalse(player.isByMotoBike);
		assertEquals(assetPixel("/fightInterface/key/0/0.png", 2, 2), screenPixel(31, 267));
		tap(MOUNT_X, MOUNT_Y);
		assertTrue(player.isByMotoBike);
		assertEquals(assetPixel("/fightInterface/key/0/1.png", 2, 2), screenPixel(31, 267));
		tap(MOUNT_X, MOUNT_Y);
		assertFalse(player.isByMotoBike);
		assertFalse(logic.role.isPlayerBodyMoto());
		tap(MOUNT_X, MOUNT_Y);
		assertTrue(player.isByMotoBike);

		keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
		waitFor("next room", 30, () -> logic.gameState == 7);
		keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
		waitFor("next room", 20, () -> logic.gameState == 13);
		// Read again after the room change instead of reusing the earlier object.
		player = logic.role.player;
		assertTrue("still riding in the next room", player.isByMotoBike);

		GamePlayerMoto bike = logic.role.playerMoto;
		// An effectively final copy for the lambdas, since player is reassigned above.
		GameRole rider = player;
		// Enemies stand until the player comes within their sight, 392 across at like levels;
		// the throw is read at once, and a second hit in the same frame turns it into a plain one.
		for (int i = 0; i < 100 && Math.abs(nearestEnemy().x - player.x) > 360; i++) {
			steer(nearestEnemy().x - player.x, 0, 0, 0);
		}
		// Zero offsets release every arrow key, so the player waits for an enemy's blow.
		steer(0, 0, 0, 6);
		waitFor("an enemy's hit", 30, () -> !rider.isByMotoBike);
		// While order is 3, the throw is kept in oldOrder.
		assertEquals("a hit throws the rider off", 4, player.order == 3 ? player.oldOrder : player.order);
		assertTrue("the bike runs on by itself", bike.isDrawSprite && bike.isRun);
		assertTrue(logic.role.isPlayerBodyMoto());
		waitFor("the rider to get up", 10, () -> rider.order == 0);
		for (int i = 0; i < 100 && !player.isByMotoBike; i++) {
			// Up to 100 frames toward the bike; the vertical slack of 6 stops the up and down
			// jitter.
			steer(bike.x - player.x, bike.y - player.y, 0, 6);
		}
		steer(0, 0, 0, 6);
		assertTrue("walking into the bike remounts", player.isByMotoBike);
		assertFalse(bike.isDrawSprite);

		GameRole hurt = null;
		for (int i = 0; i < 200 && hurt == null && player.isByMotoBike; i++) {
			for (GameRole e : logic.role.enemyContainer) {
				// Any enemy other than a box (type 9) below full life counts; the loop also ends
				// if the rider is thrown or after 200 frames.
				if (e != null && !e.canBuild && e.type != 9 && e.nonceLife < e.life) {
					hurt = e;
				}
			}
			GameRole enemy = nearestEnemy();
			if (enemy != null) {
				steer(enemy.x - player.x, enemy.y - player.y, 0, 6);
			} else {
				steer(0, 0, 0, 6);
			}
		}
		steer(0, 0, 0, 6);
		assertTrue("an enemy ridden into is hurt", hurt != null);
		assertTrue(player.isByMotoBike);

		waitFor("riding on", 5, () -> rider.order == 0 || rider.order == 1);
		// Key '3' starts a skill (order 7) while riding.
		key(KeyEvent.KEYCODE_3);
		assertEquals("skill", 7, player.order);
		assertFalse("a skill throws the rider off", player.isByMotoBike);
		assertTrue(bike.isDrawSprite && bike.isRun);
	}
}
