/*
 * Reads the simulation-wide FDS 6 records (HEAD, MISC, TIME, DUMP, RADI, PRES, WIND, COMB) into
 * the single SimParams object held by the parser's container. The caller learns the accepted
 * record types from getRecordTypes and the per-type fields to reject or version-gate from
 * getUnsupportedFields, then passes each record to process, which dispatches on the type to one
 * handler. Handlers copy record values into the matching SimParams section and mark SimParams as
 * added. Vector and wind values may be constants or RAMP records, which readRamp resolves through
 * the shared parsing info. MISC also updates an integer of obstruction flags that callers read
 * through getObstDefaults.
 */
package eltabex.io.fds.v6.parsers;

import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import eltabex.Intl;
import eltabex.domain.SimParams;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.quantity.IQuantity;
import eltabex.domain.ramp.IRampInput;
import eltabex.domain.ramp.Ramp;
import eltabex.domain.ramp.RampInputs;
import eltabex.domain.variant.Variant;
import eltabex.io.fds.FDSArray;
import eltabex.io.fds.FDSParseRecord;
import eltabex.io.fds.FDSRecordFormatException;
import eltabex.unitsystem.SIUS;

import thunderheadeng.units.UnitDouble;
import thunderheadeng.units.UnitPoint3D;
import thunderheadeng.util.IPropertySet;

/**
 * Parser for environment properties. This includes everything from
 * time/gravity information to particle settings.
 *
 */

public class SimParamsParser  extends AFDS6Parser
{
////////////////////////////////////////////////////////////////////////////
//// Fields
    // This is actually a flag field, not really obstruction defaults
    private int d_obstDefaults = 16;

//// Construction
    public SimParamsParser(FDS6ParsingInfo parsingInfo)
    {
        // Every ramp lookup in this class goes through this parsing info, reached later with
        // getParsingInfo.
        super(parsingInfo);
    }

    /** Get the obstruction defaults. */
    public int getObstDefaults()
    {
        // Starts at 16 (0x10, the boundary output flag set and the thicken flag clear) and only
        // changes when a MISC record is processed, so it should be read after parsing. Example:
        // MISC with BNDF_DEFAULT false and THICKEN_OBSTRUCTIONS true gives 16 & ~16 = 0, then 0 |
        // 1 = 1.
        return  d_obstDefaults;
    }

//// Operations

    /** This method implements the super's behavior. */
    public void getRecordTypes(Set<String> types)
    {
        // The set is only added to, so one Set can collect types from several parsers. PRES is
        // registered here and has entries in getUnsupportedFields, but process has no branch for
        // it.
        types.add("HEAD");
        types.add("MISC");
        types.add("TIME");
        types.add("DUMP");
        types.add("RADI");
        types.add("PRES");
        types.add("WIND");
        types.add("COMB");
    }

