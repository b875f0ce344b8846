/*
 * Groups the simulation settings into nested Serializable objects, one per record group. Each
 * group is created with its defaults when SimParams is built and is then edited in place through
 * its getter. Misc needs the predefined INERT surface, so the SurfaceManager passed in must
 * already hold it. Wind keeps its fields in a map keyed by property constants that carry their own
 * defaults, while the other groups use plain fields. Fields with no supported setting are kept per
 * record type as text in d_customProps.
 */
package eltabex.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import eltabex.domain.boundcond.surf.PredefSurf;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.boundcond.surf.SurfaceManager;
import eltabex.domain.quantity.IQuantity;
import eltabex.domain.quantity.Quantity;
import eltabex.domain.quantity.QuantityUtil;
import eltabex.domain.variant.Variant;
import eltabex.unitsystem.SIUS;

import thunderheadeng.units.UnitDouble;
import thunderheadeng.units.UnitPoint3D;
import thunderheadeng.util.IPropertySet;

/**
 * The simulation parameters of a model: the settings of the FDS HEAD, TIME, MISC, DUMP, RADI,
 * WIND and COMB records. Fresh values are the FDS 6 defaults.
 */
public class SimParams implements Serializable {

	/**
	 * The whole object graph is written into model files through the serialized PyroMod, so
	 * changing this id makes Java serialization reject files saved with the old one.
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Starts empty; setJobTitle stores the given text as is.
	 */
	private String d_jobTitle = "";
	/**
	 * The group references are final: callers change a group through its setters. A loaded model
	 * replaces the whole SimParams through PyroMod.setContents rather than these objects.
	 */
	private final Time d_time = new Time();
	private final Calculations d_calculations = new Calculations();
	private final Environment d_environment = new Environment();
	private final Particles d_particles = new Particles();
	/**
	 * Assigned in the constructor instead of here because it needs the INERT surface, unlike the
	 * other groups.
	 */
	private final Misc d_misc;
	private final RadiationTransport d_radiTransport = new RadiationTransport();
	private final Wind d_wind = new Wind();
	private final FileOutput d_fileOutput = new FileOutput();
	/** Fields EltaBex does not support, as written, by record type. */
	private final Map<String, Map<String, String>> d_customProps = new HashMap<>();

	/**
	 * PyroMod calls addPredefined before building SimParams, which puts INERT in place for this
	 * lookup. Misc keeps the Surface object returned here, and only setSurfDefault replaces it.
	 */
	public SimParams(SurfaceManager surfaces) {
		d_misc = new Misc(surfaces.get(PredefSurf.INERT));
	}

	public String getJobTitle() { return d_jobTitle; }
	public void setJobTitle(String title) { d_jobTitle = title; }

	public Time getTime() { return d_time; }
	public Calculations getCalculations() { return d_calculations; }
	public Environment getEnvironment() { return d_environment; }
	public Particles getParticles() { return d_particles; }
	public Misc getMisc() { return d_misc; }
	public RadiationTransport getRadiTransport() { return d_radiTransport; }
	public Wind getWind() { return d_wind; }
	public FileOutput getFileOutput() { return d_fileOutput; }

	/** The unsupported fields of that record type, by name, as written; editable. */
	public Map<String, String> getCustomFDSProps(String recType) {
		// The first call for a record type stores and returns a new empty LinkedHashMap, so even a
		// plain lookup adds an entry. Later calls return that same map, which iterates in the
		// order its fields were put in.
		return d_customProps.computeIfAbsent(recType, k -> new LinkedHashMap<>());
	}

	/* TIME
	 *************************************************************************/

	public static class Time implements Serializable {
		/**
		 * Time-stepping settings; the start time begins at 0 and the stop time at 1 in their SIUS
		 * units.
		 */
		static final long serialVersionUID = 1L;

		/**
		 * Both time-step flags are set together through setTimeStepLocks; lock starts false and
		 * restrict starts true.
		 */
		private boolean d_lockTimeStep = false;
		private boolean d_restrictTimeStep = true;
		/**
		 * Null until set, so callers of getInitTimeStep must allow for null.
		 */
		private UnitDouble d_initTimeStep = null;
		private UnitDouble d_startTime = SIUS.newud(0, 2);
		private UnitDouble d_stopTime = SIUS.newud(1, 2);
		/**
		 * A plain int, set and read without checks; it starts at 2.
		 */
		private int d_wallIncrement = 2;

