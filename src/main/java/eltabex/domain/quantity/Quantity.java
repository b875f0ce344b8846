package eltabex.domain.quantity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import eltabex.Intl;
import eltabex.domain.ExSpec;
import eltabex.domain.IPyroObject;
import eltabex.domain.boundcond.mat.Material;
import eltabex.domain.hvac.HvacDuct;
import eltabex.domain.hvac.HvacNode;
import eltabex.domain.particle.Particle;
import eltabex.treeview.TVEntryPoints;

import thunderheadeng.util.Predicates;

/**
 * An enum of the output quantities.
 *
 * Each quantity is specified using the following properties,
 *
 * <ul>
 * <li>name - The quantity name/description</li>
 * <li>unitType - A reference number for displaying units</li>
 * <li>quantityType - Example: gas, solid</li>
 * <li>outputTypes - A bitmask for different visualization options</li>
 * <li>category - The group/category to which the quantity belongs</li>
 * <li>requiredTypes - A list of object classes that must be referenced by this quantity.
 *     Can be empty and of variable length.</li>
 * <li>mixFracOnly - A flag for whether this quantity is only applicable
 *     to a mixture fraction output
 * </li>
 * </ul>
 */
public enum Quantity {
    ABSORPTION_COEFFICIENT(Intl.intl("Absorption Coefficient"), 13, QuantityType.GAS, 1260323041),
    /**
     * The extra true selects the mixFracOnly constructor, marking this quantity as applying only
     * to a mixture fraction output.
     */
    ASPIRATION(Intl.intl("Aspiration"), 57, QuantityType.GAS, 0, true),
    /**
     * The annotation marks this constant for isDeprecated; the constant itself stays usable.
     */
    @FDSDeprecated(vFDS = "6.6.0", vPyro = 121)
    AVERAGE_SPECIFIC_HEAT(Intl.intl("Average Specific Heat"), 11, QuantityType.GAS, 1260323041),
    @FDSDeprecated(vFDS = "6.0.1", vPyro = 83)
    CABLE_TEMPERATURE(Intl.intl("Cable Temperature"), 1, QuantityType.GAS, 0),
    CONDUCTIVITY(Intl.intl("Conductivity"), 19, QuantityType.GAS, 1260323041),
    DENSITY(Intl.intl("Density"), 4, QuantityType.GAS, 1329529313),
    DIVERGENCE(Intl.intl("Divergence"), 35, QuantityType.GAS, 1260323041),
    ENTHALPY(Intl.intl("Enthalpy"), 62, QuantityType.GAS, 1329529057),
    SENSIBLE_ENTHALPY(Intl.intl("Sensible Enthalpy"), 62, QuantityType.GAS, 1329529057),
    EXTINCTION(Intl.intl("Extinction"), 28, QuantityType.GAS, 129),
    EXTINCTION_COEFFICIENT(Intl.intl("Extinction Coefficient"), 51, QuantityType.GAS, 1260323041, true),
    FED(Intl.intl("Fractional Effective Dose (FED)"), 28, QuantityType.GAS, 16777217, true),
    FIC(Intl.intl("Fractional Irritant Concentration (FIC)"), 28, QuantityType.GAS, 16777217, true),
    H(Intl.intl("H"), 36, QuantityType.GAS, 1260323041),
    HRRPUL(Intl.intl("Heat Release Rate per Unit Length"), 88, QuantityType.GAS, 1260322817),
    HRRPUA(Intl.intl("Heat Release Rate per Unit Area"), 22, QuantityType.GAS, 1264517121),
    HRRPUV(Intl.intl("Heat Release Rate per Unit Volume"), 25, QuantityType.GAS, 1329529057),
    MIXTURE_FRACTION(Intl.intl("Mixture Fraction"), 26, QuantityType.GAS, 1260323041),
    OPTICAL_DENSITY(Intl.intl("Optical Density"), 63, QuantityType.GAS, 1260323041, true),
    PRESSURE(Intl.intl("Pressure"), 39, QuantityType.GAS, 1264517345),
    BACKGROUND_PRESSURE(Intl.intl("Background Pressure"), 39, QuantityType.GAS, 1264517345),
    RADIATIVE_HEAT_FLUX_GAS(Intl.intl("Radiative Heat Flux Gas"), 33, QuantityType.GAS, 1),
    RELATIVE_HUMIDITY(Intl.intl("Relative Humidity"), 64, QuantityType.GAS, 1260323041),
    SPECIFIC_ENTHALPY(Intl.intl("Specific Enthalpy"), 65, QuantityType.GAS, 1260323041),
    SPECIFIC_SENSIBLE_ENTHALPY(Intl.intl("Specific Sensible Enthalpy"), 65, QuantityType.GAS, 1260323041),
    SPECIFIC_HEAT(Intl.intl("Specific Heat"), 11, QuantityType.GAS, 1260323041),
    TEMPERATURE(Intl.intl("Temperature"), 1, QuantityType.GAS, 1260323297),
    THERMOCOUPLE(Intl.intl("Thermocouple"), 1, QuantityType.GAS, 1260322817),
    U_VELOCITY(Intl.intl("U-Velocity"), 8, QuantityType.GAS, 1260323041),
    V_VELOCITY(Intl.intl("V-Velocity"), 8, QuantityType.GAS, 1260323041),
    W_VELOCITY(Intl.intl("W-Velocity"), 8, QuantityType.GAS, 1260323041),
    VELOCITY(Intl.intl("Velocity"), 8, QuantityType.GAS, 1260323041),
    VISCOSITY(Intl.intl("Viscosity"), 41, QuantityType.GAS, 1260323041),
    VISIBILITY(Intl.intl("Visibility"), 16, QuantityType.GAS, 1260323041, true),
    ADIABATIC_SURFACE_TEMPERATURE(Intl.intl("Adiabatic Surface Temperature"), 1, QuantityType.SOLID, 1107755025),
    BACK_WALL_TEMPERATURE(Intl.intl("Back Wall Temperature"), 1, QuantityType.SOLID, 1107755025),
    BURNING_RATE(Intl.intl("Burning Rate"), 20, QuantityType.SOLID, 1116143633),
    CONVECTIVE_FLUX(Intl.intl("Convective Heat Flux"), 33, QuantityType.SOLID, 1116143633),
    FRICTION_VELOCITY(Intl.intl("Friction Velocity"), 28, QuantityType.SOLID, 1107755025),
    GAS_TEMPERATURE(Intl.intl("Gas Temperature"), 1, QuantityType.SOLID, 1107755025),
    GAUGE_HEAT_FLUX(Intl.intl("Gauge Heat Flux"), 33, QuantityType.SOLID, 1116143633),
    HEAT_FLUX(Intl.intl("Heat Flux"), 33, QuantityType.SOLID, 1116143633),
    HEAT_TRANSFER_COEFFICIENT(Intl.intl("Heat Transfer Coefficient"), 22, QuantityType.SOLID, 1116143633),
    INCIDENT_HEAT_FLUX(Intl.intl("Incident Heat Flux"), 33, QuantityType.SOLID, 1116143633),
    INSIDE_WALL_TEMPERATURE(Intl.intl("Inside Wall Temperature"), 1, QuantityType.SOLID, 1107755009),
    NORMAL_VELOCITY(Intl.intl("Normal Velocity"), 8, QuantityType.SOLID, 1107755025),
    PRESSURE_COEFFICIENT(Intl.intl("Pressure Coefficient"), 28, QuantityType.SOLID, 1107755025),
    RADIATIVE_FLUX(Intl.intl("Radiative Heat Flux"), 33, QuantityType.SOLID, 1116143633),
    RADIOMETER(Intl.intl("Radiometer"), 33, QuantityType.SOLID, 1116143633),
    SOLID_CONDUCTIVITY(Intl.intl("Solid Conductivity"), 19, QuantityType.SOLID, 1107755025),
    SOLID_SPECIFIC_HEAT(Intl.intl("Solid Specific Heat"), 11, QuantityType.SOLID, 1107755025),
    SURFACE_DENSITY(Intl.intl("Surface Density"), 23, QuantityType.SOLID, 1116143633),
    WALL_TEMPERATURE(Intl.intl("Wall Temperature"), 1, QuantityType.SOLID, 1107755025),
    WALL_THICKNESS(Intl.intl("Wall Thickness"), 0, QuantityType.SOLID, 1107755009),
    NORMALIZED_HEATING_RATE(Intl.intl("Normalized Heating Rate"), 89, QuantityType.SOLID, 1),
    NORMALIZED_HEAT_RELEASE_RATE(Intl.intl("Normalized Heat Release Rate"), 89, QuantityType.SOLID, 1),
    @FDSDeprecated(vFDS = "6.0.1", vPyro = 52)
    MASS_LOSS(Intl.intl("Mass Loss"), 23, QuantityType.SOLID, 1116143633),
    HEAT_FLOW(Intl.intl("Heat Flow"), 37, QuantityType.GAS, 2),
    HEAT_FLOW_WALL(Intl.intl("Heat Flow Wall"), 37, QuantityType.SOLID, 2),
    HRR(Intl.intl("Heat Release Rate"), 37, QuantityType.GAS, 4),
    MASS_FLOW(Intl.intl("Mass Flow"), 38, QuantityType.GAS, 2),
    MASS_FLOW_WALL(Intl.intl("Mass Flow Wall"), 38, QuantityType.SOLID, 2),
    VOLUME_FLOW(Intl.intl("Volume Flow"), 24, QuantityType.GAS, 2),
    VOLUME_FLOW_WALL(Intl.intl("Volume Flow Wall"), 24, QuantityType.SOLID, 2),
    LAYER_HEIGHT(Intl.intl("Layer Height"), 0, QuantityType.GAS, 8),
    LOWER_TEMPERATURE(Intl.intl("Lower Temperature"), 1, QuantityType.GAS, 8),
    PATH_OBSCURATION(Intl.intl("Path Obscuration"), 80, QuantityType.GAS, 8, true),
    TRANSMISSION(Intl.intl("Transmission"), 31, QuantityType.GAS, 8),
    UPPER_TEMPERATURE(Intl.intl("Upper Temperature"), 1, QuantityType.GAS, 8),
    CHAMBER_OBSCURATION(Intl.intl("Chamber Obscuration"), 31, QuantityType.GAS, 0),
    LINK_TEMPERATURE(Intl.intl("Link Temperature"), 1, QuantityType.GAS, 0),
    SPRINKLER_LINK_TEMPERATURE(Intl.intl("Sprinkler Link Temperature"), 1, QuantityType.GAS, 0),
    ACTUATED_SPRINKLERS(Intl.intl("Actuated Sprinklers"), 28, QuantityType.GAS, 1),
    CPU_TIME(Intl.intl("CPU Time"), 2, QuantityType.GAS, 1),
    CPU_TIME_PER_STEP(Intl.intl("CPU Time per Step"), 2, QuantityType.GAS, 1),
    DEPOSITION_VELOCITY(Intl.intl("Deposition Velocity"), 8, QuantityType.GAS, 1107755025),
    ITERATION(Intl.intl("Iteration"), 28, QuantityType.GAS, 1),
    NUMBER_OF_PARTICLES(Intl.intl("Number of Particles"), 28, QuantityType.GAS, 1),
    OPEN_NOZZLES(Intl.intl("Open Nozzles"), 28, QuantityType.GAS, 1260322817),
    PRESSURE_ZONE(Intl.intl("Pressure Zone"), 28, QuantityType.GAS, 129),
    TIME(Intl.intl("Time"), 2, QuantityType.GAS, 1260323041),
    TIME_STEP(Intl.intl("Time Step"), 2, QuantityType.GAS, 1),
    @FDSDeprecated(vFDS = "6.3", vPyro = 85)
    TURBULENCE_RESOLUTION(Intl.intl("Turbulence Resolution"), 28, QuantityType.GAS, 129),
    WALL_CLOCK_TIME(Intl.intl("Wall Clock Time"), 2, QuantityType.GAS, 1),
    WALL_CLOCK_TIME_ITERATIONS(Intl.intl("Wall Clock Time Iterations"), 2, QuantityType.GAS, 1),
    AERO_VOLUME_FRACTION(Intl.intl("Aerosol Volume Fraction"), 32, QuantityType.GAS, 1260323041, QuantityCategory.SPECIES, ExSpec.class),
    SPEC_MASS_FRACTION(Intl.intl("Mass Fraction"), 18, QuantityType.GAS, 1260323041, QuantityCategory.SPECIES, ExSpec.class),
    SPEC_VOLUME_FRACTION(Intl.intl("Volume Fraction"), 32, QuantityType.GAS, 1260323041, QuantityCategory.SPECIES, ExSpec.class),
    SPEC_MASS_FLUX_X(Intl.intl("Mass Flux in X Direction"), 45, QuantityType.GAS, 1264517345, QuantityCategory.SPECIES, ExSpec.class),
    SPEC_MASS_FLUX_Y(Intl.intl("Mass Flux in Y Direction"), 45, QuantityType.GAS, 1264517345, QuantityCategory.SPECIES, ExSpec.class),
    SPEC_MASS_FLUX_Z(Intl.intl("Mass Flux in Z Direction"), 45, QuantityType.GAS, 1264517345, QuantityCategory.SPECIES, ExSpec.class),
    SPEC_MASS_FLUX(Intl.intl("Mass Flux"), 45, QuantityType.SOLID, 1107755025, QuantityCategory.SPECIES, ExSpec.class),
    SPEC_DENSITY(Intl.intl("Density"), 4, QuantityType.GAS, 1329529057, QuantityCategory.SPECIES, ExSpec.class),
    SPEC_VISIBILITY(Intl.intl("Visibility"), 16, QuantityType.GAS, 1260323041, QuantityCategory.SPECIES, ExSpec.class),
    SPEC_OPTICAL_DENSITY(Intl.intl("Optical Density"), 63, QuantityType.GAS, 1260323041, QuantityCategory.SPECIES, ExSpec.class),
    SPEC_SURFACE_DEPOSITION(Intl.intl("Surface Deposition"), 83, QuantityType.SOLID, 1264517137, QuantityCategory.SPECIES, ExSpec.class),
    SPEC_AMPUA(Intl.intl("Accumulated Mass Per Unit Area"), 23, QuantityType.SOLID, 1116143633, QuantityCategory.SPECIES, ExSpec.class),
    SPEC_CPUA(Intl.intl("Cooling Per Unit Area"), 33, QuantityType.SOLID, 1116143633, QuantityCategory.SPECIES, ExSpec.class),
    SPEC_MPUA(Intl.intl("Mass Per Unit Area"), 23, QuantityType.SOLID, 1116143633, QuantityCategory.SPECIES, ExSpec.class),
    SPEC_MPUV(Intl.intl("Mass Per Unit Volume"), 4, QuantityType.GAS, 1329529025, QuantityCategory.SPECIES, ExSpec.class),
    MATL_DENSITY(Intl.intl("Density"), 4, QuantityType.GAS, 1329529088, QuantityCategory.MATERIAL, Material.class),
    MATL_SOLID_DENSITY(Intl.intl("Solid Density"), 4, QuantityType.SOLID, 1107755009, QuantityCategory.MATERIAL, Material.class),
    /**
     * The filter that follows Particle.class applies only to that particle argument.
     */
    PART_ACMPUA(Intl.intl("Accumulated Mass Per Unit Area"), 23, QuantityType.SOLID, 1116143633, QuantityCategory.PARTICLE, Particle.class, new MasslessPartFilter()),
    PART_CPUA(Intl.intl("Cooling Per Unit Area"), 33, QuantityType.SOLID, 1116143633, QuantityCategory.PARTICLE, Particle.class, new MasslessPartFilter()),
    PART_MASS_FLUX_X(Intl.intl("Mass Flux of Droplets in X Direction"), 45, QuantityType.GAS, 1264517312, QuantityCategory.PARTICLE, Particle.class, new MasslessPartFilter()),
    PART_MASS_FLUX_Y(Intl.intl("Mass Flux of Droplets in Y Direction"), 45, QuantityType.GAS, 1264517312, QuantityCategory.PARTICLE, Particle.class, new MasslessPartFilter()),
    PART_MASS_FLUX_Z(Intl.intl("Mass Flux of Droplets in Z Direction"), 45, QuantityType.GAS, 1264517312, QuantityCategory.PARTICLE, Particle.class, new MasslessPartFilter()),
    PART_MPUA(Intl.intl("Mass Per Unit Area"), 23, QuantityType.SOLID, 1116143633, QuantityCategory.PARTICLE, Particle.class, new MasslessPartFilter()),
    PART_MPUV(Intl.intl("Mass Per Unit Volume"), 4, QuantityType.GAS, 1329529025, QuantityCategory.PARTICLE, Particle.class, new MasslessPartFilter()),
    HVAC_AIRCOIL_HEAT_EXCHANGE(Intl.intl("Heat Exchange Rate for an Aircoil"), 37, QuantityType.HVAC_DUCT, 0, QuantityCategory.HVAC, HvacDuct.class),
    HVAC_DUCT_DENSITY(Intl.intl("Density of the Flow in a Duct"), 4, QuantityType.HVAC_DUCT, 0, QuantityCategory.HVAC, HvacDuct.class),
    HVAC_DUCT_MASS_FLOW(Intl.intl("Mass Flow in a Duct"), 38, QuantityType.HVAC_DUCT, 0, QuantityCategory.HVAC, HvacDuct.class),
    /**
     * This quantity requires two objects, in order: a duct and then a species.
     */
    HVAC_DUCT_MASS_FRACTION(Intl.intl("Mass Fraction of a Species in a Duct"), 18, QuantityType.HVAC_DUCT, 0, QuantityCategory.HVAC, HvacDuct.class, ExSpec.class),
    HVAC_DUCT_TEMPERATURE(Intl.intl("Temperature of the Flow in a Duct"), 1, QuantityType.HVAC_DUCT, 0, QuantityCategory.HVAC, HvacDuct.class),
    HVAC_DUCT_VELOCITY(Intl.intl("Velocity of a Duct"), 8, QuantityType.HVAC_DUCT, 0, QuantityCategory.HVAC, HvacDuct.class),
    HVAC_DUCT_VOLUME_FLOW(Intl.intl("Volumetric Flow in a Duct"), 24, QuantityType.HVAC_DUCT, 0, QuantityCategory.HVAC, HvacDuct.class),
    HVAC_DUCT_VOLUME_FRACTION(Intl.intl("Volume Fraction of a Species in a Duct"), 32, QuantityType.HVAC_DUCT, 0, QuantityCategory.HVAC, HvacDuct.class, ExSpec.class),
    HVAC_FILTER_LOADING(Intl.intl("Loading of a Species in a Filter"), 77, QuantityType.HVAC_NODE, 0, QuantityCategory.HVAC, HvacNode.class, ExSpec.class),
    HVAC_FILTER_LOSS(Intl.intl("Flow Loss through a Filter"), 28, QuantityType.HVAC_NODE, 0, QuantityCategory.HVAC, HvacNode.class),
    HVAC_NODE_DENSITY(Intl.intl("Density of the Flow through a Node"), 4, QuantityType.HVAC_NODE, 0, QuantityCategory.HVAC, HvacNode.class),
    HVAC_NODE_MASS_FRACTION(Intl.intl("Mass Fraction of a Species in a Node"), 18, QuantityType.HVAC_NODE, 0, QuantityCategory.HVAC, HvacNode.class, ExSpec.class),
    HVAC_NODE_PRESSURE(Intl.intl("Pressure of a Node"), 39, QuantityType.HVAC_NODE, 0, QuantityCategory.HVAC, HvacNode.class),
    HVAC_NODE_TEMPERATURE(Intl.intl("Temperature of the Flow through a Node"), 1, QuantityType.HVAC_NODE, 0, QuantityCategory.HVAC, HvacNode.class),
    HVAC_NODE_VOLUME_FRACTION(Intl.intl("Volume Fraction of a Species in a Node"), 32, QuantityType.HVAC_NODE, 0, QuantityCategory.HVAC, HvacNode.class, ExSpec.class),
    /**
     * This quantity requires two node objects, each with the default always-true filter.
     */
    HVAC_NODE_PRESSURE_DIFFERENCE(Intl.intl("Pressure Difference between Two Nodes"), 39, QuantityType.HVAC_NODE, 0, QuantityCategory.HVAC, HvacNode.class, HvacNode.class),
    CELL_U(Intl.intl("Cell U"), 8, QuantityType.GAS, 161),
    CELL_V(Intl.intl("Cell V"), 8, QuantityType.GAS, 161),
    CELL_W(Intl.intl("Cell W"), 8, QuantityType.GAS, 161),
    YPLUS(Intl.intl("Viscous Wall Units"), 28, QuantityType.GAS, 17),
    PDPA(Intl.intl("Droplet Diagnostics"), 28, QuantityType.GAS, 1),
    INTEGRATED_INTENSITY(Intl.intl("Integrated Intensity"), 22, QuantityType.GAS, 1264517345),
    RADIATION_LOSS(Intl.intl("Radiation Loss"), 25, QuantityType.GAS, 1329529057),
    CHEMISTRY_ITER(Intl.intl("Chemical Subiterations"), 28, QuantityType.GAS, 128);

