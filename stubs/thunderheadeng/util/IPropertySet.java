/*
 * Stand-in for the maker's utility library (not served): a set of typed properties, written from its
 * callers.
 */
package thunderheadeng.util;

import java.io.Serializable;

public interface IPropertySet {

	<T> void set(Prop<T> prop, T value);

	/** The value set for the property, or its default when none was set. */
	<T> T get(Prop<T> prop);

	/** A named property key with a default value. */
	public static final class Prop<T> implements Serializable {
		static final long serialVersionUID = 1L;

		public final String name;
		public final T defaultValue;

		public Prop(String name, T defaultValue) {
			this.name = name;
			this.defaultValue = defaultValue;
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof Prop && name.equals(((Prop<?>) other).name);
		}

		@Override
		public int hashCode() {
			return name.hashCode();
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