		public void setTimeStepLocks(boolean lock, boolean restrict) {
			d_lockTimeStep = lock;
			d_restrictTimeStep = restrict;
		}
		public boolean isLockTimeStep() { return d_lockTimeStep; }
		public boolean isRestrictTimeStep() { return d_restrictTimeStep; }
		public UnitDouble getInitTimeStep() { return d_initTimeStep; }
		public void setInitTimeStep(UnitDouble dt) { d_initTimeStep = dt; }
		public UnitDouble getStartTime() { return d_startTime; }
		public void setStartTime(UnitDouble t) { d_startTime = t; }
		public UnitDouble getStopTime() { return d_stopTime; }
		public void setStopTime(UnitDouble t) { d_stopTime = t; }
		public int getWallIncrement() { return d_wallIncrement; }
		public void setWallIncrement(int inc) { d_wallIncrement = inc; }
	}

	/* CALCULATIONS
	 *************************************************************************/

	public static class Calculations implements Serializable {
		/**
		 * Solver settings: the simulation mode, the baroclinic choice, the CFL and VN ranges and
		 * three constants.
		 */
		static final long serialVersionUID = 1L;

		/**
		 * The simpleName of each constant is the same text as its own name.
		 */
		public enum SimulationMode {
			DNS("DNS"),
			LES("LES"),
			VLES("VLES"),
			SVLES("SVLES");

			/** The SIMULATION_MODE value. */
			public final String simpleName;

			SimulationMode(String simpleName) {
				this.simpleName = simpleName;
			}
		}

		/**
		 * Three-state choice whose AUTO value is resolved against the simulation mode only when
		 * asked.
		 */
		public enum BaroclinicState {
			AUTO,
			TRUE,
			FALSE;

			/** The BAROCLINIC value FDS uses in the given mode; AUTO follows the mode. */
			public boolean getFDSRepresentation(SimulationMode mode) {
				// Worked cases: AUTO with SVLES gives false, and AUTO with DNS, LES or VLES gives
				// true. TRUE and FALSE give true and false whatever the mode.
				if (this == AUTO)
					return mode != SimulationMode.SVLES;
				return this == TRUE;
			}
		}

		/**
		 * With VLES and AUTO as the starting values, the default baroclinic value from
		 * getFDSRepresentation is true.
		 */
		private SimulationMode d_simMode = SimulationMode.VLES;
		private BaroclinicState d_baroclinicState = BaroclinicState.AUTO;
		/**
		 * Each range is a two-element array {min, max}. The getters hand out clones and the
		 * setters build a new array, so a caller cannot alter the stored pair.
		 */
		private double[] d_cflRange = {0.8, 1.0};
		private double[] d_vnRange = {0.8, 1.0};
		/**
		 * Plain doubles without units, unlike the UnitDouble fields elsewhere in this class.
		 */
		private double d_csmag = 0.2;
		private double d_prandtlNum = 0.5;
		private double d_schmidtNum = 0.5;
		private double d_initUnmixedFraction = 1.0;

		public SimulationMode getSimMode() { return d_simMode; }
		public void setSimMode(SimulationMode mode) { d_simMode = mode; }
		public BaroclinicState getBaroclinicState() { return d_baroclinicState; }
		public void setBaroclinicState(BaroclinicState state) { d_baroclinicState = state; }
		/** {min, max} */
		public double[] getCflRange() { return d_cflRange.clone(); }
		public void setCflRange(double min, double max) { d_cflRange = new double[] {min, max}; }
		/** {min, max} */
		public double[] getVnRange() { return d_vnRange.clone(); }
		public void setVnRange(double min, double max) { d_vnRange = new double[] {min, max}; }
		public double getCsmag() { return d_csmag; }
		public void setCsmag(double csmag) { d_csmag = csmag; }
		public double getPrandtlNum() { return d_prandtlNum; }
		public void setPrandtlNum(double pr) { d_prandtlNum = pr; }
		public double getSchmidtNum() { return d_schmidtNum; }
		public void setSchmidtNum(double sc) { d_schmidtNum = sc; }
		public double getInitUnmixedFraction() { return d_initUnmixedFraction; }
		public void setInitUnmixedFraction(double f) { d_initUnmixedFraction = f; }
	}

	/* ENVIRONMENT
	 *************************************************************************/

	public static class Environment implements Serializable {
		/**
		 * Gravity, ambient conditions and visibility; each UnitDouble is made by SIUS.newud from a
		 * value and a unit argument.
		 */
		static final long serialVersionUID = 1L;