    /**
     * This is the display text, and it is not unique. DENSITY, SPEC_DENSITY and MATL_DENSITY all
     * show "Density", so identify a quantity by the constant, not by this field.
     */
    public final String name;

    public final QuantityType quantityType;

    /**
     * Quantities of the same kind share a unit number; for example, every temperature constant
     * uses 1.
     */
    public final int unitType;

    /**
     * This is a bitmask of visualization options, and several quantities share the same value.
     * Treat each number as an opaque mask, as written.
     */
    public final int outputTypes;
    public final String category;
    public final Class<? extends IPyroObject>[] requiredTypes;
    /**
     * This is a raw Predicate so that filters over different object types fit in one array.
     * checkArgs casts each object to its required type before calling test.
     */
    public final Predicate[] typeFilters;
    public final boolean mixFracOnly;

    Quantity(String name, int unitType, QuantityType quantityType, int outputTypes) {
        this(name, unitType, quantityType, outputTypes, false);
    }

    /**
     * Categorized quantities always have mixFracOnly set to false; no constructor takes both a
     * category and that flag from the constants.
     */
    Quantity(String name, int unitType, QuantityType quantityType, int outputTypes, QuantityCategory category, Object... typeArgs) {
        this(name, unitType, quantityType, outputTypes, false, category, typeArgs);
    }

