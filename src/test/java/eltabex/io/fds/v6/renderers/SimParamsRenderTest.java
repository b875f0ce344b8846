/*
 * Exercises SimParamsRenderer.fillSingletonRecords, which copies a SimParams model into the MISC,
 * DUMP, TIME and RADI records held by a SingletonRecords object. Each test builds a SurfaceManager
 * with its predefined surfaces, wraps it in a SimParams, optionally changes settings through the
 * model's sub-objects, renders, and reads keys back from the records. Default tests expect
 * optional keys to stay null. Other tests expect a set value to come back equal to what the
 * model's getter returns, so the rendered entry must match the model's own object or value.
 */
package eltabex.io.fds.v6.renderers;

import junit.framework.TestCase;

import org.jscience.physics.units.NonSI;
import org.jscience.physics.units.SI;

import eltabex.EltaBex;
import eltabex.domain.SimParams;
import eltabex.domain.SimParams.Calculations;
import eltabex.domain.SimParams.Calculations.BaroclinicState;
import eltabex.domain.SimParams.Calculations.SimulationMode;
import eltabex.domain.SimParams.Environment;
import eltabex.domain.SimParams.FileOutput;
import eltabex.domain.SimParams.Misc;
import eltabex.domain.SimParams.Particles;
import eltabex.domain.SimParams.RadiationTransport;
import eltabex.domain.SimParams.Time;
import eltabex.domain.boundcond.surf.SurfDescStatic;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.boundcond.surf.SurfaceManager;
import eltabex.domain.variant.Variant;
import eltabex.io.fds.FDSArray;
import eltabex.io.fds.FDSRenderRecord;
import eltabex.io.fds.v6.QuantityMap;

import thunderheadeng.units.UnitDouble;
import thunderheadeng.units.UnitPoint3D;

public class SimParamsRenderTest extends TestCase {
	static{ new EltaBex(); }

	public SimParamsRenderTest(String name) {
		super(name);
	}

	/**
	 * Fails on the first key whose value in the record is not null. Called with no keys, the loop
	 * body never runs and nothing is checked.
	 */
	private void assertLotsOfNull(final FDSRenderRecord record, final String...keys){
		for (final String key : keys)
			assertNull( record.get(key) );
	}

	/**
	 * A freshly built SimParams with only predefined surfaces should leave every listed optional
	 * MISC key null. The record's type must still read MISC.
	 */
	public void test_default_recMISC() {
		final SurfaceManager manager = new SurfaceManager();
		manager.addPredefined();

		final SimParams sp = new SimParams( manager );
		final SimParamsRenderer r = new SimParamsRenderer( new QuantityMap(), new FDSNameMap() );

		final SingletonRecords records = new SingletonRecords();
		r.fillSingletonRecords( records, sp );

		final FDSRenderRecord miscRec = records.miscRec;
		assertEquals( "MISC" , miscRec.getType() );

		assertLotsOfNull( miscRec,
			"BAROCLINIC", "CFL_MAX", "CFL_MIN", "C_SMAGORINSKY", "DNS", "GVEC",
			"HUMIDITY", "PR", "P_INF", "POROUS_FLOOR", "RESTART", "RESTART",
			"SC", "TEXTURE_ORIGIN", "TMPA", "U0", "V0", "W0", "VN_MAX", "VN_MIN" );
	}

	/**
	 * Same setup as the MISC default test, checking that no optional DUMP output interval or flag
	 * is written for an untouched model.
	 */
	public void test_default_recDUMP() {
		final SurfaceManager manager = new SurfaceManager();
		manager.addPredefined();

		final SimParams sp = new SimParams( manager );
		final SimParamsRenderer r = new SimParamsRenderer( new QuantityMap(), new FDSNameMap() );

		final SingletonRecords records = new SingletonRecords();
		r.fillSingletonRecords( records, sp );

		final FDSRenderRecord dumpRec = records.dumpRec;
		assertEquals( "DUMP" , dumpRec.getType() );

		assertLotsOfNull( dumpRec,
			"DT_BNDF", "DT_DEVC", "DT_HRR", "DT_ISOF", "DT_MASS",
			"DT_PART", "DT_PL3D", "DT_PROF", "DT_SLCF", "MAXIMUM_PARTICLES",
			"NFRAMES", "PLOT3D_QUANTITY", "RENDER_FILE", "SMOKE3D",
			"MASS_FILE", "WRITE_XYZ" );
	}

