/*
 * Fills the four records an FDS input holds once (TIME, MISC, DUMP and RADI) from the matching
 * sections of SimParams. Each fill method writes only to its own record, and each ends with
 * putCustom, which writes back the raw fields AFDS6Parser.parseCustomFDSProps kept for that record
 * type. References to other model objects (ramps, surfaces, species) are written as IDs from
 * FDSNameMap, and the smoke quantity is written by name from QuantityMap, so the output lines up
 * with what the parsers look up when reading it back.
 */
package eltabex.io.fds.v6.renderers;

import java.util.Map;

import eltabex.domain.SimParams;
import eltabex.domain.SimParams.Calculations.BaroclinicState;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.quantity.IQuantity;
import eltabex.domain.quantity.ObjectQuantity;
import eltabex.domain.variant.Variant;
import eltabex.io.fds.FDSArray;
import eltabex.io.fds.FDSRenderRecord;
import eltabex.io.fds.v6.QuantityMap;
import eltabex.unitsystem.SIUS;

import thunderheadeng.units.UnitPoint3D;

/**
 * Writes the simulation parameters into the TIME, MISC, DUMP and RADI records, under the field
 * names SimParamsParser reads, leaving out values equal to the FDS default.
 */
public class SimParamsRenderer {

	/**
	 * Gives the smoke quantity its bare FDS name; its species goes into a separate field.
	 */
	private final QuantityMap d_quantityMap;
	/**
	 * Turns ramps, surfaces and species into the IDs written in the reference fields.
	 */
	private final FDSNameMap d_nameMap;

	public SimParamsRenderer(QuantityMap quantityMap, FDSNameMap nameMap) {
		d_quantityMap = quantityMap;
		d_nameMap = nameMap;
	}

	/**
	 * Each record passed in is filled in place; the caller owns the SingletonRecords and writes
	 * them out.
	 */
	public void fillSingletonRecords(SingletonRecords records, SimParams sp) {
		fillTime(records.timeRec, sp);
		fillMisc(records.miscRec, sp);
		fillDump(records.dumpRec, sp);
		fillRadi(records.radiRec, sp);
	}

	private void fillTime(FDSRenderRecord rec, SimParams sp) {
		SimParams.Time time = sp.getTime();
		rec.putNonDefault("DT", time.getInitTimeStep());
		rec.putNonDefault("T_BEGIN", time.getStartTime());
		// T_END goes through put rather than putNonDefault, unlike the other TIME fields.
		rec.put("T_END", time.getStopTime());
		rec.putNonDefault("LOCK_TIME_STEP", time.isLockTimeStep());
		rec.putNonDefault("RESTRICT_TIME_STEP", time.isRestrictTimeStep());
		rec.putNonDefault("WALL_INCREMENT", time.getWallIncrement());
		// Custom fields are the UNSUPPORTED ones the parser stored with their raw text, so they
		// return to the record unchanged.
		putCustom(rec, sp, true);
	}

	private void fillMisc(FDSRenderRecord rec, SimParams sp) {
		SimParams.Calculations calc = sp.getCalculations();
		rec.putNonDefault("SIMULATION_MODE", calc.getSimMode().simpleName);
		BaroclinicState baro = calc.getBaroclinicState();
		// AUTO is passed as null. Every other state is rendered by getFDSRepresentation, which
		// also takes the current simulation mode.
		rec.put("BAROCLINIC", baro == BaroclinicState.AUTO ? null : baro.getFDSRepresentation(calc.getSimMode()));
		// Index 0 of each range array is the minimum and index 1 the maximum.
		rec.putNonDefault("CFL_MIN", calc.getCflRange()[0]);
		rec.putNonDefault("CFL_MAX", calc.getCflRange()[1]);
		rec.putNonDefault("VN_MIN", calc.getVnRange()[0]);
		rec.putNonDefault("VN_MAX", calc.getVnRange()[1]);
		rec.putNonDefault("C_SMAGORINSKY", calc.getCsmag());
		rec.putNonDefault("PR", calc.getPrandtlNum());
		rec.putNonDefault("SC", calc.getSchmidtNum());

		SimParams.Environment env = sp.getEnvironment();
		// Each component holds either a plain value or a ramp. The ramp replaces the value in
		// GVEC, and its ID goes in the matching RAMP_G field.
		Variant[] gravity = {env.getGravityX(), env.getGravityY(), env.getGravityZ()};
		String[] gravityRamps = {"RAMP_GX", "RAMP_GY", "RAMP_GZ"};
		Object[] gvec = new Object[3];
		for (int i = 0; i < 3; i++) {
			// The parser folds GVEC's component into its ramp, so a ramped component is 1.
			gvec[i] = gravity[i].ramp == null ? gravity[i].val : SIUS.newud(1, 6);
			// For example, a ramp on the Z component writes 1 (unit type 6, m/s²) into GVEC's
			// third slot and the ramp's ID as RAMP_GZ. An unramped component writes its value and
			// a null RAMP_GZ.
			rec.put(gravityRamps[i], gravity[i].ramp == null ? null : d_nameMap.getID(gravity[i].ramp));
		}
		// The three components go out as one array field, so GVEC is either written whole or left
		// out as a whole.
		rec.putNonDefault("GVEC", new FDSArray(gvec));
		rec.putNonDefault("GROUND_LEVEL", env.getGroundLevel());
		rec.putNonDefault("HUMIDITY", env.getRelHumidity());
		rec.putNonDefault("P_INF", env.getAmbPressure());
		rec.putNonDefault("TMPA", env.getAmbTemp());
		rec.putNonDefault("Y_O2_INFTY", env.getAmbMFO2());
		rec.putNonDefault("Y_CO2_INFTY", env.getAmbMFCO2());
		rec.putNonDefault("MAXIMUM_VISIBILITY", env.getMaxVisibility());
		rec.putNonDefault("VISIBILITY_FACTOR", env.getVisibilityFactor());

		SimParams.Particles part = sp.getParticles();
		rec.putNonDefault("POROUS_FLOOR", part.isPourousFloor());
		rec.putNonDefault("ALLOW_UNDERSIDE_PARTICLES", part.isAllowUndersideDroplets());

		SimParams.Misc misc = sp.getMisc();
		Surface evac = misc.getEvacProp("EVAC_SURF_DEFAULT");
		// The evacuation surface is looked up by its property key and written with put.
		// SURF_DEFAULT below goes through putNonDefault instead.
		rec.put("EVAC_SURF_DEFAULT", evac == null ? null : d_nameMap.getID(evac));
		Surface surf = misc.getSurfDefault();
		rec.putNonDefault("SURF_DEFAULT", surf == null ? null : d_nameMap.getID(surf));
		UnitPoint3D origin = misc.getTextureOrigin();
		// The origin's three coordinates are copied into an array so that they are compared and
		// written as one field.
		rec.putNonDefault("TEXTURE_ORIGIN", new FDSArray(origin.get(0), origin.get(1), origin.get(2)));
		putCustom(rec, sp, true);
	}

