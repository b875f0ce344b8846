package eltabex.util;

import java.util.Comparator;

/** Orders objects by name, ignoring case. */
public abstract class ANameSorter<T> implements Comparator<T> {

	protected abstract String getName(T obj);

	@Override
	public int compare(T a, T b) {
		return String.CASE_INSENSITIVE_ORDER.compare(getName(a), getName(b));
	}
}
