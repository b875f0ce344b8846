package eltabex.io.fds.v6.renderers;

import eltabex.io.fds.FDSRenderRecord;

/** The records an FDS input holds at most once. */
public class SingletonRecords {

	public final FDSRenderRecord timeRec = new FDSRenderRecord("TIME");
	public final FDSRenderRecord miscRec = new FDSRenderRecord("MISC");
	public final FDSRenderRecord dumpRec = new FDSRenderRecord("DUMP");
	public final FDSRenderRecord radiRec = new FDSRenderRecord("RADI");
}
