package eltabex.domain.ramp;

import eltabex.domain.APyroObject;

/** A piecewise linear function F of its input, given by points. */
public class Ramp extends APyroObject {

	static final long serialVersionUID = 1L;

	private final IRampInput d_input;
	private final int d_unitType;
	private final double[] d_x;
	private final double[] d_f;

	public Ramp(String name, IRampInput input, int unitType, double[] x, double[] f) {
		super(name);
		d_input = input;
		d_unitType = unitType;
		d_x = x.clone();
		d_f = f.clone();
	}

	public double[] getX() {
		return d_x.clone();
	}

	public double[] getF() {
		return d_f.clone();
	}

	/** The same ramp with every F multiplied by the factor. */
	public Ramp scaleF(double factor) {
		double[] f = getF();
		for (int i = 0; i < f.length; i++)
			f[i] *= factor;
		return new Ramp(getName(), d_input, d_unitType, d_x, f);
	}
}