    /**
     * A constructor for quantities without a category and without required object types.
     */
    Quantity(String name, int unitType, QuantityType quantityType, int outputTypes, boolean mixFracOnly) {
        // Passing null as the category leaves typeArgs as an empty array, so these quantities
        // require no objects and get a null category string.
        this(name, unitType, quantityType, outputTypes, mixFracOnly, null);
    }

    /**
     * The full-detail constructor.
     * The basic enum values should call the lower-detail constructors.
     *
     * @param name         the quantity name
     * @param unitType     unit signifier
     * @param quantityType the kind of quantity, e.g. gas or solid
     * @param outputTypes  bit mask indicating what visualization types are available
     * @param mixFracOnly  true if only applicable to a mixture fraction output
     * @param category     the quantity's category, may be null
     * @param typeArgs     {@code Class<? extends IPyroObject>} types required to create
     *                     this quantity, each optionally followed by a Predicate filter
     */
    Quantity(String name, int unitType, QuantityType quantityType, int outputTypes,
             boolean mixFracOnly, QuantityCategory category, Object... typeArgs) {
        this.name = name;

        this.unitType = unitType;
        this.quantityType = quantityType;
        this.outputTypes = outputTypes;
        this.mixFracOnly = mixFracOnly;
        // Only the category's string is kept, and it is null for quantities built without a
        // QuantityCategory.
        this.category = category == null ? null : category.category;

        List<Class<? extends IPyroObject>> types = new ArrayList<>();
        List<Predicate> filters = new ArrayList<>();
        // typeArgs is a flat list of required classes, each optionally followed directly by its
        // Predicate. For example, (Particle.class, new MasslessPartFilter()) gives one required
        // type with that filter, while (HvacNode.class, HvacNode.class) gives two required types,
        // each with the always-true filter.
        for (int i = 0; i < typeArgs.length; i++) {
            // If the enum specifies a class, add it as a requirement.
            Class<? extends IPyroObject> requiredType = (Class<? extends IPyroObject>) typeArgs[i];

            // Check whether the next element is a Predicate.
            // There can optionally be a predicate after the class type.
            Predicate predicate = Predicates.alwaysTrue();
            // The bounds check keeps the last class in the list from reading past the end. A
            // Predicate is consumed only when it comes right after a class, so the pair must stay
            // adjacent.
            if (i + 1 < typeArgs.length && typeArgs[i+1] instanceof Predicate) {
                predicate = (Predicate) typeArgs[i+1];
                // If there is a predicate, move past it.
                i += 1;
            }

            types.add(requiredType);
            filters.add(predicate);
        }
        // requiredTypes and typeFilters are parallel arrays of equal length: index i of each
        // describes the i-th object passed to create or checkArgs.
        requiredTypes = types.toArray(new Class[types.size()]);
        typeFilters = filters.toArray(new Predicate[filters.size()]);
    }

