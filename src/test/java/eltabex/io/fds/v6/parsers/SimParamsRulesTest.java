/*
 * Feeds FDS record text through a SimParamsParser into a fresh model and checks the SimParams it
 * builds. RAMP records go to the parsing info, and every other record goes to the parser. Warnings
 * collected in the parsing info are checked by substring. State lives in the model and parsing
 * info, so later parse calls in one test see the ramps, wind and flags left by earlier ones. Bad
 * record text is checked separately, against FDSParseRecord construction.
 */
package eltabex.io.fds.v6.parsers;

import java.util.Collections;

import eltabex.PyroMod;
import eltabex.domain.ExSpec;
import eltabex.domain.SimParams;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.quantity.ObjectQuantity;
import eltabex.domain.quantity.Quantity;
import eltabex.domain.ramp.Ramp;
import eltabex.domain.variant.Variant;
import eltabex.io.fds.FDSParseRecord;
import eltabex.io.fds.FDSRecordFormatException;
import eltabex.io.fds.ParseTest;
import eltabex.io.fds.v6.FDS6Const;
import eltabex.unitsystem.SIUS;

/**
 * The rules SimParamsParser applies, one group each, from record text.
 */
public class SimParamsRulesTest extends ParseTest {

    private PyroMod d_mod;
    private FDS6ParsingInfo d_info;
    private SimParamsParser d_parser;

    public SimParamsRulesTest(String name) {
        super(name, FDS6Const.getRecordSpecs());
    }

    @Override
    protected void setUp() {
        d_mod = new PyroMod();
        // The same model is passed for both model arguments.
        d_info = new FDS6ParsingInfo(null, d_mod, d_mod);
        d_parser = new SimParamsParser(d_info);
    }

    /**
     * Ramps are stored rather than processed, so a RAMP must come before any record naming it.
     * Every other record must be accepted by process. The returned SimParams belongs to the model,
     * so repeated calls update it in place.
     */
    private SimParams parse(String... records) throws FDSRecordFormatException {
        for (String text : records) {
            FDSParseRecord rec = parseRecord(text);
            if (rec.getType().equals("RAMP"))
                d_info.addRampRecord(rec);
            else
                assertTrue(d_parser.process(rec));
        }
        return d_mod.getSimParams();
    }

    private void assertWarned(String part) {
        // The full warning text is the failure message, so a miss shows what was actually warned.
        assertTrue(d_info.getWarnings().toString(), d_info.getWarnings().toString().contains(part));
    }

    public void testHeadAndTime() throws Exception {
        SimParams sp = parse("&HEAD TITLE='Room' /", "&TIME T_BEGIN=5. WALL_INCREMENT=1 /");
        assertEquals("Room", sp.getJobTitle());
        assertEquals(SIUS.newud(5, 2), sp.getTime().getStartTime());
        assertEquals(1, sp.getTime().getWallIncrement());
        assertTrue(d_info.getAddedObjects().contains(sp));
    }

    public void testGravityRamps() throws Exception {
        SimParams sp = parse("&RAMP ID='g', T=0., F=0. /", "&RAMP ID='g', T=10., F=1. /",
                "&MISC GVEC=0.,0.,-9.81 RAMP_GZ='g' RAMP_GX='missing' /");
        // The ramp's F of 1 at T=10 reads back as -9.81, so F values are scaled by the GVEC z
        // component.
        Ramp gz = sp.getEnvironment().getGravityZ().ramp;
        assertEquals(-9.81, gz.getF()[1], 1e-12);
        assertEquals(10.0, gz.getX()[1]);
        // The RAMP_GX name has no matching RAMP, so gravity x reads as a constant value instead.
        assertEquals(Variant.constant(SIUS.newud(0, 6)), sp.getEnvironment().getGravityX());
        assertWarned("Unable to read RAMP record \"missing\"");
    }

    public void testWindRampsAndSpeed() throws Exception {
        SimParams.Wind wind = parse("&RAMP ID='f', T=0., F=0.5 /", "&WIND U0=2. V0=1. RAMP_SPEED='f' /").getWind();
        // U0 and V0 without SPEED select the UV option, and the FORCE_VECTOR y component, never
        // given, stays at its default.
        assertEquals(SimParams.Wind.InitSpeedOptions.UV, wind.get(SimParams.Wind.INITSPEEDOPT));
        assertEquals("f", wind.get(SimParams.Wind.SPEED_RAMP).ramp.getName());
        assertEquals(Variant.def(), wind.get(SimParams.Wind.FORCEY));

        // This reuses the wind object from the first parse. SPEED switches the option even though
        // U0 is present. Ramp 'f' is still known from the earlier call, giving F[0] = 0.5.
        parse("&WIND U0=2. SPEED=4. FORCE_VECTOR=3.,0.,0. RAMP_FVX_T='f' /");
        assertEquals(SimParams.Wind.InitSpeedOptions.SPEED, wind.get(SimParams.Wind.INITSPEEDOPT));
        assertEquals(SIUS.newud(3, 92), wind.get(SimParams.Wind.FORCEX).val);
        assertEquals(0.5, wind.get(SimParams.Wind.FORCEX).ramp.getF()[0]);
    }