	/**
	 * No renderer is involved here: a new SingletonRecords already holds a RADI-typed record whose
	 * radiation keys are all null.
	 */
	public void test_default_recRADI() {
		final FDSRenderRecord outputRec = new SingletonRecords().radiRec;
		assertEquals( "RADI", outputRec.getType() );

		assertLotsOfNull( outputRec,
			"ANGLE_INCREMENT", "KAPPA0", "NMIEANG", "NUMBER_RADIATION_ANGLES",
			"PATH_LENGTH", "RADIATIVE_FRACTION", "RADTMP",
			"TIME_STEP_INCREMENT", "WIDE_BAND_MODEL" );
	}

	/**
	 * Sets nearly every file-output, particle, time, environment, calculation, radiation and misc
	 * setting to distinct numbers, renders, and compares the DUMP, TIME and MISC entries with the
	 * model's getters.
	 */
	public void test_rec_FileOn() {
		final SurfaceManager manager = new SurfaceManager();
		manager.addPredefined();

		final SimParams sp = new SimParams( manager );
		final SimParamsRenderer r = new SimParamsRenderer( new QuantityMap(), new FDSNameMap() );

		final SingletonRecords records = new SingletonRecords();

		final FileOutput file = sp.getFileOutput();
		final Particles p = sp.getParticles();
		final Time t = sp.getTime();
		final Environment envms = sp.getEnvironment();
		final Calculations calcs = sp.getCalculations();
		final RadiationTransport radi = sp.getRadiTransport();
		final Misc misc = sp.getMisc();

		file.setDtBoundaryFile( new UnitDouble( 6, SI.SECOND ) );
		file.setDtDeviceFiles( new UnitDouble( 7, SI.SECOND ) );
		file.setDtHeatReleaseRateFiles( new UnitDouble( 8, SI.SECOND ) );
		file.setDtIsofFiles( new UnitDouble( 9, SI.SECOND ) );
		file.setDtMassFiles( new UnitDouble( 5, SI.SECOND ) );
		file.setDtParticleFiles( new UnitDouble( 10, SI.SECOND ) );
		file.setDtPlot3dFile( new UnitDouble( 14, SI.SECOND ) );
		file.setDtProfileDumpInterval( new UnitDouble( 11, SI.SECOND ) );
		file.setDtRestartFile( new UnitDouble( 12, SI.SECOND ) );
		file.setDtSliceFiles( new UnitDouble( 13, SI.SECOND ) );
		file.setLimitCSVColumns( true );
		file.setNumOutputFrames( 4 );
		file.setVisualize3dSmoke( true );
		file.setWriteSpeciesMassFile( true );

		p.setMaxParticlesPerMesh( 25 );

		t.setInitTimeStep( new UnitDouble( 3, SI.SECOND ) );
		t.setStopTime( new UnitDouble( 2, SI.SECOND ) );

		envms.setAmbTemp( new UnitDouble( 15, SI.CELSIUS ) );
		envms.setAmbPressure( new UnitDouble( 16, SI.PASCAL ));
		envms.setRelHumidity( new UnitDouble( 18, NonSI.PERCENT ) );
		envms.setGravityAccel(
			Variant.constant( 22, SI.METER.divide(SI.SECOND.pow(2)) ),
			Variant.constant( 23, SI.METER.divide(SI.SECOND.pow(2)) ),
			Variant.constant( 24, SI.METER.divide(SI.SECOND.pow(2)) ) );

		calcs.setSimMode( SimulationMode.VLES );
		calcs.setCflRange( 27, 28 );
		calcs.setBaroclinicState( BaroclinicState.FALSE );
		calcs.setCsmag( 26 );
		calcs.setPrandtlNum( 32 );
		calcs.setSchmidtNum( 31 );
		calcs.setVnRange( 29, 30 );

		radi.setAngleIncrement( 34 );
		radi.setAssumedRadSourceTemp( new UnitDouble( 37, SI.CELSIUS) );
		radi.setConstAbsorptionCoef( new UnitDouble( 38, SI.METER.pow(-1) ) );
		radi.setNonGrayGasAssumption( true );
		radi.setNumPolarAngles( 36 );
		radi.setNumSolidAngles( 35 );
		radi.setRadCalcPathLen( new UnitDouble( 40, SI.METER ) );
		radi.setRadiationOn( true );
		radi.setTimeStepInc( 33 );

		// pick the first adiabatic surface as the default surface
		Surface inertSurf = null;
		// Takes the first surface in flattened order whose description is the static Adiabatic
		// kind. If none matches, inertSurf stays null and null is passed as the default surface.
		for (final Surface surf : manager.flatten()) {
			if (surf.getSurfDesc() instanceof SurfDescStatic.Adiabatic) {
				inertSurf = surf;
				break;
			}
		}
		misc.setSurfDefault( inertSurf );
		misc.setTextureOrigin( new UnitPoint3D( 41, 42, 43, SI.METER ) );

		// Rendering twice into the same records means the assertions below check the state left by
		// the second pass.
		r.fillSingletonRecords( records, sp );
		r.fillSingletonRecords( records, sp );

		final FDSRenderRecord dumpRec = records.dumpRec;
		final FDSRenderRecord miscRec = records.miscRec;
		final FDSRenderRecord timeRec = records.timeRec;

		assertEquals( dumpRec.get("DT_BNDF") , file.getDtBoundaryFile() );
		assertEquals( dumpRec.get("DT_DEVC") , file.getDtDeviceFiles() );
		assertEquals( dumpRec.get("DT_HRR") , file.getDtHeatReleaseRateFiles() );
		assertEquals( dumpRec.get("DT_ISOF") , file.getDtIsofFiles() );
		assertEquals( dumpRec.get("DT_MASS") , file.getDtMassFiles() );
		assertEquals( dumpRec.get("DT_PART") , file.getDtParticleFiles() );
		assertEquals( dumpRec.get("DT_PL3D") , file.getDtPlot3dFile() );
		assertEquals( dumpRec.get("DT_PROF") , file.getDtProfileDumpInterval() );
		assertEquals( dumpRec.get("DT_RESTART") , file.getDtRestartFile() );
		assertEquals( dumpRec.get("DT_SLCF") , file.getDtSliceFiles() );
		// The casts unbox the stored value, so a missing key fails the test with a
		// NullPointerException rather than a plain mismatch.
		assertEquals( (boolean)((Boolean)dumpRec.get("MASS_FILE")) , file.isWriteSpeciesMassFile() );

		assertEquals( (int)((Integer)dumpRec.get("MAXIMUM_PARTICLES")) , p.getMaxParticlesPerMesh() );

		assertEquals( timeRec.get("DT") , t.getInitTimeStep() );
		assertEquals( timeRec.get("T_END") , t.getStopTime() );

		assertEquals( miscRec.get("HUMIDITY") , envms.getRelHumidity() );
		assertEquals( miscRec.get("P_INF") , envms.getAmbPressure() );
		assertEquals( miscRec.get("TMPA") , envms.getAmbTemp() );
		// GVEC is rendered as an FDSArray. Element 0, 1 and 2 must equal the raw values of the x,
		// y and z gravity Variants, for example 22, 23 and 24 in m/s².
		assertEquals( ((FDSArray)miscRec.get("GVEC")).get(0) , envms.getGravityX().val );
		assertEquals( ((FDSArray)miscRec.get("GVEC")).get(1) , envms.getGravityY().val );
		assertEquals( ((FDSArray)miscRec.get("GVEC")).get(2) , envms.getGravityZ().val );
	}