		/**
		 * Each axis is a Variant made by Variant.constant; only z starts nonzero, at -9.81.
		 */
		private Variant d_gravityX = Variant.constant(SIUS.newud(0, 6));
		private Variant d_gravityY = Variant.constant(SIUS.newud(0, 6));
		private Variant d_gravityZ = Variant.constant(SIUS.newud(-9.81, 6));
		private UnitDouble d_groundLevel = SIUS.newud(0, 0);
		private UnitDouble d_relHumidity = SIUS.newud(40, 64);
		private UnitDouble d_ambPressure = SIUS.newud(101325, 39);
		private UnitDouble d_ambTemp = SIUS.newud(20, 1);
		private UnitDouble d_ambMFO2 = SIUS.newud(0.232378, 18);
		private UnitDouble d_ambMFCO2 = SIUS.newud(0.000595, 18);
		private UnitDouble d_maxVisibility = SIUS.newud(30, 0);
		/**
		 * A plain double, the one Environment setting held without a unit.
		 */
		private double d_visibilityFactor = 3;

		/**
		 * Replaces all three axes at once; there are no per-axis setters.
		 */
		public void setGravityAccel(Variant x, Variant y, Variant z) {
			d_gravityX = x;
			d_gravityY = y;
			d_gravityZ = z;
		}
		public Variant getGravityX() { return d_gravityX; }
		public Variant getGravityY() { return d_gravityY; }
		public Variant getGravityZ() { return d_gravityZ; }
		public UnitDouble getGroundLevel() { return d_groundLevel; }
		public void setGroundLevel(UnitDouble z) { d_groundLevel = z; }
		public UnitDouble getRelHumidity() { return d_relHumidity; }
		public void setRelHumidity(UnitDouble h) { d_relHumidity = h; }
		public UnitDouble getAmbPressure() { return d_ambPressure; }
		public void setAmbPressure(UnitDouble p) { d_ambPressure = p; }
		public UnitDouble getAmbTemp() { return d_ambTemp; }
		public void setAmbTemp(UnitDouble t) { d_ambTemp = t; }
		public UnitDouble getAmbMFO2() { return d_ambMFO2; }
		public void setAmbMFO2(UnitDouble y) { d_ambMFO2 = y; }
		public UnitDouble getAmbMFCO2() { return d_ambMFCO2; }
		public void setAmbMFCO2(UnitDouble y) { d_ambMFCO2 = y; }
		public UnitDouble getMaxVisibility() { return d_maxVisibility; }
		public void setMaxVisibility(UnitDouble v) { d_maxVisibility = v; }
		public double getVisibilityFactor() { return d_visibilityFactor; }
		public void setVisibilityFactor(double f) { d_visibilityFactor = f; }
	}

	/* PARTICLES
	 *************************************************************************/

	public static class Particles implements Serializable {
		/**
		 * Particle settings held as plain booleans and an int.
		 */
		static final long serialVersionUID = 1L;

		/**
		 * The porous floor starts on, underside droplets start off, and the particle cap per mesh
		 * starts at 1000000.
		 */
		private boolean d_pourousFloor = true;
		private boolean d_allowUndersideDroplets = false;
		private int d_maxParticlesPerMesh = 1000000;

		public boolean isPourousFloor() { return d_pourousFloor; }
		public void setPourousFloor(boolean porous) { d_pourousFloor = porous; }
		public boolean isAllowUndersideDroplets() { return d_allowUndersideDroplets; }
		public void setAllowUndersideDroplets(boolean allow) { d_allowUndersideDroplets = allow; }
		public int getMaxParticlesPerMesh() { return d_maxParticlesPerMesh; }
		public void setMaxParticlesPerMesh(int max) { d_maxParticlesPerMesh = max; }
	}

	/* MISC
	 *************************************************************************/

	public static class Misc implements Serializable {
		/**
		 * Default surface, texture origin, evacuation surfaces and the suppression choice.
		 */
		static final long serialVersionUID = 1L;

		/**
		 * Three states like BaroclinicState, but nothing here ties AUTO to another setting.
		 */
		public enum SUPPRESSION {
			AUTO,
			TRUE,
			FALSE
		}

