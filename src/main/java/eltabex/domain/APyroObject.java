/*
 * Holds a name fixed at construction and returns it from both getName and toString, so lists and
 * menus show it.
 */
package eltabex.domain;

import java.io.Serializable;

/** A model object known by its name. */
public abstract class APyroObject implements IPyroObject, Serializable {

	static final long serialVersionUID = 1L;

	private final String d_name;

	protected APyroObject(String name) {
		d_name = name;
	}

	@Override
	public String getName() {
		return d_name;
	}

	@Override
	public String toString() {
		return d_name;
	}
}