    /**
     * Check if this is a deprecated quantity.
     *
     * @return true if marked with @FDSDeprecated
     */
    public boolean isDeprecated() {
        // get the enum's field, and then query that field via reflection.
        try {
            // name() here is the enum constant identifier such as AVERAGE_SPECIFIC_HEAT, not the
            // display string in the name field. Enum constants are public static fields, so
            // getField always finds them, and the annotation sits on that field.
            Field field = Quantity.class.getField(name());
            return field.isAnnotationPresent(FDSDeprecated.class);
        } catch (NoSuchFieldException e) {
            // Every constant has a matching public field, so this branch is not expected to run.
            // With assertions disabled it reports the quantity as not deprecated.
            assert false;
            return false;
        }
    }

    /**
     * Create this quantity, if it does not require any other objects.
     * Also checks that no objects are required.
     *
     * @return the created quantity
     */
    public StaticQuantity create() {
        // This is checked only when assertions are enabled. Otherwise a StaticQuantity is built
        // even for a quantity that needs objects.
        assert requiredTypes.length == 0;
        return new StaticQuantity(this);
    }

    /**
     * Create this quantity, if it requires the specified objects.
     * Also checks that the provided objects are correct.
     *
     * @param objects the objects required
     * @return the created quantity
     */
    public ObjectQuantity create(IPyroObject... objects) {
        // With assertions enabled, this rejects an empty argument list, even for a quantity that
        // needs no objects; use create() for those.
        assert objects.length > 0 && isValidArgs(objects);
        return new ObjectQuantity(this, objects);
    }

