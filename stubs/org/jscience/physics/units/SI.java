/*
 * Stand-in for the old JScience units package (not served): hands on to the SI units of the served
 * JScience 4.3.1.
 */
package org.jscience.physics.units;

import javax.measure.quantity.Dimensionless;
import javax.measure.quantity.Duration;
import javax.measure.quantity.Length;
import javax.measure.quantity.Pressure;
import javax.measure.quantity.Temperature;
import javax.measure.unit.Unit;

public class SI {

	public static final Unit<Length> METER = javax.measure.unit.SI.METER;
	public static final Unit<Duration> SECOND = javax.measure.unit.SI.SECOND;
	public static final Unit<Temperature> CELSIUS = javax.measure.unit.SI.CELSIUS;
	public static final Unit<Temperature> KELVIN = javax.measure.unit.SI.KELVIN;
	public static final Unit<Pressure> PASCAL = javax.measure.unit.SI.PASCAL;
	public static final Unit<Dimensionless> ONE = Unit.ONE;
}
