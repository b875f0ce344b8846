/*
 * Checks that SimParamsParser turns FDS 6 namelist records (DUMP, TIME, MISC, HEAD) into the right
 * simulation parameters, one group of settings per test method. Each test follows the same order:
 * build a record string, turn it into an FDSParseRecord with the inherited parseRecord, and
 * construct an expected SimParams by applying setters to a fresh default instance. It then runs
 * the parser and compares the container's SimParams field by field against that expected object.
 * The "On" tests check that present fields are mapped with the right values and units. The "Off"
 * tests check that records without those fields leave the defaults unchanged. setUp rebuilds the
 * container and the parser before every test, so no test sees settings written by another.
 */
package eltabex.io.fds.v6.parsers;

import org.jscience.physics.units.NonSI;
import org.jscience.physics.units.SI;

import eltabex.PyroMod;
import eltabex.EltaBex;
import eltabex.domain.SimParams;
import eltabex.domain.boundcond.surf.PredefSurf;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.variant.Variant;
import eltabex.io.fds.FDSParseRecord;
import eltabex.io.fds.FDSRecordFormatException;
import eltabex.io.fds.ParseTest;
import eltabex.io.fds.v6.FDS6Const;

import thunderheadeng.units.UnitDouble;
import thunderheadeng.units.UnitPoint3D;

/**
 * Contains test scenarios for SimParamsParser.
 *
 * @see SimParamsParser
 */
public class SimParamsParseTest extends ParseTest {

    static {
        // Instantiated only for its side effects on application state.
        new EltaBex();
    }


    /**
     * Creates a test instance, with the specified name.
     */
    public SimParamsParseTest(String name) {
        // Hands the base test the FDS 6 record specifications along with the test name.
        super(name, FDS6Const.getRecordSpecs());
    }

    /**
     * Used to initialize the test case.
     *
     * @throws Exception If an error occur when trying to setup the test.
     */
    @Override
    protected void setUp() throws Exception {

        // The base fixture is initialized first, before this class builds its own container and
        // parser.
        super.setUp();

        // A new container for each test, so getSimParams starts from defaults and earlier tests
        // cannot leak values into later ones.
        d_container = new PyroMod();
        // The container is passed in two argument positions, with null in the first. The tests
        // then read results from d_container.getSimParams(), so this is where the parser's output
        // must land.
        d_simParamsParser = new SimParamsParser(new FDS6ParsingInfo(null, d_container, d_container));
    }