    /** This method implements the super's behavior. */
    public void getUnsupportedFields(String type, Map<String, String> fieldVersions)
    {
        // Maps each field name of the given record type to either "UNSUPPORTED" or a version
        // string such as "FDS Version 6.7". Types without a branch add nothing. Existing entries
        // for other names in the caller's map are left in place.
        if (type.equals("MISC"))
        {
            fieldVersions.put("ASSUMED_GAS_TEMPERATURE","UNSUPPORTED");
            fieldVersions.put("NOISE", "UNSUPPORTED");

            fieldVersions.put("SOLID_PHASE_ONLY", "UNSUPPORTED"); //! TODO: Move to particle parser
            fieldVersions.put("ALLOW_SURFACE_PARTICLES", "UNSUPPORTED"); //! TODO: Move to particle parser

            fieldVersions.put("ASSUMED_GAS_TEMPERATURE_RAMP", "UNSUPPORTED");
            fieldVersions.put("CNF_CUTOFF", "UNSUPPORTED");
            fieldVersions.put("CONSTANT_SPECIFIC_HEAT_RATIO", "UNSUPPORTED");
            fieldVersions.put("CFL_VELOCITY_NORM","UNSUPPORTED");
            fieldVersions.put("CHECK_HT", "UNSUPPORTED");
            fieldVersions.put("CHECK_VN", "UNSUPPORTED");
            fieldVersions.put("CLIP_MASS_FRACTION", "UNSUPPORTED");
            fieldVersions.put("C_DEARDORFF","UNSUPPORTED");
            fieldVersions.put("C_VREMAN", "UNSUPPORTED");
            fieldVersions.put("DRIFT_FLUX", "UNSUPPORTED");
            fieldVersions.put("DT_MEAN_FORCING", "UNSUPPORTED");
            fieldVersions.put("FLUX_LIMITER", "UNSUPPORTED");
            fieldVersions.put("FORCE_VECTOR", "UNSUPPORTED");
            fieldVersions.put("GAMMA", "UNSUPPORTED");
            fieldVersions.put("GRAVITATIONAL_DEPOSITION", "UNSUPPORTED");
            fieldVersions.put("GRAVITATIONAL_SETTLING", "UNSUPPORTED");
            fieldVersions.put("LES_FILTER_WIDTH", "UNSUPPORTED");
            fieldVersions.put("MAX_LEAK_PATHS", "UNSUPPORTED");
            fieldVersions.put("MEAN_FORCING", "UNSUPPORTED");
            fieldVersions.put("MPI_TIMEOUT", "UNSUPPORTED");
            fieldVersions.put("NOISE_VELOCITY", "UNSUPPORTED");
            fieldVersions.put("OVERWRITE", "UNSUPPORTED");
            fieldVersions.put("PARTICLE_CFL", "UNSUPPORTED");
            fieldVersions.put("PARTICLE_CFL_MAX", "UNSUPPORTED");
            fieldVersions.put("PROJECTION", "UNSUPPORTED");
            fieldVersions.put("RICHARDSON_ERROR_TOLERANCE", "UNSUPPORTED");
            fieldVersions.put("RUN_AVG_FAC", "UNSUPPORTED");
            fieldVersions.put("SECOND_ORDER_INTERPOLATED_BOUNDARY", "UNSUPPORTED");
            fieldVersions.put("SHARED_FILE_SYSTEM", "UNSUPPORTED");
            fieldVersions.put("SMOKE_ALBEDO", "UNSUPPORTED");
            fieldVersions.put("STRATIFICATION", "UNSUPPORTED");
            fieldVersions.put("THERMOPHORETIC_DEPOSITION", "UNSUPPORTED");

            fieldVersions.put("NO_EVACUATION", "UNSUPPORTED");
            fieldVersions.put("MAX_CHEMISTRY_ITERATIONS", "UNSUPPORTED");
            fieldVersions.put("TURBULENCE_MODEL", "UNSUPPORTED");
            fieldVersions.put("TURBULENT_DEPOSITION", "UNSUPPORTED");

            fieldVersions.put("DT_HVAC", "FDS Version 6.7");
            fieldVersions.put("EVACUATION_DRILL", "UNSUPPORTED");
            fieldVersions.put("EVACUATION_MC_MODE", "UNSUPPORTED");
            fieldVersions.put("EVAC_PRESSURE_ITERATIONS", "UNSUPPORTED");
            fieldVersions.put("EVAC_SURF_DEFAULT", "UNSUPPORTED");
            fieldVersions.put("EVAC_TIME_ITERATIONS", "UNSUPPORTED");
        }
        else if (type.equals("DUMP"))
        {
            fieldVersions.put("FLUSH_FILE_BUFFERS", "UNSUPPORTED"); //! TODO: move these to their own parser.
            fieldVersions.put("CLIP_RESTART_FILES", "UNSUPPORTED");
            fieldVersions.put("CTRL_COLUMN_LIMIT", "UNSUPPORTED");
            fieldVersions.put("DEBUG", "UNSUPPORTED");
            fieldVersions.put("DEVC_COLUMN_LIMIT", "UNSUPPORTED");
            fieldVersions.put("DT_CTRL", "UNSUPPORTED");
            fieldVersions.put("DT_DEVC_LINE", "UNSUPPORTED");
            fieldVersions.put("DT_FLUSH", "UNSUPPORTED");
            fieldVersions.put("EB_PART_FILE", "UNSUPPORTED");
            fieldVersions.put("SIG_FIGS", "UNSUPPORTED");
            fieldVersions.put("SIG_FIGS_EXP", "UNSUPPORTED");
            fieldVersions.put("STATUS_FILES", "UNSUPPORTED");
            fieldVersions.put("TIMING", "UNSUPPORTED");
            fieldVersions.put("UVW_TIMER", "UNSUPPORTED");
            fieldVersions.put("VELOCITY_ERROR_FILE","UNSUPPORTED");
        }
        else if (type.equals("TIME"))
        {
            fieldVersions.put("SHRINK_FACTOR", "UNSUPPORTED");

            fieldVersions.put("SYNCHRONIZE", "FDS Version 6.3");
        }
        else if (type.equals("RADI"))
        {
            fieldVersions.put("BAND_LIMITS", "UNSUPPORTED");
            fieldVersions.put("MIE_MAXIMUM_DIAMETER", "UNSUPPORTED");
            fieldVersions.put("MIE_MINIMUM_DIAMETER", "UNSUPPORTED");
            fieldVersions.put("MIE_NDG", "UNSUPPORTED");

            fieldVersions.put("RADIATIVE_FRACTION", "FDS Version 6.3");
        }
        else if (type.equals("PRES"))
        {
            fieldVersions.put("CHECK_POISSON", "UNSUPPORTED");
            fieldVersions.put("FISHPAK_BC", "UNSUPPORTED");
            fieldVersions.put("MAX_PRESSURE_ITERATIONS", "UNSUPPORTED");

            fieldVersions.put("PRESSURE_RELAX_TIME", "UNSUPPORTED");

            fieldVersions.put("RELAXATION_FACTOR", "UNSUPPORTED");
            fieldVersions.put("VELOCITY_TOLERANCE", "UNSUPPORTED");
        }
        else if (type.equals("WIND"))
        {
            // STRATIFICATION and DT_MEAN_FORCING also appear under MISC. Only the branch for the
            // given type runs, so each record type gets its own entry.
            fieldVersions.put("INITIALIZATION_ONLY", "UNSUPPORTED");

            //TODO: Maybe make the unsupported versions more specific? May not always add fields.
            fieldVersions.put("STRATIFICATION", "UNSUPPORTED");
            fieldVersions.put("SPONGE_CELLS", "UNSUPPORTED");
            fieldVersions.put("DT_MEAN_FORCING", "UNSUPPORTED");
        }
    }

