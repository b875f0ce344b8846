package eltabex.unitsystem;

import javax.measure.unit.Unit;

import org.jscience.physics.units.NonSI;
import org.jscience.physics.units.SI;

import thunderheadeng.units.UnitDouble;

/**
 * The SI unit system. Unit types are the numbers Quantity's unitType uses.
 */
public class SIUS {

	/** The SI unit of the unit type. */
	public static Unit<?> unit(int unitType) {
		switch (unitType) {
		case 0:  return SI.METER;
		case 1:  return SI.CELSIUS;
		case 2:  return SI.SECOND;
		case 3:  return SI.KELVIN;
		case 6:  return SI.METER.divide(SI.SECOND.pow(2));
		case 8:  return SI.METER.divide(SI.SECOND);
		case 18: return SI.ONE;
		case 28: return SI.ONE;
		case 29: return NonSI.DEGREE_ANGLE;
		case 39: return SI.PASCAL;
		case 47: return SI.KELVIN.divide(SI.METER);
		case 51: return SI.METER.pow(-1);
		case 64: return NonSI.PERCENT;
		case 92: return SI.PASCAL.divide(SI.METER);
		default: throw new IllegalArgumentException("Unknown unit type " + unitType);
		}
	}

	/** A value in the SI unit of the unit type. */
	public static UnitDouble newud(double value, int unitType) {
		return new UnitDouble(value, unit(unitType));
	}
}
