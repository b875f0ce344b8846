package eltabex.domain.ramp;

/** What a ramp is a function of. */
public interface IRampInput {

	/** The field of the FDS RAMP record that holds this input. */
	String getFDSField();
}
