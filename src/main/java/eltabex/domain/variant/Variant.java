package eltabex.domain.variant;

import java.io.Serializable;
import java.util.Objects;

import javax.measure.unit.Unit;

import eltabex.domain.ramp.Ramp;

import thunderheadeng.units.UnitDouble;

/**
 * A value that is a constant, a ramp, a value times a fraction ramp, or left to the FDS default.
 */
public class Variant implements Serializable {

	static final long serialVersionUID = 1L;

	/** The value; null for a plain ramp and for the default. */
	public final UnitDouble val;
	/** The ramp; null for a constant and for the default. */
	public final Ramp ramp;

	private Variant(UnitDouble val, Ramp ramp) {
		this.val = val;
		this.ramp = ramp;
	}

	public static Variant constant(UnitDouble val) {
		return new Variant(val, null);
	}

	public static Variant constant(double val, Unit<?> unit) {
		return constant(new UnitDouble(val, unit));
	}

	public static Variant ramp(Ramp ramp) {
		return new Variant(null, ramp);
	}

	/** The value scaled over time by the fraction ramp. */
	public static Variant fracRamp(UnitDouble val, Ramp ramp) {
		return new Variant(val, ramp);
	}

	/** Left to the FDS default. */
	public static Variant def() {
		return new Variant(null, null);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Variant))
			return false;
		Variant o = (Variant) other;
		return Objects.equals(val, o.val) && Objects.equals(ramp, o.ramp);
	}

	@Override
	public int hashCode() {
		return Objects.hash(val, ramp);
	}

	@Override
	public String toString() {
		return "Variant[val=" + val + ",ramp=" + ramp + "]";
	}
}
