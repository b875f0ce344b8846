package eltabex.domain.geom;

import eltabex.domain.boundcond.surf.Surface;

import thunderheadeng.geometry.objs.node.GeomNodeUtil.GeomNode;

/** A solid obstruction: its geometry and the surfaces of its faces. */
public class Obstruction extends FDSObject {

	static final long serialVersionUID = 1L;

	private final String d_name;
	private final GeomNode d_node;
	private final Surface[] d_surfaces;

	public Obstruction(String name, GeomNode node, Surface[] surfaces) {
		d_name = name;
		d_node = node;
		d_surfaces = surfaces;
	}
}
