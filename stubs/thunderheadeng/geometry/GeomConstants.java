/*
 * Stand-in for the maker's geometry library (not served): shared constants, written from their
 * callers.
 */
package thunderheadeng.geometry;

import javax.vecmath.Point3d;

public class GeomConstants {

	public static final Point3d PNT3D_ORIGIN = new Point3d(0, 0, 0);
}
