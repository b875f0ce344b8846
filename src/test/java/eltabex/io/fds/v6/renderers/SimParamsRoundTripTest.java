package eltabex.io.fds.v6.renderers;

import junit.framework.TestCase;

import eltabex.PyroMod;
import eltabex.domain.ExSpec;
import eltabex.io.fds.FDSArray;
import eltabex.io.fds.FDSParseRecord;
import eltabex.io.fds.FDSRenderRecord;
import eltabex.io.fds.v6.FDS6Const;
import eltabex.io.fds.v6.QuantityMap;
import eltabex.io.fds.v6.parsers.FDS6ParsingInfo;
import eltabex.io.fds.v6.parsers.SimParamsParser;
import eltabex.unitsystem.SIUS;

/** Records parsed into a model come back from the renderer under the same names. */
public class SimParamsRoundTripTest extends TestCase {

	public void test_roundTrip() throws Exception {
		PyroMod mod = new PyroMod();
		mod.getObjects().add(new ExSpec("SOOT"));
		SimParamsParser parser = new SimParamsParser(new FDS6ParsingInfo(null, mod, mod));
		for (String text : new String[] {
				"&TIME T_END=30. DT=0.05 LOCK_TIME_STEP=.TRUE. SHRINK_FACTOR=0.5 /",
				"&MISC TMPA=15. GVEC=0.,0.,-9.8 SIMULATION_MODE='LES' BAROCLINIC=.TRUE. CFL_MAX=0.9 "
					+ "POROUS_FLOOR=.FALSE. TEXTURE_ORIGIN=1.,2.,3. NOISE=.FALSE. /",
				"&DUMP DT_SLCF=2. NFRAMES=300 SMOKE3D_QUANTITY='DENSITY' SMOKE3D_SPEC_ID='SOOT' "
					+ "MAXIMUM_PARTICLES=500 DEBUG=.TRUE. /",
				"&RADI NUMBER_RADIATION_ANGLES=50 WIDE_BAND_MODEL=.TRUE. /" })
			parser.process(new FDSParseRecord(text, FDS6Const.getRecordSpecs()));

		SingletonRecords records = new SingletonRecords();
		new SimParamsRenderer(new QuantityMap(), new FDSNameMap()).fillSingletonRecords(records, mod.getSimParams());

		Object[][] expected = {
			{records.timeRec, "T_END", SIUS.newud(30, 2)},
			{records.timeRec, "DT", SIUS.newud(0.05, 2)},
			{records.timeRec, "LOCK_TIME_STEP", true},
			{records.timeRec, "SHRINK_FACTOR", "0.5"},
			{records.miscRec, "TMPA", SIUS.newud(15, 1)},
			{records.miscRec, "GVEC", new FDSArray(SIUS.newud(0, 6), SIUS.newud(0, 6), SIUS.newud(-9.8, 6))},
			{records.miscRec, "SIMULATION_MODE", "LES"},
			{records.miscRec, "BAROCLINIC", true},
			{records.miscRec, "CFL_MAX", 0.9},
			{records.miscRec, "POROUS_FLOOR", false},
			{records.miscRec, "TEXTURE_ORIGIN", new FDSArray(SIUS.newud(1, 0), SIUS.newud(2, 0), SIUS.newud(3, 0))},
			{records.miscRec, "NOISE", ".FALSE."},
			{records.dumpRec, "DT_SLCF", SIUS.newud(2, 2)},
			{records.dumpRec, "NFRAMES", 300},
			{records.dumpRec, "SMOKE3D_QUANTITY", "DENSITY"},
			{records.dumpRec, "SMOKE3D_SPEC_ID", "SOOT"},
			{records.dumpRec, "MAXIMUM_PARTICLES", 500},
			{records.dumpRec, "DEBUG", ".TRUE."},
			{records.radiRec, "NUMBER_RADIATION_ANGLES", 50},
			{records.radiRec, "WIDE_BAND_MODEL", true},
			// defaults stay out
			{records.miscRec, "HUMIDITY", null},
			{records.miscRec, "CFL_MIN", null},
			{records.miscRec, "SURF_DEFAULT", null},
			{records.radiRec, "ANGLE_INCREMENT", null},
		};
		for (Object[] e : expected)
			assertEquals((String) e[1], e[2], ((FDSRenderRecord) e[0]).get((String) e[1]));
		assertEquals(5, records.radiRec.get("ANGLE_INCREMENT", true));
	}
}
