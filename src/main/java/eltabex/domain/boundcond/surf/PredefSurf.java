package eltabex.domain.boundcond.surf;

/** The surfaces FDS defines itself, present in every model. */
public enum PredefSurf {
	INERT("INERT") {
		@Override
		SurfDescStatic newDesc() { return new SurfDescStatic.Inert(); }
	},
	ADIABATIC("ADIABATIC") {
		@Override
		SurfDescStatic newDesc() { return new SurfDescStatic.Adiabatic(); }
	};

	/** The FDS ID of the surface. */
	public final String id;

	PredefSurf(String id) {
		this.id = id;
	}

	abstract SurfDescStatic newDesc();
}
