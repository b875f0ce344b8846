package eltabex.domain.ramp;

/** The inputs a ramp can take. */
public enum RampInputs implements IRampInput {
	TIME("T"),
	XPOS("X"),
	ZPOS("Z");

	private final String d_fdsField;

	RampInputs(String fdsField) {
		d_fdsField = fdsField;
	}

	@Override
	public String getFDSField() {
		return d_fdsField;
	}
}
