package eltabex.domain.boundcond.surf;

import eltabex.domain.APyroObject;

/** A boundary condition applied to the faces of obstructions and vents. */
public class Surface extends APyroObject {

	static final long serialVersionUID = 1L;

	private final SurfDescStatic d_surfDesc;

	public Surface(String name) {
		this(name, new SurfDescStatic.Inert());
	}

	public Surface(String name, SurfDescStatic surfDesc) {
		super(name);
		d_surfDesc = surfDesc;
	}

	public SurfDescStatic getSurfDesc() {
		return d_surfDesc;
	}
}
