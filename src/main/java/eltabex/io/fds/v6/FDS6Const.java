/*
 * Builds, once at class initialization, an unmodifiable map from record type to FDSRecordSpec,
 * filled through the specs' chained field builders. FDSRenderRecord looks its spec up here to find
 * defaults. Reals declared without a unit type hold Double defaults; those with a unit type hold
 * UnitDouble defaults made by SIUS from the numbers written here. Logical and integer defaults are
 * boxed to Boolean and Integer, the same classes FDSParseRecord produces, so equals comparisons in
 * putNonDefault work across parsing and writing.
 */
package eltabex.io.fds.v6;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import eltabex.io.fds.FDSRecordSpec;

/**
 * FDS 6 constants: the record specs, with the fields EltaBex reads or writes and their FDS 6
 * defaults. Unit types are those of SIUS.
 */
public class FDS6Const
{
    /**
     * Filled during static initialization, so every caller of getRecordSpecs shares this one
     * instance.
     */
    private static final Map<String, FDSRecordSpec> RECORD_SPECS = buildRecordSpecs();

    /** The record specs, by record type. */
    public static Map<String, FDSRecordSpec> getRecordSpecs()
    {
        // The map is unmodifiable, so callers cannot add or replace specs.
        return RECORD_SPECS;
    }

    private static Map<String, FDSRecordSpec> buildRecordSpecs()
    {
        // A HashMap keeps no order of types; only lookups by type are needed.
        Map<String, FDSRecordSpec> specs = new HashMap<>();
        // A null default means no default is recorded. get(key, true) then gives null, and
        // putNonDefault keeps any non-null value. The RAMP fields T, X, Z and F are scalar reals
        // without units, so parsing "&RAMP ID='R', T=0., F=1. /" yields Doubles, while "T=0.,1."
        // fails with "takes one value". GROUND_LEVEL appears under both MISC and WIND, which is
        // fine because each spec has its own field map.
        FDSRecordSpec[] all = {
            new FDSRecordSpec("HEAD")
                .string("TITLE", null),
            new FDSRecordSpec("TIME")
                .real("DT", 2, null)
                .real("T_BEGIN", 2, 0.0)
                .real("T_END", 2, 1.0)
                .logical("LOCK_TIME_STEP", false)
                .logical("RESTRICT_TIME_STEP", true)
                .integer("WALL_INCREMENT", 2),
            new FDSRecordSpec("MISC")
                .string("SIMULATION_MODE", "VLES")
                .logical("BAROCLINIC", true)
                .real("CFL_MIN", 0.8)
                .real("CFL_MAX", 1.0)
                .real("VN_MIN", 0.8)
                .real("VN_MAX", 1.0)
                .real("C_SMAGORINSKY", 0.2)
                .real("PR", 0.5)
                .real("SC", 0.5)
                .reals("GVEC", 6, 0, 0, -9.81)
                .string("RAMP_GX", null)
                .string("RAMP_GY", null)
                .string("RAMP_GZ", null)
                .real("GROUND_LEVEL", 0, 0.0)
                .real("HUMIDITY", 64, 40.0)
                .real("P_INF", 39, 101325.0)
                .real("TMPA", 1, 20.0)
                .real("Y_O2_INFTY", 18, 0.232378)
                .real("Y_CO2_INFTY", 18, 0.000595)
                .real("MAXIMUM_VISIBILITY", 0, 30.0)
                .real("VISIBILITY_FACTOR", 3.0)
                .logical("POROUS_FLOOR", true)
                .logical("ALLOW_UNDERSIDE_PARTICLES", false)
                .string("EVAC_SURF_DEFAULT", null)
                .string("SURF_DEFAULT", "INERT")
                .reals("TEXTURE_ORIGIN", 0, 0, 0, 0)
                .logical("BNDF_DEFAULT", true)
                .logical("THICKEN_OBSTRUCTIONS", false),
            new FDSRecordSpec("DUMP")
                .logical("SUPPRESS_DIAGNOSTICS", false)
                .logical("COLUMN_DUMP_LIMIT", false)
                .real("DT_BNDF", 2, null)
                .real("DT_DEVC", 2, null)
                .real("DT_HRR", 2, null)
                .real("DT_ISOF", 2, null)
                .real("DT_MASS", 2, null)
                .real("DT_PART", 2, null)
                .real("DT_PL3D", 2, null)
                .real("DT_PROF", 2, null)
                .real("DT_RESTART", 2, null)
                .real("DT_SLCF", 2, null)
                .real("DT_SL3D", 2, null)
                .integer("NFRAMES", 1000)
                .logical("SMOKE3D", true)
                .logical("MASS_FILE", false)
                .string("SMOKE3D_QUANTITY", null)
                .string("SMOKE3D_SPEC_ID", null)
                .integer("MAXIMUM_PARTICLES", 1000000),
            new FDSRecordSpec("RADI")
                .logical("RADIATION", true)
                .integer("ANGLE_INCREMENT", 5)
                .real("KAPPA0", 51, 0.0)
                .integer("NMIEANG", 15)
                .integer("NUMBER_RADIATION_ANGLES", 100)
                .real("PATH_LENGTH", 0, null)
                .real("RADTMP", 1, 900.0)
                .integer("TIME_STEP_INCREMENT", 3)
                .logical("WIDE_BAND_MODEL", false),
            new FDSRecordSpec("WIND")
                .real("Z_REF", 0, 2.0)
                .real("U_STAR", 8, null)
                .real("THETA_STAR", 3, null)
                .real("Z_0", 0, 0.03)
                .real("L", 0, 0.0)
                .real("LAPSE_RATE", 47, 0.0)
                .string("RAMP_TMP0_Z", null)
                .real("GROUND_LEVEL", 0, 0.0)
                .real("SPEED", 8, 0.0)
                .string("RAMP_SPEED", null)
                .real("DIRECTION", 29, 270.0)
                .string("RAMP_DIRECTION", null)
                .real("U0", 8, 0.0)
                .real("V0", 8, 0.0)
                .real("W0", 8, 0.0)
                .string("RAMP_U0_T", null)
                .string("RAMP_U0_Z", null)
                .string("RAMP_V0_T", null)
                .string("RAMP_V0_Z", null)
                .string("RAMP_W0_T", null)
                .string("RAMP_W0_Z", null)
                .reals("FORCE_VECTOR", 92, 0, 0, 0)
                .string("RAMP_FVX_T", null)
                .string("RAMP_FVY_T", null)
                .string("RAMP_FVZ_T", null),
            new FDSRecordSpec("COMB")
                .real("INITIAL_UNMIXED_FRACTION", 1.0)
                .logical("SUPPRESSION", true),
            new FDSRecordSpec("RAMP")
                .string("ID", null)
                .real("T", null)
                .real("X", null)
                .real("Z", null)
                .real("F", null),
        };
        // A repeated type would replace the earlier spec; each type here appears once.
        for (FDSRecordSpec spec : all)
            specs.put(spec.getType(), spec);
        // The unmodifiable wrapper makes writes from callers throw UnsupportedOperationException.
        return Collections.unmodifiableMap(specs);
    }
}