    /** This method implements the super's behavior. */
    public boolean process(FDSParseRecord rec) throws FDSRecordFormatException
    {
        // Dispatch uses exact, case-sensitive type matches. Every handler returns true, so a bad
        // record surfaces as an FDSRecordFormatException rather than a false return.
        if (rec.getType().equals("HEAD"))
            return processHead(rec);
        else if (rec.getType().equals("MISC"))
            return processMisc(rec);
        else if (rec.getType().equals("TIME"))
            return processTime(rec);
        else if (rec.getType().equals("DUMP"))
            return processDump(rec);
        else if (rec.getType().equals("RADI"))
            return processRadi(rec);
        else if (rec.getType().equals("WIND"))
            return processWind(rec);
        else if (rec.getType().equals("COMB"))
            return processComb(rec);

        // Reached by PRES and by any other type without a branch; such a record leaves SimParams
        // unchanged.
        return true;//didn't process anything, but we didn't have an error.
    }

///////////////////////////////////////////////////////////////////////
//// Impl for processing

    /** Process a HEAD record. */
    private boolean processHead(FDSParseRecord rec) throws FDSRecordFormatException
    {
        // HEAD carries only a job title. The stored title is replaced only when TITLE is present.
        SimParams simParams = getContainer().getSimParams();

        String ref = rec.getString("TITLE");
        if (ref != null)
            simParams.setJobTitle(ref);
        
        // SimParams is marked as added even when the record had no TITLE.
        flagObjectAdded(simParams);
        
        return true;
    }

    /** Process a TIME record. */
    private boolean processTime(FDSParseRecord rec) throws FDSRecordFormatException
    {
        parseCustomFDSProps(getContainer().getSimParams(),rec);

        SimParams.Time time = getContainer().getSimParams().getTime();
        // Both time-step locks go through one setter, so they are always set together from the
        // same record.
        time.setTimeStepLocks(rec.getBoolean("LOCK_TIME_STEP", true),
                              rec.getBoolean("RESTRICT_TIME_STEP", true));
        time.setInitTimeStep(rec.getUnitDouble("DT",true));

        time.setStartTime(rec.getUnitDouble("T_BEGIN",true));
        time.setStopTime(rec.getUnitDouble("T_END", true));
        // WALL_INCREMENT is read as a plain integer, while the times keep their units as
        // UnitDouble.
        time.setWallIncrement(rec.getInteger("WALL_INCREMENT", true));
        
        flagObjectAdded(getContainer().getSimParams());
        
        return true;
    }