    public void testSimulationModeAndBaroclinic() throws Exception {
        SimParams.Calculations calc = parse("&MISC SIMULATION_MODE='FAST' BAROCLINIC=.FALSE. /").getCalculations();
        // After the warning about FAST, the mode reads VLES.
        assertEquals(SimParams.Calculations.SimulationMode.VLES, calc.getSimMode());
        assertEquals(SimParams.Calculations.BaroclinicState.FALSE, calc.getBaroclinicState());
        assertWarned("Unknown value FAST entered for field SIMULATION_MODE");
    }

    public void testEvacSurface() throws Exception {
        // The surface must be registered before parsing. An unknown name throws, with the name in
        // the message, instead of warning.
        d_mod.getSurfaceMgr().add(new Surface("EXIT"));
        assertSame(d_mod.getSurfaceMgr().get("EXIT"),
                parse("&MISC EVAC_SURF_DEFAULT='EXIT' /").getMisc().getEvacProp("EVAC_SURF_DEFAULT"));
        try {
            parse("&MISC EVAC_SURF_DEFAULT='NOWHERE' /");
            fail();
        } catch (FDSRecordFormatException e) {
            assertTrue(e.getMessage().contains("NOWHERE"));
        }
    }

    public void testObstDefaultBits() throws Exception {
        // The value is 16 before any MISC record. BNDF_DEFAULT false with THICKEN_OBSTRUCTIONS
        // true gives 1, and a bare MISC brings it back to 16, so each MISC record recomputes it.
        assertEquals(16, d_parser.getObstDefaults());
        parse("&MISC BNDF_DEFAULT=.FALSE. THICKEN_OBSTRUCTIONS=.TRUE. /");
        assertEquals(1, d_parser.getObstDefaults());
        parse("&MISC /");
        assertEquals(16, d_parser.getObstDefaults());
    }

    public void testSmokeQuantity() throws Exception {
        // The species is added to the model objects so SMOKE3D_SPEC_ID can resolve it.
        ExSpec soot = new ExSpec("SOOT");
        d_mod.getObjects().add(soot);
        SimParams.FileOutput file = parse("&DUMP SMOKE3D_QUANTITY='DENSITY' SMOKE3D_SPEC_ID='SOOT' /").getFileOutput();
        assertEquals(Quantity.SPEC_DENSITY, file.getSmokeQuantity().get());
        assertSame(soot, ((ObjectQuantity) file.getSmokeQuantity()).objects[0]);

        // Each of these three records only warns, so the smoke quantity keeps the value set above.
        parse("&DUMP SMOKE3D_QUANTITY='TEMPERATURE' /",
                "&DUMP SMOKE3D_QUANTITY='NO SUCH' /",
                "&DUMP SMOKE3D_QUANTITY='DENSITY' SMOKE3D_SPEC_ID='NONE' /");
        assertEquals(Quantity.SPEC_DENSITY, file.getSmokeQuantity().get());
        assertWarned("TEMPERATURE is not a valid Smoke3D quantity");
        assertWarned("Unknown quantity NO SUCH");
        assertWarned("Unknown species NONE");
    }

    public void testUnsupportedFields() throws Exception {
        SimParams sp = parse("&MISC NOISE=.FALSE. DT_HVAC=0.1 TMPA=25. /", "&RADI RADIATIVE_FRACTION=0.3 /");
        // NOISE is kept as a custom MISC property holding its raw text. DT_HVAC and
        // RADIATIVE_FRACTION only warn, while TMPA in the same record still parses.
        assertEquals(Collections.singletonMap("NOISE", ".FALSE."), sp.getCustomFDSProps("MISC"));
        assertWarned("DT_HVAC (FDS Version 6.7)");
        assertWarned("RADIATIVE_FRACTION (FDS Version 6.3)");
        assertEquals(SIUS.newud(25, 1), sp.getEnvironment().getAmbTemp());
    }

    public void testCombSuppression() throws Exception {
        assertEquals(SimParams.Misc.SUPPRESSION.FALSE, parse("&COMB SUPPRESSION=.FALSE. /").getMisc().getSuppression());
        // A later COMB record without SUPPRESSION returns it to AUTO.
        SimParams sp = parse("&COMB INITIAL_UNMIXED_FRACTION=0.5 /");
        assertEquals(0.5, sp.getCalculations().getInitUnmixedFraction());
        assertEquals(SimParams.Misc.SUPPRESSION.AUTO, sp.getMisc().getSuppression());
    }

    public void testRecordText() throws Exception {
        FDSParseRecord rec = parseRecord("&PRES VELOCITY_TOLERANCE=0.01, SOLVER='FFT' /");
        // Values keep their raw text, and an absent array field gives an empty list.
        assertEquals("0.01", rec.getString("VELOCITY_TOLERANCE"));
        assertEquals(0, rec.getArray("GVEC", false).size());
        assertTrue(d_parser.process(rec));
        // Each text must throw when the record is built. The cases are a non-number, two values
        // for one field, no closing " /", an unclosed quote, an empty name, no leading '&', and a
        // fraction for WALL_INCREMENT.
        for (String bad : new String[] {"&MISC TMPA=warm /", "&MISC TMPA=20. 21. /", "&MISC TMPA=20.",
                "&HEAD TITLE='open /", "&MISC =1 /", "MISC TMPA=20. /", "&TIME WALL_INCREMENT=1.5 /"}) {
            try {
                new FDSParseRecord(bad, FDS6Const.getRecordSpecs());
                fail(bad);
            } catch (FDSRecordFormatException e) {
                // expected
            }
        }
    }
}
