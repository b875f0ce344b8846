package eltabex.domain.geom;

import java.util.ArrayList;
import java.util.List;

/** A group of geometry objects. */
public class ModelComposite extends FDSObject {

	static final long serialVersionUID = 1L;

	private final List<FDSObject> d_children = new ArrayList<>();

	/** Adds the child and makes this its parent. */
	public void add(FDSObject child) {
		d_children.add(child);
		child.setParent(this);
	}

	/** Removes the child and clears its parent. */
	public void remove(FDSObject child) {
		if (d_children.remove(child))
			child.setParent(null);
	}
}