    /**
     * Tests the ability to process fields that turn ON global output options.
     */
    public void testOutputOn() {

        // Each DT_* field has a distinct number so a swapped mapping shows up. For example,
        // DT_MASS=5 must reach setDtMassFiles and DT_BNDF=6 must reach setDtBoundaryFile.
        // QUANTITIES is parsed but none of the assertions below check it.
        String testCase = "&DUMP DT_BNDF=6.00 DT_DEVC=7.00 DT_HRR=8.00 "
                +"DT_ISOF=9.00 DT_MASS=5.00 "
                +"COLUMN_DUMP_LIMIT=.TRUE. "
                +"DT_PART=10.00 DT_PL3D=14.00 DT_PROF=11.00 DT_RESTART=12.00 "
                +"DT_SLCF=13.00 NFRAMES=4 MASS_FILE=.TRUE. WRITE_XYZ=.TRUE. "
                +"QUANTITIES='W-VELOCITY', 'HRRPUV', "
                +"'TEMPERATURE', 'U-VELOCITY', 'V-VELOCITY'/";
        // The record must parse here; parseRecord runs outside the try block, so only process's
        // FDSRecordFormatException is turned into a test failure.
        FDSParseRecord record = parseRecord(testCase);

        // Proper output settings.
        SimParams simParams = new SimParams(
                d_container.getSurfaceMgr());
        // The expected object starts from a new SimParams on the same surface manager, so any
        // field without a setter call holds the same default the container started with.
        SimParams.FileOutput fileOutput = simParams.getFileOutput();
        // Every DT_* value is expected in SI seconds, e.g. DT_BNDF=6.00 becomes 6.0 s.
        fileOutput.setDtBoundaryFile(new UnitDouble(6.0,SI.SECOND));
        fileOutput.setDtDeviceFiles(new UnitDouble(7.0,SI.SECOND));
        fileOutput.setDtHeatReleaseRateFiles(new UnitDouble(8.0,SI.SECOND));
        fileOutput.setDtIsofFiles(new UnitDouble(9.0,SI.SECOND));
        fileOutput.setDtMassFiles(new UnitDouble(5.0,SI.SECOND));
        fileOutput.setDtParticleFiles(new UnitDouble(10.0,SI.SECOND));
        fileOutput.setDtPlot3dFile(new UnitDouble(14.0,SI.SECOND));
        fileOutput.setDtProfileDumpInterval(new UnitDouble(11.0,SI.SECOND));
        fileOutput.setDtRestartFile(new UnitDouble(12.0,SI.SECOND));
        fileOutput.setDtSliceFiles(new UnitDouble(13.0,SI.SECOND));
        // COLUMN_DUMP_LIMIT maps to limitCSVColumns, NFRAMES=4 to numOutputFrames, and MASS_FILE
        // to writeSpeciesMassFile.
        fileOutput.setLimitCSVColumns(true);
        fileOutput.setNumOutputFrames(4);
        fileOutput.setVisualize3dSmoke(true);
        fileOutput.setWriteSpeciesMassFile(true);

        // Process the record.
        try {

            // The return value is ignored here; only the state left in the container is checked.
            d_simParamsParser.process(record);

            // The local variable is reused to point at the parsed result, while the expected
            // values stay in fileOutput, captured before this reassignment.
            simParams = d_container.getSimParams();
            SimParams.FileOutput fileOutput2 = simParams.getFileOutput();

            // UnitDouble values are compared with equals, so both the number and the unit must
            // match.
            assertEquals(fileOutput2.getDtBoundaryFile(),
                         fileOutput.getDtBoundaryFile());
            assertEquals(fileOutput2.getDtDeviceFiles(),
                         fileOutput.getDtDeviceFiles());
            assertEquals(fileOutput2.getDtHeatReleaseRateFiles(),
                         fileOutput.getDtHeatReleaseRateFiles());
            assertEquals(fileOutput2.getDtIsofFiles(),
                         fileOutput.getDtIsofFiles());
            assertEquals(fileOutput2.getDtMassFiles(),
                         fileOutput.getDtMassFiles());
            assertEquals(fileOutput2.getDtParticleFiles(),
                         fileOutput.getDtParticleFiles());
            assertEquals(fileOutput2.getDtPlot3dFile(),
                         fileOutput.getDtPlot3dFile());
            assertEquals(fileOutput2.getDtProfileDumpInterval(),
                         fileOutput.getDtProfileDumpInterval());
            assertEquals(fileOutput2.getDtRestartFile(),
                         fileOutput.getDtRestartFile());
            assertEquals(fileOutput2.getDtSliceFiles(),
                         fileOutput.getDtSliceFiles());
            assertEquals(fileOutput2.getNumOutputFrames(),
                         fileOutput.getNumOutputFrames());
            assertEquals(fileOutput2.isLimitCSVColumns(),
                         fileOutput.isLimitCSVColumns());
            assertEquals(fileOutput2.isVisualize3dSmoke(),
                         fileOutput.isVisualize3dSmoke());
            assertEquals(fileOutput2.isWriteSpeciesMassFile(),
                         fileOutput.isWriteSpeciesMassFile());
        }
        catch (FDSRecordFormatException e) {
            // A format error from process turns into a plain failure; the exception message is not
            // reported.
            fail("Test failed.");
        }
    }

