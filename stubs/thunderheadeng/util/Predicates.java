/*
 * Stand-in for the maker's utility library (not served): common predicates, written from their
 * callers.
 */
package thunderheadeng.util;

import java.util.function.Predicate;

public class Predicates {

	/** A predicate that accepts everything. */
	public static <T> Predicate<T> alwaysTrue() {
		return x -> true;
	}
}