    /** Process a MISC record. */
    private boolean processMisc(FDSParseRecord rec) throws FDSRecordFormatException
    {
        // MISC feeds four SimParams sections in turn (Calculations, Environment, Particles, Misc).
        // It then updates the obstruction flag field.
        parseCustomFDSProps(getContainer().getSimParams(),rec);

        SimParams.Calculations calc = getContainer().getSimParams().getCalculations();
        String modeStr = rec.getString("SIMULATION_MODE", true);
        SimParams.Calculations.SimulationMode mode = null;
        // Linear search comparing the record string exactly to each mode's simpleName; the first
        // equal one wins. A value matching no simpleName leaves mode null, which triggers the
        // warning below and the VLES fallback.
        for (SimParams.Calculations.SimulationMode m : SimParams.Calculations.SimulationMode.values())
        {
            if (modeStr.equals(m.simpleName))
            {
                mode = m;
                break;
            }
        }
        if(mode == null){
            addWarning(rec,
                        String.format(Intl.intl("Unknown value %s entered for field %s."), modeStr, "SIMULATION_MODE"),
                        String.format(Intl.intl("Default value, %s, will be used instead."), "VLES"));
            // The mode set here must agree with the default named in the warning text above; both
            // are VLES.
            mode = SimParams.Calculations.SimulationMode.VLES;
        }
        calc.setSimMode(mode);
        //Baroclinic Torque is default auto.
        Boolean baro = rec.getBoolean("BAROCLINIC",false);
        // Three-state mapping: an absent field gives AUTO, true gives TRUE and false gives FALSE.
        // This lets an unset field be told apart from an explicit false. The field is read with
        // false so that absence arrives as null for this check.
        SimParams.Calculations.BaroclinicState tor = SimParams.Calculations.BaroclinicState.AUTO;
        if (baro != null)
        {
            if (baro)
                tor = SimParams.Calculations.BaroclinicState.TRUE;
            else
                tor = SimParams.Calculations.BaroclinicState.FALSE;
        }
        calc.setBaroclinicState(tor);
        // The CFL and VN bounds are passed as pairs, so each range is set in one call.
        calc.setCflRange(rec.getDouble("CFL_MIN",true),rec.getDouble("CFL_MAX", true));
        calc.setCsmag(rec.getDouble("C_SMAGORINSKY",true));
        calc.setPrandtlNum(rec.getDouble("PR",true));
        calc.setSchmidtNum(rec.getDouble("SC",true));
        calc.setVnRange(rec.getDouble("VN_MIN",true),rec.getDouble("VN_MAX",true));

        SimParams.Environment env = getContainer().getSimParams().getEnvironment();
        // Gravity may be a constant vector or per-axis ramps; readGravity builds one Variant per
        // axis.
        readGravity(env, rec);
        env.setGroundLevel(rec.getUnitDouble("GROUND_LEVEL",true));
        env.setRelHumidity(rec.getUnitDouble("HUMIDITY",true));
        env.setAmbPressure(rec.getUnitDouble("P_INF",true));
        env.setAmbTemp(rec.getUnitDouble("TMPA",true));
        env.setAmbMFO2(rec.getUnitDouble("Y_O2_INFTY",true));
        env.setAmbMFCO2(rec.getUnitDouble("Y_CO2_INFTY",true));
        env.setMaxVisibility(rec.getUnitDouble("MAXIMUM_VISIBILITY",true));
        env.setVisibilityFactor(rec.getDouble("VISIBILITY_FACTOR",true));

        SimParams.Particles part = getContainer().getSimParams().getParticles();
        // Both flags go to the same Particles section that DUMP later uses for the particle limit.
        part.setPourousFloor(rec.getBoolean("POROUS_FLOOR",true));
		part.setAllowUndersideDroplets(rec.getBoolean("ALLOW_UNDERSIDE_PARTICLES",true));

        SimParams.Misc misc = getContainer().getSimParams().getMisc();

        //Evacuation Default is a surface
        String evacName = rec.getString("EVAC_SURF_DEFAULT",true);
        // An absent EVAC_SURF_DEFAULT leaves the Misc evacuation property untouched. A name that
        // findObject cannot resolve to a Surface throws and aborts the rest of the MISC record, so
        // the texture origin and obstruction flags are not applied.
        Surface def = null;
        if(evacName != null) {
            def = findObject(Surface.class, evacName);
            if (def == null)//if none exists, we have a problem.
                throw new FDSRecordFormatException(rec, "The specified default surface, \"" + evacName + ",\" does not exist.");

            misc.setEvacProp("EVAC_SURF_DEFAULT", def);
        }

        // Read texture origin
        FDSArray origin = rec.getArray("TEXTURE_ORIGIN",true);

        // TEXTURE_ORIGIN is flattened into exactly three UnitDoubles to build the point. When the
        // field is absent, the previous origin is kept.
        if(origin != null){
            misc.setTextureOrigin(new UnitPoint3D(origin.toFlatArray(new UnitDouble[3])));
        }

        // Each MISC record that reaches this point sets or clears both bits. The masked updates
        // leave all other bits of the field as they were.
        boolean bndfDefault = rec.getBoolean("BNDF_DEFAULT",true);
        boolean thickenObst  = rec.getBoolean("THICKEN_OBSTRUCTIONS",true);

        // 0x10 is the boundary output flag, 1 the thicken flag
        if(bndfDefault)
            d_obstDefaults |= 0x10;
        else
            d_obstDefaults &= ~0x10;

        // Bit 1 is handled independently of 0x10. For example, starting from 16 with both fields
        // true gives 16 | 16 = 16, then 16 | 1 = 17.
        if(thickenObst)
            d_obstDefaults |= 1;
        else
            d_obstDefaults &= ~1;

        // Flagging comes last, after the surface lookup that can throw, so a MISC record that
        // failed there is not flagged.
        flagObjectAdded(getContainer().getSimParams());

        return true;
    }