    /**
     * Tests the ability to process fields that turn OFF global output options.
     */
    public void testOutputOff() {

        // Only COLUMN_DUMP_LIMIT and SMOKE3D are set, both to false. No DT_* or NFRAMES fields are
        // present, so those values must stay at their defaults.
        String testCase = "&DUMP COLUMN_DUMP_LIMIT=.FALSE. SMOKE3D=.FALSE. "
                +"QUANTITIES='W-VELOCITY', 'HRRPUV', "
                +"'TEMPERATURE', 'U-VELOCITY', 'V-VELOCITY'/";
        // The record must parse here, outside the try block.
        FDSParseRecord record = parseRecord(testCase);

        // Proper output settings.
        SimParams simParams = new SimParams(
                d_container.getSurfaceMgr());
        // The expected object changes only the three flags; all DT_* intervals and the frame count
        // remain default.
        SimParams.FileOutput fileOutput = simParams.getFileOutput();
        fileOutput.setLimitCSVColumns(false);
        fileOutput.setVisualize3dSmoke(false);
        // The record has no MASS_FILE field, yet the expected value is set to false, so false must
        // be what the parser leaves for this record.
        fileOutput.setWriteSpeciesMassFile(false);

        // Process the record.
        try {

            d_simParamsParser.process(record);

            simParams = d_container.getSimParams();
            SimParams.FileOutput fileOutput2 = simParams.getFileOutput();

            // No DT_* field is in the record, so each of these asserts requires the parser to keep
            // the default interval.
            assertEquals(fileOutput2.getDtBoundaryFile(),
                         fileOutput.getDtBoundaryFile());
            assertEquals(fileOutput2.getDtDeviceFiles(),
                         fileOutput.getDtDeviceFiles());
            assertEquals(fileOutput2.getDtHeatReleaseRateFiles(),
                         fileOutput.getDtHeatReleaseRateFiles());
            assertEquals(fileOutput2.getDtIsofFiles(),
                         fileOutput.getDtIsofFiles());
            assertEquals(fileOutput2.getDtMassFiles(),
                         fileOutput.getDtMassFiles());
            assertEquals(fileOutput2.getDtParticleFiles(),
                         fileOutput.getDtParticleFiles());
            assertEquals(fileOutput2.getDtPlot3dFile(),
                         fileOutput.getDtPlot3dFile());
            assertEquals(fileOutput2.getDtProfileDumpInterval(),
                         fileOutput.getDtProfileDumpInterval());
            assertEquals(fileOutput2.getDtSliceFiles(),
                         fileOutput.getDtSliceFiles());
            assertEquals(fileOutput2.getNumOutputFrames(),
                         fileOutput.getNumOutputFrames());
            assertEquals(fileOutput2.isLimitCSVColumns(),
                         fileOutput.isLimitCSVColumns());
            assertEquals(fileOutput2.isVisualize3dSmoke(),
                         fileOutput.isVisualize3dSmoke());
            assertEquals(fileOutput2.isWriteSpeciesMassFile(),
                         fileOutput.isWriteSpeciesMassFile());
        }
        catch (FDSRecordFormatException e) {
            // Any FDSRecordFormatException from this record counts as a failure.
            fail("Test failed.");
        }
    }

    /**
     * Tests the ability to process the TIME record when the current fields
     * causing modifications to time data.
     *
     * <p> Parsing should succeed.
     */
    public void testTimeOn() {

        // Test case and expected result.
        String testCase = "&TIME T_END=2.00 DT=3.00 SYNCHRONIZE=.TRUE./";
        // T_END=2.00 should become the stop time and DT=3.00 the initial time step, both in
        // seconds. SYNCHRONIZE is not asserted.
        FDSParseRecord record = parseRecord(testCase);
        // The expected Time starts from defaults, with only the two values set below.
        SimParams simParams = new SimParams(d_container.getSurfaceMgr());
        SimParams.Time time = simParams.getTime();
        time.setInitTimeStep(new UnitDouble(3.0,SI.SECOND));
        time.setStopTime(new UnitDouble(2.0,SI.SECOND));

        // Process the fields.
        try {
            // This is the only test that also asserts process returns true for a handled record.
            assertTrue(d_simParamsParser.process(record));
            simParams = d_container.getSimParams();
            SimParams.Time time2 = simParams.getTime();
            // The initial time step must be 3.0 s, taken from DT and not from T_END.
            assertEquals(time2.getInitTimeStep(), time.getInitTimeStep());
            assertEquals(time2.getStopTime(), time.getStopTime());
        }
        catch (FDSRecordFormatException e) {
            fail("Test failed.");
        }
    }

