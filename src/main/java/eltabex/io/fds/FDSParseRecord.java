/*
 * Parses one namelist record entirely in the constructor, with a cursor d_pos over the trimmed
 * text: the type after '&', then NAME=value fields until '/'. Each field is stored twice. d_raw
 * keeps the value text as written. d_values keeps a typed value (String, Boolean, Integer, Double,
 * UnitDouble, or FDSArray for array fields) when the spec for the record type knows the field, and
 * the raw text when it does not. After construction the accessors only read these two maps and may
 * fall back to spec defaults.
 */
package eltabex.io.fds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import eltabex.unitsystem.SIUS;

import thunderheadeng.units.UnitDouble;

/**
 * One FDS namelist record parsed from text, such as {@code &MISC TMPA=15. GVEC=0,0,-9.8 /}.
 * Fields the record spec knows are read as their kind; other fields are kept as written.
 */
public class FDSParseRecord
{
    private final String d_type;
    private final FDSRecordSpec d_spec;
    /** Field values as written, by field name. */
    private final Map<String, String> d_raw = new LinkedHashMap<>();
    /** Field values read as their kind (the text as written for fields the spec does not know). */
    private final Map<String, Object> d_values = new LinkedHashMap<>();

    //// Parsing state
    private final String d_text;
    private int d_pos;

    /**
     * Parses the record text with the record specs, by record type.
     *
     * @throws FDSRecordFormatException for malformed text or a value of the wrong kind
     */
    public FDSParseRecord(String text, Map<String, FDSRecordSpec> specs) throws FDSRecordFormatException
    {
        // Trimming lets leading whitespace pass the '&' check; anything after the closing '/' is
        // never read.
        d_text = text.trim();
        if (!d_text.startsWith("&"))
            throw new FDSRecordFormatException(null, "A record must start with '&': " + d_text);
        d_pos = 1;
        // Upper-casing lets "&misc" find the spec "MISC"; field names are upper-cased the same
        // way.
        d_type = readName().toUpperCase();
        if (d_type.isEmpty())
            throw new FDSRecordFormatException(null, "A record must start with its type: " + d_text);
        // With an unknown type the spec is null, so every field is kept as raw text and every
        // default is null.
        d_spec = specs.get(d_type);

        while (true)
        {
            // Commas count as separators here, so "&MISC , TMPA=15. /" is accepted.
            skipSeparators();
            if (d_pos >= d_text.length())
                throw new FDSRecordFormatException(this, "The record does not end with '/'.");
            if (d_text.charAt(d_pos) == '/')
                break;
            readField();
        }
    }

    /** Reads NAME=value[,value...] at the current position. */
    private void readField() throws FDSRecordFormatException
    {
        String name = readName().toUpperCase();
        // An index such as "(1:3)" becomes part of the key with its case kept, so
        // "mass_fraction(1:3)" is stored as "MASS_FRACTION(1:3)". Spec lookups must use that full
        // indexed name.
        if (d_pos < d_text.length() && d_text.charAt(d_pos) == '(')
        {
            int close = d_text.indexOf(')', d_pos);
            if (close < 0)
                throw new FDSRecordFormatException(this, "Unclosed index after " + name + ".");
            name += d_text.substring(d_pos, close + 1);
            d_pos = close + 1;
        }
        skipSpace();
        // An empty name means readName consumed nothing, for example at "=5". Throwing here also
        // keeps the constructor loop from spinning on a character no step can consume.
        if (name.isEmpty() || d_pos >= d_text.length() || d_text.charAt(d_pos) != '=')
            throw new FDSRecordFormatException(this, "Expected a field name and '=' at: " + d_text.substring(Math.min(d_pos, d_text.length())));
        d_pos++;

        List<String> tokens = new ArrayList<>();
        // start and end mark the text from the first token to the end of the last one, so trailing
        // separators stay out of the raw value.
        int start = -1;
        int end = d_pos;
        while (true)
        {
            skipSeparators();
            if (d_pos >= d_text.length() || d_text.charAt(d_pos) == '/')
                break;
            int tokenStart = d_pos;
            char c = d_text.charAt(d_pos);
            if (c == '\'' || c == '"')
            {
                // The token keeps its quotes; readToken strips them only for STRING fields.
                int close = d_text.indexOf(c, d_pos + 1);
                if (close < 0)
                    throw new FDSRecordFormatException(this, "Unclosed string in " + name + ".");
                d_pos = close + 1;
            }
            else
            {
                // An unquoted token stops at a separator, '/', '=', a quote or '('; "GVEC=0,0,-9.8
                // /" yields "0", "0" and "-9.8".
                while (d_pos < d_text.length() && " \t\r\n,/='\"(".indexOf(d_text.charAt(d_pos)) < 0)
                    d_pos++;
                int after = d_pos;
                skipSpace();
                // A word followed by '=' or '(' is the next field's name, not a value.
                if (d_pos < d_text.length() && (d_text.charAt(d_pos) == '=' || d_text.charAt(d_pos) == '('))
                {
                    // Rewinding leaves the word for the constructor's next readField. In "TMPA=15.
                    // HUMIDITY=40 /", reading stops after "15.". This is also the only way an
                    // empty token arises (at '=' or '('), so the loop always ends.
                    d_pos = tokenStart;
                    break;
                }
                d_pos = after;
            }
            tokens.add(d_text.substring(tokenStart, d_pos));
            if (start < 0)
                start = tokenStart;
            end = d_pos;
        }
        // "TMPA= /" and "TMPA=" at the end of the text both land here.
        if (tokens.isEmpty())
            throw new FDSRecordFormatException(this, "No value given for " + name + ".");

        // If a field is repeated, the later value replaces the earlier one, but the key keeps its
        // first position in both maps.
        d_raw.put(name, d_text.substring(start, end));
        FDSRecordSpec.Field field = d_spec == null ? null : d_spec.getField(name);
        // For a field the spec does not know, typed getters find a String.
        d_values.put(name, field == null ? d_raw.get(name) : readValue(field, tokens));
    }

