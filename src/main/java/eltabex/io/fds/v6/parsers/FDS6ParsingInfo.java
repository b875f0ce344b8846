package eltabex.io.fds.v6.parsers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import eltabex.PyroMod;
import eltabex.domain.ramp.IRampInput;
import eltabex.domain.ramp.Ramp;
import eltabex.io.fds.FDSParseRecord;

/**
 * What the parsers of one FDS input share: the model being filled, the warnings, the objects added
 * and the RAMP records by ID.
 */
public class FDS6ParsingInfo
{
    /** The RAMP records of one ID; rec is the first. */
    public static class RampInfo
    {
        public final FDSParseRecord rec;
        public final List<FDSParseRecord> recs = new ArrayList<>();

        RampInfo(FDSParseRecord rec)
        {
            this.rec = rec;
        }
    }

    private final File d_source;
    private final PyroMod d_container;
    private final PyroMod d_mediator;
    private final List<String> d_warnings = new ArrayList<>();
    private final Set<Object> d_addedObjects = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<String, RampInfo> d_ramps = new LinkedHashMap<>();

    /**
     * @param source    the FDS file being read, named in the warnings; null when there is none
     * @param container the model the records are read into
     * @param mediator  the program's model, searched for objects the container lacks
     */
    public FDS6ParsingInfo(File source, PyroMod container, PyroMod mediator)
    {
        d_source = source;
        d_container = container;
        d_mediator = mediator;
    }

    public PyroMod getContainer()
    {
        return d_container;
    }

    public PyroMod getMediator()
    {
        return d_mediator;
    }

    public List<String> getWarnings()
    {
        return d_warnings;
    }

    public void addWarning(String warning)
    {
        d_warnings.add(d_source == null ? warning : d_source.getName() + ": " + warning);
    }

    /** The objects the parsers filled in, each once. */
    public Set<Object> getAddedObjects()
    {
        return d_addedObjects;
    }

    /** Keeps a RAMP record under its ID, after the others of that ID. */
    public void addRampRecord(FDSParseRecord rec)
    {
        d_ramps.computeIfAbsent(rec.getString("ID"), id -> new RampInfo(rec)).recs.add(rec);
    }

    /** The RAMP records of the ID, or null when there are none. */
    public RampInfo getRampInfo(String id)
    {
        return d_ramps.get(id);
    }

    /**
     * The ramp of the ID's RAMP records, each a point (input, F); null when there are none or a
     * point lacks its input or F. When addToModel is set the ramp also joins the container.
     */
    public Ramp getRamp(String id, IRampInput input, int unitType, boolean addToModel)
    {
        RampInfo info = getRampInfo(id);
        if (info == null)
            return null;
        double[] x = new double[info.recs.size()];
        double[] f = new double[info.recs.size()];
        for (int i = 0; i < x.length; i++)
        {
            Double xi = info.recs.get(i).getDouble(input.getFDSField(), false);
            Double fi = info.recs.get(i).getDouble("F", false);
            if (xi == null || fi == null)
                return null;
            x[i] = xi;
            f[i] = fi;
        }
        Ramp ramp = new Ramp(id, input, unitType, x, f);
        if (addToModel)
            d_container.getObjects().add(ramp);
        return ramp;
    }
}
