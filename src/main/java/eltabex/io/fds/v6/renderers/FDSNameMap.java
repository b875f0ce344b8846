package eltabex.io.fds.v6.renderers;

import eltabex.domain.IPyroObject;

/** The FDS ID each model object is written under. */
public class FDSNameMap {

	/** The object's FDS ID: its name. */
	public String getID(IPyroObject obj) {
		return obj.getName();
	}
}
