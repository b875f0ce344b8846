package eltabex.io.fds.v6.parsers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import eltabex.Intl;
import eltabex.PyroMod;
import eltabex.domain.ExSpec;
import eltabex.domain.IPyroObject;
import eltabex.domain.SimParams;
import eltabex.domain.quantity.IQuantity;
import eltabex.domain.quantity.Quantity;
import eltabex.domain.quantity.QuantityUtil;
import eltabex.io.fds.FDSParseRecord;
import eltabex.io.fds.FDSRecordFormatException;
import eltabex.io.fds.v6.QuantityMap;
import eltabex.util.Util;

/**
 * Base of the parsers that read FDS 6 records of some types into the model.
 */
public abstract class AFDS6Parser
{
    private static final String UNSUPPORTED = "UNSUPPORTED";

    private final FDS6ParsingInfo d_parsingInfo;
    private final QuantityMap d_quantityMap = new QuantityMap();

    public AFDS6Parser(FDS6ParsingInfo parsingInfo)
    {
        d_parsingInfo = parsingInfo;
    }

    /** Adds the record types this parser reads. */
    public abstract void getRecordTypes(Set<String> types);

    /** Puts, for the record type, each field that is UNSUPPORTED or that names an FDS version. */
    public abstract void getUnsupportedFields(String type, Map<String, String> fieldVersions);

    /** Reads the record into the model; false when it could not. */
    public abstract boolean process(FDSParseRecord rec) throws FDSRecordFormatException;

    /** The model the records are read into. */
    public PyroMod getContainer()
    {
        return d_parsingInfo.getContainer();
    }

    public FDS6ParsingInfo getParsingInfo()
    {
        return d_parsingInfo;
    }

    protected void flagObjectAdded(Object obj)
    {
        d_parsingInfo.getAddedObjects().add(obj);
    }

    /** Warns of what is wrong with the record and what is done about it. */
    protected void addWarning(FDSParseRecord rec, String message, String action)
    {
        d_parsingInfo.addWarning(String.format("&%s: %s %s", rec.getType(), message, action));
    }

    /** The object of that class and name in the container, else in the mediator; or null. */
    protected <T extends IPyroObject> T findObject(Class<T> cls, String name)
    {
        for (PyroMod mod : new PyroMod[] {getContainer(), d_parsingInfo.getMediator()})
            for (T obj : Util.getAllObjects(mod, cls, o -> o.getName().equals(name), false))
                return obj;
        return null;
    }

    /**
     * Keeps the record's UNSUPPORTED fields on the object as written, and warns of the fields
     * whose entry names an FDS version.
     */
    protected void parseCustomFDSProps(SimParams obj, FDSParseRecord rec)
    {
        Map<String, String> fieldVersions = new HashMap<>();
        getUnsupportedFields(rec.getType(), fieldVersions);
        for (String name : rec.getFieldNames())
        {
            String version = fieldVersions.get(name);
            if (UNSUPPORTED.equals(version))
                obj.getCustomFDSProps(rec.getType()).put(name, rec.getRaw(name));
            else if (version != null)
                addWarning(rec,
                        String.format(Intl.intl("Field %s (%s) is not read by EltaBex."), name, version),
                        Intl.intl("Field ignored."));
        }
    }

    /**
     * Reads the quantity named in quantField, with the species named in specIdField if given. A
     * name that cannot be mapped, an unknown species or a quantity that cannot give all of the
     * outputTypes (0 = any) warns with the failAction and gives null; so does an absent name,
     * without a warning.
     */
    protected IQuantity parseQuantity(FDSParseRecord rec, String quantField, String quant2Field,
                                      String specIdField, String partIdField, String matlIdField,
                                      String ductIdField, int outputTypes, String failAction,
                                      boolean allowArray, boolean required)
    {
        String name = rec.getString(quantField);
        if (name == null)
            return null;
        String specId = specIdField == null ? null : rec.getString(specIdField);
        ExSpec spec = specId == null ? null : findObject(ExSpec.class, specId);
        if (specId != null && spec == null)
        {
            addWarning(rec, String.format(Intl.intl("Unknown species %s in %s."), specId, specIdField), failAction);
            return null;
        }
        Quantity q = d_quantityMap.getQuantity(name, spec == null ? null : ExSpec.class);
        if (q == null || !q.isValidArgs(spec == null ? new IPyroObject[0] : new IPyroObject[] {spec}))
        {
            addWarning(rec, String.format(Intl.intl("Unknown quantity %s in %s."), name, quantField), failAction);
            return null;
        }
        if (!QuantityUtil.canOutputAll(q, outputTypes))
        {
            addWarning(rec, String.format(Intl.intl("%s cannot be output here."), name), failAction);
            return null;
        }
        return spec == null ? q.create() : q.create(spec);
    }
}
