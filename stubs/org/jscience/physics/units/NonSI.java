/*
 * Stand-in for the old JScience units package (not served): hands on to the non-SI units of the
 * served JScience 4.3.1.
 */
package org.jscience.physics.units;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Dimensionless;
import javax.measure.unit.Unit;

public class NonSI {

	public static final Unit<Dimensionless> PERCENT = javax.measure.unit.NonSI.PERCENT;
	public static final Unit<Angle> DEGREE_ANGLE = javax.measure.unit.NonSI.DEGREE_ANGLE;
}