    /**
     * Tests the ability to process the TIME record when the current fields
     * don't change the simulation's time settings.
     *
     * <p> Parsing should succeed.
     */
    public void testTimeOff() {

        // Test case and expected result.
        String testCase = "&HEAD TITLE='Empty'/";
        // A HEAD record carries no time fields, so the parser must leave the Time group at its
        // defaults.
        FDSParseRecord record = parseRecord(testCase);
        SimParams simParams = new SimParams(d_container.getSurfaceMgr());
        // No setters are applied; the expected Time is the untouched default.
        SimParams.Time time = simParams.getTime();

        // Process the fields.
        try {
            // The return value is not checked, since the HEAD record need not be one this parser
            // reports as handled.
            d_simParamsParser.process(record);
            simParams = d_container.getSimParams();
            SimParams.Time time2 = simParams.getTime();
            // Both time values must equal the defaults of a freshly built SimParams.
            assertEquals(time2.getInitTimeStep(), time.getInitTimeStep());
            assertEquals(time2.getStopTime(), time.getStopTime());
        }
        catch (FDSRecordFormatException e) {
            fail("Test failed.");
        }
    }

    /**
     * Tests the ability to process the MISC record when the current fields
     * causing modifications to environment data.
     *
     * <p> Parsing should succeed.
     */
    public void testEnvironmentOn() {

        // Test case and expected result.
        String testCase = "&MISC GVEC=22.00, 23.00, 24.00 HUMIDITY=18.00 "
                +"LAPSE_RATE=17.00 P_INF=16.00 TMPA=15.00 U0=19.00 V0=20.00 "
                + "W0=21.00/";
        // TMPA=15 should map to ambient temperature in degrees Celsius, P_INF=16 to pressure in
        // pascals, HUMIDITY=18 to percent, and GVEC to three gravity components. LAPSE_RATE, U0,
        // V0 and W0 are not asserted.
        FDSParseRecord record = parseRecord(testCase);
        SimParams simParams = new SimParams(d_container.getSurfaceMgr());
        SimParams.Environment environment = simParams.getEnvironment();
        // The expected temperature uses Celsius, so a parser that stored 15 in kelvin would not
        // compare equal.
        environment.setAmbTemp(new UnitDouble(15.0,SI.CELSIUS));
        environment.setAmbPressure(new UnitDouble(16.0,SI.PASCAL));
        environment.setRelHumidity(new UnitDouble(18.0,NonSI.PERCENT));
        // Each gravity component is a constant Variant in metres per second squared, built as
        // METER divided by SECOND to the power 2. For example, GVEC's second value 23.00 becomes
        // the Y component.
        environment.setGravityAccel(
                Variant.constant(22.0, SI.METER.divide(SI.SECOND.pow(2))),
                Variant.constant(23.0, SI.METER.divide(SI.SECOND.pow(2))),
                Variant.constant(24.0, SI.METER.divide(SI.SECOND.pow(2))));

        // Process the fields.
        try {
            d_simParamsParser.process(record);
            simParams = d_container.getSimParams();
            SimParams.Environment environment2 = simParams.getEnvironment();
            // Each Environment value is compared on its own, so a single wrong unit or value is
            // reported at its own assert.
            assertEquals(environment2.getRelHumidity(),
                         environment.getRelHumidity());
            assertEquals(environment2.getAmbPressure(),
                         environment.getAmbPressure());
            assertEquals(environment2.getAmbTemp(), environment.getAmbTemp());
            // The three gravity components are checked one by one against X=22, Y=23 and Z=24.
            assertEquals(environment2.getGravityX(),
                         environment.getGravityX());
            assertEquals(environment2.getGravityY(),
                         environment.getGravityY());
            assertEquals(environment2.getGravityZ(),
                         environment.getGravityZ());
        }
        catch (FDSRecordFormatException e) {
            fail("Test failed.");
        }
    }

