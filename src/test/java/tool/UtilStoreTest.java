/*
 * Checks that int, byte and byte-array values written to a three-slot store read back unchanged
 * after closing and reopening it.
 */
package tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import main.GameTest;

public class UtilStoreTest extends GameTest {

	@Test
	public void savedValuesOutliveClosingTheStore() {
		start();
		assertEquals(1, Util.openStore("slots", 3));
		// A slot not yet written reads as 0.
		assertEquals(0, Util.getByteData(3));
		Util.writeIntData(123456, 1);
		Util.writeByteData((byte) -5, 2);
		Util.writeBytesData(new byte[] { 1, 2, 3 }, 3);
		Util.closeStore();

		// The first open answered 1; reopening the same store answers 0.
		assertEquals(0, Util.openStore("slots", 3));
		assertEquals(123456, Util.getIntData(1));
		assertEquals(-5, Util.getByteData(2));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Util.getBytesData(3));
	}
}
