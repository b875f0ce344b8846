package eltabex.io.fds;

import java.util.LinkedHashMap;
import java.util.Map;

import eltabex.unitsystem.SIUS;

/**
 * The fields of one FDS record type: each field's kind and FDS default.
 */
public class FDSRecordSpec
{
    public enum Kind { STRING, LOGICAL, INTEGER, REAL }

    /** One field: its kind, its unit type (-1 for none), whether it is an array, its default. */
    public static class Field
    {
        public final String name;
        public final Kind kind;
        public final int unitType;
        public final boolean array;
        public final Object def;

        Field(String name, Kind kind, int unitType, boolean array, Object def)
        {
            this.name = name;
            this.kind = kind;
            this.unitType = unitType;
            this.array = array;
            this.def = def;
        }
    }

    private final String d_type;
    private final Map<String, Field> d_fields = new LinkedHashMap<>();

    public FDSRecordSpec(String type)
    {
        d_type = type;
    }

    public String getType()
    {
        return d_type;
    }

    /** The field of that name, or null when the spec does not know it. */
    public Field getField(String name)
    {
        return d_fields.get(name);
    }

    /** The FDS default of the field, or null when the spec (which may be null) does not know it. */
    public static Object defaultOf(FDSRecordSpec spec, String name)
    {
        Field field = spec == null ? null : spec.getField(name);
        return field == null ? null : field.def;
    }

    public FDSRecordSpec string(String name, String def)
    {
        return add(new Field(name, Kind.STRING, -1, false, def));
    }

    public FDSRecordSpec logical(String name, Boolean def)
    {
        return add(new Field(name, Kind.LOGICAL, -1, false, def));
    }

    public FDSRecordSpec integer(String name, Integer def)
    {
        return add(new Field(name, Kind.INTEGER, -1, false, def));
    }

    public FDSRecordSpec real(String name, Double def)
    {
        return add(new Field(name, Kind.REAL, -1, false, def));
    }

    /** A real with a unit; the default, when given, is in the unit type's SI unit. */
    public FDSRecordSpec real(String name, int unitType, Double def)
    {
        return add(new Field(name, Kind.REAL, unitType, false, def == null ? null : SIUS.newud(def, unitType)));
    }

    /** An array of reals with a unit; the default is in the unit type's SI unit. */
    public FDSRecordSpec reals(String name, int unitType, double... def)
    {
        Object[] values = new Object[def.length];
        for (int i = 0; i < def.length; i++)
            values[i] = SIUS.newud(def[i], unitType);
        return add(new Field(name, Kind.REAL, unitType, true, new FDSArray(values)));
    }

    private FDSRecordSpec add(Field field)
    {
        d_fields.put(field.name, field);
        return this;
    }
}
