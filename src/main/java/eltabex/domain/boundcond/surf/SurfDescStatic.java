package eltabex.domain.boundcond.surf;

import java.io.Serializable;

/** The thermal description of a surface that takes no further properties. */
public abstract class SurfDescStatic implements Serializable {

	static final long serialVersionUID = 1L;

	/** A surface held at ambient temperature. */
	public static class Inert extends SurfDescStatic {
		static final long serialVersionUID = 1L;
	}

	/** A surface with no heat transfer through it. */
	public static class Adiabatic extends SurfDescStatic {
		static final long serialVersionUID = 1L;
	}
}
