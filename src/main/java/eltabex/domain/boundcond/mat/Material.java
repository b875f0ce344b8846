/*
 * Defines a solid material, a model object built only from its name.
 */
package eltabex.domain.boundcond.mat;

import eltabex.domain.APyroObject;

/** A solid material. */
public class Material extends APyroObject {

	static final long serialVersionUID = 1L;

	public Material(String name) {
		super(name);
	}
}
