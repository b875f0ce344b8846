/*
 * Parses four records into a fresh model and renders its SimParams into singleton records. Each
 * field is checked to come back with the expected typed value, and fields left at their defaults
 * are checked to be absent.
 */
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
		// SOOT must exist in the model for SMOKE3D_SPEC_ID to resolve.
		mod.getObjects().add(new ExSpec("SOOT"));
		SimParamsParser parser = new SimParamsParser(new FDS6ParsingInfo(null, mod, mod));
		for (String text : new String[] {
				"&TIME T_END=30. LOCK_TIME_STEP=.TRUE. /",
				"&MISC TMPA=15. GVEC=0.,0.,-9.8 SIMULATION_MODE='LES' BAROCLINIC=.TRUE. NOISE=.FALSE. /",
				"&DUMP SMOKE3D_QUANTITY='DENSITY' SMOKE3D_SPEC_ID='SOOT' MAXIMUM_PARTICLES=500 /",
				"&RADI NUMBER_RADIATION_ANGLES=50 /" })
			parser.process(new FDSParseRecord(text, FDS6Const.getRecordSpecs()));

		SingletonRecords records = new SingletonRecords();
		new SimParamsRenderer(new QuantityMap(), new FDSNameMap()).fillSingletonRecords(records, mod.getSimParams());

		// Each row holds a record, a field name and the expected value, where null means the
		// renderer wrote no such field.
		Object[][] expected = {
			{records.timeRec, "T_END", SIUS.newud(30, 2)},
			{records.timeRec, "LOCK_TIME_STEP", true},
			{records.miscRec, "TMPA", SIUS.newud(15, 1)},
			{records.miscRec, "GVEC", new FDSArray(SIUS.newud(0, 6), SIUS.newud(0, 6), SIUS.newud(-9.8, 6))},
			{records.miscRec, "SIMULATION_MODE", "LES"},
			{records.miscRec, "BAROCLINIC", true},
			{records.miscRec, "NOISE", ".FALSE."},
			{records.dumpRec, "SMOKE3D_QUANTITY", "DENSITY"},
			{records.dumpRec, "SMOKE3D_SPEC_ID", "SOOT"},
			{records.dumpRec, "MAXIMUM_PARTICLES", 500},
			{records.radiRec, "NUMBER_RADIATION_ANGLES", 50},
			// defaults stay out
			{records.miscRec, "HUMIDITY", null},
			{records.miscRec, "SURF_DEFAULT", null},
			{records.radiRec, "ANGLE_INCREMENT", null},
		};
		for (Object[] e : expected)
			assertEquals((String) e[1], e[2], ((FDSRenderRecord) e[0]).get((String) e[1]));
		// Passing true returns 5 for ANGLE_INCREMENT, even though the plain get above returned
		// null.
		assertEquals(5, records.radiRec.get("ANGLE_INCREMENT", true));
	}
}