    /** Process a COMB record. */
    private boolean processComb(FDSParseRecord rec) throws FDSRecordFormatException
    {
        // COMB writes the initial unmixed fraction into Calculations and the suppression mode into
        // Misc.
        getContainer().getSimParams().getCalculations().setInitUnmixedFraction(rec.getDouble("INITIAL_UNMIXED_FRACTION", true));
        SimParams.Misc misc = getContainer().getSimParams().getMisc();
        // Same three-state pattern as BAROCLINIC: absent gives AUTO, true gives TRUE and false
        // gives FALSE.
        Boolean sup = rec.getBoolean("SUPPRESSION",false);//We want it to be null
        if(sup == null)
            misc.setSuppression(SimParams.Misc.SUPPRESSION.AUTO);//Set this to AUTO
        else
            misc.setSuppression(sup ? SimParams.Misc.SUPPRESSION.TRUE : SimParams.Misc.SUPPRESSION.FALSE);

        return true;
    }

    private void readGravity(SimParams.Environment env, FDSParseRecord rec) { //! TODO: refactor
        // Each GVEC component may be replaced by RAMP_GX, RAMP_GY or RAMP_GZ. With chForce false,
        // a ramp is scaled by the component value. With ignoreNull false, an unwritten component
        // falls back to the defaulted GVEC entry instead of Variant.def().
        Variant[] var = parseVectorVariant(rec, "GVEC", "RAMP_GX", "RAMP_GY", "RAMP_GZ", 6, false, false);
        // parseVectorVariant always fills a three-element array, with indices 0 to 2 holding x, y
        // and z.
        env.setGravityAccel(var[0], var[1], var[2]);
    }

    //! TODO: may need to be reworked, does not seem sufficient to deal with ramp input

    /** Read the ramp whose ID is stored in the given field of the record. */
    private Ramp readRamp(String name, int type, FDSParseRecord rec)
    {
        // The parameter first holds the field name and is overwritten with the ramp ID read from
        // that field. From here on, name is the ID, and that ID is what the warning reports.
        name = rec.getString(name);
        // The ramp info is looked up by ID in the shared parsing info. An unknown ID gives null
        // and leads straight to the warning.
        FDS6ParsingInfo.RampInfo rampInfo = getParsingInfo().getRampInfo(name);
        Ramp ramp = null;
        //! TODO: this may fail because the ramp input is actually the x-pos
        if (rampInfo != null)
        {
            // A ramp whose record contains none of T, X or Z gets no input and is reported the
            // same way as a missing ramp.
            IRampInput input = getRampInput(rampInfo);
            if (input != null)
                ramp = getParsingInfo().getRamp(name, input, type, false);
        }

        // Failure does not throw: the caller gets null plus a "Ramp Ignored" warning. Each caller
        // in this class then falls back to a constant or a default Variant.
        if (ramp == null)
        {
            String errormessage = String.format(Intl.intl("Unable to read RAMP record \"%s\"."), name);
            addWarning(rec, errormessage, Intl.intl("Ramp Ignored"));
        }

        return ramp;
    }

    /**
     * Chooses the ramp's input by which column its record contains, checked in the order T, X, Z.
     * A record holding both T and X is therefore treated as time-based. Returns null when none of
     * the three is present.
     */
    private static IRampInput getRampInput(FDS6ParsingInfo.RampInfo info)
    {
        if (info.rec.contains("T"))
            return RampInputs.TIME;
        else if (info.rec.contains("X"))
            return RampInputs.XPOS;
        else if (info.rec.contains("Z"))
            return RampInputs.ZPOS;
        return null;
    }

