package eltabex.domain.boundcond.surf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The surfaces of a model, by name. */
public class SurfaceManager implements Serializable {

	static final long serialVersionUID = 1L;

	private final Map<String, Surface> d_surfaces = new LinkedHashMap<>();

	/** Adds the surface, replacing one of the same name. */
	public void add(Surface surf) {
		d_surfaces.put(surf.getName(), surf);
	}

	/** The surface of that name, or null. */
	public Surface get(String name) {
		return d_surfaces.get(name);
	}

	public Surface get(PredefSurf predef) {
		return get(predef.id);
	}

	/** Adds the surfaces FDS predefines. */
	public void addPredefined() {
		for (PredefSurf predef : PredefSurf.values())
			add(new Surface(predef.id, predef.newDesc()));
	}

	/** All surfaces, in the order they were added. */
	public List<Surface> flatten() {
		return new ArrayList<>(d_surfaces.values());
	}
}
