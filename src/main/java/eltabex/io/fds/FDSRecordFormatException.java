package eltabex.io.fds;

/**
 * An FDS record that is malformed, or holds a value of the wrong kind or meaning.
 */
public class FDSRecordFormatException extends Exception
{
    static final long serialVersionUID = 1L;

    public FDSRecordFormatException(FDSParseRecord rec, String message)
    {
        super(rec == null || rec.getType() == null ? message : "&" + rec.getType() + ": " + message);
    }
}