    /** Process a RADI record. */
    private boolean processRadi(FDSParseRecord rec) throws FDSRecordFormatException
    {
        parseCustomFDSProps(getContainer().getSimParams(),rec);

        SimParams.RadiationTransport radiation = getContainer().getSimParams().getRadiTransport();
        radiation.setRadiationOn(rec.getBoolean("RADIATION",true));
        radiation.setAngleIncrement(rec.getInteger("ANGLE_INCREMENT",true));
        radiation.setConstAbsorptionCoef(rec.getUnitDouble("KAPPA0",true));
        radiation.setNumPolarAngles(rec.getInteger("NMIEANG",true));
        radiation.setNumSolidAngles(rec.getInteger("NUMBER_RADIATION_ANGLES",true));
        radiation.setRadCalcPathLen(rec.getUnitDouble("PATH_LENGTH",true));
        radiation.setAssumedRadSourceTemp(rec.getUnitDouble("RADTMP",true));
        radiation.setTimeStepInc(rec.getInteger("TIME_STEP_INCREMENT",true));
        radiation.setNonGrayGasAssumption(rec.getBoolean("WIDE_BAND_MODEL",true));

        // RADI touches only the RadiationTransport section, but the whole SimParams object is what
        // gets flagged.
        flagObjectAdded(getContainer().getSimParams());

        return true;
    }

    /** Process a WIND record. */
    private boolean processWind(FDSParseRecord rec) throws FDSRecordFormatException
    {
        // WIND is split into profile, speed and force helpers. They write distinct properties of
        // the same Wind set, so none overwrites another's values.
        parseCustomFDSProps(getContainer().getSimParams(),rec);

        SimParams.Wind wind = getContainer().getSimParams().getWind();
        parseWindProfile(rec, wind);
        parseWindSpeed(rec, wind);
        parseWindForce(rec, wind);
        
        flagObjectAdded(getContainer().getSimParams());
        
        return true;   
    }
    
    /** Read the wind force vector */
    private void parseWindForce(FDSParseRecord rec, SimParams.Wind wind)
    {
        // Force components use chForce and ignoreNull set to true. A component with a RAMP_FV*_T
        // field becomes a fractional ramp carrying the given value. A component with neither a
        // value nor a ramp becomes Variant.def() rather than the defaulted entry.
        Variant[] var = parseVectorVariant(rec, "FORCE_VECTOR", "RAMP_FVX_T", "RAMP_FVY_T", "RAMP_FVZ_T", 92, true, true);
        wind.set(SimParams.Wind.FORCEX, var[0]);
        wind.set(SimParams.Wind.FORCEY, var[1]);
        wind.set(SimParams.Wind.FORCEZ, var[2]);
    }
    
    /**
     * Parse a vector field into three Variants, one per component,
     * each given either as a constant or by a RAMP
     * @param rec The holder of the data
     * @param idOne The name of the vector field
     * @param rampidX The RAMP field for the X component
     * @param rampidY The RAMP field for the Y component
     * @param rampidZ The RAMP field for the Z component
     * @return 3 variants
     */
    private Variant[] parseVectorVariant(final FDSParseRecord rec, final String idOne,
                                         final String rampidX, final String rampidY, final String rampidZ,
                                         int unittype, final boolean chForce, final boolean ignoreNull){
        // The vector is read twice. The first read keeps what the record wrote, where a null entry
        // means the component was not given. The second supplies the defaulted values used as a
        // fallback.
        final FDSArray iarr = rec.getArray(idOne,false);
        final FDSArray darr = rec.getArray(idOne,true);
        // toFlatArray fills a three-slot array with one UnitDouble per axis.
        final UnitDouble[] VECTOR = iarr.toFlatArray(new UnitDouble[3]);
        
        final Variant[] build = new Variant[3];
        // The lambda captures the arrays and flags, so the three calls differ only in the ramp
        // field and the index. Each result is written into build at that index.
        final BiConsumer<String, Integer> v = (ramp, i)-> {
            build[i] = parseVecComponent(rec, VECTOR[i], (UnitDouble) darr.get(i), ramp,
                 unittype, chForce, ignoreNull);
        };

        v.accept(rampidX,0);
        v.accept(rampidY,1);
        v.accept(rampidZ,2);
        return build;
    }