		/**
		 * Starts as the surface handed to the constructor; setSurfDefault can replace it.
		 */
		private Surface d_surfDefault;
		private UnitPoint3D d_textureOrigin = new UnitPoint3D(0, 0, 0, SIUS.unit(0));
		/**
		 * Final and false, so predictCOProd returns false on every instance.
		 */
		private final boolean d_predictCOProd = false;
		/**
		 * Keyed by field name. getEvacProp returns null for a field never set, and setting a field
		 * again replaces the earlier surface.
		 */
		private final Map<String, Surface> d_evacProps = new HashMap<>();
		private SUPPRESSION d_suppression = SUPPRESSION.AUTO;

		/**
		 * Package-private, so code in eltabex.domain creates it; SimParams passes the INERT
		 * surface.
		 */
		Misc(Surface surfDefault) {
			d_surfDefault = surfDefault;
		}

		public Surface getSurfDefault() { return d_surfDefault; }
		public void setSurfDefault(Surface surf) { d_surfDefault = surf; }
		public UnitPoint3D getTextureOrigin() { return d_textureOrigin; }
		public void setTextureOrigin(UnitPoint3D origin) { d_textureOrigin = origin; }
		/** Whether FDS predicts CO production; the FDS 6 records hold no field for it. */
		public boolean predictCOProd() { return d_predictCOProd; }
		public Surface getEvacProp(String field) { return d_evacProps.get(field); }
		public void setEvacProp(String field, Surface surf) { d_evacProps.put(field, surf); }
		public SUPPRESSION getSuppression() { return d_suppression; }
		public void setSuppression(SUPPRESSION suppression) { d_suppression = suppression; }
	}

	/* RADIATION
	 *************************************************************************/

	public static class RadiationTransport implements Serializable {
		/**
		 * Radiation settings; the angle and time-step counts are plain ints with no range check.
		 */
		static final long serialVersionUID = 1L;

		/**
		 * Radiation starts on with d_nonGrayGasAssumption false, and the angle counts start at 15
		 * polar and 100 solid.
		 */
		private boolean d_radiationOn = true;
		private int d_angleIncrement = 5;
		private UnitDouble d_constAbsorptionCoef = SIUS.newud(0, 51);
		private int d_numPolarAngles = 15;
		private int d_numSolidAngles = 100;
		/**
		 * Null until set, unlike the other radiation values, which all start with a value.
		 */
		private UnitDouble d_radCalcPathLen = null;
		private UnitDouble d_assumedRadSourceTemp = SIUS.newud(900, 1);
		private int d_timeStepInc = 3;
		private boolean d_nonGrayGasAssumption = false;

		public boolean isRadiationOn() { return d_radiationOn; }
		public void setRadiationOn(boolean on) { d_radiationOn = on; }
		public int getAngleIncrement() { return d_angleIncrement; }
		public void setAngleIncrement(int inc) { d_angleIncrement = inc; }
		public UnitDouble getConstAbsorptionCoef() { return d_constAbsorptionCoef; }
		public void setConstAbsorptionCoef(UnitDouble kappa) { d_constAbsorptionCoef = kappa; }
		public int getNumPolarAngles() { return d_numPolarAngles; }
		public void setNumPolarAngles(int n) { d_numPolarAngles = n; }
		public int getNumSolidAngles() { return d_numSolidAngles; }
		public void setNumSolidAngles(int n) { d_numSolidAngles = n; }
		public UnitDouble getRadCalcPathLen() { return d_radCalcPathLen; }
		public void setRadCalcPathLen(UnitDouble len) { d_radCalcPathLen = len; }
		public UnitDouble getAssumedRadSourceTemp() { return d_assumedRadSourceTemp; }
		public void setAssumedRadSourceTemp(UnitDouble t) { d_assumedRadSourceTemp = t; }
		public int getTimeStepInc() { return d_timeStepInc; }
		public void setTimeStepInc(int inc) { d_timeStepInc = inc; }
		public boolean isNonGrayGasAssumption() { return d_nonGrayGasAssumption; }
		public void setNonGrayGasAssumption(boolean nonGray) { d_nonGrayGasAssumption = nonGray; }
	}

	/* WIND
	 *************************************************************************/

	public static class Wind implements IPropertySet, Serializable {
		/**
		 * Stores only the wind fields that were set and answers every other lookup with the
		 * property's default.
		 */
		static final long serialVersionUID = 1L;

		/**
		 * Picks which pair of values describes the initial wind.
		 */
		public enum InitSpeedOptions {
			/** Speed and direction. */
			SPEED,
			/** U0 and V0 components. */
			UV
		}