	/**
	 * Turns boolean options off and radiation off, then checks which keys are still written. False
	 * flags still come back as Boolean values, while the radiation parameters set below are all
	 * expected to stay null.
	 */
	public void test_FileOff() {
		final SurfaceManager manager = new SurfaceManager();
		manager.addPredefined();

		final SimParams sp = new SimParams( manager );
		final SimParamsRenderer r = new SimParamsRenderer( new QuantityMap(), new FDSNameMap() );
		final SingletonRecords records = new SingletonRecords();

		final FileOutput file = sp.getFileOutput();
		final Particles p = sp.getParticles();
		final Calculations calcs = sp.getCalculations();
		final RadiationTransport radi = sp.getRadiTransport();

		file.setLimitCSVColumns( false );
		file.setVisualize3dSmoke( false );
		file.setWriteSpeciesMassFile( false );

		p.setPourousFloor( false );

		calcs.setBaroclinicState( BaroclinicState.FALSE );


		// Radiation is switched off before the radiation parameters are set. The RADI assertions
		// below expect none of those parameters to appear.
		radi.setRadiationOn( false );

		radi.setAngleIncrement( 25 );
		radi.setAngleIncrement( 34 );
		radi.setAssumedRadSourceTemp( new UnitDouble( 37, SI.CELSIUS) );
		radi.setConstAbsorptionCoef( new UnitDouble( 38, SI.METER.pow(-1) ) );
		radi.setNonGrayGasAssumption( true );
		radi.setNumPolarAngles( 36 );
		radi.setNumSolidAngles( 35 );
		radi.setRadCalcPathLen( new UnitDouble( 40, SI.METER ) );
		radi.setTimeStepInc( 33 );

		r.fillSingletonRecords( records, sp );
		r.fillSingletonRecords( records, sp );

		final FDSRenderRecord dumpRec = records.dumpRec;
		final FDSRenderRecord miscRec = records.miscRec;
		final FDSRenderRecord radiRec = records.radiRec;
		final FDSRenderRecord timeRec = records.timeRec;

		assertEquals( (boolean)((Boolean)dumpRec.get("SMOKE3D")) , file.isVisualize3dSmoke() );
		assertNull( timeRec.get("SYNCHRONIZE") );

		assertEquals( (boolean)((Boolean)miscRec.get("POROUS_FLOOR")) , p.isPourousFloor() );

		// This lookup uses the two-argument form of get, unlike the others in this file.
		assertEquals( (boolean)((Boolean)dumpRec.get("COLUMN_DUMP_LIMIT", true)) , file.isLimitCSVColumns() );

		// The expected BAROCLINIC value comes from the baroclinic state's FDS representation for
		// the current simulation mode, not straight from the state.
		assertEquals( (boolean)((Boolean)(miscRec.get("BAROCLINIC"))) ,
			calcs.getBaroclinicState().getFDSRepresentation(calcs.getSimMode()) );

		// T_END is present even though the stop time was never set, so the model's default stop
		// time is rendered. DT, by contrast, is expected to be null.
		assertEquals( timeRec.get("T_END") , sp.getTime().getStopTime() );

		assertLotsOfNull( timeRec, "DT" );

		assertLotsOfNull( miscRec,
			"CFL_MAX", "CFL_MIN", "C_SMAGORINSKY", "DNS", "GVEC", "HUMIDITY",
			"PR", "P_INF", "RESTART", "SC", "TEXTURE_ORIGIN", "TMPA", "U0", "V0", "W0",
			"VN_MAX", "VN_MIN" );

		assertLotsOfNull( dumpRec,
			"DT_BNDF", "DT_DEVC", "DT_HRR", "DT_ISOF", "DT_MASS", "DT_PART",
			"DT_PL3D", "DT_PROF", "DT_SLCF", "MAXIMUM_PARTICLES", "NFRAMES",
			"PLOT3D_QUANTITY", "RENDER_FILE", "MASS_FILE", "WRITE_XYZ" );

		assertLotsOfNull( radiRec,
			"ANGLE_INCREMENT", "KAPPA0", "NMIEANG", "NUMBER_RADIATION_ANGLES",
			"PATH_LENGTH", "RADIATIVE_FRACTION", "RADTMP",
			"TIME_STEP_INCREMENT", "WIDE_BAND_MODEL" );

		assertLotsOfNull( miscRec );
	}

	/**
	 * Switching the simulation mode to DNS should make MISC carry SIMULATION_MODE as a String
	 * equal to the mode's simpleName.
	 */
	public void test_CalcDNS() {
		final SurfaceManager manager = new SurfaceManager();
		manager.addPredefined();

		final SimParams sp = new SimParams( manager );
		final SimParamsRenderer r = new SimParamsRenderer( new QuantityMap(), new FDSNameMap() );
		final SingletonRecords records = new SingletonRecords();

		final Calculations calcs = sp.getCalculations();
		calcs.setSimMode( SimulationMode.DNS );

		r.fillSingletonRecords( records, sp );
		r.fillSingletonRecords( records, sp );

		assertEquals( (String)records.miscRec.get("SIMULATION_MODE"), calcs.getSimMode().simpleName );
	}
}