    /** Build one vector component from its RAMP if present, otherwise from the given value. */
    private Variant parseVecComponent(FDSParseRecord rec, UnitDouble xdbias, UnitDouble xdflat, String ramp, final int unittype, boolean chForce, boolean ignoreNull){
        // Order of choice: a present and resolvable ramp wins; otherwise a written constant;
        // otherwise the defaulted value, unless ignoreNull is set, in which case Variant.def().
        // Example with chForce false: a component value of 2.0 and a resolvable ramp give that
        // ramp scaled by 2.0 via scaleF, wrapped by Variant.ramp.
        Ramp force = null;
        
        if(rec.contains(ramp))
        {
            // With chForce set, the ramp is read with unit type 28 regardless of the unittype
            // passed in.
            force = readRamp(ramp, chForce ? 28 : unittype, rec);
            if(force != null){
                // The factor comes from the written value, or from the defaulted value when the
                // component was omitted, so a ramp given without a value still gets a factor.
                final UnitDouble ud = (xdbias == null) ? xdflat : xdbias;

                if(!chForce) {
                    // The factor is the value expressed in SIUS.unit(unittype), so the ramp's
                    // values are multiplied by that number. The chForce branch instead keeps the
                    // value and the ramp separate in a fractional Variant.
                    force = force.scaleF(ud.getValue(SIUS.unit(unittype)));
                    return Variant.ramp(force);
                } else {
                    return Variant.fracRamp(ud, force);
                }
            }
        }
        // An unresolvable ramp also reaches here, after readRamp's warning, and is treated as if
        // no ramp had been given.
        if(xdbias != null) //it was a constant
            return Variant.constant(xdbias);
        else if(!ignoreNull)  //fall back to the defaulted value
            return Variant.constant(xdflat);
        return  Variant.def();
    }

    @SuppressWarnings("unchecked")
    private void parseWindProfile(FDSParseRecord rec, SimParams.Wind wind) //! TODO: parseRamp
    {
        // Each profile value is stored as read with defaults. Wind keeps its own GROUND_LEVEL,
        // separate from the Environment ground level that MISC sets.
        wind.set(SimParams.Wind.ZREF,    rec.getUnitDouble("Z_REF", true));
        wind.set(SimParams.Wind.USTAR,   rec.getUnitDouble("U_STAR", true));
        wind.set(SimParams.Wind.THETASTAR, rec.getUnitDouble("THETA_STAR", true));
        wind.set(SimParams.Wind.Z0,      rec.getUnitDouble("Z_0", true));
        wind.set(SimParams.Wind.L,       rec.getUnitDouble("L", true));
        wind.set(SimParams.Wind.LAPSE_RATE, rec.getUnitDouble("LAPSE_RATE", true));
        
        // RAMP_TMP0_Z
        wind.set(SimParams.Wind.TMP0Z_RAMP, readRampOrDefault(rec, "RAMP_TMP0_Z", 28));
        
        wind.set(SimParams.Wind.GROUND_LEVEL,rec.getUnitDouble("GROUND_LEVEL", true));
    }

    @SuppressWarnings("unchecked")
    private void parseWindSpeed(FDSParseRecord rec, SimParams.Wind wind)
    {
        //UV is used only if U0 or V0 is given and neither SPEED nor U_STAR is positive
        SimParams.Wind.InitSpeedOptions iso;

        // UV mode needs U0 or V0 present, SPEED not greater than zero, and U_STAR either absent or
        // not greater than zero. For example, U0=3 with no SPEED and no U_STAR picks UV when the
        // defaulted SPEED is not positive, while adding SPEED=5 or U_STAR=0.3 picks SPEED. W0
        // alone never selects UV.
        boolean isUV = (rec.contains("U0") || rec.contains("V0")) && !rec.getUnitDouble("SPEED",true).gt(SIUS.newud(0.0, 8), 0.0) && !(rec.contains("U_STAR") && rec.getUnitDouble("U_STAR").gt(SIUS.newud(0.0, 8), 0.0));
        if(isUV)
            iso = SimParams.Wind.InitSpeedOptions.UV;
        else
            iso = SimParams.Wind.InitSpeedOptions.SPEED;

        
        // Only the option records the mode. SPEED and the U0, V0 and W0 values are all stored
        // whichever mode is chosen.
        wind.set(SimParams.Wind.INITSPEEDOPT,  iso);
        
        wind.set(SimParams.Wind.SPEED,         rec.getUnitDouble("SPEED", true));
        // RAMP_SPEED
        wind.set(SimParams.Wind.SPEED_RAMP,    readRampOrDefault(rec, "RAMP_SPEED", 8));
        wind.set(SimParams.Wind.DIRECTION,     rec.getUnitDouble("DIRECTION", true));
        //RAMP_DIRECTION
        wind.set(SimParams.Wind.DIRECTION_RAMP,readRampOrDefault(rec,"RAMP_DIRECTION",29));

        // Each of U0, V0 and W0 gets a constant property plus separate properties for its _T and
        // _Z ramp fields.
        parseVectorWindComponent(wind, rec, SimParams.Wind.U0, "U0", SimParams.Wind.U0T, "RAMP_U0_T", SimParams.Wind.U0Z, "RAMP_U0_Z");
        parseVectorWindComponent(wind, rec, SimParams.Wind.V0, "V0", SimParams.Wind.V0T, "RAMP_V0_T", SimParams.Wind.V0Z, "RAMP_V0_Z");
        parseVectorWindComponent(wind, rec, SimParams.Wind.W0, "W0", SimParams.Wind.W0T, "RAMP_W0_T", SimParams.Wind.W0Z, "RAMP_W0_Z");


    }
    
