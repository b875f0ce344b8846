package eltabex.io.fds.v6;

import java.util.Arrays;

import eltabex.domain.IPyroObject;
import eltabex.domain.quantity.Quantity;

/**
 * Each Quantity's FDS QUANTITY name, and back. Quantities of a category share their name with
 * others (DENSITY, SPEC_DENSITY, MATL_DENSITY are all 'DENSITY'), so a name is looked up with the
 * kind of ID given beside it.
 */
public class QuantityMap
{
    private static final String[] CATEGORY_PREFIXES = {"SPEC_", "MATL_", "PART_", "HVAC_"};

    /** The FDS QUANTITY name: the constant's name without its category prefix, in words. */
    public String getFDSName(Quantity q)
    {
        String name = q.name();
        if (q.category != null)
            for (String prefix : CATEGORY_PREFIXES)
                if (name.startsWith(prefix))
                    name = name.substring(prefix.length());
        // U_VELOCITY is 'U-VELOCITY'
        if (name.matches("[UVW]_VELOCITY"))
            return name.replace('_', '-');
        return name.replace('_', ' ');
    }

    /**
     * The quantity of that FDS name that refers to an object of idType, or to none when idType is
     * null; null when there is no such quantity.
     */
    public Quantity getQuantity(String fdsName, Class<? extends IPyroObject> idType)
    {
        for (Quantity q : Quantity.values())
        {
            boolean takesId = idType == null ? q.getNumArgs() == 0 : Arrays.asList(q.requiredTypes).contains(idType);
            if (takesId && getFDSName(q).equalsIgnoreCase(fdsName))
                return q;
        }
        return null;
    }
}
