package eltabex.io.fds;

import java.util.LinkedHashMap;
import java.util.Map;

import eltabex.io.fds.v6.FDS6Const;

/**
 * An FDS record being written: its fields by name, with the record spec's defaults behind them.
 */
public class FDSRenderRecord
{
    private final String d_type;
    private final FDSRecordSpec d_spec;
    private final Map<String, Object> d_values = new LinkedHashMap<>();

    public FDSRenderRecord(String type)
    {
        d_type = type;
        d_spec = FDS6Const.getRecordSpecs().get(type);
    }

    public String getType()
    {
        return d_type;
    }

    /** The value put under key, or null. */
    public Object get(String key)
    {
        return get(key, false);
    }

    /** The value put under key; when none, the spec default if useDefault, else null. */
    public Object get(String key, boolean useDefault)
    {
        if (d_values.containsKey(key) || !useDefault)
            return d_values.get(key);
        return FDSRecordSpec.defaultOf(d_spec, key);
    }

    /** Puts the value under key; null removes the key. */
    public void put(String key, Object value)
    {
        if (value == null)
            d_values.remove(key);
        else
            d_values.put(key, value);
    }

    /** Puts the value under key when it differs from the spec default, else removes the key. */
    public void putNonDefault(String key, Object value)
    {
        d_values.remove(key);
        put(key, value == null || value.equals(get(key, true)) ? null : value);
    }
}