		/**
		 * Each constant pairs a field name with the value get returns until that field is set.
		 * USTAR and THETASTAR default to null, and the ramp and force entries default to
		 * Variant.def().
		 */
		public static final Prop<UnitDouble> ZREF = new Prop<>("Z_REF", SIUS.newud(2, 0));
		public static final Prop<UnitDouble> USTAR = new Prop<>("U_STAR", null);
		public static final Prop<UnitDouble> THETASTAR = new Prop<>("THETA_STAR", null);
		public static final Prop<UnitDouble> Z0 = new Prop<>("Z_0", SIUS.newud(0.03, 0));
		public static final Prop<UnitDouble> L = new Prop<>("L", SIUS.newud(0, 0));
		public static final Prop<UnitDouble> LAPSE_RATE = new Prop<>("LAPSE_RATE", SIUS.newud(0, 47));
		public static final Prop<Variant> TMP0Z_RAMP = new Prop<>("RAMP_TMP0_Z", Variant.def());
		public static final Prop<UnitDouble> GROUND_LEVEL = new Prop<>("GROUND_LEVEL", SIUS.newud(0, 0));
		/**
		 * Switching this option clears nothing: the values of the pair not chosen stay stored.
		 */
		public static final Prop<InitSpeedOptions> INITSPEEDOPT = new Prop<>("INITSPEEDOPT", InitSpeedOptions.SPEED);
		public static final Prop<UnitDouble> SPEED = new Prop<>("SPEED", SIUS.newud(0, 8));
		public static final Prop<Variant> SPEED_RAMP = new Prop<>("RAMP_SPEED", Variant.def());
		public static final Prop<UnitDouble> DIRECTION = new Prop<>("DIRECTION", SIUS.newud(270, 29));
		public static final Prop<Variant> DIRECTION_RAMP = new Prop<>("RAMP_DIRECTION", Variant.def());
		public static final Prop<UnitDouble> U0 = new Prop<>("U0", SIUS.newud(0, 8));
		public static final Prop<UnitDouble> V0 = new Prop<>("V0", SIUS.newud(0, 8));
		public static final Prop<UnitDouble> W0 = new Prop<>("W0", SIUS.newud(0, 8));
		public static final Prop<Variant> U0T = new Prop<>("RAMP_U0_T", Variant.def());
		public static final Prop<Variant> U0Z = new Prop<>("RAMP_U0_Z", Variant.def());
		public static final Prop<Variant> V0T = new Prop<>("RAMP_V0_T", Variant.def());
		public static final Prop<Variant> V0Z = new Prop<>("RAMP_V0_Z", Variant.def());
		public static final Prop<Variant> W0T = new Prop<>("RAMP_W0_T", Variant.def());
		public static final Prop<Variant> W0Z = new Prop<>("RAMP_W0_Z", Variant.def());
		public static final Prop<Variant> FORCEX = new Prop<>("FORCE_VECTOR(1)", Variant.def());
		public static final Prop<Variant> FORCEY = new Prop<>("FORCE_VECTOR(2)", Variant.def());
		public static final Prop<Variant> FORCEZ = new Prop<>("FORCE_VECTOR(3)", Variant.def());

		/**
		 * Holds only the properties that were set; a missing key means the default applies.
		 */
		private final Map<Prop<?>, Object> d_values = new HashMap<>();

		@Override
		public <T> void set(Prop<T> prop, T value) {
			// Stores null like any other value, so set(ZREF, null) makes get(ZREF) return null
			// instead of the Z_REF default.
			d_values.put(prop, value);
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T> T get(Prop<T> prop) {
			// The containsKey test, rather than a null test, lets a stored null win over the
			// default. The cast is unchecked, but the signature of set ties each stored value's
			// type to its Prop.
			return d_values.containsKey(prop) ? (T) d_values.get(prop) : prop.defaultValue;
		}
	}

	/* FILE OUTPUT
	 *************************************************************************/

	public static class FileOutput implements Serializable {
		/**
		 * Output intervals, frame count, smoke and mass-file choices, and the 3D smoke quantity.
		 */
		static final long serialVersionUID = 1L;

		/** Output bits set together on exactly the gas quantities per unit volume. */
		private static final int SMOKE3D_OUTPUT_TYPES = (1 << 21) | (1 << 26);

