/*
 * Checks that a Leak treats its two zones as an unordered pair with a value. An undoable task
 * swaps either zone and restores it, and equality and hash ignore zone order. Equivalence also
 * compares the value, and the bridged objects come out in constructor order.
 */
package eltabex.domain.zones;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import eltabex.domain.IPyroObject;
import eltabex.unitsystem.SIUS;

import thunderheadeng.util.Task;

public class LeakTest extends TestCase {

	/**
	 * JUnit 3 runs each test method on a new instance, so every test gets fresh zones.
	 */
	private final Zone A = new Zone("A"), B = new Zone("B"), C = new Zone("C");

	public void test_replaceUndo() {
		Leak leak = new Leak(A, B, SIUS.newud(0.1, 0));
		Task task = leak.taskReplaceDep(B, C);
		task.run();
		assertSame(A, leak.zone1);
		assertSame(C, leak.zone2);
		task.undo();
		assertSame(B, leak.zone2);

		// Replacing zone1 leaves zone2 untouched, and undo restores only the replaced side.
		task = leak.taskReplaceDep(A, C);
		task.run();
		assertSame(C, leak.zone1);
		assertSame(B, leak.zone2);
		task.undo();
		assertSame(A, leak.zone1);
	}

	public void test_rules() {
		Leak leak = new Leak(A, B, SIUS.newud(0.1, 0));
		assertEquals(leak, new Leak(B, A, SIUS.newud(0.1, 0)));
		assertEquals(leak.hashCode(), new Leak(B, A, SIUS.newud(0.1, 0)).hashCode());
		// Same zones, but the value differs (0.1 against 0.2), so the two leaks are not
		// equivalent.
		assertFalse(leak.isEquiv(new Leak(A, B, SIUS.newud(0.2, 0))));
		assertSame(B, leak.otherZone(A));
		assertSame(A, leak.otherZone(B));
		List<IPyroObject> out = new ArrayList<>();
		leak.getBridgedObjects(out);
		assertEquals(Arrays.asList(A, B), out);
	}
}