    /**
     * Stores the constant under lin and each ramp under its own property, both ramps read with
     * unit type 28. An absent or unresolvable ramp field stores Variant.def().
     */
    private void parseVectorWindComponent(SimParams.Wind wind, FDSParseRecord rec, IPropertySet.Prop<UnitDouble> lin, String ln, IPropertySet.Prop<Variant> rt, String rn, IPropertySet.Prop<Variant> rz, String rz2){
        wind.set(lin, rec.getUnitDouble(ln, true));
        wind.set(rt, readRampOrDefault(rec, rn, 28));
        wind.set(rz, readRampOrDefault(rec, rz2, 28));
    }
    
    /**
     * readRamp is only attempted when the field exists. An absent field yields Variant.def()
     * without a warning. A present but unresolvable field yields Variant.def() after readRamp's
     * warning.
     */
    private Variant readRampOrDefault(FDSParseRecord rec, String id, int ctype){
        if(rec.contains(id)) {
            Ramp r = readRamp(id, ctype, rec);
            if(r != null)
                return Variant.ramp(r);
        }
        return Variant.def();
    }

    /** Process a DUMP record. */
    private boolean processDump(FDSParseRecord rec) throws FDSRecordFormatException
    {
        // DUMP writes mostly to FileOutput, except MAXIMUM_PARTICLES, which goes to the Particles
        // section.
        parseCustomFDSProps(getContainer().getSimParams(),rec);
        
        SimParams.FileOutput file = getContainer().getSimParams().getFileOutput();
        file.setSuppressDiagnostics(rec.getBoolean("SUPPRESS_DIAGNOSTICS", true));
        file.setLimitCSVColumns(rec.getBoolean("COLUMN_DUMP_LIMIT", true));
        
        file.setDtBoundaryFile(rec.getUnitDouble("DT_BNDF",true));
        file.setDtDeviceFiles(rec.getUnitDouble("DT_DEVC",true));
        file.setDtHeatReleaseRateFiles(rec.getUnitDouble("DT_HRR",true));
        file.setDtIsofFiles(rec.getUnitDouble("DT_ISOF",true));
        file.setDtMassFiles(rec.getUnitDouble("DT_MASS",true));
        file.setDtParticleFiles(rec.getUnitDouble("DT_PART",true));
        file.setDtPlot3dFile(rec.getUnitDouble("DT_PL3D",true));
        file.setDtProfileDumpInterval(rec.getUnitDouble("DT_PROF",true));
        file.setDtRestartFile(rec.getUnitDouble("DT_RESTART",true));
        file.setDtSliceFiles(rec.getUnitDouble("DT_SLCF",true));
        file.setNumOutputFrames(rec.getInteger("NFRAMES",true));
        file.setVisualize3dSmoke(rec.getBoolean("SMOKE3D",true));
        file.setWriteSpeciesMassFile(rec.getBoolean("MASS_FILE",true));
        file.setDtSlice3dFiles(rec.getUnitDouble("DT_SL3D",true));

        // parseQuantity reads SMOKE3D_QUANTITY together with SMOKE3D_SPEC_ID. A null result means
        // there is nothing to apply, and the current smoke quantity stays.
        IQuantity smoke3DQuantity = parseQuantity(rec, "SMOKE3D_QUANTITY", null, "SMOKE3D_SPEC_ID", null, null, null, 0, Intl.intl("Ignoring custom smoke."), false, false);
        if (smoke3DQuantity != null)
        {
            // A parsed quantity is still checked against FileOutput's allowed smoke quantities. A
            // rejected one only adds a warning and keeps the previous setting, so DUMP never fails
            // on it.
            if (!SimParams.FileOutput.isValidSmokeQuantity(smoke3DQuantity.get()))
            {
                addWarning(rec,
                        String.format(Intl.intl("%s is not a valid Smoke3D quantity."),
                        rec.getString("SMOKE3D_QUANTITY")),
                        Intl.intl("Ignoring custom smoke."));
            }
            else
                file.setSmokeQuantity(smoke3DQuantity);
        }
        
        SimParams.Particles part = getContainer().getSimParams().getParticles();
        part.setMaxParticlesPerMesh(rec.getInteger("MAXIMUM_PARTICLES", true));

        
        // Flagging comes after every DUMP field, including the smoke quantity check, has been
        // applied.
        flagObjectAdded(getContainer().getSimParams());

        return true;
    }
}