    /**
     * Tests the ability to process the MISC record when the current fields
     * don't change the simulation's environment settings.
     *
     * <p> Parsing should succeed.
     */
    public void testEnvironmentOff() {

        // The expected defaults are captured before parsing. This is safe because they come from a
        // separate SimParams instance, not from the container.
        SimParams simParams = new SimParams(d_container.getSurfaceMgr());
        SimParams.Environment environment = simParams.getEnvironment();

        // Test case and expected result.
        String testCase = "&HEAD TITLE='Empty'/";
        // A HEAD record has no environment fields.
        FDSParseRecord record = parseRecord(testCase);

        // Process the fields.
        try {
            // The return value is ignored; the test only checks that the Environment group is left
            // unchanged.
            d_simParamsParser.process(record);
            simParams = d_container.getSimParams();
            SimParams.Environment environment2 = simParams.getEnvironment();
            // Every environment value, including gravity, must equal the fresh-instance default.
            assertEquals(environment2.getRelHumidity(),
                         environment.getRelHumidity());
            assertEquals(environment2.getAmbPressure(),
                         environment.getAmbPressure());
            assertEquals(environment2.getAmbTemp(), environment.getAmbTemp());
            assertEquals(environment2.getGravityX(),
                         environment.getGravityX());
            assertEquals(environment2.getGravityY(),
                         environment.getGravityY());
            assertEquals(environment2.getGravityZ(),
                         environment.getGravityZ());
        }
        catch (FDSRecordFormatException e) {
            fail("Test failed.");
        }
    }

    /**
     * Tests the ability to process the DUMP record when the current fields
     * causing modifications to particle data.
     *
     * <p> Parsing should succeed.
     */
    public void testParticlesOn() {

        // Test case and expected result.
        String testCase = "&DUMP MAXIMUM_PARTICLES=25/";
        // MAXIMUM_PARTICLES=25 should set the per-mesh particle limit to 25.
        FDSParseRecord record = parseRecord(testCase);
        SimParams simParams = new SimParams(d_container.getSurfaceMgr());
        SimParams.Particles particles = simParams.getParticles();
        // Only the limit is set, so the porous-floor flag is expected to stay at its default.
        particles.setMaxParticlesPerMesh(25);

        // Process the fields.
        try {
            // Parsing a DUMP record must not touch the porous-floor flag checked below.
            d_simParamsParser.process(record);
            simParams = d_container.getSimParams();
            SimParams.Particles particles2 = simParams.getParticles();
            assertEquals(particles2.getMaxParticlesPerMesh(),
                         particles.getMaxParticlesPerMesh());
            // POROUS_FLOOR is absent from this record, so this assert checks that it was not
            // changed.
            assertEquals(particles2.isPourousFloor(),
                         particles.isPourousFloor());
        }
        catch (FDSRecordFormatException e) {
            fail("Test failed.");
        }
    }

