/*
 * Stand-in for the maker's units library (not served): a point whose coordinates share a unit,
 * written from its callers.
 */
package thunderheadeng.units;

import java.io.Serializable;
import java.util.Arrays;

import javax.measure.unit.Unit;

public class UnitPoint3D implements Serializable {
	static final long serialVersionUID = 1L;

	private final double[] d_xyz;
	private final Unit<?> d_unit;

	public UnitPoint3D(double x, double y, double z, Unit<?> unit) {
		d_xyz = new double[] {x, y, z};
		d_unit = unit;
	}

	/** A point from x, y and z, expressed in the unit of x. */
	public UnitPoint3D(UnitDouble[] xyz) {
		this(xyz[0].getValue(xyz[0].getUnit()), xyz[1].getValue(xyz[0].getUnit()),
				xyz[2].getValue(xyz[0].getUnit()), xyz[0].getUnit());
	}

	/** Coordinate 0, 1 or 2 (x, y, z) with the point's unit. */
	public UnitDouble get(int i) {
		return new UnitDouble(d_xyz[i], d_unit);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof UnitPoint3D))
			return false;
		UnitPoint3D o = (UnitPoint3D) other;
		return Arrays.equals(d_xyz, o.d_xyz) && d_unit.equals(o.d_unit);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(d_xyz) * 31 + d_unit.hashCode();
	}
}