		/**
		 * Both flags start false.
		 */
		private boolean d_suppressDiagnostics = false;
		private boolean d_limitCSVColumns = false;
		/**
		 * The output intervals are null until set, and their getters return null in that state.
		 */
		private UnitDouble d_dtBoundaryFile = null;
		private UnitDouble d_dtDeviceFiles = null;
		private UnitDouble d_dtHeatReleaseRateFiles = null;
		private UnitDouble d_dtIsofFiles = null;
		private UnitDouble d_dtMassFiles = null;
		private UnitDouble d_dtParticleFiles = null;
		private UnitDouble d_dtPlot3dFile = null;
		private UnitDouble d_dtProfileDumpInterval = null;
		private UnitDouble d_dtRestartFile = null;
		private UnitDouble d_dtSliceFiles = null;
		private UnitDouble d_dtSlice3dFiles = null;
		/**
		 * The frame count starts at 1000, 3D smoke starts on and the species mass file starts off.
		 */
		private int d_numOutputFrames = 1000;
		private boolean d_visualize3dSmoke = true;
		private boolean d_writeSpeciesMassFile = false;
		/**
		 * Null until set. setSmokeQuantity stores any IQuantity; isValidSmokeQuantity is a
		 * separate test for the caller to apply.
		 */
		private IQuantity d_smokeQuantity = null;

		/** True for the quantities a 3D smoke output can show: gas quantities per unit volume. */
		public static boolean isValidSmokeQuantity(Quantity q) {
			// Passes the combined mask, not each bit alone, to QuantityUtil.canOutputAll.
			return QuantityUtil.canOutputAll(q, SMOKE3D_OUTPUT_TYPES);
		}

		public boolean isSuppressDiagnostics() { return d_suppressDiagnostics; }
		public void setSuppressDiagnostics(boolean suppress) { d_suppressDiagnostics = suppress; }
		public boolean isLimitCSVColumns() { return d_limitCSVColumns; }
		public void setLimitCSVColumns(boolean limit) { d_limitCSVColumns = limit; }
		public UnitDouble getDtBoundaryFile() { return d_dtBoundaryFile; }
		public void setDtBoundaryFile(UnitDouble dt) { d_dtBoundaryFile = dt; }
		public UnitDouble getDtDeviceFiles() { return d_dtDeviceFiles; }
		public void setDtDeviceFiles(UnitDouble dt) { d_dtDeviceFiles = dt; }
		public UnitDouble getDtHeatReleaseRateFiles() { return d_dtHeatReleaseRateFiles; }
		public void setDtHeatReleaseRateFiles(UnitDouble dt) { d_dtHeatReleaseRateFiles = dt; }
		public UnitDouble getDtIsofFiles() { return d_dtIsofFiles; }
		public void setDtIsofFiles(UnitDouble dt) { d_dtIsofFiles = dt; }
		public UnitDouble getDtMassFiles() { return d_dtMassFiles; }
		public void setDtMassFiles(UnitDouble dt) { d_dtMassFiles = dt; }
		public UnitDouble getDtParticleFiles() { return d_dtParticleFiles; }
		public void setDtParticleFiles(UnitDouble dt) { d_dtParticleFiles = dt; }
		public UnitDouble getDtPlot3dFile() { return d_dtPlot3dFile; }
		public void setDtPlot3dFile(UnitDouble dt) { d_dtPlot3dFile = dt; }
		public UnitDouble getDtProfileDumpInterval() { return d_dtProfileDumpInterval; }
		public void setDtProfileDumpInterval(UnitDouble dt) { d_dtProfileDumpInterval = dt; }
		public UnitDouble getDtRestartFile() { return d_dtRestartFile; }
		public void setDtRestartFile(UnitDouble dt) { d_dtRestartFile = dt; }
		public UnitDouble getDtSliceFiles() { return d_dtSliceFiles; }
		public void setDtSliceFiles(UnitDouble dt) { d_dtSliceFiles = dt; }
		public UnitDouble getDtSlice3dFiles() { return d_dtSlice3dFiles; }
		public void setDtSlice3dFiles(UnitDouble dt) { d_dtSlice3dFiles = dt; }
		public int getNumOutputFrames() { return d_numOutputFrames; }
		public void setNumOutputFrames(int n) { d_numOutputFrames = n; }
		public boolean isVisualize3dSmoke() { return d_visualize3dSmoke; }
		public void setVisualize3dSmoke(boolean smoke) { d_visualize3dSmoke = smoke; }
		public boolean isWriteSpeciesMassFile() { return d_writeSpeciesMassFile; }
		public void setWriteSpeciesMassFile(boolean write) { d_writeSpeciesMassFile = write; }
		public IQuantity getSmokeQuantity() { return d_smokeQuantity; }
		public void setSmokeQuantity(IQuantity q) { d_smokeQuantity = q; }
	}
}
