/*
 * Starts the activity and checks its first two screens, the logo (state 1) and then the sound
 * question (state 2), by comparing screen pixels with pixels of the images drawn there.
 */
package main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends GameTest {

	@Test
	public void logoThenSoundQuestion() throws Exception {
		start();
		frames(2);
		assertEquals(1, logic.gameState);
		assertEquals(assetPixel("/logo/0.png", 2, 2), screenPixel(280, 160));

		waitFor("sound question", 5, () -> logic.gameState == 2);
		frames(2);
		assertEquals(assetPixel("/cueBotton/0.png", 2, 2), screenPixel(8, 285));
		assertEquals(assetPixel("/cueBotton/1.png", 2, 2), screenPixel(552, 285));
	}
}