    /** The tokens read as the field's kind. */
    private Object readValue(FDSRecordSpec.Field field, List<String> tokens) throws FDSRecordFormatException
    {
        // Array fields accept any count from one up; a scalar field given "1,2" fails.
        if (!field.array && tokens.size() != 1)
            throw new FDSRecordFormatException(this, field.name + " takes one value.");
        Object[] values = new Object[tokens.size()];
        for (int i = 0; i < values.length; i++)
            values[i] = readToken(field, tokens.get(i));
        // An array field is wrapped even when only one value is given.
        return field.array ? new FDSArray(values) : values[0];
    }

    private Object readToken(FDSRecordSpec.Field field, String token) throws FDSRecordFormatException
    {
        boolean quoted = token.startsWith("'") || token.startsWith("\"");
        String word = token.toUpperCase();
        try
        {
            // A STRING value must be quoted; an unquoted word falls through to the error.
            if (field.kind == FDSRecordSpec.Kind.STRING && quoted)
                return token.substring(1, token.length() - 1);
            // word is upper-cased, so ".true." and "t" also match; a quoted "'T'" matches neither
            // form.
            if (field.kind == FDSRecordSpec.Kind.LOGICAL && (word.equals(".TRUE.") || word.equals("T") || word.equals(".T.")))
                return Boolean.TRUE;
            if (field.kind == FDSRecordSpec.Kind.LOGICAL && (word.equals(".FALSE.") || word.equals("F") || word.equals(".F.")))
                return Boolean.FALSE;
            if (field.kind == FDSRecordSpec.Kind.INTEGER && !quoted)
                return Integer.valueOf(token);
            if (field.kind == FDSRecordSpec.Kind.REAL && !quoted)
            {
                // Fortran 'D' exponents are rewritten, so "1.5d3" becomes 1500.0.
                double value = Double.parseDouble(word.replace('D', 'E'));
                // With no unit type the result is a plain Double. Otherwise SIUS wraps the value
                // in the unit type's SI unit.
                return field.unitType < 0 ? (Object) value : SIUS.newud(value, field.unitType);
            }
        }
        catch (NumberFormatException e)
        {
            // reported below
        }
        // Both a failed conversion and a kind/quote mismatch end here, e.g. "abc is not a valid
        // real value for TMPA."
        throw new FDSRecordFormatException(this, String.format("%s is not a valid %s value for %s.",
                token, field.kind.toString().toLowerCase(), field.name));
    }

    private String readName()
    {
        int start = d_pos;
        // Returns an empty string when the cursor is not on a letter, digit or '_'.
        while (d_pos < d_text.length() && (Character.isLetterOrDigit(d_text.charAt(d_pos)) || d_text.charAt(d_pos) == '_'))
            d_pos++;
        return d_text.substring(start, d_pos);
    }

    private void skipSpace()
    {
        while (d_pos < d_text.length() && Character.isWhitespace(d_text.charAt(d_pos)))
            d_pos++;
    }

    private void skipSeparators()
    {
        // Runs of commas collapse, so "1,,2" gives two values, not three.
        while (d_pos < d_text.length() && (Character.isWhitespace(d_text.charAt(d_pos)) || d_text.charAt(d_pos) == ','))
            d_pos++;
    }

//// Access

    public String getType()
    {
        return d_type;
    }

    public boolean contains(String name)
    {
        return d_raw.containsKey(name);
    }

    /** The names of the fields given, in order. */
    public Set<String> getFieldNames()
    {
        // A live view of d_raw in first-appearance order; nothing changes the map after
        // construction.
        return d_raw.keySet();
    }

    /** The value of the field as written, or null when absent. */
    public String getRaw(String name)
    {
        return d_raw.get(name);
    }

    /** The field's value; when absent, the spec default if useDefault, else null. */
    private Object get(String name, boolean useDefault)
    {
        // A value that was given wins even when useDefault is set; an absent field without
        // useDefault gives null.
        if (d_values.containsKey(name) || !useDefault)
            return d_values.get(name);
        return FDSRecordSpec.defaultOf(d_spec, name);
    }

    public String getString(String name)
    {
        return getString(name, false);
    }

    public String getString(String name, boolean useDefault)
    {
        return (String) get(name, useDefault);
    }

    public Boolean getBoolean(String name, boolean useDefault)
    {
        return (Boolean) get(name, useDefault);
    }

    public Double getDouble(String name, boolean useDefault)
    {
        return (Double) get(name, useDefault);
    }

    public Integer getInteger(String name, boolean useDefault)
    {
        return (Integer) get(name, useDefault);
    }

    public UnitDouble getUnitDouble(String name)
    {
        return getUnitDouble(name, false);
    }

    public UnitDouble getUnitDouble(String name, boolean useDefault)
    {
        return (UnitDouble) get(name, useDefault);
    }

    /** The array field; when absent, the spec default if useDefault, else an empty array. */
    public FDSArray getArray(String name, boolean useDefault)
    {
        Object value = get(name, useDefault);
        // An absent array gives an empty FDSArray only without useDefault. With useDefault, a spec
        // that lacks the field gives null.
        return value == null && !useDefault ? new FDSArray() : (FDSArray) value;
    }
}
