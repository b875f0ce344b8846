package eltabex.treeview;

import eltabex.domain.ExSpec;
import eltabex.domain.IPyroObject;
import eltabex.domain.boundcond.mat.Material;
import eltabex.domain.hvac.HvacDuct;
import eltabex.domain.hvac.HvacNode;
import eltabex.domain.particle.Particle;

/** The categories of the model tree, one for each kind of object. */
public enum TVEntryPoints {
	SPECIES(ExSpec.class, "Species"),
	MATERIAL(Material.class, "Material"),
	PARTICLE(Particle.class, "Particle"),
	HVAC_DUCT(HvacDuct.class, "HVAC Duct"),
	HVAC_NODE(HvacNode.class, "HVAC Node");

	private final Class<? extends IPyroObject> d_type;
	private final String d_categoryName;

	TVEntryPoints(Class<? extends IPyroObject> type, String categoryName) {
		d_type = type;
		d_categoryName = categoryName;
	}

	/** The entry holding objects of the class, or null. */
	public static TVEntryPoints ep(Class<? extends IPyroObject> type) {
		for (TVEntryPoints ep : values())
			if (ep.d_type == type)
				return ep;
		return null;
	}

	public String getCategoryName() {
		return d_categoryName;
	}
}
