package eltabex.io.fds;

import java.util.Arrays;

/**
 * The values of an FDS array field, in order.
 */
public class FDSArray
{
    private final Object[] d_values;

    public FDSArray(Object... values)
    {
        d_values = values.clone();
    }

    public int size()
    {
        return d_values.length;
    }

    public Object get(int i)
    {
        return d_values[i];
    }

    /** Copies the elements in order into out; elements out has no room for are dropped, missing ones stay null. */
    @SuppressWarnings("unchecked")
    public <T> T[] toFlatArray(T[] out)
    {
        for (int i = 0; i < Math.min(out.length, d_values.length); i++)
            out[i] = (T) d_values[i];
        return out;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof FDSArray && Arrays.equals(d_values, ((FDSArray) other).d_values);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(d_values);
    }

    @Override
    public String toString()
    {
        return Arrays.toString(d_values);
    }
}
