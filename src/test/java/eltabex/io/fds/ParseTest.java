package eltabex.io.fds;

import java.util.Map;

import junit.framework.TestCase;

/**
 * Base of the tests that parse FDS record text with a set of record specs.
 */
public abstract class ParseTest extends TestCase {

    private final Map<String, FDSRecordSpec> d_specs;

    public ParseTest(String name, Map<String, FDSRecordSpec> specs) {
        super(name);
        d_specs = specs;
    }

    /** The record parsed from the text; a format error fails the test. */
    protected FDSParseRecord parseRecord(String text) {
        try {
            return new FDSParseRecord(text, d_specs);
        } catch (FDSRecordFormatException e) {
            fail(e.getMessage());
            return null;
        }
    }
}