    /**
     * Create this quantity from the provided objects.
     * Also checks that the provided objects are correct.
     *
     * <p>
     *     This method returns a {@link StaticQuantity} if this Quantity is one
     *     that does not require references to objects.
     * </p>
     *
     * @param c the objects required
     * @return the created quantity
     */
    public IQuantity create(Collection<? extends IPyroObject> c) {
        // The collection's iteration order decides which object is matched against which required
        // type.
        IPyroObject[] objects = c.toArray(new IPyroObject[c.size()]);
        // When assertions are disabled, invalid objects pass through unchecked into the created
        // quantity.
        assert isValidArgs(objects);

        // An empty collection for a quantity with no required types yields a StaticQuantity. When
        // types are required, the objects are stored in an ObjectQuantity.
        if (requiredTypes.length > 0) {
            return new ObjectQuantity(this, objects);
        } else {
            return new StaticQuantity(this);
        }
    }

    /**
     * Checks object types and counts without throwing exceptions.
     *
     * @param objects the objects specified for this quantity
     * @return true if required objects match types and count
     */
    public boolean isValidArgs(IPyroObject... objects) {
        // Any exception from checkArgs, including one thrown inside a filter's test, gives false.
        try {
            checkArgs(objects);
            return true;
        } catch (Exception e) {
            // Since this is a simple boolean test, we don't care what the exception says.
            return false;
        }
    }

