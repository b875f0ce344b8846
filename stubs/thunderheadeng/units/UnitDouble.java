/*
 * Stand-in for the maker's units library (not served): a value with a JScience unit, written from
 * its callers.
 */
package thunderheadeng.units;

import java.io.Serializable;

import javax.measure.unit.Unit;

public class UnitDouble implements Serializable {
	static final long serialVersionUID = 1L;

	private final double d_value;
	private final Unit<?> d_unit;

	public UnitDouble(double value, Unit<?> unit) {
		d_value = value;
		d_unit = unit;
	}

	/** The value converted to the given unit. */
	public double getValue(Unit<?> unit) {
		return d_unit.getConverterTo(unit).convert(d_value);
	}

	public Unit<?> getUnit() {
		return d_unit;
	}

	/** True when this value is greater than the other by more than the tolerance. */
	public boolean gt(UnitDouble other, double tol) {
		return d_value > other.getValue(d_unit) + tol;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof UnitDouble))
			return false;
		UnitDouble o = (UnitDouble) other;
		return Double.compare(d_value, o.d_value) == 0 && d_unit.equals(o.d_unit);
	}

	@Override
	public int hashCode() {
		return Double.hashCode(d_value) * 31 + d_unit.hashCode();
	}

	@Override
	public String toString() {
		return d_value + " " + d_unit;
	}
}
