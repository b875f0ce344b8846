package eltabex.domain.dependencies;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import eltabex.domain.IPyroObject;

/** Records which objects each link depends on. */
public class DepList {

	private final Map<DLink, List<IPyroObject>> d_deps = new HashMap<>();

	/** Records that the link depends on the object. */
	public void add(DLink link, IPyroObject obj) {
		d_deps.computeIfAbsent(link, k -> new ArrayList<>()).add(obj);
	}

	/** The objects the link depends on, in the order they were added. */
	public List<IPyroObject> get(DLink link) {
		return d_deps.getOrDefault(link, Collections.emptyList());
	}
}
