package eltabex.domain.geom;

import java.io.Serializable;

/** An object of the model's geometry tree. */
public abstract class FDSObject implements Serializable {

	static final long serialVersionUID = 1L;

	private ModelComposite d_parent;

	/** The composite holding this object, or null. */
	public ModelComposite getParent() {
		return d_parent;
	}

	void setParent(ModelComposite parent) {
		d_parent = parent;
	}
}