    /**
     * Tests the ability to process the MISC record when the current fields
     * don't change the simulation's particle settings.
     *
     * <p> Parsing should succeed.
     */
    public void testParticlesOff() {

        // Test case and expected result.
        String testCase = "&MISC POROUS_FLOOR=.FALSE./";
        // POROUS_FLOOR=.FALSE. is given explicitly, and the parsed flag must come out false.
        FDSParseRecord record = parseRecord(testCase);
        SimParams simParams = new SimParams(d_container.getSurfaceMgr());
        SimParams.Particles particles = simParams.getParticles();
        // The expected maximum particle count is left at its default, because the record has no
        // MAXIMUM_PARTICLES.
        particles.setPourousFloor(false);

        // Process the fields.
        try {
            // A format error on this MISC record is reported by the catch block as a failure.
            d_simParamsParser.process(record);
            simParams = d_container.getSimParams();
            SimParams.Particles particles2 = simParams.getParticles();
            // This assert checks that the particle limit keeps its default when the record does
            // not set it.
            assertEquals(particles2.getMaxParticlesPerMesh(),
                         particles.getMaxParticlesPerMesh());
            assertEquals(particles2.isPourousFloor(),
                         particles.isPourousFloor());
        }
        catch (FDSRecordFormatException e) {
            fail("Test failed.");
        }
    }

    /**
     * Tests the ability to process the MISC record when the current fields
     * causing modifications to calculation data.
     *
     * <p> Parsing should succeed.
     */
    public void testCalculationsOn() {

        // Test case and expected result.
        String testCase = "&MISC CFL_MAX=28.00 CFL_MIN=27.00 "
                + "C_SMAGORINSKY=26.00 ISOTHERMAL=.TRUE. PR=32.00 SC=31.00 "
                + "VN_MAX=30.00 VN_MIN=29.00 /";

        // Each numeric field has a distinct value so the min/max pairs cannot be swapped
        // unnoticed. CFL_MIN=27 and CFL_MAX=28 go to setCflRange(27, 28); VN_MIN=29 and VN_MAX=30
        // go to setVnRange(29, 30).
        FDSParseRecord record = parseRecord(testCase);
        SimParams simParams = new SimParams(d_container.getSurfaceMgr());
        SimParams.Calculations calculations = simParams.getCalculations();
        // The record has no SIMULATION_MODE or BAROCLINIC field, but the expected object sets VLES
        // and AUTO. The asserts therefore require the parser to produce these states from this
        // record.
        calculations.setSimMode(SimParams.Calculations.SimulationMode.VLES);
        calculations.setCflRange(27.0, 28.0);
        calculations.setBaroclinicState(
                SimParams.Calculations.BaroclinicState.AUTO);
        // C_SMAGORINSKY=26 maps to csmag, PR=32 to the Prandtl number and SC=31 to the Schmidt
        // number.
        calculations.setCsmag(26.0);
        calculations.setPrandtlNum(32.0);
        calculations.setSchmidtNum(31.0);
        calculations.setVnRange(29.0, 30.0);

        // Process the fields.
        try {
            // ISOTHERMAL appears in the record but is checked only through the simulation mode and
            // baroclinic state asserted below.
            d_simParamsParser.process(record);
            simParams = d_container.getSimParams();
            SimParams.Calculations calculations2 = simParams.getCalculations();
            assertEquals(calculations2.getSimMode(),
                         calculations.getSimMode());
            assertEquals(calculations2.getCsmag(), calculations.getCsmag());
            assertEquals(calculations2.getPrandtlNum(),
                         calculations.getPrandtlNum());
            assertEquals(calculations2.getSchmidtNum(),
                         calculations.getSchmidtNum());
            assertEquals(calculations2.getBaroclinicState(),
                         calculations.getBaroclinicState());
            // The CFL and VN ranges are arrays, compared element by element at indices 0 and 1.
            assertEquals(calculations2.getCflRange()[0],
                         calculations.getCflRange()[0]);
            assertEquals(calculations2.getCflRange()[1],
                         calculations.getCflRange()[1]);
            assertEquals(calculations2.getVnRange()[0],
                         calculations.getVnRange()[0]);
            assertEquals(calculations2.getVnRange()[1],
                         calculations.getVnRange()[1]);
        }
        catch (FDSRecordFormatException e) {
            fail("Test failed.");
        }
    }