	private void fillDump(FDSRenderRecord rec, SimParams sp) {
		SimParams.FileOutput file = sp.getFileOutput();
		rec.putNonDefault("SUPPRESS_DIAGNOSTICS", file.isSuppressDiagnostics());
		rec.putNonDefault("COLUMN_DUMP_LIMIT", file.isLimitCSVColumns());
		rec.putNonDefault("DT_BNDF", file.getDtBoundaryFile());
		rec.putNonDefault("DT_DEVC", file.getDtDeviceFiles());
		rec.putNonDefault("DT_HRR", file.getDtHeatReleaseRateFiles());
		rec.putNonDefault("DT_ISOF", file.getDtIsofFiles());
		rec.putNonDefault("DT_MASS", file.getDtMassFiles());
		rec.putNonDefault("DT_PART", file.getDtParticleFiles());
		rec.putNonDefault("DT_PL3D", file.getDtPlot3dFile());
		rec.putNonDefault("DT_PROF", file.getDtProfileDumpInterval());
		rec.putNonDefault("DT_RESTART", file.getDtRestartFile());
		rec.putNonDefault("DT_SLCF", file.getDtSliceFiles());
		rec.putNonDefault("DT_SL3D", file.getDtSlice3dFiles());
		rec.putNonDefault("NFRAMES", file.getNumOutputFrames());
		rec.putNonDefault("SMOKE3D", file.isVisualize3dSmoke());
		rec.putNonDefault("MASS_FILE", file.isWriteSpeciesMassFile());
		IQuantity smoke = file.getSmokeQuantity();
		// getFDSName drops a category prefix when the quantity has a category. A species quantity
		// is therefore written under its shared name, and the species ID below tells which one it
		// is.
		rec.put("SMOKE3D_QUANTITY", smoke == null ? null : d_quantityMap.getFDSName(smoke.get()));
		// Only an ObjectQuantity carries a species; its first object gives SMOKE3D_SPEC_ID.
		rec.put("SMOKE3D_SPEC_ID", smoke instanceof ObjectQuantity
				? d_nameMap.getID(((ObjectQuantity) smoke).objects[0]) : null);
		// The particle limit comes from the Particles section but is written into DUMP.
		rec.putNonDefault("MAXIMUM_PARTICLES", sp.getParticles().getMaxParticlesPerMesh());
		putCustom(rec, sp, true);
	}

	/** With radiation off, the record holds only RADIATION=.FALSE. */
	private void fillRadi(FDSRenderRecord rec, SimParams sp) {
		SimParams.RadiationTransport radi = sp.getRadiTransport();
		boolean on = radi.isRadiationOn();
		// Every field after this one is passed as null while radiation is off, so no radiation
		// setting reaches the record.
		rec.putNonDefault("RADIATION", on);
		rec.putNonDefault("ANGLE_INCREMENT", on ? radi.getAngleIncrement() : null);
		rec.putNonDefault("KAPPA0", on ? radi.getConstAbsorptionCoef() : null);
		rec.putNonDefault("NMIEANG", on ? radi.getNumPolarAngles() : null);
		rec.putNonDefault("NUMBER_RADIATION_ANGLES", on ? radi.getNumSolidAngles() : null);
		rec.putNonDefault("PATH_LENGTH", on ? radi.getRadCalcPathLen() : null);
		rec.putNonDefault("RADTMP", on ? radi.getAssumedRadSourceTemp() : null);
		rec.putNonDefault("TIME_STEP_INCREMENT", on ? radi.getTimeStepInc() : null);
		rec.putNonDefault("WIDE_BAND_MODEL", on ? radi.isNonGrayGasAssumption() : null);
		// With radiation off, keep is false, so the kept custom RADI fields are nulled rather than
		// restored.
		putCustom(rec, sp, on);
	}

	/** Puts the fields the parser kept as written for this record type, or removes them. */
	private void putCustom(FDSRenderRecord rec, SimParams sp, boolean keep) {
		// The entries come from the kept fields of this record's own type, so a MISC field never
		// lands in TIME.
		for (Map.Entry<String, String> e : sp.getCustomFDSProps(rec.getType()).entrySet())
			rec.put(e.getKey(), keep ? e.getValue() : null);
	}
}
