/*
 * Stand-in for the maker's geometry library (not served): scene-graph nodes, written from their
 * callers. Nothing renders them.
 */
package thunderheadeng.geometry.objs.node;

import java.io.Serializable;

public class GeomNodeUtil {

	/** A node holding the given geometry. */
	public static GeomNode newNode(Serializable geom) {
		return new GeomNode(geom);
	}

	public static class GeomNode implements Serializable {
		static final long serialVersionUID = 1L;

		public final Serializable geom;

		GeomNode(Serializable geom) {
			this.geom = geom;
		}
	}
}