    /**
     * Tests the ability to process the MISC record when the current fields
     * causing modifications to calculation data when the simulation is using
     * LES.
     *
     * <p> Parsing should succeed.
     */
    public void testCalculationsOffLES() {

        // Test case and expected result.
        String testCase = "&MISC BAROCLINIC=.TRUE. SUPPRESSION=.FALSE./";
        // BAROCLINIC=.TRUE. should give BaroclinicState.TRUE. SUPPRESSION is not asserted.
        FDSParseRecord record = parseRecord(testCase);
        SimParams simParams = new SimParams(d_container.getSurfaceMgr());
        SimParams.Calculations calculations = simParams.getCalculations();
        // Only the baroclinic state differs from the defaults in the expected object.
        calculations.setBaroclinicState(
                SimParams.Calculations.BaroclinicState.TRUE);

        // Process the fields.
        try {
            // The calculation group is compared in full, so every other field must stay at its
            // default.
            d_simParamsParser.process(record);
            simParams = d_container.getSimParams();
            SimParams.Calculations calculations2 = simParams.getCalculations();
            assertEquals(calculations2.getSimMode(),
                         calculations.getSimMode());
            assertEquals(calculations2.getCsmag(), calculations.getCsmag());
            assertEquals(calculations2.getPrandtlNum(),
                         calculations.getPrandtlNum());
            assertEquals(calculations2.getSchmidtNum(),
                         calculations.getSchmidtNum());
            // The baroclinic state is compared through getFDSRepresentation for each side's
            // simulation mode, not by enum identity. Two states that render the same FDS text
            // under their mode therefore count as equal.
            assertEquals(calculations2.getBaroclinicState().
                         getFDSRepresentation(calculations2.getSimMode()),
                         calculations.getBaroclinicState().
                         getFDSRepresentation(calculations.getSimMode()));
            assertEquals(calculations2.getCflRange()[0],
                         calculations.getCflRange()[0]);
            assertEquals(calculations2.getCflRange()[1],
                         calculations.getCflRange()[1]);
            assertEquals(calculations2.getVnRange()[0],
                         calculations.getVnRange()[0]);
            assertEquals(calculations2.getVnRange()[1],
                         calculations.getVnRange()[1]);
        }
        catch (FDSRecordFormatException e) {
            fail("Test failed.");
        }
    }

    /**
     * Tests the ability to process the MISC record when the current fields
     * causing modifications to calculation data when the simulation is using
     * DNS.
     *
     * <p> Parsing should succeed.
     */
    public void testCalculationsOffDNS() {

        // Test case and expected result.
        String testCase = "&MISC SIMULATION_MODE='DNS' SUPPRESSION=.FALSE./";
        // SIMULATION_MODE='DNS' should set the DNS mode, with all other calculation settings at
        // their defaults.
        FDSParseRecord record = parseRecord(testCase);
        SimParams simParams = new SimParams(d_container.getSurfaceMgr());
        SimParams.Calculations calculations = simParams.getCalculations();
        // Only the mode is set; the baroclinic state keeps its default and is compared directly
        // below.
        calculations.setSimMode(SimParams.Calculations.SimulationMode.DNS);

        // Process the fields.
        try {
            // The full calculation group is checked after this call.
            d_simParamsParser.process(record);
            simParams = d_container.getSimParams();
            SimParams.Calculations calculations2 = simParams.getCalculations();
            assertEquals(calculations2.getSimMode(),
                         calculations.getSimMode());
            assertEquals(calculations2.getCsmag(), calculations.getCsmag());
            assertEquals(calculations2.getPrandtlNum(),
                         calculations.getPrandtlNum());
            assertEquals(calculations2.getSchmidtNum(),
                         calculations.getSchmidtNum());
            // Unlike the LES test, the enums are compared directly here.
            assertEquals(calculations2.getBaroclinicState(),
                         calculations.getBaroclinicState());
            assertEquals(calculations2.getCflRange()[0],
                         calculations.getCflRange()[0]);
            assertEquals(calculations2.getCflRange()[1],
                         calculations.getCflRange()[1]);
            assertEquals(calculations2.getVnRange()[0],
                         calculations.getVnRange()[0]);
            assertEquals(calculations2.getVnRange()[1],
                         calculations.getVnRange()[1]);
        }
        catch (FDSRecordFormatException e) {
            fail("Test failed.");
        }
    }

