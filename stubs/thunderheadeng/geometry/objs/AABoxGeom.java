/*
 * Stand-in for the maker's geometry library (not served): an axis-aligned box, written from its
 * callers. Nothing renders it.
 */
package thunderheadeng.geometry.objs;

import java.io.Serializable;

import javax.vecmath.Point3d;

public class AABoxGeom implements Serializable {
	static final long serialVersionUID = 1L;

	private final Point3d d_min;
	private final Point3d d_max;
	private final int d_flags;

	public AABoxGeom(Point3d min, Point3d max, int flags) {
		d_min = new Point3d(min);
		d_max = new Point3d(max);
		d_flags = flags;
	}
}
