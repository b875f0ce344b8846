package eltabex.domain.dependencies;

import java.io.Serializable;

/** The referencing side of a dependency: the object that holds the references. */
public class DLink implements Serializable {

	static final long serialVersionUID = 1L;

	public final Object owner;

	public DLink(Object owner) {
		this.owner = owner;
	}
}