    /**
     * Tests the ability to process the MISC record when the current fields
     * causing modifications to miscellaneous data.
     *
     * <p> Parsing should succeed.
     */
    public void testMiscOn() {

        // Test case and expected result.
        String testCase =
                "&MISC CO_PRODUCTION=.TRUE. TEXTURE_ORIGIN=41.00, 42.00, 43.00 "
                + "BACKGROUND_SPECIES='HYDROGEN'/";
        // TEXTURE_ORIGIN becomes a point in metres, and CO_PRODUCTION is compared through
        // predictCOProd. BACKGROUND_SPECIES is not asserted.
        FDSParseRecord record = parseRecord(testCase);
        SimParams simParams = new SimParams(d_container.getSurfaceMgr());
        SimParams.Misc misc = simParams.getMisc();
        // The surface is added to the container's own manager, which is shared with the parser.
        // The default surface set on the next line is not asserted in this test.
        d_container.getSurfaceMgr().add(new Surface("blah"));
        misc.setSurfDefault(d_container.getSurfaceMgr().get("blah"));
        // The expected origin is (41, 42, 43) m, matching the three TEXTURE_ORIGIN values in
        // order.
        misc.setTextureOrigin(new UnitPoint3D(41.0, 42.0, 43.0,SI.METER));

        // Process the fields.
        try {
            // A format error on this record is reported by the catch block as a failure.
            d_simParamsParser.process(record);
            simParams = d_container.getSimParams();
            SimParams.Misc misc2 = simParams.getMisc();
            assertEquals(misc2.getTextureOrigin(), misc.getTextureOrigin());
            // The expected Misc has no CO production setter called, so this compares the parsed
            // value with the default of a fresh instance.
            assertEquals(misc2.predictCOProd(), misc.predictCOProd());
        }
        catch (FDSRecordFormatException e) {
            fail("Test failed.");
        }
    }

    /**
     * Tests the ability to process the MISC record when the current fields
     * don't change the simulation's miscellaneous settings.
     *
     * <p> Parsing should succeed.
     */
    public void testMiscOff() {

        // Test case and expected result.
        String testCase = "&HEAD TITLE='Empty'/";
        // A HEAD record has no MISC fields, so all miscellaneous settings should keep their
        // defaults.
        FDSParseRecord record = parseRecord(testCase);
        SimParams simParams = new SimParams(d_container.getSurfaceMgr());
        SimParams.Misc misc = simParams.getMisc();
        // The expected default surface is the predefined INERT surface from the container's
        // manager. The parser must therefore leave the container's default surface equal to it.
        misc.setSurfDefault(d_container.getSurfaceMgr().get(PredefSurf.INERT));

        // Process the fields.
        try {
            // The return value is ignored; the test only checks that the miscellaneous settings
            // stay at their defaults.
            d_simParamsParser.process(record);
            simParams = d_container.getSimParams();
            SimParams.Misc misc2 = simParams.getMisc();
            // Surfaces are compared with equals, so both objects are fetched through the same
            // surface manager.
            assertEquals(misc2.getSurfDefault(), misc.getSurfDefault());
            assertEquals(misc2.getTextureOrigin(), misc.getTextureOrigin());
            assertEquals(misc2.predictCOProd(), misc.predictCOProd());
        }
        catch (FDSRecordFormatException e) {
            // Any FDSRecordFormatException from this record counts as a failure.
            fail("Test failed.");
        }
    }

    /** Parser that is being tested. */
    private SimParamsParser d_simParamsParser;

    /** Contains model entities. */
    private PyroMod d_container;
}
