/*
 * Defines an HVAC node, a model object built only from its name.
 */
package eltabex.domain.hvac;

import eltabex.domain.APyroObject;

/** An HVAC node. */
public class HvacNode extends APyroObject {

	static final long serialVersionUID = 1L;

	public HvacNode(String name) {
		super(name);
	}
}