    /**
     * Checks object types and counts, similar to {@link #isValidArgs(IPyroObject...)}.
     * However, this throws an exception which describes what is wrong.
     *
     * @param objects the objects to check
     */
    public void checkArgs(IPyroObject... objects) throws Exception {
        // The count is checked first so that the indexed loop below cannot run past requiredTypes
        // or typeFilters.
        if (objects.length != requiredTypes.length) {
            String message = String.format(Intl.intl("%d objects must be specified."), requiredTypes.length);
            throw new Exception(message);
        }
        // Objects are matched by position, so their order must follow the order of the classes in
        // the constant's typeArgs.
        for (int i = 0; i < objects.length; i++) {
            Class<? extends IPyroObject> requiredType = requiredTypes[i];
            if (!requiredType.isInstance(objects[i])) {
                // The index in this message is zero-based, so the first object is reported as
                // object 0.
                String message = String.format(Intl.intl("Object %1$d must be a %2$s."),
                        i, TVEntryPoints.ep(requiredType).getCategoryName());
                throw new Exception(message);
            }
            // The cast cannot fail here because isInstance passed just above. For objects without
            // an explicit filter, the always-true predicate means this check never rejects them.
            if (!typeFilters[i].test(requiredType.cast(objects[i]))) {
                // A failing filter's toString becomes the user-facing message; MasslessPartFilter
                // supplies its text that way.
                String message = typeFilters[i].toString();
                throw new Exception(message);
            }
        }
    }

    /**
     * @return how many objects will be required to create this quantity.
     */
    public int getNumArgs() {
        // This count also equals the length of typeFilters.
        return requiredTypes.length;
    }

    /**
     * An indicator annotation for marking enum members that are deprecated
     * FDS quantities.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface FDSDeprecated {
        String vFDS();
        int vPyro();
    }

    private static class MasslessPartFilter implements Predicate<Particle> {
        @Override
        public boolean test(Particle part) {
            // Tracer particles are rejected, so the particle quantities built with this filter
            // cannot be created for a tracer particle.
            return !part.isType(Particle.Type.TRACER);
        }

        @Override
        public String toString() {
            return Intl.intl("Particle must have mass.");
        }
    }
}
