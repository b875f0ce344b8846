/*
 * Stand-in for the maker's utility library (not served): collection helpers, written from their
 * callers.
 */
package thunderheadeng.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class theUtil {

	/** A new list of the elements that pass the filter, in order. */
	public static <T> List<T> filter(Collection<T> c, Predicate<? super T> filter) {
		List<T> ret = new ArrayList<>();
		for (T x : c)
			if (filter.test(x))
				ret.add(x);
		return ret;
	}

	/** A new list of the function applied to each element, in order. */
	public static <T, R> List<R> map(Collection<T> c, Function<? super T, R> f) {
		List<R> ret = new ArrayList<>(c.size());
		for (T x : c)
			ret.add(f.apply(x));
		return ret;
	}
}
